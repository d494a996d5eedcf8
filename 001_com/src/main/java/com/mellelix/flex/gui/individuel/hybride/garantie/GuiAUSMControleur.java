package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUSM (augmentation du coût de la vie hors établissement, maladie hybride) :
 * une case à cocher, comme la garantie AUIH.
 */
public class GuiAUSMControleur extends GuiAUIHControleur
{
	public GuiAUSMControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(garantie, root);
	}
}
