/*
 * Routes clicks from the quotation menu to the controller. actionPerformed compares the event
 * source by reference against the GuiMenu fields and runs the first branch that matches. The
 * language radios call changeLanguage with en or fr, and the two check boxes show or hide the
 * toolbars and the status bar. File items delegate to the controller's print, reset, open,
 * save-as, save, main-menu, profile and about actions, while Quit asks the shared window to
 * confirm exit. English document items open a PDF whose path is read from the layout bundle, and a
 * source that matches no branch does nothing.
 */
package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe définissant l'action associé à chaque bouton du menu
 * <ul>
 * <li>Changement de langue</li>
 * <li>etc...</li>
 * </ul>
 * 
 * Classe Mère : -ActionListener
 */
public class GuiMenuListener implements ActionListener {

    /**
     * Used to identify which component fired the event.
     */
    private GuiMenu                                                 guiMenu;
    private com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur guiOutilCotationControleur;

    /**
     * Constructeur de base.
     * 
     * @param guiMenu
     *            le menu de la fenêtre
     * 
     * @param guiOutilCotationControleur
     *            la cotation en cours
     */
    GuiMenuListener(
            GuiMenu guiMenu,
            com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur guiOutilCotationControleur) {
        this.guiMenu = guiMenu;
        this.guiOutilCotationControleur = guiOutilCotationControleur;
    }

    /**
     * Définit l'action lofgique de chaque bouttons du menu, affiche les 
     * documents selon leurs types et leurs langues
     */
    public void actionPerformed(ActionEvent e) {

        // Comparison is by identity, so the source must be the same instance that is stored in the
        // guiMenu field.
        Object source = e.getSource();
        String stringKey;

        if (source == guiMenu.btnAnglais) {
            guiOutilCotationControleur.changeLanguage("en");
        } else if (source == guiMenu.btnFrancais) {
            guiOutilCotationControleur.changeLanguage("fr");
        } else if (source == guiMenu.cbItemBarreOutil) {
            // One toolbar check box drives three bars at once: the individual screen's, the SME
            // screen's and the main menu's. All three receive the same state, so this menu cannot
            // make them differ.
            boolean isSelected = guiMenu.cbItemBarreOutil.isSelected();
            guiOutilCotationControleur
                    .getCtlIndividuel().getGui().getIndividuelBarreOutil()
                    .setVisible(isSelected);
            guiOutilCotationControleur.getCtlPME().getGui()
                    .getBarreOutil().setVisible(isSelected);
            guiOutilCotationControleur.getGui()
                    .getMenuPrincipal().getBarreOutil().setVisible(isSelected);
        } else if (source == guiMenu.cbItemBarreEtat) {

            // Only the main window's status bar is affected.
            guiOutilCotationControleur.getGui().getStatusBar().setVisible(
                    guiMenu.cbItemBarreEtat.isSelected());

        } else if (source == guiMenu.itemImprimer) {
            guiOutilCotationControleur.print();

        } else if (source == guiMenu.itemNouvelleCotation) {

            guiOutilCotationControleur.resetCotation();

        } else if (source == guiMenu.itemOuvrirCotation) {

            guiOutilCotationControleur.open();

        } else if (source == guiMenu.itemSauvegarderSous) {

            guiOutilCotationControleur.saveAs();

        } else if (source == guiMenu.itemSauvegarder) {

            guiOutilCotationControleur.save();

        } else if (source == guiMenu.itemMenuPrincipal) {

            guiOutilCotationControleur.changerAuMenuPrincipal();

        } else if (source == guiMenu.itemQuitter) {

            // Quit goes through the GuiOutilCotation singleton rather than through the controller,
            // and asks for confirmation before exiting.
            com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotation.getInstance()
                    .promptBeforeExit();

        } else if (source == guiMenu.itemProfilRepresentant) {

            guiOutilCotationControleur.profilRepresentant();

        } else if (source == guiMenu.itemAPropos) {
            guiOutilCotationControleur.displayAboutBox();

        } else if (source == guiMenu.itemDocEnFlexPlanExpressPlan) {
            // The PDF path is read from the bundle at each click, so it reflects whatever bundle
            // LayoutBundle returns at that moment. stringKey is set to the same key.
            stringKey = "pdf.flexPlanExpressPlan";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.flexPlanExpressPlan"));

        } else if (source == guiMenu.itemDocEnSmePlanExpressPlan) {
            stringKey = "pdf.smePlanExpressPlan";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.smePlanExpressPlan"));

        } else if (source ==  guiMenu.itemDocEnExpressPlan) {
            stringKey = "pdf.expressPlan";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.expressPlan"));

        } else if (source == guiMenu.itemDocEnFlexPlan) {
            stringKey = "pdf.flexPlan";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.flexPlan"));
          
        } else if (source == guiMenu.itemDocEnAssistanceProgram) {
            stringKey = "pdf.AssistanceProgram";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.AssistanceProgram"));
         
        } else if (source == guiMenu.itemDocEnOccupations) {
            stringKey = "pdf.occupations";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.occupations"));

        } else if (source == guiMenu.itemDocEnUnderwritingStandards) {
            stringKey = "pdf.underwritingStandards";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.underwritingStandards"));

        } else if (source == guiMenu.itemDocEnAmountsGrantedSme) {
            stringKey = "pdf.amountsGrantedSme";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.amountsGrantedSme"));
           
          } else if (source == guiMenu.itemDocEnHealthStatement) {
            // Same pattern as the other document items, using the key pdf.healthStatement.
            stringKey = "pdf.healthStatement";
            guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.healthStatement"));

        } else if (source == guiMenu.itemDocEnSMEsPlan) {
              // Unlike the other document keys, this one sits under the pdf.pamphlet prefix.
              stringKey = "pdf.pamphlet.smePlan";
              guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf.pamphlet.smePlan"));

          }
    }
}
