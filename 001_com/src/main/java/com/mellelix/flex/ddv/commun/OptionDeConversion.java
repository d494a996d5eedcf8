/*
 * Maps conversion option codes to integers equal to their own numeric value, so "2" gives 2 and
 * "5" gives 5.
 */
package com.mellelix.flex.ddv.commun;

public class OptionDeConversion extends DDV_Codifier
{

    public OptionDeConversion()
    {
    }

    public static int getCode(String code)
    {
        if(code.equals("2"))
            return 2;
        // Anything else, including "0", gives 0; null throws NullPointerException.
        return !code.equals("5") ? 0 : 5;
    }

    public static String getCode(int code)
    {
        switch(code)
        {
        case 2:
            return "2";

        case 5:
            return "5";
        }
        // Other integers fall back to "0", so every int produces a string and none gives null.
        return "0";
    }

    public static final String OPTION_DE_CONVERSION_2PCT = "2";
    public static final String OPTION_DE_CONVERSION_5PCT = "5";
    public static final String OPTION_DE_CONVERSION_NA = "0";
}
