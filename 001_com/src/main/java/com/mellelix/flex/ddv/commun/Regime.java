package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Classe qui codifie les valeurs possibles d'un régime</P>
 * <P>Description: Ce code peut être utilisé pour désigner le régime du proposant ou du conjoint d'une cotation</P>
 */
public class Regime extends DDV_Codifier
{
    /**
     * Each code is matched exactly and case-sensitively by getCode(String). The numbers paired
     * with these codes are set in the two getCode methods, not by the order of declaration.
     */
    public static final String REG_01 = "01";
    public static final String REG_02 = "02";
    public static final String REG_03 = "03";
    public static final String REG_04 = "04";
    public static final String REG_05 = "05";
    public static final String REG_AC = "AC";
    public static final String REG_ML = "ML";
    public static final String REG_NA = "NA";
    public static final String REG_IQ = "IQ";
	public static final String REG_FS = "FS"; //FORFAIT SANTE
	public static final String REG_A1 = "A1"; //Augmentation frais de vie individuel
	public static final String REG_A2 = "A2";// Augmentation frais de vie conjoint
	public static final String REG_B1 = "B1"; //Service + Exoneration individuel
	public static final String REG_B2 = "B2"; //Service + Exoneration conjoint
	public static final String REG_IH = "IH"; //Regime IH
	public static final String REG_SE = "SE"; //Regime SE
	public static final String REG_SI = "SI"; //Regime SI
	public static final String REG_SH = "SH"; //REgime SH
	public static final String REG_MH = "MH"; // Maladies Graves Hybride
	public static final String REG_PH = "PH"; // Perte d'autonomie Hybride
	public static final String REG_VH = "VH"; // Vie Hybride

	public static final String REG_SM = "SM"; // Regime SM
	public static final String REG_SP = "SP"; // Regime SP
	public static final String REG_SV = "SV"; // Regime SV

    /**
    * Method de type Static assurant la conversion d'un code lisible de régime (ex : 01) en un code numérique (ex : 1)
    * @param code - String : code lisible à convertir
    * @return int : Le code numérique correspondant au code lisible passé en paramètre
    */
    public static int getCode(String code)
    {
        // A null code throws NullPointerException here, because equals is called on the argument.
        // Numbers 1 to 24 are assigned in this sequence, which is not the declaration order.
        if (code.equals(REG_01))
            return 1;
        if (code.equals(REG_02))
            return 2;
        if (code.equals(REG_03))
            return 3;
        if (code.equals(REG_AC))
            return 4;
        if (code.equals(REG_ML))
            return 5;
        if (code.equals(REG_NA))
            return 6;
        if (code.equals(REG_IQ))
            return 7;
		if (code.equals(REG_FS))  //Forfait Santé
			return 8 ;
		if (code.equals(REG_A1))   //Frais de vie individuel
			return 9;
		if (code.equals(REG_A2))   //Frais de vie conjoint
			return 10;
		if (code.equals(REG_B1))   // Service+Exoneréation individuel
			return 11 ;
		if (code.equals(REG_B2))   // Service+Exoneréation Conjoint
			return 12 ;
		if (code.equals(REG_IH))   // Régime IH
			return 13 ;
		if (code.equals(REG_SE))   // Régime SE
			return 14 ;
		if (code.equals(REG_SI))   // Régime SI
			return 15 ;
		if (code.equals(REG_SH))   // Régime SH
			return 16 ;
		// REG_04 maps to 17 and REG_05 maps to 24 instead of following 03, so a number cannot be
		// derived from the code text.
		if (code.equals(REG_04))   // Régime 04
			return 17 ;
		if (code.equals(REG_MH))   // Régime MH
			return 18 ;
		if (code.equals(REG_SM))   // Régime SM
			return 19 ;
		if (code.equals(REG_PH))   // Régime PH
			return 20 ;
		if (code.equals(REG_SP))   // Régime SP
			return 21 ;
		if (code.equals(REG_SV))   // Régime SV
			return 22 ;
		if (code.equals(REG_VH))   // Régime VH
			return 23 ;
		if (code.equals(REG_05))   // Régime 05
			return 24 ;
        // Any unmatched code, such as "1" or "ac", gives -1.
        return -1;
    }

    /**
    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de régime (ex : 01)
    * @param code - int : code numérique à convertir
    * @return String : Le code lisible correspondant au code numérique passé en paramètre
    */
    public static String getCode(int code)
    {
        // This switch must stay the exact inverse of getCode(String). Every number produced there
        // must come back here to the same constant: 17 gives "04" and 4 gives "AC".
        switch (code)
        {
            case 1:return REG_01;
            case 2:return REG_02;
            case 3:return REG_03;
            case 4:return REG_AC;
            case 5:return REG_ML;
            case 6:return REG_NA;
            case 7:return REG_IQ;
			case 8:return REG_FS; // Forfait Santé
			case 9:return REG_A1; // Frais de Vie
			case 10:return REG_A2; // Frais de Vie Conjoint
			case 11:return REG_B1; // Service + Exoneraion
			case 12:return REG_B2; // Service + Exoneraion Conjoint
			case 13:return REG_IH; // REgime IH 
			case 14:return REG_SE; // REgime SE 
			case 15:return REG_SI; // REgime SI 
			case 16:return REG_SH; // REgime SH
			case 17:return REG_04;
			case 18:return REG_MH;
			case 19:return REG_SM;
			case 20:return REG_PH;
			case 21:return REG_SP;
			case 22:return REG_SV;
			case 23:return REG_VH;
			case 24:return REG_05;
            // Numbers outside 1 to 24, including the -1 from getCode(String), give null.
            default:return null;
        }
    }
}
