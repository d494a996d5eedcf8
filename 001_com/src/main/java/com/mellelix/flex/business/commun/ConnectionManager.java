/*
 * Hands out one shared embedded Derby connection, created lazily on the first getConnection call
 * and reused until clearConnection drops it. The database path is the configured root data
 * directory plus "primes" and an optional province suffix, and create asks Derby to build the
 * database if it is absent. Once a connection is cached, later calls return it whatever create or
 * province they pass.
 */
package com.mellelix.flex.business.commun;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.test.Debug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionManager {
    private static ConnectionManager connectionManager = null;

    private Connection conn = null;

    private ConnectionManager() {
    }

    public Connection getConnection() throws SQLException, Exception {
    		return getConnection(false, "");
    }

    public Connection getConnection(boolean create) throws SQLException,
            Exception {
        return getConnection(create, "");
    }

    public Connection getConnection(String province) throws SQLException, Exception {
    		return getConnection(false, province);
    }
    
    /**
     * Synchronized so two threads cannot both open a connection while conn is still null.
     */
    public synchronized Connection getConnection(boolean create, String province)
            throws SQLException, Exception {
        if (conn == null) {
            Debug.trace(getClass(), "Initialisation de la connection");
            String driver = "org.apache.derby.jdbc.EmbeddedDriver";
            Class.forName(driver).newInstance();
            Debug.trace(getClass(), "Driver ... Ok");
            Properties props = new Properties();
            props.put("user", "user1");
            props.put("password", "<DB_PASSWORD>");
            props.put("derby.storage.pageCacheSize", "5000");

            // null is rejected but the empty string is allowed; with "QC" the URL ends in
            // primes_QC and with "" it ends in primes.
            if (province == null) {
            	throw new IllegalArgumentException("La province doit etre fournie ou vide!");
            }
            // Suffixe du nom de la base selon la province ("" pour aucune)
            String provinceSuffix = province.equals("") ? "" : "_" + province;

            String rootDataDir = AppConfig.getInstance().getRootDataDir();
            if (create) {
                conn = DriverManager.getConnection("jdbc:derby:" + rootDataDir + "primes" + provinceSuffix + ";create=true", props);
            } else {
                conn = DriverManager.getConnection("jdbc:derby:" + rootDataDir + "primes" + provinceSuffix, props);
            }
            Debug.trace(getClass(), "Connection ... Ok");
            // Auto-commit is off, so callers must commit or roll back their work on this
            // connection themselves.
            conn.setAutoCommit(false);
            Debug.trace(getClass(), "Autocommit ... False");
        }
        return conn;
    }

    /**
     * Only forgets the reference without closing it; the next getConnection opens a new one.
     */
    public void clearConnection() {
        conn = null;
    }

    public static ConnectionManager getInstance() {
        if (connectionManager == null) {
            connectionManager = new ConnectionManager();
        }

        return connectionManager;
    }
}
