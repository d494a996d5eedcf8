/*
 * A controller subtype that only passes the root cotation controller on to its parent.
 */
package com.mellelix.flex.gui.commun.produit;

import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public abstract class GuiProduitPMEControleur extends GuiProduitControleur
{
	public GuiProduitPMEControleur(GuiOutilCotationControleur cont) {
		super(cont);
	}

}
