/*
 * Controls one GuiPU row. The constructor creates the model, registers this controller as its
 * observer and then builds the view. The do_* methods each take the model and an argument, and
 * translate model events into changes on the view's package-private fields: clearing or filling
 * premiums, restoring the amount and colouring errors.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiPUControleur extends GuiGarantieControleur {
    public GuiPUControleur(Garantie garantie, GuiOutilCotationControleur root,
            boolean headers) {
        super(root);
        // The model is set before the view is built because GuiPU's constructor runs resetText,
        // which reads getModel() through the controller.
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiPU(this, headers));
    }

    /**
     * Turning the guarantee off only restores the premium backgrounds; their values were already
     * cleared by the view's resetValues.
     */
    protected void do_disable(GuiGarantieModel model, Object arg) {
        ((GuiPU) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiPU) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    }

    protected void do_init(GuiGarantieModel model, Object arg) {
    }

    protected void do_wait(GuiGarantieModel model, Object arg) {
        // Premiums are blanked only when checkForAllSet() fails, so while inputs stay complete the
        // previous premiums remain visible; the error colour is cleared in both cases.
        if (!model.getGarantie().checkForAllSet()) {
            ((GuiPU) getGui()).textFieldPrimeMens.setValue(null);
            ((GuiPU) getGui()).textFieldPrimeAnn.setValue(null);
        }

        ((GuiPU) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        ((GuiPU) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    }

    protected void do_calcule(GuiGarantieModel model, Object arg)
        throws ProduitException, CalculProduitException {
        // validate runs before calculate, and any ProduitException or CalculProduitException from
        // either propagates to the caller.
        model.getGarantie().validate();
        model.getGarantie().calculate();
    }

    /**
     * Both premiums come from the garantie's protection after calculation and are set as values,
     * so the premium format renders them.
     */
    protected void do_update(GuiGarantieModel model, Object arg) {
        ((GuiPU) getGui()).textFieldPrimeMens.setValue(model.getGarantie()
                .getProtection().getPrimeMensuelle());
        ((GuiPU) getGui()).textFieldPrimeAnn.setValue(model.getGarantie()
                .getProtection().getPrimeAnnuelle());
    }

    protected void do_reset(GuiGarantieModel model, Object arg) {
        GuiPU gui = (GuiPU) getGui();
        Protection p = model.getGarantie().getProtection();
        gui.reset(true);

        // A stored amount is copied back into the field; with none stored, the field is left as it
        // is rather than cleared.
        if (p.getMTAssurance() != null) {
            gui.textFieldMontant.setValue(p.getMTAssurance());
        }
    }

    /**
     * setText("") empties what is shown without calling setValue, and the error background stays
     * until do_wait or do_disable resets it.
     */
    protected void do_inError(GuiGarantieModel model, Object arg) {
        ((GuiPU) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
        ((GuiPU) getGui()).textFieldPrimeMens.setText("");
        ((GuiPU) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        ((GuiPU) getGui()).textFieldPrimeAnn.setText("");
    }
}
