/*
 * Builds the opening menu panel, an 800x500 surface with absolute positioning that holds a toolbar
 * with a profile button, the individual and PME image buttons, and a full-size background picture.
 * Every icon path is the configured images directory joined to a file name read from the layout
 * bundle. initialise() runs once from the constructor and creates the buttons and label through
 * the lazy private getters; the public getters and setters only read or replace the fields
 * afterwards. resetText() re-reads the bundle and reapplies the main icons, so it relies on those
 * fields still being set. A click on the profile button is forwarded to the profile item of the
 * application menu.
 */
package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * GuiMenuPrincipal
 */
public class GuiMenuPrincipal extends
        com.mellelix.flex.gui.commun.outilcotation.GuiMenuPrincipal implements
        ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Read once when the panel is built; resetText replaces it with a fresh
     * LayoutBundle.getBundle() result before reloading icons.
     */
    ResourceBundle bundle = LayoutBundle.getBundle();

    private JButton buttonPME = null;

    private JButton buttonIND = null;

    private JLabel lblMenu = null;

    private JToolBar toolBar = null;
	//bouton du menu pour acceder au profil du rep...
    private JButton profil = null;

    /**
     * Used only by actionPerformed to reach the application menu, not during construction.
     */
    private com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur controleur = null;

    /**
     * Constructeur
     */
    public GuiMenuPrincipal(com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur controleur) {
        super();
        this.controleur = controleur;
        initialise();
    }

    private void initialise() {
        this.setName("Menu Principal");
        // This layout and the name set just above are overridden further down by a null layout and
        // the name "WorkbenchPane", so every child depends on its own setBounds.
        this.setLayout(new BorderLayout());

		/* Pour la position des boutons speciaux...Plus utiliser pour les ajouts...*/
        JDesktopPane desktopPane = new JDesktopPane();
        // A 1x1 pane at (59, 293) that holds nothing and only occupies a single pixel of the
        // layout.
        desktopPane.setBounds(59, 293, 1, 1);

        //insertion du boutton pour le screen profil...
        profil = new JButton(new ImageIcon(
                AppConfig.getInstance().getImagesDir()
                        + bundle.getString("icone.profilRepresentant")));
        // The panel is its own listener; actionPerformed tells this button apart by comparing the
        // event source.
        profil.addActionListener(this);

        toolBar = new JToolBar();
        toolBar.add(profil);
        toolBar.setFloatable(false);
        toolBar.setBounds(0, 0, 30, 30);
        toolBar.setBorder(BorderFactory.createEtchedBorder());
        // The toolbar is handed to the inherited setter and is also added to this panel below.
        setBarreOutil(toolBar);

        this.setName("WorkbenchPane");
        this.setPreferredSize(new java.awt.Dimension(800, 500));
        this.setLayout(null);
        this.setBackground(java.awt.Color.white);
        this.setAlignmentY((float) 0.5);
        this.setAlignmentX((float) 0.5);
        // Order matters: Swing paints components added first on top, so the full-size background
        // label is added last to stay beneath the toolbar and buttons.
        this.add(toolBar);
        this.add(desktopPane);
        this.add(getButtonIndividuel());
        this.add(getButtonPme());
        this.add(getLabelMenu(), null);
        this.setVisible(true);

    }

    /**
     * This method initializes buttonPME
     * 
     * @return javax.swing.JButton
     */
    private JButton getButtonPme() {
        // Lazy creation: the first call builds and configures the button, and later calls return
        // the same instance.
        if (buttonPME == null) {
            buttonPME = new javax.swing.JButton();
            buttonPME.setName("Button PME");
            buttonPME.setOpaque(false);
            buttonPME.setText("");
            buttonPME.setBackground(new java.awt.Color(0, 142, 255));
            buttonPME.setVisible(true);
            buttonPME
                    .setIcon(new javax.swing.ImageIcon(AppConfig.getInstance()
                            .getImagesDir()
                            + bundle.getString("imgBtnFlexBleuePME")));
            buttonPME.setRolloverIcon(new javax.swing.ImageIcon(AppConfig
                    .getInstance().getImagesDir()
                    + bundle.getString("imgBtnFlexBleuePMEOver")));
            buttonPME.setBorderPainted(false);
            buttonPME.setContentAreaFilled(false);
            buttonPME.setFocusPainted(false);
            buttonPME.setFont(new java.awt.Font("Arial", 1, 14));
            // The 231x65 button at (188, 370) sits under the individual button, which spans y 273
            // to 338, leaving a 32-pixel gap.
            buttonPME.setBounds(188, 370, 231, 65);
        }
        return buttonPME;
    }

    /**
     * This method initializes buttonIND
     * 
     * @return javax.swing.JButton
     */
    private JButton getButtonIndividuel() {
        if (buttonIND == null) {
            buttonIND = new javax.swing.JButton();
            buttonIND.setName("JButton1");
            buttonIND.setOpaque(false);
            buttonIND.setText("");
            buttonIND.setIcon(new javax.swing.ImageIcon(AppConfig.getInstance()
                    .getImagesDir()
                    + bundle.getString("imgBtnFlexBleue")));
            buttonIND.setRolloverIcon(new javax.swing.ImageIcon(AppConfig
                    .getInstance().getImagesDir()
                    + bundle.getString("imgBtnFlexBleueOver")));
            buttonIND.setBorderPainted(false);
            buttonIND.setFont(new java.awt.Font("Arial", 1, 14));
            // The 228x65 button at (185, 273) is placed just above the PME button.
            buttonIND.setBounds(185, 273, 228, 65);
            buttonIND.setContentAreaFilled(false);
            buttonIND.setFocusPainted(false);
            buttonIND.setEnabled(true);
            buttonIND.setHorizontalAlignment(SwingConstants.CENTER);
            buttonIND.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return buttonIND;
    }

    private JLabel getLabelMenu() {
        if (lblMenu == null) {
            lblMenu = new JLabel();
            // Covers the whole 800x500 panel, so its icon is the backdrop for every other child.
            lblMenu.setBounds(0, 0, 800, 500);
            lblMenu.setIcon(new ImageIcon(AppConfig.getInstance()
                    .getImagesDir()
                    + getImgEcranOuvertureFilename()));
        }
        return lblMenu;
    }

    public JButton getButtonIND() {
        return buttonIND;
    }

    public JButton getButtonPME() {
        return buttonPME;
    }

    public JLabel getLblMenu() {
        return lblMenu;
    }

    public void setButtonIND(JButton button) {
        buttonIND = button;
    }

    public void setButtonPME(JButton button) {
        buttonPME = button;
    }

    public void setLblMenu(JLabel label) {
        lblMenu = label;
    }

    /**
     * Swaps the icons of the two buttons and the backdrop for the current bundle's files. It
     * throws NullPointerException if a setter has put null in any of these fields.
     */
    public void resetText() {
        bundle = LayoutBundle.getBundle();
        String path = AppConfig.getInstance().getImagesDir();

        buttonPME.setIcon(new javax.swing.ImageIcon(path
                + bundle.getString("imgBtnFlexBleuePME")));

        buttonIND.setIcon(new javax.swing.ImageIcon(path
                + bundle.getString("imgBtnFlexBleue")));

        lblMenu.setIcon(new ImageIcon(path + getImgEcranOuvertureFilename()));
    }

    private static String getImgEcranOuvertureFilename() {
        // Fetches the bundle again on each call instead of using the field, so both the
        // constructor and resetText get the current file name.
        return LayoutBundle.getBundle().getString("imgEcranOuverture");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the profile button is registered with this listener; events from other sources are
        // ignored.
        if (e.getSource().equals(profil)) //gestion du boutton profil représentant
        {
            ((GuiMenu) controleur.getGui().getMenu()).itemProfilRepresentant
                    .doClick();
        }
    }
}
