/*
 * Swing panel that collects the spouse's details (name, first name, correspondence language,
 * annual salary, birth date or age, employment-insurance checkbox, sex, category, smoker) and
 * writes them into the person held by the controller. initialise builds three column panels,
 * installs a fixed focus order, fills labels and combo items through resetText, registers this
 * panel as key, focus and action listener, then applies defaults. Text fields are pushed to the
 * person only when Enter is released in keyReleased. Combos, radios and checkboxes are pushed at
 * once in actionPerformed. Both paths end in revalidate, which asks the controller's model to
 * validate for most fields, and age entries are checked against a minimum of 16 for both the
 * spouse and the proposant.
 */
package com.mellelix.flex.gui.individuel.renseignement;

import com.mellelix.flex.business.commun.util.MiscPrompts;
import com.mellelix.flex.business.util.SwingUtils;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.gui.commun.BundleManager;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.renseignement.RenseignementStateException;
import com.mellelix.flex.test.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

/**
 * Panel used to enter Conjoint information.
 */
public class GuiConjoint extends com.mellelix.flex.gui.commun.renseignement.GuiRenseignement implements MouseListener {
	private static final long serialVersionUID = 1L;
	private static final boolean LOGGING = Debug.LOGGING;
	/**
	 * Null unless Debug.LOGGING is on, so every use of LOG is guarded by the LOGGING constant to
	 * avoid dereferencing null.
	 */
	private static final Logger LOG = (LOGGING) ? Logger.getLogger(GuiConjoint.class) : null;
	// This format is the one displayed to the user
	private final static DateFormat FORMAT_DATE_NAISS_DISPLAY = new SimpleDateFormat("dd/MM/yyyy");
	// This format is used to parse the date entered by the user.
	// Lenient must be set to false to prevent the user from entering incorrect values. Typically,
	// Jan 33 is transformed to Feb or Mar if Lenient is set to true
	private final static DateFormat FORMAT_DATE_NAISS_PARSE = new SimpleDateFormat("dd/MM/yy");
	static {
		FORMAT_DATE_NAISS_PARSE.setLenient(false);
	}
	/**
	 * Minimum age in years, applied both to the spouse and to the proposant read from the cotation
	 * in keyReleased; either one under 16 rejects the spouse's age or birth date.
	 */
	private static final int AGE_MIN_CONJ = 16;

	// GUI labels
	private javax.swing.JLabel labelAssure;
	// GUI panels
	private javax.swing.JPanel mainPanel;
	private javax.swing.JPanel panel1;
	private javax.swing.JPanel panelNom;
	private javax.swing.JPanel panelPrenom;
	private javax.swing.JPanel panelCorrespondance;
	private javax.swing.JPanel panelSalaire;
	// GUI labels
	private javax.swing.JLabel labelNom;
	private javax.swing.JLabel labelPrenom;
	private javax.swing.JLabel labelCorrespondance;
	private javax.swing.JLabel labelSalaire;
	// GUI textfields and combos
	javax.swing.JTextField textFieldNom;
	javax.swing.JTextField textFieldPrenom;
	javax.swing.JFormattedTextField textFieldSalaire;
	javax.swing.JComboBox comboBoxCorrespondance;

	// GUI panels
	private javax.swing.JPanel panel2;
	private javax.swing.JPanel panelImposable;
	private javax.swing.JPanel panelChomage;
	private javax.swing.JPanel panelDateNaissance;
	private javax.swing.JPanel panelAge;
	// GUI radiobuttons, textfields and checkboxes
	javax.swing.JRadioButton radioDateNaissance;
	javax.swing.JRadioButton radioAge;
	javax.swing.JFormattedTextField textFieldDateNaissance;
	javax.swing.JTextField textFieldAge;
	javax.swing.JCheckBox checkBoxChomage;
	javax.swing.JCheckBox checkBoxImposable;

	// GUI panels
	private javax.swing.JPanel panel3;
	private javax.swing.JPanel panelSexe;
	private javax.swing.JPanel panelCategorie;
	private javax.swing.JPanel panelFumeur;
	private javax.swing.JPanel panelNbrEnfants;
	// GUI labels
	private javax.swing.JLabel labelSexe;
	private javax.swing.JLabel labelCategorie;
	private javax.swing.JLabel labelFumeur;
	// GUI textfields and combos
	javax.swing.JComboBox comboBoxSexe;
	javax.swing.JComboBox comboBoxCategorie;
	javax.swing.JComboBox comboBoxFumeur;

	// Controllers
	GuiConjointControleur controleur;
	/**
	 * Stays null if the mask pattern fails to parse; the birth-date field is then built with that
	 * null formatter.
	 */
	private MaskFormatter maskDateNaissance = null;

	/**
	 * Constructor.
	 */
	public GuiConjoint(GuiConjointControleur inputControleur) {
		// Must be assigned before initialise, because the default selections made at the end of
		// initialise fire actionPerformed, which calls controleur.getPersonne().
		controleur = inputControleur;
		initialise();
	}
	
	public void requestFocusInWindows() {
		// Focuses the panel first and then the name field, which is also the policy's first and
		// default component.
		super.requestFocusInWindow();
		textFieldNom.requestFocusInWindow();
	}

	// Method to create the GUI
	protected void initialise() {

		try {
			maskDateNaissance = new MaskFormatter("##/##/####");
		} catch (ParseException pe) {
			if (LOGGING)
				LOG.error("initialise: mask creation", pe);
		}

		// Explicit tab order: name, first name, language, birth-date radio, birth-date field, age
		// radio, age field, unemployment checkbox, sex, category, smoker, salary, then back to
		// name. Each text field after a radio is visited only while enabled, which depends on the
		// radio chosen in actionPerformed.
		FocusTraversalPolicy travelPolicy = new FocusTraversalPolicy() {
			public Component getComponentAfter(Container container, Component component) {
				if (component.equals(textFieldNom)) {
					return textFieldPrenom;
				} else if (component.equals(textFieldPrenom)) {
					return comboBoxCorrespondance;
				} else if (component.equals(comboBoxCorrespondance)) {
					return radioDateNaissance;
				} else if (component.equals(radioDateNaissance)) {
					// Birth-date field is disabled while the age radio is selected, so tabbing
					// skips straight to the age radio.
					if (textFieldDateNaissance.isEnabled()) {
						return textFieldDateNaissance;
					} else {
						return radioAge;
					}
				} else if (component.equals(textFieldDateNaissance)) {
					return radioAge;
				} else if (component.equals(radioAge)) {
					if (textFieldAge.isEnabled()) {
						return textFieldAge;
					} else {
						return checkBoxChomage;
					}
				} else if (component.equals(textFieldAge)) {
					return checkBoxChomage;
				} else if (component.equals(checkBoxChomage)) {
					return comboBoxSexe;
				} else if (component.equals(comboBoxSexe)) {
					return comboBoxCategorie;
				} else if (component.equals(comboBoxCategorie)) {
					return comboBoxFumeur;
				} else if (component.equals(comboBoxFumeur)) {
					return textFieldSalaire;
				} else if (component.equals(textFieldSalaire)) {
					return textFieldNom;
				} else {
					return textFieldNom;
				}
			}

			public Component getComponentBefore(Container container, Component component) {
				// Shift-Tab from the name field wraps to the salary field through
				// getLastComponent.
				if (component.equals(textFieldNom)) {
					return getLastComponent(container);
				} else if (component.equals(comboBoxCorrespondance)) {
					return textFieldPrenom;
				} else if (component.equals(radioDateNaissance)) {
					return comboBoxCorrespondance;
				} else if (component.equals(textFieldDateNaissance)) {
					return radioDateNaissance;
				} else if (component.equals(radioAge)) {
					// Mirrors the forward order: going back from the age radio lands on the
					// birth-date field only if it is enabled.
					if (textFieldDateNaissance.isEnabled()) {
						return textFieldDateNaissance;
					} else {
						return radioDateNaissance;
					}
				} else if (component.equals(textFieldAge)) {
					return radioAge;
				} else if (component.equals(checkBoxChomage)) {
					if (textFieldAge.isEnabled()) {
						return textFieldAge;
					} else {
						return radioAge;
					}
				} else if (component.equals(comboBoxSexe)) {
					return checkBoxChomage;
				} else if (component.equals(comboBoxCategorie)) {
					return comboBoxSexe;
				} else if (component.equals(comboBoxFumeur)) {
					return comboBoxCategorie;
				} else if (component.equals(textFieldSalaire)) {
					return comboBoxFumeur;
				} else {
					return textFieldNom;
				}
			}

			public Component getDefaultComponent(Container container) {
				return textFieldNom;
			}

			public Component getFirstComponent(Container container) {
				return textFieldNom;
			}

			public Component getInitialComponent(Window window) {
				return textFieldNom;
			}

			public Component getLastComponent(Container container) {
				return textFieldSalaire;
			}
		};

		labelAssure = new javax.swing.JLabel();

		labelNom = new javax.swing.JLabel();
		labelPrenom = new javax.swing.JLabel();
		labelCorrespondance = new javax.swing.JLabel();
		labelSalaire = new javax.swing.JLabel();

		textFieldNom = new javax.swing.JTextField();
		textFieldNom.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldNom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NOM);
		textFieldPrenom = new javax.swing.JTextField();
		textFieldPrenom.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrenom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PRENOM);
		// The salary field formats its value with the shared FORMAT_SALAIRE; keyReleased and
		// focusGained switch it between formatted and raw text.
		textFieldSalaire = new javax.swing.JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
		textFieldSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldSalaire.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE);
		comboBoxCorrespondance = new javax.swing.JComboBox();
		comboBoxCorrespondance.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCorrespondance.setPreferredSize(PreferredSize.REN_COMBO_BOX_CORRESPONDANCE);

		panelNom = new javax.swing.JPanel();
		panelNom.setLayout(new BorderLayout());
		panelNom.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelNom.add(labelNom, BorderLayout.LINE_START);
		panelNom.add(textFieldNom, BorderLayout.LINE_END);
		panelNom.setBorder(Borders.EMPTY_BORDER_RENS);

		panelPrenom = new javax.swing.JPanel();
		panelPrenom.setLayout(new BorderLayout());
		panelPrenom.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrenom.add(labelPrenom, BorderLayout.LINE_START);
		panelPrenom.add(textFieldPrenom, BorderLayout.LINE_END);
		panelPrenom.setBorder(Borders.EMPTY_BORDER_RENS);

		panelCorrespondance = new javax.swing.JPanel();
		panelCorrespondance.setLayout(new BorderLayout());
		panelCorrespondance.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelCorrespondance.add(labelCorrespondance, BorderLayout.LINE_START);
		panelCorrespondance.add(comboBoxCorrespondance, BorderLayout.LINE_END);
		panelCorrespondance.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 128));

		panelSalaire = new javax.swing.JPanel();
		panelSalaire.setLayout(new BorderLayout());
		panelSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelSalaire.add(labelSalaire, BorderLayout.LINE_START);
		panelSalaire.add(textFieldSalaire, BorderLayout.LINE_END);
		panelSalaire.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 103));

		panel1 = new javax.swing.JPanel();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
		panel1.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel1.add(panelNom);
		panel1.add(panelPrenom);
		panel1.add(panelCorrespondance);
		panel1.add(panelSalaire);

		// The mask forces two digits, two digits and four digits separated by slashes, which
		// keyReleased then parses with FORMAT_DATE_NAISS_PARSE.
		textFieldDateNaissance = new javax.swing.JFormattedTextField(maskDateNaissance);
		textFieldDateNaissance.setPreferredSize(PreferredSize.REN_TEXT_FIELD_DATE);
		textFieldAge = new javax.swing.JTextField();
		textFieldAge.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldAge.setPreferredSize(PreferredSize.REN_TEXT_FIELD_AGE);

		// Grouping the radios makes birth date and age mutually exclusive; actionPerformed enables
		// only the field that matches the selected radio.
		ButtonGroup group = new ButtonGroup();
		radioDateNaissance = new javax.swing.JRadioButton();
		radioDateNaissance.setMnemonic(KeyEvent.VK_D);
		radioAge = new javax.swing.JRadioButton();
		radioAge.setMnemonic(KeyEvent.VK_A);
		group.add(radioDateNaissance);
		group.add(radioAge);

		panelDateNaissance = new javax.swing.JPanel();
		panelDateNaissance.setLayout(new BorderLayout());
		panelDateNaissance.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelDateNaissance.setBorder(Borders.EMPTY_BORDER_RENS);
		panelDateNaissance.add(radioDateNaissance, BorderLayout.LINE_START);
		panelDateNaissance.add(textFieldDateNaissance, BorderLayout.LINE_END);
		panelDateNaissance.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 65));

		JPanel panelTemp = new JPanel(new FlowLayout());
		panelTemp.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelTemp.setBorder(null);
		panelTemp.add(textFieldAge);
		panelTemp.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 105));

		panelAge = new javax.swing.JPanel();
		panelAge.setLayout(new BorderLayout());
		panelAge.setBorder(Borders.EMPTY_BORDER_RENS);
		panelAge.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelAge.add(radioAge, BorderLayout.LINE_START);
		panelAge.add(panelTemp, BorderLayout.LINE_END);

		checkBoxChomage = new javax.swing.JCheckBox();
		checkBoxImposable = new javax.swing.JCheckBox();

		panelChomage = new javax.swing.JPanel(new BorderLayout());
		panelChomage.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		panelChomage.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelChomage.add(checkBoxChomage);
		panelImposable = new javax.swing.JPanel(new BorderLayout());
		panelImposable.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		panelImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelImposable.add(new JLabel(" "));

		panel2 = new javax.swing.JPanel();
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
		panel2.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel2.add(panelDateNaissance);
		panel2.add(panelAge);
		panel2.add(panelChomage);
		panel2.add(panelImposable);
		panel2.setPreferredSize(PreferredSize.DOB_PANEL);
		panel2.setMaximumSize(PreferredSize.DOB_PANEL);

		labelSexe = new javax.swing.JLabel();
		labelCategorie = new javax.swing.JLabel();
		// Blue text, underline from resetText and a hand cursor make the category label act as a
		// link; mouseClicked opens the classification PDF when it is clicked.
		labelCategorie.setForeground(Color.BLUE);
		labelCategorie.addMouseListener(this);
		labelCategorie.setCursor(new Cursor(Cursor.HAND_CURSOR));
		labelFumeur = new javax.swing.JLabel();
		comboBoxSexe = new javax.swing.JComboBox();
		comboBoxSexe.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxSexe.setPreferredSize(PreferredSize.REN_COMBO_BOX_SEXE);
		comboBoxCategorie = new javax.swing.JComboBox();
		comboBoxCategorie.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCategorie.setPreferredSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
		comboBoxCategorie.setMaximumSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
		comboBoxFumeur = new javax.swing.JComboBox();
		comboBoxFumeur.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxFumeur.setPreferredSize(PreferredSize.REN_COMBO_BOX_FUMEUR);

		panelSexe = new javax.swing.JPanel();
		panelSexe.setLayout(new BorderLayout());
		panelSexe.setBorder(Borders.EMPTY_BORDER_RENS);
		panelSexe.add(labelSexe, BorderLayout.LINE_START);
		panelSexe.add(comboBoxSexe, BorderLayout.LINE_END);

		panelCategorie = new javax.swing.JPanel();
		panelCategorie.setLayout(new BorderLayout());
		panelCategorie.setBorder(Borders.EMPTY_BORDER_RENS);
		panelCategorie.add(labelCategorie, BorderLayout.LINE_START);
		panelCategorie.add(comboBoxCategorie, BorderLayout.LINE_END);

		panelFumeur = new javax.swing.JPanel();
		panelFumeur.setLayout(new BorderLayout());
		panelFumeur.setBorder(Borders.EMPTY_BORDER_RENS);
		panelFumeur.add(labelFumeur, BorderLayout.LINE_START);
		panelFumeur.add(comboBoxFumeur, BorderLayout.LINE_END);

		panelNbrEnfants = new javax.swing.JPanel();
		panelNbrEnfants.setLayout(new BorderLayout());
		panelNbrEnfants.setBorder(Borders.EMPTY_BORDER_RENS);
		panelNbrEnfants.add(new JLabel(" "), BorderLayout.LINE_START);

		panel3 = new javax.swing.JPanel();
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
		panel3.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel3.add(panelSexe);
		panel3.add(panelCategorie);
		panel3.add(panelFumeur);
		panel3.add(panelNbrEnfants);

		// Three columns: names, language and salary on the left, birth date or age and
		// unemployment in the centre, sex, category and smoker on the right.
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mainPanel.add(panel1, BorderLayout.LINE_START);
		mainPanel.add(panel2, BorderLayout.CENTER);
		mainPanel.add(panel3, BorderLayout.LINE_END);
		mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 255)));

		JPanel main = new JPanel(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Setting the layout
		main.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		main.setAlignmentX(Component.LEFT_ALIGNMENT);
		main.setBorder(BorderFactory.createEmptyBorder(30, 0, 10, 0));

		// Only labelAssure and mainPanel are added to this panel, as heading and body of a
		// BorderLayout.
		this.setLayout(new BorderLayout());
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.setBorder(BorderFactory.createEmptyBorder(0, 0, 100, 0));
		this.add(labelAssure, BorderLayout.PAGE_START);
		this.add(mainPanel, BorderLayout.CENTER);

		// Runs before any listener is registered, so the combo items it adds, which select the
		// first item of an empty combo, do not reach actionPerformed.
		resetText();

		// Setting the listeners
		KeyListenerNumbers numbersOnly = new KeyListenerNumbers();
		textFieldAge.addKeyListener(this);
		textFieldAge.addKeyListener(numbersOnly);
		textFieldDateNaissance.addKeyListener(this);
		textFieldNom.addKeyListener(this);
		textFieldPrenom.addKeyListener(this);
		textFieldSalaire.addKeyListener(this);
		textFieldSalaire.addKeyListener(numbersOnly);

		textFieldAge.addFocusListener(this);
		textFieldDateNaissance.addFocusListener(this);
		textFieldNom.addFocusListener(this);
		textFieldPrenom.addFocusListener(this);
		textFieldSalaire.addFocusListener(this);

		radioAge.addActionListener(this);
		radioDateNaissance.addActionListener(this);
		comboBoxCategorie.addActionListener(this);
		comboBoxCorrespondance.addActionListener(this);
		comboBoxFumeur.addActionListener(this);
		comboBoxSexe.addActionListener(this);
		checkBoxChomage.addActionListener(this);
		checkBoxImposable.addActionListener(this);

		// Clears the text fields and selects the age radio after listeners exist; the combos
		// already hold index 0 from resetText, so its combo branches do not change them here.
		resetValues();

		// JComboBox fires an action event on setSelectedIndex even when the index is unchanged, so
		// these two calls push the default sex "F" and the language matching the bundle ("fr" or
		// else "en") into the person through actionPerformed.
		comboBoxSexe.setSelectedIndex(SwingUtils.getComboBoxPos(comboBoxSexe, "F"));
		comboBoxCorrespondance.setSelectedIndex(SwingUtils.getComboBoxPos(comboBoxCorrespondance, BundleManager
				.getInstance().getLanguage().equals("fr") ? "fr" : "en"));

		// Makes this panel a focus cycle root so that travelPolicy governs Tab and Shift-Tab
		// inside it.
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(travelPolicy);
	}

	// Setting texts in the GUI
	public void resetText() {
		// Reads every label from the current layout bundle, so calling this again after the bundle
		// changes relabels the whole panel.
		ResourceBundle rb = LayoutBundle.getBundle();

		// The "<html><h2>" prefix makes Swing render the label as an HTML heading.
		labelAssure.setText("<html><h2>" + rb.getString("assureConjoint"));
		labelNom.setText(rb.getString("nom"));
		labelPrenom.setText(rb.getString("prenom"));
		labelCorrespondance.setText(rb.getString("correspondance"));
		labelSalaire.setText(rb.getString("salaireAnnuel"));
		radioAge.setText(rb.getString("age"));
		radioDateNaissance.setText(rb.getString("dateNaissance") + " " + rb.getString("ddmmyyyy"));
		checkBoxChomage.setText(rb.getString("cotisationAssuranceEmploi"));
		checkBoxImposable.setText(rb.getString("imposable"));
		labelSexe.setText(rb.getString("sexe"));
		labelCategorie.setText("<html><u>" + rb.getString("categorie"));
		labelFumeur.setText(rb.getString("fumeur"));

		ComboBoxObject comboBoxObject = null;
		// On later calls the existing items are relabelled in place, which keeps their values and
		// the current selections; only the first call, on an empty model, adds items.
		if (comboBoxCorrespondance.getModel() != null && comboBoxCorrespondance.getModel().getSize() > 0) {
			comboBoxObject = (ComboBoxObject) comboBoxCorrespondance.getItemAt(0);
			comboBoxObject.setText(rb.getString("francais"));
			comboBoxObject = (ComboBoxObject) comboBoxCorrespondance.getItemAt(1);
			comboBoxObject.setText(rb.getString("anglais"));
		} else {
			comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("francais"), "fr"));
			comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("anglais"), "en"));
		}

		if (comboBoxCategorie.getModel() != null && comboBoxCategorie.getModel().getSize() > 0) {
			comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(0);
			comboBoxObject.setText(" ");
			comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(1);
			// trim only affects the bundle key, so " A" looks up "salaire.A" while the stored
			// value keeps its leading space; likewise " B" looks up "salaire.B".
			comboBoxObject.setText(rb.getString("salaire." + " A".trim()));
			comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(2);
			comboBoxObject.setText(rb.getString("salaire." + "2A".trim()));
			comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(3);
			comboBoxObject.setText(rb.getString("salaire." + "3A".trim()));
			comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(4);
			comboBoxObject.setText(rb.getString("salaire." + "4A".trim()));
			comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(5);
			comboBoxObject.setText(rb.getString("salaire." + " B".trim()));
		} else {
			// The blank first entry carries the value "NA" and is the default selection from
			// resetValues.
			comboBoxCategorie.addItem(new ComboBoxObject(" ", "NA"));
			comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " A".trim()), " A"));
			comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "2A".trim()), "2A"));
			comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "3A".trim()), "3A"));
			comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "4A".trim()), "4A"));
			comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " B".trim()), " B"));
		}
		if (comboBoxFumeur.getModel() != null && comboBoxFumeur.getModel().getSize() > 0) {
			comboBoxObject = (ComboBoxObject) comboBoxFumeur.getItemAt(0);
			comboBoxObject.setText(rb.getString("non"));
			comboBoxObject = (ComboBoxObject) comboBoxFumeur.getItemAt(1);
			comboBoxObject.setText(rb.getString("oui"));
		} else {
			// Values "N" and "O" are what actionPerformed maps to false and true for the smoker
			// flag.
			comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("non"), "N"));
			comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		}

		if (comboBoxSexe.getModel() != null && comboBoxSexe.getModel().getSize() > 0) {
			comboBoxObject = (ComboBoxObject) comboBoxSexe.getItemAt(0);
			comboBoxObject.setText(rb.getString("feminin"));
			comboBoxObject = (ComboBoxObject) comboBoxSexe.getItemAt(1);
			comboBoxObject.setText(rb.getString("masculin"));
		} else {
			comboBoxSexe.addItem(new ComboBoxObject(rb.getString("feminin"), "F"));
			comboBoxSexe.addItem(new ComboBoxObject(rb.getString("masculin"), "M"));
		}
	}

	public void resetValues() {
		// Combos are reselected only when nothing is selected, so a reset keeps the user's current
		// choices and clears just the text fields.
		if (comboBoxCorrespondance.getSelectedIndex() < 0) {
			comboBoxCorrespondance.setSelectedIndex(SwingUtils.getComboBoxPos(comboBoxCorrespondance, BundleManager
					.getInstance().getLanguage().equals("fr") ? "fr" : "en"));
		}
		if (comboBoxCategorie.getSelectedIndex() < 0) {
			comboBoxCategorie.setSelectedIndex(0);
		}
		if (comboBoxFumeur.getSelectedIndex() < 0) {
			comboBoxFumeur.setSelectedIndex(0);
		}
		if (comboBoxSexe.getSelectedIndex() < 0) {
			comboBoxSexe.setSelectedIndex(SwingUtils.getComboBoxPos(comboBoxSexe, "F"));
		}
		// Ends with the age radio selected, so only the age field is enabled, matching what
		// actionPerformed does for radioAge.
		textFieldDateNaissance.setValue("");
		textFieldAge.setText("");
		textFieldNom.setText("");
		textFieldPrenom.setText("");
		textFieldSalaire.setText("");
		textFieldSalaire.setValue(null);
		radioAge.setSelected(true);
		textFieldAge.setEnabled(true);
		textFieldDateNaissance.setEnabled(false);
	}

	/**
	 * Acts only on Enter; other keys do nothing here. The proposant's age is read on every key
	 * release, with -1 meaning it is not yet known.
	 */
	public void keyReleased(KeyEvent e) {

		ResourceBundle rb = LayoutBundle.getBundle();

		CotationIndividuelle cotProp = controleur.getCtlRoot().getCtlIndividuel().getCtlRenseignement()
				.getCotation().getCotation(TypeAssure.getCode("proposant"));
		int ageProp = cotProp.getPersonneAssure().getAge();

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {

			Component source = (Component) e.getSource();

			if (source.equals(textFieldAge)) {
				try {
					// With the proposant known, an age is kept only if both are at least 16:
					// proposant 40 and input "15" clears the field, shows the minimum-age prompt
					// and stores -1.
					if (ageProp != -1) {
						if (Integer.parseInt(textFieldAge.getText()) >= AGE_MIN_CONJ && ageProp >= AGE_MIN_CONJ) {
							controleur.getPersonne().setAge(Integer.parseInt(textFieldAge.getText()));
							textFieldDateNaissance.setText("");
						} else {
							textFieldAge.setText("");
							MiscPrompts.ShowPrompt(this, 1, MessageFormat.format(rb
									.getString("age.minimum.conj"), new Integer(AGE_MIN_CONJ)));
							controleur.getPersonne().setAge(-1);
						}
					} else {
						// With the proposant unknown, any parsed age other than -1 is refused with
						// a prompt asking for the main insured first, so no spouse age is stored
						// before the proposant has one.
						if (Integer.parseInt(textFieldAge.getText()) != -1) {
							textFieldAge.setText("");
							controleur.getPersonne().setAge(-1);
							MiscPrompts.ShowPrompt(this, 1, rb
									.getString("assprinc.requis"));
						}
					}
				} catch (NumberFormatException nfe) {
					controleur.getPersonne().setAge(-1);
					textFieldAge.setText("");
				}
			} else if (source.equals(textFieldDateNaissance)) {
				Date dateNaissance = null;
				if (!textFieldDateNaissance.getText().equals("")) {
					try {
						// The parser is non-lenient, so an impossible date such as 31/02 throws
						// and is swallowed here, leaving dateNaissance null.
						dateNaissance = FORMAT_DATE_NAISS_PARSE.parse(textFieldDateNaissance.getText());
					} catch (ParseException pe) {
					}
				}
				// The parsed date, possibly null, goes through TextFieldFormat.adjustDateNaissance
				// before it is stored on the person.
				dateNaissance = TextFieldFormat.adjustDateNaissance(dateNaissance);
				controleur.getPersonne().setDateNaissance(dateNaissance);
				if (dateNaissance == null) {
					controleur.getPersonne().setAge(-1);
					textFieldDateNaissance.setValue("");
					textFieldAge.setText("");
				} else {
					textFieldDateNaissance.setValue(FORMAT_DATE_NAISS_DISPLAY.format(dateNaissance));
					// The age shown is read back from the person after setDateNaissance, so it
					// reflects whatever age the person holds for that date.
					textFieldAge.setText(Integer.toString(controleur.getPersonne().getAge()));
				}
				// Applies the same 16-year rule as the age branch, but only when both ages are
				// known; a failing date is cleared and the age reset to -1.
				if (ageProp != -1 && controleur.getPersonne().getAge() != -1 && (controleur.getPersonne().getAge() < AGE_MIN_CONJ || ageProp < AGE_MIN_CONJ)) {
					textFieldDateNaissance.setValue("");
					MiscPrompts.ShowPrompt(this, 1, MessageFormat.format(rb
							.getString("age.minimum.conj"), new Integer(AGE_MIN_CONJ)));
					controleur.getPersonne().setAge(-1);
					textFieldAge.setText("");
				}
			} else if (source.equals(textFieldNom)) {
				controleur.getPersonne().setNom(textFieldNom.getText());
				// An empty name is stored as null rather than as an empty string; the first name
				// below follows the same rule.
				if (textFieldNom.getText().length() == 0)
					controleur.getPersonne().setNom(null);
			} else if (source.equals(textFieldPrenom)) {
				controleur.getPersonne().setPrenom(textFieldPrenom.getText());
				if (textFieldPrenom.getText().length() == 0)
					controleur.getPersonne().setPrenom(null);
			} else if (source == textFieldSalaire) {
				Renseignement personne = controleur.getPersonne();
				// Tries three readings in turn: plain digits such as "45000", then FORMAT_SALAIRE
				// parsing for text that still carries formatting, then a commitEdit of the field.
				// Each failure is swallowed and leaves salaireInt at 0.
				String salaireTxt = textFieldSalaire.getText();
				int salaireInt = 0;
				try {
					salaireInt = Integer.parseInt(salaireTxt);
				} catch (NumberFormatException nfe) {
				}
				if (salaireInt == 0) {
					try {
						salaireInt = TextFieldFormat.FORMAT_SALAIRE.parse(salaireTxt).intValue();
					} catch (ParseException pe) {
					}
				}
				if (salaireInt == 0) {
					try {
						textFieldSalaire.commitEdit();
					} catch (ParseException pe) {
					}
				}
				// A result of 0 is treated as no salary: it is stored as 0 and the field is
				// emptied; otherwise the field gets the Integer value and its formatted text.
				personne.setSalaire(salaireInt);
				if (salaireInt == 0) {
					textFieldSalaire.setValue(null);
					textFieldSalaire.setText("");
				} else {
					textFieldSalaire.setValue(new Integer(salaireInt));
					textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(salaireInt));
				}
				// The base is set to annual on every Enter in the salary field, matching the
				// annual-salary label.
				personne.setBaseSalaire("annuel");
			}
			// Validation follows each Enter, once the person has been updated.
			revalidate((Component) e.getSource());
		}
	}

	/**
	 * Triggers model validation only for fields listed here; name, first name and language changes
	 * update the person without validating. A RenseignementStateException is printed and not
	 * rethrown.
	 */
	private void revalidate(Component c) {
		// Validate if needed
		if (c.equals(textFieldAge) || c.equals(textFieldDateNaissance) || c.equals(checkBoxChomage)
				|| c.equals(checkBoxImposable) || c.equals(textFieldSalaire) || c.equals(comboBoxSexe)
				|| c.equals(comboBoxCategorie) || c.equals(comboBoxFumeur)) {
			try {
				controleur.getModel().valide();
			} catch (RenseignementStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Radios only toggle which of the birth-date and age fields is editable; they do not change
	 * the stored age or date.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			Object source = e.getSource();

			if (source == radioAge) {
				textFieldDateNaissance.setEnabled(false);
				textFieldAge.setEnabled(true);
			} else if (source == radioDateNaissance) {
				textFieldDateNaissance.setEnabled(true);
				textFieldAge.setEnabled(false);
			} else if (source == comboBoxCategorie) {
				// Each combo stores the value of its selected ComboBoxObject, not its translated
				// text, so relabelling in resetText leaves stored values unchanged.
				controleur.getPersonne().setCategorie(((ComboBoxObject) comboBoxCategorie.getSelectedItem()).getValue());
			} else if (source == comboBoxCorrespondance) {
				controleur.getPersonne().setCorrespondance(
						((ComboBoxObject) comboBoxCorrespondance.getSelectedItem()).getValue());
			} else if (source == comboBoxFumeur) {
				String valeur = ((ComboBoxObject) comboBoxFumeur.getSelectedItem()).getValue();
				// Only "O" and "N" change the smoker flag; any other value leaves it as it was.
				if (valeur.equals("O")) {
					controleur.getPersonne().setFumeur(true);
				} else if (valeur.equals("N")) {
					controleur.getPersonne().setFumeur(false);
				}
			} else if (source == comboBoxSexe) {
				controleur.getPersonne().setSexe(((ComboBoxObject) comboBoxSexe.getSelectedItem()).getValue());
			} else if (source == checkBoxChomage) {
				if (checkBoxChomage.isSelected()) {
					controleur.getPersonne().setChomage(true);
				} else {
					controleur.getPersonne().setChomage(false);
				}
			} else if (source == checkBoxImposable) {
				if (checkBoxImposable.isSelected()) {
					controleur.getPersonne().setImposable(true);
				} else {
					controleur.getPersonne().setImposable(false);
				}
			}
			revalidate((Component) e.getSource());
		} catch (RuntimeException re) {
			if (LOGGING)
				LOG.warn("actionPerformed", re);
		}
	}

	// Mouse listener method
	public void mouseClicked(MouseEvent e) {
		// Only the category label has this panel as mouse listener; clicking it asks the root
		// controller to open the PDF named by the bundle key "pdf.classification".
		if (e.getSource() == labelCategorie) {
			ResourceBundle rb = LayoutBundle.getBundle();
			controleur.getCtlRoot().openPdf(rb.getString("pdf.classification"));
		}
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	/**
	 * From java.awt.event.FocusListener method. Changes the textfield
	 * contents.
	 */
	public void focusGained(FocusEvent e) {
		if (LOGGING)
			LOG.debug("focusGained: begin");
		Object source = e.getSource();

		// Replaces the formatted salary text with the raw value's toString, for example 45000, so
		// the user edits plain digits; the Enter handler reformats it.
		if (source == textFieldSalaire) {
			if (textFieldSalaire.getValue() != null) {
				textFieldSalaire.setText(textFieldSalaire.getValue().toString());
			}
		}
		super.focusGained(e);
		if (LOGGING)
			LOG.debug("focusGained: end");
	}

	/**
	 * From java.awt.event.FocusListener method.
	 */
	public void focusLost(FocusEvent e) {
		if (LOGGING)
			LOG.debug("focusLost: begin");
		super.focusLost(e);
		if (LOGGING)
			LOG.debug("focusLost: end");
	}

}
