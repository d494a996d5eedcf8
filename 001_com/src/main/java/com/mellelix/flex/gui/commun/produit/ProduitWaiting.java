/*
 * Waiting state: valide() moves the model to validating and reset() moves it to reset, while
 * complete and init throw.
 */
package com.mellelix.flex.gui.commun.produit;

public class ProduitWaiting extends ProduitState {
	public ProduitWaiting(GuiProduitModel m) {
		super(m);
	}
	public String status() {
		// retourne le nom du status...
		return "wait";
	}
	public void valide() {
		m.setState(m.VALID);
	}
	public void reset() {
		m.setState(m.RESET);
	}
}
