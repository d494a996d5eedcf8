/*
 * Translates salary category codes to integer codes 1 to 7 and back; codes are two characters
 * wide, so single-letter categories carry a leading space.
 */
package com.mellelix.flex.ddv.commun;

public class CategorieSalaire extends DDV_Codifier
{

    public CategorieSalaire()
    {
    }

    public static int getCode(String code)
    {
        // Matching is exact, so "A" without its space gives -1, as does any unknown code, and null
        // throws NullPointerException.
        if(code.equals(" A"))
            return 1;
        if(code.equals("2A"))
            return 2;
        if(code.equals("3A"))
            return 3;
        if(code.equals("4A"))
            return 4;
        if(code.equals(" B"))
            return 5;
        if(code.equals(" C"))
            return 6;
        return !code.equals("AO") ? -1 : 7;
    }

    public static String getCode(int code)
    {
        switch(code)
        {
        case 1:
            return " A";

        case 2:
            return "2A";

        case 3:
            return "3A";

        case 4:
            return "4A";

        case 5:
            return " B";

        case 6:
            return " C";

        case 7:
            return "AO";
        }
        return null;
    }

    public static final String CAT_A = " A";
    public static final String CAT_2A = "2A";
    public static final String CAT_3A = "3A";
    public static final String CAT_4A = "4A";
    public static final String CAT_B = " B";
    public static final String CAT_AO = " C";
    public static final String CAT_AO2 = "AO";
    /**
     * CAT_NA has no integer code, so getCode returns -1 for it.
     */
    public static final String CAT_NA = "NA";
}
