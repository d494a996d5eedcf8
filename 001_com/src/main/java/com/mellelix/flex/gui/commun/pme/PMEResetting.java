/*
 * Reset state whose complete moves to validating rather than straight to wait.
 */
package com.mellelix.flex.gui.commun.pme;

public class PMEResetting extends PMEState
{
  public PMEResetting(GuiPMEModel m)
  {
    super(m);
  }
  public String status() 
  {
    return "resetting";
  }
  public void complete()
  {
    m.setState(m.VALIDATE);
  }
}
