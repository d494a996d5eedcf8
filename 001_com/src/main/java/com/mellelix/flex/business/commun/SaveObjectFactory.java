package com.mellelix.flex.business.commun;

import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.test.Debug;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory which knows what to save among Cotation and CotationCollective
 */
public class SaveObjectFactory {

    /**
     * The logging choice is fixed when the class loads. LOG is null when logging is off, so every
     * use must stay behind a LOGGING check.
     */
    private static final boolean LOGGING = Debug.LOGGING;

    private static final Logger LOG = LOGGING ? Logger
            .getLogger(SaveObjectFactory.class) : null;

    private static SaveObjectFactory instance = null;

    private SaveObjectFactory() {

    }

    /**
     * save the cotation
     * 
     * @param file
     *            to put the object
     * @param cotation
     *            the Cotation to save
     * @param plan
     *            the plan passed to the saver
     */
    public void save(File file, Cotation cotation, String plan) {

        if (LOGGING) {
            LOG.debug("save: begin file=" + file + ", cotation=" + cotation
                    + ", plan=" + plan);
        }
        // A null file or cotation skips saving without any error; only the debug trace records the
        // call.
        if (file != null && cotation != null) {

            SaveObject saveObject = new SaveObject();
            // Each call builds a new SaveObject, so nothing is shared between saves.
            saveObject.saveProduits(cotation, file, plan);
        }

        if (LOGGING) {
            LOG.debug("save: end");
        }
    }

    /**
     * save the collective
     * 
     * @param file
     *            to put the object
     * @param cotationCollective
     *            the CotationCollective to save
     */
    public void save(File file, CotationCollective cotationCollective) {

        if (LOGGING) {
            LOG.debug("save: begin file=" + file + ", cotationCollective="
                    + cotationCollective);
        }
        // A null file or collective skips saving without any error.
        if (file != null && cotationCollective != null) {

            SaveObject saveObject = new SaveObject();
            saveObject.savePME(cotationCollective, file);
        }

        if (LOGGING) {
            LOG.debug("save: end");
        }
    }

    public static SaveObjectFactory getInstance() {

        if (instance == null)
            instance = new SaveObjectFactory();
        return instance;
    }
}
