package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Définition du controleur de la garantie IQ
 */
public class GuiIQControleur extends GuiGarantieControleur {

	/**
	 * Constructeur
	 */
	public GuiIQControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(root);
		
		// The model is set and observed before the GUI is built, since GuiIQ events read the model
		// through this controller.
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiIQ(this));
	
	} // end controleur
	
	
	/**
	 * Actions à l'état "DISABLE"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable(GuiGarantieModel, Object)
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		
		((GuiIQ)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiIQ)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);

	} // end do_disable
	
	
	/**
	 * Actions à l'état "INIT"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_init(GuiGarantieModel, Object)
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
	
	} // end do_init
	
	
	/**
	 * Actions à l'état "WAIT"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_wait(GuiGarantieModel, Object)
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		
		// Premiums are cleared only while some guarantee value is missing. Otherwise the last
		// amounts stay shown and only their colour is reset.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiIQ)getGui()).textFieldPrimeMens.setValue(null);
			((GuiIQ)getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiIQ)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiIQ)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	
	} // end do_wait
	
	
	/**
	 * Actions à l'état "CALCULE"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_calcule(GuiGarantieModel, Object)
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		
		
		// calcul de la cotation
		model.getGarantie().validate();
		// validate runs first. If it throws, calculate is not reached and the exception goes to
		// the caller.
		model.getGarantie().calculate();
		
	} // end do_calcule
	
	
	/**
	 * Actions à l'état "UPDATE"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_update(GuiGarantieModel, Object)
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		
		// Until the renseignement is validated, the premium fields keep their current content.
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) {
			return;
		}
		
		// Primes
		((GuiIQ)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiIQ)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	
	} // end do_update
	
	
	/**
	 * Actions à l'état "RESET"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_reset(GuiGarantieModel, Object)
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		
		// Initialise selon ce contenu dans résultat de cotation
		GuiIQ gui = ((GuiIQ)getGui());
		Protection p = model.getGarantie().getProtection();
		
		// On set la case
		gui.reset(true);
		
		// Initialise la combo boxe montant journalier
		if (p.getMTAssurance() != null) {
			// Selects the item whose value equals the stored amount. An amount absent from the
			// list leaves the selection unchanged.
			for (int i = 0; i < gui.comboBoxMontantParJour.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxMontantParJour.getItemAt(i)).getIntValue() == p.getMTAssurance().intValue()) {
					gui.comboBoxMontantParJour.setSelectedIndex(i);
				}
			}
		}
		
		// Initialise selon ce contenu dans résultat de cotation
		if (p.getPrimeNivelee() != null) {
			// Indexes 1 and 2 are the O and N items added in resetText. A null value leaves the
			// combo as it is.
			if (p.getPrimeNivelee()) {
				gui.comboBoxPrimeNivelee.setSelectedIndex(1);
			} else if (!p.getPrimeNivelee()) {
				gui.comboBoxPrimeNivelee.setSelectedIndex(2);
			}
		}
		
	} // end do_reset
	
	
	/**
	 * Actions à l'état "INERROR"
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_inError(GuiGarantieModel, Object)
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		// Prime Mensuelle
		((GuiIQ)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiIQ)getGui()).textFieldPrimeMens.setText("");
		
		// Prime Annuelle
		((GuiIQ)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiIQ)getGui()).textFieldPrimeAnn.setText("");
	} // end do_inError
	
	/**
	 * Mise à jour du type de Protection sélectionné dans la combo
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection) {

		    GuiIQ gui = (GuiIQ) getGui();  
		   
		   // SI c'est l'option du type de protection qui est éditée 
		   if (option.equals("typeProtection")) {
		    // Récupérer la valeur
		    String valeur = (String) selection;
		    		    	
		    //	Sélection de l'item correspondant dans la combo     
		    for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++) {  
		     
		     // Recherche et sélection item de la combo dont la valeur est valeur
		     if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur)) {  
		      
		      // Sélectionner l'item de la combo  s'il ne l'est pas déjà ...
		      if (gui.comboBoxTypeProtection.getSelectedIndex() != i) {
		       // The value must match exactly, trailing space included, and no match leaves the
		       // selection as it is. Selecting only on change avoids an action event that would
		       // put the same value back into infoComplementaire and call changed() again.
		       gui.comboBoxTypeProtection.setSelectedIndex(i);
		      }  
		     }   
		    }     
		   } 
		 }
} // end GuiIQControleur
