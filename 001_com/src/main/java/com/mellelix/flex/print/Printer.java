/*
 * Declares two steps for printable objects: header, then printing.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.entity.commun.PrintingException;

public interface Printer {

    public void writeEntete() throws PrintingException;
    public void print() throws PrintingException;

}
