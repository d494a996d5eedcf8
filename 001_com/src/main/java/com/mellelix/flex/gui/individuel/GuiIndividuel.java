/*
 * Builds the individual quotation screen: a toolbar of five icon buttons above a white panel that
 * stacks a logo strip, a tab pane, the error panel and the totals panel. The tab pane holds the
 * personal-information tab and then three product tabs, whose contents all come from the
 * controller's sub-controllers. resetText re-reads every label and image from the layout bundle,
 * and stateChanged reports the selected tab to the root status bar. Toolbar clicks are forwarded
 * to the matching items of the root menu, so the toolbar and the menu share one handler.
 */
package com.mellelix.flex.gui.individuel;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.outilcotation.GuiMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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


public class GuiIndividuel extends com.mellelix.flex.gui.commun.individuel.GuiIndividuel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept as fields so resetText can swap their images in place instead of rebuilding the logo
	 * labels.
	 */
	private ImageIcon icon1;
	private ImageIcon icon2;
	
	private JButton profilRepresentant;
	private JButton nouvelleCotation;
	private JButton ouvrirCotation;
	private JButton sauvegarderCotation;
	private JButton imprimerCotation;
	
	public GuiIndividuel(com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur controleur) {
		super(controleur);
	}

	/**
	 * Assumes the controller already holds the renseignement, error and three product controllers
	 * and the totals panel; every GUI placed below is taken from them.
	 */
	protected void initialiser() {
		JLabel im1;
		JLabel im2;
		ResourceBundle rb = LayoutBundle.getBundle();
		
		JScrollPane scrollPane = new JScrollPane();
		// Places this panel in the viewport of a scroll pane whose vertical bar moves 20 units per
		// block.
		scrollPane.getViewport().add(this);
		scrollPane.getVerticalScrollBar().setBlockIncrement(20);
		
        setIndividuelTabbedPane(new JTabbedPane());
		
		// Tab order is fixed here and below: 0 renseignement, 1 maladies_graves, 2
		// soins_longue_duree, 3 hybride; resetText and stateChanged address tabs by these
		// positions.
		getIndividuelTabbedPane().add(rb.getString("renseignementsPersonnels"), getControleur().getCtlRenseignement().getGui().getScrollPane());
		getIndividuelTabbedPane().setAlignmentX(Component.LEFT_ALIGNMENT);
		// This panel listens to tab changes itself, see stateChanged.
		getIndividuelTabbedPane().addChangeListener(this);
		setIndividuelBarreOutil(new JToolBar());
		getIndividuelBarreOutil().setFloatable(false);
		
		String imagesDir = AppConfig.getInstance().getImagesDir();
		// Each icon path is the configured images directory joined directly to a file name read
		// from the bundle, with no separator inserted between them.
		profilRepresentant = new JButton(new ImageIcon(imagesDir + rb.getString("icone.profilRepresentant")));
		nouvelleCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.nouvelleCotation")));
		ouvrirCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.ouvrirCotation")));
		sauvegarderCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.sauvegarderCotation")));
		imprimerCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.imprimerCotation")));
		// All five buttons report to actionPerformed, which tells them apart by source.
		profilRepresentant.addActionListener(this);
		nouvelleCotation.addActionListener(this);
		ouvrirCotation.addActionListener(this);
		sauvegarderCotation.addActionListener(this);
		imprimerCotation.addActionListener(this);
		
		
		
		getIndividuelBarreOutil().add(profilRepresentant);
		getIndividuelBarreOutil().addSeparator();
		getIndividuelBarreOutil().add(nouvelleCotation);
		getIndividuelBarreOutil().add(ouvrirCotation);
		getIndividuelBarreOutil().add(sauvegarderCotation);
		getIndividuelBarreOutil().addSeparator();
		getIndividuelBarreOutil().add(imprimerCotation);
		getIndividuelBarreOutil().setAlignmentX(Component.LEFT_ALIGNMENT);
		getIndividuelBarreOutil().setBorder(BorderFactory.createEtchedBorder());		
		
		icon1 = new ImageIcon(imagesDir + rb.getString("img.logoCB"));
		icon2 = new ImageIcon(imagesDir + rb.getString("img.tangible"));
        
        im1 = new JLabel(icon1);
        im1.setBorder(BorderFactory.createEmptyBorder(0,25,0,0));
        im2 = new JLabel(icon2);
        JPanel imgPanel = new JPanel();
        imgPanel.setBackground(Color.WHITE);
        imgPanel.setLayout(new BorderLayout());
        imgPanel.add(im1, BorderLayout.WEST);
        imgPanel.add(im2, BorderLayout.EAST);
        imgPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        
		// Children are added before the Y-axis BoxLayout is set, top to bottom: logos, tabs, error
		// panel, then totals.
		setIndividuelMainCotation(new JPanel());
		getIndividuelMainCotation().add(imgPanel);
		getIndividuelMainCotation().add(getIndividuelTabbedPane());
		getIndividuelMainCotation().setBackground(Color.WHITE);
		
		getIndividuelMainCotation().add(getControleur().getCtlErreur().getGui());
		
		// Product tabs take positions 1 to 3, after the personal-information tab added earlier.
		getIndividuelTabbedPane().add(rb.getString("planMaladiesGraves"), getControleur().getCtlProduit("maladies_graves").getGui());
		getIndividuelTabbedPane().add(rb.getString("planSoinsLongueDuree"), getControleur().getCtlProduit("soins_longue_duree").getGui());
		getIndividuelTabbedPane().add(rb.getString("planHybride"), getControleur().getCtlProduit("hybride").getGui());
		
		
		getIndividuelMainCotation().add(getControleur().getGuiTotalInd());
		getIndividuelMainCotation().setLayout(new BoxLayout(getIndividuelMainCotation(), BoxLayout.Y_AXIS));
		getIndividuelMainCotation().setAlignmentX(Component.LEFT_ALIGNMENT);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(Color.WHITE);
		add(getIndividuelBarreOutil());
		add(getIndividuelMainCotation());	
	}
	
    
    /**
     * Re-reads every visible text from the bundle, relying on the tab positions fixed in
     * initialiser, then asks each child GUI to refresh its own.
     */
    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();
        String imagesDir = AppConfig.getInstance().getImagesDir();
		
    	getIndividuelTabbedPane().setTitleAt(0, rb.getString("renseignementsPersonnels"));
    	getIndividuelTabbedPane().setTitleAt(1, rb.getString("planMaladiesGraves"));
    	getIndividuelTabbedPane().setTitleAt(2, rb.getString("planSoinsLongueDuree"));
    	getIndividuelTabbedPane().setTitleAt(3, rb.getString("planHybride"));
    	
    	
        getControleur().getCtlProduit("maladies_graves").getGui().resetText();
    	getControleur().getCtlProduit("soins_longue_duree").getGui().resetText();
    	getControleur().getCtlProduit("hybride").getGui().resetText();
    	getControleur().getCtlRenseignement().getGui().resetText();
    	getControleur().getGuiTotalInd().resetText();

		// Updating the existing icons' images keeps the labels built on icon1 and icon2 in use.
		icon1.setImage(new ImageIcon(imagesDir + rb.getString("img.logoCB")).getImage());
		icon2.setImage(new ImageIcon(imagesDir + rb.getString("img.tangible")).getImage());
    }
	    
    /**
     * Maps the selected tab position to a status-bar window key; a position outside 0 to 3, such
     * as -1 with nothing selected, leaves the status bar unchanged.
     */
    public void stateChanged(ChangeEvent event) {
    	if (event.getSource().equals(getIndividuelTabbedPane())) {
    		int index = getIndividuelTabbedPane().getSelectedIndex();
    		if (index == 0)
    			getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.renseignement");
    		else if (index == 1)
    			getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.maladies.graves");
    		else if (index == 2)
    			getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.soins.longue.duree");
    		else if (index == 3)
    			getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.ind.hybride");
    		
    	}
    }
    
	/**
	 * Clicking the matching root menu item runs the same action as the menu; the cast requires the
	 * root GUI's menu to be a GuiMenu, and a source matching no button does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		GuiMenu menu = (GuiMenu) getControleur().getCtlRoot().getGui().getMenu();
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
