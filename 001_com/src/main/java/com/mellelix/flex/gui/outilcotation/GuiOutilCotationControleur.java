package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationModel;
import com.mellelix.flex.gui.commun.outilcotation.OutilCotationStateException;
import com.mellelix.flex.gui.individuel.GuiIndividuelControleur;
import com.mellelix.flex.print.PrintObjectCotationInd;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ctl de la fenetre principale
 */
 
public class GuiOutilCotationControleur extends com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur {

/**
 * Constructeur de la classe
 */
public GuiOutilCotationControleur()
{
	super();
	try {    		
	    	// If model init fails, the stack trace is printed and construction still completes.
	    	super.getModel().init();    		
	    	}
		catch(OutilCotationStateException ocse) {
		ocse.printStackTrace();
}
}

/**
 * Initialise le ctl individuel, la fenetre principale et son menu.
 *
 * @param model Le modeles de l'outils de cotation
 * @param arg Argument du modele
 */
public void do_init(GuiOutilCotationModel model, Object arg) {	
    // Must come before the window is built, because GuiOutilCotation.initialiser reads
    // getCtlIndividuel().getGui().
    setCtlIndividuel(new GuiIndividuelControleur(this));							
    setGui(new GuiOutilCotation(this));							
    getGui().getStatusBar().setFenetre("status.fenetre.menu");	
    
    GuiMenu guiMenuON = (GuiMenu)getGui().getMenu();
    // The window opens on the main menu, so the quote items start disabled, the same set disabled
    // by the main-menu branch of do_changeContext.
    guiMenuON.itemImprimer.setEnabled(false);
    guiMenuON.itemOuvrirCotation.setEnabled(false);
    guiMenuON.itemNouvelleCotation.setEnabled(false);
    guiMenuON.itemMenuPrincipal.setEnabled(false);
    guiMenuON.itemSauvegarder.setEnabled(false);
    guiMenuON.itemSauvegarderSous.setEnabled(false);
    ResourceBundle rb=LayoutBundle.getBundle();
    getGui().setIconImage(new ImageIcon(AppConfig.getInstance().getImagesDir()+rb.getString("img.application.icon")).getImage());
  
}

/**
 * Change le contexte.
 *
 * @param model Le modele
 * @param arg Le menu
 */
public void do_changeContext(GuiOutilCotationModel model, Object arg) {
    // arg must be a String; any other type throws ClassCastException here. A name other than the
    // two below still reaches changeMainPanel with the menu items unchanged.
    String menuName = (String)arg;
    
    if(arg.equals("menu individuel Ontario")) {
            getCtlIndividuel().getGui().getIndividuelTabbedPane().setSelectedIndex(0);
            getCtlIndividuel().getCtlRenseignement().getGui().getTabbedPane().setSelectedIndex(0);
            
            /*
             * تعيين التركيز على المكون الأول من تبويب المعلومات
             */                
            SwingUtilities.invokeLater(new Runnable() { 
				// Deferred because the tab is shown only after changeMainPanel below runs;
				// requesting focus on a component not yet shown fails.
				public void run(){ 
					getCtlIndividuel().getCtlRenseignement().getGui().getTabbedPane().getComponentAt(0).requestFocusInWindow();
				}
			});
            
            getGui().getStatusBar().setFenetre("status.fenetre.ind.renseignement");

            GuiMenu guiMenuON = (GuiMenu)getGui().getMenu();
            guiMenuON.itemImprimer.setEnabled(true);
            guiMenuON.itemOuvrirCotation.setEnabled(true);
            guiMenuON.itemNouvelleCotation.setEnabled(true);
            guiMenuON.itemMenuPrincipal.setEnabled(true);
            guiMenuON.itemSauvegarder.setEnabled(true);
            guiMenuON.itemSauvegarderSous.setEnabled(true);
    } else if(arg.equals("menu principal Ontario")) { 
    		getGui().getStatusBar().setFenetre("status.fenetre.menu");

            GuiMenu guiMenuON = (GuiMenu)getGui().getMenu();
            guiMenuON.itemImprimer.setEnabled(false);
            guiMenuON.itemOuvrirCotation.setEnabled(false);
            guiMenuON.itemNouvelleCotation.setEnabled(false);
            guiMenuON.itemMenuPrincipal.setEnabled(false);
            guiMenuON.itemSauvegarder.setEnabled(false);
            guiMenuON.itemSauvegarderSous.setEnabled(false);    
    }

    // menuName is the card name registered in GuiOutilCotation.initialiser.
    getGui().changeMainPanel(menuName);
}

/**
 * Aucune action en mode attente.
 *
 * @param model Le modele
 * @param arg Argument du modele
 */
public void do_wait(GuiOutilCotationModel model, Object arg) {
}

/**
 * Remet a zero la cotation individuelle.
 *
 * @param model Le modele a reset
 * @param arg Argument du modele
 */
public void do_reset(GuiOutilCotationModel model, Object arg) {
    getCtlIndividuel().triggerReset();
}

/**
 * Imprimer une cotation d'un individu.
 *
 * @param cotation Cotation a imprimer
 *
 * @exception PrintingException 
 */
public void printInd(Cotation cotation) throws PrintingException {
    float montant = 0.0f;
    // Stays 1 when the detail image is absent, so no detail prompt is shown.
    int optionDetail = 1;

    try {
		// The total is the annual premium plus the two annual fee totals, e.g. 80 + 15 + 10 = 105
		// prints, 80 + 15 = 95 does not. If one calculation throws, montant keeps the sum reached
		// so far.
		montant = cotation.calculateTotalAnn();		
        montant += cotation.calculateTotalFrPolAnn();
        montant += cotation.calculateTotalFrGarAnn();	        	
    } catch(ProduitsException pe) {
    }
    
    if(! cotation.isAllValide()) {
        JOptionPane.showMessageDialog(this.getGui(),
            LayoutBundle.getBundle().getString("printCotationInvalideMsg"));
    } else if (montant < 100f) {
        JOptionPane.showMessageDialog(
                this.getGui(),
                LayoutBundle.getBundle().getString("printCotationInferieur100"));
    } else {			
		PrintObjectCotationInd printer =
			new PrintObjectCotationInd(cotation);
		printer.setFichier(getCurrentFile());
								
		BundleManager bm = BundleManager.getInstance();
		// The print bundle uses the current language, country "CA" and the province as the locale
		// variant.
		ResourceBundle printLrb = ResourceBundle.getBundle(
				"printLayout", 
				new Locale(bm.getLanguage(), "CA", bm.getProvince()));
		
		String fqName = 
			AppConfig.getInstance().getImagesDir() +
			printLrb.getString("img.detail.path");
		if ((new File(fqName)).exists()) 
			optionDetail = printer.promptPrintOptionDetaillee(getGui());

		// -1 from the detail prompt cancels, and the language prompt is then not shown; printing
		// needs both prompts to accept.
		if (optionDetail != -1 && printer.promptPrintLanguage(getGui())) {
			printer.print(optionDetail);						
			printer.afficheDocument();
		}
    }
}

/**
 * Impression d'une cotation d'une entreprise : aucune action.
 *
 * @param cotationCollective Cotation a imprimer
 *
 * @exception PrintingException 
 */
public void printPme(CotationCollective cotationCollective) throws PrintingException {
}

/**
 * Impression d'une cotation d'un individu dans l'entreprise : aucune action.
 *
 * @param cotationCollective La cotation de l'entreprise
 * @param cotation La cotation de l'individu
 *
 * @exception PrintingException 
 */
public void printPmeInd(CotationCollective cotationCollective,
    Cotation cotation) throws PrintingException {
}

/**
 * Impression du template de la cotation d'une entreprise : aucune action.
 *
 * @param cotationCollective La cotation de l'entreprise
 *
 * @exception PrintingException 
 */
public void printPmeTemplate(CotationCollective cotationCollective)
throws PrintingException {
}


}
