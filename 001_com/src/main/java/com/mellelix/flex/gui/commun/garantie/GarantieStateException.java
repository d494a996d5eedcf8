/*
 * Checked exception thrown by a guarantee state for an event it refuses.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieStateException extends Exception {

	private static final long serialVersionUID = 1L;
	
}
