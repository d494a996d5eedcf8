/*
 * Links one guarantee to a GuiGarantieModel and a GuiRIML panel, and reacts to the model's states
 * through the do_ hooks. Waiting clears the premium fields while inputs are incomplete, and
 * computing validates and then calculates the guarantee. Updating copies the monthly and annual
 * premiums into their fields, and an error colors and empties them. A reset re-enables the panel
 * and reloads the insured amount and waiting period from the Protection.
 */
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
 * Contrôleur pour le panel correspondant à la garantie "RIML". Ce contrôleur
 * permet de gérer différents états goérés par le modèle et propres à cette
 * garantie
 */
public class GuiRIMLControleur extends GuiGarantieControleur {

	/**
	 * constructeur
	 * 
	 * @param garantie
	 *            garantie associée à la gestion du panel
	 * @param mainControleur
	 *            contrôleur de rang supérieur et commun à l'ensemble des
	 *            panels
	 */
	public GuiRIMLControleur(Garantie garantie,
			GuiOutilCotationControleur mainControleur, boolean displayInfo) {
		// The parent controller must be passed first, since the superclass constructor has to run
		// before any other step.
		super(mainControleur);

		this.setModel(new GuiGarantieModel(garantie), 0);
		// Registers this controller to be notified of the model's changes.
		this.getModel().addObserver(this);
		// The panel is built last and receives this controller, once the model is in place.
		this.setGui(new GuiRIML(this, displayInfo));
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_disable(GuiGarantieModel source, Object arg) {
		((GuiRIML) this.getGui()).textFieldPrimeAnn
				.setBackground(GuiColor.RESET);
		((GuiRIML) this.getGui()).textFieldPrimeMens
				.setBackground(GuiColor.RESET);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_init(GuiGarantieModel source, Object arg) {

	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_wait(GuiGarantieModel source, Object arg) {

		// Fields are cleared only while the guarantee lacks required inputs, so complete inputs
		// keep the last premiums shown while waiting.
		if (!source.getGarantie().checkForAllSet()) {
			((GuiRIML) this.getGui()).textFieldPrimeMens.setValue(null);
			((GuiRIML) this.getGui()).textFieldPrimeAnn.setValue(null);
		}

		((GuiRIML) this.getGui()).textFieldPrimeMens
				.setBackground(GuiColor.RESET);
		((GuiRIML) this.getGui()).textFieldPrimeAnn
				.setBackground(GuiColor.RESET);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_calcule(GuiGarantieModel source, Object arg)
			throws ProduitException, CalculProduitException {
		// Validation runs first, so an invalid guarantee throws before any calculation, and both
		// exceptions propagate to the caller.
		source.getGarantie().validate();
		source.getGarantie().calculate();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_update(GuiGarantieModel source, Object arg) {
		((GuiRIML) this.getGui()).textFieldPrimeMens.setValue(source
				.getGarantie().getProtection().getPrimeMensuelle());
		((GuiRIML) this.getGui()).textFieldPrimeAnn.setValue(source
				.getGarantie().getProtection().getPrimeAnnuelle());
	}

	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiRIML gui = (GuiRIML) this.getGui();
		Protection protection = model.getGarantie().getProtection();

		// The panel is enabled before stored values are loaded back into it.
		gui.reset(true);

		// Tentative de chargement du montant d'assurance
		if (protection.getMTAssurance() != null)
			gui.textFieldMontant.setValue(protection.getMTAssurance());

		// Tentative de chargement de la période de carence
		if (protection.getCarence() != null) {
			// Scans every item, so with no match the selection is left as is, and with several
			// matches the last one wins.
			for (int i = 0; i < gui.comboBoxCarence.getItemCount(); i++) {
				// Assumes each item is a ComboBoxObject with a non-null value, since equals is
				// called on that value.
				if (((ComboBoxObject) gui.comboBoxCarence.getItemAt(i))
						.getValue().equals(protection.getCarence())) {
					gui.comboBoxCarence.setSelectedIndex(i);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiRIML) this.getGui()).textFieldPrimeMens
				.setBackground(GuiColor.ERROR);
		((GuiRIML) this.getGui()).textFieldPrimeMens.setText("");

		((GuiRIML) this.getGui()).textFieldPrimeAnn
				.setBackground(GuiColor.ERROR);
		((GuiRIML) this.getGui()).textFieldPrimeAnn.setText("");
	}
}
