/*
 * Builds the input panel for a guarantee with a selectable waiting period. A checkbox switches it
 * on or off, a numeric field takes the insured amount, a three-entry combo box picks the waiting
 * period, and two read-only premium fields receive results. actionPerformed handles the checkbox
 * and the combo, and keyReleased handles Enter in the amount field. Both write into the model's
 * protection and then call changed(). The constructor calls initialise, which needs the
 * controller's model to be set already, because resetText reads the insured type from it.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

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

public class GuiRIML extends GuiGarantie {
	
	private static final long serialVersionUID = 1L;
	
	public JPanel panelGarantie;
	public JPanel panelOptions;
	public JPanel panelFields;
	public JPanel panelPrimeMens;
	public JPanel panelPrimeAnn;
	public JPanel panelMontant;
	public JPanel panelCarence;
	
	public JLabel labelPrimeMens;
	public JLabel labelPrimeAnn;
	public JLabel labelMontant;
	
	public JLabel labelNomGarantie;
	public JLabel labelInfo;
	public JLabel labelCarence;
	public JCheckBox checkBoxSet;
	/**
	 * This is a raw JComboBox of ComboBoxObject entries that resetText rebuilds. Index 0 stands
	 * for no waiting period.
	 */
	public JComboBox comboBoxCarence;
	
	/**
	 * These fields are package-private, so a controller in the same package can set values on them
	 * directly.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;
	JFormattedTextField textFieldMontant;

	
	public GuiRIML(GuiGarantieControleur controleur, boolean headers) {
		super(controleur, headers);
		initialise();
	}

	protected void initialise() {
		checkBoxSet = new JCheckBox();
		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();
		labelMontant = new JLabel();
		labelNomGarantie = new JLabel();
		labelInfo = new JLabel();
		labelCarence = new JLabel();
		// The combo starts empty and stays that way until resetText fills it.
		comboBoxCarence = new JComboBox<>();
		comboBoxCarence.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCarence.setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);
		textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Premiums are results, so both premium fields are disabled for editing.
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);		
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);		
			
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelCarence = new JPanel();
		panelCarence.setLayout(new BoxLayout(panelCarence, BoxLayout.Y_AXIS));
		panelCarence.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelCarence.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));		
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);		
		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));		
		panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelMontant.setBorder(Borders.EMPTY_BORDER);		
				
		panelCarence.add(labelCarence);
		panelCarence.add(comboBoxCarence);
		panelMontant.add(labelMontant);
		panelMontant.add(textFieldMontant);	
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);
		panelFields.add(panelMontant);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// Only the waiting-period column sits in the options panel on the line-start side. The
		// amount and premiums form the row after the last line.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LAST_LINE);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		panelOptions.add(panelCarence);
		add(labelNomGarantie);
		add(checkBoxSet);
		add(panelGarantie);
		
		// Text, the unchecked state and default values are applied here, before any listener is
		// registered below.
		resetText();
		reset(false);	
		resetValues();

		checkBoxSet.addActionListener(this.getGuiGarantieListener());	
		textFieldMontant.addKeyListener(this.getGuiGarantieListener());
		comboBoxCarence.addActionListener(this.getGuiGarantieListener());
		textFieldMontant.addFocusListener(this.getGuiGarantieListener());
		// The amount field gets the shared listener, which routes to keyReleased, and a separate
		// KeyListenerNumbers.
		textFieldMontant.addKeyListener(new KeyListenerNumbers());
		
		// LA PRIME N'EST PAS VISIBLE PAR DEFAUT
		panelPrimeMens.setVisible(false);
		panelPrimeAnn.setVisible(false);
	}

	/**
	 * The same flag also locks or unlocks the waiting-period combo, along with the checkbox and
	 * amount field.
	 */
	public void reset(boolean valeur) {
		checkBoxSet.setSelected(valeur);
		textFieldMontant.setEnabled(valeur);
		comboBoxCarence.setEnabled(valeur);
	}
	
	/**
	 * The title and column labels are filled only when headers is on. The info line is built the
	 * same way in both branches.
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		
		if (hasHeaders()) {
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("RIMLExpress"));
			// The info text is assembled from five bundle keys in the form "(a, b 'c', d 'e')".
			labelInfo.setText("(" + rb.getString("primesNivelees") + ", " + rb.getString("dureePrestation") + " '" + rb.getString("12mois") + "', " + rb.getString("delaiCarence") + " '" + rb.getString("5jours_retro1jour") + "')");
			labelMontant.setText(rb.getString("mntAssure"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelCarence.setText(rb.getString("delaiCarence"));
		} else {
			labelNomGarantie.setText("");
			labelInfo.setText("(" + rb.getString("primesNivelees") + ", " + rb.getString("dureePrestation") + " '" + rb.getString("12mois") + "', " + rb.getString("delaiCarence") + " '" + rb.getString("5jours_retro1jour") + "')");
			labelMontant.setText(" ");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelCarence.setText(" ");
		}
		
		// Rebuilds the combo while keeping the current choice. The index is read before
		// removeAllItems and restored after the three items are re-added. On the first call from
		// initialise the combo is empty, so the saved index is -1 and the selection stays cleared
		// until resetValues picks index 0.
		int index = comboBoxCarence.getSelectedIndex();
		comboBoxCarence.removeAllItems();
		// Entry order matters here. actionPerformed maps index 0 to a null waiting period and any
		// higher index to the value read by getValue.
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("14jours"), " 14"));
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("30jours"), " 30"));
		comboBoxCarence.setSelectedIndex(index);
		
		if (this.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
			checkBoxSet.setText(rb.getString("assurePrincipal"));
		else if (this.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
			checkBoxSet.setText(rb.getString("assureConjoint"));
	}

	/**
	 * Puts the combo back on its first entry, so an unchecked guarantee shows no waiting period.
	 * The model is not written here.
	 */
	public void resetValues() {
		textFieldPrimeAnn.setValue(null);
		textFieldPrimeMens.setValue(null);		
		textFieldMontant.setValue(null);
		comboBoxCarence.setSelectedIndex(0);
	}

	public void refresh() {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Acts only on Enter released in the amount field. It stores the intValue of the committed
	 * number, so 2500.9 becomes 2500, or null when the field is empty, and then calls changed().
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMontant)) {
			commitTextField(textFieldMontant);
			if (textFieldMontant.getValue() != null)
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number)textFieldMontant.getValue()).intValue());
			else
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
			changed();
		}
	}

	/**
	 * Checking the box unlocks the amount field and the combo and enables the model. Unchecking
	 * locks both, clears all values and disables the model. Exceptions from enable or disable are
	 * discarded.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(checkBoxSet)) {
			if (checkBoxSet.isSelected()) {
				reset(true);
				try {
					getControleur().getModel().enable();
				} catch (Exception exx) {}
			}
			else {
				reset(false);
				resetValues();
				try {
					getControleur().getModel().disable();
				} catch (Exception exx) {}
			}
		} else if (e.getSource().equals(comboBoxCarence)) {
			// Index 0 stores a null waiting period. Indexes 1 and 2 store whatever getValue
			// returns for the selected entry, and changed() follows in every case.
			if (comboBoxCarence.getSelectedIndex() > 0)
				getControleur().getModel().getGarantie().getProtection().setCarence(getValue(comboBoxCarence));
			else
				getControleur().getModel().getGarantie().getProtection().setCarence(null);
			changed();
		}
	}
	
}
