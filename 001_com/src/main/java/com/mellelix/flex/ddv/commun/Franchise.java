/*
 * Holds two string constants for this setting, with no conversion logic.
 */
package com.mellelix.flex.ddv.commun;

public class Franchise
{

    public Franchise()
    {
    }

    public static final String CINQUANTE = "50";
    public static final String CENT = "100";
}
