/*
 * Observable state machine for the error panel: each operation is forwarded to the current
 * ErrorState, and each state change notifies observers with its argument. init must run first,
 * because state starts null.
 */
package com.mellelix.flex.gui.commun.error;

import java.util.Observable;

public class GuiErrorModel extends Observable {

	public final ErrorState 	INIT 		= new ErrorInitialising(this);
	public final ErrorState 	REFRESH 	= new ErrorRefreshing(this);
	public final ErrorState 	WAIT 		= new ErrorWaiting(this);
	public final ErrorState 	FOCUS 		= new ErrorFocusing(this);

	private ErrorState state = null;

	protected void setState(ErrorState s, Object arg) {
		state = s;
		// Observable delivers notifyObservers only after setChanged, so these two calls must stay
		// in this order.
		setChanged();
		notifyObservers(arg);
	}

	public String status() {
		return state.status();
	}

	public String toString() {
		return "Etat courant de error: " + status();
	}
	
	public void complete() throws ErrorStateException {
		state.complete();
	}

	public void focus(ErrorTableRow row) throws ErrorStateException {
		state.focus(row);
	}
	
	public void refresh() throws ErrorStateException{
		state.refresh();
	}
	
	public void init() {
		setState(INIT,null);
	}
}
