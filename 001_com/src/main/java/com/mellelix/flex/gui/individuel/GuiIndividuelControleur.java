/*
 * Controller for the individual quotation screen: it creates one individual quotation and hands it
 * to the renseignement controller, the three product controllers and the totals panel, then builds
 * the screen. Sub-controllers send their action events back here. The action command decides
 * whether to push the protection type to the products or to ask the model to validate or
 * revalidate. The do_ methods, each taking the model and an argument, reset or validate the
 * quotation and keep the error controller and the root status bar in step with it.
 */
package com.mellelix.flex.gui.individuel;

import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.gui.commun.error.GuiErrorControleurIndividuel;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelModel;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.total.GuiTotalInd;
import com.mellelix.flex.gui.individuel.hybride.GuiProduitHybrideControleur;
import com.mellelix.flex.gui.individuel.maladies.graves.GuiProduitMaladiesGravesControleur;
import com.mellelix.flex.gui.individuel.renseignement.GuiRenseignementControleur;
import com.mellelix.flex.gui.individuel.sld.GuiProduitSoinsLongueDureeControleur;
import com.mellelix.flex.test.Debug;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Iterator;


public class GuiIndividuelControleur extends com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur {

	/**
	 * Runs the model's init once; an IndividuelStateException from it is swallowed, so the
	 * controller gets no report of the failure.
	 */
	public GuiIndividuelControleur(GuiOutilCotationControleur rootCtl) {
        super(rootCtl);
        
        try {
            getModel().init();
        } catch (IndividuelStateException e) {}
    }
	
    /**
     * Order matters: the quotation is created first because every sub-controller and the totals
     * panel receive it, and GuiIndividuel is built last so the controllers and totals its
     * initialiser reads already exist.
     */
    public void do_init(GuiIndividuelModel model, Object argument) {
        setCotation(CotationFactory.getInstance().createCotationIndividuelle());
        
    	// The string keys used here are the ones GuiIndividuel and the methods below use to look
    	// the products up.
    	setCtlProduit("maladies_graves", new GuiProduitMaladiesGravesControleur(getCotation(), getCtlRoot()));
        getCtlProduit("maladies_graves").getGui().setAlignmentX(Component.LEFT_ALIGNMENT);   	
        // Registering this controller as listener routes the product's action events to
        // actionPerformed.
        getCtlProduit("maladies_graves").addActionListener(this);
        getCtlProduit("maladies_graves").getGui().setAlignmentX(Component.LEFT_ALIGNMENT);

    	setCtlProduit("soins_longue_duree", new GuiProduitSoinsLongueDureeControleur(getCotation(), getCtlRoot()));
    	getCtlProduit("soins_longue_duree").getGui().setAlignmentX(Component.LEFT_ALIGNMENT);
    	getCtlProduit("soins_longue_duree").addActionListener(this);
    	getCtlProduit("soins_longue_duree").getGui().setAlignmentX(Component.LEFT_ALIGNMENT);
    	
    	setCtlProduit("hybride", new GuiProduitHybrideControleur(getCotation(), getCtlRoot()));
    	getCtlProduit("hybride").getGui().setAlignmentX(Component.LEFT_ALIGNMENT);
    	getCtlProduit("hybride").addActionListener(this);
    	getCtlProduit("hybride").getGui().setAlignmentX(Component.LEFT_ALIGNMENT);
    	
    	setCtlRenseignement(new GuiRenseignementControleur(getCotation(), getCtlRoot()));
    	getCtlRenseignement().addActionListener(this);
    	
    	setCtlErreur(new GuiErrorControleurIndividuel(this));
        getCtlErreur().addActionListener(this);
    	
        setGuiTotalInd(new GuiTotalInd(getCotation(), true));       
        
        setGui(new GuiIndividuel(this));
    }
    
    public void do_wait(GuiIndividuelModel model, Object argument) {
    	
    }

    /**
     * Clears the level-3 guarantee errors of both insured, proposant and conjoint, then resets the
     * renseignement and each product, refreshing each product's state right after its reset.
     */
    public void do_reset(GuiIndividuelModel model, Object argument) {
    	long startR = System.currentTimeMillis();
    	ErrorKey key = new ErrorKey();
    	key.assureID =  TypeAssure.getCode("proposant");
    	key.niveau = 3;
    	getCtlErreur().unregisterGarantieError(key);
    	
    	key = new ErrorKey();
    	key.assureID =  TypeAssure.getCode("conjoint");
    	key.niveau = 3;
    	getCtlErreur().unregisterGarantieError(key);
    	
    	
    	getCtlRenseignement().triggerReset();
    	
    	getCtlProduit("maladies_graves").triggerReset();
    	getCtlProduit("maladies_graves").refreshState();
    	
    	getCtlProduit("soins_longue_duree").triggerReset();
    	getCtlProduit("soins_longue_duree").refreshState();
    	
    	getCtlProduit("hybride").triggerReset();
    	getCtlProduit("hybride").refreshState();
    	long stopR = System.currentTimeMillis();
    	Debug.trace(getClass(), "**********************************************");
    	// Elapsed time is shown in whole seconds by integer division: 1500 ms prints 1s, and
    	// anything under 1000 ms prints 0s.
    	Debug.trace(getClass(), "Reset Took " + ((stopR - startR)/1000) + "s ");
    	Debug.trace(getClass(), "**********************************************");
    }
    
    
    public void do_changePlan(GuiIndividuelModel model, Object argument) {
    }

    /**
     * Level 3 is the level used for inter-product validation errors, so those errors are
     * unregistered first to drop any left from an earlier run before the new ones are registered.
     */
    public void do_validate(GuiIndividuelModel model, Object argument) {
    	ErrorKey key = new ErrorKey();
    	key.assureID =  TypeAssure.getCode("proposant");
    	key.niveau = 3;
    	getCtlErreur().unregisterGarantieError(key);
    	
    	key = new ErrorKey();
    	key.assureID =  TypeAssure.getCode("conjoint");
    	key.niveau = 3;
    	getCtlErreur().unregisterGarantieError(key);
    	
    	try {
    		// Each insured is validated in its own try, so errors for the conjoint are still
    		// collected when the proposant fails.
    		getCotation().getCotation(TypeAssure.getCode("proposant")).validateInterProduit();
    	}
    	catch(CotationsIndException e) {
    		// Every CotationIndException in the thrown batch is registered under a level-3 key
    		// copying its insured, product, guarantee and guarantee number.
    		Iterator iter = e.getCotationsIndException().iterator();
    		while(iter.hasNext()) {
    			CotationIndException c = (CotationIndException)iter.next();
    			ErrorKey eKey = new ErrorKey();
    			eKey.niveau = 3;
    			eKey.assureID = c.assureID;
    			eKey.produitID = c.produitID;
    			eKey.garantieID = c.garantieID;
    			eKey.garantieNum = c.garantieNum;
    			getCtlErreur().registerError(eKey, c);
    		}
    	}
    	
    	try {
    		getCotation().getCotation(TypeAssure.getCode("conjoint")).validateInterProduit();
    	}
    	catch(CotationsIndException e) {
    		Iterator iter = e.getCotationsIndException().iterator();
    		while(iter.hasNext()) {
    			CotationIndException c = (CotationIndException)iter.next();
    			ErrorKey eKey = new ErrorKey();
    			eKey.niveau = 3;
    			eKey.assureID = c.assureID;
    			eKey.produitID = c.produitID;
    			eKey.garantieID = c.garantieID;
    			eKey.garantieNum = c.garantieNum;
    			getCtlErreur().registerError(eKey, c);
    		}
    	}
    	
    	// Products refresh only after all errors are registered, and the status bar then shows
    	// whether the whole quotation is valid.
    	getCtlProduit("maladies_graves").refreshProduitState();
    	getCtlProduit("soins_longue_duree").refreshProduitState();
    	getCtlProduit("hybride").refreshProduitState();
    	
    	getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
    }
    
    /**
     * Revalidates the three products in turn and updates the status bar; timing is traced in whole
     * seconds as in do_reset.
     */
    public void do_revalidate(GuiIndividuelModel model, Object argument) {
    	long startR = System.currentTimeMillis();
    	getCtlProduit("maladies_graves").revalidate();
    	getCtlProduit("soins_longue_duree").revalidate();
    	getCtlProduit("hybride").revalidate();
    	
    	getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
    	long stopR = System.currentTimeMillis();
    	Debug.trace(getClass(), "**********************************************");
    	Debug.trace(getClass(), "Revalidate Took " + ((stopR - startR)/1000) + "s ");
    	Debug.trace(getClass(), "**********************************************");
    }
    
    
    /**
     * The three checks are independent ifs on the action command; a command matching none of them
     * is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Type Protection validate")) {

            // The protection type stored on the quotation is cast to String and pushed to the
            // typeProtection component of all three products.
            String valeur = (String) getCotation().getInfoComplementaire("typeProtection");
            getCtlProduit("maladies_graves").
            	refreshGuiComponent("typeProtection", valeur);
            getCtlProduit("soins_longue_duree").
        		refreshGuiComponent("typeProtection", valeur);
        	getCtlProduit("hybride").
        		refreshGuiComponent("typeProtection", valeur);
        }
        
        // Renseignement changes ask the model to revalidate and product changes ask it to
        // validate; a state exception is only printed.
        if(e.getActionCommand().equals("Renseignement validating")) {
        	try {
				getModel().revalide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
        }
        
        if(e.getActionCommand().equals("Produit validating")) {
        	Debug.trace(getClass(), e.getSource());
        	try {
				getModel().valide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
        }
    }
}
