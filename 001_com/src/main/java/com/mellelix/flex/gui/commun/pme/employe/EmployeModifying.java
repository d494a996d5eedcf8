/*
 * State used while an employee is being modified: status "modifying", and complete() returns the
 * model to WAIT.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public class EmployeModifying extends EmployeState{
  
  public EmployeModifying(GuiEmployeModel m){
    super(m);
  }
  public String status(){
      return "modifying";
  }
  public void complete() throws EmployeStateException{
      m.setState(m.WAIT);
  }
}
