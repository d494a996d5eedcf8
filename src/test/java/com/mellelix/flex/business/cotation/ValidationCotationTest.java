/*
 * Creates quotations through CotationFactory, fills in a proposant and one coverage, and calls
 * validateAll or getNormeSelection on a single product. Validation failures come as a
 * ProduitsException whose produitsException list holds ProduitException entries; each failure test
 * reads only the first entry and checks its garantieID and errorID. The age test reuses one
 * quotation: after the failing call at 65 it changes only the age to 40, so the second validateAll
 * must pass with the same MR coverage.
 */
package com.mellelix.flex.business.cotation;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Produit;

/**
 * Validation d'une cotation : la garantie MR d'Express refuse un assure hors de
 * ses ages (16 a 59 ans) et accepte un assure de 40 ans ; la garantie FG de Flex
 * PME limite la categorie C ; les normes de selection suivent les montants.
 */
public class ValidationCotationTest {

	@Test
	public void laGarantieRefuseUnAgeHorsLimitesEtAccepteUnAgeValide() throws Exception {
		Cotation cotation = CotationFactory.getInstance().createCotationIndividuelle();
		Renseignement proposant = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
		proposant.setSalaire(50000);
		proposant.setCategorie(" A");
		Produit express = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
		Protection protection = express.getGarantie(TypeGarantie.getCode("MR")).getProtection();
		protection.setMTAssurance(25000);
		protection.setSet(true);

		proposant.setAge(65);
		try {
			// validateAll must throw here; fail is reached only if it returns normally.
			express.validateAll();
			fail("un assure de 65 ans ne peut avoir la garantie MR");
		} catch (ProduitsException e) {
			// Only entry 0 is checked, so the MR error must come first in the list, and the cast
			// requires that entry to be a ProduitException.
			ProduitException erreur = (ProduitException) e.produitsException.get(0);
			assertTrue(erreur.garantieID == TypeGarantie.getCode("MR"));
			// The test expects error 18 on MR for an age of 65.
			assertTrue(erreur.errorID == 18);
		}

		proposant.setAge(40);
		// Not wrapped in try: any exception at 40 fails the test.
		express.validateAll();
	}

	@Test
	public void laGarantieFGDeFlexPMELimiteLaCategorieCA2000() throws Exception {
		Cotation cotation = CotationFactory.getInstance().createCotationPME();
		Renseignement proposant = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
		proposant.setAge(40);
		proposant.setCategorie(" C");
		Produit flexPME = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
		Protection protection = flexPME.getGarantie(TypeGarantie.getCode("FG")).getProtection();
		// 2500 is above the 2000 that the test name gives for category C; carence and level
		// premium are filled in too, and the first error expected is 212 on FG.
		protection.setMTAssurance(2500);
		protection.setCarence(" 30");
		protection.setPrimeNivelee(true);
		protection.setSet(true);
		try {
			flexPME.validateAll();
			fail("la categorie C est limitee a 2000 $");
		} catch (ProduitsException e) {
			ProduitException erreur = (ProduitException) e.produitsException.get(0);
			assertTrue(erreur.garantieID == TypeGarantie.getCode("FG"));
			assertTrue(erreur.errorID == 212);
		}
	}

	@Test
	public void lesNormesDeSelectionSuiventLesMontants() throws Exception {
		// Flex : assurance vie de 600 000 $ a 45 ans, enquete reguliere
		Cotation cotation = CotationFactory.getInstance().createCotationIndividuelle();
		// Only the age is set here; no salary or category is given before the norm is asked.
		cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().setAge(45);
		Produit flex = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
		Protection vt = flex.getGarantie(TypeGarantie.getCode("VT")).getProtection();
		vt.setMTAssurance(600000);
		vt.setSet(true);
		// The norm is read straight after setting the amount, without calculateAll.
		assertTrue(flex.getNormeSelection().getEnqueteReguliere());

		// Flex PME : invalidite maladie de 3000 $ a 55 ans, rapport du medecin traitant
		Cotation employe = CotationFactory.getInstance().createCotationPME();
		// The employee count goes into the quotation's extra information as an Integer before the
		// Flex PME norm is asked.
		employe.getInfosComplementaire().put("nb_employes", Integer.valueOf(5));
		employe.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().setAge(55);
		Produit flexPME = employe.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
		// The two-argument getGarantie with index 0 picks the IL_ML entry of Flex PME.
		Protection ilml = flexPME.getGarantie(TypeGarantie.getCode("IL_ML"), 0).getProtection();
		ilml.setMTAssurance(3000);
		ilml.setSet(true);
		assertTrue(flexPME.getNormeSelection().getRapportMedTraitant());
	}
}
