package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUSI (augmentation du coût de la vie hors établissement, invalidité hybride) :
 * une case à cocher, comme la garantie AUIH.
 */
public class GuiAUSIControleur extends GuiAUIHControleur
{
	public GuiAUSIControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(garantie, root);
	}
}
