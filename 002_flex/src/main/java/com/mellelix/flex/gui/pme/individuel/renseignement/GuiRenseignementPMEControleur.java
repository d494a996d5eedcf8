package com.mellelix.flex.gui.pme.individuel.renseignement;

import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementControleur;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignementModel;
import com.mellelix.flex.gui.commun.renseignement.RenseignementStateException;

import java.awt.event.ActionEvent;

/**
 * Controleur de l'interface utilisateur pour les renseignements PME Permet de
 * gerer les evenements utilisateurs
 */
public class GuiRenseignementPMEControleur extends GuiRenseignementControleur {

	/**
	 * Both are set in do_init and stay null until then.
	 */
	GuiProposantPMEControleur guiProposantControleur;
	GuiConjointPMEControleur guiConjointControleur;

	@Override
	public void commitField() {
		// The proposant is committed before the spouse.
		guiProposantControleur.commitField();
		guiConjointControleur.commitField();
	}

	/**
	 * constructeur du controle principal
	 *
	 * @param inputCotation Cotation associe
	 * @param root          Controle racine
	 */
	public GuiRenseignementPMEControleur(Cotation inputCotation, GuiOutilCotationControleur root) {
		super(root);
		try {
			super.setCotation(inputCotation);
			setModel(new GuiRenseignementModel(this));
			getModel().init();
			// GuiRenseignementPME reads both sub-controllers, so they must be set by this point.
			setGui(new GuiRenseignementPME(this));
		} catch (RenseignementStateException e) {
		}
	}

	/**
	 * Procedure de d'initialisation de l'interface
	 *
	 * @param model model d'état de l'interface
	 * @param arg   argument passé dans la procedure
	 */
	public void do_init(GuiRenseignementModel model, Object arg) {
		// Each sub-controller builds its own model on the same quotation. This controller listens
		// to both.
		guiProposantControleur = new GuiProposantPMEControleur(super.getCotation(), super.getCtlRoot());
		guiConjointControleur = new GuiConjointPMEControleur(super.getCotation(), super.getCtlRoot());
		guiProposantControleur.addActionListener(this);
		guiConjointControleur.addActionListener(this);
	}

	public void do_validate(GuiRenseignementModel model, Object arg) {
		// Rien a faire

	}

	/**
	 * Procedure de Reinitialisation des champs de l'interface
	 *
	 * @param model model d'état de l'interface
	 * @param arg   argument passé dans la procedure
	 */
	public void do_reset(GuiRenseignementModel model, Object arg) {
		guiConjointControleur.triggerReset();
		guiProposantControleur.triggerReset();
	}

	/**
	 * Procedure d'attente des choix utilisateurs
	 *
	 * @param model model d'état de l'interface
	 * @param arg   argument passé dans la procedure
	 */
	public void do_wait(GuiRenseignementModel model, Object arg) {
	}

	/**
	 * Only "typeProtection" is forwarded, and only to the proposant.
	 */
	public void refreshGuiComponent(String option, Object selection){
	    if(option.equals("typeProtection")){
	    	guiProposantControleur.refreshGuiComponent(option, selection);
    	}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		// The event source must be a Renseignement. It becomes the model's renseignement before
		// validation. A state exception is printed and not rethrown.
		if (e.getActionCommand().equals("Renseignement validating")) {
			getModel().setRenseignement(
					(Renseignement) e.getSource());
			try {
				getModel().valide();
			} catch (RenseignementStateException e1) {
				e1.printStackTrace();
			}
		}
		
		// Forwarded unchanged to this controller's own listener. Other commands are ignored.
		if (e.getActionCommand().equals("Type Protection validate")) {
			getActionListener().actionPerformed(e);
		}
	}
}
