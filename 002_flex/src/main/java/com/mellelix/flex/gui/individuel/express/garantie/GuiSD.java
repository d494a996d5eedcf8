package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Classe pour le panel correspondant à la garantie "SD".
 */
public class GuiSD extends GuiGarantie {

	/**
	 * Identificateur de version de la classe
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * conteneur global des composants graphiques
	 */
	public JPanel panelSet;

	/**
	 * Holds the options on the leading side and the premium fields on the trailing side of the
	 * line.
	 */
	public JPanel panelGarantie;

	public JPanel panelOptions;

	public JPanel panelFields;

	public JPanel panelPrimeMens;

	public JPanel panelPrimeAnn;

	public JPanel panelType;

	/**
	 * master checkbox d'activation de la sous ligne
	 */
	public JCheckBox checkBoxSet;

	/**
	 * label d'affichage de la prime mensuelle
	 */
	public JLabel labelPrimeMens;

	/**
	 * label d'affichage de la prime annuelle
	 */
	public JLabel labelPrimeAnn;

	/**
	 * label d'affichage du regime
	 */
	public JLabel labelType;

	/**
	 * The regime combo: index 0 is the empty entry, 1 is code "01" and 2 is code "02", as built in
	 * resetText.
	 */
	public JComboBox comboBoxType;

	public JPanel panelTypeProtection;

	public JLabel labelTypeProtection;

	/**
	 * Item values are "I ", "M ", "F " and "C ", each with a trailing space. Values matched
	 * against them in the controller must carry the same space.
	 */
	public JComboBox comboBoxTypeProtection;

	/**
	 * text champs du montant de prime mensuelle
	 */
	JFormattedTextField textFieldPrimeMens;

	/**
	 * text champs du montant de la prime annuelle
	 */
	JFormattedTextField textFieldPrimeAnn;

	/**
	 * constructeur
	 * 
	 * @param controleur
	 *            controleur de la ligne
	 */
	public GuiSD(GuiGarantieControleur controleur) {
		// Every component stays null until initialise runs, so nothing may use the fields before
		// this call.
		super(controleur);
		this.initialise();
	}

	/**
	 * Construction et agencement des composants graphiques de la ligne
	 */
	protected void initialise() {

		// définition des labels du montant des primes mensuelles et annuelles
		this.checkBoxSet = new JCheckBox();
		this.labelPrimeMens = new JLabel();
		this.labelPrimeAnn = new JLabel();
		this.labelType = new JLabel();

		// création de la combo avec le type de régime
		this.comboBoxType = new JComboBox();
		this.comboBoxType.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.comboBoxType.setPreferredSize(PreferredSize.COMBO_BOX_TYPE);

		// définition du champs de saisie de montant de la prime mensuelle
		this.textFieldPrimeMens = new JFormattedTextField(
				TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The premium fields are display only; the controller writes their values after a
		// calculation.
		this.textFieldPrimeMens.setEnabled(false);
		this.textFieldPrimeMens
				.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// définition du champs de saisie de montant de la prime annuelle
		this.textFieldPrimeAnn = new JFormattedTextField(
				TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.textFieldPrimeAnn.setEnabled(false);
		this.textFieldPrimeAnn
				.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// définition et agencement des composants dans leur conteneur
		this.panelOptions = new JPanel();
		this.panelOptions.setLayout(new BoxLayout(this.panelOptions,
				BoxLayout.X_AXIS));
		this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

		// panel pour afficher les éléments contenants les montants ann/mens
		this.panelFields = new JPanel();
		this.panelFields.setLayout(new BoxLayout(this.panelFields,
				BoxLayout.X_AXIS));
		this.panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

		// panel d'affichage du titre et de la valeur du type de régime
		this.panelType = new JPanel();
		this.panelType.setLayout(new BoxLayout(this.panelType,
				BoxLayout.Y_AXIS));
		this.panelType.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panelType.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeMens = new JPanel();
		this.panelPrimeMens.setLayout(new BoxLayout(this.panelPrimeMens,
				BoxLayout.Y_AXIS));
		this.panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeAnn = new JPanel();
		this.panelPrimeAnn.setLayout(new BoxLayout(this.panelPrimeAnn,
				BoxLayout.Y_AXIS));
		this.panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		// affichage du bandeau des options
		this.panelType.add(this.labelType);
		this.panelType.add(this.comboBoxType);

		this.panelPrimeMens.add(this.labelPrimeMens);
		this.panelPrimeMens.add(this.textFieldPrimeMens);

		this.panelPrimeAnn.add(this.labelPrimeAnn);
		this.panelPrimeAnn.add(this.textFieldPrimeAnn);

		// ajout de la fieldset mensuelle
		this.panelFields.add(this.panelPrimeMens);

		this.panelFields.add(this.panelPrimeAnn);

		// définition du panel global de la garantie
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow the component orientation. In
		// left-to-right they place the options on the left and the premiums on the right.
		this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantie.add(this.panelFields, BorderLayout.AFTER_LINE_ENDS);
		this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		// définition du type de protection
		this.comboBoxTypeProtection = new JComboBox();
		this.comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.comboBoxTypeProtection
				.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);

		this.labelTypeProtection = new JLabel();

		// panel d'affichage du titre et de la valeur du type de protection
		// (C,F,M,I)
		this.panelTypeProtection = new JPanel();
		this.panelTypeProtection.setLayout(new BoxLayout(
				this.panelTypeProtection, BoxLayout.Y_AXIS));
		this.panelTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
		this.panelTypeProtection.add(this.labelTypeProtection);
		this.panelTypeProtection.add(this.comboBoxTypeProtection);

		// ajout des composants dans leur panel
		this.panelOptions.add(this.panelTypeProtection);
		this.panelOptions.add(this.panelType);

		// définition du panel globale de la ligne
		this.panelSet = new JPanel();
		this.panelSet.setLayout(new BorderLayout());
		this.panelSet.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);

		// avec la master checkbox
		this.add(this.panelSet);
		// ET leur panel attenant
		this.add(this.panelGarantie);

		// définition de tous les labels : connexion nécessaire à un gestionnaire
		// de traduction
		this.resetText();

		// initialisation de l'état des différentes composantes
		// (enable à false)
		this.reset(false);

		// vide les champs liés à la ligne
		this.resetValues();

		// ajoute un listener sur la master chackbox et les combos à travers le
		// controleur commun aux différents elements
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
		// Listeners are attached last, so the selections made by resetText, reset and resetValues
		// during construction do not reach the controller.
		this.comboBoxType.addActionListener(this.getGuiGarantieListener());
		this.comboBoxTypeProtection.addActionListener(this
				.getGuiGarantieListener());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset(boolean valeur) {

		// modification de l'état des différentes composantes selon la valeur
		// passée
		// en paramètre

		this.checkBoxSet.setSelected(valeur);
		this.comboBoxType.setEnabled(valeur);
		this.comboBoxTypeProtection.setEnabled(valeur);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resetText() {

		ResourceBundle rb = LayoutBundle.getBundle();

		this.checkBoxSet.setText(rb.getString("GuiGarantieTitre")
				+ rb.getString("SD") + " - (" + rb.getString("primesSelonAge")
				+ ")");
		this.labelPrimeMens.setText(rb.getString("primeMens"));
		this.labelPrimeAnn.setText(rb.getString("primeAnn"));
		this.labelType.setText(rb.getString("type"));

		// The combos are rebuilt with translated labels, and the selected index is kept. This
		// works because items are always re-added in the same order, so an index keeps its value.
		// On the first call both combos are empty and the index is -1.
		int index = this.comboBoxType.getSelectedIndex();
		this.comboBoxType.removeAllItems();
		// The empty entry's value is the translated "null" text, not a Java null. actionPerformed
		// never reads it and maps index 0 to a null regime.
		this.comboBoxType.addItem(new ComboBoxObject(rb.getString("null"), rb
				.getString("null")));
		this.comboBoxType.addItem(new ComboBoxObject(rb.getString("deBase"),
				"01"));
		this.comboBoxType
				.addItem(new ComboBoxObject(rb.getString("deLuxe"), "02"));
		this.comboBoxType.setSelectedIndex(index);

		// composition du type de protection
		this.labelTypeProtection.setText(rb.getString("typeProtection"));
		index = this.comboBoxTypeProtection.getSelectedIndex();
		this.comboBoxTypeProtection.removeAllItems();
		this.comboBoxTypeProtection.addItem((new ComboBoxObject(rb
				.getString("individuel"), "I ")));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb
				.getString("monoparentale"), "M "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb
				.getString("familiale"), "F "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb
				.getString("couple"), "C "));
		// An index of -1 (empty combo or no selection) falls back to the first item, so a
		// protection type is always selected.
		this.comboBoxTypeProtection.setSelectedIndex(index >= 0 ? index : 0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resetValues() {

		// vide les champs du montant des primes mensuelles et annuelles
		this.textFieldPrimeAnn.setValue(null);
		this.textFieldPrimeMens.setValue(null);

		// sélection de l'élément vide du régime
		this.comboBoxType.setSelectedIndex(0);
	}

	public void refresh() {

		// inutile pour le moment
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyPressed(KeyEvent arg0) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Exceptions from the model's enable or disable are ignored. The widgets keep the state
		// just set, whatever the model did.
		if (e.getSource().equals(this.checkBoxSet)) {
			// récupération de l'état de la checkbox
			if (this.checkBoxSet.isSelected()) {
				// active la ligne
				this.reset(true);
				// change l'état du modèle lié à la fenetre
				try {
					this.getControleur().getModel().enable();
				} catch (Exception e1) {
				}
			} else {
				// désactive la ligne et vide les textes/labels de la ligne
				this.reset(false);
				// Unchecking empties the premiums and returns the regime combo to its empty entry
				// before the model is disabled.
				this.resetValues();
				// change l'état du modèle lié à la fenetre
				try {
					this.getControleur().getModel().disable();
				} catch (Exception e1) {
				}
			}
		}

		if (e.getSource().equals(this.comboBoxType)) {
			// Index 0 (empty entry) and -1 (no selection) both store a null regime. Only a real
			// choice stores its code, for example "01".
			if (this.comboBoxType.getSelectedIndex() > 0)
				this.getControleur()
						.getModel()
						.getGarantie()
						.getProtection()
						.setRegime(
								((ComboBoxObject) this.comboBoxType
										.getSelectedItem()).getValue());
			else
				this.getControleur().getModel().getGarantie().getProtection()
						.setRegime(null);
			this.changed();
		}

		if (e.getSource().equals(this.comboBoxTypeProtection)) {
			// The guard skips events with no selected item, such as those raised while resetText
			// empties and refills the combo.
			if (this.comboBoxTypeProtection.getSelectedIndex() >= 0) {
				String valeur = ((ComboBoxObject) this.comboBoxTypeProtection
						.getSelectedItem()).getValue();

				// This key is the one refreshGuiComponent in the controller listens for when the
				// value comes back from the associated product.
				this.getControleur().getModel().getGarantie()
						.getProduitAssocie().getInfoCotation()
						.getInfoComplementaire()
						.put("typeProtection", valeur);

				this.changed();
			}
		}
	}
}
