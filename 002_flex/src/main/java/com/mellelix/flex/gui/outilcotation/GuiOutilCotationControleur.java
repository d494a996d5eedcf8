package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationModel;
import com.mellelix.flex.gui.commun.outilcotation.OutilCotationStateException;
import com.mellelix.flex.gui.commun.pme.PMEStateException;
import com.mellelix.flex.gui.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.pme.GuiPMEControleur;
import com.mellelix.flex.print.PrintObjectCotationInd;
import com.mellelix.flex.print.PrintObjectCotationPME;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * GuiOutilCotationControleur
 */
public class GuiOutilCotationControleur extends
        com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur {

    /**
     * Constructeur par defaut
     */
    public GuiOutilCotationControleur() {
        // Controller of the quoting tool. The do_* methods handle the init, change-context, wait
        // and reset events of the model.
        super();
        try
        {
            super.getModel().init();
        }
        catch (OutilCotationStateException e)
        {
            // A failed init is only printed; the constructor still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * An object that will appropriately handle <b>init </b> events that have
     * been sent to it.
     *
     * @param model
     *            The context associated with this event. The state may
     *            necessary to determine the action that should be performed.
     * @param data
     *            The data associated with this event. The data may be null if
     *            no data was supplied with the particular event.
     */
    public void do_init(GuiOutilCotationModel model, Object data) {
        // Both sub-controllers must exist before the window is built, because
        // GuiOutilCotation.initialiser reads their GUIs to fill its cards.
        setCtlIndividuel(new GuiIndividuelControleur(this));
        setCtlPME(new GuiPMEControleur(this));    	
        setGui(new GuiOutilCotation(this));        
        getGui().getStatusBar().setFenetre("status.fenetre.menu");

        GuiMenu guiMenuON = (GuiMenu) getGui().getMenu();
        // On the main menu the items that need an open quote are disabled. do_changeContext
        // enables them again for the individual and PME screens and disables them on return.
        guiMenuON.itemImprimer.setEnabled(false);
        guiMenuON.itemOuvrirCotation.setEnabled(false);
        guiMenuON.itemNouvelleCotation.setEnabled(false);
        guiMenuON.itemMenuPrincipal.setEnabled(false);
        guiMenuON.itemSauvegarder.setEnabled(false);
        guiMenuON.itemSauvegarderSous.setEnabled(false);
        ResourceBundle rb = LayoutBundle.getBundle();
        getGui().setIconImage(
                new ImageIcon(
                        AppConfig.getInstance().getImagesDir()
                                + rb.getString("img.application.icon"))
                        .getImage());
    }

    /**
     * An object that will appropriately handle <b>change context </b> events
     * that have been sent to it.
     *
     * @param model
     *            The context associated with this event. The state may
     *            necessary to determine the action that should be performed.
     * @param data
     *            The data associated with this event. The data may be null if
     *            no data was supplied with the particular event.
     */
    public void do_changeContext(GuiOutilCotationModel model, Object data) {
        // data must be a non-null String. null throws NullPointerException at the equals call, and
        // any other type throws ClassCastException here. A name matching none of the branches
        // still reaches changeMainPanel, with the menu items left as they were.
        String menuName = (String) data;

        if (data.equals("menu individuel Ontario")) {
            // Each entry restarts on the first tab, so the first field of the information screen
            // gets focus.
            getCtlIndividuel().getGui().getIndividuelTabbedPane()
                    .setSelectedIndex(0);
            getCtlIndividuel().getCtlRenseignement().getGui().getTabbedPane()
                    .setSelectedIndex(0);
            getCtlIndividuel().getCtlRenseignement().getGui().getTabbedPane()
                    .getComponentAt(0).requestFocusInWindow();
            getGui().getStatusBar().setFenetre("status.fenetre.ind.renseignement");
            GuiMenu guiMenuON = (GuiMenu) getGui().getMenu();
            guiMenuON.itemImprimer.setEnabled(true);
            guiMenuON.itemOuvrirCotation.setEnabled(true);
            guiMenuON.itemNouvelleCotation.setEnabled(true);
            guiMenuON.itemMenuPrincipal.setEnabled(true);
            guiMenuON.itemSauvegarder.setEnabled(true);
            guiMenuON.itemSauvegarderSous.setEnabled(true);
        }
        else if (data.equals("menu PME Ontario")) {
            getCtlPME().getGui().getTabbedPane()
                    .setSelectedIndex(0);             
            getGui().getStatusBar().setFenetre("status.fenetre.pme.information");
            try {
                // The PME model is also put back on its own main menu. A PMEStateException here is
                // ignored and the switch goes on.
                getCtlPME().getModel().changeContext("menu principal PME");
            }
            catch (PMEStateException pmese) {	 	    	
            }            
            GuiMenu guiMenuON = (GuiMenu) getGui().getMenu();
            guiMenuON.itemImprimer.setEnabled(true);
            guiMenuON.itemOuvrirCotation.setEnabled(true);
            guiMenuON.itemNouvelleCotation.setEnabled(true);
            guiMenuON.itemMenuPrincipal.setEnabled(true);
            guiMenuON.itemSauvegarder.setEnabled(true);
            guiMenuON.itemSauvegarderSous.setEnabled(true);                       
        }
        else if (data.equals("menu principal Ontario")) {
            getGui().getStatusBar().setFenetre("status.fenetre.menu");

            GuiMenu guiMenuON = (GuiMenu) getGui().getMenu();
            guiMenuON.itemImprimer.setEnabled(false);
            guiMenuON.itemOuvrirCotation.setEnabled(false);
            guiMenuON.itemNouvelleCotation.setEnabled(false);
            guiMenuON.itemMenuPrincipal.setEnabled(false);
            guiMenuON.itemSauvegarder.setEnabled(false);
            guiMenuON.itemSauvegarderSous.setEnabled(false);
        }

        // The panel is switched last, after the status bar and menu items are set for it.
        getGui().changeMainPanel(menuName);
    }

    /**
     * An object that will appropriately handle <b>wait </b> events
     * that have been sent to it.
     *
     * @param model
     *            The context associated with this event. The state may
     *            necessary to determine the action that should be performed.
     * @param data
     *            The data associated with this event. The data may be null if
     *            no data was supplied with the particular event.
     */
    public void do_wait(GuiOutilCotationModel model, Object data) {
    }

    /**
     * An object that will appropriately handle <b>reset </b> events that have
     * been sent to it.
     *
     * @param model
     *            The context associated with this event. The state may
     *            necessary to determine the action that should be performed.
     * @param data
     *            The data associated with this event. The data may be null if
     *            no data was supplied with the particular event.
     */
    public void do_reset(GuiOutilCotationModel model, Object data) {
        getCtlIndividuel().triggerReset(); 
    }	

    /**
     * Methode qui gere l'impression de la document pour les cotations
     * individuelles.
     * 
     * @param cotation
     * @throws PrintingException
     */
    public void printInd(Cotation cotation) throws PrintingException {

        // Used as is when the detail image is absent. A -1 from the detail prompt stops printing.
        int optionDetail = 1;
        float montant = 0;

        // Assumes the proposant quote, its express product and the MR guarantee all exist. A null
        // anywhere in the chain throws before any check is made.
        boolean MRSet = cotation.getCotation(
                TypeAssure.getCode("proposant")).getProduit(
                TypeProduit.getCode("express")).getGarantie("MR").isSet();

        // Total = annual premium + annual policy fees + annual guarantee fees. If a calculation
        // throws, the amount keeps what was added before it, which is 0 when the first one fails.
        try {
            montant = cotation.calculateTotalAnn();
            montant += cotation.calculateTotalFrPolAnn();
            montant += cotation.calculateTotalFrGarAnn();
        }
        catch (ProduitsException e) {
        }

        // Printing rules: an invalid quote is refused; under 50 is refused; from 50 to under 100
        // is allowed only with the MR guarantee set; 100 and up is allowed. For example, 75 prints
        // with MR and is refused without it.
        if (!cotation.isAllValide()) {
            JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                    .getString("printCotationInvalideMsg"));
        }
        else if (montant < 50f) {
            JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                    .getString("printCotationInferieur100"));
        }
        else if ((montant < 100f) && (!MRSet)) {
            JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                    .getString("printCotationInferieur100"));
        }
        else {
            PrintObjectCotationInd printer = new PrintObjectCotationInd(
                    cotation);
            printer.setFichier(getCurrentFile());

            BundleManager bm = BundleManager.getInstance();
            // The locale is language from BundleManager, country CA and the province as variant,
            // so print resources can differ by province.
            ResourceBundle printLrb = ResourceBundle.getBundle("printLayout",
                    new Locale(bm.getLanguage(), "CA", bm.getProvince()));
            String fqName = AppConfig.getInstance().getImagesDir()
                    + printLrb.getString("img.detail.path");
            if (new File(fqName).exists()) {
                optionDetail = printer.promptPrintOptionDetaillee(getGui());
            }
            if (optionDetail != -1) {
                // The document is printed and shown only when the language prompt returns true.
                if (printer.promptPrintLanguage(getGui()))
                {
                    printer.print(optionDetail);
                    printer.afficheDocument();
                }

            }
        }
    }

    /**
     * Methode qui gere l'impression de la document pour la cotation
     * individuelle d'un employe PME.
     * 
     * @param cotCol
     * @param cotation
     * @throws PrintingException
     */
    public void printPmeInd(CotationCollective cotCol, Cotation cotation)
            throws PrintingException {

        float montant = 0;

        // Same rules as printInd, but the MR guarantee is read on the express_pme product.
        boolean MRSet = cotation.getCotation(
                TypeAssure.getCode("proposant")).getProduit(
                TypeProduit.getCode("express_pme")).getGarantie("MR").isSet();

        try {
            montant = cotation.calculateTotalAnn();
            montant += cotation.calculateTotalFrPolAnn();
            montant += cotation.calculateTotalFrGarAnn();
        }
        catch (ProduitsException e) {
        }

        if (!cotation.isAllValide()) {
            JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                    .getString("printCotationInvalideMsg"));
        }
        else if (montant < 50f) {
            JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                    .getString("printCotationInferieur100"));
        }
        else if ((montant < 100f) && (!MRSet)) {
            JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                    .getString("printCotationInferieur100"));
        }
        else {
            PrintObjectCotationPME printer = new PrintObjectCotationPME();
            printer.setPrintType(5);
            printer.setCotation(cotation);
            printer.setCotationCollective(cotCol);
            printer.setFichier(getCurrentFile());
            // The employee number is the position of the current employee's quote within the
            // collective quote.
            printer.setNoEmploye(new Integer(cotCol.getPosition(
                    getCtlPME().getCtlEmploye()
                            .getCurrentCotation())));

            if (printer.promptPrintLanguage(getGui())) {
                printer.print();
            }
        }
    }

    /**
     * Methode qui gere l'impression de la document pour l'affichage du
     * planPersonalise.
     * 
     * @param cotation
     * @throws PrintingException
     */
    @Override
    public void printPmeTemplate(CotationCollective cotation)
            throws PrintingException {
        // Without a template or a template quote, nothing is printed and no message is shown.
        if (cotation.getTemplate() != null
                && cotation.getTemplate().getCotation() != null) {

            if (!cotation.getTemplate().getCotation().isAllValide()) {
                JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                        .getString("printTemplateInvalideMsg"));
            }

            else {
                PrintObjectCotationPME printer = new PrintObjectCotationPME(
                        cotation);
                printer.setFichier(getCurrentFile());
                if (printer.promptPrintLanguage(getGui())) {
                    printer.printPlanPersonnalise();
                }
            }
        }
    }

    /**
     * Methode qui gere l'impression de la document pour les cotations PME.
     * 
     * @param cotation
     * @throws PrintingException
     */
    public void printPme(CotationCollective cotation) throws PrintingException {

        // Thresholds: participation of at least 85 and at least 5 participants, on top of
        // validity. Each failing rule shows its own dialog, so for example participation 84 with 4
        // participants gives two messages.
        if ((!cotation.isAllValid())
                || (cotation.getNombreParticipation() < 85)
                || (cotation.getNbrParticipant() < 5)) {

            if (cotation.getNombreParticipation() < 85) {
                JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                        .getString("printTauxParticipationInvalideMsg"));
            }
            if (!cotation.isAllValid()) {
                JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                        .getString("printPmeCotationInvalideMsg"));
            }
            if (cotation.getNbrParticipant() < 5) {
                JOptionPane.showMessageDialog(getGui(), LayoutBundle.getBundle()
                        .getString("printNombreParticipantInvalideMsg"));
            }

        }
        else {
            PrintObjectCotationPME printer = new PrintObjectCotationPME(
                    cotation);

            printer.setFichier(getCurrentFile());
            // The print dialog comes before the language prompt; printing happens only if that
            // prompt returns true.
            printer.showPrintDialog(this);

            if (printer.promptPrintLanguage(getGui())) {
                printer.print();
            }
        }
    }
}
