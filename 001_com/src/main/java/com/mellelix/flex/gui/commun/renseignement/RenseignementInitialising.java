/*
 * Starting state of the entry model: reports "initialising", and complete moves the model to WAIT;
 * reset, init and valide keep the base behaviour of throwing.
 */
package com.mellelix.flex.gui.commun.renseignement;

/**
 * L'état d'initialisation des renseignements.
 */
public class RenseignementInitialising extends RenseignementState {

    @Override
    public String status() {
        return "initialising";
    }

    @Override
    public void complete() {
        m.setState(m.WAIT);
    }

    /**
     * Constructeur.
     *
     * @param model the model
     */
    public RenseignementInitialising(final GuiRenseignementModel model) {
        super(model);
    }

}
