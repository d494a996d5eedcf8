/*
 * State entered on a menu change; complete returns the model to wait and notifies observers.
 */
package com.mellelix.flex.gui.commun.pme;

public class PMEChangingContext extends PMEState
{
  public PMEChangingContext(GuiPMEModel m) 
  {
    super(m);
  }
  
  public String status() 
  {
    return "changing context";
  }
  
  public void complete() 
  {
  	// retour en attente
    m.setState(m.WAIT);
  }
}
