package com.mellelix.flex.gui.individuel.renseignement;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel regroupant les champs de renseignement necessaire pour le calcul d'un
 * contrat FLEX : - Pour l'assure principale - Pour le conjoint Les 2 panels
 * sont representes par un jtabbedpane
 */
public class GuiRenseignement extends com.mellelix.flex.gui.commun.renseignement.GuiRenseignement implements ChangeListener {

	private static final long serialVersionUID = 1L;
	/**
	 * This is the controller of this package. Its two sub-controllers must already exist when
	 * initialise runs.
	 */
	GuiRenseignementControleur controleur;
	JTabbedPane tabbedPane;

	public GuiRenseignement(GuiRenseignementControleur cont) {
		controleur = cont;
		initialise();
	}

	/**
	 * Initialise l'ensemble des composants de la gui Ajoute les listeners
	 * supplementaires
	 */
	protected void initialise() {
		ResourceBundle rb = LayoutBundle.getBundle();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(LEFT_ALIGNMENT);

		tabbedPane = new JTabbedPane();
		// The tab order is fixed: proposant is index 0 and conjoint is index 1. resetText relies
		// on these indices.
		tabbedPane.add(rb.getString("proposant"), controleur.guiProposantControleur.getGui());
		tabbedPane.add(rb.getString("conjoint"), controleur.guiConjointControleur.getGui());
		tabbedPane.addChangeListener(this);
		setTabbedPane(tabbedPane);

		add(tabbedPane);
	}

	@Override
	/**
	 * Passe le focus a l'onglet sur lequel on se trouve
	 */
	public void requestFocus() {
		// Focus is passed only when the selected tab is one of the two sub-panels. Otherwise
		// nothing happens.
		if (tabbedPane.getSelectedComponent().equals(controleur.guiProposantControleur.getGui()))
			controleur.guiProposantControleur.getGui().requestFocus();
		else if (tabbedPane.getSelectedComponent().equals(controleur.guiConjointControleur.getGui()))
			controleur.guiConjointControleur.getGui().requestFocus();
	}

	@Override
	/**
	 * Reinitialise les textes des panels et les titres des onglets
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		controleur.guiProposantControleur.getGui().resetText();
		controleur.guiConjointControleur.getGui().resetText();
		tabbedPane.setTitleAt(0, rb.getString("proposant"));
		tabbedPane.setTitleAt(1, rb.getString("conjoint"));
	}

	/**
	 * Redonne le focus a l'onglet courant lors d'un changement d'onglet
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		// Only changes of this tabbed pane move focus, to the newly selected tab's panel.
		if (e.getSource().equals(tabbedPane)) {
			tabbedPane.getSelectedComponent().requestFocusInWindow();
		}
	}
}
