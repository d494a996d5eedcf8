/*
 * Lays out the product screen by asking its controller for one guarantee controller per type code
 * and insured role, then adding each controller's view in a fixed order. Sixteen rows are added:
 * IL_AC, IL_ML, RI_AC, RI_ML, FG and VT each get a "proposant" row and a "conjoint" row with a
 * space between them, while IQ, STML, DT and MD get a "proposant" row only. A separator follows
 * every type except the last one, MD, which ends with a space. resetText passes the text refresh
 * on to each added component.
 */
package com.mellelix.flex.gui.individuel.flex;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiProduitFlex extends GuiProduit {
	
	private static final long serialVersionUID = 1L;
	
	public GuiProduitFlex(GuiProduitFlexControleur controleur)
	{
		// The controller is set before initialise() runs, because initialise() reads it back
		// through getControleur().
		super.setControleur(controleur);
		initialise();
	}
	
	public void initialise()
	{
		GuiProduitFlexControleur controleur =
			(GuiProduitFlexControleur)getControleur();
		// One variable is reused for every lookup; each view is added before the next controller
		// is fetched.
		GuiGarantieControleur controleurGarantie ;
		
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("IL_AC"), "proposant");
		// Each view is registered with the controller's own type code and with the same role
		// string used for the lookup.
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		// addSpace() separates the two roles of one type, and addSeparator() closes off that
		// type's group.
		addSpace();
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("IL_AC"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("IL_ML"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSpace();
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("IL_ML"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSpace();
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSpace();
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
		addSeparator();
		
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("FG"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSpace();
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("FG"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant");
		// IQ has only a "proposant" row, so its separator comes right after it.
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSpace();
		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("STML"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("DT"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		addSeparator();

		controleurGarantie =
			controleur.getControleurGarantie(TypeGarantie.getCode("MD"), "proposant");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		// The last row ends with a space instead of a separator.
		addSpace();
	}
	
	public void resetText()
	{
		// Every registered component is cast to GuiGarantie, so anything else added through
		// addProduitComponent would make this loop throw a ClassCastException.
		Iterator iter = getProduitComponents().iterator();
		while(iter.hasNext())
			((GuiGarantie)iter.next()).resetText();
	}

	/**
	 * Action events are ignored at the product level.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
}
