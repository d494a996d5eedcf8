package com.mellelix.flex.ddv.commun;

/**
 * <P>Titre : 	Enumération des versions Produits</P>
 * <P>Description : Cette classe enumère les versions Produits supportées par D.I.F.
 */
public class Versions {
	
	/**
	 * Version 4.0 de D.I.F.
	 */
	public static final String VERSION_4_0 = "version_4_0";
	
}
