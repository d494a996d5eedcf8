/*
 * Abstract GuiOutilCotation subtype adding only a serialization version id.
 */
package com.mellelix.flex.gui.commun.outilcotation;

public abstract class GuiOutilCotationPME extends GuiOutilCotation {

	private static final long serialVersionUID = 1L;
}
