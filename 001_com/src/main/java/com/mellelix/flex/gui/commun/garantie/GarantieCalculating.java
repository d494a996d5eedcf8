/*
 * Calculating state: an error moves to EN_ERROR, an update moves to EN_UPDT, and enable is
 * ignored.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieCalculating extends GarantieState {

	public GarantieCalculating(GuiGarantieModel model) {
		super(model);
	}

 	public String status() { return "calculating"; };

	public void error() { model.setState(model.EN_ERROR); }

	public void enable() {}
	
	public void update() { model.setState(model.EN_UPDT); }

}
