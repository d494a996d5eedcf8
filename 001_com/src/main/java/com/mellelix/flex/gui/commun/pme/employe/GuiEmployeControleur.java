/*
 * Drives the employee list of a collective quotation by observing a GuiEmployeModel state machine.
 * Each state change reaches update, which runs the subclass hook for the new status. It then
 * announces that status to the registered ActionListeners, with the collective quotation as
 * source, and calls complete on the model. Completing a working state sets WAIT, which re-enters
 * update, runs do_wait and announces "Employe Waiting". Completing WAIT does nothing, which ends
 * the chain. The controller also holds the attached GUI, the root controller and the currently
 * selected quotation for subclasses.
 */
package com.mellelix.flex.gui.commun.pme.employe;

import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Dècrit la maniÃ¨re dont le module gÃ¨re la liste des employe prssenté par la
 * coation collective des gens pris en chage
 * 
 * 
 */
public abstract class GuiEmployeControleur implements Observer, ActionListener {

    /**
     * Created with this controller as its observer; field initialisers run before the constructor
     * body, so the model is already observed when construction starts.
     */
    private GuiEmployeModel model = new GuiEmployeModel(this);

    /**
     * Hooks run by update for the matching status. Each one runs before its event is fired and its
     * state completed, and do_wait also runs after every working state completes.
     */
    protected abstract void do_init(GuiEmployeModel model, Object arg);

    protected abstract void do_wait(GuiEmployeModel model, Object arg);

    protected abstract void do_refresh(GuiEmployeModel model, Object arg);

    protected abstract void do_modify(GuiEmployeModel model, Object arg);

    protected abstract void do_delete(GuiEmployeModel model, Object arg);

    protected abstract void do_show(GuiEmployeModel model, Object arg);

    protected abstract void do_add(GuiEmployeModel model, Object arg);

    public abstract void triggerRefresh();

    // GUI
    private GuiEmploye gui;

    // Les cotation assurÃ©
    private CotationCollective cotationCollective;

    // Le controlleur root
    private GuiOutilCotationControleur ctlRoot;

    // Le current assurÃ©
    private Cotation currentCotation;

    // Les feux d'action events
    private ActionListener actionListener;

    /**
     * Constructeur de la classe
     */
    public GuiEmployeControleur(CotationCollective cot,
            GuiOutilCotationControleur root) {
        cotationCollective = cot;
        ctlRoot = root;
        // The model already registered this observer; java.util.Observable ignores an observer it
        // already holds, so each change is still delivered once.
        model.addObserver(this);
    }

    public void addActionListener(ActionListener listener) {
        // AWTEventMulticaster chains the listeners, so every added listener receives each event;
        // the field stays null until the first listener is added.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Met Ã  jours le model de la cotation. AppelÃ© lorsque le model Ã  changÃ©
     */
    public void update(Observable o, Object arg) {
        // Casts on the assumption that the notifier is a GuiEmployeModel; the branches compare
        // distinct status strings, so at most one runs per notification.
        GuiEmployeModel model = (GuiEmployeModel) o;
        Debug.trace(this.getClass(), model);
        if (model.status().equals(model.INIT.status())) {
            try {
                do_init(model, arg);
                fireActionEvent(model);
                // If complete throws EmployeStateException, it is swallowed below and the model
                // keeps its current state.
                model.complete();
            } catch (EmployeStateException e) {
            }
        } else if (model.status().equals(model.WAIT.status())) {
            try {
                do_wait(model, arg);
                fireActionEvent(model);
                // In WAIT, complete does nothing, so the nested notification chain stops here.
                model.complete();
            } catch (EmployeStateException e) {
            }
        } else if (model.status().equals(model.REFRESH.status())) {
            try {
                do_refresh(model, arg);
                fireActionEvent(model);
                model.complete();
            } catch (EmployeStateException e) {
            }
        } else if (model.status().equals(model.MODIFY.status())) {
            try {
                do_modify(model, arg);
                fireActionEvent(model);
                model.complete();
            } catch (EmployeStateException e) {
            }
        } else if (model.status().equals(model.DELETE.status())) {
            try {
                do_delete(model, arg);
                fireActionEvent(model);
                model.complete();
            } catch (EmployeStateException e) {
            }
        } else if (model.status().equals("showing")) {
            try {
                do_show(model, arg);
                fireActionEvent(model);
                model.complete();
            } catch (EmployeStateException e) {
            }
        } else if (model.status().equals(model.ADD.status())) {
            try {
                // The event fires before complete so that listeners see the working status. Trace
                // from WAIT: model.add() sets ADD, and this branch runs do_add and sends "Employe
                // Adding". Then complete sets WAIT, and a nested update runs do_wait and sends
                // "Employe Waiting". After that, getLastState() returns ADD.
                do_add(model, arg);
                fireActionEvent(model);
                model.complete();
            } catch (EmployeStateException e) {
            }
        }
    }

    /**
     * Lance un actionevent selon le status donnÃ©
     * 
     * @param model
     */
    public void fireActionEvent(GuiEmployeModel model) {
        // If the status matches none of the strings below, action stays null and no event is sent.
        ActionEvent action = null;
        if (model.status().equals(model.INIT.status()))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Initialising");
        if (model.status().equals(model.ADD.status()))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Adding");
        if (model.status().equals(model.DELETE.status()))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Deleting");
        if (model.status().equals(model.MODIFY.status()))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Modifying");
        if (model.status().equals(model.REFRESH.status()))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Refreshing");
        if (model.status().equals("showing"))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Showing");
        if (model.status().equals(model.WAIT.status()))
            action = new ActionEvent(getCotationCollective(),
                    ActionEvent.ACTION_PERFORMED, "Employe Waiting");

        // Nothing is sent before a listener has been added.
        if (actionListener != null && action != null) {
            Debug.trace(this.getClass(), "Envoie l'action "
                    + action.getActionCommand()
                    + " aux listener du controleur employe PME");
            actionListener.actionPerformed(action);
        }
    }

    /**
     * Attache une GUI au controlleur
     * 
     * @param g
     *            La gui A Ã  attacher au controleur
     */
    public void setGui(GuiEmploye g) {
        gui = g;
    }

    /**
     * Retourne la gui associÃ© au controlleur
     */
    public GuiEmploye getGui() {
        return gui;
    }

    /**
     * Retourne le model associÃ© au controlleur
     * 
     * @return model
     */
    public GuiEmployeModel getModel() {
        return model;
    }

    public CotationCollective getCotationCollective() {
        return cotationCollective;
    }

    public GuiOutilCotationControleur getCtlRoot() {
        return ctlRoot;
    }

    /**
     * Retourne le current assurÃ©
     * 
     * @return L'assurÃ© actuellement sÃ©lectionnÃ©
     */
    public Cotation getCurrentCotation() {
        return currentCotation;
    }

    /**
     * Initialise le current assurÃ©
     * 
     * @param cotation
     *            La cotation qui devient sÃ©lectionnÃ©
     */
    public void setCurrentCotation(Cotation cotation) {
        currentCotation = cotation;
    }

}
