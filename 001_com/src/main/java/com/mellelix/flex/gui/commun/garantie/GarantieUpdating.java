/*
 * Updating state: complete returns to EN_WAIT and enable is ignored; other events use the
 * defaults.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieUpdating extends GarantieState {

	public GarantieUpdating(GuiGarantieModel model) {
		super(model);
	}

	public String status() { return "updating"; }

	public void complete() { model.setState(model.EN_WAIT); }

	public void enable() {}

}
