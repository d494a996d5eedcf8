package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Codifier la valeur possible du sexe d'un individu</P>
 * <P>Description: Un code de sexe peut être utilisé pour identifier le sexe du proposant ou du conjoint d'une cotation</P>
 */
public class Sexe extends DDV_Codifier 
{
	public static final String MASCULIN = "M";
	public static final String FEMININ = "F";
	
	  /**
	    * Method de type Static assurant la conversion d'un code lisible de sexe (ex : F pour Féminin) en un code numérique (ex : 1)
	    * @param code - String : code lisible à convertir
	    * @return int : Le code numérique correspondant au code lisible passé en paramètre
	    */
    public static int getCode(String code)
    {
        // F is 1 and M is 2, the reverse of the declaration order. A null code throws
        // NullPointerException, and lowercase "f" or any other value gives -1.
        if (code.equals(FEMININ))
            return 1;
        if (code.equals(MASCULIN))
            return 2;
        return -1;
    }

	  /**
	    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de sexe (ex : F pour Féminin)
	    * @param code - int : code numérique à convertir
	    * @return String : Le code lisible correspondant au code numérique passé en paramètre
	    */
    public static String getCode(int code)
    {
        switch (code)
        {
            case 1:return FEMININ;
            case 2:return MASCULIN;
            // Any number other than 1 or 2 gives null.
            default:return null;
        }
    }
}
