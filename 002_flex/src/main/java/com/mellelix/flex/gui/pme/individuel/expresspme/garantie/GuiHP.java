/*
 * Builds the Swing panel for the HP guarantee with level premiums: a selection checkbox, a
 * protection-type combo box and two display-only fields for the monthly and annual premiums.
 * initialise lays out the components, fills texts and default state, and attaches the listener
 * from getGuiGarantieListener last. Checking the box enables the combo and the model; unchecking
 * disables both and blanks the premiums. Choosing a protection type writes its code into the
 * associated product's quotation info, sets the franchise to 50 for the code "I " and to 100
 * otherwise, then calls changed.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Interface pour la garantie HP, en primes nivelees
 */
public class GuiHP extends GuiGarantie
{
	private static final long	serialVersionUID	= 1L;

	public JPanel				panelGarantie;
	public JPanel				panelOptions;
	public JPanel				panelFields;
	public JPanel				panelPrimeMens;
	public JPanel				panelPrimeAnn;

	public JLabel				labelPrimeMens;
	public JLabel				labelPrimeAnn;
	public JCheckBox			checkBoxSet;										// Selection
	// de
	// la
	// garantie

	JFormattedTextField			textFieldPrimeMens;
	JFormattedTextField			textFieldPrimeAnn;

	public JPanel				panelTypeProtection;

	public JLabel				labelTypeProtection;
	/**
	 * Each item is a ComboBoxObject whose value is a letter followed by a space, such as "I ", and
	 * every comparison uses that exact string.
	 */
	public JComboBox			comboBoxTypeProtection;								// Type
																					// de
																					// protection

	public GuiHP(GuiGarantieControleur controleur)
	{
		super(controleur);

		initialise();
	}

	/**
	 * Initialisation de la zone de classe
	 */
	protected void initialise()
	{
		// Case a cocher de selection de la garantie
		checkBoxSet = new JCheckBox();

		// Primes notifiees

		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();

		// Premium fields are disabled here and reset never re-enables them, so they only show what
		// the controller puts in through setValue.
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// Display : selection differentes options
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		// Display : primes a editer
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		// Primes
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);

		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);

		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		// Assemble fields and options
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		// ///////////////////////////////////////////////////////
		// Type de protection

		comboBoxTypeProtection = new JComboBox();
		comboBoxTypeProtection.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);

		labelTypeProtection = new JLabel();

		panelTypeProtection = new JPanel();
		panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
		panelTypeProtection.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		panelTypeProtection.setBorder(Borders.EMPTY_BORDER);

		panelTypeProtection.add(labelTypeProtection);
		panelTypeProtection.add(comboBoxTypeProtection);

		panelOptions.add(panelTypeProtection);

		// Layout global
		add(checkBoxSet);
		add(panelGarantie);

		// resetText runs first because it also fills the combo box and selects item 0, the list
		// being empty on this first call; reset(false) then leaves the guarantee unchecked with
		// the combo disabled, and resetValues blanks both premiums.
		resetText();
		reset(false);
		resetValues();

		// Listeners are added only after the combo's initial selection, so building the panel does
		// not, through this listener, write a protection type into the model or call changed.
		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxTypeProtection.addActionListener(getGuiGarantieListener());
	}

	/**
	 * Remise a zero
	 */
	@Override
	public void reset(boolean valeur)
	{
		// rafraichir sélection
		checkBoxSet.setSelected(valeur);

		// Enable/disable fields
		comboBoxTypeProtection.setEnabled(valeur);
	}

	/**
	 * Positionnement des items de l'interface
	 */
	@Override
	public void resetText()
	{
		ResourceBundle rb = LayoutBundle.getBundle();

		checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("HP") + " - (" + rb.getString("primesNivelees") + ")");

		labelPrimeMens.setText(rb.getString("primeMens"));
		labelPrimeAnn.setText(rb.getString("primeAnn"));

		labelTypeProtection.setText(rb.getString("typeProtection"));

		// The index is read before the items are rebuilt so a later call keeps the current choice;
		// on the first call the combo is empty, getSelectedIndex gives -1 and item 0, individuel,
		// is chosen.
		int index = comboBoxTypeProtection.getSelectedIndex();

		// Once listeners are attached, emptying and refilling the list changes the selection and
		// so fires action events; the final setSelectedIndex restores the saved index.
		comboBoxTypeProtection.removeAllItems();

		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));

		comboBoxTypeProtection.setSelectedIndex(index < 0 ? 0 : index);

	}

	/**
	 * Reinitialise les valeurs
	 */
	@Override
	public void resetValues()
	{
		// Annuelle
		textFieldPrimeAnn.setValue(null);

		// Mensu
		textFieldPrimeMens.setValue(null);
	}

	/**
	 * Appelle par le controleur, permet de synchroniser l'interface graphique
	 * avec le bean backoffice
	 */
	public void refresh()
	{
		// Rien a faire
	}

	/** Actions listeners */

	@Override
	public void keyTyped(KeyEvent e)
	{
		// Rien a faire
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		// Rien a faire
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		// Rien a faire
	}

	/**
	 * The two source tests are independent, and each event comes from one component, so at most
	 * one branch runs.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Clic sur checkbox pour la selection de la garantie
		if (e.getSource().equals(checkBoxSet))
		{
			// Booleen resultant
			if (checkBoxSet.isSelected())
			{
				// Activation de la garantie
				reset(true);

				try
				{
					getControleur().getModel().enable();
				}

				catch (Exception e1)
				{
					;
				}
			}

			else
			{
				// Desactivation de la garantie
				reset(false);
				// Unchecking clears the premiums here in the view, since the controller's
				// do_disable only resets their colours.
				resetValues();

				try
				{
					getControleur().getModel().disable();
				}

				catch (Exception e1)
				{
					;
				}
			}
		}

		// Changement de type de protection
		if (e.getSource().equals(comboBoxTypeProtection) && comboBoxTypeProtection.getSelectedIndex() >= 0)
		{
			// Rafraichir le model
			String valeur = ((ComboBoxObject) comboBoxTypeProtection.getSelectedItem()).getValue();

			// The code is stored under typeProtection, the option name the controllers'
			// refreshGuiComponent answers to; the index test above skips events with no selected
			// item, such as those after removeAllItems. Example: choosing couple stores "C ",
			// which is not "I ", so the franchise becomes 100.
			getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);

			// Franchise a appliquer selon le type de protection
			if (valeur.equals("I "))
				getControleur().getModel().getGarantie().getProtection().setFranchise(new Integer("50"));

			else
				getControleur().getModel().getGarantie().getProtection().setFranchise(new Integer("100"));

			// Notifier le controleur
			changed();
		}
	}

}
