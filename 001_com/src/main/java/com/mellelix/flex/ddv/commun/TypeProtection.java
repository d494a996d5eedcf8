package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Codifier la valeur possible du Type de Protection d'une cotation</P>
 */
public class TypeProtection extends DDV_Codifier
{
    
	/**
	 * The four single-letter codes carry a trailing space ("I ", not "I"), so a trimmed "I" gives
	 * -1 in getCode(String). All seven codes are two characters wide.
	 */
	public static final String INDIVIDUEL = "I ";
	public static final String COUPLE = "C ";
	public static final String FAMILIALE = "F ";
	public static final String MONOPARENTALE = "M ";
	
	public static final String PROPOSANT = "PR";
	public static final String CONJOINT = "CO";
	public static final String ENFANT = "EN";

    /**
    * Method de type Static assurant la conversion d'un code lisible de type de protection (ex : I) en un code numérique (ex : 1)
    * @param code - String : code lisible à convertir
    * @return int : Le code numérique correspondant au code lisible passé en paramètre
    */
    public static int getCode(String code)
    {
        // A null code throws NullPointerException. Any other unmatched value gives -1.
        if (code.equals(INDIVIDUEL))
            return 1;
        if (code.equals(COUPLE))
            return 2;
        if (code.equals(FAMILIALE))
            return 3;
        if (code.equals(MONOPARENTALE))
            return 4;
        if (code.equals(PROPOSANT))
            return 5;
        if (code.equals(CONJOINT))
            return 6;
        if (code.equals(ENFANT))
            return 7;
        return -1;
    }

    /**
    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de type de protection (ex : I)
    * @param code - int : code numérique à convertir
    * @return String : Le code lisible correspondant au code numérique passé en paramètre
    */
    public static String getCode(int code)
    {
        switch (code)
        {
            // This returns the padded form, so 1 gives "I " with its trailing space.
            case 1:return INDIVIDUEL;
            case 2:return COUPLE;
            case 3:return FAMILIALE;
            case 4:return MONOPARENTALE;
            case 5:return PROPOSANT;
            case 6:return CONJOINT;
            case 7:return ENFANT;
            default:return null;
        }
    }
}
