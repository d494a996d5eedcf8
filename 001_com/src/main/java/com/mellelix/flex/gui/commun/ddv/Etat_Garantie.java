/*
 * Names seven coverage states and maps each to a code from 0 to 6 and back, with disable as the
 * only state coded 0.
 */
package com.mellelix.flex.gui.commun.ddv;

import com.mellelix.flex.ddv.commun.DDV_Codifier;

public class Etat_Garantie extends DDV_Codifier {

    public final static String DISABLE = "disable";
    public final static String EN_INIT = "initialising";
    public final static String EN_WAIT = "wait";
    public final static String EN_RESET = "reset";
    public final static String EN_CALC = "calculating";
    public final static String EN_UPDT = "updating";
    public final static String EN_ERROR = "inError";
    
    
    /**
     * Numbering starts at 0 here but at 1 in the employee and company state classes, so codes from
     * different state classes are not interchangeable. Unknown names give -1, and null throws
     * NullPointerException.
     */
    public static int getCode(String code){
    	if (code.equals("disable")) return 0;
        else if (code.equals("initialising")) return 1;   
        else if (code.equals("wait")) return 2;
        else if (code.equals("reset")) return 3;
        else if (code.equals("calculating")) return 4;       
        else if (code.equals("updating")) return 5;
        else if (code.equals("inError")) return 6;
        else return -1;
    }
    
    /**
     * Codes outside 0 to 6 return null; for example, 6 returns inError and 7 returns null.
     */
    public static String getCode(int code){
    	if (code == getCode("disable")) return "disable";
        else if (code == getCode("initialising")) return "initialising";   
        else if (code == getCode("wait")) return "wait";
        else if (code == getCode("reset")) return "reset";
        else if (code == getCode("calculating")) return "calculating";       
        else if (code == getCode("updating")) return "updating";
        else if (code == getCode("inError")) return "inError";
        else return null;
    }
}
