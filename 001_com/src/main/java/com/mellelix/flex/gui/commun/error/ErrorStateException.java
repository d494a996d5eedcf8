/*
 * Raised when an error-model state is asked for a transition it does not allow, as ErrorState does
 * by default.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.entity.commun.BaseException;

public class ErrorStateException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ErrorStateException(String args) {
		super(args);
	}

	public ErrorStateException() {
		super();
	}
}
