/*
 * Builds and drives the Swing panel for one optional guarantee: a checkbox switches the guarantee
 * on or off, two combos choose a plan type and a protection type, and two read-only fields show
 * the computed monthly and annual premiums. initialise first lays out the components. It then
 * fills their texts from the layout resource bundle and puts them in the unchecked state. Only
 * after that does it attach the shared listener. User actions reach actionPerformed, which enables
 * or disables the controller's model, writes the chosen regime or protection code into it and
 * calls changed() so observers recompute. The premium fields are package-visible so
 * GuiVOControleur can fill and colour them.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiVO extends GuiGarantie
{
	private static final long serialVersionUID = 1L;
	
	//---------------------------------- Declarations GUI
	//---------------------------------- Panels
	public  JPanel	panelSet;
	/**
	 * panelGarantie holds panelOptions (the two combos) on the leading side and panelFields (the
	 * two premium label-and-field pairs) on the trailing side.
	 */
	public  JPanel	panelGarantie;
	public  JPanel	panelOptions;
	public  JPanel	panelFields;
	public  JPanel	panelPrimeMens;
	public  JPanel	panelPrimeAnn;
	public  JPanel	panelType;

	//---------------------------------- Labels
	public  JLabel	labelPrimeMens;
	public  JLabel	labelPrimeAnn;
	public  JLabel	labelType;
	
	//---------------------------------- CheckBoxes
	public  JCheckBox	checkBoxSet;		// Lors du clic sur ce cecheckbox le controleur enable le bean Model
	
	//---------------------------------- ComboBoxes
	public  JComboBox	comboBoxType;
	
	//---------------------------------- Panels
	public  JPanel	panelTypeProtection;

	//---------------------------------- Labels
	public  JLabel	labelTypeProtection;
	
	//---------------------------------- ComboBoxes
	public  JComboBox	comboBoxTypeProtection;
	
	//---------------------------------- Formatted TextFields
	JFormattedTextField	textFieldPrimeMens;
	/**
	 * Display-only premium fields without the public modifier, so the controller in this package
	 * can set their values and backgrounds.
	 */
	JFormattedTextField	textFieldPrimeAnn;

	/**
	 * Every component field stays null until initialise has run, so the panel is usable only once
	 * this constructor returns.
	 */
	public GuiVO(GuiGarantieControleur controleur)
	{
		super(controleur);
		initialise();
	}

	/**
	 * The order matters: components are created and nested, then texts, state and values are set,
	 * and listeners come last. Because of this, the combo filling done by resetText and
	 * resetValues during construction never reaches actionPerformed and writes nothing into the
	 * model.
	 */
	protected void initialise()
	{
		//---------------------------------- Declaration CheckBox
		checkBoxSet = new JCheckBox();

		//---------------------------------- Declarations Labels
		labelPrimeMens	= new JLabel();
		labelPrimeAnn	= new JLabel();
		labelType		= new JLabel();
		
		//---------------------------------- Declarations de la combobox Type
		comboBoxType = new JComboBox();
		comboBoxType.setAlignmentX(LEFT_ALIGNMENT);
		comboBoxType.setPreferredSize(PreferredSize.COMBO_BOX_TYPE);
		
		//---------------------------------- Declarations des textfields d'affichage de la prime mensuelle
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		// Disabled because premiums are only shown here; values arrive from the controller's
		// do_update and are cleared to null by resetValues.
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		//---------------------------------- Declarations des textfields d'affichage de la prime annuelle
		textFieldPrimeAnn  = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		//---------------------------------- Declarations du panel des options
		panelOptions = new JPanel();
		// panelOptions and panelFields lay their children left to right, while each
		// label-and-control panel below stacks its label above its control on the Y axis.
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(LEFT_ALIGNMENT);

		//---------------------------------- Declarations du panel des champs
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(LEFT_ALIGNMENT);

		//---------------------------------- Declaration du panel Type
		panelType = new JPanel();
		panelType.setLayout(new BoxLayout(panelType, BoxLayout.Y_AXIS));
		panelType.setAlignmentX(LEFT_ALIGNMENT);
		panelType.setBorder(Borders.EMPTY_BORDER);

		//---------------------------------- Declaration du panel de la prime mensuelle
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		//---------------------------------- Declaration du panel de la prime annuelle
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		//---------------------------------- Ajout des labels et textfields aux panels
		panelType.add(labelType);
		panelType.add(comboBoxType);

		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);

		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);

		//---------------------------------- Placement des panels dans le panel des intitul√©s et des champs
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		
		//---------------------------------- Declaration du panel Garantie
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation, so in a
		// left-to-right locale the options sit on the west side and the premium fields on the east
		// side.
		panelGarantie.add(panelOptions,	BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields,	BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

		//---------------------------------- Declaration du panel Type de protection de la garantie
		comboBoxTypeProtection = new JComboBox();
		comboBoxTypeProtection.setAlignmentX(LEFT_ALIGNMENT);
		comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
		labelTypeProtection    = new JLabel();
		
		panelTypeProtection = new JPanel();
		panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
		panelTypeProtection.setAlignmentX(LEFT_ALIGNMENT);
		panelTypeProtection.setBorder(Borders.EMPTY_BORDER);

		//---------------------------------- Ajout de la combobox au panel
		panelTypeProtection.add(labelTypeProtection);
		panelTypeProtection.add(comboBoxTypeProtection);
		
		//---------------------------------- Placement des panels
		panelOptions.add(panelTypeProtection);
		// The options row shows the protection type first and the plan type second.
		panelOptions.add(panelType);
		
		///////////////////////////////////// Construction du panel checkbox deplacable (Select/distance)
		panelSet = new JPanel();
		// The checkbox gets a row of its own, added to this panel above panelGarantie.
		panelSet.setLayout(new BorderLayout());
		panelSet.add(checkBoxSet,	BorderLayout.BEFORE_LINE_BEGINS);
		panelSet.setAlignmentX(LEFT_ALIGNMENT);
		
		//---------------------------------- Placement des panels Set et Garantie sur le panel Vo
		add(panelSet);
		add(panelGarantie);
		
		//---------------------------------- Initialisation des paramétres des composants
		resetText();
		// reset(false) leaves the box unchecked and both combos disabled, so nothing can be chosen
		// until the guarantee is switched on.
		reset(false);
		resetValues();
		
		//---------------------------------- Affectation des listeners
		checkBoxSet    .addActionListener(getGuiGarantieListener());
		// The same superclass listener is attached to all three components; actionPerformed below
		// separates them by comparing the event source.
		comboBoxType   .addActionListener(getGuiGarantieListener());
		comboBoxTypeProtection.addActionListener(getGuiGarantieListener());

	}

	//=================================================================================================================================================================
	//
	//																	TOOLS METHODS
	//
	//=================================================================================================================================================================
	public void reset(boolean valeur)
	{
		// A true valeur checks the box and enables both combos, and false unchecks and disables
		// them. Selected items are left as they are; resetValues clears those. setSelected does
		// not fire an action event, so this does not re-enter actionPerformed.
		checkBoxSet			.setSelected(valeur);
		comboBoxType		.setEnabled(valeur);
		comboBoxTypeProtection.setEnabled(valeur);
	}

	/**
	 * Rebuilds every visible text from the current bundle, combo items included, so it can be
	 * called again after the bundle changes; each combo keeps its selection by position.
	 */
	public void resetText()
	{
		ResourceBundle rb = LayoutBundle.getBundle();

		//---------------------------------- Text CheckBox
		checkBoxSet			.setText(rb.getString("GuiGarantieTitre") + rb.getString("VO") + " - (" + rb.getString("primesSelonAge") + ")");

		//---------------------------------- Text Labels
		labelPrimeMens		.setText(rb.getString("primeMens"));
		labelPrimeAnn		.setText(rb.getString("primeAnn"));
		labelType			.setText(rb.getString("type"));
		
		//---------------------------------- Initialisation des comboBox
		int index = comboBoxType.getSelectedIndex();
		// The index is read just before removeAllItems empties the list. On the first call the
		// combo is empty, so index is -1, and setSelectedIndex(-1) leaves nothing selected until
		// resetValues picks item 0. On a later call with index 2 (deLuxe), the same position is
		// reselected after the three items are rebuilt.
		comboBoxType.removeAllItems();
		// Item 0 stands for no plan type. actionPerformed and do_reset rely on its position, not
		// its value, so "01" must stay at index 1 and "02" at index 2.
		comboBoxType.addItem(new ComboBoxObject(rb.getString("null"),		rb.getString("null")));
		comboBoxType.addItem(new ComboBoxObject(rb.getString("deBase"),		"01"));
		comboBoxType.addItem(new ComboBoxObject(rb.getString("deLuxe"),		"02"));
		comboBoxType.setSelectedIndex(index);
		labelTypeProtection.setText(rb.getString("typeProtection"));

		index = comboBoxTypeProtection.getSelectedIndex();
		comboBoxTypeProtection.removeAllItems();
		// Each code carries a trailing space, for example "I ", and refreshGuiComponent matches
		// selections against these exact strings.
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"		),	"I "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"	),	"M "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"		),	"F "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"			),	"C "));

		// A -1 index, as on the first call, falls back to item 0, so individuel is selected
		// instead of nothing.
		comboBoxTypeProtection.setSelectedIndex(index<0?0:index);
	}

	/**
	 * Clears both premiums and moves the plan type back to the empty first item; the protection
	 * type keeps its selection.
	 */
	public void resetValues()
	{
		textFieldPrimeAnn .setValue(null);
		textFieldPrimeMens.setValue(null);
		comboBoxType.setSelectedIndex(0);
	}

	public void refresh()
	{
	}
	//=================================================================================================================================================================
	//
	//																	LISTENERS
	//
	//=================================================================================================================================================================
	public void keyTyped	(KeyEvent e) {}
	/**
	 * Key events have no effect on this panel.
	 */
	public void keyPressed	(KeyEvent e) {}
	public void keyReleased	(KeyEvent e) {}
	/*
	 * Cas ou c'est le checkbox select
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Checking the box enables the combos and the model. Unchecking also wipes the premiums
		// and the plan type before disabling the model. Any exception from enable or disable is
		// swallowed, so the widgets change state even when the model call fails.
		if(e.getSource().equals(checkBoxSet))
		{
			//-------------------------- Si le checkbox est selectionné
			if(checkBoxSet.isSelected())
			{
				reset(true);
				try{getControleur().getModel().enable();}catch(Exception e1){}
			}
			else
			{	
				reset(false);
				resetValues();
				try{getControleur().getModel().disable();}catch(Exception e1){}
			}
		}
		// Index 0 is the empty item and maps to a null regime; indices 1 and 2 store the item's
		// code, "01" or "02", on the protection.
		if(e.getSource().equals(comboBoxType))
		{
			if(comboBoxType.getSelectedIndex()>0)
			{
				getControleur().getModel().getGarantie().getProtection().setRegime(((ComboBoxObject)comboBoxType.getSelectedItem()).getValue());
			}
			else
			{
				getControleur().getModel().getGarantie().getProtection().setRegime(null);
			}
			// Notification des observeurs
			changed();
		}
		// The index check skips any event that arrives with nothing selected; otherwise the null
		// selected item would be cast and getValue called on it.
		if(e.getSource().equals(comboBoxTypeProtection) && comboBoxTypeProtection.getSelectedIndex()>=0)
		{
			String valeur = ((ComboBoxObject)comboBoxTypeProtection.getSelectedItem()).getValue();
			// The code goes under the key typeProtection in the associated product's quote
			// details, not on the protection itself; changed() then notifies observers.
			getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
			// Notification des observeurs
			changed();
		}
	}
}
