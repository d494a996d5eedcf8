/*
 * Builds the hybrid product screen: for each of the guarantee codes IH, MH, PH and VH it asks the
 * controller for the guarantee controller of the proposant and then of the conjoint, and adds that
 * controller's GUI to the product panel under the same insured key. A space separates the two
 * insured of one code, and a separator follows each code but the last, so the screen shows four
 * blocks of two rows. resetText walks the same added components to clear their text.
 */
package com.mellelix.flex.gui.individuel.hybride;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Implementation de la classe servant a tout afficher de la 
 * maniere le produit doit etre affiche a l'ecran 
 */

public class GuiProduitHybride extends GuiProduit 
{
	private static final long serialVersionUID = 1L;

	public GuiProduitHybride(GuiProduitHybrideControleur controleur)
	{
		/* pas besoin de garder une deuxieme reference */
		super.setControleur(controleur);
		// initialise reads the controller back through getControleur, so the controller must be
		// set before this call.
		initialise();
	}

	/**
	 * Cette fonction initialise tout le contenue de l'ecran en
	 * appellant les sous-ecrans
	 */

	public void initialise()
	{
		/* toute la liste des composantes disponibles */
		GuiProduitHybrideControleur controleur = (GuiProduitHybrideControleur)getControleur();
		// Reused for all eight lookups; each call overwrites the previous controller.
		GuiGarantieControleur controleurGarantie = null;
 
		// If this lookup returned null, the next line would throw a NullPointerException.
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IH"),"proposant");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"proposant");
		addSpace();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IH"),"conjoint");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"conjoint");
		addSeparator();
		
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MH"),"proposant");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"proposant");
		addSpace();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MH"),"conjoint");		
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"conjoint");
		addSeparator();

		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("PH"),"proposant");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"proposant");
		addSpace();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("PH"),"conjoint");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"conjoint");
		addSeparator();

		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VH"),"proposant");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"proposant");
		addSpace();
		controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VH"),"conjoint");
		addProduitComponent(controleurGarantie.getGui(),controleurGarantie.getTypeGarantie(),"conjoint");		
	}

	@Override
	public void resetText()
	{
		// Each component is cast to GuiGarantie, so a component of any other type in this list
		// would throw a ClassCastException here.
		Iterator iter = getProduitComponents().iterator();
		while (iter.hasNext())
		{
			((GuiGarantie)iter.next()).resetText();
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		
	}
	
 
}
