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
 * Validation d'une cotation individuelle : la garantie MR d'Express refuse un
 * assure hors de ses ages (16 a 59 ans) et accepte un assure de 40 ans.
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
			express.validateAll();
			fail("un assure de 65 ans ne peut avoir la garantie MR");
		} catch (ProduitsException e) {
			ProduitException erreur = (ProduitException) e.produitsException.get(0);
			assertTrue(erreur.garantieID == TypeGarantie.getCode("MR"));
			assertTrue(erreur.errorID == 18);
		}

		proposant.setAge(40);
		express.validateAll();
	}
}
