/*
 * Idle state that accepts every event: reset, calcule, error and update each move to their own
 * state, changed re-enters EN_WAIT, and complete and enable do nothing.
 */
package com.mellelix.flex.gui.commun.garantie;

public class GarantieWaiting extends GarantieState {

	public GarantieWaiting( GuiGarantieModel model ) {
		super(model);
	}
	
 	public String status() { return "wait"; };

	public void enable() {}

	public void reset() { model.setState(model.EN_RESET); }

	public void changed() { model.setState(model.EN_WAIT); }

	public void calcule() { model.setState(model.EN_CALC); }

	public void complete() {}

	public void error() { model.setState(model.EN_ERROR); }

	public void update() { model.setState(model.EN_UPDT); }

}
