package com.mellelix.flex.print.commun.entity;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * <b>Classe qui représente une tranche d'age</b>
 */
public class Age {

	private Integer age;
	private int range;
	/**
	 * Range codes: AGE_MOINS and AGE_PLUS are bounds rendered through a bundle pattern, AGE_EGAL
	 * is an exact age shown as the bare number.
	 */
	public static final int AGE_MOINS = -1;
	public static final int AGE_EGAL = 0;
	public static final int AGE_PLUS = 1;
	private ResourceBundle lrb = LayoutBundle.getBundle();
	/**
	 * Constructeur pour un age exact
	 * @param age l'age
	 */
	public Age(Integer age) {
		this.age = age;
		this.range = AGE_EGAL;
	}
	
	
	public Age(Integer age, int range) {
		this.age = age;
		this.range = range;
	}

	/**
	 * @return age
	 */
	public Integer getAge() {
		return age;
	}

	/**
	 * @return range
	 */
	public int getRange() {
		return range;
	}

	/**
	 * Renseigne age
	 * @param age nouvel age
	 */
	public void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * Renseigne le type de tranche
	 * @param range type de tranche d'age
	 */
	public void setRange(int range) {
		this.range = range;
	}

	/**
	 * The age must not be null. A range outside the three constants leaves the key empty, so the
	 * bare number is returned.
	 */
	public String toString() {
		String key = "";
		String str = age.toString();
		switch (range) {
			case AGE_EGAL: break;
			case AGE_MOINS: key = "age.moins"; break;
			case AGE_PLUS: key = "age.plus"; break;
		}
		if (!key.equals("")) {
			str = MessageFormat.format(lrb.getString(key), age.toString().trim());
		}
		return str;
	}

	
	/**
	 * Same as toString() but reads the patterns from the given bundle, which must define
	 * "age.moins" and "age.plus".
	 */
	public String toString(ResourceBundle rb) {
		String key = "";
		String str = age.toString();
		switch (range) {
			case AGE_EGAL: break;
			case AGE_MOINS: key = "age.moins"; break;
			case AGE_PLUS: key = "age.plus"; break;
		}
		if (!key.equals("")) {
			str = MessageFormat.format(rb.getString(key), age.toString().trim());
		}
		return str;
	}
}
