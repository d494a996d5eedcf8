package com.mellelix.flex.gui.commun.entity;

/**
 * Element d'une liste deroulante : le texte affiche et la valeur (le code) qu'il represente.
 * Deux elements sont egaux quand leurs valeurs le sont.
 */
public class ComboBoxObject {

	private String text;

	private String value;

	public ComboBoxObject(String text, String value) {
		this.text = text;
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public int getIntValue() {
		return Integer.parseInt(value);
	}

	public boolean equals(Object autre) {
		if (!(autre instanceof ComboBoxObject))
			return false;
		String valeurAutre = ((ComboBoxObject) autre).getValue();
		return value == null ? valeurAutre == null : value.equals(valeurAutre);
	}

	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	public String toString() {
		return text;
	}
}
