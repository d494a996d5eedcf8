/*
 * Builds the main tool window: a menu bar, a CardLayout holder with three named cards, and a
 * status bar at the bottom. It also listens for mouse clicks on the two main-menu buttons. A click
 * becomes a model context change whose name equals a card name, and the controller's
 * do_changeContext then shows that card through changeMainPanel. The individual and PME
 * controllers must exist before this window is built, because their GUIs are placed into cards
 * here.
 */
package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.gui.commun.outilcotation.GuiStatusBar;
import com.mellelix.flex.gui.commun.outilcotation.OutilCotationStateException;
import com.mellelix.flex.gui.individuel.GuiIndividuel;
import com.mellelix.flex.test.Debug;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * GuiOutilCotation est la fenetre principale de l'outil.
 */
public class GuiOutilCotation extends
        com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotation {

    private static final long serialVersionUID = 1L;

    private static final boolean LOGGING = Debug.LOGGING;

    /**
     * LOG stays null when logging is off, so every use is guarded by LOGGING.
     */
    private static final Logger LOG = (LOGGING) ? Logger
            .getLogger(GuiOutilCotation.class) : null;

    private GuiMenuPrincipal mp = null;

    private GuiIndividuel guiIndividuel = null;

    /**
     * Constructeur
     */
    public GuiOutilCotation(GuiOutilCotationControleur controleur) {
        super();
        // The controller must be set before initialiser runs, because every step there goes
        // through getControleur().
        super.setControleur(controleur);
        initialiser();

    }

    /**
     * Initialisation du GUI
     */
    @Override
    protected void initialiser() {
        super.initialiser();
        setMenu(new GuiMenu(getControleur()));
        // mp keeps the concrete type so mouseClicked and resetText can reach the buttons without
        // casting.
        setMenuPrincipal(mp = new GuiMenuPrincipal(getControleur()));
        setCards(new JPanel(new CardLayout()));
        setStatusBar(new GuiStatusBar());
        setGuiIndividuel((GuiIndividuel) getControleur().getCtlIndividuel()
                .getGui());
        setJMenuBar(getMenu());

        // These card names must match the strings passed to changeContext exactly, or no card will
        // match and be shown.
        getCards().add("menu principal Ontario", getMenuPrincipal());
        getCards().add("menu individuel Ontario", getGuiIndividuel());
        getCards().add("menu PME Ontario",
                getControleur().getCtlPME().getGui());

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getCards(), BorderLayout.CENTER);
        getContentPane().add(getStatusBar(), BorderLayout.SOUTH);

        this.setVisible(true);
        ((GuiMenuPrincipal) getMenuPrincipal()).getButtonIND().addMouseListener(
                this);
        ((GuiMenuPrincipal) getMenuPrincipal()).getButtonPME().addMouseListener(
                this);
    }

    /*
     * Quand un bouton du menu principal est clique, on change le context sur le
     * model en question. Une bonne approche pourrait etre d'utiliser des
     * actions...
     */
    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        // Identity comparison against the buttons mp created. mouseClicked fires only after a
        // press and release without dragging.
        if (e.getSource() == mp.getButtonIND()) {
            try {
                getControleur().getModel().changeContext(
                        "menu individuel Ontario");
            }
            catch (OutilCotationStateException ocse) {
                // The failure is swallowed, and is logged only when logging is on. The visible
                // card stays as it was.
                if (LOGGING) {
                    LOG.error("mouseClicked", ocse);
                }
            }
        }
        else if (e.getSource() == mp.getButtonPME()) {
            try {
                getControleur().getModel().changeContext(
                        "menu PME Ontario");
            }
            catch (OutilCotationStateException ocse) {
                if (LOGGING) {
                    LOG.error("mouseClicked", ocse);
                }
            }
        }
    }

    /**
     * @return Returns the individuel.
     */
    public GuiIndividuel getGuiIndividuel() {
        return guiIndividuel;
    }

    /**
     * @param individuelON
     *                The individuel to set.
     */
    public void setGuiIndividuel(GuiIndividuel individuelON) {
        this.guiIndividuel = individuelON;
    }

    public void resetText() {
        // Refreshes only the main-menu panel's icons; the other cards are not touched here.
        mp.resetText();
    }
}
