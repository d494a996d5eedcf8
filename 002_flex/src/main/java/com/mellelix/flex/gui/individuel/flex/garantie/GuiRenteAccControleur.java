package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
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

/**
 * Controleur permettant de g&eacute;rer l'affichage et les op&eacute;rations
 * li&eacute;es &agrave; une garantie Rente incapacite et invalidite pour cause
 * d'accident.
 *
 */
public class GuiRenteAccControleur extends GuiGarantieControleur {

	public final int NB_GARANTIES = 3;

	/**
	 * Initialise un contr&ocirc;leur pour la garantie Rente incapacite et
	 * invalidite pour cause d'accident. La gestion des listeners est d&eacute;
	 * l&eacute;gu&eacute;e &agrave; la vue (GUI).
	 * @param garanties &agrave; g&eacute;rer
	 * @param root du contr&ocirc;leur
	 * @param headers &agrave; faire apparaitre
	 */
	public GuiRenteAccControleur(Collection garanties,
			GuiOutilCotationControleur root, boolean headers) {
		super(root);
		Iterator iter = garanties.iterator();
		while (iter.hasNext()) {
			Garantie gTemp = (Garantie) iter.next();
			super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
			super.getModel(gTemp.getNumero()).addObserver(this);
		}
		super.setGui(new GuiRenteAcc(this, headers));
		((GuiRenteAcc) getGui()).labelSommeMaximale.setVisible(false);
	}

	/**
	 * D&eacute;finit le comportement de la garantie lors de la
	 * d&eacute;sactivation. Lance les actions suivantes:
	 * <ul>
	 * <li> Vide le montant assur&eacute; et remet &agrave; z&eacute;ro le fond des champs de primes (mens, ann)</li>
	 * <li> V&eacute;rifie si tous les mod&egrave;les sont d&eacute;sactiv&eacute;s alors cache la sommeMax.</li>
	 * </ul>
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		int num = model.getNumero();

		((GuiRenteAcc) getGui()).textFieldMnt[num].setValue(null);
		((GuiRenteAcc) getGui()).textFieldPrimeAnn[num]
				.setBackground(GuiColor.RESET);
		((GuiRenteAcc) getGui()).textFieldPrimeMens[num]
				.setBackground(GuiColor.RESET);

		if (allModelDisabled()) {
			((GuiRenteAcc) getGui()).labelSommeMaximale.setVisible(false);
		}
	}

	/** D&eacute;finit le comportement de la garantie lors d'une initialisation.
	 * Active les labels Somme Max.
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		((GuiRenteAcc) getGui()).labelSommeMaximale.setVisible(true);
	}

	/**
	 * D&eacute;finit le comportement de la garantie lors ce que le calcul est en
	 * attente. Lance les actions suivantes:
	 * <ul>
	 * <li> Ajout le mnt maximum d&eacute;termin&eacute; sur l'&eacute;cran</li>
	 * <li> V&eacute;rifie si la garantie n'est pas valid&eacute;e, vide alors
	 * les champs des primes </li>
	 * <li> Remise &agrave; jours du backgroud des composants </li>
	 * </ul>
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		String txt = LayoutBundle.getBundle().getString("sommeMaximale")
				+ " "
				+ TextFieldFormat.FORMAT_COUVERTURE
						.format(VerificateurDeRevenu.getInstance().getMntMax(
								getModel().getGarantie()));
		((GuiRenteAcc) getGui()).labelSommeMaximale.setText(txt);
		if (!model.getGarantie().checkForAllSet()) {
			((GuiRenteAcc) getGui()).textFieldPrimeMens[model.getNumero()]
					.setText("");
			((GuiRenteAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
					.setText("");
		}
		((GuiRenteAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setBackground(GuiColor.RESET);
		((GuiRenteAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setBackground(GuiColor.RESET);
	}

	/**
	 * D&eacute;finit le comportement de la garantie lors d'une r&eacute;initialisation.
	 * Lance les actions suivantes:
	 * <ul>
	 * <li> Initialise les widgets avec des valeurs par d&eacute;faut</li>
	 * <li> Si des valeurs sont pr&eacute;d&eacute;finies, la GUI de la garantie est
	 * &agrave; jours avec celles-ci</li>
	 * </ul>
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiRenteAcc gui = (GuiRenteAcc) getGui();
		Protection p = model.getGarantie().getProtection();
		int num = model.getNumero();

		gui.reset(true);

		if (p.getCarence() != null) {
			for (int i = 0; i < gui.comboBoxCarence[num].getItemCount(); i++) {
				if (p.getCarence().equals(
						((ComboBoxObject) gui.comboBoxCarence[num].getItemAt(i))
								.getValue())) {
					gui.comboBoxCarence[num].setSelectedIndex(i);
				}
			}
		}
		if (p.getPrestation() != null) {
			for (int i = 0; i < gui.comboBoxPrestation[num].getItemCount(); i++) {
				if (p.getPrestation().equals(
						((ComboBoxObject) gui.comboBoxPrestation[num]
								.getItemAt(i)).getValue())) {
					gui.comboBoxPrestation[num].setSelectedIndex(i);
				}
			}
		}
		if (p.getMTAssurance() != null) {
			gui.textFieldMnt[num].setValue(p.getMTAssurance());
		}
	}

	/**
	 * D&eacute;finit le comportement de la garantie lors d'un
	 * calcul. Lance les actions suivantes:
	 * <ul>
	 * <li> Validate garantie </li>
	 * <li> Calculate garantie </li>
	 * </ul>
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 * @throws ProduitException &agrave; &eacute;mettre lors d'une erreur
	 * @throws CalculProduitException &agrave; &eacute;mettre lors de calcul
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)
			throws ProduitException, CalculProduitException {

		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/** Mise &agrave; jours de l'interface graphique.
	 *
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		if (!getModel().getGarantie().getProduitAssocie()
				.getInfoCotation().getRenseignement().isValidate()) {
			return;
		}
		((GuiRenteAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setValue(model.getGarantie().getProtection()
						.getPrimeMensuelle());
		((GuiRenteAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setValue(model.getGarantie().getProtection()
						.getPrimeAnnuelle());

	}

	/**
	 * D&eacute;finit le comportement de la garantie en cas d'anormalit&eacute;.
	 * Lance les actions suivantes:
	 * <ul>
	 * <li> Vide les deux champs de montants de primes (mens et ann). Change les
	 * BG en couleur d'erreur </li>
	 * </ul>
	 * @param model &agrave; traiter
	 * @param arg &eacute;ventuel &agrave; traiter
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiRenteAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setBackground(GuiColor.ERROR);
		((GuiRenteAcc) getGui()).textFieldPrimeMens[model.getNumero()]
				.setText("");
		((GuiRenteAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setBackground(GuiColor.ERROR);
		((GuiRenteAcc) getGui()).textFieldPrimeAnn[model.getNumero()]
				.setText("");

	}
}
