/*
 * Drives a full flex quote from code: commencerTest sets the group number, builds a 40-year-old
 * proposant and attaches a product holding the eighteen guarantees made by creerProduitFlex. It
 * then configures the STML, DT, FG and first IL_AC guarantees, computes them one by one and runs
 * calculateAll. Errors are only traced, never asserted, so the JUnit test fails only if an
 * exception escapes outside the guarded calls.
 */
package com.mellelix.flex.test;

import com.mellelix.flex.business.commun.cotation.Cotation;
import com.mellelix.flex.business.commun.cotation.CotationPersonnelle;
import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.ProduitFlex;
import com.mellelix.flex.business.produit.flex.garanties.GarantieDT;
import com.mellelix.flex.business.produit.flex.garanties.GarantieFG;
import com.mellelix.flex.business.produit.flex.garanties.GarantieILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieILML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieIQ;
import com.mellelix.flex.business.produit.flex.garanties.GarantieMD;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRIAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRIML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieSTML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieVT;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;

import java.util.Iterator;

import junit.framework.TestCase;

public class ProduitDAOFactoryTest extends TestCase {

	/**
	 * Constructor for ProduitDAOFactoryTest.
	 * @param arg0
	 */
	public ProduitDAOFactoryTest(String arg0) {
		super(arg0);
	}

	/**
	 * JUnit 3 runs methods whose names start with test; this one delegates to commencerTest.
	 */
	public void testProduitDAOFactory() {
		commencerTest();
	}

	public void commencerTest() {
		// NUM_GROUPE is static, so this value stays in effect for later tests in the same JVM.
		com.mellelix.flex.ddv.commun.General.NUM_GROUPE = "58011"; // comme starter.go()
		Renseignement proposant = new Renseignement();
		CotationPersonnelle cotProposant = new com.mellelix.flex.business.cotation.CotationPersonnelle();
		Cotation cotation = new com.mellelix.flex.business.cotation.Cotation();

		proposant.setAge(40);
		proposant.setSalaire(50000);
		proposant.setCategorie("4A");
		proposant.setChomage(false);
		// The same TypeAssure code is used below to fetch this person's quote back from the
		// cotation.
		proposant.setTypeAssure(TypeAssure.getCode("proposant"));
		cotProposant.setPersonneAssure(proposant);
		cotProposant.setProduit(creerProduitFlex());
		cotation.setCotation(cotProposant);


        // Fetches the quote back by type code and the flex product from it, then edits guarantees
        // on that product object.
        CotationPersonnelle cotInd = (CotationPersonnelle)cotation.getCotation(TypeAssure.getCode("proposant"));
       	com.mellelix.flex.business.produit.flex.ProduitFlex produit = (com.mellelix.flex.business.produit.flex.ProduitFlex)cotInd.getProduit(TypeProduit.getCode("flex"));
        Garantie garantie = produit.getGarantie(TypeGarantie.getCode("STML"));
        // STML is configured here without its own calcule call, unlike DT, FG and IL_AC below.
        garantie.getProtection().setSet(true);
        garantie.getProtection().setRegime("01");
        garantie.getProtection().setCOAssurance(100);
        garantie.getProtection().setFranchise(50);
        garantie=produit.getGarantie(TypeGarantie.getCode("DT"));
		garantie.getProtection().setSet(true);
        garantie.getProtection().setFranchise(50);
        calcule(garantie);
        garantie=produit.getGarantie(TypeGarantie.getCode("FG"));
        garantie.getProtection().setSet(true);
        garantie.getProtection().setCarence("30M");
        garantie.getProtection().setPrimeNivelee(false);
        garantie.getProtection().setMTAssurance(2000);
        calcule(garantie);
        // Index 0 selects the first of the three IL_AC guarantees registered in creerProduitFlex.
        garantie=produit.getGarantie(TypeGarantie.getCode("IL_AC"),0);
        garantie.getProtection().setSet(true);
        garantie.getProtection().setCarence("120");
        garantie.getProtection().setPrestation(" 2");
        garantie.getProtection().setMTAssurance(1000);
        garantie.getProtection().setIndexation(new Float(0.0));
        calcule(garantie);

        try {
        	// calculateAll reports failures as one ProduitsException whose produitsException
        	// collection holds each ProduitException; each is traced with its identifiers.
        	produit.calculateAll();
        } catch(ProduitsException e) {
        	Iterator iter = e.produitsException.iterator();
        	while(iter.hasNext()) {
				ProduitException pe = (ProduitException)iter.next();
    			Debug.trace(this.getClass(),
    					"errorID:"+pe.errorID+
    					" categorie:"+pe.categorieID +
    					" produitID:"+pe.produitID+
    					" garantieID:"+pe.garantieID +
    					" assureID:"+pe.assureID +
    					" autre:"+pe.autre);
        	}
        }

		// Any exception from the monthly total is swallowed, so a failure there only shows as a
		// missing trace line.
		try {
        	Debug.trace(this.getClass(), "Prime mensuelle:" + produit.calculateTotalMens());
        } catch(Exception e) {}
	}

	/**
	 * Wraps Garantie.calculate so one guarantee's error is traced and the caller still goes on to
	 * the next step.
	 */
	public void calcule(Garantie garantie) {
        try {
        	garantie.calculate();
        } catch(Exception e) {
        	Debug.trace(this.getClass(), "Erreur : "+e.getMessage() +" [" + e.fillInStackTrace() + "]");
        }
	}

	/**
	 * Registers eighteen guarantees: DT, FG, IQ, MD, STML and VT through the single-argument
	 * setGarantie, and ILAC, ILML, RIAC and RIML each under indices 0, 1 and 2.
	 */
	public ProduitFlex creerProduitFlex() {
		ProduitFlex produit = new ProduitFlex();

		produit.setGarantie(new GarantieDT());
		produit.setGarantie(new GarantieFG());
		produit.setGarantie(new GarantieILAC(),0);
		produit.setGarantie(new GarantieILAC(),1);
		produit.setGarantie(new GarantieILAC(),2);
		produit.setGarantie(new GarantieILML(),0);
		produit.setGarantie(new GarantieILML(),1);
		produit.setGarantie(new GarantieILML(),2);
		produit.setGarantie(new GarantieIQ());
		produit.setGarantie(new GarantieMD());
		produit.setGarantie(new GarantieRIAC(),0);
		produit.setGarantie(new GarantieRIAC(),1);
		produit.setGarantie(new GarantieRIAC(),2);
		produit.setGarantie(new GarantieRIML(),0);
		produit.setGarantie(new GarantieRIML(),1);
		produit.setGarantie(new GarantieRIML(),2);
		produit.setGarantie(new GarantieSTML());
		produit.setGarantie(new GarantieVT());

		return produit;
	}
}
