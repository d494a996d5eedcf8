/*
 * Defines a guarantee inside a product: defaults are loaded, values are calculated and validated,
 * and amounts are mapped to a band. It points to its associated business-layer Produit, its
 * Protection and the insured person, and carries a type and a number. It can be reset or copied
 * from another Garantie.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;

public interface Garantie {

    void valeursParDefaut();
    void calculate() throws CalculProduitException;
    Integer calculateBandeMontant(final Integer montant);
    boolean checkForAllSet();
    void validate() throws ProduitException;
    Protection getProtection();
    void setProtection(final Protection protection);

    int getType();
    int getNumero();
    void setNumero(final int numero);
    boolean isAllValide();
    boolean isSet();

    com.mellelix.flex.business.commun.produit.Produit getProduitAssocie();
    void setProduitAssocie(final com.mellelix.flex.business.commun.produit.Produit produit);
    String[] getRegimePossible();
    String getTypeProtection();
    Renseignement getPersonne();
    void setInterProduitValide(final boolean valide);
     void reset();
    void apply(Garantie item);

}
