/*
 * Builds and handles a Swing panel for one guarantee: a check box that switches it on or off, a
 * combo of four protection types, and two disabled prime fields that are built but hidden.
 * initialise assembles the panels, fills texts and combo items from LayoutBundle, sets the start
 * state, and only then attaches the listener from getGuiGarantieListener. actionPerformed turns
 * check-box clicks into enable or disable calls on the controller's model, and combo choices into
 * a "typeProtection" entry in the quotation info of the guarantee's associated product, followed
 * by changed(). GuiFMControleur writes the package-private prime fields and moves the combo from a
 * code.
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

@SuppressWarnings("serial")
public class GuiFM extends GuiGarantie {

    private static final long serialVersionUID = 1L;

    //*************************************************************************

    // Panneaux
    public JPanel panelSet;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;

    // Titre
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;

    // Choix
    public JCheckBox checkBoxSet;

    // Champs
    JFormattedTextField textFieldPrimeMens;
    /**
     * Both prime fields have package access rather than public, so the controller in this package
     * writes values and colours into them directly.
     */
    JFormattedTextField textFieldPrimeAnn;

    // Type de Garantie
    public JPanel panelTypeProtection;
    public JLabel labelTypeProtection;
    /**
     * Holds ComboBoxObject items pairing a translated label with a padded code; resetText rebuilds
     * them and actionPerformed reads the code of the selected one.
     */
    public JComboBox comboBoxTypeProtection;

    //*************************************************************************
    public GuiFM(GuiGarantieControleur controleur) {
        super(controleur);
        // Every component field stays null until initialise returns, right after the base
        // constructor.
        this.initialise();
    }

    //*************************************************************************
    /**
     * Initie le GUI.
     */
    protected void initialise() {
        // ENREGISTREMENT ET PRIME ***********************************************

        this.checkBoxSet = new JCheckBox();

        this.labelPrimeMens = new JLabel();
        this.labelPrimeAnn = new JLabel();

        // Both prime fields use the prime format and are disabled, so they only show what the
        // controller sets; the annual field reuses the monthly preferred size.
        this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        this.textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.textFieldPrimeMens.setEnabled(false);
        this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        this.textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        this.textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.textFieldPrimeAnn.setEnabled(false);
        this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        // Panneaux **************************************************************
        this.panelOptions = new JPanel();
        // panelOptions lays its children out in a row and holds only the protection-type block.
        this.panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelFields = new JPanel();
        this.panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        this.panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelPrimeMens = new JPanel();
        // Each prime block stacks its label above its field.
        this.panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        this.panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        this.panelPrimeAnn = new JPanel();
        this.panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        this.panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        this.panelPrimeMens.add(labelPrimeMens);
        this.panelPrimeMens.add(textFieldPrimeMens);

        this.panelPrimeAnn.add(labelPrimeAnn);
        this.panelPrimeAnn.add(textFieldPrimeAnn);

        this.panelFields.add(panelPrimeMens);
        this.panelFields.add(panelPrimeAnn);

        this.panelGarantie = new JPanel();
        this.panelGarantie.setLayout(new BorderLayout());
        // Within panelGarantie the options go at the line start and the prime fields at the line
        // end.
        this.panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
        this.panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
        this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

        // TYPE DE PROTECTION ***************************************************************
        this.comboBoxTypeProtection = new JComboBox();
        this.comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
        this.labelTypeProtection = new JLabel();

        this.panelTypeProtection = new JPanel();
        this.panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
        this.panelTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
        this.panelTypeProtection.add(labelTypeProtection);
        this.panelTypeProtection.add(comboBoxTypeProtection);
        this.panelTypeProtection.setEnabled(false);

        this.panelOptions.add(panelTypeProtection);

        // ASSEMBLAGE GLOBAL *********************************************************
        this.panelSet = new JPanel();
        this.panelSet.setLayout(new BorderLayout());
        // The check box sits alone at the start of panelSet; panelSet and then panelGarantie are
        // added to this panel in that order.
        this.panelSet.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
        this.panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.add(this.panelSet);
        this.add(this.panelGarantie);

        // Texts and combo items are filled, the box is unchecked with the combo disabled, and
        // primes are cleared before any listener is attached, so the combo's first selection
        // raises no event into actionPerformed.
        this.resetText();
        this.reset(false);
        this.resetValues();

        // AJOUT DES Listeners
        this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
        // One shared listener serves both the check box and the combo; actionPerformed tells them
        // apart by event source.
        this.comboBoxTypeProtection.addActionListener(this.getGuiGarantieListener());

        // On cache ces champs
        panelPrimeMens.setVisible(false);
        // The prime panels are hidden once built; their fields still take values from the
        // controller but stay out of sight.
        panelPrimeAnn.setVisible(false);
    }

    //*************************************************************************
    /**
     * Réinitie le composant pour une capture de données.
     */
    public void reset(boolean valeur) {
        this.checkBoxSet.setSelected(valeur);
        // The type combo is disabled whatever valeur is, so only the check box follows the
        // argument.
        this.comboBoxTypeProtection.setEnabled(false);
    }

    //*************************************************************************
    /**
     * Réinitie les textes.
     */
    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // The title is three bundle strings joined with a literal " - (" and ")".
        this.checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("ST_AC") +
                " - (" + rb.getString("primesNivelees") + ")");

        this.labelPrimeMens.setText(rb.getString("primeMens"));
        this.labelPrimeAnn.setText(rb.getString("primeAnn"));
        this.labelTypeProtection.setText(rb.getString("typeProtection"));

        // The selected index is saved before the items are rebuilt, so relabelling keeps the same
        // choice; on the first fill the combo is empty, the index is -1 and the first item is
        // selected instead.
        int index = this.comboBoxTypeProtection.getSelectedIndex();
        this.comboBoxTypeProtection.removeAllItems();
        // Codes carry a trailing space and are what gets stored in the quotation info, so lookups
        // by code must use the same padding.
        this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
        this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
        this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
        this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
        this.comboBoxTypeProtection.setSelectedIndex((index < 0) ? 0 : index);
    }

    //*************************************************************************
    /**
     * Reinitie les valeurs de saisies dans le gui, par défaut aucune valeur.
     */
    public void resetValues() {
        // setValue(null) clears the formatted value of each field, not only its shown text.
        this.textFieldPrimeAnn.setValue(null);
        this.textFieldPrimeMens.setValue(null);
    }

    //***************************************************************************
    public void refresh() {
    }

    //***************************************************************************
      /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e) {
    }

    //***************************************************************************

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e) {
    }

    //***************************************************************************

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e) {
    }

    //***************************************************************************
    /**
     * Gestion des évènements.
     */
    public void actionPerformed(ActionEvent e) {

        // Checking the box resets to the checked state and asks the model to enable the guarantee;
        // unchecking resets, clears the primes and asks it to disable.
        if (e.getSource().equals(this.checkBoxSet)) {
            if (this.checkBoxSet.isSelected()) {
                this.reset(true);
                try {
                    this.getControleur().getModel().enable();
                } catch (Exception err) {
                }
            } else {
                this.reset(false);
                // Primes are cleared before disable, so no figure remains from the guarantee being
                // switched off.
                this.resetValues();
                try {
                    this.getControleur().getModel().disable();
                } catch (Exception err) {
                }
            }
        }

        // Type de Protection...
        if (e.getSource().equals(this.comboBoxTypeProtection)) {
            // The chosen item's code, e.g. "C " for the fourth item, is put under "typeProtection"
            // in the complementary info of the associated product's quotation info, and only then
            // is changed() called.
            String valeur = ((ComboBoxObject) this.comboBoxTypeProtection.getSelectedItem()).getValue();
            this.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation()
                    .getInfoComplementaire().put("typeProtection", valeur);
            this.changed();
        }

    }

}
