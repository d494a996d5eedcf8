/*
 * Builds the Swing panel for the IQ guarantee and copies the user's choices into the controller's
 * model. The check box turns the guarantee on or off. It enables or disables the three combo boxes
 * and calls the model's enable or disable. Combo selections are written onto the guarantee's
 * protection, or into the quotation's extra-info map, and each one ends with changed(). The two
 * premium fields are read-only and are filled by GuiIQControleur. initialise fills the combos
 * before any listener is attached, so building the panel sends nothing to the model.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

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
import javax.swing.SwingConstants;

/**
 * Every combo item is a ComboBoxObject whose value string is what actionPerformed and the
 * controller act on. The displayed text is only the label.
 */
public class GuiIQ extends GuiGarantie {

	/** serialVersion */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields are package-visible because GuiIQControleur reaches into them directly to select
	 * combo entries and write premiums.
	 */
	JPanel panelSet;
	JPanel panelGarantie;
	JPanel panelOptions;
	JPanel panelFields;
	JPanel panelPrimeNivelee;
	JPanel panelMontantParJour;
	JPanel panelPrimeMens;
	JPanel panelPrimeAnn;
    JLabel labelPrimeNivelee;
    JLabel labelMontantParJour;
    JLabel labelPrimeMens;
    JLabel labelPrimeAnn;
	JCheckBox checkBoxSet;
	JComboBox comboBoxPrimeNivelee;
    JComboBox comboBoxMontantParJour;
    /**
     * The type-protection components are public, unlike the other fields.
     */
    public JPanel panelTypeProtection;
    public JComboBox comboBoxTypeProtection;
    public JLabel labelTypeProtection;
	/**
	 * Premium outputs, formatted with FORMAT_PRIME; only the controller sets their value, text and
	 * background.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;

    /*****************************************************************************/
    /* Constructeur
    /*****************************************************************************/
	public GuiIQ(GuiGarantieControleur controleur) {
		
		// The superclass must be built first, because initialise relies on
		// getGuiGarantieListener() and on adding to this container.
		super(controleur);
		initialise();
		
	}
	
	/*****************************************************************************/
	/* Initialise
	/*****************************************************************************/
	public void initialise() {
		
	    ResourceBundle rb = LayoutBundle.getBundle();

	    // Labels
        checkBoxSet = new JCheckBox(rb.getString("null"));
	    // These texts come from the bundle key "null" and are all overwritten by the resetText
	    // call at the end of initialise.
	    labelPrimeNivelee = new JLabel(rb.getString("null"), SwingConstants.LEFT);
	    labelMontantParJour = new JLabel(rb.getString("null"), SwingConstants.LEFT);
	    labelPrimeMens = new JLabel(rb.getString("null"), SwingConstants.LEFT);
	    labelPrimeAnn = new JLabel(rb.getString("null"), SwingConstants.LEFT);

	    // ComboBox
	    comboBoxPrimeNivelee = new JComboBox();
	    comboBoxPrimeNivelee.setAlignmentX(Component.LEFT_ALIGNMENT);
	    comboBoxPrimeNivelee.setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);
	    comboBoxMontantParJour = new JComboBox();
	    comboBoxMontantParJour.setAlignmentX(Component.LEFT_ALIGNMENT);
	    comboBoxMontantParJour.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT_PAR_HEURE);
	    
	    // TextField
	    textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
	    textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
	    // Disabled so the user cannot type a premium; reset never re-enables them.
	    textFieldPrimeMens.setEnabled(false);
	    textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
	    textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
	    textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
	    textFieldPrimeAnn.setEnabled(false);
	    textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

        // Panels
        panelOptions = new JPanel();
        // The option and field rows run horizontally, while each labelled column below stacks its
        // label above its input vertically.
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeNivelee = new JPanel();
        panelPrimeNivelee.setLayout(new BoxLayout(panelPrimeNivelee, BoxLayout.Y_AXIS));
        panelPrimeNivelee.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeNivelee.setBorder(Borders.EMPTY_BORDER);
        panelMontantParJour = new JPanel();
        panelMontantParJour.setLayout(new BoxLayout(panelMontantParJour, BoxLayout.Y_AXIS));
        panelMontantParJour.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelMontantParJour.setBorder(Borders.EMPTY_BORDER);
        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
        panelPrimeNivelee.add(labelPrimeNivelee);
        panelMontantParJour.add(labelMontantParJour);
        panelPrimeMens.add(labelPrimeMens);
        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeNivelee.add(comboBoxPrimeNivelee);
        panelMontantParJour.add(comboBoxMontantParJour);
        panelPrimeMens.add(textFieldPrimeMens);
        panelPrimeAnn.add(textFieldPrimeAnn);
        
        // Panel du type de protection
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

        // Range les composants
        panelOptions.add(panelTypeProtection);
        panelOptions.add(panelPrimeNivelee);
        panelFields.add(panelMontantParJour);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);
        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // Options sit on the left edge and the amount and premium fields on the right edge of one
        // row.
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Set de la garantie
        panelSet = new JPanel();
        panelSet.setLayout(new BorderLayout());
        panelSet.add(checkBoxSet, BorderLayout.LINE_START);
        panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Layout de la garantie
        add(panelSet);
        add(panelGarantie);
	    // The order matters. resetText fills the combos (nothing is selected yet in the first
	    // two), reset(false) unchecks and disables them, and resetValues then selects the first
	    // entry of each.
	    resetText();
	    reset(false);
	    resetValues();

	    // Listeners
	    checkBoxSet.addActionListener(getGuiGarantieListener());
	    comboBoxMontantParJour.addActionListener(getGuiGarantieListener());
        comboBoxPrimeNivelee.addActionListener(getGuiGarantieListener());
        comboBoxTypeProtection.addActionListener(getGuiGarantieListener());

	}

	/*****************************************************************************/
	/* Refresh
	/*****************************************************************************/
	public void refresh() {
		
	}

	/*****************************************************************************/
	/* Reset
	/*****************************************************************************/
	@Override
	public void reset(boolean valeur) {
		
		// setSelected here fires no ActionEvent, so calling reset never runs the check-box branch
		// of actionPerformed.
		checkBoxSet.setSelected(valeur);
		comboBoxPrimeNivelee.setEnabled(valeur);
		comboBoxMontantParJour.setEnabled(valeur);
		comboBoxTypeProtection.setEnabled(valeur);

	}

	/*****************************************************************************/
	/* ResetText
	/*****************************************************************************/
	@Override
	public void resetText() {

	    // Rebuilds every bundle-dependent text and combo list while keeping the current
	    // selections.
	    ResourceBundle rb = LayoutBundle.getBundle();

	    // Labels
	    checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("IQ"));
        labelPrimeNivelee.setText(rb.getString("primes"));
        labelMontantParJour.setText(rb.getString("montantParJour"));
        labelPrimeMens.setText(rb.getString("primeMens"));
        labelPrimeAnn.setText(rb.getString("primeAnn"));
	    
	    // ComboBox
	    int index = comboBoxMontantParJour.getSelectedIndex();
        comboBoxMontantParJour.removeAllItems();
        // The first entry carries the value -1; actionPerformed treats index 0 as "no amount" and
        // never parses it.
        comboBoxMontantParJour.addItem(new ComboBoxObject(rb.getString("null"), new Integer(-1).toString()));
        comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(25).toString(),
                new Integer(25).toString()));
        comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(50).toString(),
                new Integer(50).toString()));
        comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(75).toString(),
                new Integer(75).toString()));
        comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(100).toString(),
                new Integer(100).toString()));
        // On the first call the index is -1, which leaves no selection until resetValues picks
        // entry 0.
        comboBoxMontantParJour.setSelectedIndex(index);

        index = comboBoxPrimeNivelee.getSelectedIndex();
        comboBoxPrimeNivelee.removeAllItems();
        // Values "O" and "N" map to true and false in actionPerformed; "NA" falls to the null
        // branch.
        comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
        comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesNivelees"), "O"));
        comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesSelonAge"), "N"));
        comboBoxPrimeNivelee.setSelectedIndex(index);
	    
        // Type protection
        labelTypeProtection.setText(rb.getString("typeProtection"));
        index = comboBoxTypeProtection.getSelectedIndex();
        comboBoxTypeProtection.removeAllItems();
        // Values keep their trailing space, so any string passed to the controller's
        // refreshGuiComponent must match exactly, e.g. "F ".
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
        // Unlike the other two combos, type protection always ends with a selection, defaulting to
        // the first entry.
        comboBoxTypeProtection.setSelectedIndex((index < 0) ? 0 : index);
	}

	/*****************************************************************************/
	/* ResetValues
	/*****************************************************************************/
	@Override
	public void resetValues() {

		// Once listeners are attached, each call fires actionPerformed, which sets the amount and
		// level-premium flag on the protection back to null. Type protection is left as is.
		comboBoxPrimeNivelee.setSelectedIndex(0);
		comboBoxMontantParJour.setSelectedIndex(0);
		
	}

	/*****************************************************************************/
	/* KeyTyped
	/*****************************************************************************/
	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	/*****************************************************************************/
	/* KeyPressed
	/*****************************************************************************/
	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	/*****************************************************************************/
	/* KeyReleased
	/*****************************************************************************/
	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	/*****************************************************************************/
	/* ActionPerformed
	/*****************************************************************************/
	@Override
	public void actionPerformed(ActionEvent e) {
		
	    // A RuntimeException from any branch, such as a parse failure or a cast on a null
	    // selection, ends handling of this event silently.
	    try {
		    Object source = e.getSource();
		    // The branches are independent checks, but only the one matching the event source does
		    // anything.
		    if (source.equals(checkBoxSet)) {
		    	if (checkBoxSet.isSelected()) {
		    		reset(true);
		    		try {
		    				// A failure of the model's enable or disable is ignored, so the GUI
		    				// state has already changed either way.
		    				getControleur().getModel().enable();
		    		} catch (Exception f) {
		    		}
		    	} else {
		    		reset(false);
		    		// This nested resetValues re-enters actionPerformed for both combos, clearing
		    		// their values on the protection before the model is disabled.
		    		resetValues();
		    		try {
		    				getControleur().getModel().disable();
		    		} catch (Exception f) {
		    		}
		    	}
		    }
		    if (source.equals(comboBoxMontantParJour)) {
		        // Any entry past the first is parsed from its value string; choosing "75" stores
		        // 75 as the insurance amount.
		        if (comboBoxMontantParJour.getSelectedIndex() > 0) {
		            getControleur().getModel().getGarantie().getProtection().setMTAssurance(Integer.parseInt(getValue(comboBoxMontantParJour)));
		        } else {
                    getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
		        }
	            changed();		    
		    }
            if (source.equals(comboBoxPrimeNivelee)) {
                // The cast assumes a selection exists; during removeAllItems the selection is null
                // and this throws, which the outer catch absorbs.
                if (((ComboBoxObject)comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("O")) {
                    getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(true);
                } else if (((ComboBoxObject)comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("N")) {
                    getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(false);
                } else {
                    getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(null);
                }
                changed();             
            }
            if (e.getSource().equals(comboBoxTypeProtection)) {
                String valeur = ((ComboBoxObject)comboBoxTypeProtection.getSelectedItem()).getValue();
                // The raw value, trailing space included, is stored under the "typeProtection" key
                // of the quotation's extra-info map.
                getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
                changed();
            } 
		    
	    } catch (RuntimeException f) {
	    }

	}

}
