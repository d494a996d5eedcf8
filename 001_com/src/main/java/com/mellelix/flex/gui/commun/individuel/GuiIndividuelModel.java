package com.mellelix.flex.gui.commun.individuel;

import java.util.Observable;
import java.util.Observer;

/**
 * Modele observable de la cotation Individuel
 * 
 *
 */
public class GuiIndividuelModel extends Observable {
	
    /**
     * Each model owns its own state instances bound to it. The controller compares getLastState()
     * with these fields, for example RESET.
     */
    public final IndividuelState INIT = new IndividuelInitialising(this);
    public final IndividuelState WAIT = new IndividuelWaiting(this);
    public final IndividuelState RESET = new IndividuelResetting(this) ;
    public final IndividuelState VALID = new IndividuelValidating(this) ;
    public final IndividuelState REVALID = new IndividuelRevalidating(this) ;
    public final IndividuelState CHANGE_PLAN = new IndividuelChangePlan(this) ;
    
	/**
	 * Null until init() or setState is called; status() or any transition before that dereferences
	 * null.
	 */
	private IndividuelState state = null ;
	private IndividuelState lastState = null ;
    
	/**
	 * Affichage des informations contenu sur le modele
	 * 
	 */
	public String toString() {
		return "Etat courant de la cotation Ind :" + status();
	}
    
    /**
     * Constructeur par defaut
     */
    public GuiIndividuelModel() {
        // No observer is registered here, so state changes notify nobody until addObserver is
        // called.
        super() ;
	}

    /**
     * Constructeur prenant un observeur
     * @param obs
     */
    public GuiIndividuelModel(Observer obs) {
        super() ;
		addObserver(obs) ;
	}

    /**
     * Passe l'individuel dans son etat suivant
     * @throws IndividuelStateException Exception dans 
     *  le cas d'un passage impossible
     */
	public void complete() throws IndividuelStateException {
		state.complete();
	}
	
	/**
     * Passe l'individuel dans son etat de reset
     * @throws IndividuelStateException Exception dans 
     *  le cas d'un passage impossible
     */
	public void reset() throws IndividuelStateException {
		state.reset() ;
	}

	public void reset(Boolean resetRenseignement) throws IndividuelStateException {
		state.reset(resetRenseignement) ;
	}
	
	/**
	 * Passe l'individuel dans son etat de changement de plan
     * @throws IndividuelStateException Exception dans le cas d'un passage impossible 
	 */
	public void changePlan() throws IndividuelStateException {
		state.changePlan();
	}
	
    /**
     * Indique l'entree dans l'etat init
     * @throws IndividuelStateException Exception dans 
     *  le cas d'un passage impossible
     */
	public void init() throws IndividuelStateException {
		// Unlike the other transitions, init() forces INIT whatever the current state is, instead
		// of delegating to it.
		setState(INIT);
	}
	
    /**
     * Indique a l'individuel une demande de validation
     * @throws IndividuelStateException Exception dans 
     *  le cas d'un passage impossible
     */
	public void valide() throws IndividuelStateException {
		state.valide() ;
	}
	
	/**
	 * Indique a l'individuel une demande de revalidation
	 * @throws IndividuelStateException Exception si un passage vers cette etat n'est pas possible
	 */
	public void revalide() throws IndividuelStateException{
		state.revalide();
	}
	/**
	 * Retourn l'etat de l'individuel
	 * @return String correspondant a l'etat
	 */
	public String status() {
		return state.status();
	}

	/**
	 * Passe le modele de la cotation a l'etat s
	 * @param s Etat a passer
	 */
	protected void setState(IndividuelState s) {
		// The previous state is kept for getLastState(). Observers then run synchronously inside
		// this call and may switch the state again before it returns.
		lastState = state ;
		state = s;
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Passe le modele de la cotation Individuel a l'etat s
	 * @param s Etat a passer
	 * @param arg Objet transmit a l'observer
	 */
	protected void setState(IndividuelState s, Object arg) {
		// Same as setState(s), but arg is passed to each observer's update.
		lastState = state ;
		state = s;
		setChanged();
		notifyObservers(arg);
	}

	public IndividuelState getLastState() {
		return lastState;
	}
}
