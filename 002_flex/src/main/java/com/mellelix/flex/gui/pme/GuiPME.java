/*
 * Builds the PME quoting screen: a toolbar above a card panel holding the enterprise/employees
 * tabs, the individual quote of one employee and the insurance program editor. The three cards
 * come from the sub-controllers held by GuiPMEControleur. The card names are also the context
 * strings used by populateToolbar and by the controller's current context. Most toolbar buttons
 * forward their click to the matching item of the root menu, so both share one handler. The return
 * button instead copies the individual screen back into the employee's quote, or reloads the
 * program list, and then goes back to the main card.
 */
package com.mellelix.flex.gui.pme;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.pme.PMEStateException;
import com.mellelix.flex.gui.commun.pme.employe.EmployeStateException;
import com.mellelix.flex.gui.outilcotation.GuiMenu;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Interface graphique d'une cotation PME : l'entreprise et ses employes
 * (onglets), la cotation d'un employe et le programme d'assurance (template).
 */
public class GuiPME extends com.mellelix.flex.gui.commun.pme.GuiPME {

	private static final long serialVersionUID = 1L;

	/* Les cartes : "menu principal PME", "menu individuel PME", "menu template PME" */
	public JPanel mainPanel;

	/* Action de la barre d'outil */
	private JButton profilRepresentant;
	private JButton nouvelleCotation;
	private JButton ouvrirCotation;
	private JButton sauvegarderCotation;
	private JButton imprimerCotation;
	private JButton retourEntreprise;

	public GuiPME(GuiPMEControleur controleur) {
		super(controleur);
	}

	/**
	 * Must run before populateToolbar, resetText or actionPerformed, since it creates the toolbar,
	 * the buttons and the tabs they use. Each icon path joins the images directory from AppConfig
	 * with a file name read from the layout bundle.
	 */
	protected void initialise() {
		GuiPMEControleur controleur = (GuiPMEControleur) getControleur();
		ResourceBundle rb = LayoutBundle.getBundle();
		String imagesDir = AppConfig.getInstance().getImagesDir();

		setBarreOutil(new JToolBar());
		getBarreOutil().setFloatable(false);
		getBarreOutil().setAlignmentX(Component.LEFT_ALIGNMENT);
		getBarreOutil().setBorder(BorderFactory.createEtchedBorder());
		profilRepresentant = new JButton(new ImageIcon(imagesDir + rb.getString("icone.profilRepresentant")));
		nouvelleCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.nouvelleCotation")));
		ouvrirCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.ouvrirCotation")));
		sauvegarderCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.sauvegarderCotation")));
		imprimerCotation = new JButton(new ImageIcon(imagesDir + rb.getString("icone.imprimerCotation")));
		retourEntreprise = new JButton(new ImageIcon(imagesDir + rb.getString("icone.retourEntreprise")));
		profilRepresentant.addActionListener(this);
		nouvelleCotation.addActionListener(this);
		ouvrirCotation.addActionListener(this);
		sauvegarderCotation.addActionListener(this);
		imprimerCotation.addActionListener(this);
		retourEntreprise.addActionListener(this);
		retourEntreprise.setToolTipText(rb.getString("pme.retourEntreprise"));

		// L'entreprise et ses employes
		setTabbedPane(new JTabbedPane());
		// Tab order matters: resetText retitles index 0 as the enterprise tab and index 1 as the
		// employees tab.
		getTabbedPane().add(rb.getString("pme.onglet.entreprise"), controleur.getCtlEntreprise().getGui());
		getTabbedPane().add(rb.getString("pme.onglet.employes"), controleur.getCtlEmploye().getGui());

		mainPanel = new JPanel(new CardLayout());
		mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mainPanel.add(getTabbedPane(), "menu principal PME");
		mainPanel.add(controleur.getCtlIndividuel().getGui(), "menu individuel PME");
		mainPanel.add(controleur.getCtlTemplate().getGui(), "menu template PME");

		add(getBarreOutil());
		add(mainPanel);
		// CardLayout shows the first card added, the main one, so the toolbar starts without the
		// return button.
		populateToolbar("menu principal PME");
	}

	/**
	 * Remplit la barre d'outil selon le contexte ; hors du menu principal PME,
	 * elle offre le retour a l'entreprise.
	 */
	public void populateToolbar(String context) {
		// The same button instances are removed and added again on every call, so the listeners
		// set in initialise stay attached.
		getBarreOutil().removeAll();
		getBarreOutil().add(profilRepresentant);
		getBarreOutil().addSeparator();
		getBarreOutil().add(nouvelleCotation);
		getBarreOutil().add(ouvrirCotation);
		getBarreOutil().add(sauvegarderCotation);
		getBarreOutil().addSeparator();
		getBarreOutil().add(imprimerCotation);
		// Any context other than the main one, including an unknown string, gets the return
		// button; "menu template PME" yields six buttons and three separators, against five and
		// two for the main card.
		if (!context.equals("menu principal PME")) {
			getBarreOutil().addSeparator();
			getBarreOutil().add(retourEntreprise);
		}
		// The toolbar may already be on screen, so it must be laid out and repainted again after
		// its content changes.
		getBarreOutil().revalidate();
		getBarreOutil().repaint();
	}

	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		GuiPMEControleur controleur = (GuiPMEControleur) getControleur();
		getTabbedPane().setTitleAt(0, rb.getString("pme.onglet.entreprise"));
		getTabbedPane().setTitleAt(1, rb.getString("pme.onglet.employes"));
		retourEntreprise.setToolTipText(rb.getString("pme.retourEntreprise"));
		controleur.getCtlEntreprise().getGui().resetText();
		controleur.getCtlEmploye().getGui().resetText();
		controleur.getCtlIndividuel().getGui().resetText();
		controleur.getCtlTemplate().getGui().resetText();
	}

	public void actionPerformed(ActionEvent e) {
		GuiPMEControleur controleur = (GuiPMEControleur) getControleur();
		// Toolbar buttons reuse the root menu items: doClick fires the item's own action, so the
		// result is the same whichever control the user picks.
		GuiMenu menu = (GuiMenu) controleur.getCtlRoot().getGui().getMenu();
		if (e.getSource().equals(ouvrirCotation)) {
			menu.itemOuvrirCotation.doClick();
		} else if (e.getSource().equals(nouvelleCotation)) {
			menu.itemNouvelleCotation.doClick();
		} else if (e.getSource().equals(imprimerCotation)) {
			menu.itemImprimer.doClick();
		} else if (e.getSource().equals(profilRepresentant)) {
			menu.itemProfilRepresentant.doClick();
		} else if (e.getSource().equals(sauvegarderCotation)) {
			menu.itemSauvegarder.doClick();
		} else if (e.getSource().equals(retourEntreprise)) {
			retourEntreprise(controleur);
		}
	}

	/**
	 * Retour a l'entreprise : la cotation de l'employe recoit les modifications
	 * faites a l'ecran individuel (marquee si elle s'ecarte de son programme
	 * d'assurance), et la liste des programmes d'assurance
	 * reprend ceux qui viennent d'etre enregistres.
	 */
	private void retourEntreprise(GuiPMEControleur controleur) {
		// A state exception stops the sequence at the step that raised it, so the context change
		// below is skipped as well.
		try {
			if (controleur.getCurrentContext().equals("menu individuel PME")) {
				Cotation cot = controleur.getCtlEmploye().getCurrentCotation();
				// Copies the guarantees edited on the individual screen into the employee's quote
				// held by the employee controller.
				cot.apply(controleur.getCtlIndividuel().getCotation());
				// garanties changees par rapport au programme d'assurance : l'employe est personnalise
				if (!cot.getInfoComplementaire("template").equals("") && cot.isDirty())
					cot.setTemplateDirty(true);
				// The employee model is refreshed so that it reflects the updated quote and any
				// template mark set just above.
				controleur.getCtlEmploye().getModel().refresh();
			} else if (controleur.getCurrentContext().equals("menu template PME")) {
				// Reloads the stored programs so that those just saved in the template editor are
				// listed.
				TemplateFactory.getInstance().refreshTemplatesList();
			}
			// Both source contexts end on the main card, and the enterprise view is then refreshed
			// with the changes.
			controleur.getModel().changeContext("menu principal PME");
			controleur.getCtlEntreprise().getGui().refresh();
		} catch (EmployeStateException ese) {
		} catch (PMEStateException pse) {
		}
	}
}
