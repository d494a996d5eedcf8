/*
 * State used while an employee is being added: status "adding", and complete() returns the model
 * to WAIT.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public class EmployeAdding extends EmployeState{
  
  public EmployeAdding(GuiEmployeModel m){
    super(m);
  }
  public String status(){
      return "adding";
  }
  public void complete() throws EmployeStateException{
      m.setState(m.WAIT);
  }
}
