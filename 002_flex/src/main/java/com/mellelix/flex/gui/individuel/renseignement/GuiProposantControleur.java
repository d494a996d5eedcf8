/*
 * Drives the main-applicant tab of the personal-information form. The constructor takes the
 * individual quote for the "proposant" insured type from the Cotation, wraps that person in a
 * GuiRenseignementModel and calls init(). A RenseignementStateException there is ignored. do_init
 * builds the GuiProposant view, which commitField and do_reset need. do_reset refills the view
 * from the current Renseignement. It adds the number of children kept in the quote's complementary
 * info, plus the address, phones and e-mail fields that the spouse tab lacks. It searches every
 * item of each combo. Phone numbers go through the formatter, and a value it rejects is cleared.
 */
package com.mellelix.flex.gui.individuel.renseignement;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementModel;
import com.mellelix.flex.gui.commun.renseignement.RenseignementStateException;

import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class GuiProposantControleur extends com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur {

	/**
	 * Individual quote of the applicant. getPersonne() reads the person from it on each call.
	 */
	private CotationIndividuelle cotationInd;

	@Override
	public void commitField() {
		// simule un relachement de touche pour prendre en compte les champs texte
		GuiProposant guiP = (GuiProposant) getGui();
		// Sends a KEY_RELEASED event (id 402) with VK_ENTER (key code 10) for salary, birth date
		// and age. The view then takes in their text. Each event gets its own timestamp.
		getGui().keyReleased(new KeyEvent(guiP.textFieldSalaire, 402, System.currentTimeMillis(), 0, 10, KeyEvent.CHAR_UNDEFINED));
		getGui().keyReleased(new KeyEvent(guiP.textFieldDateNaissance, 402, System.currentTimeMillis(), 0, 10, KeyEvent.CHAR_UNDEFINED));
		getGui().keyReleased(new KeyEvent(guiP.textFieldAge, 402, System.currentTimeMillis(), 0, 10, KeyEvent.CHAR_UNDEFINED));
	}

	public GuiProposantControleur(Cotation cotation, GuiOutilCotationControleur root) {
		super(root);
		try {
			// The quote is taken from the parameter, so it does not depend on setCotation having
			// run first.
			cotationInd = cotation.getCotation(TypeAssure.getCode("proposant"));
			super.setCotation(cotation);
			super.setModel(new GuiRenseignementModel(this));
			super.getModel().setRenseignement(cotationInd.getPersonneAssure());
			super.getModel().init();
		} catch (RenseignementStateException e) {
		}
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_INIT
	 */
	public void do_init(GuiRenseignementModel model, Object arg) {
		super.setGui(new GuiProposant(this));
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_VALIDATE
	 */
	public void do_validate(GuiRenseignementModel model, Object arg) {
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_RESET
	 */
	public void do_reset(GuiRenseignementModel model, Object arg) {
		GuiProposant gui = (GuiProposant) getGui();
		Renseignement p = getPersonne();

		gui.resetValues();

		// recupere le nombre d'enfants dans les infos complementaires de la cotation
		Cotation cotation = super.getCtlRoot().getCtlIndividuel().getCotation();
		// nbEnfant is read as a String and compared by equals with the combo values. When it is
		// absent, the combo keeps its reset selection.
		String nbrEnfants = (String) cotation.getInfosComplementaire().get("nbEnfant");

		if (nbrEnfants != null) {
			for (int i = 0; i < gui.comboBoxNbrEnfants.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxNbrEnfants.getItemAt(i)).getValue().equals(nbrEnfants)) {
					gui.comboBoxNbrEnfants.setSelectedIndex(i);
				}
			}
		}
		if (p.getNom() != null)
			gui.textFieldNom.setText(p.getNom());
		if (p.getPrenom() != null)
			gui.textFieldPrenom.setText(p.getPrenom());
		// An age of zero or less counts as unset and leaves the field empty.
		if (p.getAge() > 0) {
			gui.textFieldAge.setText(Integer.toString(p.getAge()));
		}
		// The applicant's salary comes from getSalaire(), formatted with FORMAT_SALAIRE.
		if (p.getSalaire() > 0) {
			gui.textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(p.getSalaire()));
		}

		// A known birth date selects date mode, which enables the date field and disables age. For
		// example, 5 March 1980 shows as "05/03/1980". Without a date, age mode is used instead.
		if (p.getDateNaissance() != null) {
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			gui.textFieldDateNaissance.setValue(dateFormat.format(p.getDateNaissance()));
			gui.radioDateNaissance.setSelected(true);
			gui.textFieldDateNaissance.setEnabled(true);
			gui.textFieldAge.setEnabled(false);
		} else {
			gui.radioAge.setSelected(true);
			gui.textFieldDateNaissance.setEnabled(false);
			gui.textFieldAge.setEnabled(true);
		}

		// Each address part is copied only when present, so missing parts stay blank after the
		// reset.
		if (p.getAdresse() != null) {
			if (p.getAdresse().getAppartement() != null)
				gui.textFieldApp.setText(p.getAdresse().getAppartement());
			if (p.getAdresse().getRue() != null)
				gui.textFieldRue.setText(p.getAdresse().getRue());
			if (p.getAdresse().getProvince() != null)
				gui.textFieldProvince.setText(p.getAdresse().getProvince());
			if (p.getAdresse().getVille() != null)
				gui.textFieldVille.setText(p.getAdresse().getVille());
			if (p.getAdresse().getNumero() != null)
				gui.textFieldNo.setText(p.getAdresse().getNumero());
			if (p.getAdresse().getCodePostal() != null)
				gui.textFieldCodePostal.setText(p.getAdresse().getCodePostal());
		}

		// setText followed by commitEdit parses the text into the field's value. If the formatter
		// rejects it with a ParseException, the value is set to null so the field stays
		// consistent.
		gui.textFieldTelephoneResidence.setText(p.getTelephone());
		try {
			gui.textFieldTelephoneResidence.commitEdit();
		} catch (ParseException exp) {
			gui.textFieldTelephoneResidence.setValue(null);
		}

		// Same parse step for the work phone: a rejected number leaves a null value.
		gui.textFieldTelephoneTravail.setText(p.getTelTravail());
		try {
			gui.textFieldTelephoneTravail.commitEdit();
		} catch (ParseException exp) {
			gui.textFieldTelephoneTravail.setValue(null);
		}

		if (p.getCourriel() != null) {
			gui.textFieldCourriel.setText(p.getCourriel());
		}

		// Items are matched on their ComboBoxObject value. With no match, the reset selection
		// stays. With duplicates, the last match wins.
		for (int i = 0; i < gui.comboBoxSexe.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxSexe.getItemAt(i)).getValue().equals(p.getSexe())) {
				gui.comboBoxSexe.setSelectedIndex(i);
			}
		}

		for (int i = 0; i < gui.comboBoxCorrespondance.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCorrespondance.getItemAt(i)).getValue().equals(p.getCorrespondance())) {
				gui.comboBoxCorrespondance.setSelectedIndex(i);
			}
		}

		// Index 1 means smoker and index 0 means non-smoker.
		if (p.isFumeur()) {
			gui.comboBoxFumeur.setSelectedIndex(1);
		} else {
			gui.comboBoxFumeur.setSelectedIndex(0);
		}

		for (int i = 0; i < gui.comboBoxCategorie.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCategorie.getItemAt(i)).getValue().equals(p.getCategorie())) {
				gui.comboBoxCategorie.setSelectedIndex(i);
			}
		}

		// Both check boxes are set explicitly both ways, so they always mirror the person's flags.
		if (p.isChomage()) {
			gui.checkBoxChomage.setSelected(true);
		} else {
			gui.checkBoxChomage.setSelected(false);
		}

		if (p.isImposable()) {
			gui.checkBoxImposable.setSelected(true);
		} else {
			gui.checkBoxImposable.setSelected(false);
		}
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_WAIT
	 */
	public void do_wait(GuiRenseignementModel model, Object arg) {
		// ne rien faire en attendant la saisie des renseignements
	}

	/**
	 * Retourne la personne en cours
	 */
	public Renseignement getPersonne() {
		return cotationInd.getPersonneAssure();
	}
}
