package com.mellelix.flex.gui.commun.outilcotation;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;

/**
 * Menu principal de l'interface graphique.
 */
public abstract class GuiMenu extends JMenuBar {
    /**
     * Subclasses build the menus in initialise() and refresh their labels through resetText().
     */
    private static final long serialVersionUID = 1L;
    
    /* Initialisation des menus. */
    protected abstract void initialise();
    
    /*
     * Initialisation de la correspondance entre les menus et l'information qui
     * doit changer.
     */
    public abstract void resetText();

    /* File chooser */
    public JFileChooser fileChooser;
}
