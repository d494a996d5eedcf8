package com.mellelix.flex.gui.pme.template.expresspme.garantie;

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
 * Contrôleur de la garantie VO , relié à un model et un panel. Les personnalisations
 * se font par implémentation des méthodes 
 * do_... 
 * 
 * @see GuiVO
 * @see GuiGarantieModel
 * @see GuiGarantie
 *
 */
public class GuiVOControleur extends GuiGarantieControleur {

	/**
	 * Constructeur 
	 * @param garantie Garantie pour laquelle le contrôleur opère. 
	 * @param root Contrôleur de l'outil de cotation
	 */
	public GuiVOControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(root);
		// The model has to exist before setGui, because the panel's handlers reach it through
		// getControleur().getModel().
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiVO(this));
	}

	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.DISABLED alors le fond 
	 * des champs primes est remis à la couleur par défaut. 
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiVO)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiVO)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.INIT rien ne se passe. 
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.WAITING et que le régime 
	 * n'est pas sélectionné alors les primes sont mises à vide. 
	 * Sinon l'ensemble n'est pas changé. Le fond est reseté dans les deux cas. 
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// The premiums are cleared only when no regime is chosen. With a regime set, the last
		// values stay on screen while waiting.
		if(!checkForAllSet(model)) {
			((GuiVO)getGui()).textFieldPrimeMens.setValue(null);
			((GuiVO)getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiVO)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiVO)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.RESET alors la checkbox 
	 * est cochée et les composants sont activés. Le régime de la protection 
	 * est sélectionné dans la liste déroulante. 
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiVO gui = (GuiVO)getGui();
		Protection p =model.getGarantie().getProtection();
		// This checks the box and enables the regime combo before the regime is selected.
		gui.reset(true);

		if(p.getRegime() != null) {

			// The codes map to the item order built in GuiVO.resetText: "01" is index 1 and "02"
			// is index 2. Any other non-null code leaves the current selection as it is.
			if(p.getRegime().equals("01")) {
				gui.comboBoxType.setSelectedIndex(1);
			} else if(p.getRegime().equals("02")) {
				gui.comboBoxType.setSelectedIndex(2);
			}
		} else {
			gui.comboBoxType.setSelectedIndex(0);
		}
	}

	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.CALCULATE alors 
	 * la méthode de validation est appelé puis le calcul lui même. 
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)
			throws ProduitException, CalculProduitException {

		//méthode spécifique
		model.getGarantie().validate();
		// validate runs first. If it throws, calculate is not reached and the exception goes to
		// the caller.
		model.getGarantie().calculate();

	}
	
	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.UPDATE alors 
	 * les primes mens et ann sont mises à jour. 
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiVO)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVO)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/**
	 * Implémentation de la méthode abstraite de GuiGarantieControleur. 
	 * Si l'état du modèle est GuiGarantieModel.INERROR alors le fond 
	 * des champs primes passe en couleur d'erreur et leur texte est vidé 
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiVO)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiVO)getGui()).textFieldPrimeMens.setText("");
		((GuiVO)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiVO)getGui()).textFieldPrimeAnn.setText("");
	}
	
	/**
	 * Autorise la mise à jour lorsque le régime a été sélectionné. 
	 * @param m
	 * @return
	 */
	public boolean checkForAllSet(GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();
		boolean ret=true; 

		// Only the regime decides here. The protection type is not checked.
		if(p.getRegime()== null) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Rafraichit les GUI dans l'état spécifiée -> contrôleurs supérieurs
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection) {
		GuiVO gui = (GuiVO)getGui();
		
		// option must not be null. Only "typeProtection" is handled, and other options are
		// ignored.
		if(option.equals("typeProtection")) {
			
			// selection must be a String for this option.
			String valeur = (String)selection;
			
			for(int i=0;i<gui.comboBoxTypeProtection.getItemCount();i++) {
				// The code must match exactly, trailing space included. With no match, or with a
				// null value, the selection is left unchanged.
				if(((ComboBoxObject)gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur)) {
					// setSelectedIndex fires an action event even for the current index, so it is
					// called only when the selection actually differs.
					if(gui.comboBoxTypeProtection.getSelectedIndex() != i) {
						gui.comboBoxTypeProtection.setSelectedIndex(i);		
					}
				}	
			}
		}
	}

}
