/*
 * Shared printing constants: the choice codes read back from the print dialog, three coverage
 * names qualified through Utils, and a table pairing each main coverage code with the EX code that
 * blocks cumulating with it.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.print.commun.Utils;

public class ConstanteImpression {
    //Constante d'impression
    public static final int PRINT_OPTION_CANCEL = -1;
    public static final int PRINT_OPTION_DETAIL = 0;
    public static final int PRINT_OPTION_ABREGE = 1;
        
	public static final String[] GARANTIES_BASE_OU_LUXE =
		{Utils.qualifyGarName("express", "SD"),
		 Utils.qualifyGarName("express", "VO"),
		 Utils.qualifyGarName("flex", "MD") };

	/**
	 * Column indexes into an EXO_GARANTIES row: index 0 reads the main coverage, index 1 its
	 * paired EX code, as in {"RPMG20","EXMG"}.
	 */
	public static final int EXO_GARANTIE_GARPRINC = 0;
	public static final int EXO_GARANTIE_GAREXO = 1;

	/**
	 * constante pour les non cumul de gar. on a <gar.princ> , <gar.exo>.
	 */
	public static final String EXO_GARANTIES[][] = {
		{"PM","EXPM"},
		{"RPPM","EXPM"},
		{"MG","EXMG"},
		{"RPMG20","EXMG"},
		{"RPMG65","EXMG"},
		{"MH","EXMH"},
		{"SMMH","EXMH"},
		{"PH","EXPH"},
		{"SPPH","EXPH"},
		{"VH","EXVH"},
		{"SVVH","EXVH"},
		{"VT","EXVT"}
	};

	public static final String GARANTIES_MG[] = { "MG", "RPMG20", "RPMG65", "EXMG"};
						 
}
