/*
 * Shared string constants used as flag codes, plus one mutable static field.
 */
package com.mellelix.flex.ddv.commun;

public class General
{

    public General()
    {
    }

    public static final String OUI = "O";
    public static final String NON = "N";
    public static final String NA = "NA";
    public static final String ERROR_MSG = "";
    /**
     * Not final: any caller can reassign it, and every reader sees the new value.
     */
    public static String NUM_GROUPE = "";
}
