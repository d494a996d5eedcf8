/*
 * Builds the Swing panel for one guarantee: a checkbox that switches it on, a regime type combo, a
 * protection type combo, and monthly and annual premium fields whose panels start hidden.
 * initialise() lays out the widgets, fills the combos from LayoutBundle texts and sets the initial
 * state, and only then attaches the shared listener. actionPerformed passes user actions to the
 * controller's model. The checkbox enables or disables the model. The type combo writes the regime
 * into the Protection. The protection type combo writes into the associated product's extra
 * quotation info. Both combos then call changed().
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
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiSD extends GuiGarantie {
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
	public JLabel labelTypeProtection;
	public JComboBox comboBoxTypeProtection;

	/**
	 * Package-private so GuiSDControleur, in the same package, can set their values, colours and
	 * text.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;
	
	public GuiSD(GuiGarantieControleur controleur) {
		super(controleur);
		this.initialise();
	}

	protected void initialise() {
		this.checkBoxSet = new JCheckBox();

		this.labelPrimeMens = new JLabel();
		this.labelPrimeAnn = new JLabel();
		this.labelType = new JLabel();

		this.comboBoxType= new JComboBox();
		this.comboBoxType.setAlignmentX(0f);
		this.comboBoxType.setPreferredSize(PreferredSize.COMBO_BOX_TYPE);

		this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeMens.setAlignmentX(0f);
		// Disabled because the field displays computed premiums rather than user input.
		this.textFieldPrimeMens.setEnabled(false);
		this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		this.textFieldPrimeAnn =new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeAnn.setAlignmentX(0f);
		this.textFieldPrimeAnn.setEnabled(false);
		this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		this.panelOptions = new JPanel();
		this.panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		this.panelOptions.setAlignmentX(0f);

		this.panelFields = new JPanel();
		this.panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		this.panelFields.setAlignmentX(0f);

		this.panelType = new JPanel();
		this.panelType.setLayout(new BoxLayout(panelType, BoxLayout.Y_AXIS));
		this.panelType.setAlignmentX(0f);
		this.panelType.setBorder(Borders.EMPTY_BORDER);
		
		this.panelPrimeMens = new JPanel();
		this.panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		this.panelPrimeMens.setAlignmentX(0f);
		this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		
		this.panelPrimeAnn = new JPanel();
		this.panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		this.panelPrimeAnn.setAlignmentX(0f);
		this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		this.panelType.add(this.labelType);
		this.panelType.add(this.comboBoxType);

		this.panelPrimeMens.add(this.labelPrimeMens);
		this.panelPrimeMens.add(this.textFieldPrimeMens);
		
		this.panelPrimeAnn.add(this.labelPrimeAnn);
		this.panelPrimeAnn.add(this.textFieldPrimeAnn);

		this.panelFields.add(this.panelPrimeMens);
		this.panelFields.add(this.panelPrimeAnn);
		
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation, so with
		// left-to-right text the options sit on the left and the premiums on the right.
		this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantie.add(this.panelFields, BorderLayout.AFTER_LINE_ENDS);
		this.panelGarantie.setAlignmentX(0f);

		// PANEL OPTIONS
		this.comboBoxTypeProtection = new JComboBox();
		this.comboBoxTypeProtection.setAlignmentX(0f);
		this.comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);

		this.labelTypeProtection = new JLabel();

		this.panelTypeProtection = new JPanel();
		this.panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
		this.panelTypeProtection.setAlignmentX(0f);
		this.panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
		
		this.panelTypeProtection.add(this.labelTypeProtection);
		this.panelTypeProtection.add(this.comboBoxTypeProtection);
		
		// In Swing, disabling a panel does not disable its children; the combo itself is kept
		// disabled by reset().
		this.panelTypeProtection.setEnabled(false);
		
		this.panelOptions.add(this.panelTypeProtection);
		this.panelOptions.add(this.panelType);
		
		// PANEL REQUEST
		this.panelSet = new JPanel();
		this.panelSet.setLayout(new BorderLayout());
		this.panelSet.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelSet.setAlignmentX(0f);
		
		this.add(this.panelSet);
		this.add(this.panelGarantie);
		
		// Texts, items and selections are set before any listener is attached, so filling and
		// resetting the combos here does not reach the model during construction.
		this.resetText();
		this.reset(false);
		this.resetValues();

		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
		this.comboBoxType.addActionListener(this.getGuiGarantieListener());
		this.comboBoxTypeProtection.addActionListener(this.getGuiGarantieListener());
		
		// The premium panels start hidden even though the controller still writes into their
		// fields.
		this.panelPrimeMens.setVisible(false);
		this.panelPrimeAnn.setVisible(false);
		
	}

	@Override
	public void reset(boolean valeur) {
		// setSelected does not fire an ActionEvent, so reset never runs the checkbox branch of
		// actionPerformed.
		this.checkBoxSet.setSelected(valeur);
		this.comboBoxType.setEnabled(valeur);
		// The protection type combo stays disabled whatever valeur is; its selection is moved from
		// the controller's refreshGuiComponent.
		this.comboBoxTypeProtection.setEnabled(false);
	}
	
	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle(); 
		this.checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("SD") + " - " + "(" + rb.getString("primesSelonAge") + ")");
		
		this.labelPrimeMens.setText(rb.getString("primeMens"));
		this.labelPrimeAnn.setText(rb.getString("primeAnn"));
		this.labelType.setText(rb.getString("type"));
		
		// The index is saved before the items are rebuilt and restored afterwards, so a text
		// refresh keeps the choice; on the first call the combo is empty, index is -1 and nothing
		// is selected until resetValues picks item 0.
		int index = this.comboBoxType.getSelectedIndex();
		this.comboBoxType.removeAllItems();
		// Item 0 uses the bundle's "null" text as both label and value; actionPerformed treats
		// index 0 as no regime rather than reading this value.
		this.comboBoxType.addItem(new ComboBoxObject(rb.getString("null"), rb.getString("null")));
		this.comboBoxType.addItem(new ComboBoxObject(rb.getString("deBase"), "01"));
		this.comboBoxType.addItem(new ComboBoxObject(rb.getString("deLuxe"), "02"));
		this.comboBoxType.setSelectedIndex(index);

		this.labelTypeProtection.setText(rb.getString("typeProtection"));

		index = this.comboBoxTypeProtection.getSelectedIndex();
		this.comboBoxTypeProtection.removeAllItems();
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
		// A negative saved index falls back to item 0, so the first call selects the first
		// protection type, value "I ".
		this.comboBoxTypeProtection.setSelectedIndex(index<0?0:index);
		
	}

	@Override
	public void resetValues() {
		this.textFieldPrimeAnn.setValue(null);
		this.textFieldPrimeMens.setValue(null);
		// Once listeners are attached, this selection fires comboBoxType's action, which sets the
		// regime to null and calls changed().
		this.comboBoxType.setSelectedIndex(0);
	}

	public void refresh() {
	}

	// LISTENERS
	 
	public void keyTyped(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}

	public void actionPerformed(ActionEvent e){
		if(e.getSource().equals(this.checkBoxSet)){
			if(this.checkBoxSet.isSelected()){
				this.reset(true);
				try {
					// Any exception from enable() is caught and dropped; the widgets set by
					// reset(true) stay as they are.
					this.getControleur().getModel().enable();
				} catch (Exception e1) {
				}
			}else{
				this.reset(false);
				// Selecting item 0 here goes through the comboBoxType branch below, so the regime
				// is cleared in the model before disable() runs.
				this.resetValues();
				try {
					this.getControleur().getModel().disable();
				} catch (Exception e1) {
				}
			}
		}
		if(e.getSource().equals(this.comboBoxType)){
			// Example: choosing the "deBase" item at index 1 stores regime "01"; index 0 stores
			// null.
			if(this.comboBoxType.getSelectedIndex()>0){
				this.getControleur().getModel().getGarantie().getProtection().setRegime(((ComboBoxObject) this.comboBoxType.getSelectedItem()).getValue());
			}else{
				this.getControleur().getModel().getGarantie().getProtection().setRegime(null);
			}
			this.changed();
		}
		if(e.getSource().equals(this.comboBoxTypeProtection)){
			// The value is stored in the associated product's info map under "typeProtection", the
			// same key GuiSDControleur.refreshGuiComponent answers to.
			String valeur = ((ComboBoxObject) this.comboBoxTypeProtection.getSelectedItem()).getValue();
			this.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
			this.changed();
		}
	}
}
