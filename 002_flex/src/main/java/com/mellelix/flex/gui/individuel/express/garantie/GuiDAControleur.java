/*
 * Controls the free-amount guarantee view GuiDA: it wraps the guarantee in a GuiGarantieModel,
 * observes that model, and reacts to each model state through the do_ hooks. The waiting and
 * disabled states reset the premium colours. Calculation validates and then calculates the
 * guarantee, and update copies the computed premiums into the view. Reset re-checks the row and
 * restores the stored amount, while the error state marks both premium fields and blanks them.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controleur de la garantie <code>DA</code>
 *
 * @see GuiDA
 */
public class GuiDAControleur extends GuiGarantieControleur
{

    /**
     * Constructeur de la classe
     */
    public GuiDAControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers)
	{
		// The model is set and observed before the view is created, because GuiDA's constructor
		// calls resetText, which reads the insured type through this controller's model.
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiDA(this, headers));
    }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_disable(GuiGarantieModel model, Object arg)
    {
    	((GuiDA) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    	((GuiDA) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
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
        // otherwise the last figures stay visible while waiting. Both backgrounds go back to the
        // reset colour in either case.
        if( !model.getGarantie().checkForAllSet() )
        {
        	((GuiDA) this.getGui()).textFieldPrimeMens.setValue(null);
        	((GuiDA) this.getGui()).textFieldPrimeAnn.setValue(null);
        }
    	((GuiDA) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    	((GuiDA) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_calcule(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException
    {
        // validate runs before calculate. A ProduitException or CalculProduitException from either
        // call passes to the caller, and this method makes no change to the view.
        model.getGarantie().validate();
	    model.getGarantie().calculate();
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_update(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_update(GuiGarantieModel model, Object arg)
    {
    	((GuiDA) this.getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
    	((GuiDA) this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_reset(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiDA gui = (GuiDA) this.getGui();
	    Protection p = model.getGarantie().getProtection();
		
		// reset(true) checks the box and unlocks the amount field. The stored amount is written
		// back only when it is present, so a null amount leaves whatever the field already holds.
		gui.reset(true);
		if( p.getMTAssurance() != null )
		{
	    	gui.textFieldMontant.setValue(p.getMTAssurance());
		}
	}


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_inError(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_inError(GuiGarantieModel model, Object arg)
    {
    	((GuiDA) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
    	((GuiDA) this.getGui()).textFieldPrimeMens.setText("");
    	((GuiDA) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
    	((GuiDA) this.getGui()).textFieldPrimeAnn.setText("");
	}

}
