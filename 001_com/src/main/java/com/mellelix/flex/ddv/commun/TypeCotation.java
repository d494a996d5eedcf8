package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Codifier la valeur possible du Type de couverture
 * <P>Description: Une couverture peut être soit de type "CotationQc" ou de type "CotationPME".<br>
 *                 Une couverture peut enfin être un "PlanPersonnalisé"</P>
 */
public class TypeCotation extends DDV_Codifier
{
	/**
	 * The individual coverage code is the text "CotationQc". getCode(String) compares against this
	 * exact value, not against the constant name.
	 */
	public static final String INDIVIDUELLE = "CotationQc";
	public static final String PME = "CotationPME";
	public static final String PLAN_PERSONNALISE= "PlanPersonnalise";
	
	  /**
	    * Method de type Static assurant la conversion d'un code lisible de type de couverture (ex : CotationQc) en un code numérique (ex : 1)
	    * @param code - String : code lisible à convertir
	    * @return int : Le code numérique correspondant au code lisible passé en paramètre
	    */
    public static int getCode(String code)
    {
        // A null code throws NullPointerException. The comparison is case-sensitive, so
        // "cotationqc" gives -1.
        if (code.equals(INDIVIDUELLE))
            return 1;
        if (code.equals(PME))
            return 2;
        if (code.equals(PLAN_PERSONNALISE))
            return 3;
        return -1;
    }
    
	  /**
	    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de type de couverture (ex : CotationQc)
	    * @param code - int : code numérique à convertir
	    * @return String : Le code lisible correspondant au code numérique passé en paramètre
	    */
    public static String getCode(int code)
    {
        switch (code)
        {
            case 1:return INDIVIDUELLE;
            case 2:return PME;
            case 3:return PLAN_PERSONNALISE;
            // Only 1 to 3 map back. -1 and every other number give null.
            default:return null;
        }
    }
}
