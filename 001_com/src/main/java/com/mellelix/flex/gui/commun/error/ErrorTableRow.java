package com.mellelix.flex.gui.commun.error;

/**
 * Ligne de la table des erreurs : l'erreur d'une garantie, d'un produit ou d'une cotation.
 */
public abstract class ErrorTableRow {

	public int assureID;

	public int produitID;

	public int garantieID;

	public int garantieNum;

	public int categorieID;

	public int errorID;

	/** 1 = garantie, 2 = inter-garantie, 3 = inter-produit */
	public int niveau;

	public Object[] arguments;

	public String autre;

	public ErrorTableRow(int assureID, int produitID, int garantieID, int garantieNum, int categorieID, int errorID, int niveau, Object[] arguments, String autre) {
		this.assureID = assureID;
		this.produitID = produitID;
		this.garantieID = garantieID;
		this.garantieNum = garantieNum;
		this.categorieID = categorieID;
		this.errorID = errorID;
		this.niveau = niveau;
		this.arguments = arguments;
		this.autre = autre;
	}

	/**
	 * Retourne la valeur affichee dans la colonne donnee
	 */
	public abstract Object getValue(int column);
}
