/*
 * Drives the MH guarantee screen: the constructor wraps the GarantieMH in a model at index 0,
 * observes it and creates the GuiMH view. Each do_* hook maps one model state onto the view.
 * Disable clears the amount and colours, and reset copies the protection's conversion option,
 * payment option and insured amount into the widgets. Calcule validates and then calculates,
 * update shows the premiums once the client information is validated, and inError blanks the
 * premium fields in red.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.produit.hybride.garanties.GarantieMH;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie MH
 */
public class GuiMHControleur extends GuiGarantieControleur {
	public final int NB_GARANTIES=3;
	
	private GuiMH mainView;
	
	public GuiMHControleur(GarantieMH garanties, GuiOutilCotationControleur root) {
		super(root);
				
		super.setModel(new GuiGarantieModel(garanties), 0);
		super.getModel().addObserver(this);
		mainView = new GuiMH(this);
		super.setGui(mainView);		
	}
	
	/**
	 * Appelé lors de la cotation lorsque la garantie ne
	 * fait pas partie du produit.
	 * 
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		// The amount is cleared and the backgrounds reset before reset(false) unticks the view and
		// resetValues() runs.
		mainView.textFieldMnt.setValue(null);
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.reset(false);
		mainView.resetValues();
	}
	
	protected void do_init(GuiGarantieModel model, Object arg) {
		mainView.reset(true);
	}
	
	/**
	 * Recoit l'evenement.
	 * Appele par le modele.
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// On réinitialise le montant de prime que si les garanties ne sont pas valides
		if (!model.getGarantie().checkForAllSet()){
			// The premiums are blanked only when not every guarantee is set; the backgrounds are
			// reset in both cases.
			mainView.textFieldPrimeMens.setText("");
			mainView.textFieldPrimeAnn.setText("");
		}
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg) {
		
		// The protection is read before reset(true), and its stored options are then reselected in
		// the combo boxes.
		Protection p = (model.getGarantie()).getProtection();
		mainView.reset(true);
		
		if (p.getOptionConversion() != null){
			// There is no break, so when several items match, the last one stays selected, and
			// when none match, the selection is left untouched. For example, with option 2 and
			// item values 1, 2, 3, index 1 is selected.
			for (int i = 0; i < mainView.comboBoxPCConversion.getItemCount(); i++){
				Integer value = new Integer(((ComboBoxObject)
						mainView.comboBoxPCConversion.getItemAt(i)).getValue());
				if (p.getOptionConversion().equals(value)){
					mainView.comboBoxPCConversion.setSelectedIndex(i);
				}
			}
		}
		
		if (p.getOptionPaiement() != null){
			for (int i = 0; i < mainView.comboBoxOptionPaiement.getItemCount(); i++){
				// Unlike the conversion loop, the option is compared with getValue() directly,
				// without conversion to Integer.
				if (p.getOptionPaiement().equals(((ComboBoxObject)
						mainView.comboBoxOptionPaiement.getItemAt(i)).getValue())){
					mainView.comboBoxOptionPaiement.setSelectedIndex(i);
				}
			}
		}
		
		// A null insured amount leaves the field as reset(true) left it.
		if (p.getMTAssurance() != null){
			mainView.textFieldMnt.setValue(p.getMTAssurance());
		}
	}
	
	protected void do_calcule(GuiGarantieModel model, Object arg)
		throws ProduitException, CalculProduitException {
		
		// Validation runs before calculation, so an invalid guarantee throws before any premium is
		// computed; both exceptions propagate to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}
	
	
	
	protected void do_update(GuiGarantieModel model, Object arg) {
		// on ne fait rien tant que le renseignement n'est pas valide
		if (!(getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate())){
			return;
		}

		mainView.textFieldPrimeMens.setValue(((model.getGarantie()).
				getProtection()).getPrimeMensuelle());
		mainView.textFieldPrimeAnn.setValue(((model.getGarantie()).
				getProtection()).getPrimeAnnuelle());
		
	}
	
	protected void do_inError(GuiGarantieModel model, Object arg) {
		// Both premium fields are emptied and coloured with the error colour.
		mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeMens.setText("");
		mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeAnn.setText("");
	}
	
}
