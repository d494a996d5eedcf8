/*
 * Declares separate checks for age, category, salary, smoker status, non-null fields and other
 * rules, each reporting failure by throwing ValidationProduitException rather than returning a
 * result.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.ValidationProduitException;

public interface Validate {

    void validateAge() throws ValidationProduitException;
    void validateCategorie() throws ValidationProduitException;
    void validateSalaire() throws ValidationProduitException;
    void validateFumeur() throws ValidationProduitException;
    void validateChampsNonNuls() throws ValidationProduitException;
    void validateAutres() throws ValidationProduitException;
    
}
