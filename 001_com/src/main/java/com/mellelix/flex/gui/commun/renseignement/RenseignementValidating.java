package com.mellelix.flex.gui.commun.renseignement;

/**
 * L'état de validation des renseignements.
 */
public class RenseignementValidating extends RenseignementState {

    @Override
    public void complete() {
        // After validation the model returns to WAIT. A reset is refused until then.
        m.setState(m.WAIT);
    }

    @Override
    public String status() {
        return "validating";
    }

    /**
     * Constructeur.
     *
     * @param model the model
     */
    public RenseignementValidating(final GuiRenseignementModel model) {
        super(model);
    }

}
