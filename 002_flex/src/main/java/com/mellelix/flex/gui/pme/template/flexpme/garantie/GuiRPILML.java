package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Classe de GUI relative à la garantie RPILML.
 *
 */
public class GuiRPILML extends GuiGarantie {

	/** Serial Version. */
	private static final long serialVersionUID = 1L;

	/** Panneau de la garantie. */
	public JPanel panelGarantie;

	/** Panneau pour les options. */
	public JPanel panelOptions;

	/** Panneau pour les champs de la garantie. */
	public JPanel panelFields;

	/** Panneau pour les primes mensuelles. */
	public JPanel panelPrimeMens;

	/** Panneau pour les primes annuelles. */
	public JPanel panelPrimeAnn;

	/** Case à cocher "Garantie" oui non. */
	public JCheckBox checkBoxSet;

	/** Zone de texte formatée pour la prime mensuelle. */
	JFormattedTextField textFieldPrimeMens;

	/** Zone de texte formatée pour la prime annuelle. */
	JFormattedTextField textFieldPrimeAnn;

	/**
	 * Constructeur de la GUI.
	 *
	 * @param controleur Contrôleur de la garantie.
	 */
	public GuiRPILML(GuiGarantieControleur controleur) {
		// The controller and its model must exist before initialise runs, because reset(false)
		// writes the active flag into the model's protection.
		super(controleur);

		this.initialise();
	}

	
	/**
	 * Construction des composants de la GUI.
	 */
	protected void initialise() {

		/*
		 * Bouton de sélection de la garantie oui/non.
		 */
		checkBoxSet = new JCheckBox();
		// The checkbox starts disabled. The controller enables it in do_init and disables it again
		// in do_disable.
		checkBoxSet.setEnabled(false);

		/*
		 * zone de texte prime mensuelle.
		 */
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The premium fields are display only. Their values come from the controller's do_update,
		// never from typing.
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		/*
		 * Zone de texte primes annuelles
		 */
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		/*
		 * panneau des options
		 */
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

		/*
		 * panneau des champs
		 */
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

		/*
		 * Panneaux pour primes
		 */
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		panelPrimeMens.add(textFieldPrimeMens);
		panelPrimeAnn.add(textFieldPrimeAnn);

		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		/*
		 * panneau de la garantie
		 */
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());

		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow the component orientation, so the checkbox
		// sits on the leading side and the premiums on the trailing side.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		/*
		 * composition
		 */
		panelOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE));
		// The filler added just before has equal minimum, preferred and maximum sizes, so it
		// indents the checkbox by a fixed amount that never stretches.
		panelOptions.add(checkBoxSet);

		this.add(panelGarantie);

		/*
		 * Initialisations
		 */
		resetText();
		// Besides unticking the checkbox, this marks the protection inactive in the model, so the
		// view and the model agree from construction.
		reset(false);
		resetValues();

		/*
		 * Ajout des écouteurs aux éléments de saisie.
		 */
		checkBoxSet.addActionListener(this.getGuiGarantieListener());

	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#reset(boolean)
	 */
	@Override
	public void reset(boolean valeur) {
		// The checkbox and the model flag are always set together here, so a single call keeps
		// both in step.
		checkBoxSet.setSelected(valeur);
		this.getControleur().getModel().getGarantie().getProtection().setActive(valeur);
	}

	
	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetText()
	 */
	@Override
	public void resetText() {

		ResourceBundle rb;

		rb = LayoutBundle.getBundle();

		// The label comes from the bundle key "RPILML". ResourceBundle.getString throws
		// MissingResourceException if the key is absent.
		checkBoxSet.setText(rb.getString("RPILML"));
		checkBoxSet.setBorder(Borders.EMPTY_BORDER);

		/*
		 * Masquage des panneaux de primes.
		 */
		panelPrimeMens.setVisible(false);
		// The premium panels are hidden here, so values written by the controller stay in the
		// fields but are not shown. Every call to resetText hides them again.
		panelPrimeAnn.setVisible(false);
	}

	/**
	 * Mise à vide des champs de saisie.
	 */
	@Override
	public void resetValues() {
		textFieldPrimeAnn.setValue(null);
		textFieldPrimeMens.setValue(null);
	}

	/**
	 * Affichage.
	 */
	public void refresh() {

	}

	/**
	 * Key events are ignored. Only action events change the model.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Actions from any other source skip the flag update but still trigger changed() below.
		if (e.getSource().equals(checkBoxSet)) {
			if (checkBoxSet.isSelected()) {
				this.reset(true);
			} else {
				this.reset(false);
			}

		}

		/*
		 * Propage le changement de model.
		 */
		try {
			// This notifies the model's observers, among them the controller registered in its
			// constructor. Any exception is printed and dropped, so it never leaves the Swing
			// event handler.
			this.getControleur().getModel().changed();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
