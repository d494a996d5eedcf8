package com.mellelix.flex.gui.commun.outilcotation;

/**
 * Etat de r&eacute;initialisation du context/composant de cotation.
 */
public class OutilCotationResetting extends OutilCotationState
{
  public OutilCotationResetting(GuiOutilCotationModel m)
  {
    super(m);
  }

	/**
   * <i> void complete() </i>:<p>
   * La r&eacute;nitialisation a &eacute;t&eacute; compl&eacute;t&eacute;e correctement.
   * Change l'&eacute;tat courant du model pour ATTENTE.
   */
  public void complete()
  {
    // Reset done. This model goes straight back to WAIT, with no validation step.
    m.setState(m.WAIT);
  }
  public String status()
  {
    return "resetting";
  }
}
