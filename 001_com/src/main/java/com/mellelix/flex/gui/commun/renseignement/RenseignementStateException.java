package com.mellelix.flex.gui.commun.renseignement;

/**
 * Exception levée lorsqu'une transition n'est pas permise dans l'état courant.
 *
 * @see RenseignementState
 */

public class RenseignementStateException extends Exception {

    /**
     * Carries no message or cause. The thrown type alone signals a refused transition.
     */
    private static final long serialVersionUID = 1L;

}
