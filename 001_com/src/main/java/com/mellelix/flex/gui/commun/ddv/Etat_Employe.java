/*
 * Holds the seven employee screen state names as string constants and converts between each name
 * and a numeric code from 1 to 7 in both directions. getCode(String) compares against literal
 * copies of the constant values, so a constant and its literal must change together. getCode(int)
 * reuses getCode(String), so adding a state means adding it to both methods.
 */
package com.mellelix.flex.gui.commun.ddv;

public class Etat_Employe{

    public static final String INIT       = "initialising";
    public static final String REFRESH    = "refreshing";
    public static final String MODIFY     = "modifying";
    public static final String DELETE     = "deleting";
    public static final String SHOW       = "showing";
    public static final String ADD        = "adding";
    public static final String WAIT       = "waiting";
    
    /**
     * Unknown names give -1, and a null name throws NullPointerException because equals is called
     * on it.
     */
    public static int getCode(String code){
    	if (code.equals("initialising")) return 1;
        else if (code.equals("refreshing")) return 2;
        else if (code.equals("modifying")) return 3;
        else if (code.equals("deleting")) return 4;
        else if (code.equals("showing")) return 5;
        else if (code.equals("adding")) return 6;
        else if (code.equals("waiting")) return 7;
        else return -1;
    }
    
    public static String getCode(int code){
    	if (getCode("initialising") == code) return "initialising";
        else if (getCode("refreshing") == code) return "refreshing";
        else if (getCode("modifying") == code) return "modifying";
        else if (getCode("deleting") == code) return "deleting";
        else if (getCode("showing") == code) return "showing";
        else if (getCode("adding") == code) return "adding";
        else if (getCode("waiting") == code) return "waiting";
        else return null;
    }
    
}
