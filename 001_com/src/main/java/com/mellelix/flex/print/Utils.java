/*
 * Static helpers for printing code: they build number, currency, percentage and date formats in a
 * French or an English style, change letter case, pull a leading integer out of loosely typed
 * text, and look up guarantee and payment names in resource bundles with fallback keys. Other
 * helpers format a person's name through a MessageFormat pattern and round doubles through their
 * decimal string. The helpers are independent of one another. The only shared state is the three
 * public name patterns, which are not final.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.print.entity.Age;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Utils {
/**
 * Patterns take {0} as the first name and {1} as the last name; with first name X and last name Y
 * they give "Y, X", "Y X" and "X Y". The fields are not final, so reassigning one changes the
 * default used by getNomAssure and getNomRepresentant everywhere.
 */
public static String PATTERN_NOM_STANDARD = "{1}, {0}";
public static String PATTERN_NOM_NOM_PRENOM = "{1} {0}";
public static String PATTERN_NOM_PRENOM_NOM = "{0} {1}";

public Utils() {
}

/**
 * Both styles group digits with a space, and "$" is literal pattern text rather than a currency
 * placeholder. French puts it after the number and uses a comma decimal, so 1234.5 prints as "1
 * 234,50 $" in French and "$1 234.50" in English.
 */
public static DecimalFormat getDecimalFormat(boolean francais) {
	DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
	mySymbols.setGroupingSeparator(' ');
	mySymbols.setCurrencySymbol("$");
	DecimalFormat myFormat = null;
	if (francais) {
		mySymbols.setDecimalSeparator(',');

		myFormat = new DecimalFormat("###,##0.00 $", mySymbols);
	} else {
		mySymbols.setDecimalSeparator('.');
		myFormat = new DecimalFormat("$###,##0.00", mySymbols);
	}
	return myFormat;
}

/**
 * Same as getDecimalFormat but with no fraction digits; under the format's default half-even
 * rounding, 1234.5 prints as "1 234 $" or "$1 234".
 */
public static DecimalFormat getIntegerFormat(boolean francais) {
	DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
	mySymbols.setGroupingSeparator(' ');
	mySymbols.setCurrencySymbol("$");
	DecimalFormat myFormat = null;
	if (francais) {
		mySymbols.setDecimalSeparator(',');
		myFormat = new DecimalFormat("###,##0 $", mySymbols);
	} else {
		mySymbols.setDecimalSeparator('.');
		myFormat = new DecimalFormat("$###,##0", mySymbols);
	}
	return myFormat;
}

/**
 * The flag is not read: both languages get plain whole numbers grouped with a space, such as "1
 * 234", with no currency sign.
 */
public static DecimalFormat getIntNumberFormat(boolean francais) {
	DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
	mySymbols.setGroupingSeparator(' ');
	DecimalFormat myFormat = null;
	myFormat = new DecimalFormat("###,##0", mySymbols);
	return myFormat;
}

/**
 * The % in the pattern makes the format multiply by 100, so 0.25 prints as "25 %" in French and
 * "25%" in English; fractions of a percent are rounded away.
 */
public static DecimalFormat getPourcentFormat(boolean francais) {
	DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
	mySymbols.setGroupingSeparator(' ');
	mySymbols.setPercent('%');
	DecimalFormat myFormat = null;
	if (francais) {
		mySymbols.setDecimalSeparator(',');
		myFormat = new DecimalFormat("##0 %", mySymbols);
	} else {
		mySymbols.setDecimalSeparator('.');
		myFormat = new DecimalFormat("##0%", mySymbols);
	}
	return myFormat;
}

/**
 * Keeps one decimal: 0.125 prints as "12,5 %" in French and "12.5%" in English.
 */
public static DecimalFormat getPourcentFormat1Dec(boolean francais) {
	DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
	mySymbols.setGroupingSeparator(' ');
	mySymbols.setPercent('%');
	DecimalFormat myFormat = null;
	if (francais) {
		mySymbols.setDecimalSeparator(',');
		myFormat = new DecimalFormat("##0.0 %", mySymbols);
	} else {
		mySymbols.setDecimalSeparator('.');
		myFormat = new DecimalFormat("##0.0%", mySymbols);
	}
	return myFormat;
}

public static SimpleDateFormat getLongDateFormat(boolean francais) {
	SimpleDateFormat myFormat = null;

	if (francais) {

		// Each weekday name is passed through FirstCap so it starts with a capital; the array's
		// unused first slot is an empty string, which FirstCap returns unchanged.
		DateFormatSymbols dfs = new DateFormatSymbols(Locale.CANADA_FRENCH);
		String[] oldDays = dfs.getWeekdays();

		String[] newDays = new String[oldDays.length];
		for (int i = 0; i < oldDays.length; i++) {
			newDays[i] = FirstCap(oldDays[i]);

		}
		dfs.setWeekdays(newDays);

		// The quoted 'le' is literal text, so French gives weekday, "le", day, month name and
		// four-digit year; English gives weekday, month name, day and year.
		myFormat = new SimpleDateFormat("EEEE, 'le' d MMMM yyyy", dfs);
	}
	else {
		myFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH);
	}
	return myFormat;
}

/**
 * French typography puts a space before the colon, hence " : " against ": ".
 */
public static String getColonFormat(boolean francais) {
	String myFormat = null;
	if (francais) {
		myFormat = " : ";
	} else {
		myFormat = ": ";
	}
	return myFormat;
}

/**
 * Only the first character is upper-cased and the rest is kept, so "lundi" gives "Lundi"; strings
 * of length 0 or 1 are upper-cased whole, and a null argument throws.
 */
public static String FirstCap(String str) {
	String retVal;
	if (str.length() > 1) {
		retVal = str.substring(0, 1).toUpperCase() + str.substring(1);
	} else {
		retVal = str.toUpperCase();
	}
	return retVal;
}

/**
 * Each run after whitespace starts with a capital and the rest of the word is lower-cased; hyphens
 * are not whitespace, so "ABC def-GHI" becomes "Abc Def-ghi".
 */
public static String InitCap(String str) {
	char[] charArr = str.toCharArray();
	boolean uppercase = true;
	for (int i = 0; i < charArr.length; i++) {
		char chr = charArr[i];
		if (Character.isWhitespace(chr)) {
			uppercase = true;
		} else if (uppercase) {
			charArr[i] = Character.toUpperCase(chr);
			uppercase = false;
		} else {
			charArr[i] = Character.toLowerCase(chr);
		}
	}
	String retVal = String.valueOf(charArr);
	return retVal;
}

// Drops the spaces, then parses the leading run of digits
public static int castDateToInt(String text) {
	int returnValue = 0;
	char[] originalString = text.toCharArray();
	// Fixed buffer: text with more than 15 non-space characters throws
	// ArrayIndexOutOfBoundsException before the try below is reached.
	char[] noSpaceString = new char[15];
	String purifiedString;
	char currentChar;
	int j = 0;
	int i;
	for (i = 0; i < originalString.length; i++) {
		if (originalString[i] != ' ') {
			noSpaceString[j] = originalString[i];
			j++;
		}
	}
	purifiedString = new String(noSpaceString, 0, j);
	// Empty or all-space text gives 0.
	if (purifiedString.length() == 0) {
		return 0;
	}

	i = 0;
	currentChar = purifiedString.charAt(i);

	// The first pass re-reads position 0, so i ends one past the stopping character: for "123a4"
	// the loop reads '1', '2', '3', 'a' and stops with i = 4.
	while ( (currentChar == '0'
			|| currentChar == '1'
			|| currentChar == '2'
			|| currentChar == '3'
			|| currentChar == '4'
			|| currentChar == '5'
			|| currentChar == '6'
			|| currentChar == '7'
			|| currentChar == '8'
			|| currentChar == '9')
		   && i < purifiedString.length() && purifiedString.length() != 0) {
		currentChar = purifiedString.charAt(i);
		i++;
	}

	// A digit here means the scan ran to the end and all i characters are kept; otherwise the
	// stopping character is dropped, so "123a4" keeps "123", and text starting with a non-digit
	// keeps nothing.
	if (currentChar == '0'
		|| currentChar == '1'
		|| currentChar == '2'
		|| currentChar == '3'
		|| currentChar == '4'
		|| currentChar == '5'
		|| currentChar == '6'
		|| currentChar == '7'
		|| currentChar == '8'
		|| currentChar == '9') {
		purifiedString = purifiedString.substring(0, i);
	} else {
		purifiedString = purifiedString.substring(0, Math.max(i - 1, 0));
	}

	// An empty digit run or a value beyond int range makes parseInt throw, and any such failure
	// yields 0.
	try {
		returnValue = Integer.parseInt(purifiedString);
	} catch (Throwable exc) {
		returnValue = 0;
	}
	return returnValue;

}


// Like castDateToInt, but also skips a leading "$"
public static int castToInt(String text) {
	int returnValue = 0;
	char[] originalString = text.toCharArray();
	char[] noSpaceString = new char[15];
	String purifiedString;
	char currentChar;
	int j = 0;
	int i;
	// Only one leading "$" is removed; a trailing one simply stops the digit scan, so "$1 234" and
	// "1 234 $" both give 1234, while "1,234" gives 1 because the comma ends the digits.
	if (text.startsWith("$")) {
		StringBuffer sb = new StringBuffer(text);
		sb.delete(0, 1);
		text = sb.toString();
		originalString = text.toCharArray();
	}

	for (i = 0; i < originalString.length; i++) {
		if (originalString[i] != ' ') {
			noSpaceString[j] = originalString[i];
			j++;
		}
	}
	purifiedString = new String(noSpaceString, 0, j);
	if (purifiedString.length() == 0) {
		return 0;
	}

	i = 0;
	currentChar = purifiedString.charAt(i);

	// Same digit scan as castDateToInt; a leading "-" stops it at once, so negative amounts give
	// 0.
	while ( (currentChar == '0'
			 || currentChar == '1'
			 || currentChar == '2'
			 || currentChar == '3'
			 || currentChar == '4'
			 || currentChar == '5'
			 || currentChar == '6'
			 || currentChar == '7'
			 || currentChar == '8'
			 || currentChar == '9')
		   && i < purifiedString.length() && purifiedString.length() != 0) {
		currentChar = purifiedString.charAt(i);
		i++;
	}

	if (currentChar == '0'
		|| currentChar == '1'
		|| currentChar == '2'
		|| currentChar == '3'
		|| currentChar == '4'
		|| currentChar == '5'
		|| currentChar == '6'
		|| currentChar == '7'
		|| currentChar == '8'
		|| currentChar == '9') {
		purifiedString = purifiedString.substring(0, i);
	} else {
		purifiedString = purifiedString.substring(0, Math.max(i - 1, 0));
	}

	try {
		returnValue = Integer.parseInt(purifiedString);
	} catch (Throwable exc) {
		returnValue = 0;
	}
	return returnValue;
}

/**
 * A '-' or '+' after at least one character sets the range to -1 or 1 and is cut off along with
 * everything after it. So "65+" builds the Age from 65 and 1, "18-" from 18 and -1, and "40" from
 * 40 and 0. A leading '-' sits at position 0, so "-5" stays a negative number with range 0;
 * non-numeric text throws NumberFormatException.
 */
public static Age strToAge(String str) {
	int posMinus = str.indexOf('-');
	int posPlus = str.indexOf('+');
	int range = 0;
	if (posMinus > 0) {
		range = -1;
		str = str.substring(0, posMinus);
	} else if (posPlus > 0) {
		range = 1;
		str = str.substring(0, posPlus);
	}
	Age age = new Age(Integer.valueOf(str).intValue(), range);
	return age;
}


/**
 * The rate is a percentage per period: 1000 at 5 over 2 periods gives 1000 × 1.05² = 1102.5. A
 * zero rate returns the amount directly, the same value the formula would give.
 */
public static double ComposedInterest(double amount, double rate, int nbPeriod) {
	double result;
	if (rate == 0) {
		result = amount;
	} else {
		result = amount * Math.pow( (1 + rate / 100), nbPeriod);
	}
	return result;
}

public static String getNomCourtGarantie(ResourceBundle rb, Garantie gar) {
	return getNomCourtGarantie(rb,
							   TypeProduit.getCode(gar.getProduitAssocie().
		getType()),
							   TypeGarantie.getCode(gar.getType()));
}

/**
 * Tries the key "<produit>.<garantie>.court" and falls back to "<produit>.<garantie>"; if that key
 * is missing too, MissingResourceException reaches the caller.
 */
public static String getNomCourtGarantie(ResourceBundle rb, String typeProduit,
										 String typeGarantie) {
	String nomGarantie;
	try {
		nomGarantie = rb.getString(typeProduit + "." + typeGarantie + ".court");
	} catch (MissingResourceException missing) {
		nomGarantie = rb.getString(typeProduit + "." + typeGarantie);
	}
	return nomGarantie;

}

public static String getNomGarantie(ResourceBundle rb, Garantie gar) {
	return getNomGarantie(rb, TypeProduit.getCode(gar.getProduitAssocie().
		getType()), TypeGarantie.getCode(gar.getType()));
}

public static String getNomGarantie(ResourceBundle rb, String typeProduit,
									String typeGarantie) {
	String nomGarantie = rb.getString(typeProduit + "." + typeGarantie);
	return nomGarantie;
}

/**
 * Tries the long key "paiement.<type>.long" first, then the short "paiement.<type>"; only a
 * failure of the second lookup propagates.
 */
public static String getNomLongPaiement(ResourceBundle rb,
										String typePaiement) {
	String nomPaiement;
	try {
		nomPaiement = getNomPaiement(rb, typePaiement, "long");
	}
	catch (MissingResourceException mre) {
		nomPaiement = getNomCourtPaiement(rb, typePaiement);
	}
	return nomPaiement;
}

public static String getNomCourtPaiement(ResourceBundle rb,
										 String typePaiement) {
	String nomPaiement;
	nomPaiement = getNomPaiement(rb, typePaiement, null);
	return nomPaiement;
}

private static String getNomPaiement(ResourceBundle rb, String typePaiement,
									 String suffixe) {
	// The type is trimmed, so " X " and "X" read the same key; a null suffix adds nothing, giving
	// the short key.
	String nomPaiement = rb.getString("paiement." + typePaiement.trim() +
		( (suffixe == null) ? "" : "." + suffixe));
	return nomPaiement;
}

/**
 * Returns only -1, 0 or 1, and unlike n1 - n2 it cannot overflow for extreme values.
 */
public static int compareIntTo(int n1, int n2) {
	int retVal;
	if (n1 > n2) {
		retVal = 1;
	} else if (n1 < n2) {
		retVal = -1;
	} else {
		retVal = 0;
	}
	return retVal;
}

/**
 * Setting i to the length ends the loop, so the first match wins, and -1 means not found.
 * Comparison calls equals on each element, so a null element throws, while a null obj simply never
 * matches.
 */
public static int aScan(Object[] arr, Object obj) {
	int retVal = -1;
	for (int i = 0; i < arr.length; i++) {
		if (arr[i].equals(obj)) {
			retVal = i;
			i = arr.length;
		}
	}
	return retVal;
}

/**
 * Codes "01" to "04" map to 10000, 25000, 50000 and 100000; any other code gives -1, and a null
 * code throws.
 */
public static int AmountForHARegime(String regime) {
	int retVal = -1;

	if (regime.equals("01")) {
		retVal = 10000;
	}
	else if (regime.equals("02")) {
		retVal = 25000;
	}
	else if (regime.equals("03")) {
		retVal = 50000;
	}
	else if (regime.equals("04")) {
		retVal = 100000;
	}
	return retVal;
}

/**
 * Looks up the person twice through the same code. Null names print as empty strings and other
 * names are trimmed; MessageFormat then fills {0} with the first name and {1} with the last.
 */
public static String getNomAssure(Cotation cot, String typeAssure,
								  String pattern) {
	String nom =
		(cot.getCotation(TypeAssure.getCode(typeAssure))).getPersonneAssure().
		getNom();
	String prenom =
		(cot.getCotation(TypeAssure.getCode(typeAssure))).getPersonneAssure().
		getPrenom();
	return MessageFormat.format(pattern, prenom != null ? prenom.trim() : "",
								nom != null ? nom.trim() : "");
}

public static String getNomAssure(Cotation cot, String typeAssure) {
	return getNomAssure(cot, typeAssure, PATTERN_NOM_STANDARD);
}

public static String getNomRepresentant(String pattern) {
	String nom = ProfilRepresentant.getProfilRepresentant().getNom();
	String prenom = ProfilRepresentant.getProfilRepresentant().getPrenom();
	return MessageFormat.format(pattern, prenom != null ? prenom.trim() : "",
								nom != null ? nom.trim() : "");
}

public static String getNomRepresentant() {
	return getNomRepresentant(PATTERN_NOM_STANDARD);
}

/**
 * A null collAdd is skipped; collOrg must be non-null whenever collAdd is not.
 */
@SuppressWarnings("unchecked")
public static void addNotNull(Collection collOrg, Collection collAdd) {
	if (collAdd != null) {
		collOrg.addAll(collAdd);
	}
}

public static double roundDouble(double dbl, int decimalPlace) {

  // Going through Double.toString rounds the shortest decimal form rather than the exact binary
  // value: 2.675 becomes 2.68 under HALF_UP, whereas its binary value 2.67499… would give 2.67.
  BigDecimal bd = new BigDecimal(Double.toString(dbl));
  bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
  return bd.doubleValue();
  
}

public static BigDecimal cvtDoubleToBD(double dbl) {

	  // The result takes the scale of the decimal string, so 0.1 gives exactly 0.1, and 1.0 gives
	  // 1.0 with scale 1.
	  BigDecimal bd = new BigDecimal(Double.toString(dbl));
	  return bd;
	  
}
public static BigDecimal cvtDoubleToBD(double dbl, int decimalPlace) {

	  BigDecimal bd = cvtDoubleToBD(dbl);
	  // Pads or rounds half up to the scale: (1.5, 2) gives 1.50, and (1.005, 2) gives 1.01.
	  bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
	  return bd;
	  
}

}
