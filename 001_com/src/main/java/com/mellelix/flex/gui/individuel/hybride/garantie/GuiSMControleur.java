/*
 * Drives one guarantee form backed by a GuiSM view for a GarantieSM. Its do_* overrides answer
 * each state of the wrapped GuiGarantieModel: they toggle the check box and prestation combo box,
 * copy the monthly and annual premiums from the guarantee's Protection into the view, blank them,
 * or colour them as errors.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.produit.hybride.garanties.GarantieSM;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

@SuppressWarnings("serial")
public class GuiSMControleur extends GuiGarantieControleur {
    
  private GuiSM mainView = null;
    
  /**
   * Only a GarantieSM is accepted. It is wrapped in a model at index 0, observed, and then the
   * GuiSM view is built and registered.
   */
  public GuiSMControleur(final GarantieSM garantie, final GuiOutilCotationControleur root) {
    super(root);
    super.setModel(new GuiGarantieModel(garantie), 0);
    super.getModel().addObserver(this);
    mainView = new GuiSM(this);
    super.setGui(mainView);
  }
  
  /**
   * Resets both premium backgrounds, disables the check box and combo box, and then calls
   * reset(false) and resetValues() on the view.
   */
  @Override
  protected void do_disable(GuiGarantieModel model, Object arg) {    
    mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);    
    mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
    mainView.checkBoxSet.setEnabled(false);
    mainView.comboBoxPrestation.setEnabled(false);
    mainView.reset(false);        
    mainView.resetValues();
  }

  @Override
  protected void do_init(GuiGarantieModel model, Object arg) {
    mainView.checkBoxSet.setEnabled(true);    
    mainView.comboBoxPrestation.setEnabled(true);
    // Init always sets the protection inactive, regardless of its previous state.
    model.getGarantie().getProtection().setActive(false);     
    mainView.resetValues();
  }

  @Override
  protected void do_wait(GuiGarantieModel model, Object arg) {
    // The premium values are set to null only when checkForAllSet() is false. Otherwise earlier
    // results remain while the colour is reset.
    if (model.getGarantie().checkForAllSet() == false) {      
      mainView.textFieldPrimeMens.setValue(null);
      mainView.textFieldPrimeAnn.setValue(null);
    }    
    mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
    mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
  }
  
  @Override
  protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
    // calculate() is reached only if validate() returns normally. Neither exception is caught
    // here.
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
    
    if (p.getPrestation() != null) {
      // Scanning continues past a match, so among equal values the last index is selected. When
      // none matches, the previous selection stays. Each item is cast to ComboBoxObject, and its
      // value must be non-null for equals.
      for (int i=0; i<mainView.comboBoxPrestation.getItemCount();i++) {
        if (((ComboBoxObject)mainView.comboBoxPrestation.getItemAt(i)).getValue().equals(p.getPrestation())) {
          mainView.comboBoxPrestation.setSelectedIndex(i);
        }
      }         
    } else {
      // Index 0 is selected when the protection has no prestation.
      mainView.comboBoxPrestation.setSelectedIndex(0);
    }
  }
  
  @Override
  protected void do_inError(GuiGarantieModel model, Object arg) {
    // On error both fields lose their text and take GuiColor.ERROR, which do_disable and do_wait
    // later reset.
    mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);    
    mainView.textFieldPrimeMens.setText("");
    mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
    mainView.textFieldPrimeAnn.setText("");        
  }     
  
}
