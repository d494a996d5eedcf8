/*
 * Translates product state names to integer codes 1 to 7 and back, in the order the constants are
 * declared.
 */
package com.mellelix.flex.ddv.commun;

public class EtatProduit extends DDV_Codifier
{

    public EtatProduit()
    {
    }

    public static int getCode(String code)
    {
        // Unknown names give -1 and null throws NullPointerException; names are case-sensitive.
        if(code.equals("INIT"))
            return 1;
        if(code.equals("WAIT"))
            return 2;
        if(code.equals("RESET"))
            return 3;
        if(code.equals("UPDT"))
            return 4;
        if(code.equals("VALIDATE"))
            return 5;
        if(code.equals("ERROR"))
            return 6;
        return !code.equals("CALC") ? -1 : 7;
    }

    /**
     * Any integer outside 1 to 7 gives null. Example: getCode(getCode("CALC")) passes through 7
     * and returns "CALC".
     */
    public static String getCode(int code)
    {
        switch(code)
        {
        case 1:
            return "INIT";

        case 2:
            return "WAIT";

        case 3:
            return "RESET";

        case 4:
            return "UPDT";

        case 5:
            return "VALIDATE";

        case 6:
            return "ERROR";

        case 7:
            return "CALC";
        }
        return null;
    }

    public static final String INIT = "INIT";
    public static final String WAIT = "WAIT";
    public static final String RESET = "RESET";
    public static final String UPDT = "UPDT";
    public static final String VALIDATE = "VALIDATE";
    public static final String ERROR = "ERROR";
    public static final String CALC = "CALC";
}
