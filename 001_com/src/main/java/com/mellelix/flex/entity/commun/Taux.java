/*
 * Holds a rate and the unit it is quoted per, and turns a coverage amount into a premium by
 * scaling the rate per unit. A zero rate makes isValid false, and TAUX_VIDE is a shared instance
 * with both values zero.
 */
package com.mellelix.flex.entity.commun;

import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

public class Taux {

    private final static boolean LOGGING = Debug.LOGGING;
    private final static Logger LOG = LOGGING ? Logger.getLogger(Taux.class) : null;

    private final static float ZERO = 0f;

    private float unite = ZERO;
    private float taux = ZERO;
    public final static Taux TAUX_VIDE = new Taux(ZERO, ZERO);

    public Taux(final float unite, final float taux) {
        this.unite = unite;
        this.taux = taux;
    }

    public String toString() {
        return "Unité: "+ unite +"Taux: "+ taux;
    }

    public boolean isValid() {
        boolean ret = true;
        if (taux == ZERO) {
            ret = false;
        }
        return ret;
    }

    /**
     * With unite 1000 and taux 2.5, a couverture of 50000 gives 2.5 × 50 = 125. A zero unite, or a
     * null couverture, returns the bare rate unchanged.
     */
    public float calculePrime(final Integer couverture) {
        if (LOGGING) LOG.debug("calculePrime: begin couverture="+ couverture);
        float ret = taux;
        if (unite != ZERO) {
            if (couverture != null) {
                ret *= (couverture.floatValue() / unite);
            } else if (LOGGING) LOG.warn("calculePrime: erreur d'intégrité.");
        }
        if (LOGGING) LOG.debug("calculePrime: return "+ ret);
        return ret;
    }

}
