/*
 * State used while an employee is being deleted: status "deleting", and complete() returns the
 * model to WAIT.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public class EmployeDeleting extends EmployeState{
  
  public EmployeDeleting(GuiEmployeModel m){
    super(m);
  }
  public String status(){
      return "deleting";
  }
  public void complete() throws EmployeStateException{
      m.setState(m.WAIT);
  }
}
