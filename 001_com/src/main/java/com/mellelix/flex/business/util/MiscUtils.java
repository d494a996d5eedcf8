/*
 * Static helpers for an integer range test and for capitalising a string's first character.
 */
package com.mellelix.flex.business.util;


public class MiscUtils {
	public static boolean between(int val, int min, int max, boolean inclusive) {
		boolean retVal;
		// Inclusive accepts both bounds: between(5, 5, 9) is true, but with inclusive false the
		// same call is false.
		if (inclusive == true)
			retVal = ((min <= val) && (val <= max));
		else
			retVal = ((min < val) && (val < max));
		return retVal;
	}
	
	public static boolean between(int val, int min, int max) {
		boolean retVal = between(val, min, max, true);
		return retVal;
	}
	
	public static String FirstCap(String text) {
		String retVal;
		// A null text throws; an empty or one-character text is simply upper-cased.
		if (text.length() > 1)
			retVal = (new StringBuilder(String.valueOf(text.substring(0,1).toUpperCase()))).append(text.substring(1)).toString();
		else
			retVal = text.toUpperCase();
		return retVal;
	 }

}
