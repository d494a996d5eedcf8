/*
 * State for applying a template; complete() returns the owning model to its waiting state.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public class EntrepriseApplyTemplate extends EntrepriseState {

	public EntrepriseApplyTemplate(GuiEntrepriseModel m) {
		super(m);
	}

	public void complete() {
		m.setState(m.WAIT);
	}

	public String status() {
		return "applying template";
	}

}
