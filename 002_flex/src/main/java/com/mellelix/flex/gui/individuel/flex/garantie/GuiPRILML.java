package com.mellelix.flex.gui.individuel.flex.garantie;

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
 * Allocation frais médicaux : primes.
 * 
 */
public class GuiPRILML extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * The panels and the checkbox are public, while the combo and the two prime fields are
	 * package-private. GuiPRILMLControleur, in the same package, uses all of them directly.
	 */
	public JPanel panelGarantie; // contient l'ensemble de l'objet JPanel
	public JPanel panelOptions;  // panel d'options : checkbox
									// et comboBox prestation
	public JPanel panelFields; // panel fields : contient le panel prime mensuelle et prime
								// annuelle
	public JPanel panelPrimeMens; // panel acceuillant prime mensuelle
	public JPanel panelPrimeAnn; // panel acceuillant prime annuelle

	// choix
	public JCheckBox checkBoxSet; // case à cocher determinant l'activation
									// de la garantie

	// choix 6 : Prestations
	// " Jusqu'à 5 ans (NA)"
	// " 5 ans ( 5) "
	// " jusqu'à 65 ans (65)"
	JComboBox comboBoxPrestation;
	// resultat
	// affichage de la prime mensuelle engendrée par la garantie
	JFormattedTextField textFieldPrimeMens;

	// affichage de la prime annuelle engendrée par la garantie
	JFormattedTextField textFieldPrimeAnn;

	// setup mode d'affichage
	public GuiPRILML(GuiGarantieControleur controleur) {

		// initialise runs inside the constructor, and reset writes through
		// getControleur().getModel(). The controller must already hold its model at this point.
		super(controleur);
		this.initialise();
	}

	/**
	 * Builds the widgets, then resets them, then subscribes them. resetText must add the three
	 * combo items before reset and resetValues call setSelectedIndex(0), which throws
	 * IllegalArgumentException on an empty combo. Listeners come last so the action events fired
	 * by those setup selections reach nothing.
	 */
	protected void initialise() {

		// composants du panel d'option
		this.checkBoxSet = new JCheckBox(); // ligne 1 = case à cocher +
		// initialement -> PRILML
		this.checkBoxSet.setEnabled(false); // disabled at start (
		// Standard behavior)

		// comboBox des prestations
		this.comboBoxPrestation = new JComboBox();
		// aligne à gauche le label du combo
		this.comboBoxPrestation.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Equal preferred, minimum and maximum sizes keep the combo at one width inside the X_AXIS
		// BoxLayout.
		this.comboBoxPrestation.setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
		this.comboBoxPrestation.setMinimumSize(PreferredSize.COMBO_BOX_PRESTATION);
		this.comboBoxPrestation.setMaximumSize(PreferredSize.COMBO_BOX_PRESTATION);
		this.comboBoxPrestation.setEnabled(false);



		// composants du panel de résultat
		// création du TextFieldPrimeMens des montants exprimés en charge
		// euro
		this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);		// création d'une instance de montant
		// flottantt
		this.textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT); 				// aligne à gauche le label du texte field
		this.textFieldPrimeMens.setEnabled(false); 										// disabled at start
		// The prime fields are pinned to a single size in the same way so the Y_AXIS panel cannot
		// resize them.
		this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		this.textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		this.textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// création du TextFieldPrimeAnn des montants exprimés en charge
		// euro
		this.textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);			// création d'une instance de montant
		// flottantt
		this.textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT); 		// aligne à gauche le label du texte field
		this.textFieldPrimeAnn.setEnabled(false); 								// disabled at start
		this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		this.textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		this.textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		// panel des options
		this.panelOptions = new JPanel();
		this.panelOptions.setLayout(new BoxLayout(this.panelOptions, BoxLayout.X_AXIS));
		this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

		// panel des résultats
		this.panelFields = new JPanel();
		this.panelFields.setLayout(new BoxLayout(this.panelFields, BoxLayout.X_AXIS));
		this.panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		// panel de primes mensuelle
		this.panelPrimeMens = new JPanel();
		this.panelPrimeMens.setLayout(new BoxLayout(this.panelPrimeMens, BoxLayout.Y_AXIS));
		this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		// panel de prime annuelle
		this.panelPrimeAnn = new JPanel();
		this.panelPrimeAnn.setLayout(new BoxLayout(this.panelPrimeAnn, BoxLayout.Y_AXIS));
		this.panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		// mise en place des différents composants
		this.panelPrimeMens.add(this.textFieldPrimeMens);
		this.panelPrimeAnn.add(this.textFieldPrimeAnn);

		// composants de la garantie : sous panels options et résultats
		// associés
		this.panelFields.add(this.panelPrimeMens);
		this.panelFields.add(this.panelPrimeAnn);

		// composants de la garantie
		this.panelGarantie = new JPanel();
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation. Options are on the
		// left and primes on the right only in left-to-right layouts.
		this.panelGarantie.setLayout(new BorderLayout());
		// panel d'option à gauche
		this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		// et panel de résultats à droite
		this.panelGarantie.add(this.panelFields, BorderLayout.AFTER_LINE_ENDS);
		this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		// panel d'options
		// ajout d'un spacer à gauche
		this.panelOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE));

		// ajout de la checkbox
		this.panelOptions.add(this.checkBoxSet);

		// ajout de la comboBox de prestation
		this.panelOptions.add(this.comboBoxPrestation);

		// compsition finale de la garantie
		this.add(this.panelGarantie);

		// reset component to default state
		this.resetText();

		// initialise the garantie : choix du default state
		this.reset(false);

		// initialisation des primes à ""
		this.resetValues();

		// abonnement des composants
		// checkBox
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());

		// abonnement des comboBox
		this.comboBoxPrestation.addActionListener(this.getGuiGarantieListener());

	}

	/**
	 * Change the garantie and dependant items state.
	 * 
	 * @param valeur
	 *            a boolean value refleting a "selected" case
	 */
	@Override
	public void reset(boolean valeur) {

		// setSelected fires no ActionEvent, so keeping the checkbox in step here does not loop
		// back into actionPerformed.
		this.checkBoxSet.setSelected(valeur); // reflect state in the checkBox
		// The model's active flag is always written together with the checkbox state.
		this.getControleur().getModel().getGarantie().getProtection().setActive(valeur); // reflect state in the model

		// check if widgets need to be reset the default values et desactive (Primelac)
		if (!valeur) {

			// prime section and combobox selection are desactived
			this.resetValues();
			this.comboBoxPrestation.setEnabled(false);
		} else {

			// combo prestation activated
			this.comboBoxPrestation.setEnabled(true);

		}
	}

	/**
	 * Reset the text for current looks According to the locel.
	 * 
	 */
	@Override
	public void resetText() {

		// The first call adds the items. Later calls only rename them, so values and selection
		// survive a change of labels.
		final ResourceBundle rb = LayoutBundle.getBundle(); // récupère la ressource bundle adéquate

		// garantie (checkBox)
		this.checkBoxSet.setText(rb.getString("PRILML")); // Garantie : Allocation Médicaux primes

		// adjust checkbox size
		PreferredSize.setDefaultAdjustedCheckBoxSize(this.checkBoxSet);

		// prestation
		ComboBoxObject comboBoxObject = null;

		// The rename branch expects exactly the three items from the first call, at indexes 0 to
		// 2. With fewer items, getItemAt returns null and setText fails.
		if ((this.comboBoxPrestation.getModel() != null) && (this.comboBoxPrestation.getModel().getSize() > 0)) {
			// modifie les valeurs textuelles
			comboBoxObject = (ComboBoxObject) this.comboBoxPrestation.getItemAt(0);
			comboBoxObject.setText(rb.getString("null")); // Jusqu'à 5 ans
			comboBoxObject = (ComboBoxObject) this.comboBoxPrestation.getItemAt(1);
			comboBoxObject.setText(rb.getString("5ans")); // 5 ans
			comboBoxObject = (ComboBoxObject) this.comboBoxPrestation.getItemAt(2);
			comboBoxObject.setText(rb.getString("j65ans")); // jusqu'à 65 ans
		} else {
			// modifie les valeurs textuelles
			this.comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("null"), "NA")); // Jusqu'à 5 ans
			// The controller's do_reset compares these values with equals, so the leading space in
			// " 5" is part of the value. "NA", " 5" and "65" are each two characters.
			this.comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("5ans"), " 5")); // 5 ans
			this.comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("j65ans"), "65")); // jusqu'à 65 ans
		}

	}

	/**
	 * Reset values to prefedined state.
	 * 
	 */
	@Override
	public void resetValues() {

		// checkBox to no checked case
		this.checkBoxSet.setSelected(false);

		// textField
		this.textFieldPrimeAnn.setValue(null);
		// Unchecks the box without changing the model's active flag; reset(false) is the call that
		// clears both.
		this.textFieldPrimeMens.setValue(null);

		// comboBox
		this.comboBoxPrestation.setSelectedIndex(0); // default not selected
		// setSelectedIndex(0) above fires the combo's action listeners once they are registered.
		this.comboBoxPrestation.setEnabled(false); // disabled at start
	}

	/**
	 * Refresh the gui from the model
	 * 
	 */
	public void refresh() {
		// does nothing at this time

	}

	/*
	 * ACTION LISTENER BEGIN
	 */

	/**
	 * Key typed event
	 * 
	 */

	@Override
	public void keyTyped(KeyEvent e) {
		// does nothing at this points

	}

	/**
	 * 
	 * Key pressed event
	 */
	@Override
	public void keyPressed(KeyEvent e) {

		// does nothing at this points

	}

	/**
	 * Key released event
	 */
	@Override
	public void keyReleased(KeyEvent e) {

	}

	/**
	 * 
	 * Action performed method
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// check box
		if (e.getSource().equals(this.checkBoxSet)) {

			// isSelected already reflects the click that produced this event.
			if (this.checkBoxSet.isSelected()) {

				// caseCoché
				this.reset(true);

			} else {
				// case non coché teste de set()
				this.reset(false);
			}

		}

		// combobox Prestations
		if (e.getSource().equals(this.comboBoxPrestation)) {

			// case one has been selected
			if (this.comboBoxPrestation.getSelectedIndex() > 0) {

				// Only indexes 1 and 2 put a value in the model. Index 0 ("NA") is stored as a
				// null prestation.
				this.getControleur().getModel().getGarantie().getProtection().setPrestation(super.getValue(this.comboBoxPrestation));
			} else {

				this.getControleur().getModel().getGarantie().getProtection().setPrestation(null);
			}

			// forca un refresh du model
			this.changed();

		}

		// Notification du model de l'action d'un des controle
		try {

			// The model is notified for every event, from either control.
			this.getControleur().getModel().changed();

		} catch (Exception ex) {

			// A failure while notifying is printed and swallowed; whatever the branches above
			// wrote to the protection stays in place.
			ex.printStackTrace();
		}

	}

	/*
	 * ACTION LISTENER END
	 */
}
