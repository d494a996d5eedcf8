/*
 * Converts the two supported language codes to 1 or 2 and back.
 */
package com.mellelix.flex.ddv.commun;

public class Langue extends DDV_Codifier
{

    public Langue()
    {
    }

    public static int getCode(String code)
    {
        // Matching is case-sensitive: "FR" gives -1, and null throws NullPointerException.
        if(code.equals("fr"))
            return 1;
        return !code.equals("en") ? -1 : 2;
    }

    public static String getCode(int code)
    {
        // Any other integer gives null.
        switch(code)
        {
        case 1:
            return "fr";

        case 2:
            return "en";
        }
        return null;
    }

    public static final String FRANCAIS = "fr";
    public static final String ANGLAIS = "en";
}
