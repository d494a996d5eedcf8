/*
 * Provides the base Swing panel for an individual quotation screen, tied to its controller;
 * subclasses build the components in initialiser() and hand the tabbed pane, toolbar and main
 * panel over through the setters.
 */
package com.mellelix.flex.gui.commun.individuel;

import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;

/**
 * Classe parent de gui pour l'individuel
 *
 */
public abstract class GuiIndividuel extends javax.swing.JPanel 
								 implements ChangeListener, ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * All three component references stay null until a subclass sets them.
	 */
	private JTabbedPane individuelTabbedPane = null;
	private JToolBar individuelBarreOutil = null;
	private JPanel individuelMainCotation = null;
	
	/**
	 * Package-private, so classes of this package can reach the controller without the getter; it
	 * is already set when initialiser() runs.
	 */
	GuiIndividuelControleur controleur = null;
	
	/**
	 * Constructeur de la gui à partir du controleur
	 */
	public GuiIndividuel(GuiIndividuelControleur ctl) {
		controleur = ctl;
		// Runs during superclass construction, so a subclass's own field initializers have not yet
		// run when its initialiser() executes.
		initialiser();
	}
	
	/**
	 * Méthode permettant d'initialiser la Gui 
	 */
	protected abstract void initialiser();

	/**
	 * méthode permettant de reinitialiser le texte des composants graphiques 
	 */
	public abstract void resetText();
	
	public JTabbedPane getIndividuelTabbedPane() {
		return individuelTabbedPane;
	}

	public void setIndividuelTabbedPane(JTabbedPane pane) {
		individuelTabbedPane = pane;
	}

	public GuiIndividuelControleur getControleur() {
		return controleur;
	}

	public void setControleur(GuiIndividuelControleur controleur) {
		this.controleur = controleur;
	}
	
	public JToolBar getIndividuelBarreOutil() {
		return individuelBarreOutil;
	}

	public void setIndividuelBarreOutil(JToolBar bar) {
		individuelBarreOutil = bar;
	}

	public JPanel getIndividuelMainCotation() {
		return individuelMainCotation;
	}

	public void setIndividuelMainCotation(JPanel panel) {
		individuelMainCotation = panel;
	}
}
