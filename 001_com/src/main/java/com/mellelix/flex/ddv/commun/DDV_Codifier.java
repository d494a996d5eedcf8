/*
 * Base of the code translators; its static methods are hidden, not overridden, so calls named on
 * this class give -1 or null.
 */
package com.mellelix.flex.ddv.commun;

public abstract class DDV_Codifier
{

    public DDV_Codifier()
    {
    }

    public static int getCode(String code)
    {
        return -1;
    }

    public static String getCode(int code)
    {
        return null;
    }
}
