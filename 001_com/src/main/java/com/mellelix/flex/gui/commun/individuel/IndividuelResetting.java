package com.mellelix.flex.gui.commun.individuel;

/**
 * Etat de la cotation Individuel apres un reset
 * 
 *
 */


public class  IndividuelResetting extends IndividuelState {
	
	public IndividuelResetting(GuiIndividuelModel m) {
		super(m) ;
	}

	/**
	 * @see IndividuelState#status()
	 */
	public String status() {
		// While resetting, valide() and changePlan() are silently ignored instead of throwing.
		// Only complete() moves on, to WAIT.
		return "reset" ;
	}

	/**
	 * @see IndividuelState#complete()
	 */
	public void complete() {
		m.setState(m.WAIT) ;	
	}
	
	/**
	 * @see IndividuelState#valide()
	 */
	public void valide() {
	
	}
	
	/**
	 * @see IndividuelState#changePlan()
	 */
	public void changePlan() {
	}
}
