/*
 * Shows one guarantee's conversion option, payment option and insured amount, with two premium
 * fields the user cannot edit, and copies each user choice into the protection of the controller's
 * model before calling changed(). The constructor runs initialise, which builds the layout, fills
 * texts and defaults through resetText, reset(false) and resetValues, and attaches the shared
 * listener last. Choices in the combo boxes arrive through actionPerformed, and the amount arrives
 * through keyReleased on Enter.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vue de la garantie "Maladie Hybride" (MH) : option de conversion,
 * option de paiement et montant assuré. La case à cocher et le titre
 * sont dans la vue du groupe (GuiMHGroupe).
 * Les garanties PAH et VH ont la même vue (GuiPAH, GuiVH).
 */
public class GuiMH extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	private JLabel labelPCConversion;
	private JLabel labelOptionPaiement;
	private JLabel labelMontant;
	private JLabel labelPrimeMens;
	private JLabel labelPrimeAnn;

	JComboBox comboBoxPCConversion;
	JComboBox comboBoxOptionPaiement;

	/**
	 * The only editable text field; its value reaches the model when Enter is released in
	 * keyReleased.
	 */
	JFormattedTextField textFieldMnt;
	/**
	 * Premium fields are disabled at creation, and this class only ever sets them to null.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;

	public GuiMH(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	/*
	 * Initialise le GUI
	 */
	protected void initialise() {
		// Labels start empty; resetText sets their text from the bundle and can be called again to
		// change language.
		labelPCConversion = new JLabel();
		labelOptionPaiement = new JLabel();
		labelMontant = new JLabel();
		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();

		// ---------- Primes ---------
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		// ---------- Montant ---------
		textFieldMnt = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMnt.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldMnt.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

		// ---------- Listes déroulantes ---------
		comboBoxPCConversion = new JComboBox();
		comboBoxPCConversion.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxPCConversion.setPreferredSize(PreferredSize.COMBO_BOX_INDEXATION);

		comboBoxOptionPaiement = new JComboBox();
		comboBoxOptionPaiement.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxOptionPaiement.setPreferredSize(PreferredSize.COMBO_BOX_OPTION_PAIEMENT);

		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelOptions.add(creePanelColonne(labelPCConversion, comboBoxPCConversion));
		panelOptions.add(creePanelColonne(labelOptionPaiement, comboBoxOptionPaiement));

		JPanel panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields.add(creePanelColonne(labelMontant, textFieldMnt));
		panelFields.add(creePanelColonne(labelPrimeMens, textFieldPrimeMens));
		panelFields.add(creePanelColonne(labelPrimeAnn, textFieldPrimeAnn));

		JPanel panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// In the BorderLayout the options sit at the start of the row and the amount and premiums
		// at its end, so any extra width falls between the two groups.
		panelGarantie.add(panelOptions, BorderLayout.LINE_START);
		panelGarantie.add(panelFields, BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		// ---------- Ajout ---------
		add(panelGarantie);

		// ---------- Valeurs par défaut ---------
		resetText();
		// resetText has already filled both combo boxes, which resetValues needs, since selecting
		// index 0 in an empty JComboBox throws IllegalArgumentException.
		reset(false);
		// No listener is attached yet, so the selections made here do not reach the model.
		resetValues();

		// ---------- Listener ---------
		comboBoxPCConversion.addActionListener(getGuiGarantieListener());
		comboBoxOptionPaiement.addActionListener(getGuiGarantieListener());
		textFieldMnt.addKeyListener(getGuiGarantieListener());
		textFieldMnt.addFocusListener(getGuiGarantieListener());
	}

	/**
	 * Colonne de la vue : son titre au-dessus de son champ
	 */
	private JPanel creePanelColonne(JLabel titre, Component champ) {
		// Stacks the title above its field in a vertical box padded by the empty border; each of
		// the five label and field pairs gets its own new panel.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.setBorder(Borders.EMPTY_BORDER);
		panel.add(titre);
		panel.add(champ);
		return panel;
	}

	@Override
	public void reset(boolean valeur) {
		// Only the three inputs follow valeur; the premium fields stay disabled and no value is
		// cleared, so disabling keeps the current choices on screen.
		comboBoxPCConversion.setEnabled(valeur);
		comboBoxOptionPaiement.setEnabled(valeur);
		textFieldMnt.setEnabled(valeur);
	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		labelPCConversion.setText(rb.getString("optionConversion"));
		labelOptionPaiement.setText(rb.getString("dureePaiement"));
		labelMontant.setText(rb.getString("mntAssure"));
		labelPrimeMens.setText(rb.getString("primeMens"));
		labelPrimeAnn.setText(rb.getString("primeAnn"));

		// les valeurs sont des entiers : le contrôleur les relit en Integer
		int index = comboBoxPCConversion.getSelectedIndex();
		comboBoxPCConversion.removeAllItems();
		comboBoxPCConversion.addItem(new ComboBoxObject(rb.getString("null"), "0"));
		comboBoxPCConversion.addItem(new ComboBoxObject(rb.getString("2pct"), "2"));
		comboBoxPCConversion.addItem(new ComboBoxObject(rb.getString("5pct"), "5"));
		comboBoxPCConversion.setSelectedIndex(index);

		index = comboBoxOptionPaiement.getSelectedIndex();
		comboBoxOptionPaiement.removeAllItems();
		comboBoxOptionPaiement.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		comboBoxOptionPaiement.addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));
		comboBoxOptionPaiement.addItem(new ComboBoxObject(rb.getString("aVie"), "99"));
		comboBoxOptionPaiement.setSelectedIndex(index);
	}

	@Override
	public void resetValues() {
		// Index 0 is the empty entry in both lists, so this returns them to no choice.
		comboBoxPCConversion.setSelectedIndex(0);
		comboBoxOptionPaiement.setSelectedIndex(0);
		textFieldMnt.setValue(null);
		textFieldPrimeMens.setValue(null);
		textFieldPrimeAnn.setValue(null);
	}

	public void refresh() {

	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Only the release of Enter in the amount field is handled; getValue is read after
		// commitTextField so it reflects what was typed.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMnt)) {
			this.commitTextField(textFieldMnt);
			if (textFieldMnt.getValue() != null) {
				// The Number is truncated by intValue; for example, 250000.9 is stored as 250000.
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number) textFieldMnt.getValue()).intValue());
			} else {
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
			}
			changed();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any RuntimeException raised while reading a value or updating the model is caught and
		// dropped, and changed() is then skipped for that event.
		try {
			// Index 0 (the empty entry) and -1 (nothing selected) both store null; otherwise the
			// value string is parsed, so index 1 gives 2 and index 2 gives 5.
			if (e.getSource().equals(comboBoxPCConversion)) {
				if (comboBoxPCConversion.getSelectedIndex() > 0) {
					this.getControleur().getModel().getGarantie().getProtection().setOptionConversion(new Integer(this.getValue(comboBoxPCConversion)));
				} else {
					this.getControleur().getModel().getGarantie().getProtection().setOptionConversion(null);
				}
				changed();
			} else if (e.getSource().equals(comboBoxOptionPaiement)) {
				if (comboBoxOptionPaiement.getSelectedIndex() > 0) {
					// The payment option is stored as its value string, "65" or "99", without
					// parsing.
					this.getControleur().getModel().getGarantie().getProtection().setOptionPaiement(this.getValue(comboBoxOptionPaiement));
				} else {
					this.getControleur().getModel().getGarantie().getProtection().setOptionPaiement(null);
				}
				changed();
			}
		} catch (RuntimeException e1) {}
	}
}
