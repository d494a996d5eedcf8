/*
 * Resting state the model returns to after each other state completes: reset moves the model to
 * RESET and valide to VALID, while init still throws.
 */
package com.mellelix.flex.gui.commun.renseignement;

/**
 * L'état d'attente des renseignements.
 */
public class RenseignementWaiting extends RenseignementState {

    @Override
    public String status() {
        return "wait";
    }

    @Override
    public void reset() {
        m.setState(m.RESET);
    }

    @Override
    public void valide() {
        m.setState(m.VALID);
    }

    /**
     * Empty, so calling complete while already waiting never throws.
     */
    @Override
    public void complete() {
    }

    /**
     * Constructeur.
     *
     * @param model the model
     */
    public RenseignementWaiting(final GuiRenseignementModel model) {
        super(model);
    }

}
