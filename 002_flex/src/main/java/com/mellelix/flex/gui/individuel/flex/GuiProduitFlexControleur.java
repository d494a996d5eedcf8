/*
 * Drives the flex product screen for two insured people, the proposer ("proposant") and the spouse
 * ("conjoint"), each with its own product and model taken from the same cotation. The constructor
 * registers both models with the parent under those two keys, initialises them and then builds the
 * GUI. The do_init, do_wait, do_validate and do_reset hooks each receive a model plus an arg that
 * is compared with those keys. do_init creates one guarantee controller per guarantee type and
 * subscribes this object to it. Guarantee events then come back through actionPerformed, which
 * revalidates the model of the insured the guarantee belongs to; do_validate runs the
 * inter-guarantee checks and records any errors.
 */
package com.mellelix.flex.gui.individuel.flex;

import com.mellelix.flex.business.produit.flex.garanties.GarantiePRILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantiePRILML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRPILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRPILML;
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
import com.mellelix.flex.gui.individuel.flex.garantie.GuiDTControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiFGControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiILACGroupeControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiILMLGroupeControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiIQControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiMDControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiRenteAccControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiRenteMalControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiSTMLControleur;
import com.mellelix.flex.gui.individuel.flex.garantie.GuiVTControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as the ActionListener for every guarantee controller it creates, so guarantee state
 * changes are routed back here to trigger revalidation of the owning model.
 */
public class GuiProduitFlexControleur extends GuiProduitControleur implements ActionListener{

	/**
	 * Flex product of the proposer, read once in the constructor and used by do_init to fetch the
	 * proposer's guarantees.
	 */
	private Produit produitProp = null;	
	/**
	 * Flex product of the spouse, filled the same way as produitProp but from the "conjoint"
	 * cotation.
	 */
	private Produit produitConj = null;	

	/**
	 * Model wrapping produitProp; actionPerformed calls valide() on it when a proposer guarantee
	 * reports a change.
	 */
	private GuiProduitModel modelProp = null;
	private GuiProduitModel modelConj = null;
	
	/**
	 * Order matters: the cotation must be set before it is read, both models must be registered
	 * with the parent before init() runs, and the GUI is created last. If a ProduitStateException
	 * is thrown, every later step, including setGui, is skipped and the exception is not reported.
	 */
	public GuiProduitFlexControleur(Cotation cotation,GuiOutilCotationControleur root) {
		super(root);
		
		try {
			setCotation(cotation);		

			// Picks the proposer's sub-cotation by insured-type code, then its flex product by
			// product-type code, and casts the result to Produit.
			produitProp = (Produit)super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
			produitConj = (Produit)super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex"));
		
			// Each model is given this controller, so model callbacks such as the do_ hooks come
			// back to this object.
			modelProp = new GuiProduitModel(this,produitProp);
			modelConj = new GuiProduitModel(this,produitConj);
	
			// These two key strings are the same values later passed as arg to the do_ hooks and
			// used as the second argument of addControleurGarantie and getControleurGarantie.
			super.addModel("proposant",modelProp);
			super.addModel("conjoint",modelConj);
			
			// Both models are initialised only after both are registered, so each init runs with
			// both models already known to the parent.
			modelProp.init();
			modelConj.init();
			
			setGui(new GuiProduitFlex(this));
		
		}catch (ProduitStateException e) {			
		}
								
	}


	/**
	 * arg.equals is called directly, so a null arg throws NullPointerException; any arg other than
	 * the two keys creates no controllers.
	 */
	public void do_init(GuiProduitModel model, Object arg)  {
		if (arg.equals("proposant")) {
			// Grouped guarantees are passed as three indexed instances (0, 1, 2) of one type. The
			// IL_AC group also receives the PRILAC and RPILAC guarantees, which are cast to their
			// concrete classes. The trailing true flag is the value used on the proposer side.
			List collection = new ArrayList();		
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),0));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),1));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),2));
			GarantiePRILAC prilac = (GarantiePRILAC)produitProp.getGarantie(TypeGarantie.getCode("PRILAC"));
			GarantieRPILAC rpilac = (GarantieRPILAC)produitProp.getGarantie(TypeGarantie.getCode("RPILAC"));
			addControleurGarantie(new GuiILACGroupeControleur(collection,prilac,rpilac,super.getCtlRoot(),true),"proposant");		

			collection = new ArrayList();		
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),0));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),1));
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),2));
			GarantiePRILML prilml = (GarantiePRILML)produitProp.getGarantie(TypeGarantie.getCode("PRILML"));
			GarantieRPILML rpilml = (GarantieRPILML)produitProp.getGarantie(TypeGarantie.getCode("RPILML"));
			addControleurGarantie(new GuiILMLGroupeControleur(collection,prilml,rpilml,super.getCtlRoot(),true),"proposant");
			
			collection = new ArrayList();				
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),0));		
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),1));		
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),2));		
			addControleurGarantie(new GuiRenteAccControleur(collection,super.getCtlRoot(),true),"proposant");			

			collection = new ArrayList();				
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),0));		
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),1));		
			collection.add(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),2));		
			addControleurGarantie(new GuiRenteMalControleur(collection,super.getCtlRoot(),true),"proposant");		
			
			// Single-guarantee controllers IQ, DT, STML, VT, FG and MD; the first four are the
			// ones actionPerformed and refreshGuiComponent address by type.
			addControleurGarantie(new GuiIQControleur(produitProp.getGarantie(TypeGarantie.getCode("IQ")),super.getCtlRoot()),"proposant");		
			addControleurGarantie(new GuiDTControleur(produitProp.getGarantie(TypeGarantie.getCode("DT")),super.getCtlRoot()),"proposant");		
			addControleurGarantie(new GuiSTMLControleur(produitProp.getGarantie(TypeGarantie.getCode("STML")),super.getCtlRoot()),"proposant");		
			addControleurGarantie(new GuiVTControleur(produitProp.getGarantie(TypeGarantie.getCode("VT")),super.getCtlRoot(),true),"proposant");		
			addControleurGarantie(new GuiFGControleur(produitProp.getGarantie(TypeGarantie.getCode("FG")),super.getCtlRoot(),true),"proposant");		
			addControleurGarantie(new GuiMDControleur(produitProp.getGarantie(TypeGarantie.getCode("MD")),super.getCtlRoot()),"proposant");		

				
			// Listeners are added only after every controller is registered. Groups are looked up
			// by their base type code (IL_AC, IL_ML, RI_AC, RI_ML), not by index.
			getControleurGarantie(TypeGarantie.getCode("IL_AC"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("IL_ML"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("RI_AC"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("RI_ML"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("IQ"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("DT"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("STML"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("VT"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("FG"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("MD"),"proposant").addActionListener(this);			
		}else if (arg.equals("conjoint")) {

			// The spouse gets the four grouped controllers plus FG and VT only, so lookups of IQ,
			// DT, STML or MD under "conjoint" have nothing registered here. The boolean flag is
			// false in every spouse controller except the IL_ML group, which passes true.
			List collection = new ArrayList();	
			
			collection = new ArrayList();		
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"),0));
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"),1));
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"),2));
			GarantiePRILAC prilac = (GarantiePRILAC)produitConj.getGarantie(TypeGarantie.getCode("PRILAC"));
			GarantieRPILAC rpilac = (GarantieRPILAC)produitConj.getGarantie(TypeGarantie.getCode("RPILAC"));
			addControleurGarantie(new GuiILACGroupeControleur(collection,prilac,rpilac,super.getCtlRoot(),false),"conjoint");		

			collection = new ArrayList();		
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"),0));
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"),1));
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"),2));
			GarantiePRILML prilml = (GarantiePRILML)produitConj.getGarantie(TypeGarantie.getCode("PRILML"));
			GarantieRPILML rpilml = (GarantieRPILML)produitConj.getGarantie(TypeGarantie.getCode("RPILML"));
			addControleurGarantie(new GuiILMLGroupeControleur(collection,prilml,rpilml,super.getCtlRoot(),true),"conjoint");
			
			collection = new ArrayList();				
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"),0));		
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"),1));		
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"),2));		
			addControleurGarantie(new GuiRenteAccControleur(collection,super.getCtlRoot(),false),"conjoint");			

			collection = new ArrayList();				
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"),0));		
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"),1));		
			collection.add(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"),2));		
			addControleurGarantie(new GuiRenteMalControleur(collection,super.getCtlRoot(),false),"conjoint");		
			
			addControleurGarantie(new GuiFGControleur(produitConj.getGarantie(TypeGarantie.getCode("FG")),super.getCtlRoot(),false),"conjoint");		
			addControleurGarantie(new GuiVTControleur(produitConj.getGarantie(TypeGarantie.getCode("VT")),super.getCtlRoot(),false),"conjoint");		
				
			// Subscribes to the six spouse controllers created above, mirroring the proposer
			// wiring.
			getControleurGarantie(TypeGarantie.getCode("IL_AC"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("IL_ML"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("RI_AC"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("RI_ML"),"conjoint").addActionListener(this);			
			getControleurGarantie(TypeGarantie.getCode("FG"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("VT"),"conjoint").addActionListener(this);			

		}
	}

	/**
	 * Both branches are empty, so this hook has no effect for either insured.
	 */
	public void do_wait(GuiProduitModel model, Object arg)  {
		if (arg.equals("proposant")) {
		}else if (arg.equals("conjoint")) {
		}
	}
	

	/**
	 * Clears errors registered for this insured type and product type before re-checking, so a run
	 * that now passes leaves no stale errors behind. The product comes from the model argument,
	 * not from the produitProp and produitConj fields.
	 */
	public void do_validate(GuiProduitModel model,Object arg) {
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(),model.getProduit().getType());
		if (arg.equals("proposant")) {	
			Produit produitProp = model.getProduit();
			// validateInterGarantie reports all failures at once as a ProduitsException. Its
			// produitsException collection holds ProduitException entries, which are registered as
			// a group and then traced one by one.
			try {
				produitProp.validateInterGarantie();
			}catch (ProduitsException e) {
				registerErreurs(e);
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Proposant");
				while (iter.hasNext()) {
					ProduitException pe = (ProduitException)iter.next();
					Debug.trace(this.getClass(),pe);
				}		
				return;
			}	
		}else if (arg.equals("conjoint")) {
			Produit produitConj = model.getProduit();

			try {
				produitConj.validateInterGarantie();
			}catch (ProduitsException e) {
				registerErreurs(e);
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Conjoint");
				while (iter.hasNext()) {
					ProduitException pe = (ProduitException)iter.next();
					Debug.trace(this.getClass(),pe);
				}	
				return;
			}
		}
	}

	/**
	 * The arg is not used; the insured is derived from the model's product instead. For a proposer
	 * model, every controller whose map key ends with the proposer's insured-type code gets
	 * triggerReset(), and spouse controllers are left alone.
	 */
	public void do_reset(GuiProduitModel model,Object arg) {
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(),model.getProduit().getType());		
		Iterator iter = getControleursGaranties().keySet().iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			// Relies on the controller map keys ending with the insured-type code string; any key
			// not ending that way is skipped.
			if (key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))) {
				Debug.trace(this.getClass(),key+" "+TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
				GuiGarantieControleur controleur = (GuiGarantieControleur)getControleursGaranties().get(key);
				controleur.triggerReset();
			}	
		}
	}	

	/**
	 * The two checks run independently, so one event can both be forwarded and cause revalidation.
	 * The first check looks up the proposer's IQ, STML, DT and MD controllers.
	 */
	public void actionPerformed(ActionEvent event){
		if (event.getSource().equals(getControleurGarantie(TypeGarantie.getCode("IQ"),"proposant").getModel().getGarantie()) ||
			event.getSource().equals(getControleurGarantie(TypeGarantie.getCode("STML"),"proposant").getModel().getGarantie()) ||
			event.getSource().equals(getControleurGarantie(TypeGarantie.getCode("DT"),"proposant").getModel().getGarantie()) ||
			event.getSource().equals(getControleurGarantie(TypeGarantie.getCode("MD"),"proposant").getModel().getGarantie())){
			// The new event keeps the original guarantee as its source but replaces the command
			// with "Type Protection validate" before handing it to the parent-supplied listener.
			ActionEvent action = new ActionEvent(event.getSource(),ActionEvent.ACTION_PERFORMED,"Type Protection validate");
			getActionListener().actionPerformed(action);
		}
		
		// Only these four command strings lead to revalidation. The source must then be a
		// Garantie, because it is cast without a check.
		if (event.getActionCommand().equals("Garantie calculation done") ||
			event.getActionCommand().equals("Garantie disabling") ||
			event.getActionCommand().equals("Garantie need validation") ||
			event.getActionCommand().equals("Garantie in error")){
			
			Garantie gar = (Garantie)event.getSource();
			// The insured is taken from the guarantee's own product. For example, a "Garantie in
			// error" event from a spouse guarantee yields "conjoint", so only modelConj.valide()
			// runs, and a ProduitStateException from valide() is ignored.
			String typeAssure = TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());
			Debug.trace(this.getClass(),"Produit attrape: "+event.getActionCommand()+" pour l'assure "+typeAssure);
												
			try {
				if(typeAssure.equals("proposant")){
					modelProp.valide();
				}else if(typeAssure.equals("conjoint")){
					modelConj.valide();
				}	
			}catch (ProduitStateException e) {
			}
		}
	}

	/**
	 * Only the "typeProtection" option is handled. It is forwarded to the proposer's IQ, STML, DT
	 * and MD controllers, and any other option is ignored.
	 */
	public void refreshGuiComponent(String option,Object selection) {
		if (option.equals("typeProtection")) {
			getControleurGarantie(TypeGarantie.getCode("IQ"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("STML"),"proposant").refreshGuiComponent(option,selection);			
			getControleurGarantie(TypeGarantie.getCode("DT"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("MD"),"proposant").refreshGuiComponent(option,selection);							
		}
	}
}
