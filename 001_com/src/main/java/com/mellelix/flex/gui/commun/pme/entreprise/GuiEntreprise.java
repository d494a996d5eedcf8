/*
 * Abstract Swing panel for the enterprise view that listens for action, key and focus events and
 * keeps the controller it works with. Subclasses build their widgets in initialise(), apply a
 * template name in setTemplate and redraw from the model in refresh.
 */
package com.mellelix.flex.gui.commun.pme.entreprise;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

public abstract class GuiEntreprise extends JPanel implements ActionListener,
		KeyListener, FocusListener {

	private static final long serialVersionUID = 1L;

	GuiEntrepriseControleur controleur;

	public GuiEntreprise(GuiEntrepriseControleur cont) {
		controleur = cont;
		// Runs the subclass override before the subclass's own field initialisers, so initialise
		// can use controleur but not fields the subclass declares with initialisers.
		initialise();
	}

	public abstract void setTemplate(String template);

	/**
	 * Rafraichit l'UI en fonction des données du modèle
	 * 
	 */
	public abstract void refresh();

	protected abstract void initialise();

	/**
	 * Réactualise le texte qui dépend du modèle
	 * 
	 */

	public abstract void resetText();

	// -------------------------------------------------------------------
	// Getter Setter
	// -------------------------------------------------------------------

	public GuiEntrepriseControleur getControleur() {
		return controleur;
	}

	public void setControleur(GuiEntrepriseControleur controleur) {
		this.controleur = controleur;
	}

}
