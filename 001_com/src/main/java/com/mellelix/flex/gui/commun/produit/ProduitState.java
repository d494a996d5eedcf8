/*
 * Base class of the model's states; each state holds its model. Unless overridden, complete,
 * reset, init and valide throw a ProduitStateException, while changed() does nothing.
 */
package com.mellelix.flex.gui.commun.produit;

public abstract class ProduitState
{
	GuiProduitModel m = null;
	public ProduitState(GuiProduitModel m)
	{
		this.m=m;
	}
	public abstract String status();
	public void complete() throws ProduitStateException {
		throw new ProduitStateException();
	}
	public void reset() throws ProduitStateException {
		throw new ProduitStateException();
	}
	public void changed() throws ProduitStateException {}
	public void init() throws ProduitStateException {
		throw new ProduitStateException();
	}
	public void valide() throws ProduitStateException {
		throw new ProduitStateException();
	}
}
