package com.mellelix.flex.gui.outilcotation;

import java.awt.Color;

import javax.swing.JProgressBar;

/**
 * Indicateur de chargement de l'ecran de demarrage (barre qui defile pendant le chargement).
 * Le panneau de l'ecran de demarrage n'a pas de gestionnaire de disposition : la barre se dimensionne elle-meme.
 */
public class WaitForLoad extends JProgressBar {

    /**
     * Pour satisfaire le numero de version de la classe....
     */
    private static final long serialVersionUID = 1L;

    public WaitForLoad() {
        super();
        setIndeterminate(true);
        setForeground(new Color(102, 169, 255));
        setSize(200, 14);
    }
}
