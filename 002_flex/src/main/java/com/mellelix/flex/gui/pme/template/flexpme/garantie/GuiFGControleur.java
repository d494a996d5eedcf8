/*
 * Keeps one guarantee panel (GuiFG) in step with a GuiGarantieModel that wraps a single Garantie,
 * through the do_ hooks called by the inherited controller. do_reset copies the stored Protection
 * inputs into the widgets. do_calcule validates, then calculates. do_update shows the resulting
 * monthly and annual premiums. do_wait, do_inError and do_disable clear or colour the two premium
 * fields. The constructor sets and observes the model before building the GuiFG, which receives
 * this controller.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiFGControleur extends GuiGarantieControleur {


	public GuiFGControleur(final Garantie pProtection, 
	                       final GuiOutilCotationControleur pRoot,
	                       final boolean pWriteInfoProduct) {
	    super( pRoot );
	    setModel( new GuiGarantieModel(pProtection), 0 );
		getModel().addObserver(this);
		setGui(new GuiFG(this,pWriteInfoProduct));
	}

	protected void do_disable(GuiGarantieModel model, Object anObject) {
        ((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object anObject) {		
	}

	protected void do_wait(GuiGarantieModel model, Object anObject) {
		// Premiums are blanked only while carence, amount or level-premium choice is still null;
		// otherwise the last shown values stay during the wait.
		if (!checkForAllSet(model)){
			((GuiFG)getGui()).textFieldPrimeMens.setValue(null);
			((GuiFG)getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object anObject)
			throws ProduitException, CalculProduitException {
	    // validate runs before calculate; either may throw the declared exceptions, and then
	    // nothing here touches the panel.
	    model.getGarantie().validate();
	    model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object anObject) {
		// Premiums are copied only once the quotation's renseignement reports isValidate(); until
		// then the fields keep their content.
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) return; 
		((GuiFG)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiFG)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	protected void do_reset(GuiGarantieModel model, Object anObject) {
		final GuiFG gui = (GuiFG)getGui();
		final Protection p = model.getGarantie().getProtection();
		// reset(true) runs first, then only non-null Protection values are written over the reset
		// widgets.
		gui.reset(true);
		if (p.getCarence() != null) {
		    // Scans every combo item for a ComboBoxObject value equal to the carence; the last
		    // match wins, and with no match the reset selection stays.
		    for(int i = 0; i < gui.comboBoxCarence.getItemCount(); i++)
		        if (p.getCarence().equals(((ComboBoxObject)gui.comboBoxCarence.getItemAt(i)).getValue()))
		            gui.comboBoxCarence.setSelectedIndex(i);
		}
		if (p.getMTAssurance() != null) 
			((GuiFG)gui).textFieldMontant.setValue(p.getMTAssurance());
        // true selects index 1 and false index 2; a null value keeps whatever reset selected.
        if (p.getPrimeNivelee() != null) {
            if (p.getPrimeNivelee()) {
                ((GuiFG)gui).comboBoxPrimeNivelee.setSelectedIndex(1);
            } else if (!p.getPrimeNivelee()) {
                ((GuiFG)gui).comboBoxPrimeNivelee.setSelectedIndex(2);
            }
        }
		
	}

	/**
	 * ERROR colour plus empty text marks both premiums as failed; do_wait and do_disable restore
	 * GuiColor.RESET.
	 */
	protected void do_inError(GuiGarantieModel model, Object anObject) {
		((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiFG)getGui()).textFieldPrimeMens.setText("");
		((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiFG)getGui()).textFieldPrimeAnn.setText("");
	}
	
	/**
	 * For example, a Protection with an amount and level choice but no carence returns false, so
	 * do_wait blanks the premiums.
	 */
	public boolean checkForAllSet(final GuiGarantieModel pModel){
		final Protection p = pModel.getGarantie().getProtection();
		boolean ret = true;
		if (p.getCarence() == null ||
			p.getMTAssurance() == null ||
			p.getPrimeNivelee() == null)
			ret = false;
		
		return ret;
	}

}
