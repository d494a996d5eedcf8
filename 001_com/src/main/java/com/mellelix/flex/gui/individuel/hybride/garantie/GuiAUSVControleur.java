package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUSV (augmentation du coût de la vie hors établissement, vie hybride) :
 * une case à cocher, comme la garantie AUIH.
 */
public class GuiAUSVControleur extends GuiAUIHControleur
{
	public GuiAUSVControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(garantie, root);
	}
}
