package com.mellelix.flex.gui.commun.renseignement;

/**
 * La classe abstraite {@link RenseignementState} représente un état.
 *
 * @see RenseignementInitialising
 * @see RenseignementValidating
 * @see RenseignementResetting
 * @see RenseignementWaiting
 */
public abstract class RenseignementState {

    /**
     * Subclasses move the model to another state by calling m.setState.
     */
    GuiRenseignementModel m = null;

    /**
     * Constructeur.
     *
     * @param m le modèle
     */
    public RenseignementState(final GuiRenseignementModel m) {
        this.m = m;
    }

    /**
     * complete.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void complete() throws RenseignementStateException {
        // By default every transition is refused. Each subclass overrides only the transitions its
        // state allows.
        throw new RenseignementStateException();
    }

    /**
     * reset.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void reset() throws RenseignementStateException {
        throw new RenseignementStateException();
    }

    /**
     * init.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void init() throws RenseignementStateException {
        // GuiRenseignementModel.init() sets INIT directly and never calls this.
        throw new RenseignementStateException();
    }

    /**
     * valide.
     *
     * @throws RenseignementStateException the renseignement state
     *                                     exception
     */
    public void valide() throws RenseignementStateException {
        throw new RenseignementStateException();
    }

    /**
     * status.
     *
     * @return le status
     */
    public abstract String status();
}
