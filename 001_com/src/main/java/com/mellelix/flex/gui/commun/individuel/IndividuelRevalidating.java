package com.mellelix.flex.gui.commun.individuel;

/**
 * Etat de la cotation Individuel dans le cas où une revalidation est requise
 * 
 *
 */


public class  IndividuelRevalidating extends IndividuelState {
	
	public IndividuelRevalidating(GuiIndividuelModel m) {
		super(m) ;
	}

	/**
	 * @see IndividuelState#status()
	 */
	public String status() {
		return "revalidating" ;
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
		// A validation request during revalidation switches straight to VALID and notifies
		// observers. complete() goes to WAIT instead.
		m.setState(m.VALID) ;	
	}
	
}
