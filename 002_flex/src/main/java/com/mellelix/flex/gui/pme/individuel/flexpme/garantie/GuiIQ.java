/*
 * Builds the Swing panel for the IQ guarantee. A checkbox switches the guarantee on. Beside it, a
 * protection-type combo and a level-or-age premium combo sit on the leading side, and a
 * daily-amount combo sits next to read-only monthly and annual premium fields on the trailing
 * side. initialise lays the components out and fills labels and combo items through resetText. It
 * then starts unchecked with placeholder selections and only afterwards attaches the listener.
 * actionPerformed writes each user choice into the controller's model and calls changed(), while
 * GuiIQControleur reads the package-visible fields to show premiums, error colours and restored
 * selections.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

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

/**
 * Définition de l'affichage de la garantie IQ
 */
public class GuiIQ extends GuiGarantie {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * panelSet holds only the checkbox, and panelGarantie holds panelOptions (type and premium
	 * choice) and panelFields (amount and the two premiums), each built from a small
	 * label-over-control panel.
	 */
	JPanel panelSet, panelGarantie, panelOptions, panelFields, 
		panelPrimeNivelee, panelMontantParJour, panelPrimeMens, panelPrimeAnn;
	
	JLabel labelPrimeNivelee, labelMontantParJour, labelPrimeMens, labelPrimeAnn;
	
	JCheckBox checkBoxSet;
	
	/**
	 * Item order is fixed by resetText, and GuiIQControleur.do_reset relies on it: it selects
	 * premium-choice items by index and amount items by their integer value.
	 */
	JComboBox comboBoxPrimeNivelee, comboBoxMontantParJour;	
	
	public JPanel      panelTypeProtection;
	/**
	 * Public so that GuiIQControleur.refreshGuiComponent can select the entry whose value equals a
	 * stored protection type.
	 */
	public JComboBox   comboBoxTypeProtection; 
	public JLabel      labelTypeProtection;
	
	/**
	 * Never enabled here; GuiIQControleur fills them with the protection's premiums, clears them
	 * when the guarantee is incomplete and colours them on error.
	 */
	JFormattedTextField textFieldPrimeMens, textFieldPrimeAnn;
	
	/**
	 * Constructeur
	 */
	public GuiIQ(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	/**
	 * Definition de l'affichage de la garantie IQ
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#initialise()
	 */
	public void initialise() {
		
		ResourceBundle rb = LayoutBundle.getBundle();
		
		// Création des composants
		checkBoxSet                = new JCheckBox(rb.getString("null"));
		// The 2 is Swing's LEFT horizontal alignment; the bundle text set here is replaced by
		// resetText before display.
		labelPrimeNivelee          = new JLabel(rb.getString("null"), 2);
		labelMontantParJour        = new JLabel(rb.getString("null"), 2);
		labelPrimeMens             = new JLabel(rb.getString("null"), 2);
		labelPrimeAnn              = new JLabel(rb.getString("null"), 2);
		
		// Choix prime nivelée ou selon l'âge
		comboBoxPrimeNivelee = new JComboBox();
		comboBoxPrimeNivelee.setAlignmentX(LEFT_ALIGNMENT);
		comboBoxPrimeNivelee.setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);

		// Choix du montant par jour
		comboBoxMontantParJour = new JComboBox();
		comboBoxMontantParJour.setAlignmentX(LEFT_ALIGNMENT);
		comboBoxMontantParJour.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT_PAR_HEURE);
		
		// Prime mensuelle
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		// reset never touches these fields, so they stay read-only even when the guarantee is
		// checked.
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		// Prime Annuelle
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		// Construction des panels
		panelOptions        = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(LEFT_ALIGNMENT);
		
		panelFields         = new JPanel(); 
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(LEFT_ALIGNMENT);
		
		// Construction des panels (Label + Combobox)
		panelPrimeNivelee     = new JPanel(); 
		panelPrimeNivelee.setLayout(new BoxLayout(panelPrimeNivelee, BoxLayout.Y_AXIS));
		panelPrimeNivelee.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeNivelee.setBorder(Borders.EMPTY_BORDER);
		
		panelMontantParJour   = new JPanel(); 
		panelMontantParJour.setLayout(new BoxLayout(panelMontantParJour, BoxLayout.Y_AXIS));
		panelMontantParJour.setAlignmentX(LEFT_ALIGNMENT);
		panelMontantParJour.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeMens        = new JPanel(); 
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeAnn         = new JPanel(); 
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
	
		// Remplissage des panels
		panelPrimeNivelee.add(labelPrimeNivelee);
		panelMontantParJour.add(labelMontantParJour);
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeAnn.add(labelPrimeAnn);
		
		panelPrimeNivelee.add(comboBoxPrimeNivelee);
		panelMontantParJour.add(comboBoxMontantParJour);
		panelPrimeMens.add(textFieldPrimeMens);	
		panelPrimeAnn.add(textFieldPrimeAnn);
		
		// Création de la liste déroulante "typeProtection" et de son label
		comboBoxTypeProtection = new JComboBox();
		comboBoxTypeProtection.setAlignmentX(LEFT_ALIGNMENT);
		comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
		labelTypeProtection = new JLabel();
		
		// Création du panneau contenant les composants précédents
		panelTypeProtection = new JPanel(); 
		panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
		panelTypeProtection.setAlignmentX(LEFT_ALIGNMENT);
		panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
		
		// Remplissage du panneau avec les composants
		panelTypeProtection.add(labelTypeProtection);
		panelTypeProtection.add(comboBoxTypeProtection);
		
		// Remplissage des panels Options (TypeProtection+PrimeNivelée)
		panelOptions.add(panelTypeProtection);
		panelOptions.add(panelPrimeNivelee);
		
		// Remplissage des panels Fields (montant/mensuelle/annuelle)
		panelFields.add(panelMontantParJour);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
				
		// Remplissage des panels Garantie
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// In a left-to-right orientation these constraints place the options at the left edge and
		// the fields at the right edge.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(LEFT_ALIGNMENT);
		
		// Remplissage des panels Set
		panelSet = new JPanel();
		panelSet.setLayout(new BorderLayout());
		panelSet.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		panelSet.setAlignmentX(LEFT_ALIGNMENT);

		// Ajout des composants
		add(panelSet);
		add(panelGarantie);

		// Initialise
		resetText();
		reset(false);
		resetValues();
		
		// Ajout de listener
		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxMontantParJour.addActionListener(getGuiGarantieListener());
		comboBoxPrimeNivelee.addActionListener(getGuiGarantieListener());
		comboBoxTypeProtection.addActionListener(getGuiGarantieListener());
	}
	
	/**
	 * Rafraîchissement (aucune action)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#refresh()
	 */
	public void refresh() {}
	
	/**
	 * Remise à zéro de l'état des champs
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#reset(boolean)
	 */
	@Override
	public void reset(boolean valeur) {
		// setSelected fires no ActionEvent, so when GuiIQControleur.do_reset calls reset(true) the
		// checkbox branch of actionPerformed, and its model enable(), is not run.
		checkBoxSet.setSelected(valeur);
		comboBoxPrimeNivelee.setEnabled(valeur);
		comboBoxMontantParJour.setEnabled(valeur);
		comboBoxTypeProtection.setEnabled(valeur);
	}
	
	
	/**
	 * Définition des libellés
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetText()
	 */
	@Override
	public void resetText() {
		
		ResourceBundle rb = LayoutBundle.getBundle();
	
		checkBoxSet.setText(rb.getString("GuiGarantieTitre") + rb.getString("IQ"));
		labelPrimeNivelee.setText(rb.getString("primes"));
		labelMontantParJour.setText(rb.getString("montantParJour"));
		labelPrimeMens.setText(rb.getString("primeMens"));
		labelPrimeAnn.setText(rb.getString("primeAnn"));
		
		// Initialise le montant Journalier
		int index = comboBoxMontantParJour.getSelectedIndex();
		comboBoxMontantParJour.removeAllItems();
		// Index 0 is the placeholder with value -1, and actionPerformed treats index 0 as no
		// amount. The other entries use the same number as label and value.
		comboBoxMontantParJour.addItem(new ComboBoxObject(rb.getString("null"), new Integer(-1).toString()));
		comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(25).toString(), new Integer(25).toString()));
		comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(50).toString(), new Integer(50).toString()));
		comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(75).toString(), new Integer(75).toString()));
		comboBoxMontantParJour.addItem(new ComboBoxObject(new Integer(100).toString(), new Integer(100).toString()));
		comboBoxMontantParJour.setSelectedIndex(index);
		
		// Initialise la combo primeNivelee
		index = comboBoxPrimeNivelee.getSelectedIndex();
		comboBoxPrimeNivelee.removeAllItems();
		// Index 1 carries "O" and index 2 carries "N". do_reset selects those indexes directly
		// from the protection's level-premium flag.
		comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesNivelees"), "O"));
		comboBoxPrimeNivelee.addItem(new ComboBoxObject(rb.getString("primesSelonAge"), "N"));
		comboBoxPrimeNivelee.setSelectedIndex(index);
		
		// Initialise la combo typePROTECTION
		labelTypeProtection.setText(rb.getString("typeProtection"));
		index = comboBoxTypeProtection.getSelectedIndex();
		comboBoxTypeProtection.removeAllItems();
		// The values include a trailing space, and refreshGuiComponent matches them with equals,
		// so a stored type must carry the same space to be reselected.
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"),   "I "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"),   "F "));
		comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"),   "C "));
		// Unlike the other two combos there is no placeholder, so a negative index falls back to 0
		// and a protection type is always selected.
		comboBoxTypeProtection.setSelectedIndex(index < 0 ?0 : index);	

	}

	/** 
	 * Remise à zéro des combobox prime nivelée et montant par jour
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetValues()
	 */
	@Override
	public void resetValues() {
		// Both combos return to their placeholder entries; the protection-type combo keeps its
		// current choice.
		this.comboBoxPrimeNivelee.setSelectedIndex(0);
		this.comboBoxMontantParJour.setSelectedIndex(0);
	}
	
	/**
	 * Ecouteur de Touche
	 * @see java.awt.event.KeyListener#keyTyped(KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Ecouteur de Touche
	 * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
		
	}

	/**
	 * Ecouteur de Touche
	 * @see java.awt.event.KeyListener#keyReleased(KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
	
	}

	
	/**
	 *  Ecouteur d'action
	 *  @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		// The three source checks are independent ifs. Any RuntimeException thrown inside them is
		// dropped, so the model update and changed() for that event are skipped.
		try {
			
			Object source = e.getSource();
			
			// CheckBox
			if (source.equals(checkBoxSet)) {
				// Checking enables the three combos before the model is enabled. Any exception
				// from enable() is ignored, leaving the combos enabled anyway.
				if (checkBoxSet.isSelected()) {
					
					reset(true);
					         
					// mise en place des valeurs
					
					try {
						getControleur().getModel().enable();
					} catch (Exception e1) {}
					
				} else {
					reset(false);
					
					// Unchecking disables the combos and puts the amount and premium choice back
					// on their placeholders before the model is disabled.
					resetValues();
					// mise à zéro des valeurs
					
					try {
						getControleur().getModel().disable();
					} catch (Exception e1) {}
					
				}
			}
	
			// [SELECTION DU MONTANT PAR JOUR]
			if (source.equals(comboBoxMontantParJour)) {
				

				// Only a real amount is stored. For example, choosing the entry at index 2 passes
				// the parsed value 50 to setMTAssurance, while the placeholder at index 0 stores
				// null.
				if(comboBoxMontantParJour.getSelectedIndex() > 0) {
					getControleur().getModel().getGarantie().getProtection().setMTAssurance(Integer.parseInt(getValue(comboBoxMontantParJour)));
				} else {
					getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
					
				}
				// Called only after the protection has been updated, so it runs with the new
				// amount.
				changed();
			}
			
			// [SELECTION DE LA PRIME NIVELEE]
			if (source.equals(comboBoxPrimeNivelee)) {
				

				// "O" maps to true (level premiums) and "N" to false (age-based). The placeholder
				// "NA" falls to the else branch and stores null.
				if(((ComboBoxObject) comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("O")) {
					getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(true);
				}  else if (((ComboBoxObject) comboBoxPrimeNivelee.getSelectedItem()).getValue().equals("N")) {
					getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(false);

				} else {
					getControleur().getModel().getGarantie().getProtection().setPrimeNivelee(null);
				
				}
				changed();
			}      
			  
			
		    // Combo Box : écouteur disponible pour choix de Type de protection 
		    if (e.getSource().equals(comboBoxTypeProtection)) { 
		    	// The raw value, with its trailing space, is stored under the "typeProtection" key
		    	// of the quotation's extra information.
		    	String valeur = ((ComboBoxObject) comboBoxTypeProtection.getSelectedItem()).getValue();
		    	
                //Transformation du paramètre choisi par l'utilisateur en info 
								    	
				getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
				
				changed(); 
		    }
			
				
		} catch (RuntimeException e1) {}
	}
}
