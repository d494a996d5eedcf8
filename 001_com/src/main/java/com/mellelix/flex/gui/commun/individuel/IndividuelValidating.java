package com.mellelix.flex.gui.commun.individuel;

/**
 * Etat de la cotation Individuel dans le cas où une validation est requise
 * 
 *
 */


public class  IndividuelValidating extends IndividuelState {
	
	public IndividuelValidating(GuiIndividuelModel m) {
		super(m) ;
	}

	/**
	 * @see IndividuelState#status()
	 */
	public String status() {
		return "validating" ;
	}

	/**
	 * @see IndividuelState#valide()
	 */
	public void valide() {
		// A new validation request while validating re-enters VALID, so observers run the
		// validating step again.
		m.setState(m.VALID) ;	
	}
	
	/**
	 * @see IndividuelState#complete()
	 */
	public void complete() {
		m.setState(m.WAIT) ;	
	}

}
