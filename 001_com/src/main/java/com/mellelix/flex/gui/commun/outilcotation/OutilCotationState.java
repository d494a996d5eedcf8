package com.mellelix.flex.gui.commun.outilcotation;

/** 
 * &Eacute;tat d'un mod&egrave;le de composant de cotation.
 */
public abstract class OutilCotationState
{
	
	/**
	 * Package-private so each subclass can switch the model's state through m.setState.
	 */
	GuiOutilCotationModel m = null;
  
	/**
	 * Each state object is bound to one model and only changes that model.
	 */
	public OutilCotationState(GuiOutilCotationModel m)
  {
  	this.m = m;
	}

  /**
   * Cette fonction prends fin. Change l'&acute;tat du mod&egrave;le
	 * pour pr&eacute;senter l'&acute;tat suivant.<p>
	 * Si l'&acute;tat actuel ne supporte pas cette fonction, 
	 * une OutilCotationeStateException est lev&eacute;e.
	 *  
	 * @exception		OutilCotationStateException
	 */
	public void complete() throws OutilCotationStateException 
	{
		// Default for every action: a state accepts an action only by overriding it. Anything not
		// overridden throws.
		throw new OutilCotationStateException();
	}
	
	/**
	 * &Eacute;tat du model (position et &eacute;tat du composant de cotation).
	 * <ul>
	 *  <li> "initialising" </li>
	 *  <li> "changing context" </li>
	 *  <li> "wait" </li>
	 *  <li> "resetting" </li>
	 * </ul>
	 * 
	 * @return				String		
	 */
	public abstract String status();
	
	/**
	 * Le composant de cotation change de contexte.<br>
	 * Si l'&eacute;tat du composant &eacute;tend la fonction
	 * changeContext(), alors le surchager. Sinon, 
	 * une OutilCotationStateException est lev&eacute;e.
	 * 
	 * @param	menu				Le nouveau context	 
	 * @exception 	OutilCotationStateException
	 */
	public void changeContext(String menu) throws OutilCotationStateException 
  {
  	// Rejected unless the current state overrides it. The waiting state does.
  	throw new OutilCotationStateException();
  }
	
	/**
	 * Le composant de cotation doit s'initialiser 
	 * (donn&eacute;es et apparence. Si l'&eacute;tat du composant 
	 * &eacute;tend la fonction init(), alors le surchager. 
	 * Sinon, une OutilCotationStateException est lev&eacute;e.
	 * 
	 * @exception		OutilCotationStateException
	 */
	public void init() throws OutilCotationStateException 
  {
  	throw new OutilCotationStateException();
  }
	
	/**
	 * Le composant de cotation doit se r&eacute;initialiser.
	 * Si l'&eacute;tat du composant &eacute;tend la fonction
	 * reset(), alors le surchager. Si l'etat actuel ne 
	 * supporte pas cette fonction, une 
	 * OutilCotationStateException est lev&eacute;e.
	 * 
	 * @exception		OutilCotationStateException
	 */
	public void reset() throws OutilCotationStateException 
  {
  	// Same rule as complete(): the base class refuses, and subclasses opt in.
  	throw new OutilCotationStateException();
  }
	
}
