/*
 * Ties one RPILAC guarantee to its Swing view. The constructor wraps the Garantie in a
 * GuiGarantieModel, observes that model and builds a GuiRPILAC, which reads the model back through
 * this controller. Each do_ method applies one reaction to the view and to the guarantee's
 * protection: it disables and clears the fields, enables the check box, validates and calculates,
 * shows the monthly and annual premiums, or marks both fields with the error color. The view's
 * reset(boolean) sets both the check box and the protection's active flag, which keeps the two in
 * step. The premium fields are reached directly because the view is in the same package.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la GUI de la garantie RPILAC.
 *
 */
public class GuiRPILACControleur extends GuiGarantieControleur {

	/** Interface. */
	private GuiRPILAC mainView = null;

	/**
	 * Constructeur du contrôleur.
	 *
	 * @param garantie
	 *            La garantie.
	 * @param root
	 *            Son contrôleur parent.
	 */
	public GuiRPILACControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(root);

		// The model must be set before the view is built, because GuiRPILAC's constructor calls
		// reset(false), and that call reaches the guarantee through getControleur().getModel().
		this.setModel(new GuiGarantieModel(garantie), 0);
		this.getModel().addObserver(this);
		mainView = new GuiRPILAC(this);
		this.setGui(mainView);

	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.checkBoxSet.setEnabled(false);
		// reset(false) unchecks the box and also marks the protection inactive, so the model does
		// not stay active after disabling.
		mainView.reset(false);
		mainView.resetValues();
	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_init(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		mainView.checkBoxSet.setEnabled(true);
		// Only the model flag is cleared here; the check box keeps whatever selection it had.
		model.getGarantie().getProtection().setActive(false);
		mainView.resetValues();
	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_wait(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {

		/*
		 * Si les valeurs requises ne sont plus toutes renseignées,
		 * les primes affichées sont vidées.
		 */
		if(!model.getGarantie().checkForAllSet()) {

			mainView.textFieldPrimeMens.setValue(null);
			mainView.textFieldPrimeAnn.setValue(null);

		}

		// This runs whether or not the premiums were emptied, and it removes any error color left
		// by do_inError.
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_calcule(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {

		/*
		 * Validation de la garantie.
		 */
		model.getGarantie().validate();

		/*
		 * Calcul.
		 */
		model.getGarantie().calculate();

	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_update(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {

		/*
		 * Affichage des calculs.
		 */
		mainView.textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		mainView.textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());


	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_reset(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {

		// The flag is read and passed to reset, which writes the same value back to the protection
		// and sets the check box to match it.
		boolean active = model.getGarantie().getProtection().isActive();
		mainView.reset(active);

	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_inError(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {

			// setText("") empties only the shown text; the error color stays until do_wait or
			// do_disable restores GuiColor.RESET.
			mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
			mainView.textFieldPrimeMens.setText("");
			mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
			mainView.textFieldPrimeAnn.setText("");
	}

	
}
