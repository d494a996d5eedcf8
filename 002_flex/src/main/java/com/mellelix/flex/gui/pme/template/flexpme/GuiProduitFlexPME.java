/*
 * Lays out the FLEX PME program view as a sequence of guarantee panels taken from
 * GuiProduitFlexPMEControleur, one per guarantee code and insured type. The controller builds this
 * view at the end of its constructor and supplies every panel through getControleurGarantie. The
 * view itself handles no actions, and resetText only forwards to each panel.
 */
package com.mellelix.flex.gui.pme.template.flexpme;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiProduitFlexPME extends GuiProduit
{
	private static final long serialVersionUID = 1L;

	public GuiProduitFlexPME(GuiProduitFlexPMEControleur controleur)
	{
		// The controller must be set before initialise, which reads it back through getControleur.
		super.setControleur(controleur);
		initialise();
	}

	public void initialise()
	{
		GuiGarantieControleur controleurGarantie;
		GuiProduitFlexPMEControleur controleur;

		controleur = (GuiProduitFlexPMEControleur)getControleur();

        // Each lookup expects a controller already registered under that code and insured type, as
        // the controller's do_init does; the order of these calls is the display order.
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IL_AC"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IL_ML"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("FG"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSpace();
        // The conjoint VT panel is the only one not for the proposant; it follows the proposant VT
        // panel after a space rather than a separator.
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("STML"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("DT"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MD"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
        addSpace();
	}

	public void resetText()
	{
		GuiGarantie    tmp;
		Iterator       iter;

		iter = getProduitComponents().iterator();

		while(iter.hasNext())
		{
			// Each element is cast to GuiGarantie, so the component collection must hold only
			// guarantee views.
			tmp = (GuiGarantie)iter.next();
			tmp.resetText();
		}
	}

	/**
	 * The controller, not this view, registers itself as listener on the guarantee controllers.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
}
