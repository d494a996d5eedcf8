/*
 * Base of the error model's states: each state holds the model, reports its status string, and
 * throws ErrorStateException for any transition it does not override.
 */
package com.mellelix.flex.gui.commun.error;

public abstract class ErrorState {

	GuiErrorModel m = null;

	public ErrorState(GuiErrorModel model) {
		m = model;
	}

	public abstract String status();

	public void complete() throws ErrorStateException {
		throw new ErrorStateException();
	}

	public void focus(ErrorTableRow row) throws ErrorStateException {
		throw new ErrorStateException();
	}

	public void refresh() throws ErrorStateException {
		throw new ErrorStateException();
	}
}
