/*
 * Names five states (initialising, wait, reset, validating, changing plan), coded 0 to 4, and
 * converts between names and codes in both directions.
 */
package com.mellelix.flex.gui.commun.ddv;

/// DDV
public class Etat_Renseignement {

    public final static String INIT            = "initialising";
    public final static String WAIT            = "wait";
    public final static String RESET           = "reset";
    public final static String VALID           = "validating";
    /**
     * The value is changing plan, which differs from the changing template state in
     * Etat_Individuel, so the two never compare equal.
     */
    public final static String CHANGE_PLAN     = "changing plan";
    
    public static int getCode(String code){
	
	if (code.equals("initialising")) return 0;
        else if (code.equals("wait")) return 1;   
        else if (code.equals("reset")) return 2;
        else if (code.equals("validating")) return 3;
        else if (code.equals("changing plan")) return 4;
        else return -1;
    }
    
    /**
     * Codes outside 0 to 4 return null; for example, 4 returns changing plan.
     */
    public static String getCode(int code){
    	if (code == getCode("initialising")) return "initialising";
        else if (code == getCode("wait")) return "wait";   
        else if (code == getCode("reset")) return "reset";
        else if (code == getCode("validating")) return "validating";
        else if (code == getCode("changing plan")) return "changing plan";
        else return null;
    }
}
