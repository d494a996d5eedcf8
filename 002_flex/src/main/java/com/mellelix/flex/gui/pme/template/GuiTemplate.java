/*
 * Builds the PME quote panel: a vertical box that holds a tabbed pane of the express and flex
 * product panels, with the error panel below it. It also reports tab changes to the status bar and
 * forwards button clicks to the main-menu items of the same name. The product and error panels
 * come from the controller, so those controllers must exist before initialiser runs. Tab indices 0
 * and 1 depend on the order the tabs are added, express first, and both resetText and stateChanged
 * rely on that order.
 */
package com.mellelix.flex.gui.pme.template;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuel;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.outilcotation.GuiMenu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

public class GuiTemplate extends GuiIndividuel {

	private static final long serialVersionUID = 1L;
	
	/* Action du Menu */
	private JButton profilRepresentant;
	private JButton nouvelleCotation;
	private JButton ouvrirCotation;
	private JButton sauvegarderCotation;
	private JButton imprimerCotation;

	public GuiTemplate(GuiIndividuelControleur ctl) {
		super(ctl);
	}

	protected void initialiser() {

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(this);

		/*
		 * Le scroll bar de la verticale se déplace de 20 pixel à la fois.
		 */
		scrollPane.getVerticalScrollBar().setBlockIncrement(20);

		// The tabbed pane and the main panel are kept on the superclass so that resetText and
		// stateChanged can reach them later.
		super.setIndividuelTabbedPane(new JTabbedPane());
		ResourceBundle rb = LayoutBundle.getBundle();

		/*
		 * Panel pour la partie cotation qui contient le tabbedPane et le panel
		 * de resultat dans un boxlayout.
		 */
		super.getIndividuelTabbedPane().setAlignmentX(LEFT_ALIGNMENT);
		super.setIndividuelMainCotation(new JPanel());
		super.getIndividuelMainCotation().add(super.getIndividuelTabbedPane());
		super.getIndividuelMainCotation().setBackground(Color.WHITE);
		// The error panel is added after the tabbed pane, so in the vertical box it sits under the
		// product tabs.
		super.getIndividuelMainCotation().add(super.getControleur().getCtlErreur().getGui());

		/*
		 * Ajoute chacun des panels de produits au tabbedPane.
		 */
		super.getIndividuelTabbedPane().add(rb.getString("planExpressPME"),
				super.getControleur().getCtlProduit("express_pme").getGui());
		// Express is added first and flex second, giving indices 0 and 1, which resetText and
		// stateChanged hard-code.
		super.getIndividuelTabbedPane().add(rb.getString("planFlexPME"),
				super.getControleur().getCtlProduit("flex_pme").getGui());

		/* Met le panel principal au boxlayout. */
		super.getIndividuelMainCotation().setLayout(new BoxLayout(super.getIndividuelMainCotation(), BoxLayout.Y_AXIS));
		// Left alignment matches the tabbed pane, so the vertical BoxLayout lines its children up
		// on the left edge.
		super.getIndividuelMainCotation().setAlignmentX(LEFT_ALIGNMENT);

		/*
		 * Le panel de base est en boxlayout vertical.
		 */
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		setBackground(Color.WHITE);

		/*
		 * met le panel a boxlayout du tabbedpane et du panel de cotation dans
		 * le panel principal.
		 */
		add(super.getIndividuelMainCotation());

		// The listener is added only after both tabs exist, so any change event fired while the
		// tabs were being added does not reach stateChanged.
		super.getIndividuelTabbedPane().addChangeListener(this);

	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		// Titles are set by position, so a new tab or a change in tab order needs matching changes
		// here.
		super.getIndividuelTabbedPane().setTitleAt(0, rb.getString("planExpressPME"));
		super.getIndividuelTabbedPane().setTitleAt(1, rb.getString("planFlexPME"));
		super.getControleur().getCtlProduit("flex_pme").getGui().resetText();
		super.getControleur().getCtlProduit("express_pme").getGui().resetText();
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		if (event.getSource().equals(super.getIndividuelTabbedPane())) {
			int index = super.getIndividuelTabbedPane().getSelectedIndex();
			// Any other index, such as -1 when no tab is selected, leaves the status bar
			// unchanged.
			if (index == 0) {
				getControleur().getCtlRoot().getGui().getStatusBar().setFenetre(
						"status.fenetre.ind.express");
			} else if (index == 1) {
				getControleur().getCtlRoot().getGui().getStatusBar().setFenetre(
						"status.fenetre.ind.flex");
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The root menu must be a GuiMenu, or this cast throws ClassCastException.
		GuiMenu menu = (GuiMenu) getControleur().getCtlRoot().getGui().getMenu();
		if (e.getSource().equals(ouvrirCotation)) {
			// doClick fires the menu item's own listeners, so a toolbar click and a menu choice
			// take the same path.
			menu.itemOuvrirCotation.doClick();
		} else if (e.getSource().equals(nouvelleCotation)) {
			menu.itemNouvelleCotation.doClick();
		} else if (e.getSource().equals(imprimerCotation)) {
			menu.itemImprimer.doClick();
		} else if (e.getSource().equals(profilRepresentant)) {
			menu.itemProfilRepresentant.doClick();
		} else if (e.getSource().equals(sauvegarderCotation)) {
			menu.itemSauvegarder.doClick();
		}
	}

}
