/*
 * Groups three sub-controllers under one group model and one GuiILMLGroupe view: one for the ILML
 * collection, one for PRILML and one for RPILML. Disabling the group disables all five sub-models,
 * and init enables only the three ILML models. do_subTriadWaiting reacts to a waiting
 * sub-guarantee: it switches PRILML and RPILML on or off, re-triggers them when they sit in wait
 * or inError, and passes a maximum amount back to the ILML controller.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILML;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILML;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

/**
 * <p>Description : Contrôleur du groupe de garanties IL_ML (ILML, PRILML, RPILML)</p>
 */
public class GuiILMLGroupeControleur extends GuiGroupeGarantieControleur  {
 
	private GuiILMLGroupe mainView;
	
	private GuiInvaliditeMalControleur ilMLCtl;
	private GuiPRILMLControleur prilMLCtl;
	private GuiRPILMLControleur rpilMLCtl;
	
    /**
     *
     * @param ilML Collection
     * @param prilML GarantiePRILML
     * @param rpilML GarantieRPILML
     * @param root GuiOutilCotationControleur
     * @param cotationPanel boolean
     */
    public GuiILMLGroupeControleur(Collection ilML, GarantiePRILML prilML, GarantieRPILML rpilML, GuiOutilCotationControleur root, boolean cotationPanel) {
		   super(root);
		   
		   ilMLCtl = new GuiInvaliditeMalControleur(ilML, root, cotationPanel);
		   prilMLCtl = new GuiPRILMLControleur(prilML, root);
		   rpilMLCtl = new GuiRPILMLControleur(rpilML, root);
		    
		    registerSubTriad(ilMLCtl);
		    registerSubTriad(prilMLCtl);
		    registerSubTriad(rpilMLCtl);
		    
		    
		   	// The group model wraps the guarantee of ilMLCtl's default model, so group state and
		   	// the view's insured-type texts come from the ILML side.
		   	super.setModel(new GuiGarantieModel(ilMLCtl.getModel().getGarantie()), 0);
		   	super.getModel().addObserver(this);
		   	
		   	
		   	// The view is created after setModel because its initialise reads the model. The three
		   	// panels are injected before initialise, which dereferences them.
		   	mainView = new GuiILMLGroupe(this);
		   	super.setGui(mainView);
		   	mainView.setPanelGarantieILML(ilMLCtl.getGui());
		   	mainView.setPanelGarantiePRILML(prilMLCtl.getGui());
		   	mainView.setPanelGarantieRPILML(rpilMLCtl.getGui());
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
        	ilMLCtl.getModel(0).disable();
        	ilMLCtl.getModel(1).disable();
        	ilMLCtl.getModel(2).disable();
        	prilMLCtl.getModel().disable();
        	rpilMLCtl.getModel().disable();
			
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
    	// PRILML and RPILML are not enabled here; they follow the ILML state in
    	// do_subTriadWaiting.
    	try {
			ilMLCtl.getModel(0).enable();
        	ilMLCtl.getModel(1).enable();
        	ilMLCtl.getModel(2).enable();
			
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
    	// code is IL_ML.
    	if ( garantie.getType() == TypeGarantie.getCode("IL_ML") ){
    		
    		boolean ilML0Set = ilMLCtl.getModel(0).getGarantie().isSet();
    		boolean ilML1Set = ilMLCtl.getModel(1).getGarantie().isSet();
    		boolean ilML2Set = ilMLCtl.getModel(2).getGarantie().isSet();
	
			// PRILML and RPILML stay enabled while at least one ILML guarantee is set. With ILML 0
			// and 2 unset but ILML 1 set, both are enabled; only when all three are unset are both
			// disabled.
			if(!ilML0Set && !ilML1Set && !ilML2Set){
				try {
					prilMLCtl.getModel().disable();
		    		rpilMLCtl.getModel().disable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}else{
				try {
					prilMLCtl.getModel().enable();
		    		rpilMLCtl.getModel().enable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}
    		
    		// A PRILML or RPILML model in wait or inError is re-triggered through changed() after
    		// the ILML change; any other status string is left alone.
    		if(prilMLCtl.getModel().status().equals("wait") || prilMLCtl.getModel().status().equals("inError"))
    		{
    			try {
					prilMLCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    		if(rpilMLCtl.getModel().status().equals("wait") || rpilMLCtl.getModel().status().equals("inError"))
    		{
    			try {
					rpilMLCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    	}
    	
    	// When PRILML waits, RPILML is re-triggered the same way, so RPILML follows PRILML.
    	if ( garantie.getType() == TypeGarantie.getCode("PRILML") ){
    		
    		if(rpilMLCtl.getModel().status().equals("wait") || rpilMLCtl.getModel().status().equals("inError"))
    		{
    			try {
					rpilMLCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    		
    	}
    	
    	
    	if ( garantie.getType() == TypeGarantie.getCode("IL_ML") ){
    		if(prilMLCtl.getModel().status().equals("wait") || prilMLCtl.getModel().status().equals("inError"))
    		{
    			try {
					prilMLCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
    		}
    		
    		// Each time an IL_ML guarantee waits, VerificateurDeRevenu derives a maximum amount
    		// from the ILML guarantee, and that amount is pushed into ilMLCtl.
    		int mntMax = VerificateurDeRevenu.getInstance().getMntMax(ilMLCtl.getModel().getGarantie());
			
			//setter le montant max dans le montant de l'invalidité
			ilMLCtl.setMontantMax(mntMax);
    		
    	}
    	
    	
    }

    protected void do_subTriadDisable(Garantie garantie) {
    }
    
	/**
	 * Getter for the field ilMLCtl.
	 * @return GuiInvaliditeMalControleur
	 */
	public GuiInvaliditeMalControleur getILMLCtl() {
		return ilMLCtl;
	}
	
    /**
	  * Getter for the field rpilMLCtl.
	  * @return GuiRPILMLControleur
	  */
	public GuiRPILMLControleur getRpilMLCtl() {
		return rpilMLCtl;
	}

	

	
}
