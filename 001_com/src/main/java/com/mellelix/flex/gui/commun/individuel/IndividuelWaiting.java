/*
 * Waiting state of a GuiIndividuelModel: the validate, revalidate, reset and plan-change calls
 * each move the model to its matching state, reset can forward a flag, complete() does nothing,
 * and status reports "wait".
 */
package com.mellelix.flex.gui.commun.individuel;

public class IndividuelWaiting extends IndividuelState {
    public IndividuelWaiting(GuiIndividuelModel m) {
        super(m);
    }

    public String status() {
        return "wait";
    }

    public void valide() {
        m.setState(m.VALID);
    }

    public void revalide() {
        m.setState(m.REVALID);
    }

    public void reset() {
        m.setState(m.RESET);
    }

    public void reset( Boolean resetRenseignement ) {
        m.setState(m.RESET, resetRenseignement);
    }

    public void changePlan() {
        m.setState(m.CHANGE_PLAN); 
    }   
    public void complete() {
        // Not allowed.
    }

}
