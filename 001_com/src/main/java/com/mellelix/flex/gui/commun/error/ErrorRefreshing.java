/*
 * Refresh state of the error model: reports REFRESH, and completing it hands the model back to the
 * waiting state.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.gui.commun.ddv.Etat_Error;

public class ErrorRefreshing extends ErrorState {

	public ErrorRefreshing(GuiErrorModel m) {
		super(m);
	}

	public String status() {
		return Etat_Error.REFRESH;
	}

	public void complete() throws ErrorStateException {
		m.setState(m.WAIT, null);
	}
}
