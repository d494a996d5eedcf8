/*
 * Ties a Garantie to a GuiRIAC row. The constructor wraps the guarantee in an observed
 * GuiGarantieModel and builds the row only afterwards, because the row's constructor reads that
 * model. The do_ hooks push model state back into the row: premiums on update, the stored amount
 * on reset, and error or neutral colours on the premium fields. do_calcule validates the guarantee
 * and then calculates it.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiRIACControleur
    extends GuiGarantieControleur
{

    /**
     * Constructor of the controller.
     * 
     * @param pGarantie guarantee handled by the controller
     * @param root parent quotation tool controller
     * @param headers whether the column headers are displayed
     */
    public GuiRIACControleur(Garantie pGarantie, GuiOutilCotationControleur root, boolean headers)
    {
        super(root);

        // This must precede setGui, since GuiRIAC's constructor calls resetText, which reads the
        // guarantee through getControleur().getModel().
        super.setModel(new GuiGarantieModel(pGarantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiRIAC(this, headers));
    }

    /**
     * Marks both premiums with the error colour and blanks their text; the colour stays until
     * do_wait or do_disable sets it back to RESET.
     */
    protected void do_inError(GuiGarantieModel pModel, Object pData)
    {
        ((GuiRIAC) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
        ((GuiRIAC) getGui()).textFieldPrimeMens.setText("");

        ((GuiRIAC) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        ((GuiRIAC) getGui()).textFieldPrimeAnn.setText("");
    }

    /**
     * Checks the row and enables the amount, then restores the stored amount; a null amount leaves
     * the field as it is, and the premiums are not changed here.
     */
    protected void do_reset(GuiGarantieModel pModel, Object pData)
    {
        GuiRIAC gui = (GuiRIAC) getGui();
        Protection p = pModel.getGarantie().getProtection();

        gui.reset(true);

        if(p.getMTAssurance() != null)
        {
            gui.textFieldMontant.setValue(p.getMTAssurance());
        }
    }

    /**
     * Copies both premiums from the guarantee's Protection into the display fields.
     */
    protected void do_update(GuiGarantieModel pModel, Object pData)
    {
        ((GuiRIAC) getGui()).textFieldPrimeMens.setValue(pModel.getGarantie().getProtection().getPrimeMensuelle());
        ((GuiRIAC) getGui()).textFieldPrimeAnn.setValue(pModel.getGarantie().getProtection().getPrimeAnnuelle());
    }

    /**
     * Any exception from validate stops the call before calculate runs; the declared exceptions
     * propagate to the caller.
     */
    protected void do_calcule(GuiGarantieModel pModel, Object pData) throws ProduitException, CalculProduitException
    {
        pModel.getGarantie().validate();
        pModel.getGarantie().calculate();
    }

    protected void do_wait(GuiGarantieModel pModel, Object pData)
    {
    	// Premiums are cleared only when checkForAllSet reports the guarantee incomplete, so a
    	// complete one keeps its last premiums while waiting; the backgrounds are reset in both
    	// cases, which undoes do_inError.
    	if(!pModel.getGarantie().checkForAllSet()){
    		((GuiRIAC) getGui()).textFieldPrimeMens.setValue(null);
	        ((GuiRIAC) getGui()).textFieldPrimeAnn.setValue(null);
    	}
    	
        ((GuiRIAC) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        ((GuiRIAC) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    }

    protected void do_init(GuiGarantieModel pModel, Object pData)
    {}

    /**
     * Only restores the neutral background on both premiums; their values are left in place.
     */
    protected void do_disable(GuiGarantieModel pModel, Object pData)
    {
        ((GuiRIAC) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiRIAC) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    }

}
