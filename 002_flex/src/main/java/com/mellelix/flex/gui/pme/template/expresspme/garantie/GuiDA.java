/*
 * Builds one guarantee row of a quotation form: a checkbox that turns the guarantee on or off, an
 * insured-amount field, and two premium fields that are created disabled and kept hidden. The
 * constructor runs initialise, which lays out the widgets, sets texts and an empty, unticked
 * state, and then attaches the shared listener from GuiGarantie. Ticking the checkbox enables the
 * amount field and calls enable on the controller's model. Unticking it clears the fields and
 * calls disable. Pressing Enter in the amount field writes the amount into the guarantee's
 * protection and calls changed, while GuiDAControleur fills the premiums.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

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

public class GuiDA extends GuiGarantie {

    private static final long serialVersionUID = 1L;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelMontant;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JLabel labelNomGarantie;
    public JCheckBox checkBoxSet;
    /**
     * Package-private because GuiDAControleur, in the same package, sets their values and
     * background colours.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    JFormattedTextField textFieldMontant;

    public GuiDA(GuiGarantieControleur controleur, boolean headers) {
        super(controleur, headers);
        initialise();
    }

    protected void initialise() {
        checkBoxSet = new JCheckBox();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        labelNomGarantie = new JLabel();

        textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
        panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelMontant.setBorder(Borders.EMPTY_BORDER);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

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
        // BorderLayout puts the checkbox at the leading edge and the three field columns at the
        // trailing edge, so the fields stay right-aligned whatever the length of the checkbox
        // text.
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

        panelOptions.add(checkBoxSet);

        add(labelNomGarantie);
        add(panelGarantie);

        // Init
        resetText();
        // The row starts unticked, with the amount field disabled and all three values empty.
        reset(false);
        resetValues();

        // Listeners are attached last, once every widget is in its initial state.
        checkBoxSet.addActionListener(getGuiGarantieListener());

        textFieldMontant.addKeyListener(getGuiGarantieListener());
        textFieldMontant.addKeyListener(new KeyListenerNumbers());
        textFieldMontant.addFocusListener(getGuiGarantieListener());

        // pas visible pour l'express pme
        panelPrimeMens.setVisible(false);
        panelPrimeAnn.setVisible(false);
    }

    /**
     * Ticks or unticks the checkbox and enables the amount field to match; it neither clears
     * values nor calls the model. setSelected does not fire an ActionEvent, so calling it does not
     * re-enter actionPerformed.
     */
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        textFieldMontant.setEnabled(valeur);
    }

    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // The checkbox label depends on the insured type held in the model, compared by reference
        // with the TypeAssure codes. A type matching neither code leaves the text unchanged, which
        // is empty on the first call. Because this runs from the constructor, the controller must
        // have its model set before the view is built.
        if (super.getControleur().getModel().getGarantie()
                                            .getProduitAssocie()
                                            .getInfoCotation()
                                            .getRenseignement()
                                            .getTypeAssure() == TypeAssure
                                                                          .getCode("proposant")) {
            checkBoxSet.setText(rb.getString("assurePrincipal"));
        } else if (super.getControleur().getModel().getGarantie()
                                                   .getProduitAssocie()
                                                   .getInfoCotation()
                                                   .getRenseignement()
                                                   .getTypeAssure() == TypeAssure
                                                                                 .getCode("conjoint")) {
            checkBoxSet.setText(rb.getString("assureConjoint"));
        }

        // Without headers, each field label gets a single space rather than empty text. An empty
        // JLabel has no height, while a space keeps one text line, so the fields sit at the same
        // height as in a row with headers.
        if (hasHeaders()) {
            labelNomGarantie.setText(
                    rb.getString("GuiGarantieTitre") +
                            rb.getString("DA") + " - " + "(" +
                            rb.getString("primesNivelees") +
                            ")");

            labelPrimeMens.setText(rb.getString("primeMens"));

            labelPrimeAnn.setText(rb.getString("primeAnn"));

            labelMontant.setText(rb.getString("mntAssure"));
        } else {
            labelNomGarantie.setText("");

            labelPrimeMens.setText(" ");

            labelPrimeAnn.setText(" ");

            labelMontant.setText(" ");
        }
    }

    /**
     * Clears only the displayed values; the amount stored in the protection is not touched here.
     */
    public void resetValues() {
        textFieldMontant.setValue(null);
        textFieldPrimeMens.setValue(null);
        textFieldPrimeAnn.setValue(null);
    }

    public void refresh() {

    }

    public void keyTyped(KeyEvent e) {

    }

    public void keyPressed(KeyEvent e) {

    }

    /**
     * Only Enter in the amount field updates the model, so typing alone leaves the stored amount
     * unchanged.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER && e.getSource().equals(textFieldMontant)) {
            // A JFormattedTextField's getValue returns the last committed value, so the commit
            // must come before the read.
            super.commitTextField(textFieldMontant);
            if (textFieldMontant.getValue() != null) {
                // The amount is stored as an int: intValue drops any fraction, so 12500.75 becomes
                // 12500. A null value stores null instead.
                getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number) textFieldMontant.getValue()).intValue());
              } else {
                  getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
              }

              // changed runs whether the amount was set or cleared.
              changed();
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBoxSet)) {
            if (checkBoxSet.isSelected()) {
                reset(true);
                // Any exception from enable is ignored, so the checkbox and field stay enabled
                // even if the model call fails.
                try {
                    getControleur().getModel().enable();
                } catch (Exception e1) {}
            } else {
                reset(false);
                // The fields are emptied before disable is called; an exception from disable is
                // ignored as well.
                resetValues();
                try {
                    getControleur().getModel().disable();
                } catch (Exception e1) {}
            }
        }
    }
}
