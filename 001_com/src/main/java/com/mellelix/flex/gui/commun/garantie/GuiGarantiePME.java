/*
 * Abstract base view for a simple PME guarantee, bound to a PME controller.
 */
package com.mellelix.flex.gui.commun.garantie;

/**
 * Gère une simple garantie
 */
public abstract class GuiGarantiePME extends GuiGarantie {

	private static final long serialVersionUID = 1L;
		
	public GuiGarantiePME(GuiGarantiePMEControleur controleur) {
		super(controleur);
	}

}
