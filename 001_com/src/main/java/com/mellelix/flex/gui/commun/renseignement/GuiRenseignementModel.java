package com.mellelix.flex.gui.commun.renseignement;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Renseignement;

import java.util.Observable;
import java.util.Observer;

/**
 * Cette classe représente la logique du processus de saisie des renseignements,
 * étant dérivée de la classe {@link Observable}.
 *
 * @see RenseignementState
 */

public class GuiRenseignementModel extends Observable {

    /**
     * état d'initialisation.
     */
    public final RenseignementState INIT
            = new RenseignementInitialising(this);
    /**
     * état d'attente.
     */
    public final RenseignementState WAIT
            = new RenseignementWaiting(this);
    /**
     * état de réinitialisation.
     */
    public final RenseignementState RESET
            = new RenseignementResetting(this);
    /**
     * état de validation.
     */
    public final RenseignementState VALID
            = new RenseignementValidating(this);

    private Renseignement renseignement;

    private RenseignementState state = null;
    private RenseignementState lastState = null;

    /**
     * model.
     */
    public GuiRenseignementModel() {
    }

    /**
     * model.
     *
     * @param obs the obs
     */
    public GuiRenseignementModel(final Observer obs) {
        // The observer is registered before any state exists. It is first notified by init().
        addObserver(obs);
    }

    /**
     * complete.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void complete() throws RenseignementStateException {
        // Until init() has been called, state is null, so complete(), reset(), valide() and
        // status() throw NullPointerException.
        state.complete();
    }

    /**
     * reset.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void reset() throws RenseignementStateException {
        state.reset();
    }

    /**
     * init.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void init() throws RenseignementStateException {
        // Sets INIT directly from any state, without asking the current state. The observing
        // controller then completes it to WAIT before this call returns.
        setState(INIT);
    }

    /**
     * valide.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void valide() throws RenseignementStateException {
        // During initialisation a validation request is ignored instead of being refused.
        if (!state.status()
                .equals("initialising")) {
            state.valide();
        }
    }

    /**
     * status.
     *
     * @return the string
     */
    public String status() {
        return state.status();
    }

    /**
     * setState.
     *
     * @param s The state to set.
     */
    protected void setState(final RenseignementState s) {
        // notifyObservers runs synchronously on the calling thread, so an observer may call
        // setState again before this method returns. lastState holds the state that was replaced.
        lastState = state;
        state = s;
        setChanged();
        notifyObservers();
    }

    /**
     * Accesseur qui retourne la référence du renseignement.
     *
     * @return le renseignement de ce model
     */
    public Renseignement getRenseignement() {
        return renseignement;
    }

    /**
     * mutateur permettant de stocker la référence du renseignement.
     *
     * @param renseignement que l'utilisateur doit remplir.
     */
    public void setRenseignement(final Renseignement renseignement) {
        this.renseignement = renseignement;
    }

    @Override
    public String toString() {
        // Left empty when no renseignement is set.
        String typeAssure = "";
        if (getRenseignement() != null) {
            typeAssure = TypeAssure.getCode
                    (getRenseignement().getTypeAssure());
        }
        return "Etat courant du panel des renseignements de "
                + typeAssure + " :" + status();
    }

    /**
     * @return l'état précédent
     */
    public RenseignementState getLastState() {
        return lastState;
    }

}
