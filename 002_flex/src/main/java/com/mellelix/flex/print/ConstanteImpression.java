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
						 
}
