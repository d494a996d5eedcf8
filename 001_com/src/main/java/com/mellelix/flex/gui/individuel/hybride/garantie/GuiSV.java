package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie "Soins hors établissement" (SVVH) du groupe VH : les mêmes choix que la garantie PRIH.
 */
public class GuiSV extends GuiPRIH {

	private static final long serialVersionUID = 1L;

	public GuiSV(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
