/*
 * Swing panel for the MD guarantee: a checkbox turns it on or off, two combo boxes pick the regime
 * and the protection type, and two disabled formatted fields show the monthly and annual premiums.
 * initialise builds the panel tree, fills the labels and combo items from the bundle, sets
 * everything to off and empty, and only then attaches the base listener. actionPerformed writes
 * user choices back: the checkbox enables or disables the controller's model, the type combo sets
 * the regime on the guarantee's Protection, and the protection-type combo stores its value under
 * "typeProtection" in the associated product's info map. Both combo changes then call changed().
 */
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

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Description : Représente une fenêtre de saisie qui permet
 * le paramétrage des informations nécessaires pour le calcul des primes de
 * la garantie MD. Cette fenêtre correspond à un layout de la fenêtre principale
 * du contrôleur GuiOutilCotationControleur.</p>
 */
public class GuiMD extends GuiGarantie
{

    private static final long serialVersionUID = 1L;
    // Panels regroupant les composants graphiques du controleur.
    /*panelSet ..... panelGarantie
     *    
     *    panelOptions ...... panelFields
     *
     *         panelTypeProtection        panelType        panelPrimeMens        panelPrimeAnn
     *         
     *         
     */
    public JPanel panelSet, panelGarantie, panelOptions, panelFields, panelPrimeMens, panelPrimeAnn, panelType;

    // Etiquettes associées aux panels.
    public JLabel labelPrimeMens, labelPrimeAnn, labelType;
    
    // Boite à cocher.
	public JCheckBox checkBoxSet;
    
    // Composants de sélection.
	public JComboBox comboBoxType;
	
	// Parametres de protection specifiques
    public JPanel panelTypeProtection ;
	/**
	 * Its items carry one-letter codes followed by a space; GuiMDControleur selects among them by
	 * that exact string.
	 */
	public JComboBox comboBoxTypeProtection ;
	public JLabel labelTypeProtection ;
	
    /**
     * Package-private so that GuiMDControleur, in the same package, can fill them and colour them
     * directly.
     */
    JFormattedTextField textFieldPrimeMens, textFieldPrimeAnn;

    /**
     * Constructeur.
     * 
     * @param controleur Contrôleur associé.
     */
    public GuiMD(GuiGarantieControleur controleur)
    {
        super(controleur);
        initialise();
    }

    /**
	 * Initialise les composants.
	 */
	protected void initialise() 
	{   
		
        // Initialisation des composants graphiques.
        checkBoxSet = new JCheckBox();
        labelPrimeMens = new JLabel ();
        labelPrimeAnn = new JLabel ();
        labelType = new JLabel ();
        // Left empty here; resetText adds its items.
        comboBoxType = new JComboBox<Object>() ;
        comboBoxType.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxType.setPreferredSize(PreferredSize.COMBO_BOX_TYPE);
        
        textFieldPrimeMens = new JFormattedTextField (TextFieldFormat.FORMAT_PRIME) ;
        textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Output only: the user cannot type a premium; the controller writes the calculated value.
        textFieldPrimeMens.setEnabled (false) ;
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        textFieldPrimeAnn = new JFormattedTextField (TextFieldFormat.FORMAT_PRIME) ;
        textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled (false) ;
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        
        // Initialisation des panels graphiques.
        panelOptions = new JPanel() ; 
        // Lays out the protection-type and type panels side by side.
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelFields = new JPanel(); 
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelType = new JPanel() ;
        panelType.setLayout(new BoxLayout(panelType, BoxLayout.Y_AXIS));
        panelType.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelType.setBorder(Borders.EMPTY_BORDER);  
        
        panelPrimeMens = new JPanel() ;
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);      
        
        panelPrimeAnn = new JPanel() ;
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
    
        // Ajout des composants graphiques aux panels.
        panelType.add(labelType);
        panelType.add(comboBoxType);
        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);
        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);
        
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);
        
        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // With BorderLayout the options sit at the start of the line and the premium fields at its
        // end.
        panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
        panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
        panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Parametres de protection specifiques
        comboBoxTypeProtection = new JComboBox<Object>() ;
        comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
        
        labelTypeProtection =  new JLabel ();
        
        panelTypeProtection = new JPanel() ;
        panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
        panelTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelTypeProtection.setBorder(Borders.EMPTY_BORDER); 
        
        panelTypeProtection.add(labelTypeProtection);
        panelTypeProtection.add(comboBoxTypeProtection);

        // The protection-type selector is placed before the regime type.
        panelOptions.add(panelTypeProtection);
        panelOptions.add(panelType);
        
        panelSet = new JPanel();
        panelSet.setLayout(new BorderLayout());
        panelSet.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
        panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);
    
        // Ajout des sous-panels au panel principal.
        this.add(panelSet);
        this.add(panelGarantie);
      
        // Must run before resetValues: setSelectedIndex(0) on a combo with no items throws
        // IllegalArgumentException.
        resetText();
        
        // Remise à zéro des composants des composants graphiques.
        reset(false);
        
        // Puts the type combo on its placeholder item, because resetText left it with no selection
        // on the first call.
        resetValues();
        
        // Ajout des écouteurs et ActionCommand.
        checkBoxSet.addActionListener(this.getGuiGarantieListener());
        // Added last, so the selections made while building the panel never reach the listener.
        comboBoxType.addActionListener(this.getGuiGarantieListener());
        comboBoxTypeProtection.addActionListener(this.getGuiGarantieListener());
    }
	
	/**
	 * Remise à zéro des composants graphiques.
	 * 
	 * @param valeur  Valeur utilisée pour l'activation.
	 */
	public void reset(boolean valeur)
	{
		// Boite a cocher.
    	checkBoxSet.setSelected(valeur);
	    
    	// Composants de sélection.
	    comboBoxType.setEnabled(valeur);
	    
	    // Parametres de protection specifiques.
	    comboBoxTypeProtection.setEnabled(valeur);
	}
	
	/**
	 * Internationalisation des composants graphiques.
	 */
	public void resetText()
	{
		// Récupération du dictionnaire de mots.
		ResourceBundle rb = LayoutBundle.getBundle();
		
		// The checkbox label joins the title, the MD name and the age note, all taken from the
		// bundle.
		checkBoxSet.setText(rb.getString("GuiGarantieTitre")+rb.getString("MD")+" - ("+rb.getString("primesSelonAge")+")");
	    labelPrimeMens.setText(rb.getString("primeMens"));
	    labelPrimeAnn.setText(rb.getString("primeAnn"));
	    labelType.setText(rb.getString("type"));
	    
	    // Keeps the selected position so that rebuilding the items in another language keeps the
	    // user's choice. On the first call it is -1, and setSelectedIndex(-1) leaves the combo
	    // with no selection.
	    int index = comboBoxType.getSelectedIndex();
	    comboBoxType.removeAllItems();
	    // Placeholder at index 0 whose label and value are both the bundle's "null" text;
	    // actionPerformed treats index 0 as no regime.
	    comboBoxType.addItem(new ComboBoxObject(rb.getString("null"),rb.getString("null")));
	    // Regime codes "01" and "02" are the values stored by setRegime and looked up by do_reset.
	    comboBoxType.addItem(new ComboBoxObject(rb.getString("deBase"), "01"));
	    comboBoxType.addItem(new ComboBoxObject(rb.getString("deLuxe"), "02"));
	    comboBoxType.setSelectedIndex(index);
	    
	    // Parametres de protection specifiques.
        labelTypeProtection.setText(rb.getString("typeProtection"));
        
	    index = comboBoxTypeProtection.getSelectedIndex();
	    comboBoxTypeProtection.removeAllItems();
	    // The trailing space is part of each value, and the controller matches values with equals,
	    // so "I" without the space would select nothing.
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"),"I "));
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"),"M "));
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"),"F "));
	    comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"),"C "));
	    // A protection type is always selected: if nothing was selected before, the first entry
	    // (individual) is chosen.
	    comboBoxTypeProtection.setSelectedIndex((index < 0)?0:index);
	}
	
	/**
	 * Remise à zéro des valeurs de saisie. 
	 */
	public void resetValues()
	{
	    // Clears the premiums and puts the type on its placeholder; the protection type is left as
	    // it is.
	    textFieldPrimeAnn.setValue(null);
	    textFieldPrimeMens.setValue(null);
	    comboBoxType.setSelectedIndex(0);
	}
	
    /**
     * Méthode inutile.
     */
    public void    refresh()
    {
        
    }
	
    /**
     * keyTyped
     *
     * @param e KeyEvent
     */
    public void keyTyped (KeyEvent e){}

    /**
     * keyPressed
     *
     * @param e KeyEvent
     */
    public void keyPressed (KeyEvent e){}

    /**
     * keyReleased
     *
     * @param e KeyEvent
     */
    public void keyReleased (KeyEvent e){}

    /**
     * Respond à différentes requêtes venant de l'utilisateur.
     *
     * @param e ActionEvent
     */
    public void    actionPerformed(ActionEvent e)
    {
    	// Activation/Désactivation de la garantie.
    	if ( e.getSource().equals(checkBoxSet) )
    	{
    		// Checking enables the selectors before enabling the model; any exception thrown by
    		// enable() is caught and dropped, so the controls stay enabled.
    		if (checkBoxSet.isSelected())
    		{
    			reset(true);
    			try
    			{
    				getControleur().getModel().enable();
    			}
    			catch (Exception f) {} ;
    		}
    		else
    		{
    			// Unchecking disables and clears the fields before disabling the model; exceptions
    			// from disable() are also dropped.
    			reset(false);
    			resetValues();
    			try
    			{
    				getControleur().getModel().disable();
    			}
    			catch (Exception f) {} ;
    		}
    	}
    	
    	// Selection du regime (deBase ou deLuxe).
        if (e.getSource().equals(comboBoxType))
        {
        	// Example: choosing "deLuxe" (index 2) stores "02". The placeholder at index 0, or no
        	// selection (-1), stores null.
        	if (comboBoxType.getSelectedIndex() > 0)
        		getControleur().getModel().getGarantie().getProtection().setRegime(((ComboBoxObject) comboBoxType.getSelectedItem()).getValue());
        	else
        		getControleur().getModel().getGarantie().getProtection().setRegime(null);
        	
        	// Signals the change after the Protection has been updated.
        	changed();
        }
        
        // Parametres de protection specifiques
        if ( e.getSource().equals(comboBoxTypeProtection) && comboBoxTypeProtection.getSelectedIndex() >= 0)
        {
        	// The index check above skips events raised while the combo has no selection, for
        	// example during removeAllItems in resetText, when getSelectedItem would be null and
        	// the cast would fail.
        	String valeur = ((ComboBoxObject) comboBoxTypeProtection.getSelectedItem()).getValue() ;
        	// Stored under the same "typeProtection" key that GuiMDControleur.refreshGuiComponent
        	// uses to select the combo again.
        	getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
        	changed();
	    }
    }
}
