package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur de la garantie AUIH (augmentation du coût de la vie en établissement,
 * invalidité hybride). La garantie ne se choisit que par sa case à cocher :
 * les autres garanties AU de l'hybride ont ce même contrôleur.
 */
public class GuiAUIHControleur extends GuiGarantieControleur
{
	private GuiAU mainView = null;

	/**
	 * Constructeur de la classe controleur de l'écran.
	 * 
	 * Le constructeur s'occupe de s'abonner à son modèle et de
	 * créer son écran.
	 */
	public GuiAUIHControleur(Garantie garantie, GuiOutilCotationControleur root) {
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		mainView = new GuiAU(this);
		super.setGui(mainView);
	}

	protected void do_disable(GuiGarantieModel model, Object arg) {
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.checkBoxSet.setEnabled(false);
		mainView.reset(false);
		mainView.resetValues();
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
		mainView.checkBoxSet.setEnabled(true);
		model.getGarantie().getProtection().setActive(false);
		mainView.resetValues();
	}

	protected void do_wait(GuiGarantieModel model, Object arg) {
		if (!model.getGarantie().checkForAllSet()) {
			mainView.textFieldPrimeMens.setValue(null);
			mainView.textFieldPrimeAnn.setValue(null);
		}
		mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg) {
		mainView.textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		mainView.textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	protected void do_reset(GuiGarantieModel model, Object arg) {
		mainView.reset(model.getGarantie().getProtection().isActive());
	}

	protected void do_inError(GuiGarantieModel model, Object arg) {
		mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeMens.setText("");
		mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		mainView.textFieldPrimeAnn.setText("");
	}

}
