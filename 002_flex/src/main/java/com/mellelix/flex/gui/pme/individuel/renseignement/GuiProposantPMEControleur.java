/*
 * Controls the proposer tab of the PME information screen. The constructor takes the "proposant"
 * quote, gives its insured person to a GuiRenseignementModel and initializes it, and do_init
 * creates the GuiProposantPME view. do_reset refills the view from the person: name, age, salary,
 * birth date, address, phones, e-mail and combos. It also fills the number of children and the
 * insurance plan from the complementary info of the cotation reached through the root controller.
 * commitField sends synthetic Enter releases the same way the spouse controller does.
 * refreshGuiComponent lets the parent controller select a protection type.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Controleur de l'interface utilisateur pour le proposant PME
 * Permet de gerer les evenements utilisateurs
 */

public class GuiProposantPMEControleur extends GuiRenseignementControleur {


	/**
	 * Holds the proposer's individual quote. getPersonne reads the insured person through it.
	 */
	private CotationIndividuelle cotationInd;

	@Override
	public void commitField() {
		GuiProposantPME guiP = (GuiProposantPME) getGui();
		// The Enter release is passed directly to the view's keyReleased. Of the date/age pair,
		// only the field left enabled by do_reset is committed.
		getGui().keyReleased(new KeyEvent(guiP.textFieldSalaire,
				KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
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
	public GuiProposantPMEControleur(Cotation cotation, GuiOutilCotationControleur root) {
		super(root);
		try {

			// Unlike the spouse controller, the proposer's quote is taken from the argument before
			// setCotation. setRenseignement below needs it either way. A
			// RenseignementStateException is caught and ignored.
			cotationInd = cotation.getCotation(TypeAssure.getCode("proposant"));
			super.setCotation(cotation);
			super.setModel(new GuiRenseignementModel(this));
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
		// The view is built in this hook rather than in the constructor.
		super.setGui(new GuiProposantPME(this));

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
		GuiProposantPME gui = (GuiProposantPME) getGui();
		Renseignement p = getPersonne();
		// The view is cleared first, so only the attributes set below get shown.
		gui.resetValues();

		//NBR_ENFANT
		Cotation cotation = super.getCtlRoot().getCtlPME().getCtlIndividuel().getCotation();
		// The children count comes from the cotation held by the root's PME individual controller,
		// not from the one given to the constructor. It is cast to String and compared with each
		// item's value. When it is null, index 0 is selected.
		String nbrEnfants = (String) cotation.getInfosComplementaire().get("nbEnfant");
		if (nbrEnfants != null) {
			for (int i = 0; i < gui.comboBoxNbrEnfants.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxNbrEnfants.getItemAt(i)).getValue().equals( nbrEnfants))
					gui.comboBoxNbrEnfants.setSelectedIndex(i);
			}
		} else {
			gui.comboBoxNbrEnfants.setSelectedIndex(0);
		}
		
		//BASE SALAIRE
		if (p.getBaseSalaire() != null) {
			for (int i = 0; i < gui.comboBoxBaseSalaire.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxBaseSalaire.getItemAt(i)).getValue().equals(p.getBaseSalaire()))
					gui.comboBoxBaseSalaire.setSelectedIndex(i);
			}
		} else {
			// With no salary base stored, the first item is selected instead of keeping the
			// cleared state.
			gui.comboBoxBaseSalaire.setSelectedIndex(0);
		}

		//FORMULE ASSURANCE
		if(!cotation.getInfoComplementaire("template").equals("")){
			for (int i = 0; i < gui.comboBoxPlan.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxPlan.getItemAt(i)).getValue().equals(cotation.getInfoComplementaire("template")))
				gui.comboBoxPlan.setSelectedIndex(i);
			}
		} else {
			gui.comboBoxPlan.setSelectedIndex(0);
		}


		if (p.getNom() != null)
			gui.textFieldNom.setText(p.getNom());

		if (p.getPrenom() != null)
			gui.textFieldPrenom.setText(p.getPrenom());
	
		// Zero or negative ages and salaries leave their fields blank.
		if (p.getAge() > 0)
			gui.textFieldAge.setText(Integer.toString(p.getAge()));
	
		if (p.getSalaire() > 0)
			gui.textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(p.getSalaire()));

		if (p.getSalaireAnnuel() > 0)
			gui.textFieldSalaireTotal.setText(TextFieldFormat.FORMAT_SALAIRE.format(p.getSalaireAnnuel()));

		// A stored birth date enables the date field and disables age. Otherwise the reverse
		// applies, which decides which field commitField sends Enter to.
		if (p.getDateNaissance() != null) {
			// For example, a birth date of 5 March 1980 becomes "05/03/1980".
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
		// Address fields are filled only when an address object exists, and each part is
		// null-checked on its own. The street number is written through toString.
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
				gui.textFieldNo.setText(p.getAdresse().getNumero().toString());
			
			if (p.getAdresse().getCodePostal() != null)
				gui.textFieldCodePostal.setText(p.getAdresse().getCodePostal());
		}
		// The phone is set as raw text, then commitEdit parses it into the field's value. If the
		// text does not fit the field's format, the ParseException branch clears the value.
		gui.textFieldTelephoneResidence.setText(p.getTelephone());
		try {
			gui.textFieldTelephoneResidence.commitEdit();
		} catch (ParseException exp) {
			gui.textFieldTelephoneResidence.setValue(null);
		}
		// The work phone goes through the same set, parse and clear-on-failure sequence.
		gui.textFieldTelephoneTravail.setText(p.getTelTravail());
		try {
			gui.textFieldTelephoneTravail.commitEdit();
		} catch (ParseException exp) {
			gui.textFieldTelephoneTravail.setValue(null);
		}
		if (p.getCourriel() != null)
			gui.textFieldCourriel.setText(p.getCourriel());
		
		// Here every sex item is compared, unlike the spouse controller's fixed two.
		for (int i = 0; i < gui.comboBoxSexe.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxSexe.getItemAt(i)).getValue().equals(p.getSexe()))
				gui.comboBoxSexe.setSelectedIndex(i);
		}

		for (int i = 0; i < gui.comboBoxCorrespondance.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCorrespondance.getItemAt(i)).getValue().equals(p.getCorrespondance()))
				gui.comboBoxCorrespondance.setSelectedIndex(i);
		}
		// Smoker selects index 1 and non-smoker index 0. The unemployment check box below mirrors
		// isChomage directly.
		if (p.isFumeur()) {
			gui.comboBoxFumeur.setSelectedIndex(1);
		} else {
			gui.comboBoxFumeur.setSelectedIndex(0);
		}
		for (int i = 0; i < gui.comboBoxCategorie.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCategorie.getItemAt(i)).getValue().equals(
					p.getCategorie())
					)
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

	 /**
	  * Only the "typeProtection" option is handled, and any other option does nothing. The
	  * selection must be a String. It selects the item whose value matches, skipping
	  * setSelectedIndex when that item is already selected.
	  */
	 public void refreshGuiComponent(String option, Object selection){
	 	GuiProposantPME gui = (GuiProposantPME) getGui();
        if(option.equals("typeProtection")){
	    	String valeur = (String) selection;
	    	for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur))
					if(gui.comboBoxTypeProtection.getSelectedIndex()!=i){
						gui.comboBoxTypeProtection.setSelectedIndex(i);
					}
			}
    	}
	 }

}
