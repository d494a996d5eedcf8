/*
 * Pairs a GuiGarantieModel with a GuiSD view in the same way as GuiRIMLControleur: the model is
 * built around the Garantie, this controller observes it and the view is created last. Here the
 * regime is the only required input, and do_reset restores it into comboBoxType.
 * refreshGuiComponent lets a caller move the protection type combo, which the user cannot change
 * while it stays disabled.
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

public class GuiSDControleur extends GuiGarantieControleur {

	public GuiSDControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiSD(this));
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg){
		((GuiSD) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiSD) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
	}
	
	protected void do_wait(GuiGarantieModel model, Object arg){
		// Premiums are blanked when no regime is chosen; in every case the backgrounds return to
		// the normal colour.
		if(!this.checkForAllSet(model)){
			((GuiSD) this.getGui()).textFieldPrimeMens.setValue(null);
			((GuiSD) this.getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiSD) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiSD) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}
	
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException{
		// validate() must pass before calculate() runs; either exception propagates to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}
	
	protected void do_update(GuiGarantieModel model, Object arg){
		((GuiSD) this.getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiSD) this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg){
		GuiSD gui = (GuiSD) this.getGui();
		Protection p = model.getGarantie().getProtection();
		// reset(true) ticks the checkbox and enables comboBoxType; setSelected fires no action, so
		// the model is not re-enabled from here.
		gui.reset(true);
		if(p.getRegime()!=null){
			for(int i=0; i< gui.comboBoxType.getItemCount(); i++){
				if(((ComboBoxObject) gui.comboBoxType.getItemAt(i)).getValue().equals(p.getRegime())){
					// Selecting the matching item fires comboBoxType's action in GuiSD, which
					// writes the same regime back and calls changed().
					gui.comboBoxType.setSelectedIndex(i);
				}
			}
		}
	}
	
	protected void do_inError(GuiGarantieModel model, Object arg){
		((GuiSD) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiSD) this.getGui()).textFieldPrimeMens.setText("");
		((GuiSD) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiSD) this.getGui()).textFieldPrimeAnn.setText("");
	}
	
	/**
	 * Verifie si les donnes minimum sont saisi par l'utilisateur
	 * Regime
	 */
	public boolean checkForAllSet(GuiGarantieModel m){
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;
		// Only the regime is checked; for example regime "01" with nothing else set already counts
		// as complete.
		if(p.getRegime()==null){
			ret = false;
		}
		return ret;
	}

	public void refreshGuiComponent (String option, Object selection) {
		GuiSD gui = (GuiSD) this.getGui();
		// Other option keys are ignored; for this key selection must be a String or the cast
		// throws.
		if(option.equals("typeProtection")){
			String valeur = (String) selection;
			for(int i=0; i< gui.comboBoxTypeProtection.getItemCount(); i++){
				if( ((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) 
					&& gui.comboBoxTypeProtection.getSelectedIndex() != i){
					gui.comboBoxTypeProtection.setSelectedIndex(i);
				}
			}
		}
    }	
}
