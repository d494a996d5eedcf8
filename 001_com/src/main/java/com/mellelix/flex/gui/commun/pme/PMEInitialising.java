/*
 * Initial model state; its only transition, complete, moves the model to wait.
 */
package com.mellelix.flex.gui.commun.pme;

public class PMEInitialising extends PMEState
{
  public PMEInitialising(GuiPMEModel m)
  {
    super(m);
  }
  public String status() 
  {
    return "initialising";
  }
  public void complete()
  {
  	// retour en attente
    m.setState(m.WAIT);
  }
}
