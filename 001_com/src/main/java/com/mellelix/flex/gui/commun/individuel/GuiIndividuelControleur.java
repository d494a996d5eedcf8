/*
 * Drives the individual quotation screen as an observer of its own state model: the model is built
 * with this controller as observer, and each state change calls update(). update() runs the
 * matching abstract do_ hook, broadcasts an ActionEvent to registered listeners and then completes
 * the state. The controller also holds the shared collaborators that the hooks use: the quotation,
 * product controllers by type, the information and error controllers, the root controller and the
 * total panel. The validation steps show or hide the error panel and the total panel according to
 * the quotation's overall validity.
 */
package com.mellelix.flex.gui.commun.individuel;

import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.error.GuiErrorControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur;
import com.mellelix.flex.gui.commun.total.GuiTotalInd;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Classe techniquement abstract évenement pour la gui du Ind
 * 
 */
public abstract class GuiIndividuelControleur implements Observer, ActionListener{
	private GuiIndividuel gui = null;
	private Cotation cotation = null;
	
	/**
	 * Product controllers are keyed by product type; a second put for the same type replaces the
	 * first.
	 */
	private Map produitControleurs = new HashMap();
	private GuiRenseignementControleur ctlRenseignement = null;
	private GuiErrorControleur ctlErreur = null;
	private GuiOutilCotationControleur ctlRoot ;
	private GuiTotalInd guiTotalInd ;
	/**
	 * Only stored and read through its accessors here.
	 */
	private boolean templateMustBeApply = false;
	
	private ActionListener actionListener ;
	
	/**
	 * Passing this registers the controller as the model's observer, so every setState on the
	 * model calls update() synchronously, before setState returns.
	 */
	private GuiIndividuelModel model = new GuiIndividuelModel(this);

	// ****************************************************************************
	// constructeur et abstract methodes devant etre defini
	// ****************************************************************************

	public GuiIndividuelControleur(GuiOutilCotationControleur cont) {
		ctlRoot=cont;
	}

	/**
	 *Ajout d'un Actionlistener sur le controleur du Ind
	 * @param listener listener à ajouter
	 */
	public void addActionListener(ActionListener listener) {
		// AWTEventMulticaster chains listeners; adding to a null chain returns the new listener
		// alone, so actionListener stays null until the first add.
		actionListener = AWTEventMulticaster.add(actionListener, listener);
		}

	public  abstract void do_init(GuiIndividuelModel model, Object arg);
	public  abstract void do_validate(GuiIndividuelModel model, Object arg);
	public  abstract void do_revalidate(GuiIndividuelModel model, Object arg);
	public  abstract void do_wait(GuiIndividuelModel model, Object arg);
	public  abstract void do_reset(GuiIndividuelModel model, Object arg);
	public  abstract void do_changePlan(GuiIndividuelModel model, Object arg);
	
	public void setGui(GuiIndividuel inputGui) {
		gui = inputGui;
	}

	public GuiIndividuel getGui() {
		return gui;
	}
	
	/**
	 * Envoi d'un event selon l'etat du modele
	 * @param model
	 */
	public void fireActionEvent(final GuiIndividuelModel model) {
		// Maps the model status to a command; for example, status "changing template" gives
		// "INDIVIDUEL changing plan". Any other status leaves action null, and nothing is sent.
		// The event source is the current quotation.
		ActionEvent action = null;
		if(model.status().equals("initialising"))
			action = new ActionEvent(getCotation(),ActionEvent.ACTION_FIRST,"INDIVIDUEL initialising");
		else if(model.status().equals("wait"))
			action = new ActionEvent(getCotation(),ActionEvent.ACTION_FIRST,"INDIVIDUEL waiting");
		else if(model.status().equals("reset"))
			action = new ActionEvent(getCotation(),ActionEvent.ACTION_FIRST,"INDIVIDUEL reset");
		else if (model.status().equals("validating"))
			action = new ActionEvent(getCotation(),ActionEvent.ACTION_FIRST,"INDIVIDUEL validating");
		else if (model.status().equals("revalidating"))
				action = new ActionEvent(getCotation(),ActionEvent.ACTION_FIRST,"INDIVIDUEL revalidating");
		else if(model.status().equals(("changing template")))
			action = new ActionEvent(getCotation(),ActionEvent.ACTION_FIRST,"INDIVIDUEL changing plan");

		if (actionListener != null && action != null) {
			Debug.trace(getClass(), "Envoie l'action "+action.getActionCommand()+" aux listener du controleur individuel ");
			actionListener.actionPerformed(action);
		}
	}
	
	/**
 	* Implementation de l'update du controleur individuel
	 * @param o objets ayant changée
	 * @param arg argument de l'update
	 */
	public void update(Observable o, Object arg) {
		// The checks below are separate ifs that re-read the status. Because complete() notifies
		// synchronously, it re-enters update for the next state, and on return a later check in
		// this same call sees the changed status.
		GuiIndividuelModel model = (GuiIndividuelModel) o;
		Debug.trace(getClass(), model);
		if ((model.status()).equals("initialising")) {
			try {
				do_init(model, arg);
				fireActionEvent(model);
				model.complete();
			} catch (IndividuelStateException e) {}
		}
		if ((model.status()).equals("wait")) {
			try {
				do_wait(model, arg);
				fireActionEvent(model);
				// RESET is the model's own instance, so equals matches only when the previous
				// state was the reset state; in that case the wait step asks for revalidation
				// rather than completing.
				if(model.getLastState().equals(model.RESET))
					model.revalide();
				else
					model.complete();
				
				// The total is recalculated only when a total panel has been set.
				if(getGuiTotalInd()!=null)
					getGuiTotalInd().calculate();
			} catch (IndividuelStateException e) {}				
		}
		if ((model.status()).equals("reset")) {
			try {
				// The last saved file reference is cleared unless the root controller is in the
				// middle of opening a file.
				if(!getCtlRoot().isOpeningFile())
					getCtlRoot().resetLastSaveFile();
				do_reset(model, arg);
				fireActionEvent(model);
				model.complete();
			} catch (IndividuelStateException e) {}
		}
		if ((model.status()).equals("changing template")) {
			try {
				do_changePlan(model, arg);
				fireActionEvent(model);
				model.complete();
				// After completing to WAIT, a reset of the model is requested, so a plan change is
				// followed by the reset path.
				triggerReset();
			} catch (IndividuelStateException e) {}

		}
		
		if ((model.status()).equals("validating")) {
			try {
				do_validate(model, arg);
				fireActionEvent(model);
				 // Visibility changes only on a switch: an all-valid quotation hides a shown error
				 // panel and shows the total; otherwise a hidden error panel is shown and the
				 // total is hidden.
				 if (getCotation().isAllValide()) {
					if (ctlErreur.getGui().isVisible()){
						ctlErreur.getGui().setVisible(false);
						//Si il ny a pas derreur laffichage du total souscription est possible
						if (getGuiTotalInd() != null)
							getGuiTotalInd().setVisible(true);
					}
				}else{
					if (!ctlErreur.getGui().isVisible()){
						ctlErreur.getGui().setVisible(true);
						
						//Si il y a une erreur, le total nest pas calculable
						if (getGuiTotalInd() != null)
							getGuiTotalInd().setVisible(false);
					}
				}
				model.complete();
			} catch (IndividuelStateException e) {
			}
			finally { 
				// Runs even when a state transition throws, so the error controller receives the
				// current quotation after every validation step.
				ctlErreur.commit(cotation);
			}
		}
		if ((model.status()).equals("revalidating")) {
			try {
				do_revalidate(model, arg);
				fireActionEvent(model);
				 if (getCotation().isAllValide()) {
					if (ctlErreur.getGui().isVisible()){
						ctlErreur.getGui().setVisible(false);
						//Si il ny a pas derreur laffichage du total souscription est possible
						if (getGuiTotalInd() != null)
							getGuiTotalInd().setVisible(true);
					}				
				}else {
					if (!ctlErreur.getGui().isVisible()){
						ctlErreur.getGui().setVisible(true);
						//Si il y a une erreur, le total nest pas calculable
						if (getGuiTotalInd() != null)
							getGuiTotalInd().setVisible(false);
					}
				}
				model.complete();
			} catch (IndividuelStateException e) {
			}catch (Exception e) {
			e.printStackTrace();
		}
			finally { 
				ctlErreur.commit(cotation);
			}
		}
	}
	
	// ****************************************************************************
	// getters and setters sur les classes éléments geres par ce controleur
	// ****************************************************************************

	public Cotation getCotation() {
		return cotation;
	}

	/**
	 * @param typeProduit type de produit
	 */
	public GuiProduitControleur getCtlProduit(String typeProduit) {
		// Returns null for a type that was never registered.
		return (GuiProduitControleur) produitControleurs.get(typeProduit);
	}

	public GuiRenseignementControleur getCtlRenseignement() {
		return ctlRenseignement;
	}

	public GuiIndividuelModel getModel() {
		return model;
	}

	public void setCotation(Cotation cotation) {
		this.cotation = cotation;
	}

	/**
	 * @param typeProduit type de produit
	 * @param controleur controleur
	 */
	public void setCtlProduit(String typeProduit, GuiProduitControleur controleur) {
		produitControleurs.put(typeProduit,controleur);
	}

	/**
	 * @param controleur controleur du renseignements
	 */
	public void setCtlRenseignement(GuiRenseignementControleur controleur) {
		ctlRenseignement = controleur;
	}
	
	/**
	 * @param model modele
	 */
	public void setModel(GuiIndividuelModel model) {
		this.model = model;
	}

	public GuiErrorControleur getCtlErreur() {
		return ctlErreur;
	}

	/**
	 * @param controleur controleur
	 */
	public void setCtlErreur(GuiErrorControleur controleur) {
		ctlErreur = controleur;
		// Only product controllers already registered receive the error controller; one added
		// later with setCtlProduit is not given it here, so register products first.
		Iterator iter = produitControleurs.values().iterator();
		while(iter.hasNext())
			((GuiProduitControleur)iter.next()).setControleurErreur(controleur);		
	}

	public GuiOutilCotationControleur getCtlRoot() {
		return ctlRoot;
	}

	public void setCtlRoot(GuiOutilCotationControleur cotation) {
		ctlRoot = cotation;
	}
	// ****************************************************************************
	// methodes pour gerer les triggers provenants des autres controleurs
	// ****************************************************************************

	/**
	 * Methode appele pour reseter le modele de la cotation
	 */
	public void triggerReset() {
		try {
			// A state that refuses reset throws, and the exception is ignored without trace.
			model.reset();
		} catch (IndividuelStateException e) {
		}
	}
	
	/**
	 * Methode appele pour changer le plan sur le modele de la cotation
	 */
	public void triggerChangePlan() {
		try {
			// The reset state accepts a plan change as a no-op; states that refuse it throw, and
			// the stack trace is printed.
			model.changePlan();
		} catch (IndividuelStateException e) {
			e.printStackTrace();
		}
	}
	
	public GuiTotalInd getGuiTotalInd() {
		return guiTotalInd;
	}

	public void setGuiTotalInd(GuiTotalInd guiTotalInd) {
		this.guiTotalInd = guiTotalInd;
	}

	public boolean isTemplateMustBeApply() {
		return templateMustBeApply;
	}

	public void setTemplateMustBeApply(boolean b) {
		templateMustBeApply = b;
	}

}
