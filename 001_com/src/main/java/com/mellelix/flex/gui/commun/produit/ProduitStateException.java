/*
 * A checked exception thrown when a state is asked for a transition it does not allow.
 */
package com.mellelix.flex.gui.commun.produit;

public class ProduitStateException extends Exception
{
	private static final long serialVersionUID = 1L;
}
