/*
 * Builds the Swing panel for the MD coverage. It holds a checkbox that switches the coverage on or
 * off, a regime-type combo, a protection-type combo that reset keeps disabled, and two premium
 * fields filled by the controller. initialise lays out the components and fills them through
 * resetText, reset and resetValues, and only then attaches the shared listener. actionPerformed
 * turns user input into model calls: the checkbox enables or disables the model, the type combo
 * writes the regime on the Protection, and the protection-type combo stores its value in the
 * quote's complementary info under "typeProtection".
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
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiMD extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	public JPanel panelSet;
	public JPanel panelGarantie;
	public JPanel panelOptions;
	public JPanel panelFields;
	public JPanel panelPrimeMens;
	public JPanel panelPrimeAnn;
	public JPanel panelType;
	public JLabel labelPrimeMens;
	public JLabel labelPrimeAnn;
	public JLabel labelType;
	public JCheckBox checkBoxSet;
	public JComboBox comboBoxType;
	public JPanel panelTypeProtection;
	public JComboBox comboBoxTypeProtection;
	public JLabel labelTypeProtection;
	
	/**
	 * Package-private so GuiMDControleur, in the same package, can write premiums and error
	 * colours into them directly.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;

	  

	public GuiMD(GuiGarantieControleur controleur) {

		super(controleur);
		initialise();
	}

	protected void initialise() {

		// Instantiate gui components
		checkBoxSet = new JCheckBox();
		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();
		labelType = new JLabel();
		comboBoxType = new JComboBox();
		comboBoxType.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		comboBoxType.setPreferredSize(PreferredSize.COMBO_BOX_TYPE);
		// Premium fields are display-only: they are created disabled and use the premium format.
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions,BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields,BoxLayout.X_AXIS));
		panelFields.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panelType = new JPanel();
		panelType.setLayout(new BoxLayout(panelType, BoxLayout.Y_AXIS));
		panelType.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panelType.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		//Embed
		panelType.add(labelType);
		panelType.add(comboBoxType);
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// Options sit at the start of the line and premium fields at its end, so the two groups
		// stay at opposite edges of the BorderLayout.
		panelGarantie.add(panelOptions,BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields,BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		comboBoxTypeProtection = new JComboBox();
		comboBoxTypeProtection.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
		labelTypeProtection = new JLabel();
		panelTypeProtection = new JPanel();
		panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
		panelTypeProtection.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
		panelTypeProtection.add(labelTypeProtection);
		panelTypeProtection.add(comboBoxTypeProtection);
		panelTypeProtection.setEnabled(false);
		panelOptions.add(panelTypeProtection);
		panelOptions.add(panelType);
		panelSet = new JPanel();
		panelSet.setLayout(new BorderLayout());
		panelSet.add(checkBoxSet,BorderLayout.BEFORE_LINE_BEGINS);
		panelSet.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		this.add(panelSet);
		this.add(panelGarantie);

		// resetText must run first because it creates the combo items that resetValues then
		// selects by index; setSelectedIndex(0) on an empty JComboBox throws
		// IllegalArgumentException.
		resetText();
		reset(false);
		resetValues();

		// Listeners are attached after the initial resets, so the listener does not see the
		// selections made above.
		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxType.addActionListener(getGuiGarantieListener());
		comboBoxTypeProtection.addActionListener(getGuiGarantieListener());
		
		//ajuste apparence interface
        panelPrimeMens.setVisible(false);
        // Both premium panels are hidden, so values the controller writes into the fields are kept
        // but not shown.
        panelPrimeAnn.setVisible(false);
        
	}

	@Override
	public void reset(boolean valeur) {

		// The protection-type combo stays disabled whatever valeur is, so only code such as the
		// controller's refreshGuiComponent changes its selection.
		checkBoxSet.setSelected(valeur);
		comboBoxType.setEnabled(valeur);
		comboBoxTypeProtection.setEnabled(false);

	}

	@Override
	public void resetText() {

		ResourceBundle rb = LayoutBundle.getBundle();
		checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("MD") + " - (" + rb.getString("primesSelonAge") + ")");
		labelPrimeMens.setText(rb.getString("primeMens"));
		labelPrimeAnn.setText(rb.getString("primeAnn"));
		labelType.setText(rb.getString("type"));

		// The current index is saved before the items are rebuilt with bundle text, then restored.
		// On the first build both combos are empty, so the index is -1.
		int index = comboBoxType.getSelectedIndex();
		comboBoxType.removeAllItems();
		// Index 0 is the no-regime entry; actionPerformed stores a null regime for it rather than
		// the entry's own value.
		comboBoxType.addItem(new ComboBoxObject(rb.getString("null"),rb.getString("null")));
		comboBoxType.addItem(new ComboBoxObject(rb.getString("deBase"),"01"));
		comboBoxType.addItem(new ComboBoxObject(rb.getString("deLuxe"),"02"));
		// An index of -1 clears the selection here, and resetValues then picks index 0.
		comboBoxType.setSelectedIndex(index);
	    labelTypeProtection.setText(rb.getString("typeProtection"));
	    index = comboBoxTypeProtection.getSelectedIndex();
	    comboBoxTypeProtection.removeAllItems();
	    // Values keep a trailing space, as in "I ", and the controller matches them with
	    // String.equals, so a stored value without the space selects nothing.
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
	    // Unlike the type combo, a missing previous selection falls back to the first entry,
	    // individuel.
	    comboBoxTypeProtection.setSelectedIndex(index<0?0:index);
	}

	@Override
	public void resetValues() {

		// Premiums are cleared to null and the type goes back to the no-regime entry.
		textFieldPrimeAnn.setValue(null);
		textFieldPrimeMens.setValue(null);
		comboBoxType.setSelectedIndex(0);

	}

	public void refresh() {
		//not used
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// not implemented
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// not implemented
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// not implemented
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Checking only re-enables the widgets, while unchecking also clears the values before
		// disabling the model. An exception from enable or disable stops here and does not reach
		// the caller.
		if (e.getSource().equals(checkBoxSet)){
			if (checkBoxSet.isSelected()){
				reset(true);
				try {
					getControleur().getModel().enable();
				} catch (Exception e1) {
				}
			} else {
				reset(false);
				resetValues();
				try{
					getControleur().getModel().disable();
				} catch (Exception e1) {
				}
			}
		}
		
		if (e.getSource().equals(comboBoxType)){
			// Index 0 means no regime, so null is stored; selecting the deLuxe entry, for example,
			// stores "02".
			if (comboBoxType.getSelectedIndex() > 0){
				getControleur().getModel().getGarantie().getProtection().setRegime(
						((ComboBoxObject)(comboBoxType.getSelectedItem())).getValue());
			} else {
				getControleur().getModel().getGarantie().getProtection().setRegime(null);
			}
			changed();
		}
		
		// The null check skips events fired while nothing is selected, such as during the rebuild
		// in resetText.
		if (e.getSource().equals(comboBoxTypeProtection) && comboBoxTypeProtection.getSelectedItem() != null){
			String valeur = ((ComboBoxObject)(comboBoxTypeProtection.getSelectedItem())).getValue();
			// "typeProtection" is the same option name that GuiMDControleur.refreshGuiComponent
			// reacts to.
			getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
			changed();
		}
		
		return;

	}
	
}
