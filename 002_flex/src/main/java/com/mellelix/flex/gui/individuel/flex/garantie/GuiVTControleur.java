/*
 * Keeps the VT guarantee form in step with the state of its GuiGarantieModel. The constructor
 * wraps the Garantie in a model, registers itself as the model's observer and then builds the
 * GuiVT view. Each do_ hook is one state's reaction. Wait and disable reset the premium field
 * colours. Calcule validates and then calculates the guarantee. Update copies the monthly and
 * annual premiums from the Protection into the view. Reset reloads the insured amount and the
 * level-premium choice. InError marks both premium fields and empties them. Every hook casts
 * getGui() to the GuiVT built here.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controleur pour le formulaire de la garantie VT
 */
public class GuiVTControleur extends GuiGarantieControleur {

	public GuiVTControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers) {
		super(root);
		this.setModel(new GuiGarantieModel(garantie), 0);
		this.getModel().addObserver(this);
		// The view is created last, after the model is set and observed, because every hook
		// reaches its fields through getGui().
		setGui(new GuiVT(this, headers));
	}

	@Override
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiVT) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVT) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	@Override
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	@Override
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// The premiums are cleared only when the guarantee is not fully set. Otherwise the last
		// computed values stay on screen while waiting.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiVT) getGui()).textFieldPrimeMens.setValue(null);
			((GuiVT) getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiVT) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVT) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	@Override
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		// Validation comes first: if it throws ProduitException, calculate is never reached and
		// the exception goes to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_UPDATE
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		// This reads the controller's own model, not the parameter. The previous premiums stay
		// displayed until the associated product's renseignement is validated.
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate())
			return;

		((GuiVT) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVT) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_RESET
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiVT gui = (GuiVT) getGui();
		Protection p = model.getGarantie().getProtection();

		// The view is cleared before refilling, so a null amount leaves the field empty.
		gui.reset(true);
		if (p.getMTAssurance() != null) {
			gui.textFieldMontant.setValue(p.getMTAssurance());
		}
		// Maps the Boolean to a combo index: null gives 0, true gives 1 and false gives 2.
		if (p.getPrimeNivelee() != null) {
			if (p.getPrimeNivelee())
				gui.comboBoxPrimeNivelee.setSelectedIndex(1);
			else if (!p.getPrimeNivelee())
				gui.comboBoxPrimeNivelee.setSelectedIndex(2);
		} else {
			gui.comboBoxPrimeNivelee.setSelectedIndex(0);
		}
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_ERROR
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiVT) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVT) getGui()).textFieldPrimeMens.setText("");
		((GuiVT) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVT) getGui()).textFieldPrimeAnn.setText("");
	}
}
