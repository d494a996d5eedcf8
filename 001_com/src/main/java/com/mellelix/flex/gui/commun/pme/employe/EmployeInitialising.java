/*
 * State used while the employee list is initialising: status "initialising", and complete()
 * returns the model to WAIT.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public class EmployeInitialising extends EmployeState{
  
  public EmployeInitialising(GuiEmployeModel m){
    super(m);
  }
  public String status(){
      return "initialising";
  }
  public void complete() throws EmployeStateException{
      m.setState(m.WAIT);
  }
}
