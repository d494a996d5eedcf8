/*
 * Drives the FLEX PME program screen for the proposant and the conjoint. Each has its own flex_pme
 * product taken from the quote and its own GuiProduitModel, registered under the insured type key.
 * do_init, do_validate and do_reset receive a model together with that key; do_init creates the
 * guarantee controllers and subscribes this controller to each of them. Their action events then
 * call valide on the matching model. Events from the IQ, STML, DT and MD guarantees are also
 * passed on to this controller's own listener.
 */
package com.mellelix.flex.gui.pme.template.flexpme;

import com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILAC;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILML;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILAC;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILML;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiDTControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiFGControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiILACGroupeControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiILMLGroupeControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiIQControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiMDControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiRenteAccControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiRenteMalControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiSTMLControleur;
import com.mellelix.flex.gui.pme.template.flexpme.garantie.GuiVTControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuiProduitFlexPMEControleur extends GuiProduitControleur implements ActionListener{
	/**
	 * Product of type flex_pme from the proposant's sub-quote; do_init reads every proposant
	 * guarantee from it.
	 */
	private Produit produitProp=null;
	/**
	 * Same product for the conjoint, from which do_init reads only the VT guarantee.
	 */
	private Produit produitConj=null;
	/**
	 * Model of the proposant product; actionPerformed calls valide on it after a proposant
	 * guarantee event.
	 */
	private GuiProduitModel modelProp = null;
	/**
	 * Model of the conjoint product, revalidated after a conjoint guarantee event.
	 */
	private GuiProduitModel modelConj = null;

	
	public GuiProduitFlexPMEControleur(Cotation cotation, GuiOutilCotationControleur ctlOutilCotation){
		super(ctlOutilCotation);
		
		// The models are registered under their key and initialised before the view is built,
		// because the view looks up guarantee controllers that must already exist; if a
		// ProduitStateException is raised, the remaining steps, including setGui, do not run.
		try {
			setCotation(cotation);
			
			produitProp   = super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));			
			produitConj   = super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));
			modelProp     = new GuiProduitModel(this, produitProp);
			modelConj     = new GuiProduitModel(this, produitConj );
			super.addModel("proposant", modelProp);
			super.addModel("conjoint" , modelConj );
		
			modelProp.init();
			modelConj.init();
	
			
			setGui(new GuiProduitFlexPME(this));
		
		} catch (ProduitStateException exc) {
		}
	    
	}

	public void do_init(GuiProduitModel model, Object typeAssure) {
		// typeAssure is the key string given to addModel, here "proposant" or "conjoint"; any
		// other value adds nothing.
		if (typeAssure.equals("proposant")){
			List<Garantie> collection = new ArrayList<Garantie>(); 	
		    GarantiePRILAC prGarILAC;
		    GarantieRPILAC rpGarILAC;
			// Indexes 0 to 2 give the three IL_AC guarantees, shown as one group together with the
			// PRILAC and RPILAC guarantees.
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),0));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),1));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),2));
			prGarILAC = (GarantiePRILAC)produitProp.getGarantie(TypeGarantie.getCode("PRILAC"));
			rpGarILAC = (GarantieRPILAC)produitProp.getGarantie(TypeGarantie.getCode("RPILAC"));
			addControleurGarantie(new GuiILACGroupeControleur(collection,prGarILAC,rpGarILAC, this.getCtlRoot(), true),"proposant");

			
			collection = new ArrayList<Garantie>();
		    GarantiePRILML prGarILML;
		    GarantieRPILML rpGarILML;
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),0));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),1));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),2));
			prGarILML = (GarantiePRILML)produitProp.getGarantie(TypeGarantie.getCode("PRILML"));
			rpGarILML = (GarantieRPILML)produitProp.getGarantie(TypeGarantie.getCode("RPILML"));
			addControleurGarantie(new GuiILMLGroupeControleur(collection,prGarILML,rpGarILML, this.getCtlRoot(), true),"proposant");

			
			collection = new ArrayList<Garantie>();
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),0));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),1));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),2));		
			// GuiRenteAccControleur gives each of the three RI_AC guarantees its own model under
			// the guarantee's number, and those numbers index its per-row fields.
			addControleurGarantie(new GuiRenteAccControleur(collection, this.getCtlRoot(), true),"proposant");
			
			
			collection = new ArrayList<Garantie>();
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),0));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),1));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),2));		
			addControleurGarantie(new GuiRenteMalControleur(collection, this.getCtlRoot(), true),"proposant");


			
		
			
			// IQ, DT, STML and MD are single guarantees; VT and FG take an extra true flag, like
			// the grouped controllers above.
			addControleurGarantie(new GuiIQControleur(produitProp.getGarantie(TypeGarantie.getCode("IQ")), this.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiDTControleur(produitProp.getGarantie(TypeGarantie.getCode("DT")), this.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiSTMLControleur(produitProp.getGarantie(TypeGarantie.getCode("STML")),this.getCtlRoot()),"proposant");
			
			addControleurGarantie(new GuiVTControleur(produitProp.getGarantie(TypeGarantie.getCode("VT")), this.getCtlRoot(), true),"proposant");
			addControleurGarantie(new GuiFGControleur(produitProp.getGarantie(TypeGarantie.getCode("FG")), this.getCtlRoot(), true),"proposant");
			addControleurGarantie(new GuiMDControleur(produitProp.getGarantie(TypeGarantie.getCode("MD")), this.getCtlRoot()),"proposant");
			
			// Subscriptions come after every controller has been added, since
			// getControleurGarantie looks each one up by code and insured type.
			this.getControleurGarantie(TypeGarantie.getCode("IL_AC"), "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("IL_ML"), "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("IQ")   , "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("DT")   , "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("STML") , "proposant").addActionListener(this);
			
			this.getControleurGarantie(TypeGarantie.getCode("VT"), "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("FG"), "proposant").addActionListener(this);
			this.getControleurGarantie(TypeGarantie.getCode("MD"), "proposant").addActionListener(this);
			
		}
		else if (typeAssure.equals("conjoint")){
			
			// The conjoint gets only a VT controller, built with false where the proposant one
			// gets true.
			addControleurGarantie(new GuiVTControleur(produitConj.getGarantie(TypeGarantie.getCode("VT")), this.getCtlRoot(), false),"conjoint");
			this.getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint").addActionListener(this);
		}
	}

	/**
	 * Nothing is done in the waiting state for either insured type.
	 */
	public void do_wait(GuiProduitModel model, Object typeAssure) {
		if (typeAssure.equals("proposant")){
			
		}
		else if (typeAssure.equals("conjoint")){
			
		}
	}

	public void do_validate(GuiProduitModel model, Object typeAssure) {
	    
		// Errors from an earlier validation of this insured type and product are cleared first, so
		// only the current result stays registered.
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(), model.getProduit().getType());		
		
		if (typeAssure.equals("proposant")){
			Produit produit = model.getProduit();
			
			try {
				// Checks the rules between the product's guarantees; on failure every
				// ProduitException in the batch is registered and traced.
				produit.validateInterGarantie();
			}
			catch (ProduitsException exc) {
				registerErreurs(exc);
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Proposant");
				for (Iterator<ProduitException>iter=exc.produitsException.iterator();iter.hasNext();) {
					ProduitException prodExp = iter.next();
					Debug.trace(this.getClass(),prodExp);
				}
				return;
			}
		}
		else if (typeAssure.equals("conjoint")){
			Produit produit = model.getProduit();
			try {
				// The conjoint branch repeats the proposant check with its own trace message.
				produit.validateInterGarantie();
			}
			catch (ProduitsException exc) {
				registerErreurs(exc);
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Conjoint");
				for (Iterator iter=exc.produitsException.iterator();iter.hasNext();) {
					ProduitException prodExp = (ProduitException)iter.next();
					Debug.trace(this.getClass(),prodExp);
				}
				return;
			}
		}
	}


	public void do_reset(GuiProduitModel model, Object arg) {
		// Clears the errors registered for this product before resetting its guarantees.
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(), model.getProduit().getType());		

		for (Iterator iter=this.getControleursGaranties().keySet().iterator();iter.hasNext();){
			String key = (String)iter.next();
			
			// Keys are matched by suffix against the code of the model's insured type, so only
			// that insured type's controllers are reset; this relies on every key ending with that
			// code.
			if (key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))){
				Debug.trace(this.getClass(), key + " " + TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
				((GuiGarantieControleur)this.getControleursGaranties().get(key)).triggerReset();		
			}
		}
	}
	public void actionPerformed(ActionEvent evt){
		
		// A change on the IQ, STML, DT or MD proposant guarantee is sent again to this
		// controller's listener as "Type Protection validate"; refreshGuiComponent forwards the
		// typeProtection option to the same four controllers.
		if ( evt.getSource().equals(this.getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant").getModel().getGarantie()) 
				||  evt.getSource().equals(this.getControleurGarantie(TypeGarantie.getCode("STML"), "proposant").getModel().getGarantie())
				||  evt.getSource().equals(this.getControleurGarantie(TypeGarantie.getCode("DT"), "proposant").getModel().getGarantie())
				||  evt.getSource().equals(this.getControleurGarantie(TypeGarantie.getCode("MD"), "proposant").getModel().getGarantie())
			) {
				ActionEvent newEvt = new ActionEvent(evt.getSource(),ActionEvent.ACTION_PERFORMED,"Type Protection validate");
				this.getActionListener().actionPerformed(newEvt);
			}
		// For these four commands the event source must be a Garantie, since it is cast to read
		// the insured type.
		if(evt.getActionCommand().equals("Garantie calculation done") ||
		   evt.getActionCommand().equals("Garantie disabling"       )  ||
		   evt.getActionCommand().equals("Garantie need validation" )  ||
		   evt.getActionCommand().equals("Garantie in error"        )) {
			Garantie gar     = 	(Garantie) evt.getSource();
			// The insured type code picks the model to revalidate; for example, an event from the
			// conjoint VT guarantee calls valide on modelConj only.
			String typeAssure  = TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());
			Debug.trace(this.getClass(),"Produit attrape: "+evt.getActionCommand() + " pour l'assure " + typeAssure);
			try {
				
				if (typeAssure.equals("proposant")){
					  modelProp.valide(); 
					   
				}
				else if (typeAssure.equals("conjoint")){
					  modelConj.valide();
				}				
			}
			catch (ProduitStateException prodExc) {
				
			}
		}
	}

	public void refreshGuiComponent(String option, Object selection){
		// Only the typeProtection option is handled; any other option is ignored.
		if (option.equals("typeProtection")){
			this.getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant").refreshGuiComponent(option, selection);
			this.getControleurGarantie(TypeGarantie.getCode("STML"), "proposant").refreshGuiComponent(option, selection);
			this.getControleurGarantie(TypeGarantie.getCode("DT"), "proposant").refreshGuiComponent(option, selection);
			this.getControleurGarantie(TypeGarantie.getCode("MD"), "proposant").refreshGuiComponent(option, selection);
		}
		
	}
}
