/*
 * Builds the Swing panel for one guarantee: a checkbox that selects it, an amount combo, a
 * reimbursement checkbox, and two read-only pairs of monthly and annual premium fields. Index 0 of
 * each pair is the main guarantee row and index 1 is the reimbursement row. User actions arrive in
 * actionPerformed, which writes the chosen amount into controller models 0 and 1, enables or
 * disables them and calls changed. The controller then writes the premiums back into the
 * package-visible field arrays. The controller's model must already be set when the constructor
 * runs, because resetText reads it through getControleur().
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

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

public class GuiIQ extends GuiGarantie {

    
    //    Variables membres
    private static final long serialVersionUID = 1L;

    //    Elements graphique
    public JPanel panelGarantie, panelOptions, panelFields, panelRemboursement, panelRemboursementFields,
        panelPrimeMensRemb, panelPrimeAnnRemb,
        panelPrimeMens, panelPrimeAnn, panelMontant,
        panelRembOptions;
    public JLabel labelPrimeMens, labelPrimeAnn, labelMontant, labelEmpty, labelNomGarantie;
    public JCheckBox checkBoxSet, checkBoxRemboursement;
    public JComboBox comboBoxMontant;
    
    /**
     * Package-visible so the controller in the same package can write premiums into them; the
     * controller picks the element with model.getNumero().
     */
    JFormattedTextField[] textFieldPrimeMens, textFieldPrimeAnn;

    /**
     * Constructeur normal
     */
    public GuiIQ(GuiGarantieControleur controleur, boolean hasHeaders) {
        
        super(controleur, hasHeaders);
        // Must follow super, since every widget used by reset, resetText and resetValues is
        // created here.
        initialise();
    }

    protected void initialise() {
        
        //    Instanciation des elements de la GUI
        checkBoxSet = new JCheckBox();
        checkBoxRemboursement = new JCheckBox();
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        labelMontant = new JLabel();
        labelNomGarantie = new JLabel();
        // The blank text gives the reimbursement row a leading gap where the main row has its
        // selection checkbox.
        labelEmpty = new JLabel("          ");
       
        textFieldPrimeAnn = new JFormattedTextField[2];
		textFieldPrimeMens = new JFormattedTextField[2];
		// Two fields of each kind: element 0 sits in the main row and element 1 in the
		// reimbursement row. They start disabled because they only display computed premiums.
		for (int i = 0;i < 2; i++) {
			textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		}
		
        comboBoxMontant = new JComboBox();
        comboBoxMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);
        
        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelRembOptions = new JPanel();
        panelRembOptions.setLayout(new BoxLayout(panelRembOptions, BoxLayout.X_AXIS));
        panelRembOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
        
        panelPrimeMensRemb = new JPanel();
        panelPrimeMensRemb.setLayout(new BoxLayout(panelPrimeMensRemb, BoxLayout.Y_AXIS));
        panelPrimeMensRemb.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeMensRemb.setBorder(Borders.EMPTY_BORDER);

        panelMontant = new JPanel();
        panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
        panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelMontant.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
        
        panelPrimeAnnRemb = new JPanel();
        panelPrimeAnnRemb.setLayout(new BoxLayout(panelPrimeAnnRemb, BoxLayout.Y_AXIS));
        panelPrimeAnnRemb.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelPrimeAnnRemb.setBorder(Borders.EMPTY_BORDER);
        
        // Only the row 0 panels get header labels; the row 1 fields sit beneath them with no label
        // of their own.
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

        // In this BorderLayout the options go to the line start and the fields to the line end, as
        // they do in the reimbursement row below.
        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);
        panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelRemboursementFields = new JPanel();
        panelRemboursementFields.setLayout(new BoxLayout(panelRemboursementFields, BoxLayout.X_AXIS));
        panelRemboursementFields.setAlignmentX(Component.LEFT_ALIGNMENT);
   
        panelRemboursementFields.add(panelPrimeMensRemb);
        panelRemboursementFields.add(panelPrimeAnnRemb);
        
        panelRembOptions.add(labelEmpty);
        panelRembOptions.add(checkBoxRemboursement);
        
        panelRemboursement = new JPanel();
        panelRemboursement.setLayout(new BorderLayout());
        panelRemboursement.add(panelRembOptions, BorderLayout.LINE_START);
        panelRemboursement.add(panelRemboursementFields, BorderLayout.LINE_END);
        panelRemboursement.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        panelOptions.add(checkBoxSet);
        this.add(labelNomGarantie);
        this.add(panelGarantie);
        this.add(panelRemboursement);


        //    Mise en place des contenus et reglages divers
        resetText();
        this.reset(false);
        resetValues();
        
        //Ajout des listeners pour les ActionEvent
        checkBoxSet.addActionListener(this.getGuiGarantieListener());
        comboBoxMontant.addActionListener(this.getGuiGarantieListener());
        checkBoxRemboursement.addActionListener(this.getGuiGarantieListener());

    }


    /**
     * Both true and false set the selection checkbox and the combo's enabled state. Only false
     * also unchecks and disables reimbursement; true leaves it disabled until a real amount is
     * chosen in actionPerformed.
     */
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        comboBoxMontant.setEnabled(valeur);
        if(!valeur){
        	checkBoxRemboursement.setEnabled(false);
            checkBoxRemboursement.setSelected(false);
        }
    }

    /**
     * Rebuilds the localised texts and the combo items, keeping the selected position. For
     * example, if "50" was at index 2, it is selected again because the item order is fixed.
     */
    public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
        
        checkBoxRemboursement.setText(rb.getString("rembPrimesDeces"));
        // Without headers the labels get a single space rather than an empty string, which
        // probably keeps their height so the rows stay aligned with a panel that has headers.
        if (hasHeaders()){
        	labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+rb.getString("IQExpress")+" - ("+rb.getString("primesNivelees")+")");
            labelPrimeMens.setText(rb.getString("primeMens"));
            labelPrimeAnn.setText(rb.getString("primeAnn"));
            labelMontant.setText(rb.getString("mntAssure"));
        }
        else{
            labelNomGarantie.setText("");
            labelPrimeMens.setText(" ");
            labelPrimeAnn.setText(" ");
            labelMontant.setText(" ");
        }
        
        int index = comboBoxMontant.getSelectedIndex();
        comboBoxMontant.removeAllItems();
        
        // Index 0 is the placeholder with value -1; actionPerformed treats any index above 0 as a
        // real amount.
        comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"),"-1"));
        comboBoxMontant.addItem(new ComboBoxObject("25","25"));
		comboBoxMontant.addItem(new ComboBoxObject("50","50"));
		comboBoxMontant.addItem(new ComboBoxObject("75","75"));
		comboBoxMontant.addItem(new ComboBoxObject("100","100"));

        comboBoxMontant.setSelectedIndex(index);
        
		// The checkbox caption depends on whether the insured is the proposer or the spouse. For
		// any other type the caption is left unchanged.
		if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant")){
			checkBoxSet.setText(rb.getString("assurePrincipal"));	
		}else if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint")){
			checkBoxSet.setText(rb.getString("assureConjoint"));
		}
    }


    /**
     * Clears both premium rows and selects the placeholder amount.
     */
    public void resetValues() {
        textFieldPrimeAnn[0].setValue(null);
        textFieldPrimeMens[0].setValue(null);
        textFieldPrimeAnn[1].setValue(null);
        textFieldPrimeMens[1].setValue(null);
        comboBoxMontant.setSelectedIndex(0);
    }

	public void refresh() {
	}


    public void keyTyped(KeyEvent e) {
    }
    public void keyPressed(KeyEvent e) {
    }
    public void keyReleased(KeyEvent e) {
    }


    public void actionPerformed(ActionEvent e) {

        // Unchecking the main guarantee first turns reimbursement off with doClick, so its own
        // branch below clears row 1 and disables model 1. Only then are the widgets and model 0
        // reset.
        if (e.getSource().equals(checkBoxSet)) {
            if (checkBoxSet.isSelected()) {
                reset(true);

                try {
                    // Exceptions from the model state change are swallowed here and at every
                    // enable or disable below, leaving the widgets as already updated.
                    getControleur().getModel().enable();
                } catch (Exception e1) {
                }

            } else {
                if(checkBoxRemboursement.isSelected())
                {
                	checkBoxRemboursement.doClick();
                }
                reset(false);
                resetValues();
                try {
                    getControleur().getModel(0).disable();
                } catch (Exception e1) {
                }
            }
        }

        // A real amount goes into both models, so a later reimbursement starts from the same
        // figure. For example, choosing "75" sets 75 in models 0 and 1. The placeholder clears
        // only model 0's amount and forces reimbursement off and disabled.
        if(e.getSource().equals(comboBoxMontant))
        {
        	
			if(comboBoxMontant.getSelectedIndex() > 0)
			{
				checkBoxRemboursement.setEnabled(true);
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getIntValue());
				getControleur().getModel(1).getGarantie().getProtection().setMTAssurance(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getIntValue());
				
			}
			else
			{
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(null);
				if(checkBoxRemboursement.isSelected())
				{
					checkBoxRemboursement.doClick();
				}
				checkBoxRemboursement.setEnabled(false);
				
			}
			// Both models are notified, the reimbursement one first, whichever branch ran.
			changed(1);
			changed(0);	
        }
			
		if(e.getSource().equals(checkBoxRemboursement)){
			if(checkBoxRemboursement.isSelected()){//Si on coche la proposition de remboursement, on calcul automatiquement le remboursement
				// Copies the main amount into model 1 at check time, so model 1 uses the current
				// main amount even if the combo changed while reimbursement was off.
				int mnt = getControleur().getModel(0).getGarantie().getProtection().getMTAssurance();
				getControleur().getModel(1).getGarantie().getProtection().setMTAssurance(mnt);
				try{
					getControleur().getModel(1).enable();
				} catch (Exception e1) {}
			}else{//sinon on efface le calcul de la prime de remboursement
				textFieldPrimeAnn[1].setValue(null);
				textFieldPrimeMens[1].setValue(null);
				try {
					getControleur().getModel(1).disable();
				} catch (Exception e1) {
				}
			}
			changed(1);
		}
		
    }
    
}
