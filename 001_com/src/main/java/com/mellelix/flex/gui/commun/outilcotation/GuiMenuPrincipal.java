/*
 * Panel that only stores a toolbar reference given from outside; the getter returns null until
 * setBarreOutil has been called.
 */
package com.mellelix.flex.gui.commun.outilcotation;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class GuiMenuPrincipal extends JPanel {
    private static final long serialVersionUID = 1L;

    JToolBar barreOutil;

    public JToolBar getBarreOutil() {
        return barreOutil;
    }

    public void setBarreOutil(JToolBar barreOutil) {
        this.barreOutil = barreOutil;
    }
}
