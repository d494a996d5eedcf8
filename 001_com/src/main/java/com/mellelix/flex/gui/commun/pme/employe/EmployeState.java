/*
 * Base of the employee-list states. Each state keeps the model it belongs to and, by default,
 * rejects complete, modify, refresh, delete and add with EmployeStateException. Subclasses
 * override only the transitions they allow, and do so through the model's setState.
 */
package com.mellelix.flex.gui.commun.pme.employe;

public abstract class EmployeState {
  
  GuiEmployeModel m = null;
  
  public EmployeState(GuiEmployeModel model){
    m = model;
  }
  public abstract String status();
  
  public void complete() throws EmployeStateException{
    throw new EmployeStateException();
  }
  
  public void modify() throws EmployeStateException{
    throw new EmployeStateException();
  }
  
  public void refresh() throws EmployeStateException{
    throw new EmployeStateException();
  }

  public void delete() throws EmployeStateException{
    throw new EmployeStateException();
  }

  public void add() throws EmployeStateException{
    throw new EmployeStateException();
  }
}
