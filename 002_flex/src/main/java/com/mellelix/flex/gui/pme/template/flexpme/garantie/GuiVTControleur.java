/*
 * Creates a single model at index 0 around the given Garantie, registers itself as that model's
 * observer, and only then builds the GuiVT view, whose text setup reads this model. The do_ hooks
 * each receive a model and update the view for one situation: they reset or mark in red the
 * premium fields, run validation then calculation, copy the computed premiums in, or restore the
 * inputs from the Protection. checkForAllSet says whether both user inputs, the amount and the
 * premium choice, are present.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiVTControleur extends GuiGarantieControleur {
	
	public GuiVTControleur(Garantie garantie, GuiOutilCotationControleur root,boolean hasHeaders) {
		super(root);
		// The model must exist before the view is built, because the GuiVT constructor reads it
		// through getModel().
		super.setModel(new GuiGarantieModel(garantie),0);
		super.getModel().addObserver(this);
		super.setGui(new GuiVT(this,hasHeaders));
	}

	protected void do_disable(GuiGarantieModel model, Object obs) {
		((GuiVT)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model,Object obs) {  }

	/**
	 * Keeps previously shown premiums only when both inputs are still set; otherwise blanks them.
	 * The error colour is cleared either way.
	 */
	protected void do_wait(GuiGarantieModel model, Object obs) {
		if (!checkForAllSet(model)) {
			((GuiVT)getGui()).textFieldPrimeMens	.setValue(null);
			((GuiVT)getGui()).textFieldPrimeAnn		.setValue(null);
		}
		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVT)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model,Object obs) throws ProduitException, CalculProduitException {
		// Validation runs before the calculation; exceptions from either are passed to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model,Object obs) {
		// The form-info check uses getModel(), while the premiums are read from the model that was
		// passed in.
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) return;
		((GuiVT)getGui()).textFieldPrimeMens.setValue(
				model
					.getGarantie()
					.getProtection()
					.getPrimeMensuelle()
		);
		((GuiVT)getGui()).textFieldPrimeAnn.setValue(
				model
					.getGarantie()
					.getProtection()
					.getPrimeAnnuelle()
		);
	}

	protected void do_reset(GuiGarantieModel model,Object obs) {
		GuiVT gui = (GuiVT) getGui();
		Protection protection = model.getGarantie().getProtection();
		// reset(true) ticks the checkbox and enables the inputs before the stored values are
		// copied back.
		gui		.reset(true);
		// A null amount leaves the field's current content untouched.
		if (protection.getMTAssurance()!=null) gui.textFieldMontant.setValue(protection.getMTAssurance());
		if (protection.getPrimeNivelee()!=null) {
			// Indexes follow the item order in resetText: 1 is level premiums (true), 2 is by age
			// (false), 0 is the null choice.
			if (protection.getPrimeNivelee()) gui.comboBoxPrimeNivelee.setSelectedIndex(1);
			else gui.comboBoxPrimeNivelee.setSelectedIndex(2);
		} else {
			gui.comboBoxPrimeNivelee.setSelectedIndex(0);
		}		
	}

	/**
	 * Marks both premium fields in the error colour and empties their text.
	 */
	protected void do_inError(GuiGarantieModel model,Object obs) {
		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVT)getGui()).textFieldPrimeMens.setText("");
		((GuiVT)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVT)getGui()).textFieldPrimeAnn.setText("");
	}

	public boolean checkForAllSet(GuiGarantieModel model) {
		Protection protection = model.getGarantie().getProtection();
		boolean ret = true;
		// Example: an amount of 50000 with no premium choice yet gives false.
		if (protection.getMTAssurance()==null || protection.getPrimeNivelee()==null) ret = false;
		return ret;
	}

}
