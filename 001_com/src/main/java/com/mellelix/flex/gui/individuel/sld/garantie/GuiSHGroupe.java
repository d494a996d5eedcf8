/*
 * Lays out an SH guarantee group as a checkbox row, a title label and three sub-panels for SH,
 * RPSH and AUSH, which the controller injects through the setters. initialise must come after
 * those setters. It borders the injected panels, adds every component, sets texts and selection,
 * and only then hooks the controller's listener onto the checkbox. actionPerformed maps ticking
 * the box to enabling the controller's model and unticking it to triggerDisableState. resetText
 * chooses its wording from the insured type of the quotation behind the model's guarantee.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantie;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiSHGroupe extends GuiGroupeGarantie
{

	private static final long serialVersionUID = 1L;

	/**
	 * Injected through setPanelGarantieSH; if it is still null when initialise runs, setBorder
	 * throws a NullPointerException.
	 */
	JPanel panelGarantieSH;

	JPanel panelGarantieAUSH;

	JPanel panelGarantieRPSH;

	JPanel panelGarName;

	JPanel panelInfo;

	JLabel labelNomGarantie;

	JCheckBox checkBoxSet;

	public GuiSHGroupe(GuiGroupeGarantieControleur controleur)
	{
		super(controleur);
	}

	/**
	 * After the checkbox row and the title, the SH, RPSH and AUSH panels are added in that order.
	 */
	protected void initialise()
	{
		checkBoxSet = new JCheckBox();
		labelNomGarantie = new JLabel();
		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panelInfo.setBorder(Borders.EMPTY_BORDER);

		panelInfo.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);

		panelGarantieSH.setBorder(Borders.EMPTY_BORDER);
		panelGarantieAUSH.setBorder(Borders.EMPTY_BORDER);
		panelGarantieRPSH.setBorder(Borders.EMPTY_BORDER);

		add(panelInfo);
		add(labelNomGarantie);
		add(panelInfo);
		add(panelGarantieSH);
		add(panelGarantieRPSH);
		add(panelGarantieAUSH);

		// The box is left unchecked and the texts are filled before the listener is attached.
		resetText();
		reset(false);
		resetValues();
		checkBoxSet.addActionListener(getGuiGarantieListener());

	}

	/**
	 * Changes only the checkbox selection; the injected sub-panels are not touched.
	 */
	public void reset(boolean valeur)
	{
		checkBoxSet.setSelected(valeur);
	}

	public void resetText()
	{
		super.resetText();
		ResourceBundle rb = LayoutBundle.getBundle();

		// Proposant gives the principal-insured text and a title ending with the SH label.
		// Conjoint gives the spouse text and a single-space title, which keeps the label but shows
		// nothing. Any other type leaves both texts as they were.
		if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
		{
			checkBoxSet.setText(rb.getString("assurePrincipal"));
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("SH"));
		}

		else if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
		{
			checkBoxSet.setText(rb.getString("assureConjoint"));
			labelNomGarantie.setText(" ");
		}
	}

	public void resetValues()
	{
	}

	public void refresh()
	{
	}

	public void keyTyped(KeyEvent e)
	{

	}

	public void keyPressed(KeyEvent e)
	{

	}

	public void keyReleased(KeyEvent e)
	{

	}

	public void actionPerformed(ActionEvent e)
	{

		// Only events from checkBoxSet are handled. A tick re-selects the box and enables the
		// controller's model. An untick asks the controller to switch to its disable state and
		// prints the stack trace if that throws.
		if (e.getSource().equals(checkBoxSet))
		{
			if (checkBoxSet.isSelected())
			{
				reset(true);
				try
				{
					getControleur().getModel().enable();
				}
				catch (Exception e1)
				{}
			}
			else
			{
				try
				{
					getControleur().triggerDisableState();
				}
				catch (GarantieStateException e1)
				{
					e1.printStackTrace();
				}

			}

		}
	}

	public JPanel getPanelGarantieSH()
	{
		return panelGarantieSH;
	}

	/**
	 * All three setters must run before initialise, which uses these panels directly.
	 */
	public void setPanelGarantieSH(JPanel panelGarantie)
	{
		panelGarantieSH = panelGarantie;
	}

	public JPanel getPanelGarantieAUSH()
	{
		return panelGarantieAUSH;
	}

	public void setPanelGarantieAUSH(JPanel panelGarantieAUSH)
	{
		this.panelGarantieAUSH = panelGarantieAUSH;
	}

	public JPanel getPanelGarantieRPSH()
	{
		return panelGarantieRPSH;
	}

	public void setPanelGarantieRPSH(JPanel panelGarantieRPSH)
	{
		this.panelGarantieRPSH = panelGarantieRPSH;
	}
}
