/*
 * Controls the guarantee panel: it wraps the guarantee in a GuiGarantieModel, observes that model,
 * and creates the GuiRIAC view. Each do_ method is a state transition that moves model results
 * into the view's premium and amount fields, casting the view back to GuiRIAC to reach them.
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

public class GuiRIACControleur extends GuiGarantieControleur  {

	public GuiRIACControleur (Garantie garantie, GuiOutilCotationControleur root, boolean headers) {
		super(root);
		// The model must exist before the view is built, because GuiRIAC's constructor calls
		// resetText, which reads the insured type through getModel().
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);	
		super.setGui(new GuiRIAC(this, headers));
	}
	
	/**
	 * Transition vers l'etat dans lequel le composant n'est pas actif.
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiRIAC)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiRIAC)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	/** 
	 *  Transition initiale.
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	/**
	 * Transition vers l'etat d'attente.
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Without an insured amount, the previous premiums are cleared, so old results are not
		// shown while waiting.
		if (!checkForAllSet(model)) {
			((GuiRIAC)this.getGui()).textFieldPrimeMens.setValue(null);
			((GuiRIAC)this.getGui()).textFieldPrimeAnn.setValue(null);	
		}
		((GuiRIAC)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiRIAC)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);		
	}

	/** 
	 *  Transition vers l'état de calcul.
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		// Validation runs before calculation, and any exception from either one propagates out of
		// this transition.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/** 
	 *  Transition vers l'état de mise à jour.
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiRIAC)this.getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiRIAC)this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/** 
	 *  Transition "reset".
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiRIAC gui = (GuiRIAC)this.getGui();
		Protection p = model.getGarantie().getProtection();
		
		// Re-checks the box and unlocks the field. A stored amount such as 50000 is copied back,
		// and a null amount leaves the field as it was.
		gui.reset(true);		
		if (p.getMTAssurance() != null)
			gui.textFieldMontant.setValue(p.getMTAssurance());

	}

	/** 
	 *  Transition "erreur".
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiRIAC)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiRIAC)this.getGui()).textFieldPrimeMens.setText("");
		((GuiRIAC)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiRIAC)this.getGui()).textFieldPrimeAnn.setText("");		
	}

	/**
	 * The guarantee counts as complete as soon as its insured amount is set, and no other value is
	 * checked.
	 */
	public boolean checkForAllSet(GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;
		
		if (p.getMTAssurance() == null)
			ret = false;
		
		return ret;
	}
	
}
