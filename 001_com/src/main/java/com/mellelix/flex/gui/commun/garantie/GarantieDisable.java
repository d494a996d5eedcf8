/*
 * Disabled state: enable returns to EN_INIT, and a further disable leaves the state unchanged.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieDisable extends GarantieState {

	public GarantieDisable(GuiGarantieModel model) {
		super(model);
	}

	public void disable() {}

 	public String status() { return "disable"; };

	public void enable() { model.setState(model.EN_INIT); }
	
	public void inError(){}

}
