package com.mellelix.flex.gui.commun.individuel;

import com.mellelix.flex.entity.commun.BaseException;

/**
 * Exception relative aux changements d'etat de la cotation individuel 
 * 
 *
 */
public class IndividuelStateException extends BaseException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructeur prenant un argument
	 * @param args String passe en argument de l'exception 
	 */
	public IndividuelStateException(String args) {
		// The default IndividuelState transitions throw this exception without a message to signal
		// a refused state change. The controller mostly catches it and ignores it.
		super(args);
	}
	
	/**
	 * Constructeur par defaut
	 */
	public IndividuelStateException() {
		super();
	}
}
