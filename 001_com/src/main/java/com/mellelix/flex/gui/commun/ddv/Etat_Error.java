/*
 * Names four error display states and converts each to a code from 1 to 4 and back through two
 * static getCode overloads.
 */
package com.mellelix.flex.gui.commun.ddv;

import com.mellelix.flex.ddv.commun.DDV_Codifier;

public class Etat_Error extends DDV_Codifier{

    public final static String INIT            = "initialising";
    public final static String WAIT            = "waiting";
    public final static String FOCUS           = "focusing";
    public final static String REFRESH         = "refreshing";
    
    
    public static int getCode(String code){
    	if (code.equals("initialising")) return 1;
        else if (code.equals("waiting")) return 2;
        else if (code.equals("focusing")) return 3;
        else if (code.equals("refreshing")) return 4;
        else return -1;
    }
    
    /**
     * The reverse lookup calls the string overload for each state, so 3 matches focusing.
     * Unmatched codes, -1 included, return null.
     */
    public static String getCode(int code){
    	if (code == getCode("initialising")) return "initialising";
        else if (code == getCode("waiting")) return "waiting";
        else if (code == getCode("focusing")) return "focusing";
        else if (code == getCode("refreshing")) return "refreshing";
        else return null;
    }
}
