/*
 * Connects one STML guarantee model to its GuiSTML view by reacting to the model's states.
 * Depending on the state, it clears or colours the premium fields, validates and then calculates
 * the guarantee, copies the computed premiums back, or restores the coverage-type selection from
 * the protection. refreshGuiComponent lets outside code set the protection-type combo by its code.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiSTMLControleur extends GuiGarantieControleur {


  /**
   * Constructeur.
   * 
   * @param garantie
   *          Garantie
   */
  public GuiSTMLControleur(Garantie garantie, GuiOutilCotationControleur root) {
      // The model is installed at index 0 and observed before the view is built, so the GuiSTML
      // created last can reach it through this controller.
      super(root);
      super.setModel(new GuiGarantieModel(garantie), 0);
      super.getModel().addObserver(this);
      super.setGui(new GuiSTML(this));
  } //fin constructeur

  protected void do_disable(GuiGarantieModel model, Object arg) {
    ((GuiSTML) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    ((GuiSTML) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
  }

  protected void do_init(GuiGarantieModel model, Object arg) {

  }

  protected void do_wait(GuiGarantieModel model, Object arg) {
    // While waiting, the premiums are blanked only if not every input of the guarantee is set;
    // otherwise the previous values stay visible.
    if (!model.getGarantie().checkForAllSet()) {
      ((GuiSTML) getGui()).textFieldPrimeMens.setValue(null);
      ((GuiSTML) getGui()).textFieldPrimeAnn.setValue(null);
    }
    ((GuiSTML) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    ((GuiSTML) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
  }

  protected void do_calcule(GuiGarantieModel model, Object arg)
      throws ProduitException, CalculProduitException {
    // validate() runs before calculate(), and either exception propagates to the caller.
    model.getGarantie().validate();
    model.getGarantie().calculate();
  }

  protected void do_update(GuiGarantieModel model, Object arg) {
      // Until the quote's information is validated, the premium fields keep whatever they showed
      // before.
      if(!getModel().getGarantie().getProduitAssocie()
              .getInfoCotation().getRenseignement().isValidate()){
          return;
      }
  ((GuiSTML) getGui()).textFieldPrimeMens.setValue(model.getGarantie()
        .getProtection().getPrimeMensuelle());
    ((GuiSTML) getGui()).textFieldPrimeAnn.setValue(model.getGarantie()
        .getProtection().getPrimeAnnuelle());
  }

  protected void do_reset(GuiGarantieModel model, Object arg) {

    GuiSTML gui = (GuiSTML) getGui();
    Protection protection = model.getGarantie().getProtection();

    // reset(true) also ticks the checkbox and enables both combos.
    gui.reset(true);

    if (protection.getRegime() != null) {
      // Looks for the entry whose code equals the stored regime; for example, 02 selects index 2.
      // If no code matches, the current selection is left unchanged.
      for (int i = 0; i < gui.comboBoxRegime.getItemCount(); i++) {
        if (((ComboBoxObject) gui.comboBoxRegime.getItemAt(i)).getValue()
            .equals(protection.getRegime())) {
          gui.comboBoxRegime.setSelectedIndex(i);
        }
      }
    } else {
      gui.comboBoxRegime.setSelectedIndex(0);
    }

  }

  protected void do_inError(GuiGarantieModel model, Object arg) {
    ((GuiSTML) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
    ((GuiSTML) getGui()).textFieldPrimeMens.setText("");
    ((GuiSTML) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
    ((GuiSTML) getGui()).textFieldPrimeAnn.setText("");
  }
  
  public void refreshGuiComponent(String option, Object selection) {
      GuiSTML gui = (GuiSTML) getGui();
      // Only the typeProtection option is handled; any other option is ignored.
      if(option.equals("typeProtection")){
          String valeur= (String) selection;
          for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++) {
              if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur)) {
                  // Selecting only when the index differs avoids an action event from the combo,
                  // which the guarantee listener would otherwise receive. For example, a selection
                  // of F followed by a space matches index 2 and is applied only if index 2 is not
                  // already selected.
                  if (gui.comboBoxTypeProtection.getSelectedIndex() != i){
                      gui.comboBoxTypeProtection.setSelectedIndex(i);
                  }
              }
          }
          return;
      }
  }

}
