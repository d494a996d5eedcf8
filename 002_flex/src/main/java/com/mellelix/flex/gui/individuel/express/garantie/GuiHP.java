/*
 * Builds the Swing panel for one guarantee: a checkbox that turns it on or off, a protection-type
 * combo box, and two read-only formatted fields for the monthly and annual premium. The checkbox
 * and the combo box both report to the listener from GuiGarantie, which leads to actionPerformed.
 * Ticking the box enables the controller's model, and unticking it clears the premiums and
 * disables the model. Choosing a protection type stores its code under "typeProtection" in the
 * quotation's complementary info, sets the deductible on the guarantee's protection, then calls
 * changed().
 */
package com.mellelix.flex.gui.individuel.express.garantie;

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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiHP extends GuiGarantie {
	private static final long 	serialVersionUID	= 1L;

	/**
	 * panelGarantie places panelOptions (protection type) at the line start and panelFields (the
	 * two premium columns) at the line end.
	 */
	public JPanel 			panelGarantie, panelOptions, panelFields, panelPrimeMens, panelPrimeAnn;
	public JLabel 			labelPrimeMens, labelPrimeAnn;
	public JCheckBox 		checkBoxSet;
	/**
	 * Disabled so the user cannot type in them; package-private so GuiHPControleur, in the same
	 * package, can set their values and backgrounds.
	 */
	JFormattedTextField 	textFieldPrimeMens, textFieldPrimeAnn;
	public JPanel 			panelTypeProtection;
	public JLabel 			labelTypeProtection;
	public JComboBox 		comboBoxTypeProtection;
	
	public GuiHP(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	/**
	 * Components are built and nested first, then texts and initial state are applied. Listeners
	 * are attached last, so the selections made by resetText and reset never reach
	 * actionPerformed.
	 */
	protected void initialise() {
		this.checkBoxSet = new JCheckBox();
		this.labelPrimeMens 	= new JLabel();
		this.labelPrimeAnn 		= new JLabel();
		
		this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeMens.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.textFieldPrimeMens.setEnabled(false);
		this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		this.textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeAnn.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.textFieldPrimeAnn.setEnabled(false);
		this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		this.panelPrimeMens.add(labelPrimeMens);
		this.panelPrimeMens.add(textFieldPrimeMens);
		
		this.panelPrimeAnn.add(labelPrimeAnn);
		this.panelPrimeAnn.add(textFieldPrimeAnn);
		
		this.panelFields.add(panelPrimeMens);
		this.panelFields.add(panelPrimeAnn);
		
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BorderLayout());
		this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantie.add(this.panelFields, 	BorderLayout.AFTER_LINE_ENDS);
		this.panelGarantie.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			
		comboBoxTypeProtection = new JComboBox();
		comboBoxTypeProtection.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);

		labelTypeProtection = new JLabel();
		
		panelTypeProtection = new JPanel();
		panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
		panelTypeProtection.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
		
		panelTypeProtection.add(labelTypeProtection);
		panelTypeProtection.add(comboBoxTypeProtection);
		
		panelOptions.add(panelTypeProtection); 
	
		this.add(checkBoxSet);
		this.add(panelGarantie);
		
		this.resetText();
	
		this.reset(false);
		this.resetValues();
		
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
		
		this.comboBoxTypeProtection.addActionListener(this.getGuiGarantieListener());
		
	}

	/**
	 * Ticks or unticks the checkbox and enables the combo box to match; the model and the premium
	 * values are left alone.
	 */
	public void reset(boolean bool) {
		this.checkBoxSet.setSelected(bool);
		this.comboBoxTypeProtection.setEnabled(bool);
	}
	
	/**
	 * Rebuilds the combo items in the current bundle language and keeps the selected position. On
	 * the first call the list is empty, the index is -1 and item 0 is chosen; on later calls an
	 * index of 2 stays on the third item.
	 */
	public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();
		
		this.checkBoxSet.setText(rb.getString("GuiGarantieTitre")+rb.getString("HP")+" - ("+rb.getString("primesNivelees")+")");
		this.labelPrimeMens.setText(rb.getString("primeMens"));
		this.labelPrimeAnn.setText(rb.getString("primeAnn"));
		this.labelTypeProtection.setText(rb.getString("typeProtection"));
		
		int index = comboBoxTypeProtection.getSelectedIndex();
		this.comboBoxTypeProtection.removeAllItems();
		// Each code ends with a space, for example "I "; actionPerformed and GuiHPControleur
		// compare against these exact strings.
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"),		 "I "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), 	 "M "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), 		 "F "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), 			 "C "));
		this.comboBoxTypeProtection.setSelectedIndex( index<0 ? 0 : index);
	}
	
	public void resetValues(){
		this.textFieldPrimeAnn.setValue(null);
		this.textFieldPrimeMens.setValue(null);
	}
	
	public void refresh() { 
	}
	
	public void keyTyped(KeyEvent arg0) {}
	public void keyPressed(KeyEvent arg0) {}
	public void keyReleased(KeyEvent arg0) {}

	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource().equals(this.checkBoxSet)) {
			// Any exception from enable or disable is ignored, so the checkbox keeps the state the
			// user gave it.
			if (this.checkBoxSet.isSelected()) {
				this.reset(true);
				try {
					getControleur().getModel().enable();
				}catch(Exception e){}
			}
			else {
				// The combo box is disabled and both premiums are blanked before the model is
				// disabled.
				this.reset(false);
				this.resetValues();
				try {
					getControleur().getModel().disable();
				}catch(Exception e){}
			}
		}
		if (evt.getSource().equals(this.comboBoxTypeProtection)) {
			// The index is -1 while the list has no selection, for example while resetText
			// rebuilds it, so those events are skipped.
			if (comboBoxTypeProtection.getSelectedIndex() >= 0){
				String valeur = ((ComboBoxObject) comboBoxTypeProtection.getSelectedItem()).getValue();
				getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
				// Code "I " gives a deductible of 50; "M ", "F " and "C " all give 100.
				// GuiHPControleur.refreshGuiComponent applies the same rule.
				if (valeur.equals("I "))	getControleur().getModel().getGarantie().getProtection().setFranchise(new Integer("50"));
				else						getControleur().getModel().getGarantie().getProtection().setFranchise(new Integer("100"));
				this.changed();
			}
		}
	}
	
}
