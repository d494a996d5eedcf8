package com.mellelix.flex.gui.commun.outilcotation;

import java.util.Observable;
import java.util.Observer;

/**
 * <b>GuiOutilCotationModel.java</b> Modèle de l'outil de cotation. Se base sur
 * le design pattern <i>State</i>.
 * 
 * @package com.mellelix.flex.gui.commun.outilcotation
 */

public class GuiOutilCotationModel extends Observable {

	/**
	 * The states receive this model during field initialisation. state stays null until init(), so
	 * status(), complete(), reset() and changeContext() must not be called before it.
	 */
	public final OutilCotationState INIT = new OutilCotationInitialising(this);

	public final OutilCotationState WAIT = new OutilCotationWaiting(this);

	public final OutilCotationState CHANGING_CONTEXT = new OutilCotationChangingContext(this);

	public final OutilCotationState RESET = new OutilCotationResetting(this);

	private OutilCotationState state = null;

	public GuiOutilCotationModel() {
	}

	/**
	 * Registers the given observer at construction.
	 */
	public GuiOutilCotationModel(Observer observer) {
		super();
		this.addObserver(observer);
	}

	/* Transitions */
	public void complete() throws OutilCotationStateException {
		state.complete();
	}

	public void reset() throws OutilCotationStateException {
		state.reset();
	}

	public void changeContext(String menu) throws OutilCotationStateException {
		state.changeContext(menu);
	}

	public void init() throws OutilCotationStateException {
		setState( INIT );
	}

	/**
	 * @return l'état courant du modèle.
	 */
	public String status() {
		return state.status();
	}

	/*
	 * Méthodes protected utilisées par les objets OutilCotationState pour
	 * changer l'état courant du modèle.
	 */
	protected void setState(OutilCotationState newState) {
		// setChanged() makes notifyObservers() always fire. Observers run synchronously before
		// this returns and may change the state again.
		this.state = newState;
		setChanged();
		notifyObservers();
	}

	/**
	 * arg reaches each observer's update. The controller expects a String here for the "changing
	 * context" status.
	 */
	protected void setState(OutilCotationState newState, Object arg) {
		this.state = newState;
		setChanged();
		notifyObservers(arg);
	}

	public String toString() {
		return "Etat courant de l'outil Cotation :" + status();
	}
}
