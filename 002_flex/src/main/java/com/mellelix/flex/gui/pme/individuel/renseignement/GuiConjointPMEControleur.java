/*
 * Controls the spouse tab of the PME information screen. The constructor takes the "conjoint"
 * quote out of the Cotation, hands that insured person to a GuiRenseignementModel and initializes
 * the model. do_init creates the GuiConjointPME view, and do_reset fills it from the person.
 * commitField pushes pending typing into the model by sending a synthetic Enter key release for
 * the salary field and for whichever of the birth-date or age field is enabled. Which of those two
 * is enabled is decided in do_reset.
 */
package com.mellelix.flex.gui.pme.individuel.renseignement;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementModel;
import com.mellelix.flex.gui.commun.renseignement.RenseignementStateException;

import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Controleur de l'interface utilisateur pour le conjoint PME
 * Permet de gerer les evenements utilisateurs
 */
public class GuiConjointPMEControleur extends GuiRenseignementControleur {

	/**
	 * Holds the individual quote for the spouse. getPersonne reads the insured person through it
	 * on each call.
	 */
	CotationIndividuelle cotationInd;

	@Override
	public void commitField() {
		GuiConjointPME guiP = (GuiConjointPME) getGui();
		// The synthetic KEY_RELEASED event with VK_ENTER goes straight to the view's keyReleased,
		// the same path a real Enter press on that field takes.
		getGui().keyReleased(new KeyEvent(guiP.textFieldSalaire,
				KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		// Only the enabled field of the date/age pair is committed, so a disabled, stale value is
		// never sent.
		if (guiP.textFieldDateNaissance.isEnabled()) {
			getGui().keyReleased(new KeyEvent(guiP.textFieldDateNaissance,
					KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		} else {
			getGui().keyReleased(new KeyEvent(guiP.textFieldAge,
					KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		}
	}

	/**
	 * constructeur du controle principal
	 *
	 * @param cotation Cotation associe
	 * @param root     Controle racine
	 */
	public GuiConjointPMEControleur(Cotation cotation, GuiOutilCotationControleur root) {
		super(root);

		try {
			super.setCotation(cotation);
			cotationInd = cotation.getCotation(TypeAssure.getCode("conjoint"));
			super.setModel(new GuiRenseignementModel(this));
			// cotationInd is assigned above because this line reads the person from it. A
			// RenseignementStateException from any of these steps is caught and ignored, leaving
			// the controller with whatever was set before the throw.
			super.getModel().setRenseignement(cotationInd.getPersonneAssure());
			super.getModel().init();
		} catch (RenseignementStateException e) {
		}
	}

	/**
	 * Procedure d'initialisat de l'interface PME
	 *
	 * @param model model d'état de l'interface
	 * @param arg   argument passé dans la procedure
	 */
	public void do_init(GuiRenseignementModel model, Object arg) {
		// The view is created in this hook, not in the constructor.
		super.setGui(new GuiConjointPME(this));
	}

	public void do_validate(GuiRenseignementModel model, Object arg) {
		// Rien a faire

	}

	/**
	 * Procedure de réinitialisat de l'interface PME
	 *
	 * @param model model d'état de l'interface
	 * @param arg   argument passé dans la procedure
	 */
	public void do_reset(GuiRenseignementModel model, Object arg) {
		GuiConjointPME gui = (GuiConjointPME) getGui();
		// The person is read from cotationInd, not from the model argument.
		Renseignement p = getPersonne();
		// Clearing the view first means any attribute that is null or zero on the person leaves
		// its field empty.
		gui.resetValues();

		if (p.getBaseSalaire() != null) {

			// This is a linear search that compares each ComboBoxObject value with the stored
			// salary base. If nothing matches, the selection stays as resetValues left it. If
			// several items match, the last one wins.
			for (int i = 0; i < gui.comboBoxBaseSalaire.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxBaseSalaire.getItemAt(i)).getValue().equals(
						p.getBaseSalaire()))
					gui.comboBoxBaseSalaire.setSelectedIndex(i);
			}
		}

		if (p.getNom() != null) {
			gui.textFieldNom.setText(p.getNom());
		}
		if (p.getPrenom() != null) {
			gui.textFieldPrenom.setText(p.getPrenom());
		}
		// An age of zero or less leaves the field blank. The salary checks below follow the same
		// rule.
		if (p.getAge() > 0) {
			gui.textFieldAge.setText(Integer.toString(p.getAge()));
		}
		if (p.getSalaire() > 0) {
			gui.textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(p.getSalaire()));
		}
		if (p.getSalaireAnnuel() > 0) {
			gui.textFieldSalaireTotal.setText(TextFieldFormat.FORMAT_SALAIRE.format(p.getSalaireAnnuel()));
		}
		if (p.getDateNaissance() != null) {
			// For example, a birth date of 5 March 1980 is displayed as "05/03/1980".
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			gui.textFieldDateNaissance.setValue(dateFormat.format(p.getDateNaissance()));
			// With a known birth date, the date radio is selected and only the date field is
			// enabled. Otherwise the age field is the enabled one. This choice controls what
			// commitField later commits.
			gui.radioDateNaissance.setSelected(true);
			gui.textFieldDateNaissance.setEnabled(true);
			gui.textFieldAge.setEnabled(false);
		} else {
			gui.radioAge.setSelected(true);
			gui.textFieldDateNaissance.setEnabled(false);
			gui.textFieldAge.setEnabled(true);
		}
		for (int i = 0; i < gui.comboBoxCorrespondance.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCorrespondance.getItemAt(i)).getValue().equals(
					p.getCorrespondance()))
				gui.comboBoxCorrespondance.setSelectedIndex(i);
		}
		// Only the first two items of the sex combo are compared, so any further item can never be
		// selected here.
		for (int i = 0; i < 2; i++) {
			if (((ComboBoxObject) gui.comboBoxSexe.getItemAt(i)).getValue().equals(p.getSexe()))
				gui.comboBoxSexe.setSelectedIndex(i);
		}
		// Smoker selects index 1, non-smoker index 0.
		if (p.isFumeur()) {
			gui.comboBoxFumeur.setSelectedIndex(1);
		} else {
			gui.comboBoxFumeur.setSelectedIndex(0);
		}
		for (int i = 0; i < gui.comboBoxCategorie.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCategorie.getItemAt(i)).getValue().equals(
					p.getCategorie()))
				gui.comboBoxCategorie.setSelectedIndex(i);
		}
		if (p.isChomage()) {
			gui.checkBoxChomage.setSelected(true);
		} else {
			gui.checkBoxChomage.setSelected(false);
		}

	}

	/**
	 * Procedure d'attente des choix utilisateurs
	 *
	 * @param model model d'état de l'interface
	 * @param arg   argument passé dans la procedure
	 */
	public void do_wait(GuiRenseignementModel model, Object arg) {
	}

	public Renseignement getPersonne() {
		return cotationInd.getPersonneAssure();
	}

}
