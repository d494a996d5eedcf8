package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUVH (augmentation du coût de la vie en établissement, vie hybride) :
 * une case à cocher, comme la garantie AUIH.
 */
public class GuiAUVHControleur extends GuiAUIHControleur
{
	public GuiAUVHControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(garantie, root);
	}
}
