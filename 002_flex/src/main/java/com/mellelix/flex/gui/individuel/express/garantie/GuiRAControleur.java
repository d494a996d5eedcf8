/*
 * Controls one GuiRA row. The constructor sets up the model, registers as its observer and then
 * builds the view. The do_* methods apply model events to the premium fields in the same way as
 * the PU controller. refreshGuiComponent lets outside code push a protection-type code back into
 * the combo box so the view matches data set elsewhere.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiRAControleur extends GuiGarantieControleur {
    public GuiRAControleur(Garantie garantie, GuiOutilCotationControleur root) {
        super(root);
        // The model and observer are in place before the view is built, since the view's handlers
        // reach the model through this controller.
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiRA(this));
    }

    /**
     * Turning the guarantee off only restores the premium backgrounds; the view has already
     * emptied their values.
     */
    protected void do_disable(GuiGarantieModel model, Object arg) {
        ((GuiRA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiRA) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    }

    protected void do_init(GuiGarantieModel model, Object arg) {
    }

    protected void do_wait(GuiGarantieModel model, Object arg) {
        // Premiums are cleared only when the garantie reports missing inputs; otherwise the last
        // computed ones stay shown, and any error colour is removed either way.
        if (!model.getGarantie().checkForAllSet()) {
            ((GuiRA) getGui()).textFieldPrimeMens.setValue(null);
            ((GuiRA) getGui()).textFieldPrimeAnn.setValue(null);
        }

        ((GuiRA) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        ((GuiRA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    }

    protected void do_calcule(GuiGarantieModel model, Object arg)
        throws ProduitException, CalculProduitException {
        // Validation precedes calculation, and either exception type propagates to the caller.
        model.getGarantie().validate();
        model.getGarantie().calculate();
    }

    /**
     * Premiums are copied from the garantie's protection into the disabled fields as values, so
     * the premium format renders them.
     */
    protected void do_update(GuiGarantieModel model, Object arg) {
        ((GuiRA) getGui()).textFieldPrimeMens.setValue(model.getGarantie()
                .getProtection().getPrimeMensuelle());
        ((GuiRA) getGui()).textFieldPrimeAnn.setValue(model.getGarantie()
                .getProtection().getPrimeAnnuelle());
    }

    protected void do_reset(GuiGarantieModel model, Object arg) {
        // Only the checkbox and the combo are switched back on; unlike the PU controller, no
        // stored value is copied back into the row.
        GuiRA gui = (GuiRA) getGui();
        gui.reset(true);

    }

    /**
     * setText("") empties the display without changing the committed value, and the red background
     * lasts until do_wait or do_disable.
     */
    protected void do_inError(GuiGarantieModel model, Object arg) {
        ((GuiRA) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
        ((GuiRA) getGui()).textFieldPrimeMens.setText("");
        ((GuiRA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        ((GuiRA) getGui()).textFieldPrimeAnn.setText("");
    }

    GuiRA gui = (GuiRA) getGui();

    @Override
    public void refreshGuiComponent(String option, Object selection) {
        GuiRA gui = (GuiRA) getGui();

        if (option.equals("typeProtection")) {
            String valeur = (String) selection;

            for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++) {
                if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i))
                        .getValue().equals(valeur)) {
                    // The index is set only when it differs, so a code that is already shown does
                    // not re-select the item and send another action event that would write the
                    // map and call changed().
                    if (gui.comboBoxTypeProtection.getSelectedIndex() != i) {
                        gui.comboBoxTypeProtection.setSelectedIndex(i);
                    }
                }
            }
        }
    }
}
