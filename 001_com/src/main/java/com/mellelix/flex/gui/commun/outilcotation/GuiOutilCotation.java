/*
 * Abstract main frame of the application. The constructor records the newest frame in a static
 * field that getInstance returns. initialiser titles, sizes and centres a fixed 800x600 window and
 * routes the close button to a yes/no confirmation. changeMainPanel switches among panels held by
 * a CardLayout. Subclasses supply resetText and must set the cards panel, menu, toolbar panel,
 * status bar and controller through the setters before anything reads them. Mouse events are
 * accepted and ignored, and window events other than closing only go to the default adapter, with
 * debug traces around them.
 */
package com.mellelix.flex.gui.commun.outilcotation;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.test.Debug;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public abstract class GuiOutilCotation extends JFrame implements MouseListener {

    private static final long serialVersionUID = 1L;

    /**
     * Read once from Debug.LOGGING; every log call below is guarded by it, because LOG stays null
     * when logging is off and an unguarded call would throw NullPointerException.
     */
    private static final boolean LOGGING = Debug.LOGGING;

    private static final Logger LOG =
        LOGGING ? Logger.getLogger(GuiOutilCotation.class) : null;

    private GuiMenu menu;

    private GuiMenuPrincipal menuPrincipal;

    private GuiStatusBar statusBar;

    private GuiOutilCotationControleur controleur;

    private JPanel cards;

    /**
     * Most recently constructed frame; building a second one replaces it and only logs a warning,
     * so getInstance returns the last one built, or null before any.
     */
    private static GuiOutilCotation instance = null;

    /**
     * Window listener whose only change in behaviour is windowClosing; the other overrides call
     * the empty WindowAdapter methods and add begin and end debug traces.
     */
    private class MyWindowAdapter extends WindowAdapter {

        public void windowActivated(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowActivated: begin");
            super.windowActivated(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowActivated: end");
        }

        public void windowClosed(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowClosed: begin");
            super.windowClosed(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowClosed: end");
        }

        /**
         * Replaces the default close: because initialiser sets DO_NOTHING_ON_CLOSE, the window
         * stays open unless the user answers yes in promptBeforeExit.
         */
        public void windowClosing(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowClosing: begin");
            promptBeforeExit();
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowClosing: end");
        }

        public void windowDeactivated(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowDeactivated: begin");
            super.windowDeactivated(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowDeactivated: end");
        }

        public void windowDeiconified(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowDeiconified: begin");
            super.windowDeiconified(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowDeiconified: end");
        }

        public void windowGainedFocus(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowGainedFocus: begin");
            super.windowGainedFocus(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowGainedFocus: end");
        }

        public void windowIconified(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowIconified: begin");
            super.windowIconified(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowIconified: end");
        }

        public void windowLostFocus(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowLostFocus: begin");
            super.windowLostFocus(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowLostFocus: end");
        }

        public void windowOpened(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowOpened: begin");
            super.windowOpened(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowOpened: end");
        }

        public void windowStateChanged(WindowEvent event) {
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowStateChanged: begin");
            super.windowStateChanged(event);
            if (LOGGING)
                LOG.debug("MyWindowAdapter.windowStateChanged: end");
        }

    }

    /**
     * Constructeur de la classe.
     */
    public GuiOutilCotation() {
        if (LOGGING)
            LOG.debug("GuiOutilCotation: begin");
        // A repeated construction is not refused; the warning is written only when logging is on,
        // and the static field is overwritten either way.
        if (instance != null && LOGGING)
            LOG.warn("GuiOutilCotation: more than one instance.");
        instance = this;
        if (LOGGING)
            LOG.debug("GuiOutilCotation: end");
    }

    /**
     * Title, taille et position du frame.
     */
    protected void initialiser() {
        // Meant to run once after construction: each call adds another MyWindowAdapter, so a
        // second call would make closing show the confirmation twice.
        if (LOGGING)
            LOG.debug("initialiser: begin");
        // Title parts come from the layout bundle; a missing key makes getString throw
        // MissingResourceException before the frame is sized.
        ResourceBundle rb = LayoutBundle.getBundle();
        setTitle(rb.getString("outil.nom") + " - " + rb.getString("outil.version"));
        // The size is fixed before centring so that getSize below returns 800x600.
        setSize(800, 600);
        setResizable(false);
        // Center the frame.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension windowSize = getSize();
        // Centres by halving the spare space on each axis: on a 1920x1080 screen the corner lands
        // at (560, 240); a screen smaller than the frame gives negative coordinates.
        setLocation(
            (screenSize.width - windowSize.width) / 2,
            (screenSize.height - windowSize.height) / 2);
        // Change behavior of window closing event.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Add adapter for window events.
        addWindowListener(new MyWindowAdapter());
        if (LOGGING)
            LOG.debug("initialiser: end");
    }

    /**
     * Static access to the last constructed frame for code without a reference to it; null until a
     * subclass constructor has run.
     */
    public static GuiOutilCotation getInstance() {
        return instance;
    }

    /**
     * Premier appel pour mettre l'écran à jour.
     * 
     * Ajoute le bon texte dans les différents éléments de l'interface
     * graphique.
     */
    public abstract void resetText();

    /**
     * Pour sélectionner le bon panneau à montrer.
     * 
     * @param name
     */
    public void changeMainPanel(String name) {
        if (LOGGING)
            LOG.debug("changeMainPanel: begin name=" + name);
        // Needs setCards to have been called with a panel laid out by CardLayout: a null cards
        // panel throws NullPointerException and any other layout throws ClassCastException. An
        // unknown name leaves the current card shown.
        CardLayout c = (CardLayout) getCards().getLayout();
        c.show(getCards(), name);
        if (LOGGING)
            LOG.debug("changeMainPanel: end");
    }

    /**
     * @return the menu
     */
    public GuiMenu getMenu() {
        return menu;
    }

    /**
     * @param menu
     *            the menu to set
     */
    public void setMenu(GuiMenu menu) {
        this.menu = menu;
    }

    /**
     * @return the menuPrincipal
     */
    public GuiMenuPrincipal getMenuPrincipal() {
        return menuPrincipal;
    }

    /**
     * @param menuPrincipal
     *            the menuPrincipal to set
     */
    public void setMenuPrincipal(GuiMenuPrincipal menuPrincipal) {
        this.menuPrincipal = menuPrincipal;
    }

    /**
     * @return the statusBar
     */
    public GuiStatusBar getStatusBar() {
        return statusBar;
    }

    /**
     * @param statusBar
     *            the statusBar to set
     */
    public void setStatusBar(GuiStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * @return the controleur
     */
    public GuiOutilCotationControleur getControleur() {
        return controleur;
    }

    /**
     * @param controleur
     *            the controleur to set
     */
    public void setControleur(GuiOutilCotationControleur controleur) {
        this.controleur = controleur;
    }

    /**
     * @return the cards
     */
    public JPanel getCards() {
        return cards;
    }

    /**
     * @param cards
     *            the cards to set
     */
    public void setCards(JPanel cards) {
        this.cards = cards;
    }

    /**
     * Show a dialog to confirm application termination.
     */
    public void promptBeforeExit() {
        if (LOGGING)
            LOG.debug("promptBeforeExit: begin");
        
        // The dialog texts come from the same layout bundle as the title, so both keys must exist
        // there.
        ResourceBundle rb = LayoutBundle.getBundle();
        String titre = rb.getString("confirmExitTitle");
        String question = rb.getString("confirmExitPrompt");
        // The dialog is modal and centred on this frame; dismissing it with its own close box
        // returns CLOSED_OPTION, which, like NO, keeps the application running.
        int reponse =
            JOptionPane.showConfirmDialog(this, question, titre, JOptionPane.YES_NO_OPTION);
        if (reponse == JOptionPane.YES_OPTION) {
            // Ends the JVM at once with status 0, so the end trace below is written only when the
            // user declines.
            System.exit(0);
        }

        if (LOGGING)
            LOG.debug("promptBeforeExit: end");
    }

}
