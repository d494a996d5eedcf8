/*
 * Shows one guarantee as a check box labelled by its type code, with a benefit-duration list and
 * two premium fields the user cannot edit. Ticking or unticking the box goes through reset, which
 * writes the active flag of the model's protection and enables the list or clears the view.
 * Choosing a duration writes it to the same protection, and each action event ends with changed().
 * Construction runs reset(false), so building the view also sets the protection inactive.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.ddv.commun.TypeGarantie;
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Vue de la garantie "Profession régulière" (PRIH) du groupe IH : une case à cocher
 * portant le nom de la garantie et la durée de prestation.
 * Les garanties SI, SM, SPA et SV ont la même vue (GuiSI, GuiSM, GuiSPA, GuiSV).
 */
public class GuiPRIH extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	// case à cocher déterminant l'activation de la garantie
	JCheckBox checkBoxSet;

	// durée de prestation : " 5" ou "65"
	JComboBox comboBoxPrestation;

	// primes engendrées par la garantie
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;

	public GuiPRIH(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	protected void initialise() {
		checkBoxSet = new JCheckBox();
		// The check box starts disabled; this class changes its selection but never its enabled
		// state.
		checkBoxSet.setEnabled(false);

		comboBoxPrestation = new JComboBox();
		comboBoxPrestation.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxPrestation.setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
		// Equal preferred, minimum and maximum sizes stop the BoxLayout from stretching or
		// shrinking the list.
		comboBoxPrestation.setMinimumSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxPrestation.setMaximumSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxPrestation.setEnabled(false);

		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		// options à gauche : espace de sous-garantie, case à cocher, prestation
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		// A rigid filler of the sub-guarantee spacing indents the check box by that fixed width.
		panelOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE));
		panelOptions.add(checkBoxSet);
		panelOptions.add(comboBoxPrestation);

		// primes à droite
		JPanel panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens.add(textFieldPrimeMens);

		JPanel panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn.add(textFieldPrimeAnn);

		JPanel panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		JPanel panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are synonyms of LINE_START and LINE_END, placing
		// options and premiums at the two ends of the row.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		add(panelGarantie);

		resetText();
		// resetText fills the list before reset(false) calls resetValues, which selects index 0
		// and would throw on an empty list; listeners come last, so these setup changes do not
		// reach them.
		reset(false);
		resetValues();

		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxPrestation.addActionListener(getGuiGarantieListener());
	}

	/**
	 * Coche ou décoche la garantie et active sa protection en conséquence.
	 */
	public void reset(boolean valeur) {
		// setSelected fires no ActionEvent, so calling reset from actionPerformed does not loop
		// back. With false, resetValues clears the view before the list is disabled; with true,
		// the current selection is kept and only the list is enabled.
		checkBoxSet.setSelected(valeur);
		getControleur().getModel().getGarantie().getProtection().setActive(valeur);

		if (!valeur) {
			resetValues();
		}
		comboBoxPrestation.setEnabled(valeur);
	}

	/**
	 * La case à cocher porte le nom de la garantie (son code de type).
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();

		// The bundle key comes from the controller's guarantee type, so the label depends on the
		// controller rather than on this class.
		checkBoxSet.setText(rb.getString(TypeGarantie.getCode(getControleur().getTypeGarantie())));
		PreferredSize.setDefaultAdjustedCheckBoxSize(checkBoxSet);

		// The selection is saved and restored around the rebuild so a language switch keeps the
		// chosen entry; on the first call the list is empty, the saved index is -1 and nothing is
		// selected.
		int index = comboBoxPrestation.getSelectedIndex();
		comboBoxPrestation.removeAllItems();
		comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));
		comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));
		comboBoxPrestation.setSelectedIndex(index);
	}

	public void resetValues() {
		// Clearing the box here leaves the protection's active flag unchanged; only reset writes
		// that flag.
		checkBoxSet.setSelected(false);

		textFieldPrimeAnn.setValue(null);
		textFieldPrimeMens.setValue(null);

		comboBoxPrestation.setSelectedIndex(0);
		comboBoxPrestation.setEnabled(false);
	}

	public void refresh() {

	}

	/**
	 * No key input is handled, since this view has no editable text field.
	 */
	public void keyTyped(KeyEvent e) {

	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

	/**
	 * The two source checks are independent, and changed() runs after either one. For example,
	 * choosing the second entry stores " 5" with its leading space, while index 0 or -1 stores
	 * null.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(checkBoxSet)) {
			reset(checkBoxSet.isSelected());
		}

		if (e.getSource().equals(comboBoxPrestation)) {
			if (comboBoxPrestation.getSelectedIndex() > 0) {
				getControleur().getModel().getGarantie().getProtection().setPrestation(getValue(comboBoxPrestation));
			} else {
				getControleur().getModel().getGarantie().getProtection().setPrestation(null);
			}
		}

		// le modèle est averti du choix
		changed();
	}
}
