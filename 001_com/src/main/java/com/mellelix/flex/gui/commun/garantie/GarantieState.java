/*
 * Base of the guarantee state machine: each state keeps its GuiGarantieModel and moves it through
 * model.setState. By default, enable, reset, error, calcule and update throw
 * GarantieStateException, disable moves to DISABLE from any state, and complete and changed do
 * nothing. Subclasses override only the events they accept.
 */
package com.mellelix.flex.gui.commun.garantie;

public abstract class GarantieState {
	GuiGarantieModel model = null;
	
	public GarantieState( GuiGarantieModel model ) {
		this.model = model;
	}
	
	public void enable()              throws GarantieStateException { 
		throw new GarantieStateException(); 
	}
	
	public void disable()             throws GarantieStateException { 
		model.setState(model.DISABLE); 
	}
	
	public void complete()            throws GarantieStateException {}
	
	public void reset()               throws GarantieStateException { 
		throw new GarantieStateException(); 
	}
	
	public void changed()             throws GarantieStateException {}
	
	public void error()               throws GarantieStateException { 
		throw new GarantieStateException(); 
	}
	
	public void calcule()             throws GarantieStateException { 
		throw new GarantieStateException(); 
	}
	
	public void update()              throws GarantieStateException { 
		throw new GarantieStateException(); 
	}
	
	public abstract String status();


}
