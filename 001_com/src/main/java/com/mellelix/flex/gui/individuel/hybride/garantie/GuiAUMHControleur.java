package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUMH (augmentation du coût de la vie en établissement, maladie hybride) :
 * une case à cocher, comme la garantie AUIH.
 */
public class GuiAUMHControleur extends GuiAUIHControleur
{
	public GuiAUMHControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(garantie, root);
	}
}
