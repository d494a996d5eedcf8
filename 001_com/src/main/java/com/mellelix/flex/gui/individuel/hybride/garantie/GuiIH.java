/*
 * View of the insured's IH garanties laid out as columns: each column panel stacks its title and
 * one component per garantie, so index i in every array is garantie i. List choices and the Enter
 * key write into the protection of model i through getControleur().getModel(i), then call
 * changed(i); the imposable list is shared and written to every garantie. The count comes from
 * getNombreGaranties(), and premium fields stay disabled for display.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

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

/**
 * Vue des trois garanties "Invalidité Hybride" (IH) d'un assuré :
 * une ligne par garantie (prestation, carence, indexation, montant, primes)
 * et le choix imposable commun aux trois.
 */
public class GuiIH extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	private JLabel labelPrestation;
	private JLabel labelCarence;
	private JLabel labelIndexation;
	private JLabel labelMnt;
	private JLabel labelPrimeMens;
	private JLabel labelPrimeAnn;
	private JLabel labelImposable;
	JLabel labelSommeMaximale;

	JComboBox comboBoxImposable;

	/**
	 * One entry per garantie; index i of each array belongs to garantie i.
	 */
	JComboBox[] comboBoxPrestation;
	JComboBox[] comboBoxCarence;
	JComboBox[] comboBoxIndexation;
	JFormattedTextField[] textFieldMnt;
	JFormattedTextField[] textFieldPrimeMens;
	JFormattedTextField[] textFieldPrimeAnn;

	public GuiIH(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	/**
	 * Création et mise en place des composants de la vue
	 */
	protected void initialise() {
		// Arrays are sized before any component exists, since the loops below fill and read them
		// by garantie index.
		this.comboBoxPrestation = new JComboBox[getNombreGaranties()];
		this.comboBoxCarence = new JComboBox[getNombreGaranties()];
		this.comboBoxIndexation = new JComboBox[getNombreGaranties()];
		this.textFieldMnt = new JFormattedTextField[getNombreGaranties()];
		this.textFieldPrimeMens = new JFormattedTextField[getNombreGaranties()];
		this.textFieldPrimeAnn = new JFormattedTextField[getNombreGaranties()];

		labelPrestation = new JLabel("", JLabel.LEFT);
		labelCarence = new JLabel("", JLabel.LEFT);
		labelIndexation = new JLabel("", JLabel.LEFT);
		labelMnt = new JLabel("", JLabel.LEFT);
		labelPrimeMens = new JLabel("", JLabel.LEFT);
		labelPrimeAnn = new JLabel("", JLabel.LEFT);
		labelImposable = new JLabel("", JLabel.LEFT);
		labelSommeMaximale = new JLabel("", JLabel.LEFT);

		// Six column panels get their titles now; the per-garantie components are added in the
		// loop below.
		JPanel panelPrestation = creePanelColonne(labelPrestation);
		JPanel panelCarence = creePanelColonne(labelCarence);
		JPanel panelIndexation = creePanelColonne(labelIndexation);
		JPanel panelMnt = creePanelColonne(labelMnt);
		JPanel panelPrimeMens = creePanelColonne(labelPrimeMens);
		JPanel panelPrimeAnn = creePanelColonne(labelPrimeAnn);

		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelOptions.add(panelPrestation);
		panelOptions.add(panelCarence);
		panelOptions.add(panelIndexation);

		JPanel panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields.add(panelMnt);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		JPanel panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// List choices sit on the leading side, amount and premium columns on the trailing side.
		panelGarantie.add(panelOptions, BorderLayout.LINE_START);
		panelGarantie.add(panelFields, BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		this.comboBoxImposable = new JComboBox();
		this.comboBoxImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.comboBoxImposable.setPreferredSize(PreferredSize.COMBO_BOX_IMPOSABLE);

		JPanel panelImposable = new JPanel();
		panelImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelImposable.setLayout(new FlowLayout(FlowLayout.LEADING));
		panelImposable.add(this.labelImposable);
		panelImposable.add(this.comboBoxImposable);

		JPanel panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelInfo.add(panelImposable, BorderLayout.LINE_START);
		panelInfo.add(labelSommeMaximale, BorderLayout.LINE_END);

		add(panelInfo);
		add(panelGarantie);

		for (int i = 0; i < this.getNombreGaranties(); ++i) {

			// Amount uses the coverage format; the KeyListenerNumbers attached later lets only
			// digits and control keys through.
			this.textFieldMnt[i] = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
			this.textFieldMnt[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

			this.textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			// Premium fields are display only; reset() never enables them.
			this.textFieldPrimeMens[i].setEnabled(false);
			this.textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

			this.textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.textFieldPrimeAnn[i].setEnabled(false);
			this.textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

			this.comboBoxPrestation[i] = new JComboBox();
			this.comboBoxPrestation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);

			this.comboBoxCarence[i] = new JComboBox();
			this.comboBoxCarence[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);

			this.comboBoxIndexation[i] = new JComboBox();
			this.comboBoxIndexation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxIndexation[i].setPreferredSize(PreferredSize.COMBO_BOX_INDEXATION);

			// Adding under the column titles in the same order lines row i up across all six
			// columns.
			panelPrestation.add(this.comboBoxPrestation[i]);
			panelCarence.add(this.comboBoxCarence[i]);
			panelIndexation.add(this.comboBoxIndexation[i]);

			panelMnt.add(this.textFieldMnt[i]);
			panelPrimeMens.add(this.textFieldPrimeMens[i]);
			panelPrimeAnn.add(this.textFieldPrimeAnn[i]);
		}

		// resetText() must run before resetValues(): it fills the lists, and selecting index 0 in
		// an empty JComboBox throws IllegalArgumentException.
		this.resetText();
		this.reset(false);
		this.resetValues();

		// JComboBox fires an action event on every setSelectedIndex, so listeners are attached
		// only after the initial resets; attached earlier, actionPerformed would write the
		// starting choices into each protection and call changed(i).
		this.comboBoxImposable.addActionListener(this.getGuiGarantieListener());

		for (int i = 0; i < this.getNombreGaranties(); ++i) {

			// Both key listeners see each key: the digit filter drops non-digits on keyTyped,
			// while keyReleased stores the amount on Enter.
			this.textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
			this.textFieldMnt[i].addKeyListener(this.getGuiGarantieListener());
			this.textFieldMnt[i].addFocusListener(this.getGuiGarantieListener());

			this.comboBoxPrestation[i].addActionListener(this.getGuiGarantieListener());
			this.comboBoxCarence[i].addActionListener(this.getGuiGarantieListener());
			this.comboBoxIndexation[i].addActionListener(this.getGuiGarantieListener());
		}
	}

	/**
	 * Colonne de la vue : son titre, puis un composant par garantie
	 */
	private JPanel creePanelColonne(JLabel titre) {
		// The Y-axis BoxLayout stacks the title above the components added later, one per
		// garantie.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(titre);
		panel.setBorder(Borders.EMPTY_BORDER);
		return panel;
	}

	public void refresh() {

	}

	/**
	 * Réinitialisation du texte à afficher dans les différents champs
	 * (après un changement de langue par exemple)
	 */
	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();

		this.labelPrestation.setText(rb.getString("dureePrestation"));
		this.labelCarence.setText(rb.getString("delaiCarence"));
		this.labelIndexation.setText(rb.getString("indexation"));
		this.labelMnt.setText(rb.getString("mntAssure"));
		this.labelPrimeMens.setText(rb.getString("primeMens"));
		this.labelPrimeAnn.setText(rb.getString("primeAnn"));
		this.labelImposable.setText(rb.getString("primeImposable"));
		this.labelSommeMaximale.setText(rb.getString("sommeMaximale"));

		// The selected index is read before the list is rebuilt in the current language and set
		// back afterwards, so each choice survives a language change; this relies on every
		// language keeping the same item order. During initialise the lists are still empty, the
		// index is -1 and nothing ends up selected.
		int resetNum = this.comboBoxImposable.getSelectedIndex();
		this.comboBoxImposable.removeAllItems();
		// Index 0 is the no-choice entry in every list; actionPerformed stores null for any index
		// below 1.
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		this.comboBoxImposable.setSelectedIndex(resetNum);

		for (int i = 0; i < this.getNombreGaranties(); ++i) {

			resetNum = this.comboBoxPrestation[i].getSelectedIndex();
			this.comboBoxPrestation[i].removeAllItems();
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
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
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("oui"), "3.0"));
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("non"), "0.0"));
			this.comboBoxIndexation[i].setSelectedIndex(resetNum);
		}
	}

	/**
	 * Active/désactive les champs des trois garanties
	 */
	@Override
	public void reset(boolean valeur) {
		for (int i = 0; i < this.getNombreGaranties(); ++i) {
			reset(valeur, i);
		}
		// The shared imposable list follows the whole view, not a single garantie.
		this.comboBoxImposable.setEnabled(valeur);
	}

	/**
	 * Active/désactive les champs d'une garantie
	 */
	public void reset(boolean valeur, int i) {
		// Premium fields are left out, so they stay disabled whatever valeur is.
		this.comboBoxPrestation[i].setEnabled(valeur);
		this.comboBoxCarence[i].setEnabled(valeur);
		this.comboBoxIndexation[i].setEnabled(valeur);
		this.textFieldMnt[i].setEnabled(valeur);
	}

	/**
	 * Vide les champs des trois garanties
	 */
	@Override
	public void resetValues() {
		for (int i = 0; i < this.getNombreGaranties(); ++i) {
			resetValues(i);
		}
		// Selecting index 0 here, once listeners are attached, clears the imposable value in every
		// garantie's protection, since actionPerformed writes the shared choice into each.
		this.comboBoxImposable.setSelectedIndex(0);
	}

	/**
	 * Vide les champs d'une garantie
	 */
	public void resetValues(int i) {
		this.textFieldMnt[i].setValue(null);
		this.textFieldPrimeMens[i].setValue(null);
		this.textFieldPrimeAnn[i].setValue(null);

		// After initialise, each of these selections fires actionPerformed, which sets the
		// matching protection field to null and calls changed(i).
		this.comboBoxPrestation[i].setSelectedIndex(0);
		this.comboBoxCarence[i].setSelectedIndex(0);
		this.comboBoxIndexation[i].setSelectedIndex(0);
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {

	}

	/**
	 * Saisie du montant assuré d'une garantie
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		// Only Enter stores the amount: after commitTextField the field's value is read, and
		// intValue truncates it, so 2500.7 gives 2500; a field with no value stores null.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			for (int i = 0; i < this.getNombreGaranties(); ++i) {
				// The loop finds which garantie's amount field sent the key; the same index picks
				// model i.
				if (e.getSource().equals(this.textFieldMnt[i])) {
					super.commitTextField(this.textFieldMnt[i]);
					if (this.textFieldMnt[i].getValue() != null) {
						this.getControleur().getModel(i).getGarantie().getProtection()
							.setMTAssurance(((Number) this.textFieldMnt[i].getValue()).intValue());
					} else {
						this.getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(null);
					}
					changed(i);
				}
			}
		}
	}

	/**
	 * Choix dans les listes : la protection de la garantie concernée est mise à jour
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A RuntimeException from a setter or from parsing stops the remaining checks for this
		// event, and nothing else is done with it.
		try {
			Object source = e.getSource();

			for (int i = 0; i < this.getNombreGaranties(); ++i) {

				if (source.equals(this.comboBoxPrestation[i])) {
					// An index above 0 is a real choice and its code is passed on; index 0, or -1
					// while a list is being rebuilt, stores null.
					if (this.comboBoxPrestation[i].getSelectedIndex() > 0) {
						this.getControleur().getModel(i).getGarantie().getProtection()
							.setPrestation(super.getValue(this.comboBoxPrestation[i]));
					} else {
						this.getControleur().getModel(i).getGarantie().getProtection().setPrestation(null);
					}
					changed(i);
				}

				if (source.equals(this.comboBoxCarence[i])) {
					if (this.comboBoxCarence[i].getSelectedIndex() > 0) {
						this.getControleur().getModel(i).getGarantie().getProtection()
							.setCarence(super.getValue(this.comboBoxCarence[i]));
					} else {
						this.getControleur().getModel(i).getGarantie().getProtection().setCarence(null);
					}
					changed(i);
				}

				if (source.equals(this.comboBoxIndexation[i])) {
					if (this.comboBoxIndexation[i].getSelectedIndex() > 0) {
						// The code is parsed to Float, so "3.0" stores 3.0 and "0.0" stores 0.0;
						// any indexation code must stay numeric text.
						this.getControleur().getModel(i).getGarantie().getProtection()
							.setIndexation(new Float(super.getValue(this.comboBoxIndexation[i])));
					} else {
						this.getControleur().getModel(i).getGarantie().getProtection().setIndexation(null);
					}
					changed(i);
				}

				// The imposable list matches on every pass of the loop, so one choice reaches all
				// garanties: O stores true, N stores false, index 0 stores null, with changed(i)
				// for each.
				if (source.equals(this.comboBoxImposable)) {
					if (this.comboBoxImposable.getSelectedIndex() > 0) {
						this.getControleur().getModel(i).getGarantie().getProtection()
							.setImposable(super.getValue(this.comboBoxImposable).equals("O"));
					} else {
						this.getControleur().getModel(i).getGarantie().getProtection().setImposable(null);
					}
					changed(i);
				}
			}
		} catch (RuntimeException ex) {

		}
	}

	@Override
	public int getNombreGaranties() {
		// The cast requires the controller to be a GuiIHControleur, or a ClassCastException is
		// thrown as soon as initialise() sizes the arrays.
		return ((GuiIHControleur) this.getControleur()).NB_GARANTIES;
	}

}
