/*
 * Shows a guarantee group as a check box with a title label, followed by three child panels that
 * the controller injects through the setters. initialise() must run after all three setters, since
 * it sets borders on those panels before adding them. Checking the box enables the controller's
 * model; unchecking it asks the controller for the disable state. The box and label texts depend
 * on whether the insured is the proposant or the conjoint.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantie;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiILACGroupe extends GuiGroupeGarantie {
	private static final long serialVersionUID = 1L;

	// Layout
	JPanel panelGarantieILAC;

	/**
	 * Like the other two injected panels, this is null until its setter is called, and
	 * initialise() dereferences it.
	 */
	JPanel panelGarantiePRILAC;

	JPanel panelGarantieRPILAC;

	JPanel panelGarName;

	JPanel panelInfo;

	JLabel labelNomGarantie;

	JCheckBox checkBoxSet;

	public GuiILACGroupe(GuiGroupeGarantieControleur controleur) {
		super(controleur);
	}

	/**
	 * Builds the check box and label, then lays out the panels; the action listener is attached
	 * last, after the texts and the initial unchecked state are set.
	 */
	protected void initialise() {		
		checkBoxSet = new JCheckBox();
		labelNomGarantie = new JLabel();

		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelInfo.setBorder(Borders.EMPTY_BORDER);
		panelInfo.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);

		panelGarantieILAC.setBorder(Borders.EMPTY_BORDER);
		panelGarantiePRILAC.setBorder(Borders.EMPTY_BORDER);
		panelGarantieRPILAC.setBorder(Borders.EMPTY_BORDER);

		add(panelInfo);
		add(labelNomGarantie);
		add(panelInfo);
		add(panelGarantieILAC);
		add(panelGarantiePRILAC);
		add(panelGarantieRPILAC);

		resetText();
		reset(false);
		resetValues();

		// Ajout des Listener.
		checkBoxSet.addActionListener(getGuiGarantieListener());
	}

	/**
	 * Coche ou décoche la case de la garantie.
	 * @param valeur état de la case à cocher.
	 */
	public void reset(boolean valeur) {
		// setSelected does not fire ActionListeners, so calling this from actionPerformed or
		// initialise does not re-enter it.
		checkBoxSet.setSelected(valeur);
	}

	/**
	 * Réinitialise les textes du gui.
	 */
	public void resetText() {
		super.resetText();

		ResourceBundle rb = LayoutBundle.getBundle();

		//choisir le nom selon le type de cet assure
			if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() 
			    == TypeAssure.getCode("proposant")){
                        	// For the proposant, the box gets the principal-insured text and the
                        	// label shows the group title; any type other than proposant or
                        	// conjoint leaves both texts unchanged.
                        	checkBoxSet.setText(rb.getString("assurePrincipal"));
				labelNomGarantie.setText(rb.getString("GuiGarantieTitre") 
					+ rb.getString("IL_AC"));
				}
			else 
			    if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() 
				== TypeAssure.getCode("conjoint")) {
                        	// For the conjoint, the title is replaced by a single space.
                        	checkBoxSet.setText(rb.getString("assureConjoint"));
				labelNomGarantie.setText(" ");
				}
	}

	/**
	 * Réinitialise les contenus de champs.
	 */
	public void resetValues() {
	}

	/**
	 * Rafraichit le panel.
	 */
	public void refresh() {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Only events from the group's own check box are handled; all others are ignored.
		if (e.getSource().equals(checkBoxSet)) {
			if (checkBoxSet.isSelected()) {
				reset(true);
				try {
					getControleur().getModel().enable();
				} catch (Exception ex) {
				}
			} else {
				try {
					// If the disable transition fails, the stack trace is printed and the box
					// stays unchecked.
					getControleur().triggerDisableState();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public JPanel getPanelGarantieILAC() {
		return panelGarantieILAC;
	}

	public void setPanelGarantieILAC(JPanel panelGarantie) {
		this.panelGarantieILAC = panelGarantie;
	}

	public JPanel getPanelGarantiePRILAC() {
		return panelGarantiePRILAC;
	}

	public void setPanelGarantiePRILAC(JPanel panelGarantiePRILAC) {
		this.panelGarantiePRILAC = panelGarantiePRILAC;
	}

	public JPanel getPanelGarantieRPILAC() {
		return panelGarantieRPILAC;
	}

	public void setPanelGarantieRPILAC(JPanel panelGarantieRPILAC) {
		this.panelGarantieRPILAC = panelGarantieRPILAC;
	}
}
