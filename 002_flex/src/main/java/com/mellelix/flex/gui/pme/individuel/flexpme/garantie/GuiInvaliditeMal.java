/*
 * Builds a Swing panel for disability cover with a fixed number of guarantee rows and copies each
 * user choice into the controller's model for that row. The constructor calls initialise, which
 * creates one widget per row in each column, lays them out under header labels, fills the combo
 * boxes, clears and disables everything, and only then attaches listeners. Combo box changes reach
 * actionPerformed, and Enter in an amount field reaches keyReleased. Both write into
 * getControleur().getModel(i).getGarantie().getProtection() and then call changed(i). A single
 * taxable combo box is shared by all rows.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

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
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GuiInvaliditeMal extends GuiGarantie {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Top strip holding the taxable selector on the leading side and the maximum-sum label on the
	 * trailing side.
	 */
	JPanel panelInfoGarantie;

	/**
	 * Holds the option columns on the leading side and the amount and premium columns on the
	 * trailing side.
	 */
	JPanel panelGarantie;
	JPanel panelPrestation;
	JPanel panelCarence;
	JPanel panelIndexation;
	JPanel panelPrimesNivelees;
	JPanel panelMnt;
	JPanel panelPrimeMens;
	JPanel panelPrimeAnn;

	JPanel panelInfo;
	JPanel panelOptions;
	JPanel panelFields;
	
	/**
	 * Column headers; resetText replaces their text with a single space when the panel is built
	 * without headers.
	 */
	JLabel labelPrestation;
	JLabel labelCarence;
	JLabel labelIndexation;
	JLabel labelPrimesNivelees;
	JLabel labelMnt;
	JLabel labelPrimeMens;
	JLabel labelPrimeAnn;
	public JLabel labelSommeMaximale;
	
	JLabel labelImposable;
	
	/**
	 * One selector for the whole panel; actionPerformed copies its value into every row's model,
	 * not just one.
	 */
	public JComboBox comboBoxImposable;
	
	/**
	 * Per-row widget arrays, all sized by getNombreGaranties in initialise; index i is row i and
	 * matches getControleur().getModel(i).
	 */
	JComboBox[] comboBoxPrestation;
	JComboBox[] comboBoxCarence;
	JComboBox[] comboBoxIndexation;
	JComboBox[] comboBoxPrimesNivelees;
	
	JFormattedTextField[] textFieldMnt;
	/**
	 * Premium fields are display only: they are disabled at creation, and neither reset overload
	 * ever enables them.
	 */
	JFormattedTextField[] textFieldPrimeMens;
	JFormattedTextField[] textFieldPrimeAnn;
	
	
	public GuiInvaliditeMal(GuiGarantieControleur controleur, boolean headers) {
		super(controleur, headers);
		initialise();
	}
	
	/**
	 * Arrays must be allocated before any loop that indexes them, and each column panel gets its
	 * label first, so the label stays at the top of its vertical BoxLayout with the row widgets
	 * below it.
	 */
	protected void initialise() {
		
		ResourceBundle rb = LayoutBundle.getBundle();
		
		comboBoxPrestation = new JComboBox[getNombreGaranties()];
		comboBoxCarence = new JComboBox[getNombreGaranties()];
		comboBoxIndexation = new JComboBox[getNombreGaranties()];
		comboBoxPrimesNivelees = new JComboBox[getNombreGaranties()];
		textFieldMnt = new JFormattedTextField[getNombreGaranties()];
		textFieldPrimeMens = new JFormattedTextField[getNombreGaranties()];
		textFieldPrimeAnn = new JFormattedTextField[getNombreGaranties()];

		labelPrestation = new JLabel(rb.getString("dureePrestation"), SwingConstants.LEFT);
		labelCarence = new JLabel(rb.getString("delaiCarence"), SwingConstants.LEFT);
		labelIndexation = new JLabel(rb.getString("indexation"), SwingConstants.LEFT);
		labelPrimesNivelees = new JLabel(rb.getString("primesNivelees"), SwingConstants.LEFT);
		labelMnt = new JLabel(rb.getString("mntAssure"), SwingConstants.LEFT);
		labelPrimeMens = new JLabel(rb.getString("primeMens"), SwingConstants.LEFT);
		labelPrimeAnn = new JLabel(rb.getString("primeAnn"), SwingConstants.LEFT);
		labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"), SwingConstants.LEFT);
		
		panelPrestation = new JPanel();
		panelPrestation.setLayout(new BoxLayout(panelPrestation, BoxLayout.Y_AXIS));
		panelPrestation.add(labelPrestation);
		panelPrestation.setBorder(Borders.EMPTY_BORDER);
		panelCarence = new JPanel();
		panelCarence.setLayout(new BoxLayout(panelCarence, BoxLayout.Y_AXIS));
		panelCarence.add(labelCarence);
		panelCarence.setBorder(Borders.EMPTY_BORDER);
		panelIndexation = new JPanel();
		panelIndexation.setLayout(new BoxLayout(panelIndexation, BoxLayout.Y_AXIS));
		panelIndexation.add(labelIndexation);
		panelIndexation.setBorder(Borders.EMPTY_BORDER);
		panelPrimesNivelees = new JPanel();
		panelPrimesNivelees.setLayout(new BoxLayout(panelPrimesNivelees, BoxLayout.Y_AXIS));
		panelPrimesNivelees.add(labelPrimesNivelees);
		panelPrimesNivelees.setBorder(Borders.EMPTY_BORDER);
		panelMnt = new JPanel();
		panelMnt.setLayout(new BoxLayout(panelMnt, BoxLayout.Y_AXIS));
		panelMnt.add(labelMnt);
		panelMnt.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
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
		
		// The four option columns sit side by side along X_AXIS. Row i is the i-th widget under
		// each label, so rows line up only while every column adds its widgets in the same loop
		// order.
		panelOptions.add(panelPrestation);
		panelOptions.add(panelCarence);
		panelOptions.add(panelIndexation);
		panelOptions.add(panelPrimesNivelees);
		
		panelFields.add(panelMnt);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are the line start and line end positions, so the
		// options sit on the leading side and the amounts on the trailing side under the usual
		// left-to-right orientation.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);

		labelImposable = new JLabel(rb.getString("primeImposable"), SwingConstants.LEFT);
		
		comboBoxImposable = new JComboBox();
		comboBoxImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxImposable.setPreferredSize(PreferredSize.COMBO_BOX_IMPOSABLE);

		
		JPanel panelImposable = new JPanel();
		panelImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelImposable.setLayout(new FlowLayout(FlowLayout.LEADING));
		panelImposable.add(labelImposable);
		panelImposable.add(comboBoxImposable);
		
		
		JPanel panelHeader = new JPanel();
		panelHeader.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelHeader.setLayout(new BorderLayout());
		panelHeader.add(panelImposable, BorderLayout.SOUTH);

		panelInfo.add(panelHeader, BorderLayout.BEFORE_LINE_BEGINS);
		panelInfo.add(labelSommeMaximale, BorderLayout.AFTER_LINE_ENDS);

		// The panel stacks vertically: the info strip first, then the guarantee grid.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		add(panelInfo);

		add(panelGarantie);
		
		
		// Builds row i's seven widgets and appends each to its own column panel, so the columns
		// grow in step.
		for(int i = 0; i < this.getNombreGaranties(); i++) {
			
			textFieldMnt[i] = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
			textFieldMnt[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
			
			textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			
			textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
			
			comboBoxPrestation[i] = new JComboBox();
			comboBoxPrestation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
			
			comboBoxCarence[i] = new JComboBox();
			comboBoxCarence[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);
			
			comboBoxIndexation[i] = new JComboBox();
			comboBoxIndexation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			comboBoxIndexation[i].setPreferredSize(PreferredSize.COMBO_BOX_INDEXATION);
			
			comboBoxPrimesNivelees[i] = new JComboBox();
			comboBoxPrimesNivelees[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			comboBoxPrimesNivelees[i].setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);
			
			panelPrestation.add(comboBoxPrestation[i]);
			panelCarence.add(comboBoxCarence[i]);
			panelIndexation.add(comboBoxIndexation[i]);
			panelPrimesNivelees.add(comboBoxPrimesNivelees[i]);
			panelMnt.add(textFieldMnt[i]);
			panelPrimeMens.add(textFieldPrimeMens[i]);
			panelPrimeAnn.add(textFieldPrimeAnn[i]);
			
		}
		
		// The order matters. resetText must fill the combo boxes before resetValues selects index
		// 0, because setSelectedIndex(0) on an empty JComboBox throws IllegalArgumentException. On
		// this first call each box is still empty, so resetText reads and restores index -1 (no
		// selection). The reset calls also run before any listener is attached, so their
		// programmatic selections do not write anything into the models.
		resetText();
		reset(false);
		resetValues();
		lock();
		
		// The taxable box reports to this panel's own actionPerformed. The row widgets go through
		// getGuiGarantieListener().
		comboBoxImposable.addActionListener(this);
		
		for(int i = 0; i < this.getNombreGaranties(); i++) {
		
			// Amount fields get KeyListenerNumbers as well as the shared listener. The model is
			// updated only on Enter in keyReleased, which commits the edit first.
			textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
			textFieldMnt[i].addKeyListener(getGuiGarantieListener());
			textFieldMnt[i].addFocusListener(getGuiGarantieListener());
			
			comboBoxPrestation[i].addActionListener(getGuiGarantieListener());
			comboBoxIndexation[i].addActionListener(getGuiGarantieListener());
			comboBoxPrimesNivelees[i].addActionListener(getGuiGarantieListener());
			comboBoxCarence[i].addActionListener(getGuiGarantieListener());
			
		}
		
	}
	
	/**
	 * Empty body; calling it has no effect.
	 */
	public void refresh() {
		
	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		
		// Headers use the key primes for the levelled-premium column, not the primesNivelees key
		// used when the label was created.
		if(hasHeaders()) {
			labelPrestation.setText(rb.getString("dureePrestation"));
			labelCarence.setText(rb.getString("delaiCarence"));
			labelIndexation.setText(rb.getString("indexation"));
			labelPrimesNivelees.setText(rb.getString("primes"));
			labelMnt.setText(rb.getString("mntAssure"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelSommeMaximale.setText(rb.getString("sommeMaximale"));
		} else {
			// A single space, not an empty string, so each label keeps its text line and the
			// column heights stay aligned with the headed version.
			labelPrestation.setText(" ");
			labelCarence.setText(" ");
			labelIndexation.setText(" ");
			labelPrimesNivelees.setText(" ");
			labelMnt.setText(" ");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelSommeMaximale.setText(" ");
		}
		
		int resetNum = 0;
		
		// The selected index is saved before removeAllItems, because clearing the items resets the
		// selection.
		resetNum = comboBoxImposable.getSelectedIndex();
		comboBoxImposable.removeAllItems();
		comboBoxImposable.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		comboBoxImposable.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		comboBoxImposable.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		comboBoxImposable.setSelectedIndex(resetNum);
		
		labelImposable.setText(rb.getString("imposable"));
		
		for(int i = 0; i < this.getNombreGaranties(); i++) {

			resetNum = comboBoxPrestation[i].getSelectedIndex();
			comboBoxPrestation[i].removeAllItems();
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			// The stored codes keep their leading spaces (" 2", " 14" and so on). They reach the
			// model exactly as written through getValue, so any code that reads or compares them
			// must expect the padded form.
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("2ans"), " 2"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));
			comboBoxPrestation[i].setSelectedIndex(resetNum);

			resetNum = comboBoxCarence[i].getSelectedIndex();
			comboBoxCarence[i].removeAllItems();
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("14jours"), " 14"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("30jours"), " 30"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("60jours"), " 60"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("90jours"), " 90"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("120jours"), "120"));
			comboBoxCarence[i].setSelectedIndex(resetNum);

			resetNum = comboBoxIndexation[i].getSelectedIndex();
			comboBoxIndexation[i].removeAllItems();
			comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			// Indexation codes are numeric strings that actionPerformed turns into a Float: oui
			// gives 3.0 and non gives 0.0.
			comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("oui"), "3.0"));
			comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("non"), "0.0"));	
			comboBoxIndexation[i].setSelectedIndex(resetNum);
			
			resetNum = comboBoxPrimesNivelees[i].getSelectedIndex();
			comboBoxPrimesNivelees[i].removeAllItems();
			comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			// O and N are the codes that actionPerformed turns into true and false for the
			// levelled-premium flag.
			comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("primesNivelees"), "O"));
			comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("primesSelonAge"), "N"));
			comboBoxPrimesNivelees[i].setSelectedIndex(resetNum);
			
		}
	
		
	}
	
	@Override
	public void reset(boolean valeur) {	
		
		for(int i = 0; i < this.getNombreGaranties(); i++) {
			comboBoxPrestation[i].setEnabled(valeur);
			comboBoxCarence[i].setEnabled(valeur);
			comboBoxIndexation[i].setEnabled(valeur);
			comboBoxPrimesNivelees[i].setEnabled(valeur);
			textFieldMnt[i].setEnabled(valeur);
		}
		comboBoxImposable.setEnabled(valeur);
		
	}
	
	/**
	 * Single-row version: changes only row i's editable widgets and leaves the shared taxable box
	 * alone. The index i must be between 0 and getNombreGaranties() - 1.
	 */
	public void reset(boolean valeur, int i) {	
		
			comboBoxPrestation[i].setEnabled(valeur);
			comboBoxCarence[i].setEnabled(valeur);
			comboBoxIndexation[i].setEnabled(valeur);
			comboBoxPrimesNivelees[i].setEnabled(valeur);
			textFieldMnt[i].setEnabled(valeur);

	}
	
	@Override
	public void resetValues() {
		
		for(int i = 0; i < this.getNombreGaranties(); i++) {
			textFieldMnt[i].setValue(null);
			textFieldPrimeMens[i].setValue(null);
			textFieldPrimeAnn[i].setValue(null);
			
			comboBoxPrestation[i].setSelectedIndex(0);
			comboBoxCarence[i].setSelectedIndex(0);
			comboBoxIndexation[i].setSelectedIndex(0);
			comboBoxPrimesNivelees[i].setSelectedIndex(0);
		}
		
		comboBoxImposable.setSelectedIndex(0);
		
	}
	
	/**
	 * Clears row i only and leaves the shared taxable box unchanged.
	 */
	public void resetValues(int i) {
		
			textFieldMnt[i].setValue(null);
			textFieldPrimeMens[i].setValue(null);
			textFieldPrimeAnn[i].setValue(null);
			
			comboBoxPrestation[i].setSelectedIndex(0);
			comboBoxCarence[i].setSelectedIndex(0);
			comboBoxIndexation[i].setSelectedIndex(0);
			comboBoxPrimesNivelees[i].setSelectedIndex(0);

	}
	
	@Override
	public void keyTyped(KeyEvent e) {
		
	}


	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			
			for(int i = 0; i < this.getNombreGaranties(); i++) {
			
				if(e.getSource().equals(textFieldMnt[i])) {
					
					super.commitTextField(textFieldMnt[i]);
	
					// intValue truncates any fraction, so an entry parsed as 1500.75 is stored as
					// 1500. An empty or uncommitted field yields null, which clears the insured
					// amount in the model.
					if(textFieldMnt[i].getValue() != null) {
						getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(((Number)textFieldMnt[i].getValue()).intValue());
					} else {
						getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(null);
					}	

					changed(i);
					
				}
			}
		
		}
	
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		
		for(int i = 0; i < this.getNombreGaranties(); i++) {
	
			if(source.equals(comboBoxPrestation[i])) {

				if(comboBoxPrestation[i].getSelectedIndex() > 0) {
					getControleur().getModel(i).getGarantie().getProtection().setPrestation(super.getValue(comboBoxPrestation[i]));
				} else {
					getControleur().getModel(i).getGarantie().getProtection().setPrestation(null);
				}
				
				changed(i);
				
			}
			
			if(source.equals(comboBoxCarence[i])) {

				if(comboBoxCarence[i].getSelectedIndex() > 0) {
					getControleur().getModel(i).getGarantie().getProtection().setCarence(super.getValue(comboBoxCarence[i]));
				} else {
					getControleur().getModel(i).getGarantie().getProtection().setCarence(null);
				}
				
				changed(i);
				
			}
			
			
			if(source.equals(comboBoxIndexation[i])) {
	
				if(comboBoxIndexation[i].getSelectedIndex() > 0) {
					
					// The selected code is parsed as a float. For example, choosing oui gives the
					// code "3.0", which becomes the Float 3.0 in the model.
					getControleur().getModel(i).getGarantie().getProtection().setIndexation(new Float(super.getValue(comboBoxIndexation[i])));
					
				} else {
					
					getControleur().getModel(i).getGarantie().getProtection().setIndexation(null);
					
				}
				
				changed(i);
				
			}
			
			// This check sits inside the row loop and does not depend on i. One change to the
			// shared box therefore sets the taxable flag on models 0, 1 and 2 in turn and calls
			// changed for each. For example, choosing non stores false three times.
			if(source.equals(comboBoxImposable)) {
				
				if(comboBoxImposable.getSelectedIndex() > 0) {
					
					// A code other than O or N leaves the flag untouched, although changed(i)
					// still runs.
					if(((ComboBoxObject)comboBoxImposable.getSelectedItem()).getValue().equals("O")) {
						getControleur().getModel(i).getGarantie().getProtection().setImposable(true);
					} else if(((ComboBoxObject)comboBoxImposable.getSelectedItem()).getValue().equals("N")) {
						getControleur().getModel(i).getGarantie().getProtection().setImposable(false);
					}
					
				} else {
					
					getControleur().getModel(i).getGarantie().getProtection().setImposable(null);
					
				}
				
				changed(i);
				
			}
		
			if(source.equals(comboBoxPrimesNivelees[i])) {
				
				if(comboBoxPrimesNivelees[i].getSelectedIndex() > 0) {
					
					if(((ComboBoxObject)comboBoxPrimesNivelees[i].getSelectedItem()).getValue().equals("O")) {
						getControleur().getModel(i).getGarantie().getProtection().setPrimeNivelee(true);
					} else if(((ComboBoxObject)comboBoxPrimesNivelees[i].getSelectedItem()).getValue().equals("N")) {
						getControleur().getModel(i).getGarantie().getProtection().setPrimeNivelee(false);
					}
					
				} else {
					
					getControleur().getModel(i).getGarantie().getProtection().setPrimeNivelee(null);
					
				}
				
				changed(i);
				
			}
			
		}
		
	}
	
	/**
	 * Empty body, as is unlock; the call in initialise does nothing.
	 */
	public void lock() {
		
	}

	public void unlock() {
		
	}
	
	@Override
	public int getNombreGaranties() {
		return 3;
	}

}
