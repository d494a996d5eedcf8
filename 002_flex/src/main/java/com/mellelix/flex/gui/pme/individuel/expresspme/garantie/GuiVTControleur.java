/*
 * Controller for the GuiVT row, using the same model-observer pattern as GuiVOControleur: it
 * observes a GuiGarantieModel around the guarantee and writes premiums, error colors and the
 * restored amount into the view. The headers flag is only passed through to the view.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiVTControleur extends GuiGarantieControleur {
	
	public GuiVTControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers) {
		
		super (root);
		
		// The model must exist before new GuiVT runs, because the view's resetText reads the
		// insured type through this controller's model.
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiVT(this, headers));
		
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg) {
		
		((GuiVT)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVT)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
		
	}
	
	protected void do_wait(GuiGarantieModel model, Object arg) {
		
		// Premiums are blanked only when checkForAllSet is false; the background returns to normal
		// in every case.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiVT)this.getGui()).textFieldPrimeMens.setValue(null);
			((GuiVT)this.getGui()).textFieldPrimeAnn.setValue(null);
		}
		
		((GuiVT)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVT)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		
	}	
	
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		
		// Any exception from validate stops the work before calculate and propagates to the
		// caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
		
	}
	
	protected void do_update(GuiGarantieModel model, Object arg) {
		
		((GuiVT)this.getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVT)this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
			
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg) {
	
		GuiVT gui = (GuiVT) this.getGui();
		Protection p = model.getGarantie().getProtection();
		
		// An amount is restored only when the Protection has one; with null the field keeps
		// whatever it showed.
		gui.reset(true);
		if (p.getMTAssurance()!=null)
			gui.textFieldMontant.setValue(p.getMTAssurance());
		
	}	
	
	/**
	 * Both premium fields get the error color and their text is blanked.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		
		((GuiVT)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVT)this.getGui()).textFieldPrimeMens.setText("");
		((GuiVT)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVT)this.getGui()).textFieldPrimeAnn.setText("");
		
	}

}
