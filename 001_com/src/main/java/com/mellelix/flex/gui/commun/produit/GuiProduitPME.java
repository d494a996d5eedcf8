/*
 * A GuiProduit subtype that adds nothing to its abstract parent.
 */
package com.mellelix.flex.gui.commun.produit;

public abstract class GuiProduitPME extends GuiProduit
{
	private static final long serialVersionUID = 1L;

}
