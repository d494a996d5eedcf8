/*
 * Builds the quotation window's menu bar and keeps its labels in step with the interface language.
 * The constructor first creates a GuiMenuListener bound to this menu and the controller. It then
 * calls initialise(), which clears the bar, sets up the quote file chooser, creates the items and
 * submenus, registers that one listener on the items it handles, and nests everything under the
 * File, Display, Documents and Help menus. Most labels come from the layout resource bundle, while
 * document entries use fixed English or French strings. resetText() relabels the bundle-driven
 * components in place, so it depends on initialise() having created them first.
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

/**
 * 
 * Cette classe représente le menu de la fenêtre qui permet d'effectuer les 
 * tache de base de la cotation, tel créer une nouvelle cotation, sauvegarder la
 * cotation, ouvrir une cotation qui a déjà été sauvegarder, ouvrir les 
 * documents PDF
 * 
 * \Classe Mère : -GuiMenu
 */
public class GuiMenu extends com.mellelix.flex.gui.commun.outilcotation.GuiMenu {
    private static final long serialVersionUID = 1L;

    /**
     * The single shared handler for every wired item. It finds the clicked item by comparing the
     * event source by reference against this menu's fields, so those fields must keep pointing at
     * the very components it is registered on.
     */
    private ActionListener     listener;

    // MENU
    private JMenu              menuFichier;
    private JMenu              menuAfficher;
    private JMenu              menuDocuments;
    private JMenu              menuAide;

    // MENU DOCUMENTS
    private JMenu              menuVersionAnglaise;
    private JMenu              menuVersionFrancaise;
    /**
     * Document submenus are split by language. The English branch holds Contracts, Pamphlets and
     * Forms, and the French one holds Contrats, Dépliants and Formulaires. Each contracts menu
     * holds a Blue Vision or Vision Bleue subgroup.
     */
    private JMenu              menuContracts;
    private JMenu              menuPamphlets;
    private JMenu              menuForms;
    private JMenu              menuContrats;
    private JMenu              menuDepliants;
    private JMenu              menuFormulaires;
    private JMenu              menuFlexBleue;
    private JMenu              menuBlueVision;

    /**
     * Titled from the bundle key changerLanguage; it holds the Français and English radio items.
     */
    private JMenu              menuChangerLanguage;

    // MENU FICHIER
   
    public JMenuItem           itemOuvrirCotation;
    /**
     * These are public so that GuiMenuListener can recognise the clicked item by comparing against
     * these fields.
     */
    public JMenuItem           itemNouvelleCotation;
    public JMenuItem           itemProfilRepresentant;
    public JMenuItem           itemSauvegarder;
    public JMenuItem           itemSauvegarderSous;
    public JMenuItem           itemImprimer;
    public JMenuItem           itemQuitter;

    // MENU AIDE

    public JMenuItem           itemAide;
    public JMenuItem           itemAPropos;
    public JMenuItem           itemMenuPrincipal;

    // MENU AFFICHER
    public JCheckBoxMenuItem   cbItemBarreOutil;
    /**
     * Both check boxes start selected. On each click the listener copies the new selection state
     * to the visibility of the matching bars.
     */
    public JCheckBoxMenuItem   cbItemBarreEtat;

    // DOCUMENTS
    JMenuItem                  itemDocEnFlexPlanExpressPlan;
    /**
     * Package-visible so the listener can compare event sources against them. Their labels are
     * literal strings rather than bundle keys, so resetText() does not change them. When clicked,
     * each item's PDF path is read from the bundle.
     */
    JMenuItem                  itemDocEnSmePlanExpressPlan;
    JMenuItem                  itemDocEnExpressPlan;
    JMenuItem                  itemDocEnFlexPlan;
    JMenuItem                  itemDocEnAssistanceProgram;
    JMenuItem                  itemDocEnOccupations;
    JMenuItem                  itemDocEnUnderwritingStandards;
    JMenuItem                  itemDocEnAmountsGrantedSme;
    JMenuItem                  itemDocEnHealthStatement;
    JMenuItem                  itemDocEnSMEsPlan;
    

    /**
     * French document items, built and nested under the French-version submenu by initialise().
     */
    JMenuItem                  itemDocFrPlanFlexPlanExpress;
    JMenuItem                  itemDocFrPlanPmePlanExpress;
    JMenuItem                  itemDocFrPlanExpress;
    JMenuItem                  itemDocFrPlanFlex;
    JMenuItem                  itemDocFrProgrammeAssistance;
    JMenuItem                  itemDocFrProfessions;
    JMenuItem                  itemDocFrNormesSelection;
    JMenuItem                  itemDocFrMontantsAccordePme;
    JMenuItem                  itemDocFrDeclarSante;

    // Language

    JRadioButtonMenuItem       btnFrancais;
    JRadioButtonMenuItem       btnAnglais;
    /**
     * The ButtonGroup keeps at most one language radio item selected at a time. Which one starts
     * selected depends on BundleManager's current language.
     */
    ButtonGroup                btnGroupLanguage;

    /**
     * Constructeur de base.
     * 
     * @param guiOutilCotationControleur
     *            la cotation en cours
     */
    public GuiMenu(
            com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur guiOutilCotationControleur) {
        // The listener must exist before initialise() runs, because initialise() registers it on
        // each item. Passing this lets it compare event sources against the fields created next.
        listener = new GuiMenuListener(this, guiOutilCotationControleur);
        initialise();

    }

    /**
     * Une methode initilisant le menu.
     * 
     * <ul>
     * <li>Choisi le lot d'informations</li>
     * <li>Choisi le JFileChooser</li>
     * <li>Definit les differents items</li>
     * <li>Ajoute le listener</li>
     * <li>Ajout les checkbox</li>
     * <li>Change la langue</li>
     * </ul>
     */
    protected void initialise() {
        // Empties the bar first, so that a second call to initialise() rebuilds the menus instead
        // of appending a second copy of each one.
        this.removeAll();

        // Each label below is looked up by key in this bundle. A missing key makes getString throw
        // MissingResourceException and aborts the build.
        ResourceBundle rb = LayoutBundle.getBundle();

        // fileChooser is inherited from the parent menu and is recreated on every initialise(). It
        // is filtered with CotFileFilter and opens in the directory given by AppConfig's
        // getIndQuotesDir().
        fileChooser = new JFileChooser(); // Cotations
        fileChooser.setFileFilter(new CotFileFilter());
        fileChooser.setCurrentDirectory(new File(AppConfig.getInstance()
                .getIndQuotesDir()));

        // Document labels are literal text in each document's own language, whatever the interface
        // language.
        itemDocEnFlexPlanExpressPlan = new JMenuItem("Global Plan and Express Plan");
        itemDocEnSmePlanExpressPlan = new JMenuItem("SMEs Plan and Express Plan");
        itemDocEnExpressPlan = new JMenuItem("Express Plan");
        itemDocEnFlexPlan = new JMenuItem("Global Plan");
        itemDocEnAssistanceProgram = new JMenuItem("Assistance Program");
        itemDocEnOccupations = new JMenuItem("Occupations");
        itemDocEnUnderwritingStandards = new JMenuItem("Underwriting standards");
        itemDocEnAmountsGrantedSme = new JMenuItem("Amounts granted to SMEs");
        itemDocEnHealthStatement = new JMenuItem("Health statement");
        itemDocEnSMEsPlan = new JMenuItem("SMEs Plan");
        
        itemDocFrPlanFlexPlanExpress = new JMenuItem("Plan Global et Plan Express");
        itemDocFrPlanPmePlanExpress = new JMenuItem("Plan PME et Plan Express");
        itemDocFrPlanExpress = new JMenuItem("Plan Express");
        itemDocFrPlanFlex = new JMenuItem("Plan Global");
        itemDocFrProgrammeAssistance = new JMenuItem("Programme Assistance");
        itemDocFrProfessions = new JMenuItem("Professions");
        itemDocFrNormesSelection = new JMenuItem("Normes de sélection");
        itemDocFrMontantsAccordePme = new JMenuItem("Montants accordés aux PME");
        itemDocFrDeclarSante = new JMenuItem("Déclaration de santé");
               
        menuContracts = new JMenu("Contracts");
        menuPamphlets = new JMenu("Pamphlets");
        menuForms = new JMenu("Forms");
        menuContrats = new JMenu("Contrats");
        menuDepliants = new JMenu("Dépliants");
        menuFormulaires = new JMenu("Formulaires");
        
        // These two submenus group the two combined-plan contract items, one per language.
        menuFlexBleue  = new JMenu("Vision Bleue");
        menuBlueVision = new JMenu("Blue Vision");

        // From here on, labels come from bundle keys, and resetText() refreshes these same keys.
        menuVersionAnglaise = new JMenu(rb.getString("versionAnglaise"));
        menuVersionFrancaise = new JMenu(rb.getString("versionFrancaise"));

        itemOuvrirCotation = new JMenuItem(rb.getString("ouvrirCotation"));
        itemNouvelleCotation = new JMenuItem(rb.getString("nouvelleCotation"));
        itemProfilRepresentant = new JMenuItem(rb
                .getString("profilRepresentant"));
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
        // The Help menu title reuses the key aide, which also labels itemAide.
        menuAide = new JMenu(rb.getString("aide"));

        // Boutons:

        cbItemBarreOutil = new JCheckBoxMenuItem(rb.getString("barreOutil"));
        // Both bars are treated as shown at start-up; after each click the listener reads
        // isSelected(), so the check state drives visibility.
        cbItemBarreOutil.setSelected(true);
        cbItemBarreEtat = new JCheckBoxMenuItem(rb.getString("barreEtat"));
        cbItemBarreEtat.setSelected(true);

        // Boutons langage

        btnGroupLanguage = new ButtonGroup();

        // The radio labels stay in their own language, with mnemonics F and E.
        btnFrancais = new JRadioButtonMenuItem("Français");
        btnFrancais.setMnemonic(KeyEvent.VK_F);
        btnGroupLanguage.add(btnFrancais);
        btnAnglais = new JRadioButtonMenuItem("English");
        btnAnglais.setMnemonic(KeyEvent.VK_E);
        btnGroupLanguage.add(btnAnglais);

        // Only the codes fr and en preselect a button; any other code leaves both unselected.
        // getLanguage() must not return null here, since equals is called on its result.
        if (BundleManager.getInstance().getLanguage().equals("fr")) {
            btnFrancais.setSelected(true);
        } else if (BundleManager.getInstance().getLanguage().equals("en")) {
            btnAnglais.setSelected(true);
        }

        // Ajout des listeners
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

        // Each English document item maps to a pdf.* bundle key in the listener.
        itemDocEnFlexPlanExpressPlan.addActionListener(listener);
        itemDocEnSmePlanExpressPlan.addActionListener(listener);
        itemDocEnExpressPlan.addActionListener(listener);
        itemDocEnFlexPlan.addActionListener(listener);
        itemDocEnAssistanceProgram.addActionListener(listener);
        itemDocEnOccupations.addActionListener(listener);
        itemDocEnUnderwritingStandards.addActionListener(listener);
        itemDocEnAmountsGrantedSme.addActionListener(listener);
        itemDocEnHealthStatement.addActionListener(listener);
        itemDocEnSMEsPlan.addActionListener(listener);

        // Ajout des diffférents items à leurs correspondants
       
        menuFlexBleue.add(itemDocFrPlanFlexPlanExpress);
        menuFlexBleue.add(itemDocFrPlanPmePlanExpress); 
        menuContrats.add(menuFlexBleue);
        menuDepliants.add(itemDocFrPlanExpress);
        menuDepliants.add(itemDocFrPlanFlex);
        menuDepliants.add(itemDocFrProgrammeAssistance);
        menuFormulaires.add(itemDocFrProfessions);
        menuFormulaires.add(itemDocFrNormesSelection);
        menuFormulaires.add(itemDocFrMontantsAccordePme);
        menuVersionFrancaise.add(menuContrats);
        menuVersionFrancaise.add(menuDepliants);
        menuVersionFrancaise.add(menuFormulaires);
        
        // English branch: Contracts contains Blue Vision, and Pamphlets lists SMEs Plan between
        // Global Plan and Assistance Program.
        menuBlueVision.add(itemDocEnFlexPlanExpressPlan);
        menuBlueVision.add(itemDocEnSmePlanExpressPlan);
        menuContracts.add(menuBlueVision);
        menuPamphlets.add(itemDocEnExpressPlan);
        menuPamphlets.add(itemDocEnFlexPlan);
        menuPamphlets.add(itemDocEnSMEsPlan);
        menuPamphlets.add(itemDocEnAssistanceProgram);
        menuForms.add(itemDocEnOccupations);
        menuForms.add(itemDocEnUnderwritingStandards);
        menuForms.add(itemDocEnAmountsGrantedSme);
        menuVersionAnglaise.add(menuContracts);
        menuVersionAnglaise.add(menuPamphlets);        
        menuVersionAnglaise.add(menuForms);
        // The English-version submenu becomes the child of Documents.
        menuDocuments.add(menuVersionAnglaise);

        // Separators split File into four groups: open, new, main menu and profile; save and save
        // as; print; quit.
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

        // Ajouts bouttons Français/Anglais

        menuChangerLanguage.add(btnFrancais);
        menuChangerLanguage.add(btnAnglais);

        menuAide.add(itemAPropos);

        // The order of these calls sets the left-to-right order of the top-level menus.
        this.add(menuFichier);
        this.add(menuAfficher);
        this.add(menuDocuments);
        this.add(menuAide);
    }

    /**
     * Une methode permettant la réinitialisation du texte source renvoyer
     */
    public void resetText() {

        // Relabels components in place instead of rebuilding them, so listener registrations,
        // check states and the radio selection survive a language change. It requires that
        // initialise() has already created every component referenced here.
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

        // The top-level menu titles are refreshed last, using the same keys as initialise().
        menuFichier.setText(rb.getString("fichier"));
        menuAfficher.setText(rb.getString("afficher"));
        menuDocuments.setText(rb.getString("documents"));
        menuAide.setText(rb.getString("aide"));
    }

}
