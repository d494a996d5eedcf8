/*
 * Controller that wraps a Garantie in a GuiGarantieModel, builds a GuiVT view for it and turns the
 * model's state callbacks into changes on the view's monthly and annual premium fields. The
 * constructor sets the model, registers itself as the model's observer and then creates the view.
 * Calculation validates the guarantee and then calculates it. Update copies the protection's two
 * premiums into the fields, while wait, error and disable clear or recolour them. The insured
 * amount is the only input checked before premiums are kept.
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

public class GuiVTControleur extends GuiGarantieControleur {

	public GuiVTControleur(final Garantie garantie,
			final GuiOutilCotationControleur root) {
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);

		super.setGui(new GuiVT(this));
	}
	
	@Override
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiVT)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	@Override
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	@Override
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Premium fields are emptied only when no insured amount is set; with an amount present,
		// the last premiums stay visible while waiting.
		if (!checkForAllSet(model)) {
			((GuiVT)getGui()).textFieldPrimeMens.setValue(null);
			((GuiVT)getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVT)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	@Override
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		// Validation runs first, so an invalid guarantee is never calculated; an exception from
		// either call is passed on to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	@Override
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiVT)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVT)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	@Override
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiVT gui = (GuiVT)getGui();
		Protection p = model.getGarantie().getProtection();
		// reset(true) puts the view back in its enabled state before the stored amount is written
		// back into it.
		gui.reset(true);
		// A null amount leaves the amount field as reset(true) left it.
		if (p.getMTAssurance()!= null) {
			gui.textFieldMontant.setValue(p.getMTAssurance());
		}
	}

	@Override
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVT)getGui()).textFieldPrimeMens.setText("");
		((GuiVT)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVT)getGui()).textFieldPrimeAnn.setText("");
	}

	/**
	 * Returns true only when the protection holds an insured amount; for example a protection with
	 * amount 50000 gives true, with null gives false.
	 */
	public boolean checkForAllSet(final GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;
		if (p.getMTAssurance() == null) ret = false;
		return ret;		
	}

}
