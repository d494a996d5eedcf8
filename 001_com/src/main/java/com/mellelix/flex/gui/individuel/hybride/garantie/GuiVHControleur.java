/*
 * Controls the VH guarantee panel: it wraps a GarantieVH in an observed GuiGarantieModel and
 * builds a GuiVH view bound to this controller. Its do_* hooks keep view and model in step. Reset
 * re-ticks the view and restores the conversion, payment option and amount from the Protection.
 * Calcule validates then calculates, update shows the premiums only once the associated product's
 * Renseignement is validated, and inError flags both premium fields.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.produit.hybride.garanties.GarantieVH;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiVHControleur extends GuiGarantieControleur {
	
	public final int NB_GARANTIES = 3;
	
	private GuiVH mainView;
	
	public GuiVHControleur(GarantieVH garanties, GuiOutilCotationControleur root) {
		super(root);
		super.setModel(new GuiGarantieModel(garanties), 0);
		super.getModel().addObserver(this);
		mainView = new GuiVH(this);
		super.setGui(mainView);
	}

	protected void do_disable(GuiGarantieModel model, Object arg) {
		// The amount is cleared on disable, so after re-enabling it stays empty unless do_reset
		// finds a stored MTAssurance.
		mainView.textFieldMnt.setValue(null);
		
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		
		mainView.reset(false);
		mainView.resetValues();
	}
	
	protected void do_init(GuiGarantieModel model, Object arg) {
		// Unlike GuiSVControleur, init leaves the protection's active flag untouched and only
		// re-ticks the view.
		mainView.reset(true);
	}
	
	protected void do_wait(GuiGarantieModel model, Object arg) {
		if(!model.getGarantie().checkForAllSet()) {
			mainView.textFieldPrimeMens.setText("");
			mainView.textFieldPrimeAnn.setText("");
		}
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg) {
		Protection p = model.getGarantie().getProtection();
		
		//On réactive la garantie
		mainView.reset(true);
		
		
		// Entry values are parsed to Integer before comparing; e.g. an entry value "2" matches an
		// option conversion of 2, and a non-numeric entry value throws NumberFormatException.
		if(p.getOptionConversion() != null)
			for(int i=0; i<mainView.comboBoxPCConversion.getItemCount(); i++) {
				Integer value = new Integer(((ComboBoxObject)mainView.comboBoxPCConversion.getItemAt(i)).getValue());
				if(p.getOptionConversion().equals(value)) 
					mainView.comboBoxPCConversion.setSelectedIndex(i);
			}
		
		// Here the raw entry value is compared with no conversion, so the stored payment option
		// must be of the same type as the entry values to match.
		if(p.getOptionPaiement() != null)
			for(int i=0; i<mainView.comboBoxOptionPaiement.getItemCount(); i++)
				if(p.getOptionPaiement().equals(((ComboBoxObject)mainView.comboBoxOptionPaiement.getItemAt(i)).getValue()))
					mainView.comboBoxOptionPaiement.setSelectedIndex(i); 
		
		// The amount field is only overwritten when a stored amount exists; otherwise it keeps its
		// current content.
		if(p.getMTAssurance() != null)
			mainView.textFieldMnt.setValue(p.getMTAssurance());
		
	}
	
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}
	
	protected void do_update(GuiGarantieModel model, Object arg) {
		// Until validation, the premium fields keep whatever do_wait or do_inError left in them.
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate())
			return;
		mainView.textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		mainView.textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	
	protected void do_inError(GuiGarantieModel model, Object arg) {
		mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeMens.setText("");
		mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeAnn.setText("");
	}

}
