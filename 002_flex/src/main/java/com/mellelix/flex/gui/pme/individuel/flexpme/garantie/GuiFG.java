/*
 * Builds the Swing panel for one guarantee of an insured person. It holds an inclusion checkbox,
 * waiting-period and levelled-premium combo boxes, an editable insured-amount field and two
 * disabled premium fields. The constructor's headers flag decides whether labels show bundle texts
 * or blanks. The checkbox text depends on the quote's insured type, so the controller's model must
 * already reach the garantie when initialise runs. actionPerformed and keyReleased write carence,
 * primeNivelee or the insured amount into the garantie's protection, then call changed().
 * Listeners are registered last, so the construction resets fire no handlers.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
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
 * GuiFG
 * Cette classe etend GuiGarantie 
 */
public class GuiFG extends GuiGarantie {
	
	private static final long serialVersionUID = 1L;
	
	public JPanel panelGarantie;
	
	public JPanel panelOptions;
	
	public JPanel panelFields;

	public JPanel panelPrimeMens;
	
	public JPanel panelPrimeAnn;
	
	public JPanel panelPrimeNivelee;

	public JPanel panelCarence;

	public JPanel panelMontant;
	
	public JLabel labelPrimeMens;
	
	public JLabel labelPrimeAnn;
	
	public JLabel labelPrimeNivelee;

	public JLabel labelCarence;

	public JLabel labelMontant;
	
	public JLabel labelNomGarantie;
	
	public JCheckBox checkBoxSet;

	public JComboBox comboBoxPrimeNivelee;

	public JComboBox comboBoxCarence;
		
	/**
	 * Package-private like the other two formatted fields, so classes of this package can write
	 * the premiums; of the three, only textFieldMontant is editable and gets listeners.
	 */
	JFormattedTextField textFieldPrimeMens;
	
	JFormattedTextField textFieldPrimeAnn;
	
	JFormattedTextField textFieldMontant;

	public GuiFG( GuiGarantieControleur controleur, boolean headers )
	{	
		super(controleur, headers);
		initialise();
	}	
		
	/**
	 * Cette methode initialise un panel de garantie
	 */
	protected void initialise() {
								
		checkBoxSet = new JCheckBox();
		
		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();
		labelMontant = new JLabel();
		labelCarence = new JLabel();
		labelPrimeNivelee = new JLabel();
		labelNomGarantie = new JLabel();

		textFieldPrimeMens = new JFormattedTextField( TextFieldFormat.FORMAT_PRIME );
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize( PreferredSize.TEXT_FIELD_PRIME_MENS );

		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize( PreferredSize.TEXT_FIELD_PRIME_ANN );

		// The amount uses the coverage format and is not disabled here; reset(false), later in
		// initialise, keeps it disabled until the checkbox is ticked.
		textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldMontant.setPreferredSize( PreferredSize.TEXT_FIELD_MNT );
		
		comboBoxPrimeNivelee = new JComboBox<>();
		comboBoxPrimeNivelee.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxPrimeNivelee.setPreferredSize( PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE );
		
		comboBoxCarence = new JComboBox<>();
		comboBoxCarence.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCarence.setPreferredSize( PreferredSize.COMBO_BOX_CARENCE );

				
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions,BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields,BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens,BoxLayout.Y_AXIS));		
		panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn,BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		panelCarence = new JPanel();
		panelCarence.setLayout(new BoxLayout(panelCarence,BoxLayout.Y_AXIS));
		panelCarence.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelCarence.setBorder(Borders.EMPTY_BORDER);

		panelPrimeNivelee = new JPanel();
		panelPrimeNivelee.setLayout(new BoxLayout(panelPrimeNivelee,BoxLayout.Y_AXIS));
		panelPrimeNivelee.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeNivelee.setBorder(Borders.EMPTY_BORDER);

		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant,BoxLayout.Y_AXIS));
		panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelMontant.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);
		
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);
			
		panelMontant.add(labelMontant);
		panelMontant.add(textFieldMontant);
		
		panelPrimeNivelee.add(labelPrimeNivelee);
		panelPrimeNivelee.add(comboBoxPrimeNivelee);
		
		panelCarence.add(labelCarence);
		panelCarence.add(comboBoxCarence);
		
		// The left block holds the waiting period, then the premium mode; the right block holds
		// the amount, monthly premium and annual premium, in that order.
		panelOptions.add(panelCarence);
		panelOptions.add(panelPrimeNivelee);
		
		panelFields.add(panelMontant);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		
				
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions,BorderLayout.LINE_START);
		panelGarantie.add(panelFields,BorderLayout.LINE_END);
				
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		add(labelNomGarantie);
		add(checkBoxSet);
		add(panelGarantie);
		
		// Reset des composants aux valeurs par defaut
		resetText();
		// Runs after resetText has filled both combo boxes and before listeners exist, so these
		// resets change no protection value and call no changed().
		reset(false);
		resetValues();
		
		// enregistrement des listeners
		checkBoxSet.addActionListener( getGuiGarantieListener() );
		comboBoxCarence.addActionListener(getGuiGarantieListener());
		comboBoxPrimeNivelee.addActionListener(getGuiGarantieListener());
		// Only the amount field gets key and focus listeners; in this class keyReleased reacts to
		// Enter alone.
		textFieldMontant.addKeyListener( getGuiGarantieListener() );
    	textFieldMontant.addFocusListener( getGuiGarantieListener() );
	}

	/**
	 * Methode permettant de mettre a jour les components de notre panel a une valeur 
	 * bien precise
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void reset(boolean enabled) {
		// The three editable inputs follow the checkbox state together; the premium fields are
		// never enabled here.
		checkBoxSet.setSelected( enabled );
		comboBoxCarence.setEnabled( enabled );
		comboBoxPrimeNivelee.setEnabled( enabled );		
		textFieldMontant.setEnabled( enabled );
	}
	
	/**
	 * Methode permettant de mettre a jour les champs texte du panel
	 */
	@Override
	public void resetText() {

		ResourceBundle rb = LayoutBundle.getBundle();

        // Picks the checkbox text from the quote's insured type: proposant gives assurePrincipal,
        // conjoint gives assureConjoint, and any other type leaves the previous text, which is
        // empty on the first build.
        if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
        	checkBoxSet.setText(rb.getString("assurePrincipal"));
        else if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
        	checkBoxSet.setText(rb.getString("assureConjoint"));

		// Without headers, each label gets a single space instead of an empty string, which keeps
		// it one text line tall, while the emptied name label takes no height.
		if ( hasHeaders() ) {
			labelNomGarantie.setText( rb.getString("GuiGarantieTitre") + 
					rb.getString("FG") + 
					" - " +
					"(" + rb.getString("dureePrestation2ans") + ")" );
			
			labelMontant.setText( rb.getString("mntAssure" ) );
			labelCarence.setText( rb.getString("delaiCarence" ) );
			labelPrimeNivelee.setText( rb.getString("primes" ) );
			labelPrimeMens.setText( rb.getString( "primeMens" ) );
			labelPrimeAnn.setText( rb.getString( "primeAnn" ) );
		} else {
			labelNomGarantie.setText("");
			labelMontant.setText(" ");
			labelCarence.setText(" ");
			labelPrimeNivelee.setText(" ");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
		}

		// Rebuilds each combo box from the bundle while keeping its selected index. On the first
		// build both are empty, so the index is -1 and setSelectedIndex(-1) leaves no selection.
		// resetValues, called right after, selects item 0.
		int index = comboBoxCarence.getSelectedIndex();
		
		comboBoxCarence.removeAllItems();
		// Item 0 is the "NA" entry. actionPerformed maps index 0 to a null carence and only
		// indices above 0 to super.getValue, so the item order here defines that mapping.
		comboBoxCarence.addItem( new ComboBoxObject( rb.getString("null") , "NA" ) );
		comboBoxCarence.addItem( new ComboBoxObject( rb.getString("30jours") , " 30" ) );
		comboBoxCarence.addItem( new ComboBoxObject( rb.getString("30Mjours") , "30M" ) );
		comboBoxCarence.setSelectedIndex(index);
		
		index = comboBoxPrimeNivelee.getSelectedIndex();
		
		comboBoxPrimeNivelee.removeAllItems();		
		// "NA", "O" and "N" are the exact codes that actionPerformed tests to set primeNivelee to
		// null, true or false.
		comboBoxPrimeNivelee.addItem( new ComboBoxObject( rb.getString("null") , "NA" ) );
		comboBoxPrimeNivelee.addItem( new ComboBoxObject( rb.getString("primesNivelees") , "O" ) );
		comboBoxPrimeNivelee.addItem( new ComboBoxObject( rb.getString("primesSelonAge") , "N" ) );
		comboBoxPrimeNivelee.setSelectedIndex(index);

	}

	/**
	 * Methode permettant de mettre a jour les composants d'un panel a la valeur
	 * par defaut ( default )
	 */
	@Override
	public void resetValues() {
		// Returns both combo boxes to their "NA" entry and empties the amount; it runs at
		// construction and when the checkbox is unchecked, after reset(false), and it leaves the
		// premium fields as they are.
		comboBoxPrimeNivelee.setSelectedIndex( 0 );
		comboBoxCarence.setSelectedIndex( 0 );		
		textFieldMontant.setValue( null );			
	}

	public void refresh() {
	}

	@Override
	public void keyTyped(KeyEvent e) { }

	@Override
	public void keyPressed(KeyEvent e) { }

	@Override
	public void keyReleased(KeyEvent e) {
		// definition des keyevent
		if ( e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// The value is read after commitTextField, and a null value clears the amount. A
			// non-null Number is cut by intValue, so a Double of 150000.75 is stored as 150000.
			if ( e.getSource().equals( textFieldMontant ) )
			{
				super.commitTextField( textFieldMontant );

				if ( textFieldMontant.getValue() != null ) {
					getControleur().getModel().getGarantie().getProtection().setMTAssurance( ((Number) textFieldMontant.getValue()).intValue() );
				} else {
					getControleur().getModel().getGarantie().getProtection().setMTAssurance( null );
				}
				
				// changed() runs for every Enter in this field, whether or not the amount differs
				// from the stored one.
				changed();
			}
        }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			// Checking enables the inputs, then the model. Unchecking disables them, resets the
			// combo boxes and the amount, then disables the model. Exceptions from enable or
			// disable are dropped, as in GuiDT.
			if ( e.getSource().equals( checkBoxSet ) ) {
				if ( checkBoxSet.isSelected() ) {
					reset(true);
                    try {
                    	getControleur().getModel().enable();
                    } catch (Exception e1) { }

                }  else {
					reset(false);
					resetValues();
                    try {
                    	getControleur().getModel().disable();
					} catch (Exception e1) { }
				}
			} else if ( e.getSource().equals( comboBoxCarence ) )
			{
				// Index 0 stores a null carence; any later index stores whatever
				// GuiGarantie.getValue reads from the combo box, and changed() follows in both
				// cases.
				if ( comboBoxCarence.getSelectedIndex() > 0 )
					getControleur().getModel().getGarantie().getProtection().setCarence( super.getValue( comboBoxCarence ) );
				else
					getControleur().getModel().getGarantie().getProtection().setCarence( null );
                changed();
            } else if ( e.getSource().equals( comboBoxPrimeNivelee ))
			{
				// "O" sets a levelled premium to true, "N" sets it to false, and anything else,
				// meaning the "NA" entry, sets it to null. A null selected item from an empty
				// combo box throws a NullPointerException, which the outer catch drops before
				// changed() runs.
				if ( ((ComboBoxObject) comboBoxPrimeNivelee.getSelectedItem() ).getValue().equals( "O" ) )
					getControleur().getModel().getGarantie().getProtection().setPrimeNivelee( true );
				else if ( ((ComboBoxObject) comboBoxPrimeNivelee.getSelectedItem() ).getValue().equals( "N" ) )
					getControleur().getModel().getGarantie().getProtection().setPrimeNivelee( false );
				else
					getControleur().getModel().getGarantie().getProtection().setPrimeNivelee( null );
                changed();
			}
			
		}  catch (RuntimeException e1) { }
	}
}
