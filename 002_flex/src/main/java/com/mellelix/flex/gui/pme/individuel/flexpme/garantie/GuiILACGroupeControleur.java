/*
 * Groups three sub-controllers under one group model and one GuiILACGroupe view: one for the ILAC
 * collection, one for PRILAC and one for RPILAC. Disabling the group disables all five sub-models,
 * and init enables only the three ILAC models. do_subTriadWaiting reacts to a waiting
 * sub-guarantee: it switches PRILAC and RPILAC on or off, re-triggers them when they sit in wait
 * or inError, and passes a maximum amount back to the ILAC controller.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILAC;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILAC;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

/**
 * <p>Description : Contrôleur du groupe de garanties IL_AC (ILAC, PRILAC, RPILAC)</p>
 */
public class GuiILACGroupeControleur extends GuiGroupeGarantieControleur  {
 
	private GuiILACGroupe mainView;
	
	private GuiInvaliditeAccControleur ilacCtl;
	private GuiPRILACControleur prilacCtl;
	private GuiRPILACControleur rpilacCtl;
	
    /**
     *
     * @param ilac Collection
     * @param prilac GarantiePRILAC
     * @param rpilac GarantieRPILAC
     * @param root GuiOutilCotationControleur
     * @param cotationPanel boolean
     */
    public GuiILACGroupeControleur(Collection ilac, GarantiePRILAC prilac, GarantieRPILAC rpilac, GuiOutilCotationControleur root, boolean cotationPanel) {
		   super(root);
		   
		   ilacCtl = new GuiInvaliditeAccControleur(ilac, root, cotationPanel);
		   prilacCtl = new GuiPRILACControleur(prilac, root);
		   rpilacCtl = new GuiRPILACControleur(rpilac, root);
		    
		    registerSubTriad(ilacCtl);
		    registerSubTriad(prilacCtl);
		    registerSubTriad(rpilacCtl);
		    
		    
		   	// The group model wraps the guarantee of ilacCtl's default model, so group state and
		   	// the view's insured-type texts come from the ILAC side.
		   	super.setModel(new GuiGarantieModel(ilacCtl.getModel().getGarantie()), 0);
		   	super.getModel().addObserver(this);
		   	
		   	
		   	// The view is created after setModel because its initialise reads the model. The three
		   	// panels are injected before initialise, which dereferences them.
		   	mainView = new GuiILACGroupe(this);
		   	super.setGui(mainView);
		   	mainView.setPanelGarantieILAC(ilacCtl.getGui());
		   	mainView.setPanelGarantiePRILAC(prilacCtl.getGui());
		   	mainView.setPanelGarantieRPILAC(rpilacCtl.getGui());
		   	mainView.initialise();
   }

  
// Implementes les methodes abstraites
    /**
     * Action à effectuer au disable de la garantie
     * @param model GuiGarantieModel
     * @param arg Object
     */
    protected void do_disable(GuiGarantieModel model, Object arg) {
        // All five disables share one try, so a GarantieStateException from an earlier call skips
        // the remaining ones and is only printed.
        try {
        	ilacCtl.getModel(0).disable();
        	ilacCtl.getModel(1).disable();
        	ilacCtl.getModel(2).disable();
        	prilacCtl.getModel().disable();
        	rpilacCtl.getModel().disable();
			
		} catch (GarantieStateException e) {
			e.printStackTrace();
		}
    }

    /**
     * Action à effectuer au init de la garantie
     * @param model GuiGarantieModel
     * @param arg Object
     */
    protected void do_init(GuiGarantieModel model, Object arg) {
    	// PRILAC and RPILAC are not enabled here; they follow the ILAC state in
    	// do_subTriadWaiting.
    	try {
			ilacCtl.getModel(0).enable();
        	ilacCtl.getModel(1).enable();
        	ilacCtl.getModel(2).enable();
			
		} catch (GarantieStateException e) {
			e.printStackTrace();
		}
    }

    /**
     * lorsqu'une ou plusieurs garanties ont été mises en erreur
     * @param garantie Garantie
     */
    protected void do_subTriadInError(Garantie garantie) {
    }

    /**
     * lorsque toutes les garanties ont été mises en waiting
     * @param garantie Garantie
     */
    protected void do_subTriadWaiting(Garantie garantie) {
    	
    	// Type codes are compared with ==; this branch runs for a waiting guarantee whose type
    	// code is IL_AC.
    	if ( garantie.getType() == TypeGarantie.getCode("IL_AC") ){
    		
    		boolean ilac0Set = ilacCtl.getModel(0).getGarantie().isSet();
    		boolean ilac1Set = ilacCtl.getModel(1).getGarantie().isSet();
    		boolean ilac2Set = ilacCtl.getModel(2).getGarantie().isSet();
	
			// PRILAC and RPILAC stay enabled while at least one ILAC guarantee is set. With ILAC 0
			// and 2 unset but ILAC 1 set, both are enabled; only when all three are unset are both
			// disabled.
			if(!ilac0Set && !ilac1Set && !ilac2Set){
				try {
					prilacCtl.getModel().disable();
		    		rpilacCtl.getModel().disable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}else{
				try {
					prilacCtl.getModel().enable();
		    		rpilacCtl.getModel().enable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}
    		
    		// A PRILAC or RPILAC model in wait or inError is re-triggered through changed() after
    		// the ILAC change; any other status string is left alone.
    		if(prilacCtl.getModel().status().equals("wait") || prilacCtl.getModel().status().equals("inError"))
    		{
    			try {
					prilacCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    		if(rpilacCtl.getModel().status().equals("wait") || rpilacCtl.getModel().status().equals("inError"))
    		{
    			try {
					rpilacCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    	}
    	
    	// When PRILAC waits, RPILAC is re-triggered the same way, so RPILAC follows PRILAC.
    	if ( garantie.getType() == TypeGarantie.getCode("PRILAC") ){
    		
    		if(rpilacCtl.getModel().status().equals("wait") || rpilacCtl.getModel().status().equals("inError"))
    		{
    			try {
					rpilacCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    		
    	}
    	
    	
    	if ( garantie.getType() == TypeGarantie.getCode("IL_AC") ){
    		if(prilacCtl.getModel().status().equals("wait") || prilacCtl.getModel().status().equals("inError"))
    		{
    			try {
					prilacCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    		
    		// Each time an IL_AC guarantee waits, VerificateurDeRevenu derives a maximum amount
    		// from the ILAC guarantee, and that amount is pushed into ilacCtl.
    		int mntMax = VerificateurDeRevenu.getInstance().getMntMax(ilacCtl.getModel().getGarantie());
			
			//setter le montant max dans le montant de l'invalidité
			ilacCtl.setMontantMax(mntMax);
    		
    	}
    	
    	
    }

    protected void do_subTriadDisable(Garantie garantie) {
    }
    
	/**
	 * Getter for the field ilacCtl.
	 * @return GuiInvaliditeAccControleur
	 */
	public GuiInvaliditeAccControleur getILACCtl() {
		return ilacCtl;
	}
	
    /**
	  * Getter for the field rpilacCtl.
	  * @return GuiRPILACControleur
	  */
	public GuiRPILACControleur getRpilacCtl() {
		return rpilacCtl;
	}

	

	
}
