/*
 * Drives the guarantee models of one quotation screen. As an Observer of GuiGarantieModel
 * instances, it receives each state change in update, runs the matching subclass hook (do_init,
 * do_wait, do_calcule and so on), pushes the next transition back into the model, and reports the
 * status to listeners as an ActionEvent queued on the Swing event thread. Models are kept in a map
 * keyed by their numero, and the trigger and refresh methods walk that map to move every model
 * together. Calculation errors are registered with the error controller and unregistered when a
 * model leaves the error state or is disabled.
 */
package com.mellelix.flex.gui.commun.garantie;

import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.error.GuiErrorControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

public abstract class GuiGarantieControleur implements Observer {
    
    /**
     * Set through setGui; triggerReset and setControleurErreur read it, so it must be set before
     * they run.
     */
    private GuiGarantie gui;
    private GuiErrorControleur controleurErreur;
    /**
     * Stays null until the first addActionListener call, which is why both fire methods check it
     * before queuing an event.
     */
    private ActionListener actionListener;
    /**
     * Maps Integer numero to GuiGarantieModel; setModel keeps the key equal to the model's own
     * numero.
     */
    Map models = new HashMap();
	/**
	 * True only while triggerReset runs; the waiting branch of update reads it to avoid asking for
	 * a calculation while values are being restored.
	 */
	protected boolean resetting = false; 
	private GuiOutilCotationControleur ctlRoot;

    public GuiGarantieControleur(GuiOutilCotationControleur cont) {
        this.ctlRoot = cont;
    }
    
    public Map getModels() {
        return models;
    }
    
    public int getTypeGarantie() {
        // Reads model number 0, so at least that model must have been set with setModel.
        return getModel(0).getGarantie().getType();
    }
    
    /**
     * Asks each model that is waiting or in error to re-evaluate through changed(). A state
     * exception is printed and the loop moves on to the next model.
     */
    public void revalidate() {
        Iterator it = models.values().iterator(); 
        while (it.hasNext()) {
            GuiGarantieModel m = (GuiGarantieModel) it.next();
            if (m.status().equals("wait") || m.status().equals("inError")) {
                try {
                    m.changed();
                } catch (GarantieStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void addActionListener(ActionListener listener) {
        // AWTEventMulticaster chains the new listener onto the existing one, so a single field can
        // dispatch to every listener added.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }
    
    protected ActionListener getActionListeners() {
        return actionListener;
    }
    
    /**
     * Maps the model's current status to a fixed command string. The calculating status is
     * reported as "Garantie calculation done", because do_calcule has already run by the time
     * update fires it. An unknown status gives no event.
     */
    public void fireActionEvent(GuiGarantieModel model) {
        ActionEvent action = null;
        if (model.status().equals("disable")) {
            action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie disabling");
        }
        else if (model.status().equals("initialising")) {
        	action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie initialising");
        }
        else if (model.status().equals("wait")) {
        	action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie waiting");
        }
        else if (model.status().equals("reset")) {
        	action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie reset");
        }
        else if (model.status().equals("calculating")) {
            action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie calculation done");
        }
        else if (model.status().equals("inError")) {
            action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie in error");
        }
        else if (model.status().equals("updating")) {
            action = new ActionEvent(model.getGarantie(), ActionEvent.ACTION_PERFORMED, "Garantie updated");
        }
        if (actionListener != null && action != null) {
            // The listener runs later on the Swing event thread, so the model may already be in
            // another state when it gets the event.
            SwingUtilities.invokeLater(new ActionThread(action));
        }
    }
    
    /**
     * Sends a free-form command, such as "Garantie need validation", instead of the status-derived
     * one.
     */
    public void fireActionEvent(GuiGarantieModel m, String action) {
        if (actionListener != null) {
            ActionEvent actionEvent = new ActionEvent(m.getGarantie(), ActionEvent.ACTION_PERFORMED, action);
            SwingUtilities.invokeLater(new ActionThread(actionEvent));
        }
    }

    /**
     * Each status block below re-reads status(). If a transition requested in an earlier block
     * changes the state during this call, a later block can also run for the new state.
     */
    public void update(Observable o, Object arg) {
        // 1er rôle ---> Le contrôleur renvoi à son GUI avec fireActionEvent
        // 2ème rôle ---> Le contrôleur se charge de modifier le modèle depuis le GUI, instance enfant du contrôleur

        GuiGarantieModel model = (GuiGarantieModel)o;


        // Leaving the error state clears the level-1 error. Its key is built from the same fields
        // that registerError takes from the exception, so the two keys match.
        if (model.getLastState().equals("inError")) {
            ErrorKey key = new ErrorKey();
            key.niveau = 1;
            key.assureID = model.getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure();
            key.produitID = model.getGarantie().getProduitAssocie().getType();
            key.garantieID = model.getGarantie().getType();
            key.garantieNum = model.getGarantie().getNumero();
            this.controleurErreur.unregisterGarantieError(key);
        }
        Debug.trace(this.getClass(), model);
        
 	if (model.status().equals("disable")) {
            try {
                // The protection is cleared before the subclass hook, so do_disable already sees
                // the reset values.
                model.getGarantie().getProtection().reset();
                do_disable(model, arg);
                fireActionEvent(model);
                model.complete();   // Transition boucle sur désactif
                ErrorKey key = new ErrorKey();
                key.niveau = 1;
                key.assureID = model.getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure();
                key.produitID = model.getGarantie().getProduitAssocie().getType();
                key.garantieID = model.getGarantie().getType();
                key.garantieNum = model.getGarantie().getNumero();
                this.controleurErreur.unregisterGarantieError(key);
            }
            catch(GarantieStateException e) {

            }
        }
        
		if (model.status().equals("initialising")) {
			try {
				model.getGarantie().getProtection().setActive(true);
				do_init(model, arg);
				fireActionEvent(model);
				model.complete();
			} catch (GarantieStateException e) {
                //TODO Gestion de exception garantie 'Initialiser'
			}
		}
        
        if (model.status().equals("wait")) {
            try {
                // wasSet is captured before do_wait so the method can tell whether the guarantee
                // has just lost a value it had before.
                boolean wasSet = model.getGarantie().getProtection().isSet();
                boolean isAllSet = model.getGarantie().checkForAllSet();
                this.do_wait(model, arg);
                // Coming from reset, no calculation or completion is requested here; only the
                // validation notice below can still fire.
                if (!model.getLastState().equals("reset")) {
                    // A calculation is requested only when every value is filled in, the model is
                    // not coming back from an update, and triggerReset is not running. For
                    // example, if all values are set and the last state was updating, the else
                    // branch completes the step instead.
                    if (isAllSet && !model.getLastState().equals("updating") && !this.resetting) {
                        model.getGarantie().getProtection().setSet(true);
                        model.calcule();    // Si toutes les valeurs sont renseignées ---> demande de calcul
                    }
                    else {
                        model.getGarantie().getProtection().setSet(isAllSet);
                        fireActionEvent(model);
                        model.complete();
                    }
                }
                // Listeners are asked to revalidate when a previously set guarantee is now
                // incomplete, or when the model has just come out of the error state.
                if ((wasSet && !isAllSet) || model.getLastState().equals("inError")) {
                    fireActionEvent(model, "Garantie need validation");
                }
            }
            catch(GarantieStateException e) {

            }
        }
        
        if (model.status().equals("reset")) {
        	try {
                do_reset(model, arg);
                fireActionEvent(model);
                model.complete();
        	}
        	catch(GarantieStateException e) {

        	}
        }
        
        if (model.status().equals("calculating")) {
            try {
                // Here, a CalculProduitException means the calculation cannot be done and is only
                // traced. A ProduitException is registered as a displayable error, and any other
                // exception is traced in full.
                do_calcule(model, arg);
            }
            catch (CalculProduitException e) {
                // On passe ici si le calcul de la garantie n'est pas réalisable
                Debug.trace(this.getClass(), "Erreur lors du calcul");
            }
            catch (ProduitException e) {
                registerError(e);
                Debug.trace(this.getClass(), e);
            }
            catch (Exception e) {
                // il s'agit d'une exception autre. On doit l'afficher intégralement
                Debug.trace(this.getClass(), e);
            }
            finally {
                // The event is fired whatever the outcome, so listeners hear about the end of
                // every calculation attempt.
                fireActionEvent(model);
            }
        }
        
        if (model.status().equals("updating")) {
            try {
                do_update(model, arg);
                fireActionEvent(model);
                model.complete();
            }
            catch(GarantieStateException e) {

            }
        }

        if (model.status().equals("inError")) {
            try {
                // Incomplete values leave the error state through complete(). When every value is
                // set, a model that was already in error recalculates, while a model newly in
                // error runs do_inError and notifies listeners.
                boolean isAllSet = model.getGarantie().checkForAllSet();
                if (!isAllSet) {
                    model.complete();
                }
                else {
                    if (model.getLastState().equals("inError")) {
                        model.calcule();
                    }
                    else {
                        do_inError(model, arg);
                        fireActionEvent(model);
                    }
                }
            }
            catch(GarantieStateException e) {}
        }
        
    }
    
    protected abstract void do_disable(GuiGarantieModel model, Object arg);
    
    protected abstract void do_init(GuiGarantieModel model, Object arg);
    protected abstract void do_wait(GuiGarantieModel model, Object arg);
    protected abstract void do_reset(GuiGarantieModel model, Object arg);
    protected abstract void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException;
    protected abstract void do_update(GuiGarantieModel model, Object arg);
    protected abstract void do_inError(GuiGarantieModel model, Object arg);

    /**
     * Only models whose values are all filled in and whose protection is marked set are
     * considered. A valid model in error recalculates, an invalid model not in error is sent to
     * error, and a valid model still calculating is updated. Any exception is swallowed for that
     * model alone.
     */
    public void refreshState() {
        Iterator iter = this.models.values().iterator();
        while (iter.hasNext()) {
            try {
                GuiGarantieModel model = (GuiGarantieModel)iter.next();

                boolean isAllSet = model.getGarantie().checkForAllSet();

                if (isAllSet && model.getGarantie().getProtection().isSet()) {
                    if (model.getGarantie().isAllValide() && model.status().equals("inError")) {
                        model.calcule();
                    }
                    else if (!model.getGarantie().isAllValide() && !model.status().equals("inError")) {
                        model.error();
                    }
                    else if (model.getGarantie().isAllValide() && model.status().equals("calculating")) {
                        model.update();
                    }
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * The transition is stopped by the first model that rejects it with GarantieStateException,
     * leaving later models unchanged.
     */
    public void triggerResetState() throws GarantieStateException {
        Iterator it = models.values().iterator();
        while (it.hasNext()) {
            GuiGarantieModel m = (GuiGarantieModel)it.next();
            m.reset();
        }
    }
    
    public void triggerDisableState() throws GarantieStateException {
        Iterator it = models.values().iterator();
        while (it.hasNext()) {
            GuiGarantieModel m = (GuiGarantieModel)it.next();
            m.disable();
        }
    }
    
    public void triggerUpdateState() throws GarantieStateException {
        Iterator it = models.values().iterator();
        while (it.hasNext()) {
            GuiGarantieModel m = (GuiGarantieModel)it.next();
            m.update();
        }
    }
    
    /**
     * A second model with the same numero replaces the first in the map.
     */
    public void setModel(GuiGarantieModel model, int numero) {
        model.setNumero(numero);
        this.models.put(new Integer(numero), model);
    }
    
    /**
     * Returns null when no model has that numero.
     */
    public GuiGarantieModel getModel(int numero) {
        return (GuiGarantieModel)this.models.get(new Integer(numero));
    }
    
    public GuiGarantieModel getModel() {
        return getModel(0);
    }
    

    public GuiGarantie getGui() {
        return gui;
    }

    public void setGui(GuiGarantie garantie) {
        gui = garantie;
    }
   
    public GuiErrorControleur getControleurErreur() {
        return controleurErreur;
    }

    /**
     * Registers each model already in the map with the error controller, paired with whatever
     * getGui returns at that moment. Models added later are not registered by this call.
     */
    public void setControleurErreur(GuiErrorControleur controleur) {
        this.controleurErreur = controleur;
        Iterator it = this.models.values().iterator();
        while (it.hasNext()) {
             GuiGarantieModel m = (GuiGarantieModel)it.next();
             this.controleurErreur.registerCtlGarantie(m.getGarantie(), this.getGui());
        }
    }
    
    /**
     * Builds a level-1 key from the identifiers carried by the exception and hands both to the
     * error controller.
     */
    public void registerError (ProduitException e) {
        ErrorKey key = new ErrorKey();
        key.niveau = 1;
        key.assureID = e.assureID;
        key.produitID = e.produitID;
        key.garantieID = e.garantieID;
        key.garantieNum = e.garantieNum;
        this.controleurErreur.registerError (key, e);
    }
	
	/**
	 * Rebuilds every guarantee on screen while keeping which ones were active.
	 */
	public  void triggerReset () {
		this.resetting = true;
        Protection[] protections = new Protection[this.models.size()];
        // This loop assumes the models are numbered 0 to size-1, because it uses the index as the
        // numero. Protections are cloned before the GUI is reset so their active flags and values
        // survive resetValues and reset(false).
        for (int i=0; i< this.models.size() ; i++) {
            try {
                protections[i] = (Protection)this.getModel(i).getGarantie().getProtection().clone();
            }
            catch (CloneNotSupportedException e) {}
        }
        this.getGui().resetValues();
        this.getGui().reset(false);
	    Iterator iter = this.models.values().iterator();
        boolean enabled = false;
        while (iter.hasNext()) {
            try {
                GuiGarantieModel model = (GuiGarantieModel)iter.next();
                // An active guarantee goes through disable and enable, gets its saved protection
                // back, takes default values, leaves the calculating state through update if
                // needed, and ends in reset.
                if (protections[model.getNumero()].isActive()) {
                    model.disable();
                    model.enable();
                    model.getGarantie().setProtection(protections[model.getNumero()]);
                    model.getGarantie().valeursParDefaut();
                    if (model.status().equals(model.EN_CALC.status())) {
                        model.update();
                    }
                    // On positionne le modèle en mode reset pour vider les valeurs de la garantie
                    model.reset();
                    // On indique que l'une des garanties a 
                    // été activée (et donc calculé)
                    enabled = true;
                }
                else {
                    model.disable();
                    model.enable();
                }
            }
            catch (GarantieStateException e) {
                // A failing model is traced and skipped, so the remaining models are still
                // rebuilt.
                Debug.trace(this.getClass(), "Erreur lors du reset" + e.getMessage() +" (" + e.getStackTrace() + ")");
            }
        }

        // Si aucune garantie n'a été activée ---> on les désactive
        if (! enabled) {
        	Iterator it = this.models.values().iterator();
            while (it.hasNext()) {
                try {
                    GuiGarantieModel model = (GuiGarantieModel)it.next();
                    model.disable();
                }
                catch (GarantieStateException e) {}
            }
        }
        this.resetting = false;
    }
	
	/**
	 * Returns true for an empty map, as no model contradicts it.
	 */
	protected boolean allModelDisabled() {
		boolean resultat = true;
		Iterator iter = this.models.values().iterator();
        while (iter.hasNext()) {
            GuiGarantieModel model = (GuiGarantieModel)iter.next();
            if (! model.status().equals(model.DISABLE.status())) {
            	resultat = false;
            }
        }
		return resultat;
	}

	public GuiOutilCotationControleur getCtlRoot() {
		return ctlRoot;
	}
	
	public boolean isResetting() {
		return resetting;
	}

	/**
	 * This does nothing by default.
	 */
	public void refreshGuiComponent(String option, Object selection) {
	
	}
    
	/**
	 * Carries one event to the event thread. run reads the listener field when it executes, not
	 * when the event was created.
	 */
	private class ActionThread implements Runnable {
        ActionEvent action;
		
		public ActionThread(ActionEvent action) {
			super();
            this.action = action;
		}

        public void run() {
            actionListener.actionPerformed(action);
        }
	}
}
