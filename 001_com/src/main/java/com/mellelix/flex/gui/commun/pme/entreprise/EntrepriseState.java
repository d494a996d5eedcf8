/*
 * Base for the model's states: every transition throws EntrepriseStateException unless a subclass
 * overrides it, so each state allows only the moves it overrides. Subclasses change state through
 * the shared model m, and status() returns the text the controller compares to choose its action.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public abstract class EntrepriseState {

	GuiEntrepriseModel m = null;

	public EntrepriseState(GuiEntrepriseModel m) {
		this.m = m;
	}

	public void complete() throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	public void reset() throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	public void init() throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	public void create_template(String arg) throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	public void edit_template(String arg) throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	public void change() throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	public void applyTemplate() throws EntrepriseStateException {
		throw new EntrepriseStateException();
	}

	/**
	 * The returned text must match a string compared in GuiEntrepriseControleur, or update and
	 * fireActionEvent ignore the state.
	 */
	public abstract String status();

}
