package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.produit.hybride.garanties.GarantiePH;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controller for a single PH garantie. It owns the GuiPAH view and mirrors the garantie's state
 * into its fields.
 */
public class GuiPAHControleur extends GuiGarantieControleur {

	/** Nombre de garanties. */
	public final int NB_GARANTIES = 3;

	/** View associée. */
	private GuiPAH mainView;

	/***************************************************************************
	 * Constructeur.
	 * 
	 * @param garanties
	 *            la garantie associée.
	 * @param root
	 *            le contrôleur de la racine.
	 */
	public GuiPAHControleur(GarantiePH garanties, GuiOutilCotationControleur root) {
		super(root);
		// Slot 0 holds the only garantie. The observer registration makes this controller hear
		// that model's state changes.
		super.setModel(new GuiGarantieModel(garanties), 0);
		super.getModel().addObserver(this);
		this.mainView = new GuiPAH(this);
		super.setGui(this.mainView);
		

	}


	/***************************************************************************
	 * Spécialisation de <code>do_disable</code>. La garantie n'est plus
	 * concernée.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		// Clears the amount and returns both premium fields to the neutral colour, which undoes
		// any error colour set by do_inError.
		this.mainView.textFieldMnt.setValue(null);
		this.mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
		this.mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		this.mainView.reset(false);
		this.mainView.resetValues();
		
	}

	/***************************************************************************
	 * Spécialisation de <code>do_init</code>. Réinitialise uniquement les
	 * composants associés.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_init
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		this.mainView.reset(true);
	}

	/***************************************************************************
	 * Spécialisation de <code>do_wait</code>. Réinitialise uniquement les
	 * composants associés.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_wait
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		
		//Si la garantie n'est pas tout à fait positionnée.
		if(!model.getGarantie().checkForAllSet()){
			// Premiums are blanked only while the garantie is not fully set. Once it is, the last
			// values stay visible during the wait.
			this.mainView.textFieldPrimeMens.setText("");
			this.mainView.textFieldPrimeAnn.setText("");
		}
		
		// The background is reset in both cases, removing an error colour left by do_inError.
		this.mainView.textFieldPrimeMens.setBackground(GuiColor.RESET);
		this.mainView.textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	/***************************************************************************
	 * Spécialisation de <code>do_reset</code>. Réinitialise la garantie et
	 * aligne l'option de conversion, l'option de paiement et le montant
	 * assuré sur les valeurs de la protection.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_reset
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		
		Protection p = model.getGarantie().getProtection();

		//Réinitialisation des panels de la garantie.
		this.mainView.reset(true);
		
		//Mise à jour des valeurs.
		if (p.getOptionConversion() != null) {
			// The view is reset first, and each non-null protection value then overwrites the
			// default. A null value keeps what reset(true) left.
			for (int i = 0; i < this.mainView.comboBoxPCConversion
					.getItemCount(); i++) {
				// The conversion option is compared as an Integer built from the item value, while
				// the payment option below is compared with the raw item value.
				Integer value = new Integer(
						((ComboBoxObject) this.mainView.comboBoxPCConversion
								.getItemAt(i)).getValue());
				if (p.getOptionConversion().equals(value)) {
					// There is no break, so with duplicate item values the last match stays
					// selected.
					this.mainView.comboBoxPCConversion.setSelectedIndex(i);
				}
			}
		}

		//Mise à jour des valeurs.
		if (p.getOptionPaiement() != null) {
			for (int i = 0; i < this.mainView.comboBoxOptionPaiement
					.getItemCount(); i++) {
				if (p.getOptionPaiement().equals(
						((ComboBoxObject) this.mainView.comboBoxOptionPaiement
								.getItemAt(i)).getValue())) {
					this.mainView.comboBoxOptionPaiement.setSelectedIndex(i);
				}
			}
		}
		
		//Mise à jour des valeurs.
		if (p.getMTAssurance() != null) {
			// A null amount keeps whatever the field already held after reset(true).
			this.mainView.textFieldMnt.setValue(p
					.getMTAssurance());
		}

	}

	/***************************************************************************
	 * Spécialisation de <code>do_calcule</code>. Valide puis calcule la
	 * garantie.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @throws ProduitException
	 *             si une erreur est survenue.
	 * @throws CalculProduitException
	 * 		Si le calcul n'a pu se faire.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_calcule
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)
			throws ProduitException, CalculProduitException {
		
			// validate() runs before calculate(). If it throws, calculate() is not reached and the
			// exception goes to the caller.
			model.getGarantie().validate();
			model.getGarantie().calculate();
	}

	/***************************************************************************
	 * Spécialisation de <code>do_update</code>. Met à jour les primes de la
	 * garantie.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_update
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {

		//Si le produit associé n'a pas été suffisemment renseigné.
		if (!this.getModel().getGarantie().getProduitAssocie()
				.getInfoCotation().getRenseignement().isValidate()) {
			// Premiums are shown only once the associated product's information is validated.
			// Until then the fields keep their previous content.
			return;
		}
		this.mainView.textFieldPrimeMens.setValue(model.getGarantie()
				.getProtection().getPrimeMensuelle());
		this.mainView.textFieldPrimeAnn.setValue(model.getGarantie()
				.getProtection().getPrimeAnnuelle());
	}

	/***************************************************************************
	 * Spécialisation de <code>do_inError</code>. Signale en couleur d'erreur
	 * que les primes ne sont pas disponibles.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_inError
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		// Error colour plus empty text. do_wait and do_disable put back the RESET colour.
		this.mainView.textFieldPrimeMens.setBackground(GuiColor.ERROR);
		this.mainView.textFieldPrimeMens.setText("");
		this.mainView.textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		this.mainView.textFieldPrimeAnn.setText("");
	}
}
