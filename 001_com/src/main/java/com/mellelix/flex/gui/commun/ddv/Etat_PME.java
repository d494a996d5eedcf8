/*
 * Names five PME states and maps them to codes 0 to 4 and back. The first four match the strings
 * and codes of Etat_OutilCotation, with validating added as 4.
 */
package com.mellelix.flex.gui.commun.ddv;

public class Etat_PME {

        public final static String INIT             =  "initialising";
        public final static String WAIT             =  "wait";
        public final static String CHANGE_CONTEXT   =  "changing context";
        public final static String RESET            =  "resetting";
        public final static String VALID            =  "validating";
        
        /**
         * Unknown names give -1, and null throws NullPointerException because equals is called on
         * the argument.
         */
        public static int getCode(String code){
                if (code.equals("initialising")) return 0;
                else if (code.equals("wait")) return 1;   
                else if (code.equals("changing context")) return 2;
                else if (code.equals("resetting")) return 3;
                else if (code.equals("validating")) return 4;
                else return -1;
        }
        
        /**
         * Unknown codes, including -1, return null; for example, 2 returns changing context.
         */
        public static String getCode(int code){
                if (code == getCode("initialising")) return "initialising";
                else if (code == getCode("wait")) return "wait";   
                else if (code == getCode("changing context")) return "changing context";
                else if (code == getCode("resetting")) return "resetting";
                else if (code == getCode("validating")) return "validating";
                else return null;
        }
}
