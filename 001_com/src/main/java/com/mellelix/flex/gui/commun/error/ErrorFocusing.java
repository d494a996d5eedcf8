/*
 * State of the error model while a chosen row is shown; completing it returns the model to
 * waiting.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.gui.commun.ddv.Etat_Error;

public class ErrorFocusing extends ErrorState {

	public ErrorFocusing(GuiErrorModel m) {
		super(m);
	}

	public String status() {
		return Etat_Error.FOCUS;
	}

	public void complete() throws ErrorStateException {
		m.setState(m.WAIT, null);
	}
}
