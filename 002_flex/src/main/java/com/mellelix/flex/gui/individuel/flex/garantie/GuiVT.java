/*
 * Builds and drives the Swing row for a VT guarantee: a checkbox labelled after the insured's
 * type, a combo choosing level premiums or premiums by age, an editable insured-amount field and
 * two read-only premium fields. When headers is false, the column labels are blanked. Typing an
 * amount and pressing Enter writes it to every guarantee model the controller holds, while the
 * checkbox and combo act only on the default model. initialise fills the texts before the values
 * and attaches listeners last. resetText reads the controller's model, so that model must exist
 * when the view is constructed.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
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
 * Interface utilisateur de la garantie VT : montant assuré et choix entre
 * primes nivelées et primes selon l'âge.
 */
public class GuiVT extends GuiGarantie {
    private static final long serialVersionUID = 1L;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelMontant;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelPrimeNivelee;
    public JLabel labelNomGarantie;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JLabel labelPrimeNivelee;
    public JCheckBox checkBoxSet;
    public JComboBox comboBoxPrimeNivelee;
    /**
     * These fields are package-visible, so classes in this package can reach them directly.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    JFormattedTextField textFieldMontant;

    public GuiVT(GuiGarantieControleur controleur, boolean headers) {
        super(controleur, headers);
        initialise();
    } // fin constructeur

    /**
     * Builds the layout. The premium-type combo goes at the left of panelGarantie, and the amount,
     * monthly-premium and annual-premium boxes go at its right. The guarantee name and the
     * checkbox are added above it.
     */
    protected void initialise() {//Init les Composant graphique de la garantie VT

        checkBoxSet = new JCheckBox();

        labelNomGarantie = new JLabel();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        labelPrimeNivelee = new JLabel();

        // Formatage des productions
        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

        comboBoxPrimeNivelee = new JComboBox();
        comboBoxPrimeNivelee.setAlignmentX(LEFT_ALIGNMENT);
        comboBoxPrimeNivelee.setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);

        textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        textFieldMontant.setAlignmentX(LEFT_ALIGNMENT);
        // The amount is the only typed input; the premium fields stay disabled and only display
        // values.
        textFieldMontant.setEnabled(true);
        textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
        panelMontant.setAlignmentX(LEFT_ALIGNMENT);
        panelMontant.setBorder(Borders.EMPTY_BORDER);

        panelPrimeNivelee = new JPanel();
        panelPrimeNivelee.setLayout(new BoxLayout(panelPrimeNivelee, BoxLayout.Y_AXIS));
        panelPrimeNivelee.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeNivelee.setBorder(Borders.EMPTY_BORDER);
        panelPrimeNivelee.add(labelPrimeNivelee);
        panelPrimeNivelee.add(comboBoxPrimeNivelee);

        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);

        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);

        panelMontant.add(labelMontant);
        panelMontant.add(textFieldMontant);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(LEFT_ALIGNMENT);

        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(LEFT_ALIGNMENT);

        panelOptions.add(panelPrimeNivelee);

        panelFields.add(panelMontant);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);


        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

        add(labelNomGarantie);
        add(checkBoxSet);
        add(panelGarantie);


        // Texts come first so the combo has entries before resetValues selects index 0. Listeners
        // are attached afterwards, so this setup reaches none of them.
        resetText(); //init les textes
        reset(false); //désactive les champs
        resetValues(); //nul les champs

        //Ajouter les Listeners aux composant
        checkBoxSet.addActionListener(getGuiGarantieListener());

        // The view itself receives key events so it can catch Enter in keyReleased; the focus
        // listener and KeyListenerNumbers are added alongside it.
        textFieldMontant.addKeyListener(this);
        textFieldMontant.addFocusListener(getGuiGarantieListener());
        textFieldMontant.addKeyListener(new KeyListenerNumbers());
        comboBoxPrimeNivelee.addActionListener(getGuiGarantieListener());
    } //fin initialise


    /**
     * Enables or disables the amount field and the premium-type combo together with the checkbox
     * state.
     */
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        textFieldMontant.setEnabled(valeur);
        comboBoxPrimeNivelee.setEnabled(valeur);

    }//fin reset



    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // The checkbox text depends on the insured type of the quote: proposant gives
        // assurePrincipal and conjoint gives assureConjoint. Any other type leaves the text
        // unchanged.
        if (this.getControleur().getModel().getGarantie()
                .getProduitAssocie()
                .getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure
                .getCode("proposant")) {
            checkBoxSet.setText(rb.getString("assurePrincipal"));
        } else if (this.getControleur().getModel().getGarantie()
                .getProduitAssocie()
                .getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure
                .getCode("conjoint")) {
            checkBoxSet.setText(rb.getString("assureConjoint"));
        }

        if (hasHeaders()) {
            labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("VT_FLEX"));

            labelPrimeMens.setText(rb.getString("primeMens"));
            labelPrimeAnn.setText(rb.getString("primeAnn"));
            labelMontant.setText(rb.getString("mntAssure"));
            labelPrimeNivelee.setText(rb.getString("primes"));
        } else {
            labelNomGarantie.setText("");
            // Without headers, the column labels get a single space rather than an empty string,
            // so each JLabel keeps one line of height and its field sits at the same vertical
            // position. The title label, set to an empty string, collapses.
            labelPrimeMens.setText(" ");
            labelPrimeAnn.setText(" ");
            labelMontant.setText(" ");
            labelPrimeNivelee.setText(" ");
        }

        // The selection is saved and restored around the rebuild. On the first call it is -1,
        // which leaves no entry selected until resetValues picks the placeholder.
        int index = comboBoxPrimeNivelee.getSelectedIndex();
        comboBoxPrimeNivelee.removeAllItems();
        // The codes are NA for the placeholder, O for level premiums and N for premiums by age;
        // actionPerformed tests only O and N.
        comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
        comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesNivelees"), "O"));
        comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesSelonAge"), "N"));
        comboBoxPrimeNivelee.setSelectedIndex(index);
    }//fin resertText

    /**
     * Clears the amount and both premiums and puts the combo back to its placeholder.
     */
    public void resetValues() {
        // effectuer ce qu'il faut pour nuller les champs
        textFieldMontant.setValue(null);
        textFieldPrimeMens.setValue(null);
        textFieldPrimeAnn.setValue(null);
        comboBoxPrimeNivelee.setSelectedIndex(0);

    }//fin resetV


    public void refresh() {

    }//fin refresh




    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Touche Entrée : enregistre le montant assuré saisi
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // The same amount goes to each of the getNombreGaranties() models, and changed(i) is
            // called for each one; with zero guarantees nothing is stored.
            for (int i = 0; i < this.getNombreGaranties(); i++) {
                if(e.getSource().equals(textFieldMontant)){
                    // This is called before getValue() is read, because a formatted field's
                    // getValue() returns its last committed value rather than the raw text.
                    commitTextField(textFieldMontant);
                    if (textFieldMontant.getValue() != null) {
                        // The value is truncated to an int, so 25000.75 is stored as 25000; an
                        // empty field stores null.
                        this.getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(((Number) textFieldMontant.getValue()).intValue());
                    } else {
                        this.getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(null);
                    }
                    changed(i);
                }
            }
        }
    }

    /**
     * This is the same toggle as in GuiSTML, but it acts only on getModel(), not on every indexed
     * model that keyReleased updates.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBoxSet)) {
            if (checkBoxSet.isSelected()) {
                reset(true);
                try {
                    // Exceptions from enable() or disable() are swallowed, so the widgets change
                    // state even if the model rejects the change.
                    getControleur().getModel().enable();
                } catch (Exception ex) {}
            } else {
                reset(false);
                resetValues();
                try {
                    getControleur().getModel().disable();
                } catch (Exception ex) {}
            }
        } //fin du if checkBox
        else if (e.getSource().equals(comboBoxPrimeNivelee)) {
            // Index 0 is the placeholder NA and stores null; O stores true for level premiums, and
            // N stores false for premiums by age.
            if (comboBoxPrimeNivelee.getSelectedIndex() > 0) {
                if (((ComboBoxObject) comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("O")) {
                    getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(true);
                } else if (((ComboBoxObject) comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("N")) {
                    getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(false);
                }
            } else {
                getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(null);
            }
            // changed() is called for every choice, the placeholder included.
            changed();
        }//fin du if comboBoxPrimeNivelee
    } //fin actionPerformed
} //fin GuiVT
