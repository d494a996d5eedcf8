package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Vue de la garantie d'exonération "EXVH" du groupe VH : une case à cocher, comme les garanties AU.
 */
public class GuiEXVH extends GuiAU
{
	private static final long serialVersionUID = 1L;

	public GuiEXVH(GuiGarantieControleur controleur)
	{
		super(controleur);
	}
}
