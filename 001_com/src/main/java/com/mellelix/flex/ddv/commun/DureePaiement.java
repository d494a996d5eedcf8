/*
 * Maps payment-duration codes to integer codes 1 to 5 and back.
 */
package com.mellelix.flex.ddv.commun;

public class DureePaiement extends DDV_Codifier
{

    public DureePaiement()
    {
    }

    public static int getCode(String code)
    {
        // Unknown strings give -1 and null throws NullPointerException; "0", the NA constant, is a
        // real code here (1) rather than a miss.
        if(code.equals("0"))
            return 1;
        if(code.equals("20"))
            return 2;
        if(code.equals("65"))
            return 3;
        if(code.equals("99"))
            return 4;
        return !code.equals("2065") ? -1 : 5;
    }

    public static String getCode(int code)
    {
        switch(code)
        {
        case 1:
            return "0";

        case 2:
            return "20";

        case 3:
            return "65";

        case 4:
            return "99";

        case 5:
            return "2065";
        }
        return null;
    }

    /**
     * Mapped like any other value, so getCode(getCode(1)) round-trips to 1.
     */
    public static final String NA = "0";
    public static final String VINGT_ANS = "20";
    public static final String SOIXANTE_CINQ_ANS = "65";
    public static final String VINGT_SOIXANTE_CINQ_ANS = "2065";
    public static final String A_VIE = "99";
}
