/*
 * Initialising state: complete moves to EN_WAIT, enable is ignored, and other events use the
 * GarantieState defaults.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieInitialising extends GarantieState {

	public GarantieInitialising(GuiGarantieModel model) {
		super(model);
	}

 	public String status() { return "initialising"; }

	public void complete() { model.setState(model.EN_WAIT); }

	public void enable() {}

}
