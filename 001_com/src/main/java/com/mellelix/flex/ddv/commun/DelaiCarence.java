/*
 * Converts waiting-period codes, three characters wide and right-aligned with spaces, to integer
 * codes 1 to 10 and back.
 */
package com.mellelix.flex.ddv.commun;

public class DelaiCarence extends DDV_Codifier
{

    public DelaiCarence()
    {
    }

    public static int getCode(String code)
    {
        // Unknown strings give -1 and null throws NullPointerException; the order of tests does
        // not matter because every code is distinct.
        if(code.equals("  0"))
            return 1;
        if(code.equals("  1"))
            return 2;
        if(code.equals(" 14"))
            return 3;
        if(code.equals(" 30"))
            return 4;
        if(code.equals(" 60"))
            return 5;
        if(code.equals(" 90"))
            return 6;
        if(code.equals("120"))
            return 7;
        if(code.equals("30M"))
            return 8;
        if(code.equals("180"))
            return 9;
        return !code.equals("90R") ? -1 : 10;
    }

    public static String getCode(int code)
    {
        switch(code)
        {
        // 0 maps to "NA", but getCode("NA") gives -1, so this direction is not a round trip for
        // the NA case.
        case 0:
            return "NA";

        case 1:
            return "  0";

        case 2:
            return "  1";

        case 3:
            return " 14";

        case 4:
            return " 30";

        case 5:
            return " 60";

        case 6:
            return " 90";

        case 7:
            return "120";

        case 8:
            return "30M";

        case 9:
            return "180";

        case 10:
            return "90R";
        }
        return null;
    }

    public static final String DELAI_0J = "  0";
    public static final String DELAI_1J = "  1";
    /**
     * DELAI_5J has no integer code in either direction, so getCode returns -1 for it.
     */
    public static final String DELAI_5J = "  5";
    public static final String DELAI_14J = " 14";
    public static final String DELAI_30J = " 30";
    public static final String DELAI_60J = " 60";
    public static final String DELAI_90J = " 90";
    public static final String DELAI_90JREtro = "90R";
    public static final String DELAI_120J = "120";
    public static final String DELAI_180J = "180";
    public static final String DELAI_30MJ = "30M";
    public static final String DELAI_NA = "NA";
}
