/*
 * Builds a Swing form for one person's details and copies each edit into the Renseignement
 * returned by controleur.getPersonne(). The details are names, Correspondance, yearly salary, date
 * of birth or age, the checkBoxChomage flag, sexe, categorie and fumeur. The constructor stores
 * the controller and then runs initialise, which creates the widgets, fills labels and combo lists
 * from the resource bundle through resetText, registers this panel as key, focus and action
 * listener, applies defaults through resetValues and installs a fixed tab order. Text fields
 * commit to the model only when Enter is released; combo boxes, radios and check boxes commit on
 * each action event. After a commit on a field that feeds the model's check, revalidate asks
 * controleur.getModel() to run valide().
 */
package com.mellelix.flex.gui.individuel.renseignement;

import com.mellelix.flex.entity.commun.Renseignement;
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
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

/**
 * Registers itself as key, focus and action listener on its own widgets, so those listener methods
 * come through GuiRenseignement; MouseListener is added here only so that labelCategorie can react
 * to clicks.
 */
public class GuiConjoint extends GuiRenseignement implements MouseListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * LOG is null when Debug.LOGGING is off, so every use below sits behind an if (LOGGING) test;
	 * dropping that guard would throw NullPointerException.
	 */
	private static final boolean LOGGING = Debug.LOGGING;
	private static final Logger LOG = LOGGING ? Logger.getLogger(GuiConjoint.class) : null;

    /**
     * Dates are shown with a four-digit year but parsed with a two-digit pattern; SimpleDateFormat
     * reads a year of more than two digits literally, so 15/03/1970 parses as 1970, while 15/03/70
     * is placed within 80 years before or 20 years after the current date.
     */
    private static final DateFormat FORMAT_DATE_NAISS_DISPLAY = new SimpleDateFormat("dd/MM/yyyy");
    private static final DateFormat FORMAT_DATE_NAISS_PARSE = new SimpleDateFormat("dd/MM/yy");
    static {
        // strict parsing: invalid dates are rejected instead of rolled over
        FORMAT_DATE_NAISS_PARSE.setLenient(false);
    }

	private JLabel labelAssure;

	/**
	 * Blue-bordered body under the labelAssure heading; it holds panel1, panel2 and panel3 as its
	 * left, centre and right columns, each stacking its row panels vertically.
	 */
	private JPanel mainPanel;

	private JPanel panel1;
	private JPanel panelNom;
	private JPanel panelPrenom;
	private JPanel panelCorrespondance;
	private JPanel panelSalaire;

	private JLabel labelNom;
	private JLabel labelPrenom;
	private JLabel labelCorrespondance;
	private JLabel labelSalaire;


	/**
	 * The input widgets have package access, so code in this package can read or set them
	 * directly; the private panels and labels serve only the layout.
	 */
	JTextField            textFieldNom;
	JTextField            textFieldPrenom;
	JFormattedTextField   textFieldSalaire;
	JComboBox comboBoxCorrespondance;

	private JPanel panel2;
	private JPanel panelImposable;
	private JPanel panelChomage;
	private JPanel panelDateNaissance;
	private JPanel panelAge;
	
	/**
	 * radioDateNaissance and radioAge share one ButtonGroup and decide which of
	 * textFieldDateNaissance and textFieldAge is enabled; the tab order reads that enabled state.
	 */
	JRadioButton          radioDateNaissance;
	JRadioButton          radioAge;
	JFormattedTextField   textFieldDateNaissance;
	JTextField            textFieldAge;
	JCheckBox             checkBoxChomage;
	JCheckBox             checkBoxImposable;

	private JPanel panel3;
	private JPanel panelSexe;
	private JPanel panelCategorie;
	private JPanel panelFumeur;
	private JPanel panelNbrEnfants;

	private JLabel labelSexe;
	private JLabel labelCategorie;
	private JLabel labelFumeur;

	JComboBox comboBoxSexe;
	JComboBox comboBoxCategorie;
	JComboBox comboBoxFumeur;

	/**
	 * Set before initialise runs, because the defaults applied by resetValues already reach
	 * controleur.getPersonne() and controleur.getModel() through the listeners.
	 */
	GuiConjointControleur controleur;

	/**
	 * Mask for the birth date field; it stays null if the mask pattern cannot be built.
	 */
	private MaskFormatter maskDateNaissance = null;
	
	public GuiConjoint(GuiConjointControleur inputControleur) {
		super();
		controleur = inputControleur;
		initialise();
	}
	
	/**
	 * Focuses the panel first and then moves the focus on to textFieldNom, the start of the tab
	 * order; unlike the inherited requestFocusInWindow it returns nothing.
	 */
	public void requestFocusInWindows() {
        super.requestFocusInWindow();
        textFieldNom.requestFocusInWindow();
    }
	
	/**
	 * The order of steps matters: widgets must exist before resetText fills them, listeners are
	 * added after resetText and before resetValues, and the focus policy is installed last.
	 */
	protected void initialise() {
		try {
            maskDateNaissance = new MaskFormatter("##/##/####");
        } catch (ParseException pe) {
            if (LOGGING) {
                LOG.error("initialise: mask creation", pe);
            }
        }
		
        // Forward tab order: textFieldNom, textFieldPrenom, comboBoxCorrespondance,
        // radioDateNaissance, textFieldDateNaissance, radioAge, textFieldAge, checkBoxChomage,
        // comboBoxSexe, comboBoxCategorie, comboBoxFumeur, textFieldSalaire, then back to
        // textFieldNom. A disabled date or age field is skipped, so with radioAge chosen Tab goes
        // from radioDateNaissance straight to radioAge and then to textFieldAge.
        FocusTraversalPolicy travelPolicy = new FocusTraversalPolicy(){
			@Override
			public Component getComponentAfter(Container container, Component component) {
                if (component.equals(textFieldNom)) {
                    return textFieldPrenom;
                } else if (component.equals(textFieldPrenom)) {
                    return comboBoxCorrespondance;
                } else if (component.equals(comboBoxCorrespondance)) {
                    return radioDateNaissance;
                } else if (component.equals(radioDateNaissance)) {
                    if (textFieldDateNaissance.isEnabled()) {
                        return textFieldDateNaissance;
                    }
                    return radioAge;
                } else if (component.equals(textFieldDateNaissance)) {
                    return radioAge;
                } else if (component.equals(radioAge)) {
                    if (textFieldAge.isEnabled()) {
                        return textFieldAge;
                    }
                    return checkBoxChomage;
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
                    // Any component outside the listed sequence restarts the cycle at
                    // textFieldNom.
                    return textFieldNom;
                }
			}

			@Override
			public Component getComponentBefore(Container container, Component component) {
				// Backward order mirrors the forward one; Shift+Tab on textFieldNom wraps to
				// textFieldSalaire through getLastComponent, again skipping whichever date or age
				// field is disabled.
				if (component.equals(textFieldNom)) {
                    return getLastComponent(container);
                } else if (component.equals(comboBoxCorrespondance)) {
                    return textFieldPrenom;
                } else if (component.equals(radioDateNaissance)) {
                    return comboBoxCorrespondance;
                   
                } else if (component.equals(textFieldDateNaissance)) {
                    return radioDateNaissance;
                
                } else if (component.equals(radioAge)) {
                    if (textFieldDateNaissance.isEnabled()) {
                        return textFieldDateNaissance;
                    }
                    return radioDateNaissance;
                } else if (component.equals(textFieldAge)) {
                    return radioAge;
                } else if (component.equals(checkBoxChomage)) {
                    if (textFieldAge.isEnabled()) {
                        return textFieldAge;
                    }
                    return radioAge;
                } else if (component.equals(comboBoxSexe)) {
                    return checkBoxChomage;
                } else if (component.equals(comboBoxCategorie)) {
                    return comboBoxSexe;
                } else if (component.equals(comboBoxFumeur)) {
                    return comboBoxCategorie;
                } else if (component.equals(textFieldSalaire)) {
                    return comboBoxFumeur;
                } else {
                    // textFieldPrenom has no branch of its own, so it lands here and goes back to
                    // textFieldNom, which is also its forward predecessor.
                    return textFieldNom;
                }
			}

			// Entry into the cycle starts at textFieldNom whether it is asked for as default,
			// first or initial component.
			@Override
			public Component getDefaultComponent(Container container) {
				return textFieldNom;
			}
			
			@Override
			public Component getFirstComponent(Container container) {
				return textFieldNom;
			}
			
			@Override
			public Component getInitialComponent(Window window) {
	            return textFieldNom;
            }

			@Override
			public Component getLastComponent(Container container) {
                return textFieldSalaire;
			}};
		
			labelAssure = new JLabel();

			labelNom = new JLabel();
			labelPrenom = new JLabel();
			labelCorrespondance = new JLabel();
			labelSalaire = new JLabel();

			textFieldNom = new JTextField();
			textFieldNom.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			textFieldNom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NOM);
			textFieldPrenom = new JTextField();
			textFieldPrenom.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			textFieldPrenom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PRENOM);
			// The salary field uses the shared TextFieldFormat.FORMAT_SALAIRE, the same format
			// keyReleased uses to parse and redisplay the amount.
			textFieldSalaire = new JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
			textFieldSalaire.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			textFieldSalaire.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE);
			comboBoxCorrespondance = new JComboBox();
			comboBoxCorrespondance.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			comboBoxCorrespondance.setPreferredSize(PreferredSize.REN_COMBO_BOX_CORRESPONDANCE);

			panelNom = new JPanel();
			panelNom.setLayout(new BorderLayout());
			panelNom.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			// Each row is a BorderLayout panel with the label at the line start and the input at
			// the line end, which pushes the two to opposite sides of the row.
			panelNom.add(labelNom, BorderLayout.BEFORE_LINE_BEGINS);
			panelNom.add(textFieldNom, BorderLayout.AFTER_LINE_ENDS);
			panelNom.setBorder(Borders.EMPTY_BORDER_RENS);
			panelPrenom = new JPanel();
			panelPrenom.setLayout(new BorderLayout());
			panelPrenom.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			
			panelPrenom.add(labelPrenom, BorderLayout.BEFORE_LINE_BEGINS);
			panelPrenom.add(textFieldPrenom, BorderLayout.AFTER_LINE_ENDS);
			panelPrenom.setBorder(Borders.EMPTY_BORDER_RENS);
			panelCorrespondance = new JPanel();
			panelCorrespondance.setLayout(new BorderLayout());
			panelCorrespondance.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			
			panelCorrespondance.add(labelCorrespondance, BorderLayout.BEFORE_LINE_BEGINS);
			panelCorrespondance.add(comboBoxCorrespondance, BorderLayout.AFTER_LINE_ENDS);
			panelCorrespondance.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 128));
			panelSalaire = new JPanel();
			panelSalaire.setLayout(new BorderLayout());
			panelSalaire.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panelSalaire.add(labelSalaire, BorderLayout.BEFORE_LINE_BEGINS);
			panelSalaire.add(textFieldSalaire, BorderLayout.AFTER_LINE_ENDS);
			panelSalaire.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 103));


			panel1 = new JPanel();
			panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
			panel1.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panel1.add(panelNom);
			panel1.add(panelPrenom);
			panel1.add(panelCorrespondance);
			panel1.add(panelSalaire);
			// The birth date field edits through maskDateNaissance, whose # slots accept digits
			// only while the slashes stay fixed.
			textFieldDateNaissance = new JFormattedTextField(maskDateNaissance);
            textFieldDateNaissance.setPreferredSize(PreferredSize.REN_TEXT_FIELD_DATE);
            textFieldAge = new JTextField();
            textFieldAge.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            textFieldAge.setPreferredSize(PreferredSize.REN_TEXT_FIELD_AGE);
            
            // Grouping makes the two radios exclusive; which one starts selected is decided in
            // resetValues, not here.
            ButtonGroup group = new ButtonGroup();
            radioDateNaissance = new JRadioButton();
            radioDateNaissance.setMnemonic(KeyEvent.VK_D);
            radioAge = new JRadioButton();
            radioAge.setMnemonic(KeyEvent.VK_A);
            group.add(radioDateNaissance);
            group.add(radioAge);
			panelDateNaissance = new JPanel();
			panelDateNaissance.setLayout(new BorderLayout());
			panelDateNaissance.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panelDateNaissance.setBorder(Borders.EMPTY_BORDER_RENS);
			
			panelDateNaissance.add(radioDateNaissance, BorderLayout.BEFORE_LINE_BEGINS);
			panelDateNaissance.add(textFieldDateNaissance, BorderLayout.AFTER_LINE_ENDS);
			panelDateNaissance.setBorder(BorderFactory.createEmptyBorder(5,5,0,65));
			
			// textFieldAge sits in a FlowLayout wrapper, so it keeps its preferred size instead of
			// taking the size panelAge's BorderLayout would give it.
			JPanel panelTemp = new JPanel(new FlowLayout());
			panelTemp.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panelTemp.setBorder(null);
			panelTemp.add(textFieldAge);
			panelTemp.setBorder(BorderFactory.createEmptyBorder(0,5,5,105));

			panelAge = new JPanel();
			panelAge.setLayout(new BorderLayout());
			panelAge.setBorder(Borders.EMPTY_BORDER_RENS);
			panelAge.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panelAge.add(radioAge, BorderLayout.BEFORE_LINE_BEGINS);
			panelAge.add(panelTemp, BorderLayout.AFTER_LINE_ENDS);
			checkBoxChomage = new JCheckBox();
			checkBoxImposable = new JCheckBox();

			panelChomage = new JPanel(new BorderLayout());
			panelChomage.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			panelChomage.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panelChomage.add(checkBoxChomage);
			panelImposable = new JPanel(new BorderLayout());
			panelImposable.setBorder(BorderFactory.createEmptyBorder(1,5,1,5));
			panelImposable.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panelImposable.add(new JLabel(" "));

			panel2 = new JPanel();
			panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
			panel2.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			panel2.add(panelDateNaissance);
			panel2.add(panelAge);
			panel2.add(panelChomage);
			panel2.add(panelImposable);
			panel2.setPreferredSize(PreferredSize.DOB_PANEL);
			panel2.setMaximumSize(PreferredSize.DOB_PANEL);
			
			labelSexe = new JLabel();
			labelCategorie = new JLabel();
	        // labelCategorie is styled as a link: blue text, a hand cursor, an underline added in
	        // resetText, and clicks handled by mouseClicked.
	        labelCategorie.setForeground(Color.BLUE);
	        labelCategorie.addMouseListener(this);
	        labelCategorie.setCursor(new Cursor(Cursor.HAND_CURSOR));
			labelFumeur = new JLabel();

			comboBoxSexe = new JComboBox();
			comboBoxSexe.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			comboBoxSexe.setPreferredSize(PreferredSize.REN_COMBO_BOX_SEXE);
			comboBoxCategorie = new JComboBox();
			comboBoxCategorie.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			comboBoxCategorie.setPreferredSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
			comboBoxCategorie.setMaximumSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
			comboBoxFumeur = new JComboBox();
			comboBoxFumeur.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			comboBoxFumeur.setPreferredSize(PreferredSize.REN_COMBO_BOX_FUMEUR);

			panelSexe = new JPanel();
			panelSexe.setLayout(new BorderLayout());
			panelSexe.setBorder(Borders.EMPTY_BORDER_RENS);
			panelSexe.add(labelSexe, BorderLayout.BEFORE_LINE_BEGINS);
			panelSexe.add(comboBoxSexe, BorderLayout.AFTER_LINE_ENDS);
			panelCategorie = new JPanel();
			panelCategorie.setLayout(new BorderLayout());
			panelCategorie.setBorder(Borders.EMPTY_BORDER_RENS);
			panelCategorie.add(labelCategorie, BorderLayout.BEFORE_LINE_BEGINS);
			panelCategorie.add(comboBoxCategorie, BorderLayout.AFTER_LINE_ENDS);
			panelFumeur = new JPanel();
			panelFumeur.setLayout(new BorderLayout());
			panelFumeur.setBorder(Borders.EMPTY_BORDER_RENS);
			panelFumeur.add(labelFumeur, BorderLayout.BEFORE_LINE_BEGINS);
			panelFumeur.add(comboBoxFumeur, BorderLayout.AFTER_LINE_ENDS);
			panelNbrEnfants = new JPanel();
			panelNbrEnfants.setLayout(new BorderLayout());
			panelNbrEnfants.setBorder(Borders.EMPTY_BORDER_RENS);
			panelNbrEnfants.add(new JLabel(" "), BorderLayout.BEFORE_LINE_BEGINS);

			panel3 = new JPanel();
			panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
			panel3.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	        panel3.add(panelSexe);
	        panel3.add(panelCategorie);
	        panel3.add(panelFumeur);
	        panel3.add(panelNbrEnfants);

			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	        // In BorderLayout the centre column takes any width left over by the two side columns.
	        mainPanel.add(panel1, BorderLayout.BEFORE_LINE_BEGINS);
			mainPanel.add(panel2, BorderLayout.CENTER);
			mainPanel.add(panel3, BorderLayout.AFTER_LINE_ENDS);
	        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 255)));

			this.setLayout(new BorderLayout());
			this.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			this.setBorder(BorderFactory.createEmptyBorder(0,0,90,0));
			this.add(labelAssure, BorderLayout.PAGE_START);
			this.add(mainPanel, BorderLayout.CENTER);
			
			// Runs before any listener is added, so filling the combo boxes here sends no events
			// to the controller.
			resetText();
			
			//---------------------------------------------------
            KeyListenerNumbers numbersOnly = new KeyListenerNumbers();
            
            // numbersOnly is one shared instance attached to both textFieldAge and
            // textFieldSalaire in addition to this panel, so both listeners see each key event on
            // those fields.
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
            // Selection widgets report through actionPerformed as soon as they change, instead of
            // waiting for Enter.
            radioAge.addActionListener(this);
            radioDateNaissance.addActionListener(this);
            comboBoxCategorie.addActionListener(this);
            comboBoxCorrespondance.addActionListener(this);
            comboBoxFumeur.addActionListener(this);
            comboBoxSexe.addActionListener(this);
            checkBoxChomage.addActionListener(this);
            checkBoxImposable.addActionListener(this);
            // Called with listeners attached: each setSelectedIndex on a combo with no selection
            // fires actionPerformed, so the defaults (Correspondance en, categorie NA, fumeur N,
            // sexe F) are written into controleur.getPersonne() and the model check runs during
            // construction.
            resetValues();
            //--------------------------------------------------------
            this.setFocusCycleRoot(true);
            this.setFocusTraversalPolicy(travelPolicy);
	}
	
	/**
	 * Re-reads every visible string from LayoutBundle.getBundle(), so it can be called again after
	 * a language change. Combo lists are rebuilt too because their display text comes from the
	 * bundle; each keeps the current choice by saving the selected index, refilling in the same
	 * order and restoring that index.
	 */
	public void resetText() {
	    ResourceBundle rb = LayoutBundle.getBundle();
		labelAssure.setText(rb.getString("assureConjoint"));
		labelAssure.setFont(labelAssure.getFont().deriveFont(20f).deriveFont(Font.BOLD));
		labelAssure.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        
		labelNom.setText(rb.getString("nom"));
		labelPrenom.setText(rb.getString("prenom"));
		labelCorrespondance.setText(rb.getString("correspondance"));
		labelSalaire.setText(rb.getString("salaireAnnuel"));

		radioAge.setText(rb.getString("age"));
		radioDateNaissance.setText(new StringBuilder(rb.getString("dateNaissance"))
		                .append(" ").append(rb.getString("ddmmyyyy")).toString());
		checkBoxChomage.setText(rb.getString("cotisationAssuranceEmploi"));
		checkBoxImposable.setText(rb.getString("imposable"));

		labelSexe.setText(rb.getString("sexe"));
        // The html prefix underlines the text so the label looks like the link it acts as.
        labelCategorie.setText(new StringBuilder("<html><u>").append(rb.getString("categorie")).toString());
		labelFumeur.setText(rb.getString("fumeur"));
		
		// On the first call the index is -1: adding to an empty list auto-selects the first item,
		// and restoring -1 clears that again, which leaves the defaults to resetValues.
		int index = comboBoxCorrespondance.getSelectedIndex();
		comboBoxCorrespondance.removeAllItems();
		
		comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("francais"), "fr"));
		comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("anglais"), "en"));
		comboBoxCorrespondance.setSelectedIndex(index);

		index = comboBoxCategorie.getSelectedIndex();
		comboBoxCategorie.removeAllItems();
		comboBoxCategorie.addItem(new ComboBoxObject(" ", "NA"));
		// The display key drops the padding but the stored code keeps it: for code " A" the label
		// comes from key salaire.A while getValue() returns " A"; two-character codes such as 2A
		// are unchanged by trim.
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " A".trim()), " A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "2A".trim()), "2A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "3A".trim()), "3A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "4A".trim()), "4A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " B".trim()), " B"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " C".trim()), " C"));
		comboBoxCategorie.setSelectedIndex(index);

		index = comboBoxFumeur.getSelectedIndex();
		comboBoxFumeur.removeAllItems();
		comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		comboBoxFumeur.setSelectedIndex(index);

		index = comboBoxSexe.getSelectedIndex();
		comboBoxSexe.removeAllItems();
		comboBoxSexe.addItem(new ComboBoxObject(rb.getString("feminin"), "F"));
		comboBoxSexe.addItem(new ComboBoxObject(rb.getString("masculin"), "M"));
		comboBoxSexe.setSelectedIndex(index);
	}
	
	public void resetValues() {
	    if (comboBoxCorrespondance.getSelectedIndex() < 0) {
            // Index 1 is the second item built in resetText, the one with code en.
            comboBoxCorrespondance.setSelectedIndex(1);
        }
        if (comboBoxCategorie.getSelectedIndex() < 0) {
            comboBoxCategorie.setSelectedIndex(0);
        }
        if (comboBoxFumeur.getSelectedIndex() < 0) {
            comboBoxFumeur.setSelectedIndex(0);
        }
        if (comboBoxSexe.getSelectedIndex() < 0) {
            comboBoxSexe.setSelectedIndex(0);
        }
        textFieldDateNaissance.setValue("");
        textFieldAge.setText("");
        textFieldNom.setText("");
        textFieldPrenom.setText("");
        textFieldSalaire.setText("");
        // setText alone leaves the previous value in the formatted field, so the value is cleared
        // as well; focusGained would otherwise copy a non-null value back into the text.
        textFieldSalaire.setValue(null);
        
        // setSelected fires no ActionEvent, so the enabled states that actionPerformed sets for
        // radioAge are applied here by hand. Cleared texts are not pushed to
        // controleur.getPersonne(); only the combo defaults reach it.
        radioAge.setSelected(true);
        textFieldAge.setEnabled(true);
        textFieldDateNaissance.setEnabled(false);
	}
	
	//---------------------------------------------------------------------------------
	public void keyReleased(KeyEvent e) {
		// Only Enter commits. Each branch writes to controleur.getPersonne() and rewrites its
		// field from what was stored, then revalidate runs the model check for fields that feed
		// it.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			Component source = (Component) e.getSource();
			if (source.equals(textFieldAge)) {
				try {
					// Input such as 42 sets age 42 and clears the date text, the two being
					// alternatives; anything unparsable, including an empty field, sets age 0 and
					// blanks the field.
					controleur.getPersonne().setAge(Integer.parseInt(textFieldAge.getText()));
					textFieldDateNaissance.setText("");
				} catch (NumberFormatException nfe) {
					controleur.getPersonne().setAge(0);
					textFieldAge.setText("");
				}

			} else if (source.equals(textFieldDateNaissance)) {
                Date dateNaissance = null;
                // Parsing is non-lenient, so 31/02/1970 fails; the ParseException is swallowed and
                // dateNaissance stays null, the same as for an empty field.
                if (!textFieldDateNaissance.getText().equals("")) {
                    try {
                        dateNaissance = FORMAT_DATE_NAISS_PARSE.parse(textFieldDateNaissance.getText());
                    } catch (ParseException e1) {
                        //do nothing
                    }
                }
                // The result of TextFieldFormat.adjustDateNaissance, possibly null, is what
                // reaches the model and picks the branch below.
                dateNaissance = TextFieldFormat.adjustDateNaissance(dateNaissance);
                controleur.getPersonne().setDateNaissance(dateNaissance);
                if (dateNaissance == null) {
                    controleur.getPersonne().setAge(0);
                    textFieldDateNaissance.setValue("");
                    textFieldAge.setText("");
                } else {
                    textFieldDateNaissance.setValue(FORMAT_DATE_NAISS_DISPLAY.format(dateNaissance));
                    // The age is read back from the personne after the date is stored, so the age
                    // field shows what the model holds; a valid date is redisplayed with a
                    // four-digit year.
                    textFieldAge.setText(Integer.toString(controleur.getPersonne().getAge()));
                }
            } else if (source.equals(textFieldNom)) {
                controleur.getPersonne().setNom(textFieldNom.getText());
                // An empty name is stored as null rather than an empty string; the same holds for
                // the first name below.
                if (textFieldNom.getText().length() == 0) {
                    controleur.getPersonne().setNom(null);
                }
            } else if (source.equals(textFieldPrenom)) {
                controleur.getPersonne().setPrenom(textFieldPrenom.getText());
                if (textFieldPrenom.getText().length() == 0) {
                    controleur.getPersonne().setPrenom(null);
                }
            } else if (source == textFieldSalaire) {
                Renseignement personne = controleur.getPersonne();
                String salaireTxt = textFieldSalaire.getText();
                // Up to three attempts, each only while the result is still 0: plain digits such
                // as 45000, then FORMAT_SALAIRE for text in its display form, then a commit of the
                // edit. An entered amount of 0 therefore ends up like bad input and clears the
                // field.
                int salaireInt = 0;
                try {
                    salaireInt = Integer.parseInt(salaireTxt);
                } catch (NumberFormatException e1) {
                    //do nothing
                }
                if (salaireInt == 0) {
                    try {
                        salaireInt = ((Number) TextFieldFormat.FORMAT_SALAIRE
                                .parse(salaireTxt)).intValue();
                    } catch (ParseException e1) {
                        //do nothing
                    }
                }
                if (salaireInt == 0) {
                    try {
                        textFieldSalaire.commitEdit();
                    } catch (ParseException e1) {
                        //do nothing
                    }
                }
                // The field is rewritten from salaireInt: 0 empties both text and value, any other
                // amount becomes an Integer value with formatted text, which focusGained later
                // swaps for the plain number.
                personne.setSalaire(salaireInt);
                if (salaireInt == 0) {
                    textFieldSalaire.setValue(null);
                    textFieldSalaire.setText("");
                } else {
                    textFieldSalaire.setValue(new Integer(salaireInt));
                    textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(salaireInt));
                }
                // The salary basis is set to annuel on every Enter in this field, even when the
                // amount was cleared.
                personne.setBaseSalaire("annuel");
            }
			// Runs on every Enter, but only the widgets listed in revalidate(Component) trigger
			// the model check; textFieldNom and textFieldPrenom do not.
			revalidate((Component) e.getSource());
		}
	}



	/**
	 * Private overload taking a component, separate from Swing's no-argument revalidate: it runs
	 * controleur.getModel().valide() only when c is one of the listed widgets, and prints a
	 * RenseignementStateException stack trace instead of passing it on.
	 */
	private void revalidate(Component c) {
		if (c.equals(textFieldAge) || c.equals(textFieldDateNaissance) ||
				c.equals(checkBoxChomage) || c.equals(checkBoxImposable) ||
				c.equals(textFieldSalaire) || c.equals(comboBoxSexe) ||
				c.equals(comboBoxCategorie) || c.equals(comboBoxFumeur)) {
			try {
				controleur.getModel().valide();
				
			} catch (RenseignementStateException e) {
				e.printStackTrace();
			}
		}
	}
	//-----------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	    // Radios only switch which of the date and age fields is enabled; combo boxes store the
	    // getValue() code of the chosen ComboBoxObject; check boxes store their selected state.
	    // Any RuntimeException from these branches, for instance from a null selected item, is
	    // logged at warn level when logging is on and otherwise dropped.
	    try {
	    Object source = e.getSource();
		if (source == radioAge) {
			textFieldDateNaissance.setEnabled(false);
			textFieldAge.setEnabled(true);
		} else if (source == radioDateNaissance) {
			textFieldDateNaissance.setEnabled(true);
			textFieldAge.setEnabled(false);
		} else if (source == comboBoxCategorie) {
			controleur.getPersonne().setCategorie(((ComboBoxObject) comboBoxCategorie
					.getSelectedItem()).getValue());
		} else if (source == comboBoxCorrespondance) {
			controleur.getPersonne().setCorrespondance(((ComboBoxObject) comboBoxCorrespondance
					.getSelectedItem()).getValue());
		} else if (source == comboBoxFumeur) {
			String valeur = ((ComboBoxObject) comboBoxFumeur.getSelectedItem()).getValue();
			// Only codes O and N are handled; any other code leaves the fumeur flag as it was.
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
            if (LOGGING) {
                LOG.warn("actionPerformed", re);
            }
	    }
	}

	/**
	 * A click on labelCategorie opens the document named by bundle key pdf.classification through
	 * the root controller; clicks on anything else are ignored.
	 */
	public void mouseClicked(MouseEvent e) {
        if (e.getSource() == labelCategorie) {
            ResourceBundle rb = LayoutBundle.getBundle();
            controleur.getCtlRoot().openPdf(rb.getString("pdf.classification"));
        }
    }

    /**
     * The remaining MouseListener methods are required by the interface and do nothing.
     */
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see com.mellelix.flex.gui.commun.renseignement.GuiRenseignement#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        // When the salary field gains focus with a stored value, its formatted text is replaced by
        // the value's plain toString, for example 45000 for an Integer of 45000, before the
        // inherited handling runs.
        if (LOGGING) {
            LOG.debug("focusGained: begin");
        }
        Object source = e.getSource();
        if (source == textFieldSalaire && textFieldSalaire.getValue() != null) {
            textFieldSalaire.setText(textFieldSalaire.getValue().toString());
        }
        super.focusGained(e);
        if (LOGGING) {
            LOG.debug("focusGained: end");
        }
    }

    /* (non-Javadoc)
     * @see com.mellelix.flex.gui.commun.renseignement.GuiRenseignement#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e) {
        // Adds only debug logging around the inherited focus-lost handling.
        if (LOGGING) {
            LOG.debug("focusLost: begin");
        }
        super.focusLost(e);
        if (LOGGING) {
            LOG.debug("focusLost: end");
        }
    }


}
