package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Codifier la valeur possible du Type de Produit d'une cotation</P>
 * <P>Description: Un produit sert d'enveloppe commerciale à une cotation d'assurance.
 */

public class TypeProduit extends DDV_Codifier
{
	/**
	 * This has the same text "flex" as TypePlan.FLEX, but only this class maps it to a number (1).
	 */
	public static final String PRODUIT_FLEX = "flex";
	public static final String PRODUIT_EXPRESS = "express";
	public static final String PRODUIT_FLEX_PME = "flex_pme";
	public static final String PRODUIT_EXPRESS_PME = "express_pme";
	/**
	 * PRODUIT_HYBRIDE is declared fifth but numbered 8. MALADIES_GRAVES, VIE and
	 * SOINS_LONGUE_DUREE take 5 to 7.
	 */
	public static final String PRODUIT_HYBRIDE = "hybride";
	public static final String PRODUIT_MALADIES_GRAVES = "maladies_graves";
	public static final String PRODUIT_VIE = "vie";
	public static final String PRODUIT_SOINS_LONGUE_DUREE = "soins_longue_duree";
	public static final String PRODUIT_PRET_MALADIES_GRAVES = "pret_maladies_graves";
	public static final String PRODUIT_PRET_INVALIDITE = "pret_invalidite";
	public static final String PRODUIT_PRET_VIE = "pret_vie";
	
	  /**
	    * Method de type Static assurant la conversion d'un code lisible de type de produit (ex : flex) en un code numérique (ex : 1)
	    * @param code - String : code lisible à convertir
	    * @return int : Le code numérique correspondant au code lisible passé en paramètre
	    */
    public static int getCode(String code)
    {
        // A null code throws NullPointerException. Matching is exact, lowercase and with
        // underscores, so "flex-pme" or "FLEX" gives -1.
        if (code.equals(PRODUIT_FLEX))
            return 1;
        if (code.equals(PRODUIT_EXPRESS))
            return 2;
        if (code.equals(PRODUIT_FLEX_PME))
            return 3;
        if (code.equals(PRODUIT_EXPRESS_PME))
            return 4;        
        if (code.equals(PRODUIT_MALADIES_GRAVES))
            return 5;
        if (code.equals(PRODUIT_VIE))
            return 6;
        if (code.equals(PRODUIT_SOINS_LONGUE_DUREE))
            return 7;
        if (code.equals(PRODUIT_HYBRIDE))
            return 8;
        if (code.equals(PRODUIT_PRET_MALADIES_GRAVES))
            return 9;
        if (code.equals(PRODUIT_PRET_INVALIDITE))
            return 10;
        if (code.equals(PRODUIT_PRET_VIE))
            return 11;
        return -1;
    }

	  /**
	    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de type de produit (ex : flex)
	    * @param code - int : code numérique à convertir
	    * @return String : Le code lisible correspondant au code numérique passé en paramètre
	    */
    public static String getCode(int code)
    {
        // This is the inverse of getCode(String). Only 1 to 11 map back, and anything else,
        // including -1, gives null.
        switch (code)
        {
            case 1:return PRODUIT_FLEX;
            case 2:return PRODUIT_EXPRESS;
            case 3:return PRODUIT_FLEX_PME;
            case 4:return PRODUIT_EXPRESS_PME;
            case 5:return PRODUIT_MALADIES_GRAVES;
            case 6:return PRODUIT_VIE;
            case 7:return PRODUIT_SOINS_LONGUE_DUREE;
            case 8:return PRODUIT_HYBRIDE;
            case 9:return PRODUIT_PRET_MALADIES_GRAVES;
            case 10:return PRODUIT_PRET_INVALIDITE;
            case 11:return PRODUIT_PRET_VIE;
            default:return null;
        }
    }
}
