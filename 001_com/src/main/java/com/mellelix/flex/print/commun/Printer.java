/*
 * Contract with print and writeEntete, both able to throw PrintingException.
 */
package com.mellelix.flex.print.commun;

import com.mellelix.flex.entity.commun.PrintingException;

public interface Printer {

	public void print() throws PrintingException;

	public void writeEntete() throws PrintingException;

}
