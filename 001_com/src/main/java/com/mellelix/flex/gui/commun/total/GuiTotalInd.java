/*
 * Builds a Swing panel summarising a quotation in three aligned columns: row captions, monthly
 * amounts and annual amounts, for the proposer, the spouse and their grand total. The constructors
 * store the Cotation and call initialise, which creates the labels, adds the optional rows, lays
 * out the columns and then calls resetText. resetText fills the captions from the LayoutBundle
 * resources and calls calculate. calculate asks the Cotation for each amount, formats it with
 * FORMAT_PRIME and decides whether the minimum-premium notice is shown. Callers can call resetText
 * again to refresh captions and amounts together, or calculate alone to refresh only the amounts.
 */
package com.mellelix.flex.gui.commun.total;

import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class GuiTotalInd extends JPanel {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Package-visible so the subclass can read the same quotation in its own calculate; amounts
	 * are recomputed from it on every calculate call.
	 */
	Cotation cotation;
	JPanel mainPanel;
	JPanel panelInfo;
	JPanel panelPrimeMens;
	JPanel panelPrimeAnn;
	
	/**
	 * Captions sit left aligned in the first column. Amount labels are right aligned, with the
	 * Mens ones in the monthly column and the Ann ones in the annual column. A caption and its two
	 * amounts line up only because each is added to its panel at the same position.
	 */
	JLabel labelEmpty;	
	JLabel labelPrimeMens;
	JLabel labelPrimeAnn;
	
	/**
	 * Blank spacers, one per column, whose 5-pixel bottom border separates the fee rows from the
	 * total rows.
	 */
	JLabel labelEmptyName;
	JLabel labelEmptyAnn;
	JLabel labelEmptyMens;
	JLabel labelFraisPoliceProp;
	JLabel labelMntProp;
	JLabel labelFraisPoliceConj;
	JLabel labelMntConj;
	JLabel labelTotal;
	
	JLabel labelFraisPolicePropMens;
	JLabel labelMntPropMens;
	JLabel labelFraisPoliceConjMens;
	JLabel labelMntConjMens;
	JLabel labelTotalMens;
	
	JLabel labelFraisPolicePropAnn;
	JLabel labelMntPropAnn;
	JLabel labelFraisPoliceConjAnn;
	JLabel labelMntConjAnn;
	JLabel labelTotalAnn;

	JLabel labelFraisGarantiePropAnn;
	JLabel labelFraisGarantiePropMens;	
	JLabel labelFraisGarantieConjAnn;
	JLabel labelFraisGarantieConjMens;

	JLabel labelFraisGarantieProp;
	JLabel labelFraisGarantieConj;
	
	/**
	 * Notice placed to the left of the columns; calculate shows or hides it depending on the
	 * annual grand total.
	 */
	JTextArea textMinimum;
	
	/**
	 * When false, the spouse police-fee row is not added to any column, though calculate still
	 * sets its text and includes that fee in the totals.
	 */
	private boolean showFraisPolConj;
	
	/**
	 * Uses false for the flag, so the spouse police-fee row is left out.
	 */
	public GuiTotalInd(Cotation cot)
	{
		cotation = cot;
		initialise(false);
	}
	
	public GuiTotalInd(Cotation cot, boolean showFraisPolConj)
	{
		cotation = cot;
		initialise(showFraisPolConj);
	}
	/**
	 * The flag is stored first because the row choices below read it. The panels are built only
	 * once, so changing which rows appear needs a new instance.
	 */
	private void initialise(boolean showFraisPolConj)
	{
		setShowFraisPolConj(showFraisPolConj);
		textMinimum = new JTextArea();
		// Null background, no border, no editing and the default label font make the text area
		// look like a label while still showing text on several lines.
		textMinimum.setBackground(null);
		textMinimum.setBorder(null);
		textMinimum.setEditable(false);
		textMinimum.setFont(new JLabel().getFont());
		
		labelEmpty = new JLabel();
		labelEmpty.setAlignmentX(LEFT_ALIGNMENT);
		labelPrimeMens = new JLabel();
		labelPrimeMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelPrimeAnn = new JLabel();
		labelPrimeAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelEmptyName = new JLabel();
		labelEmptyName.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
		labelEmptyMens = new JLabel();
		labelEmptyMens.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
		labelEmptyAnn = new JLabel();
		labelEmptyAnn.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
		labelFraisPoliceProp = new JLabel();
		labelFraisPoliceProp.setAlignmentX(LEFT_ALIGNMENT);
		labelFraisPoliceProp.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelMntProp = new JLabel();
		labelMntProp.setAlignmentX(LEFT_ALIGNMENT);
		labelMntProp.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelFraisPoliceConj = new JLabel();
		labelFraisPoliceConj.setAlignmentX(LEFT_ALIGNMENT);
		labelFraisPoliceConj.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelMntConj = new JLabel();
		labelMntConj.setAlignmentX(LEFT_ALIGNMENT);
		labelMntConj.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelTotal = new JLabel();
		labelTotal.setAlignmentX(LEFT_ALIGNMENT);
		labelTotal.setFont(labelTotal.getFont().deriveFont(Font.BOLD));
		labelTotal.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelFraisPolicePropMens = new JLabel();
		labelFraisPolicePropMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelMntPropMens = new JLabel();
		labelMntPropMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelFraisPoliceConjMens = new JLabel();
		labelFraisPoliceConjMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelMntConjMens = new JLabel();
		labelMntConjMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelTotalMens = new JLabel();
		labelTotalMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelTotalMens.setFont(labelTotal.getFont().deriveFont(Font.BOLD));
		labelFraisPolicePropAnn = new JLabel();
		labelFraisPolicePropAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelMntPropAnn = new JLabel();
		labelMntPropAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelFraisPoliceConjAnn = new JLabel();
		labelFraisPoliceConjAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelMntConjAnn = new JLabel();
		labelMntConjAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelTotalAnn = new JLabel();
		labelTotalAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelTotalAnn.setFont(labelTotal.getFont().deriveFont(Font.BOLD));
		labelFraisGarantieProp = new JLabel();
		labelFraisGarantieProp.setAlignmentX(LEFT_ALIGNMENT);
		labelFraisGarantieProp.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelFraisGarantieConj = new JLabel();
		labelFraisGarantieConj.setAlignmentX(LEFT_ALIGNMENT);
		labelFraisGarantieConj.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
		labelFraisGarantiePropAnn = new JLabel();
		labelFraisGarantiePropAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelFraisGarantiePropMens = new JLabel();
		labelFraisGarantiePropMens.setAlignmentX(RIGHT_ALIGNMENT);
		labelFraisGarantieConjAnn = new JLabel();
		labelFraisGarantieConjAnn.setAlignmentX(RIGHT_ALIGNMENT);
		labelFraisGarantieConjMens = new JLabel();
		labelFraisGarantieConjMens.setAlignmentX(RIGHT_ALIGNMENT);

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.setAlignmentX(LEFT_ALIGNMENT);
		panelInfo = new JPanel();
		panelInfo.setLayout(new BoxLayout(panelInfo, BoxLayout.Y_AXIS));
		panelInfo.setAlignmentX(LEFT_ALIGNMENT);
		panelInfo.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(BorderFactory.createEmptyBorder(0,40,0,40));
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(BorderFactory.createEmptyBorder(0,0,0,45));
		
		// labelEmpty faces the monthly and annual headers, so the first caption sits on the same
		// row as the first amounts.
		panelInfo.add(labelEmpty);
		// The guarantee-fee rows exist only when the proposer's quotation holds a flex product.
		// The same test is repeated for each column so all three columns get the same rows.
		if(cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex")) != null )
		{
			panelInfo.add(labelFraisGarantieProp);
			panelInfo.add(labelFraisGarantieConj);
		}
		panelInfo.add(labelFraisPoliceProp);
		// The same flag is checked in each of the three columns to keep the rows aligned.
		if (getShowFraisPolConj())
			panelInfo.add(labelFraisPoliceConj);
		panelInfo.add(labelEmptyName);
		panelInfo.add(labelMntProp);
		panelInfo.add(labelMntConj);
		panelInfo.add(labelTotal);
		
		panelPrimeMens.add(labelPrimeMens);
		if(cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex")) != null )
		{
			panelPrimeMens.add(labelFraisGarantiePropMens);
			panelPrimeMens.add(labelFraisGarantieConjMens);
		}	
		panelPrimeMens.add(labelFraisPolicePropMens);
		if (getShowFraisPolConj())
			panelPrimeMens.add(labelFraisPoliceConjMens);
		panelPrimeMens.add(labelEmptyMens);
		panelPrimeMens.add(labelMntPropMens);
		panelPrimeMens.add(labelMntConjMens);
		panelPrimeMens.add(labelTotalMens);
		
		panelPrimeAnn.add(labelPrimeAnn);
		if(cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex")) != null )
		{
			panelPrimeAnn.add(labelFraisGarantiePropAnn);
			panelPrimeAnn.add(labelFraisGarantieConjAnn);
		}
		panelPrimeAnn.add(labelFraisPolicePropAnn);
		if (getShowFraisPolConj())
			panelPrimeAnn.add(labelFraisPoliceConjAnn);
		panelPrimeAnn.add(labelEmptyAnn);
		panelPrimeAnn.add(labelMntPropAnn);
		panelPrimeAnn.add(labelMntConjAnn);
		panelPrimeAnn.add(labelTotalAnn);

		mainPanel.add(panelInfo);
		mainPanel.add(panelPrimeMens);
		mainPanel.add(panelPrimeAnn);
		// The amount columns go to the east edge and the notice to the west edge of this panel.
		setLayout(new BorderLayout());
		setAlignmentX(LEFT_ALIGNMENT);
		add(mainPanel, BorderLayout.EAST);
		add(textMinimum, BorderLayout.WEST);
		
		// resetText ends by calling calculate, so an overriding calculate in a subclass runs here,
		// before that subclass's constructor body.
		resetText();
	}
	
	/**
	 * Reloads every caption, the blank header text and the notice text from the current bundle,
	 * then recalculates. The amount labels get their text only from calculate.
	 */
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		
		labelFraisPoliceProp.setText(rb.getString("fraisPoliceProp"));
		labelFraisPoliceConj.setText(rb.getString("fraisPoliceConj"));
		labelMntProp.setText(rb.getString("totalProp"));
		labelMntConj.setText(rb.getString("totalConj"));
		labelTotal.setText(rb.getString("grandTotal"));
		labelPrimeMens.setText(rb.getString("mensuel"));
		labelPrimeAnn.setText(rb.getString("annuel"));
		labelEmpty.setText(" ");
		textMinimum.setText(rb.getString("printCotationInferieur100"));
		labelFraisGarantieProp.setText(rb.getString("fraisGarantieProp"));
		labelFraisGarantieConj.setText(rb.getString("fraisGarantieConj"));
		
		calculate();
	}
	
	/**
	 * Per column, an insured's amount is premium plus police fee plus guarantee fee. For example,
	 * a proposer monthly premium of 20.00 with fees of 2.00 and 1.00 shows 23.00. The grand total
	 * adds all six parts for both insureds.
	 */
	public void calculate(){
		try
		{
			float totalMensProp = cotation.calculateTotalMens(TypeAssure.getCode("proposant"), false); 
			float totalMensConj = cotation.calculateTotalMens(TypeAssure.getCode("conjoint"), false);
			float totalAnnProp = cotation.calculateTotalAnn(TypeAssure.getCode("proposant"), false); 
			float totalAnnConj = cotation.calculateTotalAnn(TypeAssure.getCode("conjoint"), false);
			
			float totalFrPolPropMens = cotation.calculateTotalFrPolMens(TypeAssure.getCode("proposant"));
			float totalFrPolPropAnn = cotation.calculateTotalFrPolAnn(TypeAssure.getCode("proposant"));
			labelFraisPolicePropMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrPolPropMens));
			labelFraisPolicePropAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrPolPropAnn));
			
			float totalFrPolConjMens = cotation.calculateTotalFrPolMens(TypeAssure.getCode("conjoint"));
			float totalFrPolConjAnn = cotation.calculateTotalFrPolAnn(TypeAssure.getCode("conjoint"));
			labelFraisPoliceConjMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrPolConjMens));
			labelFraisPoliceConjAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrPolConjAnn));
		
			float totalFrGarPropMens = cotation.calculateTotalFrGarMens(TypeAssure.getCode("proposant"));
			float totalFrGarPropAnn = cotation.calculateTotalFrGarAnn(TypeAssure.getCode("proposant"));
			float totalFrGarConjMens = cotation.calculateTotalFrGarMens(TypeAssure.getCode("conjoint"));
			float totalFrGarConjAnn = cotation.calculateTotalFrGarAnn(TypeAssure.getCode("conjoint"));
			labelFraisGarantiePropMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrGarPropMens));
			labelFraisGarantiePropAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrGarPropAnn));
			labelFraisGarantieConjMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrGarConjMens));
			labelFraisGarantieConjAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrGarConjAnn));
		
			labelMntPropMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalMensProp + totalFrPolPropMens + totalFrGarPropMens));
			labelMntPropAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalAnnProp + totalFrPolPropAnn + totalFrGarPropAnn));
			labelMntConjMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalMensConj + totalFrPolConjMens + totalFrGarConjMens));
			labelMntConjAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalAnnConj + totalFrPolConjAnn + totalFrGarConjAnn));
			labelTotalMens.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrPolPropMens + totalFrPolConjMens + totalMensProp + totalMensConj + totalFrGarPropMens + totalFrGarConjMens));
			labelTotalAnn.setText(TextFieldFormat.FORMAT_PRIME.format(totalFrPolPropAnn + totalFrPolConjAnn + totalAnnProp + totalAnnConj + totalFrGarPropAnn + totalFrGarConjAnn));
		
			// montant is the annual grand total again, kept separately to drive the notice.
			float montant = totalFrPolPropAnn + totalFrPolConjAnn + totalAnnProp + totalAnnConj + totalFrGarPropAnn + totalFrGarConjAnn;
			
			// Hidden first so that each call starts from the same state; only the branches below
			// can show it again.
			textMinimum.setVisible(false);
		
			@SuppressWarnings("unchecked")
			Produit express = (Produit) cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
			// With an express product, a total below 50 always shows the notice. From 50 to under
			// 100 it shows only when the MR guarantee is not set: 80 with MR set stays hidden, and
			// 80 without MR is shown. A total of 100 or more stays hidden.
			if(express != null) {
				boolean MRSet = express.getGarantie("MR").isSet();
				if(montant < 50)
					textMinimum.setVisible(true);
				else if(montant < 100 && !MRSet)
					textMinimum.setVisible(true);
			} else {
				// Without an express product there is a single threshold: 99.99 shows the notice
				// and 100 does not.
				if(montant < 100)
					textMinimum.setVisible(true);
			}
			

		} catch (ProduitsException e)
		{}
	}
	
	/**
	 * @return the showFraisPolConj
	 */
	private boolean getShowFraisPolConj() {
		return showFraisPolConj;
	}
	/**
	 * @param b the showFraisPolConj to set
	 */
	private void setShowFraisPolConj(boolean b) {
		this.showFraisPolConj = b;
	}
	

}
