/*
 * State for editing a template; its status text drives the controller's dispatch, and complete()
 * sends the model back to waiting.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public class EntrepriseEditingTemplate extends EntrepriseState {

	public EntrepriseEditingTemplate(GuiEntrepriseModel m) {
		super(m);
	}

	@Override
	public String status() {
		return "editing template";
	}

	@Override
	public void complete() {
		m.setState(m.WAIT);

	}
}
