/*
 * Builds the VT guarantee row and its premium-exemption sub-line, backed by two models from the
 * controller: index 0 for the guarantee and index 1 for the exemption. The main checkbox enables
 * the amount field, the payment-duration combo box and the sub-guarantee checkbox, and enables
 * model 0. The sub checkbox enables or disables model 1. Amount changes (on Enter), duration
 * changes and sub-guarantee changes are written and followed by changed on the matching model
 * index. The premium arrays follow the same split: slot 0 for the VT and slot 1 for the exemption.
 */
package com.mellelix.flex.gui.individuel.vie.garantie;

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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Interface utilisateur de la garantie VT (vie temporaire) : montant assuré et
 * durée de paiement, avec la sous-garantie d'exonération des primes (EXVT).
 */
public class GuiVT extends GuiGarantie {
    private static final long serialVersionUID = 1L;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelMontant;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelDureePaiement;
    public JPanel panelSousGarantie;
    public JLabel labelNomGarantie;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JLabel labelDureePaiement;
    public JCheckBox checkBoxSet;
    /**
     * Enabled only while checkBoxSet is checked; reset(false) also unchecks it.
     */
    JCheckBox checkBoxSousGarantie;
    JComboBox comboBoxDureePaiement;
    /**
     * Slot 0 holds the VT premiums and slot 1 those of the exemption; both are display-only, and
     * this class only ever sets them to null.
     */
    JFormattedTextField textFieldPrimeMens[];
    JFormattedTextField textFieldPrimeAnn[];
    JFormattedTextField textFieldMontant;

    public GuiVT(GuiGarantieControleur controleur, boolean headers) {
        super(controleur, headers);
        initialise();
    } // fin constructeur

    protected void initialise() {//Init les Composant graphique de la garantie VT

        checkBoxSet = new JCheckBox();
        checkBoxSousGarantie = new JCheckBox();

        labelNomGarantie = new JLabel();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        labelDureePaiement = new JLabel();

        // Primes de la VT (0) et de l'exonération (1)
        textFieldPrimeMens = new JFormattedTextField[2];
        textFieldPrimeAnn = new JFormattedTextField[2];
        for (int i = 0; i < 2; i++) {
            textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
            textFieldPrimeMens[i].setAlignmentX(LEFT_ALIGNMENT);
            textFieldPrimeMens[i].setEnabled(false);
            textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

            textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
            textFieldPrimeAnn[i].setAlignmentX(LEFT_ALIGNMENT);
            textFieldPrimeAnn[i].setEnabled(false);
            textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
        }

        comboBoxDureePaiement = new JComboBox();
        comboBoxDureePaiement.setAlignmentX(LEFT_ALIGNMENT);
        comboBoxDureePaiement.setPreferredSize(PreferredSize.COMBO_BOX_DUREE_PAIEMENT);

        textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        textFieldMontant.setAlignmentX(LEFT_ALIGNMENT);
        // Enabled here, but reset(false) in initialise disables it again until the main checkbox
        // is checked.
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

        panelDureePaiement = new JPanel();
        panelDureePaiement.setLayout(new BoxLayout(panelDureePaiement, BoxLayout.Y_AXIS));
        panelDureePaiement.setAlignmentX(LEFT_ALIGNMENT);
        panelDureePaiement.setBorder(Borders.EMPTY_BORDER);
        panelDureePaiement.add(labelDureePaiement);
        panelDureePaiement.add(comboBoxDureePaiement);

        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens[0]);

        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn[0]);

        panelMontant.add(labelMontant);
        panelMontant.add(textFieldMontant);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(LEFT_ALIGNMENT);

        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(LEFT_ALIGNMENT);

        panelOptions.add(panelDureePaiement);

        panelFields.add(panelMontant);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);


        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

        // Sous-garantie : exonération des primes
        JPanel panelSousOptions = new JPanel();
        panelSousOptions.setLayout(new BoxLayout(panelSousOptions, BoxLayout.X_AXIS));
        panelSousOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE));
        panelSousOptions.add(checkBoxSousGarantie);
        JPanel panelSousFields = new JPanel();
        panelSousFields.setLayout(new BoxLayout(panelSousFields, BoxLayout.X_AXIS));
        panelSousFields.setBorder(Borders.EMPTY_BORDER);
        panelSousFields.add(textFieldPrimeMens[1]);
        panelSousFields.add(textFieldPrimeAnn[1]);
        panelSousGarantie = new JPanel();
        panelSousGarantie.setLayout(new BorderLayout());
        panelSousGarantie.add(panelSousOptions, BorderLayout.LINE_START);
        panelSousGarantie.add(panelSousFields, BorderLayout.LINE_END);
        panelSousGarantie.setAlignmentX(LEFT_ALIGNMENT);

        add(labelNomGarantie);
        add(checkBoxSet);
        add(panelGarantie);
        add(panelSousGarantie);


        resetText(); //init les textes
        reset(false); //désactive les champs
        resetValues(); //nul les champs

        //Ajouter les Listeners aux composant
        checkBoxSet.addActionListener(getGuiGarantieListener());
        checkBoxSousGarantie.addActionListener(getGuiGarantieListener());

        // Key events from the amount field go to this object directly, so keyReleased below runs
        // for Enter; focus events go to the shared listener.
        textFieldMontant.addKeyListener(this);
        textFieldMontant.addFocusListener(getGuiGarantieListener());
        textFieldMontant.addKeyListener(new KeyListenerNumbers());
        comboBoxDureePaiement.addActionListener(getGuiGarantieListener());
    } //fin initialise


    /**
     * The sub checkbox is disabled along with the rest but unchecked only when switching off, so
     * switching on never selects it.
     */
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        textFieldMontant.setEnabled(valeur);
        comboBoxDureePaiement.setEnabled(valeur);
        checkBoxSousGarantie.setEnabled(valeur);
        // setSelected changes the box without firing an action event, so this uncheck leaves model
        // 1 alone; actionPerformed covers that with doClick before it calls reset(false).
        if (!valeur) {
            checkBoxSousGarantie.setSelected(false);
        }
    }//fin reset



    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // If the insured type is neither proposant nor conjoint, the main checkbox text is left as
        // it was.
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
        checkBoxSousGarantie.setText(rb.getString("exonerationPrimes"));

        if (hasHeaders()) {
            labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("VT"));

            labelPrimeMens.setText(rb.getString("primeMens"));
            labelPrimeAnn.setText(rb.getString("primeAnn"));
            labelMontant.setText(rb.getString("mntAssure"));
            labelDureePaiement.setText(rb.getString("dureePaiement"));
        } else {
            labelNomGarantie.setText("");
            labelPrimeMens.setText(" ");
            labelPrimeAnn.setText(" ");
            labelMontant.setText(" ");
            labelDureePaiement.setText(" ");
        }

        // Unlike the SE and HA lists, this one has no blank entry, so a duration is always chosen.
        // The -1 index of the first call becomes 0, which selects the "20" entry. A later call
        // restores the same position, so "aVie" stays at index 2.
        int index = comboBoxDureePaiement.getSelectedIndex();
        comboBoxDureePaiement.removeAllItems();
        comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("20ans"), "20"));
        comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));
        comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("aVie"), "99"));
        comboBoxDureePaiement.setSelectedIndex(index < 0 ? 0 : index);
    }//fin resertText

    public void resetValues() {
        // effectuer ce qu'il faut pour nuller les champs
        textFieldMontant.setValue(null);
        for (int i = 0; i < 2; i++) {
            textFieldPrimeMens[i].setValue(null);
            textFieldPrimeAnn[i].setValue(null);
        }
        // Index 0 is a real duration, not a blank. Swing fires an action event from this call too,
        // and an event from this combo box with index 0 is written to model 0 by actionPerformed.
        comboBoxDureePaiement.setSelectedIndex(0);

    }//fin resetV


    public void refresh() {

    }//fin refresh




    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Touche Entrée : enregistre le montant assuré saisi
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMontant)) {
            // Committing first makes getValue return the number just typed. intValue drops any
            // fraction, so 250000.9 becomes 250000, and a null value clears the amount on model 0.
            commitTextField(textFieldMontant);
            if (textFieldMontant.getValue() != null) {
                this.getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(((Number) textFieldMontant.getValue()).intValue());
            } else {
                this.getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(null);
            }
            changed(0);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBoxSet)) {
            if (checkBoxSet.isSelected()) {
                reset(true);
                try {
                    getControleur().getModel(0).enable();
                } catch (Exception ex) {}
                // la durée de paiement affichée est celle de la garantie
                getControleur().getModel(0).getGarantie().getProtection().setOptionPaiement(getValue(comboBoxDureePaiement));
                changed(0);
            } else {
                // doClick runs the sub checkbox's own branch first, which clears its premiums,
                // disables model 1 and calls changed(1); reset(false) alone would uncheck it
                // silently.
                if (checkBoxSousGarantie.isSelected()) checkBoxSousGarantie.doClick();
                reset(false);
                resetValues();
                try {
                    getControleur().getModel(0).disable();
                } catch (Exception ex) {}
            }
        } //fin du if checkBox
        else if (e.getSource().equals(comboBoxDureePaiement) && comboBoxDureePaiement.getSelectedIndex() >= 0) {
            getControleur().getModel(0).getGarantie().getProtection().setOptionPaiement(getValue(comboBoxDureePaiement));
            changed(0);
        }//fin du if comboBoxDureePaiement
        else if (e.getSource().equals(checkBoxSousGarantie)) {
            if (checkBoxSousGarantie.isSelected()) {
                try {
                    getControleur().getModel(1).enable();
                } catch (Exception ex) {}
            } else {
                // Only the exemption's premium slot is cleared; the VT premiums in slot 0 are left
                // as they are.
                textFieldPrimeMens[1].setValue(null);
                textFieldPrimeAnn[1].setValue(null);
                try {
                    getControleur().getModel(1).disable();
                } catch (Exception ex) {}
            }
            // changed(1) runs on both check and uncheck, so model 1 is notified either way.
            changed(1);
        }//fin du if checkBoxSousGarantie
    } //fin actionPerformed
} //fin GuiVT
