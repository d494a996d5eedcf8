/*
 * Drives the accident-disability coverage rows of a quoting screen. The constructor gives each
 * Garantie its own observed GuiGarantieModel, keyed by the garantie number. The do_ handlers then
 * write each model's state into the row of the GuiInvaliditeAcc view that has that number, since
 * the view's per-row arrays use the same index. The taxable combo and the maximum-sum label exist
 * once for the whole view, while waiting period, benefit, indexation and amount exist once per
 * row.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;
import java.util.Iterator;

public class GuiInvaliditeAccControleur extends GuiGarantieControleur {

	private  GuiInvaliditeAcc mainView;
	/**
	 * Bounds the amount-field loop in do_wait; do_disable checks models 0, 1 and 2 by hand rather
	 * than through this constant.
	 */
	public final int NB_GARANTIES = 3;

	public GuiInvaliditeAccControleur(Collection garanties,
			GuiOutilCotationControleur root, boolean headers) {
		super(root);

		Iterator iter = garanties.iterator();
		while (iter.hasNext()) {
			Garantie gTemp = (Garantie) iter.next();

			//attache un model par garantie
			super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
			// Observing each model ties its status changes to this controller.
			super.getModel(gTemp.getNumero()).addObserver(this);
		}
		// The view is built only after every model is registered and observed; the handlers reach
		// it both through mainView and through getGui cast to GuiInvaliditeAcc.
		mainView = new GuiInvaliditeAcc(this, headers);
		super.setGui(mainView);
	}

	/**
	 * Desactive une garantie.
	 * 
	 * @param model
	 *            Le model de la garantie, precise quel ligne doit etre
	 *            desactive.
	 * @see GuiGarantieModel
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		GuiInvaliditeAcc giuIL = (GuiInvaliditeAcc) getGui();
		int num = model.getNumero();

		//	Remet la ligne par default
		giuIL.resetValues(num);
		// Clears only the disabled row; the maximum-sum label below is hidden as soon as any row
		// is disabled.
		giuIL.reset(false, num);
		mainView.labelSommeMaximale.setVisible(false);

		// The whole view is cleared only once models 0, 1 and 2 are all disabled, so disabling one
		// row leaves the others as they were.
		if (getModel(0).status().equals(model.DISABLE.status())
				&& getModel(1).status().equals(model.DISABLE.status())
				&& getModel(2).status().equals(model.DISABLE.status())) {
			mainView.reset(false);
			mainView.resetValues();
		}
	}

	/**
	 * Active une garantie.
	 * 
	 * @param model
	 *            Le model de la garantie, precise quel ligne doit etre
	 *            active.
	 * @see GuiGarantieModel
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		GuiInvaliditeAcc guiILAcc = (GuiInvaliditeAcc) getGui();
		guiILAcc.labelSommeMaximale.setVisible(true);

		guiILAcc.comboBoxImposable.setEnabled(true);

		int num = model.getNumero();

		guiILAcc.reset(true);

		// Index 0 is the unset choice, matching do_reset, which picks 0 for a null taxable flag, 1
		// for true and 2 for false. A new row therefore defaults to non-taxable unless a choice
		// already exists.
		if (guiILAcc.comboBoxImposable.getSelectedIndex() == 0)
			guiILAcc.comboBoxImposable.setSelectedIndex(2);

		// Index 2 is the entry that do_reset maps to an indexation of 0.
		guiILAcc.comboBoxIndexation[num].setSelectedIndex(2);
	}

	/**
	 * Verifie la complétude de la garantie.
	 * 
	 * @param model
	 *            Le model de la garantie.
	 * @see GuiGarantieModel
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {

		// The text is the bundle's "sommeMaximale" label, a space, and the formatted maximum for
		// the garantie of the no-argument getModel, not for this row's model.
		String txt = LayoutBundle.getBundle().getString("sommeMaximale")
				+ " "
				+ TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu
						.getInstance().getMntMax(getModel().getGarantie()));
		((GuiInvaliditeAcc) getGui()).labelSommeMaximale.setText(txt);

		// An incomplete row loses its premiums, so a premium computed from earlier inputs is not
		// left on screen.
		if (!checkForAllSet(model)) {
			((GuiInvaliditeAcc) getGui()).textFieldPrimeMens[model.getNumero()]
					.setText("");
			((GuiInvaliditeAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
					.setText("");
		}

		((GuiInvaliditeAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setBackground(GuiColor.RESET);
		((GuiInvaliditeAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setBackground(GuiColor.RESET);

		// Each pass reads the same model's protection and sets the enabled state of amount field i
		// for all three rows. The amount fields are editable only while the salary-based maximum
		// checkbox is unticked.
		for (int i = 0; i < NB_GARANTIES; i++) {
			com.mellelix.flex.facade.commun.Garantie gar = model.getGarantie();
			if (gar != null) {
				Protection prot = gar.getProtection();
				if (prot != null && prot.getMntMaxFctSalaire() != null) {
					((GuiInvaliditeAcc) getGui()).textFieldMnt[i]
							.setEnabled(!((GuiInvaliditeAcc) getGui()).chkboxMaxEnfctSalaire
									.isSelected());
				}
			}
		}
	}

	/**
	 * Remet les valeur renseigner par l'utilisateur dans la gui.
	 * 
	 * @param model
	 *            Le model de la garantie.
	 * @see GuiGarantieModel
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiInvaliditeAcc gui = (GuiInvaliditeAcc) getGui();
		Protection p = model.getGarantie().getProtection();
		int num = model.getNumero();
		gui.reset(true);

		// Selects the item whose value equals the stored one. With no match the selection is
		// unchanged, and with several matches the last one wins.
		if (p.getCarence() != null) {
			for (int i = 0; i < gui.comboBoxCarence[num].getItemCount(); i++) {
				if (p.getCarence().equals(
						((ComboBoxObject) gui.comboBoxCarence[num]
								.getItemAt(i)).getValue()))
					gui.comboBoxCarence[num].setSelectedIndex(i);
			}
		}

		if (p.getPrestation() != null) {
			for (int i = 0; i < gui.comboBoxPrestation[num].getItemCount(); i++) {
				if (p.getPrestation().equals(
						((ComboBoxObject) gui.comboBoxPrestation[num]
								.getItemAt(i)).getValue()))
					gui.comboBoxPrestation[num].setSelectedIndex(i);
			}
		}

		if (p.getIndexation() != null) {

			// Only the exact values 3 and 0 are mapped, to indexes 1 and 2; any other value leaves
			// the combo as it is.
			if (p.getIndexation().equals(new Float(3)))
				gui.comboBoxIndexation[num].setSelectedIndex(1);

			else if (p.getIndexation().equals(new Float(0)))
				gui.comboBoxIndexation[num].setSelectedIndex(2);
		}

		if (p.getMTAssurance() != null) {
			gui.textFieldMnt[num].setValue(p.getMTAssurance());

		}

		// The taxable choice is restored only when the protection reports itself set.
		if (p.isSet()) {
			if (p.getImposable() != null) {
				if (p.getImposable().booleanValue())
					gui.comboBoxImposable.setSelectedIndex(1);
				else
					gui.comboBoxImposable.setSelectedIndex(2);
			} else
				gui.comboBoxImposable.setSelectedIndex(0);
		}
		if (p.getMntMaxFctSalaire() != null
				&& p.getMntMaxFctSalaire().booleanValue() != gui.chkboxMaxEnfctSalaire
						.isSelected()) {
			// doClick toggles the box as a user click would, firing its action listeners, and runs
			// only when the stored flag differs from the box.
			gui.chkboxMaxEnfctSalaire.doClick();
		}
	}

	/**
	 * Calcule la garantie.
	 * 
	 * @param model
	 *            Le model de la garantie.
	 * @see GuiGarantieModel
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)
			throws ProduitException, CalculProduitException {
		// Validation comes first; if it throws, calculate is skipped and the exception reaches the
		// caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/**
	 * Update la garantie dans la gui.
	 * 
	 * @param model
	 *            Le model de la garantie.
	 * @see GuiGarantieModel
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {

		// Premiums are written only once the quote's renseignement is validated; otherwise the
		// fields keep their current text.
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation()
				.getRenseignement().isValidate()) {
			return;
		}
		((GuiInvaliditeAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setValue(model.getGarantie().getProtection()
						.getPrimeMensuelle());
		((GuiInvaliditeAcc) getGui()).textFieldPrimeAnn[model.getNumero()]

				.setValue(model.getGarantie().getProtection()
						.getPrimeAnnuelle());
	}

	/**
	 * Declare une erreur dans la gui.
	 * 
	 * @param model
	 *            Le model de la garantie.
	 * @see GuiGarantieModel
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiInvaliditeAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setBackground(GuiColor.ERROR);
		((GuiInvaliditeAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setText("");

		((GuiInvaliditeAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setBackground(GuiColor.ERROR);
		((GuiInvaliditeAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setText("");
	}

	/**
	 * A row is complete when waiting period, indexation, benefit and taxable flag are all set and
	 * it has either an amount or a salary-based maximum equal to true. For example, a null amount
	 * with the flag TRUE is complete, but with FALSE or null it is not.
	 */
	public boolean checkForAllSet(GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;

		if (p.getCarence() == null || p.getIndexation() == null
				|| (p.getMTAssurance() == null && !(p.getMntMaxFctSalaire() != null && p
						.getMntMaxFctSalaire()))
				|| p.getPrestation() == null || p.getImposable() == null)
			ret = false;

		return ret;
	}

	/**
	 * Remet les valeurs du produit dans la gui.
	 * 
	 * @param option
	 *            Nom de l'option a rafraichir.
	 * @param selection
	 *            Propriete a modifier de la gui.
	 */
	public void refreshGuiComponent(String option, Object selection) {
		GuiInvaliditeAcc gui = (GuiInvaliditeAcc) getGui();
		// Only the "imposable" option is handled; any other option is ignored, and a null option
		// would throw.
		if (option.equals("imposable")) {
			// valeur imposable a selectionner
			String impoSel = (String) selection;
			// The matching item is selected only when it is not already selected, so no redundant
			// selection change is fired.
			for (int i = 0; i < gui.comboBoxImposable.getItemCount(); i++) {
				// selectionner l'element correspondant s'il ne l'est pas deja
				if (((ComboBoxObject) gui.comboBoxImposable.getItemAt(i))
						.getValue().equals(impoSel))
					if (gui.comboBoxImposable.getSelectedIndex() != i)
						gui.comboBoxImposable.setSelectedIndex(i);
			}
		}
	}

	/**
	 * Builds the same label text as do_wait, but from the given amount.
	 */
	public void setMontantMax(int mntMax) {
		String txt = LayoutBundle.getBundle().getString("sommeMaximale") + " "
				+ TextFieldFormat.FORMAT_COUVERTURE.format(mntMax);
		((GuiInvaliditeAcc) getGui()).labelSommeMaximale.setText(txt);
	}
}
