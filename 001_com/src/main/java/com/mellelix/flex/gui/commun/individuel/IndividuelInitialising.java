package com.mellelix.flex.gui.commun.individuel;

/**
 * Etat de la cotation Individuel à l initialisation
 * 
 *
 */


public class  IndividuelInitialising extends IndividuelState {
	
	public IndividuelInitialising(GuiIndividuelModel m) {
		super(m) ;
	}

	/**
	 * @see IndividuelState#complete()
	 */
	public void complete() {
		// INIT only accepts complete(), which moves to WAIT.
		m.setState(m.WAIT) ;	
	}

	/**
	 * @see IndividuelState#status()
	 */
	public String status() {
		return "initialising" ;
	}
}
