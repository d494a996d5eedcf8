/*
 * Builds the Swing row for one guarantee: a checkbox that switches it on, an editable
 * insured-amount field, a combo that picks level or age-based premiums, and monthly and annual
 * premium fields that are read-only and hidden. User input is written into the controller's model
 * Protection: the amount when Enter is released, the premium choice when the combo fires, each
 * followed by changed(). Ticking the checkbox enables the inputs and the model; unticking disables
 * both and clears the values. initialise runs right after the superclass constructor, and
 * resetText reads the controller's model, so the controller must hold a model before this view is
 * built.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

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

public class  GuiVT extends GuiGarantie {

	private static final long serialVersionUID	=	1L;

	public JPanel 
		panelGarantie,
		panelOptions,
		panelFields,
		panelMontant,
		panelPrimeMens,
		panelPrimeAnn,
		panelPrimeNivelee;

	public JLabel 
		labelNomGarantie,
		labelPrimeMens,
		labelPrimeAnn,
		labelMontant,
		labelPrimeNivelee;

	public JCheckBox	
		checkBoxSet;

	public JComboBox 
		comboBoxPrimeNivelee;
	
	/**
	 * Package-private rather than public, so the controller in this package can fill, clear and
	 * colour the premium and amount fields directly.
	 */
	JFormattedTextField
	textFieldPrimeMens,
	textFieldPrimeAnn,
	textFieldMontant;

	public GuiVT(GuiGarantieControleur controleur,boolean hasHeaders) {
		super(controleur,hasHeaders);
		// Builds every component; each later method assumes these fields are non-null.
		initialise();
	}
	
	protected void initialise() {
		checkBoxSet 		= new JCheckBox();
		labelNomGarantie 	= new JLabel  ();
		labelPrimeMens 		= new JLabel  ();
		labelPrimeAnn 		= new JLabel  ();
		labelMontant 		= new JLabel  ();
		labelPrimeNivelee	= new JLabel  ();
			
		textFieldPrimeMens		= new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens		.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Premium fields are display-only; their values come from the controller after a
		// calculation.
		textFieldPrimeMens		.setEnabled(false);
		textFieldPrimeMens		.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		textFieldPrimeAnn		= new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn		.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn		.setEnabled(false);
		textFieldPrimeAnn		.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		
		comboBoxPrimeNivelee	= new JComboBox();
		comboBoxPrimeNivelee	.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxPrimeNivelee	.setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);
		
		textFieldMontant		= new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMontant		.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The amount is the only free-text input, restricted to digits by the KeyListenerNumbers
		// added below.
		textFieldMontant		.setEnabled(true);
		textFieldMontant		.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
		
		panelPrimeMens	= new JPanel();
		panelPrimeMens	.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens	.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens	.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeAnn	= new JPanel();
		panelPrimeAnn	.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn	.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn	.setBorder(Borders.EMPTY_BORDER);
		
		panelMontant	= new JPanel();
		panelMontant	.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
		panelMontant	.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelMontant	.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeNivelee = new JPanel();
		panelPrimeNivelee.setLayout(new BoxLayout(panelPrimeNivelee, BoxLayout.Y_AXIS));
		panelPrimeNivelee.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeNivelee.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeNivelee.add(labelPrimeNivelee);
		panelPrimeNivelee.add(comboBoxPrimeNivelee);
		
		panelPrimeMens 	.add(labelPrimeMens);
		panelPrimeMens 	.add(textFieldPrimeMens);
		
		panelPrimeAnn	.add(labelPrimeAnn);
		panelPrimeAnn 	.add(textFieldPrimeAnn);
		
		panelMontant	.add(labelMontant);
		panelMontant 	.add(textFieldMontant);

		panelFields 	= new JPanel();
		panelFields 	.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields 	.setAlignmentX(Component.LEFT_ALIGNMENT);

		panelOptions 	= new JPanel();
		panelOptions 	.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions 	.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelOptions 	.add(panelPrimeNivelee);
		
		panelFields 	.add(panelMontant);
		panelFields 	.add(panelPrimeMens);
		panelFields 	.add(panelPrimeAnn);

		panelGarantie 	= new JPanel();
		panelGarantie 	.setLayout(new BorderLayout());
		// Puts the premium-choice panel on the leading side of the row and the amount and premium
		// fields on the trailing side.
		panelGarantie 	.add(panelOptions,BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie 	.add(panelFields,BorderLayout.AFTER_LINE_ENDS);		
		panelGarantie 	.setAlignmentX(Component.LEFT_ALIGNMENT);

		add(labelNomGarantie);
		add(checkBoxSet);
		add(panelGarantie);

		// resetText must fill the combo first, because resetValues selects index 0, which Swing
		// rejects on an empty combo. reset(false) then starts the row unticked with its inputs
		// disabled.
		resetText();
		reset(false);
		resetValues();

		// Listeners are attached only after the initial text and selections are set, so that setup
		// does not trigger them.
		checkBoxSet				.addActionListener	(getGuiGarantieListener());
		textFieldMontant		.addKeyListener		(this);
		textFieldMontant		.addFocusListener	(getGuiGarantieListener());
		textFieldMontant		.addKeyListener		(new KeyListenerNumbers());
		comboBoxPrimeNivelee	.addActionListener	(getGuiGarantieListener());
		
		// The premium panels stay built and are updated by the controller, but they are not shown.
		panelPrimeMens.setVisible(false);
		panelPrimeAnn.setVisible(false);
	}

	@Override
	public void reset(boolean valeur) {
		// Ticks or unticks the checkbox and enables or disables both inputs together; the premium
		// fields are left as they are.
		checkBoxSet				.setSelected(valeur);
		textFieldMontant		.setEnabled(valeur);
		comboBoxPrimeNivelee	.setEnabled(valeur);
	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();

		// Chooses the checkbox caption from the insured type in the model. If the type matches
		// neither code, the caption is left unchanged, and it stays empty on the first build.
		if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure()==TypeAssure.getCode("proposant")) {
			checkBoxSet	.setText(rb.getString("assurePrincipal"));
		}
		else if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure()==TypeAssure.getCode("conjoint")) {
			checkBoxSet	.setText(rb.getString("assureConjoint"));
		}

		if (hasHeaders()) {
			labelNomGarantie	.setText(rb.getString("GuiGarantieTitre")+rb.getString("VT_FLEX"));
			labelPrimeMens		.setText(rb.getString("primeMens"));
			labelPrimeAnn		.setText(rb.getString("primeAnn"));
			labelMontant		.setText(rb.getString("mntAssure"));
			labelPrimeNivelee	.setText(rb.getString("primes"));
		}
		else {
			// Rows without headers keep a single space in each field label so the label keeps one
			// line of height and the fields line up with a headed row.
			labelNomGarantie	.setText("");
			labelPrimeMens		.setText(" ");
			labelPrimeAnn		.setText(" ");
			labelMontant		.setText(" ");
			labelPrimeNivelee	.setText(" ");
		}
		
		// Saves the selection and rebuilds the items so their captions follow the current bundle,
		// then restores it. On the first call the combo is empty, the index is -1, and the combo
		// is left with no selection.
		int index = comboBoxPrimeNivelee.getSelectedIndex();
		comboBoxPrimeNivelee.removeAllItems();
		// The item order must stay null-choice, level, by-age: actionPerformed reads the
		// "NA"/"O"/"N" values, and the controller's do_reset selects indexes 0, 1 and 2 for null,
		// true and false.
		comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("null")			,"NA"));
		comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesNivelees")	,"O" ));
		comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesSelonAge")	,"N" ));
		
		comboBoxPrimeNivelee.setSelectedIndex(index);
	}

	@Override
	public void resetValues() {
		// Clears the amount and both premiums and returns the combo to the null choice; it needs
		// the items that resetText adds.
		textFieldMontant		.setValue(null);
		textFieldPrimeMens		.setValue(null);
		textFieldPrimeAnn		.setValue(null);
		comboBoxPrimeNivelee	.setSelectedIndex(0);
	}

	public void refresh() { }
	
	@Override
	public void keyTyped(KeyEvent e) { }

	@Override
	public void keyPressed(KeyEvent e) { }

	@Override
	public void keyReleased(KeyEvent e) {
		// Only Enter acts. The typed text is committed first so that getValue reflects it, then
		// the amount is written to every model index from 0 to getNombreGaranties()-1, each
		// followed by changed(i).
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			for(int i=0;i<getNombreGaranties();i++) {
				if (e.getSource().equals(textFieldMontant)) {
					super.commitTextField(textFieldMontant);
					// intValue drops any fraction, so 1234.7 is stored as 1234. A field left empty
					// stores null instead.
					if (textFieldMontant.getValue()!=null) getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(((Number)textFieldMontant.getValue()).intValue());
					else getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(null);
					changed(i);
				}
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Exceptions from the model's enable or disable are swallowed, so the view state changes
		// even if the model call fails.
		if (e.getSource().equals(checkBoxSet)) {
			if (checkBoxSet.isSelected()) {
				reset(true);
				try { getControleur().getModel().enable(); } catch (Exception ex) { }
			}
			else {
				reset(false);
				// Clears the inputs on untick so stale values are not shown when the row is ticked
				// again.
				resetValues();
				try { getControleur().getModel().disable(); } catch (Exception ex) { }
			}
		} else if (e.getSource().equals(comboBoxPrimeNivelee)) {
			// Maps "O" to true and "N" to false; anything else, including the "NA" item, stores
			// null. Then changed() is called without a model index, unlike the Enter path.
			if (((ComboBoxObject)comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("O")) {
				getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(true);
		    } else if (((ComboBoxObject)comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("N")) {
		    	getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(false);
		    } else {
		    	getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(null);
		    }
			changed();
		}
	}
}
