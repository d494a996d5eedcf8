/*
 * Controls the view of one hybrid EXVH guarantee. It registers the guarantee's GuiGarantieModel in
 * slot 0, observes it, and then builds a GuiEXVH view around itself. The do_ hooks each react to
 * one model state. Disable greys and clears the view, and init re-enables the checkbox with an
 * inactive protection. Wait drops premiums while inputs are incomplete, calcule validates before
 * calculating, update displays both premiums, reset mirrors the protection's active flag in the
 * checkbox, and inError marks both premium fields.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXVH;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controlleur d'une Garantie d'exose-dépens Vie Hybride.
 */
public class GuiEXVHControleur extends GuiGarantieControleur {
    /** Vue principale. */
    private GuiEXVH mainView = null;

    /**
     * Constructeur de la classe.
     *
     * @param garantie la garantie
     * @param root le controleur du produit chargé de la mise à jour des calculs globaux
     */
    public GuiEXVHControleur(GarantieEXVH garantie, GuiOutilCotationControleur root) {
        super(root);
        // The model exists and is observed before GuiEXVH is built, so the view's constructor can
        // rely on this controller's model.
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        mainView = new GuiEXVH(this);
        super.setGui(mainView);
    }

    @Override
    protected void do_disable(GuiGarantieModel model, Object arg) {
        mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
        mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);

        mainView.checkBoxSet.setEnabled(false);
        // The activation box is unticked before the values are reset, so the whole view reads as
        // disabled.
        mainView.reset(false);
        mainView.resetValues();
    }

    @Override
    protected void do_init(GuiGarantieModel model, Object arg) {
        mainView.checkBoxSet.setEnabled(true);
        // An inactive protection makes the next do_reset leave the box unticked until the user
        // activates the guarantee.
        model.getGarantie().getProtection().setActive(false);
        mainView.resetValues();
    }

    @Override
    protected void do_wait(GuiGarantieModel model, Object arg) {
        // While checkForAllSet is false, premiums from an earlier calculation are cleared; with
        // complete inputs they remain during the wait.
        if (!model.getGarantie().checkForAllSet()) {
            mainView.textFieldPrimeMens.setValue(null);
            mainView.textFieldPrimeAnn.setValue(null);
        }
        mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
        mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);

    }

    @Override
    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
        // Validation precedes calculation, and an exception from validate prevents calculate from
        // running.
        model.getGarantie().validate();
        model.getGarantie().calculate();
    }

    @Override
    protected void do_update(GuiGarantieModel model, Object arg) {
        mainView.textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
        mainView.textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
    }

    @Override
    protected void do_reset(GuiGarantieModel model, Object arg) {
        Protection p = model.getGarantie().getProtection();
        mainView.reset(p.isActive());
    }

    @Override
    protected void do_inError(GuiGarantieModel model, Object arg) {
        // Both premium fields are coloured as errors and emptied, so no previous result is left
        // showing.
        mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
        mainView.textFieldPrimeMens.setText("");
        mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        mainView.textFieldPrimeAnn.setText("");
    }
}
