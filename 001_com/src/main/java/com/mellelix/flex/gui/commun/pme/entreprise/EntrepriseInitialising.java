/*
 * Initial state, entered by the model's init(); complete() moves the model on to waiting.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public class EntrepriseInitialising extends EntrepriseState {

	public EntrepriseInitialising(GuiEntrepriseModel m) {
		super(m);

	}

	public void complete() {
		m.setState(m.WAIT);
	}

	public String status() {
		return "initialising";
	}

}
