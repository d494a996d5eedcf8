package com.mellelix.flex.gui.commun.pme.employe;

import java.util.Observable;
import java.util.Observer;

/**
 * <p>
 * Title: Description Model du module gÃ©rant l'affichage de la liste des employe
 * pris en charge de la cotation collective
 * </p>
 * 
 * 
 */
public class GuiEmployeModel extends Observable {

    /**
     * The state instances are shared and keep a reference to this model. The controller tells them
     * apart by their status string.
     */
    public final EmployeState INIT = new EmployeInitialising(this);

    public final EmployeState ADD = new EmployeAdding(this);

    public final EmployeState DELETE = new EmployeDeleting(this);

    public final EmployeState MODIFY = new EmployeModifying(this);

    public final EmployeState REFRESH = new EmployeRefreshing(this);

    public final EmployeState WAIT = new EmployeWaiting(this);

    /**
     * Ãtat courant et Ã©tat prÃ©cÃ©dent du model
     */
    private EmployeState state = null;

    /**
     * state stays null until init() or another setState(). status(), complete() and the other
     * actions need it to be set first.
     */
    private EmployeState lastState = null;

    /**
     * Constructeur
     */
    public GuiEmployeModel() {
    }

    public void init() throws EmployeStateException {
        setState(INIT);
    }

    public void complete() throws EmployeStateException {
        state.complete();
    }

    public void refresh() throws EmployeStateException {
        state.refresh();
    }

    public void modify() throws EmployeStateException {
        state.modify();
    }

    public void delete() throws EmployeStateException {
        state.delete();
    }

    public void add() throws EmployeStateException {
        state.add();
    }

    /**
     * Registers the observer immediately, so it sees every transition, including the first init().
     */
    public GuiEmployeModel(Observer obs) {
        addObserver(obs);
    }

    /**
     * Retourne le status courrant du model. Le status peut Ãªtre: initialising,
     * adding, deleting, modifying, refreshing, waiting
     * 
     * @return status
     */
    public String status() {
        return state.status();
    }

    /**
     * initialise l'Ã©tat du model
     * 
     * @param s
     *            :etat courrant
     */
    protected void setState(EmployeState s) {
        // The previous state is saved before the swap so that observers can read it through
        // getLastState() while being notified.
        lastState = state;
        state = s;
        // Without setChanged(), notifyObservers() notifies nobody. Observers run before setState()
        // returns.
        setChanged();
        notifyObservers();
    }

    public EmployeState getLastState() {
        return lastState;
    }

    /**
     * Renvoie l'Ã©tat du model en texte
     */
    public String toString() {
        return "Etat courant de employe : " + status();
    }

}
