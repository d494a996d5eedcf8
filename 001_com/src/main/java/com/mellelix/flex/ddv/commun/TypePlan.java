package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre : 	Enumération des types de plan possibles</P>
 * <P>Description : Cette classe enumère les types de plan existants (flex ou pme).
 */

public class TypePlan {
	
	/**
	 * Type de plan flex.
	 */
	public static final String FLEX = "flex";
	/**
	 * Type de plan pme.
	 */
	public static final String PME = "pme";
	
}
