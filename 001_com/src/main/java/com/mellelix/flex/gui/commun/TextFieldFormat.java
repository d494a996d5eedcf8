package com.mellelix.flex.gui.commun;

import com.mellelix.flex.test.Debug;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * TextFieldFormate.java This class is an abstract class which contains very
 * usefull method to format data.
 */
public abstract class TextFieldFormat {

  private static final boolean LOGGING = Debug.LOGGING;
  private static final Logger LOG = (LOGGING) ? Logger
      .getLogger(TextFieldFormat.class)
      : null;

  /**
   * Used to format couverture amounts. Verify that it should be localized.
   */
  public static final NumberFormat FORMAT_COUVERTURE = makeFormatMontant();

  /**
   * Used to format salaries amounts. Verify that it should be localized.
   */
  public static final NumberFormat FORMAT_SALAIRE = makeFormatSalaire();

  /**
   * Used to format renewal plan premiums. Verify that it should be localized.
   */
  public static final NumberFormat FORMAT_PRIME = makeFormatPrimes();

  /**
   * Used to generate the NumberFormat to format couverture amounts, it is a
   * local methos because the FORMAT_COUVERTURE is a final attribute.
   * 
   * @return NumberFormat formated to meet couverture amounts requirements.
   */
  private static NumberFormat makeFormatMontant() {
    // The currency format takes the JVM default locale at class load. NumberFormat is not
    // synchronized, so this shared instance must not be used by two threads at once.
    NumberFormat ret = NumberFormat.getCurrencyInstance();
    // Parsing stops at the decimal separator, so "$1,234.56" parses as 1234.
    ret.setParseIntegerOnly(true);
    ret.setMinimumFractionDigits(0);
    // With no fraction digits, formatting rounds half-even: 1234.5 gives "$1,234" and 1235.5 gives
    // "$1,236".
    ret.setMaximumFractionDigits(0);
    return ret;
  }

  /**
   * Used to generated the NumberFormat to format salaries and bonuses amounts,
   * it is a loca method because the FORMAT_SALAIRE is a final attribute.
   * 
   * @return NumberFormat formated to meet salcaries and bonuses amounts
   *         requirements.
   */
  private static NumberFormat makeFormatSalaire() {
    // These settings match the couverture format, but they are a separate instance so each can be
    // changed alone.
    NumberFormat ret = NumberFormat.getCurrencyInstance();
    ret.setParseIntegerOnly(true);
    ret.setMinimumFractionDigits(0);
    ret.setMaximumFractionDigits(0);
    return ret;
  }

  /**
   * Used to generate the NumberFormat to format renewal plans premium amounts,
   * it is a locan method because the FORMAT_PRIME is a final attribute.
   * 
   * @return NumberFormat formated to meet requirements
   */
  private static NumberFormat makeFormatPrimes() {
    // Default currency digits are kept, so premiums show cents; 12.5 formats as "$12.50" in an
    // English Canadian locale.
    return NumberFormat.getCurrencyInstance();
  }

  /**
   * @return o != null ? o.toString() : ""
   */
  public static String toStringOrBlank(Object o) {
    return o == null ? "" : o.toString();
  }

  /**
   * @param o
   * @return o != null ? o.toString().trim() : null) - useful for Strings!
   *         An empty trimmed string also gives null.
   */
  public static String toTrimmedStringOrNull(Object o) {
    String ret = null;
    if (o != null) {
      // trim removes only characters up to U+0020. A string that is empty after trimming returns
      // null, never "".
      ret = o.toString().trim();
      if (ret.length() == 0)
        ret = null;
    }
    return ret;
  }

  /**
   * Used to remove all whitespace characters for a given string,
   * Useful to remove formating characters.
   * 
   * @param s
   *          - String your want to remove whitespace chars from.
   * @return String whithout any whitespace characters (\r, \n, \t, spaces,
   *         etc.) NULL if given string is null
   */
  public static String removeWhitespace(String s) {
    String ret = null;
    if (s != null) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < s.length(); ++i) {
        char c = s.charAt(i);
        // Character.isWhitespace is false for no-break spaces, which French number formats use for
        // grouping. Those characters are kept.
        if (Character.isWhitespace(c) == false)
          sb.append(c);
      }
      ret = sb.toString();
    } else {
      return ret;
    }
    return ret;
  }

  /**
   * Used to wrap a string with quotation marks.
   * 
   * @param o
   *          - Object to quote
   * @return String - The String representation of a wrapped String ...: "string"
   *         or the text null if o is null.
   */
  public static String toQuotedString(Object o) {
    String ret;
    if (o == null) {
      ret = "null";
    } else {
      ret = "\"" + o.toString() + "\"";
    }
    return ret;
  }

  /**
   * Used to remove centuries if people date are avobe current date.
   */
  public static Date adjustDateNaissance(Date date) {
    // A null date returns null.
    Date ret = null;
    if (LOGGING) LOG.debug("adjustDateNaissance: begin date=" + date);

    int STRATEGY_NULLIFY_FUTURE_DATE = 1;
    int STRATEGY_REDUCE_FUTURE_DATE = 2;
    int strategy = STRATEGY_REDUCE_FUTURE_DATE;

    // protege
    if (date != null) {
      Calendar now = Calendar.getInstance();
      Calendar naissance = Calendar.getInstance();
      naissance.setTime(date);

      if (LOGGING) LOG.debug("adjustDateNaissance: now=" + now);
      if (LOGGING) LOG.debug("adjustDateNaissance: naissance=" + naissance);

      if (strategy == STRATEGY_NULLIFY_FUTURE_DATE) {
        ret = naissance.after(now) ? null : date;
      } else if (strategy == STRATEGY_REDUCE_FUTURE_DATE) {
        // A birth date later in the current year also counts as future, so it moves back a full
        // century.
        if (naissance.after(now)) {
          // determine the year with the century we're in
          int nowYear = now.get(Calendar.YEAR);
          // Integer division drops the last two digits: 2010 / 100 * 100 = 2000.
          int nowCentury = (nowYear / 100) * 100;
          // Start one century ahead, then step back until the date is not after now. With now in
          // 2010 and a birth year of 2045, the loop tries 2145, then 2045, then 1945. The loop
          // always runs at least twice.
          int year = nowCentury + 100 + naissance.get(Calendar.YEAR) % 100;
          // reduce in loop so that there's no way this can fail
          // even if date is too far in the future
          do {
            naissance.set(Calendar.YEAR, year);

            if (LOGGING)
              LOG.debug("adjustDateNaissance: year=" + year);

            year -= 100;
          } while (naissance.after(now));
        }
        // Month, day and time of day are kept. The result is always a new Date object, even when
        // the year did not change.
        ret = naissance.getTime();
      }
    }
    if (LOGGING) LOG.debug("adjustDateNaissance: return " + ret);
    return ret;
  }
}
