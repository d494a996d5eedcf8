/*
 * Controls the block for one assured person's temporary life guarantee group. It keeps one
 * GuiGarantieModel per guarantee of the group, each observed by this controller, and one GuiVT
 * panel whose monthly and annual premium fields are indexed by model number. The do_* hooks
 * respond to a model's state by clearing, colouring or filling that model's premium row. do_reset
 * reloads the VT inputs from the stored protection, or recomputes the EXVT row. triggerReset
 * rebuilds every model from a copy of its protection and keeps the resetting flag set while it
 * runs.
 */
package com.mellelix.flex.gui.individuel.vie.garantie;

import com.mellelix.flex.business.produit.vie.garanties.GroupeGarantiesVT;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.util.Iterator;

/**
 * Classe gérant l'affichage de produit vie temporaire
 * 
 * 
 */
public class GuiVTControleur extends GuiGarantieControleur {

	/*
	 * Ensemble des garanties associees que l'on doit control?
	 */
	GroupeGarantiesVT groupeGarantie;

	/**
	 * Constructeur
	 * 
	 * @param aGroupeGarantie
	 *            : Groupe de garanties de vie
	 * @param root 
	 */
	public GuiVTControleur(GroupeGarantiesVT aGroupeGarantie, GuiOutilCotationControleur root, boolean headers) {
		super(root);
		groupeGarantie = aGroupeGarantie;

		// Each guarantee gets a model stored at its index in the group and observed by this
		// controller; the hooks below index the GuiVT premium arrays by model.getNumero().
		for (int i = 0; i < groupeGarantie.getGaranties().length; i++) {
			super.setModel(new GuiGarantieModel(groupeGarantie.getGaranties()[i]), i);
			super.getModel(i).addObserver(this);
		}
		// The panel is created only after every model exists and is observed.
		super.setGui(new GuiVT(this, headers));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiVT) this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiVT) this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_init(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_wait(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {

		// Premiums are blanked only when the guarantee reports that not all of its inputs are set;
		// the backgrounds are reset in both cases.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiVT) this.getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
			((GuiVT) this.getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);
		}
		((GuiVT) this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiVT) this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_calcule(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		// Validation runs before calculation, so a ProduitException from validate skips calculate
		// and propagates to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_update(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiVT) this.getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVT) this.getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
		// When a model other than EXVT is updated, row 1 is also refilled from model 1's
		// protection, unless model 1 is in EN_ERROR.
		if (model.getGarantie().getType() != TypeGarantie.getCode("EXVT")) {
			if (!this.getModel(1).getState().equals(this.getModel(1).EN_ERROR)) { // Le modele EXVT n'est pas en erreur
				((GuiVT) this.getGui()).textFieldPrimeMens[1].setValue(this.getModel(1).getGarantie().getProtection().getPrimeMensuelle());
				((GuiVT) this.getGui()).textFieldPrimeAnn[1].setValue(this.getModel(1).getGarantie().getProtection().getPrimeAnnuelle());
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_reset(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiVT gui = (GuiVT) this.getGui();
		Protection protection = model.getGarantie().getProtection();

		// The VT branch restores the inputs from the stored protection. The amount is restored if
		// set. For the payment-duration combo, option "20" selects index 0, "65" index 1 and "99"
		// index 2, and a null option selects index 0. Any other value leaves the combo as it is
		// after gui.reset(true).
		if (model.getGarantie().getType() == TypeGarantie.getCode("VT")) {
			gui.reset(true);
			if (protection.getMTAssurance() != null) {
				gui.textFieldMontant.setValue(protection.getMTAssurance());
			}
			if (protection.getOptionPaiement() != null) {
				if (protection.getOptionPaiement().equals("20")) {
					gui.comboBoxDureePaiement.setSelectedIndex(0);
				}
				else if (protection.getOptionPaiement().equals("65")) {
					gui.comboBoxDureePaiement.setSelectedIndex(1);
				}
				else if (protection.getOptionPaiement().equals("99")) {
					gui.comboBoxDureePaiement.setSelectedIndex(2);
				}
			}
			else {
				gui.comboBoxDureePaiement.setSelectedIndex(0);
			}
		}
		else if (model.getGarantie().getType() == TypeGarantie.getCode("EXVT")) {
			// The EXVT branch ticks the sub-guarantee box, then validates and calculates in place
			// to fill its premium row and calls gui.changed for that row. A ProduitException is
			// only printed, and the row's fields are then left unfilled.
			gui.checkBoxSousGarantie.setSelected(true);
			try {
				model.getGarantie().validate();
				model.getGarantie().calculate();
				gui.textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
				gui.textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
				gui.changed(model.getNumero());
			}
			catch (ProduitException e) {
				e.printStackTrace();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_inError(com.mellelix.flex.gui.commun.garantie.GuiGarantieModel, java.lang.Object)
	 */
	
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiVT) this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiVT) this.getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiVT) this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiVT) this.getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}

	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#triggerReset()
	 */
	@Override
	public void triggerReset(){
		// resetting stays true while the models are cycled through disable, enable, update and
		// reset, and is cleared at the end.
		super.resetting = true;
		// Protections are cloned before the GUI is reset so that each model's values can be put
		// back. The array is filled by loop index i and read back by model.getNumero(), so the two
		// must match.
		Protection[] protections = new Protection[this.getModels().size()];
		for(int i=0;i<this.getModels().size();i++){
			try {
				protections[i] = (Protection) this.getModel(i).getGarantie().getProtection().clone();
			}
			catch (CloneNotSupportedException e) {
			}
		}
		this.getGui().resetValues();
		this.getGui().reset(false);
		Iterator iter = this.getModels().values().iterator();
		while(iter.hasNext()){
			try {
				GuiGarantieModel model = (GuiGarantieModel)iter.next();
				// An active protection is restored in this order: the model is disabled then
				// enabled, the cloned protection is reinstalled, valeursParDefaut is applied,
				// update runs if the status equals EN_CALC, and reset is called. An inactive
				// protection leaves the model disabled.
				if(protections[model.getNumero()].isActive()){
					model.disable();
					model.enable();
					model.getGarantie().setProtection(protections[model.getNumero()]);
					model.getGarantie().valeursParDefaut();
					if(model.status().equals(model.EN_CALC.status()))model.update();
					model.reset();
				}
				else model.disable();
			}
			catch (GarantieStateException e) {
				// A GarantieStateException on one model is traced and the loop moves on to the
				// next model.
				Debug.trace(this.getClass(), 
						"Erreur lors du reset" +
						e.getMessage() + 
						" (" + e.getStackTrace() + ")");
			}
		}
		super.resetting = false;
	}
}
