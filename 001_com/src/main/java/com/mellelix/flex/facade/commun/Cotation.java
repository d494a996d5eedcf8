/*
 * Defines a quotation that groups individual quotations, fetched by insured type, each of which
 * holds products. It exposes annual and monthly totals, with or without the boolean fee flag, for
 * one int product type, a String type or a key/value filter. It also tracks validity across
 * quotations, a template-dirty flag and a general dirty state with four product backups,
 * complementary objects stored by name, and a quotation number. Most totals declare
 * ProduitsException because they are computed over products.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.CotationsException;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Template;

import java.util.Collection;
import java.util.Map;

public interface Cotation {

    /**
     * The int overloads restrict the annual total to one product type; the boolean-only overloads
     * total every type.
     */
    public abstract float calculateTotalAnn(final int typeProduit, final boolean avecFrs) throws ProduitsException;
    public abstract float calculateTotalAnn(final boolean avecFrs) throws ProduitsException;

    public abstract float calculateTotalAnn() throws ProduitsException;
    public abstract float calculateTotalMens() throws ProduitsException;
    public abstract float calculateTotalMens(final String typeProduit) throws ProduitsException;
    public abstract float calculateTotalMens(final int typeProduit, final boolean avecFrs) throws ProduitsException;
    public abstract float calculateTotalMens(final boolean avecFrs) throws ProduitsException;
    /**
     * The key/value forms of the monthly total and of the sum insured are the only totals here
     * that declare no checked exception.
     */
    public abstract float calculateTotalMens(final String cle, final String valeur);
    public abstract float calculateTotalFrPolAnn(final int typeProduit) throws ProduitsException;
    public abstract float calculateTotalFrPolAnn() throws ProduitsException;
    public abstract float calculateTotalFrPolMens(final int typeProduit) throws ProduitsException;
    public abstract float calculateTotalFrPolMens() throws ProduitsException;
    public abstract float calculateTotalSommeAssure(final String cle, final String valeur);
    public abstract void validateAndCalculate();
    public abstract CotationIndividuelle getCotation(final int typeAssure);
    public abstract Collection getCotations();
    public abstract void setInitialised(final boolean initialised);
    public abstract boolean isInitialised();
    public abstract Object getInfoComplementaire(final String nom);
    public abstract Map getInfosComplementaire();
    public abstract void setCotation(final CotationIndividuelle individuelle);
    public abstract void setCotations(final Collection cotations);
    /**
     * The template-dirty flag is read and set explicitly and is declared apart from isDirty, which
     * sits next to makeBackupForDirtyPurpose and the product backup getters.
     */
    public abstract boolean isTemplateDirty();

    public abstract void setTemplateDirty(final boolean isDirty);
    public abstract void addInfoComplementaire(String nom, Object object);
    public abstract void applyTemplateAssurance(final Template template);
    public abstract void makeBackupForDirtyPurpose();
    public abstract boolean isDirty();
    public abstract Produit getProdBackUpFlexPMEProp();
    public abstract Produit getProdBackUpFlexPMEConj();
    public abstract Produit getProdBackUpExpressPMEProp();
    public abstract Produit getProdBackUpExpressPMEConj();
    public abstract void setTypeProtection(String typeProtection);

   /**
    * Inter-quotation validity is cleared with the CotationsException that caused it and restored
    * by validateInterCotation; isAllValide reports the combined state.
    */
   public abstract void invalidateInterCotation(final CotationsException exception);
   public abstract  void validateInterCotation();
   public abstract  boolean isAllValide();
   /**
    * reset takes a force flag, and apply takes another Cotation as the source to copy from.
    */
   public abstract  void reset(final boolean force);
   public abstract  void apply(final Cotation q);
	public abstract  boolean hasGarantieSet(String produit, String garantie);
	public abstract IndicateurNormes getNormeSelectionCommune();
	public abstract void setNumero(final int num);
	public abstract int getNumero();
	/**
	 * The FrGar totals mirror the FrPol ones: annual and monthly, either for every product or for
	 * one int product type.
	 */
	public abstract float calculateTotalFrGarAnn(final int typeProduit) throws ProduitsException;
	public abstract float calculateTotalFrGarAnn() throws ProduitsException;
	public abstract float calculateTotalFrGarMens(final int typeProduit)throws ProduitsException;
	public abstract float calculateTotalFrGarMens() throws ProduitsException;

}
