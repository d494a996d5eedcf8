/*
 * Controller for the spouse's personal-information panel. The constructor looks up the spouse's
 * individual quote in the cotation, binds a GuiRenseignementModel to that quote's insured person
 * and calls init on it. do_init builds the GuiConjoint panel, and do_reset copies the person's
 * data into it. commitField pushes pending salary, birth date and age entries through the panel's
 * key handler.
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
     * Spouse's individual quote, fetched once in the constructor; getPersonne reads the insured
     * person through it on each call.
     */
    CotationIndividuelle cotationInd;

    public GuiConjointControleur(Cotation cotation, GuiOutilCotationControleur root) {
        super(root);
        try {
            super.setCotation(cotation);
            // The quote is found with the TypeAssure code "conjoint".
            this.cotationInd = cotation.getCotation(TypeAssure.getCode("conjoint"));
            super.setModel(new GuiRenseignementModel(this));
            super.getModel().setRenseignement(cotationInd.getPersonneAssure());
            // A RenseignementStateException from setting or initialising the model is swallowed,
            // and the constructor finishes without reporting it.
            super.getModel().init();
        }
        catch (RenseignementStateException e) {
        }
    }

    public void commitField() {
        						
				GuiConjoint guiConjoint = (GuiConjoint)getGui();
				
				// Simule un relâchement de la touche Entrée pour valider les champs saisis
				long now = System.currentTimeMillis();  
				// Sends a synthetic Enter key release for salary, then birth date, then age, so
				// the panel's keyReleased handler processes them as if the user had typed them;
				// all three events share one timestamp.
				guiConjoint.keyReleased(new KeyEvent(guiConjoint.textFieldSalaire, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));  
				guiConjoint.keyReleased(new KeyEvent(guiConjoint.textFieldDateNaissance, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
				guiConjoint.keyReleased(new KeyEvent(guiConjoint.textFieldAge, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));  
    		}

    public void do_init(GuiRenseignementModel model, Object arg) {
        setGui(new GuiConjoint(this));
    }

    public void do_validate(GuiRenseignementModel model, Object arg) {
    }

    public void do_reset(GuiRenseignementModel model, Object arg) {
        GuiConjoint gui = ((GuiConjoint) getGui());
        Renseignement renseignement = getPersonne();

		// All fields are cleared first, so any value skipped below shows as empty. Age and salary
		// are written only when above 0, so a 0 leaves the field blank.
		gui.resetValues();
        
        if (renseignement.getNom() != null)
			gui.textFieldNom.setText(renseignement.getNom());

        if (renseignement.getPrenom() != null)
			gui.textFieldPrenom.setText(renseignement.getPrenom());

        if (renseignement.getAge() > 0)
			gui.textFieldAge.setText(Integer.toString(renseignement.getAge()));

        // The spouse panel shows getSalaireAnnuel(), formatted with FORMAT_SALAIRE.
        if (renseignement.getSalaireAnnuel() > 0)
			gui.textFieldSalaire.setText(
            TextFieldFormat.FORMAT_SALAIRE.format(renseignement.getSalaireAnnuel()));

        // A known birth date switches the panel to date mode and disables the age field; otherwise
        // age mode is chosen and the date field is disabled.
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
		// Entries are matched on ComboBoxObject.getValue(); if nothing matches, the selection
		// stays as resetValues left it, and if several match, the last one wins.
		for (int i = 0; i < gui.comboBoxCorrespondance.getItemCount(); i++) {
			if (((ComboBoxObject) gui.comboBoxCorrespondance.getItemAt(i))
				.getValue().equals(
					renseignement.getCorrespondance()))
				gui.comboBoxCorrespondance.setSelectedIndex(i);
		}
		// Only the first two sex entries and (below) the first six category entries are scanned,
		// so those combos must hold at least that many items.
		for (int i = 0; i < 2; i++) {
			if (((ComboBoxObject) gui.comboBoxSexe.getItemAt(i))
				.getValue().equals(renseignement.getSexe()))
				gui.comboBoxSexe.setSelectedIndex(i);
		}
		// Smoker maps to index 1 and non-smoker to index 0.
		if (renseignement.isFumeur()) {
			gui.comboBoxFumeur.setSelectedIndex(1);
		}
		else {
			gui.comboBoxFumeur.setSelectedIndex(0);
		}		
		for (int i = 0; i < 6; i++) {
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
