/*
 * Declares an empty class with no fields or methods.
 */
package com.mellelix.flex.gui.commun.outilcotation;

public class OutilCotationPME 
{
}
