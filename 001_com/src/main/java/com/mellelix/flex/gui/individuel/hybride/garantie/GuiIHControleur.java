/*
 * Controls the IH group view, where several guarantees share one GuiIH screen and each is
 * addressed by its numero. The constructor registers one GuiGarantieModel per guarantee under that
 * numero and observes each one. Every hook receives the model whose state changed and uses
 * getNumero() to index the view's per-guarantee arrays of fields and combo boxes. Shared widgets
 * such as the taxable combo box and the maximum-sum label are touched by every guarantee, and
 * do_disable resets the group as a whole only once slots 0, 1 and 2 are all disabled. do_reset
 * copies a protection's stored choices back into the widgets, and setMontantMax rewrites the
 * maximum-sum label.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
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

import java.util.Collection;
import java.util.Iterator;

/**
 * Controlleur d'une Garantie d' Indemnité Hospitalière/Journaliere.
 */
public class GuiIHControleur extends GuiGarantieControleur {

    /** Nombre de garanties dans un groupe d'IH sur lequel s'appuie la classe. */
    public final int NB_GARANTIES = 3;

    /** Vue principale. */
    private GuiIH mainView;

    /**
     * Constructeur de la classe.
     *
     * @param garanties
     *            les garanties
     * @param root
     *            le controleur du produit chargé de la mise à jour des calculs globaux
     */
    public GuiIHControleur(Collection garanties, GuiOutilCotationControleur root) {
        super(root);
        Garantie gTemp;
        // The raw Collection's elements are cast to Garantie, so an element of any other type
        // throws ClassCastException. Each guarantee's numero becomes its model slot.
        for (Iterator iter = garanties.iterator(); iter.hasNext();) {
            gTemp = (Garantie) iter.next();
            super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
            super.getModel(gTemp.getNumero()).addObserver(this);
        }
        // The view is built only after every model is registered, so GuiIH is created with all
        // slots filled.
        mainView = new GuiIH(this);
        super.setGui(mainView);
    }

    @Override
    protected void do_disable(GuiGarantieModel model, Object arg) {
        int num = model.getNumero();

        // Only the disabled guarantee's row is cleared here. The shared maximum-sum label below is
        // hidden even if other guarantees are still active.
        mainView.textFieldMnt[num].setValue(null);

        mainView.textFieldPrimeAnn[num].setBackground(GuiColor.RESET);
        mainView.textFieldPrimeMens[num].setBackground(GuiColor.RESET);

        mainView.labelSommeMaximale.setVisible(false);

        mainView.reset(false, num);
        mainView.resetValues(num);

        // Toutes les garanties du groupe sont désactivées
        if (getModel(0).status().equals(model.DISABLE.status())
                && getModel(1).status().equals(model.DISABLE.status())
                && getModel(2).status().equals(model.DISABLE.status())) {
            // This is reached only when slots 0, 1 and 2 all report the DISABLE status; the
            // group-wide reset and resetValues then clear the shared part of the view.
            mainView.reset(false);
            mainView.resetValues();
        }
    }

    @Override
    protected void do_init(GuiGarantieModel model, Object arg) {
        mainView.labelSommeMaximale.setVisible(true);

        mainView.comboBoxImposable.setEnabled(true);

        int num = model.getNumero();
        mainView.reset(true, num);

        // The taxable combo box is shared, so initialising any one guarantee sets it to index 2
        // and overrides a choice made for another.
        mainView.comboBoxImposable.setSelectedIndex(2);

        mainView.comboBoxIndexation[num].setSelectedIndex(2);
    }

    @Override
    protected void do_wait(GuiGarantieModel model, Object arg) {
        if (!model.getGarantie().checkForAllSet()) {
            // Premiums are blanked through setText here, whereas do_disable clears the amount
            // through setValue.
            mainView.textFieldPrimeMens[model.getNumero()].setText("");
            mainView.textFieldPrimeAnn[model.getNumero()].setText("");
        }
        mainView.textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
        mainView.textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
    }

    @Override
    protected void do_reset(GuiGarantieModel model, Object arg) {
        Protection p = model.getGarantie().getProtection();
        int num = model.getNumero();

        // The group-wide reset(true) runs before this guarantee's stored choices are applied to
        // its own widgets.
        mainView.reset(true);

        // Prestation
        if (p.getPrestation() != null) {
            // The loop selects the item whose ComboBoxObject value equals the stored prestation.
            // If several items match, the last one wins; if none match, the selection is
            // unchanged.
            for (int i = 0; i < mainView.comboBoxPrestation[num].getItemCount(); i++) {
                if (p.getPrestation().equals(((ComboBoxObject) mainView.comboBoxPrestation[num].getItemAt(i)).getValue())) {
                    mainView.comboBoxPrestation[num].setSelectedIndex(i);
                }
            }
        }

        // Carence
        if (p.getCarence() != null) {
            // The stored carence is matched against the combo box's item values in the same way as
            // prestation.
            for (int i = 0; i < mainView.comboBoxCarence[num].getItemCount(); i++) {
                if (p.getCarence().equals(((ComboBoxObject) mainView.comboBoxCarence[num].getItemAt(i)).getValue())) {
                    mainView.comboBoxCarence[num].setSelectedIndex(i);
                }
            }
        }

        // Indexation
        if (p.getIndexation() != null) {
            // Only 3.0 (index 1) and 0.0 (index 2) are mapped, so any other rate, for example 1.5,
            // leaves the indexation box as it was. Float.equals compares exact values, so 3.0f
            // matches but 2.9999f does not.
            if (p.getIndexation().equals(new Float(3.0))) {
                mainView.comboBoxIndexation[num].setSelectedIndex(1);
            } else if (p.getIndexation().equals(new Float(0.0))) {
                mainView.comboBoxIndexation[num].setSelectedIndex(2);
            }
        }

        // Montant d'assurance
        if (p.getMTAssurance() != null) {
            // A null amount leaves the field's current value in place.
            mainView.textFieldMnt[num].setValue(p.getMTAssurance());
        }

        // Imposable
        if (p.getImposable() != null) {
            // True selects index 1, false selects index 2, and a null flag (the else branch)
            // selects index 0.
            if (p.getImposable()) {
                mainView.comboBoxImposable.setSelectedIndex(1);
            } else {
                mainView.comboBoxImposable.setSelectedIndex(2);
            }
        } else {
            mainView.comboBoxImposable.setSelectedIndex(0);
        }
    }

    @Override
    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
        model.getGarantie().validate();
        model.getGarantie().calculate();
    }

    @Override
    protected void do_update(GuiGarantieModel model, Object arg) {
        // Premiums are shown only once the product's renseignement is validated; until then the
        // fields keep their current content.
        if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) {
            return;
        }
        mainView.textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
        mainView.textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
    }

    @Override
    protected void do_inError(GuiGarantieModel model, Object arg) {
        mainView.textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
        mainView.textFieldPrimeMens[model.getNumero()].setText("");
        mainView.textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
        mainView.textFieldPrimeAnn[model.getNumero()].setText("");
    }

    /**
     * Mise à jour de la somme maximale proposée.
     *
     * @param mntMax
     *            le montant maximal proposé
     */
    public void setMontantMax(int mntMax) {
        // The label is the sommeMaximale bundle text, a space, and then mntMax formatted with
        // FORMAT_COUVERTURE.
        String txt = LayoutBundle.getBundle().getString("sommeMaximale") + " "
                + TextFieldFormat.FORMAT_COUVERTURE.format(mntMax);
        mainView.labelSommeMaximale.setText(txt);
    }

}
