/*
 * Holds the current enterprise state and notifies its observers on every change, with one state
 * object for each mode. Public transitions are handed to the current state, which either throws
 * EntrepriseStateException or calls setState to move on. init() alone skips the current state and
 * enters INIT directly. Observers tell the states apart by status text.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

import java.util.Observable;
import java.util.Observer;

// -------------------------------------------------------------------
// Modèle MVC cotation contrat colelctif
// -------------------------------------------------------------------

public class GuiEntrepriseModel extends Observable {

	// -------------------------------------------------------------------
	// Etats
	// -------------------------------------------------------------------

	public final EntrepriseState INIT = new EntrepriseInitialising(this);
	public final EntrepriseState WAIT = new EntrepriseWaiting(this);
	public final EntrepriseState RESET = new EntrepriseResetting(this);
	public final EntrepriseState CREATE_TEMPLATE = new EntrepriseCreatingTemplate(
			this);
	public final EntrepriseState EDIT_TEMPLATE = new EntrepriseEditingTemplate(
			this);
	public final EntrepriseState APPLY = new EntrepriseApplyTemplate(this);

	/**
	 * Null until the first setState, so init() must come before complete, reset, change, status or
	 * toString.
	 */
	private EntrepriseState state = null;
	/**
	 * Previous state: for example, after create_template and then complete, lastState is
	 * CREATE_TEMPLATE and state is WAIT, so do_wait can tell which operation just finished.
	 */
	private EntrepriseState lastState = null;

	// -------------------------------------------------------------------
	// Constructeur
	// -------------------------------------------------------------------

	public String toString() {
		return "Etat courant de PME entreprise :" + status();
	}

	public GuiEntrepriseModel() {
	};

	public GuiEntrepriseModel(Observer obs) {
		addObserver(obs);
	}

	// -------------------------------------------------------------------
	// Transitions deleguees a l'etat courant
	// -------------------------------------------------------------------

	public void complete() throws EntrepriseStateException {
		state.complete();
	}

	public void reset() throws EntrepriseStateException {
		state.reset();
	}

	/**
	 * Allowed from any state, including the null one a new model starts with.
	 */
	public void init() throws EntrepriseStateException {
		setState(INIT);
	}

	public void change() throws EntrepriseStateException {
		state.change();
	}

	public void create_template(String arg) throws EntrepriseStateException {
		state.create_template(arg);

	}

	public void edit_template(String arg) throws EntrepriseStateException {
		state.edit_template(arg);

	}
	
	public void applyTemplate() throws EntrepriseStateException {
		state.applyTemplate();
	}

	public String status() {
		return state.status();
	}

	// -------------------------------------------------------------------
	// Setter status
	// -------------------------------------------------------------------

	/**
	 * sans parametre for status change (pas notification observers param).
	 * 
	 * @param s
	 */

	protected void setState(EntrepriseState s) {
		lastState = state;
		state = s;
		setChanged();
		notifyObservers();
	}

	/**
	 * ajoute le parametre lors de la notification observers. Dependence avec
	 * l'UI. arg=null en utilisant setState y a dependance implicite Entreprise
	 * GUI
	 * 
	 * @param s
	 * @param arg
	 */

	protected void setState(EntrepriseState s, Object arg) {
		lastState = state;
		state = s;
		setChanged();
		notifyObservers(arg);
	}

	// -------------------------------------------------------------------
	// Getters Setters
	// -------------------------------------------------------------------

	public EntrepriseState getLastState() {

		return lastState;
	}

}
