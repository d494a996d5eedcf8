package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Codifier la valeurs possibles du type d'assuré d'une cotation</P>
 * <P>Description: Une cotation peut ne concerner que le proposant ou couvrir le proposant et le conjoint.</P>
 *                 Cette codification est donc utilisée pour déterminer le type d'assuré de la cotation
 */

public class TypeAssure extends DDV_Codifier 
{
	public static final String PROPOSANT = "proposant";
	public static final String CONJOINT = "conjoint";
	
	  /**
	    * Method de type Static assurant la conversion d'un code lisible de type d'assuré (ex : proposant) en un code numérique (ex : 1)
	    * @param code - String : code lisible à convertir
	    * @return int : Le code numérique correspondant au code lisible passé en paramètre
	    */
    public static int getCode(String code)
    {
        // Matching is exact and lowercase, so "Proposant" gives -1. A null code throws
        // NullPointerException.
        if (code.equals(PROPOSANT))
            return 1;
        if (code.equals(CONJOINT))
            return 2;
        return -1;
    }

	  /**
	    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de type d'assuré (ex : proposant)
	    * @param code - int : code numérique à convertir
	    * @return String : Le code lisible correspondant au code numérique passé en paramètre
	    */
    public static String getCode(int code)
    {
        switch (code)
        {
            // This is the mirror of getCode(String): 1 gives proposant and 2 gives conjoint. Any
            // other number, including -1, gives null.
            case 1:return PROPOSANT;
            case 2:return CONJOINT;
            default:return null;
        }
    }    
}
