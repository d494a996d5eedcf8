package com.mellelix.flex.print.commun;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.print.commun.entity.Age;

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

/**
 * Classe utilitaire de fonctions diverses.
 */
public class Utils {
  public static String PATTERN_NOM_STANDARD = "{1}, {0}";
  public static String PATTERN_NOM_NOM_PRENOM = "{1} {0}";
  public static String PATTERN_NOM_PRENOM_NOM = "{0} {1}";

  public static DecimalFormat getDecimalFormat(boolean francais) {
    // Instanciation d'un objet DecimalFormatSymbols
    // pour definir les symbols
    DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
    // On met le separateur de millier a un espace
    mySymbols.setGroupingSeparator(' ');
    // On met le symbole de la monaie
    mySymbols.setCurrencySymbol("$");

    DecimalFormat myFormat = null;

    // 1234.5 gives "1 234,50 $" in French and "$1 234.50" in English.
    if (francais) {
      // On met le separateur decimal a une virgule
      mySymbols.setDecimalSeparator(',');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("###,##0.00 $", mySymbols);
    }
    else {
      // On met le separateur decimal a un point
      mySymbols.setDecimalSeparator('.');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("$###,##0.00", mySymbols);
    }
    return myFormat;
  }

  public static DecimalFormat getIntegerFormat(boolean francais) {
    // Instanciation d'un objet DecimalFormatSymbols
    // pour definir les symbols
    DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
    // On met le separateur de millier a un espace
    mySymbols.setGroupingSeparator(' ');
    // On met le symbole de la monaie
    mySymbols.setCurrencySymbol("$");

    DecimalFormat myFormat = null;

    if (francais) {
      // On met le separateur decimal a une virgule
      mySymbols.setDecimalSeparator(',');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("###,##0 $", mySymbols);
    }
    else {
      // On met le separateur decimal a un point
      mySymbols.setDecimalSeparator('.');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("$###,##0", mySymbols);
    }
    return myFormat;
  }

  public static DecimalFormat getIntNumberFormat(boolean francais) {
    // Instanciation d'un objet DecimalFormatSymbols
    // pour definir les symbols
    DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();
    // On met le separateur de millier a un espace
    mySymbols.setGroupingSeparator(' ');

    DecimalFormat myFormat = null;

    // On met le format d'affichage.
    myFormat = new DecimalFormat("###,##0", mySymbols);

    return myFormat;
  }

  public static DecimalFormat getPourcentFormat(boolean francais) {
    // Instanciation d'un objet DecimalFormatSymbols
    // pour definir les symbols
    DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();

    // On met le separateur de millier a un espace
    mySymbols.setGroupingSeparator(' ');
    // On met le symbole de pourcentage a un %
    mySymbols.setPercent('%');

    DecimalFormat myFormat = null;

    // The percent pattern multiplies by 100. 0.125 gives "12 %" in French, because DecimalFormat
    // rounds half-even by default.
    if (francais) {
      // On met le separateur decimal a une virgule
      mySymbols.setDecimalSeparator(',');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("##0 %", mySymbols);
    }
    else {
      // On met le separateur decimal a un point
      mySymbols.setDecimalSeparator('.');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("##0%", mySymbols);
    }
    return myFormat;
  }

  public static DecimalFormat getPourcentFormat1Dec(boolean francais) {
    // Instanciation d'un objet DecimalFormatSymbols
    // pour definir les symbols
    DecimalFormatSymbols mySymbols = new DecimalFormatSymbols();

    // On met le separateur de millier a un espace
    mySymbols.setGroupingSeparator(' ');
    // On met le symbole de pourcentage a un %
    mySymbols.setPercent('%');

    DecimalFormat myFormat = null;

    // One decimal: 0.1234 gives "12,3 %" in French and "12.3%" in English.
    if (francais) {
      // On met le separateur decimal a une virgule
      mySymbols.setDecimalSeparator(',');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("##0.0 %", mySymbols);
    }
    else {
      // On met le separateur decimal a un point
      mySymbols.setDecimalSeparator('.');
      // On met le format d'affichage.
      myFormat = new DecimalFormat("##0.0%", mySymbols);
    }
    return myFormat;
  }

  public static SimpleDateFormat getLongDateFormat(boolean francais) {
    SimpleDateFormat myFormat = null;

    if (francais) {
      DateFormatSymbols dfs = new DateFormatSymbols(Locale.CANADA_FRENCH);

      // Canadian French weekday names come in lower case and are capitalized here. Slot 0 is empty
      // and stays empty, since FirstCap("") returns "". Month names stay lower case.
      String[] oldDays = dfs.getWeekdays();
      String[] newDays = new String[oldDays.length];
      // La methode getWeekdays retourne un tableau avec le premier element vide
      for (int i = 0; i < oldDays.length; i++) {
        newDays[i] = FirstCap(oldDays[i]);
      }

      dfs.setWeekdays(newDays);

      // On met le format d'affichage.
      myFormat = new SimpleDateFormat("EEEE, 'le' d MMMM yyyy", dfs);
    }
    else {
      // On met le format d'affichage.
      myFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH);
    }
    return myFormat;
  }

  public static String getColonFormat(boolean francais) {
    String myFormat = null;

    if (francais) {
      // French typography puts a space before the colon.
      myFormat = " : ";
    }
    else {
      myFormat = ": ";
    }
    return myFormat;
  }

  /**
   * Only the first character is upper-cased and the rest is left as is. An empty string comes back
   * empty.
   */
  public static String FirstCap(String text) {
    String retVal;

    if (text.length() > 1) {
      retVal = new StringBuilder(text.substring(0, 1).toUpperCase()).append(text.substring(1)).toString();
    }
    else {
      retVal = text.toUpperCase();
    }

    return retVal;
  }

  /**
   * Words are split on whitespace only: "aB c-D" gives "Ab C-d". The rest of each word is
   * lower-cased.
   */
  public static String InitCap(String text) {
    char[] charArr = text.toCharArray();
    boolean uppercase = true;
    // get next char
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

  public static int castDateToInt(String text) {
    int returnValue = 0;
    char[] originalString = text.toCharArray();
    // Created to remove spaces if any
    char[] noSpaceString = new char[15];
    String purifiedString;
    int i, j;
    char currentChar;

    for (i = 0, j = 0; i < originalString.length; i++) {
      if (originalString[i] != ' ') {
        noSpaceString[j] = originalString[i];
        j++;
      }
    }

    purifiedString = new String(noSpaceString, 0, j);
    if (purifiedString.length() == 0) {
      return 0;
    }

    // The loop stops at the first non-digit, but currentChar trails i by one step. The branch
    // below uses that lag to keep only the leading digit run. "12 34x" becomes "1234x" and then
    // "1234"; "x12" gives "" and so returns 0.
    for (i = 0, currentChar = purifiedString.charAt(i);
        (currentChar == '0' || currentChar == '1' || currentChar == '2' || currentChar == '3' ||
        currentChar == '4' || currentChar == '5' || currentChar == '6' || currentChar == '7' ||
        currentChar == '8' || currentChar == '9') &&
        i < purifiedString.length() && purifiedString.length() != 0;
        currentChar = purifiedString.charAt(i), i++) {}

    if (currentChar == '0' || currentChar == '1' || currentChar == '2' || currentChar == '3' ||
        currentChar == '4' || currentChar == '5' || currentChar == '6' || currentChar == '7' ||
        currentChar == '8' || currentChar == '9') {
      purifiedString = purifiedString.substring(0, i);

    }
    else {
      purifiedString = purifiedString.substring(0, Math.max(i - 1, 0));
    }

    try {
      // An empty prefix, or more than ten digits (over Integer.MAX_VALUE), makes parseInt throw,
      // and the method then returns 0.
      returnValue = Integer.parseInt(purifiedString);
    } catch (Throwable exc) {
      returnValue = 0;
    }

    return returnValue;

  }

  /**
   * Convertit en entier le prefixe numerique de la chaine, sans les espaces
   * ni le symbole $ initial.
   */
  public static int castToInt(String text) {
    int returnValue = 0;
    char[] originalString = text.toCharArray();
    // Created to remove spaces if any
    char[] noSpaceString = new char[15];
    String purifiedString;
    int i, j;
    char currentChar;

    // Only a '$' in the very first position is removed. " $5" keeps the '$' after the space is
    // dropped, so it yields 0.
    if (text.startsWith("$")) {
      StringBuffer sb = new StringBuffer(text);
      sb.delete(0, 1);

      originalString = sb.toString().toCharArray();
    }

    for (i = 0, j = 0; i < originalString.length; i++) {
      if (originalString[i] != ' ') {
        noSpaceString[j] = originalString[i];
        j++;
      }
    }

    purifiedString = new String(noSpaceString, 0, j);
    if (purifiedString.length() == 0) {
      return 0;
    }

    // Same digit scan as castDateToInt: only the leading run of digits is kept, so "$1 250,75"
    // gives 1250.
    for (i = 0, currentChar = purifiedString.charAt(i);
        (currentChar == '0' || currentChar == '1' || currentChar == '2' || currentChar == '3' ||
        currentChar == '4' || currentChar == '5' || currentChar == '6' || currentChar == '7' ||
        currentChar == '8' || currentChar == '9') &&
        i < purifiedString.length() && purifiedString.length() != 0;
        currentChar = purifiedString.charAt(i), i++) {}

    if (currentChar == '0' || currentChar == '1' || currentChar == '2' || currentChar == '3' ||
        currentChar == '4' || currentChar == '5' || currentChar == '6' || currentChar == '7' ||
        currentChar == '8' || currentChar == '9') {
      purifiedString = purifiedString.substring(0, i);

    }
    else {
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
   * Extrait l'age et la porte de la chaine de caractere
   * @param text chaine de caractere de la forme XX+ ou XX-
   * @return age entier, + ou - de la forme comptable
   */

  public static Age strToAge(String text) {

    int posMinus = text.indexOf('-');
    int posPlus = text.indexOf('+');
    int range = 0;
    // A sign counts only after the first character. "65+" gives (65, 1) and "18-" gives (18, -1).
    // "-5" keeps its leading minus and gives (-5, 0). A minus wins over a plus, and text that is
    // not a number throws NumberFormatException.
    if (posMinus > 0) {
      range = -1;
      text = text.substring(0, posMinus);
    }
    else
    if (posPlus > 0) {
      range = 1;
      text = text.substring(0, posPlus);
    }

    Age age = new Age(Integer.valueOf(text), range);
    return age;
  }

  /**
   * @param value
   * @param percent
   * @param period
   * @return la capitalisation d'un montant avec intérêt composé
   */
  public static double ComposedInterest(double value, double percent, int period) {
    double result;

    if (percent == 0) {
      result = value;
    }
    else {

      // percent is in percent units. value 1000, percent 5, period 2 gives 1000 * 1.05^2 = 1102.5.
      result = value * Math.pow((1 + percent / 100), period);
    }

    return result;
  }

  public static String getNomCourtGarantie(ResourceBundle rb, Garantie gar) {
    return getNomCourtGarantie(rb, TypeProduit.getCode(gar.getProduitAssocie().getType()), TypeGarantie.getCode(gar.getType()));
  }

  public static String getNomCourtGarantie(ResourceBundle rb, String typeProduit, String typeGarantie) {
    String nomGarantie;

    // Si la garantie n'a pas de texte court, on utilise le nom standard.
    try {
      // The short text uses the key "<produit>.<garantie>.court" and falls back to
      // "<produit>.<garantie>". If both are missing, MissingResourceException reaches the caller.
      // A null typeProduit becomes the text "null".
      nomGarantie = rb.getString(new StringBuilder(String.valueOf(typeProduit)).append(".").append(typeGarantie).append(".court").toString());
    } catch (MissingResourceException e) {
      nomGarantie = rb.getString(new StringBuilder(String.valueOf(typeProduit)).append(".").append(typeGarantie).toString());
    }

    return nomGarantie;
  }

  public static String getNomGarantie(ResourceBundle rb, Garantie gar) {
    return getNomGarantie(rb, TypeProduit.getCode(gar.getProduitAssocie().getType()), TypeGarantie.getCode(gar.getType()));
  }

  public static String getNomGarantie(ResourceBundle rb, String typeProduit, String typeGarantie) {
    String nomGarantie = rb.getString(new StringBuilder(String.valueOf(typeProduit)).append(".").append(typeGarantie).toString());

    return nomGarantie;
  }

  public static String getNomLongPaiement(ResourceBundle rb, String typePaiement) {
    String nomPaiement;

    // Reads "paiement.<type>.long" and falls back to "paiement.<type>". If neither exists, the
    // exception propagates.
    try {
      nomPaiement = getNomPaiement(rb, typePaiement, "long");
    } catch (MissingResourceException e) {
      // Ce paiement n'a pas de texte long. On utilise le texte court par defaut.
      nomPaiement = getNomCourtPaiement(rb, typePaiement);
    }

    return nomPaiement;
  }

  public static String getNomCourtPaiement(ResourceBundle rb, String typePaiement) {
    String nomPaiement;

    nomPaiement = getNomPaiement(rb, typePaiement, null);

    return nomPaiement;
  }

  private static String getNomPaiement(ResourceBundle rb, String typePaiement, String suffixe) {
    // The type is trimmed, so padded codes find the same key.
    String nomPaiement = rb.getString(new StringBuilder("paiement.")
                                          .append(typePaiement.trim())
                                          .append(suffixe == null ? "" : new StringBuilder(".").append(suffixe).toString()).toString());

    return nomPaiement;
  }

  /**
   * Returns only -1, 0 or 1.
   */
  public static int compareIntTo(int num1, int num2) {
    
    int retVal;
    
    if (num1 > num2) {
      retVal = 1;
    } else if (num1 < num2) {
      retVal = -1;
    } else {
      retVal = 0;
    }
    
    return retVal;
  }

/**
 * 
 * Look through all elements contained in an array to see
 * if object (obj) is in the array.
 *  
 */

   public static int aScan(Object[] arr, Object obj) {
     int retVal = -1;

     // Returns the first matching index, or -1. Setting i to arr.length ends the loop after a
     // match. A null element throws.
     for (int i  = 0; i < arr.length; i++) {
        if (arr[i].equals(obj)) {
          retVal = i;
          i = arr.length;
        }
     } 

     return retVal;
   }

  /**
   * return the amount to insure for the group of ha regime code
   */

  public static int AmountForHARegime(String regime) {
    // Any code other than "01" to "04" gives -1.
    int retVal = -1;

    if (regime.equals("01")) {
      retVal = 10000;
    } else 
      if (regime.equals("02")) {
        retVal = 25000;        
    } else
        if (regime.equals("03")) {
          retVal = 50000;
    } else
          if (regime.equals("04")) {
            retVal = 100000;
    }
    return retVal;

  }


  public static String getNomAssure(Cotation cot, String typeAssure, String pattern) {
    String nom = cot.getCotation(TypeAssure.getCode(typeAssure)).getPersonneAssure().getNom();
    String prenom = cot.getCotation(TypeAssure.getCode(typeAssure)).getPersonneAssure().getPrenom();
    
    // {0} is the first name and {1} the last name, so PATTERN_NOM_STANDARD yields "nom, prénom".
    // Null parts become empty strings.
    return MessageFormat.format(pattern, (prenom != null ? prenom.trim() : ""), (nom != null ? nom.trim() : "") );
  }

  public static String getNomAssure(Cotation cot, String typeAssure) {
    return getNomAssure(cot, typeAssure, PATTERN_NOM_STANDARD);
  }


  public static String getNomRepresentant(String pattern) {
    String nom = ProfilRepresentant.getProfilRepresentant().getNom();
    String prenom = ProfilRepresentant.getProfilRepresentant().getPrenom();
    
    return MessageFormat.format(pattern, (prenom != null ? prenom.trim() : ""), (nom != null ? nom.trim() : "") );
  }

  public static String getNomRepresentant() {
    return getNomRepresentant(PATTERN_NOM_STANDARD);
  }


  public static void addNotNull(Collection collOrg, Collection collAdd) {
    
    if (collAdd != null) {
      collOrg.addAll(collAdd);
    }

  }  

  public static double roundDouble(double dbl, int decimalPlace) {

    // Going through Double.toString rounds the shortest decimal text of the double, not its exact
    // binary value. So roundDouble(2.675, 2) gives 2.68.
    BigDecimal bd = new BigDecimal(Double.toString(dbl));
    // HALF_UP rounds ties away from zero: -1.5 at 0 places gives -2.0.
    bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    return bd.doubleValue();

  }

  public static BigDecimal cvtDoubleToBD(double dbl) {

    // 0.1 gives a BigDecimal of 0.1 with scale 1, not the exact binary value. NaN or infinity
    // throws NumberFormatException.
    BigDecimal bd = new BigDecimal(Double.toString(dbl));

    return bd;

  }

  public static BigDecimal cvtDoubleToBD(double dbl, int decimalPlace) {

    BigDecimal bd = cvtDoubleToBD(dbl).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);

    return bd;

  }

  public static String qualifyGarName(String product, String garName) {

    // Builds the same "<produit>.<garantie>" key that getNomGarantie reads.
    String retVal = new StringBuilder(String.valueOf(product)).append(".").append(garName).toString();

    return retVal;
  }
}
