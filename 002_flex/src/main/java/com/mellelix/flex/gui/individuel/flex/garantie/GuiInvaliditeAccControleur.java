/*
 * Drives a disability-coverage input screen with one row per guarantee. The constructor wraps each
 * guarantee in a GuiGarantieModel keyed by its numero, subscribes this controller to it, and then
 * builds the view. Each do_* method reacts to one model state and writes to row numero of the
 * view's component arrays, so each numero must be a valid index into those arrays. The view's
 * taxable combo box and maximum-sum label are single components shared by all rows. do_calcule
 * validates and then calculates a guarantee.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;
import java.util.Iterator;

public class GuiInvaliditeAccControleur extends GuiGarantieControleur
{	
	/**
	 * Matches the three models, numbered 0 to 2, that do_disable checks before it resets the whole
	 * view.
	 */
	public final int NB_GARANTIES = 3;
    private GuiInvaliditeAcc mainView;

    public GuiInvaliditeAccControleur(Collection garanties, GuiOutilCotationControleur root, boolean headers)
    {
        super(root);
        // Every element is cast to Garantie, so any other element type throws ClassCastException.
        Iterator iter = garanties.iterator();
        while (iter.hasNext()) {
            Garantie gTemp = (Garantie) iter.next();
            super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
            super.getModel(gTemp.getNumero()).addObserver(this);
        }

        mainView = new GuiInvaliditeAcc(this, headers);
        super.setGui(mainView);

    }

    /**
     * Clears only row num first; the view is reset as a whole only once all three models report
     * the disabled status.
     */
    protected void do_disable(GuiGarantieModel model, Object arg)
    {
    	int num = model.getNumero();
        mainView.textFieldMnt[num].setValue(null);
        mainView.textFieldPrimeAnn[num].setBackground(GuiColor.RESET);
        mainView.textFieldPrimeMens[num].setBackground(GuiColor.RESET);
        mainView.labelSommeMaximale.setVisible(false);
        mainView.reset(false, num);
        mainView.resetValues(num);

        // toutes les garanties desactivees : reinitialisation complete
        if( this.getModel(0).status().equals( model.DISABLE.status() ) &&
        		this.getModel(1).status().equals( model.DISABLE.status() ) &&
        		this.getModel(2).status().equals( model.DISABLE.status() ))
        {
            mainView.reset(false);
            mainView.resetValues();
		}
        
    }

    /**
     * The shared combo box is enabled and the shared label is shown whichever row is initialised.
     */
    protected void do_init(GuiGarantieModel model, Object arg)
    {
        GuiInvaliditeAcc guiILAcc  = (GuiInvaliditeAcc)this.getGui();
        guiILAcc.labelSommeMaximale.setVisible(true);
        //valeur par defaut
        guiILAcc.comboBoxImposable.setEnabled(true);
        
        int num = model.getNumero();

        guiILAcc.reset(true,num);

        // Index 2 is the default here, and do_reset maps it to a non-taxable protection and to an
        // indexation of 0.0.
        guiILAcc.comboBoxImposable.setSelectedIndex(2);
        guiILAcc.comboBoxIndexation[num].setSelectedIndex(2);
    }

    protected void do_wait(GuiGarantieModel model, Object arg)
    {
        String txt;

        // The text is the bundle's "sommeMaximale" entry, a space, and the income checker's
        // maximum formatted as a coverage amount.
        txt =
                LayoutBundle.getBundle().getString("sommeMaximale")+" "+
                TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu.getInstance().getMntMax(this.getModel().getGarantie()));
        ((GuiInvaliditeAcc)getGui()).labelSommeMaximale.setText(txt);
        
        // The premiums are blanked only when the guarantee is missing values, but both backgrounds
        // always lose any error colour from do_inError.
        if(!model.getGarantie().checkForAllSet())
        {
            ((GuiInvaliditeAcc)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
            ((GuiInvaliditeAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
        }
        ((GuiInvaliditeAcc)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
        ((GuiInvaliditeAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
    }

    protected void do_reset(GuiGarantieModel model, Object arg)
    {

    	GuiInvaliditeAcc gui         = (GuiInvaliditeAcc)this.getGui();
	    Protection protection = model.getGarantie().getProtection();

    	int num = model.getNumero();

    	// Resets the whole view, not just row num, and then restores row num from its protection.
    	gui.reset(true);

		if( protection.getCarence() != null  ) 
		{
	   		// No break is used, so the last matching item wins; if nothing matches, the previous
	   		// selection stays.
	   		for(int i=0; i < gui.comboBoxCarence[num].getItemCount(); i++)
	    	{
	   			if( protection.getCarence().equals( ((ComboBoxObject)gui.comboBoxCarence[num].getItemAt(i)).getValue()) )
	   			{
	    			gui.comboBoxCarence[num].setSelectedIndex(i);
	   			}
	    	}
		}
		if( protection.getPrestation() != null  )
		{
	   		for(int i=0; i < gui.comboBoxPrestation[num].getItemCount(); i++)
	    	{
	   			if( protection.getPrestation().equals( ((ComboBoxObject)gui.comboBoxPrestation[num].getItemAt(i)).getValue()) )
	   			{
	    			gui.comboBoxPrestation[num].setSelectedIndex(i);
	   			}
	    	}
		}

   		if( protection.getIndexation() != null )
   		{
			// Exactly 3.0 selects index 1 and 0.0 selects index 2; any other value leaves the
			// combo box as it was.
			if(protection.getIndexation().equals(new Float(3.0)))
			{
				gui.comboBoxIndexation[num].setSelectedIndex(1);
			}
			else if(protection.getIndexation().equals(new Float(0.0)))
			{
				gui.comboBoxIndexation[num].setSelectedIndex(2);
			}
   		}

   		if( protection.getMTAssurance() != null )
   		{
   			gui.textFieldMnt[num].setValue(
   					protection.getMTAssurance());
   		}

   		// The tri-state Boolean maps null to index 0, true to index 1 and false to index 2.
   		if( protection.getImposable() != null )
   		{
   			if( protection.getImposable())
   			{
   				gui.comboBoxImposable.setSelectedIndex(1);
   			}
   			else
   			{
   				gui.comboBoxImposable.setSelectedIndex(2);
   			}
   		}
   		else
   		{
   			gui.comboBoxImposable.setSelectedIndex(0);
   		}


    }

	protected void do_calcule(GuiGarantieModel model, Object arg)
	throws ProduitException, CalculProduitException
	{
		// Validation runs before calculation, so a failing validate() throws before any premium is
		// computed, and both exceptions reach the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg)
	{
	    // Leaves the premium fields untouched until the quote's information has been validated.
	    if (!this.getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate())
	    {
	    	return;
	    }

	    ((GuiInvaliditeAcc)getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
	    ((GuiInvaliditeAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/**
	 * The red background stays until do_wait or do_disable resets it.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg)
	{
	    ((GuiInvaliditeAcc)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
	    ((GuiInvaliditeAcc)getGui()).textFieldPrimeMens[model.getNumero()].setText("");

	    ((GuiInvaliditeAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
	    ((GuiInvaliditeAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}
	
	
	@Override
	public void refreshGuiComponent(String option, Object selection)
	{
		GuiInvaliditeAcc gui         = (GuiInvaliditeAcc)this.getGui();
		// Only the "imposable" option is handled; other options do nothing, and the selection must
		// be a String.
		if( option.equals("imposable"))
		{
			String impoSel = (String)selection;
			for(int i=0; i < gui.comboBoxImposable.getItemCount(); i++)
			{
				if(((ComboBoxObject)gui.comboBoxImposable.getItemAt(i)).getValue().equals(impoSel))
				{
					// Skips setSelectedIndex when the matching item is already selected.
					if(gui.comboBoxImposable.getSelectedIndex() != i)
					{
						gui.comboBoxImposable.setSelectedIndex(i);
					}
				}
			}
			return;
		}
	}

	/**
	 * Builds the same label text as do_wait, but from the amount passed in.
	 */
	public void setMontantMax(int mntMax)
	{
	       String txt;

	       txt =
	               LayoutBundle.getBundle().getString("sommeMaximale")+" "+
	               TextFieldFormat.FORMAT_COUVERTURE.format(mntMax);
	       ((GuiInvaliditeAcc)getGui()).labelSommeMaximale.setText(txt);		
	}
}
