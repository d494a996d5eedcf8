/*
 * Controller for the proposer's personal-information panel. The constructor finds the proposer's
 * individual quote in the cotation, binds a GuiRenseignementModel to its insured person and
 * initialises it; do_init builds the GuiProposant panel. do_reset clears the panel and copies the
 * person's identity, address, phones, email and profile choices into it. commitField replays Enter
 * key releases on the salary, birth date and age fields.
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
     * Proposer's individual quote; getPersonne reads the insured person through it on each call.
     */
    private CotationIndividuelle cotationInd;

    public void commitField() {
				
		GuiProposant guiP = (GuiProposant)getGui();

		// Simule un relâchement de la touche Entrée pour valider les champs saisis
		getGui().keyReleased(new KeyEvent(guiP.textFieldSalaire, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		// Each synthetic Enter release is sent through getGui().keyReleased with its own
		// timestamp, in the order salary, birth date, age.
		getGui().keyReleased(new KeyEvent(guiP.textFieldDateNaissance, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		getGui().keyReleased(new KeyEvent(guiP.textFieldAge, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));

		
    }

    public GuiProposantControleur(Cotation cotation, GuiOutilCotationControleur root) {
        super(root);
		try {
			// The quote is found with the TypeAssure code "proposant", before the cotation is
			// stored in the base class.
			cotationInd = cotation.getCotation(TypeAssure.getCode("proposant"));
			super.setCotation(cotation);
			super.setModel(new GuiRenseignementModel(this));
			super.getModel().setRenseignement(cotationInd.getPersonneAssure());
			super.getModel().init();
		}
		catch (RenseignementStateException e) {
		}
    }

    public void do_init(GuiRenseignementModel model, Object arg) {
        super.setGui(new GuiProposant(this));
    }

    public void do_validate(GuiRenseignementModel model, Object arg) {    	
    }

    public void do_reset(GuiRenseignementModel model, Object arg) {
        GuiProposant gui = ((GuiProposant) getGui());
        Renseignement renseignement = getPersonne();

        // Fields are cleared first; name and first name are copied only when non-null, and age and
        // salary only when above 0.
        gui.resetValues();

		if (renseignement.getNom() != null)
			gui.textFieldNom.setText(renseignement.getNom());

		if (renseignement.getPrenom() != null)
			gui.textFieldPrenom.setText(renseignement.getPrenom());

		if (renseignement.getAge() > 0)
			gui.textFieldAge.setText(Integer.toString(renseignement.getAge()));

		// The proposer panel uses getSalaire(), while the spouse panel reads getSalaireAnnuel().
		if (renseignement.getSalaire() > 0)
			gui.textFieldSalaire.setText(
				TextFieldFormat.FORMAT_SALAIRE.format(renseignement.getSalaire()));

		// A known birth date selects date mode and locks the age field; otherwise age mode is
		// selected and the date field is locked.
		if (renseignement.getDateNaissance() != null) {
			DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			gui.textFieldDateNaissance.setValue(dateFormat.format(renseignement.getDateNaissance()));
			gui.radioDateNaissance.setSelected(true);
			gui.textFieldDateNaissance.setEnabled(true);
			gui.textFieldAge.setEnabled(false);
		}
		else {
			gui.radioAge.setSelected(true);
			gui.textFieldDateNaissance.setEnabled(false);
			gui.textFieldAge.setEnabled(true);
		}
		// Each address part is copied only when the address and that part are non-null; without an
		// address all address fields stay cleared.
		if (renseignement.getAdresse() != null) {
			if (renseignement.getAdresse().getAppartement() != null)
				gui.textFieldApp.setText(renseignement.getAdresse().getAppartement());
			if (renseignement.getAdresse().getRue() != null)
				gui.textFieldRue.setText(renseignement.getAdresse().getRue());
			if (renseignement.getAdresse().getProvince() != null)
				gui.textFieldProvince.setText(renseignement.getAdresse().getProvince());
			if (renseignement.getAdresse().getVille() != null)
				gui.textFieldVille.setText(renseignement.getAdresse().getVille());
			if (renseignement.getAdresse().getNumero() != null)
				gui.textFieldNo.setText(renseignement.getAdresse().getNumero());
			if (renseignement.getAdresse().getCodePostal() != null)
				gui.textFieldCodePostal.setText(renseignement.getAdresse().getCodePostal());

		}
		// The phone text is set unconditionally and then committed so the formatted field parses
		// it; if the text fails the field's format, the value is set to null.
		gui.textFieldTelephoneResidence.setText(renseignement.getTelephone());
		try {
            gui.textFieldTelephoneResidence.commitEdit();
        }
        catch (ParseException exp) {
        	gui.textFieldTelephoneResidence.setValue(null);
        }
		// The work phone follows the same set, commit and fall-back-to-null steps as the home
		// phone.
		gui.textFieldTelephoneTravail.setText(renseignement.getTelTravail());
		try {
            gui.textFieldTelephoneTravail.commitEdit();
        }
        catch (ParseException exp) {
        	gui.textFieldTelephoneTravail.setValue(null);
        }
		if (renseignement.getCourriel() != null) {
			gui.textFieldCourriel.setText(renseignement.getCourriel());
		}
		
		// Unlike the spouse panel, the sex and category combos are scanned over all their items;
		// the last matching value wins and no match keeps the cleared selection.
		for (int i = 0; i < gui.comboBoxSexe.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxSexe.getItemAt(i))
				.getValue().equals(renseignement.getSexe()))
				gui.comboBoxSexe.setSelectedIndex(i);
		}
        
        for (int i = 0; i < gui.comboBoxCorrespondance.getItemCount(); i++) {
            if (((ComboBoxObject) gui.comboBoxCorrespondance.getItemAt(i))
                .getValue().equals(
                    renseignement.getCorrespondance()))
                gui.comboBoxCorrespondance.setSelectedIndex(i);
        }
      
		// Smoker selects index 1 and non-smoker index 0; the unemployment and taxable boxes mirror
		// their flags directly.
		if (renseignement.isFumeur()) {
			gui.comboBoxFumeur.setSelectedIndex(1);
		}
		else {
			gui.comboBoxFumeur.setSelectedIndex(0);
		}
		 
			 
		for (int i = 0; i < gui.comboBoxCategorie.getItemCount(); i++) {
				if (((ComboBoxObject) gui.comboBoxCategorie.getItemAt(i))
					.getValue().equals(
						renseignement.getCategorie()))
					gui.comboBoxCategorie.setSelectedIndex(i);
		}
		
		if (renseignement.isChomage()) {
			gui.checkBoxChomage.setSelected(true);
		}
		else {
			gui.checkBoxChomage.setSelected(false);
		}
		if (renseignement.isImposable()) {
			gui.checkBoxImposable.setSelected(true);
		}
		else {
			gui.checkBoxImposable.setSelected(false);
		}

    }

    public void do_wait(GuiRenseignementModel model, Object arg) {
    }
    
    public Renseignement getPersonne() {
        return cotationInd.getPersonneAssure();
    }

}
