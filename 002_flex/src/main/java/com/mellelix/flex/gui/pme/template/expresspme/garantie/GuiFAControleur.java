/*
 * Builds a guarantee controller around the given Garantie, wrapped in a GuiGarantieModel, and
 * pairs it with a GuiFA view that receives this controller. The do_* hooks each receive the model
 * and act on the view: they blank the two prime fields while the insured amount is missing, run
 * validate then calculate, copy the monthly and annual primes back, or paint the fields in error.
 * do_reset puts the amount combo back on the protection's stored amount. refreshGuiComponent moves
 * the protection-type combo to a given code.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiFAControleur extends GuiGarantieControleur {

    public GuiFAControleur(Garantie garantie, GuiOutilCotationControleur root) {
        super(root);
        // The model is set and observed before GuiFA is built, so it already exists when the view
        // is created with this controller.
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiFA(this));
    }

    //*******************************************************************

    protected void do_disable(GuiGarantieModel model, Object arg) {
        ((GuiFA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiFA) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    }

    //*******************************************************************

    protected void do_init(GuiGarantieModel model, Object arg) {
    }

    //*******************************************************************

    protected void do_wait(GuiGarantieModel model, Object arg) {
        // While checkForAllSet fails (no amount chosen), the shown primes are blanked so figures
        // from an earlier amount do not stay beside an incomplete input; backgrounds are reset
        // either way.
        if (!checkForAllSet(model)) {
            ((GuiFA) getGui()).textFieldPrimeMens.setValue(null);
            ((GuiFA) getGui()).textFieldPrimeAnn.setValue(null);
        }
        ((GuiFA) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        ((GuiFA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    }

    //*******************************************************************

    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
        // validate runs first; if it throws ProduitException or CalculProduitException, calculate
        // is skipped and the exception goes to the caller.
        model.getGarantie().validate();
        model.getGarantie().calculate();
    }

    //*******************************************************************

    protected void do_update(GuiGarantieModel model, Object arg) {
        ((GuiFA) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
        ((GuiFA) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
    }

    //*******************************************************************

    protected void do_reset(GuiGarantieModel model, Object arg) {
        GuiFA gui = (GuiFA) this.getGui();
        Protection p = model.getGarantie().getProtection();
        gui.reset(true);
        // With no stored amount, the loop is skipped and no amount item is selected here.
        if (p.getMTAssurance() != null) {
            // Every item whose int value equals the amount is selected in turn, so with duplicates
            // the last one wins; e.g. an amount of 25000 held by the item at index 2 selects index
            // 2, and an amount held by no item leaves the selection as reset left it.
            for (int i = 0; i < gui.comboBoxMontant.getItemCount(); i++) {
                if (((ComboBoxObject) gui.comboBoxMontant.getItemAt(i)).getIntValue() == p.getMTAssurance().intValue()) {
                    gui.comboBoxMontant.setSelectedIndex(i);
                }
            }
        }
    }

    //*******************************************************************

    protected void do_inError(GuiGarantieModel model, Object arg) {
        ((GuiFA) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
        ((GuiFA) getGui()).textFieldPrimeMens.setText("");
        ((GuiFA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        ((GuiFA) getGui()).textFieldPrimeAnn.setText("");
    }

    //*******************************************************************

    public boolean checkForAllSet(GuiGarantieModel m) {
        Protection p = m.getGarantie().getProtection();

        boolean ret = true;
        // Only the insured amount is checked: a null amount makes the guarantee count as not
        // ready, anything else as ready.
        if (p.getMTAssurance() == null) ret = false;
        return ret;
    }

    //*******************************************************************

    public void refreshGuiComponent(String option, Object selection) {
        GuiFA gui = (GuiFA) getGui();

        //##### INFO COMPLEMENTAIRE *****************************************
        if (option.equals("typeProtection")) {
            String valeur = (String) selection;
            for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++) {
                // Codes are compared with equals, so the padded code must match exactly, e.g. "F "
                // but not "F"; the != test leaves an item that is already selected alone, so no
                // needless selection change is made.
                if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) &&
                        gui.comboBoxTypeProtection.getSelectedIndex() != i) {
                    gui.comboBoxTypeProtection.setSelectedIndex(i);
                }
            }
        }
    }

}
