/*
 * Builds and drives one guarantee row of a quotation screen. The row has a checkbox that switches
 * the guarantee on, an editable insured amount and two disabled premium fields that only display
 * results. Two further fields are read-only and show the benefit duration and waiting period from
 * the resource bundle. User input is written straight into the Protection of the controller's
 * model and followed by changed(), while GuiRIACControleur fills in the premiums. initialise reads
 * the controller's model through resetText, so the model must already be set on the controller
 * when the row is built.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GuiRIAC
    extends GuiGarantie
{
    private static final long serialVersionUID = 1L;

    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelOptions1;
    public JPanel panelOptions2;
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelMontant;

    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JLabel labelNomGarantie;
    public JLabel labelInfo1;
    public JLabel labelInfo2;

    public JCheckBox checkBoxSet;

    /**
     * These fields have package access so that GuiRIACControleur, in the same package, can set
     * their values and background colours directly.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    JFormattedTextField textFieldMontant;
    JTextField textFieldDuree;
    JTextField textFieldCarence;

    /**
     * Creates the gui window.
     * 
     * @param pControleur Controller attached to the window
     * @param headers whether the column headers are displayed
     */
    public GuiRIAC(GuiGarantieControleur pControleur, boolean headers)
    {
        super(pControleur, headers);
        // initialise runs once super has taken the controller, because resetText reads the
        // insured-person type through getControleur().getModel().
        initialise();
    }

    protected void initialise()
    {
        checkBoxSet = new JCheckBox();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        labelNomGarantie = new JLabel();
        labelInfo1 = new JLabel();
        labelInfo2 = new JLabel();

        textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        textFieldMontant.setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
        textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
        // The premium fields are disabled, so they take no typing and only show values the
        // controller sets.
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        // The annual premium reuses the monthly field's preferred size, so both premium columns
        // ask for the same width.
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        textFieldDuree = new JTextField("");
        textFieldDuree.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        // Duration and waiting period are fixed for this guarantee, so these fields cannot be
        // edited; resetText supplies their text.
        textFieldDuree.setEditable(false);
        
        textFieldCarence = new JTextField("");
        textFieldCarence.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        textFieldCarence.setEditable(false);
        
        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        panelOptions1 = new JPanel();
        panelOptions1.setLayout(new BoxLayout(panelOptions1, BoxLayout.Y_AXIS));
        panelOptions1.setBorder(Borders.EMPTY_BORDER);
        
        panelOptions2 = new JPanel();
        panelOptions2.setLayout(new BoxLayout(panelOptions2, BoxLayout.Y_AXIS));
        panelOptions2.setBorder(Borders.EMPTY_BORDER);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
        panelMontant.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        panelMontant.setBorder(Borders.EMPTY_BORDER);

        panelMontant.add(labelMontant);
        panelMontant.add(textFieldMontant);

        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);

        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);

        panelFields.add(panelMontant);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);

        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // The options go on the line-start side and the amount and premium columns on the line-end
        // side, which is left and right in a left-to-right orientation.
        panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
        panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
        panelGarantie.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        
        panelOptions.add(panelOptions1);
        panelOptions.add(panelOptions2);
        
        panelOptions1.add(labelInfo1);
        panelOptions1.add(textFieldDuree);
        
        panelOptions2.add(labelInfo2);
        panelOptions2.add(textFieldCarence);
        
        add(labelNomGarantie);
        add(checkBoxSet);
        add(panelGarantie);

        // These run in this order so the row starts labelled, then unchecked with the amount
        // disabled, then with amount and premiums empty.
        resetText();
        reset(false);
        resetValues();

        // Listeners are attached only after the initial reset calls, so the state changes made
        // during construction reach none of them.
        checkBoxSet.addActionListener(getGuiGarantieListener());
        textFieldMontant.addKeyListener(getGuiGarantieListener());
        textFieldMontant.addFocusListener(getGuiGarantieListener());
        textFieldMontant.addKeyListener(new KeyListenerNumbers());
    }

    /**
     * Sets the checkbox and the amount field's enabled state together; the premium fields stay
     * disabled whatever the value.
     */
    @Override
    public void reset(boolean valeur)
    {
        checkBoxSet.setSelected(valeur);
        textFieldMontant.setEnabled(valeur);
    }

    /**
     * Fetches every text from LayoutBundle's bundle each time it runs; entered amounts and
     * premiums are not touched.
     */
    @Override
    public void resetText()
    {
        ResourceBundle rb = LayoutBundle.getBundle();

        labelInfo1.setText(rb.getString("dureePrestation"));
        labelInfo2.setText(rb.getString("delaiCarence"));
        textFieldDuree.setText(rb.getString("12mois"));
        textFieldCarence.setText(rb.getString("5jours_retro1jour"));

        // Without headers the column labels get a single space rather than empty text, so each
        // keeps one line of text height and the fields stay level with rows that show headers;
        // only the guarantee name is emptied.
        if(hasHeaders())
        {
            labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("RIACExpress"));
            labelMontant.setText(rb.getString("mntAssure"));
            labelPrimeMens.setText(rb.getString("primeMens"));
            labelPrimeAnn.setText(rb.getString("primeAnn"));
        }
        else
        {
            labelNomGarantie.setText("");
            labelMontant.setText(" ");
            labelPrimeMens.setText(" ");
            labelPrimeAnn.setText(" ");
        }

        // The checkbox caption depends on whether the insured type equals the "proposant" or the
        // "conjoint" code. For any other type the caption is left as it was, which is empty on the
        // first call from initialise.
        if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
        {
            checkBoxSet.setText(rb.getString("assurePrincipal"));
        }
        else if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
        {
            checkBoxSet.setText(rb.getString("assureConjoint"));
        }

    }
 
    /**
     * Empties the amount and both premiums. The fixed duration and waiting-period texts are kept.
     */
    @Override
    public void resetValues()
    {
        textFieldPrimeAnn.setValue(null);
        textFieldPrimeMens.setValue(null);
        textFieldMontant.setValue(null);
    }

    public void refresh()
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    @Override
    public void keyTyped(KeyEvent e)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    @Override
    public void keyPressed(KeyEvent e)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    @Override
    public void keyReleased(KeyEvent e)
    {
        // Only the release of Enter in the amount field is handled; other keys and other sources
        // do nothing here.
        if(e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMontant))
        {
            // commitTextField runs first, because a JFormattedTextField's getValue only reflects
            // typed text once it has been committed.
            commitTextField(textFieldMontant);
            if(textFieldMontant.getValue() != null)
            {
                // intValue narrows the value, so 150000 is stored as 150000 and a fractional
                // 1234.56 as 1234; an empty field is stored as null rather than zero.
                getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number) textFieldMontant.getValue()).intValue());
            }
            else
            {
                getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
            }

            // changed() follows both branches, so clearing the amount is reported just like
            // entering one.
            changed();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only checkbox events are handled. Checking enables the amount and then the model.
        // Unchecking disables the amount, empties every field, then disables the model.
        if(e.getSource().equals(checkBoxSet))
        {
            if(checkBoxSet.isSelected())
            {
                reset(true);
                // An exception from enable() stops here without undoing reset(true), so the row
                // stays checked and editable.
                try
                {
                    getControleur().getModel().enable();
                }
                catch(Exception pE)
                {
                }
            }
            else
            {
                reset(false);
                // The fields are emptied before disable() is called on the model.
                resetValues();
                try
                {
                    getControleur().getModel().disable();
                }
                catch(Exception pE)
                {
                }
            }
        }
    }
}
