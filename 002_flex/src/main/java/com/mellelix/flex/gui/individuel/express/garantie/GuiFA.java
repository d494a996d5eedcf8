/*
 * Builds and drives the Swing row for a guarantee whose amount is picked from a fixed list. A
 * check box carrying the guarantee title turns it on, one combo box chooses the sum insured, a
 * second chooses the protection type, and two disabled fields show the monthly and annual
 * premiums. The constructor builds the layout, fills the texts and combo items, and sets the off
 * state before registering the shared listener on the check box and both combo boxes. Choosing an
 * amount writes it into the guarantee's protection, and choosing a type stores its code in the
 * quote's complementary information map; both then call changed(). GuiFAControleur fills the
 * premiums and re-selects combo entries from the model.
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
import javax.swing.JTextField;

/**
 * Constructeur de l'affichage de la garantie <code>FA</code>
 *
 * @see GuiFAControleur
 */
public class GuiFA extends GuiGarantie
{
	private static final long serialVersionUID = 1L;

    public JPanel panelSet;
    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelMontant;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JCheckBox checkBoxSet;
    public JComboBox<Object> comboBoxMontant;
    /**
     * Package-private, so GuiFAControleur in the same package can set the premiums and their
     * colours directly.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    
   	/**
   	 * Protection-type block: a caption above a combo box whose item values are short code strings.
   	 */
   	public JPanel panelTypeProtection;
   	public JLabel labelTypeProtection;
   	public JComboBox<Object> comboBoxTypeProtection;


	public GuiFA(GuiGarantieControleur controleur)
    {
    	super(controleur);
        this.initialise();
    }


    /**
     * Initialisation des components
     */
	protected void initialise()
    {
    	// Checkbox and labels
        checkBoxSet = new JCheckBox();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        
    	// Prime mensuelle
        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        // Disabled because the premiums are display-only; only the controller writes them.
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize( PreferredSize.TEXT_FIELD_PRIME_MENS );
        
    	// Prime annuelle
        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        // The annual field reuses the monthly field's preferred size, so both premium columns
        // match in width.
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        
    	// Montant
        comboBoxMontant = new JComboBox<>();
        comboBoxMontant.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        comboBoxMontant.setPreferredSize( PreferredSize.COMBO_BOX_MONTANT );
        
        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
	    panelOptions.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
	    panelFields.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
	    panelPrimeMens.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
	    panelPrimeAnn.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
	    panelMontant.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    panelMontant.setBorder(Borders.EMPTY_BORDER);

	    panelMontant.add(labelMontant);
	    panelMontant.add(comboBoxMontant);
	    
	    panelPrimeMens.add(labelPrimeMens);
	    panelPrimeMens.add(textFieldPrimeMens);

	    panelPrimeAnn.add(labelPrimeAnn);
	    panelPrimeAnn.add(textFieldPrimeAnn);

	    panelFields.add(panelMontant);
	    panelFields.add(panelPrimeMens);
	    panelFields.add(panelPrimeAnn);

        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // The options block is held at the leading edge and the amount and premium columns at the
        // trailing edge, with the spare width left between them.
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        
    	// type protection
    	comboBoxTypeProtection = new JComboBox<>();
    	comboBoxTypeProtection.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
    	comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
    	labelTypeProtection = new JLabel();
    	
    	panelTypeProtection = new JPanel();
        panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
        panelTypeProtection.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        panelTypeProtection.setBorder(Borders.EMPTY_BORDER);

        panelTypeProtection.add(labelTypeProtection);
        panelTypeProtection.add(comboBoxTypeProtection);

       	// The protection-type selector goes in the leading options block, opposite the amount and
       	// premium columns.
       	panelOptions.add(panelTypeProtection);
       	
        panelSet = new JPanel();
        panelSet.setLayout(new BorderLayout());
        // Unlike GuiDA, there is no separate title label: the check box sits on its own row above
        // the fields, and its text carries the guarantee title.
        panelSet.add(checkBoxSet, BorderLayout.LINE_START);
        panelSet.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        add(panelSet);
        add(panelGarantie);

        // Texts and combo items are filled, the row is put in the off state and the amount reset
        // to entry 0 before any listener is registered, so these selections made in code are never
        // reported.
        resetText();
    	reset(false);
    	resetValues();

        checkBoxSet.addActionListener(getGuiGarantieListener());
        // Once this listener is attached, each combo box fires action events for every selection,
        // including selections made in code.
        comboBoxMontant.addActionListener(getGuiGarantieListener());
        comboBoxTypeProtection.addActionListener(getGuiGarantieListener());
    }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#reset(boolean)
	 */
	public void reset(boolean valeur)
    {
    	// The check box and both combo boxes are enabled or disabled together; the premium fields
    	// keep their state.
    	this.checkBoxSet.setSelected(valeur);
        this.comboBoxMontant.setEnabled(valeur);
       	this.comboBoxTypeProtection.setEnabled(valeur);
    }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetText()
	 */
	public void resetText()
	{
        ResourceBundle rb = LayoutBundle.getBundle();

    	this.checkBoxSet.setText(rb.getString("GuiGarantieTitre")+rb.getString("FA")+" - ("+rb.getString("primesNivelees")+")" );
        this.labelMontant.setText(rb.getString("mntAssure"));
    	this.labelPrimeMens.setText(rb.getString("primeMens"));
    	this.labelPrimeAnn.setText(rb.getString("primeAnn"));

    	// The selected index is saved before the items are rebuilt and reapplied afterwards, so
    	// relabelling keeps the same choice. On the first call nothing is selected yet: the saved
    	// index is -1, which clears the selection, and resetValues then selects entry 0.
    	int index = this.comboBoxMontant.getSelectedIndex();
        this.comboBoxMontant.removeAllItems();
        // Entry 0 shows the "null" text with value -1 and stands for no amount. Entries 1 and 2
        // use the same number, 5000 or 10000, as both text and value.
        this.comboBoxMontant.addItem(new ComboBoxObject( rb.getString("null"), new Integer(-1).toString()) );
        this.comboBoxMontant.addItem(new ComboBoxObject( new Integer(5000).toString(), new Integer(5000).toString()) );
        this.comboBoxMontant.addItem(new ComboBoxObject( new Integer(10000).toString(), new Integer(10000).toString()) );
        this.comboBoxMontant.setSelectedIndex(index);
       	
        this.labelTypeProtection.setText(rb.getString("typeProtection"));
    	
    	index = this.comboBoxTypeProtection.getSelectedIndex();
    	this.comboBoxTypeProtection.removeAllItems();
    	// Each type carries a code string. refreshGuiComponent in GuiFAControleur matches codes
    	// with equals, so a stored code must match these strings exactly, trailing space included.
    	this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I ") );
    	this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M ") );
    	this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F ") );
    	this.comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C ") );
    	// Unlike the amount list, a missing previous selection falls back to the first type, so
    	// one of the four types is always selected after this call. On the first call the index is
    	// -1 and 0 is chosen; because initialise runs before the listeners exist, that default is
    	// not written to the quote's map.
    	this.comboBoxTypeProtection.setSelectedIndex( index < 0 ? 0 : index );
    	
     }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetValues()
	 */
	public void resetValues()
	{
        // Resetting to entry 0 means no amount. Both premiums are emptied, and the selected
        // protection type is left as it is.
        this.comboBoxMontant.setSelectedIndex(0);
        this.textFieldPrimeAnn.setValue(null);
        this.textFieldPrimeMens.setValue(null);
	}

    
    public void refresh()
    {
    }


	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e)
    {
    }


	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e)
	{
	}


	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e)
	{
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
        // The three source checks are separate ifs rather than an else chain; each one compares
        // the source against a different component, so an event can match only one of them.
        if( e.getSource().equals(this.checkBoxSet) )
	    {
	        if( this.checkBoxSet.isSelected() )
	        {
	            this.reset(true);
	            // Any exception from enable is caught and dropped, so the view stays checked and
	            // enabled whatever the model call does.
	            try
                {
                    getControleur().getModel().enable();
                }
                catch (Exception e1)
                {
                }
	        }
	        else
	        {
	            this.reset(false);
	            // Unchecking also sets the amount back to entry 0 and empties both premiums in the
	            // view.
	            this.resetValues();
	            try
                {
                    getControleur().getModel().disable();
                }
                catch (Exception e1)
                {
                }
	        }
        }
		if( e.getSource().equals(this.comboBoxMontant) )
	    {
			// Index 0 is the no-amount entry, so only positive indexes carry a value. Index 2
			// stores 10000 through getIntValue, while index 0 or -1 stores null.
			if( this.comboBoxMontant.getSelectedIndex() > 0 )
			{
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((ComboBoxObject) this.comboBoxMontant.getSelectedItem()).getIntValue());
			}
			else
			{
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
			}
			this.changed();
        }
		if( e.getSource().equals(this.comboBoxTypeProtection) )
	    {
			// A cleared selection (index -1) is ignored, so neither the map nor changed() is
			// touched.
			if( this.comboBoxTypeProtection.getSelectedIndex() >= 0 )
			{
				String valeur = ((ComboBoxObject) this.comboBoxTypeProtection.getSelectedItem()).getValue();
		    	// The code string, for example "F " for the "familiale" entry, is put into the
		    	// complementary information map under "typeProtection".
		    	// GuiFAControleur.refreshGuiComponent handles that same key.
		    	getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
		    	this.changed();
			}
        }
	}

}
