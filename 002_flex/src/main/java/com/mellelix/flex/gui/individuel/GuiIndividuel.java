/*
 * Builds the Swing panel for one individual quotation and routes its toolbar and tab events.
 * initialiser assembles a toolbar of five icon buttons, an image banner, a tabbed pane, and the
 * error and total panels taken from the controller, then stacks them vertically. Tab indices
 * follow insertion order (0 personal information, 1 express, 2 flex), and both resetText and
 * stateChanged rely on that order. Toolbar clicks are forwarded to the matching items of the root
 * menu, so the actions themselves run there.
 */
package com.mellelix.flex.gui.individuel;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.outilcotation.GuiMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;

/**
 * Classe qui regroupe le contenu d'une cotation individuelle. <br>
 */
public class GuiIndividuel extends
		com.mellelix.flex.gui.commun.individuel.GuiIndividuel {
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * icon1 and icon2 are kept as fields so resetText can swap their images in place, which
	 * updates the labels already on screen without rebuilding the banner.
	 */
	private ImageIcon icon1;
	private ImageIcon icon2;
	/**
	 * actionPerformed compares the event source against these button references to decide which
	 * menu item to trigger.
	 */
	private JButton	profilRepresentant;
	private JButton	nouvelleCotation;
	private JButton	ouvrirCotation;
	private JButton	sauvegarderCotation;
	private JButton	imprimerCotation;


	/**
	 * Crée un individu.
	 * 
	 * @param controleur Controleur
	 */
	public GuiIndividuel(com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur controleur) {
		super(controleur);
	}
	
	/**
	 * Génère l'interface utilisateur
	 */
	protected void initialiser() {
		// The scroll pane shows this panel through its viewport; it is a local variable and no
		// field of this class keeps it.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(this);

		// Augmente la vitesse de scrolling
		scrollPane.getVerticalScrollBar().setBlockIncrement(20);

		// Onglets d'une cotation individuelle.
		setIndividuelTabbedPane(new JTabbedPane());

	    // The same bundle supplies both the tab titles and the image file names, so a different
	    // bundle changes icons as well as text.
	    ResourceBundle rb = LayoutBundle.getBundle();        

	    // Le renseignement doit être le premier onglet
	    getIndividuelTabbedPane().add(rb.getString("renseignementsPersonnels"), 
	    		getControleur().getCtlRenseignement().getGui().getScrollPane());

	    // Left alignment matters because the tabbed pane sits in a vertical BoxLayout, where
	    // children line up by their alignmentX.
	    getIndividuelTabbedPane().setAlignmentX(JTabbedPane.LEFT_ALIGNMENT);
	    // This panel listens to its own tab changes; see stateChanged.
	    getIndividuelTabbedPane().addChangeListener(this);

	    // Affiche la barre d'outil et les différents boutons
	    setIndividuelBarreOutil(new JToolBar());
		getIndividuelBarreOutil().setFloatable(false);

		// Icon paths are built by plain concatenation, so any path separator must come from either
		// the directory value or the bundle entry.
		String imagesDir = AppConfig.getInstance().getImagesDir();
		profilRepresentant = new JButton(new ImageIcon(imagesDir + rb.getString("icone.profilRepresentant")));
		nouvelleCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.nouvelleCotation")));
		ouvrirCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.ouvrirCotation")));
		sauvegarderCotation = new JButton(
				new ImageIcon(imagesDir + rb.getString("icone.sauvegarderCotation")));
		imprimerCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.imprimerCotation")));

		// All five buttons report to this panel's actionPerformed rather than to listeners of
		// their own.
		profilRepresentant.addActionListener(this);
		nouvelleCotation.addActionListener(this);
		ouvrirCotation.addActionListener(this);
		sauvegarderCotation.addActionListener(this);
		imprimerCotation.addActionListener(this);

		// The separators split the toolbar into three groups: profile, then new/open/save, then
		// print.
		getIndividuelBarreOutil().add(profilRepresentant);
		getIndividuelBarreOutil().addSeparator();
		getIndividuelBarreOutil().add(nouvelleCotation);
		getIndividuelBarreOutil().add(ouvrirCotation);
		getIndividuelBarreOutil().add(sauvegarderCotation);
		getIndividuelBarreOutil().addSeparator();
		getIndividuelBarreOutil().add(imprimerCotation);
	    getIndividuelBarreOutil().setAlignmentX(JToolBar.LEFT_ALIGNMENT);
	    getIndividuelBarreOutil().setBorder(BorderFactory.createEtchedBorder());

	    icon1 = new ImageIcon(imagesDir + rb.getString("img.logoCBQ"));
	    icon2 = new ImageIcon(imagesDir + rb.getString("img.flexbleue"));
	    JLabel img1 = new JLabel(icon1);
		//alignement du logo CBQ vers la droite
	    img1.setBorder(BorderFactory.createEmptyBorder(0, 25, 0, 0));
	    JLabel img2 = new JLabel(icon2);
	    // img1 goes WEST and img2 goes EAST in a BorderLayout, which pins the two images to
	    // opposite edges of a white strip.
	    JPanel imgPanel = new JPanel();
	    imgPanel.setBackground(Color.WHITE);
	    imgPanel.setLayout(new BorderLayout());
	    imgPanel.add(img1, BorderLayout.WEST);
	    imgPanel.add(img2, BorderLayout.EAST);
	    imgPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    

	    // Le panneau contenant les composantes pour l'interface d'une cotation 
		// individuelle (order vertical).
		setIndividuelMainCotation(new JPanel());
		// The order of add calls sets the vertical order: banner, tabs, error panel, then total.
		getIndividuelMainCotation().add(imgPanel);
		getIndividuelMainCotation().add(getIndividuelTabbedPane());
		getIndividuelMainCotation().setBackground(Color.WHITE);
		
		// Panneau d'erreur entre les onglets et le panneau de total.
		getIndividuelMainCotation().add(getControleur().getCtlErreur().getGui());

		// Afficher les onglets
		getIndividuelTabbedPane().add(rb.getString("planExpress"), getControleur().getCtlProduit("express").getGui());
		// Express is added before flex, which gives express index 1 and flex index 2, as resetText
		// and stateChanged assume.
		getIndividuelTabbedPane().add(rb.getString("planFlex"), getControleur().getCtlProduit("flex").getGui());

		// Finalement, le panneau contenant le total du prix des garanties.
		getIndividuelMainCotation().add(getControleur().getGuiTotalInd());
		
		// A BoxLayout must be built with the same container it is installed on; the children added
		// earlier are laid out when layout runs.
		getIndividuelMainCotation().setLayout(new BoxLayout(getIndividuelMainCotation(), BoxLayout.Y_AXIS));
		getIndividuelMainCotation().setAlignmentX(JPanel.LEFT_ALIGNMENT);

	  	// Générer l'interface d'une cotation individuelle.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	    this.setBackground(Color.WHITE);

		// The toolbar is added first, so it sits above the main quotation content.
		add(getIndividuelBarreOutil());
	  	add(getIndividuelMainCotation());
	}
	
	/**
	 * Change le libellé des composantes de l'interface.<br>
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();    
		String imagesDir = AppConfig.getInstance().getImagesDir();
		// setTitleAt throws IndexOutOfBoundsException for a missing tab, so this method can only
		// run after initialiser has added all three tabs.
		getIndividuelTabbedPane().setTitleAt(0, rb.getString("renseignementsPersonnels"));
	    getIndividuelTabbedPane().setTitleAt(1, rb.getString("planExpress"));
	    getIndividuelTabbedPane().setTitleAt(2, rb.getString("planFlex"));

	    // Each sub-panel refreshes its own labels.
	    getControleur().getCtlProduit("flex").getGui().resetText();
	    getControleur().getCtlProduit("express").getGui().resetText();
	    getControleur().getCtlRenseignement().getGui().resetText();
	    getControleur().getGuiTotalInd().resetText();
		
	    // setImage replaces the picture inside the existing icon objects, so the labels created in
	    // initialiser show the new image.
	    icon1.setImage(new ImageIcon(imagesDir + rb.getString("img.logoCBQ")).getImage());
	    icon2.setImage(new ImageIcon(imagesDir + rb.getString("img.flexbleue")).getImage());
	}

	/**
	 * Gérer les changements sur les onglets.<br>
	 * 
	 * @param event L'événement
	 */
	public void stateChanged(ChangeEvent event) {
		// Only events from the tabbed pane are handled; an index of -1 (no selection) or any index
		// above 2 leaves the status bar unchanged.
		if (event.getSource().equals(getIndividuelTabbedPane())) {
			int	index = getIndividuelTabbedPane().getSelectedIndex();
			if (index == 0) {
				getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.renseignement");
			} else if (index == 1) {
				getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.express");
			} else if (index == 2) {
				getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.flex");
			}
		}
	}

	/**
	 * On suit les appuyer sur les boutons de de la cotation individuelle.<br>
	 * 
	 * @param e L'événement ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// The cast requires the root GUI's menu to be a GuiMenu; any other menu type raises
		// ClassCastException on the first button click.
		GuiMenu menu = (GuiMenu) getControleur().getCtlRoot().getGui().getMenu();

		// Each button simply clicks the matching menu item, so the toolbar and the menu run the
		// same handlers; any other source does nothing.
		if (e.getSource().equals(ouvrirCotation)) {
			menu.itemOuvrirCotation.doClick();
		} else if (e.getSource().equals(nouvelleCotation)) {
			menu.itemNouvelleCotation.doClick();
		} else if (e.getSource().equals(imprimerCotation)) {
			menu.itemImprimer.doClick();
		} else if (e.getSource().equals(profilRepresentant)) {
			menu.itemProfilRepresentant.doClick();
		} else if (e.getSource().equals(sauvegarderCotation)) {
			menu.itemSauvegarder.doClick();
		}
	}
}
