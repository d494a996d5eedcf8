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

/**
 * Vue du groupe des garanties MH
 */
public class GuiMHGroupe extends GuiGroupeGarantie {

	private static final long serialVersionUID = 1L;
	
	ResourceBundle rb = LayoutBundle.getBundle();
	
	//les panels pour chaque garantie du groupe
	JPanel panelGarantieMH;
	/**
	 * These panels come from the setters below. All five must be set before initialise, which
	 * calls setBorder on each of them.
	 */
	JPanel panelGarantieAUMH;
	JPanel panelGarantieSM;
	JPanel panelGarantieAUSM;
	JPanel panelGarantieEXMH;
	
	//panels principaux sur lesquels seront ajoutes
	//tous les composants par la suite.
	JPanel panelGarName;
	JPanel panelInfo;
	JPanel panelGarantie;
	
	//composants du panel d'infos.
	JLabel labelNomGarantie;
	JCheckBox checkBoxSet;
	
	/**
	 * @param controleur Contrôleur local de la garantie MH
	 */
	public GuiMHGroupe(GuiGroupeGarantieControleur controleur) {
		super(controleur);	
	}
	
	/**
	 * Builds the layout: title label, then the checkbox row, then the guarantee panels stacked
	 * vertically.
	 */
	protected void initialise(){
		
				
		checkBoxSet = new JCheckBox();
		labelNomGarantie = new JLabel();
		
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BoxLayout(panelGarantie, BoxLayout.Y_AXIS));
		panelGarantie.setBorder(Borders.EMPTY_BORDER);
		
		//le panel contenant les composant de base:checkbox et label
		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		// BEFORE_LINE_BEGINS puts the checkbox at the start of the row in a left-to-right layout.
		panelInfo.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		
		
		panelGarantieMH.setBorder(Borders.EMPTY_BORDER);
		panelGarantieAUMH.setBorder(Borders.EMPTY_BORDER);
		panelGarantieSM.setBorder(Borders.EMPTY_BORDER);
		panelGarantieAUSM.setBorder(Borders.EMPTY_BORDER);
		panelGarantieEXMH.setBorder(Borders.EMPTY_BORDER);
		
		
		// The add order fixes the top-to-bottom order on screen: MH, AUMH, SM, AUSM, EXMH.
		panelGarantie.add(panelGarantieMH);
		panelGarantie.add(panelGarantieAUMH);
		panelGarantie.add(panelGarantieSM);
		panelGarantie.add(panelGarantieAUSM);
		panelGarantie.add(panelGarantieEXMH);
		
		// ajout des panels
		add(labelNomGarantie);
		add(panelInfo);
		add(panelGarantie);
		
		
		// The texts and the unchecked initial state are set before the listener is attached.
		resetText();
		reset(false);
		resetValues();
		
		// The listener is attached last, after the initial state is in place.
		checkBoxSet.addActionListener(getGuiGarantieListener());
	}
	
	@Override
	public void reset(boolean valeur) {
		checkBoxSet.setSelected(valeur);
	}
	
	@Override
	public void resetText() {
		super.resetText();
		ResourceBundle rb = LayoutBundle.getBundle();
		// Texts depend on the insured type. For the proposant, the checkbox and the group title
		// are shown. For the conjoint, the title is a single space. Any other type keeps the texts
		// set by super.resetText.
		if (super.getControleur().getModel().getGarantie().
				getProduitAssocie().getInfoCotation().getRenseignement().
				getTypeAssure() == TypeAssure.getCode("proposant")) {
			checkBoxSet.setText(rb.getString("assurePrincipal"));
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("MH"));
		} else if (super.getControleur().getModel().getGarantie().
				getProduitAssocie().getInfoCotation().getRenseignement().
				getTypeAssure() == TypeAssure.getCode("conjoint")) {
			checkBoxSet.setText(rb.getString("assureConjoint"));
			labelNomGarantie.setText(" ");
		}
	}
	
	@Override
	public void resetValues() {
	}
	
	public void refresh() {
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Checking the box enables the model, and any exception from enable is caught and ignored,
		// so the box stays checked. Unchecking goes through triggerDisableState, whose
		// GarantieStateException is printed.
		if (e.getSource().equals(checkBoxSet)) {
			if (checkBoxSet.isSelected()) {
				reset(true);
				try{
					getControleur().getModel().enable();
				}catch(Exception e1){
					
				}
			} else
				try {
					getControleur().triggerDisableState();
				} catch (GarantieStateException e1) {
					e1.printStackTrace();
				}
		}
	}


	/**
	 * @return Objet JPanel pour la presentation des
	 * composants de la garantie AUMH.
	 */
	public JPanel getPanelGarantieAUMH() {
		return panelGarantieAUMH;
	}
	/**
	 * @param panelGarantieAUMH Objet JPanel contenant
	 * les composants graphiques de la garantie AUMH
	 */
	public void setPanelGarantieAUMH(JPanel panelGarantieAUMH) {
		this.panelGarantieAUMH = panelGarantieAUMH;
	}
	/**
	 * @return Objet JPanel pour la presentation des
	 * composants de la garantie AUSM.
	 */
	public JPanel getPanelGarantieAUSM() {
		return panelGarantieAUSM;
	}
	/**
	 * @param panelGarantieAUSM Objet JPanel contenant
	 * les composants graphiques de la garantie AUSM
	 */
	public void setPanelGarantieAUSM(JPanel panelGarantieAUSM) {
		this.panelGarantieAUSM = panelGarantieAUSM;
	}
	/**
	 * @return Objet JPanel pour la presentation des
	 * composants de la garantie EXMH.
	 */
	public JPanel getPanelGarantieEXMH() {
		return panelGarantieEXMH;
	}
	/**
	 * @param panelGarantieEXMH Objet JPanel contenant
	 * les composants graphiques de la garantie EXMH
	 */
	public void setPanelGarantieEXMH(JPanel panelGarantieEXMH) {
		this.panelGarantieEXMH = panelGarantieEXMH;
	}
	/**
	 * @return Objet JPanel pour la presentation des
	 * composants de la garantie MH.
	 */
	public JPanel getPanelGarantieMH() {
		return panelGarantieMH;
	}
	/**
	 * @param panelGarantieMH Objet JPanel contenant
	 * les composants graphiques de la garantie MH
	 */
	public void setPanelGarantieMH(JPanel panelGarantieMH) {
		this.panelGarantieMH = panelGarantieMH;
	}
	/**
	 * @return Objet JPanel pour la presentation des
	 * composants de la garantie SM.
	 */
	public JPanel getPanelGarantieSM() {
		return panelGarantieSM;
	}
	/**
	 * @param panelGarantieSM Objet JPanel contenant
	 * les composants graphiques de la garantie SM
	 */
	public void setPanelGarantieSM(JPanel panelGarantieSM) {
		this.panelGarantieSM = panelGarantieSM;
	}
}
