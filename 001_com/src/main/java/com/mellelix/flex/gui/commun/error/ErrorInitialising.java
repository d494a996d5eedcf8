/*
 * Initialisation state of the error model: reports INIT, and completing it hands the model to the
 * waiting state.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.gui.commun.ddv.Etat_Error;

public class ErrorInitialising extends ErrorState {

	public ErrorInitialising(GuiErrorModel m) {
		super(m);
	}

	public String status() {
		return Etat_Error.INIT;
	}

	public void complete() throws ErrorStateException {
		m.setState(m.WAIT, null);
	}
}
