/*
 * Shows and refreshes the premiums of one guarantee. The constructor wraps the Garantie in a
 * GuiGarantieModel, observes it and builds a GuiFG view. Each do_ method then reacts to one model
 * state. do_calcule validates and calculates, do_update copies the resulting monthly and annual
 * premiums into the view, do_wait and do_inError blank them, and do_reset pushes the stored
 * protection choices back into the input widgets.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * <p>Description : Contrôleur général de la vue GuiFG</p>
 */
public class GuiFGControleur
    extends GuiGarantieControleur {

  public GuiFGControleur(Garantie unProduit, GuiOutilCotationControleur root, boolean cotationPanel) {
	       super(root);
	       super.setModel(new GuiGarantieModel(unProduit), 0);
	       super.getModel().addObserver(this);
	       super.setGui(new GuiFG(this, cotationPanel));
   }


  protected void do_disable(GuiGarantieModel model, Object arg) {
		  ((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		  ((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
  }

  protected void do_init(GuiGarantieModel model, Object arg) {
  }

  protected void do_wait(GuiGarantieModel model,Object arg){
  
	  // Premiums are blanked only when the guarantee is not fully set, so a complete guarantee
	  // keeps its last values while waiting. Both fields lose their colouring either way.
	  if(!model.getGarantie().checkForAllSet()) {
		  ((GuiFG)getGui()).textFieldPrimeMens.setValue(null);
		  ((GuiFG)getGui()).textFieldPrimeAnn.setValue(null); 
	  }

	  ((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	  ((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
  }
  

  protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,
	       CalculProduitException {
	   // validate runs first; if it throws ProduitException, calculate is never reached and the
	   // exception goes to the caller.
	   model.getGarantie().validate();
	   model.getGarantie().calculate();
  }

  protected void do_update(GuiGarantieModel model,Object arg) {
	 
    // Nothing is shown until the associated product's renseignement reports isValidate() true.
    // Until then the fields keep whatever they held.
    if (getModel().getGarantie().getProduitAssocie().getInfoCotation().
        getRenseignement().isValidate() ==false) {
      return;
    }
    
    ((GuiFG)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
    ((GuiFG)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
   
  }


  protected void do_reset(GuiGarantieModel model,Object arg) {
		
		GuiFG gui = (GuiFG) getGui();
		Protection protection = model.getGarantie().getProtection();
		
		gui.reset(true);
		
		if (protection.getCarence()!=null){
			
			// Scans every carence item and selects the one whose ComboBoxObject value equals the
			// stored carence. The loop does not stop at a match, so with duplicate values the last
			// one wins. With no match, the selection stays as reset(true) left it.
			for (int  i = 0;i<gui.comboBoxCarence.getItemCount();i++){
				if (protection.getCarence().equals( ((ComboBoxObject)gui.comboBoxCarence.getItemAt(i)).getValue())){
					gui.comboBoxCarence.setSelectedIndex(i);
				}
			}
			
		}
		if (protection.getMTAssurance()!=null){
			gui.textFieldMontant.setValue(protection.getMTAssurance());
		}
		
		// A null PrimeNivelee leaves the combo untouched; true selects index 1 and false selects
		// index 2, so index 0 is never chosen here.
		if ( protection.getPrimeNivelee()!=null){
			if (protection.getPrimeNivelee().booleanValue()){
				gui.comboBoxPrimeNivelee.setSelectedIndex(1);
			}else if ( protection.getPrimeNivelee().booleanValue() ==false){
				gui.comboBoxPrimeNivelee.setSelectedIndex(2);;
			}
		}
	 }


  protected void do_inError(GuiGarantieModel model,Object arg) {
	  ((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
	  ((GuiFG)getGui()).textFieldPrimeMens.setText("");
	  ((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
	  ((GuiFG)getGui()).textFieldPrimeAnn.setText("");
 }



}
