package com.mellelix.flex.gui.individuel.express.garantie;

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
 * Contrôleur pour le panel correspondant à la garantie "SD". Ce contrôleur
 * permet de gérer différents états goérés par le modèle et propres à cette
 * garantie
 */
public class GuiSDControleur extends GuiGarantieControleur {

	/**
	 * constructeur
	 * 
	 * @param garantie
	 *            garantie associée à la gestion du panel
	 * @param mainControleur
	 *            contrôleur de rang supérieur et commun à l'ensemble des
	 *            panels
	 */
	public GuiSDControleur(Garantie garantie,
			GuiOutilCotationControleur mainControleur) {
		// Same order as the other controllers: model, observer, then panel, because the panel's
		// listeners reach the model through this controller.
		super(mainControleur);
		this.setModel(new GuiGarantieModel(garantie), 0);
		this.getModel().addObserver(this);
		this.setGui(new GuiSD(this));
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {

		((GuiSD) this.getGui()).textFieldPrimeAnn
				.setBackground(GuiColor.RESET);
		((GuiSD) this.getGui()).textFieldPrimeMens
				.setBackground(GuiColor.RESET);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {

		// Premiums are blanked only while the garantie still lacks required input; backgrounds are
		// always reset.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiSD) this.getGui()).textFieldPrimeMens.setValue(null);
			((GuiSD) this.getGui()).textFieldPrimeAnn.setValue(null);
		}

		((GuiSD) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiSD) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)
			throws ProduitException, CalculProduitException {
		// Validation must precede the calculation; a thrown exception stops before calculate.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {

		((GuiSD) this.getGui()).textFieldPrimeMens.setValue(model.getGarantie()
				.getProtection().getPrimeMensuelle());
		((GuiSD) this.getGui()).textFieldPrimeAnn.setValue(model.getGarantie()
				.getProtection().getPrimeAnnuelle());
	}

	/**
	 * Only the regime is restored here. The protection type combo is set through
	 * refreshGuiComponent instead.
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiSD gui = (GuiSD) this.getGui();
		Protection protection = model.getGarantie().getProtection();

		gui.reset(true);

		// Tentative de chargement du régime de la protection
		if (protection.getRegime() != null) {
			// A regime with no matching item leaves the selection unchanged. With duplicate
			// values, the last match wins.
			for (int i = 0; i < gui.comboBoxType.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxType.getItemAt(i)).getValue()
						.equals(protection.getRegime())) {
					gui.comboBoxType.setSelectedIndex(i);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiSD) this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiSD) this.getGui()).textFieldPrimeMens.setText("");

		((GuiSD) this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiSD) this.getGui()).textFieldPrimeAnn.setText("");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection) {
		// option must be non-null, and for "typeProtection" selection must be a String carrying
		// the trailing space used by the item values.
		GuiSD gui = (GuiSD) this.getGui();

		// mise à jour du champ "type de protection" s'il a été changé par la
		// protection associée
		if (option.equals("typeProtection")) {
			String valeur = (String) selection;
			for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i))
						.getValue().equals(valeur)
						&& gui.comboBoxTypeProtection.getSelectedIndex() != i) {
					// The index is only changed when it differs from the current one. Re-selecting
					// the same item would still raise an action event, write the same value back
					// and call changed() again.
					gui.comboBoxTypeProtection.setSelectedIndex(i);
				}
			}
		}
	}
}
