/*
 * Controls the company panel: it builds a GuiEntreprise, initialises the model, and provides do_
 * methods that read and write the panel's package-access widgets. do_init and do_reset push the
 * collective quote's values into those widgets. do_applyTemplate copies the chosen template onto
 * the quote, and do_createPlan and do_editPlan load a blank or an existing cotation into the
 * root's template controller. The two plan methods refuse input by showing a message and then
 * throwing a plain Exception.
 */
package com.mellelix.flex.gui.pme.entreprise;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.pme.entreprise.EntrepriseStateException;
import com.mellelix.flex.gui.commun.pme.entreprise.GuiEntrepriseModel;
import com.mellelix.flex.test.Debug;

import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class GuiEntrepriseControleur extends com.mellelix.flex.gui.commun.pme.entreprise.GuiEntrepriseControleur {

    /**
     * The do_ methods reach the panel through getGui(), so it is set before the model is
     * initialised. An EntrepriseStateException from init is caught and ignored.
     */
    public GuiEntrepriseControleur(CotationCollective cot, GuiOutilCotationControleur root) {
        super(cot, root);
        setGui(new GuiEntreprise(this));
        try {
            getModel().init();
        } catch (EntrepriseStateException e) {
        }
    }

    /**
     * Index 0 is "annuel" in the base combo and the blank entry in the program combo, as resetText
     * and resetProgAssurance fill them.
     */
    public void do_init(GuiEntrepriseModel model, Object arg) {
        GuiEntreprise gui = (GuiEntreprise) getGui();
        gui.cmbBaseSalaire.setSelectedIndex(0);
        gui.cmbProgAssurance.setSelectedIndex(0);
    }

    public void do_wait(GuiEntrepriseModel model, Object arg) {
    }

    /**
     * Shows the quote's name and total, then selects the base salary whose value equals the stored
     * one. If none matches, the base combo keeps its current selection. The template is matched by
     * name, and the blank entry at index 0 is selected when the quote has none.
     */
    public void do_reset(GuiEntrepriseModel model, Object arg) {
        GuiEntreprise gui = (GuiEntreprise) getGui();
        gui.txtNomEntreprise.setText(getCotationCollective().getNomEntreprise());
        gui.txtNbrEmployeTotal.setText(Integer.toString(getCotationCollective().getTotalEmploye()));

        for (int i = 0; i < gui.cmbBaseSalaire.getItemCount(); i++) {
            if (getCotationCollective().getBaseSalaire().equals(
                    ((ComboBoxObject) gui.cmbBaseSalaire.getItemAt(i)).getValue())) {
                gui.cmbBaseSalaire.setSelectedIndex(i);
            }
        }

        if (getCotationCollective().getTemplate() != null) {
            for (int i = 0; i < gui.cmbProgAssurance.getItemCount(); i++) {
                if (getCotationCollective().getTemplate().getNom().equals(
                        ((ComboBoxObject) gui.cmbProgAssurance.getItemAt(i)).getValue())) {
                    gui.cmbProgAssurance.setSelectedIndex(i);
                }
            }
        } else {
            gui.cmbProgAssurance.setSelectedIndex(0);
        }

    }

    public void do_applyTemplate(GuiEntrepriseModel model, Object arg) {
        ResourceBundle rb = LayoutBundle.getBundle();
        // Index 0 is the blank entry, so the method does nothing unless a real program is chosen.
        if (((GuiEntreprise) getGui()).cmbProgAssurance.getSelectedIndex() > 0) {
            int reponse = JOptionPane.showConfirmDialog(getGui(), 

            rb.getString("applyTemplateOnDirty"), 

            rb.getString("applyTemplateOnDirtyTitre"), JOptionPane.YES_NO_CANCEL_OPTION);

            // The template is set on the quote whatever the answer. Yes applies it with true, No
            // with false, and Cancel or closing the dialog applies nothing to the individual
            // quotes.
            String fichier = ((ComboBoxObject) ((GuiEntreprise) getGui()).cmbProgAssurance.getSelectedItem()).getValue();
            Template t = TemplateFactory.getInstance().getTemplate(fichier);
            getCotationCollective().setTemplate(t);
            if (reponse == JOptionPane.YES_OPTION) {
                getCotationCollective().applyTemplateOnCotations(true);
            } else if (reponse == JOptionPane.NO_OPTION) {
                getCotationCollective().applyTemplateOnCotations(false);
            }
            // The employee view is refreshed and the status bar shows whether all quotes are valid
            // after the change.
            getRoot().getCtlPME().getCtlEmploye().triggerRefresh();
            getRoot().getGui().getStatusBar().setCotationValide(getCotationCollective().isAllValid());
        }
    }

    /**
     * Asks for a new program name. Cancel (null), an empty name or a name that TemplateFactory
     * already knows ends in an Exception. A valid name gets a fresh PME cotation, and every
     * insured person in it is marked not validated.
     */
    public void do_createPlan(GuiEntrepriseModel model, Object arg) throws Exception {
        ResourceBundle rb = LayoutBundle.getBundle();
        String reponse = JOptionPane.showInputDialog(getGui(), 

        rb.getString("nouveauTemplate"), 

        rb.getString("nouveauTemplateTitre"), JOptionPane.QUESTION_MESSAGE);
        if (reponse != null) {
            boolean isValide = true;
            if (reponse.equals("")) {
                isValide = false;
            } else {
                Template t = TemplateFactory.getInstance().getTemplate(reponse);
                if (t != null) {
                    JOptionPane.showMessageDialog(getGui(), rb.getString("nouveauTemplateNomDejaUtilise"),
                            rb.getString("nouveauTemplateTitre"), JOptionPane.ERROR_MESSAGE);
                    throw new Exception();
                }
            }
            if (isValide) {
                Debug.trace(this.getClass(), "Creation du nouveau programme d'assurance " + reponse);
                getRoot().getCtlPME().setTemplateName(reponse);
                getRoot().getCtlPME().getCtlTemplate().getCotation().apply(CotationFactory.getInstance().createCotationPME());
                Iterator it = getRoot().getCtlPME().getCtlTemplate().getCotation().getCotations().iterator();
                while (it.hasNext()) {
                    ((CotationIndividuelle) it.next()).getPersonneAssure().setValidate(false);
                }
            } else {
                JOptionPane.showMessageDialog(getGui(), rb.getString("nouveauTemplateNomInvalide"),
                        rb.getString("nouveauTemplateTitre"), JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            }
        } else {
            throw new Exception();
        }
    }

    /**
     * arg is cast to String and taken as a template name. An empty name gives an error message and
     * an Exception; otherwise that template's cotation is loaded into the template controller and
     * every insured person is marked not validated.
     */
    public void do_editPlan(GuiEntrepriseModel model, Object arg) throws Exception {
        ResourceBundle rb = LayoutBundle.getBundle();

        String param = (String) arg;
        if ("".equals(param)) {
            JOptionPane.showMessageDialog(getGui(), 

                    rb.getString("nouveauTemplateNomInvalide"), 

                    rb.getString("nouveauTemplateTitre"), JOptionPane.ERROR_MESSAGE);
            throw new Exception();
        } 
        
            getRoot().getCtlPME().setTemplateName(param);
            Template t = TemplateFactory.getInstance().getTemplate(param);
            getRoot().getCtlPME().getCtlTemplate().getCotation().apply(t.getCotation());
            Iterator it = getRoot().getCtlPME().getCtlTemplate().getCotation().getCotations().iterator();
            while (it.hasNext()) {
                ((CotationIndividuelle) it.next()).getPersonneAssure().setValidate(false);
            }
       
    }
}
