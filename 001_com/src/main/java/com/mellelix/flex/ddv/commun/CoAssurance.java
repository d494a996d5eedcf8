/*
 * Holds two string constants for this setting, with no conversion logic.
 */
package com.mellelix.flex.ddv.commun;

public class CoAssurance
{

    public CoAssurance()
    {
    }

    public static final String QUATRE_VINGT = "80";
    public static final String CENT = "100";
}
