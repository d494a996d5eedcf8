/*
 * Controls the GuiDA row. It wraps the guarantee in a GuiGarantieModel, registers itself as an
 * observer of that model, and then creates the view. The model must be set first, because the
 * view's constructor reads it to choose the checkbox text. The do_ methods move data between the
 * guarantee's protection and the view: they validate and calculate, show or clear premiums, colour
 * the premium fields for errors, and restore the amount and checkbox.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiDAControleur extends GuiGarantieControleur {

    public GuiDAControleur(Garantie garantie,
                           GuiOutilCotationControleur root,
                           boolean headers) {
        super(root);
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiDA(this, headers));
    }

    protected void do_disable(GuiGarantieModel model, Object arg) {
        ((GuiDA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiDA) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    }

    protected void do_init(GuiGarantieModel model, Object arg) {

    }

    protected void do_wait(GuiGarantieModel model, Object arg) {
        // Premiums are cleared only when no amount is set. With an amount, the old premiums stay
        // visible and only their colour is reset.
        if (!checkForAllSet(model)) {
            ((GuiDA) getGui()).textFieldPrimeMens.setValue(null);
            ((GuiDA) getGui()).textFieldPrimeAnn.setValue(null);
          }

          ((GuiDA) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
          ((GuiDA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    }

    protected void do_calcule(GuiGarantieModel model, Object arg) throws
            ProduitException, CalculProduitException {
        // Validation runs before calculation; a ProduitException or CalculProduitException goes to
        // the caller.
        model.getGarantie().validate();
        model.getGarantie().calculate();
    }

    protected void do_update(GuiGarantieModel model, Object arg) {
        ((GuiDA) getGui()).textFieldPrimeMens.setValue(model.getGarantie()
                .getProtection()
                .getPrimeMensuelle());
        ((GuiDA) getGui()).textFieldPrimeAnn.setValue(model.getGarantie()
                .getProtection()
                .getPrimeAnnuelle());
    }

    protected void do_reset(GuiGarantieModel model, Object arg) {
      GuiDA gui = (GuiDA) getGui();
      Protection p = model.getGarantie().getProtection();

      // reset(true) ticks the checkbox without firing an ActionEvent, so enable is not called on
      // the model here. A null amount leaves the field's current value in place.
      gui.reset(true);
      if (p.getMTAssurance() != null) {
          gui.textFieldMontant.setValue(p.getMTAssurance());
      }
    }

    protected void do_inError(GuiGarantieModel model, Object arg) {
      ((GuiDA) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
      ((GuiDA) getGui()).textFieldPrimeMens.setText("");
      ((GuiDA) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
      ((GuiDA) getGui()).textFieldPrimeAnn.setText("");
    }

    /**
     * Returns true only when the protection has an insured amount, the single input checked for
     * this guarantee.
     */
    public boolean checkForAllSet(GuiGarantieModel m) {
        Protection p = m.getGarantie().getProtection();
        boolean ret = true;

        if (p.getMTAssurance() == null) {
            ret = false;
        }

        return ret;
      }
}
