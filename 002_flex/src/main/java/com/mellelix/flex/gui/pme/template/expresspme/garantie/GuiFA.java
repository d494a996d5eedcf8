/*
 * Builds a guarantee row whose checkbox carries the guarantee title. The insured amount is picked
 * from a combo box, and a second combo offers the protection type; the premium fields exist but
 * stay hidden. initialise lays out the widgets, fills the texts and combo items, puts everything
 * in its cleared state, and only then attaches the shared listener. actionPerformed handles three
 * sources. The checkbox enables or disables the row and the model. The amount combo writes the
 * chosen amount into the guarantee's protection. The type combo stores its code in the product's
 * additional info map. The two combo branches end by calling changed.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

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

public class GuiFA extends GuiGarantie {

    private static final long serialVersionUID = 1L;
    public JPanel panelSet;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelMontant;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JCheckBox checkBoxSet;
    public JComboBox comboBoxMontant;
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    public JPanel panelTypeProtection;
    public JLabel labelTypeProtection;
    public JComboBox comboBoxTypeProtection;

    public GuiFA(GuiGarantieControleur controleur) {
        super(controleur);
        initialise();
    }

    protected void initialise() {
        checkBoxSet = new JCheckBox();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();

        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        comboBoxMontant = new JComboBox();
        comboBoxMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);

        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
        panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelMontant.setBorder(Borders.EMPTY_BORDER);

        panelMontant.add(labelMontant);
        panelMontant.add(comboBoxMontant);

        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);

        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);

        panelFields.add(panelMontant);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);

        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

        comboBoxTypeProtection = new JComboBox();
        comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);

        labelTypeProtection = new JLabel();

        panelTypeProtection = new JPanel();
        panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
        panelTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelTypeProtection.setBorder(Borders.EMPTY_BORDER);

        panelTypeProtection.add(labelTypeProtection);
        panelTypeProtection.add(comboBoxTypeProtection);
        // The type panel is created disabled, and reset also disables the type combo whatever
        // valeur it receives.
        panelTypeProtection.setEnabled(false);

        // The protection-type column sits at the leading side of the row; the checkbox is placed
        // on its own line above, in panelSet.
        panelOptions.add(panelTypeProtection);

        panelSet = new JPanel();
        panelSet.setLayout(new BorderLayout());
        panelSet.add(checkBoxSet, BorderLayout.LINE_START);
        panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);

        add(panelSet);
        add(panelGarantie);

        // Init
        resetText();
        // The row starts unticked, with the amount combo on entry 0, which means no amount.
        reset(false);
        resetValues();

        // Listeners come after the setup calls. Selecting in a JComboBox fires an ActionEvent, so
        // attaching them earlier would make the initial selections store a null amount, store a
        // type code and call changed during construction.
        checkBoxSet.addActionListener(getGuiGarantieListener());
        comboBoxMontant.addActionListener(getGuiGarantieListener());
        comboBoxTypeProtection.addActionListener(getGuiGarantieListener());

        // pas visible pour l'express pme
        panelPrimeMens.setVisible(false);
        panelPrimeAnn.setVisible(false);
    }

    /**
     * Ticks or unticks the checkbox and enables the amount combo to match; the type combo is
     * disabled in both cases.
     */
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        comboBoxMontant.setEnabled(valeur);
        comboBoxTypeProtection.setEnabled(false);
    }

    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        checkBoxSet.setText(rb.getString("GuiGarantieTitre") +
                rb.getString("FA") + " - " + "(" +
                rb.getString("primesNivelees") + ")");

        int index;

        labelMontant.setText(rb.getString("mntAssure"));

        labelPrimeMens.setText(rb.getString("primeMens"));

        labelPrimeAnn.setText(rb.getString("primeAnn"));

        // The selection is saved and re-applied after the items are rebuilt, so running resetText
        // again keeps the chosen entry. On the first call the combo is empty, index is -1, and
        // setSelectedIndex(-1) leaves nothing selected until resetValues picks entry 0.
        index = comboBoxMontant.getSelectedIndex();
        comboBoxMontant.removeAllItems();
        // Entry 0 is the no-amount choice, with value "-1"; entries 1 and 2 carry 5000 and 10000.
        // actionPerformed treats only an index above 0 as an amount, so this entry's value is not
        // written to the model.
        comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"),
                                                   new Integer( -1).toString()));
        comboBoxMontant.addItem(new ComboBoxObject(new Integer(5000).toString(),
                new Integer(5000).toString()));
        comboBoxMontant.addItem(new ComboBoxObject(new Integer(10000).toString(),
                new Integer(10000).toString()));
        comboBoxMontant.setSelectedIndex(index);

        labelTypeProtection.setText(rb.getString("typeProtection"));

        // Unlike the amount combo, a missing selection here, such as index -1 on the first call,
        // falls back to entry 0, the individual type.
        index = comboBoxTypeProtection.getSelectedIndex();
        comboBoxTypeProtection.removeAllItems();
        // Each stored code is a letter followed by a space, for example "I ", and actionPerformed
        // writes that exact string to the info map.
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString(
                "individuel"), "I "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString(
                "monoparentale"), "M "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString(
                "familiale"), "F "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"),
                "C "));
        comboBoxTypeProtection.setSelectedIndex(index < 0 ? 0 : index);
    }

    /**
     * Once listeners are attached, this selection fires an ActionEvent that reaches the
     * amount-combo branch of actionPerformed, which stores a null amount and calls changed.
     */
    public void resetValues() {
        comboBoxMontant.setSelectedIndex(0);
        textFieldPrimeAnn.setValue(null);
        textFieldPrimeMens.setValue(null);
    }

    public void refresh() {

    }

    public void keyTyped(KeyEvent e) {

    }

    public void keyPressed(KeyEvent e) {

    }

    public void keyReleased(KeyEvent e) {

    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBoxSet)) {
            if (checkBoxSet.isSelected()) {
                reset(true);
                try {
                    // Any exception from enable is ignored, so the widgets keep their new state
                    // even if the model call fails.
                    getControleur().getModel().enable();
                } catch (Exception e1) {}
            } else {
                reset(false);
                // Setting the amount combo back to entry 0 also runs the amount branch below
                // through its ActionEvent, so the stored amount becomes null.
                resetValues();
                try {
                    getControleur().getModel().disable();
                } catch (Exception e1) {}
            }
        }

        if (e.getSource().equals(comboBoxMontant)) {
          // Index 0 means no amount; a higher index stores the selected item's int value, for
          // example the 10000 entry at index 2.
          if (comboBoxMontant.getSelectedIndex() > 0) {
              getControleur().getModel().getGarantie().getProtection()
                  .setMTAssurance(((ComboBoxObject) comboBoxMontant.
                                   getSelectedItem())
                                  .getIntValue());
          } else {
              getControleur().getModel().getGarantie().getProtection()
                  .setMTAssurance(null);
          }

          changed();
        }

        if (e.getSource().equals(comboBoxTypeProtection)) {
            // The code, including its trailing space, is stored under the key typeProtection in
            // the additional info of the associated product.
            String valeur = ((ComboBoxObject) comboBoxTypeProtection.
                             getSelectedItem()).getValue();
            getControleur().getModel().getGarantie().getProduitAssocie().
                getInfoCotation().getInfoComplementaire().put("typeProtection",
                    valeur);
            changed();
        }
    }
}
