package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie "Soins hors établissement" (SPPH) du groupe PAH : les mêmes choix que la garantie PRIH.
 */
public class GuiSPA extends GuiPRIH {

	private static final long serialVersionUID = 1L;

	public GuiSPA(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
