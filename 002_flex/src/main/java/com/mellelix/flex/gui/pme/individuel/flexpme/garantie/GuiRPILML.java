package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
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
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * The Class GuiRPILML.
 */
public class GuiRPILML extends GuiGarantie {

	
	/** Compteur de versions.	  */
	private static final long serialVersionUID = 1L;
	
	// Panels
	
	/** Le panel gérant la garantie.	  */
    public JPanel panelGarantie ;
    
    /** Le panel gérant les options.	  */
    public JPanel panelOptions ;
    
    /** Le panel gérant les champs / affichages.	  */
    public JPanel panelFields ;
    
    /** Le panel gérant l'affichage de la prime mensuelle.	  */
    public JPanel panelPrimeMens ;
    
    /** Le panel gérant l'affichage de la prime annuelle.	  */
    public JPanel panelPrimeAnn ;
    
	
    // Composants
    
	/** Checkbox de selection de la garantie.	  */
    public JCheckBox checkBoxSet ;
    
    /**  Champ d'affichage de la prime mensuelle.	  */
    JFormattedTextField textFieldPrimeMens ;
    
    /** Champ d'affichage de la prime annuelle.	  */
    JFormattedTextField textFieldPrimeAnn ;
    
    /**
     * Instantiates a new gui RPILML.
     *
     * @param controleur the controleur
     */
    public GuiRPILML(GuiGarantieControleur controleur) {
    	// The controller must already hold its model here, because initialise() ends with
    	// reset(false), which writes to that model.
    	super(controleur) ;
    	this.initialise() ;
    }
    

	/**
	 * Builds the checkbox on the left and two read-only premium fields on the right. It then sets
	 * the default state, and only after that attaches the listener.
	 */
	protected void initialise() {
		// checkBoxSet (active garantie)
        checkBoxSet = new JCheckBox() ;
		// Stays disabled until the controller's do_init enables it.
		checkBoxSet.setEnabled(false) ;
		
 		// textFieldPrimeMens
        textFieldPrimeMens = new JFormattedTextField (TextFieldFormat.FORMAT_PRIME) ;
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT) ;
		// Display only: values arrive from the model through do_update.
		textFieldPrimeMens.setEnabled(false) ;
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS) ;
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS) ;
		// Pinning minimum and maximum to the preferred size stops the BoxLayout from stretching or
		// shrinking the field.
		textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS) ;
		textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS) ;

 		// textFieldPrimeAnn
        textFieldPrimeAnn = new JFormattedTextField (TextFieldFormat.FORMAT_PRIME) ;
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT) ;
		textFieldPrimeAnn.setEnabled(false) ;
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN) ;
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN) ;
		textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS) ;
		textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN) ;

        // Les panels
 		panelOptions = new JPanel() ;
		// Horizontal row holding the indent filler followed by the checkbox.
		BoxLayout boxLayout0 = new BoxLayout(panelOptions, BoxLayout.X_AXIS) ;
		panelOptions.setLayout(boxLayout0) ;
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT) ;
 		
        panelFields = new JPanel() ;
		BoxLayout boxLayout1 = new BoxLayout(panelFields, BoxLayout.X_AXIS) ;
		panelFields.setLayout(boxLayout1) ;
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT) ;
 		
        panelPrimeMens = new JPanel() ;
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS)) ;
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER) ;
       	
		panelPrimeAnn = new JPanel() ;
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS)) ;
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT) ;
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER) ;
		
		// Ajout composants
		panelPrimeMens.add(textFieldPrimeMens) ;
		panelPrimeAnn.add(textFieldPrimeAnn) ;
		
		panelFields.add(panelPrimeMens) ;
		panelFields.add(panelPrimeAnn) ;
		
		// LINE_START and LINE_END keep the checkbox at the left and the premiums at the right,
		// whatever the label width.
		panelGarantie = new JPanel() ;
		panelGarantie.setLayout(new BorderLayout()) ;
		panelGarantie.add(panelOptions, BorderLayout.LINE_START) ;
		panelGarantie.add(panelFields, BorderLayout.LINE_END) ;
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT) ;
 		
		// Equal minimum, preferred and maximum sizes give a fixed indent.
		panelOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE,
					PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE)) ;
		panelOptions.add(checkBoxSet) ;
		this.add(panelGarantie) ;
 		
 		// Interaction entre les composants
		this.resetText() ;
		// Sets both the checkbox and the model's active flag to false.
		this.reset(false) ; // pas défaut
		this.resetValues() ;
		
		// ajouts listener sur checkBoxSet
		checkBoxSet.addActionListener(this.getGuiGarantieListener()) ;
	}
    
    /**
     * Keeps the checkbox and the model's protection flag in step. setSelected fires no
     * ActionEvent, so calls from the controller never re-enter actionPerformed.
     */
    @Override
	public void reset(boolean valeur) {
		// Arret sur la garantie
		checkBoxSet.setSelected(valeur) ;
		// en fin de compte on réajuste le modele / proxy pour ne faire appel
		// au controleur que hors garantie...
		this.getControleur().getModel().getGarantie().getProtection().setActive(valeur) ;	
	}

	@Override
	public void resetText() {
    	ResourceBundle rb = LayoutBundle.getBundle() ;
    	// getString throws MissingResourceException if the key is absent from the bundle.
    	checkBoxSet.setText(rb.getString("RPILML")) ;
        checkBoxSet.setBorder(Borders.EMPTY_BORDER) ;
	}

	@Override
	public void resetValues() {
        // A null value leaves both fields empty.
        textFieldPrimeAnn.setValue(null) ;
        textFieldPrimeMens.setValue(null) ;
	}

	public void refresh() {
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
	}
	@Override
	public void keyPressed(KeyEvent e) {
	}
	@Override
	public void keyReleased(KeyEvent e) {
	}
	/**
	 * changed() is called for every action event received, not only for the checkbox.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// action sur la checkBox de selection
		if (e.getSource().equals(checkBoxSet)) {
			
			if (checkBoxSet.isSelected()) {
				this.reset(true) ;  // setup du panel garantie

			} else {
				this.reset(false) ; // hors garantie
			}
		}

		// signalement au modèle :
		// appel différé au controleur
    	try {
        	// Notifies the observing controller. A failure is only printed, so the checkbox and
        	// active flag keep the state just set.
        	this.getControleur().getModel().changed();
    	} catch (Exception ex) {
    		ex.printStackTrace() ;
    	}
		
	}

}
