package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie "Soins hors établissement" (SIIH) du groupe IH : les mêmes choix que la garantie PRIH.
 */
public class GuiSI extends GuiPRIH {

	private static final long serialVersionUID = 1L;

	public GuiSI(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
