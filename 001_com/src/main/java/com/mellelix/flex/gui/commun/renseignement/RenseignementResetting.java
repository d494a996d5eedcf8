package com.mellelix.flex.gui.commun.renseignement;

/**
 * L'état de réinitialisation des renseignements.
 */
public class RenseignementResetting extends RenseignementState {

    @Override
    public void complete() {
        // After a reset the model returns to WAIT.
        m.setState(m.WAIT);
    }

    /**
     * A validation request during reset is ignored rather than refused.
     */
    @Override
    public void valide() {
    }

    @Override
    public String status() {
        return "reset";
    }

    /**
     * Constructeur.
     *
     * @param model the model
     */
    public RenseignementResetting(final GuiRenseignementModel model) {
        super(model);
    }

}
