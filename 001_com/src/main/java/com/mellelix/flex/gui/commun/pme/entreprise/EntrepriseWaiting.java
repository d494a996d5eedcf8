/*
 * Resting state between operations: it accepts reset, change, applyTemplate and template creation
 * or editing, and each moves the model to the matching state.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public class EntrepriseWaiting extends EntrepriseState {

	public EntrepriseWaiting(GuiEntrepriseModel m) {
		super(m);
	}

	public String status() {
		return "waiting";
	}

	public void reset() {
		m.setState(m.RESET);
	}

	/**
	 * Does nothing, so the controller's complete() after do_wait ends the chain instead of
	 * entering waiting again.
	 */
	public void complete() {

	}

	public void change() {
		m.setState(m.WAIT);
	}
	
	public void applyTemplate() {
		m.setState(m.APPLY);
	}

	public void create_template(String arg) {
		m.setState(m.CREATE_TEMPLATE, arg);
	}

	public void edit_template(String arg) {
		m.setState(m.EDIT_TEMPLATE, arg);
	}
}
