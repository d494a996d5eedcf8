package com.mellelix.flex.gui.commun.outilcotation;

/**
 * &Eacute;tat d'attente du composant de cotation.
 */
public class OutilCotationWaiting extends OutilCotationState 
{
  public OutilCotationWaiting(GuiOutilCotationModel m)
  {
    super(m);
  }

  /** 
   * <i> void complete() </i>:<p>
   * Rien &agrave; faire, l'&eacute;tat d'attente a subit le r&eacute;sultat de 
   * l'action du client (event). L'&eacute;tat du context n'a pas chang&eacute;, 
   * on le laisse donc en attente jusqu'au prochaine action du client. 
   */
  public void complete()
  {
    
  }
  
  /**
	 * <i> void reset() </i>:<p>
   * Le client demande &agrave; r&eacute;nitialiser le context/composant. 
	 * Changer de context pour l'&eacute;tat RENITIALISATION.
   */
  public void reset()
  {
    // The RESET state's complete() later returns the model to WAIT.
    m.setState(m.RESET);
  }
  
  /**
     * <i> void changeContext() </i>:<p>
     * Le client demande &agrave; changer de menu (context).
     * Changer de context pour l'&eacute;tat DE CHANGEMENT DE CONTEXTE.
     */
  public void changeContext(String menu) 
  {
    // The menu name is passed as the state-change argument, so observers receive the new context.
    m.setState(m.CHANGING_CONTEXT, menu);
  }
  
  public String status()
  {
    return "wait";
  }
}
