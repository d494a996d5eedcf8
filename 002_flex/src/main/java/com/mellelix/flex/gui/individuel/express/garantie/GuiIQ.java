/*
 * Builds the panel for a guarantee with two rows. The main row holds a checkbox, an insured-amount
 * combo box and monthly and annual premiums. The row below holds the remboursement checkbox and
 * its own two premiums. Index 0 of each premium array and of the controller's models is the main
 * guarantee, and index 1 is the remboursement. A chosen amount is written to both models. The
 * remboursement checkbox can be ticked only after an amount past the first entry is chosen, and
 * ticking it copies model 0's amount to model 1 before enabling model 1.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiIQ extends GuiGarantie {
	private static final long 	serialVersionUID	= 1L;

	public JPanel 			panelGarantie, panelRemboursement, panelOptions, panelRembOptions, panelFields, panelRemboursementFields;
	public JPanel 			panelPrimeMensRemb, panelPrimeAnnRemb;
	public JPanel			panelPrimeMens, panelPrimeAnn, panelMontant;
	public JLabel 			labelPrimeMens, labelPrimeAnn, labelMontant, labelEmpty;
	public JCheckBox 		checkBoxRemboursement, checkBoxSet;
	public JLabel			labelNomGarantie;
	
	/**
	 * Two-element arrays: [0] holds the main premiums and [1] the remboursement premiums. They are
	 * package-private so code in this package can fill them.
	 */
	JFormattedTextField[] 	textFieldPrimeMens, textFieldPrimeAnn;
	public JComboBox	 comboBoxMontant;
	
	public GuiIQ(GuiGarantieControleur controleur, boolean hasChapeau) {
		super(controleur, hasChapeau);
		initialise();
	}
	
	protected void initialise(){
		this.checkBoxSet = new JCheckBox();
		this.checkBoxRemboursement = new JCheckBox();
		this.labelPrimeMens 	= new JLabel();
		this.labelPrimeAnn 		= new JLabel();
		this.labelMontant		= new JLabel();
		this.labelNomGarantie	= new JLabel();
		// This blank label goes before the remboursement checkbox in its row and shifts it to the
		// right.
		this.labelEmpty			= new JLabel("          ");

		this.textFieldPrimeAnn = new JFormattedTextField[2];
		this.textFieldPrimeMens = new JFormattedTextField[2];
		
		for (int i = 0; i < 2; i++){
			this.textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeMens[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			this.textFieldPrimeMens[i].setEnabled(false);
			this.textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			
			this.textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeAnn[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			this.textFieldPrimeAnn[i].setEnabled(false);
			this.textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		}
		
		this.comboBoxMontant = new JComboBox();
		this.comboBoxMontant.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);
	

		
		this.panelOptions = new JPanel();
		this.panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		this.panelOptions.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		this.panelRembOptions = new JPanel();
		this.panelRembOptions.setLayout(new BoxLayout(panelRembOptions, BoxLayout.X_AXIS));
		this.panelRembOptions.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		this.panelFields = new JPanel();
		this.panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		this.panelFields.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	
		this.panelPrimeMens = new JPanel();
		this.panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		this.panelPrimeMens.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeMensRemb = new JPanel();
		this.panelPrimeMensRemb.setLayout(new BoxLayout(panelPrimeMensRemb, BoxLayout.Y_AXIS));
		this.panelPrimeMensRemb.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.panelPrimeMensRemb.setBorder(Borders.EMPTY_BORDER);
		
		this.panelMontant = new JPanel();
		this.panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
		this.panelMontant.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.panelMontant.setBorder(Borders.EMPTY_BORDER);
		
		this.panelPrimeAnn = new JPanel();
		this.panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		this.panelPrimeAnn.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeAnnRemb = new JPanel();
		this.panelPrimeAnnRemb.setLayout(new BoxLayout(panelPrimeAnnRemb, BoxLayout.Y_AXIS));
		this.panelPrimeAnnRemb.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.panelPrimeAnnRemb.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeMens.add(labelPrimeMens);
		this.panelPrimeMens.add(textFieldPrimeMens[0]);
		
		// The remboursement columns have no label of their own.
		this.panelPrimeMensRemb.add(textFieldPrimeMens[1]);
		
		this.panelPrimeAnn.add(labelPrimeAnn);
		this.panelPrimeAnn.add(textFieldPrimeAnn[0]);
		
		this.panelPrimeAnnRemb.add(textFieldPrimeAnn[1]);
		
		this.panelMontant.add(labelMontant);
		this.panelMontant.add(this.comboBoxMontant);

		this.panelFields.add(panelMontant);
		this.panelFields.add(panelPrimeMens);
		this.panelFields.add(panelPrimeAnn);
	
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BorderLayout());
		this.panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		this.panelGarantie.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		this.panelRemboursementFields = new JPanel();
		this.panelRemboursementFields.setLayout(new BoxLayout(panelRemboursementFields, BoxLayout.X_AXIS));
		this.panelRemboursementFields.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		this.panelRemboursementFields.add(this.panelPrimeMensRemb);
		this.panelRemboursementFields.add(this.panelPrimeAnnRemb);

		this.panelRembOptions.add(labelEmpty);
		this.panelRembOptions.add(this.checkBoxRemboursement);	
		this.panelRemboursement = new JPanel();
		this.panelRemboursement.setLayout(new BorderLayout());
		this.panelRemboursement.add(panelRembOptions, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelRemboursement.add(panelRemboursementFields, BorderLayout.AFTER_LINE_ENDS);
		this.panelRemboursement.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		this.panelOptions.add(checkBoxSet);
		this.add(this.labelNomGarantie);
		this.add(this.panelGarantie);
		this.add(this.panelRemboursement);
				
		// Listeners are attached only after this and the next two calls, so the selections they
		// make, including resetValues choosing entry 0, never reach actionPerformed.
		this.resetText();
	
		this.reset(false);	
		this.resetValues();

		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
		this.comboBoxMontant.addActionListener(this.getGuiGarantieListener());
		this.checkBoxRemboursement.addActionListener(this.getGuiGarantieListener());
	}
	
	/**
	 * Ticking only enables the amount combo; the remboursement checkbox stays disabled until
	 * actionPerformed sees an amount. Unticking disables and clears it directly, without a click,
	 * so its branch in actionPerformed does not run.
	 */
	public void reset(boolean bool){
		this.checkBoxSet.setSelected(bool);
		this.comboBoxMontant.setEnabled(bool);
		if (!bool) {
			this.checkBoxRemboursement.setEnabled(false);
			this.checkBoxRemboursement.setSelected(false);
		}

	}
	
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		
		this.checkBoxRemboursement.setText(rb.getString("rembPrimesDeces"));
		
		// Without headers the three column labels get a single space rather than an empty string;
		// only the title is emptied.
		if (super.hasHeaders()) {
			this.labelNomGarantie	.setText(rb.getString("GuiGarantieTitre")+rb.getString("IQExpress")+" - ("+rb.getString("primesNivelees")+")");
			this.labelPrimeMens		.setText(rb.getString("primeMens"));
			this.labelPrimeAnn 		.setText(rb.getString("primeAnn"));
			this.labelMontant       .setText(rb.getString("mntAssure"));
		}
		else {
			this.labelNomGarantie	.setText("");
			this.labelPrimeMens.setText(" ");
			this.labelPrimeAnn 	.setText(" ");
			this.labelMontant   .setText(" ");
		}		

		int index = comboBoxMontant.getSelectedIndex();
		this.comboBoxMontant.removeAllItems();
		// Entry 0 means no amount and carries "-1"; entries 1 to 4 are the amounts 25, 50, 75 and
		// 100. actionPerformed treats index 0 as no amount.
		this.comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"), 		   (new Integer(-1)).toString()));
		this.comboBoxMontant.addItem(new ComboBoxObject("25", 	"25"));
		this.comboBoxMontant.addItem(new ComboBoxObject("50", 	"50"));
		this.comboBoxMontant.addItem(new ComboBoxObject("75", 	"75"));
		this.comboBoxMontant.addItem(new ComboBoxObject("100", 	"100"));
		// Restores the previous position. On the first call the list was empty, so the index is -1
		// and nothing is selected until resetValues picks entry 0.
		this.comboBoxMontant.setSelectedIndex(index);

		// The checkbox text follows the insured type in the quotation. For any other type the
		// previous text is kept, which is empty on the first call.
		if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));
		else if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
			this.checkBoxSet.setText(rb.getString("assureConjoint"));

	}
	
	public void resetValues(){
		this.textFieldPrimeAnn[0].setValue(null);
		this.textFieldPrimeMens[0].setValue(null);
		this.textFieldPrimeAnn[1].setValue(null);
		this.textFieldPrimeMens[1].setValue(null);
		this.comboBoxMontant.setSelectedIndex(0);
	}
	
	public void refresh() {
	}
	
	public void keyTyped(KeyEvent arg0) {}

	public void keyPressed(KeyEvent arg0) {}
	
	public void keyReleased(KeyEvent arg0) {}
	
	public void actionPerformed(ActionEvent evt) {
		
		if (evt.getSource().equals(this.checkBoxSet)) {
			if (this.checkBoxSet.isSelected()) {
				this.reset(true);
				// Exceptions from enable and disable are ignored, so the checkboxes keep the state
				// the user set.
				try {
					getControleur().getModel().enable();
				}
				catch(Exception e){}
				
			}
			else {
				// doClick runs the remboursement branch below first, which blanks its premiums,
				// disables model 1 and calls changed(1), before the main row is reset.
				if (checkBoxRemboursement.isSelected())
					this.checkBoxRemboursement.doClick();
				this.reset(false);
				this.resetValues();
				
				try {
					getControleur().getModel(0).disable();
				}
				catch(Exception e){}
			}
		}
		
		if (evt.getSource().equals(this.comboBoxMontant)) {
			// An amount is chosen, so it goes to both models and the remboursement row is priced
			// on the same amount.
			if(this.comboBoxMontant.getSelectedIndex() > 0){
				this.checkBoxRemboursement.setEnabled(true);
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(((ComboBoxObject) this.comboBoxMontant.getSelectedItem()).getIntValue());
				getControleur().getModel(1).getGarantie().getProtection().setMTAssurance(((ComboBoxObject) this.comboBoxMontant.getSelectedItem()).getIntValue());
			} else {
				// With no amount, model 0's amount is cleared and the remboursement is unticked
				// through doClick, so model 1 is disabled by its own branch before the checkbox is
				// locked.
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(null);
				if (this.checkBoxRemboursement.isSelected())
					this.checkBoxRemboursement.doClick();
				this.checkBoxRemboursement.setEnabled(false);
			} changed(1);
			changed(0);			
		}
		
		if (evt.getSource().equals(this.checkBoxRemboursement)) {
			if (this.checkBoxRemboursement.isSelected()) {
				// The checkbox is enabled only after an amount past entry 0 was set on model 0, so
				// a value is expected here when it is unboxed to int.
				int mnt = getControleur().getModel(0).getGarantie().getProtection().getMTAssurance();
				getControleur().getModel(1).getGarantie().getProtection().setMTAssurance(mnt);
				try {
					getControleur().getModel(1).enable();
				}
				catch(Exception e){}
			}
			else {
				// The remboursement premiums are blanked and model 1 is disabled; model 0 is left
				// as it is.
				this.textFieldPrimeAnn[1].setValue(null);
				this.textFieldPrimeMens[1].setValue(null);
				try {
					getControleur().getModel(1).disable();
				}
				catch(Exception e){}
			} 
			changed(1);
		} 
	}
}
