/*
 * Validation state, reached from a reset or a validate request; complete returns to wait.
 */
package com.mellelix.flex.gui.commun.pme;

public class PMEValidating extends PMEState 
{
  public PMEValidating(GuiPMEModel m) 
  {
    super(m);
  }
  
  public String status() 
  {
    return "validating";
  }
  
  public void complete() 
  {
    m.setState(m.WAIT);
  }
}
