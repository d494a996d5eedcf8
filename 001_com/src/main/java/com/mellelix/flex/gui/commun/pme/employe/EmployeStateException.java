/*
 * Raised when an employee-list state is asked for an action that it does not allow, with or
 * without a message.
 */
package com.mellelix.flex.gui.commun.pme.employe;

import com.mellelix.flex.entity.commun.BaseException;

public class EmployeStateException extends BaseException {

  private static final long serialVersionUID = 1L;

  public EmployeStateException(String args) {
    super(args);
  }

  public EmployeStateException() {
    super();
  }
}
