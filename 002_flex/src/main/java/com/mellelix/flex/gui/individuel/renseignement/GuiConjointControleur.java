/*
 * Drives the spouse tab of the personal-information form. The constructor attaches the shared
 * Cotation and takes the individual quote for the "conjoint" insured type. It wraps that person in
 * a GuiRenseignementModel and calls init(). A RenseignementStateException there is caught and
 * ignored, so the controller is still returned. do_init builds the GuiConjoint view, which
 * commitField and do_reset need, since both cast getGui(). do_reset copies every field of the
 * current Renseignement into the view.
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
import java.text.SimpleDateFormat;

public class GuiConjointControleur extends com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur {

	/**
	 * Individual quote of the spouse. getPersonne() reads the person from it on each call.
	 */
	CotationIndividuelle cotationInd;

	@Override
	public void commitField() {
		// simule un relachement de touche pour prendre en compte les champs texte
		GuiConjoint guiConjoint = (GuiConjoint) getGui();
		long now = System.currentTimeMillis();
		// The id 402 is KeyEvent.KEY_RELEASED and key code 10 is VK_ENTER. All three events share
		// one timestamp. They feed the view's keyReleased handler so the text of salary, birth
		// date and age is taken in.
		guiConjoint.keyReleased(new KeyEvent(guiConjoint.textFieldSalaire, 402, now, 0, 10, KeyEvent.CHAR_UNDEFINED));
		guiConjoint.keyReleased(new KeyEvent(guiConjoint.textFieldDateNaissance, 402, now, 0, 10, KeyEvent.CHAR_UNDEFINED));
		guiConjoint.keyReleased(new KeyEvent(guiConjoint.textFieldAge, 402, now, 0, 10, KeyEvent.CHAR_UNDEFINED));
	}

	public GuiConjointControleur(Cotation cotation, GuiOutilCotationControleur root) {
		super(root);
		try {
			super.setCotation(cotation);
			// cotationInd must be set here, before the model reads its person below.
			cotationInd = cotation.getCotation(TypeAssure.getCode("conjoint"));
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
		setGui(new GuiConjoint(this));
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
		GuiConjoint gui = (GuiConjoint) getGui();
		Renseignement p = getPersonne();

		gui.resetValues();
		if (p.getNom() != null)
			gui.textFieldNom.setText(p.getNom());
		if (p.getPrenom() != null)
			gui.textFieldPrenom.setText(p.getPrenom());
		// An age of zero or less counts as unset and leaves the field empty.
		if (p.getAge() > 0) {
			gui.textFieldAge.setText(Integer.toString(p.getAge()));
		}
		// This tab shows the annual salary, formatted with FORMAT_SALAIRE.
		if (p.getSalaireAnnuel() > 0) {
			gui.textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(p.getSalaireAnnuel()));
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
		// Items are matched on their ComboBoxObject value. With no match, the selection left by
		// resetValues stays. With duplicate values, the last match wins.
		for (int i = 0; i < gui.comboBoxCorrespondance.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCorrespondance.getItemAt(i)).getValue().equals(p.getCorrespondance())) {
				gui.comboBoxCorrespondance.setSelectedIndex(i);
			}
		}
		// Only the first two items of the sex combo are checked.
		for (int i = 0; i < 2; i++) {
			if (((ComboBoxObject) gui.comboBoxSexe.getItemAt(i)).getValue().equals(p.getSexe())) {
				gui.comboBoxSexe.setSelectedIndex(i);
			}
		}
		// Index 1 means smoker and index 0 means non-smoker.
		if (p.isFumeur()) {
			gui.comboBoxFumeur.setSelectedIndex(1);
		} else {
			gui.comboBoxFumeur.setSelectedIndex(0);
		}
		// Only the first six items of the category combo are checked.
		for (int i = 0; i < 6; i++) {
			if (((ComboBoxObject) gui.comboBoxCategorie.getItemAt(i)).getValue().equals(p.getCategorie())) {
				gui.comboBoxCategorie.setSelectedIndex(i);
			}
		}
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
