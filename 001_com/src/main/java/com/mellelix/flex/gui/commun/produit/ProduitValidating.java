/*
 * Validating state: complete() returns the model to wait, and valide() re-enters validating, which
 * notifies the observers again.
 */
package com.mellelix.flex.gui.commun.produit;

public class ProduitValidating extends ProduitState
{
	public ProduitValidating(GuiProduitModel m) {
		super(m);
	}
	public String status() {
		return "validating";
	}
	public void complete() {
		m.setState(m.WAIT);
	}
	public void valide() throws ProduitStateException {
		this.m.setState(m.VALID);
	}
}
