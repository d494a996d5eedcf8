/*
 * Defines one insured person's quotation, which holds products keyed by int type and sums annual
 * and monthly totals and fees over them. It extends Validate, so the age, category, salary, smoker
 * and field checks apply to it. It links back to a master Cotation and receives inter-quotation
 * validity from it. It also checks its products against each other, failing with
 * CotationsIndException.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;

import java.util.Collection;

public interface CotationIndividuelle extends Validate {

    float calculateTotalAnn(final boolean avecFrs) throws ProduitsException;
    float calculateTotalMens(final boolean avecFrs) throws ProduitsException;
    float calculateTotalMens(String cle) throws ProduitsException;
    float calculateTotalFrPolAnn() throws ProduitsException;
    float calculateTotalFrPolMens() throws ProduitsException;
    Produit getProduit(final int type);
    Collection getProduits();
    void setProduit(final Produit produit);
    void setProduits(final Collection produits);
    void invalidateInterProduit(final CotationsIndException exception);
    void validateInterProduit() throws CotationsIndException;
    boolean isAllValide();
    void reset(final boolean force);
    void apply(final CotationIndividuelle q);
    void setCotationMaitre(final Cotation cmaitre);
    void setInterCotationValide(final boolean valide);
    public abstract Renseignement getPersonneAssure();
    public abstract void setPersonneAssure(final Renseignement renseignement);
    IndicateurNormes getNormeSelection();

	/**
	 * Checks this quotation against a supplied set of selection norms.
	 */
	public abstract void validateExclusionNormes(final IndicateurNormes normes);


}
