/*
 * Range labels held as string constants; no parsing or conversion is done here.
 */
package com.mellelix.flex.ddv.commun;

public class NbrEnfants
{

    public NbrEnfants()
    {
    }

    public static final String AUCUN = "aucun";
    public static final String ENTRE_1_5 = "1-5";
    public static final String ENTRE_5_8 = "5-8";
    public static final String PLUS_9 = "9+";
}
