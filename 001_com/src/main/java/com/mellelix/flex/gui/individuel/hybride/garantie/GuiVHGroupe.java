/*
 * Swing panel for the VH group: a title label, a row with one check box, and a vertical stack of
 * the five sub-panels VH, AUVH, SV, AUSV and EXVH. The panels come in through the setters and must
 * all be set before initialise, which gives them empty borders and adds them;
 * GuiVHGroupeControleur calls them in that order. In actionPerformed, ticking the box enables the
 * controller's model and unticking it asks the controller for the disable state. Texts come from
 * the LayoutBundle bundle and depend on the insured type code.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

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

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiVHGroupe extends GuiGroupeGarantie {

	private static final long serialVersionUID = 1L;
	
	ResourceBundle rb = LayoutBundle.getBundle();
	
	//Les pannels
	JPanel panelGarantieVH;
	/**
	 * These sub-panel fields, like panelGarantieVH, stay null until their setters run; they
	 * receive the sub-controllers' views.
	 */
	JPanel panelGarantieAUVH;
	JPanel panelGarantieSV;
	JPanel panelGarantieAUSV;
	JPanel panelGarantieEXVH;
	JPanel panelGarName;
	JPanel panelInfo;
	JPanel panelGarantie;
	
	//Les labels
	JLabel labelNomGarantie;
	
	/**
	 * One check box for the whole group; its text names the insured, as chosen in resetText.
	 */
	JCheckBox checkBoxSet;
	
	
	public GuiVHGroupe(GuiGroupeGarantieControleur controleur) {
		super(controleur);
	}
	
	/**
	 * Must run after all five panel setters: a panel still null here makes setBorder throw a
	 * NullPointerException.
	 */
	protected void initialise() {
		//Initialisation des variables
		checkBoxSet = new JCheckBox();
		labelNomGarantie = new JLabel();
		
		
		//Panneau général
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BoxLayout(panelGarantie, BoxLayout.Y_AXIS));
		panelGarantie.setBorder(Borders.EMPTY_BORDER);
		
		//Panneau nom + check box
		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		
		panelInfo.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// BEFORE_LINE_BEGINS places the check box at the leading edge of the row.
		panelInfo.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
	
		//Affectation des bordures
		panelGarantieVH.setBorder(Borders.EMPTY_BORDER);
		panelGarantieAUVH.setBorder(Borders.EMPTY_BORDER);
		panelGarantieSV.setBorder(Borders.EMPTY_BORDER);
		panelGarantieAUSV.setBorder(Borders.EMPTY_BORDER);
		panelGarantieEXVH.setBorder(Borders.EMPTY_BORDER);
		
		//Ajout des panels
		panelGarantie.add(panelGarantieVH);
		panelGarantie.add(panelGarantieAUVH);
		panelGarantie.add(panelGarantieSV);
		panelGarantie.add(panelGarantieAUSV);
		panelGarantie.add(panelGarantieEXVH);
		
		add(labelNomGarantie);
		add(panelInfo);
		add(panelGarantie);
		
		//Reset de certains labels
		resetText();
		// Start with the check box unticked; resetValues has no body in this class.
		reset(false);
		resetValues();
		
		checkBoxSet.addActionListener(getGuiGarantieListener());
	}
	
	/**
	 * Only ticks or unticks the check box and touches no model.
	 */
	public void reset(boolean valeur) {
		checkBoxSet.setSelected(valeur);
	}
	
	public void resetText() {
		super.resetText();
		
		ResourceBundle rb = LayoutBundle.getBundle();
		
		// For "proposant" the check box takes the assurePrincipal text and the title joins
		// GuiGarantieTitre and VH; for "conjoint" the title is a single space, so the label stays
		// but shows nothing; any other type sets neither text here.
		if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant")) {
			checkBoxSet.setText(rb.getString("assurePrincipal"));
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+rb.getString("VH"));
		} else if(super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint")) {
			checkBoxSet.setText(rb.getString("assureConjoint"));
			labelNomGarantie.setText(" ");
		}
	}
	
	public void resetValues() {
		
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
		if(e.getSource().equals(checkBoxSet)) {
			// Ticking enables the group's model; any exception from enable is dropped, so the box
			// stays ticked even if enabling fails.
			if(checkBoxSet.isSelected()) {
				reset(true);
				
				try {
					getControleur().getModel().enable();
				} catch (Exception e1) {
				}
			} else {
				//Si l'utilisateur veut supprimer la garantie, cela remet à zéro la garantie concernée
				try {
					// Unticking goes through the controller; on GarantieStateException the trace
					// is printed and the box stays unticked.
					getControleur().triggerDisableState();
				} catch (GarantieStateException e1) {
					e1.printStackTrace();
				}
			}
		} 
	}

	public JPanel getPanelGarantieAUVH() {
		return panelGarantieAUVH;
	}

	/**
	 * A panel set after initialise replaces the field but is not added to the layout, since
	 * initialise added the old reference.
	 */
	public void setPanelGarantieAUVH(JPanel panelGarantieAUPAH) {
		this.panelGarantieAUVH = panelGarantieAUPAH;
	}

	public JPanel getPanelGarantieAUSV() {
		return panelGarantieAUSV;
	}

	public void setPanelGarantieAUSV(JPanel panelGarantieAUSPA) {
		this.panelGarantieAUSV = panelGarantieAUSPA;
	}

	public JPanel getPanelGarantieEXVH() {
		return panelGarantieEXVH;
	}

	public void setPanelGarantieEXVH(JPanel panelGarantieEXPAH) {
		this.panelGarantieEXVH = panelGarantieEXPAH;
	}

	public JPanel getPanelGarantieVH() {
		return panelGarantieVH;
	}

	public void setPanelGarantieVH(JPanel panelGarantiePAH) {
		this.panelGarantieVH = panelGarantiePAH;
	}

	public JPanel getPanelGarantieSV() {
		return panelGarantieSV;
	}

	public void setPanelGarantieSV(JPanel panelGarantieSPA) {
		this.panelGarantieSV = panelGarantieSPA;
	}

	

}
