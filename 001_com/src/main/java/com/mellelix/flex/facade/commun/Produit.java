/*
 * Defines an insurance product that owns guarantees, looked up by number, by type and number, or
 * by name. It supplies monthly and annual totals, a fraisPolice value and a selection-norm
 * indicator. A product can be cloned, reset, or copied from another Produit with apply, and it
 * receives inter-quotation validity from above.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.InfoCotation;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;

import java.util.Collection;
import java.util.HashMap;

public interface Produit extends Cloneable {

	public abstract float calculateTotalMens() throws ProduitsException;

	public abstract float calculateTotalAnn() throws ProduitsException;

	public abstract void calculateAll() throws ProduitsException;

    public abstract void validate(int type) throws ProduitException;

    public abstract void validateAll() throws ProduitsException;

    public abstract void validateInterGarantie() throws ProduitsException;
    
    public abstract String getDescription();

    public abstract String getNom();

	public abstract int getType();

	public abstract Collection getGaranties();

    /**
     * Guarantees here are the business-layer Garantie type, not this package's Garantie interface.
     */
    public abstract com.mellelix.flex.business.commun.produit.Garantie getGarantie(final int numero);
    public abstract com.mellelix.flex.business.commun.produit.Garantie getGarantie(final int type, final int numero);
    public com.mellelix.flex.business.commun.produit.Garantie getGarantie(final String nom);
    public com.mellelix.flex.business.commun.produit.Garantie getGarantie(final String nom, final int numero);

    public abstract float getFraisPolice();

	public abstract void setFraisPolice(final float fraisPolice);

	public abstract void setGarantie(final com.mellelix.flex.business.commun.produit.Garantie garantie2);

	public abstract void validateProduitValide() throws ProduitException;

	public abstract String getSelection();

    public abstract boolean isAllValide();

    public abstract IndicateurNormes getNormeSelection();

	public abstract void reset();

	/**
	 * clone is redeclared here so callers can copy a product through this interface, since
	 * Object.clone is protected and Cloneable only marks the type.
	 */
	public abstract Object clone();

    public abstract void apply(final Produit produit);

	public abstract void applyMaxEnfonctionDuSalaire();

	public abstract InfoCotation getInfoCotation();

	public abstract void setInfoCotation(final InfoCotation infoCotation);

	/**
	 * setGaranties takes a concrete HashMap, while getGaranties returns a Collection.
	 */
	public abstract void setGaranties(final HashMap garanties);

	public abstract void setInterCotationValide(final boolean b);

}
