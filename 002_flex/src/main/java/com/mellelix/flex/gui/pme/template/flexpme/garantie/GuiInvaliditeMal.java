/*
 * Builds a Swing panel of three parallel guarantee rows and copies each user edit into the
 * matching model held by the controller. Each row has Prestation, Carence, Indexation and
 * PrimesNivelees combo boxes and an insured-amount field. Above the rows sit one shared Imposable
 * combo box and a checkbox tied to the salary-based maximum. initialise lays the controls out as
 * columns, one panel per field, so element i of every array is row i and is written to
 * getControleur().getModel(i). Every combo box starts with an NA entry at index 0, which is stored
 * as null, and each write is followed by changed(i).
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Row count comes from getNombreGaranties, fixed at 3 here, and sizes every per-row array and loop
 * in the class.
 */
public class GuiInvaliditeMal extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * Column and container panels, created once in initialise and kept so resetText can later hide
	 * the premium columns.
	 */
	JPanel								panelInfoGarantie,
										panelGarantie,
										panelPrestation,
										panelCarence,
										panelIndexation,
										panelPrimesNivelees,
										panelMnt,
										panelPrimeMens,
										panelPrimeAnn,
										panelInfo,
										panelOptions,
										panelFields;
	JLabel 								labelPrestation,
										labelCarence,
										labelIndexation,
										labelPrimesNivelees,
										labelMnt,
										labelPrimeMens,
										labelPrimeAnn;
	/**
	 * Shown at the right of the info band; resetText swaps its text between the bundle entry and a
	 * blank.
	 */
	public JLabel labelSommeMaximale;
	JCheckBox 				            chkboxMaxEnfctSalaire;
	JLabel					            labelImposable;

	/**
	 * A single box shared by all rows: one selection is written to every row's model.
	 */
	public JComboBox comboBoxImposable;

	/**
	 * Indexed by row; each holds getNombreGaranties() entries once initialise has run.
	 */
	JComboBox[]							comboBoxPrestation,
										comboBoxCarence,
										comboBoxIndexation,
										comboBoxPrimesNivelees;
	JFormattedTextField[]				textFieldMnt,
										textFieldPrimeMens,
										textFieldPrimeAnn;

  	/**
  	 * initialise runs only after the superclass constructor returns, so hasHeaders and
  	 * getGuiGarantieListener are available to it.
  	 */
  	public GuiInvaliditeMal(GuiGarantieControleur controleur, boolean headers) {
		super(controleur, headers);
		initialise();
	}

	protected void initialise() {

		ResourceBundle rb = LayoutBundle.getBundle();
		/*
		 * Combo Boxes
		 */
		comboBoxPrestation = new JComboBox[this.getNombreGaranties()];
		// Like comboBoxPrestation, each array gets getNombreGaranties() slots, which stay null
		// until the loop further down fills them.
		comboBoxCarence = new JComboBox[this.getNombreGaranties()];
		comboBoxIndexation = new JComboBox[this.getNombreGaranties()];
		comboBoxPrimesNivelees = new JComboBox[this.getNombreGaranties()];
		/*
		 * Text Fields + assistance
		 */
		textFieldMnt = new JFormattedTextField[this.getNombreGaranties()];
		textFieldPrimeMens = new JFormattedTextField[this.getNombreGaranties()];
		textFieldPrimeAnn = new JFormattedTextField[this.getNombreGaranties()];
		/*
		 * Labels
		 */
		labelPrestation = new JLabel(rb.getString("dureePrestation"), JLabel.LEFT);
		// These initial texts are overwritten by resetText, which blanks them when the panel has
		// no headers.
		labelCarence = new JLabel(rb.getString("delaiCarence"), JLabel.LEFT);
		labelIndexation = new JLabel(rb.getString("indexation"), JLabel.LEFT);
		labelPrimesNivelees = new JLabel(rb.getString("primes"), JLabel.LEFT);
		labelMnt = new JLabel(rb.getString("mntAssure"), JLabel.LEFT);
		labelPrimeMens = new JLabel(rb.getString("primeMens"), JLabel.LEFT);
		labelPrimeAnn = new JLabel(rb.getString("primeAnn"), JLabel.LEFT);
		labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"));

		/*
		 * Panels
		 */
		this.panelPrestation = new JPanel();
		// Each column stacks its header label on top and then one control per row, added in the
		// loop below, so row i lines up across all columns.
		this.panelPrestation.setLayout(new BoxLayout(this.panelPrestation,
				BoxLayout.Y_AXIS));
		this.panelPrestation.add(this.labelPrestation);
		this.panelPrestation.setBorder(Borders.EMPTY_BORDER);

		this.panelCarence = new JPanel();
		this.panelCarence.setLayout(new BoxLayout(this.panelCarence,
				BoxLayout.Y_AXIS));
		this.panelCarence.add(this.labelCarence);
		this.panelCarence.setBorder(Borders.EMPTY_BORDER);

		this.panelIndexation = new JPanel();
		this.panelIndexation.setLayout(new BoxLayout(this.panelIndexation,
				BoxLayout.Y_AXIS));
		this.panelIndexation.add(this.labelIndexation);
		this.panelIndexation.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimesNivelees = new JPanel();
		this.panelPrimesNivelees.setLayout(new BoxLayout(
				this.panelPrimesNivelees, BoxLayout.Y_AXIS));
		this.panelPrimesNivelees.add(this.labelPrimesNivelees);
		this.panelPrimesNivelees.setBorder(Borders.EMPTY_BORDER);

		this.panelMnt = new JPanel();
		this.panelMnt.setLayout(new BoxLayout(this.panelMnt, BoxLayout.Y_AXIS));
		this.panelMnt.add(this.labelMnt);
		this.panelMnt.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeMens = new JPanel();
		this.panelPrimeMens.setLayout(new BoxLayout(this.panelPrimeMens,
				BoxLayout.Y_AXIS));
		this.panelPrimeMens.add(this.labelPrimeMens);
		this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeAnn = new JPanel();
		this.panelPrimeAnn.setLayout(new BoxLayout(this.panelPrimeAnn,
				BoxLayout.Y_AXIS));
		this.panelPrimeAnn.add(this.labelPrimeAnn);
		this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		// Left block: the four combo-box columns side by side; panelFields is the right block with
		// the amount and premium columns.
		this.panelOptions = new JPanel();
		this.panelOptions.setLayout(new BoxLayout(this.panelOptions,
				BoxLayout.X_AXIS));
		this.panelOptions.setAlignmentX(LEFT_ALIGNMENT);

		this.panelFields = new JPanel();
		this.panelFields.setLayout(new BoxLayout(this.panelFields,
				BoxLayout.X_AXIS));
		this.panelFields.setAlignmentX(LEFT_ALIGNMENT);

		this.panelOptions.add(this.panelPrestation);
		this.panelOptions.add(this.panelCarence);
		this.panelOptions.add(this.panelIndexation);
		this.panelOptions.add(this.panelPrimesNivelees);

		this.panelFields.add(this.panelMnt);
		this.panelFields.add(this.panelPrimeMens);
		this.panelFields.add(this.panelPrimeAnn);

		// Options go to the line start and fields to the line end, so the two blocks sit at
		// opposite edges of the row band.
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BorderLayout());
		this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantie.add(this.panelFields, BorderLayout.AFTER_LINE_ENDS);
		this.panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

		// Info band: the Imposable row, with its label, combo and checkbox, on the left and
		// labelSommeMaximale on the right.
		this.panelInfo = new JPanel();
		this.panelInfo.setLayout(new BorderLayout());
		this.panelInfo.setAlignmentX(LEFT_ALIGNMENT);

		this.labelImposable = new JLabel(rb.getString("primeImposable"),JLabel.LEFT);
		comboBoxImposable = new JComboBox();
		this.comboBoxImposable.setAlignmentX(LEFT_ALIGNMENT);
		this.comboBoxImposable.setPreferredSize(PreferredSize.COMBO_BOX_IMPOSABLE);
		chkboxMaxEnfctSalaire = new JCheckBox(rb.getString("montantMaxEnFonctionDuSalaire"));
		// The checkbox is wired here, before the loop; the per-row controls get the same listener
		// only after the resets at the end of initialise.
		this.chkboxMaxEnfctSalaire.addActionListener(getGuiGarantieListener());
		JPanel panelImposable = new JPanel();
		panelImposable.setAlignmentX(LEFT_ALIGNMENT);
		panelImposable.setLayout(new FlowLayout(FlowLayout.LEADING));
		panelImposable.add(this.labelImposable);
		panelImposable.add(this.comboBoxImposable);
		panelImposable.add(this.chkboxMaxEnfctSalaire);

		JPanel panelHeader = new JPanel();
		panelHeader.setAlignmentX(LEFT_ALIGNMENT);
		panelHeader.setLayout(new BorderLayout());
		panelHeader.add(panelImposable, BorderLayout.SOUTH);

		this.panelInfo.add(panelHeader, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelInfo.add(this.labelSommeMaximale, BorderLayout.AFTER_LINE_ENDS);

		// Vertical stacking puts the shared info band above the guarantee rows.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(panelInfo);
		this.add(panelGarantie);

		// Builds row i's controls and appends each to its column panel, which keeps the row order
		// equal to the array index.
		for (int i = 0; i < this.getNombreGaranties(); i++) {
			this.textFieldMnt[i] = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
			this.textFieldMnt[i].setAlignmentX(LEFT_ALIGNMENT);
			this.textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

			this.textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeMens[i].setAlignmentX(LEFT_ALIGNMENT);
			// Premium fields start disabled, and neither reset method enables them, so they are
			// never editable by the user.
			this.textFieldPrimeMens[i].setEnabled(false);
			this.textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

			this.textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeAnn[i].setAlignmentX(LEFT_ALIGNMENT);
			this.textFieldPrimeAnn[i].setEnabled(false);
			this.textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

			this.comboBoxPrestation[i] = new JComboBox();
			this.comboBoxPrestation[i].setAlignmentX(LEFT_ALIGNMENT);
			this.comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);

			this.comboBoxCarence[i] = new JComboBox();
			this.comboBoxCarence[i].setAlignmentX(LEFT_ALIGNMENT);
			this.comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);

			this.comboBoxIndexation[i] = new JComboBox();
			this.comboBoxIndexation[i].setAlignmentX(LEFT_ALIGNMENT);
			this.comboBoxIndexation[i].setPreferredSize(PreferredSize.COMBO_BOX_INDEXATION);

			this.comboBoxPrimesNivelees[i] = new JComboBox();
			this.comboBoxPrimesNivelees[i].setAlignmentX(LEFT_ALIGNMENT);
			this.comboBoxPrimesNivelees[i].setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);

			this.panelPrestation.add(this.comboBoxPrestation[i]);
			this.panelCarence.add(this.comboBoxCarence[i]);
			this.panelIndexation.add(this.comboBoxIndexation[i]);
			this.panelPrimesNivelees.add(this.comboBoxPrimesNivelees[i]);

			this.panelMnt.add(this.textFieldMnt[i]);
			this.panelPrimeMens.add(this.textFieldPrimeMens[i]);
			this.panelPrimeAnn.add(this.textFieldPrimeAnn[i]);
		}
		// Order matters: resetText must fill the combo boxes before resetValues calls
		// setSelectedIndex(0), which throws on an empty box. reset(false) leaves every input
		// disabled at start.
		resetText();
		reset(false);
		resetValues();
		// Listeners are attached only after the resets, so the initial population and selection
		// write nothing to the models. comboBoxImposable reports to this panel, while the row
		// controls report to getGuiGarantieListener().
		this.comboBoxImposable.addActionListener(this);
		for (int i = 0; i < this.getNombreGaranties(); i++) {
			// Amount fields get KeyListenerNumbers plus the shared listener for keys and focus.
			this.textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
			this.textFieldMnt[i].addKeyListener(getGuiGarantieListener());
			this.textFieldMnt[i].addFocusListener(getGuiGarantieListener());
			this.comboBoxPrestation[i].addActionListener(getGuiGarantieListener());
			this.comboBoxIndexation[i].addActionListener(getGuiGarantieListener());
			this.comboBoxPrimesNivelees[i].addActionListener(getGuiGarantieListener());
			this.comboBoxCarence[i].addActionListener(getGuiGarantieListener());
		}
	}

	public void refresh(){

	}

	/**
	 * Rebuilds label texts and combo-box items from the current bundle, keeping each box's
	 * selected index. It can therefore be called again to refresh the wording without losing the
	 * user's choices.
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		if (this.hasHeaders()) {
			this.labelPrestation.setText(rb.getString("dureePrestation"));
			this.labelCarence.setText(rb.getString("delaiCarence"));
			this.labelIndexation.setText(rb.getString("indexation"));
			this.labelPrimesNivelees.setText(rb.getString("primes"));
			this.labelMnt.setText(rb.getString("mntAssure"));
			this.labelPrimeMens.setText(rb.getString("primeMens"));
			this.labelPrimeAnn.setText(rb.getString("primeAnn"));
			this.labelSommeMaximale.setText(rb.getString("sommeMaximale"));
		} else {
			// A single space, not an empty string, keeps each label one line tall, so the columns
			// keep their vertical position without headers.
			this.labelPrestation.setText(" ");
			this.labelCarence.setText(" ");
			this.labelIndexation.setText(" ");
			this.labelPrimesNivelees.setText(" ");
			this.labelMnt.setText(" ");
			this.labelPrimeMens.setText(" ");
			this.labelPrimeAnn.setText(" ");
			this.labelSommeMaximale.setText(" ");
		}
		this.chkboxMaxEnfctSalaire.setText(rb.getString("montantMaxEnFonctionDuSalaire"));

		// Saves the index before the items are cleared. On the first call the box is empty, so
		// this is -1, and setSelectedIndex(-1) just leaves nothing selected.
		int resetNum = 0;
		resetNum = this.comboBoxImposable.getSelectedIndex();
		this.comboBoxImposable.removeAllItems();
		// The item order here defines the indexes: 0 is NA, 1 carries "O" and 2 carries "N".
		// actionPerformed relies on index 0 being NA.
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		this.comboBoxImposable.setSelectedIndex(resetNum);
		this.labelImposable.setText(rb.getString("imposable"));
		for (int i = 0; i < this.getNombreGaranties(); i++) {
			resetNum = this.comboBoxPrestation[i].getSelectedIndex();
			this.comboBoxPrestation[i].removeAllItems();
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			// The stored values keep their padding as written, e.g. " 2" and "65", and are passed
			// to the model through getValue.
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("2ans"), " 2"));
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));
			this.comboBoxPrestation[i].setSelectedIndex(resetNum);

			resetNum = this.comboBoxCarence[i].getSelectedIndex();
			this.comboBoxCarence[i].removeAllItems();
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("14jours"), " 14"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("30jours"), " 30"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("60jours"), " 60"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("90jours"), " 90"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("120jours"), "120"));
			this.comboBoxCarence[i].setSelectedIndex(resetNum);

			resetNum = this.comboBoxIndexation[i].getSelectedIndex();
			this.comboBoxIndexation[i].removeAllItems();
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			// For Indexation the item values are numeric strings; actionPerformed turns the
			// selected one into a Float, so a choice of "oui" carries "3.0".
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("oui"), "3.0"));
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("non"), "0.0"));
			this.comboBoxIndexation[i].setSelectedIndex(resetNum);

			resetNum = this.comboBoxPrimesNivelees[i].getSelectedIndex();
			this.comboBoxPrimesNivelees[i].removeAllItems();
			this.comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			this.comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("primesNivelees"), "O"));
			this.comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("primesSelonAge"), "N"));
			this.comboBoxPrimesNivelees[i].setSelectedIndex(resetNum);
		}
		// The premium columns are hidden on every call, including after a language refresh.
		this.panelPrimeMens.setVisible(false);
		this.panelPrimeAnn.setVisible(false);
	}

	/**
	 * Enables or disables every user input across all rows, plus the shared checkbox and Imposable
	 * box; the premium fields are left untouched.
	 */
	public void reset(boolean valeur) {
		for (int i = 0; i < this.getNombreGaranties(); i++) {
			this.comboBoxPrestation[i].setEnabled(valeur);
			this.comboBoxCarence[i].setEnabled(valeur);
			this.comboBoxIndexation[i].setEnabled(valeur);
			this.comboBoxPrimesNivelees[i].setEnabled(valeur);
			this.textFieldMnt[i].setEnabled(valeur);
		}
		this.chkboxMaxEnfctSalaire.setEnabled(valeur);
		this.comboBoxImposable.setEnabled(valeur);
	}

	/**
	 * Same as reset(boolean) but for one row only; the shared checkbox and Imposable box are not
	 * touched. garantieNumber must be 0 to 2, or the array access throws.
	 */
	public void reset(boolean valeur, int garantieNumber) {
			this.comboBoxPrestation[garantieNumber].setEnabled(valeur);
			this.comboBoxPrestation[garantieNumber].setEnabled(valeur);
			this.comboBoxCarence[garantieNumber].setEnabled(valeur);
			this.comboBoxIndexation[garantieNumber].setEnabled(valeur);
			this.comboBoxPrimesNivelees[garantieNumber].setEnabled(valeur);
			this.textFieldMnt[garantieNumber].setEnabled(valeur);
	}

	/**
	 * Clears all amounts and premiums to null and moves each combo box back to its NA entry at
	 * index 0. The items must already exist, which resetText ensures.
	 */
	public void resetValues() {
		for (int i = 0; i < this.getNombreGaranties(); i++) {
			this.textFieldMnt[i].setValue(null);
			this.textFieldPrimeMens[i].setValue(null);
			this.textFieldPrimeAnn[i].setValue(null);
			this.comboBoxPrestation[i].setSelectedIndex(0);
			this.comboBoxCarence[i].setSelectedIndex(0);
			this.comboBoxIndexation[i].setSelectedIndex(0);
			this.comboBoxPrimesNivelees[i].setSelectedIndex(0);
		}
		this.chkboxMaxEnfctSalaire.setSelected(false);
		this.comboBoxImposable.setSelectedIndex(0);
	}

	/**
	 * Per-row version of resetValues; it leaves the checkbox and Imposable box as they are.
	 */
	public void resetValues(int garantieNumber) {
			this.textFieldMnt[garantieNumber].setValue(null);
			this.textFieldPrimeMens[garantieNumber].setValue(null);
			this.textFieldPrimeAnn[garantieNumber].setValue(null);
			this.comboBoxPrestation[garantieNumber].setSelectedIndex(0);
			this.comboBoxCarence[garantieNumber].setSelectedIndex(0);
			this.comboBoxIndexation[garantieNumber].setSelectedIndex(0);
			this.comboBoxPrimesNivelees[garantieNumber].setSelectedIndex(0);

	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Only Enter in an amount field is handled; keyTyped and keyPressed do nothing.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			for (int i = 0; i < this.getNombreGaranties(); i++) {
				if (e.getSource().equals(this.textFieldMnt[i])) {
					// The text is committed first, so getValue reflects what was typed. A Number
					// such as 1500.75 then reaches the model truncated to 1500 by intValue, and an
					// empty field stores null.
					super.commitTextField(this.textFieldMnt[i]);
					if (this.textFieldMnt[i].getValue() != null)
						getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(
								((Number) this.textFieldMnt[i].getValue()).intValue());
					else
						getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(null);
					this.changed(i);
				}
			}
		}
	}

	/**
	 * Finds the source by scanning every row. Branches for the checkbox and the Imposable box run
	 * on every iteration, so a single event updates all three models and calls changed three
	 * times.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		for (int i = 0; i < this.getNombreGaranties(); i++) {
			// Example with the checkbox just ticked: row 0 keeps its combo boxes but loses and
			// locks its amount, while rows 1 and 2 are disabled, cleared and their models
			// disabled. Unticking reverses the enabling, but the amounts stay cleared.
			if (source.equals(this.chkboxMaxEnfctSalaire)) {
				boolean isSelected = this.chkboxMaxEnfctSalaire.isSelected();
				// Row 0 keeps the guarantee; its amount is cleared both on screen and in the model
				// because the maximum now follows the salary.
				if (i == 0) {
					this.textFieldMnt[0].setValue(null);
					this.textFieldMnt[0].setEnabled(!isSelected);
					getControleur().getModel(0).getGarantie().getProtection().setMntMaxFctSalaire(new Boolean(isSelected));
					getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(null);
				}
				else {
					// disable and enable may throw GarantieStateException; the row's controls are
					// already reset by then, and the protection flag is set only if no exception
					// occurs.
					try {
						this.reset(!isSelected, i);
						this.resetValues(i);
						if (isSelected) {
							getControleur().getModel(i).disable();
						}
						else
							getControleur().getModel(i).enable();
						getControleur().getModel(i).getGarantie().getProtection().setMntMaxFctSalaire(new Boolean(isSelected));
					} catch (GarantieStateException e1) {
						e1.printStackTrace();
					}
				}
				this.changed(i);
			}
			if (source.equals(this.comboBoxPrestation[i])) {
				// Index 0 is the NA entry, so only a real choice is stored; NA writes null.
				if (this.comboBoxPrestation[i].getSelectedIndex() > 0)
					getControleur().getModel(i).getGarantie().getProtection().setPrestation(super.getValue(this.comboBoxPrestation[i]));
				else
					getControleur().getModel(i).getGarantie().getProtection().setPrestation(null);
				this.changed(i);
			}
			if (source.equals(this.comboBoxCarence[i])) {
				if (this.comboBoxCarence[i].getSelectedIndex() > 0)
					getControleur().getModel(i).getGarantie().getProtection().setCarence(super.getValue(this.comboBoxCarence[i]));
				else
					getControleur().getModel(i).getGarantie().getProtection().setCarence(null);
				this.changed(i);
			}
			if (source.equals(this.comboBoxIndexation[i])) {
				// The selected value string is parsed by the Float constructor, e.g. "0.0" becomes
				// 0.0f for "non".
				if (this.comboBoxIndexation[i].getSelectedIndex() > 0)
					getControleur().getModel(i).getGarantie().getProtection().setIndexation(new Float(getValue(this.comboBoxIndexation[i])));
				else
					getControleur().getModel(i).getGarantie().getProtection().setIndexation(null);
				this.changed(i);
			}
			if (source.equals(this.comboBoxPrimesNivelees[i])) {
				if (this.comboBoxPrimesNivelees[i].getSelectedIndex() > 0) {
					// Maps "O" to true and "N" to false; any other value would leave the model
					// unchanged but still call changed(i).
					if (((ComboBoxObject) this.comboBoxPrimesNivelees[i].getSelectedItem()).getValue().equals("O")) {
						getControleur().getModel(i).getGarantie().getProtection().setPrimeNivelee(true);
					}
					else if (((ComboBoxObject) this.comboBoxPrimesNivelees[i].getSelectedItem()).getValue().equals("N")) {
						getControleur().getModel(i).getGarantie().getProtection().setPrimeNivelee(false);
					}
				}
				else
					getControleur().getModel(i).getGarantie().getProtection().setPrimeNivelee(null);
				this.changed(i);
			}
			// The one shared box sets Imposable on every row's model: choosing "O" writes true to
			// models 0, 1 and 2.
			if (source.equals(this.comboBoxImposable)) {
				if (this.comboBoxImposable.getSelectedIndex() > 0) {
					if (((ComboBoxObject) this.comboBoxImposable.getSelectedItem()).getValue().equals("O")) {
						getControleur().getModel(i).getGarantie().getProtection().setImposable(true);
					}
					else if (((ComboBoxObject) this.comboBoxImposable.getSelectedItem()).getValue().equals("N")) {
						getControleur().getModel(i).getGarantie().getProtection().setImposable(false);
					}
				}

				else
					getControleur().getModel(i).getGarantie().getProtection().setImposable(null);
				this.changed(i);
			}
		}
	}

	// number of guarantee rows shown by this panel
	public int getNombreGaranties() {
		// Changing this count resizes every array and loop in the class, and getControleur() must
		// then provide a model for each index.
		return 3;
	}

}
