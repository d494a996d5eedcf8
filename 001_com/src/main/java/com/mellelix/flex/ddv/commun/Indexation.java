/*
 * String constants holding decimal values as text, plus an NA marker that does not parse as a
 * number.
 */
package com.mellelix.flex.ddv.commun;

public class Indexation
{

    public Indexation()
    {
    }

    public static final String FLOAT_0_0 = "0.0";
    public static final String FLOAT_3_0 = "3.0";
    public static final String FLOAT_5_0 = "5.0";
    public static final String FLOAT_NA = "NA";
}
