package com.mellelix.flex.gui.commun.individuel;

/**
 * Etat de la cotation Individuel dans le cas où un changement porte sur le plan
 * 
 *
 */


public class  IndividuelChangePlan extends IndividuelState {
	
	public IndividuelChangePlan(GuiIndividuelModel m) {
		super(m) ;
	}

	/**
	 * @see IndividuelState#complete()
	 */
	public void complete() {
		// Completing a plan change always leads to WAIT. Every other transition is refused by the
		// base class.
		m.setState(m.WAIT) ;	
	}

	/**
	 * @see IndividuelState#status()
	 */
	public String status() {
		return "changing template" ;
	}
}
