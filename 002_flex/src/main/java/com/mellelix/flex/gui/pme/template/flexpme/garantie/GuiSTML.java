/*
 * Builds the Swing panel for one guarantee and forwards the user's choices to the controller's
 * model. The panel has a checkbox that turns the guarantee on or off, a regime combo box, a
 * protection-type combo box, and two read-only premium fields that start hidden. initialise nests
 * BoxLayout and BorderLayout panels, fills in the localized texts, sets the unticked state, and
 * only then attaches the inherited listener. When the checkbox is toggled, actionPerformed enables
 * or disables the model. A regime choice writes a code or null into the protection, a protection
 * type goes into the quotation's extra-info map, and both then call changed().
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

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

public class GuiSTML extends GuiGarantie {

    private static final long serialVersionUID = 1L;


    /*** COMPONENTS ***/
    
    public JPanel panelSet;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelRegime;
    
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelRegime;
    
    public JCheckBox checkBoxSet;
    public JComboBox comboBoxRegime;
    
    public JPanel panelTypeProtection;
    public JLabel labelTypeProtection;
    public JComboBox comboBoxTypeProtection;
    
    /**
     * Package-private so that GuiSTMLControleur can write premiums into these fields, clear them
     * and colour their backgrounds.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;

    
    /*** CONSTRUCTEUR ***/
        
    public GuiSTML(final GuiGarantieControleur controleur) {
        super(controleur);
        initialise();
    }

    
    /*** METHODS ***/
    
    protected void initialise() {
        
        checkBoxSet = new JCheckBox();
        
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        // The premium fields are disabled because they only display values that the controller
        // writes.
        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        // The annual field reuses the monthly preferred size so that both premium fields get the
        // same width.
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelRegime = new JLabel();

        comboBoxRegime = new JComboBox();
        comboBoxRegime.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_STML);
        comboBoxRegime.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
        
        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
        
        panelRegime = new JPanel();
        panelRegime.setLayout(new BoxLayout(panelRegime, BoxLayout.Y_AXIS));
        panelRegime.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelRegime.setBorder(Borders.EMPTY_BORDER);

        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);
        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);
        panelRegime.add(labelRegime);
        panelRegime.add(comboBoxRegime);

        this.panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        this.panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);

        comboBoxTypeProtection = new JComboBox();
        comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
        
        labelTypeProtection = new JLabel();
        
        this.panelTypeProtection = new JPanel();
        panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
        panelTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
        panelTypeProtection.add(labelTypeProtection);
        panelTypeProtection.add(comboBoxTypeProtection);

        // In Swing, disabling a container does not disable its children, so the combo box's own
        // enabled state is set separately in reset.
        panelTypeProtection.setEnabled(false);
        
        this.panelOptions.add(panelTypeProtection);
        this.panelOptions.add(panelRegime);
        
        this.panelGarantie = new JPanel();
        this.panelGarantie.setLayout(new BorderLayout());
        // With left-to-right orientation, the options sit on the left of the row and the premium
        // fields on the right.
        this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
        this.panelGarantie.add(this.panelFields, BorderLayout.AFTER_LINE_ENDS);
        this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

        this.panelSet = new JPanel();
        this.panelSet.setLayout(new BorderLayout());
        panelSet.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
        panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        this.add(panelSet);
        this.add(panelGarantie);
        
        // resetText must run first, because resetValues selects index 0 and JComboBox throws
        // IllegalArgumentException when asked to select an index in an empty list.
        this.resetText();
        this.reset(false);
        this.resetValues();
        
        // The listeners are attached after the resets, so the items added and selected during
        // setup never reach actionPerformed.
        checkBoxSet.addActionListener(getGuiGarantieListener());
        comboBoxRegime.addActionListener(getGuiGarantieListener());
        comboBoxTypeProtection.addActionListener(getGuiGarantieListener());
        
        // The premium panels stay hidden, but the controller still writes values into their
        // fields.
        panelPrimeMens.setVisible(false);
        panelPrimeAnn.setVisible(false);

    }

    /**
     * true ticks the checkbox and enables the regime combo box. The protection-type combo box
     * stays disabled in both cases, so its selection changes only through code such as
     * refreshGuiComponent.
     */
    @Override
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        comboBoxRegime.setEnabled(valeur); 
        comboBoxTypeProtection.setEnabled(false);
    }

    @Override
    public void resetText() {
        // Rebuilds both combo boxes with the current bundle's labels while keeping the selected
        // position, which works because the item count and order never change.
        ResourceBundle rb = LayoutBundle.getBundle();

        checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("STML") + " - (" + rb.getString("primesSelonAge") + ")");
        labelPrimeMens.setText(rb.getString("primeMens"));
        labelPrimeAnn.setText(rb.getString("primeAnn"));
        labelRegime.setText(rb.getString("type"));
        // Saved before removeAllItems clears the selection. On the first call it is -1, and
        // setSelectedIndex(-1) simply leaves nothing selected.
        int index = comboBoxRegime.getSelectedIndex();
        comboBoxRegime.removeAllItems();
        // Index 0 is a placeholder; actionPerformed and do_reset treat it as no regime.
        comboBoxRegime.addItem( new ComboBoxObject(rb.getString("null"),rb.getString("null")) );
        comboBoxRegime.addItem( new ComboBoxObject(rb.getString("regulier"), "01"));
        comboBoxRegime.addItem( new ComboBoxObject(rb.getString("elargie"), "02"));
        comboBoxRegime.addItem( new ComboBoxObject(rb.getString("couvCatastrophe"), "03"));
        comboBoxRegime.setSelectedIndex(index);

        labelTypeProtection.setText(rb.getString("typeProtection"));
        index = comboBoxTypeProtection.getSelectedIndex();
        comboBoxTypeProtection.removeAllItems();
        // The codes include a trailing space, and refreshGuiComponent matches them with equals, so
        // these exact strings must match the values stored under typeProtection.
        comboBoxTypeProtection.addItem( new ComboBoxObject(rb.getString("individuel"), "I "));
        comboBoxTypeProtection.addItem( new ComboBoxObject(rb.getString("monoparentale"), "M "));
        comboBoxTypeProtection.addItem( new ComboBoxObject(rb.getString("familiale"), "F "));
        comboBoxTypeProtection.addItem( new ComboBoxObject(rb.getString("couple"), "C "));
        // Unlike the regime combo box, this one never stays empty: on the first call -1 becomes 0,
        // which is the first entry.
        comboBoxTypeProtection.setSelectedIndex( (index<0) ? 0 : index);
    }

    @Override
    public void resetValues() {
        // Because setSelectedIndex always fires an ActionEvent, once the listener is attached this
        // also sets the regime to null and calls changed().
        comboBoxRegime.setSelectedIndex(0);
    }

    public void refresh() {
        //nothing to do
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When unticked, the view is reset before the model is disabled, so resetValues first
        // writes a null regime through the regime branch below.
        if(e.getSource().equals(checkBoxSet)) {
            if(checkBoxSet.isSelected() ) {
                reset(true);
                try {
                    getControleur().getModel().enable();
                }
                catch(Exception e1) {
                }
            }
            else {
                reset(false);
                resetValues();
                try {
                    getControleur().getModel().disable();
                }
                catch(Exception e1) {
                }
            }
        }
        else if (e.getSource().equals(comboBoxRegime)) {
            // Index 0 is the placeholder and maps to null. For example, index 2 stores the code
            // "02".
            if (comboBoxRegime.getSelectedIndex() > 0)
                getControleur().getModel().getGarantie().getProtection().setRegime( ((ComboBoxObject)comboBoxRegime.getSelectedItem()).getValue());
            else
                getControleur().getModel().getGarantie().getProtection().setRegime(null);
            changed();
        }

        // The three sources are distinct components, so at most one branch runs per event.
        if(e.getSource().equals(comboBoxTypeProtection)) {
            // The cast is valid because resetText fills this combo box with ComboBoxObject items
            // and always selects one.
            String valeur = ((ComboBoxObject)comboBoxTypeProtection.getSelectedItem()).getValue();
            getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
            changed();
        }
    }

}
