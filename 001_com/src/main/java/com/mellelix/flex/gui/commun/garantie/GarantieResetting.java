/*
 * Reset state: complete leads to EN_WAIT and calcule to EN_CALC, while changed and enable are
 * accepted without moving.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieResetting extends GarantieState {

	public GarantieResetting(GuiGarantieModel model) {
		super(model);
	}

 	public String status() { return "reset"; }

	public void complete() { model.setState(model.EN_WAIT); }

	public void calcule() { model.setState(model.EN_CALC); }
	
	public void changed() {}

	public void enable() {}

}
