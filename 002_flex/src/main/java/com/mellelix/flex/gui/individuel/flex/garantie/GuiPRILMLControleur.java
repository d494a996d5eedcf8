package com.mellelix.flex.gui.individuel.flex.garantie;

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
 * 
 *         Contrôleur de la vue PRILML
 */
public class GuiPRILMLControleur extends GuiGarantieControleur {

	// la vue principale relié au modèle 
	private GuiPRILML mainView = null;



	/**
	 * The model must exist before the view is created, since GuiPRILML's constructor calls reset,
	 * which writes through this controller's model. The view is registered with setGui only after
	 * it is built.
	 */
	public GuiPRILMLControleur(Garantie garantie, GuiOutilCotationControleur root) {

		// instancie le super controleur
		super(root);

		// création du model et liaison avec le controleur courrant
		super.setModel(new GuiGarantieModel(garantie), 0);

		// ajout de l'observateur
		super.getModel().addObserver(this);


		// création de la vue
		this.mainView = new GuiPRILML(this);

		// lien entre le controleur et la vue
		super.setGui(this.mainView);
	}

	/**
	 * Handling of gui agregate integrity 
	 * removal of model dependency.
	 * retrieving informations for the model
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_disable(GuiGarantieModel model , Object arg){

		// Removes the error colour that do_inError may have set on the prime fields.
		this.mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		this.mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);

		// checkBox  
		this.mainView.checkBoxSet.setEnabled(false);
		// comboBox prestation
		this.mainView.comboBoxPrestation.setEnabled(false);

		// widgets reset
		this.mainView.reset(false);
		this.mainView.resetValues();

	}	

	/**
	 * Initialisation state 
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_init(GuiGarantieModel model , Object arg){


		// ouverture de la checkBox  
		this.mainView.checkBoxSet.setEnabled(true);

		// comboBox prestation activated
		this.mainView.comboBoxPrestation.setEnabled(true);

		// init le flag de la garantie à false -> la garantie n'est pas active
		model.getGarantie().getProtection().setActive(false);


		// init de tous les widgets
		this.mainView.resetValues();
	}	

	/**
	 * Waiting state 
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_wait(GuiGarantieModel model , Object arg){

		// vérifier si les données sont renseignées correctement
		// regarde si les données pour le model sont set---
		// fait le reset du model si necessaire
		if(!model.getGarantie().checkForAllSet()){

			// reset de l'output mensuel
			this.mainView.textFieldPrimeMens.setValue(null);

			// reset de l'output annuel
			this.mainView.textFieldPrimeAnn.setValue(null);
		}

		// quoi qu'il arrive on nettoie toujours les background des champs en 
		// retour d'erreur
		this.mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		// The backgrounds are cleared every time. The primes are emptied only when checkForAllSet
		// fails; otherwise the previously shown values stay.
		this.mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);

	}

	/**
	 * Calculation state 
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 * @throws ProduitException 
	 * @throws CalculProduitException 
	 *  
	 */
	protected void do_calcule(GuiGarantieModel model , Object arg) throws ProduitException, CalculProduitException{       


		// validation de la garantie (dans le model)
		model.getGarantie().validate();

		// calcule du produit
		model.getGarantie().calculate();



	}

	/**
	 * Update primes Mensuelle and Annuelle
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_update(GuiGarantieModel model , Object arg){

		// update des Montants ---------------------------------
		this.mainView.textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());

		// Both fields show the protection's primes unchanged; formatting comes from FORMAT_PRIME.
		this.mainView.textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}		


	/**
	 * Reset the widgets from the model
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_reset(GuiGarantieModel model , Object arg){

		// reset(p.isActive()) aligns the checkbox and enablement with the model, and when inactive
		// it also selects index 0. The loop has no break, so with duplicate values the last match
		// is selected, and with no match the current selection stays.
		final Protection p = model.getGarantie().getProtection();

		// reset  and object disable
		this.mainView.reset(p.isActive());

		// si une prestation à été mis reset de la valeur de la combo prestation
		// sinon reset par défaut
		if (p.getPrestation() != null){

			// selectionne l'item defini dans le model
			for (int i=0; i <this.mainView.comboBoxPrestation.getItemCount(); i++) {

				// Exact equality on the item value: "5" would not match " 5".
				if (((ComboBoxObject)this.mainView.comboBoxPrestation.getItemAt(i)).getValue().equals(p.getPrestation())){
					// one has been found set it
					this.mainView.comboBoxPrestation.setSelectedIndex(i);
				} 
			}


		} else {
			// else selectionne par défaut le premier item
			this.mainView.comboBoxPrestation.setSelectedIndex(0);
		}
	}	

	/**
	 * inError
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_inError(GuiGarantieModel model , Object arg){

		//primes couleur error
		this.mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
		// Clears only the visible text. The field's value still holds the old prime until
		// do_update or do_wait calls setValue.
		this.mainView.textFieldPrimeMens.setText("");

		this.mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		this.mainView.textFieldPrimeAnn.setText("");

		//FIXME faire un message en mode modal

	}	

}
