/*
 * Starts the quoting desktop application. go registers the template factory and the two income
 * verifiers, sets the group number and context, loads the language bundle, and applies the system
 * look and feel with one font for common components. It then shows a centered splash screen while
 * GuiOutilCotationControleur is built and disposes of it afterwards. A background thread then
 * obtains a connection, initialises TauxFinderSQLDAO with it and runs one query on the premium
 * tables.
 */
package com.mellelix.flex.test;

import com.mellelix.flex.business.commun.ConnectionManager;
import com.mellelix.flex.business.commun.ContextManager;
import com.mellelix.flex.business.commun.VerificateurDeRevenuFactory;
import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.business.commun.produit.TauxFinderSQLDAO;
import com.mellelix.flex.business.cotation.TemplateFactoryProv;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.General;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.outilcotation.GuiSplashScreen;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class starter {

    /***************************************************************************
     * Variables
     **************************************************************************/

    private static final boolean LOGGING = Debug.LOGGING;
    /**
     * LOG is null when LOGGING is false, so every log call in this class is guarded by LOGGING.
     */
    private static final Logger LOG = LOGGING
        ? Logger.getLogger( starter.class )
        : null;

    /***************************************************************************
     * Methodes
     **************************************************************************/

    private static void go() {

        if( LOGGING)  LOG.debug( "go: begin" );

        // Registration happens before any GUI is created; the income verifiers are keyed by
        // product name, "flex" and "flex_pme".
        TemplateFactory.registerTemplateFactory( TemplateFactoryProv.getInstance() );
        VerificateurDeRevenuFactory.getInstance().registerVerificateur( "flex", VerificateurDeRevenu.getInstance() );
        VerificateurDeRevenuFactory.getInstance().registerVerificateur( "flex_pme", com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu.getInstance() );

        General.NUM_GROUPE = "58011";

        // Start time for the load duration, which is logged once the controller exists.
        long start = System.currentTimeMillis();
        String msg1 = "Starting at " + new Date();
        if( LOGGING)  LOG.info( msg1 );

        ContextManager.setContext( "ON" );

        //Made to be sure Bundle is loaded
        BundleManager bm = BundleManager.getInstance();
        bm.load();
        // Language and province from the loaded bundle are printed to standard output.
        System.out.println(bm.getLanguage());
        System.out.println(bm.getProvince());

        //Définit le Look and Feel de l'Operating System utilisé
        try {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }catch(Exception e) {
          e.printStackTrace();
        }

        // Applies one 12-point plain Serif font to labels, buttons, panels, radio buttons, check
        // boxes and combo boxes created afterwards.
        UIDefaults defaults = UIManager.getDefaults();
        //Modifie le Font pour tous les formulaires (taille et espace)
        java.awt.Font defaultFont = new java.awt.Font("Serif", java.awt.Font.PLAIN, 12);
        defaults.put("Label.font", defaultFont);
        defaults.put("Button.font", defaultFont);
        defaults.put("Panel.font", defaultFont);
        defaults.put("RadioButton.font", defaultFont);
        defaults.put("CheckBox.font", defaultFont);
        defaults.put("ComboBox.font", defaultFont);

        // screen geometry data, used to center the splash screen
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        GuiSplashScreen splashScreen = new GuiSplashScreen();
        splashScreen.pack();

        java.awt.Dimension splashScreenSize = splashScreen.getSize();
        // The splash size is clamped to the screen so the centering offsets below cannot go
        // negative.
        if (splashScreenSize.height > screenSize.height) splashScreenSize.height = screenSize.height;
        if (splashScreenSize.width > screenSize.width) splashScreenSize.width = screenSize.width;

        // Centering example: with a 1280 by 1024 screen and a 400 by 300 splash, the location is
        // (440, 362).
        splashScreen.setLocation((screenSize.width - splashScreenSize.width) / 2, (screenSize.height - splashScreenSize.height) / 2);
        splashScreen.setVisible( true );

        // The thread is created here but started only after the controller is built and the splash
        // disposed, so database loading begins only after GUI construction finishes.
        Thread connnectionManagerLoader = new Thread( new ConectionManagerLoader() );
        // demarre nouvellle application
        new GuiOutilCotationControleur();

        long stop = System.currentTimeMillis();
        if( LOGGING)  LOG.info( "Stopping at " + new Date( stop ) );
        // Integer division truncates to whole seconds, so 2500 ms logs as 2s.
        if( LOGGING)  LOG.info( "Took " + (stop - start) / 1000 + "s to load" );

        splashScreen.dispose();

        connnectionManagerLoader.start();

        if( LOGGING)  LOG.debug( "go: end" );

    }

    public static void main(String[] args) {

        if( LOGGING)  LOG.debug( "main: begin" );

        go();

        if( LOGGING)  LOG.debug( "main: end" );

    }

    /**
     * Runs on its own thread after startup; any failure is only logged and printed, so the GUI
     * keeps running.
     */
    private static class ConectionManagerLoader implements Runnable {

        public void run() {
            if( LOGGING)  LOG.debug( "ConectionManagerLoader.run: begin" );
            try {
                // The connection from the shared ConnectionManager is handed to
                // TauxFinderSQLDAO.getInstance before the query runs.
                TauxFinderSQLDAO.getInstance( false, ConnectionManager.getInstance().getConnection() );

                Statement statement = ConnectionManager.getInstance().getConnection().createStatement();
                // Runs one query over both tables and advances to the first row; the BD LOADED
                // trace appears only if this succeeds.
                ResultSet r = statement.executeQuery( "SELECT * FROM TBL_Prime,TBL_PrimeKey" );
                r.next();

                Debug.trace( getClass(), "***************  BD LOADED ***************" );
                if( LOGGING)  LOG.debug( "ConectionManagerLoader.run: ***************  DB LOADED ***************" );
            }
            catch( SQLException e ) {
                // Both catch branches behave the same: they log when enabled and print the stack
                // trace, and the thread then ends without retrying.
                if( LOGGING)  LOG.error( "ConectionManagerLoader.run", e );
                e.printStackTrace();
            }
            catch( Exception e ) {
                if( LOGGING)  LOG.error( "ConectionManagerLoader.run", e );
                e.printStackTrace();
            }
            if( LOGGING)  LOG.debug( "ConectionManagerLoader.run: end" );
        }

    }

}
