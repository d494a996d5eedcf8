/*
 * Translates guarantee state names to integer codes 1 to 9 and back; the constants and both
 * conversion chains list the states in the same order, so code n is the n-th constant.
 */
package com.mellelix.flex.ddv.commun;

public class EtatGarantie extends DDV_Codifier
{

    public EtatGarantie()
    {
    }

    public static int getCode(String code)
    {
        // Comparison is exact and case-sensitive: "disable" gives -1, as does any unknown name,
        // and null throws NullPointerException.
        if(code.equals("DISABLE"))
            return 1;
        if(code.equals("EN_INIT"))
            return 2;
        if(code.equals("EN_WAIT"))
            return 3;
        if(code.equals("EN_RESET"))
            return 4;
        if(code.equals("EN_SET_CALC"))
            return 5;
        if(code.equals("EN_SET_UPDT"))
            return 6;
        if(code.equals("EN_SET_WAIT"))
            return 7;
        if(code.equals("EN_SET_RESET"))
            return 8;
        return !code.equals("EN_SET_ERROR") ? -1 : 9;
    }

    /**
     * Integers outside 1 to 9, including 0 and negatives, give null, so callers converting back
     * must handle a missing state.
     */
    public static String getCode(int code)
    {
        switch(code)
        {
        case 1:
            return "DISABLE";

        case 2:
            return "EN_INIT";

        case 3:
            return "EN_WAIT";

        case 4:
            return "EN_RESET";

        case 5:
            return "EN_SET_CALC";

        case 6:
            return "EN_SET_UPDT";

        case 7:
            return "EN_SET_WAIT";

        case 8:
            return "EN_SET_RESET";

        case 9:
            return "EN_SET_ERROR";
        }
        return null;
    }

    public static final String DISABLE = "DISABLE";
    public static final String EN_INIT = "EN_INIT";
    public static final String EN_WAIT = "EN_WAIT";
    public static final String EN_RESET = "EN_RESET";
    public static final String EN_SET_CALC = "EN_SET_CALC";
    public static final String EN_SET_UPDT = "EN_SET_UPDT";
    public static final String EN_SET_WAIT = "EN_SET_WAIT";
    public static final String EN_SET_RESET = "EN_SET_RESET";
    public static final String EN_SET_ERROR = "EN_SET_ERROR";
}
