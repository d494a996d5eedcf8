package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUPH (augmentation du coût de la vie en établissement, perte d'autonomie hybride) :
 * une case à cocher, comme la garantie AUIH.
 */
public class GuiAUPAHControleur extends GuiAUIHControleur
{
	public GuiAUPAHControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(garantie, root);
	}
}
