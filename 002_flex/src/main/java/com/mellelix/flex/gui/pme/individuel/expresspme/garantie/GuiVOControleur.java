/*
 * Controller for the GuiVO row: it wraps the guarantee in a GuiGarantieModel, observes that model
 * and owns the view, and its do_ hooks push model results into the view's premium fields and
 * combos. do_calcule validates and then calculates, do_update shows the resulting premiums,
 * do_inError blanks them in the error color, and do_wait and do_disable restore the normal color.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiVOControleur extends GuiGarantieControleur {
	
	public GuiVOControleur(Garantie garantie, GuiOutilCotationControleur root) {
		
		super (root);
		
		// The model is set and observed before the view is built, so the view can reach it through
		// the controller from its constructor on.
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiVO(this));
		
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg) {
		
		((GuiVO)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVO)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
		
	}
	
	protected void do_wait(GuiGarantieModel model, Object arg) {
		
		// Stale premiums are cleared only when checkForAllSet is false; otherwise the last values
		// stay visible. In both cases the error color is removed.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiVO)this.getGui()).textFieldPrimeMens.setValue(null);
			((GuiVO)this.getGui()).textFieldPrimeAnn.setValue(null);
		}
		
		((GuiVO)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVO)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		
	}	
	
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		
		// validate runs first, so calculate is reached only if validation throws nothing; either
		// exception propagates to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
		
	}
	
	protected void do_update(GuiGarantieModel model, Object arg) {
		
		((GuiVO)this.getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVO)this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
			
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg) {
	
		GuiVO gui = (GuiVO) this.getGui();
		Protection p = model.getGarantie().getProtection();	
		
		// reset(true) re-checks the box without an ActionEvent. The regime is then mapped back to
		// a type index: 1 for "01", 2 for "02" and 0 for null, while any other code leaves the
		// selection unchanged.
		gui.reset(true);
		if (p.getRegime()!=null) {
			if (p.getRegime().equals("01")) {
				gui.comboBoxType.setSelectedIndex(1);
			} else if (p.getRegime().equals("02")) {
				gui.comboBoxType.setSelectedIndex(2);
			}

		} else {
			gui.comboBoxType.setSelectedIndex(0);
		}
		
	}	
	
	protected void do_inError(GuiGarantieModel model, Object arg) {
		
		((GuiVO)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVO)this.getGui()).textFieldPrimeMens.setText("");
		((GuiVO)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVO)this.getGui()).textFieldPrimeAnn.setText("");
		
	}

	@Override
	public void refreshGuiComponent(String option, Object selection) {
		
		GuiVO gui = (GuiVO) this.getGui();
		
		// Only the typeProtection option is handled. The selection must be a String equal to a
		// stored code, trailing space included, and the combo moves only when that entry is not
		// already selected; with no match the selection stays.
		if (option.equals("typeProtection")) {
			
			String valeur = (String) selection;
			
			for (int i=0;i<gui.comboBoxTypeProtection.getItemCount();i++)
				if (((ComboBoxObject)gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) && gui.comboBoxTypeProtection.getSelectedIndex()!=i)
					gui.comboBoxTypeProtection.setSelectedIndex(i);
			
		}
		
	}

}
