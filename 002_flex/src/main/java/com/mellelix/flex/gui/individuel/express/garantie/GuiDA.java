/*
 * Builds and drives the Swing row for one guarantee whose sum insured is typed as a free number: a
 * check box turns it on, an amount field takes the sum, and two disabled fields show the monthly
 * and annual premiums. The constructor builds the components, fills their texts and puts the row
 * in the off state before any listener is attached. Releasing Enter in the amount field writes the
 * parsed value into the guarantee's protection and calls changed(). The check box enables or
 * disables both the field and the controller's model. GuiDAControleur fills the premium fields and
 * colours them as the model changes state.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Constructeur de l'affichage de la garantie <code>DA</code>
 *
 * @see GuiDAControleur
 */
public class GuiDA extends GuiGarantie
{
	private static final long serialVersionUID = 1L;

    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelMontant;
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JLabel labelNomGarantie;
    public JCheckBox checkBoxSet;
    /**
     * These three fields are package-private rather than public, so GuiDAControleur, in the same
     * package, can write premiums, colours and the restored amount directly.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    JFormattedTextField textFieldMontant;


	public GuiDA(GuiGarantieControleur controleur, boolean headers)
    {
    	super(controleur, headers);
        this.initialise();
    }


    /**
     * Initialisation des components
     */
	protected void initialise()
    {
    	// Check box and labels
        checkBoxSet = new JCheckBox();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        labelNomGarantie = new JLabel();
    	
    	// Montant
        textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
        textFieldMontant.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        textFieldMontant.setPreferredSize( PreferredSize.TEXT_FIELD_MNT );
        
    	// Prime mensuelle
        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        // The premium fields are disabled because they only show results; the controller writes
        // them and the user never types into them.
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize( PreferredSize.TEXT_FIELD_PRIME_MENS );
        
    	// Prime annuelle
        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(JTextField.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        // The annual field reuses the monthly field's preferred size, so the two premium columns
        // have the same width.
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        
        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
	    panelOptions.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
	    panelFields.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
	    panelMontant.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    panelMontant.setBorder(Borders.EMPTY_BORDER);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
	    panelPrimeMens.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
	    panelPrimeAnn.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	    panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

	    panelMontant.add(labelMontant);
	    panelMontant.add(textFieldMontant);
	    panelPrimeMens.add(labelPrimeMens);
	    panelPrimeMens.add(textFieldPrimeMens);
	    panelPrimeAnn.add(labelPrimeAnn);
	    panelPrimeAnn.add(textFieldPrimeAnn);
	    // Each of the three label-over-field columns is placed side by side, in the order amount,
	    // monthly premium, annual premium.
	    panelFields.add(panelMontant);
	    panelFields.add(panelPrimeMens);
	    panelFields.add(panelPrimeAnn);

        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // In the BorderLayout the check box block is held at the leading edge and the field
        // columns at the trailing edge, so any extra width falls between them.
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        
       	panelOptions.add(checkBoxSet);

        // The title label is added to this view above the row that holds the check box and the
        // fields.
        add(labelNomGarantie);
        add(panelGarantie);

        // Texts are set, the box is unchecked with the amount field locked, and all values are
        // cleared before the listeners below are registered, so this initial state is never
        // reported to them.
        resetText();
    	reset(false);
    	resetValues();

        checkBoxSet.addActionListener(getGuiGarantieListener());
        
        // The amount field reports both key and focus events to the shared guarantee listener;
        // KeyListenerNumbers is attached to the same field as a second key listener.
        textFieldMontant.addKeyListener(getGuiGarantieListener());
        textFieldMontant.addKeyListener(new KeyListenerNumbers());
        textFieldMontant.addFocusListener(getGuiGarantieListener());
    }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#reset(boolean)
	 */
	public void reset(boolean valeur)
    {
    	// The check box state and the amount field's editability always move together: true checks
    	// the box and unlocks the amount, false unchecks it and locks it. The premium fields are
    	// not touched.
    	this.checkBoxSet.setSelected(valeur);
        this.textFieldMontant.setEnabled(valeur);
    }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetText()
	 */
	public void resetText()
	{
        ResourceBundle rb = LayoutBundle.getBundle();

		// The check box text depends on the insured type recorded in the quote. The
		// "assurePrincipal" text is used for the "proposant" code and the "assureConjoint" text
		// for the "conjoint" code; any other type leaves the check box text as it was.
		if( super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
        {
        	this.checkBoxSet.setText(rb.getString("assurePrincipal"));
        }
        else if( super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
        {
        	this.checkBoxSet.setText(rb.getString("assureConjoint"));
        }
        
		// With headers, the title joins four bundle strings, the last one in parentheses, and each
		// column gets its caption.
		if( this.hasHeaders() )
		{
	    	this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+rb.getString("DA")+" - ("+rb.getString("primesNivelees")+")" );
	    	this.labelPrimeMens.setText(rb.getString("primeMens"));
	    	this.labelPrimeAnn.setText(rb.getString("primeAnn"));
	    	this.labelMontant.setText(rb.getString("mntAssure"));
		}
		else
		{
	    	// Without headers the title is emptied, but the column labels get a single space: a
	    	// JLabel holding a space still takes one line of text height, so the fields below it
	    	// do not move up.
	    	this.labelNomGarantie.setText("");
	    	this.labelPrimeMens.setText(" ");
	    	this.labelPrimeAnn.setText(" ");
	    	this.labelMontant.setText(" ");
		}
     }


	/* (non-Javadoc)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetValues()
	 */
	public void resetValues()
	{
        // A null value empties each formatted field. Only the view is cleared here; the amount
        // already stored in the guarantee's protection is not changed.
        this.textFieldMontant.setValue(null);
        this.textFieldPrimeMens.setValue(null);
        this.textFieldPrimeAnn.setValue(null);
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
		// Only a released Enter key from the amount field acts; other keys and other sources are
		// ignored.
		if( e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(this.textFieldMontant) )
	    {
			// commitTextField runs before getValue, so the value read below is the one left after
			// that commit step.
			super.commitTextField(this.textFieldMontant);
		
			if( this.textFieldMontant.getValue() != null )
			{
				// intValue truncates the parsed Number, so an entry parsed as 25000.9 would be
				// stored as 25000.
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number) this.textFieldMontant.getValue()).intValue());
			}
			else
			{
				// When the field holds no value, the insured amount in the protection is set to
				// null too.
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
			}
			// changed() is reached in both branches, always after the protection has been updated.
			this.changed();
        }
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
        // Only the check box is handled here. Checking enables the view and then the model;
        // unchecking locks and clears the view and then disables the model.
        if( e.getSource().equals(this.checkBoxSet) )
	    {
	        if( this.checkBoxSet.isSelected() )
	        {
	            this.reset(true);
	            
	            // Any exception from enable is caught and dropped, so the view stays checked and
	            // editable whatever the model call does.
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
	            // Unchecking also empties the amount and both premiums in the view.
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
	}

}
