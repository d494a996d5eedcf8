/*
 * Controls the list-based guarantee view GuiFA: it wraps the guarantee in a GuiGarantieModel,
 * observes that model, and reacts to each model state through the do_ hooks. The waiting and
 * disabled states reset the premium colours. Calculation validates and then calculates, and update
 * shows the computed premiums. Reset re-checks the row and re-selects the stored amount in the
 * amount combo box, while the error state marks both premium fields. refreshGuiComponent lets a
 * caller push a protection-type code back into the type combo box.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controleur de la garantie <code>FA</code>
 *
 * @see GuiFA
 */
public class GuiFAControleur extends GuiGarantieControleur
{

    /**
     * Constructeur de la classe
     */
    public GuiFAControleur(Garantie garantie, GuiOutilCotationControleur root)
	{
		// The model is set and observed first, and only then is the view built with this
		// controller as its owner.
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiFA(this));
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_disable(GuiGarantieModel model, Object arg)
    {
    	((GuiFA) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    	((GuiFA) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_init(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_init(GuiGarantieModel model, Object arg)
    {
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_wait(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_wait(GuiGarantieModel model, Object arg)
    {
        // Premiums are blanked only when checkForAllSet reports the guarantee incomplete;
        // otherwise the last figures stay while waiting. Both backgrounds are reset in either
        // case.
        if( !model.getGarantie().checkForAllSet() )
        {
        	((GuiFA) this.getGui()).textFieldPrimeMens.setValue(null);
        	((GuiFA) this.getGui()).textFieldPrimeAnn.setValue(null);
        }
    	((GuiFA) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    	((GuiFA) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_calcule(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException
    {
        // validate runs before calculate. A ProduitException or CalculProduitException from either
        // call passes to the caller, and the view is left unchanged.
        model.getGarantie().validate();
	    model.getGarantie().calculate();
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_update(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_update(GuiGarantieModel model, Object arg)
    {
        ((GuiFA) this.getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
        ((GuiFA) this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_reset(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiFA gui = (GuiFA) this.getGui();
	    Protection p = model.getGarantie().getProtection();
		
		// reset(true) checks the box and enables both combo boxes before the amount is
		// re-selected.
		gui.reset(true);
		if( p.getMTAssurance() != null )
		{
	    	// Every item is scanned with no early exit, so if several items had the same value the
	    	// last one would win. A stored 5000 selects index 1. An amount with no matching item,
	    	// or a null amount, leaves the current selection; item 0 holds -1.
	    	for( int i=0 ; i<gui.comboBoxMontant.getItemCount() ; i++ )
	    	{
	    		if( ((ComboBoxObject) gui.comboBoxMontant.getItemAt(i)).getIntValue() == p.getMTAssurance().intValue() )
	    		{
	    			gui.comboBoxMontant.setSelectedIndex(i);
	    		}
	    	}
		}
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_inError(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_inError(GuiGarantieModel model, Object arg)
    {
    	((GuiFA) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
    	((GuiFA) this.getGui()).textFieldPrimeMens.setText("");
    	((GuiFA) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
    	((GuiFA) this.getGui()).textFieldPrimeAnn.setText("");
	}


   	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#refreshGuiComponent(java.lang.String, java.lang.Object)
	 */
	public void refreshGuiComponent(String option, Object selection)
    {
		// option must not be null, since equals is called on it. Options other than
		// "typeProtection" are ignored.
		GuiFA gui = (GuiFA) this.getGui();
		
    	if( option.equals("typeProtection") )
    	{
	        // For "typeProtection" the selection must be a String, or the cast fails. For example,
	        // "C " selects index 3.
	        String valeur = (String) selection;
        	for( int i=0 ; i<gui.comboBoxTypeProtection.getItemCount() ; i++ )
        	{
        		if( ((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) )
        		{
        			// The index is set only when it differs, which avoids firing the combo box's
        			// action listeners again for a choice that is already shown.
        			if(gui.comboBoxTypeProtection.getSelectedIndex() != i)
        			{
        				gui.comboBoxTypeProtection.setSelectedIndex(i);
        			}
        		}
        	}
    	}
	}

}
