/*
 * Builds the Swing form for two linked IQ guarantees and turns its clicks into changes on the
 * controller's models. Row 0 holds the selection checkbox, the insured-amount combo and a
 * monthly/annual premium pair; row 1 holds the premium-refund checkbox and a second premium pair.
 * The premium arrays are indexed 0 and 1 to match controller models 0 and 1. actionPerformed
 * handles the three controls: the selection checkbox enables or disables a model, the combo writes
 * the amount into both models, and the refund checkbox copies model 0's amount into model 1 before
 * enabling it. The controller's models must exist before construction, because resetText reads the
 * controller's model.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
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
 * Interface graphique pour le produit IQ (IQExpress).  Il y a 2 produits IQ dans ce formulaire.  
 * Le premier correspond au produit IQ normal et le deuxième correspond à ce produit avec l'option
 * remboursement des primes en cas de décès.
 *
 * Attention : les variables `panels`, `labels` etc... qui défienissent l'interface graphique n'ont pas
 * de sens spécifique pour chacunes des garanties IQ d'où le fait que plusieurs variables existent en
 * double. La premiere correspond au produit IQ normal et la deuxième correspond au produit IQ
 * remboursement.
 *
 */
public class GuiIQ extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	//panel "principal" (garantie)
	public JPanel panelGarantie;
	public JPanel panelOptions;
	/**
	 * Lays the amount, monthly and annual columns side by side on the X axis.
	 */
	public JPanel panelFields;
	public JPanel panelMontant;

	//Panel "remboursement"
	public JPanel panelRemboursement;
	/**
	 * Holds only the two index-1 premium columns, with no amount column.
	 */
	public JPanel panelRemboursementFields;
	public JPanel panelPrimeMensRemb;
	public JPanel panelPrimeAnnRemb;
	
	//sert à alligner les champs de gestion prime dans le "panelGarantie"
	public JPanel panelPrimeMens;
	public JPanel panelPrimeAnn;
	/**
	 * Pairs the labelEmpty spacer with the refund checkbox, so the refund checkbox is indented
	 * under checkBoxSet.
	 */
	public JPanel panelRembOptions;
	
	public JLabel labelPrimeMens;
	public JLabel labelPrimeAnn;
	public JLabel labelMontant;

	//sert à alligner les champs de remboursement
	public JLabel labelEmpty;

	/**
	 * Shows the guarantee title when headers are on and is empty otherwise.
	 */
	public JLabel labelNomGarantie;
	
	//Gestion des options du produit et des garanties: remb prime, ajout assuré, etc.
	public JCheckBox checkBoxSet;
	/**
	 * Can only be ticked by the user after an amount other than the placeholder is chosen, because
	 * the combo branch of actionPerformed enables it only for index > 0.
	 */
	public JCheckBox checkBoxRemboursement;
	
	//Mont assurance IQ
	public JComboBox comboBoxMontant;
	
	//Prime
	JFormattedTextField[] textFieldPrimeMens;
	/**
	 * Index 0 is the plain IQ row and index 1 is the refund row. These arrays are package-private
	 * so the controller can write them by model number.
	 */
	JFormattedTextField[] textFieldPrimeAnn;

	

	public GuiIQ(GuiGarantieControleur controleur, boolean headers) {
		super(controleur, headers);
		this.initialise();
	}

	protected void initialise() {
		
		checkBoxSet = new JCheckBox();
		checkBoxRemboursement = new JCheckBox();
		
		labelPrimeMens = new JLabel();
		labelPrimeAnn= new JLabel();
		labelMontant = new JLabel();
		labelNomGarantie = new JLabel();
		labelEmpty = new JLabel("          ");
		
		// Fixed size 2: one slot per controller model.
		textFieldPrimeAnn = new JFormattedTextField[2];
		textFieldPrimeMens = new JFormattedTextField[2];
		
		for(int i = 0; i < 2; i++){
			textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
			// Display-only: the controller fills these fields from the computed premiums.
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			
			textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(JFormattedTextField.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			// The annual field uses the same preferred size as the monthly field.
			textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		}
		
		comboBoxMontant = new JComboBox<Object>();
		comboBoxMontant.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);
		
		//construction et composition des panels

		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(0.0F);
		
		panelRembOptions = new JPanel();
		panelRembOptions.setLayout(new BoxLayout(panelRembOptions, BoxLayout.X_AXIS));
		panelRembOptions.setAlignmentX(0.0F);
		
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(0.0F);
		
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(0.0F);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeMensRemb = new JPanel();
		panelPrimeMensRemb.setLayout(new BoxLayout(panelPrimeMensRemb, BoxLayout.Y_AXIS));
		panelPrimeMensRemb.setAlignmentX(0.0F);
		panelPrimeMensRemb.setBorder(Borders.EMPTY_BORDER);
		
		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
		panelMontant.setAlignmentX(0.0F);
		panelMontant.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(0.0F);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeAnnRemb = new JPanel();
		panelPrimeAnnRemb.setLayout(new BoxLayout(panelPrimeAnnRemb, BoxLayout.Y_AXIS));
		panelPrimeAnnRemb.setAlignmentX(0.0F);
		panelPrimeAnnRemb.setBorder(Borders.EMPTY_BORDER);
		
		
		// Only the row 0 columns carry heading labels, so the row 1 fields sit under the same
		// headings.
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens[0]);
		panelPrimeMensRemb.add(textFieldPrimeMens[1]);

		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn[0]);
		panelPrimeAnnRemb.add(textFieldPrimeAnn[1]);
		
		panelMontant.add(labelMontant);
		panelMontant.add(comboBoxMontant);

		panelFields.add(panelMontant);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are the older names for LINE_START and LINE_END.
		// The checkbox goes at the leading edge and the fields at the trailing edge.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(0.0F);

		panelRemboursementFields = new JPanel();
		panelRemboursementFields.setLayout(new BoxLayout(panelRemboursementFields, BoxLayout.X_AXIS));
		panelRemboursementFields.setAlignmentX(0.0F);
		
		panelRemboursementFields.add(panelPrimeMensRemb);
		panelRemboursementFields.add(panelPrimeAnnRemb);
		
		panelRembOptions.add(labelEmpty);
		panelRembOptions.add(checkBoxRemboursement);
		
		panelRemboursement= new JPanel();
		panelRemboursement.setLayout(new BorderLayout());
		panelRemboursement.add(panelRembOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelRemboursement.add(panelRemboursementFields, BorderLayout.AFTER_LINE_ENDS);
		panelRemboursement.setAlignmentX(0.0F);
		
		panelOptions.add(checkBoxSet);

		add(labelNomGarantie);
		add(panelGarantie);
		add(panelRemboursement);

		// resetText must run first because it fills the combo. resetValues then selects index 0,
		// and on an empty combo setSelectedIndex(0) throws IllegalArgumentException.
		resetText();
		this.reset(false);
		resetValues();

		// Listeners are registered only after the initial reset, so the combo selection made by
		// resetValues during construction does not reach actionPerformed.
		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxMontant.addActionListener(getGuiGarantieListener());
		checkBoxRemboursement.addActionListener(getGuiGarantieListener());
		
		// The premium columns start hidden; only the title, checkboxes and amount combo show.
		panelPrimeMens.setVisible(false);
		panelPrimeAnn.setVisible(false);
		panelPrimeMensRemb.setVisible(false);
		panelPrimeAnnRemb.setVisible(false);
	}
	
	@Override
	public void reset(boolean valeur) {
		// setSelected does not fire an ActionEvent, so this method changes widgets without
		// reaching actionPerformed or the models.
		checkBoxSet.setSelected(valeur);
		comboBoxMontant.setEnabled(valeur);
		// reset(true) leaves the refund checkbox as it is. reset(false) unticks it and locks it,
		// without disabling model 1.
		if(!valeur) {
			checkBoxRemboursement.setEnabled(false);
			checkBoxRemboursement.setSelected(false);
		}
	}
	
	@Override
	public void resetText() {
		
		ResourceBundle rb = LayoutBundle.getBundle();

		checkBoxRemboursement.setText(rb.getString("rembPrimesDeces"));
		
		if(hasHeaders()) {
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+rb.getString("IQExpress") + " - (" + rb.getString("primesNivelees") + ")");
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelMontant.setText(rb.getString("mntAssure"));
		} else {
			labelNomGarantie.setText("");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelMontant.setText(" ");
		}
		
		//Calcul liste des montant assuré à proposer
		int index = comboBoxMontant.getSelectedIndex();
		comboBoxMontant.removeAllItems();
		// Placeholder at index 0 with value "-1". actionPerformed treats index 0 as "no amount".
		comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"), new Integer(-1).toString()));
		comboBoxMontant.addItem(new ComboBoxObject("25", "25"));
		comboBoxMontant.addItem(new ComboBoxObject("50", "50"));
		comboBoxMontant.addItem(new ComboBoxObject("75", "75"));
		comboBoxMontant.addItem(new ComboBoxObject("100", "100"));
		comboBoxMontant.setSelectedIndex(index);
		
		//Titre assuré
		if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant")) {
			checkBoxSet.setText(rb.getString("assurePrincipal"));
		} else if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint")) {
			checkBoxSet.setText(rb.getString("assureConjoint"));
		}
	}

	@Override
	public void resetValues() {
		// Clears both premium rows and selects the placeholder. Once listeners are attached,
		// setSelectedIndex notifies the combo's ActionListeners, so this also runs the index-0
		// branch of actionPerformed.
		textFieldPrimeAnn[0].setValue(null);
		textFieldPrimeMens[0].setValue(null);
		textFieldPrimeAnn[1].setValue(null);
		textFieldPrimeMens[1].setValue(null);
		comboBoxMontant.setSelectedIndex(0);
	}
	
	public void refresh() {
	}

	/**
	 * Key events have no effect on this form.
	 */
	@Override
	public void keyTyped(KeyEvent e) { }

	@Override
	public void keyPressed(KeyEvent e) { }

	@Override
	public void keyReleased(KeyEvent e) { }
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource().equals(checkBoxSet)) {
			if(checkBoxSet.isSelected()) {
				reset(true);
				try {
					// Any failure while enabling is swallowed, and the checkbox stays ticked.
					getControleur().getModel().enable();
				} catch(Exception e) {
					//ignorée
				}
			} else {
				//enlève automatiquement le chekbox "rembousement" si le produit
				//ne s'applique pas (assuré pas retenu).
				if(checkBoxRemboursement.isSelected()) {
					// doClick fires the refund branch below, which disables model 1 and clears row
					// 1. It must run before reset(false), because doClick does nothing on a
					// disabled button.
					checkBoxRemboursement.doClick();
				}
				reset(false);
				// Through the combo listener, this selection of index 0 also clears model 0's
				// amount and locks the refund checkbox.
				resetValues();
				try {
						getControleur().getModel(0).disable();
				} catch(Exception e) {
					//ignorée
				}
			}
		}
		if(ae.getSource().equals(comboBoxMontant)) {
			// Example: choosing "75" (index 3) unlocks the refund checkbox and sets the amount to
			// 75 on both models.
			if(comboBoxMontant.getSelectedIndex() > 0) {
				//Active la checkBox remboursement si le montant assuré n'est pas "null"
				checkBoxRemboursement.setEnabled(true);
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getIntValue());
				getControleur().getModel(1).getGarantie().getProtection().setMTAssurance(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getIntValue());
			} else {
				// Only model 0's amount is cleared here. Model 1 is switched off through the
				// refund checkbox click when that box is ticked.
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(null);
				if(checkBoxRemboursement.isSelected()){
					checkBoxRemboursement.doClick();
				}
				checkBoxRemboursement.setEnabled(false);
			}
			// Both rows are signalled after every combo change, model 1 first.
			changed(1);
			changed(0);
		}
		if(ae.getSource().equals(checkBoxRemboursement)) {
			if(checkBoxRemboursement.isSelected()) {
				// The refund box can only be ticked after a non-placeholder amount was chosen, so
				// model 0's amount is set when this unboxes it.
				int mnt = getControleur().getModel(0).getGarantie().getProtection().getMTAssurance();
				getControleur().getModel(1).getGarantie().getProtection().setMTAssurance(mnt);
				try{
					getControleur().getModel(1).enable();
				} catch (Exception e) {
					//ignorée
				}
			} else {
				// Unticking clears the row 1 premiums right away, before model 1 is disabled.
				textFieldPrimeAnn[1].setValue(null);
				textFieldPrimeMens[1].setValue(null);
				try{
					getControleur().getModel(1).disable();
				} catch (Exception e) {
					//ignorée
				}
			}
			changed(1);
		}
	}
}
