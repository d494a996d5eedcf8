/*
 * Builds and runs the Swing form where the principal insured person's details are entered, and
 * copies what the user commits into the controller's person record. initialise lays out five
 * column panels in two rows, installs input masks and a custom tab order, and registers this form
 * as the key, focus and action listener of its fields. Text fields reach the person only when
 * Enter is released in them, through keyReleased; combo boxes, radio buttons and check boxes reach
 * it at once through actionPerformed. After either path, fields that feed the quote trigger
 * validation of the controller's model. Age and birth date are two exclusive ways to give the age,
 * and an age below 16 for this person, or for a spouse whose age is known, is refused.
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
 * Because the constructor path calls addKeyListener(this), addFocusListener(this) and
 * addActionListener(this), the base class must provide those listener interfaces; this class adds
 * MouseListener only, and uses it for the category label alone.
 */
public class GuiProposant extends com.mellelix.flex.gui.commun.renseignement.GuiRenseignement implements MouseListener
{

    private static final long serialVersionUID = 1L;
    
    /**
     * Copied into a constant so that each logging call can be guarded; when it is false LOG stays
     * null, so any new log call must test LOGGING first.
     */
    private static final boolean LOGGING = Debug.LOGGING;
    private static final Logger LOG = LOGGING ? Logger.getLogger(GuiProposant.class) : null;
    
    /**
     * Display pattern with a four-digit year, so a formatted birth date fits the ##/##/#### mask
     * of the date field.
     */
    private static final DateFormat FORMAT_DATE_NAISS_DISPLAY = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Parse pattern for the typed birth date; the mask always supplies four year digits, which
     * SimpleDateFormat takes literally rather than shifting them into a century window.
     */
    private static final DateFormat FORMAT_DATE_NAISS_PARSE = new SimpleDateFormat("dd/MM/y");
    static
    {
        // Strict parsing, so an impossible date such as 31/02/1980 throws ParseException instead
        // of rolling over to 02/03/1980, and keyReleased then treats it as no date.
        FORMAT_DATE_NAISS_PARSE.setLenient(false);
    }
    
    /**
     * Minimum age for both partners once the spouse has an age; e.g. a principal of 15 with a
     * spouse of 40 is refused, and so is a principal of 30 with a spouse of 15.
     */
    private static final int AGE_MIN_CONJ = 16;
    /**
     * Gives access to the person record being edited, to the model that validates it, and to the
     * root controller used to read the spouse's quote and to open documents.
     */
    private GuiProposantControleur controleur;

    /**
     * panel1 to panel5 are the five columns, panel1_2_3 and panel4_5 are the two rows, and
     * mainPanel stacks the two rows.
     */
    private JPanel mainPanel;
    private JPanel panel1;
    private JPanel panel2;
    private JPanel panel3;
    private JPanel panel4;
    private JPanel panel5;
    
    private JPanel panel1_2_3;
    private JPanel panel4_5;
    
    
    /**
     * Heading placed above the bordered main panel.
     */
    private JLabel labelAssure;
    private JPanel panelNom;
    private JPanel panelPrenom;
    private JPanel panelCorrespondance;
    private JPanel panelSalaire;
    
    private JLabel labelNom;
    private JLabel labelPrenom;
    private JLabel labelCorrespondance;
    private JLabel labelSalaire;
    /**
     * Input widgets are package-visible, while the layout panels and labels are private.
     */
    JTextField textFieldNom;
    JTextField textFieldPrenom;
    JFormattedTextField textFieldSalaire;
    JComboBox comboBoxCorrespondance;
    
    private JPanel panelDateNaissance;
    private JPanel panelAge;
    private JPanel panelChomage;
    private JPanel panelImposable;
    
    /**
     * Joined in one ButtonGroup in initialise; the selected one decides whether the age field or
     * the birth date field can be edited.
     */
    JRadioButton radioDateNaissance;
    JRadioButton radioAge;
    
    JFormattedTextField textFieldDateNaissance;
    JTextField textFieldAge;
    JCheckBox checkBoxChomage;
    JCheckBox checkBoxImposable;
    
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
    
    private JPanel panelNo;
    private JPanel panelRue;
    private JPanel panelProvince;
    private JPanel panelCodePostal;
    private JPanel panelTelephoneResidence;
    private JPanel panelNoRue;
    private JPanel panelProvinceCode;
    
    private JLabel labelNo;
    private JLabel labelRue;
    private JLabel labelProvince;
    private JLabel labelCodePostal;
    private JLabel labelTelephoneResidence;
    JTextField textFieldNo;
    JTextField textFieldRue;
    JTextField textFieldProvince;
    JFormattedTextField textFieldCodePostal;
    JFormattedTextField textFieldTelephoneResidence;

    
    private JPanel panelApp;
    private JPanel panelVille;
    private JPanel panelCourriel;
    private JPanel panelTelTrav;
    private JPanel panelAppVille;
    
    private JLabel labelApp;
    private JLabel labelVille;
    private JLabel labelCourriel;
    private JLabel labelTelTrav;
    JTextField textFieldApp;
    JTextField textFieldVille;
    JTextField textFieldCourriel;
    JFormattedTextField textFieldTelephoneTravail;
    
    
    /**
     * If a pattern fails to parse, its mask stays null and the formatted fields built from it get
     * no formatter.
     */
    private MaskFormatter  maskTelephone = null;
    private MaskFormatter  maskDateNaissance = null;
    private MaskFormatter  maskCodePostal = null;
    
    
    /**
     * The controller must be set before initialise runs: selecting the male entry at the end of
     * initialise changes the sex combo's selection, which fires actionPerformed and writes through
     * the controller.
     */
    public GuiProposant(GuiProposantControleur cont)
    {
        controleur = cont;
        initialise();
    }
    

    /**
     * Sends focus to the name field, so a caller that focuses the panel lands on the first input;
     * the value returned is the name field's focus request result, not the panel's.
     */
    @Override
    public boolean requestFocusInWindow()
    {
        super.requestFocusInWindow();
        textFieldNom.requestFocusInWindow();
        return textFieldNom.requestFocusInWindow();
    }

    
    
    
    /**
     * Order matters here: the masks come first because the formatted fields take them in their
     * constructors, and the traversal policy reads the fields only when it is called, so it can be
     * created before them. resetText fills the combo boxes before any listener is attached. The
     * default selections are made only after that, so the events they raise reach actionPerformed.
     */
    protected void initialise()
    {
    
        try
        {
            // MaskFormatter syntax: each # accepts one digit, so this mask takes exactly ten
            // digits.
            maskTelephone = new MaskFormatter("(###) ###-####");
            maskDateNaissance = new MaskFormatter("##/##/####");
            // U accepts a letter and turns it into uppercase, and # accepts a digit, giving a
            // letter-digit-letter, space, digit-letter-digit shape; e.g. typing a1b2c3 shows A1B
            // 2C3.
            maskCodePostal = new MaskFormatter("U#U #U#");        }
        catch (ParseException pe)
        {
            // The failure is only logged, and only when LOGGING is on; building the form goes on
            // with null masks.
            if (LOGGING) LOG.error("initialise: mask creation", pe);
        }        
        
        // Tab order through the form fields, skipping the disabled age / birth date field
        FocusTraversalPolicy travelPolicy = new FocusTraversalPolicy() {
            // Every lookup ends in a fallback to the name field, so Tab after the work phone wraps
            // to the start, and any component not listed, such as the hidden taxable check box,
            // also leads there.
            public Component getComponentAfter(Container container, Component component)
            {
                if (component.equals(textFieldNom)) return textFieldPrenom;
                if (component.equals(textFieldPrenom)) return comboBoxCorrespondance;
                if (component.equals(comboBoxCorrespondance)) return radioDateNaissance;
                // e.g. in age mode the birth date field is disabled, so Tab goes from the birth
                // date radio straight to the age radio and then to the age field.
                if (component.equals(radioDateNaissance)) 
                {
                    if (textFieldDateNaissance.isEnabled()) return textFieldDateNaissance;
                    return radioAge;
                }
                if (component.equals(textFieldDateNaissance)) return radioAge;
                if (component.equals(radioAge)) 
                {
                    if (textFieldAge.isEnabled()) return textFieldAge;
                    return checkBoxChomage;
                }
                if (component.equals(textFieldAge)) return checkBoxChomage;
                if (component.equals(checkBoxChomage)) return comboBoxSexe;
                if (component.equals(comboBoxSexe)) return comboBoxCategorie;
                if (component.equals(comboBoxCategorie)) return comboBoxFumeur;
                if (component.equals(comboBoxFumeur)) return textFieldSalaire;
                if (component.equals(textFieldSalaire)) return textFieldNo;
                if (component.equals(textFieldNo)) return textFieldRue;
                if (component.equals(textFieldRue)) return textFieldApp;
                if (component.equals(textFieldApp)) return textFieldVille;
                if (component.equals(textFieldVille)) return textFieldProvince;
                if (component.equals(textFieldProvince)) return textFieldCodePostal;
                if (component.equals(textFieldCodePostal)) return textFieldCourriel;
                if (component.equals(textFieldCourriel)) return textFieldTelephoneResidence;
                if (component.equals(textFieldTelephoneResidence)) return textFieldTelephoneTravail;
                return textFieldNom;
            }

            public Component getComponentBefore(Container container, Component component)
            {
                // Shift-Tab from the first field wraps to the last one; the first-name field is
                // not listed because its predecessor is the name field, which is the same as the
                // fallback at the end.
                if (component.equals(textFieldNom)) return getLastComponent(container);
                if (component.equals(comboBoxCorrespondance)) return textFieldPrenom;
                if (component.equals(radioDateNaissance)) return comboBoxCorrespondance;
                if (component.equals(textFieldDateNaissance)) return radioDateNaissance;
                // In the reverse order as well, a disabled field is passed over; e.g. in age mode
                // Shift-Tab from the age radio lands on the birth date radio.
                if (component.equals(radioAge)) 
                {
                    if (textFieldDateNaissance.isEnabled()) return textFieldDateNaissance;
                    return radioDateNaissance;
                }
                if (component.equals(textFieldAge)) return radioAge;
                if (component.equals(checkBoxChomage)) 
                {
                    if (textFieldAge.isEnabled()) return textFieldAge;
                    return radioAge;
                }
                
                if (component.equals(comboBoxSexe)) return checkBoxChomage;
                if (component.equals(comboBoxCategorie)) return comboBoxSexe;
                if (component.equals(comboBoxFumeur)) return comboBoxCategorie;
                if (component.equals(textFieldSalaire)) return comboBoxFumeur;
                if (component.equals(textFieldNo)) return textFieldSalaire;
                if (component.equals(textFieldRue)) return textFieldNo;
                if (component.equals(textFieldApp)) return textFieldRue;
                if (component.equals(textFieldVille)) return textFieldApp;
                if (component.equals(textFieldProvince)) return textFieldVille;
                if (component.equals(textFieldCodePostal)) return textFieldProvince;
                if (component.equals(textFieldCourriel)) return textFieldCodePostal;
                if (component.equals(textFieldTelephoneResidence)) return textFieldCourriel;
                if (component.equals(textFieldTelephoneTravail)) return textFieldTelephoneResidence;
                
                return textFieldNom;
            }

            public Component getDefaultComponent(Container container)
            {
                return textFieldNom;
            }

            public Component getFirstComponent(Container container)
            {
                return textFieldNom;
            }

            public Component getInitialComponent(Window window)
            {
                return textFieldNom;
            }

            public Component getLastComponent(Container container)
            {
                return textFieldTelephoneTravail;
            }
        };
    
    
          labelAssure = new JLabel();
          labelNom = new JLabel();
          labelPrenom = new JLabel();
          labelCorrespondance = new JLabel();
          labelSalaire = new JLabel();

          // Each input is left-aligned for the BoxLayout columns and given a preferred size from
          // PreferredSize; its BorderLayout row keeps it at that width at the line end.
          textFieldNom = new JTextField();
          textFieldNom.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldNom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NOM);
          textFieldPrenom = new JTextField();
          textFieldPrenom.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldPrenom.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PRENOM);
          comboBoxCorrespondance = new JComboBox();
          comboBoxCorrespondance.setAlignmentX(Component.LEFT_ALIGNMENT);
          comboBoxCorrespondance.setPreferredSize(PreferredSize.REN_COMBO_BOX_CORRESPONDANCE);
          // The salary field takes the shared salary format, so its value is a number while its
          // text is formatted; keyReleased and focusGained move between the two.
          textFieldSalaire = new JFormattedTextField(TextFieldFormat.FORMAT_SALAIRE);
          textFieldSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldSalaire.setPreferredSize(PreferredSize.REN_TEXT_FIELD_SALAIRE);

          // Each row panel puts the label at line start and the input at line end, so the gap
          // between them grows with the row's width.
          panelNom = new JPanel();
            panelNom.setLayout(new BorderLayout());
            panelNom.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelNom.add(labelNom, BorderLayout.LINE_START);
            panelNom.add(textFieldNom, BorderLayout.LINE_END);
            panelNom.setBorder(Borders.EMPTY_BORDER_RENS);
          panelPrenom = new JPanel();
            panelPrenom.setLayout(new BorderLayout());
            panelPrenom.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelPrenom.add(labelPrenom, BorderLayout.LINE_START);
            panelPrenom.add(textFieldPrenom, BorderLayout.LINE_END);
            panelPrenom.setBorder(Borders.EMPTY_BORDER_RENS);
          panelCorrespondance = new JPanel();
            panelCorrespondance.setLayout(new BorderLayout());
            panelCorrespondance.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelCorrespondance.add(labelCorrespondance, BorderLayout.LINE_START);
            panelCorrespondance.add(comboBoxCorrespondance, BorderLayout.LINE_END);
            panelCorrespondance.setBorder(BorderFactory.createEmptyBorder(0,4,4,128));
          panelSalaire = new JPanel();
            panelSalaire.setLayout(new BorderLayout());
            panelSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelSalaire.add(labelSalaire, BorderLayout.LINE_START);
            panelSalaire.add(textFieldSalaire, BorderLayout.LINE_END);
            panelSalaire.setBorder(BorderFactory.createEmptyBorder(0,4,4,103));
        
        // Left column of the top row: name, first name, correspondence language and annual salary,
        // stacked vertically.
        panel1 = new JPanel();
            panel1.setLayout(new BoxLayout(panel1,BoxLayout.Y_AXIS));
            panel1.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel1.add(panelNom);
            panel1.add(panelPrenom);
            panel1.add(panelCorrespondance);
            panel1.add(panelSalaire);
            panel1.setBorder(Borders.EMPTY_BORDER2);
        
        
        
        
          // The birth date field takes the ##/##/#### mask and is left disabled by resetValues,
          // which starts the form in age mode.
          textFieldDateNaissance = new JFormattedTextField(maskDateNaissance);
          textFieldDateNaissance.setPreferredSize(PreferredSize.REN_TEXT_FIELD_DATE);
          textFieldDateNaissance.setMaximumSize(PreferredSize.REN_TEXT_FIELD_DATE);
          textFieldAge = new JTextField();
          textFieldAge.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldAge.setPreferredSize(PreferredSize.REN_TEXT_FIELD_AGE);
          textFieldDateNaissance.setMaximumSize(PreferredSize.REN_TEXT_FIELD_AGE);
          
          // The group makes the two radios exclusive; selecting one fires actionPerformed, which
          // swaps which of the two fields is enabled.
          ButtonGroup group = new ButtonGroup();
          radioDateNaissance = new JRadioButton();
          // Mnemonics D and A let the keyboard pick the birth date or age mode.
          radioDateNaissance.setMnemonic(KeyEvent.VK_D);
          radioAge = new JRadioButton();
          radioAge.setMnemonic(KeyEvent.VK_A);
          group.add(radioDateNaissance);
          group.add(radioAge);
        panelDateNaissance = new JPanel();
            panelDateNaissance.setLayout(new BorderLayout());
            panelDateNaissance.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelDateNaissance.add(radioDateNaissance, BorderLayout.LINE_START);
            panelDateNaissance.add(textFieldDateNaissance, BorderLayout.LINE_END);
            panelDateNaissance.setBorder(BorderFactory.createEmptyBorder(4,4,0,55));
            
            
            // The age field sits in a FlowLayout wrapper, so it keeps its preferred size instead
            // of being stretched to the row's height by the BorderLayout cell.
            JPanel panelTemp = new JPanel(new FlowLayout());
            panelTemp.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelTemp.setBorder(null);
            panelTemp.add(textFieldAge);
            panelTemp.setBorder(BorderFactory.createEmptyBorder(0,4,4,95));
            
        panelAge = new JPanel();
            panelAge.setLayout(new BorderLayout());
            panelAge.setBorder(Borders.EMPTY_BORDER_RENS);
            panelAge.setAlignmentX(Component.LEFT_ALIGNMENT);
            panelAge.add(radioAge, BorderLayout.LINE_START);
            panelAge.add(panelTemp, BorderLayout.LINE_END);
            
            
          // The taxable box is hidden and never added to any panel, yet it still gets a caption in
          // resetText and an action listener below.
          checkBoxChomage = new JCheckBox();
          checkBoxImposable = new JCheckBox();
          checkBoxImposable.setVisible(false);
          
          panelChomage = new JPanel(new BorderLayout());
              panelChomage.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelChomage.add(checkBoxChomage);
            panelImposable = new JPanel(new BorderLayout());
            panelImposable.setBorder(Borders.EMPTY_BORDER_RENS);
            panelImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
            // A one-space label fills this slot, so the middle column has four rows like the
            // columns beside it.
            panelImposable.add(new JLabel(" "));
        
        
        // Middle column: birth date, age, the employment insurance contribution box and the blank
        // row, held at the DOB_PANEL size.
        panel2 = new JPanel();
            panel2.setLayout(new BoxLayout(panel2,BoxLayout.Y_AXIS));
            panel2.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel2.add(panelDateNaissance);
            panel2.add(panelAge);
            panel2.add(panelChomage);
            panel2.add(panelImposable);
            panel2.setPreferredSize(PreferredSize.DOB_PANEL);
            panel2.setMaximumSize(PreferredSize.DOB_PANEL);
            
            
            
        
          labelSexe = new JLabel();
          labelCategorie = new JLabel();
          // The blue text, the underline added in resetText, the hand cursor and mouseClicked
          // together make the category label work as a link to the classification document.
          labelCategorie.setForeground(Color.BLUE);
          labelCategorie.addMouseListener(this);
          labelCategorie.setCursor(new Cursor(Cursor.HAND_CURSOR));
          labelFumeur = new JLabel();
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
            panelSexe.add(labelSexe, BorderLayout.LINE_START);
            panelSexe.add(comboBoxSexe, BorderLayout.LINE_END);
        panelCategorie = new JPanel();
            panelCategorie.setLayout(new BorderLayout());
            panelCategorie.setBorder(Borders.EMPTY_BORDER_RENS);
            panelCategorie.add(labelCategorie, BorderLayout.LINE_START);
            panelCategorie.add(comboBoxCategorie, BorderLayout.LINE_END);
        panelFumeur = new JPanel();
            panelFumeur.setLayout(new BorderLayout());
            panelFumeur.setBorder(Borders.EMPTY_BORDER_RENS);
            panelFumeur.add(labelFumeur, BorderLayout.LINE_START);
            panelFumeur.add(comboBoxFumeur, BorderLayout.LINE_END);
        panelNbrEnfants = new JPanel();
            panelNbrEnfants.setLayout(new BorderLayout());
            panelNbrEnfants.setBorder(Borders.EMPTY_BORDER_RENS);
            panelNbrEnfants.add(new JLabel(" "), BorderLayout.LINE_START);
        // Right column of the top row: sex, category, smoker and a blank fourth row.
        panel3 = new JPanel();
            panel3.setLayout(new BoxLayout(panel3,BoxLayout.Y_AXIS));
            panel3.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel3.add(panelSexe);
            panel3.add(panelCategorie);
            panel3.add(panelFumeur);
            panel3.add(panelNbrEnfants);






          labelNo = new JLabel();
          labelRue = new JLabel();
          labelProvince = new JLabel();
          labelCodePostal = new JLabel();
          labelTelephoneResidence = new JLabel();

          textFieldNo = new JTextField();
          textFieldNo.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldNo.setPreferredSize(PreferredSize.REN_TEXT_FIELD_NO);
          textFieldNo.setFocusTraversalPolicy(travelPolicy);
          textFieldRue = new JTextField();
          textFieldRue.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldRue.setPreferredSize(PreferredSize.REN_TEXT_FIELD_RUE);
          textFieldProvince = new JTextField();
          textFieldProvince.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldProvince.setPreferredSize(PreferredSize.REN_TEXT_FIELD_PROVINCE);
          // With PERSIST, text that is typed but not yet valid stays when focus leaves instead of
          // reverting; it reaches the person only when Enter is released in the field.
          textFieldCodePostal = new JFormattedTextField(maskCodePostal);
          textFieldCodePostal.setFocusLostBehavior(JFormattedTextField.PERSIST);
          textFieldCodePostal.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldCodePostal.setPreferredSize(PreferredSize.REN_TEXT_FIELD_CODE_POSTAL);
          
          // The home and work phone fields are both built from the same maskTelephone instance.
          textFieldTelephoneResidence = new JFormattedTextField(maskTelephone);
          textFieldTelephoneResidence.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldTelephoneResidence.setPreferredSize(PreferredSize.REN_TEXT_FIELD_TEL_RESIDENCE);



          // Address rows pair two label-and-field panels in one BorderLayout: number with street,
          // then province with postal code.
          panelNo = new JPanel();
              panelNo.setLayout(new BorderLayout());
              panelNo.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelNo.add(labelNo, BorderLayout.LINE_START);
              panelNo.add(textFieldNo, BorderLayout.LINE_END);
              panelNo.setBorder(Borders.EMPTY_BORDER_RENS);
            panelRue = new JPanel();
              panelRue.setLayout(new BorderLayout());
              panelRue.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelRue.add(labelRue, BorderLayout.LINE_START);
              panelRue.add(textFieldRue, BorderLayout.LINE_END);
              panelRue.setBorder(Borders.EMPTY_BORDER_RENS);
            panelProvince = new JPanel();
              panelProvince.setLayout(new BorderLayout());
              panelProvince.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelProvince.add(labelProvince, BorderLayout.LINE_START);
              panelProvince.add(textFieldProvince, BorderLayout.LINE_END);
              panelProvince.setBorder(Borders.EMPTY_BORDER_RENS);
            panelCodePostal = new JPanel();
              panelCodePostal.setLayout(new BorderLayout());
              panelCodePostal.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelCodePostal.add(labelCodePostal, BorderLayout.LINE_START);
              panelCodePostal.add(textFieldCodePostal, BorderLayout.LINE_END);
              panelCodePostal.setBorder(Borders.EMPTY_BORDER_RENS);
            panelTelephoneResidence = new JPanel();
              panelTelephoneResidence.setLayout(new BorderLayout());
              panelTelephoneResidence.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelTelephoneResidence.add(labelTelephoneResidence, BorderLayout.LINE_START);
              panelTelephoneResidence.add(textFieldTelephoneResidence, BorderLayout.LINE_END);
              panelTelephoneResidence.setBorder(Borders.EMPTY_BORDER_RENS);
            panelNoRue = new JPanel();
              panelNoRue.setLayout(new BorderLayout());
              panelNoRue.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelNoRue.add(panelNo, BorderLayout.LINE_START);
              panelNoRue.add(panelRue, BorderLayout.LINE_END);
            panelProvinceCode = new JPanel();
              panelProvinceCode.setLayout(new BorderLayout());
              panelProvinceCode.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelProvinceCode.add(panelProvince, BorderLayout.LINE_START);
              panelProvinceCode.add(panelCodePostal, BorderLayout.LINE_END);

            // Lower-left column: number and street, province and postal code, then home phone.
            panel4 = new JPanel();
                panel4.setLayout(new BoxLayout(panel4,BoxLayout.Y_AXIS));
                panel4.setAlignmentX(Component.LEFT_ALIGNMENT);
                panel4.add(panelNoRue);
                panel4.add(panelProvinceCode);
                panel4.add(panelTelephoneResidence);
                panel4.setBorder(Borders.EMPTY_BORDER2);







          labelApp = new JLabel();
          labelVille = new JLabel();
          labelCourriel = new JLabel();
          labelTelTrav = new JLabel();

          textFieldApp = new JTextField();
          textFieldApp.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldApp.setPreferredSize(PreferredSize.REN_TEXT_FIELD_APP);
          textFieldVille = new JTextField();
          textFieldVille.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldVille.setPreferredSize(PreferredSize.REN_TEXT_FIELD_VILLE);
          textFieldCourriel = new JTextField();
          textFieldCourriel.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldCourriel.setPreferredSize(PreferredSize.REN_TEXT_FIELD_COURRIEL);
          textFieldTelephoneTravail = new JFormattedTextField(maskTelephone);
          textFieldTelephoneTravail.setAlignmentX(Component.LEFT_ALIGNMENT);
          textFieldTelephoneTravail.setPreferredSize(PreferredSize.REN_TEXT_FIELD_TEL_TRAVAIL);




          panelApp = new JPanel();
              panelApp.setLayout(new BorderLayout());
              panelApp.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelApp.add(labelApp, BorderLayout.LINE_START);
              panelApp.add(textFieldApp, BorderLayout.LINE_END);
            panelVille = new JPanel();
              panelVille.setLayout(new BorderLayout());
              panelVille.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelVille.add(labelVille, BorderLayout.LINE_START);
              panelVille.add(textFieldVille, BorderLayout.LINE_END);
            panelAppVille = new JPanel();
              panelAppVille.setLayout(new BorderLayout());
              panelAppVille.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelAppVille.setBorder(Borders.EMPTY_BORDER_RENS);
              panelAppVille.add(panelApp, BorderLayout.LINE_START);
              panelAppVille.add(panelVille, BorderLayout.LINE_END);
            panelCourriel = new JPanel();
              panelCourriel.setLayout(new BorderLayout());
              panelCourriel.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelCourriel.setBorder(Borders.EMPTY_BORDER_RENS);
              panelCourriel.add(labelCourriel, BorderLayout.LINE_START);
              panelCourriel.add(textFieldCourriel, BorderLayout.LINE_END);
            panelTelTrav = new JPanel();
              panelTelTrav.setLayout(new BorderLayout());
              panelTelTrav.setAlignmentX(Component.LEFT_ALIGNMENT);
              panelTelTrav.setBorder(Borders.EMPTY_BORDER_RENS);
              panelTelTrav.add(labelTelTrav, BorderLayout.LINE_START);
              panelTelTrav.add(textFieldTelephoneTravail, BorderLayout.LINE_END);
            // Lower-right column: apartment and city, e-mail, then work phone.
            panel5 = new JPanel();
                panel5.setLayout(new BoxLayout(panel5,BoxLayout.Y_AXIS));
                panel5.setAlignmentX(Component.LEFT_ALIGNMENT);
                panel5.add(panelAppVille);
                panel5.add(panelCourriel);
                panel5.add(panelTelTrav);
        
            

        // The three columns go at line start, centre and line end, so the middle column takes any
        // width that is left over.
        panel1_2_3 = new JPanel();
            panel1_2_3.setLayout(new BorderLayout());
            panel1_2_3.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel1_2_3.add(panel1, BorderLayout.LINE_START);
            panel1_2_3.add(panel2, BorderLayout.CENTER);
            panel1_2_3.add(panel3, BorderLayout.LINE_END);
            
        panel4_5 = new JPanel();
            panel4_5.setLayout(new BorderLayout());
            panel4_5.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel4_5.add(panel4, BorderLayout.LINE_START);
            panel4_5.add(panel5, BorderLayout.LINE_END);

        mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
            mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            mainPanel.add(panel1_2_3);
            mainPanel.add(panel4_5);
            // A blue line surrounds all the inputs; the heading label stays outside it.
            mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 255)));
            
            
        // As focus cycle root, this panel makes Tab and Shift-Tab follow travelPolicy inside the
        // form instead of the window's default order.
        this.setFocusCycleRoot(true);
        this.setFocusTraversalPolicy(travelPolicy);


        // The panel itself stacks the heading over mainPanel, with 10 pixels of empty space below.
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
            this.setAlignmentX(Component.LEFT_ALIGNMENT);
            this.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
            this.add(labelAssure);
            
            this.add(mainPanel);
     
     
            // Labels and combo items must exist before the listeners and default selections that
            // follow.
            resetText();
            
            
            // KeyListenerNumbers goes on age and salary, the two fields that hold whole numbers.
            KeyListenerNumbers numbersOnly = new KeyListenerNumbers();
            textFieldAge.addKeyListener(numbersOnly);
            textFieldSalaire.addKeyListener(numbersOnly);
            
            // This form hears the keys of every text field, but keyReleased acts only on Enter.
            textFieldAge.addKeyListener(this);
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
            textFieldSalaire.addKeyListener(new KeyListenerNumbers());
            textFieldTelephoneResidence.addKeyListener(this);
            textFieldTelephoneTravail.addKeyListener(this);
            textFieldVille.addKeyListener(this);

            // Focus events let the salary and postal code fields swap their shown text on entry;
            // all other fields go straight to the base class handling.
            textFieldAge.addFocusListener(this);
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
            
                
            // These are registered after resetText filled the combos, so filling them raised no
            // events; from here on, each selection change writes to the person.
            radioAge.addActionListener(this);
            radioDateNaissance.addActionListener(this);
            comboBoxCategorie.addActionListener(this);
            comboBoxCorrespondance.addActionListener(this);
            comboBoxFumeur.addActionListener(this);
            comboBoxSexe.addActionListener(this);
            checkBoxChomage.addActionListener(this);
            checkBoxImposable.addActionListener(this);
            
            // Male is the default sex, and the correspondence language follows the bundle
            // language: fr when the bundle language is fr, and en for any other language.
            comboBoxSexe.setSelectedIndex(SwingUtils.getComboBoxPos(comboBoxSexe, "M"));
            comboBoxCorrespondance.setSelectedIndex(
                    SwingUtils.getComboBoxPos(comboBoxCorrespondance, 
                            BundleManager.getInstance().getLanguage().equals("fr") ? "fr" : "en"
                            )
                );
            // Clears the text fields and returns to age mode; the combo selections just made are
            // kept, because resetValues picks a default only for a combo with no selection.
            resetValues();
    }
    
    
    
    /**
     * Reads every caption again from LayoutBundle, so it can be called again after the bundle
     * changes. On the first call the combos are empty and receive their items. Later calls only
     * rename the existing items in place, keeping the selections and the stored codes, which
     * requires the combos to still hold exactly those items in that order.
     */
    public void resetText()
    {

        ResourceBundle rb = LayoutBundle.getBundle();
        
        // Swing renders text that starts with <html> as HTML, which makes this caption a heading
        // even without closing tags.
        labelAssure.setText("<html><h2>" + rb.getString("assurePrincipal"));
        labelNom.setText(rb.getString("nom"));
        labelPrenom.setText(rb.getString("prenom"));
        labelCorrespondance.setText(rb.getString("correspondance"));
        labelSalaire.setText(rb.getString("salaireAnnuel"));
        labelNo.setText(rb.getString("no"));
        labelRue.setText(rb.getString("rue"));
        labelProvince.setText(rb.getString("province"));
        labelCodePostal.setText(rb.getString("codePostal"));
        labelTelephoneResidence.setText(rb.getString("telephoneResidence"));
        
        radioAge.setText(rb.getString("age"));
        // The date-format hint read from the ddmmyyyy key is appended to the radio's caption.
        radioDateNaissance.setText(rb.getString("dateNaissance") + " " + rb.getString("ddmmyyyy"));
        checkBoxChomage.setText(rb.getString("cotisationAssuranceEmploi"));
        checkBoxImposable.setText(rb.getString("imposable"));
        
        labelSexe.setText(rb.getString("sexe"));
        labelCategorie.setText("<html><u>" + rb.getString("categorie"));
        labelFumeur.setText(rb.getString("fumeur"));
        labelApp.setText(" " + rb.getString("app") + " ");
        labelVille.setText(rb.getString("ville") + " ");
        labelCourriel.setText(rb.getString("courriel") + " ");
        labelTelTrav.setText(rb.getString("tel_trav") + " ");
        
        ComboBoxObject comboBoxObject = null;
        // Correspondence items carry the codes fr and en, which actionPerformed stores; only their
        // visible text is localized here.
        if (comboBoxCorrespondance.getModel() != null && comboBoxCorrespondance.getModel().getSize() > 0)
        {
            comboBoxObject = (ComboBoxObject) comboBoxCorrespondance.getItemAt(0);
            comboBoxObject.setText(rb.getString("francais"));
            comboBoxObject = (ComboBoxObject) comboBoxCorrespondance.getItemAt(1);
            comboBoxObject.setText(rb.getString("anglais"));
        }
        else
        {
            comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("francais"), "fr"));
            comboBoxCorrespondance.addItem(new ComboBoxObject(rb.getString("anglais"), "en"));
        }
        
        if (comboBoxCategorie.getModel() != null && comboBoxCategorie.getModel().getSize() > 0)
        {
            comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(0);
            comboBoxObject.setText(" ");
            comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(1);
            // Bundle keys use the trimmed code, e.g. salaire.A and salaire.B, while the stored
            // value keeps its leading space, as in " A".
            comboBoxObject.setText(rb.getString("salaire." + " A".trim()));
            comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(2);
            comboBoxObject.setText(rb.getString("salaire." + "2A".trim()));
            comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(3);
            comboBoxObject.setText(rb.getString("salaire." + "3A".trim()));
            comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(4);
            comboBoxObject.setText(rb.getString("salaire." + "4A".trim()));
            comboBoxObject = (ComboBoxObject) comboBoxCategorie.getItemAt(5);
            comboBoxObject.setText(rb.getString("salaire." + " B".trim()));
        }
        else
        {
            // Index 0 is a blank entry with the value NA; resetValues selects it when the category
            // has no selection.
            comboBoxCategorie.addItem(new ComboBoxObject(" ", "NA"));
            comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " A".trim()), " A"));
            comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "2A".trim()), "2A"));
            comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "3A".trim()), "3A"));
            comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + "4A".trim()), "4A"));
            comboBoxCategorie.addItem(new ComboBoxObject(rb.getString("salaire." + " B".trim()), " B"));
        }
            
        if (comboBoxFumeur.getModel() != null && comboBoxFumeur.getModel().getSize() > 0)
        {
            comboBoxObject = (ComboBoxObject) comboBoxFumeur.getItemAt(0);
            comboBoxObject.setText(rb.getString("non"));
            comboBoxObject = (ComboBoxObject) comboBoxFumeur.getItemAt(1);
            comboBoxObject.setText(rb.getString("oui"));
        }
        else
        {
            // N and O are the only smoker codes that actionPerformed turns into false and true.
            comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("non"), "N"));
            comboBoxFumeur.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
        }

        if (comboBoxSexe.getModel() != null && comboBoxSexe.getModel().getSize() > 0)
        {
            comboBoxObject = (ComboBoxObject) comboBoxSexe.getItemAt(0);
            comboBoxObject.setText(rb.getString("feminin"));
            comboBoxObject = (ComboBoxObject) comboBoxSexe.getItemAt(1);
            comboBoxObject.setText(rb.getString("masculin"));
        }
        else
        {
            // The first addItem into an empty default model selects that item, so F is selected at
            // first and initialise then moves the selection to M.
            comboBoxSexe.addItem(new ComboBoxObject(rb.getString("feminin"), "F"));
            comboBoxSexe.addItem(new ComboBoxObject(rb.getString("masculin"), "M"));
        }
    }


    
    /**
     * Returns the form to an empty entry: each combo keeps its current selection and gets a
     * default only when nothing is selected, every text field is blanked, and age mode is
     * restored. Nothing is written to the person record here, so the record keeps its earlier
     * values.
     */
    public void resetValues()
    {
        if (comboBoxCorrespondance.getSelectedIndex() < 0)
        {
            comboBoxCorrespondance.setSelectedIndex(
                    SwingUtils.getComboBoxPos(comboBoxCorrespondance, 
                            BundleManager.getInstance().getLanguage().equals("fr") ? "fr" : "en"
                            )
                );
        }

        if (comboBoxCategorie.getSelectedIndex() < 0) comboBoxCategorie.setSelectedIndex(0);
        if (comboBoxFumeur.getSelectedIndex() < 0) comboBoxFumeur.setSelectedIndex(0);
        if (comboBoxSexe.getSelectedIndex() < 0)
        {
            comboBoxSexe.setSelectedIndex(SwingUtils.getComboBoxPos(comboBoxSexe, "M"));
        }
        
        
        textFieldAge.setText("");
        textFieldApp.setText("");
        textFieldCodePostal.setText("");
        // Formatted fields are also cleared through setValue, so an earlier committed value does
        // not return when the field reverts on focus loss.
        textFieldCodePostal.setValue(null);
        textFieldCourriel.setText("");
        textFieldDateNaissance.setValue("");
        textFieldNo.setText("");
        textFieldNom.setText("");
        textFieldPrenom.setText("");
        textFieldProvince.setText("");
        textFieldRue.setText("");
        textFieldSalaire.setText("");
        textFieldSalaire.setValue(null);
        textFieldTelephoneResidence.setValue(null);
        textFieldTelephoneTravail.setValue(null);
        textFieldVille.setText("");
        
        // Calling setSelected on a radio fires no ActionEvent, so the two fields are enabled and
        // disabled here by hand to match age mode.
        radioAge.setSelected(true);
        textFieldAge.setEnabled(true);
        textFieldDateNaissance.setEnabled(false);
    }
    
    

    /**
     * When Enter is released, commits the field it came from into the person record; other keys
     * only run the lookups at the top. Each branch maps the widget's text to a person or address
     * setter, and most plain text fields store empty text as null. The method ends by asking
     * revalidate whether the quote must be checked.
     */
    public void keyReleased(KeyEvent e)
    {
        
        ResourceBundle rb = LayoutBundle.getBundle();
        // The spouse's age is fetched on every key release, before the Enter test, so the spouse's
        // quote and its person must exist whenever a key is released in this form; an age of -1
        // turns off the spouse checks below.
        CotationIndividuelle cotConj = controleur.getCtlRoot().getCtlIndividuel().getCtlRenseignement().getCotation().getCotation(TypeAssure.getCode("conjoint"));
        int ageConj = cotConj.getPersonneAssure().getAge();
        Component source = (Component) e.getSource();
                
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {   
            if (source == textFieldAge)
            {
                try
                {
                    
                    // An age of 0 is refused and the form switches to birth date mode; text that
                    // is not a number lands in the catch and only clears the field.
                    if (Integer.parseInt(textFieldAge.getText()) == 0)
                    {
                        textFieldAge.setText("");
                        MiscPrompts.ShowPrompt(this, JOptionPane.INFORMATION_MESSAGE,
                                rb.getString("age.minimum.prop"));
                        controleur.getPersonne().setAge(-1);
                        radioDateNaissance.setSelected(true);
                        textFieldDateNaissance.setEnabled(true);
                        textFieldAge.setEnabled(false);
                    }
                    else if (ageConj != -1 &&
                                (Integer.parseInt(textFieldAge.getText()) < AGE_MIN_CONJ || ageConj < AGE_MIN_CONJ)
                           )
                    {
                        // With a known spouse age, both partners must be at least AGE_MIN_CONJ;
                        // e.g. 15 typed with a spouse of 40 clears the field and sets the age to
                        // -1, while 30 typed with a spouse age of -1 skips the check and is
                        // accepted.
                        textFieldAge.setText("");
                        MiscPrompts.ShowPrompt(this, JOptionPane.INFORMATION_MESSAGE,
                                MessageFormat.format(rb.getString("age.minimum.conj"), 
                                    new Integer(AGE_MIN_CONJ)));
                        controleur.getPersonne().setAge(-1);
                    }
                    else
                    {
                        // Once the typed age is accepted, the birth date text is cleared, because
                        // age and birth date are alternative inputs.
                        controleur.getPersonne().setAge(Integer.parseInt(textFieldAge.getText()));
                        textFieldDateNaissance.setText("");
                    }
                }
                catch (NumberFormatException nfe)
                {
                    // -1 marks a missing age throughout this form.
                    controleur.getPersonne().setAge((int) -1);
                    textFieldAge.setText("");
                }
            }
            else if (source == textFieldApp)
            {
                controleur.getPersonne().getAdresse().setAppartement(textFieldApp.getText());
                // Empty text is stored as null rather than as an empty string; the name,
                // first-name, province, street and city branches follow the same pattern.
                if (textFieldApp.getText().length() == 0) controleur.getPersonne().getAdresse().setAppartement(null);
            }
            else if (source == textFieldCodePostal)
            {
                // The text is read before commitEdit. An entry that does not fill the U#U #U# mask
                // fails the commit, the field is blanked, and the empty text is what goes to
                // toTrimmedStringOrNull.
                String txt = textFieldCodePostal.getText();
                try
                {
                    textFieldCodePostal.commitEdit();
                }
                catch (ParseException pe)
                {
                    txt = "";
                    textFieldCodePostal.setText(txt);
                }
                controleur.getPersonne().getAdresse().setCodePostal(TextFieldFormat.toTrimmedStringOrNull(txt));
            }
            else if (source == textFieldCourriel)
            {
                // The e-mail is stored exactly as typed, with no conversion of empty text to null.
                controleur.getPersonne().setCourriel(textFieldCourriel.getText());
            }
            else if (source == textFieldDateNaissance)
            {
                // The masked text is parsed strictly, a parse failure leaves null, and
                // TextFieldFormat.adjustDateNaissance gets the result. Whenever its output is
                // null, the age becomes -1 and both fields are cleared; otherwise the date is
                // shown again in display format.
                Date dateNaissance = null;
                if (!textFieldDateNaissance.getText().equals(""))
                {
                    try
                    {
                        dateNaissance = FORMAT_DATE_NAISS_PARSE.parse(textFieldDateNaissance.getText());
                    }
                    catch (ParseException e1) {}
                }
                dateNaissance = TextFieldFormat.adjustDateNaissance(dateNaissance);
                controleur.getPersonne().setDateNaissance(dateNaissance);
                if (dateNaissance == null)
                {
                    controleur.getPersonne().setAge(-1);
                    textFieldDateNaissance.setValue("");
                    textFieldAge.setText("");
                }
                else
                {
                    // The age shown is read back from the person after setDateNaissance, so it is
                    // whatever age the record holds once the date is stored.
                    textFieldDateNaissance.setValue(FORMAT_DATE_NAISS_DISPLAY.format(dateNaissance));
                    textFieldAge.setText(Integer.toString(controleur.getPersonne().getAge()));
                }
                // Same spouse rule as for a typed age, applied to the age the record now holds and
                // skipped when that age is -1; a refused date blanks both fields and sets the age
                // to -1.
                if (ageConj != -1  && 
                        controleur.getPersonne().getAge() != -1 &&
                        (controleur.getPersonne().getAge() < AGE_MIN_CONJ || ageConj < AGE_MIN_CONJ)
                   )
                {
                    textFieldDateNaissance.setValue("");
                    MiscPrompts.ShowPrompt(this, JOptionPane.INFORMATION_MESSAGE,
                            MessageFormat.format(rb.getString("age.minimum.conj"),
                                new Integer(AGE_MIN_CONJ)));
                    controleur.getPersonne().setAge(-1);
                    textFieldAge.setText("");

                }
            }
            else if (source.equals(textFieldNo))
            {
                // Any exception from setNumero leads to storing null instead, so a number the
                // address rejects is left unset.
                try
                {
                    controleur.getPersonne().getAdresse().setNumero(textFieldNo.getText());
                }
                catch (Exception ne)
                {
                    controleur.getPersonne().getAdresse().setNumero(null);
                }
            }
            else if (source.equals(textFieldNom))
            {
                controleur.getPersonne().setNom(textFieldNom.getText());
                if (textFieldNom.getText().length() == 0) controleur.getPersonne().setNom(null);
            }
            else if (source.equals(textFieldPrenom))
            {
                controleur.getPersonne().setPrenom(textFieldPrenom.getText());
                if (textFieldPrenom.getText().length() == 0) controleur.getPersonne().setPrenom(null);
            }
            else if (source.equals(textFieldProvince))
            {
                controleur.getPersonne().getAdresse().setProvince(textFieldProvince.getText());
                if (textFieldProvince.getText().length() == 0) controleur.getPersonne().getAdresse().setProvince(null);
            }
            else if (source.equals(textFieldRue))
            {
                controleur.getPersonne().getAdresse().setRue(textFieldRue.getText());
                if (textFieldRue.getText().length() == 0) controleur.getPersonne().getAdresse().setRue(null);
            }
            else if (source == textFieldSalaire)
            {
                // The salary is parsed in three steps: plain digits first, e.g. 45000, then the
                // salary format for formatted text, then commitEdit, whose result is never read
                // into salaireInt. A result of 0, which includes every failed parse, clears the
                // field and stores 0; any other result is shown in the salary format. The base is
                // set to annuel on every Enter in this field.
                Renseignement personne = controleur.getPersonne();
                String salaireTxt = textFieldSalaire.getText();
                int salaireInt = 0;
                try
                {
                    salaireInt = Integer.parseInt(salaireTxt);
                }
                catch (NumberFormatException nfe) {}
                if (salaireInt == 0)
                {
                    try
                    {
                        salaireInt = TextFieldFormat.FORMAT_SALAIRE.parse(salaireTxt).intValue();
                    }
                    catch (ParseException pe) {}
                }
                if (salaireInt == 0)
                {
                    try
                    {
                        textFieldSalaire.commitEdit();
                    }
                    catch (ParseException pe) {}
                }
                personne.setSalaire(salaireInt);
                if (salaireInt == 0)
                {
                    textFieldSalaire.setValue(null);
                    textFieldSalaire.setText("");
                }
                else
                {
                    // Value and text are set together, so a later commit or focus change sees the
                    // same number the text shows.
                    textFieldSalaire.setValue(new Integer(salaireInt));
                    textFieldSalaire.setText(TextFieldFormat.FORMAT_SALAIRE.format(salaireInt));
                }
                personne.setBaseSalaire("annuel");
            }
            else if (source.equals(textFieldTelephoneResidence))
            {
                // A number that does not fill the phone mask fails commitEdit and sets the value
                // to null; the text is stored first and then replaced by null, so only a complete
                // ten-digit number is kept. The work phone below works the same way.
                try
                {
                    textFieldTelephoneResidence.commitEdit();
                }
                catch (ParseException exp)
                {
                    textFieldTelephoneResidence.setValue(null);
                }
                controleur.getPersonne().setTelephone(textFieldTelephoneResidence.getText());
                if (textFieldTelephoneResidence.getValue() == null)  controleur.getPersonne().setTelephone(null);
            }
            else if (source.equals(textFieldTelephoneTravail))
            {
                try
                {
                    textFieldTelephoneTravail.commitEdit();
                }
                catch (ParseException exp)
                {
                    textFieldTelephoneTravail.setValue(null);
                }
                controleur.getPersonne().setTelTravail(textFieldTelephoneTravail.getText());
                if (textFieldTelephoneTravail.getValue() == null)  controleur.getPersonne().setTelTravail(null);
            }
            else if (source.equals(textFieldVille))
            {
                controleur.getPersonne().getAdresse().setVille(textFieldVille.getText());
                if (textFieldVille.getText().length() == 0)  controleur.getPersonne().getAdresse().setVille(null);
            }
            // Runs on every Enter, whatever the field; revalidate decides whether validation is
            // needed.
            revalidate((Component) e.getSource());
        }
    }
    
    
    
    /**
     * @param component - component causing a revalidate request
     */
    private void revalidate(Component component)
    {
        // Only components that feed the quote (age, birth date, the two check boxes, salary, sex,
        // category, smoker) call controleur.getModel().valide(); name and address fields do not. A
        // RenseignementStateException is printed to standard error and not passed on, so the
        // calling handler still completes. This private overload takes a component and lays
        // nothing out, unlike Swing's no-argument revalidate.
        if (component.equals(textFieldAge) ||
                component.equals(textFieldDateNaissance) ||
                component.equals(checkBoxChomage) ||
                component.equals(checkBoxImposable) ||
                component.equals(textFieldSalaire) ||
                component.equals(comboBoxSexe) ||
                component.equals(comboBoxCategorie) ||
                component.equals(comboBoxFumeur)
           )
        {
            try
            {
                controleur.getModel().valide();
            }
            catch (RenseignementStateException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Radios, combos and check boxes are handled at once, without waiting for Enter. Any
     * RuntimeException, such as a NullPointerException from a combo with no selected item, is
     * caught and logged only when LOGGING is on, and revalidate is then skipped for that event.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            Object source = e.getSource();
            // Switching mode only changes which field is enabled; neither the typed age nor the
            // date is cleared or stored here.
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
                // Stores the code of the chosen item rather than its caption, e.g. " A" with its
                // leading space, or NA for the blank entry.
                controleur.getPersonne().setCategorie(((ComboBoxObject) comboBoxCategorie.getSelectedItem()).getValue());
            }
            else if (source == comboBoxCorrespondance)
            {
                // Stores fr or en, the codes given to the items in resetText.
                controleur.getPersonne().setCorrespondance(((ComboBoxObject) comboBoxCorrespondance.getSelectedItem()).getValue());
            }
            else if (source == comboBoxFumeur)
            {
                String valeur = ((ComboBoxObject) comboBoxFumeur.getSelectedItem()).getValue();
                // Codes other than O and N leave the smoker flag as it was.
                if (valeur.equals("O")) controleur.getPersonne().setFumeur(true);
                else if (valeur.equals("N")) controleur.getPersonne().setFumeur(false);
            }
            else if (source == comboBoxSexe)
            {
                // Stores F or M.
                controleur.getPersonne().setSexe(((ComboBoxObject) comboBoxSexe.getSelectedItem()).getValue());
            }
            else if (source == checkBoxChomage)
            {
                if (checkBoxChomage.isSelected()) controleur.getPersonne().setChomage(true);
                else controleur.getPersonne().setChomage(false);
            }
            else if (source == checkBoxImposable)
            {
                if (checkBoxImposable.isSelected()) controleur.getPersonne().setImposable(true);
                else controleur.getPersonne().setImposable(false);
            }
            revalidate((Component) e.getSource());
        }
        catch(RuntimeException re)
        {
            if (LOGGING) LOG.error("actionPerformed", re);
        }
    }

    
    public void mouseClicked(MouseEvent e)
    {
        // Opens the document named by the pdf.classification key through the root controller;
        // clicks on any other source are ignored.
        if (e.getSource() == labelCategorie)
        {
            ResourceBundle rb = LayoutBundle.getBundle();
            controleur.getCtlRoot().openPdf(rb.getString("pdf.classification"));
        }
    }

    
    /**
     * The other MouseListener methods are required by the interface and do nothing.
     */
    public void mouseEntered(MouseEvent e) {}

    
    public void mouseExited(MouseEvent e) {}

    
    public void mousePressed(MouseEvent e) {}

    
    public void mouseReleased(MouseEvent e) {}



    /**
     * When focus arrives, the salary field shows its value through toStringOrBlank, without
     * display formatting, and the postal code field is reloaded from the person record, which
     * replaces any uncommitted text kept by PERSIST; both happen before the base class handling.
     */
    public void focusGained(FocusEvent e)
    {
        if (LOGGING) LOG.debug("focusGained: begin");
        
        Object source = e.getSource();
        if (source == textFieldSalaire)
        {
            textFieldSalaire.setText(TextFieldFormat.toStringOrBlank(textFieldSalaire.getValue()));
        }
        else if (source == textFieldCodePostal)
        {
            String codePostal = controleur.getPersonne().getAdresse().getCodePostal();
            textFieldCodePostal.setText(TextFieldFormat.toStringOrBlank(codePostal));
        }
        
        super.focusGained(e);
        
        if (LOGGING) LOG.debug("focusGained: end");
    }



    
    /**
     * Adds nothing for any field on focus loss; apart from the guarded debug logs, the base class
     * handler does all the work.
     */
    public void focusLost(FocusEvent e)
    {
        if (LOGGING) LOG.debug("focusLost: begin");
        
        super.focusLost(e);
        
        if (LOGGING) LOG.debug("focusLost: end");
    }
    


}
