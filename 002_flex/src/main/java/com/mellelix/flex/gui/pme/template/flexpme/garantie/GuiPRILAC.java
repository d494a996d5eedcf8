/*
 * Builds the Swing row for one guarantee: a checkbox that switches it on or off, a combo box that
 * picks its prestation, and two formatted premium fields whose panels are hidden. The constructor
 * lays out the components and loads the labels, and only then attaches the listeners.
 * actionPerformed writes the checkbox state and the chosen prestation into the controller's model
 * Protection, then notifies the model. The controller reads the package-private fields directly
 * and calls reset and resetValues to copy model state back into the view.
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

public class GuiPRILAC extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the options row at the leading edge and the premium fields at the trailing edge;
	 * initialise adds this panel to the view.
	 */
	public JPanel panelGarantie;
	public JPanel panelOptions;
	public JPanel panelFields;

	public JPanel panelPrimeMens;
	public JPanel panelPrimeAnn;

	public JCheckBox checkBoxSet;

	/**
	 * Package-private so the controller in this package can write premiums and background colours
	 * into these fields.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;

	/**
	 * Holds the ComboBoxObject items built in resetText; index 0 stands for no prestation.
	 */
	JComboBox comboBoxPrestation;

	/**
	 * initialise runs from the constructor, and its reset(false) reaches the model through
	 * getControleur(), so the controller must already hold a model when this view is created.
	 */
	public GuiPRILAC(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	protected void initialise() {

		// Starts disabled; the controller's do_init enables it.
		checkBoxSet = new JCheckBox();
		checkBoxSet.setEnabled(false);

		comboBoxPrestation = new JComboBox();
		comboBoxPrestation.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Preferred, minimum and maximum sizes are all equal, so BoxLayout neither stretches nor
		// shrinks the combo.
		comboBoxPrestation.setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxPrestation.setMinimumSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxPrestation.setMaximumSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxPrestation.setEnabled(false);

		// The premium fields are display-only (disabled) and format through FORMAT_PRIME; equal
		// size bounds keep their width fixed.
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		panelPrimeMens.add(textFieldPrimeMens);
		panelPrimeAnn.add(textFieldPrimeAnn);

		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation, so in left-to-right
		// layouts the options sit on the left and the premiums on the right.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		// A filler with identical minimum, preferred and maximum sizes gives a fixed indent before
		// the checkbox.
		panelOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE));
		panelOptions.add(checkBoxSet);

		panelOptions.add(comboBoxPrestation);

		add(panelGarantie);

		// resetText must run before resetValues, because it fills the combo, and
		// setSelectedIndex(0) on an empty JComboBox throws IllegalArgumentException.
		resetText();
		reset(false);
		resetValues();

		// Listeners are attached last, so the selections made by the resets above never reach
		// actionPerformed.
		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxPrestation.addActionListener(getGuiGarantieListener());

	}

	/**
	 * Ticks or clears the checkbox and copies the flag into the Protection. Turning it off also
	 * clears both premiums and puts the combo back to index 0 through resetValues. Turning it on
	 * only enables the combo, so the current selection stays as it was.
	 */
	@Override
	public void reset(boolean valeur) {
		checkBoxSet.setSelected(valeur);
		getControleur().getModel().getGarantie().getProtection().setActive(valeur);
		if (!valeur) {
			resetValues();
			comboBoxPrestation.setEnabled(false);
		} else
			comboBoxPrestation.setEnabled(true);
	}

	/**
	 * On the first call the combo is empty, so three items are added with localized labels. On a
	 * later call items 0 to 2 are relabeled in place, which keeps their values and the current
	 * selection; that branch expects exactly these three items in this order.
	 */
	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		checkBoxSet.setText(rb.getString("PRILAC"));

		PreferredSize.setDefaultAdjustedCheckBoxSize(checkBoxSet);

		ComboBoxObject comboBoxObject = null;

		if (comboBoxPrestation.getModel() != null && comboBoxPrestation.getModel().getSize() > 0) {

			comboBoxObject = (ComboBoxObject) comboBoxPrestation.getItemAt(0);
			comboBoxObject.setText(rb.getString("null"));
			comboBoxObject = (ComboBoxObject) comboBoxPrestation.getItemAt(1);
			comboBoxObject.setText(rb.getString("5ans"));
			comboBoxObject = (ComboBoxObject) comboBoxPrestation.getItemAt(2);
			comboBoxObject.setText(rb.getString("j65ans"));

		} else {
			comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			// The stored value " 5" has a leading space; do_reset matches the prestation against
			// these values with equals, so the model must hold exactly that string.
			comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));
			comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));

		}

		// The premium panels are hidden, so values the controller writes into the fields are not
		// shown.
		panelPrimeMens.setVisible(false);
		panelPrimeAnn.setVisible(false);
	}

	/**
	 * Clears the checkbox and both premiums, selects index 0 and disables the combo; it leaves the
	 * Protection's active flag and prestation untouched.
	 */
	@Override
	public void resetValues() {
		checkBoxSet.setSelected(false);
		textFieldPrimeAnn.setValue(null);
		textFieldPrimeMens.setValue(null);
		comboBoxPrestation.setSelectedIndex(0);
		comboBoxPrestation.setEnabled(false);
	}

	public void refresh() {
	}

	/**
	 * Key events are ignored; only action events drive this view.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Checks the event source by identity. A checkbox event calls reset with the new tick state.
	 * For a combo event, index 0 stores a null prestation and any other index stores what getValue
	 * returns for the combo; changed() then runs. For example, choosing the second item stores its
	 * value, and going back to the first clears it.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		if (e.getSource().equals(checkBoxSet)) {
			if (checkBoxSet.isSelected()) {
				reset(true);
			} else {
				reset(false);
			}
		}
		if (e.getSource().equals(comboBoxPrestation)) {
			if (comboBoxPrestation.getSelectedIndex() > 0) {
				getControleur().getModel().getGarantie().getProtection()
						.setPrestation(super.getValue(comboBoxPrestation));
			} else {
				getControleur().getModel().getGarantie().getProtection().setPrestation(null);
			}
			changed();
		}

		// Whatever the source, the model is told it changed; any exception from that is printed
		// and does not leave the listener.
		try {
			getControleur().getModel().changed();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
