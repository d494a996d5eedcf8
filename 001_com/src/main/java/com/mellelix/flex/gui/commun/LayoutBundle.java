package com.mellelix.flex.gui.commun;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class loads the flex specific layout properties which changes according to language and province.
 * <p>This class is a static class and all is static in this class.
 * <p>You need to do LayoutBundle.getBundle().getString(key) to access fields.
 * @see  BundleManager
 */

public class LayoutBundle {
  /**
   * All state here is static, so one locale and one bundle are shared by the whole JVM.
   */
  private static Locale currentLocale = null;
  private static ResourceBundle layoutBundle = null;

  private static final String fichier = "layout";

  private LayoutBundle() {
  }

  /**
   * Load the right layout resource bundle file according to received locale.
   */
  public static void setLocale(Locale inputLocale) {
    currentLocale = inputLocale;
    // If no "layout" bundle exists for this locale or any fallback, getBundle throws
    // MissingResourceException.
    layoutBundle = ResourceBundle.getBundle(fichier, currentLocale);
  }

  /**
   * Accessor method to return layout resource bundle.
   * @return  loaded resource bundle
   */
  public static ResourceBundle getBundle() {
    // If setLocale was never called, currentLocale is null and getBundle throws
    // NullPointerException.
    if (layoutBundle == null) {
      layoutBundle = ResourceBundle.getBundle(fichier, currentLocale);
    }
    return layoutBundle;
  }
}
