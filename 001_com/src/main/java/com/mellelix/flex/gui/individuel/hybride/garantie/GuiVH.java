package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie "Vie Hybride" (VH) : les mêmes choix que la garantie MH.
 */
public class GuiVH extends GuiMH {

	private static final long serialVersionUID = 1L;

	public GuiVH(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
