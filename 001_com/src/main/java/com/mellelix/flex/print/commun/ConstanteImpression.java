/*
 * Integer print option codes; cancel is the only negative one.
 */
package com.mellelix.flex.print.commun;

public class ConstanteImpression
{

	public static final int PRINT_OPTION_CANCEL = -1;
	public static final int PRINT_OPTION_DETAIL = 0;
	public static final int PRINT_OPTION_ABREGE = 1;
}
