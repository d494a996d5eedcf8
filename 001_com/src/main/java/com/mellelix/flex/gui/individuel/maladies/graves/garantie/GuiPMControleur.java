/*
 * Connects each guarantee of a PM group to its own GuiGarantieModel and keeps the GuiPM panel in
 * step with those models. The constructor creates one model per guarantee, registers this
 * controller as observer of each one, and then builds the panel. The do_* hooks react to a model
 * state by writing the monthly and annual premiums into the panel's text-field arrays, or by
 * clearing or colouring them. Those arrays are indexed by model.getNumero(). triggerReset
 * snapshots every protection, clears the panel and replays each active guarantee through disable,
 * enable and reset.
 */
package com.mellelix.flex.gui.individuel.maladies.graves.garantie;

import com.mellelix.flex.business.produit.maladies.graves.garanties.GroupeGarantiesPM;
import com.mellelix.flex.ddv.GarantiesPM;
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
 * <code>GuiPMControleur.java</code> Controleur de panel représentant un groupe de garanties PM.
 */
public class GuiPMControleur extends GuiGarantieControleur {
	/**
	 * Group whose guarantees back the models; it is set once in the constructor and its array
	 * order gives the model indexes.
	 */
	GroupeGarantiesPM groupeGarantie;

	public GuiPMControleur(GroupeGarantiesPM aGroupeGarantie, GuiOutilCotationControleur root, boolean headers) {
		super(root);
		groupeGarantie = aGroupeGarantie;
		// Model i wraps getGaranties()[i], so model indexes follow the group's array order.
		for (int i = 0; i < groupeGarantie.getGaranties().length; i++) {
			super.setModel(new GuiGarantieModel(groupeGarantie.getGaranties()[i]), i);
			super.getModel(i).addObserver(this);
		}
		// The panel is created only after every model exists and is observed; headers is passed
		// through unchanged.
		super.setGui(new GuiPM(this, headers));
	}

	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiPM) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiPM) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Premiums are blanked only while the guarantee still lacks input (checkForAllSet false);
		// otherwise the last values stay on screen and only the colour is reset.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiPM) getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
			((GuiPM) getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);
		}
		((GuiPM) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiPM) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}

	/**
	 * validate runs before calculate; either exception propagates to the caller.
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiPM) getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiPM) getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
		// Any guarantee other than EXPM also refreshes the fields at index 2 from model 2, unless
		// model 2 is in error, so a model must exist at index 2.
		if ((model.getGarantie().getType() != TypeGarantie.getCode("EXPM"))) {
			if (!getModel(2).getState().equals(getModel(2).EN_ERROR)) {
				((GuiPM) getGui()).textFieldPrimeMens[2].setValue(getModel(2).getGarantie().getProtection().getPrimeMensuelle());
				((GuiPM) getGui()).textFieldPrimeAnn[2].setValue(getModel(2).getGarantie().getProtection().getPrimeAnnuelle());
			}
		}
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiPM gui = ((GuiPM) getGui());
		Protection protection = model.getGarantie().getProtection();
		// For PM the panel is reset with true and the sum insured is restored if present. The
		// payment option maps "20" to combo index 1, "99" to index 2 and null to index 0; any
		// other value leaves the combo as the reset left it.
		if(model.getGarantie().getType() == TypeGarantie.getCode("PM") ){
			gui.reset(true);
			if(protection.getMTAssurance() != null) {
				gui.textFieldMontant.setValue(protection.getMTAssurance());
			}
			if(protection.getOptionPaiement() != null){
				if(protection.getOptionPaiement().equals("20"))
					gui.comboBoxDureePaiement.setSelectedIndex(1);
				else if(protection.getOptionPaiement().equals("99"))
					gui.comboBoxDureePaiement.setSelectedIndex(2);
			}
			else 
				gui.comboBoxDureePaiement.setSelectedIndex(0);
		}
		else if(model.getGarantie().getType() == TypeGarantie.getCode("EXPM") ){
			// EXPM ticks the sub-guarantee box at GarantiesPM.getIndexSousGaranties(2), then
			// computes the premiums here and writes them straight into its own row.
			gui.checkBoxSousGarantie[GarantiesPM.getIndexSousGaranties(2)].setSelected(true);
			try{
				model.getGarantie().validate();
				model.getGarantie().calculate();
				gui.textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
				gui.textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
				gui.changed(model.getNumero());
			}
			catch (ProduitException e) {
				// A ProduitException is only printed, so the row keeps whatever premiums it held
				// and the reset goes on.
				e.printStackTrace();
			}
		}
		else if(model.getGarantie().getType() == TypeGarantie.getCode("RPPM") ){
			// Same as the EXPM branch, but RPPM ticks the sub-guarantee at
			// getIndexSousGaranties(1).
			gui.checkBoxSousGarantie[GarantiesPM.getIndexSousGaranties(1)].setSelected(true);
			try{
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

	/**
	 * An error clears both premium fields and paints them with the error colour.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiPM) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiPM) getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiPM) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiPM) getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}
	

	@Override
	public void triggerReset() {
		// resetting stays true for the whole replay below and is cleared only at the end.
		super.resetting = true;
					
		// Protections are cloned before the panel is cleared, so the replay uses the values held
		// at the start; on CloneNotSupportedException the slot stays null.
		Protection [] protections = new Protection[getModels().size()];
		for(int i = 0; i < getModels().size(); i++) {
			try {
				protections[i] = (Protection) getModel(i).getGarantie().getProtection().clone();
			} catch (CloneNotSupportedException e) {}
		}
		
		getGui().resetValues();
		getGui().reset(false);

		// Models come from the map's values in its own order; each one finds its snapshot through
		// getNumero().
		Iterator iter = getModels().values().iterator();
		while (iter.hasNext()) {
			try {

			GuiGarantieModel model = (GuiGarantieModel) iter.next();
				// An active guarantee is disabled then enabled, gets its snapshot back and its
				// defaults applied, is updated only if it is in EN_CALC, and is then reset; an
				// inactive one is only disabled.
				if(protections[model.getNumero()].isActive()){
					model.disable();					
					model.enable();
					model.getGarantie().setProtection(protections[model.getNumero()]);
					model.getGarantie().valeursParDefaut();
					if (model.status().equals(model.EN_CALC.status()))
	                    model.update();
					model.reset();
				}
				else {
					model.disable();
				}
			} catch (GarantieStateException e) {
				// A state error is traced and the loop moves on to the next model.
				Debug.trace(this.getClass(), "Erreur lors du reset" + e.getMessage() + " (" + e.getStackTrace() + ")");
			}
		}
		
		resetting = false;
	}
}
