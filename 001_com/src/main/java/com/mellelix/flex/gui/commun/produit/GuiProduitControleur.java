/*
 * Observes GuiProduitModel state machines and reacts to each state change. For each change it
 * calls the subclass hook for the new state, queues an ActionEvent for the registered listeners on
 * the Swing event thread, and moves the model on with complete(). It also holds this product's
 * garantie controllers, keyed by garantie code and insured type, and refreshes or revalidates them
 * as a group. Product errors go to a shared GuiErrorControleur at level 2.
 */
package com.mellelix.flex.gui.commun.produit;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.error.GuiErrorControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

public abstract class GuiProduitControleur implements ActionListener,Observer
{
	private GuiProduit gui;
	private Cotation cotation;
	/**
	 * Keys are the garantie code, a space, and the insured type. The map is wrapped as a
	 * synchronized map.
	 */
	private Map controleursGaranties=Collections.synchronizedMap(new HashMap());
	private ActionListener actionListener;
	/**
	 * Maps each model to its insured type string, which is the reverse of addModel's parameter
	 * order.
	 */
	private Map models=new HashMap();
	private GuiErrorControleur controleurErreur;
	private GuiOutilCotationControleur ctlRoot;
	
	/**
	 * GuiProduitControleur cosntructeur
	 * @param cont GuiOutilCotationControleur controleur de la ficheCotation
	 */
	public GuiProduitControleur(GuiOutilCotationControleur cont) {
		ctlRoot=cont;
	}
	// rafraichit l'etat de toutes les garanties
	protected void refreshGarantiesState() {
		GuiGarantieControleur ctlGarantie;
		if (controleursGaranties!=null) {
			for (Iterator it= controleursGaranties.values().iterator();it.hasNext();) {
				ctlGarantie=(GuiGarantieControleur)it.next();
				ctlGarantie.refreshState();
			}
		}
	}
	public void addActionListener(ActionListener listener) {
		// AWTEventMulticaster chains the listeners, so every added listener receives each event.
		// The field stays null until the first add.
		actionListener=AWTEventMulticaster.add(actionListener,listener);
	}
	// appelee quand le modele passe a l'etat initialising
	public abstract void do_init(GuiProduitModel model,Object arg);
	// appelee quand le modele passe a l'etat validating
	public abstract void do_validate(GuiProduitModel model,Object arg);
	// appelee quand le modele passe a l'etat wait
	public abstract void do_wait(GuiProduitModel model,Object arg);
	// appelee quand le modele passe a l'etat reset
	public abstract void do_reset(GuiProduitModel model,Object arg);

	public void revalidate() {
		Iterator it=getControleursGaranties().values().iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl=(GuiGarantieControleur)it.next();
			ctl.revalidate();
		}
	}
	public void setGui(GuiProduit inputGui) {
		this.gui=inputGui;
	}
	public GuiProduit getGui() {
		return this.gui;
	}
	/**
	 * Picks the command text from the model's current status. If no listener is registered, or the
	 * status matches none of the four, nothing is sent.
	 */
	public void fireActionEvent(GuiProduitModel model) {
		ActionEvent action=null;
		if ( model.status().equals(model.INIT.status())) {
			action=new ActionEvent(model.getProduit(),ActionEvent.ACTION_PERFORMED,"Produit initialising");
		}
		else if ( model.status().equals(model.WAIT.status())) {
			action=new ActionEvent(model.getProduit(),ActionEvent.ACTION_PERFORMED,"Produit waiting");
		}
		else if ( model.status().equals(model.RESET.status())) {
			action=new ActionEvent(model.getProduit(),ActionEvent.ACTION_PERFORMED,"Produit resetting");
		}
		else if ( model.status().equals(model.VALID.status())) {
			action=new ActionEvent(model.getProduit(),ActionEvent.ACTION_PERFORMED,"Produit validating");
		}
		if ( actionListener!=null  && action!=null) {
			Debug.trace(getClass(),"Envoie l'action "+action.getActionCommand()+" aux listener du produit "+TypeProduit.getCode(model.getProduit().getType())+" state:"+model.status());
			// Delivery is deferred to the event dispatch thread, so the listener may run after
			// complete() has already moved the model to wait.
			SwingUtilities.invokeLater(new ActionThread(action));
		}
	}
	public void update (Observable o,Object arg) {
		GuiProduitModel model=(GuiProduitModel) o;
		// The observable's arg is replaced by the insured type registered for this model, which is
		// null if addModel was never called for it.
		arg=models.get(model);
		Debug.trace(getClass(),model);
		if ( model.status().equals(model.INIT.status()) ) {
			try {
				do_init(model,arg);
				fireActionEvent(model);
				// complete() moves the model to wait, which re-enters update synchronously. There
				// do_wait runs, then its own complete() throws in wait and is caught, leaving the
				// model waiting.
				model.complete();
			}
			catch ( ProduitStateException e) {
				
			}
		}
		else if ( model.status().equals(model.WAIT.status())) {
			try {
				do_wait(model,arg);
				fireActionEvent(model);
				model.complete();
			}
			catch ( ProduitStateException e) {
				
			}
		}
		// These are separate ifs, checked after the branches above. After init or wait, complete()
		// has already left the model in wait, so neither of them matches as well.
		if ( model.status().equals(model.RESET.status())) {
			// Reset does not call complete(), so the model stays in reset until refreshState()
			// completes it.
			do_reset(model,arg);
			unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(),model.getProduit().getType());
			// unregister les erreurs produits...
			fireActionEvent(model);
		}
		if ( model.status().equals(model.VALID.status())) {
			try {
				do_validate(model,arg);
				fireActionEvent(model);
				model.complete();
				// This runs only after the nested wait handling has finished, so the garanties
				// refresh against a model already back in wait.
				refreshGarantiesState();
			}
			catch ( ProduitStateException e) {

			}
		}
	}
	/**
	 * Returns the live synchronized map itself, not a copy.
	 */
	public Map getControleursGaranties() {
		synchronized ( controleursGaranties) {
			return controleursGaranties;
		}
	}
	public void addControleurGarantie(GuiGarantieControleur controleur,String typeAssure) {
		controleursGaranties.put(new String(TypeGarantie.getCode(controleur.getTypeGarantie())+" "+typeAssure),controleur);
	}
	public GuiGarantieControleur getControleurGarantie(int typeGarantie,String typeAssure) {
		synchronized ( controleursGaranties) {
			return ((GuiGarantieControleur)controleursGaranties.get(new String(TypeGarantie.getCode(typeGarantie)+" "+typeAssure)));
		}
	}
	/**
	 * The string must equal the code that TypeGarantie.getCode produced when the controller was
	 * added.
	 */
	public GuiGarantieControleur getControleurGarantie(String typeGarantie,String typeAssure) {
		synchronized ( controleursGaranties) {
			return ((GuiGarantieControleur)controleursGaranties.get(typeGarantie+" "+typeAssure));
		}
	}
	public Cotation getCotation() {
		return this.cotation;
	}
	public void setCotation(Cotation cotation) {
		this.cotation=cotation;
	}
	public Map getModels() {
		return models;
	}
	public String getTypeAssure(GuiProduitModel model) {
		return (String)models.get(model);
	}
	public void addModel(String typeAssure,GuiProduitModel model) {
		models.put(model,typeAssure);
	}
	public GuiErrorControleur getControleurErreur() {
		return this.controleurErreur;
	}
	/**
	 * Passes the error controller to the garantie controllers registered so far. Controllers added
	 * afterwards do not receive it here.
	 */
	public void setControleurErreur(GuiErrorControleur controleur) {
		this.controleurErreur=controleur;
		for (Iterator iter=getControleursGaranties().values().iterator();iter.hasNext();) {
			((GuiGarantieControleur)iter.next()).setControleurErreur(controleur);
		}
	}
	/**
	 * Uses level 2, the same level registerErreurs uses, so the keys match entries registered for
	 * the same insured and product.
	 */
	public  void unregisterErreurs(int assureID,int produitID) {
		ErrorKey key=new ErrorKey();
		key.niveau=2;
		key.assureID=assureID;
		key.produitID=produitID;
		controleurErreur.unregisterGarantieError(key);
	}
	public void registerErreurs(ProduitsException pe) {
		// Registers one error entry for each ProduitException in the collection, keyed by that
		// exception's own insured and product ids.
		Iterator iter=pe.produitsException.iterator();
		ErrorKey key=null;
		while (iter.hasNext()) {
			ProduitException e=(ProduitException)iter.next();
			key=new ErrorKey();
			key.niveau=2;
			key.assureID=e.assureID;
			key.produitID=e.produitID;
			controleurErreur.registerError(key,e);
		}	
	}
	
	/**
	 * 	reset tous les modeles de produit
	 */
	public void triggerReset() {
		GuiProduitModel model;
		for (Iterator iter=models.keySet().iterator();iter.hasNext();) {
			model=(GuiProduitModel)iter.next();
			try {
				// Only a waiting model accepts reset; it moves to reset and triggers do_reset
				// through update. Models in any other state throw and are skipped.
				model.reset();
			}
			catch ( ProduitStateException e) {
			}	
		}
	}
	
	public GuiOutilCotationControleur getCtlRoot() {
		return this.ctlRoot;	
	}
	
	public void setCtlRoot(GuiOutilCotationControleur controleur) {
		this.ctlRoot=controleur;	
	}
	
	public void refreshProduitState() {
		for (Iterator iter=getControleursGaranties().values().iterator();iter.hasNext();) {
			((GuiGarantieControleur)iter.next()).refreshState();
		}
	}
	public void refreshState() {
		GuiProduitModel model;
		for (Iterator iter=models.keySet().iterator();iter.hasNext();) {
			model=(GuiProduitModel)iter.next();
			// Completing a reset model returns it to wait, which notifies the observers and runs
			// do_wait.
			if ( model.status().equals(model.RESET.status()) ) {
				try {
					model.complete();
				}
				catch ( ProduitStateException e) {
			
				}	
			}
		}
	}
	
	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void refreshGuiComponent(String option,Object selection) {
		
	}
	
	public ActionListener getActionListener() {
		return this.actionListener;
	}
	
	private class ActionThread implements Runnable {
		ActionEvent action;
		public ActionThread(ActionEvent action) {
			this.action=action;	
		}
		public void run() {
		 // Reads the listener chain when it runs, so listeners added after the event was queued
		 // still receive it.
		 actionListener.actionPerformed(action);	
		}
	}
}
