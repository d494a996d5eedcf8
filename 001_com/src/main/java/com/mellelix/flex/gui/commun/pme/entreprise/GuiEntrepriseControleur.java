/*
 * Observes the enterprise model and, on each state change, runs the matching abstract do_ hook,
 * sends an ActionEvent to registered listeners, then calls complete() on the model. Because
 * setState notifies observers synchronously, complete() re-enters update in the waiting state, so
 * creating a template runs do_createPlan and then do_wait before the first update returns. The
 * template name given to create_template or edit_template reaches the hook as arg, and the waiting
 * pass gets null. setGui must be called before selectTemplate.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

// -------------------------------------------------------------------
// Contoleur de l'UI
// -------------------------------------------------------------------

public abstract class GuiEntrepriseControleur implements Observer {

	// -------------------------------------------------------------------
	// Data members
	// -------------------------------------------------------------------

	private GuiEntreprise gui = null;
	/**
	 * Outer controller, only stored here and returned by getRoot.
	 */
	private GuiOutilCotationControleur root = null;
	/**
	 * Source object of every ActionEvent this controller fires.
	 */
	private CotationCollective cotationCollective = null;
	/**
	 * The model constructor already registers this controller, and Observable skips an observer
	 * that is already registered, so the constructor's addObserver call does not double the
	 * notifications.
	 */
	private GuiEntrepriseModel model = new GuiEntrepriseModel(this);
	/**
	 * Null until the first addActionListener; AWTEventMulticaster combines each further listener
	 * with the existing one into a single listener.
	 */
	private ActionListener actionListener;

	// -------------------------------------------------------------------
	// State Methods
	// -------------------------------------------------------------------

	public abstract void do_init(GuiEntrepriseModel model, Object arg);

	public abstract void do_wait(GuiEntrepriseModel model, Object arg);

	public abstract void do_reset(GuiEntrepriseModel model, Object arg);

	public abstract void do_createPlan(GuiEntrepriseModel model, Object arg) throws Exception;

	public abstract void do_editPlan(GuiEntrepriseModel model, Object arg) throws Exception;

	public abstract void do_applyTemplate(GuiEntrepriseModel model, Object arg) throws Exception;
	
	// -------------------------------------------------------------------
	// Rappelle la template specifiée
	// -------------------------------------------------------------------

	public void selectTemplate(String nom) {
		// Throws NullPointerException if setGui has not been called.
		getGui().setTemplate(nom);
	}

	// -------------------------------------------------------------------
	// Constructeurs
	// -------------------------------------------------------------------

	public GuiEntrepriseControleur(CotationCollective cot,
			GuiOutilCotationControleur root) {

		this.root = root;
		this.cotationCollective = cot;

		// Abonne le controleur à son modele
		model.addObserver(this);
	}


	
	// -------------------------------------------------------------------
	// ActionListener
	// -------------------------------------------------------------------

	public void addActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	// -------------------------------------------------------------------
	// Actions suivant changement modele l'état
	// -------------------------------------------------------------------

	public void update(Observable o, Object arg) {
		// The observable must be a GuiEntrepriseModel, or the cast throws ClassCastException.
		GuiEntrepriseModel model = (GuiEntrepriseModel) o;

		Debug.trace(getClass(), model);

	
		// Dispatch depends on the exact status() strings, so renaming one in a state class stops
		// its branch from running.
		if (model.status().equals("initialising")) {
			try {
				do_init(model, arg);
				fireActionEvent(model);
				// Moves the model to waiting, which re-enters update in the waiting branch before
				// this call returns.
				model.complete();
			} catch (EntrepriseStateException e) {

			}
		} else if (model.status().equals("waiting")) {
			try {
				do_wait(model, arg);
				fireActionEvent(model);
				// complete() in the waiting state does nothing, which ends the chain of nested
				// updates.
				model.complete();
			} catch (EntrepriseStateException e) {

			}
		} else if (model.status().equals("resetting")) {
			try {
				do_reset(model, arg);
				fireActionEvent(model);
				model.complete();
			} catch (EntrepriseStateException e) {

			}
		} else if (model.status().equals("creating template")) {

			// An exception from the hook skips the event, but finally still calls complete, so the
			// model returns to waiting.
			try {
				do_createPlan(model, arg);
				 fireActionEvent(model);
			} catch (Exception e) {
			}
			finally{
					try {
						model.complete();
					} catch (EntrepriseStateException e1) {
						e1.printStackTrace();
					}
			}
			
			
		} else if (model.status().equals("editing template")) {

			try {
				do_editPlan(model, arg);
				 fireActionEvent(model);
			} catch (Exception e) {
			}
			finally{
					try {
						model.complete();
					} catch (EntrepriseStateException e1) {
						e1.printStackTrace();
					}
			}
			
		} else if (model.status().equals("applying template")) {

			try {
				do_applyTemplate(model, arg);
				 fireActionEvent(model);
			} catch (Exception e) {
			}
			finally{
					try {
						model.complete();
					} catch (EntrepriseStateException e1) {
						e1.printStackTrace();
					}
			}
			
		}
	}
	
	// -------------------------------------------------------------------
	// Methode qui fire les evenements sous type d'ActionEvent
	// -------------------------------------------------------------------
	
	public void fireActionEvent(GuiEntrepriseModel model) {
	
		// Stays null for a status not listed below, and then nothing is sent.
		ActionEvent action = null;
		if (model.status().equals("initialising")) {
				action = new ActionEvent(getCotationCollective(),
						ActionEvent.ACTION_FIRST,
						"PME Entreprise Initialising");
			}
	
			if (model.status().equals("resetting")) {
				action = new ActionEvent(getCotationCollective(),
						ActionEvent.ACTION_FIRST,
						"PME Entreprise Resetting");
			}
			if (model.status().equals("waiting")) {
				action = new ActionEvent(getCotationCollective(),
						ActionEvent.ACTION_FIRST,
						"PME Entreprise Waiting");
			}
			
			if (model.status().equals("creating template")) {
				action = new ActionEvent(getCotationCollective(),
						ActionEvent.ACTION_FIRST,
						"PME Entreprise wants to create template");
			}
			
			if (model.status().equals("editing template")) {
				action = new ActionEvent(getCotationCollective(),
						ActionEvent.ACTION_FIRST,
						"PME Entreprise wants to edit template");
			}
			
			if (model.status().equals("applying template")) {
				action = new ActionEvent(getCotationCollective(),
						ActionEvent.ACTION_FIRST,
						"PME Entreprise want to apply template");
			}
	
	
		
	
		// Sent only after at least one addActionListener call, and only for a known status.
		if ((actionListener != null) && (action != null)) {
			Debug.trace(getClass(),
					"Envoie l'action " + action.getActionCommand()
							+ " au listener du controleur Entreprise");
			actionListener.actionPerformed(action);
		}
	}
	
	
	// -------------------------------------------------------------------
	// Getter Setter
	// -------------------------------------------------------------------

	public GuiEntreprise getGui() {
		return gui;
	}

	public void setGui(GuiEntreprise entreprise) {
		gui = entreprise;
	}


	public CotationCollective getCotationCollective() {
		return cotationCollective;
	}

	public GuiOutilCotationControleur getRoot() {

		return root;
	}

	public void setCotationCollective(CotationCollective collective) {
		cotationCollective = collective;
	}

	public GuiEntrepriseModel getModel() {
		return model;
	}

	public void setModel(GuiEntrepriseModel model) {
		this.model = model;
	}

}
