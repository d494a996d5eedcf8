/*
 * Builds the quoting tool's menu bar: File, View, Documents and Help menus, with a submenu of
 * English and French document links and a language switch. The constructor creates one
 * GuiMenuListener from this menu and the controller, then initialise builds every menu and
 * attaches that same listener to each interactive item, so all clicks go to one handler. Menu and
 * command labels come from the LayoutBundle resource bundle, while document labels are fixed text.
 * resetText reapplies the bundle labels in place after a language change, without rebuilding or
 * rewiring anything.
 */
package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.commun.CotFileFilter;
import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class GuiMenu extends com.mellelix.flex.gui.commun.outilcotation.GuiMenu {

	private static final long serialVersionUID = 1L;
	/**
	 * Letters searched for in the upper-cased "pdf.afficheMenus" bundle value: "A" adds the
	 * English documents submenu and "F" adds the French one.
	 */
	private static final String MONTRE_MENU_ANGLAIS = "A";
	private static final String MONTRE_MENU_FRANCAIS = "F";
	
	/**
	 * One handler shared by every item built in initialise. It must exist before initialise runs,
	 * because initialise attaches it to each item.
	 */
	private ActionListener listener;

    private JMenu menuFichier;
    private JMenu menuAfficher;
    private JMenu menuDocuments;
    private JMenu menuAide;
    private JMenu menuVersionAnglaise;
    private JMenu menuVersionFrancaise;
    private JMenu menuContracts;
    private JMenu menuPamphlets;
    private JMenu menuForms;
    private JMenu menuContrats;
    private JMenu menuDepliants;
    private JMenu menuFormulaires;
    private JMenu menuAssistanceProgram;
    private JMenu menuProgrammeAssistance;
    private JMenu menuChangerLanguage;
    
    public JMenuItem itemOuvrirCotation;
    public JMenuItem itemNouvelleCotation;
    public JMenuItem itemProfilRepresentant;
    public JMenuItem itemSauvegarder;
    public JMenuItem itemSauvegarderSous;
    public JMenuItem itemImprimer;
    public JMenuItem itemQuitter;
    public JMenuItem itemAide;
    public JMenuItem itemAPropos;
    public JMenuItem itemMenuPrincipal;

    /**
     * Both check boxes start selected in initialise, so the tool bar and status bar start out
     * checked.
     */
    public JCheckBoxMenuItem cbItemBarreOutil;
    public JCheckBoxMenuItem cbItemBarreEtat;

    // Menu Documents

    JMenuItem itemDocEnTangible;
    JMenuItem itemDocEnAssistance;
    JMenuItem itemDocEnCondGenerales;
    JMenuItem itemDocEnDefMalGraves;
    JMenuItem itemDocEnMalGraves;
    JMenuItem itemDocEnProtHyb;
    JMenuItem itemDocEnSLD;
    JMenuItem itemDocEnProgrammeAssistanceOntario;
    JMenuItem itemDocEnProgrammeAssistanceQuebec;
    JMenuItem itemDocEnPreSelMG;
    JMenuItem itemDocEnPreSelSLD;
    JMenuItem itemDocEnNormesSelection;
    JMenuItem itemDocEnProfessions;
    JMenuItem itemDocEnDeclarSante;
    
    JMenuItem itemDocFrTangible;
    JMenuItem itemDocFrAssistance;
    JMenuItem itemDocFrCondGenerales;
    JMenuItem itemDocFrDefMalGraves;
    JMenuItem itemDocFrMalGraves;
    JMenuItem itemDocFrProtHyb;
    JMenuItem itemDocFrSLD;
    JMenuItem itemDocFrProgrammeAssistanceOntario;
    JMenuItem itemDocFrProgrammeAssistanceQuebec;
    JMenuItem itemDocFrPreSelMG;
    JMenuItem itemDocFrPreSelSLD;
    JMenuItem itemDocFrNormesSelection;
    JMenuItem itemDocFrProfessions;
    JMenuItem itemDocFrDeclarSante;
    
    /**
     * Joined in btnGroupLanguage, so selecting one language clears the other.
     */
    JRadioButtonMenuItem btnFrancais;
    JRadioButtonMenuItem btnAnglais;
    ButtonGroup btnGroupLanguage;
    
    /**
     * The listener is assigned before initialise is called. Reversing the two steps would attach a
     * null listener to every item.
     */
    public GuiMenu(com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur guiOutilCotationControleur) {
    	super();
    	listener = new GuiMenuListener(this, guiOutilCotationControleur);
        initialise();
    }

    /**
     * Rebuilds the whole menu bar from scratch.
     */
    protected void initialise() {
    	// Clears existing menus first, so a second call replaces the bar instead of adding a
    	// duplicate set of menus. Every item field is then reassigned to a new component, and the
    	// same listener object is reused.
    	this.removeAll();
        ResourceBundle rb = LayoutBundle.getBundle();

        // Pour l'ouverture et la sauvegarde des cotations.
        fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new CotFileFilter());
        fileChooser.setCurrentDirectory(new File(AppConfig.getInstance().getIndQuotesDir()));
        
        // Document item labels are literal strings rather than bundle keys, so each list always
        // stays in its own language. resetText never changes them.
        itemDocEnTangible = new JMenuItem("Tangible");
        itemDocEnAssistance = new JMenuItem("Assistance");
        itemDocEnCondGenerales = new JMenuItem("General provisions");
        itemDocEnDefMalGraves = new JMenuItem("Definitions - Critical illness");
        itemDocEnMalGraves = new JMenuItem("Critical illness");
        itemDocEnProtHyb = new JMenuItem("Hybrid coverage");
        itemDocEnSLD = new JMenuItem("Long-term care");
        itemDocEnProgrammeAssistanceOntario = new JMenuItem("Ontario");
        itemDocEnProgrammeAssistanceQuebec = new JMenuItem("Quebec");
        itemDocEnPreSelMG = new JMenuItem("Insurability checklist - Critical illness");
        itemDocEnPreSelSLD = new JMenuItem("Insurability checklist - Long-term care");
        itemDocEnNormesSelection = new JMenuItem("Underwriting standards");
        itemDocEnProfessions = new JMenuItem("Occupations");
        itemDocEnDeclarSante = new JMenuItem("Health statement");

        itemDocFrTangible = new JMenuItem("Tangible");
        itemDocFrAssistance = new JMenuItem("Assistance");
        itemDocFrCondGenerales = new JMenuItem("Conditions générales");
        itemDocFrDefMalGraves = new JMenuItem("Définitions - Maladies graves");
        itemDocFrMalGraves = new JMenuItem("Maladies graves");
        itemDocFrProtHyb = new JMenuItem("Protections hybrides");
        itemDocFrSLD = new JMenuItem("Soins de longue durée");
        itemDocFrProgrammeAssistanceOntario = new JMenuItem("Ontario");
        itemDocFrProgrammeAssistanceQuebec = new JMenuItem("Québec");
        itemDocFrPreSelMG = new JMenuItem("Guide de présélection - Maladies graves");
        itemDocFrPreSelSLD = new JMenuItem("Guide de présélection - Soins de longue durée");
        itemDocFrNormesSelection = new JMenuItem("Normes de sélection");
        itemDocFrProfessions = new JMenuItem("Professions");
        itemDocFrDeclarSante = new JMenuItem("Déclaration de santé");

        menuContracts = new JMenu("Contracts");
        menuPamphlets = new JMenu("Pamphlets");
        menuForms = new JMenu("Forms");

        menuContrats = new JMenu("Contrats");
        menuDepliants = new JMenu("Dépliants");
        menuFormulaires = new JMenu("Formulaires");

        // Only these two document containers take bundle text. Their inner
        // Contracts/Pamphlets/Forms menus use fixed labels.
        menuVersionAnglaise = new JMenu(rb.getString("versionAnglaise"));
        menuVersionFrancaise = new JMenu(rb.getString("versionFrancaise"));

        menuAssistanceProgram = new JMenu("Assistance Program");
        menuProgrammeAssistance = new JMenu("Programme Assistance");

        itemOuvrirCotation = new JMenuItem(rb.getString("ouvrirCotation"));
        itemNouvelleCotation = new JMenuItem(rb.getString("nouvelleCotation"));
        itemProfilRepresentant = new JMenuItem(rb.getString("profilRepresentant"));
        itemSauvegarder = new JMenuItem(rb.getString("sauvegarder"));
        itemSauvegarderSous = new JMenuItem(rb.getString("sauvegarderSous"));
        itemImprimer = new JMenuItem(rb.getString("imprimer"));
        itemQuitter = new JMenuItem(rb.getString("quitter"));
        itemAide = new JMenuItem(rb.getString("aide"));
        itemAPropos = new JMenuItem(rb.getString("aPropos"));
        itemMenuPrincipal = new JMenuItem(rb.getString("menuPrincipal"));
        menuChangerLanguage = new JMenu(rb.getString("changerLanguage"));
        menuFichier = new JMenu(rb.getString("fichier"));
        menuAfficher = new JMenu(rb.getString("afficher"));
        menuDocuments = new JMenu(rb.getString("documents"));
        menuAide = new JMenu(rb.getString("aide"));

        cbItemBarreOutil = new JCheckBoxMenuItem(rb.getString("barreOutil"));
        cbItemBarreOutil.setSelected(true);
        cbItemBarreEtat = new JCheckBoxMenuItem(rb.getString("barreEtat"));
        cbItemBarreEtat.setSelected(true);
        
        // The selection below follows BundleManager's current language. A language code other than
        // "fr" or "en" leaves both radio items unselected.
        btnGroupLanguage = new ButtonGroup();
        btnFrancais = new JRadioButtonMenuItem("Français");btnFrancais.setMnemonic(KeyEvent.VK_F);
        btnGroupLanguage.add(btnFrancais);
        btnAnglais = new JRadioButtonMenuItem("English");btnAnglais.setMnemonic(KeyEvent.VK_E);
        btnGroupLanguage.add(btnAnglais);
        
        if (BundleManager.getInstance().getLanguage().equals("fr")) {
        	btnFrancais.setSelected(true);
        }
        else if(BundleManager.getInstance().getLanguage().equals("en")) {
        	btnAnglais.setSelected(true);
        }

        //! commandes
        btnAnglais.addActionListener(listener);
        btnFrancais.addActionListener(listener);
        itemProfilRepresentant.addActionListener(listener);
        itemAide.addActionListener(listener);
        itemAPropos.addActionListener(listener);
        cbItemBarreOutil.addActionListener(listener);
        itemImprimer.addActionListener(listener);
        itemNouvelleCotation.addActionListener(listener);
        cbItemBarreEtat.addActionListener(listener);
        itemOuvrirCotation.addActionListener(listener);
        itemSauvegarder.addActionListener(listener);
        itemSauvegarderSous.addActionListener(listener);
        itemQuitter.addActionListener(listener);
        itemMenuPrincipal.addActionListener(listener);

        itemDocEnTangible.addActionListener(listener);
        itemDocEnAssistance.addActionListener(listener);
        itemDocEnCondGenerales.addActionListener(listener);
        itemDocEnDefMalGraves.addActionListener(listener);
        itemDocEnMalGraves.addActionListener(listener);
        itemDocEnProtHyb.addActionListener(listener);
        itemDocEnSLD.addActionListener(listener);
        itemDocEnProgrammeAssistanceOntario.addActionListener(listener);
        itemDocEnProgrammeAssistanceQuebec.addActionListener(listener);
        itemDocEnPreSelMG.addActionListener(listener);
        itemDocEnPreSelSLD.addActionListener(listener);
        itemDocEnNormesSelection.addActionListener(listener);
        itemDocEnProfessions.addActionListener(listener);
        itemDocEnDeclarSante.addActionListener(listener);

        itemDocFrTangible.addActionListener(listener);
        itemDocFrAssistance.addActionListener(listener);
        itemDocFrCondGenerales.addActionListener(listener);
        itemDocFrDefMalGraves.addActionListener(listener);
        itemDocFrMalGraves.addActionListener(listener);
        itemDocFrProtHyb.addActionListener(listener);
        itemDocFrSLD.addActionListener(listener);
        itemDocFrProgrammeAssistanceOntario.addActionListener(listener);
        itemDocFrProgrammeAssistanceQuebec.addActionListener(listener);
        itemDocFrPreSelMG.addActionListener(listener);
        itemDocFrPreSelSLD.addActionListener(listener);
        itemDocFrNormesSelection.addActionListener(listener);
        itemDocFrProfessions.addActionListener(listener);
        itemDocFrDeclarSante.addActionListener(listener);

        // The French assistance submenu lists Quebec before Ontario. The English one lists Ontario
        // before Quebec.
        menuProgrammeAssistance.add(itemDocFrProgrammeAssistanceQuebec);
        menuProgrammeAssistance.add(itemDocFrProgrammeAssistanceOntario);

        menuAssistanceProgram.add(itemDocEnProgrammeAssistanceOntario);
        menuAssistanceProgram.add(itemDocEnProgrammeAssistanceQuebec);

        menuContrats.add(itemDocFrTangible);

        menuDepliants.add(itemDocFrAssistance);
        menuDepliants.add(itemDocFrCondGenerales);
        menuDepliants.add(itemDocFrDefMalGraves);
        menuDepliants.add(itemDocFrMalGraves);
        menuDepliants.add(itemDocFrProtHyb);
        menuDepliants.add(itemDocFrSLD);

        // The assistance-program submenu is nested as the last entry of the pamphlets menu. The
        // English side repeats this nesting below.
        menuDepliants.add(menuProgrammeAssistance);

        menuFormulaires.add(itemDocFrPreSelMG);
        menuFormulaires.add(itemDocFrPreSelSLD);
        menuFormulaires.add(itemDocFrNormesSelection);
        menuFormulaires.add(itemDocFrProfessions);

        menuVersionFrancaise.add(menuContrats);
        menuVersionFrancaise.add(menuDepliants);
        menuVersionFrancaise.add(menuFormulaires);

        menuContracts.add(itemDocEnTangible);

        menuPamphlets.add(itemDocEnAssistance);
        menuPamphlets.add(itemDocEnCondGenerales);
        menuPamphlets.add(itemDocEnDefMalGraves);
        menuPamphlets.add(itemDocEnMalGraves);
        menuPamphlets.add(itemDocEnProtHyb);
        menuPamphlets.add(itemDocEnSLD);

        menuPamphlets.add(menuAssistanceProgram);

        menuForms.add(itemDocEnPreSelMG);
        menuForms.add(itemDocEnPreSelSLD);
        menuForms.add(itemDocEnNormesSelection);
        menuForms.add(itemDocEnProfessions);

        menuVersionAnglaise.add(menuContracts);
        menuVersionAnglaise.add(menuPamphlets);
        menuVersionAnglaise.add(menuForms);

		// The value is upper-cased before the search, so it is case-insensitive. For example, "af"
		// becomes "AF" and adds both submenus, English first. "f" adds only French. A value with
		// neither letter leaves Documents empty, but the menu is still added to the bar. A missing
		// key makes ResourceBundle.getString throw MissingResourceException, which aborts the
		// build.
		String showMenu = rb.getString("pdf.afficheMenus").toUpperCase();
		if (showMenu.indexOf(MONTRE_MENU_ANGLAIS) != -1) {
			menuDocuments.add(menuVersionAnglaise);
        }
        if (showMenu.indexOf(MONTRE_MENU_FRANCAIS) != -1) {
			menuDocuments.add(menuVersionFrancaise);
        }
        
        // File menu order: open, new, main menu and profile, then a separator, save and save-as, a
        // separator, print, a separator, and quit.
        menuFichier.add(itemOuvrirCotation);
        menuFichier.add(itemNouvelleCotation);
        menuFichier.add(itemMenuPrincipal); 
        menuFichier.add(itemProfilRepresentant);
        menuFichier.addSeparator();
        menuFichier.add(itemSauvegarder);
        menuFichier.add(itemSauvegarderSous);
        menuFichier.addSeparator();
        menuFichier.add(itemImprimer);
        menuFichier.addSeparator();
        menuFichier.add(itemQuitter);

        menuAfficher.add(cbItemBarreOutil);
        menuAfficher.add(cbItemBarreEtat);
        
        // The language radio items sit under the Help menu, in a submenu next to the about item.
        menuChangerLanguage.add(btnFrancais);
        menuChangerLanguage.add(btnAnglais);
        
        menuAide.add(menuChangerLanguage);
        menuAide.add(itemAPropos);

        // Top-level order on the bar is File, View, Documents, Help.
        this.add(menuFichier);
        this.add(menuAfficher);
        this.add(menuDocuments);
        this.add(menuAide);
    }
    
    /**
     * Relabels the existing components from the current LayoutBundle bundle, using the same keys
     * as initialise. It depends on initialise having run, which the constructor guarantees. It
     * does not re-read "pdf.afficheMenus", so the set of document submenus shown stays as first
     * built. It also leaves radio and check box selections and the fixed document labels
     * unchanged.
     */
    public void resetText() {
    	ResourceBundle rb = LayoutBundle.getBundle();
    	
        menuVersionAnglaise.setText(rb.getString("versionAnglaise"));
        menuVersionFrancaise.setText(rb.getString("versionFrancaise"));

        itemOuvrirCotation.setText(rb.getString("ouvrirCotation"));
        itemNouvelleCotation.setText(rb.getString("nouvelleCotation"));
        itemProfilRepresentant.setText(rb.getString("profilRepresentant"));
        itemSauvegarder.setText(rb.getString("sauvegarder"));
        itemSauvegarderSous.setText(rb.getString("sauvegarderSous"));
        itemImprimer.setText(rb.getString("imprimer"));
        itemQuitter.setText(rb.getString("quitter"));

        cbItemBarreOutil.setText(rb.getString("barreOutil"));
        cbItemBarreEtat.setText(rb.getString("barreEtat"));
        itemAide.setText(rb.getString("aide"));
        itemAPropos.setText(rb.getString("aPropos"));
        itemMenuPrincipal.setText(rb.getString("menuPrincipal"));
        
        menuChangerLanguage.setText(rb.getString("changerLanguage"));
        menuFichier.setText(rb.getString("fichier"));
        menuAfficher.setText(rb.getString("afficher"));
        // The Documents and Help menu titles are refreshed here as well, so the whole top-level
        // bar takes the new language.
        menuDocuments.setText(rb.getString("documents"));
        menuAide.setText(rb.getString("aide"));
    	}
}
