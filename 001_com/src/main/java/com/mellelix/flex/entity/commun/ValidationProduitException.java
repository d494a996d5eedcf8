/*
 * A product-validation failure thrown by the Validate checks; it adds no members to
 * ProduitException.
 */
package com.mellelix.flex.entity.commun;

public class ValidationProduitException extends ProduitException {

   private static final long serialVersionUID = 1L;

}
