/*
 * Specialises the cotation controller for PME views by keeping the individual controller and the
 * view in PME-typed fields. The setters cast their arguments, so a controller or view of another
 * kind fails with ClassCastException when it is set.
 */
package com.mellelix.flex.gui.commun.outilcotation;

import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelPMEControleur;

/** 
 * Controlleur d'une vue de Cotation PME.
 */
public abstract class GuiOutilCotationPMEControleur extends GuiOutilCotationControleur
{
	private GuiIndividuelPMEControleur cltIndividuelPME	= null;
	private GuiOutilCotationPME		      gui	= null;
	
	/**
	 * Retourne l'individu &agrave; l'entreprise pr&eacute;sentement s&eacute;lectionn&eacute;.
	 */
	public GuiIndividuelControleur getCtlIndividuel() 
	{
		return cltIndividuelPME;
	}
  
  public GuiOutilCotation getGui()
  {
  	return gui;
  }

	public void setCtlIndividuel(GuiIndividuelControleur g) 
	{
		// A null argument passes the cast and simply clears the field.
		this.cltIndividuelPME	= (GuiIndividuelPMEControleur)g;
	}
	
	public void setGui(GuiOutilCotation g)
  {
    this.gui = (GuiOutilCotationPME) g;
  }
}
