/*
 * Checked exception thrown when the current state rejects a request.
 */
package com.mellelix.flex.gui.commun.pme;

public class PMEStateException extends Exception 
{

	private static final long serialVersionUID = 1L;
}
