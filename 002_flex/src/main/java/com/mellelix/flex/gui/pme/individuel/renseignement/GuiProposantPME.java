/*
 * Builds and drives the Swing form where a PME participant's personal data are entered: plan and
 * protection type in a header, then identity, birth date or age, salary, rating factors and
 * address spread over five sections. The panel is its own key, focus, action and mouse listener.
 * Enter in a handled text field, or a change in a combo, radio button or the check box, copies the
 * value into the Renseignement returned by controleur.getPersonne(), or into the quote's
 * extra-info map for plan, children and protection type. After a change to a field that feeds the
 * rating, revalidate asks the controller's model to validate again. Construction runs initialise,
 * which lays out the controls, fills texts and lists through resetText, attaches listeners and
 * only then applies defaults through resetValues; resetText can run again later to relabel
 * everything while restoring each list's selected index.
 */
package com.mellelix.flex.gui.pme.individuel.renseignement;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.renseignement.GuiRenseignement;
import com.mellelix.flex.gui.commun.renseignement.RenseignementStateException;
import com.mellelix.flex.test.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

/**
 * Affichage de la saisie des renseignements personnels pour le participant d'un PMÉ.
 *
 */
public class GuiProposantPME extends GuiRenseignement
                             implements
                               ActionListener,
                               KeyListener,
                               FocusListener,
                               MouseListener {

	private final static long serialVersionUID = 1L;



	/**
	 * Logging switch read once from Debug. When it is false LOG stays null, so each LOG call in
	 * this class sits behind an if (LOGGING) test and must keep doing so.
	 */
	private static final boolean LOGGING = Debug.LOGGING;
	private static final Logger LOG = LOGGING ? Logger.getLogger(GuiProposantPME.class) : null;

	/**
	 * Four-digit display form written back into the birth-date field after a successful parse, so
	 * the field keeps the same dd/MM/yyyy shape its mask expects.
	 */
	private static final DateFormat FORMAT_DATE_NAISS_DISPLAY =
		new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Parsing form for the birth date. The mask forces four year digits, and under a yy pattern
	 * SimpleDateFormat reads a year of more than two digits literally, so 15/03/1975 parses to
	 * 1975 rather than being moved into a two-digit century window.
	 */
	private static final DateFormat FORMAT_DATE_NAISS_PARSE =
		new SimpleDateFormat("dd/MM/yy");
	static {
		// Strict parsing: an impossible date such as 31/02/1980 raises ParseException and leaves
		// the birth date null instead of being rolled forward into March.
		FORMAT_DATE_NAISS_PARSE.setLenient(false);
	}

	/**
	 * Vrai pendant le remplissage des listes, pour ignorer les evenements du combobox de plan.
	 */
	boolean inReset = false;

	/**
	 * Controleur de cette GUI.
	 */
	GuiProposantPMEControleur controleur;

	/**
	 * Combobox de selection du programme d'assurance (template).
	 */
	JComboBox comboBoxPlan;

	/**
	 * Combobox de selection du type de protection.
	 */
	JComboBox comboBoxTypeProtection;

	/**
	 * Nom du participant.
	 */
	JTextField textFieldNom;

	/**
	 * Prenom du participant.
	 */
	JTextField textFieldPrenom;

	/**
	 * Langue de correspondance.
	 */
	JComboBox comboBoxCorrespondance;

	/**
	 * Salaire du participant, selon la base de salaire.
	 */
	JFormattedTextField textFieldSalaire;
	/**
	 * Salaire total du particpant.
	 */
	JFormattedTextField textFieldSalaireTotal;
	/**
	 * Date de naissance du participant.
	 */
	JRadioButton radioDateNaissance;
	/**
	 * Age du participant.
	 */
	JRadioButton radioAge;
	/**
	 * Date de naissance du participant.
	 */
	JFormattedTextField textFieldDateNaissance;
	/**
	 * Age du participant.
	 */
	JTextField textFieldAge;


	/**
	 * Sexe du participant.
	 */
	JComboBox comboBoxSexe;
	/**
	 * categorie du participant.
	 */
	JComboBox comboBoxCategorie;

	/**
	 * Fumeur du participant.
	 */
	JComboBox comboBoxFumeur;

	/**
	 * Nombre d'enfant du participant.
	 */
	JComboBox comboBoxNbrEnfants;

	/**
     * Mode de versement du salaire.
     */
    JComboBox comboBoxBaseSalaire;

    /**
     * Bénéficiaire de assurance emploi.
     */
    JCheckBox checkBoxChomage;

    /**
     * Numero d'appartement.
     */
    JTextField textFieldApp;

	/**
	 * Adresse du participant.
	 */
	JTextField textFieldProvince;

	/**
	 * Adresse du participant.
	 */
	JFormattedTextField textFieldCodePostal;

	/**
	 * Adresse courriel du participant.
	 */
	JTextField textFieldCourriel;

	/**
	 * Adresse du participant.
	 */
	JTextField textFieldVille;

	/**
	 * Adresse du participant.
	 */
	JTextField textFieldNo;

	/**
	 * Adresse du participant.
	 */
	JTextField textFieldRue;

	/**
	 * Téléphone du participant.
	 */
	JFormattedTextField textFieldTelephoneResidence;

	/**
	 * Téléphone du participant.
	 */
	JFormattedTextField textFieldTelephoneTravail;

	/**
	 * Dernier plan selectionne, pour pouvoir revenir en arriere
	 * si l'utilisateur refuse le changement.
	 */
	ComboBoxObject lastPlan = null;

    /**
     * Vertical stack of the two body rows (sections 1 to 3, then sections 4 and 5), built in
     * initialise and given a blue line border.
     */
    private JPanel mainPanel;
	private JLabel labelAssure;
	/**
	 * Receives the employee's position within the group quote in resetValues; it keeps its
	 * previous text when the root controller has no PME controller.
	 */
	private JLabel labelPosition;
	private JLabel labelPlan;
	private JLabel labelTypeProtection;
    private JPanel panelHeader;
	private JPanel panelAssure;
	private JPanel panelPosition;
    private JPanel panelTypeProtection;

	/**
	 * Masque d'édition pour le numero de téléphone.
	 */
	private MaskFormatter maskTelephone = null;

	/**
	 * Masque d'édition pour la date de naissance.
	 */
	private MaskFormatter maskDateNaissance = null;

	/**
	 * Masque d'édition pour le code postal.
	 */
	private MaskFormatter maskCodePostal = null;

	/**
	 * Labels are created without text; resetText fills all of them from the layout bundle, so a
	 * language change only needs another resetText call.
	 */
	private JLabel labelNom, labelPrenom, labelCorrespondance, labelBaseSalaire,
					// section 1
				   labelSalaire,  labelSalaireUnit,   // section 2
				   labelSexe, labelCategorie, labelFumeur, labelNbrEnfants,   // section 3
				   labelNo, labelRue, labelProvince, labelCodePostal, // section 4
				   labelApp, labelVille, labelCourriel, labelTelTrav, // section 5
				   labelTelephoneResidence // section 4
				  ;


	/**
	 * Nested containers: small BorderLayout rows pair a label with its control, section panels
	 * stack rows vertically, and panel1_2_3 and panel4_5 place sections side by side.
	 */
	private JPanel panel1, panel2, panel3, panel4, panel5,
				   panel1_2_3, // section 1, 2, 3 (ie le gros)
				   panel4_5, // section 4, 5
				   /* --- */
				   panelNo, panelRue, panelProvince, panelCodePostal, // section 4
				   panelNom, panelPrenom, panelCorrespondance, panelSalaire,  // section 1 et 2
				   panelBaseSalaire, // section 1 - PME
				   panelSexe, panelCategorie, panelFumeur, panelNbrEnfants,   // section 3
				   panelSalaireAnnuel, panelSalaireUnit,  // section 2: les deux controles du salaire
				   panelApp, panelVille, panelCourriel, panelTelTrav, panelAppVille, // section 5
				   panelTelephoneResidence, // section 4
				   panelNoRue, panelProvinceCode, // section 4: sous-rangees
				   
				   /** PME specifics  */
				   panelDateNaissance, panelAge, panelChomage
				   ;


	/**
	 * Constructeur. Construit l'interface via {@link #initialise()}.
	 *
	 * @param ctl Controleur de cette GUI.
	 */
	public GuiProposantPME(final GuiProposantPMEControleur ctl) {
		// The controller must be stored before initialise runs, because initialise ends with
		// resetValues, which reads the root and PME controllers and, through the combo events its
		// default selections fire, the controller's Renseignement.
		controleur = ctl;
		initialise();
	}

	/**
	 * Ne fait rien.
	 * @see java.awt.Component#requestFocus()
	 */
	@Override
    public void requestFocus() {
	}

	/**
	 * Create all layout and other required GUI controls.
	 */
	protected void initialise() {

		// Initialise masks
		try {
			// MaskFormatter patterns: # accepts one digit and U one letter turned to upper case;
			// the parentheses, slash, dash and space are literals placed by the mask and are part
			// of getText().
			maskTelephone = new MaskFormatter("(###) ###-####");
			maskDateNaissance = new MaskFormatter("##/##/####");
			maskCodePostal = new MaskFormatter("U#U #U#");
		} catch (final java.text.ParseException pe) {
			// A failure is only logged, and only when LOGGING is on; masks left null are still
			// handed to the JFormattedTextField constructors below.
			if (LOGGING) { LOG.error("initialise: mask creation", pe); }
		}

		// Set focus policy
		final FocusTraversalPolicy travelPolicy = new FocusTraversalPolicy() {
			// Tab order: name, first name, language, birth-date radio and field, age radio and
			// field, unemployment box, sex, category, smoker, children, salary base, salary, then
			// number, street, apartment, city, province, postal code, e-mail, home phone and work
			// phone. The header's plan and protection-type combos are not in this chain.
			@Override
            public Component getComponentAfter(final Container container, final Component component) {
				if (component.equals(textFieldNom)) {
					return textFieldPrenom;
				}
				if (component.equals(textFieldPrenom)) {
					return comboBoxCorrespondance;
				}
				if (component.equals(comboBoxCorrespondance)) {
					return radioDateNaissance;
				}
				if (component.equals(radioDateNaissance)) {
					// A disabled date field is skipped, so with the age radio chosen Tab goes from
					// the date radio straight to the age radio.
					if(textFieldDateNaissance.isEnabled()) {
						return textFieldDateNaissance;
					}
					return radioAge;
				}
				if (component.equals(textFieldDateNaissance)) {
					return radioAge;
				}
				if (component.equals(radioAge)) {
					// Same skip for the age field when the birth-date radio is chosen; Tab then
					// lands on the unemployment check box.
					if(textFieldAge.isEnabled()) {
						return textFieldAge;
					}
					return checkBoxChomage ;
				}
				if (component.equals(textFieldAge)) {
					return checkBoxChomage;
				}
				if (component.equals(checkBoxChomage)) {
					return comboBoxSexe;
				}
				if (component.equals(comboBoxSexe)) {
					return comboBoxCategorie;
				}
				if (component.equals(comboBoxCategorie)) {
					return comboBoxFumeur;
				}
				if (component.equals(comboBoxFumeur)) {
					return comboBoxNbrEnfants;
				}
				if (component.equals(comboBoxNbrEnfants)) {
					return comboBoxBaseSalaire;
				}
				if (component.equals(comboBoxBaseSalaire)) {
					return textFieldSalaire;
				}
				if (component.equals(textFieldSalaire)) {
					return textFieldNo;
				}
				if (component.equals(textFieldNo)) {
					return textFieldRue;
				}
				if (component.equals(textFieldRue)) {
					return textFieldApp;
				}
				if (component.equals(textFieldApp)) {
					return textFieldVille;
				}
				if (component.equals(textFieldVille)) {
					return textFieldProvince;
				}
				if (component.equals(textFieldProvince)) {
					return textFieldCodePostal;
				}
				if (component.equals(textFieldCodePostal)) {
					return textFieldCourriel;
				}
				if (component.equals(textFieldCourriel)) {
					return textFieldTelephoneResidence;
				}
				if (component.equals(textFieldTelephoneResidence)) {
					return textFieldTelephoneTravail;
				}
				// The work phone and any component not listed, such as comboBoxPlan or
				// comboBoxTypeProtection, wrap forward to the name field.
				return textFieldNom;
			}
			// Shift+Tab walks the same chain backwards, with the same skipping of a disabled date
			// or age field.
			@Override
            public Component getComponentBefore(final Container container, final Component component) {
				if (component.equals(textFieldNom)) {
					// From the first field, Shift+Tab wraps to the last one, the work phone.
					return getLastComponent(container);
				}
				if (component.equals(comboBoxCorrespondance)) {
					return textFieldPrenom;
				}
				if (component.equals(radioDateNaissance)) {
					return comboBoxCorrespondance;
				}
				if (component.equals(textFieldDateNaissance)) {
					return radioDateNaissance;
				}
				if (component.equals(radioAge)) {
					if(textFieldDateNaissance.isEnabled()) {
						return textFieldDateNaissance;
					}
					return radioDateNaissance;
				}
				if (component.equals(textFieldAge)) {
					return radioAge;
				}
				if (component.equals(checkBoxChomage)) {
					if(textFieldAge.isEnabled()) {
						return textFieldAge;
					}
					return radioAge;
				}
				if (component.equals(comboBoxSexe)) {
					return checkBoxChomage;
				}
				if (component.equals(comboBoxCategorie)) {
					return comboBoxSexe;
				}
				if (component.equals(comboBoxFumeur)) {
					return comboBoxCategorie;
				}
				if (component.equals(comboBoxNbrEnfants)) {
					return comboBoxFumeur;
				}
				if (component.equals(comboBoxBaseSalaire)) {
					return comboBoxNbrEnfants;
				}
				if (component.equals(textFieldSalaire)) {
					return comboBoxBaseSalaire;
				}
				if (component.equals(textFieldNo)) {
					return textFieldSalaire;
				}
				if (component.equals(textFieldRue)) {
					return textFieldNo;
				}
				if (component.equals(textFieldApp)) {
					return textFieldRue;
				}
				if (component.equals(textFieldVille)) {
					return textFieldApp;
				}
				if (component.equals(textFieldProvince)) {
					return textFieldVille;
				}
				if (component.equals(textFieldCodePostal)) {
					return textFieldProvince;
				}
				if (component.equals(textFieldCourriel)) {
					return textFieldCodePostal;
				}
				if (component.equals(textFieldTelephoneResidence)) {
					return textFieldCourriel;
				}
					if (component.equals(textFieldTelephoneTravail)) {
						return textFieldTelephoneResidence;
				}
				// textFieldPrenom has no case of its own and reaches this fallback, which is also
				// its real predecessor; unlisted components land on the name field too.
				return textFieldNom;
			}
			// Default, first and initial components are all the name field, so entering this focus
			// cycle starts there.
			@Override
            public Component getDefaultComponent(final Container container) {
				return textFieldNom;
			}
			@Override
            public Component getFirstComponent(final Container container) {
				return textFieldNom;
			}
			@Override
            public Component getInitialComponent(final Window window) {
				return textFieldNom;
			}
			@Override
            public Component getLastComponent(final Container container) {
				// The work phone closes the cycle; getComponentBefore uses it as the wrap target
				// from the name field.
				return textFieldTelephoneTravail;
			}
		};

		// Create labels
		labelAssure = new JLabel();
		labelPosition = new JLabel();
		labelPlan = new JLabel();
		labelNom = new JLabel();
		labelPrenom = new JLabel();
		labelCorrespondance = new JLabel();
		labelBaseSalaire = new JLabel();
		labelSalaire = new JLabel();

		// create textfield
		textFieldNom = new JTextField();
		// LEFT_ALIGNMENT matters inside the BoxLayout columns, where children with mixed
		// alignments would be offset from one another; sizes come from the shared PreferredSize
		// constants.
		textFieldNom.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldNom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NOM);

		textFieldPrenom = new JTextField();
		textFieldPrenom.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldPrenom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PRENOM);

		comboBoxCorrespondance = new JComboBox();
		comboBoxCorrespondance.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxCorrespondance.setPreferredSize(PreferredSize.REN_COMBO_BOX_CORRESPONDANCE);

		comboBoxBaseSalaire = new JComboBox();
		comboBoxBaseSalaire.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxBaseSalaire.setPreferredSize(PreferredSize.REN_COMBO_BOX_BASE_SALAIRE);

		// create panels
		panelNom = new JPanel ();
		// Each field row is a BorderLayout panel with the label at the line start and the control
		// at the line end and nothing in the centre, so any spare width falls between them.
		panelNom.setLayout (new BorderLayout ());
		panelNom.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelNom.add(labelNom, BorderLayout.BEFORE_LINE_BEGINS);
		panelNom.add(textFieldNom, BorderLayout.AFTER_LINE_ENDS);
		panelNom.setBorder(Borders.EMPTY_BORDER_RENS);

		panelPrenom = new JPanel ();
		panelPrenom.setLayout (new BorderLayout ());
		panelPrenom.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelPrenom.add(labelPrenom, BorderLayout.BEFORE_LINE_BEGINS);
		panelPrenom.add(textFieldPrenom, BorderLayout.AFTER_LINE_ENDS);
		panelPrenom.setBorder(Borders.EMPTY_BORDER_RENS);

		panelCorrespondance = new JPanel ();
		panelCorrespondance.setLayout (new BorderLayout ());
		panelCorrespondance.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelCorrespondance.add(labelCorrespondance, BorderLayout.BEFORE_LINE_BEGINS);
		panelCorrespondance.add(comboBoxCorrespondance, BorderLayout.AFTER_LINE_ENDS);
		// The right inset of 128 pixels, like 103 on the salary-base row, narrows the row and so
		// sets where the combo's right edge sits.
		panelCorrespondance.setBorder(BorderFactory.createEmptyBorder(5,5,5,128));

		panelBaseSalaire = new JPanel();
		panelBaseSalaire.setLayout(new BorderLayout());
		panelBaseSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelBaseSalaire.add(labelBaseSalaire, BorderLayout.BEFORE_LINE_BEGINS);
		panelBaseSalaire.add(comboBoxBaseSalaire, BorderLayout.AFTER_LINE_ENDS);
		panelBaseSalaire.setBorder(BorderFactory.createEmptyBorder(0,5,0,103));

		//construction de la section 1 (info personnelles 1ere colonne)
		panel1 = new JPanel();
		// Section 1 stacks name, first name, language and salary base from top to bottom.
		panel1.setLayout (new BoxLayout (panel1, BoxLayout.Y_AXIS));
		panel1.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel1.add(panelNom);
		panel1.add(panelPrenom);
		panel1.add(panelCorrespondance);
		panel1.add(panelBaseSalaire);

		// create controls
		textFieldDateNaissance = new JFormattedTextField(maskDateNaissance);
		textFieldDateNaissance.setPreferredSize(PreferredSize.REN_TEXT_FIELD_DATE);
		textFieldDateNaissance.setMaximumSize(PreferredSize.REN_TEXT_FIELD_DATE);
		// Plain text field for the age; keys are also routed through numbersOnly, attached further
		// down.
		textFieldAge = new JTextField();
		textFieldAge.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldAge.setPreferredSize(PreferredSize.REN_TEXT_FIELD_AGE);
		textFieldDateNaissance.setMaximumSize(PreferredSize.REN_TEXT_FIELD_AGE);

		// Boutons radio: date de naissance ou age
		final ButtonGroup group = new ButtonGroup();
		// The ButtonGroup makes the two radios exclusive; actionPerformed enables the field that
		// matches the chosen radio and disables the other. Mnemonics D and A let each radio be
		// chosen from the keyboard.
		radioDateNaissance = new JRadioButton();
		radioDateNaissance.setMnemonic(KeyEvent.VK_D);
		radioAge = new JRadioButton();
		radioAge.setMnemonic(KeyEvent.VK_A);
		group.add(radioDateNaissance);
		group.add(radioAge);
		panelDateNaissance = new JPanel();
		panelDateNaissance.setLayout(new BorderLayout());
		panelDateNaissance.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelDateNaissance.add(radioDateNaissance, BorderLayout.BEFORE_LINE_BEGINS);
		panelDateNaissance.add(textFieldDateNaissance, BorderLayout.AFTER_LINE_ENDS);
		panelDateNaissance.setBorder(BorderFactory.createEmptyBorder(5,5,0,70));

		// A FlowLayout wrapper keeps the age field at its preferred size inside the line-end slot
		// of panelAge instead of letting BorderLayout stretch it to the row height.
		JPanel panelTemp = new JPanel(new FlowLayout());
		panelTemp.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelTemp.setBorder(null);
		panelTemp.add(textFieldAge);
		panelTemp.setBorder(BorderFactory.createEmptyBorder(5,5,0,110));

		panelAge = new JPanel();
		panelAge.setLayout(new BorderLayout());
		panelAge.setBorder(Borders.EMPTY_BORDER);
		panelAge.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelAge.add(radioAge, BorderLayout.BEFORE_LINE_BEGINS);
		panelAge.add(panelTemp, BorderLayout.AFTER_LINE_ENDS);

		// Unemployment-insurance check box; it has only an action listener, and its state goes to
		// setChomage and triggers revalidation.
		checkBoxChomage = new JCheckBox();
		panelChomage = new JPanel(new BorderLayout());
		panelChomage.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelChomage.add(checkBoxChomage);
		panelChomage.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));

		// The annual total is display only: not editable, with no key or focus listener, and
		// rewritten from Renseignement.getSalaireAnnuel after a salary or salary-base change.
		textFieldSalaireTotal = new JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
		textFieldSalaireTotal.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldSalaireTotal.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE_TOTAL);
		textFieldSalaireTotal.setEditable(false);
		// Editable salary in the unit chosen in comboBoxBaseSalaire, formatted with
		// FORMAT_SALAIRE; keyReleased and focusGained switch its text between the formatted value
		// and the raw integer.
		textFieldSalaire = new JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
		textFieldSalaire.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldSalaire.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE);

		labelSalaireUnit = new JLabel();
		// panelSalaireUnit and panelSalaireAnnuel keep JPanel's default FlowLayout, so the
		// BorderLayout constraints passed to add are ignored and label and field sit in the order
		// they were added.
		panelSalaireUnit = new JPanel();
		panelSalaireUnit.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelSalaireUnit.add(labelSalaireUnit, BorderLayout.BEFORE_LINE_BEGINS );
		panelSalaireUnit.add(textFieldSalaire, BorderLayout.AFTER_LINE_ENDS);

		panelSalaireAnnuel = new JPanel();
		panelSalaireAnnuel.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelSalaireAnnuel.add(labelSalaire, BorderLayout.BEFORE_LINE_BEGINS );
		panelSalaireAnnuel.add(textFieldSalaireTotal, BorderLayout.AFTER_LINE_ENDS );

		// The salary row pairs the unit salary at the line start with the computed annual total at
		// the line end.
		panelSalaire = new JPanel();
		panelSalaire.setLayout (new BorderLayout ());
		panelSalaire.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelSalaire.add (panelSalaireUnit, BorderLayout.BEFORE_LINE_BEGINS);
		panelSalaire.add (panelSalaireAnnuel, BorderLayout.AFTER_LINE_ENDS);
		panelSalaire.setBorder(Borders.EMPTY_BORDER);

		//construction de la section 2 (info personnelles 2eme colonne)
		panel2 = new JPanel();
		// Section 2 holds the date and age choices, the unemployment box and the salary row, with
		// PME_DOB_PANEL as preferred and maximum size; it goes in the centre slot of panel1_2_3.
		panel2.setLayout (new BoxLayout (panel2, BoxLayout.Y_AXIS));
		panel2.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel2.add(panelDateNaissance);
		panel2.add(panelAge);
		panel2.add(panelChomage);
		panel2.add(panelSalaire);
		panel2.setPreferredSize(PreferredSize.PME_DOB_PANEL);
		panel2.setMaximumSize(PreferredSize.PME_DOB_PANEL);

		//construction de la section 3 (info personnelles 3eme colonne)
		// create labels
		labelSexe = new JLabel();
		// The category label acts as a link: blue text, underlined through HTML in resetText, a
		// hand cursor and this panel as mouse listener; mouseClicked opens the classification PDF.
		labelCategorie = new JLabel();
		labelCategorie.setForeground(new Color(0, 0, 255));
		labelCategorie.addMouseListener(this);
		labelCategorie.setCursor(new Cursor(Cursor.HAND_CURSOR));

		labelFumeur = new JLabel();
		labelNbrEnfants = new JLabel();

		// create controls
		comboBoxSexe = new JComboBox();
		comboBoxSexe.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxSexe.setPreferredSize(PreferredSize.REN_COMBO_BOX_SEXE);

		comboBoxCategorie = new JComboBox();
		comboBoxCategorie.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxCategorie.setPreferredSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
		comboBoxCategorie.setMaximumSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);

		comboBoxFumeur = new JComboBox();
		comboBoxFumeur.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxFumeur.setPreferredSize(PreferredSize.REN_COMBO_BOX_FUMEUR);

		comboBoxNbrEnfants = new JComboBox();
		comboBoxNbrEnfants.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxNbrEnfants.setPreferredSize(PreferredSize.REN_COMBO_BOX_NBR_ENFANTS);

		// create panels
		panelSexe = new JPanel ();
		panelSexe.setLayout (new BorderLayout ());
		panelSexe.setBorder(Borders.EMPTY_BORDER_RENS);
		panelSexe.add(labelSexe, BorderLayout.BEFORE_LINE_BEGINS);
		panelSexe.add(comboBoxSexe, BorderLayout.AFTER_LINE_ENDS);

		panelCategorie = new JPanel ();
		panelCategorie.setLayout (new BorderLayout ());
		panelCategorie.setBorder(Borders.EMPTY_BORDER_RENS);
		panelCategorie.add(labelCategorie, BorderLayout.BEFORE_LINE_BEGINS);
		panelCategorie.add(comboBoxCategorie, BorderLayout.AFTER_LINE_ENDS);

		panelFumeur = new JPanel ();
		panelFumeur.setLayout (new BorderLayout ());
		panelFumeur.setBorder(Borders.EMPTY_BORDER_RENS);
		panelFumeur.add(labelFumeur, BorderLayout.BEFORE_LINE_BEGINS);
		panelFumeur.add(comboBoxFumeur, BorderLayout.AFTER_LINE_ENDS);

		panelNbrEnfants = new JPanel () ;
		panelNbrEnfants.setLayout (new BorderLayout ());
		panelNbrEnfants.setBorder(Borders.EMPTY_BORDER_RENS);
		panelNbrEnfants.add(labelNbrEnfants, BorderLayout.BEFORE_LINE_BEGINS);
		panelNbrEnfants.add(comboBoxNbrEnfants, BorderLayout.AFTER_LINE_ENDS);

		//construction de la section 3 (info personnelles 3eme colonne)
		panel3 = new JPanel();
		panel3.setLayout (new BoxLayout (panel3, BoxLayout.Y_AXIS));
		panel3.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel3.add(panelSexe);
		panel3.add(panelCategorie);
		panel3.add(panelFumeur);
		panel3.add(panelNbrEnfants);
		panel3.add(new JLabel(""));

		//construction de la section 4 (coordonnees 1ere colonne)
		// create labels
		labelNo = new JLabel();
		labelRue = new JLabel();
		labelProvince = new JLabel();
		labelCodePostal = new JLabel();
		labelTelephoneResidence = new JLabel();

		// create controls
		textFieldNo = new JTextField();
		textFieldNo.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldNo.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NO);

		textFieldRue = new JTextField();
		textFieldRue.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldRue.setPreferredSize(PreferredSize.REN_TEXT_FIELD_RUE);

		textFieldProvince = new JTextField();
		textFieldProvince.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldProvince.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PROVINCE);

		// Postal code mask U#U #U#: letter, digit, letter, space, digit, letter, digit, with
		// letters forced to upper case.
		textFieldCodePostal = new JFormattedTextField(maskCodePostal);
		// PERSIST leaves text and value untouched when focus leaves, so a postal code typed
		// without Enter is neither committed nor reverted; focusGained later replaces it with the
		// stored value.
		textFieldCodePostal.setFocusLostBehavior(JFormattedTextField.PERSIST);
		textFieldCodePostal.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldCodePostal.setPreferredSize(PreferredSize.REN_TEXT_FIELD_CODE_POSTAL);
		  
		// Home and work phone fields both use the (###) ###-#### mask.
		textFieldTelephoneResidence = new JFormattedTextField(maskTelephone);
		textFieldTelephoneResidence.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldTelephoneResidence.setPreferredSize(PreferredSize.REN_TEXT_FIELD_TEL_RESIDENCE);

		// create panels
		panelNo = new JPanel ();
		panelNo.setLayout (new BorderLayout ());
		panelNo.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelNo.add(labelNo, BorderLayout.BEFORE_LINE_BEGINS);
		panelNo.add(textFieldNo, BorderLayout.AFTER_LINE_ENDS);
		panelNo.setBorder(Borders.EMPTY_BORDER_RENS);

		panelRue = new JPanel ();
		panelRue.setLayout (new BorderLayout ());
		panelRue.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelRue.add(labelRue, BorderLayout.BEFORE_LINE_BEGINS);
		panelRue.add(textFieldRue, BorderLayout.AFTER_LINE_ENDS);
		panelRue.setBorder(Borders.EMPTY_BORDER_RENS);


		panelProvince = new JPanel ();
		panelProvince.setLayout (new BorderLayout ());
		panelProvince.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelProvince.add(labelProvince, BorderLayout.BEFORE_LINE_BEGINS);
		panelProvince.add(textFieldProvince, BorderLayout.AFTER_LINE_ENDS);

		panelCodePostal = new JPanel ();
		panelCodePostal.setLayout (new BorderLayout ());
		panelCodePostal.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelCodePostal.add(labelCodePostal, BorderLayout.BEFORE_LINE_BEGINS);
		panelCodePostal.add(textFieldCodePostal, BorderLayout.AFTER_LINE_ENDS);

		panelTelephoneResidence = new JPanel ();
		panelTelephoneResidence.setLayout (new BorderLayout ());
		panelTelephoneResidence.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelTelephoneResidence.add(labelTelephoneResidence, BorderLayout.BEFORE_LINE_BEGINS);
		panelTelephoneResidence.add(textFieldTelephoneResidence, BorderLayout.AFTER_LINE_ENDS);
		panelTelephoneResidence.setBorder(Borders.EMPTY_BORDER_RENS);

		// Number and street are nested into one row, as are province and postal code below, so
		// section 4 shows three rows: street, province with postal code, home phone.
		panelNoRue = new JPanel ();
		panelNoRue.setLayout (new BorderLayout ());
		panelNoRue.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelNoRue.add(panelNo, BorderLayout.BEFORE_LINE_BEGINS);
		panelNoRue.add(panelRue, BorderLayout.AFTER_LINE_ENDS);
		
		panelProvinceCode = new JPanel ();
		panelProvinceCode.setLayout (new BorderLayout ());
		panelProvinceCode.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelProvinceCode.add(panelProvince, BorderLayout.BEFORE_LINE_BEGINS);
		panelProvinceCode.add(panelCodePostal, BorderLayout.AFTER_LINE_ENDS);
		panelProvinceCode.setBorder(Borders.EMPTY_BORDER_RENS);

		panel4 = new JPanel();
		panel4.setLayout (new BoxLayout (panel4, BoxLayout.Y_AXIS));
		panel4.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel4.add(panelNoRue);
		panel4.add(panelProvinceCode);
		panel4.add(panelTelephoneResidence);


		//construction de la section 5 (coordonnees 2eme colonne)
		// create labels
		labelApp = new JLabel();
		labelVille = new JLabel();
		labelCourriel = new JLabel();
		labelTelTrav = new JLabel();

		// create controls
		textFieldApp = new JTextField();
		textFieldApp.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldApp.setPreferredSize(PreferredSize.REN_TEXT_FIELD_APP);

		textFieldVille = new JTextField();
		textFieldVille.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldVille.setPreferredSize(PreferredSize.REN_TEXT_FIELD_VILLE);

		textFieldCourriel = new JTextField();
		textFieldCourriel.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldCourriel.setPreferredSize(PreferredSize.REN_TEXT_FIELD_COURRIEL);

		textFieldTelephoneTravail = new JFormattedTextField(maskTelephone);
		textFieldTelephoneTravail.setAlignmentX (Component.LEFT_ALIGNMENT);
		textFieldTelephoneTravail.setPreferredSize(PreferredSize.REN_TEXT_FIELD_TEL_TRAVAIL);

		// create panels
		panelApp = new JPanel ();
		panelApp.setLayout (new BorderLayout ());
		panelApp.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelApp.add(labelApp, BorderLayout.BEFORE_LINE_BEGINS);
		panelApp.add(textFieldApp, BorderLayout.AFTER_LINE_ENDS);

		panelVille = new JPanel () ;
		panelVille.setLayout (new BorderLayout ());
		panelVille.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelVille.add(labelVille, BorderLayout.BEFORE_LINE_BEGINS);
		panelVille.add(textFieldVille, BorderLayout.AFTER_LINE_ENDS);

		// Apartment and city share one row, matching the street row of section 4.
		panelAppVille = new JPanel ();
		panelAppVille.setLayout (new BorderLayout ());
		panelAppVille.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelAppVille.setBorder(Borders.EMPTY_BORDER_RENS);
		panelAppVille.add(panelApp, BorderLayout.BEFORE_LINE_BEGINS);
		panelAppVille.add(panelVille, BorderLayout.AFTER_LINE_ENDS);

		panelCourriel = new JPanel () ;
		panelCourriel.setLayout (new BorderLayout ());
		panelCourriel.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelCourriel.setBorder(Borders.EMPTY_BORDER_RENS);
		panelCourriel.add(labelCourriel, BorderLayout.BEFORE_LINE_BEGINS);
		panelCourriel.add(textFieldCourriel, BorderLayout.AFTER_LINE_ENDS);

		panelTelTrav = new JPanel ();
		panelTelTrav.setLayout (new BorderLayout ());
		panelTelTrav.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelTelTrav.setBorder(Borders.EMPTY_BORDER_RENS);
		panelTelTrav.add(labelTelTrav, BorderLayout.BEFORE_LINE_BEGINS);
		panelTelTrav.add(textFieldTelephoneTravail, BorderLayout.AFTER_LINE_ENDS);

		// Section 5 stacks the apartment-and-city row, e-mail and work phone.
		panel5 = new JPanel();
		panel5.setLayout (new BoxLayout (panel5, BoxLayout.Y_AXIS));
		panel5.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel5.add(panelAppVille);
		panel5.add(panelCourriel);
		panel5.add(panelTelTrav);


		// create main panel
		panel1_2_3 = new JPanel();
		// Sections 1, 2 and 3 side by side: section 1 at the line start, section 2 in the centre
		// taking any extra width, section 3 at the line end.
		panel1_2_3.setLayout (new BorderLayout ());
		panel1_2_3.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel1_2_3.add(panel1, BorderLayout.BEFORE_LINE_BEGINS);
		panel1_2_3.add(panel2, BorderLayout.CENTER);
		panel1_2_3.add(panel3, BorderLayout.AFTER_LINE_ENDS);
		
		// Sections 4 and 5 side by side with no centre component, so spare width falls between
		// them.
		panel4_5 = new JPanel();
		panel4_5.setLayout (new BorderLayout ());
		panel4_5.setAlignmentX (Component.LEFT_ALIGNMENT);
		panel4_5.add(panel4, BorderLayout.BEFORE_LINE_BEGINS);
		panel4_5.add(panel5, BorderLayout.AFTER_LINE_ENDS);

		mainPanel = new JPanel ();
		mainPanel.setLayout (new BoxLayout (mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setAlignmentX (Component.LEFT_ALIGNMENT);
		mainPanel.add(panel1_2_3);
		mainPanel.add(panel4_5);
		mainPanel.setBorder(BorderFactory.createLineBorder(new Color (0, 0, 255)));

		// Set focus policy
		setFocusTraversalPolicy(travelPolicy);
		// As its own focus cycle root, the form keeps Tab and Shift+Tab inside it, following
		// travelPolicy and wrapping between the name field and the work phone.
		setFocusCycleRoot(true);


		// Plan combo reuses the protection-type size; its items are the template names from
		// TemplateFactory, rebuilt in resetText and resetValues.
		comboBoxPlan = new JComboBox();
		comboBoxPlan.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxPlan.setPreferredSize(PreferredSize.REN_COMBO_BOX_TYPE_PROTECTION);
		comboBoxPlan.setMaximumSize(PreferredSize.REN_COMBO_BOX_TYPE_PROTECTION);

		final JPanel panelPlan = new JPanel(new BorderLayout ());
		// Programme d'assurance
		panelPlan.add (labelPlan, BorderLayout.WEST);
		panelPlan.add (comboBoxPlan, BorderLayout.CENTER);
		panelPlan.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		// Type de protection
		labelTypeProtection = new JLabel ();
		comboBoxTypeProtection = new JComboBox();
		comboBoxTypeProtection.setAlignmentX (Component.LEFT_ALIGNMENT);
		comboBoxTypeProtection.setPreferredSize(PreferredSize.REN_COMBO_BOX_TYPE_PROTECTION);
		comboBoxTypeProtection.setMaximumSize(PreferredSize.REN_COMBO_BOX_TYPE_PROTECTION);
		panelTypeProtection = new JPanel(new BorderLayout ());
		panelTypeProtection.add (labelTypeProtection, BorderLayout.WEST);
		panelTypeProtection.add (comboBoxTypeProtection, BorderLayout.CENTER);
		panelTypeProtection.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));

		// Plan and protection type are stacked in a fixed-size block placed at the right end of
		// the header.
		final JPanel panelTP_Tplan = new JPanel();
		panelTP_Tplan.setLayout (new BoxLayout (panelTP_Tplan, BoxLayout.Y_AXIS));
		panelTP_Tplan.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelTP_Tplan.add(panelPlan);
		panelTP_Tplan.add(panelTypeProtection);
		panelTP_Tplan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		panelTP_Tplan.setPreferredSize(PreferredSize.PME_PANEL_PROTECTION);
		panelTP_Tplan.setMaximumSize(PreferredSize.PME_PANEL_PROTECTION);

		// left side panel with "assure principal
	    panelAssure = new JPanel (new BorderLayout ());
		panelAssure.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelAssure.add (labelAssure, BorderLayout.BEFORE_LINE_BEGINS);

		// position de l'employe dans le groupe
		panelPosition = new JPanel (new BorderLayout ());
		panelPosition.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelPosition.add (labelPosition, BorderLayout.BEFORE_LINE_BEGINS);
		panelPosition.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));

		// header panel containing assure, position + plan
		panelHeader = new JPanel (new BorderLayout ());
		// The BorderLayout given to the constructor is replaced by a horizontal BoxLayout, which
		// ignores the constraints passed to add; title, position and plan block appear left to
		// right in the order added.
		panelHeader.setLayout (new BoxLayout (panelHeader, BoxLayout.X_AXIS));
		panelHeader.setAlignmentX (Component.LEFT_ALIGNMENT);
		panelHeader.add (panelAssure, BorderLayout.BEFORE_LINE_BEGINS);
		panelHeader.add (panelPosition, BorderLayout.CENTER);
		panelHeader.add (panelTP_Tplan, BorderLayout.AFTER_LINE_ENDS);

		// add header and main panel to this panel
		setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));
		setAlignmentX (Component.LEFT_ALIGNMENT);
		// The panel itself stacks the header above the form body.
		this.add(panelHeader);
		this.add(mainPanel);

		// Reset text
		resetText();

		// listeners
		final KeyListenerNumbers numbersOnly = new KeyListenerNumbers();

		// add keyListeners
		textFieldAge.addKeyListener(this);
		// numbersOnly is added after this panel's own listener on the age and salary fields only;
		// what it filters is defined in KeyListenerNumbers.
		textFieldAge.addKeyListener(numbersOnly);
		textFieldApp.addKeyListener(this);
		textFieldCodePostal.addKeyListener(this);
		textFieldCourriel.addKeyListener(this);
		textFieldDateNaissance.addKeyListener(this);
		textFieldNo.addKeyListener(this);
		textFieldNom.addKeyListener(this);
		textFieldPrenom.addKeyListener(this);
		textFieldProvince.addKeyListener(this);
		textFieldRue.addKeyListener(this);
		textFieldSalaire.addKeyListener(this);
		textFieldSalaire.addKeyListener(numbersOnly);
		textFieldTelephoneResidence.addKeyListener(this);
		textFieldTelephoneTravail.addKeyListener(this);
		textFieldVille.addKeyListener(this);

		// add focus listeners
		textFieldAge.addFocusListener(this);
		// Focus events from these text fields reach focusGained and focusLost; only salary and
		// postal code get extra handling there.
		textFieldApp.addFocusListener(this);
		textFieldCodePostal.addFocusListener(this);
		textFieldCourriel.addFocusListener(this);
		textFieldDateNaissance.addFocusListener(this);
		textFieldNo.addFocusListener(this);
		textFieldNom.addFocusListener(this);
		textFieldPrenom.addFocusListener(this);
		textFieldProvince.addFocusListener(this);
		textFieldRue.addFocusListener(this);
		textFieldSalaire.addFocusListener(this);
		textFieldTelephoneResidence.addFocusListener(this);
		textFieldTelephoneTravail.addFocusListener(this);
		textFieldVille.addFocusListener(this);

		// add actionListener
		radioAge.addActionListener(this);
		// All eight combos, both radios and the check box report to actionPerformed.
		radioDateNaissance.addActionListener(this);
		comboBoxCategorie.addActionListener(this);
		comboBoxCorrespondance.addActionListener(this);
		comboBoxBaseSalaire.addActionListener(this);
		comboBoxFumeur.addActionListener(this);
		comboBoxNbrEnfants.addActionListener(this);
		comboBoxSexe.addActionListener(this);
		comboBoxTypeProtection.addActionListener(this);
		comboBoxPlan.addActionListener(this);
		// Listeners are attached after resetText and before resetValues, so the first filling of
		// the lists raises no events here, while the default selections made by resetValues do
		// reach actionPerformed and the Renseignement.
		checkBoxChomage.addActionListener(this); // not KeyListener or FocusListener

		// Populate controls from default values
		resetValues();
	}

	/**
	 * Reset text labels on all controls from the proper version of the
	 * resource bundle (depending on Locale).
	 */
	@Override
	public void resetText() {
        // inReset guards only the plan branch of actionPerformed; when listeners are attached, the
        // other combos still fire events as they are emptied and refilled below.
        inReset = true;
		// Bundle for the current Locale; every label and list item below is read from it.
		final ResourceBundle rb = LayoutBundle.getBundle();

		labelTypeProtection.setText(rb.getString("typeProtection") + " ");
		labelAssure.setText (rb.getString("assurePrincipal"));
		// The title font is derived from the label's current font, set to 20 points and bold.
		labelAssure.setFont(labelAssure.getFont().deriveFont(20.0f).deriveFont(Font.BOLD));
		labelAssure.setBorder (BorderFactory.createEmptyBorder(5, 0, 5, 0));
	    labelPlan.setText (rb.getString("pme.entreprise.progAss") + "  ");

		labelNom.setText (rb.getString("nom"));
		labelPrenom.setText (rb.getString("prenom"));
		labelCorrespondance.setText (rb.getString("correspondance"));

		labelBaseSalaire.setText(rb.getString("pme.entreprise.baseSalaire"));
		labelSalaire.setText (rb.getString("salaireAnnuel"));
		labelSalaireUnit.setText (rb.getString("salaire"));

		labelNo.setText (rb.getString("no"));
		labelRue.setText (rb.getString("rue"));
		labelProvince.setText (rb.getString("province"));
		labelCodePostal.setText (rb.getString("codePostal"));
		labelTelephoneResidence.setText (rb.getString("telephoneResidence"));

		radioAge.setText(rb.getString("age"));
		// The birth-date radio text carries the date-format hint read from the ddmmyyyy key.
		radioDateNaissance.setText(rb.getString("dateNaissance") + " " + rb.getString("ddmmyyyy"));
		checkBoxChomage.setText(rb.getString("cotisationAssuranceEmploi"));


		labelSexe.setText (rb.getString("sexe"));
		// The HTML underline marks the category label as a link.
		labelCategorie.setText ("<html><u>" + rb.getString("categorie"));
		labelFumeur.setText (rb.getString("fumeur"));
		labelNbrEnfants.setText (rb.getString("nbrEnfants"));

		labelApp.setText (" " + rb.getString("app") + " ");
		labelVille.setText (rb.getString("ville") + " ");
		labelCourriel.setText (rb.getString("courriel") + " ");
		labelTelTrav.setText (rb.getString("tel_trav") + " ");

		// fill comboBoxes
		int index = comboBoxCorrespondance.getSelectedIndex();
		// Each list is rebuilt the same way: remember the selected index, empty the list, add
		// items in a fixed order, restore the index. The order must therefore stay identical
		// across languages, or a switch would select a different value.
		comboBoxCorrespondance.removeAllItems();
		comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("francais"),"fr"));
		comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("anglais"),"en"));
		// On the first call the saved index is -1, so the selection that addItem made on the first
		// item is cleared again and resetValues picks the default.
		comboBoxCorrespondance.setSelectedIndex(index);

		index = comboBoxTypeProtection.getSelectedIndex();
		comboBoxTypeProtection.removeAllItems();
		// Protection codes are two characters, a letter followed by a space; actionPerformed
		// stores the chosen one under typeProtection in the quote's extra info.
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
		
		// Unlike the other lists, protection type falls back to the first item when nothing was
		// selected, so it leaves this method with a value.
		comboBoxTypeProtection.setSelectedIndex((index<0?0:index));

		index = comboBoxCategorie.getSelectedIndex();
		comboBoxCategorie.removeAllItems();
		// Category codes are two characters, with NA for the blank item. The bundle key is built
		// from the trimmed code, so " A" reads salaire.A while the stored value keeps its leading
		// space.
		comboBoxCategorie.addItem(new ComboBoxObject(" ", "NA"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " A".trim()), " A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "2A".trim()), "2A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "3A".trim()), "3A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "4A".trim()), "4A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " B".trim()), " B"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " C".trim()), " C"));
		comboBoxCategorie.setSelectedIndex(index);

		index = comboBoxBaseSalaire.getSelectedIndex();
		comboBoxBaseSalaire.removeAllItems();
		// Base codes are words, passed as-is to Renseignement.setBaseSalaire when chosen.
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.annuel"),"annuel"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.mensuel"),"mensuel"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.bimensuel"),"bimensuel"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.2semaines"),"2semaines"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.hebdomadaire"),"hebdomadaire"));
		comboBoxBaseSalaire.setSelectedIndex(index);

		index = comboBoxFumeur.getSelectedIndex();
		comboBoxFumeur.removeAllItems();
		// Smoker codes N and O are turned into setFumeur(false) and setFumeur(true) in
		// actionPerformed.
		comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		comboBoxFumeur.setSelectedIndex(index);


		index = comboBoxSexe.getSelectedIndex();
		comboBoxSexe.removeAllItems();
		comboBoxSexe.addItem(new ComboBoxObject(rb.getString("feminin"), "F"));
		comboBoxSexe.addItem(new ComboBoxObject(rb.getString("masculin"), "M"));
		comboBoxSexe.setSelectedIndex(index);

		index = comboBoxNbrEnfants.getSelectedIndex();
		comboBoxNbrEnfants.removeAllItems();
		// Children codes are range strings stored under nbEnfant in the quote's extra info rather
		// than in the Renseignement.
		comboBoxNbrEnfants.addItem(new ComboBoxObject(rb.getString("aucun"), "aucun"));
		comboBoxNbrEnfants.addItem(new ComboBoxObject(rb.getString("enfants5"), "1-5"));
		comboBoxNbrEnfants.addItem(new ComboBoxObject(rb.getString("enfants5-8"), "5-8"));
		comboBoxNbrEnfants.addItem(new ComboBoxObject(rb.getString("enfants9+"), "9+"));
		comboBoxNbrEnfants.setSelectedIndex(index);

		index = comboBoxPlan.getSelectedIndex();
		comboBoxPlan.removeAllItems();
		// Plan list: a blank first item with value " ", then each template name from
		// TemplateFactory as both label and value.
		comboBoxPlan.addItem(new ComboBoxObject(" ", " "));
		final Iterator it = TemplateFactory.getInstance().getTemplates().iterator();
		while (it.hasNext()) {
			final Template t = (Template) it.next();
			comboBoxPlan.addItem(new ComboBoxObject(t.getNom(), t.getNom()));
		}
		comboBoxPlan.setSelectedIndex(index);

		// Lowered only at the end, so each plan event raised while the list was rebuilt was
		// ignored.
		inReset = false;
	}

	/**
	 * Initialiser les composantes graphiques avec les valeurs par defaut.
	 */
	public void resetValues() {
		final ResourceBundle rb = LayoutBundle.getBundle();

		// Defaults apply only to lists with no selection, so a later call keeps the user's choices
		// in these lists; the text fields below are cleared regardless.
		if (comboBoxCorrespondance.getSelectedIndex() < 0){
			// Index 1 is the second item, English, value en.
			comboBoxCorrespondance.setSelectedIndex(1);
		}
		if (comboBoxCategorie.getSelectedIndex() < 0){
			comboBoxCategorie.setSelectedIndex(0);
		}
		if (comboBoxFumeur.getSelectedIndex() < 0){
			comboBoxFumeur.setSelectedIndex(0);
		}
		if (comboBoxSexe.getSelectedIndex() < 0){
			// Index 1 is masculine, value M.
			comboBoxSexe.setSelectedIndex(1);
		}
		if (comboBoxNbrEnfants.getSelectedIndex() < 0){
			comboBoxNbrEnfants.setSelectedIndex(0);
		}
		if (comboBoxBaseSalaire.getSelectedIndex() < 0){
			comboBoxBaseSalaire.setSelectedIndex(0);
		}
		if (comboBoxPlan.getSelectedIndex() < 0){
			// This selection runs with inReset still false, so it reaches the plan handler; during
			// construction lastPlan is null there, so the handler only records the item, and
			// lastPlan is set back to null below.
			comboBoxPlan.setSelectedIndex(0);
		}
		if (comboBoxTypeProtection.getSelectedIndex() < 0){
			comboBoxTypeProtection.setSelectedIndex(0);
		}
        // The plan list is rebuilt from the templates under inReset and set to the blank item with
        // no confirmation; nulling lastPlan makes the user's next pick count as a first selection,
        // which opens no dialog.
        inReset = true;
		comboBoxPlan.removeAllItems();
		comboBoxPlan.addItem(new ComboBoxObject(" ", " "));
		final Iterator it = TemplateFactory.getInstance().getTemplates().iterator();
		while (it.hasNext()) {
			final Template t = (Template) it.next();
			comboBoxPlan.addItem(new ComboBoxObject(t.getNom(), t.getNom()));
		}
		comboBoxPlan.setSelectedIndex(0);
        inReset = false;
        lastPlan = null;

        // Vider les champs
		textFieldAge.setText("");
		textFieldApp.setText("");
		// The postal code text is first blanked to the seven mask positions, then its value is set
		// to null.
		textFieldCodePostal.setText("       ");
		textFieldCodePostal.setValue(null);
		textFieldCourriel.setText("");
		textFieldDateNaissance.setValue("");
		textFieldNo.setText("");
		textFieldNom.setText("");
		textFieldPrenom.setText("");
		textFieldProvince.setText("");
		textFieldRue.setText("");
		textFieldTelephoneResidence.setValue(null);
		textFieldTelephoneTravail.setValue(null);
		textFieldVille.setText("");
		textFieldSalaire.setText("");
		// Salary text and value are both cleared, because focusGained rebuilds the text from the
		// value.
		textFieldSalaire.setValue(null);
		textFieldSalaireTotal.setText("");

		// Vue par defaut: saisie de l'age
		radioAge.setSelected(true);
		// Age entry is the default view; these enablings mirror what actionPerformed does for
		// radioAge, since setSelected fires no action event.
		textFieldAge.setEnabled(true);
		textFieldDateNaissance.setEnabled(false);

		// Filled only when a PME controller exists: pos is the current employee quote's position
		// in the group quote and total its participant count, passed as arguments 0 and 1 of the
		// positionEmploye pattern.
		if (controleur.getCtlRoot().getCtlPME() != null) {
		final Integer pos  = new Integer(controleur.getCtlRoot().getCtlPME().getCotationCollective().
											getPosition(controleur.getCtlRoot().getCtlPME().getCtlEmploye().
											getCurrentCotation()));
		final Integer total  = new Integer(controleur.getCtlRoot().getCtlPME().getCotationCollective().
														getNbrParticipant());
		labelPosition.setText("<html><h3>" + String.valueOf(MessageFormat.format(rb.getString("positionEmploye"),
															pos, total)));
		}
	}

	// EVENEMENTS GENERES PAR LES CONTROLES

	/**
	 * Traiter la touche Entree dans les champs texte:
	 * transferer la valeur saisie au modele.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void keyReleased(final KeyEvent e) {

		final Component source = (Component)e.getSource();

		// Only Enter copies a field into the model; other key releases are ignored here.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) { // Entree valide la saisie
			if ((source == textFieldAge)) {
				// set the age in Renseignement and clear the date field
				try{
					// A parsable integer is stored as the age and the date field text is cleared;
					// empty, non-numeric or out-of-int-range text stores age 0 and empties the
					// field.
					controleur.getPersonne().setAge(Integer.parseInt(textFieldAge.getText()));
					textFieldDateNaissance.setText("");
				}catch(final NumberFormatException nfe ){
					controleur.getPersonne().setAge(0);
					textFieldAge.setText("");
				}
			} else if (source == textFieldApp) {
				// Text fields follow one pattern: store the text, then replace an empty string
				// with null so a blank field means no value.
				controleur.getPersonne().getAdresse().setAppartement(textFieldApp.getText());
				if (textFieldApp.getText().length() == 0) {
		        	controleur.getPersonne().getAdresse().setAppartement(null);
				}
			} else if (source == textFieldCodePostal) {
				// format is commanded by use of formatted text field with maskCodePostal
				String txt = textFieldCodePostal.getText();
				// txt is read before commitEdit; when the mask rejects the text, for example a
				// partly typed code, txt and the field become empty, and the address receives what
				// toTrimmedStringOrNull makes of txt.
				try{
					textFieldCodePostal.commitEdit();
				} catch(final ParseException pe) {
					txt = "";
					textFieldCodePostal.setText(txt);
				}
				controleur.getPersonne().getAdresse().setCodePostal(TextFieldFormat.toTrimmedStringOrNull(txt));
	           
			} else if (source == textFieldCourriel) {
				controleur.getPersonne().setCourriel(textFieldCourriel.getText());
			} else if (source == textFieldDateNaissance) {
				// Any text that fails the strict parse, such as 31/02/1980 or a partly filled
				// mask, leaves the date null.
				Date dateNaissance = null;
				if (!textFieldDateNaissance.getText().equals("")) {
					try {
						dateNaissance = FORMAT_DATE_NAISS_PARSE.parse(textFieldDateNaissance.getText());
					} catch (final ParseException e1) {
						// date invalide: reste null
					}
				}
				// The parsed date passes through TextFieldFormat.adjustDateNaissance before being
				// stored; the branches below follow its result.
				dateNaissance = TextFieldFormat.adjustDateNaissance(dateNaissance);
				controleur.getPersonne().setDateNaissance(dateNaissance);
				// No date: age is zeroed and both fields emptied. With a date, the field is
				// rewritten as dd/MM/yyyy and the age field shows the age the Renseignement now
				// reports for that date.
				if (dateNaissance == null) {
					controleur.getPersonne().setAge(0);
				textFieldDateNaissance.setValue("");
				textFieldAge.setText("");
				} else {
					textFieldDateNaissance.setValue(FORMAT_DATE_NAISS_DISPLAY.format(dateNaissance));
				textFieldAge.setText(Integer.toString(controleur.getPersonne().getAge()));
	            }
			} else if (source == textFieldNo) {
				// Any exception from setNumero is turned into a null street number instead of
				// leaving the listener.
				try {
					controleur.getPersonne().getAdresse().setNumero(textFieldNo.getText());
				} catch(final Exception ex) {
		        	controleur.getPersonne().getAdresse().setNumero(null);
				}
			} else if (source == textFieldNom) {
				controleur.getPersonne().setNom(textFieldNom.getText());
				if (textFieldNom.getText().length() == 0) {
		        	controleur.getPersonne().setNom(null);
				}
			} else if (source == textFieldPrenom) {
				controleur.getPersonne().setPrenom(textFieldPrenom.getText());
				if (textFieldPrenom.getText().length() == 0) {
		        	controleur.getPersonne().setPrenom(null);
				}
			} else if (source == textFieldProvince) {
				controleur.getPersonne().getAdresse().setProvince(textFieldProvince.getText());
				if (textFieldProvince.getText().length() == 0) {
		        	controleur.getPersonne().getAdresse().setProvince(null);
				}
			} else if (source == textFieldRue) {
				controleur.getPersonne().getAdresse().setRue(textFieldRue.getText());
				if (textFieldRue.getText().length() == 0) {
		        	controleur.getPersonne().getAdresse().setRue(null);
				}
			} else if (source == textFieldSalaire) {
			    final Renseignement personne = controleur.getPersonne();

			    final String salaireTxt = textFieldSalaire.getText();
				// Salary is read in up to three tries, each run only while the result is still 0:
				// a plain integer, then FORMAT_SALAIRE parsing of formatted text, then commitEdit.
				// For example 52000 is taken by parseInt at once; text that neither accepts leaves
				// 0.
				int salaireInt = 0;

				try {
                    salaireInt = Integer.parseInt(salaireTxt);  // when raw (non-formatted)
                } catch (final NumberFormatException e1) {
                    // empty catch block
                }
				if (salaireInt == 0) {
					try{
						salaireInt = TextFieldFormat.FORMAT_SALAIRE.parse(salaireTxt).intValue();
					} catch(final ParseException exp) {
						// salaireInt reste 0
					}
				}

				// commitEdit only updates the field's value; salaireInt stays 0 whether it
				// succeeds or not.
				if (salaireInt == 0) { // last resort: attempt the whole commit
					try{
						textFieldSalaire.commitEdit();
					} catch(final ParseException exp) {
						// salaireInt already = 0
					}
				}

				// A zero, typed or left by failed parsing, is stored as salary 0 and then clears
				// both salary fields.
				personne.setSalaire(salaireInt);

				if (salaireInt == 0) {
	            	textFieldSalaire.setValue(null);
	            	textFieldSalaire.setText("");
	            	textFieldSalaireTotal.setText("");
	            } else {
	              	// Value and text are both set: focusGained shows the value as raw digits, and
	              	// the total is read from getSalaireAnnuel after setSalaire, so it follows the
	              	// current salary base.
	              	textFieldSalaire.setValue(new Integer(salaireInt));
	              	textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(salaireInt));
	            	textFieldSalaireTotal.setText(TextFieldFormat.FORMAT_SALAIRE.format(personne.getSalaireAnnuel()));
    	        }
			} else if (source == textFieldTelephoneResidence) {
				// format is commanded by use of formatted text field
				try{
					// A number that does not complete the mask fails commitEdit and nulls the
					// value; the text with its mask literals is stored first, then replaced with
					// null when the value is null.
					textFieldTelephoneResidence.commitEdit();
				} catch(final ParseException exp) {
					textFieldTelephoneResidence.setValue(null);
				}
				controleur.getPersonne().setTelephone(textFieldTelephoneResidence.getText());
				if (textFieldTelephoneResidence.getValue() == null) {
		        	controleur.getPersonne().setTelephone(null);
				}
			} else if (source == textFieldTelephoneTravail) {
				// format is commanded by use of formatted text field
				try{
					textFieldTelephoneTravail.commitEdit();
				} catch(final ParseException exp) {
					textFieldTelephoneTravail.setValue(null);
				}
				controleur.getPersonne().setTelTravail(textFieldTelephoneTravail.getText());
				if (textFieldTelephoneTravail.getValue() == null) {
		        	controleur.getPersonne().setTelTravail(null);
				}
			} else if (source == textFieldVille) {
				controleur.getPersonne().getAdresse().setVille(textFieldVille.getText());
				if (textFieldVille.getText().length() == 0) {
		        	controleur.getPersonne().getAdresse().setVille(null);
				}
			}
            // Each Enter goes through revalidate, which acts only for fields that feed the rating.
            revalidate((Component)e.getSource());
		}
	}

	/**
	 * Relance la validation du modele lorsque la composante influe sur le calcul.
	 *
	 * @param c composante manipulee.
	 */
	private void  revalidate(final Component c) {
	    // Components whose values enter the rating: age, birth date, unemployment box, salary,
	    // sex, category, smoker, children, salary base and plan. Radios, language, protection type
	    // and address fields are not listed and trigger no validation here.
	    if ((c.equals(textFieldAge))  ||  (c.equals(textFieldDateNaissance))
	        || (c.equals(checkBoxChomage))|| (c.equals(textFieldSalaire))
	        || (c.equals(comboBoxSexe)) || (c.equals(comboBoxCategorie))
	        || (c.equals(comboBoxFumeur)) || (c.equals(comboBoxNbrEnfants))
	        || (c.equals(comboBoxBaseSalaire))
	        || (c.equals(comboBoxPlan))) {

	    	try {
				// A validation failure is printed to standard error and not shown to the user; the
				// listener carries on.
				controleur.getModel().valide();
			} catch (final RenseignementStateException e) {
				e.printStackTrace();
			}
	    }
	}

	/**
	 * Traiter les événements des comboboxes, de la case a cocher et des boutons radio.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void actionPerformed(final ActionEvent e)  {
		// The handler sits inside a RuntimeException catch: while combos are emptied and refilled,
		// events can arrive with no selected item, and the casts and getValue calls below would
		// otherwise throw out of the listener.
		try {
			final Object source = e.getSource();

			// Radios only switch which of the date and age fields is enabled; the model is not
			// touched.
			if (source == radioAge) {
				textFieldDateNaissance.setEnabled(false);
				textFieldAge.setEnabled(true);
			} else if (source == radioDateNaissance) {
				textFieldDateNaissance.setEnabled(true);
				textFieldAge.setEnabled(false);
			} else if (source == comboBoxCategorie) {
			  // Category, language and sex pass the selected item's code straight to the
			  // Renseignement.
			  controleur.getPersonne().setCategorie(((ComboBoxObject)comboBoxCategorie.getSelectedItem()).getValue());
			} else if (source == comboBoxCorrespondance) {
			  controleur.getPersonne().setCorrespondance(((ComboBoxObject)comboBoxCorrespondance.getSelectedItem()).getValue());
			} else if (source == comboBoxBaseSalaire) {
			    final Renseignement personne = controleur.getPersonne();
			    // After a new salary base is stored, the total is refreshed from getSalaireAnnuel
			    // only when that total is positive, so a form without salary keeps an empty total.
			    personne.setBaseSalaire(((ComboBoxObject)comboBoxBaseSalaire.getSelectedItem()).getValue());
			    // update the annual salary
			    if (personne.getSalaireAnnuel() > 0) {
			    	textFieldSalaireTotal.setText(TextFieldFormat.FORMAT_SALAIRE.format(personne.getSalaireAnnuel()));
			    }
			} else if (source == comboBoxPlan) {
				final ResourceBundle rb = LayoutBundle.getBundle();
				// Plan events raised while lists are rebuilt are ignored; inReset is set around
				// those rebuilds in resetText and resetValues.
				if (!inReset) { // not called within a reset
					if (lastPlan != null){
		 				// With a previous plan and a different new item, the user confirms: a
		 				// refusal selects lastPlan again, acceptance records the plan under
		 				// template in the quote's extra info and asks the individual controller to
		 				// apply it.
		 				if (!lastPlan.equals(comboBoxPlan.getSelectedItem())) {
							final int choix = JOptionPane.showConfirmDialog(this,
									rb.getString("msg.confirmation.plan"), rb.getString("information"),
				                    JOptionPane.YES_NO_OPTION);
							if (choix != JOptionPane.YES_OPTION) { // 0=yes, 1=no
				                // setSelectedItem fires this handler again; the selected item then
				                // equals lastPlan, so that nested call takes the equal-item branch
				                // below.
				                comboBoxPlan.setSelectedItem(lastPlan);
							} else {
								// Effectuer le changement de plan
								lastPlan = (ComboBoxObject)comboBoxPlan.getSelectedItem();
								// lastPlan is set both before and after triggerChangePlan, so any
								// re-entry into this handler during that call already sees the new
								// plan.
								controleur.getCotation().getInfosComplementaire().put(
									"template", ((ComboBoxObject)comboBoxPlan.getSelectedItem()).getValue());
								controleur.getCtlRoot().getCtlPME().getCtlIndividuel().triggerChangePlan();
								lastPlan = (ComboBoxObject)comboBoxPlan.getSelectedItem();
							}
						} else {
							// Same item as lastPlan: choix is fixed at 0, so the plan is stored
							// and applied again without a dialog.
							int choix = 0;
							if (choix != 1) { // 0=yes, 1=no
								// Effectuer le changement de plan
								lastPlan = (ComboBoxObject)comboBoxPlan.getSelectedItem();
								controleur.getCotation().getInfosComplementaire().put(
									"template", ((ComboBoxObject)comboBoxPlan.getSelectedItem()).getValue());
								controleur.getCtlRoot().getCtlPME().getCtlIndividuel().triggerChangePlan();
								lastPlan = (ComboBoxObject)comboBoxPlan.getSelectedItem();
							}
						}
					} else { // premiere selection
						// First selection after construction or resetValues: the item is only
						// remembered, with no dialog and no change applied.
						lastPlan = (ComboBoxObject)comboBoxPlan.getSelectedItem();
					}
				}
			} else if (source == comboBoxFumeur) {
				// Smoker code O sets true and N sets false; any other code leaves the flag
				// unchanged.
				final String valeur = ((ComboBoxObject)comboBoxFumeur.getSelectedItem()).getValue();
				if (valeur.equals("O")) {
					controleur.getPersonne().setFumeur(true);
				}
				else if (valeur.equals("N")) {
					controleur.getPersonne().setFumeur(false);
				}
	        } else if (source == comboBoxSexe) {
			  controleur.getPersonne().setSexe(((ComboBoxObject) comboBoxSexe.getSelectedItem()).getValue());
			} else if (source == comboBoxNbrEnfants) {
			  // The number of children is not a Renseignement field; its range code goes into the
			  // quote's extra info under nbEnfant.
			  controleur.getCotation().getInfosComplementaire().put(
                    "nbEnfant", ((ComboBoxObject)comboBoxNbrEnfants.getSelectedItem()).getValue());
			} else if (source == comboBoxTypeProtection) {
				// The index test skips events raised while the list is empty. The code is stored
				// under typeProtection, and a new ActionEvent with the same source and the command
				// Type Protection validate is handed to the controller's action listener.
				if (comboBoxTypeProtection.getSelectedIndex() >= 0) {
					final String valeur = ((ComboBoxObject)comboBoxTypeProtection.getSelectedItem()).getValue();
					controleur.getCotation().getInfosComplementaire().put("typeProtection", valeur);
					 final ActionEvent action = new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED,
					            "Type Protection validate");
					 controleur.getActionListener().actionPerformed(action);
				}
			} else if (source == checkBoxChomage) {
			    // The check box state is copied as-is to setChomage.
			    if (checkBoxChomage.isSelected()) {
			    	controleur.getPersonne().setChomage(true);
			    } else {
			    	controleur.getPersonne().setChomage(false);
			    }
			}
		    // Each handled source ends here; revalidate filters down to the rating fields.
		    revalidate((Component)e.getSource());
		} catch (final RuntimeException re) {
			// Runtime errors are logged as warnings only when LOGGING is on; otherwise they are
			// dropped silently.
			if (LOGGING) { LOG.warn("actionPerformed", re); }
		}
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on a
	 * component.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void mouseClicked(final MouseEvent e) {
		// Only the category label is registered for mouse events; a click opens the PDF named by
		// the bundle key pdf.classification, so the file follows the current language bundle.
		if (e.getSource() == labelCategorie) {
			final ResourceBundle rb = LayoutBundle.getBundle();
			controleur.getCtlRoot().openPdf(rb.getString("pdf.classification"));
		}
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void mousePressed(final MouseEvent e) {
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void mouseReleased(final MouseEvent e) {
	}

	/**
	 * Invoked when the mouse enters a component.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void mouseEntered(final MouseEvent e) {
	}

	/**
	 * Invoked when the mouse exits a component.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void mouseExited(final MouseEvent e) {
	}

	/**
	 * Invoked when a component gains the keyboard focus.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void focusGained(final FocusEvent e)	{
		if (LOGGING) { LOG.debug("focusGained: begin"); }
		final Object source = e.getSource();
		// Afficher la valeur brute pendant l'edition
		if (source == textFieldSalaire) {
			// On entering the salary field the formatted text is replaced by what toStringOrBlank
			// gives for the stored value, e.g. 52000, which parseInt accepts again on Enter.
			textFieldSalaire.setText(TextFieldFormat.toStringOrBlank(textFieldSalaire.getValue()));
		} else if (source == textFieldCodePostal) {
			// The postal code shown on entry comes from the stored address, not the field's own
			// value, so text left uncommitted earlier under PERSIST is replaced by the last value
			// stored with Enter.
			final String codePostal = controleur.getPersonne().getAdresse().getCodePostal();
			textFieldCodePostal.setText(TextFieldFormat.toStringOrBlank(codePostal));
		}
		// The parent class's focus handling runs after the field text has been set.
		super.focusGained(e);
		if (LOGGING) { LOG.debug("focusGained: end"); }
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 *
	 * @param e Evenement.
	 */
	@Override
    public void focusLost(final FocusEvent e) {
		if (LOGGING) { LOG.debug("focusLost: begin"); }
		// Nothing is committed here on focus loss; only the parent's handling runs.
		super.focusLost(e);
		if (LOGGING) { LOG.debug("focusLost: end"); }
	}
	
}
