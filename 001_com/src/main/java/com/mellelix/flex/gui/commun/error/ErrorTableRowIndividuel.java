/*
 * Turns one error's identifiers into four display strings when the row is built, taken from the
 * layout resource bundle: insured, product, garantie and message. getValue then returns the stored
 * string for a column from 0 to 3, and the bundle must hold every key looked up, since getString
 * throws MissingResourceException otherwise.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.gui.commun.LayoutBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Ligne de la table des erreurs d'une cotation individuelle : l'assure, le
 * produit, la garantie et le message de l'erreur.
 */
public class ErrorTableRowIndividuel extends ErrorTableRow {

	private String[] valeurs;

	public ErrorTableRowIndividuel(int assureID, int produitID, int garantieID, int garantieNum, int categorieID, int errorID, int niveau, Object[] arguments, String autre) {
		super(assureID, produitID, garantieID, garantieNum, categorieID, errorID, niveau, arguments, autre);

		ResourceBundle rb = LayoutBundle.getBundle();
		String produit = TypeProduit.getCode(produitID);
		String garantie = TypeGarantie.getCode(garantieID);

		valeurs = new String[4];
		valeurs[0] = TypeAssure.getCode(assureID) == null ? "" : rb.getString(TypeAssure.getCode(assureID));
		valeurs[1] = produit == null ? "" : rb.getString("Erreur.Produit." + produit);
		valeurs[2] = garantie == null ? "" : rb.getString("Erreur.Garantie." + garantie);
		// Les garanties offertes en trois exemplaires (Flex) sont numerotees
		if (garantie != null && produit != null && produit.startsWith(TypeProduit.PRODUIT_FLEX)
				&& (garantie.startsWith("IL_") || garantie.startsWith("RI_")))
			valeurs[2] += " " + (garantieNum + 1);

		// Le message propre a la garantie s'il existe, sinon celui de l'erreur
		String cle = "Erreur." + CategorieException.getCode(categorieID) + "." + errorID;
		// A key extended with the garantie code overrides the general one: for a category code C,
		// error 12 and garantie G, Erreur.C.12.G is tried before Erreur.C.12.
		if (rb.containsKey(cle + "." + garantie))
			cle += "." + garantie;
		if (!rb.containsKey(cle)) {
			// With no message key at all, the generic Erreur.Inconnue text receives the category
			// code and error number as its arguments; only the constructor parameter is
			// reassigned, so the row's arguments field keeps the values it was given.
			arguments = new Object[] { CategorieException.getCode(categorieID), Integer.toString(errorID) };
			cle = "Erreur.Inconnue";
		}
		valeurs[3] = MessageFormat.format(rb.getString(cle), arguments);
		if (autre != null)
			valeurs[3] += " " + autre;
	}

	public Object getValue(int column) {
		return valeurs[column];
	}

	public String toString() {
		return valeurs[0] + " | " + valeurs[1] + " | " + valeurs[2] + " | " + valeurs[3];
	}
}
