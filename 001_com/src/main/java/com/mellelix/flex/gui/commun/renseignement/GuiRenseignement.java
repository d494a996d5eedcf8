package com.mellelix.flex.gui.commun.renseignement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * La classe {@link GuiRenseignement} contient tous les renseignements relatifs
 * au client.
 * <p>
 * Les classes qui en héritent contiennent les informations du client que le
 * représentant peut entrer manuellement.
 *
 * @see GuiRenseignementControleur
 */

public abstract class GuiRenseignement extends JPanel implements
        ActionListener, KeyListener, FocusListener, ChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * panel de scroll du panel.
     */
    public JScrollPane scrollPane = new JScrollPane(this);
    /**
     * Stays null until setTabbedPane is called.
     */
    private JTabbedPane tabbedPane;

    /**
     * Simule un appui sur enter à la perte du focus.
     *
     * @param e focus event.
     */
    @Override
    public void focusLost(final FocusEvent e) {
        // Routes focus loss through keyReleased as a synthetic Enter release, so a subclass that
        // commits a field on Enter also commits it when the user tabs or clicks away. The source
        // must be a Component or the cast fails.
        keyReleased(new KeyEvent((Component) e.getSource(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
    }

    @Override
    public void focusGained(final FocusEvent e) {

    }

    @Override
    public void actionPerformed(final ActionEvent e) {

    }

    /**
     * Does nothing here. Subclasses override it to react to Enter, including the synthetic Enter
     * sent by focusLost.
     */
    @Override
    public void keyReleased(final KeyEvent e) {
    }

    @Override
    public void keyPressed(final KeyEvent e) {

    }

    @Override
    public void keyTyped(final KeyEvent e) {

    }

    /**
     * initialise tous les composants du panel.
     */
    protected abstract void initialise();

    /**
     * Réinitialise le texte des champs de saisie.
     */
    public abstract void resetText();

    /**
     * Permet de récupérer le scrollpanel.
     *
     * @return le scroll panel
     */
    public Component getScrollPane() {
        // The scroll pane is built when the panel is constructed, with this panel as its view, so
        // it always wraps this instance.
        return scrollPane;
    }

    /**
     * Permet de récupérer le panel contenant tous les onglets de la cotation.
     *
     * @return le component
     */
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Mutateur permettant de stocker la référence du panel contenant tous les
     * onglets.
     *
     * @param pane
     */
    public void setTabbedPane(final JTabbedPane pane) {
        tabbedPane = pane;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
    }
}
