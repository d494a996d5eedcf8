/*
 * State for creating a template; its status text drives the controller's dispatch, and complete()
 * returns the model to waiting.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public class EntrepriseCreatingTemplate extends EntrepriseState {

	public EntrepriseCreatingTemplate(GuiEntrepriseModel m) {
		super(m);
	}

	@Override
	public String status() {
		return "creating template";
	}

	@Override
	public void complete() {
		m.setState(m.WAIT);

	}
}
