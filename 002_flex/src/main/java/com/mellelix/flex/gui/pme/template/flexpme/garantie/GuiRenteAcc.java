/*
 * Builds a Swing panel for one garantie with one row per entry of getNombreGaranties(). Each row
 * has a benefit-duration combo, a waiting-period combo, an insured-amount field and two read-only
 * premium fields, arranged in column panels below a header with labels and two checkboxes. User
 * edits arrive in actionPerformed and keyReleased. These find the row index i from the event
 * source, write the chosen value into the Protection of the controller's model i, and then call
 * changed(i). GuiRenteAccControleur writes premiums, colours and label text back into the same
 * package-visible component arrays, so the arrays must be built before either side uses them.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;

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
 * The GUI view for the RIAC garantie
 */
public class GuiRenteAcc extends GuiGarantie {

	private static final long serialVersionUID = 1L;
	
	
	JPanel panelInfoGarantie;
    JPanel panelGarantie;
    
    JPanel panelPrestation;
    JPanel panelCarence;
    JPanel panelMnt;
    JPanel panelPrimeMens;
    JPanel panelPrimeAnn;
    JPanel panelInfo;
    JPanel panelOptions;
    JPanel panelFields;
    
    JLabel labelNomGarantie;
    JLabel labelPrestation;
    JLabel labelCarence;
    JLabel labelMnt;
    JLabel labelPrimeMens;
    JLabel labelPrimeAnn;
    JLabel labelSommeMaximale;
    
    JCheckBox checkBoxSet;
    JCheckBox chkboxMaxEnfctSalaire;
    
    /**
     * Each array has one element per row, and index i matches the controller's model numero i. The
     * controller reads and writes these arrays, and labelSommeMaximale, directly through package
     * access.
     */
    JComboBox comboBoxPrestation[];
    JComboBox comboBoxCarence[];
    
    JFormattedTextField textFieldMnt[];
    JFormattedTextField textFieldPrimeMens[];
    JFormattedTextField textFieldPrimeAnn[];
    
    /**
     * initialise reads the row count and the listener through getControleur(), so it has to run
     * after the super call has stored the controleur.
     */
    public GuiRenteAcc(GuiGarantieControleur controleur,boolean headers){
    	
    	super(controleur,headers);
    	initialise();
    	
    }
    
    protected void initialise(){
    	
    	ResourceBundle rb = LayoutBundle.getBundle();
    	
    	// The arrays are sized from the controller's row count (three with GuiRenteAccControleur).
    	// They stay empty until the row loop below fills them.
    	comboBoxPrestation = new JComboBox[this.getNombreGaranties()];
    	comboBoxCarence    = new JComboBox[this.getNombreGaranties()];
    	textFieldMnt       = new JFormattedTextField[this.getNombreGaranties()];
    	textFieldPrimeMens = new JFormattedTextField[this.getNombreGaranties()];
    	textFieldPrimeAnn  = new JFormattedTextField[this.getNombreGaranties()];
    	
    	// These texts are provisional. resetText, called at the end of initialise, rewrites them,
    	// or blanks them when the view has no headers.
    	labelPrestation 	 = new JLabel(rb.getString("dureePrestation"),JLabel.LEFT);
    	labelCarence    	 = new JLabel(rb.getString("delaiCarence"),JLabel.LEFT);
    	labelMnt        	 = new JLabel(rb.getString("mntAssure"),JLabel.LEFT);
    	labelPrimeMens  	 = new JLabel(rb.getString("primeMens"),JLabel.LEFT);
    	labelPrimeAnn   	 = new JLabel(rb.getString("primeAnn"),JLabel.LEFT);
    	labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"));
    	
    	
    	// Each column panel stacks its header label above one component per row along Y_AXIS. Row
    	// i lines up across the five columns only because the loop below adds to every column in
    	// the same order.
    	panelPrestation = new JPanel();
    	panelPrestation.setLayout(new BoxLayout(panelPrestation,BoxLayout.Y_AXIS));
    	panelPrestation.add(labelPrestation);
    	panelPrestation.setBorder(Borders.EMPTY_BORDER);
    	
    	panelCarence = new JPanel();
    	panelCarence.setLayout(new BoxLayout(panelCarence,BoxLayout.Y_AXIS));
    	panelCarence.add(labelCarence);
    	panelCarence.setBorder(Borders.EMPTY_BORDER);
    	
    	panelMnt  = new JPanel();
    	panelMnt.setLayout(new BoxLayout(panelMnt,BoxLayout.Y_AXIS));
    	panelMnt.add(labelMnt);
    	panelMnt.setBorder(Borders.EMPTY_BORDER);
    	
    	panelPrimeMens  = new JPanel();
    	panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens,BoxLayout.Y_AXIS));
    	panelPrimeMens.add(labelPrimeMens);
    	panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
    	
    	panelPrimeAnn  = new JPanel();
    	panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn,BoxLayout.Y_AXIS));
    	panelPrimeAnn.add(labelPrimeAnn);
    	panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
    	
    	panelOptions = new JPanel();
    	panelOptions.setLayout(new BoxLayout(panelOptions,BoxLayout.X_AXIS));
    	panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
    	
    	panelFields = new JPanel();
    	panelFields.setLayout(new BoxLayout(panelFields,BoxLayout.X_AXIS));
    	panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

    	panelOptions.add(panelPrestation);
    	panelOptions.add(panelCarence);
    	
    	panelFields.add(panelMnt);
    	panelFields.add(panelPrimeMens);
    	panelFields.add(panelPrimeAnn);

    	// BorderLayout puts the two combo columns against the leading edge and the amount and
    	// premium columns against the trailing edge.
    	panelGarantie = new JPanel();
    	panelGarantie.setLayout( new BorderLayout());
    	panelGarantie.add(panelOptions,BorderLayout.LINE_START);
    	panelGarantie.add(panelFields,BorderLayout.LINE_END);
    	panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
    	

    	panelInfo = new JPanel();
    	panelInfo.setLayout( new BorderLayout());
    	panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
    	
    	// This checkbox switches the whole garantie on or off. Its text is replaced in resetText
    	// according to the insured type.
    	checkBoxSet = new JCheckBox(rb.getString("null"));
    	checkBoxSet.addActionListener(this.getGuiGarantieListener());
    	chkboxMaxEnfctSalaire = new JCheckBox(rb.getString("montantMaxEnFonctionDuSalaire"));
    	chkboxMaxEnfctSalaire.addActionListener(this.getGuiGarantieListener());
    	
    	labelNomGarantie = new JLabel(rb.getString("null"));
    	labelNomGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
    	
    	JPanel panelChkBox = new JPanel();
    	panelChkBox.add(checkBoxSet);
    	panelChkBox.add(chkboxMaxEnfctSalaire);
    	panelInfo.add(labelNomGarantie,BorderLayout.PAGE_START);
    	panelInfo.add(panelChkBox,BorderLayout.LINE_START);
    	panelInfo.add(labelSommeMaximale,BorderLayout.LINE_END);
    	

    	add(panelInfo);
    	add(panelGarantie);
    	
    	
    	// Each row gets the same widget set. The premium fields are disabled from the start
    	// because only the controller fills them with computed values.
    	for (int i = 0; i<this.getNombreGaranties();i++){
        	textFieldMnt[i]= new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        	textFieldMnt[i].setAlignmentX(Component.LEFT_ALIGNMENT);
        	textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
        	
        	
        	textFieldPrimeMens[i]= new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        	textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
        	textFieldPrimeMens[i].setEnabled(false);
        	textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        	
        	textFieldPrimeAnn[i]= new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        	textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
        	textFieldPrimeAnn[i].setEnabled(false);
        	textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

        	comboBoxPrestation[i]= new JComboBox();
        	comboBoxPrestation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
        	comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
        	
        	comboBoxCarence[i]= new JComboBox();
        	comboBoxCarence[i].setAlignmentX(Component.LEFT_ALIGNMENT);
        	comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);
        	
        	panelPrestation.add(comboBoxPrestation[i]);
        	panelCarence.add(comboBoxCarence[i]);
        	panelMnt.add(textFieldMnt[i]);
        	panelPrimeMens.add(textFieldPrimeMens[i]);
        	panelPrimeAnn.add(textFieldPrimeAnn[i]);
        	
    		
    	}
    	
    	// Order matters here. resetText adds the combo items, then resetValues selects index 0. On
    	// an empty combo, setSelectedIndex(0) throws IllegalArgumentException, so resetValues
    	// cannot run first.
    	resetText();
    	reset(false);
    	resetValues();
    	lock();

    	// Listeners are attached only after the resets above. Because of this, the programmatic
    	// removeAllItems and setSelectedIndex calls during construction do not reach
    	// actionPerformed or write into the models.
    	for (int i = 0; i<this.getNombreGaranties();i++){
        	
        	this.textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
        	this.textFieldMnt[i].addKeyListener(this.getGuiGarantieListener());
        	this.textFieldMnt[i].addFocusListener(this.getGuiGarantieListener());
        	this.comboBoxPrestation[i].addActionListener(this.getGuiGarantieListener());
        	this.comboBoxCarence[i].addActionListener(this.getGuiGarantieListener());
    	}

    }
    
    
    public void refresh(){
    };

    /**
     * Refreshes every bundle-dependent text and rebuilds the combo items. This lets the panel
     * follow a bundle change without losing the current selections.
     */
    public void resetText(){
    	
    	ResourceBundle rb = LayoutBundle.getBundle();
    	
    	if (this.hasHeaders()){
    		labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+ rb.getString("RIAC")+" - (" + rb.getString("primesNivelees")+")");
    		labelPrestation.setText(rb.getString("dureePrestation"));
    		labelCarence.setText(rb.getString("delaiCarence"));
    		labelMnt.setText(rb.getString("mntAssure"));
    		labelPrimeMens.setText(rb.getString("primeMens"));
    		labelPrimeAnn.setText(rb.getString("primeAnn"));
    		labelSommeMaximale.setText(rb.getString("sommeMaximale"));
    	}else{
    		labelNomGarantie.setText("");
    		labelPrestation.setText(" ");
    		labelCarence.setText(" ");
    		labelMnt.setText(" ");
    		labelPrimeMens.setText(" ");
    		labelPrimeAnn.setText(" ");
    		labelSommeMaximale.setText(" ");

    	}
    	
    	chkboxMaxEnfctSalaire.setText(rb.getString("montantMaxEnFonctionDuSalaire"));
    	
    	// The checkbox text comes from the insured type of model 1 (proposant) and otherwise of
    	// model 0 (conjoint). If neither matches, the checkbox keeps its previous text, which is
    	// the "null" bundle entry after construction.
    	if ( ((GuiGarantieModel)(super.getControleur().getModel(1))).getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant") ){
    		checkBoxSet.setText(rb.getString("assurePrincipal"));   
    	}else if( ((GuiGarantieModel)(super.getControleur().getModel(0))).getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint") ){
    		checkBoxSet.setText(rb.getString("assureConjoint"));   
    	}
    	
    	for (int i = 0; i<this.getNombreGaranties();i++){
    		
    		// The selected index is saved before the items are rebuilt and restored afterwards.
    		// For example, if "30jours" at index 3 is selected, index 3 is selected again with the
    		// new text. On the first call the combo is empty, so -1 is saved and restored, which
    		// means no selection.
    		int resetNum = 0;
	    	resetNum = comboBoxPrestation[i].getSelectedIndex();
	    	comboBoxPrestation[i].removeAllItems();
	    	// Index 0 is the "NA" placeholder, and actionPerformed turns it into a null value. The
	    	// controller's do_reset picks items by equals against the stored Protection values, so
	    	// these exact value strings, leading spaces included, must stay as they are.
	    	comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"),"NA"));
	    	comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("1ans"),(String)" 1"));
	    	comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("2ans"),(String)" 2"));
	    	comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("5ans"),(String)" 5"));
	    	comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("j65ans"),(String)"65"));
	    	comboBoxPrestation[i].setSelectedIndex(resetNum);
	    	
	    	resetNum = comboBoxCarence[i].getSelectedIndex();
	    	comboBoxCarence[i].removeAllItems();
	    	comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"),"NA"));	    	
	    	comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("0jours"),(String)"  0"));
	    	comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("14jours"),(String)" 14"));
	    	comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("30jours"),(String)" 30"));
	    	comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("120jours"),(String)"120"));
	    	comboBoxCarence[i].setSelectedIndex(resetNum);
    		
    	}
   
		// The premium columns are hidden on every call to this method, whatever the headers
		// setting.
		panelPrimeMens.setVisible(false);
		panelPrimeAnn.setVisible(false);
    	
    	
    }
    
    /**
     * Sets the on/off checkbox and enables or disables the salary checkbox and every row's inputs.
     * The premium fields are not touched and stay disabled.
     */
    public void reset(boolean valeur){
    	
    	checkBoxSet.setSelected(valeur);
    	chkboxMaxEnfctSalaire.setEnabled(valeur);
    	for (int i = 0; i<this.getNombreGaranties();i++){
        	comboBoxPrestation[i].setEnabled(valeur);
        	comboBoxCarence[i].setEnabled(valeur);
        	textFieldMnt[i].setEnabled(valeur);
    	}
    	
    }

    
  /**
   * Single-row variant used by the salary checkbox logic. It leaves both checkboxes as they are,
   * and garantieNumber must lie between 0 and getNombreGaranties() - 1.
   */
  public void reset(boolean valeur, int garantieNumber){

  	comboBoxPrestation[garantieNumber].setEnabled(valeur);
  	comboBoxCarence[garantieNumber].setEnabled(valeur);
  	textFieldMnt[garantieNumber].setEnabled(valeur);

  }

    /**
     * Empties each field with setValue(null) and puts each combo back on the placeholder at index
     * 0. The salary checkbox is cleared as well, once per row.
     */
    public void resetValues(){
    	for (int i = 0; i<this.getNombreGaranties();i++){
        	textFieldMnt[i].setValue(null);
        	textFieldPrimeMens[i].setValue(null);
        	textFieldPrimeAnn[i].setValue(null);
        	comboBoxPrestation[i].setSelectedIndex(0);
        	comboBoxCarence[i].setSelectedIndex(0);
        	chkboxMaxEnfctSalaire.setSelected(false);
    	}

    }
    
    /**
     * Clears one row only and leaves the salary checkbox as it is.
     */
    public void resetValues(int garantieNumber){
	textFieldMnt[garantieNumber].setValue(null);
	textFieldPrimeMens[garantieNumber].setValue(null);
	textFieldPrimeAnn[garantieNumber].setValue(null);
	comboBoxPrestation[garantieNumber].setSelectedIndex(0);
	comboBoxCarence[garantieNumber].setSelectedIndex(0);

    }

    public void keyTyped(KeyEvent e){}
    
    public void keyPressed(KeyEvent e){}
    
    /**
     * Only the Enter key commits an amount. The field is committed first so that getValue reflects
     * the typed text. The value is then stored as an int, so 1500.75 becomes 1500, or as null when
     * the field is empty.
     */
    public void keyReleased(KeyEvent e){
    	if (e.getKeyCode() != KeyEvent.VK_ENTER){
    		return;
    	}
    	
    	for (int i = 0; i<this.getNombreGaranties();i++){
    		
        	// The event source is compared with each row's field. The matching index i is used
        	// both as the array index and as the model number.
        	if (e.getSource().equals(textFieldMnt[i])){
        		super.commitTextField(textFieldMnt[i]);
        		if (textFieldMnt[i].getValue() != null){
        			((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setMTAssurance(((Number)textFieldMnt[i].getValue()).intValue());
        		}else{
        			((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setMTAssurance(null);
        		}
        		changed(i);
        		
        	}
    	}
    	
    }

    
	/**
	 * Dispatches by event source inside a loop over every row, so a checkbox event is applied to
	 * each model i in turn, while a combo event matches only its own row. Ticking checkBoxSet
	 * enables all inputs and each model. Unticking it disables and clears the inputs and disables
	 * each model.
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();
		for (int i = 0; i<this.getNombreGaranties();i++){
			if (source.equals(this.checkBoxSet) ){
				if (checkBoxSet.isSelected()){
					reset(true);
					try {
						((GuiGarantieModel)getControleur().getModel(i)).enable();
					} catch (Exception e1) {}
				}else{
					reset(false);
					resetValues();
					try {
						((GuiGarantieModel)getControleur().getModel(i)).disable();
					} catch (Exception e1) {}
				}
			}
			// The salary-based maximum treats row 0 differently from the others. For row 0 the
			// amount is cleared, the field is disabled while the box is ticked, and the model
			// stays enabled. Rows 1 and up are disabled, cleared and have their models disabled
			// while the box is ticked, and are re-enabled when it is cleared. With three rows,
			// ticking leaves only row 0's combos usable. Each model records the flag through
			// setMntMaxFctSalaire.
			if (source.equals(this.chkboxMaxEnfctSalaire) ){
				boolean isSelected = chkboxMaxEnfctSalaire.isSelected();

				if (i == 0){
					textFieldMnt[0].setValue(null);
					textFieldMnt[0].setEnabled(!isSelected);
					((GuiGarantieModel)(super.getControleur().getModel(0))).getGarantie().getProtection().setMntMaxFctSalaire(new Boolean(isSelected));
					((GuiGarantieModel)(super.getControleur().getModel(0))).getGarantie().getProtection().setMTAssurance(null);
				}else{
					try {
						reset(!isSelected,i);
						resetValues(i);
						if (isSelected){
							((GuiGarantieModel)getControleur().getModel(i)).disable();
						}else{
							((GuiGarantieModel)getControleur().getModel(i)).enable();						
						}
						((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setMntMaxFctSalaire(new Boolean(isSelected));
					} catch (GarantieStateException e1) {
						e1.printStackTrace();
					}
				}
	    		changed(i);
			}
			// Index 0 is the placeholder and stores a null prestation. Any other index stores the
			// value returned by getValue for the selected item.
			if (source.equals(this.comboBoxPrestation[i]) ){
				if (this.comboBoxPrestation[i].getSelectedIndex() > 0){
					((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setPrestation(super.getValue(this.comboBoxPrestation[i]));
				}else{
					((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setPrestation(null);
				}	
	    		changed(i);
			}
			if (source.equals(this.comboBoxCarence[i]) ){
				if (this.comboBoxCarence[i].getSelectedIndex() > 0){
					((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setCarence(super.getValue(this.comboBoxCarence[i]));
				}else{
					((GuiGarantieModel)(super.getControleur().getModel(i))).getGarantie().getProtection().setCarence(null);
				}
	    		changed(i);
			}
			
		}
		
	}

	public void lock() {
	}

	public void unlock() {
	}


	/**
	 * The row count comes from the controller's constant. Any controller that is not a
	 * GuiRenteAccControleur fails this cast with a ClassCastException.
	 */
	@Override
	public int getNombreGaranties() {
		return ((GuiRenteAccControleur)getControleur()).NB_GARANTIES;
	}
	
}
