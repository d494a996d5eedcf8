/*
 * Converts guarantee codes in both directions between short text codes and integers, through two
 * static getCode overloads that must stay mirror images of each other. The string form walks a
 * chain of exact equals tests and returns -1 when nothing matches. The integer form is a switch
 * that returns null for any number it does not list. The numbers run from 1 to 69 with no gaps,
 * plus 99, and they follow neither the order of the constants nor their grouping. Adding a
 * guarantee therefore means choosing an unused number and adding it to both methods.
 */
package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre: Codifier la valeur possible du Type de garantie
 * <P>Description: Liste de toutes les garanties possible au Gestion d'un produit d'assurance
 */
public class TypeGarantie extends DDV_Codifier
{
	/**
	 * Each constant below appears once in both methods under the same number, so
	 * getCode(getCode(x)) gives back x for every one of them, for example "DA" to 1 and back to
	 * "DA".
	 */
	public static final String DECES_ACC = "DA";
	public static final String SOINS_DENTAIRE = "DT";
	public static final String FRACTURE_ACC = "FA";
	public static final String FRAIS_GENERAUX = "FG";
	public static final String INVALIDITE_ACC = "IL_AC";
	/**
	 * RPILAC is declared before PRILAC but numbered after it: PRILAC is 6 and RPILAC is 7.
	 * Declaration order says nothing about the numeric code.
	 */
	public static final String REMBOURSEMENT_PRIMES_ILAC = "RPILAC";	
	public static final String PROFESSION_REG_ILAC = "PRILAC";	
	public static final String INVALIDITE_MAL = "IL_ML";
	public static final String PROFESSION_REG_ILML = "PRILML";
	public static final String REMBOURSEMENT_PRIMES_ILML = "RPILML";
	/**
	 * The text "IQ" maps to 11 here, while Regime maps the same text to 7, so numeric codes only
	 * have meaning within their own class.
	 */
	public static final String RENTE_HOSP = "IQ";
	public static final String MALADIE_GRAVE = "MR";
	public static final String MALADIE_GRAVE_ENFANT = "ME";
	public static final String PERTE_USAGE_ACC = "PU";
	public static final String REAM_SUITE_ACC = "RA";
	public static final String SOINS_ASSISTANCE_DOM = "SD";
	public static final String ASSURANCE_ML_COMP = "STML";   
	public static final String VOYAGE = "VO";
	public static final String VIE = "VT";
	/**
	 * Matching is exact, so "VT_EN" (22), "VT" (21) and "VTX" (67) never match one another despite
	 * sharing a prefix.
	 */
	public static final String VIE_ENFANT = "VT_EN";  	
	public static final String RENTE_ACC = "RI_AC";
	public static final String RENTE_MAL = "RI_ML";
	public static final String FRAIS_MEDICAUX = "ST_AC";
	public static final String REMBOURSEMENT_PRIMES_RENTE_HOSP = "RP_IQ";
	public static final String REMBOURSEMENT_PRIMES_MALADIE_GRAVE = "RP_MR";	
	/**
	 * FORFAIT_SANTE ("ST_FS") is 26 and FRAIS_MEDICAUX ("ST_AC") is 25, so these two neighbouring
	 * codes get consecutive numbers.
	 */
	public static final String FORFAIT_SANTE = "ST_FS";       
	public static final String MEDICAMENTS = "MD";
	public static final String HOPITAL_SERVICES_DIAGNOSTIQUES = "HP";
	public static final String EXONERATION_VIE = "EXVT";
	public static final String PROTECTION_MULTIPLE = "PM";
	public static final String EXONERATION_PM = "EXPM";
	public static final String REMBOURSEMENT_PRIMES_PM = "RPPM";
	public static final String MALADIE_GRAVE_TANGIBLE = "MG";
	public static final String EXONERATION_MG = "EXMG";
	public static final String REMBOURSEMENT_PRIMES_MG_20 = "RPMG20";
	public static final String REMBOURSEMENT_PRIMES_MG_65 = "RPMG65";
	
	/**
	 * The hybrid invalidity codes take 36 to 40. SIIH is 39 and AUSI is 40, the reverse of the
	 * order in which the two constants are declared.
	 */
	public static final String HYBRIDE_INVL = "IH"; // Invalided Hybride
	public static final String HYBRIDE_INVL_PROF_REG = "PRIH"; // Pofession D'invalidité Hybride
	
	public static final String HYBRIDE_INVL_AUG_COUT_VIE_EN_ETABLISSEMENT = "AUIH"; // Augmentation du cout de la vie en établissement - Invalidité Hybride
	public static final String HYBRIDE_INVL_AUG_COUT_VIE_HORS_ETABLISSEMENT = "AUSI"; // Garantie Invalidité Hybride : Augmentation du coût de la vie hors établissement
	public static final String HYBRIDE_INVL_SOINS_HORS_ETABLISSEMENT = "SIIH"; // Garantie Invalidité Hybride : Soins hors établissement
	
	/**
	 * The hybrid illness codes take 44 to 48 in declaration order: MH 44, AUMH 45, SMMH 46, AUSM
	 * 47 and EXMH 48.
	 */
	public static final String HYBRIDE_MAL = "MH"; // Maladie Hybride
	public static final String HYBRIDE_MAL_AUG_COUT_VIE_EN_ETABLISSEMENT = "AUMH";
	public static final String HYBRIDE_MAL_AUG_COUT_VIE_HORS_ETABLISSEMENT = "AUSM";
	public static final String HYBRIDE_MAL_SOINS_HORS_ETABLISSEMENT = "SMMH";
	public static final String HYBRIDE_MAL_EXONERATION = "EXMH";
	
	/* Soins Longue Durée */
	
	public static final String SOINS_LONGUE_DUREE_EN_ETABLISSEMENT = "SE";
	/**
	 * In the in-facility long-term care group, RPSE is 42 and AUSE is 43, so the refund code comes
	 * before the cost-of-living code, while SE itself is 41.
	 */
	public static final String SOINS_LONGUE_DUREE_EN_ETABLISSEMENT_AUG_COUT_VIE = "AUSE";
	public static final String REMBOURSEMENT_PRIMES_SOINS_LONGUE_DUREE_EN_ETABLISSEMENT = "RPSE";
	
	/**
	 * The out-of-facility long-term care codes take 59 to 61. That places them after the hybrid
	 * life block rather than next to the in-facility group at 41 to 43.
	 */
	public static final String SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT = "SH";
	public static final String SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT_AUG_COUT_VIE = "AUSH";
	public static final String REMBOURSEMENT_PRIMES_SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT = "RPSH";
	
	
	/* Hybride Perte d'autonomie */
	
	public static final String HOSPITALISATION_PERTE_AUTONOMIE = "HA";
	/**
	 * The hybrid loss-of-autonomy codes take 49 to 53. The HA hospitalisation code declared just
	 * above is numbered separately, as 62.
	 */
	public static final String HYBRIDE_PERTE_AUTONOMIE = "PH";
	public static final String HYBRIDE_PERTE_AUTONOMIE_AUG_COUT_VIE_EN_ETABLISSEMENT = "AUPH";
	public static final String HYBRIDE_PERTE_AUTONOMIE_SOINS_HORS_ETABLISSEMENT = "SPPH";
	public static final String HYBRIDE_PERTE_AUTONOMIE_AUG_COUT_VIE_HORS_ETABLISSEMENT = "AUSP"; 
	public static final String HYBRIDE_PERTE_AUTONOMIE_EXONERATION = "EXPH"; 
	
	/* Hybride Vie */
	
	public static final String HYBRIDE_VIE = "VH";
	/**
	 * With HYBRIDE_VIE at 54, this block takes 55 to 58 in declaration order.
	 */
	public static final String HYBRIDE_VIE_AUG_COUT_VIE_EN_ETABLISSEMENT = "AUVH";
	public static final String HYBRIDE_VIE_SOINS_HORS_ETABLISSEMENT = "SVVH";
	public static final String HYBRIDE_VIE_AUG_COUT_VIE_HORS_ETABLISSEMENT = "AUSV";
	public static final String HYBRIDE_VIE_EXONERATION = "EXVH";
	
	/**
	 * V65 gets 63 even though it is declared next to VTX (67) and EXVTX (68), because the loan
	 * invalidity codes were numbered in between.
	 */
	public static final String VIE_65 = "V65";
	public static final String VIE_TEMPORAIRE = "VTX";
	public static final String EXONERATION_VIE_TEMP = "EXVTX";
	
	/**
	 * The loan invalidity codes IP, PRIP and RPIP take 64, 65 and 66 in the order declared.
	 */
	public static final String INVALIDITE_PRET = "IP";
	public static final String PROFESSION_REG_INVALIDITE_PRET = "PRIP";
	public static final String REMBOURSEMENT_PRIMES_INVALIDITE_PRET = "RPIP";
	/**
	 * FRAIS_POLICE is the only code outside the 1 to 69 range: it maps to 99, leaving 70 to 98
	 * unassigned.
	 */
	public static final String FRAIS_POLICE = "FR";
	
	
	
	  /**
	    * Method de type Static assurant la conversion d'un code lisible de type de garantie (ex : DA) en un code numérique (ex : 1)
	    * @param code - String : code lisible à convertir
	    * @return int : Le code numérique correspondant au code lisible passé en paramètre
	    */
    public static int getCode(String code)
    {
        // The tests run in numeric order and the first equal one returns. A lookup of "FR" costs
        // about seventy comparisons, and "RPILAC" returns 7 after seven. The argument is
        // dereferenced before any check, so a null code throws NullPointerException instead of
        // returning -1.
        if (code.equals(DECES_ACC))
            return 1;
        if (code.equals(SOINS_DENTAIRE))
            return 2;
        if (code.equals(FRACTURE_ACC))
            return 3;
        if (code.equals(FRAIS_GENERAUX))
            return 4;
        if (code.equals(INVALIDITE_ACC))
            return 5;
        // PRILAC is tested before RPILAC so that the chain keeps ascending numeric order.
        // Reordering these tests changes nothing in the result, because the strings differ.
        if (code.equals(PROFESSION_REG_ILAC)) 
        	return 6;
        if (code.equals(REMBOURSEMENT_PRIMES_ILAC))
            return 7;
        if (code.equals(INVALIDITE_MAL))
            return 8;
        if (code.equals(PROFESSION_REG_ILML)) 
        	return 9;
        if (code.equals(REMBOURSEMENT_PRIMES_ILML))
            return 10;
        if (code.equals(RENTE_HOSP))
            return 11;
        if (code.equals(REMBOURSEMENT_PRIMES_RENTE_HOSP))
            return 12;
        if (code.equals(MALADIE_GRAVE))
            return 13;
        if (code.equals(REMBOURSEMENT_PRIMES_MALADIE_GRAVE))
            return 14;
        if (code.equals(PERTE_USAGE_ACC))
            return 15;
        if (code.equals(REAM_SUITE_ACC))
            return 16;
        if (code.equals(SOINS_ASSISTANCE_DOM))
            return 17;
        if (code.equals(ASSURANCE_ML_COMP))
            return 18;
        if (code.equals(MEDICAMENTS))
            return 19;
        if (code.equals(VOYAGE))
            return 20;
        if (code.equals(VIE))
            return 21;
        if (code.equals(VIE_ENFANT))
            return 22;            
        if (code.equals(RENTE_ACC))
            return 23;    
        if (code.equals(RENTE_MAL))
            return 24;   
        if (code.equals(FRAIS_MEDICAUX))
            return 25;
        if (code.equals(FORFAIT_SANTE))
            return 26;
        if (code.equals(MALADIE_GRAVE_ENFANT))
            return 27;
        if (code.equals(EXONERATION_VIE))
            return 28;
        if (code.equals(PROTECTION_MULTIPLE))
            return 29;
        if (code.equals(REMBOURSEMENT_PRIMES_PM))
            return 30;
        if (code.equals(EXONERATION_PM))
            return 31;
        if (code.equals(MALADIE_GRAVE_TANGIBLE))
            return 32;
        if (code.equals(REMBOURSEMENT_PRIMES_MG_20))
            return 33;
        if (code.equals(REMBOURSEMENT_PRIMES_MG_65))
            return 34;
        if (code.equals(EXONERATION_MG))
            return 35;
        
        // Hybrid invalidity starts at 36. The checks follow the number assigned, not the order of
        // the constants, which is why SIIH (39) is tested before AUSI (40).
        if (code.equals(HYBRIDE_INVL))
        	return 36;
        if (code.equals(HYBRIDE_INVL_PROF_REG))
        	return 37;
        if (code.equals(HYBRIDE_INVL_AUG_COUT_VIE_EN_ETABLISSEMENT))
        	return 38;
        if (code.equals(HYBRIDE_INVL_SOINS_HORS_ETABLISSEMENT))
        	return 39;
        if (code.equals(HYBRIDE_INVL_AUG_COUT_VIE_HORS_ETABLISSEMENT))
        	return 40;
        
        // In-facility long-term care occupies 41 to 43, with RPSE tested ahead of AUSE to match
        // their numbers.
        if (code.equals(SOINS_LONGUE_DUREE_EN_ETABLISSEMENT))
        	return 41;
        if (code.equals(REMBOURSEMENT_PRIMES_SOINS_LONGUE_DUREE_EN_ETABLISSEMENT))
        	return 42;
        if (code.equals(SOINS_LONGUE_DUREE_EN_ETABLISSEMENT_AUG_COUT_VIE))
        	return 43;
        
        if (code.equals(HYBRIDE_MAL))
        	return 44;
        if (code.equals(HYBRIDE_MAL_AUG_COUT_VIE_EN_ETABLISSEMENT))
        	return 45;
        if (code.equals(HYBRIDE_MAL_SOINS_HORS_ETABLISSEMENT))
        	return 46;
        if (code.equals(HYBRIDE_MAL_AUG_COUT_VIE_HORS_ETABLISSEMENT))
        	return 47;
        if (code.equals(HYBRIDE_MAL_EXONERATION))
        	return 48;
        
        if (code.equals(HYBRIDE_PERTE_AUTONOMIE))
        	return 49;
        if (code.equals(HYBRIDE_PERTE_AUTONOMIE_AUG_COUT_VIE_EN_ETABLISSEMENT))
        	return 50;
        if (code.equals(HYBRIDE_PERTE_AUTONOMIE_SOINS_HORS_ETABLISSEMENT))
        	return 51;
        if (code.equals(HYBRIDE_PERTE_AUTONOMIE_AUG_COUT_VIE_HORS_ETABLISSEMENT))
        	return 52;
        if (code.equals(HYBRIDE_PERTE_AUTONOMIE_EXONERATION))
        	return 53;
        
        if (code.equals(HYBRIDE_VIE))
        	return 54;
        if (code.equals(HYBRIDE_VIE_AUG_COUT_VIE_EN_ETABLISSEMENT))
        	return 55;
        if (code.equals(HYBRIDE_VIE_SOINS_HORS_ETABLISSEMENT))
        	return 56;
        if (code.equals(HYBRIDE_VIE_AUG_COUT_VIE_HORS_ETABLISSEMENT))
        	return 57;
        if (code.equals(HYBRIDE_VIE_EXONERATION))
        	return 58;
        // Out-of-facility long-term care resumes here at 59, after the hybrid life codes.
        if (code.equals(SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT))
        	return 59;
        if (code.equals(REMBOURSEMENT_PRIMES_SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT))
        	return 60;
        if (code.equals(SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT_AUG_COUT_VIE))
        	return 61;
        if (code.equals(HOSPITALISATION_PERTE_AUTONOMIE))
        	return 62;
        if (code.equals(VIE_65))
        	return 63;
        if (code.equals(INVALIDITE_PRET))
        	return 64;
        if (code.equals(PROFESSION_REG_INVALIDITE_PRET))
        	return 65;
        if (code.equals(REMBOURSEMENT_PRIMES_INVALIDITE_PRET))
        	return 66;
        if (code.equals(VIE_TEMPORAIRE))
        	return 67;
        if (code.equals(EXONERATION_VIE_TEMP))
        	return 68;
        if (code.equals(HOPITAL_SERVICES_DIAGNOSTIQUES))
        	return 69;
        // 99 is tested last and stands alone; any new code placed between 69 and 99 must also be
        // added to the switch below.
        if (code.equals(FRAIS_POLICE))
        	return 99;
        // -1 is returned for any text not listed, including the empty string and codes with
        // different case or extra spaces such as "da" or "DA ".
        return -1;
    }

	  /**
	    * Method de type Static assurant la conversion d'un code numérique (ex : 1) en un code lisible de type de garantie (ex : DA)
	    * @param code - int : code numérique à convertir
	    * @return String : Le code lisible correspondant au code numérique passé en paramètre
	    */
    public static String getCode(int code)
    {
        // The switch mirrors the chain above, number for number. getCode(99) gives "FR", while 0,
        // negative values, 70 to 98 and anything above 99 fall to the default.
        switch (code)
        {
            case 1:return DECES_ACC;
            case 2:return SOINS_DENTAIRE;
            case 3:return FRACTURE_ACC;
            case 4:return FRAIS_GENERAUX;
            case 5:return INVALIDITE_ACC;
            case 6:return PROFESSION_REG_ILAC;
            case 7:return REMBOURSEMENT_PRIMES_ILAC;
            case 8:return INVALIDITE_MAL;
            case 9:return PROFESSION_REG_ILML;
            case 10:return REMBOURSEMENT_PRIMES_ILML;
            case 11:return RENTE_HOSP;
            case 12:return REMBOURSEMENT_PRIMES_RENTE_HOSP;
            case 13:return MALADIE_GRAVE;
            case 14:return REMBOURSEMENT_PRIMES_MALADIE_GRAVE;
            case 15:return PERTE_USAGE_ACC;
            case 16:return REAM_SUITE_ACC;
            case 17:return SOINS_ASSISTANCE_DOM;
            case 18:return ASSURANCE_ML_COMP;
            case 19:return MEDICAMENTS;
            case 20:return VOYAGE;
            case 21:return VIE;
            case 22:return VIE_ENFANT;
            case 23:return RENTE_ACC;
            case 24:return RENTE_MAL;
            case 25:return FRAIS_MEDICAUX;
            case 26:return FORFAIT_SANTE;
            case 27:return MALADIE_GRAVE_ENFANT;
            case 28:return EXONERATION_VIE;
            case 29:return PROTECTION_MULTIPLE;
            case 30:return REMBOURSEMENT_PRIMES_PM;
            case 31:return EXONERATION_PM;
            case 32:return MALADIE_GRAVE_TANGIBLE;
            case 33:return REMBOURSEMENT_PRIMES_MG_20;
            case 34:return REMBOURSEMENT_PRIMES_MG_65;
            case 35:return EXONERATION_MG;
            case 36:return HYBRIDE_INVL;
            case 37:return HYBRIDE_INVL_PROF_REG;
            case 38:return HYBRIDE_INVL_AUG_COUT_VIE_EN_ETABLISSEMENT;
            case 39:return HYBRIDE_INVL_SOINS_HORS_ETABLISSEMENT;
            case 40:return HYBRIDE_INVL_AUG_COUT_VIE_HORS_ETABLISSEMENT;
            case 41:return SOINS_LONGUE_DUREE_EN_ETABLISSEMENT; 
            case 42:return REMBOURSEMENT_PRIMES_SOINS_LONGUE_DUREE_EN_ETABLISSEMENT;
            case 43:return SOINS_LONGUE_DUREE_EN_ETABLISSEMENT_AUG_COUT_VIE; 
            case 44:return HYBRIDE_MAL;
            case 45:return HYBRIDE_MAL_AUG_COUT_VIE_EN_ETABLISSEMENT; 
            case 46:return HYBRIDE_MAL_SOINS_HORS_ETABLISSEMENT; 
            case 47:return HYBRIDE_MAL_AUG_COUT_VIE_HORS_ETABLISSEMENT; 
            case 48:return HYBRIDE_MAL_EXONERATION; 
            case 49:return HYBRIDE_PERTE_AUTONOMIE; 
            case 50:return HYBRIDE_PERTE_AUTONOMIE_AUG_COUT_VIE_EN_ETABLISSEMENT; 
            case 51:return HYBRIDE_PERTE_AUTONOMIE_SOINS_HORS_ETABLISSEMENT;
            case 52:return HYBRIDE_PERTE_AUTONOMIE_AUG_COUT_VIE_HORS_ETABLISSEMENT;
            case 53:return HYBRIDE_PERTE_AUTONOMIE_EXONERATION;
            case 54:return HYBRIDE_VIE;
            case 55:return HYBRIDE_VIE_AUG_COUT_VIE_EN_ETABLISSEMENT;
            case 56:return HYBRIDE_VIE_SOINS_HORS_ETABLISSEMENT;
            case 57:return HYBRIDE_VIE_AUG_COUT_VIE_HORS_ETABLISSEMENT;
            case 58:return HYBRIDE_VIE_EXONERATION;
            case 59:return SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT; 
            case 60:return REMBOURSEMENT_PRIMES_SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT;
            case 61:return SOINS_LONGUE_DUREE_HORS_ETABLISSEMENT_AUG_COUT_VIE; 
            case 62:return HOSPITALISATION_PERTE_AUTONOMIE; 
            case 63:return VIE_65;
            case 64:return INVALIDITE_PRET; 
            case 65:return PROFESSION_REG_INVALIDITE_PRET;
            case 66:return REMBOURSEMENT_PRIMES_INVALIDITE_PRET;
            case 67:return VIE_TEMPORAIRE;
            case 68:return EXONERATION_VIE_TEMP; 
            case 69:return HOPITAL_SERVICES_DIAGNOSTIQUES; 
            // 99 is the only case outside the contiguous 1 to 69 range, matching the string chain.
            case 99:return FRAIS_POLICE;
            // null signals an unassigned number, so callers must check the result before using it
            // as a string.
            default:return null;
        }
    }   
    
}
