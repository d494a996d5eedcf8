/*
 * Converts a salary-basis code into pay periods per year, e.g. "bimensuel" gives 24 and
 * "2semaines" gives 26.
 */
package com.mellelix.flex.ddv.commun;

public class BaseSalaire
{

    public BaseSalaire()
    {
    }

    public static int getPeriodesParAnnee(String baseSalaire)
    {
        // Unknown codes give 0, and a null argument throws NullPointerException.
        int ret = baseSalaire.equals("annuel") ? 1 : baseSalaire.equals("mensuel") ? 12 : baseSalaire.equals("bimensuel") ? 24 : baseSalaire.equals("2semaines") ? 26 : baseSalaire.equals("hebdomadaire") ? 52 : 0;
        return ret;
    }

    public static final String ANNUEL = "annuel";
    public static final String MENSUEL = "mensuel";
    public static final String BI_MENSUEL = "bimensuel";
    public static final String SEMAINE_2 = "2semaines";
    public static final String HEBDOMADAIRE = "hebdomadaire";
}
