/*
 * State used while the list is refreshing: status "refreshing", and complete() returns the model
 * to WAIT.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public class EmployeRefreshing extends EmployeState{
  
  public EmployeRefreshing(GuiEmployeModel m){
    super(m);
  }
  public String status(){
      return "refreshing";
  }
  public void complete(){
      m.setState(m.WAIT);
  }
}
