package com.mellelix.flex.gui.pme.individuel.renseignement;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/*
 * Interface des renseignements PME : onglets du proposant et du conjoint
 */
public class GuiRenseignementPME extends GuiRenseignement {

	private static final long serialVersionUID = 1L;

	/** Controleur de l'interface des renseignements PME */
	GuiRenseignementPMEControleur controleur;

	/**
	 * Onglets du proposant et du conjoint
	 */
	JTabbedPane tabbedPane;

	/**
	 * Constructeur de l'interface principale pour l'assuré
	 *
	 * @param cont Controleur de l'interface
	 */
	public GuiRenseignementPME(GuiRenseignementPMEControleur cont) {
		super();
		this.controleur = cont;
		// initialise reads both sub-controllers and their GUIs from the controller, so they must
		// exist before this constructor runs.
		initialise();
	}

	/**
	 * Initialise de l'interface
	 */
	protected void initialise() {
		ResourceBundle rb = LayoutBundle.getBundle();

		// MANAGER
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(Component.LEFT_ALIGNMENT);

		tabbedPane = new JTabbedPane();
		
		JPanel panelConj = new JPanel(new BorderLayout());
		JPanel panelProp = new JPanel(new BorderLayout());

		panelProp.add(controleur.guiProposantControleur.getGui(), BorderLayout.NORTH);
		
		panelConj.add(controleur.guiConjointControleur.getGui(), BorderLayout.NORTH);
		
		// The proposant tab is at index 0 and the spouse tab at index 1. resetText relies on these
		// indices.
		tabbedPane.add(rb.getString("proposant"), panelProp);
		tabbedPane.add(rb.getString("conjoint"), panelConj);
		
		setTabbedPane(tabbedPane);
		add(tabbedPane);
	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		controleur.guiProposantControleur.getGui().resetText();
		controleur.guiConjointControleur.getGui().resetText();
		tabbedPane.setTitleAt(0, rb.getString("proposant"));
		tabbedPane.setTitleAt(1, rb.getString("conjoint"));
	}
}
