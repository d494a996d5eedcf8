package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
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

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * <STRONG>Description Technique : </STRONG><br>
 * <br>
 * la garantie DA se presente comme toutes les autres : un checkbox d'activation
 * puis les infos suivantes:<ul>
 * 
 *  <li> montant assure (saisissable une fois la garantie activee)</li>
 *  <li> prime mens</li>
 *  <li> prime ann</li>
 *  </ul>
 *  
 */
public class GuiDA extends GuiGarantie {
	
	private static final long serialVersionUID = 1L;
	
	public JPanel panelGarantie ;          // regroupe panelOptions et panelFields
	public JPanel panelOptions ;           // checkbox d'activation
    public JPanel panelFields  ;           // montant + prime mens + prime ann
	
	public JPanel panelPrimeMens ;         // header + mnt prime mens
	public JPanel panelPrimeAnn  ;         // header + mnt prime ann
	public JPanel panelMontant   ;         // header + mnt assure
	
	public JLabel labelPrimeMens ;        // header prime mens
	public JLabel labelPrimeAnn  ;        // header prime ann
	public JLabel labelMontant   ;        // header montant assure
	   
	public JLabel labelNomGarantie  ;      // label de la garantie courante 	    
	public JCheckBox checkBoxSet  ;        // checkbox pour activer/desactiver garanties
	
	    
	JFormattedTextField textFieldPrimeMens ;    // = mntPrimeMens    	
	JFormattedTextField textFieldPrimeAnn  ;    // = mntPrimeAnn       
	JFormattedTextField textFieldMontant   ;    // = mntAssure
		
	
	/**
	 * The controller must set the model before building this gui, because initialise() calls
	 * resetText(), which reads the insured type through the model.
	 */
	public GuiDA(GuiGarantieControleur controleur, boolean headers){
		super(controleur, headers);
		this.initialise() ;		
	}
	
	/**
	 * Order matters: components are built, then resetText/reset(false)/resetValues, and the
	 * listeners come last. The initial setup therefore never reaches the garantie listener.
	 */
	protected void initialise() {				
		this.checkBoxSet = new JCheckBox();
                
		this.labelPrimeMens = new JLabel();  
		this.labelPrimeAnn  = new JLabel();		
		this.labelMontant   = new JLabel();
		this.labelNomGarantie  = new JLabel(); 
		        
		// montant : TextField				
		this.textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);				
		this.textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);		
		this.textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
				
		// prime mens : TextField
		this.textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);		
		this.textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The premiums are computed and only displayed. reset() toggles the amount field only, so
		// these two stay disabled.
		this.textFieldPrimeMens.setEnabled(false);		
		this.textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		// prime ann : TextField		
		this.textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);		
		this.textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.textFieldPrimeAnn.setEnabled(false);		
		this.textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		
        // creation separement des components; Divers paddding

		//	panelOptions = checkbox d'activation
		this.panelOptions = new JPanel();	        	           
        this.panelOptions.setLayout(new BoxLayout(this.panelOptions, BoxLayout.X_AXIS));
        this.panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);	       
       
        //	panflds = montant + prime mens + prime ann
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
        
     // montant assure
        this.panelMontant = new JPanel();       
        this.panelMontant.setLayout(new BoxLayout(this.panelMontant, BoxLayout.Y_AXIS));
        this.panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.panelMontant.setBorder(Borders.EMPTY_BORDER); 
        
         // completion avec les labels et les text fields               
		this.panelMontant.add(this.labelMontant);		
		this.panelMontant.add(this.textFieldMontant);
		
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
        // In a left-to-right layout the checkbox sits on the left and the three fields on the
        // right, on one line.
        this.panelGarantie.add(this.panelOptions, BorderLayout.BEFORE_LINE_BEGINS);        
        this.panelGarantie.add(this.panelFields,  BorderLayout.AFTER_LINE_ENDS); 
        this.panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
						                  
       
        // add le checkBox et le panel garantie sur le MainPanel (du cadre)
        this.panelOptions.add(this.checkBoxSet);
        // The name label sits above the line. Without headers its text is "", so it takes no
        // height.
        this.add(this.labelNomGarantie);
		this.add(this.panelGarantie);
		

		// position identique a celles utilises dans les Resets
		this.resetText();		
		this.reset(false);
		this.resetValues() ;
		
		
		// Ajout des listeneurs sur les components de saisie 
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener()) ;
		this.textFieldMontant.addKeyListener(this.getGuiGarantieListener()) ;
		this.textFieldMontant.addKeyListener(new KeyListenerNumbers());
		this.textFieldMontant.addFocusListener(this.getGuiGarantieListener());		     		              
	}
	
	
	/** - active ou desactive les components de saisie
	 * - n'active d'eventuels buttons
	 */
	public void reset(boolean valeur) {		
		// setSelected does not fire an ActionEvent, so reset() does not loop back into
		// actionPerformed.
		this.checkBoxSet.setSelected(valeur) ;
		this.textFieldMontant.setEnabled(valeur) ;
	} 
	
	/**
	 * reset the text (in case of language change)
	 * 
	 * la checkbox est libellee selon le type d'assure
	 */
	public void resetText() {		
		ResourceBundle rb = LayoutBundle.getBundle();		
		
		// on identifie le type d'assure : il s'agit du set
		if (super.getControleur().getModel().getGarantie().getProduitAssocie().
				getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant")) {
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));			
		}			
		else if (super.getControleur().getModel().getGarantie().getProduitAssocie().
				getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint")) {
			this.checkBoxSet.setText(rb.getString("assureConjoint"));
		}
		
		
		if (this.hasHeaders()) {
						
			this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+
					rb.getString("DA")+" - ("+
					rb.getString("primesNivelees")+")");			
			this.labelPrimeMens.setText(rb.getString("primeMens"));
			this.labelPrimeAnn.setText(rb.getString("primeAnn"));
			this.labelMontant.setText(rb.getString("mntAssure")) ;			
		} 
		else {    // si sans header; mais resetText utilise pour autre chose
		    
			// The header labels get a single space rather than "". The header row then keeps one
			// text line of height, so the fields stay at the same height as in a gui with headers.
			this.labelNomGarantie.setText("");
			this.labelPrimeMens.setText(" ");
			this.labelPrimeAnn.setText(" ");
			this.labelMontant.setText(" ");
		}				   	
	}	
		
	public void resetValues() {
		// A null value leaves the formatted fields empty. The model amount is not touched here.
		this.textFieldMontant.setValue(null) ;
		this.textFieldPrimeMens.setValue(null) ;
		this.textFieldPrimeAnn.setValue(null) ;
	}
	
	/** inutile
	 */
	public void refresh() {
	}
	
	public void keyTyped(KeyEvent e) { }   
	
    public void keyPressed(KeyEvent e){}
    
    /** 
	 * validation du montant sur la touche Entree
	 */          	
	public void keyReleased(KeyEvent e) {            	
    	// The amount is pushed to the model only on Enter in this field. Other keys and focus
    	// events are not handled in this method.
    	if((e.getKeyCode()== KeyEvent.VK_ENTER) &&(e.getSource().equals(this.textFieldMontant))){	
			// The commit must come before getValue(), otherwise the value still holds the last
			// committed content rather than the typed text.
			super.commitTextField(this.textFieldMontant);
			if (this.textFieldMontant.getValue() != null) {
				// intValue() drops any fractional part, e.g. 1234.56 is stored as 1234.
				this.getControleur().getModel().getGarantie().getProtection().setMTAssurance(
						((Number)this.textFieldMontant.getValue()).intValue());				
			}			
			else {
				// An empty or uncommitted field clears the insured amount in the model.
				this.getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);				
			}		
			this.changed() ;	 	
    	}
    }
    
    /** en cas de click sur check box
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(this.checkBoxSet)){			
			if (this.checkBoxSet.isSelected()) {
				this.reset(true);
				// Exceptions from enable() are swallowed. The checkbox and amount field stay
				// enabled even if the model call fails.
				try {this.getControleur().getModel().enable();} catch(Exception e1) { };				
			}				
			else {
				this.reset(false);
				// The values are cleared before disable(), so no old amount or premium stays on
				// screen for an inactive garantie.
				this.resetValues();
				try {this.getControleur().getModel().disable();} catch(Exception e1) { };
			}					
		} 
	}
	

}
