/*
 * Controls the guarantee form: it keeps one GuiGarantieModel per Garantie, observes each model and
 * reflects its states in a GuiRenteMal. Each Garantie's number serves both as its model key and as
 * its row index in the GUI arrays, so every number must lie between 0 and NB_GARANTIES - 1. The
 * do_* hooks receive the model concerned and update only that model's row, except do_reset, which
 * re-enables every row. checkForAllSet decides whether a row has enough input to show premiums.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;

public class GuiRenteMalControleur extends GuiGarantieControleur {

    /**
     * This sizes every component array in GuiRenteMal, so it must exceed the highest Garantie
     * number passed in.
     */
    public final int NB_GARANTIES = 3; // Cette constante se retrouve dans la GuiRenteMal

    /**
     * Construit un Gui Controleur pour les garanties renteMal et utilise
     * GuiRenteMal comme Gui de base.
     */
    public GuiRenteMalControleur(Collection garanties, GuiOutilCotationControleur root,
            boolean headers) {
        // Models are registered before the GUI is built. GuiRenteMal's constructor calls
        // resetText, which reads models 0 and 1.
        super(root);

        // Gui etant encore null on enregistre d'abord les models sans controler
        // le changed state
        Iterator iter = garanties.iterator();
        while (iter.hasNext()) {
            Garantie gTemp = (Garantie) iter.next();
            super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
            // The controller observes each model, so model state changes come back to this
            // controller.
            super.getModel(gTemp.getNumero()).addObserver(this);
        }
        // The maximum-sum label stays hidden until do_init shows it.
        super.setGui(new GuiRenteMal(this, headers));
        ((GuiRenteMal) getGui()).labelSommeMaximale.setVisible(false);

    }

    /**
     * Clears the row's amount and resets the premium colours. The maximum-sum label is hidden only
     * once no model remains enabled.
     */
    protected void do_disable(GuiGarantieModel model, Object arg) {
        int num = model.getNumero();
        ((GuiRenteMal) getGui()).textFieldMnt[num].setValue(null);
        ((GuiRenteMal) getGui()).textFieldPrimeAnn[num].setBackground(GuiColor.RESET);

        ((GuiRenteMal) getGui()).textFieldPrimeMens[num].setBackground(GuiColor.RESET);

        if (allModelDisabled())
            ((GuiRenteMal) getGui()).labelSommeMaximale.setVisible(false);
    }

    protected void do_init(GuiGarantieModel model, Object arg) {
        ((GuiRenteMal) getGui()).labelSommeMaximale.setVisible(true);
    }

    /**
     * The label shows the bundle text followed by the maximum amount that VerificateurDeRevenu
     * computes from getModel()'s guarantee, formatted like an amount field. The premiums are
     * blanked while the row's input is incomplete.
     */
    protected void do_wait(GuiGarantieModel model, Object arg) {
        String txt = LayoutBundle.getBundle().getString("sommeMaximale") + " "
                + TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu
                        .getInstance().getMntMax(getModel().getGarantie()));
        ((GuiRenteMal) getGui()).labelSommeMaximale.setText(txt);

        // if all données ne sont pas saisies alors les prime mens et annu doivent etre a null
        if (!checkForAllSet(model)) {
            ((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setText("");
            ((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
        }

        ((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()]
                .setBackground(GuiColor.RESET);
        ((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()]
                .setBackground(GuiColor.RESET);
    }

    /**
     * Rebuilds a row from its stored protection. The salary box is restored and its action
     * replayed first, so the row enabling or disabling happens before the combo selections and
     * amount are written back.
     */
    protected void do_reset(GuiGarantieModel model, Object arg) {
        GuiRenteMal gui = (GuiRenteMal) getGui();
        Protection p = model.getGarantie().getProtection();
        int num = model.getNumero();

        gui.reset(true);
        if (p.getMntMaxFctSalaire() != null) {
            gui.chkboxMaxEnfctSalaire.setSelected(p.getMntMaxFctSalaire());
            gui.actionPerformed(new ActionEvent(gui.chkboxMaxEnfctSalaire,
                    ActionEvent.ACTION_PERFORMED, null));
        }
        if (p.getCarence() != null) {
            // Each combo entry is compared with the stored value by equals, and a matching entry
            // is selected. A value with no matching entry leaves the combo unchanged.
            for (int i = 0; i < gui.comboBoxCarence[num].getItemCount(); i++) {
                if (p.getCarence().equals(
                        ((ComboBoxObject) gui.comboBoxCarence[num].getItemAt(i))
                                .getValue())) {
                    gui.comboBoxCarence[num].setSelectedIndex(i);
                }
            }

        }
        if (p.getPrestation() != null) {
            for (int i = 0; i < gui.comboBoxPrestation[num].getItemCount(); i++) {
                if (p.getPrestation().equals(
                        ((ComboBoxObject) gui.comboBoxPrestation[num].getItemAt(i))
                                .getValue())) {
                    gui.comboBoxPrestation[num].setSelectedIndex(i);
                }
            }

        }
        if (p.getMTAssurance() != null) {
            gui.textFieldMnt[num].setValue(p.getMTAssurance());
        }

    }

    /**
     * Validation runs before calculation. Either step's ProduitException or CalculProduitException
     * goes back to the caller.
     */
    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,
            CalculProduitException {

        model.getGarantie().validate();
        model.getGarantie().calculate();

    }

    protected void do_update(GuiGarantieModel model, Object arg) {

        // Premiums are shown only once the quotation's information has been validated; otherwise
        // the fields keep their current content.
        if (!getModel().getGarantie().getProduitAssocie().getInfoCotation()
                .getRenseignement().isValidate())
            return;
        ((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setValue(model
                .getGarantie().getProtection().getPrimeMensuelle());
        ((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model
                .getGarantie().getProtection().getPrimeAnnuelle());

    }

    /**
     * Both premium fields are blanked and marked with the error colour. do_wait and do_disable
     * reset that colour.
     */
    protected void do_inError(GuiGarantieModel model, Object arg) {

        ((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()]
                .setBackground(GuiColor.ERROR);
        ((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setText("");

        ((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()]
                .setBackground(GuiColor.ERROR);
        ((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
    }

    public boolean checkForAllSet(GuiGarantieModel m) {

        Protection p = m.getGarantie().getProtection();
        boolean ret = true;

        // A row is complete when it has a waiting period and a duration, plus either an amount or
        // a max-by-salary flag equal to TRUE. For example, " 30", " 2", a null amount and flag
        // TRUE give true, while the same input with the flag null or FALSE gives false.
        if (p.getCarence() == null
                || (p.getMTAssurance() == null && (p.getMntMaxFctSalaire() == null || !p
                        .getMntMaxFctSalaire())) || p.getPrestation() == null)
            ret = false;

        return ret;

    }
}
