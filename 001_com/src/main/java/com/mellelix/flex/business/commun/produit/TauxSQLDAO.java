/*
 * Finds the rate for one coverage input by running the shared TauxFinderSQLDAO through its
 * required call sequence on a connection from ConnectionManager, then committing.
 */
package com.mellelix.flex.business.commun.produit;

import com.mellelix.flex.business.commun.ConnectionManager;
import com.mellelix.flex.business.commun.InfoSQLGarantie;
import com.mellelix.flex.entity.commun.Taux;
import com.mellelix.flex.facade.commun.TauxDAO;
import com.mellelix.flex.test.Debug;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Taux DAO implémenté avec SQL
 */
public class TauxSQLDAO implements TauxDAO {

    private static final boolean LOGGING = Debug.LOGGING;
    private static final Logger LOG = LOGGING ? Logger.getLogger(TauxSQLDAO.class) : null;

    public TauxSQLDAO() {
    }

    /**
     * Find Taux
     * @param infoSQLGarantie
     * @return Taux
     */
    @Override
    public Taux find(InfoSQLGarantie infoSQLGarantie) {
        // Stays null on any failure, so callers get null rather than an exception.
        Taux ret = null;

        try {
            if (LOGGING)
                LOG.debug("find: begin infoSQLGarantie=" + infoSQLGarantie);

            Connection conn;
            TauxFinderSQLDAO tauxFinderSQLDAO;
            conn = ConnectionManager.getInstance().getConnection();
            // The kept finder keeps the connection it was first built with. The connection fetched
            // here builds the finder only if none is kept yet, and is otherwise only used for the
            // commit below.
            tauxFinderSQLDAO = TauxFinderSQLDAO.getInstance(false, conn);
            tauxFinderSQLDAO.setInfoGarantie(infoSQLGarantie);
            tauxFinderSQLDAO.initialize();
            tauxFinderSQLDAO.execute();
            tauxFinderSQLDAO.processResult();
            // An SQLException from the commit also makes find return null, even though the rate
            // was already read.
            conn.commit();
            ret = tauxFinderSQLDAO.getTaux();

        } catch (SQLException e) {
            if (LOGGING)
                LOG.error("find", e);
            Debug.trace(getClass(), "Erreur SQL lors du calcul : " + e.getMessage() + "[" +
                                    e.fillInStackTrace() + "]");
        } catch (Exception e) {
            if (LOGGING)
                LOG.error("find", e);
        } finally {
            if (LOGGING)
                LOG.debug("find: end");
        }
        return ret;
    }
}
