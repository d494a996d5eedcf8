/*
 * Idle state of the error model; unlike the init, focus and refresh states it accepts focus and
 * refresh, and completing it changes nothing, so the model stays waiting.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.gui.commun.ddv.Etat_Error;

public class ErrorWaiting extends ErrorState {

	public ErrorWaiting(GuiErrorModel m) {
		super(m);
	}

	public String status() {
		return Etat_Error.WAIT;
	}

	public void complete() throws ErrorStateException {
	}

	public void focus(ErrorTableRow row) throws ErrorStateException {
		m.setState(m.FOCUS, row);
	}

	public void refresh() throws ErrorStateException {
		m.setState(m.REFRESH, null);
	}
}
