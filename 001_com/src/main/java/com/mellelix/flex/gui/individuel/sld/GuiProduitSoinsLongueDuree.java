/*
 * Builds the long-term care product panel and lays out guarantee editors in three groups, one each
 * for the SE, SH and HA types, with the proposant editor then the conjoint editor in each group.
 * Each editor's GUI comes from the guarantee controller that the product controller holds for that
 * type and role. resetText forwards the reset to every component added here. actionPerformed makes
 * the SE conjoint guarantee model signal a change.
 */
package com.mellelix.flex.gui.individuel.sld;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiProduitSoinsLongueDuree extends GuiProduit {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The controller must be set before initialise runs, because initialise reads it back through
	 * getControleur() and casts it to the long-term care controller type.
	 */
	public GuiProduitSoinsLongueDuree(GuiProduitSoinsLongueDureeControleur controleur) {
		super.setControleur(controleur);
		initialise();
	}
	
	/**
	 * Each lookup needs a controller already registered under that type and role. The product
	 * controller builds this panel only after it has initialised both of its models, which is when
	 * those controllers are created.
	 */
	public void initialise() {
		GuiProduitSoinsLongueDureeControleur controleur = (GuiProduitSoinsLongueDureeControleur)getControleur();
		GuiGarantieControleur controleurGarantie;

		addSpace();
		
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("SE"), "proposant");
		// The same role string is used for the lookup and to tag the added component, so the two
		// must match.
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
		
		// Within a group, a space separates the proposant and conjoint editors. A separator closes
		// each group.
		addSpace();

		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("SE"), "conjoint");
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");

		addSeparator();
		
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("SH"), "proposant");		
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");

		addSpace();

		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("SH"), "conjoint");		
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");

		addSeparator();
		
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("HA"), "proposant");		
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");

		addSpace();

		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("HA"), "conjoint");		
		addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");		

		addSeparator();
	}
	
	@Override
	public void resetText() {
		// Every component in the product list is cast to GuiGarantie, so adding any other kind of
		// component would raise a ClassCastException here.
		Iterator iter = getProduitComponents().iterator();
		while(iter.hasNext()) {
			GuiGarantie g = (GuiGarantie)iter.next();
			g.resetText();
		}
	}	

	/**
	 * The source of the event is not examined. Every action notifies only the SE conjoint model. A
	 * GarantieStateException is printed and then dropped.
	 */
	public void actionPerformed(ActionEvent e) {
		GuiProduitSoinsLongueDureeControleur controleur = (GuiProduitSoinsLongueDureeControleur)getControleur();
		GuiGarantieControleur garantieSEConj = controleur.getControleurGarantie(TypeGarantie.getCode("SE"), "conjoint");
		try {
			garantieSEConj.getModel().changed();
		} catch (GarantieStateException exception) {
			exception.printStackTrace();
		}
	}
}
