/*
 * Integer error-level constants numbered 1 to 4; the class has no behavior.
 */
package com.mellelix.flex.ddv.commun;

public class NiveauErreur
{

    public NiveauErreur()
    {
    }

    public static final int GARANTIE = 1;
    public static final int INTER_GARANTIE = 2;
    public static final int INTER_PRODUIT = 3;
    public static final int INTER_COTATION = 4;
}
