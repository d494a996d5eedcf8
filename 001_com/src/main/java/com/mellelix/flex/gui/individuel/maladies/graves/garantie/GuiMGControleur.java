/*
 * Controls the MG garantie group. It creates one GuiGarantieModel for each garantie of the group,
 * indexed in the group's order, and observes each of them; it then builds a GuiMG whose monthly
 * and annual premium fields are arrays indexed by model number. The do_ hooks recolour, clear or
 * fill the row of the model that changed. Changes to RPMG65 also touch row 2, and any update other
 * than EXMG refreshes row 3 from model 3. do_reset restores the GUI from a model's Protection, and
 * triggerReset clears the GUI while preserving the premiums already calculated.
 */
package com.mellelix.flex.gui.individuel.maladies.graves.garantie;

import com.mellelix.flex.business.produit.maladies.graves.garanties.GroupeGarantiesMG;
import com.mellelix.flex.ddv.GarantiesMG;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.util.Iterator;

/**
 * Controleur de la garantie 'Maladies Graves' et de ses sous-garanties.
 */
public class GuiMGControleur extends GuiGarantieControleur {

    /**
     * Garantie group supplied by the product controller; its getGaranties order defines the model
     * indexes.
     */
    GroupeGarantiesMG groupeGarantie;

    /**
     * Constructeur pour les objets de la classe GuiMGControleur
     */
    public GuiMGControleur(GroupeGarantiesMG aGroupeGarantie, GuiOutilCotationControleur root,
            boolean headers) {
        super(root);
        // Ici on va cree les model associes a toutes les GAR et
        // SousGAR de cette GAR.

        this.groupeGarantie = aGroupeGarantie;
        // Model i wraps garantie i of the group and is registered under index i.
        for (int i = 0; i < groupeGarantie.getGaranties().length; i++) {
            super.setModel(new GuiGarantieModel(groupeGarantie.getGaranties()[i]), i);
            super.getModel(i).addObserver(this);
        }
        
        // The GUI is created only after every model exists.
        super.setGui(new GuiMG(this, headers));
    }

    // Les fonctions update, calcule, reset et inError
    // rajoutent des fonctionnalites si necessaire
    protected void do_disable(GuiGarantieModel model, Object arg) {
        ((GuiMG) this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
        ((GuiMG) this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
        // When the RPMG65 row is disabled, the row-2 fields are reset too.
        if (model.getGarantie().getType() == TypeGarantie.getCode("RPMG65")) {
            ((GuiMG) this.getGui()).textFieldPrimeMens[2]
                    .setBackground(GuiColor.RESET);
            ((GuiMG) this.getGui()).textFieldPrimeAnn[2]
                    .setBackground(GuiColor.RESET);
        }

    }

    protected void do_init(GuiGarantieModel model, Object arg) {
    }

    protected void do_wait(GuiGarantieModel model, Object arg) {

        // While the garantie is not fully set, its premiums are cleared so that old values are not
        // shown.
        if (!model.getGarantie().checkForAllSet()) {
            ((GuiMG) this.getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
            ((GuiMG) this.getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);
        }
        ((GuiMG) this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
        ((GuiMG) this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);

        // A set RPMG65 also brings row 2 back to the normal colour.
        if (model.getGarantie().getType() == TypeGarantie.getCode("RPMG65") && model.getGarantie().isSet()) {
            ((GuiMG) this.getGui()).textFieldPrimeMens[2]
                    .setBackground(GuiColor.RESET);
            ((GuiMG) this.getGui()).textFieldPrimeAnn[2]
                    .setBackground(GuiColor.RESET);
        }

    }

    /**
     * Validation runs first; if it throws, calculate is never reached and the exception leaves the
     * hook.
     */
    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,
            CalculProduitException {
        // On valide
        model.getGarantie().validate();

        // On recupere les primes
        model.getGarantie().calculate();
    }

    protected void do_update(GuiGarantieModel model, Object arg) {
 
        ((GuiMG) this.getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection()
                .getPrimeMensuelle());
        ((GuiMG) this.getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection()
                .getPrimeAnnuelle());

        // Any update other than EXMG also rewrites row 3 from model 3, unless model 3 is in
        // EN_ERROR. For example, an MG update refreshes both its own row and row 3.
        if (model.getGarantie().getType() != TypeGarantie.getCode("EXMG")) {

            if (!getModel(3).getState().equals(
                    getModel(3).EN_ERROR)) 
            {
                ((GuiMG) this.getGui()).textFieldPrimeMens[3]
                        .setValue(getModel(3).getGarantie().getProtection()
                                .getPrimeMensuelle());
                ((GuiMG) this.getGui()).textFieldPrimeAnn[3]
                        .setValue(getModel(3).getGarantie().getProtection()
                                .getPrimeAnnuelle());
            }
        }
        // When RPMG65 is set, row 2 shows model 1's premiums.
        if (model.getGarantie().getType() == TypeGarantie.getCode("RPMG65") && model.getGarantie().isSet()) {
            ((GuiMG) this.getGui()).textFieldPrimeMens[2]
                    .setValue(getModel(1).getGarantie().getProtection()
                            .getPrimeMensuelle());
            ((GuiMG) this.getGui()).textFieldPrimeAnn[2]
                    .setValue(getModel(1).getGarantie().getProtection()
                            .getPrimeAnnuelle());
        }

    }

    protected void do_reset(GuiGarantieModel model, Object arg) {
        GuiMG gui = (GuiMG) this.getGui();
        Protection p = model.getGarantie().getProtection();

        // For MG, the GUI is reset with true and then refilled from the Protection: amount, regime
        // and payment duration.
        if (model.getGarantie().getType() == TypeGarantie.getCode("MG")) {
            gui.reset(true);

            if (p.getMTAssurance() != null) {
                gui.textFieldMontant.setValue(p.getMTAssurance());
            }

            if (p.getRegime() != null) {
                // Regime "01" selects index 1 and "02" selects index 2. Any other non-null value
                // keeps the selection left by gui.reset, and a null value selects index 0.
                if (p.getRegime().equals("01"))
                    gui.comboBoxType.setSelectedIndex(1);
                else if (p.getRegime().equals("02"))
                    gui.comboBoxType.setSelectedIndex(2);

            } else
                gui.comboBoxType.setSelectedIndex(0);

            if (p.getOptionPaiement() != null) {
                // Payment option "20" selects 1, "65" selects 2 and "99" selects 3. A null value
                // selects 0, and other values keep the current selection.
                if (p.getOptionPaiement().equals("20"))
                    gui.comboBoxDureePaiement.setSelectedIndex(1);
                else if (p.getOptionPaiement().equals("65"))
                    gui.comboBoxDureePaiement.setSelectedIndex(2);
                else if (p.getOptionPaiement().equals("99"))
                    gui.comboBoxDureePaiement.setSelectedIndex(3);

            } else
                gui.comboBoxDureePaiement.setSelectedIndex(0);
        } else if (model.getGarantie().getType() == TypeGarantie.getCode("EXMG")) {
            // For EXMG, the sub-garantie box is ticked and the premiums are recomputed and shown
            // before the row is marked changed. A ProduitException prints its stack trace and
            // skips the remaining steps.
            gui.checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(3)].setSelected(true);
            try {
                model.getGarantie().validate();
                model.getGarantie().calculate();
                gui.textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection()
                        .getPrimeMensuelle());
                gui.textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection()
                        .getPrimeAnnuelle());
                gui.changed(model.getNumero());
            } catch (ProduitException e) {
                e.printStackTrace();
            }

        }

        else if (model.getGarantie().getType() == TypeGarantie.getCode("RPMG20")) {
            // RPMG20 and RPMG65 tick the same sub-garantie box. They differ only in the
            // reimbursement type chosen: index 1 here, index 2 for RPMG65.
            gui.checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(2)].setSelected(true);
            try {
                model.getGarantie().validate();
                model.getGarantie().calculate();
                gui.textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection()
                        .getPrimeMensuelle());
                gui.textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection()
                        .getPrimeAnnuelle());
                gui.comboBoxTypeRemb.setSelectedIndex(1);
                gui.changed(model.getNumero());
            } catch (ProduitException e) {
                e.printStackTrace();
            }

        }

        else if (model.getGarantie().getType() == TypeGarantie.getCode("RPMG65")) {
            gui.checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(2)].setSelected(true);
            try {
                model.getGarantie().validate();
                model.getGarantie().calculate();
                gui.textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection()
                        .getPrimeMensuelle());
                gui.textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection()
                        .getPrimeAnnuelle());
                gui.comboBoxTypeRemb.setSelectedIndex(2);
                gui.changed(model.getNumero());
            } catch (ProduitException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The row is shown in the error colour with empty premium fields.
     */
    protected void do_inError(GuiGarantieModel model, Object arg) {   
        ((GuiMG) this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
        ((GuiMG) this.getGui()).textFieldPrimeMens[model.getNumero()].setText("");
        ((GuiMG) this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
        ((GuiMG) this.getGui()).textFieldPrimeAnn[model.getNumero()].setText("");

        // Row 2 is cleared as well, but only when RPMG65 is set and model 1 is in EN_ERROR.
        if (model.getGarantie().getType() == TypeGarantie.getCode("RPMG65") && model.getGarantie().isSet()
                && getModel(1).getState().equals(
                        getModel(1).EN_ERROR)) {
            ((GuiMG) this.getGui()).textFieldPrimeMens[2]
                    .setBackground(GuiColor.ERROR);
            ((GuiMG) this.getGui()).textFieldPrimeMens[2].setText("");
            ((GuiMG) this.getGui()).textFieldPrimeAnn[2]
                    .setBackground(GuiColor.ERROR);
            ((GuiMG) this.getGui()).textFieldPrimeAnn[2].setText("");
        }
    }

    /**
     * Outrepasse la fonction du controleur afin que pour cette garantie, la
     * mise a zero n'enleve pas les primes deja calcule.
     */
    @Override
    public void triggerReset() {
        // The resetting flag stays raised until the final line of this method.
        this.resetting = true;
        // Each model's Protection is cloned, indexed by model number, before the GUI is reset, so
        // the saved values can be put back afterwards. If cloning fails, that slot stays null.
        Protection[] protections = new Protection[getModels().size()];
        for (int i = 0; i < this.getModels().size(); i++) {
            try {
                protections[i] = (Protection) getModel(i).getGarantie().getProtection().clone();
            } catch (CloneNotSupportedException e) {
            }
        }

        // On remet les gui dans des etats corrects
        this.getGui().resetValues();
        this.getGui().reset(false);

        // On reporte les changements dans les models
        Iterator iter = this.getModels().values().iterator();
        while (iter.hasNext()) {
            try {
                GuiGarantieModel model = ((GuiGarantieModel) iter.next());
                // An active protection is cycled through disable and enable, restored from its
                // copy and given default values; it is updated only if it was calculated, and then
                // reset. An inactive protection just leaves its model disabled.
                if (protections[model.getNumero()].isActive()) {
                    model.disable();
                    model.enable();
                    model.getGarantie().setProtection(protections[model.getNumero()]);
                    model.getGarantie().valeursParDefaut();
                    // The model is updated only when its status equals that of EN_CALC.
                    if (model.status().equals(model.EN_CALC.status()))
                        model.update();
                    model.reset();

                } else {
                    model.disable();

                }

            } catch (GarantieStateException e) {
                // A state error is traced for that model, and the loop carries on with the
                // remaining models.
                Debug.trace(getClass(), "Erreur lors du reset" + e.getMessage() + " (" + e.getStackTrace() + ")");
            }
        }

        this.resetting = false;
    }

}
