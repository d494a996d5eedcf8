package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie "Perte d'autonomie Hybride" (PH) : les mêmes choix que la garantie MH.
 */
public class GuiPAH extends GuiMH {

	private static final long serialVersionUID = 1L;

	public GuiPAH(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
