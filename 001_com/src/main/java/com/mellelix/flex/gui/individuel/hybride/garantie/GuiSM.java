package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie "Soins hors établissement" (SMMH) du groupe MH : les mêmes choix que la garantie PRIH.
 */
public class GuiSM extends GuiPRIH {

	private static final long serialVersionUID = 1L;

	public GuiSM(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
