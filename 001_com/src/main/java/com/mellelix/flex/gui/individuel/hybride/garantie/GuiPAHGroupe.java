package com.mellelix.flex.gui.individuel.hybride.garantie;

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

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Group view for the PH family. It stacks a title label, a check box that enables or disables the
 * whole group, and five sub-panels. Only the check box reacts; the keyboard hooks and refresh do
 * nothing.
 */
public class GuiPAHGroupe extends GuiGroupeGarantie {

	/** Utile à la sérialisation. */
	private static final long serialVersionUID = 1L;
   
	/** Bundle de langue appropriée. */
    ResourceBundle rb = LayoutBundle.getBundle();

    /** Element de panel associé à la PH. */
    JPanel panelGarantiePAH;
    
    /** Element de panel associé à la AUPH. */
    JPanel panelGarantieAUPAH;
    
    /** Element de panel associé à la SPA. */
    JPanel panelGarantieSPA;
    
    /** Element de panel associé à la AUSPA. */
    JPanel panelGarantieAUSPA;
    
    /** Element de panel associé à la EXPAH. */
    JPanel panelGarantieEXPAH;
    
    /** Le panel du nom de la garantie. */
    JPanel panelGarName;
    
    /** Le panel d'information commun à la garantie. */
    JPanel panelInfo;
    
    /** Le panel de garantie commun. */
    JPanel panelGarantie;
    
    /** Le label du nom de la garantie.*/
    JLabel labelNomGarantie;
    
    /** La case à cocher déclenchant la sélection. */
    JCheckBox checkBoxSet;

	/**************************************************************************
	 * Contructeur.
	 * 
	 * @param controleur
	 *            le contrôleur associé.
	 */
	public GuiPAHGroupe(GuiGroupeGarantieControleur controleur) {
		// The five sub-panels are not created here. Their setters must be called before
		// initialise(), which dereferences each of them.
		super(controleur);
	}

	/***************************************************************************
	 * <i>Initialise</i> la garantie courante en mettant en place les différents
	 * éléments graphiques associés.
	 */
	protected void initialise() {

		// Construction des éléments du panel.
		this.checkBoxSet = new JCheckBox();
		this.labelNomGarantie = new JLabel();
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BoxLayout(this.panelGarantie,
				BoxLayout.Y_AXIS));
		this.panelGarantie.setBorder(Borders.EMPTY_BORDER);
		this.panelInfo = new JPanel();
		this.panelInfo.setLayout(new BorderLayout());
		this.panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
		// BEFORE_LINE_BEGINS places the check box at the start of the line, on the left in a
		// left-to-right layout.
		this.panelInfo.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);

		// Mise en place des panels des garanties associées.
		this.panelGarantiePAH.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantieAUPAH.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantieSPA.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantieAUSPA.setBorder(Borders.EMPTY_BORDER);
		this.panelGarantieEXPAH.setBorder(Borders.EMPTY_BORDER);
		
		// The sub-panels appear top to bottom in this order: PAH, AUPAH, SPA, AUSPA, EXPAH.
		this.panelGarantie.add(this.panelGarantiePAH);
		this.panelGarantie.add(this.panelGarantieAUPAH);
		this.panelGarantie.add(this.panelGarantieSPA);
		this.panelGarantie.add(this.panelGarantieAUSPA);
		this.panelGarantie.add(this.panelGarantieEXPAH);

		// Assemblage de l'ensemble des éléments.
		add(this.labelNomGarantie);
		// Added in this order: title, check box row, then the sub-panels.
		add(this.panelInfo);
		add(this.panelGarantie);

		// Initialisation du texte.
		resetText();
		// Mise à jour du modèle.
		reset(false);
		// Préparation et réinitialisation des différentes valeurs.
		resetValues();
		// Mise en place des écouteurs.
		this.checkBoxSet.addActionListener(getGuiGarantieListener());
	}

	/**************************************************************************
	 * Spécialisation de <code>reset</code>. Réinitialise l'ensemble des
	 * points de vue en leur envoyant la valeur par défaut adéquate.
	 * 
	 * @param valeur
	 *            valeur associée au modèle à envoyer à la vue associée.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#reset(...)
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void reset(boolean valeur) {
		// Mise à jour de la case à cocher.
		this.checkBoxSet.setSelected(valeur);
	}

	/***************************************************************************
	 * Spécialisation de <code>resetText</code>. Réinitialise les différents
	 * élements de texte.
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetText()
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void resetText() {

		// The label text depends on the assured type. The proposant gets the title followed by the
		// PH text, and the conjoint gets a blank label. Any other type leaves both texts
		// unchanged.
		super.resetText();

		// Récupération du bundle de langue choisie.
		ResourceBundle rb = LayoutBundle.getBundle();

		// Récupération de la garantie associée à ce <code>GuiPAHGroupe</code>
		// et rangement du texte dans le label correspondant selon que la
		// garantie concerne le proposant ou le conjoint éventuel.
		if (super.getControleur().getModel()
				.getGarantie().getProduitAssocie().getInfoCotation()
				.getRenseignement().getTypeAssure() == TypeAssure
				.getCode("proposant")) {
			// This reads the type through the controller's model, its garantie, product and
			// information, so the whole chain must already be in place when initialise() runs.
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));
			this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre")
					+ rb.getString("PH"));
		} else if (super.getControleur().getModel()
				.getGarantie().getProduitAssocie().getInfoCotation()
				.getRenseignement().getTypeAssure() == TypeAssure
				.getCode("conjoint")) {
			this.checkBoxSet.setText(rb.getString("assureConjoint"));
			this.labelNomGarantie.setText(" ");
		}

	}

	/***************************************************************************
	 * Réinitialise les différentes valeurs.
	 * 
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie#resetValues()
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void resetValues() {
		
	}

	/***************************************************************************
	 * Rafraîchit l'ensemble du panel graphique.
	 */
	public void refresh() {
	}

	/***************************************************************************
	 * Gère la réaction à la saisie d'un caractère au clavier.
	 *
	 * @param e
	 *            L'événement clavier associé.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void keyTyped(KeyEvent e) {
	}

	/***************************************************************************
	 * Gère la réaction à la saisie d'un caractère au clavier.
	 *
	 * @param e
	 *            L'événement clavier associé.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void keyPressed(KeyEvent e) {
	}

	/***************************************************************************
	 * Gère la réaction à la saisie d'un caractère au clavier.
	 *
	 * @param e
	 *            L'événement clavier associé.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void keyReleased(KeyEvent e) {
	}

	/***************************************************************************
	 * Gère la réaction à la sélection d'un composant du panel. C'est ce module
	 * qui permet d'envoyer au contrôleur la nouvelle valeur cohérente
	 * associée à l'élément actif du panel courant.
	 * 
	 * @param e
	 *            L'événement.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantie
	 */
	public void actionPerformed(ActionEvent e) {
		
		//Si la cible est la case à cocher de la garantie.
		if (e.getSource().equals(this.checkBoxSet)) {
			//Si la case est actuellement cochée, on précise au contrôleur 
			//de la garantie l'activation de la garantie.
			if (this.checkBoxSet.isSelected()) {
				//Réinitialisation des panels.
				reset(true);
				// Initialisation de la garantie.
				try {
					// reset(true) just above uses setSelected, which fires no ActionEvent in
					// Swing, so it does not re-enter this method. Any exception from enable() is
					// ignored and the box stays ticked.
					getControleur().getModel().enable();
				} catch (Exception ld_Ex2) {
				}
			} else {
				//Désactivation de la garantie, si le modèle le permet.
				try {
					//Désactivation de la garantie.
					super.getControleur().triggerDisableState();
				} catch (GarantieStateException ld_Ex) {
					// Unticking goes through the controller's triggerDisableState rather than the
					// model directly. If it throws, only the trace is printed and the box stays
					// unticked.
					ld_Ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Accesseur à l'attribut panelGarantieAUPAH.
	 * @return le panelGarantieAUPAH
	 */
	public JPanel getPanelGarantieAUPAH() {
	    return this.panelGarantieAUPAH;
	}

	/**
	 * Mutateur de l'attribut panelGarantieAUPAH.
	 * @param panelGarantieAUPAH
	 *            le panelGarantieAUPAH à définir
	 */
	public void setPanelGarantieAUPAH(JPanel panelGarantieAUPAH) {
	    this.panelGarantieAUPAH = panelGarantieAUPAH;
	}

	/**
	 * Accesseur à l'attribut panelGarantieAUSPA.
	 * @return le panelGarantieAUSPA
	 */
	public JPanel getPanelGarantieAUSPA() {
	    return this.panelGarantieAUSPA;
	}

	/**
	 * Mutateur de l'attribut panelGarantieAUSPA.
	 * @param panelGarantieAUSPA
	 *            le panelGarantieAUSPA à définir
	 */
	public void setPanelGarantieAUSPA(JPanel panelGarantieAUSPA) {
	    this.panelGarantieAUSPA = panelGarantieAUSPA;
	}

	/**
	 * Accesseur à l'attribut panelGarantieEXPAH.
	 * @return le panelGarantieEXPAH
	 */
	public JPanel getPanelGarantieEXPAH() {
	    return this.panelGarantieEXPAH;
	}

	/**
	 * Mutateur de l'attribut panelGarantieEXPAH.
	 * @param panelGarantieEXPAH
	 *            le panelGarantieEXPAH à définir
	 */
	public void setPanelGarantieEXPAH(JPanel panelGarantieEXPAH) {
	    this.panelGarantieEXPAH = panelGarantieEXPAH;
	}

	/**
	 * Accesseur à l'attribut panelGarantiePAH.
	 * @return le panelGarantiePAH
	 */
	public JPanel getPanelGarantiePAH() {
	    return this.panelGarantiePAH;
	}

	/**
	 * Mutateur de l'attribut panelGarantiePAH.
	 * @param panelGarantiePAH
	 *            le panelGarantiePAH à définir
	 */
	public void setPanelGarantiePAH(JPanel panelGarantiePAH) {
	    // The setters only store the reference. A panel set after initialise() is not added to the
	    // layout.
	    this.panelGarantiePAH = panelGarantiePAH;
	}

	/**
	 * Accesseur à l'attribut panelGarantieSPA.
	 * @return le panelGarantieSPA
	 */
	public JPanel getPanelGarantieSPA() {
	    return this.panelGarantieSPA;
	}

	/**
	 * Mutateur de l'attribut panelGarantieSPA.
	 * @param panelGarantieSPA
	 *            le panelGarantieSPA à définir
	 */
	public void setPanelGarantieSPA(JPanel panelGarantieSPA) {
	    this.panelGarantieSPA = panelGarantieSPA;
	}
}
