/*
 * Builds the row for the HA guarantee. It holds a checkbox that switches the guarantee on for the
 * insured, a combo box of insured amounts and two read-only premium fields, and it sends choices
 * to the model reached through the controller. initialise lays out the components, then calls
 * resetText, reset(false) and resetValues, and attaches the shared listener only after that, so
 * the initial filling and selection reach no handler. Checking the box enables the combo box and
 * the model; unchecking disables both and clears the fields. A chosen amount goes to the
 * protection as its regime, followed by changed().
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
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
 * Interface utilisateur de la garantie HA (hospitalisation en cas de perte
 * d'autonomie) : le régime choisit le montant assuré.
 */
public class GuiHA extends GuiGarantie {
    private static final long serialVersionUID = 1L;
    public JPanel panelSet;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelRegime;
    public JLabel labelNomGarantie;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelRegime;
    public JCheckBox checkBoxSet;
    /**
     * Holds a blank first entry and four amounts; index 0 means "no regime" and is stored as null.
     */
    JComboBox comboBoxRegime;
    /**
     * The premium fields are display-only: they stay disabled, and the only value this class gives
     * them is null.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;

    public GuiHA(GuiGarantieControleur controleur, boolean headers) {
        super(controleur, headers);
        initialise();
    } // fin constructeur

    protected void initialise() {// Init les Composant graphique de la garantie
                                 // HA

        checkBoxSet = new JCheckBox();

        labelNomGarantie = new JLabel();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();

        // Formatage des productions
        textFieldPrimeMens = new JFormattedTextField(
                TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        labelRegime = new JLabel();

        comboBoxRegime = new JComboBox();
        comboBoxRegime.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);
        comboBoxRegime.setAlignmentX(LEFT_ALIGNMENT);

        // Each column is a vertical box with its label above its field, so the labels act as
        // column headers.
        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        panelRegime = new JPanel();
        panelRegime.setLayout(new BoxLayout(panelRegime, BoxLayout.Y_AXIS));
        panelRegime.setAlignmentX(LEFT_ALIGNMENT);
        panelRegime.setBorder(Borders.EMPTY_BORDER);

        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);

        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);

        panelRegime.add(labelRegime);
        panelRegime.add(comboBoxRegime);

        // panelFields lines up the regime, monthly premium and annual premium columns from left to
        // right; panelGarantie pins it to the line end, with the empty panelOptions at the line
        // start.
        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(LEFT_ALIGNMENT);

        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(LEFT_ALIGNMENT);

        panelFields.add(panelRegime);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);

        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

        // The checkbox sits on its own row between the guarantee title and panelGarantie.
        panelSet = new JPanel();
        panelSet.setLayout(new BorderLayout());
        panelSet.add(checkBoxSet, BorderLayout.LINE_START);
        panelSet.setAlignmentX(LEFT_ALIGNMENT);

        add(labelNomGarantie);
        add(panelSet);
        add(panelGarantie);

        // This order matters: resetValues selects index 0, which only exists once resetText has
        // filled the combo box.
        resetText(); // init les textes
        reset(false); // désactive les champs
        resetValues(); // nul les champs

        // Ajouter les Listeners aux composant
        checkBoxSet.addActionListener(getGuiGarantieListener());

        comboBoxRegime.addActionListener(getGuiGarantieListener());
    } // fin initialise

    /**
     * Only the checkbox and the combo box follow valeur; the premium fields stay disabled either
     * way.
     */
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        comboBoxRegime.setEnabled(valeur);
    } // fin reset

    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // The checkbox text names which insured the row is for; if the type is neither proposant
        // nor conjoint, the text is left unchanged.
        if (getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant")) {
            checkBoxSet.setText(rb.getString("assurePrincipal"));
        } else if (getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint")) {
            checkBoxSet.setText(rb.getString("assureConjoint"));
        }

        // Without headers, the title is emptied but the other labels get a single space, which
        // keeps each column's label line so the fields stay level with a row that shows headers.
        if (hasHeaders()) {
            labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("HA"));
            labelPrimeMens.setText(rb.getString("primeMens"));
            labelPrimeAnn.setText(rb.getString("primeAnn"));
            labelRegime.setText(rb.getString("mntAssure"));
        } else {
            labelNomGarantie.setText("");
            labelPrimeMens.setText(" ");
            labelPrimeAnn.setText(" ");
            labelRegime.setText(" ");
        }

        // le régime donne le montant assuré
        int index = comboBoxRegime.getSelectedIndex();
        comboBoxRegime.removeAllItems();
        comboBoxRegime.addItem(new ComboBoxObject(rb.getString("null"), rb
                .getString("null")));
        comboBoxRegime.addItem(new ComboBoxObject("10000", "01"));
        comboBoxRegime.addItem(new ComboBoxObject("25000", "02"));
        comboBoxRegime.addItem(new ComboBoxObject("50000", "03"));
        comboBoxRegime.addItem(new ComboBoxObject("100000", "04"));
        comboBoxRegime.setSelectedIndex(index);
    } // fin resetText

    public void resetValues() {
        // effectuer ce qu'il faut pour nuller les champs
        comboBoxRegime.setSelectedIndex(0);
        textFieldPrimeMens.setValue(null);
        textFieldPrimeAnn.setValue(null);
    } // fin resetV

    public void refresh() {

    } // fin refresh

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Events are told apart by their source; any other source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBoxSet)) {
            if (checkBoxSet.isSelected()) {
                reset(true);
                try{
                    getControleur().getModel().enable();
                }catch(Exception ex){
                }
            } else {
                // Unchecking clears the fields as well as disabling them, so checking the box
                // again starts from the blank entry.
                reset(false);
                resetValues();
                try{
                    getControleur().getModel().disable();
                }catch(Exception ex){
                }
            }
        } // fin du if checkBox
        else if (e.getSource().equals(comboBoxRegime)) {
            // Index 0 is the blank entry, so only indices 1 to 4 store a regime; changed() runs in
            // both branches, so clearing the regime is reported too.
            if (comboBoxRegime.getSelectedIndex() > 0) {
                getControleur().getModel().getGarantie().getProtection().setRegime(
                        (String) ((ComboBoxObject) comboBoxRegime
                                .getSelectedItem()).getValue());
            } else {
                getControleur().getModel().getGarantie().getProtection().setRegime(
                        null);
            }
            changed();
        }// fin du if comboBoxRegime
    } // fin actionPerformed
} // fin GuiHA
