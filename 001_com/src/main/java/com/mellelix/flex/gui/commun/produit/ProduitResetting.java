/*
 * Reset state: complete() returns the model to wait, valide() is ignored, and reset and init
 * throw.
 */
package com.mellelix.flex.gui.commun.produit;

public class ProduitResetting extends ProduitState
{
	public ProduitResetting(GuiProduitModel m) {
		super(m);
	}
	public void complete() {
		m.setState(m.WAIT);
	}
	public String status() {
		return "reset";
	}
	public void valide() {}
}
