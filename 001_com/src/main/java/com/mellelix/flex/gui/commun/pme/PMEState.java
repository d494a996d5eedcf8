/*
 * Base of the PME model states. Every transition method throws PMEStateException unless a subclass
 * overrides it, so each state accepts only the requests it defines. Each state keeps a reference
 * to its owning model.
 */
package com.mellelix.flex.gui.commun.pme;

/**
 * &Eacute;tats d'un mod&egrave;le de PME.
 */
public abstract class PMEState
{
  GuiPMEModel m = null;

  public PMEState(GuiPMEModel m) 
  {
    this.m = m;
  }
  
  public abstract String status();

  public void complete() throws PMEStateException
  {
    throw new PMEStateException();
  }
  public void reset() throws PMEStateException 
  {
    throw new PMEStateException();
  }
  public void validate() throws PMEStateException 
  {
    throw new PMEStateException();
  }
  
  public void changeContext(Object arg) throws PMEStateException
  {
  	throw new PMEStateException();
  }
}
