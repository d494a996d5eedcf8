package com.mellelix.flex.gui.commun;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.test.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class manages the user language and province settings and the
 * corresponding layout resource bundle.
 * @see  LayoutBundle
 */
// I18N

public class BundleManager {

  private static BundleManager instance;

  /*
   * Return singleton instance ...
   */
  public synchronized static BundleManager getInstance() {
    if (instance == null)
      instance = new BundleManager();
    return instance;
  }

  private BundleManager() {
  }

  private static final boolean LOGGING = Debug.LOGGING;

  private static final Logger LOG = LOGGING ? Logger
      .getLogger(BundleManager.class) : null;

  public static final String FRANCAIS = "fr";
  public static final String ANGLAIS = "en";

  public static final String QUEBEC = "qc";
  public static final String ONTARIO = "on";
  public static final String CANADA = "ca";
  public static final String PAYS = "CA";

  public static final String USER = "user.properties";

  public static final String LANGUAGE = "language";
  public static final String PROVINCE = "province";

  private String language = "";
  private String province = "";
  Properties properties;

  /**
   * Change the current locale with specified language.
   * <p>Valid languages are FRANCAIS and ANGLAIS.
   */
  public void setLanguage(String lang) {
    if (LOGGING) LOG.debug("setLanguage: begin lang=" + lang);

    Locale locale = new Locale(lang, PAYS, getProvince());
    LayoutBundle.setLocale(locale);

    if (properties == null)
      // this will happen if setLanguage is called before load!
      load();

    if (!language.equals(lang)) {
      properties.setProperty(LANGUAGE, lang);
      language = lang;

      try {
        AppConfig ac = AppConfig.getInstance();
        properties.store(new FileOutputStream(ac.getRootDataDir()
            + (new File(USER))), null);
      } catch (IOException e) {
        if (LOGGING) LOG.error("setLanguage", e);
        // go on with default lang!
      }
    }

    /*
     * Also set the JVM default locale.
     */

    if (lang.equals(FRANCAIS)) {
      Locale.setDefault(Locale.CANADA_FRENCH);
    } else // default to english
    {
      Locale.setDefault(Locale.CANADA);
    }

    if (LOGGING) LOG.debug("setLanguage: end");
  }

  public String getLanguage() {
    return language;
  }

  /**
   * Returns the province which will be used to select approperiate language
   * bundle.
   */
  public String getProvince() {
    return province;
  }

  /**
   * Set the province which will be used to select appropriate language bundle.
   */
  public void setProvince(String province) {
    this.province = province;
  }

  /**
   * Load from user.properties in the data directory set for this application.
   * If <i>user.properties</i> cannot be read, default values are created.
   */
  public void load() {
    AppConfig ac = AppConfig.getInstance();

    properties = new Properties();
    try {
      properties.load(new FileInputStream(new File(ac.getRootDataDir()
          + USER)));
    } catch (IOException e) {
      // no file -- use default values!
      createDefaults();
    }
    setProvince(ac.getProvince());
    setLanguage(properties.getProperty(LANGUAGE));
  }

  /**
   * Entered when user.properties does not exist
   */
  public void createDefaults() {
    AppConfig ac = AppConfig.getInstance();

    properties = new Properties();
    properties.setProperty(LANGUAGE, FRANCAIS);
    try {
      properties.store(new FileOutputStream(new File(ac.getRootDataDir()
          + USER)), null);
    } catch (IOException exp) {
      if (LOGGING) LOG.error("go", exp);
    }
  }
}
