/*
 * String constants for payment option values plus an NA marker, with no conversion logic.
 */
package com.mellelix.flex.ddv.commun;

public class OptionDePaiement
{

    public OptionDePaiement()
    {
    }

    public static final String OPTION_PAIEMENT_20_65 = "65";
    public static final String OPTION_PAIEMENT_A_VIE = "99";
    public static final String FLOAT_NA = "NA";
}
