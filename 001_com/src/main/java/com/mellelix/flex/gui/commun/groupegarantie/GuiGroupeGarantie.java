package com.mellelix.flex.gui.commun.groupegarantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.util.Iterator;

/**
 * Classe d'interface graphique pour un groupe de garanties
 */
public abstract class GuiGroupeGarantie extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructeur à partir d'un controleur
	 * @param ctl controleur à utiliser
	 */
	public GuiGroupeGarantie(GuiGroupeGarantieControleur ctl) {
		super(ctl);
	}
	
	/**
	 * méthode permettant de reinitialiser le texte des composants graphiques 
	 */
	public void resetText() {
		// The cast relies on the controller handed to the constructor being a group controller.
		// Only the sub-guarantees' texts are reset here, in registration order.
		Iterator it = ((GuiGroupeGarantieControleur) getControleur()).getSousGaranties().iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			GuiGarantie gui = ctl.getGui();
			gui.resetText();
		}	
	}
}
