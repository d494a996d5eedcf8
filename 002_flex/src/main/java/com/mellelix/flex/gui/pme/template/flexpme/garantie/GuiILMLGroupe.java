/*
 * Builds the composite view of a guarantee group: a checkbox and title label above three
 * sub-panels that the group controller supplies through the setters. All three panels must be set
 * before initialise runs, since it borders them and adds them in order. Ticking the checkbox
 * enables the group's model, and unticking asks the controller to enter the disabled state. The
 * checkbox and label texts come from the current LayoutBundle and vary with the renseignement's
 * assured type, "proposant" or "conjoint".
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

public class GuiILMLGroupe extends GuiGroupeGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by GuiILMLGroupeControleur from its sub-controller's getGui before initialise;
	 * initialise sets its border, so it must not be null then.
	 */
	JPanel panelGarantieILML;

	JPanel panelGarantiePRILML;

	JPanel panelGarantieRPILML;

	JPanel panelGarName;

	JPanel panelInfo;

	JLabel labelNomGarantie;

	JCheckBox checkBoxSet;

	public GuiILMLGroupe(final GuiGroupeGarantieControleur aControleur) {
		super(aControleur);
	}

	/**
	 * Creates the checkbox, label and info panel, borders and adds the supplied panels, and sets
	 * texts and an unticked checkbox. The listener is attached last, so the view always opens
	 * unticked whatever the model's state.
	 */
	protected void initialise() {
	    this.checkBoxSet = new JCheckBox();
		this.labelNomGarantie = new JLabel();
		this.panelInfo = new JPanel();
		this.panelInfo.setLayout(new BorderLayout());
		this.panelInfo.setAlignmentX(0.0F);
		this.panelInfo.setBorder(Borders.EMPTY_BORDER);
		// BEFORE_LINE_BEGINS places the checkbox at the line start, the west side in left-to-right
		// orientation.
		this.panelInfo.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		this.panelGarantieILML.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantiePRILML.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantieRPILML.setBorder(Borders.EMPTY_BORDER);

		this.add(this.panelInfo);
		this.add(this.labelNomGarantie);
		this.add(this.panelInfo);
		this.add(this.panelGarantieILML);
		this.add(this.panelGarantiePRILML);
		this.add(this.panelGarantieRPILML);

		this.resetText();
		this.reset(false);
		this.resetValues();
		// actionPerformed below acts only when the event source is checkBoxSet.
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
	}

	@Override
	public void reset(final boolean pEnable) {
		// Only the tick is driven here: true ticks the checkbox, false clears it.
		this.checkBoxSet.setSelected(pEnable);
	}

	@Override
	public void resetText() {
		// After the inherited texts, "proposant" gets assurePrincipal on the checkbox and
		// GuiGarantieTitre followed by IL_ML on the label. "conjoint" gets assureConjoint and a
		// single-space label. Any other assured type leaves both texts unchanged.
		super.resetText();
		// appel du ResourceBundle courant
		final ResourceBundle rb = LayoutBundle.getBundle();
		// si le propritaire est l'assur principal
		if (super.getControleur().getModel().getGarantie()
				.getProduitAssocie().getInfoCotation().getRenseignement()
				.getTypeAssure() == TypeAssure.getCode("proposant")) {
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));
			this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre")
					+ rb.getString("IL_ML"));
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

	public JPanel getPanelGarantieILML() {
		return this.panelGarantieILML;
	}

	/**
	 * These setters must be called before initialise, which reads the three panel fields.
	 */
	public void setPanelGarantieILML(final JPanel panelGarantie) {
		this.panelGarantieILML = panelGarantie;
	}

	public JPanel getPanelGarantiePRILML() {
		return this.panelGarantiePRILML;
	}

	public void setPanelGarantiePRILML(final JPanel panelGarantiePRILML) {
		this.panelGarantiePRILML = panelGarantiePRILML;
	}

	public JPanel getPanelGarantieRPILML() {
		return this.panelGarantieRPILML;
	}

	public void setPanelGarantieRPILML(final JPanel panelGarantieRPILML) {
		this.panelGarantieRPILML = panelGarantieRPILML;
	}
}
