/*
 * Builds a two-person quotation in memory, a male proposant and a female conjoint, each with a
 * maladies graves product that holds seven guarantees. It gives this quotation to the product
 * controller along with an inert root controller. It then drives the proposant's MG screen through
 * its Swing widgets, and reads the result back from the same Cotation object. The controller and
 * the assertions share that Cotation: the clicks write into it and the checks read from it. The
 * error controller is set before the MG screen is fetched and clicked.
 */
package com.mellelix.flex.gui.individuel.maladies.graves.garantie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import com.mellelix.flex.business.cotation.Cotation;
import com.mellelix.flex.business.cotation.CotationPersonnelle;
import com.mellelix.flex.business.produit.maladies.graves.ProduitMaladiesGraves;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieEXMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieEXPM;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantiePM;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPMG20;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPMG65;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPPM;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.error.GuiErrorControleurIndividuel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationModel;
import com.mellelix.flex.gui.individuel.maladies.graves.GuiProduitMaladiesGravesControleur;

/**
 * L'ecran du produit maladies graves, construit par son controleur sur une cotation qui
 * porte ce produit : cocher la garantie MG du proposant, choisir son type et cocher
 * l'exoneration renseignent les protections.
 */
public class GuiProduitMaladiesGravesTest {

	/** racine minimale : la construction des ecrans ne l'appelle pas */
	private static class Racine extends GuiOutilCotationControleur {
		/**
		 * Empty bodies: the test only needs an instance to pass as the root argument of the
		 * product controller.
		 */
		public void do_init(GuiOutilCotationModel m, Object arg) {}
		public void do_wait(GuiOutilCotationModel m, Object arg) {}
		public void do_changeContext(GuiOutilCotationModel m, Object arg) {}
		public void do_reset(GuiOutilCotationModel m, Object arg) {}
		public void printInd(com.mellelix.flex.facade.commun.Cotation c) {}
		public void printPme(CotationCollective cot) {}
		public void printPmeInd(CotationCollective cot, com.mellelix.flex.facade.commun.Cotation c) {}
		public void printPmeTemplate(CotationCollective cot) {}
	}

	/**
	 * Builds one person's quotation. The Renseignement carries the sex and the assured-type code
	 * resolved from the given key. The product gets one new instance of each guarantee, so the MG
	 * screen and its exoneration EXMG have protections to write into.
	 */
	private static CotationPersonnelle cotationPersonnelle(String typeAssure, String sexe) {
		Renseignement personne = new Renseignement();
		personne.setSexe(sexe);
		personne.setTypeAssure(TypeAssure.getCode(typeAssure));
		ProduitMaladiesGraves produit = new ProduitMaladiesGraves();
		produit.setGarantie(new GarantiePM());
		produit.setGarantie(new GarantieEXPM());
		produit.setGarantie(new GarantieRPPM());
		produit.setGarantie(new GarantieMG());
		produit.setGarantie(new GarantieEXMG());
		produit.setGarantie(new GarantieRPMG20());
		produit.setGarantie(new GarantieRPMG65());
		CotationPersonnelle cotation = new CotationPersonnelle();
		cotation.setPersonneAssure(personne);
		cotation.setProduit(produit);
		return cotation;
	}

	@Test
	public void choisirLaGarantieMGRenseigneSesProtections() {
		// Set before any controller or screen below is built.
		LayoutBundle.setLocale(Locale.CANADA_FRENCH);
		Cotation cotation = new Cotation();
		// One personal quotation per assured type gives the controller a proposant and a conjoint
		// to build screens for. Only the proposant's MG screen is driven.
		cotation.setCotation(cotationPersonnelle("proposant", "M"));
		cotation.setCotation(cotationPersonnelle("conjoint", "F"));

		GuiProduitMaladiesGravesControleur controleur = new GuiProduitMaladiesGravesControleur(cotation, new Racine());
		controleur.setControleurErreur(new GuiErrorControleurIndividuel(null));
		// The screen is looked up by guarantee code and assured type. The cast assumes that the MG
		// controller's screen is a GuiMG.
		GuiMG gui = (GuiMG) controleur.getControleurGarantie(TypeGarantie.getCode("MG"), "proposant").getGui();

		// Steps follow a user's order: checking the box activates MG, index 2 of the type combo
		// should give regime "02", and the second sub-guarantee box (index 1) should activate
		// EXMG, as asserted below.
		gui.checkBoxSet.doClick();
		gui.comboBoxType.setSelectedIndex(2);
		gui.checkBoxSousGarantie[1].doClick();

		// Reads from the Cotation passed to the controller, so the assertions show that the screen
		// writes into the caller's object.
		Produit produit = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("maladies_graves"));
		assertTrue(produit.getGarantie(TypeGarantie.getCode("MG")).getProtection().isActive());
		assertEquals("02", produit.getGarantie(TypeGarantie.getCode("MG")).getProtection().getRegime());
		assertTrue(produit.getGarantie(TypeGarantie.getCode("EXMG")).getProtection().isActive());
	}
}
