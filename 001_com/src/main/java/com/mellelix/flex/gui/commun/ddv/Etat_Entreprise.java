/*
 * Holds six company screen state names and maps them to codes 1 to 6 and back.
 */
package com.mellelix.flex.gui.commun.ddv;

public class Etat_Entreprise {

    public static final String INIT                = "initialising";
    public static final String RESET               = "resetting";
    public static final String WAIT                = "waiting";
    public static final String CREATE_TEMPLATE     = "creating template";
    public static final String EDIT_TEMPLATE       = "editing template";  
    public static final String APPLY               = "applying template";
    
    /**
     * Matching is exact and case-sensitive, including the inner space in the template states.
     * Anything else gives -1, and null throws NullPointerException.
     */
    public static int getCode(String code){
    	if (code.equals("initialising")) return 1;
        else if (code.equals("resetting")) return 2;
        else if (code.equals("waiting")) return 3;
        else if (code.equals("creating template")) return 4;
        else if (code.equals("editing template")) return 5;
        else if (code.equals("applying template")) return 6;
        else return -1;
    }
    
    /**
     * Each branch asks the string overload for a state's code and returns that state when the code
     * equals the argument, so 0, -1 or anything above 6 falls through to null.
     */
    public static String getCode(int code){
    	if (getCode("initialising") == code) return "initialising";
        else if (getCode("resetting") == code) return "resetting";
        else if (getCode("waiting") == code) return "waiting";
        else if (getCode("creating template") == code) return "creating template";
        else if (getCode("editing template") == code) return "editing template";
        else if (getCode("applying template") == code) return "applying template";
        else return null;
    }
    
}
