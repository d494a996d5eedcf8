/*
 * Holds a product and its current ProduitState. Calls to complete, reset and valide are delegated
 * to that state, and observers are notified whenever setState switches it.
 */
package com.mellelix.flex.gui.commun.produit;

import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.facade.commun.Produit;

import java.util.Observable;
import java.util.Observer;

public class GuiProduitModel extends Observable
{
	public final ProduitState INIT = new ProduitInitialising(this);
	public final ProduitState WAIT = new ProduitWaiting(this);
	public final ProduitState RESET = new ProduitResetting(this);
	public final ProduitState VALID = new ProduitValidating(this);
	
	private Produit produit=null;
	/**
	 * This is null until init() is called, so status() and the delegating methods need init()
	 * first.
	 */
	private ProduitState state = null;
	
	public String toString() {
		String typeProduit="";
		if ( produit!=null) {
			typeProduit=TypeProduit.getCode(produit.getType());
		}
		return "Etat courant du produit "+typeProduit+" :"+status();
	}
	public GuiProduitModel(Produit produit) {
		this.produit=produit;
	}
	public GuiProduitModel(Observer obs,Produit produit) {
		this.addObserver(obs);
		this.produit=produit;
	}
	public void complete() throws ProduitStateException {
		this.state.complete();
	}
	public void reset() throws ProduitStateException {
		this.state.reset();
	}
	public void init() throws ProduitStateException {
		// Sets the initialising state directly, whatever the current state is.
		this.setState(INIT);
	}
	public void valide() throws ProduitStateException {
		this.state.valide();
	}
	public String status() {
		return this.state.status();
	}
	protected void setState(ProduitState s) {
		this.state = s;
		// notifyObservers only notifies after setChanged. It calls each observer synchronously
		// with a null argument before setState returns.
		this.setChanged();// associe ces deux instructions
		this.notifyObservers();
	}
	public Produit getProduit() {
		return this.produit;
	}
	public void setProduit(Produit produit) {
		this.produit=produit;
	}
}
