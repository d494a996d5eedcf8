/*
 * Error state: complete goes to EN_WAIT, calcule to EN_CALC and reset to EN_RESET, changed sets
 * EN_ERROR again, and enable does nothing.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieInError extends GarantieState {

	public GarantieInError(GuiGarantieModel model) {
		super(model);
	}

 	public String status() { return "inError"; }

	public void complete() {
		model.setState(model.EN_WAIT);
	}

	public void calcule() { model.setState(model.EN_CALC); }

	public void reset() { model.setState(model.EN_RESET); }
	
	public void changed() { model.setState(model.EN_ERROR); }

	public void enable() throws GarantieStateException {}

}
