/*
 * Maps benefit-duration codes, two characters wide with a leading space for single digits, to
 * integer codes 1 to 5 and back.
 */
package com.mellelix.flex.ddv.commun;

public class DureePrestation extends DDV_Codifier
{

    public DureePrestation()
    {
    }

    public static int getCode(String code)
    {
        // Null is accepted here and gives 0, while an unknown string gives -1.
        if(code == null)
            return 0;
        if(code.equals(" 1"))
            return 1;
        if(code.equals(" 2"))
            return 2;
        if(code.equals(" 5"))
            return 3;
        if(code.equals("65"))
            return 4;
        return !code.equals("99") ? -1 : 5;
    }

    public static String getCode(int code)
    {
        switch(code)
        {
        case 1:
            return " 1";

        case 2:
            return " 2";

        case 3:
            return " 5";

        case 4:
            return "65";

        case 5:
            return "99";
        }
        return null;
    }

    public static final String DUREE_1A = " 1";
    public static final String DUREE_2A = " 2";
    public static final String DUREE_5A = " 5";
    public static final String DUREE_J65A = "65";
    public static final String DUREE_A_VIE = "99";
    /**
     * DUREE_NA has no integer code, so getCode returns -1 for it.
     */
    public static final String DUREE_NA = "NA";
}
