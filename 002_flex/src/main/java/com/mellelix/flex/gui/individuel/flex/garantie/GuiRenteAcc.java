/*
 * Builds and drives the form for one accident income guarantee: a checkbox that switches it on,
 * then for each index a benefit duration combo, a waiting period combo, an insured amount field
 * and two disabled premium fields. initialise creates the parallel arrays and column panels, fills
 * the combos through resetText, sets the unchecked empty state, and only then wires the shared
 * listener from getGuiGarantieListener. User edits return through keyReleased and actionPerformed,
 * which write into the protection of controller model i and call changed(i). Label texts come from
 * the LayoutBundle resource bundle when headers are shown.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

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
import javax.swing.SwingConstants;

/**
 * GUI de gestion de la garantie IAC. Cette classe impl&eacute;mente un frame
 * graphique g&egrave;rant les informations li&eacute;es &agrave; une garantie
 * de type Rente AccidentIAC.
 * 
 */
public class GuiRenteAcc extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	JPanel panelInfoGarantie;

	JPanel panelGarantie;

	JPanel panelPrestation;

	JPanel panelCarence;

	JPanel panelMnt;

	JPanel panelPrimeMens;

	JPanel panelPrimeAnn;

	JPanel panelInfo;

	JPanel panelOptions;

	JPanel panelFields;

	JLabel labelNomGarantie;

	JLabel labelPrestation;

	JLabel labelCarence;

	JLabel labelMnt;

	JLabel labelPrimeMens;

	JLabel labelPrimeAnn;

	JLabel labelSommeMaximale;

	JCheckBox checkBoxSet;

	/**
	 * Parallel arrays indexed by guarantee number; index i matches getControleur().getModel(i) in
	 * the listeners.
	 */
	JComboBox[] comboBoxPrestation;

	JComboBox[] comboBoxCarence;

	JFormattedTextField[] textFieldMnt;

	/** Zone de saisie de Prime mensuelle - D&eacute;sactiv&eacute;. */
	JFormattedTextField[] textFieldPrimeMens;

	/** Zone de saisie de Prime annuelle - D&eacute;sactiv&eacute;. */
	JFormattedTextField[] textFieldPrimeAnn;

	/**
	 * Constructeur pour une garantie pour une Rente incapacite et invalidite
	 * pour cause d'accidents.
	 * 
	 * @param controleur associ&eacute;
	 * @param headers &agrave; faire appara&icirc;tre
	 */
	public GuiRenteAcc(GuiGarantieControleur controleur, boolean headers) {
		// initialise reaches the controller through getNombreGaranties and resetText, so it is
		// called only after the superclass constructor has received it.
		super(controleur, headers);
		initialise();
	}

	protected void initialise() {
		ResourceBundle rb = LayoutBundle.getBundle();
		// All five arrays get the same length, and every later loop indexes them together.
		comboBoxPrestation = new JComboBox[getNombreGaranties()];
		comboBoxCarence = new JComboBox[getNombreGaranties()];
		textFieldMnt = new JFormattedTextField[getNombreGaranties()];
		textFieldPrimeMens = new JFormattedTextField[getNombreGaranties()];
		textFieldPrimeAnn = new JFormattedTextField[getNombreGaranties()];
		// With headers the labels take resource texts; without, each holds a single space, and
		// resetText later repeats this choice except for the title, which it empties.
		if (hasHeaders()) {
			labelNomGarantie = new JLabel(rb.getString("GuiGarantieTitre")
					+ rb.getString("RIAC")
					+ " - (" + rb.getString("primesNivelees")
					+ ")");
			labelNomGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
			labelPrestation = new JLabel(rb.getString("dureePrestation"),
					SwingConstants.LEFT);
			labelCarence = new JLabel(rb.getString("delaiCarence"),
					SwingConstants.LEFT);
			labelMnt = new JLabel(rb.getString("mntAssure"), SwingConstants.LEFT);
			labelPrimeMens = new JLabel(rb.getString("primeMens"),
					SwingConstants.LEFT);
			labelPrimeAnn = new JLabel(rb.getString("primeAnn"),
					SwingConstants.LEFT);
			labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"));
		} else {
			labelNomGarantie = new JLabel(" ");
			labelNomGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
			labelPrestation = new JLabel(" ", SwingConstants.LEFT);
			labelCarence = new JLabel(" ", SwingConstants.LEFT);
			labelMnt = new JLabel(" ", SwingConstants.LEFT);
			labelPrimeMens = new JLabel(" ", SwingConstants.LEFT);
			labelPrimeAnn = new JLabel(" ", SwingConstants.LEFT);
			labelSommeMaximale = new JLabel(" ");
		}
		// Each column panel stacks its label above one component per guarantee index, added in the
		// loop below.
		panelPrestation = new JPanel();
		panelPrestation.setLayout(new BoxLayout(panelPrestation,
				BoxLayout.Y_AXIS));
		panelPrestation.add(labelPrestation);
		panelPrestation.setBorder(Borders.EMPTY_BORDER);
		panelCarence = new JPanel();
		panelCarence.setLayout(new BoxLayout(panelCarence, BoxLayout.Y_AXIS));
		panelCarence.add(labelCarence);
		panelCarence.setBorder(Borders.EMPTY_BORDER);
		panelMnt = new JPanel();
		panelMnt.setLayout(new BoxLayout(panelMnt, BoxLayout.Y_AXIS));
		panelMnt.add(labelMnt);
		panelMnt.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens,
				BoxLayout.Y_AXIS));
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Duration and waiting period columns sit at the left in panelOptions, amount and premium
		// columns at the right in panelFields, held at the two ends of panelGarantie's
		// BorderLayout.
		panelOptions.add(panelPrestation);
		panelOptions.add(panelCarence);
		panelFields.add(panelMnt);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions, BorderLayout.LINE_START);
		panelGarantie.add(panelFields, BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Starts with the text of key null; resetText may replace it according to the insured
		// type.
		checkBoxSet = new JCheckBox(rb.getString("null"));
		checkBoxSet.addActionListener(getGuiGarantieListener());
		panelInfo.add(labelNomGarantie, BorderLayout.PAGE_START);
		panelInfo.add(checkBoxSet, BorderLayout.LINE_START);
		panelInfo.add(labelSommeMaximale, BorderLayout.LINE_END);
		add(panelInfo);
		add(panelGarantie);
		for (int i = 0; i < getNombreGaranties(); i++) {
			textFieldMnt[i] = new JFormattedTextField(
					TextFieldFormat.FORMAT_COUVERTURE);
			textFieldMnt[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
			textFieldPrimeMens[i] = new JFormattedTextField(
					TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			// Premium fields are created disabled and reset never enables them; only the amount
			// field and the two combos follow the checkbox.
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i]
					.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			textFieldPrimeAnn[i] = new JFormattedTextField(
					TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			textFieldPrimeAnn[i]
					.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
			comboBoxPrestation[i] = new JComboBox();
			comboBoxPrestation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			comboBoxPrestation[i]
					.setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
			comboBoxCarence[i] = new JComboBox();
			comboBoxCarence[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);
			panelPrestation.add(comboBoxPrestation[i]);
			panelCarence.add(comboBoxCarence[i]);
			panelMnt.add(textFieldMnt[i]);
			panelPrimeMens.add(textFieldPrimeMens[i]);
			panelPrimeAnn.add(textFieldPrimeAnn[i]);
		}
		// Order matters: resetText fills the combos before resetValues selects index 0, which on
		// an empty JComboBox would throw IllegalArgumentException; on this first call
		// getSelectedIndex returns -1, so resetText restores no selection.
		resetText();
		reset(false);
		resetValues();
		lock();
		// Field and combo listeners are attached only after the initial reset, so the programmatic
		// selections above are not reported to the listener.
		for (int i = 0; i < getNombreGaranties(); i++) {
			textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
			textFieldMnt[i].addKeyListener(getGuiGarantieListener());
			textFieldMnt[i].addFocusListener(getGuiGarantieListener());
			comboBoxPrestation[i].addActionListener(getGuiGarantieListener());
			comboBoxCarence[i].addActionListener(getGuiGarantieListener());
		}
	}

	public void refresh() {

	}

	/** Change le texte en se basant sur la langue s&eacute;lectionn&eacute;e,
	 * y compris celui des items des <code>JComboBox</code>.
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		if (hasHeaders()) {
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre")
					+ rb.getString("RIAC") + " - (" + rb.getString("primesNivelees")
					+ ")");
			labelPrestation.setText(rb.getString("dureePrestation"));
			labelCarence.setText(rb.getString("delaiCarence"));
			labelMnt.setText(rb.getString("mntAssure"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelSommeMaximale.setText(rb.getString("sommeMaximale"));
		} else {
			labelNomGarantie.setText("");
			labelPrestation.setText(" ");
			labelCarence.setText(" ");
			labelMnt.setText(" ");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelSommeMaximale.setText(" ");
		}
		// The checkbox text follows the insured type: model 1 matching the proposer code gives the
		// main insured text, otherwise model 0 matching the spouse code gives the spouse text; in
		// any other case the text is left unchanged.
		if (super.getControleur().getModel(1).getGarantie()
				.getProduitAssocie().getInfoCotation()
				.getRenseignement().getTypeAssure() == TypeAssure
				.getCode("proposant")) {
			checkBoxSet.setText(rb.getString("assurePrincipal"));
		} else if (super.getControleur().getModel(0)
				.getGarantie().getProduitAssocie().getInfoCotation()
				.getRenseignement().getTypeAssure() == TypeAssure
				.getCode("conjoint")) {
			checkBoxSet.setText(rb.getString("assureConjoint"));
		}
		// Rebuilds each combo with translated items but keeps the selected index; since the item
		// order is fixed, index 3 (five years) is still index 3 after a language change.
		for (int i = 0; i < getNombreGaranties(); i++) {
			int resetNum = 0;
			resetNum = comboBoxPrestation[i].getSelectedIndex();
			comboBoxPrestation[i].removeAllItems();
			// Index 0 is the none entry with code NA; the listeners store null for index 0 and a
			// value for any higher index.
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb
					.getString("null"), "NA"));
			// Codes are padded to a fixed width: two characters for durations, three for waiting
			// days.
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb
					.getString("1ans"), " 1"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb
					.getString("2ans"), " 2"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb
					.getString("5ans"), " 5"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb
					.getString("j65ans"), "65"));
			comboBoxPrestation[i].setSelectedIndex(resetNum);
			resetNum = comboBoxCarence[i].getSelectedIndex();
			comboBoxCarence[i].removeAllItems();
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"),
					"NA"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb
					.getString("0jours"), "  0"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb
					.getString("14jours"), " 14"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb
					.getString("30jours"), " 30"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb
					.getString("120jours"), "120"));
			comboBoxCarence[i].setSelectedIndex(resetNum);
		}
	}

	/**
	 * Coche ou d&eacute;coche la case de la garantie et active ou
	 * d&eacute;sactive les JComboBox et le champ du montant assur&eacute;.
	 * @param valeur &agrave; attribuer sur les composants
	 */
	public void reset(boolean valeur) {
		// Premium fields are left untouched and stay disabled.
		checkBoxSet.setSelected(valeur);
		for (int i = 0; i < getNombreGaranties(); i++) {
			comboBoxPrestation[i].setEnabled(valeur);
			comboBoxCarence[i].setEnabled(valeur);
			textFieldMnt[i].setEnabled(valeur);
		}
	}

	/**
	 * R&eacute;initialise &agrave; des valeurs par d&eacute;faut les
	 * &eacute;l&eacute;ments suivant: JComboBox et JFormattedTextField.
	 * Utilise la m&eacute;thode <code>setSelectedIndex(0)</code> sur
	 * les combobox et <code>setValue(null)</code> sur les
	 * formatedTextField
	 */
	public void resetValues() {
		for (int i = 0; i < getNombreGaranties(); i++) {
			// Fields get null rather than zero, matching the null that keyReleased stores for an
			// empty amount.
			textFieldMnt[i].setValue(null);
			textFieldPrimeMens[i].setValue(null);
			textFieldPrimeAnn[i].setValue(null);
			comboBoxPrestation[i].setSelectedIndex(0);
			comboBoxCarence[i].setSelectedIndex(0);
		}
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {
		// Only Enter commits an amount; other keys leave the model unchanged.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			for (int i = 0; i < getNombreGaranties(); i++) {
				// Finds which index's amount field fired; Enter from any other source matches no
				// index and does nothing.
				if (e.getSource().equals(textFieldMnt[i])) {
					super.commitTextField(textFieldMnt[i]);
					// The committed Number is stored as an int, so 150000.75 becomes 150000 with
					// the fraction dropped; an empty field stores null.
					if (textFieldMnt[i].getValue() != null) {
						getControleur().getModel(i).getGarantie()
								.getProtection().setMTAssurance(
										((Number) textFieldMnt[i]
												.getValue()).intValue());
					} else {
						getControleur().getModel(i)
								.getGarantie().getProtection()
								.setMTAssurance(null);
					}
					changed(i);
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The checkbox test sits inside the loop, so one click enables or disables every model
		// index in turn, and reset and resetValues run once per index.
		for (int i = 0; i < getNombreGaranties(); i++) {
			if (source.equals(checkBoxSet)) {
				if (checkBoxSet.isSelected()) {
					reset(true);
					// Any exception from enable or disable is caught and dropped; the form state
					// set by reset stays as it is.
					try {
						getControleur().getModel(i).enable();
					} catch (Exception e1) {
					}
				} else {
					reset(false);
					resetValues();
					try {
						getControleur().getModel(i).disable();
					} catch (Exception e1) {
					}
				}
			}
			if (source.equals(comboBoxPrestation[i])) {
				// Index 0 is the NA entry and stores null; any other index stores what
				// super.getValue returns for the selected item, then changed(i) reports the edit.
				if (comboBoxPrestation[i].getSelectedIndex() > 0) {
					getControleur().getModel(i).getGarantie()
							.getProtection().setPrestation(
									super.getValue(comboBoxPrestation[i]));
				} else {
					getControleur().getModel(i)
							.getGarantie().getProtection()
							.setPrestation(null);
				}
				changed(i);
			}
			if (source.equals(comboBoxCarence[i])) {
				if (comboBoxCarence[i].getSelectedIndex() > 0) {
					getControleur().getModel(i).getGarantie()
							.getProtection().setCarence(
									super.getValue(comboBoxCarence[i]));
				} else {
					getControleur().getModel(i)
							.getGarantie().getProtection().setCarence(null);
				}
				changed(i);
			}
		}
	}

	/**
	 * D&eacute;sactive tous les champs (boutons radios, combobox, ...). Ces
	 * objets ne seront donc plus aptes &agrave; recevoir des donn&eacute;es.
	 */
	public void lock() {
	}

	/**
	 * Active tous les champs disponibles pour recevoir des donn&eacute;es.
	 */
	public void unlock() {
	}

	public int getNombreGaranties() {
		// Casts the controller, so it must be a GuiRenteAccControleur or a ClassCastException is
		// thrown; NB_GARANTIES sets the length of every per-index array and loop.
		return ((GuiRenteAccControleur) getControleur()).NB_GARANTIES;
	}
}
