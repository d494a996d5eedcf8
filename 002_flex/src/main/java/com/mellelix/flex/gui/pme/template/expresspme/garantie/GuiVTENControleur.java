/*
 * Controller that wraps a Garantie in a GuiGarantieModel, builds a GuiVTEN view for it and updates
 * that view's premium fields from the model's state callbacks. The headers flag only passes
 * through to the view, where it decides whether labels show text. The model is created and
 * observed before the view is built, because GuiVTEN.resetText() reads the insured type through
 * this controller's model during construction. Calculation validates the guarantee and then
 * calculates it. Update copies the protection's monthly and annual premiums into the view.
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

public class GuiVTENControleur extends GuiGarantieControleur {

	public GuiVTENControleur(final Garantie garantie,
			final GuiOutilCotationControleur root, final boolean headers) {
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);

		// Building the view before setModel would break, since the view's initialise() reads the
		// model through this controller.
		super.setGui(new GuiVTEN(this, headers));
	}
	
	@Override
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiVTEN)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVTEN)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	@Override
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	@Override
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Premiums are cleared only when the insured amount is missing, and both backgrounds go
		// back to normal in every case.
		if (!checkForAllSet(model)) {
			((GuiVTEN)getGui()).textFieldPrimeMens.setValue(null);
			((GuiVTEN)getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiVTEN)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVTEN)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	@Override
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		// Validation before calculation keeps an invalid guarantee from being calculated; an
		// exception from either call is passed on.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	@Override
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiVTEN)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVTEN)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	@Override
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiVTEN gui = (GuiVTEN)getGui();
		Protection p = model.getGarantie().getProtection();
		// reset(true) ticks the box and enables the amount field; a stored amount then refills the
		// field, and a null one leaves it as reset(true) left it.
		gui.reset(true);
		if (p.getMTAssurance()!= null) {
			gui.textFieldMontant.setValue(p.getMTAssurance());
		}		
	}

	/**
	 * The text is blanked and the background set to the error colour, so the previous premiums are
	 * no longer shown.
	 */
	@Override
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiVTEN)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVTEN)getGui()).textFieldPrimeMens.setText("");
		((GuiVTEN)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVTEN)getGui()).textFieldPrimeAnn.setText("");
	}

	/**
	 * Returns true only when the protection holds an insured amount; null gives false and then
	 * do_wait clears the premiums.
	 */
	public boolean checkForAllSet(final GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;
		if (p.getMTAssurance() == null) ret = false;
		return ret;		
	}

}
