/*
 * Holds the PME view state as one of five PMEState instances and hands each request to the current
 * state, which either makes the transition or throws PMEStateException. Each setState records the
 * previous state and notifies observers synchronously, so observer code runs inside the setState
 * call.
 */
package com.mellelix.flex.gui.commun.pme;

import java.util.Observable;
import java.util.Observer;

/**
 * Mod&egrave;le d'une vue de Cotation PME.
 */
public class GuiPMEModel extends Observable 
{
  PMEState INIT            = new PMEInitialising(this);   // état initial
  PMEState WAIT            = new PMEWaiting(this);        // état de repos entre 2 transactions
  PMEState RESET           = new PMEResetting(this);      // état de réinitialisation du composant
  PMEState VALIDATE        = new PMEValidating(this);     // état de validation du composant
  PMEState CHANGE_CONTEXT  = new PMEChangingContext(this);// état de changement de menu
  PMEState lastState = null;
  /**
   * Null until init() is called, so status(), complete() and the other delegating methods throw
   * NullPointerException before then.
   */
  PMEState state     = null;
  
  public GuiPMEModel(Observer obs) 
  {
  	addObserver(obs);
  }

	public void init() throws PMEStateException 
  {
    setState(INIT);
  }
  public void complete() throws PMEStateException 
  {
    state.complete();
  }
  public void reset() throws PMEStateException 
  {
    state.reset();
  }
  public void validate() throws PMEStateException 
  {
  	state.validate();
  }
  public void changeContext(String arg) throws PMEStateException 
  {
    state.changeContext(arg);
  }
  
  public String status() 
  {
    return state.status();
  }
  protected void setState(PMEState s)
  {
  	lastState = state;
    state = s;
    setChanged();
    notifyObservers();
  }
  
  /**
   * Observers receive the argument in update; on a context change it carries the new menu name.
   */
  protected void setState(PMEState s, Object arg)
  {
  	lastState = state;
    state = s;
    setChanged();
    notifyObservers(arg);
  }
  public PMEState getLastState()
  {
  	return lastState;
  }
  public String toString() 
  {
  	return "Etat courant de PME : " + status();
  }

}
