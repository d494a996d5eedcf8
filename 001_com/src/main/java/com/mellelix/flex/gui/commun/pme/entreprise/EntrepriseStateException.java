/*
 * Error thrown when the current state is asked for a transition it does not override, with or
 * without a message.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

import com.mellelix.flex.entity.commun.BaseException;

public class EntrepriseStateException extends BaseException {
	private static final long serialVersionUID = 1L;

	public EntrepriseStateException(String args) {
			super(args);
		}

		public EntrepriseStateException() {

		}
}
