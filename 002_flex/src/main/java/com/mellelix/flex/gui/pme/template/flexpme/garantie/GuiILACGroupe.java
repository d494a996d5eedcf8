/*
 * Builds the composite view of a guarantee group: a checkbox and title label above three
 * sub-panels that the group controller injects through the setters. The controller must inject all
 * three panels before calling initialise, which borders them and adds them in order. Ticking the
 * checkbox enables the group's model, and unticking asks the controller for the disabled state.
 * The checkbox and title wording come from the current LayoutBundle and depend on whether the
 * renseignement's assured type is "proposant" or "conjoint".
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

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

public class GuiILACGroupe extends GuiGroupeGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by GuiILACGroupeControleur from its sub-controller's getGui before initialise;
	 * initialise sets its border, so it must not be null then.
	 */
	JPanel panelGarantieILAC;

	JPanel panelGarantiePRILAC;

	JPanel panelGarantieRPILAC;

	JPanel panelGarName;

	JPanel panelInfo;

	JLabel labelNomGarantie;

	JCheckBox checkBoxSet;

	public GuiILACGroupe(final GuiGroupeGarantieControleur aControleur) {
		super(aControleur);
	}

	/**
	 * Creates the checkbox, label and info panel, borders and adds the injected panels, and sets
	 * texts and an unticked checkbox. The listener is attached last, so the panel always starts
	 * unticked whatever the model's state.
	 */
	protected void initialise() {
	    this.checkBoxSet = new JCheckBox();
		this.labelNomGarantie = new JLabel();
		this.panelInfo = new JPanel();
		this.panelInfo.setLayout(new BorderLayout());
		this.panelInfo.setAlignmentX(0.0F);
		this.panelInfo.setBorder(Borders.EMPTY_BORDER);
		// BEFORE_LINE_BEGINS puts the checkbox at the start of the line, which is the west side in
		// left-to-right orientation.
		this.panelInfo.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantieILAC.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantiePRILAC.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantieRPILAC.setBorder(Borders.EMPTY_BORDER);

		this.add(this.panelInfo);
		this.add(this.labelNomGarantie);
		this.add(this.panelInfo);
		this.add(this.panelGarantieILAC);
		this.add(this.panelGarantiePRILAC);
		this.add(this.panelGarantieRPILAC);

		this.resetText();
		this.reset(false);
		this.resetValues();
		// actionPerformed below reacts only to events whose source is checkBoxSet.
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
	}

	@Override
	public void reset(final boolean pEnable) {
		// Only the tick is driven here: true ticks the checkbox, false unticks it.
		this.checkBoxSet.setSelected(pEnable);
	}

	@Override
	public void resetText() {
		// After the inherited texts, the "proposant" type gets assurePrincipal on the checkbox and
		// GuiGarantieTitre followed by IL_AC on the label. The "conjoint" type gets assureConjoint
		// and a single-space label. Any other type changes neither text.
		super.resetText();
		// appel du ResourceBundle courant
		final ResourceBundle rb = LayoutBundle.getBundle();
		// si le propritaire est l'assur principal
		if (super.getControleur().getModel().getGarantie()
				.getProduitAssocie().getInfoCotation().getRenseignement()
				.getTypeAssure() == TypeAssure.getCode("proposant")) {
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));
			this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre")
					+ rb.getString("IL_AC"));
		} else if (super.getControleur().getModel().getGarantie()
				.getProduitAssocie().getInfoCotation().getRenseignement()
				.getTypeAssure() == TypeAssure.getCode("conjoint")) {
			this.checkBoxSet.setText(rb.getString("assureConjoint"));
			this.labelNomGarantie.setText(" ");
		}
	}

	@Override
	public void resetValues() {
	}

	public void refresh() {

	}

	@Override
	public void keyTyped(final KeyEvent e) {

	}

	@Override
	public void keyPressed(final KeyEvent e) {
	}

	@Override
	public void keyReleased(final KeyEvent e) {

	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Ticking calls reset(true) and enables the group model, discarding any exception.
		// Unticking calls the controller's triggerDisableState and prints a
		// GarantieStateException.
		if (e.getSource().equals(this.checkBoxSet))
			if (this.checkBoxSet.isSelected()) {
				this.reset(true);
				try {
					this.getControleur().getModel().enable();
				} catch (final Exception pGSE) {

				}
			} else
				try {
					this.getControleur().triggerDisableState();
				} catch (final GarantieStateException e1) {
					e1.printStackTrace();
				}
	}

	public JPanel getPanelGarantieILAC() {
		return this.panelGarantieILAC;
	}

	/**
	 * These setters must run before initialise, which reads the three panel fields.
	 */
	public void setPanelGarantieILAC(final JPanel panelGarantie) {
		this.panelGarantieILAC = panelGarantie;
	}

	public JPanel getPanelGarantiePRILAC() {
		return this.panelGarantiePRILAC;
	}

	public void setPanelGarantiePRILAC(final JPanel panelGarantiePRILAC) {
		this.panelGarantiePRILAC = panelGarantiePRILAC;
	}

	public JPanel getPanelGarantieRPILAC() {
		return this.panelGarantieRPILAC;
	}

	public void setPanelGarantieRPILAC(final JPanel panelGarantieRPILAC) {
		this.panelGarantieRPILAC = panelGarantieRPILAC;
	}
}
