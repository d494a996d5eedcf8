package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.BorderLayout;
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

/**
 * Menu principal de l'outil de cotation
 */
public class GuiMenuPrincipal extends com.mellelix.flex.gui.commun.outilcotation.GuiMenuPrincipal implements ActionListener {

private static final long serialVersionUID = 1L;
/**
 * Captured at construction; resetText replaces it so that icons reloaded after a language change
 * come from the new bundle.
 */
ResourceBundle bundle= LayoutBundle.getBundle();
private JButton buttonIND = null;
private JLabel lblMenu = null;
private JToolBar toolBar = null;
private JButton profil = null;
private com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur controleur = null;

/**
 * Creates a new GuiMenuPrincipal object.
 *
 * @param cont Le ctl de l'outil de cotation
 */
public GuiMenuPrincipal(com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur cont) {
    super();
    controleur = cont;
    initialise();
}

/**
 * Initialise les coposants du menu.
 */
private void initialise() {
    setName("Menu Principal");

    this.setLayout(new BorderLayout());
    
    // Pour eviter l'utilisation de l'absoluje le
    // composant de desktoppane est ajouter
    // invisible seulement pour le placement
    JDesktopPane desktop = new JDesktopPane();    
    // With the null layout set below, these explicit bounds are the only positioning the pane
    // gets.
    desktop.setBounds(59, 293, 1, 1);
    
    profil = new JButton(
    new ImageIcon(AppConfig.getInstance().getImagesDir() + bundle.getString("icone.profilRepresentant")));
    profil.addActionListener(this);
        
    toolBar = new JToolBar();
    toolBar.add(profil);
    toolBar.setFloatable(false);
    
    toolBar.setBounds(0, 0, 30, 30);
    toolBar.setBorder(BorderFactory.createEtchedBorder());
    // Registering the toolbar lets GuiMenuListener's toolbar checkbox hide it through
    // getBarreOutil.
    setBarreOutil(toolBar);
                	
    // Overrides the name set at the start of initialise.
    setName("WorkbenchPane");
    setPreferredSize(new java.awt.Dimension(800, 500));
    // Replaces the BorderLayout set above; from here every child needs explicit setBounds or it is
    // not placed.
    setLayout(null);		
    setBackground(java.awt.Color.white);
    setAlignmentY((float) 0.5);
    setAlignmentX((float) 0.5);

    // Order matters: Swing paints lower indexes on top, so the full-size label added last stays
    // behind the toolbar and button.
    add(toolBar);
    add(desktop);
    add(getButtonIndividuel());
    // The label spans 0,0 to 800x500, matching the preferred size, and acts as the background
    // image.
    add(getLabelMenu(), null);
    
    setVisible(true);
}

/**
 * Retourne le boutton individuel.
 *
 * @return Le boutton individuel
 */
private JButton getButtonIndividuel() {
    // Built lazily but called from initialise, so after construction the field is set unless
    // replaced through setButtonIND.
    if (buttonIND == null) {
        buttonIND = new JButton();

        buttonIND.setName("JButton1");

        buttonIND.setOpaque(false);
        buttonIND.setText("");
        buttonIND.setRolloverEnabled(true);
        buttonIND.setIcon(
            new ImageIcon(
              AppConfig.getInstance().getImagesDir() + bundle.getString("imgBtnTangible")));
        buttonIND.setRolloverIcon(
            new ImageIcon(
                AppConfig.getInstance().getImagesDir() +
                bundle.getString("imgBtnTangibleOver")));
        buttonIND.setBorderPainted(false);
        buttonIND.setFont(new java.awt.Font("Arial", 1, 14));
        buttonIND.setBounds(140, 273, 228, 65);
        buttonIND.setContentAreaFilled(false);
        buttonIND.setFocusPainted(false);
        buttonIND.setEnabled(true);
        buttonIND.setHorizontalAlignment(0);
        buttonIND.setMargin(new Insets(0, 0, 0, 0));
    }

    return buttonIND;
}

/**
 * Retourne le label du menu.
 *
 * @return Le label
 */
private JLabel getLabelMenu() {
    if (lblMenu == null) {
        lblMenu = new JLabel();

        lblMenu.setBounds(0, 0, 800, 500);
        lblMenu.setIcon(
            new ImageIcon(
                AppConfig.getInstance().getImagesDir() + getImgEcranOuvertureFilename()));
    }

    return lblMenu;
}

/**
 * Retourne le boutton individuel.
 *
 * @return Le boutton individuel
 */
public JButton getButtonIND() {
	return buttonIND;
}

/**
 * Retourne le label du menu.
 *
 * @return Le label
 */
public JLabel getLblMenu() {
	return lblMenu;
}

/**
 * Affecte le boutton individuel.
 *
 * @param jButton1 Le boutton
 */
public void setButtonIND(JButton jButton1) {
	buttonIND = jButton1;
}

/**
 * Affecte le label du menu.
 *
 * @param jLabel Le label
 */
public void setLblMenu(JLabel jLabel) {
	lblMenu = jLabel;
}

/**
 * Recharge le bundle et remet a jour les images du bouton et du label.
 */
public void resetText()
{
    // Requires buttonIND and lblMenu to be non-null; replacing them with null through the setters
    // makes this throw.
    bundle= LayoutBundle.getBundle();
    buttonIND.setIcon(
        new ImageIcon(
          AppConfig.getInstance().getImagesDir() + bundle.getString("imgBtnTangible")));
    lblMenu.setIcon(
        new ImageIcon(
            AppConfig.getInstance().getImagesDir() + getImgEcranOuvertureFilename()));
}

/**
 * Retourne le nom du fichier de l'image d'ouverture.
 *
 * @return Le nom du fichier
 */
private static String getImgEcranOuvertureFilename()
{
    return LayoutBundle.getBundle().getString("imgEcranOuverture");
}

/**
 * Declenche le menu du profil representant quand le bouton profil est clique.
 *
 * @param e L'evenement
 */
public void actionPerformed(ActionEvent e) {
    // The click is forwarded as doClick on the menu item, so it runs GuiMenuListener's profile
    // branch. The cast requires the controller's menu to be a GuiMenu.
    if(e.getSource().equals(profil))
    		{ ((GuiMenu)controleur.getGui().getMenu()).itemProfilRepresentant.doClick();
		}
    	
}



}
