package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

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
 * 
 * <b>gui relatif a la garantie FA dans express Individuel.</b>
 * la FA se presente sur 2 lignes:
 * ligne 1 : panelSet : checkBoxSet (set) 
 * ligne 2 : panelGarantie : 
 *           panelOptions : combo type protection
 *           panelFields : montant assure, primeMens et primeAnn
 * 
 * Les composants des fields sont des labels en haut et les champs de saisie en bas              
 */

public class GuiFA extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	public JPanel panelSet;     	      // 1er ligne : checkbox
	public JPanel panelGarantie ;         // 2eme ligne : panelOptions + panelFields
    public JPanel panelOptions ;          // type protection
    public JPanel panelFields  ;          // montant + prime mens + prime ann
                                     
	public JPanel panelMontant   ;        //   montant = title + mntAssure
	public JPanel panelPrimeMens ;        //   prime mensuelle = title + mntPrimeMens
	public JPanel panelPrimeAnn  ;        //   prime annuelle  = title + mntPrimeAnn  
		
	public JLabel labelPrimeMens ;        // header prime mens
	public JLabel labelPrimeAnn  ;        // header prime ann
	public JLabel labelMontant ;          // header montant assure
	
	public JCheckBox checkBoxSet  ;  // checkBox jamais null
	
	public JComboBox comboBoxMontant ;    // combo de saisie du montant assure
	JFormattedTextField textFieldPrimeMens ;    // = mntPrimeMens      
	JFormattedTextField textFieldPrimeAnn ;     // = mntPrimeAnn
    
	public JPanel panelTypeProtection ;    // title + combo type protection
	public JLabel labelTypeProtection ;    // title combo boxs type protection
	public JComboBox comboBoxTypeProtection ;   // combo de saisie pour Individuel/Familiale/Couple/Mono
	 
	/**
	 * Unlike GuiDA, this constructor takes no headers flag. The labels are always filled by
	 * resetText().
	 */
	public GuiFA(GuiGarantieControleur controleur){
		super(controleur);
		this.initialise() ;
	}
    
	protected void initialise() {		
		this.checkBoxSet = new JCheckBox();
		        
		this.labelPrimeMens = new JLabel();  
		this.labelPrimeAnn  = new JLabel();		
		this.labelMontant = new JLabel();
		    
		// prime mens : TextField
		this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);		
		this.textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.textFieldPrimeMens.setEnabled(false);		
		this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		// prime ann : TextField		
		this.textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);		
		this.textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.textFieldPrimeAnn.setEnabled(false);		
		this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);		
		
		// montant : comboBox				
		this.comboBoxMontant = new JComboBox();	
		this.comboBoxMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		this.comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);
		
		// creation separement des components; Divers paddding
				
		// panelOptions = type protection
		this.panelOptions = new JPanel();	        
       
        this.panelOptions.setLayout(new BoxLayout(this.panelOptions, BoxLayout.X_AXIS));
        this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);	       
       
        // panflds = montant + prime mens + prime ann
        this.panelFields = new JPanel();        
        this.panelFields.setLayout(new BoxLayout(this.panelFields, BoxLayout.X_AXIS));
        this.panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);				                  
		       
        // prime mens
    	this.panelPrimeMens = new JPanel();       
        this.panelPrimeMens.setLayout(new BoxLayout(this.panelPrimeMens, BoxLayout.Y_AXIS));
        this.panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);        
			       
        // prime ann 
        this.panelPrimeAnn = new JPanel();       
        this.panelPrimeAnn.setLayout(new BoxLayout(this.panelPrimeAnn, BoxLayout.Y_AXIS));
        this.panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
         
         // montant
        this.panelMontant = new JPanel();       
        this.panelMontant.setLayout(new BoxLayout(this.panelMontant, BoxLayout.Y_AXIS));
        this.panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelMontant.setBorder(Borders.EMPTY_BORDER);
         
        // completion avec les labels et les text fields               
		this.panelMontant.add(this.labelMontant);		
		this.panelMontant.add(this.comboBoxMontant);
		this.panelPrimeMens.add(this.labelPrimeMens);		
		this.panelPrimeMens.add(this.textFieldPrimeMens);		
		this.panelPrimeAnn.add(this.labelPrimeAnn);		
		this.panelPrimeAnn.add(this.textFieldPrimeAnn);				
	    // add les panels sur le panel fields : tout sur 1 ligne		
		this.panelFields.add(this.panelMontant);						
		this.panelFields.add(this.panelPrimeMens);
		this.panelFields.add(this.panelPrimeAnn);	
		
      // add les panels sur le panel garantie
		this.panelGarantie = new JPanel();
        this.panelGarantie.setLayout(new BorderLayout());                        
        this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);        
        this.panelGarantie.add(this.panelFields,  BorderLayout.AFTER_LINE_ENDS); 
        this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
	
        //  Le panelTypeProtection
        this.comboBoxTypeProtection = new JComboBox() ;
        this.comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
        this.labelTypeProtection = new JLabel() ;
        this.panelTypeProtection = new JPanel();
        this.panelTypeProtection.setLayout(new BoxLayout(this.panelTypeProtection, BoxLayout.Y_AXIS));
        this.panelTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
        this.panelTypeProtection.add(this.labelTypeProtection);
        this.panelTypeProtection.add(this.comboBoxTypeProtection);
        this.panelOptions.add(panelTypeProtection);
       
        // add de la checkbox 
        this.panelSet = new JPanel();	        
        this.panelSet.setLayout(new BorderLayout());                        
        // The checkbox carries the garantie title and has its own line above the options and
        // amounts.
        this.panelSet.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);           
        this.panelSet.setAlignmentX(Component.LEFT_ALIGNMENT);
                        
        // add le panel de la checkbox et le panel garantie sur le MainPanel (du cadre)
        this.add(this.panelSet);
		this.add(this.panelGarantie);
		

		// position identique a celles utilises dans les Resets
		this.resetText();		
		this.reset(false);
		this.resetValues() ;
		
		
		/**
		 * Ajout des listeners aux components
		 * 
		 * pour le moment, on n'a pas de button  		  
		 */
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener()) ;		           
		this.comboBoxMontant.addActionListener(this.getGuiGarantieListener()) ;
		this.comboBoxTypeProtection.addActionListener(this.getGuiGarantieListener()) ;				
		}
	
	
	
	/** - active ou desactive les components de saisie
	 * - n'active d'eventuels buttons
	 */
	public void reset(boolean valeur) {		
		this.checkBoxSet.setSelected(valeur) ;
		// Enabling covers both combos. The premium fields stay read-only whatever the value.
		this.comboBoxMontant.setEnabled(valeur) ;
		this.comboBoxTypeProtection.setEnabled(valeur) ;
	}
		
	/**
	 * reset the text (in case of language change)
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		// The checkbox text doubles as the garantie title, e.g. title + FA + " - (" + levelled
		// premiums + ")".
		this.checkBoxSet.setText(rb.getString("GuiGarantieTitre")+
				rb.getString("FA")+" - ("+
				rb.getString("primesNivelees")+")");
				
		this.labelMontant.setText(rb.getString("mntAssure")) ;
		this.labelPrimeMens.setText(rb.getString("primeMens"));
		this.labelPrimeAnn.setText(rb.getString("primeAnn"));
				
		// reset combo // sauvegarde le selected index
		int index = this.comboBoxMontant.getSelectedIndex(); 		
		this.comboBoxMontant.removeAllItems() ;							
		// Item 0 stands for no amount. actionPerformed treats index 0 as null, so its "-1" value
		// never reaches the model.
		this.comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"), (new Integer(-1)).toString()));		
		this.comboBoxMontant.addItem(new ComboBoxObject((new Integer(5000)).toString(), (new Integer(5000)).toString()));
		this.comboBoxMontant.addItem(new ComboBoxObject((new Integer(10000)).toString(), (new Integer(10000)).toString()));
		// -1 is accepted and clears the selection. The first call from initialise gets -1, and
		// resetValues then selects item 0. With the listeners attached, this call also writes the
		// restored amount back to the model.
		this.comboBoxMontant.setSelectedIndex(index);		
			
		// reset Type Protection - sauvegarde selected index		
		this.labelTypeProtection.setText(rb.getString("typeProtection")) ;	
		index = this.comboBoxTypeProtection.getSelectedIndex(); 
		this.comboBoxTypeProtection.removeAllItems() ;
		// The codes carry a trailing space, e.g. "I ", and are stored as is under
		// "typeProtection". Code reading that key sees the space.
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
		this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
		// The index is clamped so that a protection type is always selected. On the first call it
		// defaults to individuel.
		this.comboBoxTypeProtection.setSelectedIndex(index<0 ? 0: index);		
	}
	
	public void resetValues() {
	    // Index 0 means no amount. Once the listeners are attached, this sets the model amount to
	    // null and calls changed(). The protection type is left as it is.
	    this.comboBoxMontant.setSelectedIndex(0) ;	    
	    this.textFieldPrimeAnn.setValue(null) ;	    
	    this.textFieldPrimeMens.setValue(null) ;
	}
	
	/** inutile
	 */
	public void refresh() {
	}
	 
	public void keyTyped(KeyEvent e) { }   
    
    public void keyPressed(KeyEvent e){}
    
	public void keyReleased(KeyEvent e) { }

    /** 
     * si actions sur les combos
     * si actions checkbox principale
	 */  
	public void actionPerformed(ActionEvent e) {
		// The three checks are independent ifs on the event source. A RuntimeException from the
		// model calls ends the handling silently, and changed() is then skipped.
		try{
	    	if(e.getSource().equals(this.checkBoxSet)){	    		
	    		if (this.checkBoxSet.isSelected()) {
					this.reset(true);
					try {this.getControleur().getModel().enable();} catch(Exception e1) { };				
				}				
				else {
					this.reset(false);
					this.resetValues();
					try {this.getControleur().getModel().disable();} catch(Exception e1) { };
				}					
	    	} 
			if(e.getSource().equals(this.comboBoxMontant)){
				ComboBoxObject cbObject;
				// Index 0 (no amount) and -1 (no selection) both clear the amount. 5000 and 10000
				// are the only amounts that can be set.
				if(this.comboBoxMontant.getSelectedIndex()>0){
					cbObject = ((ComboBoxObject)this.comboBoxMontant.getSelectedItem());					
					// setter la produit avec la donne
					this.getControleur().getModel().getGarantie().getProtection().setMTAssurance(cbObject.getIntValue());
				} else {
					this.getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
				}
				this.changed();  // observer
			}
			// le type protection est stocke dans l'infoComplementaire du produit sous la cle 'typeProtection'
			if(e.getSource().equals(this.comboBoxTypeProtection)){
				// The selected item's value is written into the product's complementary info map,
				// replacing any earlier type.
				String valeur = ((ComboBoxObject)this.comboBoxTypeProtection.getSelectedItem()).getValue();
				this.getControleur().getModel().getGarantie().getProduitAssocie().
					getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);				
				this.changed();  // observer
			}						  		
	    }
		catch(RuntimeException e2){
		}
		
	} 

}
