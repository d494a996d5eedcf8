/*
 * A scrollable Swing panel that stacks a product's components vertically in mainPanel. It also
 * keeps each component in a map keyed by a number and an insured type, so a controller can fetch
 * it back later. Subclasses fill the panel in initialise() and are linked to a
 * GuiProduitControleur through setControleur.
 */
package com.mellelix.flex.gui.commun.produit;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

public abstract class GuiProduit extends JScrollPane implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private GuiProduitControleur controleur;
	/**
	 * Keys are "<key> <typeAssure>", so key 12 with "B" gives "12 B". Adding the same pair again
	 * replaces the map entry, but both components stay in mainPanel.
	 */
	private Map components=new HashMap();
	public JPanel mainPanel=new JPanel();
	public abstract void initialise();
	public abstract void resetText();
	
	public void requestFocus() {
		// The panel must sit directly inside a JTabbedPane, or this cast fails. Its tab is
		// selected only when it is not already shown.
		JTabbedPane j=(JTabbedPane) getParent();
		j.requestFocus();
		if ( !( j.getSelectedComponent().equals(this)) ) {
			j.setSelectedComponent(this);
		}
	}
	public GuiProduit() {
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		getViewport().add(mainPanel);
		getVerticalScrollBar().setUnitIncrement(20);
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}
	public void setControleur(GuiProduitControleur inputControleur) {
		this.controleur=inputControleur;
	}
	public GuiProduitControleur getControleur() {
		return this.controleur;
	}
	public GuiProduit getGuiProduitListener() {
		return this;
	}
	public void addProduitComponent(JComponent component,int key,String typeAssure) {
		components.put(Integer.toString(key)+" "+typeAssure,component);
		mainPanel.add(component);
	}
	public JComponent getProduitComponent(int key,String typeAssure) {
		return (JComponent)components.get(Integer.toString(key)+" "+typeAssure);
	}
	public Collection getProduitComponents() {
		return components.values();
	}
	protected void addSeparator() {
		mainPanel.add(new JLabel(" "));
		mainPanel.add(new JSeparator());
		mainPanel.add(new JLabel(" "));
	}
	protected void addSpace() {
		mainPanel.add(new JLabel(" "));
	}
}
