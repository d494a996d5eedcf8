/*
 * Lays out a guarantee group as a checkbox row, a title label and three injected sub-panels for
 * SE, RPSE and AUSE. The owning controller must pass in the sub-panels through the setters before
 * it calls initialise. initialise styles those panels, adds every component and then attaches the
 * controller's listener to the checkbox. actionPerformed turns a tick into an enable request on
 * the controller's model and an untick into triggerDisableState. resetText chooses the checkbox
 * and title wording from the insured type of the quotation linked to the model's guarantee.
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

public class GuiSEGroupe extends GuiGroupeGarantie
{

	private static final long serialVersionUID = 1L;

	/**
	 * Injected through setPanelGarantieSE; if it is still null, initialise throws a
	 * NullPointerException on setBorder.
	 */
	JPanel panelGarantieSE;

	JPanel panelGarantieAUSE;

	JPanel panelGarantieRPSE;

	JPanel panelGarName;

	JPanel panelInfo;

	JLabel labelNomGarantie;

	JCheckBox checkBoxSet;

	public GuiSEGroupe(GuiGroupeGarantieControleur controleur)
	{
		super(controleur);
	}

	/**
	 * Components are added as the checkbox row and the title, then the SE, RPSE and AUSE panels in
	 * that order.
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

		panelGarantieSE.setBorder(Borders.EMPTY_BORDER);
		panelGarantieAUSE.setBorder(Borders.EMPTY_BORDER);
		panelGarantieRPSE.setBorder(Borders.EMPTY_BORDER);

		add(panelInfo);
		add(labelNomGarantie);
		add(panelInfo);
		add(panelGarantieSE);
		add(panelGarantieRPSE);
		add(panelGarantieAUSE);

		// The texts are set and the box starts unchecked before the listener is attached.
		resetText();
		reset(false);
		resetValues();
		checkBoxSet.addActionListener(getGuiGarantieListener());

	}

	/**
	 * Changes only the checkbox selection; the sub-panels keep their own state.
	 */
	public void reset(boolean valeur)
	{
		checkBoxSet.setSelected(valeur);
	}

	public void resetText()
	{
		super.resetText();
		ResourceBundle rb = LayoutBundle.getBundle();

		// Proposant gives the principal-insured text and a title ending with the SE label.
		// Conjoint gives the spouse text and a one-space title, which blanks the label without
		// removing it. Any other type leaves both texts unchanged.
		if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
		{
			checkBoxSet.setText(rb.getString("assurePrincipal"));
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("SE"));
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

		// Events from other sources are ignored. A tick re-selects the box and enables the
		// controller's model. An untick asks the controller to switch to its disable state and
		// prints the stack trace if that fails.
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

	public JPanel getPanelGarantieSE()
	{
		return panelGarantieSE;
	}

	/**
	 * All three setters must run before initialise, which dereferences these panels.
	 */
	public void setPanelGarantieSE(JPanel panelGarantie)
	{
		panelGarantieSE = panelGarantie;
	}

	public JPanel getPanelGarantieAUSE()
	{
		return panelGarantieAUSE;
	}

	public void setPanelGarantieAUSE(JPanel panelGarantieAUSE)
	{
		this.panelGarantieAUSE = panelGarantieAUSE;
	}

	public JPanel getPanelGarantieRPSE()
	{
		return panelGarantieRPSE;
	}

	public void setPanelGarantieRPSE(JPanel panelGarantieRPSE)
	{
		this.panelGarantieRPSE = panelGarantieRPSE;
	}
}
