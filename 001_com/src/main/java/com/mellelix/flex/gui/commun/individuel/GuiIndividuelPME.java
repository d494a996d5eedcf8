package com.mellelix.flex.gui.commun.individuel;

/**
 * Classe d'interface graphique pour la cotation individuel specifique PME
 * 
 */
public abstract class GuiIndividuelPME extends GuiIndividuel {

	/**
	 * Constructeur de l'interface graphique à partir du controleur
	 * @param ctl controleur à utiliser
	 */
	public GuiIndividuelPME(GuiIndividuelControleur ctl) {
		// GuiIndividuel runs initialiser() during this call.
		super(ctl);

	}

	private static final long serialVersionUID = 1L;

}
