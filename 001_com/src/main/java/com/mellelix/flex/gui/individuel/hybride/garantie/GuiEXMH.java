package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie d'exonération "EXMH" du groupe MH : une case à cocher, comme les garanties AU.
 */
public class GuiEXMH extends GuiAU
{
	private static final long serialVersionUID = 1L;

	public GuiEXMH(GuiGarantieControleur controleur)
	{
		super(controleur);
	}
}
