package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Garantie SH (soins de longue duree hors etablissement) : memes choix que la
 * garantie SE ; la case de la garantie est celle de son groupe (GuiSHGroupe).
 */
public class GuiSH extends GuiSE {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructeur.
	 * 
	 * @param controleur
	 *            contrôleur
	 */
	public GuiSH(GuiGarantieControleur controleur) {
		super(controleur);
	}
}
