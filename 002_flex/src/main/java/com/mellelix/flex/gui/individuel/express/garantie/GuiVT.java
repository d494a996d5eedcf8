/*
 * Builds and drives the Swing row for one guarantee whose insured amount is typed in: a checkbox
 * switches it on, an amount field takes the insured capital, and two read-only fields show the
 * monthly and annual premiums. The headers flag decides whether the title and column labels are
 * written or blanked. The checkbox text depends on whether the quote's insured is the proposer or
 * the spouse. Pressing Enter in the amount field commits it, stores it as the protection's insured
 * amount and calls changed() so observers recompute. The checkbox enables or disables the
 * controller's model.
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

public class GuiVT  extends GuiGarantie
{
	private static final long serialVersionUID = 1L;
	//---------------------------------- Declarations GUI
	//---------------------------------- Panels
	public  JPanel panelGarantie;
	public  JPanel panelOptions;
	public  JPanel panelFields;
	public  JPanel panelPrimeMens;
	public  JPanel panelPrimeAnn;
	public  JPanel panelMontant;

	//---------------------------------- Labels
	public  JLabel labelPrimeMens;
	public  JLabel labelPrimeAnn;
	public  JLabel labelMontant;
	/**
	 * Title line placed above the guarantee row; emptied when headers are off.
	 */
	public  JLabel labelNomGarantie ;
	
	//---------------------------------- CheckBoxes
	public  JCheckBox checkBoxSet;						   // Lors du clic sur ce cecheckbox le controleur enable le bean Model
	
	//---------------------------------- Formatted TextFields
	JFormattedTextField	textFieldPrimeMens;
	JFormattedTextField	textFieldPrimeAnn;
	/**
	 * The only editable field: reset(true) enables it, KeyListenerNumbers also listens to its
	 * keys, and keyReleased reads it on Enter.
	 */
	JFormattedTextField	textFieldMontant;

	/**
	 * headers goes to the superclass; resetText asks hasHeaders() whether to write titles.
	 */
	public GuiVT(GuiGarantieControleur controleur, boolean headers)
	{
		super(controleur, headers);
		initialise();
	}

	/**
	 * Components are built and nested first, then texts, state and values are set, and listeners
	 * are attached last, so the initial resetValues reaches none of them.
	 */
	protected void initialise()
	{
		//---------------------------------- Declaration CheckBox
		checkBoxSet = new JCheckBox();

		//---------------------------------- Declarations Labels
		labelPrimeMens		= new JLabel();
		labelPrimeAnn		= new JLabel();
		labelMontant		= new JLabel();
		labelNomGarantie    = new JLabel();
		
		//---------------------------------- Declaration des textfields de saisie du montant de capital souscrit
		textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMontant.setAlignmentX(LEFT_ALIGNMENT);
		// The amount uses the coverage format, while the two premium fields below use the premium
		// format.
		textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
		
		//---------------------------------- Declarations des textfields d'affichage de la prime mensuelle
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		// Premium fields only display values; do_update fills them and resetValues clears them.
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		//---------------------------------- Declarations des textfields d'affichage de la prime annuelle
		textFieldPrimeAnn  = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		
		//---------------------------------- Declarations du panel des options
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(LEFT_ALIGNMENT);

		//---------------------------------- Declarations du panel des champs
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(LEFT_ALIGNMENT);

		//---------------------------------- Declaration du panel Montant
		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
		panelMontant.setAlignmentX(LEFT_ALIGNMENT);
		panelMontant.setBorder(Borders.EMPTY_BORDER);

		//---------------------------------- Declaration du panel de la prime mensuelle
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		//---------------------------------- Declaration du panel de la prime annuelle
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		//---------------------------------- Ajout des labels et textfields aux panels
		panelMontant.add(labelMontant);
		panelMontant.add(textFieldMontant);

		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);

		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);

		//---------------------------------- Placement des panels dans le panel des intitul√©s et des champs
		panelFields.add(panelMontant);
		// The fields row reads amount, then monthly premium, then annual premium, each as a label
		// stacked over its field.
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		
		//---------------------------------- Declaration du panel Garantie
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions,	BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields,	BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

		//---------------------------------- Ajout du checkBox select au panel options
		panelOptions.add(checkBoxSet);

	///////////////////////////////////// Ajout des composants graphiques au panel de la garantie
		add(labelNomGarantie);
		// The title label goes above the row, while the checkbox was placed inside panelOptions on
		// the leading side of the row.
		add(panelGarantie);

		//---------------------------------- Initialisation des paramétres des composants
		resetText();
		// Starts unchecked with the amount field disabled.
		reset(false);
		resetValues();
		
		//---------------------------------- Affectation des listeners
		checkBoxSet     .addActionListener	(getGuiGarantieListener());
		// The amount field reports key and focus events to the shared listener, and
		// KeyListenerNumbers is added as a further key listener beside it.
		textFieldMontant.addKeyListener		(getGuiGarantieListener());
		textFieldMontant.addFocusListener	(getGuiGarantieListener());
		textFieldMontant.addKeyListener		(new KeyListenerNumbers());
	}

	//=================================================================================================================================================================
	//
	//																	TOOLS METHODS
	//
	//=================================================================================================================================================================
	public void reset(boolean valeur)
	{
		// Checks or unchecks the box and enables or disables the amount field. The premium fields
		// stay disabled either way, and clearing values is left to resetValues.
		checkBoxSet.   setSelected(valeur);
		textFieldMontant.setEnabled(valeur);
	}

	/**
	 * Reads the insured type through the controller's model, so the model must already be set when
	 * this runs during construction. A type that matches neither code leaves the checkbox text
	 * unchanged, which is empty on the first call.
	 */
	public void resetText()
	{
		ResourceBundle rb = LayoutBundle.getBundle();
		if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
		{
			checkBoxSet.setText(rb.getString("assurePrincipal"));
		}
		else if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
		{
			checkBoxSet.setText(rb.getString("assureConjoint"));
		}
		// Without headers, the column labels get a single space rather than an empty string. This
		// keeps a line of label height above each field, so the fields line up with rows that show
		// headers; the title alone is emptied.
		if(hasHeaders())
		{
			//---------------------------------- Texte du nom de la garantie
			labelNomGarantie.setText     (rb.getString("GuiGarantieTitre")+rb.getString("VT_EXPRESS") + " - (" + rb.getString("primesNivelees") + ")");
			
			//---------------------------------- Text Labels
			labelPrimeMens  .setText(rb.getString("primeMens"));
			labelPrimeAnn   .setText(rb.getString("primeAnn"));
			labelMontant    .setText(rb.getString("mntAssure"));
		}
		else
		{
			labelNomGarantie.setText(""); 
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelMontant.setText(" ");
		}
	}

	/**
	 * Clears the amount and both premiums; the model's insured amount is not changed here.
	 */
	public void resetValues()
	{
		textFieldMontant  .setValue(null);
		textFieldPrimeMens.setValue(null);
		textFieldPrimeAnn .setValue(null);
	}

	public void refresh()
	{
	}
	//=================================================================================================================================================================
	//
	//																	LISTENERS
	//
	//=================================================================================================================================================================
	public void keyTyped	(KeyEvent e) {}
	/**
	 * Only key releases are handled.
	 */
	public void keyPressed	(KeyEvent e) {}
	public void keyReleased	(KeyEvent e)
	{
		// Validation du montant sur la touche Entree
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMontant))
		{
			// The edit is committed through the superclass before getValue is read. A Number such
			// as 1500.9 is then stored as 1500 by intValue, and an empty field stores null.
			super.commitTextField(textFieldMontant);
			//---------------------------------- Mise √† jour du model
			if(textFieldMontant.getValue()!=null)
			{
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number)textFieldMontant.getValue()).intValue());
			}
			else
			{
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
			}
			// Notification des observeurs
			changed();
		}
	}
	/*
	 * Cas ou c'est le checkbox select
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Checking the box enables the amount field and the model. Unchecking also clears amount
		// and premiums before disabling the model. Exceptions from enable or disable are
		// swallowed, so the widgets change even when the model call fails.
		if(e.getSource().equals(checkBoxSet))
		{
			//-------------------------- Si le checkbox est selectionnÈ
			if(checkBoxSet.isSelected())
			{
				reset(true);
				try{getControleur().getModel().enable();}catch(Exception e1){}
			}
			else
			{	
				reset(false);
				resetValues();
				try{getControleur().getModel().disable();}catch(Exception e1){}
			}
		}
	}
}
