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
 *         Contrôleur de la vue PRILAC
 */
public class GuiPRILACControleur extends GuiGarantieControleur {

	// la vue principale relié au modèle 
	private GuiPRILAC mainView = null;

	/**
	 * The model is set before the view is created, because GuiPRILAC's constructor writes the
	 * active flag through this controller's model. setGui follows only once the view exists.
	 */
	public GuiPRILACControleur(Garantie garantie, GuiOutilCotationControleur root) {

		// instancie le super controleur
		super(root);


		// création du model et liaison avec le controleur courrant
		super.setModel(new GuiGarantieModel(garantie), 0);

		// ajout de l'observateur
		super.getModel().addObserver(this);

		// création de la vue
		mainView = new GuiPRILAC(this);

		// lien entre le controleur et la vue
		super.setGui(mainView);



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

		// Clears any error colour that do_inError left on the prime fields.
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);

		// checkBox  
		mainView.checkBoxSet.setEnabled(false);
		// comboBox prestation
		mainView.comboBoxPrestation.setEnabled(false);

		// widgets reset
		mainView.reset(false);
		mainView.resetValues();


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
		mainView.checkBoxSet.setEnabled(true);

		// comboBox prestation activated
		mainView.comboBoxPrestation.setEnabled(true);

		// init le flag de la garantie à false -> la garantie n'est pas active
		model.getGarantie().getProtection().setActive(false);


		// init de tous les widgets
		mainView.resetValues();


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
			mainView.textFieldPrimeMens.setValue(null);

			// reset de l'output annuel
			mainView.textFieldPrimeAnn.setValue(null);

		}

		// quoi qu'il arrive on nettoie toujours les background des champs en 
		// retour d'erreur
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		// The backgrounds are cleared in every case. The primes are emptied only when
		// checkForAllSet is false; otherwise the last computed values stay on screen.
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);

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
		mainView.textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());

		// Both fields take the protection's primes as they are; display formatting is left to
		// FORMAT_PRIME.
		mainView.textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}		


	/**
	 * Reset the widgets from the model
	 * 
	 * @param model the observable object (called by super.update(obs, arg) with model cast)
	 * @param arg a generic object parameter
	 *  
	 */
	protected void do_reset(GuiGarantieModel model , Object arg){

		// reset runs first, so the checkbox and the combo's enablement follow isActive. When
		// inactive, it also puts the combo back on index 0. The loop below has no break: if
		// several items match, the last one wins, and if none matches, the selection left by reset
		// is kept.
		Protection p = model.getGarantie().getProtection();

		// reset  and object disable
		mainView.reset(p.isActive());

		// si une prestation à été mis reset de la valeur de la combo prestation
		// sinon reset par défaut
		if (p.getPrestation() != null){

			// selectionne l'item defini dans le model
			for (int i=0; i <mainView.comboBoxPrestation.getItemCount(); i++) {

				// Exact string equality: a model prestation of "5" would not match the item value
				// " 5".
				if (((ComboBoxObject)mainView.comboBoxPrestation.getItemAt(i)).getValue().equals(p.getPrestation())){
					// one has been found set it
					mainView.comboBoxPrestation.setSelectedIndex(i);
				} 
			}


		} else {
			// else selectionne par défaut le premier item
			mainView.comboBoxPrestation.setSelectedIndex(0);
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
		mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
		// setText empties only the displayed text. The field's value keeps the previous prime
		// until do_update or do_wait sets a new one.
		mainView.textFieldPrimeMens.setText("");

		mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeAnn.setText("");

		//FIXME faire un message en mode modal

	}	



}
