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
 * Garantie : Allocation cash: Primes
 *
 */

public class GuiPRILAC extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * The panels and the checkbox are public, while the combo and the two prime fields are
	 * package-private. GuiPRILACControleur, in the same package, reaches all of them directly
	 * through its mainView.
	 */
	public JPanel panelGarantie; 					// contient l'ensemble de l'objet      JPanel
	public JPanel panelOptions;  					// panel d'options : checkbox et comboBox prestation 
	public JPanel panelFields;  					// panel fields   : contient le panel prime mensuelle et prime annuelle
	public JPanel panelPrimeMens; 					// panel acceuillant prime mensuelle
	public JPanel panelPrimeAnn; 					// panel acceuillant prime annuelle

	// choix
	public JCheckBox checkBoxSet;	 				// case à cocher determinant l'activation de la garantie

	// choix 6 : Prestations
	//		" Jusqu'à 5 ans            (NA)		"
	//		" 5 ans                    ( 5) 		"
	//		" jusqu'à 65 ans 			(65)		"
	JComboBox comboBoxPrestation;
	// resultat
	// affichage de la prime mensuelle engendrée par la garantie 
	JFormattedTextField textFieldPrimeMens;
	// affichage de la prime annuelle engendrée par la garantie 
	JFormattedTextField textFieldPrimeAnn;

	// setup mode d'affichage
	public GuiPRILAC(GuiGarantieControleur controleur) {

		// initialise runs inside the constructor, and reset writes the active flag through
		// getControleur().getModel(). The controller must therefore hold its model before this
		// view is built.
		super(controleur);
		initialise();
	}

	/**
	 * Builds the widgets, then resets them, then subscribes them. resetText must fill the combo
	 * before reset and resetValues call setSelectedIndex(0), because that call throws
	 * IllegalArgumentException on an empty combo. Listeners are attached last because
	 * setSelectedIndex fires the combo's action event, and the setup selections must not reach the
	 * model.
	 */
	protected void initialise() {

		// composants du panel d'option
		checkBoxSet = new JCheckBox(); 						// ligne 1 = case à cocher + initialement -> PRILAC 
		checkBoxSet.setEnabled(false);						// disabled at start ( Standard behavior)


		// comboBox des prestations
		comboBoxPrestation = new JComboBox();
		comboBoxPrestation.setAlignmentX(Component.LEFT_ALIGNMENT); 		// aligne à gauche le label du combo
		// Preferred, minimum and maximum sizes are all the same, so the X_AXIS BoxLayout neither
		// stretches nor shrinks the combo.
		comboBoxPrestation.setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);  
		comboBoxPrestation.setMinimumSize(PreferredSize.COMBO_BOX_PRESTATION);  
		comboBoxPrestation.setMaximumSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxPrestation.setEnabled(false); 					// disabled at start



		// composants du panel de résultat
		// création du  TextFieldPrimeMens des montants exprimés en charge euro 
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME); 	// création d'une instance de montant flottantt
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT); 		// aligne à gauche le label du texte field
		textFieldPrimeMens.setEnabled(false); 				// disabled at start
		// The field is held at one fixed size inside its Y_AXIS panel in the same way.
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);  
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);  
		textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);  
		textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);  

		// création du  TextFieldPrimeAnn des montants exprimés en charge euro 
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME); 	// création d'une instance de montant flottantt
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT); 		// aligne à gauche le label du texte field
		textFieldPrimeAnn.setEnabled(false); 				// disabled at start
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);  
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);  
		textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);  
		textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);  

		// panel des options
		panelOptions = new JPanel();
		panelOptions.setLayout (new BoxLayout (panelOptions,BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

		// panel des résultats
		panelFields = new JPanel();
		panelFields.setLayout (new BoxLayout (panelFields,BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		// panel de primes mensuelle
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout (new BoxLayout (panelPrimeMens,BoxLayout.Y_AXIS));
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		// panel de prime annuelle
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout (new BoxLayout (panelPrimeAnn,BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);


		// mise en place des différents composants
		panelPrimeMens.add(textFieldPrimeMens);
		panelPrimeAnn.add(textFieldPrimeAnn);

		// composants de la garantie : sous panels options et résultats associés
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);


		// composants de la garantie
		panelGarantie = new JPanel();
		panelGarantie.setLayout (new BorderLayout());
		// These constants follow component orientation: options sit on the left and primes on the
		// right only for left-to-right; a right-to-left orientation swaps them.
		panelGarantie.add(panelOptions,BorderLayout.BEFORE_LINE_BEGINS); 			// panel d'option à gauche
		panelGarantie.add(panelFields,BorderLayout.AFTER_LINE_ENDS);  		// et panel de résultats à droite
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);




		// panel d'options
		// ajout d'un spacer à gauche
		panelOptions.add (new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE,
				PreferredSize.SOUS_GARANTIE_SPACE));

		// ajout de la checkbox
		panelOptions.add(checkBoxSet);

		// ajout de la comboBox de prestation
		panelOptions.add(comboBoxPrestation);





		// compsition finale de la garantie
		add(panelGarantie);



		// reset component to default state
		resetText();	


		// initialise the garantie : choix du default state
		reset(false);


		// initialisation des primes à ""
		resetValues();


		// abonnement des composants
		// checkBox
		checkBoxSet.addActionListener(getGuiGarantieListener());


		// abonnement des  comboBox
		comboBoxPrestation.addActionListener(getGuiGarantieListener());





	}	

	/**
	 * Change the garantie and dependant items state.
	 *
	 * @param valeur a boolean value refleting a "selected" case 
	 */
	public void reset(boolean valeur){

		// checkBox
		checkBoxSet.setSelected(valeur);		// reflect state in the checkBox
		// This keeps the checkbox and the protection's active flag in step. setSelected fires no
		// ActionEvent, so this call does not re-enter actionPerformed.
		super.getControleur().getModel().getGarantie().getProtection().setActive(valeur); // reflect state in the model


		// check if widgets need to be reset the default values et desactive ( Primelac)
		if (!valeur){

			// prime section and combobox selection are desactived
			resetValues();
			comboBoxPrestation.setEnabled(false);

		} else {

			// combo prestation activated
			comboBoxPrestation.setEnabled(true);

		}
	}



	/**
	 * Reset the text for current looks According to the locel.
	 *
	 */
	public void resetText(){

		// The first call fills the combo. Later calls only relabel the existing items, so their
		// values and the current selection are kept.
		ResourceBundle rb = LayoutBundle.getBundle(); // récupère la ressource bundle adéquate


		// garantie (checkBox)
		checkBoxSet.setText(rb.getString("PRILAC"));							// Garantie : Allocation cash primes

		// adjust checkbox size
		PreferredSize.setDefaultAdjustedCheckBoxSize(checkBoxSet);

		// prestation
		ComboBoxObject comboBoxObject = null;

		// Relabelling assumes exactly the three items added in the branch below, in that order. A
		// shorter list makes getItemAt return null, and the setText call then fails.
		if(comboBoxPrestation.getModel() != null && comboBoxPrestation.getModel().getSize() > 0 ){
			// modifie les valeurs textuelles
			comboBoxObject = (ComboBoxObject) comboBoxPrestation.getItemAt(0);
			comboBoxObject.setText(rb.getString("null"));	  // Jusqu'à 5 ans
			comboBoxObject = (ComboBoxObject) comboBoxPrestation.getItemAt(1);
			comboBoxObject.setText(rb.getString("5ans")); // 5 ans
			comboBoxObject = (ComboBoxObject) comboBoxPrestation.getItemAt(2);
			comboBoxObject.setText(rb.getString("j65ans")); // jusqu'à 65 ans
		} else {
			// modifie les valeurs textuelles
			comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("null"),"NA"));	  // Jusqu'à 5 ans
			// The values are matched with equals in the controller's do_reset, so " 5" keeps its
			// leading space. All three values, "NA", " 5" and "65", are two characters long.
			comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("5ans")," 5")); // 5 ans
			comboBoxPrestation.addItem(new ComboBoxObject(rb.getString("j65ans"),"65")); // jusqu'à 65 ans
		}

	}


	/**
	 * Reset values to prefedined state.
	 * 
	 */
	public void resetValues(){


		// checkBox to no checked case
		checkBoxSet.setSelected(false);


		// textField
		textFieldPrimeAnn.setValue(null);
		// This unchecks the box but leaves the model's active flag untouched; only reset(false)
		// clears both.
		textFieldPrimeMens.setValue(null);

		// comboBox
		comboBoxPrestation.setSelectedIndex(0); 		// default not selected
		// setSelectedIndex(0) fires the combo's action listeners once they are attached.
		comboBoxPrestation.setEnabled(false); 			// disabled at start
	}

	/**
	 * Refresh the gui from the model
	 * 
	 * 
	 */
	public void refresh(){
		// does nothing at this time	
	}



	/*
	 * ACTION LISTENER BEGIN
	 */

	/**
	 * Key typed event
	 * 
	 */

	public void keyTyped(KeyEvent e) {
		// does nothing at this points

	}

	/**
	 * 
	 * Key pressed event
	 */
	public void keyPressed(KeyEvent e) {

		// does nothing at this points


	}

	/**
	 * Key released event 
	 */
	public void keyReleased(KeyEvent e) {


	}

	/**
	 * 
	 *  Action performed method
	 */
	public void actionPerformed(ActionEvent e) {


		// check box
		if (e.getSource().equals(checkBoxSet)) {

			// The selection state is read after the click has toggled it, so true means the box
			// was just checked.
			if (checkBoxSet.isSelected()){

				// caseCoché
				this.reset(true);

			} else { 
				// case non coché teste de set()
				this.reset(false);
			}


		}

		// combobox Prestations
		if (e.getSource().equals(comboBoxPrestation)) {

			// case one has been selected
			if(comboBoxPrestation.getSelectedIndex() > 0 ){

				// Index 0 ("NA") means no prestation: only indexes 1 and 2 store their value, and
				// index 0 stores null.
				super.getControleur().getModel().getGarantie().getProtection().setPrestation(super.getValue(comboBoxPrestation));	 


			} else {

				super.getControleur().getModel().getGarantie().getProtection().setPrestation(null);
			}

			// forca un refresh du model
			this.changed();


		}

		// Notification du model de l'action d'un des controle
		try {

			// This runs for every event, whichever control sent it, after any branch above has
			// updated the protection.
			super.getControleur().getModel().changed();


		} catch (Exception ex) {

			// A failure while notifying is only printed. The changes made above stay in the model,
			// and nothing is rethrown.
			ex.printStackTrace();
		} 

	}	


	/*
	 * ACTION LISTENER END
	 */
}
