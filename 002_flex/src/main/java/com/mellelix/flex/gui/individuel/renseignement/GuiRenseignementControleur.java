package com.mellelix.flex.gui.individuel.renseignement;

import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementModel;
import com.mellelix.flex.gui.commun.renseignement.RenseignementStateException;

import java.awt.event.ActionEvent;

public class GuiRenseignementControleur extends com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur {

	GuiProposantControleur guiProposantControleur;
	GuiConjointControleur guiConjointControleur;

	@Override
	public void commitField() {
		// Both panels are committed, so text typed in either tab is taken into account.
		guiProposantControleur.commitField();
		guiConjointControleur.commitField();
	}

	public GuiRenseignementControleur(Cotation inputCotation, GuiOutilCotationControleur root) {
		super(root);
		try {
			// The cotation must be set before init, because do_init passes getCotation() to both
			// sub-controllers.
			super.setCotation(inputCotation);
			setModel(new GuiRenseignementModel(this));
			getModel().init();
			// The GUI is built last because GuiRenseignement reads the sub-controllers created in
			// do_init.
			setGui(new GuiRenseignement(this));
		} catch (RenseignementStateException e) {
		}
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_INIT
	 */
	public void do_init(GuiRenseignementModel model, Object arg) {
		guiProposantControleur = new GuiProposantControleur(super.getCotation(), super.getCtlRoot());
		guiConjointControleur = new GuiConjointControleur(super.getCotation(), super.getCtlRoot());
		// This controller listens to both sub-controllers, so their validation events reach
		// actionPerformed.
		guiProposantControleur.addActionListener(this);
		guiConjointControleur.addActionListener(this);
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
		guiConjointControleur.triggerReset();
		guiProposantControleur.triggerReset();
	}

	@Override
	/**
	 * Methode appelee pendant l'etat GuiConstante.ETAT_WAIT
	 */
	public void do_wait(GuiRenseignementModel model, Object arg) {
		// ne rien faire en attendant la saisie des renseignements
	}

	/**
	 * Utilise par les controleurs individuels du proposant et du conjoint pour
	 * passer les renseignements rentres. Declenche la methode valide() du
	 * modele pour notifier
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the "Renseignement validating" command is handled, and its source must be a
		// Renseignement. A failure in valide() is printed and not rethrown.
		if (e.getActionCommand().equals("Renseignement validating")) {
			getModel().setRenseignement((Renseignement) e.getSource());
			try {
				getModel().valide();
			} catch (RenseignementStateException e1) {
				e1.printStackTrace();
			}
		}
	}
}
