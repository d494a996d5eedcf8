/*
 * Initialising state: complete() moves the model to wait, while reset, init and valide throw.
 */
package com.mellelix.flex.gui.commun.produit;

public class ProduitInitialising extends ProduitState
{
	public ProduitInitialising(GuiProduitModel m) {
		super(m);
	}
	public void complete() {
		m.setState(m.WAIT);
	}
	public String status() {
		return "initialising";
	}
}
