/*
 * A Swing form for entering one insured person's details: name, first name, correspondence
 * language, salary base, birth date or age, an insurance-contribution checkbox, salary, sex,
 * category and smoker flag. The constructor builds the widgets and a fixed Tab order in
 * initialise(). Each edit is pushed into the controller's current person: text fields on Enter
 * through keyReleased, and combos, radios and the checkbox through actionPerformed. For most
 * fields, revalidate then asks the controller's model to validate. resetText reloads every label
 * and combo list from LayoutBundle and keeps each combo's selected position, while resetValues
 * clears the inputs and fills in default choices.
 */
package com.mellelix.flex.gui.pme.individuel.renseignement;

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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.apache.log4j.Logger;

public class GuiConjointPME extends GuiRenseignement 
	  				    implements
						MouseListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * LOG is null when LOGGING is false, so every use below is guarded by if (LOGGING).
	 */
	private static final boolean LOGGING = Debug.LOGGING;
	private static final Logger LOG = LOGGING ? Logger.getLogger(GuiConjointPME.class) : null;
	
	
	/**
	 * Birth dates are always shown with a four-digit year, whatever form was typed.
	 */
	private static final DateFormat FORMAT_DATE_NAISS_DISPLAY = new SimpleDateFormat("dd/MM/yyyy"); 
	/**
	 * Under SimpleDateFormat rules, a "yy" field with exactly two digits is mapped into the usual
	 * century window, and longer digit runs are taken literally. So both "05/03/70" and
	 * "05/03/1970" parse.
	 */
	private static final DateFormat FORMAT_DATE_NAISS_PARSE = new SimpleDateFormat("dd/MM/yy");
	static
	{
		// With lenient parsing off, impossible dates such as 31/02/1970 throw ParseException
		// instead of rolling over into March. keyReleased then treats the date as absent.
		FORMAT_DATE_NAISS_PARSE.setLenient(false);		
	}
	
	
	// controleur
	private GuiConjointPMEControleur controleur;
	
	// panel principal
	private JPanel mainPanel;
	// panels temporaires
	private JPanel panel1;
	private JPanel panel2;
	private JPanel panel3;
	private JPanel panel1_2_3;
	
	// assur
	private JLabel labelAssure;

	// panel1
	private JPanel panelNom;
	private JPanel panelPrenom;
	private JPanel panelCorrespondance;
	private JPanel panelSalaire;
	private JPanel panelBaseSalaire;
	
	private JLabel labelNom;
	private JLabel labelPrenom;
	private JLabel labelCorrespondance;
	private JLabel labelBaseSalaire;
	
	/**
	 * The input widgets are package-private rather than private, so other classes in this package
	 * can reach them directly.
	 */
	JTextField textFieldNom;
	JTextField textFieldPrenom;
	JComboBox comboBoxCorrespondance;
	
	private JLabel labelSalaire;
	private JLabel labelSalaireUnit;
	
	
	// panel2
	private JPanel panelDateNaissance;
	private JPanel panelAge;
	private JPanel panelChomage;
	private JPanel panelSalaireAnnuel;
	private JPanel panelSalaireUnit;
	
	JFormattedTextField textFieldSalaire;
	JFormattedTextField textFieldSalaireTotal;
	
	JRadioButton radioDateNaissance;
	JRadioButton radioAge;
	
	JFormattedTextField textFieldDateNaissance;
	JTextField textFieldAge;	
	JCheckBox   checkBoxChomage;
	
	
	// panel3
	private JPanel panelSexe;
	private JPanel panelCategorie;
	private JPanel panelFumeur;
	
	private JLabel labelSexe;
	private JLabel labelCategorie;
	private JLabel labelFumeur;
	
	JComboBox comboBoxSexe;
	JComboBox comboBoxCategorie;
	JComboBox comboBoxFumeur;
	JComboBox comboBoxBaseSalaire;
	
	
	// autres
	private MaskFormatter maskDateNaissance = null;
	
	
	
	
	/**
	 * The controller must be stored before initialise(). Inside it, resetValues selects combo
	 * entries after the listeners are attached, which fires actionPerformed, and that calls
	 * controleur.getPersonne().
	 */
	public GuiConjointPME(GuiConjointPMEControleur cont)
	{
		super();
		controleur = cont;
		
		initialise();
	}

	
	
	protected void initialise()
	{
		
		try
		{
			// The mask accepts only digits in the dd/MM/yyyy slots. If the mask cannot be built,
			// the field is created with a null formatter and the error is logged.
			maskDateNaissance = new MaskFormatter("##/##/####");
		}
		catch(ParseException pe)
		{
			if (LOGGING) LOG.error("initialise: mask creation", pe);
		}

		
		
		// A hand-written Tab order runs across the three columns. It skips the read-only total
		// field and whichever of the date or age fields is disabled.
		FocusTraversalPolicy travelPolicy = new FocusTraversalPolicy()
		{		
			public Component getComponentAfter(Container container,
											   Component component)
			{
				if (component.equals(textFieldNom))
				{
					return(textFieldPrenom);
				}
				else if (component.equals(textFieldPrenom))
				{
					return(comboBoxCorrespondance);
				}
				
				else if (component.equals(comboBoxCorrespondance))
				{
					return(radioDateNaissance);
				}
				else if (component.equals(radioDateNaissance))
				{
					// Only one of the date and age fields is enabled at a time, because
					// actionPerformed and resetValues always toggle them as a pair.
					if (textFieldDateNaissance.isEnabled())
					{
						return(textFieldDateNaissance);
					}
					else
					{
						return(radioAge);
					}
				}
				else if (component.equals(textFieldDateNaissance))
				{
					return(radioAge);
				}
								
				else if (component.equals(radioAge))
				{
					if (textFieldAge.isEnabled())
					{
						return(textFieldAge);
					}
					else
					{
						return(checkBoxChomage);
					}
				}
				else if (component.equals(textFieldAge))
				{
					return(checkBoxChomage);
				}
				
				else if (component.equals(checkBoxChomage))
				{
					return(comboBoxSexe);
				}
				else if (component.equals(comboBoxSexe))
				{
					return(comboBoxCategorie);
				}
				else if (component.equals(comboBoxCategorie))
				{
					return(comboBoxFumeur);
				}
				else if (component.equals(comboBoxFumeur))
				{
					return(comboBoxBaseSalaire);
				}
				else if (component.equals(comboBoxBaseSalaire))
				{
					return(textFieldSalaire);
				}
				
				// Any component without a branch, including textFieldSalaire, wraps forward to the
				// first field.
				return(textFieldNom);
			}

			public Component getComponentBefore(Container container,
											    Component component)
			{
				if (component.equals(textFieldPrenom))
				{
					return(textFieldNom);
				}
				else if (component.equals(comboBoxCorrespondance))
				{
					return(textFieldPrenom);
				}
				
				else if (component.equals(radioDateNaissance))
				{
					return(comboBoxCorrespondance);
				}
				else if (component.equals(textFieldDateNaissance))
				{
					return(radioDateNaissance);
				}
								
												
				else if (component.equals(radioAge))
				{
					// Going backwards from the age radio, a disabled date field is skipped and
					// focus lands on its radio.
					if (textFieldDateNaissance.isEnabled())
					{
						return(textFieldDateNaissance);
					}
					else
					{
						return(radioDateNaissance);
					}
				}
				else if (component.equals(textFieldAge))
				{
					return(radioAge);
				}
				
				else if (component.equals(checkBoxChomage))
				{
					if (textFieldAge.isEnabled())
					{
						return(textFieldAge);
					}
					else
					{
						return(radioAge);
					}
				}
				else if (component.equals(comboBoxSexe))
				{
					return(checkBoxChomage);
				}
				else if (component.equals(comboBoxCategorie))
				{
					return(comboBoxSexe);
				}
				else if (component.equals(comboBoxFumeur))
				{
					return(comboBoxCategorie);
				}
				else if (component.equals(comboBoxBaseSalaire))
				{
					return(comboBoxFumeur);
				}
				else if (component.equals(textFieldSalaire))
				{
					return(comboBoxBaseSalaire);
				}
				
				// Going back from textFieldNom, or from any unlisted component, wraps to the
				// salary field, which is the last component.
				return(getLastComponent(container));
			}

			public Component getDefaultComponent(Container arg0)
			{
				return(textFieldNom);
			}

			public Component getFirstComponent(Container arg0)
			{
				return(textFieldNom);
			}

			public Component getInitialComponent(Window arg0)
			{
				return(textFieldNom);
			}

			public Component getLastComponent(Container arg0)
			{
				return(textFieldSalaire);
			}
		};

		
		
		// Labels are created empty and filled by resetText, so their text can be reloaded without
		// rebuilding the layout.
		labelAssure = new JLabel();
		
		labelNom = new JLabel();
		labelPrenom = new JLabel();
		labelCorrespondance = new JLabel();
		labelBaseSalaire = new JLabel();
		labelSalaire = new JLabel();
		
		textFieldNom = new JTextField();
		textFieldNom.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldNom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NOM);
		textFieldPrenom = new JTextField();
		textFieldPrenom.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrenom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PRENOM);
		comboBoxCorrespondance = new JComboBox();
		comboBoxCorrespondance.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCorrespondance.setPreferredSize(PreferredSize.REN_COMBO_BOX_CORRESPONDANCE);
		
		comboBoxBaseSalaire = new JComboBox();
		comboBoxBaseSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxBaseSalaire.setPreferredSize(PreferredSize.REN_COMBO_BOX_BASE_SALAIRE);
		
		
		// Each row puts its label at the line start and its input at the line end of a
		// BorderLayout.
		panelNom = new JPanel();
		panelNom.setLayout(new BorderLayout());
		panelNom.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelNom.add(labelNom, BorderLayout.BEFORE_LINE_BEGINS);
		panelNom.add(textFieldNom, BorderLayout.AFTER_LINE_ENDS);
		panelNom.setBorder(Borders.EMPTY_BORDER_RENS);
		
		panelPrenom = new JPanel();
		panelPrenom.setLayout(new BorderLayout());
		panelPrenom.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrenom.add(labelPrenom, BorderLayout.BEFORE_LINE_BEGINS);
		panelPrenom.add(textFieldPrenom, BorderLayout.AFTER_LINE_ENDS);
		panelPrenom.setBorder(Borders.EMPTY_BORDER_RENS);
				
		panelCorrespondance = new JPanel();
		panelCorrespondance.setLayout(new BorderLayout());
		panelCorrespondance.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelCorrespondance.add(labelCorrespondance, BorderLayout.BEFORE_LINE_BEGINS);
		panelCorrespondance.add(comboBoxCorrespondance, BorderLayout.AFTER_LINE_ENDS);
		panelCorrespondance.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 128));
		
		panelBaseSalaire = new JPanel();
		panelBaseSalaire.setLayout(new BorderLayout());
		panelBaseSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelBaseSalaire.add(labelBaseSalaire, BorderLayout.BEFORE_LINE_BEGINS);
		panelBaseSalaire.add(comboBoxBaseSalaire, BorderLayout.AFTER_LINE_ENDS);
		panelBaseSalaire.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 103));
		
		
		// The first column stacks name, first name, correspondence and salary base vertically.
		panel1 = new JPanel();
		panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
		panel1.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel1.add(panelNom);
		panel1.add(panelPrenom);
		panel1.add(panelCorrespondance);
		panel1.add(panelBaseSalaire);
		panel1.setBorder(BorderFactory.createEmptyBorder(2, 0, 8, 0));
		
		
		textFieldDateNaissance = new JFormattedTextField(maskDateNaissance);
		textFieldDateNaissance.setPreferredSize(PreferredSize.REN_TEXT_FIELD_DATE);
		textFieldAge           = new JTextField();
		textFieldAge.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldAge.setPreferredSize(PreferredSize.REN_TEXT_FIELD_AGE);
		
		// The ButtonGroup makes the date and age radios mutually exclusive.
		ButtonGroup group = new ButtonGroup();        
		radioDateNaissance = new JRadioButton();
		radioDateNaissance.setMnemonic(KeyEvent.VK_D);
		radioAge           = new JRadioButton();
		radioAge.setMnemonic(KeyEvent.VK_A);
		group.add(radioDateNaissance);
		group.add(radioAge);
		
		
		panelDateNaissance = new JPanel();
		panelDateNaissance.setLayout(new BorderLayout());
		panelDateNaissance.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelDateNaissance.add(radioDateNaissance, BorderLayout.BEFORE_LINE_BEGINS);
		panelDateNaissance.add(textFieldDateNaissance, BorderLayout.AFTER_LINE_ENDS);
		panelDateNaissance.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 75));
		
		// Wrapping the age field in a FlowLayout panel keeps it at its preferred size. Without the
		// wrapper, the BorderLayout slot would stretch it to the row height.
		JPanel panelTemp = new JPanel(new FlowLayout());
		panelTemp.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelTemp.setBorder(null);
		panelTemp.add(textFieldAge);
		panelTemp.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 115));
		
		panelAge = new JPanel();
		panelAge.setLayout(new BorderLayout());
		panelAge.setBorder(Borders.EMPTY_BORDER_RENS);
		panelAge.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelAge.add(radioAge, BorderLayout.BEFORE_LINE_BEGINS);
		panelAge.add(panelTemp, BorderLayout.AFTER_LINE_ENDS); 
		
		checkBoxChomage = new JCheckBox(); 
		panelChomage    = new JPanel(new BorderLayout());
		panelChomage.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		panelChomage.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelChomage.add(checkBoxChomage);
		
		// The annual total is display-only. It is filled from the person's computed annual salary,
		// never from user typing.
		textFieldSalaireTotal = new JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
		textFieldSalaireTotal.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldSalaireTotal.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE_TOTAL);
		textFieldSalaireTotal.setEditable(false);
		
		textFieldSalaire = new JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
		textFieldSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldSalaire.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE);
		
		labelSalaireUnit  = new JLabel();
				
		
		panelSalaireUnit = new JPanel();
		
		panelSalaireUnit.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelSalaireUnit.add(labelSalaireUnit, BorderLayout.BEFORE_LINE_BEGINS);
		panelSalaireUnit.add(textFieldSalaire, BorderLayout.AFTER_LINE_ENDS);
		
		
		panelSalaireAnnuel = new JPanel();
		
		panelSalaireAnnuel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelSalaireAnnuel.add(labelSalaire, BorderLayout.BEFORE_LINE_BEGINS);
		panelSalaireAnnuel.add(textFieldSalaireTotal, BorderLayout.AFTER_LINE_ENDS);
		
		
		panelSalaire = new JPanel();
		panelSalaire.setLayout(new BorderLayout());
		panelSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelSalaire.add(panelSalaireUnit, BorderLayout.BEFORE_LINE_BEGINS);
		panelSalaire.add(panelSalaireAnnuel, BorderLayout.AFTER_LINE_ENDS);		
		panelSalaire.setBorder(Borders.EMPTY_BORDER_RENS);
		
		panel2 = new JPanel();
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
		panel2.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel2.add(panelDateNaissance);
		panel2.add(panelAge);
		panel2.add(panelChomage);
		panel2.add(panelSalaire);
		
		
		labelSexe = new JLabel();
		labelSexe.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
		labelCategorie = new JLabel();
		labelCategorie.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
		// The category label is styled as a link: blue text, an underline added in resetText, and
		// a hand cursor. mouseClicked handles the click.
		labelCategorie.setForeground(Color.BLUE);
		labelCategorie.addMouseListener(this);
		labelCategorie.setCursor(new Cursor(Cursor.HAND_CURSOR));
		labelFumeur = new JLabel();
		labelFumeur.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
		
				
		comboBoxSexe = new JComboBox();
		comboBoxSexe.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxSexe.setPreferredSize(PreferredSize.REN_COMBO_BOX_SEXE);
		comboBoxCategorie = new JComboBox();
		comboBoxCategorie.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCategorie.setPreferredSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
		comboBoxCategorie.setMaximumSize(PreferredSize.REN_COMBO_BOX_CATEGORIE);
		comboBoxFumeur = new JComboBox();
		comboBoxFumeur.setAlignmentX(Component.LEFT_ALIGNMENT);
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
		
		
		panel3 = new JPanel();
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
		panel3.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel3.add(panelSexe);
		panel3.add(panelCategorie);
		panel3.add(panelFumeur);
		panel3.add(new JLabel(""));
		panel3.setBorder(BorderFactory.createEmptyBorder(2, 0, 38, 0));
		
		panel1_2_3 = new JPanel();
		panel1_2_3.setLayout(new BorderLayout());
		
		panel1_2_3.setAlignmentX(Component.LEFT_ALIGNMENT);
		// These form three columns: identity and salary base on the left, birth date, age,
		// insurance and salary in the centre, and sex, category and smoker on the right.
		panel1_2_3.add(panel1, BorderLayout.BEFORE_LINE_BEGINS);
		panel1_2_3.add(panel2, BorderLayout.CENTER);
		panel1_2_3.add(panel3, BorderLayout.AFTER_LINE_ENDS);
		
		
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mainPanel.add(panel1_2_3);
		mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 255)));
		
		
		// Making this panel a focus cycle root is what lets travelPolicy govern Tab and Shift-Tab
		// inside it.
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(travelPolicy);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(Component.LEFT_ALIGNMENT);
		add(labelAssure);
		add(mainPanel);
		
		// resetText runs before any listener is attached, so rebuilding the combo lists here fires
		// no actionPerformed.
		resetText();
		
		// One digits-only key filter is shared by the age and salary fields. This panel itself is
		// also registered to handle Enter in keyReleased.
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
		
		
		// These sources feed actionPerformed, which writes each choice to the person immediately,
		// with no Enter needed.
		radioAge.addActionListener(this);
		radioDateNaissance.addActionListener(this);
		comboBoxCategorie.addActionListener(this);
		comboBoxCorrespondance.addActionListener(this);
		comboBoxBaseSalaire.addActionListener(this);
		comboBoxFumeur.addActionListener(this);
		comboBoxSexe.addActionListener(this);
		checkBoxChomage.addActionListener(this);
				
		// resetValues must run after the action listeners are attached, so the default selections
		// it makes also reach the person through actionPerformed.
		resetValues();

	}


	
	/**
	 * For each combo, the current position is saved, the entries are rebuilt in translated form,
	 * and the same position is restored. This relies on the entry order being identical on every
	 * call. On the first call every index is -1, so the lists end with nothing selected.
	 */
	public void resetText()
	{
		
		ResourceBundle rb = LayoutBundle.getBundle();
				
		labelAssure.setText(rb.getString("assureConjoint"));
		
		// The heading is set to 20-point bold with vertical padding.
		labelAssure.setFont(labelAssure.getFont().deriveFont((float) 20.0 ).deriveFont(Font.BOLD));
		labelAssure.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		
		labelNom.setText(rb.getString("nom"));
		labelPrenom.setText(rb.getString("prenom"));
		labelCorrespondance.setText(rb.getString("correspondance"));
		labelBaseSalaire.setText(rb.getString("pme.entreprise.baseSalaire"));
		labelSalaire.setText(rb.getString("salaireAnnuel"));
		labelSalaireUnit.setText(rb.getString("salaire"));
		
		radioAge.setText(rb.getString("age"));
		
		// The date radio label combines the field name with a format hint from the bundle.
		radioDateNaissance.setText(rb.getString("dateNaissance") + " " + rb.getString("ddmmyyyy"));
		
		checkBoxChomage.setText(rb.getString("cotisationAssuranceEmploi"));

		labelSexe.setText(rb.getString("sexe"));
		
		// The html prefix lets Swing render the underline that marks the label as clickable.
		labelCategorie.setText("<html><u>" + rb.getString("categorie"));
		
		labelFumeur.setText(rb.getString("fumeur"));
		
		
		// Once listeners are attached, removing and re-adding entries changes the selection. Each
		// change fires actionPerformed, and those calls write the restored value back to the
		// person.
		int index = comboBoxCorrespondance.getSelectedIndex();
		comboBoxCorrespondance.removeAllItems();
		comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("francais"), "fr"));
		comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("anglais"), "en"));
		comboBoxCorrespondance.setSelectedIndex(index);
		
		index = comboBoxCategorie.getSelectedIndex();
		comboBoxCategorie.removeAllItems();
		comboBoxCategorie.addItem(new ComboBoxObject(" ", "NA"));
		// Category codes keep their leading space in the stored value, but the bundle key uses the
		// trimmed code. For example, " A" becomes the key "salaire.A" while the stored value stays
		// " A".
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " A".trim()), " A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "2A".trim()), "2A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "3A".trim()), "3A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "4A".trim()), "4A"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " B".trim()), " B"));
		comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " C".trim()), " C"));
		comboBoxCategorie.setSelectedIndex(index);
		
		index = comboBoxBaseSalaire.getSelectedIndex();
		comboBoxBaseSalaire.removeAllItems();
		// These codes set the pay period that Renseignement uses to derive the annual salary in
		// the total field.
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.annuel"), "annuel"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.mensuel"), "mensuel"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.bimensuel"), "bimensuel"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.2semaines"), "2semaines"));
		comboBoxBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.hebdomadaire"), "hebdomadaire"));
		comboBoxBaseSalaire.setSelectedIndex(index);
		
		index = comboBoxFumeur.getSelectedIndex();
		comboBoxFumeur.removeAllItems();
		// The codes "N" and "O" are the only ones actionPerformed maps to the smoker flag.
		comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		comboBoxFumeur.setSelectedIndex(index);
		
		index = comboBoxSexe.getSelectedIndex();
		comboBoxSexe.removeAllItems();
		comboBoxSexe.addItem(new ComboBoxObject(rb.getString("feminin"), "F"));
		comboBoxSexe.addItem(new ComboBoxObject(rb.getString("masculin"), "M"));
		comboBoxSexe.setSelectedIndex(index);

	}
	

	/**
	 * Defaults are applied only to combos with no selection, so existing choices survive. Every
	 * text field is emptied, and the form returns to age-entry mode.
	 */
	public void resetValues()
	{
		
		if(comboBoxCorrespondance.getSelectedIndex()<0)
        {
			// After resetText, index 1 is the "en" correspondence entry. The same index for sex at
			// 675 is the "M" entry.
			comboBoxCorrespondance.setSelectedIndex(1);
        }
		if(comboBoxCategorie.getSelectedIndex()<0)
        {
			comboBoxCategorie.setSelectedIndex(0);
        }
		if(comboBoxFumeur.getSelectedIndex()<0)
        {
			comboBoxFumeur.setSelectedIndex(0);
        }
    	if(comboBoxSexe.getSelectedIndex()<0)
        {
    		comboBoxSexe.setSelectedIndex(1);
        }
    	if(comboBoxBaseSalaire.getSelectedIndex()<0)
        {
    		comboBoxBaseSalaire.setSelectedIndex(0);
        }
    	
    	
    	textFieldAge.setText("");
    	textFieldDateNaissance.setValue("");
    	textFieldNom.setText("");
    	textFieldPrenom.setText("");
    	textFieldSalaire.setText("");
    	textFieldSalaire.setText("");
    	// Clearing the stored value as well as the text stops focusGained from restoring an old
    	// salary into the field.
    	textFieldSalaire.setValue(null);
    	textFieldSalaireTotal.setText("");
    	textFieldSalaireTotal.setValue(null);
    	
    	// setSelected does not fire an ActionEvent, so the matching enabled states are set
    	// directly below instead of through actionPerformed.
    	radioAge.setSelected(true);
    	
    	textFieldAge.setEnabled(true);
    	textFieldDateNaissance.setEnabled(false);
    

	}
	
	
	/**
	 * Only the Enter key commits a text field. Typing alone never changes the person. Each branch
	 * writes one field and normalises its display, and then revalidate runs.
	 */
	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			Component source = (Component)e.getSource();
					
			
			if (source.equals(textFieldAge))
			{
				try
				{
					// A valid age clears the date field, since the two are alternative inputs.
					// Non-numeric text such as "abc" sets age 0 and empties the field.
					controleur.getPersonne().setAge(Integer.parseInt(textFieldAge.getText()));
					
					textFieldDateNaissance.setText("");
				}
				catch(NumberFormatException nfe)
				{
					controleur.getPersonne().setAge(0);
					
					textFieldAge.setText("");
				}
				
			}
			else if (source.equals(textFieldDateNaissance))
			{
				// Empty text stays null. Otherwise a strict parse is tried, and a failure also
				// gives null before adjustDateNaissance is applied.
				Date dateNaissance = null;
				if (!textFieldDateNaissance.getText().equals(""))
				{
					try
					{
						dateNaissance = FORMAT_DATE_NAISS_PARSE.parse(textFieldDateNaissance.getText());
					}
					catch(ParseException pe)
					{
						dateNaissance = null;
					}
				}
				
				dateNaissance = TextFieldFormat.adjustDateNaissance(dateNaissance);
				
				controleur.getPersonne().setDateNaissance(dateNaissance);

				
				// A null date resets age to 0 and empties both fields. Otherwise the date is
				// redisplayed with a four-digit year, and the age shown is read back from the
				// person after setDateNaissance.
				if (dateNaissance == null)
				{
					controleur.getPersonne().setAge(0);
					
					textFieldDateNaissance.setValue("");
					textFieldAge.setText("");
				}
				else
				{
					textFieldDateNaissance.setValue(FORMAT_DATE_NAISS_DISPLAY.format(dateNaissance));
					textFieldAge.setText(Integer.toString(controleur.getPersonne().getAge()));
				}
				
			}
			else if (source.equals(textFieldNom))
			{
				// An emptied field is stored as null rather than as an empty string. The
				// first-name branch below does the same.
				controleur.getPersonne().setNom(textFieldNom.getText());
				if (textFieldNom.getText().length()==0) 
				{
					controleur.getPersonne().setNom(null);
				}
			}
			else if (source.equals(textFieldPrenom))
			{
				controleur.getPersonne().setPrenom(textFieldPrenom.getText());
				if (textFieldPrenom.getText().length()==0) 
				{
					controleur.getPersonne().setPrenom(null);
				}
			}
			else if (source == textFieldSalaire)
			{
				// The salary is resolved in stages, each tried only while the result is still 0.
				// First a plain integer parse turns "45000" into 45000. Then FORMAT_SALAIRE parses
				// the text as displayed after formatting. Finally commitEdit is attempted, though
				// its result does not change salaireInt.
				Renseignement personne = (Renseignement)controleur.getPersonne();
				
				String salaireTxt = textFieldSalaire.getText();
				int salaireInt = 0;
				try
				{
					salaireInt = Integer.parseInt(salaireTxt);
				}			
				catch(NumberFormatException nfe)
				{}
				
				if (salaireInt == 0)
				{
					try
					{
					  salaireInt = TextFieldFormat.FORMAT_SALAIRE.parse(salaireTxt).intValue();
					}
					catch(ParseException pe)
					{}
				}
				
				if (salaireInt == 0)
				{
					try
					{
						textFieldSalaire.commitEdit();
					}
					catch(ParseException pe)
					{}
				}
				
				
				// A result of 0 stands for both an entered zero and unreadable text. In both cases
				// the salary is stored as 0 and both salary fields are cleared.
				personne.setSalaire(salaireInt);
				
				
				if (salaireInt == 0)
				{
					textFieldSalaire.setValue(null);
					textFieldSalaire.setText("");
					textFieldSalaireTotal.setText("");
				}
				else
				{
					// The raw Integer kept as the field value lets focusGained show plain digits
					// for editing, while the text shows the formatted amount.
					textFieldSalaire.setValue(new Integer(salaireInt));
					textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(salaireInt));
					
					// The total comes from the person, so it reflects the pay-period base
					// currently selected.
					textFieldSalaireTotal.setText(TextFieldFormat.FORMAT_SALAIRE.format(personne.getSalaireAnnuel()));
				}
			}
			
			revalidate((Component)e.getSource());
		}
	}

	
	/**
	 * Model validation runs only for the listed inputs. Name, first name, correspondence and the
	 * two radios never trigger it. A validation failure is printed, not propagated to the caller.
	 */
	private void revalidate(Component c)
	{
		if ((c.equals(textFieldAge))||
		    (c.equals(textFieldDateNaissance))||
		    (c.equals(checkBoxChomage))||
		    (c.equals(textFieldSalaire))||
			(c.equals(comboBoxSexe))||
			(c.equals(comboBoxCategorie))||
			(c.equals(comboBoxFumeur))||
			(c.equals(comboBoxBaseSalaire)))
		{
			try
			{
				controleur.getModel().valide();
			}
			catch(RenseignementStateException rste)
			{
				rste.printStackTrace();
			}
		}
		
	}
	
	
	
	
	/**
	 * Choices take effect on selection rather than on Enter. Every value is read from the selected
	 * ComboBoxObject's code, not its translated label.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object source = e.getSource();
			
			
			// The radios only swap which of the date and age fields is editable. Neither value on
			// the person is changed.
			if (source == radioAge)
			{
				textFieldDateNaissance.setEnabled(false);
				textFieldAge.setEnabled(true);
			}
			else if (source == radioDateNaissance)
			{
				textFieldDateNaissance.setEnabled(true);
				textFieldAge.setEnabled(false);
				
			}
			else if (source == comboBoxCategorie)
			{
				controleur.getPersonne().setCategorie(((ComboBoxObject) comboBoxCategorie.getSelectedItem()).getValue());
			}
			else if (source == comboBoxCorrespondance)
			{
				controleur.getPersonne().setCorrespondance(((ComboBoxObject) comboBoxCorrespondance.getSelectedItem()).getValue());
			}
			else if (source == comboBoxBaseSalaire)
			{
				// After the pay period changes, the total is redisplayed only when the recomputed
				// annual salary is positive. Otherwise the previous total text is left in place.
				Renseignement personne = (Renseignement)controleur.getPersonne();
				
				String inTxt = ((ComboBoxObject) comboBoxBaseSalaire.getSelectedItem()).getValue();
				
				personne.setBaseSalaire(inTxt);
				
				if (personne.getSalaireAnnuel()>0)
				{
					textFieldSalaireTotal.setText(TextFieldFormat.FORMAT_SALAIRE.format(personne.getSalaireAnnuel()));
				}
			}
			else if (source == comboBoxFumeur)
			{
				// Any code other than "O" or "N" leaves the smoker flag unchanged.
				String valeur = ((ComboBoxObject) comboBoxFumeur.getSelectedItem()).getValue();
				if (valeur.equals("O"))
				{
					controleur.getPersonne().setFumeur(true);
				}
				else if (valeur.equals("N"))
				{
					controleur.getPersonne().setFumeur(false);
				}
			}
			else if (source == comboBoxSexe)
			{
				controleur.getPersonne().setSexe(((ComboBoxObject) comboBoxSexe.getSelectedItem()).getValue());
			}
			else if (source == checkBoxChomage)
			{
				controleur.getPersonne().setChomage(checkBoxChomage.isSelected());
			}
			
			// Radio sources reach this call but are not in revalidate's list, so they trigger no
			// validation.
			revalidate((Component)source); 
		}
		catch(RuntimeException re)
		{
			if (LOGGING) LOG.warn("actionPerformed", re);
		}
	}
						

					
	/**
	 * Clicking the category link asks the root controller to open a PDF whose name comes from the
	 * bundle key "pdf.classification".
	 */
	public void mouseClicked(MouseEvent e)
	{
		if (e.getSource() == labelCategorie)
		{
			ResourceBundle rb = LayoutBundle.getBundle();
			
			controleur.getCtlRoot().openPdf(rb.getString("pdf.classification"));
		}
	}
	
	/**
	 * These empty handlers are required by MouseListener. Only clicks are acted on.
	 */
	public void mouseEntered(MouseEvent e)
	{}
	public void mouseExited(MouseEvent e)
	{}
	public void mousePressed(MouseEvent e)
	{}
	public void mouseReleased(MouseEvent e)
	{}
	
	
	
	/**
	 * On entering the salary field, the formatted text is replaced by the stored raw value, so a
	 * value of 45000 is shown as "45000" for editing. The superclass handling then runs.
	 */
	public void focusGained(FocusEvent e)
	{
		if (LOGGING) LOG.debug("focusGained: begin");
		
		Object source = e.getSource();
		if (source == textFieldSalaire)
		{
			if (textFieldSalaire.getValue() != null) textFieldSalaire.setText(textFieldSalaire.getValue().toString());
		}
		
		super.focusGained(e);
		
		if (LOGGING) LOG.debug("focusGained: end");
	}
	
	
	/**
	 * No field-specific work is done on leaving a field; the superclass handles it.
	 */
	public void focusLost(FocusEvent e)
	{

		if (LOGGING) LOG.debug("focusLost: begin");
		
		super.focusLost(e);
				
		
		if (LOGGING) LOG.debug("focusLost: end");
	}


	
} // end GuiConjointPME
