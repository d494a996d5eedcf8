/*
 * Idle state that accepts reset, validate and context-change requests. It does not override
 * complete, so calling complete in wait throws PMEStateException.
 */
package com.mellelix.flex.gui.commun.pme;

public class PMEWaiting extends PMEState
{
  public PMEWaiting(GuiPMEModel m) 
  {
    super(m);
  }

  public void reset() 
  {
    m.setState(m.RESET);
  }
  
  public void validate() 
  {
  	m.setState(m.VALIDATE);
  }
  
  public void changeContext(Object menu)
  {
  	m.setState(m.CHANGE_CONTEXT, menu);
  }
  
  public String status() 
  {
    return "wait";
  }
}
