package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie d'exonération "EXPH" du groupe PAH : une case à cocher, comme les garanties AU.
 */
public class GuiEXPAH extends GuiAU
{
	private static final long serialVersionUID = 1L;

	public GuiEXPAH(GuiGarantieControleur controleur)
	{
		super(controleur);
	}
}
