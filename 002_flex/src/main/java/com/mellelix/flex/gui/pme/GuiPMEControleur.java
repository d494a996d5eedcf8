/*
 * Drives the PME screen. It builds one collective quote and hands that same object to the employee
 * and company sub-controllers, then creates the individual and template sub-controllers and the
 * GuiPME view. When the model changes context, it enables or disables menu items, fills the
 * toolbar and flips the main card panel. Reset passes each employee quote through the individual
 * controller's reset and copies the result back, then refreshes the employee list and resets the
 * company part. Company events that ask to create or edit a template switch the model to the
 * template context.
 */
package com.mellelix.flex.gui.pme;

import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.pme.GuiPMEModel;
import com.mellelix.flex.gui.commun.pme.PMEStateException;
import com.mellelix.flex.gui.commun.pme.employe.EmployeStateException;
import com.mellelix.flex.gui.commun.pme.entreprise.EntrepriseStateException;
import com.mellelix.flex.gui.outilcotation.GuiMenu;
import com.mellelix.flex.gui.pme.employe.GuiEmployeControleur;
import com.mellelix.flex.gui.pme.entreprise.GuiEntrepriseControleur;
import com.mellelix.flex.gui.pme.individuel.GuiIndividuelPME;
import com.mellelix.flex.gui.pme.individuel.GuiIndividuelPMEControleur;
import com.mellelix.flex.gui.pme.template.GuiTemplateControleur;
import com.mellelix.flex.test.Debug;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class GuiPMEControleur extends com.mellelix.flex.gui.commun.pme.GuiPMEControleur {

    /**
     * The flag is copied from Debug; when it is false LOG stays null, so every LOG call below must
     * stay behind an "if (LOGGING)" guard.
     */
    private static final boolean LOGGING = Debug.LOGGING;
    private static final Logger LOG = LOGGING ? Logger.getLogger(GuiPMEControleur.class) : null;

    public GuiPMEControleur(GuiOutilCotationControleur root) {
        super(root);
        if (LOGGING) LOG.debug("GuiPMEControleurON: begin");
        try {
            // A PMEStateException from init is only logged, so construction never fails because of
            // it.
            this.getModel().init();
        } catch (PMEStateException pse) {
            if (LOGGING) LOG.warn("GuiPMEControleurON", pse);
        }
        if (LOGGING) LOG.debug("GuiPMEControleurON: end");
    }

    protected void do_init(GuiPMEModel m, Object arg) {
        if (LOGGING) LOG.debug("do_init: begin");
        // The collective quote must exist before the employee and company controllers are built,
        // since both are given this same instance; registering as their listener routes their
        // events to actionPerformed below.
        this.setCotationCollective(CotationFactory.getInstance().createCotationCollective());
        this.setCtlEmploye(new GuiEmployeControleur(this.getCotationCollective(), this.getCtlRoot()));
        this.getCtlEmploye().addActionListener(this);
        this.setCtlEntreprise(new GuiEntrepriseControleur(this.getCotationCollective(), this.getCtlRoot()));
        this.getCtlEntreprise().addActionListener(this);
        this.setCtlIndividuel(new GuiIndividuelPMEControleur(this.getCtlRoot()));
        this.setCtlTemplate(new GuiTemplateControleur(this.getCtlRoot()));
        // The view is created last, once every sub-controller has been set.
        this.setGui(new GuiPME(this));
        if (LOGGING) LOG.debug("do_init: end");
    }

    /**
     * Nothing to do in the wait state beyond tracing.
     */
    protected void do_wait(GuiPMEModel m, Object arg) {
        if (LOGGING) LOG.debug("do_wait: begin-end");
    }

    protected void do_reset(GuiPMEModel m, Object arg) {
        if (LOGGING) LOG.debug("do_reset: begin");
        try {
            // The individual controller's quote serves as a scratch buffer: each employee quote is
            // copied in, reset there, and copied back, so after the loop it holds the last
            // employee's values.
            Iterator it = this.getCotationCollective().getCotations().iterator();
            while (it.hasNext()) {
                Cotation cot = (Cotation) it.next();
                this.getCtlIndividuel().getCotation().apply(cot);
                try {
                    this.getCtlIndividuel().getModel().reset();
                } catch (IndividuelStateException ise) {
                   if (LOGGING) LOG.warn("do_reset", ise);
                }
                cot.apply(this.getCtlIndividuel().getCotation());
            }
            this.getCtlEmploye().getModel().refresh();
        } catch (EmployeStateException ese) {
            if (LOGGING) LOG.warn("do_reset", ese);
        }
        // The company reset has its own try, so it runs even when the employee part throws.
        try {
            this.getCtlEntreprise().getModel().reset();
        } catch (EntrepriseStateException ese) {
            if (LOGGING) LOG.warn("do_reset", ese);
        }
        if (LOGGING) LOG.debug("do_reset: end");
    }

    /**
     * Validation has no PME-level work here.
     */
    protected void do_validate(GuiPMEModel m, Object arg) {
        if (LOGGING) LOG.debug("do_validate: begin-end");
    }

    protected void do_changeContext(GuiPMEModel guiPMEModel, String context) {
        if (LOGGING) LOG.debug("do_changeContext: begin guiPMEModel="+guiPMEModel+", context="+context);

        // Both casts assume the concrete view is GuiPME and the root menu is GuiMenu; any other
        // type throws ClassCastException.
        GuiPME guiPme = (GuiPME)this.getGui();
        GuiMenu guiMenu = (GuiMenu)this.getCtlRoot().getGui().getMenu();
        // The context strings must match exactly, and the same strings are used as card names in
        // mainPanel.
        boolean isPmeIndividuel = context.equals("menu individuel PME");
        boolean isPmeTemplate = context.equals("menu template PME");
        boolean isPmePrincipal = context.equals("menu principal PME");
        // to enable/disable part of the menu
        guiMenu.itemOuvrirCotation.setEnabled(!isPmeIndividuel);
        guiMenu.itemNouvelleCotation.setEnabled(!isPmeIndividuel);
        guiMenu.itemSauvegarder.setEnabled(!isPmeIndividuel);
        guiMenu.itemSauvegarderSous.setEnabled(!isPmeIndividuel);
        // The toolbar is filled for every context, including an unknown one, before the card is
        // chosen.
        guiPme.populateToolbar(context);
        if (isPmePrincipal) {
            this.getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.pme.information");
            ((CardLayout)guiPme.mainPanel.getLayout()).show(guiPme.mainPanel, "menu principal PME");
        } else if (isPmeTemplate) {
            this.getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.pme.template");
            // Template context: the first tab is selected and the template model is reset before
            // its card is shown; a reset failure is logged and the card is still shown.
            this.getCtlTemplate().getGui().getIndividuelTabbedPane().setSelectedIndex(0);
            try {
                this.getCtlTemplate().getModel().reset();
            } catch (IndividuelStateException ise) {
                if (LOGGING) LOG.warn("do_changeContext", ise);
            }
            ((CardLayout)guiPme.mainPanel.getLayout()).show(guiPme.mainPanel, "menu template PME");
        } else if (isPmeIndividuel) {
            // Individual context: the form values are cleared before the card is shown, then the
            // first outer tab is re-enabled and selected, along with the first tab of the
            // renseignement panel.
            this.getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.pme.individuel");
            ((GuiIndividuelPME)this.getCtlIndividuel().getGui()).resetValues();
            ((CardLayout)guiPme.mainPanel.getLayout()).show(guiPme.mainPanel, "menu individuel PME");
            this.getCtlIndividuel().getGui().getIndividuelTabbedPane().setEnabledAt(0, true);
            this.getCtlIndividuel().getGui().getIndividuelTabbedPane().setSelectedIndex(0);
            this.getCtlIndividuel().getCtlRenseignement().getGui().getTabbedPane().setSelectedIndex(0);
        } else {
            // An unknown context leaves the current card in place, although the menu and toolbar
            // have already been updated.
            if (LOGGING) LOG.warn("do_changeContext: unexpected context");
        }
        if (LOGGING) LOG.debug("do_changeContext: end");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (LOGGING) LOG.debug("actionPerformed: begin");

        // For the Template Case
        if (e.getActionCommand().equals("PME Entreprise wants to create template")) {
            try{
                this.getModel().changeContext("menu template PME");
            }
            catch (PMEStateException e1)
            {
                e1.printStackTrace();
            }
        }
        if (e.getActionCommand().equals("PME Entreprise wants to edit template")) {
            try{
                this.getModel().changeContext("menu template PME");
            }
            catch (PMEStateException e1)
            {
                e1.printStackTrace();
            }
        }
        // There is no early return, so the company view is refreshed after every event, including
        // ones that match neither command.
        this.getCtlEntreprise().getGui().refresh();

        if (LOGGING) LOG.debug("actionPerformed: end");
    }
}
