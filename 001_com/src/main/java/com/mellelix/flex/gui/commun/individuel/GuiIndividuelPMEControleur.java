/*
 * Specialises the individual controller for PME: it keeps its own typed references for the GUI,
 * the express and flex product controllers, the information controller and the root, casting what
 * the setters receive to the PME types.
 */
package com.mellelix.flex.gui.commun.individuel;

import com.mellelix.flex.gui.commun.error.GuiErrorControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationPMEControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitPMEControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementPMEControleur;

/**
 * Classe de controleur (MVC) pour la cotation individuelle PME
 * 
 *
 */
public abstract class GuiIndividuelPMEControleur extends GuiIndividuelControleur {
	
	private GuiIndividuel gui = null;
	private GuiProduitPMEControleur ctlProduitExpressPME = null;
	private GuiProduitPMEControleur ctlProduitFlexPME = null;
	private GuiRenseignementPMEControleur ctlRenseignementPME = null;
	/**
	 * Separate from the base root: the constructor passes cont only to the base, so getCtlRoot()
	 * returns null here until setCtlRoot is called.
	 */
	private GuiOutilCotationPMEControleur ctlRoot;


	public GuiIndividuelPMEControleur(GuiOutilCotationControleur cont) {
		super(cont);
	}
	
	/**
	 * Overloads rather than overrides the base setGui, so a call through a GuiIndividuel reference
	 * stores into the base field, which getGui() below does not read.
	 */
	public void setGui(GuiIndividuelPME inputGui) {
		gui = inputGui;
	}

	public GuiIndividuel getGui() {
		return gui;
	}
	
	public GuiProduitControleur getCtlProduitExpress() {
		return ctlProduitExpressPME;
	}

	public GuiProduitControleur getCtlProduitFlex() {
		return ctlProduitFlexPME;
	}

	public GuiRenseignementControleur getCtlRenseignement() {
		return ctlRenseignementPME;
	}

	public void setCtlProduitExpress(GuiProduitControleur controleur) {
		// Throws ClassCastException unless the controller is a GuiProduitPMEControleur; these
		// controllers are not put in the base map read by getCtlProduit.
		ctlProduitExpressPME = (GuiProduitPMEControleur) controleur;
	}

	public void setCtlProduitFlex(GuiProduitControleur controleur) {
		ctlProduitFlexPME = (GuiProduitPMEControleur) controleur;
	}

	public void setCtlRenseignement(GuiRenseignementControleur controleur) {
		ctlRenseignementPME = (GuiRenseignementPMEControleur) controleur;
	}
	
	public GuiErrorControleur getCtlErreur() {
		return null;
	}

	/**
	 * Stores nothing and passes nothing on to product controllers; getCtlErreur() above returns
	 * null.
	 */
	public void setCtlErreur(GuiErrorControleur controleur) {
	}

	public GuiOutilCotationControleur getCtlRoot() {
		return ctlRoot;
	}

	public void setCtlRoot(GuiOutilCotationControleur cotation) {
		ctlRoot = (GuiOutilCotationPMEControleur)cotation;
	}

}
