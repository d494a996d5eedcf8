/*
 * Idle state of the employee list. Modify, refresh, delete and add each switch the model to the
 * matching working state, and each switch notifies the model's observers.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public class EmployeWaiting extends EmployeState{
  
  public EmployeWaiting(GuiEmployeModel m){
    super(m);
  }
  public String status(){
      return "waiting";
  }
  /**
   * Empty, so completing while already waiting ends the chain of notifications that starts when a
   * working state completes.
   */
  public void complete() throws EmployeStateException{
  }
  public void modify() throws EmployeStateException{
      m.setState(m.MODIFY);
  }
  public void refresh() throws EmployeStateException{
      m.setState(m.REFRESH);
  }
  public void delete() throws EmployeStateException{
      m.setState(m.DELETE);
  }
  public void add() throws EmployeStateException{
      m.setState(m.ADD);
  }
  
  
}
