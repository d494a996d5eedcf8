/*
 * State for resetting; complete() returns the model to waiting, and every other transition keeps
 * the base class's exception.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

public class EntrepriseResetting extends EntrepriseState {

	public EntrepriseResetting(GuiEntrepriseModel m) {
		super(m);
	}

	@Override
	public String status() {
		return "resetting";
	}

	@Override
	public void complete() {
		m.setState(m.WAIT);

	}

	public void valide() {
		
	}
	
	

}
