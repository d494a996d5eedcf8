package com.mellelix.flex.gui.commun.outilcotation;

/**
 * Etat lorsque l'on est en train de changer de menu.
 */
public class OutilCotationChangingContext extends OutilCotationState
{
  public OutilCotationChangingContext(GuiOutilCotationModel m)
  {
    super(m);
  }

	/**
   * <i> void complete() </i>:<p>
   * Le changement de menu a &eacute;t&eacute; compl&eacute;t&eacute; correctement.
   * Change l'&eacute;tat courant du model pour ATTENTE.
   */
  public void complete()
  {
    // Context change done. Back in WAIT, the model accepts the next reset or context change
    // request.
    m.setState(m.WAIT);
  }
  public String status()
  {
    return "changing context";
  }
}
