/*
 * Observable model holding one guarantee and its current state object. Each transition method
 * delegates to the current state, and setState records the previous status, swaps the state, then
 * notifies observers such as GuiGarantieControleur.
 */
package com.mellelix.flex.gui.commun.garantie;

import com.mellelix.flex.facade.commun.Garantie;

import java.util.Observable;

public class GuiGarantieModel extends Observable {
	// Déclaration des différents états possibles d'une garantie
	public final GarantieState DISABLE = new GarantieDisable(this);
	public final GarantieState EN_INIT = new GarantieInitialising(this);
	public final GarantieState EN_WAIT = new GarantieWaiting(this);
	public final GarantieState EN_RESET = new GarantieResetting(this);
	public final GarantieState EN_CALC = new GarantieCalculating(this);
	public final GarantieState EN_UPDT = new GarantieUpdating(this);
	public final GarantieState EN_ERROR = new GarantieInError(this);
	
	private Garantie garantie = null;
	/**
	 * New models start disabled unless the two-argument constructor supplies another state.
	 */
	private GarantieState state = DISABLE;
	/**
	 * Stays -1 until setNumero is called; GuiGarantieControleur.setModel sets it to the map key.
	 */
	private int numero = -1;
	/**
	 * Stays null until the first setState call, which copies the outgoing status here.
	 */
	private String lastState = null;
	public String toString() {
        return "Etat courant de la garantie " + this.garantie + " : " + this.status();
	}
	
	public GuiGarantieModel (Garantie g) {
		this.garantie = g;
	}
	
	public GuiGarantieModel (Garantie g, GarantieState state) {
		this.garantie = g;
		// Setting the state here does not go through setState, so lastState is not recorded and no
		// observer is notified.
		this.state = state;
	}
	
	public void enable () throws GarantieStateException {
		state.enable();
	}
	
	public void disable () throws GarantieStateException {
		state.disable();
	}
	
	public void complete () throws GarantieStateException {
		 state.complete();
	}
    
    public void reset () throws GarantieStateException {
        state.reset();
    }
    
    public void changed () throws GarantieStateException {
        state.changed();
    }
    
    public void error () throws GarantieStateException {
        state.error();
    }
    
    public void calcule () throws GarantieStateException {
        state.calcule();
    }
    
    public void update () throws GarantieStateException {
        state.update();
    }

    public String status () {
		return state.status();
	}
	
	/**
	 * setChanged must come before notifyObservers, or Observable sends nothing. lastState is saved
	 * first so observers can compare the old and new status.
	 */
	protected void setState (GarantieState s) {
        this.lastState = this.status();
		state = s;
		
		setChanged();
		notifyObservers();
	}
	
	public Garantie getGarantie() {
		return garantie;
	}
	
    public void setGarantie(Garantie garantie, GarantieState state) {
        this.garantie = garantie;
        // This bypasses setState, so observers are not told and lastState keeps its previous
        // value.
        this.state = state;
    }
    
	public int getNumero() {
		return numero;
	}
	
	public void setNumero(int i) {
		numero = i;
	}
    public String getLastState () {
        return this.lastState;
    }
    
    public GarantieState getState () {
        return this.state;
    }
}
