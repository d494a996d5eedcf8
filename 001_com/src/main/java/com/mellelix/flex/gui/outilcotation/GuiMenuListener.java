/*
 * Dispatches the quotation tool's menu commands to its controller. actionPerformed compares the
 * event source by reference with the public components of the GuiMenu it was built with, and runs
 * the first branch that matches. The language switch, new quotation and open actions are wrapped
 * between an hourglass and an arrow cursor on the controller's main window. Each documentation
 * item builds a "pdf.<name>" key, reads the matching string from LayoutBundle and passes it to the
 * controller's openPdf.
 */
package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.gui.commun.CursorUtility;
import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur local a la cotation
 *
 */
public class GuiMenuListener implements ActionListener {
    /**
     * Menu whose component fields are compared against each event source; it must be the same
     * instance that the listener is registered on, or no branch will match.
     */
    private GuiMenu guiMenu;
    /**
     * Controller that carries out every command; it also supplies the main window used for cursor
     * changes and the panels whose toolbars are toggled.
     */
    private com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur guiOutilCotationControleur;

/**
 * Creates a new GuiMenuListener object.
 *
 * @param guiMenu Gui du menu d'outil de cotation
 * @param guiOutilCotationControleur Le ctl de l'outil de cotation
 */
GuiMenuListener(GuiMenu guiMenu,
    com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur guiOutilCotationControleur) {
    // Neither argument is checked here; a null menu or controller only fails when the first event
    // arrives.
    this.guiMenu = guiMenu;
    this.guiOutilCotationControleur = guiOutilCotationControleur;
}

/**
 * Ecoute les menus.
 *
 * @param event L'evenement
 */
public void actionPerformed(final ActionEvent event) {
    // The source is the Swing component that fired the event, so every test below uses identity
    // (==) rather than equals.
    Object source = event.getSource();
    
    // Only the language code passed to changeLanguage differs between the two language branches:
    // "en" here and "fr" below.
    if(source == guiMenu.btnAnglais) {
           // Afficher HourGlass
        CursorUtility.getInstance().setHourGlass(this.guiOutilCotationControleur.getGui());
        // Mettre l'applical dans la langue
        this.guiOutilCotationControleur.changeLanguage("en");
        // Remettre le Curseur "regulier"
        CursorUtility.getInstance().setArrow(this.guiOutilCotationControleur.getGui());
    }
    else if(source == guiMenu.btnFrancais) {
        
        // Afficher HourGlass
        CursorUtility.getInstance().setHourGlass(this.guiOutilCotationControleur.getGui());
        // Mettre l'application dans la langue
        this.guiOutilCotationControleur.changeLanguage("fr");
        // Remettre le Curseur "regulier"
        CursorUtility.getInstance().setArrow(this.guiOutilCotationControleur.getGui());
    }
    else if (source == guiMenu.cbItemBarreOutil) {
        // The checkbox state decides visibility, so a click that unchecks it hides both toolbars
        // and the next click shows them again.
        boolean selected = guiMenu.cbItemBarreOutil.isSelected();
        // The toolbar is hidden or shown both on the individual screen and on the main menu panel,
        // so the two screens stay consistent when switching between them.
        this.guiOutilCotationControleur.getCtlIndividuel().getGui().getIndividuelBarreOutil().setVisible(selected);
        this.guiOutilCotationControleur.getGui().getMenuPrincipal().getBarreOutil().setVisible(selected);
    }
    else if (source == guiMenu.cbItemBarreEtat) {
        // The status bar is toggled on the main window only, following the checkbox state in the
        // same way.
        this.guiOutilCotationControleur.getGui().getStatusBar().setVisible(guiMenu.cbItemBarreEtat.isSelected());
    }
    else if (source == guiMenu.itemImprimer) {
        // The controller disables the print, open, new, save and main-menu items while the main
        // menu is shown and enables them on the individual screen. These branches therefore
        // normally fire only from the individual screen.
        this.guiOutilCotationControleur.print();
    }
    else if (source == guiMenu.itemNouvelleCotation) {
        // The hourglass is set before the reset and the arrow is restored after it, on the same
        // main window.
        CursorUtility.getInstance().setHourGlass(this.guiOutilCotationControleur.getGui());
        this.guiOutilCotationControleur.resetCotation();
        CursorUtility.getInstance().setArrow(this.guiOutilCotationControleur.getGui());
    }
    else if (source == guiMenu.itemOuvrirCotation) {
        CursorUtility.getInstance().setHourGlass(this.guiOutilCotationControleur.getGui());
        // The open action gets the same hourglass and arrow wrapping as a new quotation.
        this.guiOutilCotationControleur.open();
        CursorUtility.getInstance().setArrow(this.guiOutilCotationControleur.getGui());
    }
    else if (source == guiMenu.itemSauvegarderSous) {
        // Save-as and save run without the cursor change used for open and new.
        this.guiOutilCotationControleur.saveAs();
    }
    else if (source == guiMenu.itemSauvegarder) {
        this.guiOutilCotationControleur.save();
    }
    else if (source == guiMenu.itemMenuPrincipal) {
        // Returns from the individual screen to the main menu; the controller disables the
        // quotation items again in that context.
        this.guiOutilCotationControleur.changerAuMenuPrincipal();
    }
    else if (source == guiMenu.itemQuitter) {
        // Exit goes through the shared GuiOutilCotation instance rather than the controller's
        // window, and promptBeforeExit decides whether the application closes.
        com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotation.getInstance().promptBeforeExit();
    } else if(source == guiMenu.itemProfilRepresentant) {
        // This branch also runs when the profile button on the main menu panel is pressed, because
        // that button calls doClick on this item.
        this.guiOutilCotationControleur.profilRepresentant();
    } 
    else if (source == guiMenu.itemAPropos) {
        // The about box is shown through the controller.
        guiOutilCotationControleur.displayAboutBox();
    }
    else if (source == guiMenu.itemDocFrTangible) {
        String stringKey = "pdf.FrTangible";
        // The key is assembled as "pdf" + "." + "FrTangible", which gives "pdf.FrTangible". The
        // bundle is fetched again on each click, so the value comes from whichever bundle is
        // current. A missing key makes getString throw MissingResourceException.
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrTangible"));
    }
    else if (source == guiMenu.itemDocFrAssistance) {
        String stringKey = "pdf.FrAssistance";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrAssistance"));
    }
    else if (source == guiMenu.itemDocFrCondGenerales) {
        String stringKey = "pdf.FrCondGenerales";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrCondGenerales"));
    }
    else if (source == guiMenu.itemDocFrDefMalGraves) {
        String stringKey = "pdf.FrDefMalGraves";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrDefMalGraves"));
    }
    else if (source == guiMenu.itemDocFrMalGraves) {
        String stringKey = "pdf.FrMalGraves";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrMalGraves"));
    }
    else if (source == guiMenu.itemDocFrProtHyb) {
        String stringKey = "pdf.FrProtHyb";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrProtHyb"));
    }
    else if (source == guiMenu.itemDocFrSLD) {
        String stringKey = "pdf.FrSLD";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrSLD"));
    }
    else if (source == guiMenu.itemDocFrProgrammeAssistanceOntario) {
        String stringKey = "pdf.FrProgrammeAssistanceOntario";
        // Each provincial assistance program has its own key: "pdf.FrProgrammeAssistanceOntario"
        // here and the Quebec key in the next branch.
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrProgrammeAssistanceOntario"));
    }
    else if (source == guiMenu.itemDocFrProgrammeAssistanceQuebec) {
        String stringKey = "pdf.FrProgrammeAssistanceQuebec";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrProgrammeAssistanceQuebec"));
    }
    else if (source == guiMenu.itemDocFrPreSelMG) {
        String stringKey = "pdf.FrPreSelMG";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrPreSelMG"));
    }
    else if (source == guiMenu.itemDocFrPreSelSLD) {
        String stringKey = "pdf.FrPreSelSLD";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrPreSelSLD"));
    }
    else if (source == guiMenu.itemDocFrNormesSelection) {
        String stringKey = "pdf.FrNormesSelection";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrNormesSelection"));
    }
    else if (source == guiMenu.itemDocFrProfessions) {
        String stringKey = "pdf.FrProfessions";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrProfessions"));
    }
    else if (source == guiMenu.itemDocFrDeclarSante) {
        String stringKey = "pdf.FrDeclarSante";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"FrDeclarSante"));
    }
    else if (source == guiMenu.itemDocEnTangible) {
        // The English items mirror the French ones with an "En" prefix in the key. The item
        // chosen, not the interface language, decides which key is read.
        String stringKey = "pdf.EnTangible";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnTangible"));
    }
    else if (source == guiMenu.itemDocEnAssistance) {
        String stringKey = "pdf.EnAssistance";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnAssistance"));
    }
    else if (source == guiMenu.itemDocEnCondGenerales) {
        String stringKey = "pdf.EnCondGenerales";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnCondGenerales"));
    }
    else if (source == guiMenu.itemDocEnDefMalGraves) {
        String stringKey = "pdf.EnDefMalGraves";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnDefMalGraves"));
    }
    else if (source == guiMenu.itemDocEnMalGraves) {
        String stringKey = "pdf.EnMalGraves";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnMalGraves"));
    }
    else if (source == guiMenu.itemDocEnProtHyb) {
        String stringKey = "pdf.EnProtHyb";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnProtHyb"));
    }
    else if (source == guiMenu.itemDocEnSLD) {
        String stringKey = "pdf.EnSLD";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnSLD"));
    }
    else if (source == guiMenu.itemDocEnProgrammeAssistanceOntario) {
        String stringKey = "pdf.EnProgrammeAssistanceOntario";
        // The English provincial assistance documents follow the same per-province key pattern as
        // the French ones.
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnProgrammeAssistanceOntario"));
    }
    else if (source == guiMenu.itemDocEnProgrammeAssistanceQuebec) {
        String stringKey = "pdf.EnProgrammeAssistanceQuebec";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnProgrammeAssistanceQuebec"));
    }
    else if (source == guiMenu.itemDocEnPreSelMG) {
        String stringKey = "pdf.EnPreSelMG";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnPreSelMG"));
    }
    else if (source == guiMenu.itemDocEnPreSelSLD) {
        String stringKey = "pdf.EnPreSelSLD";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnPreSelSLD"));
    }
    else if (source == guiMenu.itemDocEnNormesSelection) {
        String stringKey = "pdf.EnNormesSelection";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnNormesSelection"));
    }
    else if (source == guiMenu.itemDocEnProfessions) {
        String stringKey = "pdf.EnProfessions";
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnProfessions"));
    }
    else if (source == guiMenu.itemDocEnDeclarSante) {
        String stringKey = "pdf.EnDeclarSante";
        // This is the last branch; an event from any component not tested above is ignored without
        // error.
        guiOutilCotationControleur.openPdf(LayoutBundle.getBundle().getString("pdf"+"."+"EnDeclarSante"));
    }
        
}

}
