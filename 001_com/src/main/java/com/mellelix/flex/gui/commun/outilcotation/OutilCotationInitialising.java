package com.mellelix.flex.gui.commun.outilcotation;

/**
 * Etat d'initialisation (d&eacute;marrage) du context/composant de cotation.
 */
public class OutilCotationInitialising extends OutilCotationState
{
	public OutilCotationInitialising(GuiOutilCotationModel m)
  {
    super(m);
  }

	/**
   * <i> void complete() </i>:<p>
   * L'initialisation a &eacute;t&eacute; compl&eacute;t&eacute;e correctement.
   * Change l'&eacute;tat courant du model pour ATTENTE.
   */
  public void complete()
  {
    // Initialisation done. The model goes to WAIT, the state that accepts reset and changeContext
    // requests.
    m.setState(m.WAIT);
  }
  public String status()
  {
    return "initialising";
  }
}
