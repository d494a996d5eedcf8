package com.mellelix.flex.gui.commun.individuel;

/**
 * Classe abstraite d'etat de la cotation Individuel
 * 
 *
 */
public abstract class IndividuelState {

	/**
	 * Set once by the constructor, and package-private so subclasses reach the model's setState.
	 */
	GuiIndividuelModel m = null ;   
	
    /**
     * Constructeur à partir du modele
     * @param m modele de la cotation
     */
	public IndividuelState(GuiIndividuelModel m) {
		super() ;
		this.m = m ;
	}

    /**
     * Indique au modele observable que l'on peut passer dans l'etat standard 
     * @throws IndividuelStateException
     */
	public void complete() throws IndividuelStateException{
		// Every transition throws by default. A state accepts only the transitions its subclass
		// overrides, so allowing a new one means overriding it in each state concerned.
		throw new IndividuelStateException();
	}

	/**
	 * Permet de reinitialiser l'objet
	 * @throws IndividuelStateException
	 */
	public void reset() throws IndividuelStateException{
		throw new IndividuelStateException() ;
	}
	
	
	/**
	 * Permet de reinitialiser l'objet 
	 * @param resetRenseignement
	 * @throws IndividuelStateException
	 */
	public void reset(Boolean resetRenseignement) throws IndividuelStateException{
		// Refused unless overridden; none of the states shown here overrides it.
		throw new IndividuelStateException() ;
	}
	
	
	
	
	/**
	 * Permet de changer le plan de l'objet 
	 * @throws IndividuelStateException
	 */
	public void changePlan() throws IndividuelStateException{
		throw new IndividuelStateException() ;
	}
	
	public void init() throws IndividuelStateException{
		// The model's init() sets INIT directly, so this method is not reached through the model.
		throw new IndividuelStateException() ;
	}
	
	/**
	 * Indique qu'une demande de validation 
	 * a ete requise
	 * @throws IndividuelStateException
	 */
	public void valide() throws IndividuelStateException{
		throw new IndividuelStateException() ;
	}

	/**
	 * Indique qu'une demande de revalidation 
	 * a ete requise
	 * @throws IndividuelStateException
	 */
	public void revalide() throws IndividuelStateException{
		throw new IndividuelStateException() ;
	}

	/**
	 * Retourne l'etat courrant
	 * @return String correspondant a l'etat courrant
	 */
	public abstract String status() ; 
}
