/*
 * Lays out the Express PME product panel with fourteen guarantee panels, all for the "proposant"
 * insured. Each is taken from the product controller by guarantee code and added with its type.
 * Entries are split by separators and the panel ends with a space. resetText refreshes the text of
 * every product component, treating each as a GuiGarantie.
 */
package com.mellelix.flex.gui.pme.template.expresspme;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiProduitExpressPME extends GuiProduit {

	private static final long serialVersionUID = 1L;

	public GuiProduitExpressPME(GuiProduitExpressPMEControleur controleur) {
		// The controller is set before initialise because initialise reads it back with
		// getControleur.
		super.setControleur(controleur);
		initialise();
	}

	public void initialise() {
		// The cast requires the controller passed to the constructor to be a
		// GuiProduitExpressPMEControleur.
		GuiProduitExpressPMEControleur controleur = (GuiProduitExpressPMEControleur) getControleur();

		GuiGarantieControleur controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"),
				"proposant");
		// The type passed here is read from the guarantee controller, not taken from the code that
		// was requested.
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		// A separator follows every entry except the last, which gets addSpace instead. A new
		// guarantee needs its own lookup, add and separator, placed before addSpace.
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("DA"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("PU"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT_EN"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MR"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("FA"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RA"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("ST_AC"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VO"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("SD"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("ST_FS"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSpace();
	}

	@Override
	public void resetText() {
		// Each product component is cast to GuiGarantie, so a component of any other type would
		// throw ClassCastException.
		Iterator iter = getProduitComponents().iterator();
		while (iter.hasNext()) {
			((GuiGarantie) iter.next()).resetText();
		}
	}

	/**
	 * Ignores every action event it receives.
	 */
	public void actionPerformed(ActionEvent e) {
	}

}
