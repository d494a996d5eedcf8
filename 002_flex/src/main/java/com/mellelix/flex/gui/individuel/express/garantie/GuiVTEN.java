/*
 * Builds the Swing row for one guarantee: a labelled title, a checkbox, an editable insured-amount
 * field and two read-only monthly and annual premium fields. Ticking the checkbox enables the
 * amount field and calls the model's enable(); unticking clears every field and calls disable().
 * Pressing Enter in the amount field commits the typed text, stores it as an integer, or null, in
 * the protection's MTAssurance, then calls changed(). Label texts come from the layout resource
 * bundle; the full headers appear only when hasHeaders() is true, and the checkbox text depends on
 * the insured type. The premium fields are filled and coloured from outside this class, through
 * its package-visible fields.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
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

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiVTEN extends GuiGarantie
{
    private static final long serialVersionUID = 1L;
    public JPanel             panelGarantie;
    public JPanel             panelOptions;
    public JPanel             panelFields;
    public JPanel             panelPrimeMens;
    public JPanel             panelPrimeAnn;
    public JPanel             panelMontant;
    public JLabel             labelPrimeMens;
    public JLabel             labelPrimeAnn;
    public JLabel             labelMontant;
    public JLabel             labelNomGarantie;
    public JCheckBox          checkBoxSet;
    /**
     * Unlike the panels and labels, the three text fields are package-private so the controller in
     * this package can set their values and backgrounds directly.
     */
    JFormattedTextField       textFieldPrimeMens;
    JFormattedTextField       textFieldPrimeAnn;
    JFormattedTextField       textFieldMontant;

    public GuiVTEN(GuiGarantieControleur controleur, boolean headers)
    {
        super(controleur, headers);
        // initialise() calls resetText(), which reads the model through getControleur(), so the
        // controller must already be reachable once the superclass constructor has run.
        initialise();
    }

    protected void initialise()
    {
        this.checkBoxSet = new JCheckBox();
        this.labelPrimeMens = new JLabel();
        this.labelPrimeAnn = new JLabel();
        this.labelMontant = new JLabel();
        this.labelNomGarantie = new JLabel();

        // This is the only field the user types into; it starts enabled here but is disabled by
        // reset(false) below until the checkbox is ticked.
        this.textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        this.textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

        this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        this.textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Both premium fields stay disabled permanently, because they only display values computed
        // from the amount.
        this.textFieldPrimeMens.setEnabled(false);
        this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        this.textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        this.textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.textFieldPrimeAnn.setEnabled(false);
        this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        this.panelOptions = new JPanel();
        this.panelOptions.setLayout(new BoxLayout(this.panelOptions, BoxLayout.X_AXIS));
        this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelFields = new JPanel();
        this.panelFields.setLayout(new BoxLayout(this.panelFields, BoxLayout.X_AXIS));
        this.panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelMontant = new JPanel();
        this.panelMontant.setLayout(new BoxLayout(this.panelMontant, BoxLayout.Y_AXIS));
        this.panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelMontant.setBorder(Borders.EMPTY_BORDER);

        this.panelPrimeMens = new JPanel();
        this.panelPrimeMens.setLayout(new BoxLayout(this.panelPrimeMens, BoxLayout.Y_AXIS));
        this.panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        this.panelPrimeAnn = new JPanel();
        this.panelPrimeAnn.setLayout(new BoxLayout(this.panelPrimeAnn, BoxLayout.Y_AXIS));
        this.panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        // Each label sits above its field in a vertical panel, and panelFields places the three
        // pairs side by side: amount, monthly premium, annual premium.
        this.panelMontant.add(this.labelMontant);
        this.panelMontant.add(this.textFieldMontant);
        this.panelPrimeMens.add(this.labelPrimeMens);
        this.panelPrimeMens.add(this.textFieldPrimeMens);
        this.panelPrimeAnn.add(this.labelPrimeAnn);
        this.panelPrimeAnn.add(this.textFieldPrimeAnn);
        this.panelFields.add(this.panelMontant);
        this.panelFields.add(this.panelPrimeMens);
        this.panelFields.add(this.panelPrimeAnn);

        // With BorderLayout the checkbox hugs the leading edge and the three fields the trailing
        // edge, whatever the width of the row.
        this.panelGarantie = new JPanel();
        this.panelGarantie.setLayout(new BorderLayout());
        this.panelGarantie.add(this.panelOptions, BorderLayout.LINE_START);
        this.panelGarantie.add(this.panelFields, BorderLayout.LINE_END);
        this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelOptions.add(this.checkBoxSet);

        add(this.labelNomGarantie);
        add(this.panelGarantie);

        // The order gives a fresh row its texts, an unticked checkbox with a disabled amount
        // field, and empty values before any listener is attached.
        resetText();
        reset(false);
        resetValues();

        // The same shared guarantee listener receives checkbox actions and the amount field's key
        // and focus events; the amount field also gets a KeyListenerNumbers.
        this.checkBoxSet.addActionListener(getGuiGarantieListener());
        this.textFieldMontant.addKeyListener(getGuiGarantieListener());
        this.textFieldMontant.addFocusListener(getGuiGarantieListener());
        this.textFieldMontant.addKeyListener(new KeyListenerNumbers());
    }

    /**
     * Keeps the checkbox state and the amount field's enabled state together; the premium fields
     * are not touched.
     */
    public void reset(boolean valeur)
    {
        this.checkBoxSet.setSelected(valeur);
        this.textFieldMontant.setEnabled(valeur);
    }

    public void resetText()
    {
        ResourceBundle rb = LayoutBundle.getBundle();

        // If the insured type matches neither the "proposant" nor the "conjoint" code, the
        // checkbox keeps its previous text, which is empty on the first call.
        if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement()
                .getTypeAssure() == TypeAssure.getCode("proposant"))
        {
            this.checkBoxSet.setText(rb.getString("assurePrincipal"));
        }
        else
        if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement()
                .getTypeAssure() == TypeAssure.getCode("conjoint"))
        {
            this.checkBoxSet.setText(rb.getString("assureConjoint"));
        }

        if (hasHeaders())
        {
            // The title joins three bundle entries, the second being the one under the key "VTEN",
            // and wraps the last one in " - (" and ")".
            this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("VTEN") + " - ("
                    + rb.getString("primesNivelees") + ")");
            this.labelPrimeMens.setText(rb.getString("primeMens"));
            this.labelPrimeAnn.setText(rb.getString("primeAnn"));
            this.labelMontant.setText(rb.getString("mntAssure"));
        }
        else
        {
            // A single space keeps each column label one text line tall, so the fields stay level
            // with rows that do show headers; only the title is truly emptied.
            this.labelNomGarantie.setText("");
            this.labelPrimeMens.setText(" ");
            this.labelPrimeAnn.setText(" ");
            this.labelMontant.setText(" ");
        }
    }

    public void resetValues()
    {
        // A null value leaves a formatted field blank rather than showing zero.
        this.textFieldMontant.setValue(null);
        this.textFieldPrimeMens.setValue(null);
        this.textFieldPrimeAnn.setValue(null);
    }

    /**
     * Does nothing; the premium fields are refreshed by the controller's update step instead.
     */
    public void refresh()
    {
    }

    /**
     * Key presses are ignored; only the release of Enter is handled below.
     */
    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
        // Only Enter released on the amount field counts; every other key and source falls
        // through.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(this.textFieldMontant))
        {
            // Commits first, because getValue() on a JFormattedTextField returns the last
            // committed value, not the text still being edited.
            super.commitTextField(this.textFieldMontant);

            if (this.textFieldMontant.getValue() != null)
            {
                // intValue() drops any fraction, so a parsed 1500.75 is stored as 1500.
                getControleur().getModel().getGarantie().getProtection().setMTAssurance(
                        ((Number)this.textFieldMontant.getValue()).intValue());
            }
            else
            {
                // A field left blank, or whose text could not be committed, clears the amount in
                // the model.
                getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
            }

            // Runs only after the model has been updated, so whatever reacts to the change sees
            // the new amount.
            changed();
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the checkbox is handled; other action sources are ignored.
        if (e.getSource().equals(this.checkBoxSet))
        {
            if (this.checkBoxSet.isSelected())
            {
                // The amount field becomes editable before the model is enabled.
                reset(true);

                try
                {
                    getControleur().getModel().enable();
                }
                catch (Exception e1)
                {
                }
            }
            else
            {
                // Unticking disables the amount field and blanks all three fields before the model
                // is disabled, so no stale amount or premium stays on screen.
                reset(false);
                resetValues();

                try
                {
                    getControleur().getModel().disable();
                }
                catch (Exception e1)
                {
                }
            }
        }
    }
}
