/*
 * Abstract Swing panel for one guarantee that stacks its content vertically and sends edits to a
 * GuiGarantieControleur. Subclasses build, reset and refresh the fields. This class provides the
 * shared behaviour: scrolling the enclosing GuiProduit so the panel is visible when focus is
 * requested, treating loss of focus in a text field as an Enter key release, committing integer
 * text fields, and reporting changes to the controller's per-guarantee model.
 */
package com.mellelix.flex.gui.commun.garantie;

import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.produit.GuiProduit;
import com.mellelix.flex.test.Debug;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public abstract class GuiGarantie extends JPanel implements ActionListener, KeyListener, FocusListener {
	
	private static final long 	serialVersionUID 	= 1L;
	private   static final boolean 	LOGGING = Debug.LOGGING;
	/**
	 * LOG is null when logging is off, so every use must be guarded by LOGGING.
	 */
	private   static final Logger 	LOG		= LOGGING ? Logger.getLogger(GuiGarantie.class) : null;

	/**
	 * Components looked up by name through getComponent.
	 */
	Map 					guiComponents;
	GuiGarantieControleur 	controleur;
	private boolean         headers;
	
	protected abstract void initialise();
	public  abstract void   reset(boolean redraw);
	public  abstract void   resetValues();
	public  abstract void   refresh();
	public  abstract void   resetText();
	
	public void requestFocus() {

		// This needs a GuiProduit and a JViewport among the ancestors.
		GuiProduit guiProduit = (GuiProduit)SwingUtilities.getAncestorOfClass(GuiProduit.class, this);
	
		guiProduit.requestFocus();

		JViewport viewPort = (JViewport)SwingUtilities.getAncestorOfClass(JViewport.class, this);
		Point location = SwingUtilities.convertPoint(this, 0, 0, viewPort.getView());

		// The top of the panel is scrolled to the top of the view, capped at the largest scroll
		// possible. For example, with a view 1000 high and an extent of 400, max is 600, so a
		// panel at y=700 scrolls to 600 and one at y=200 scrolls to 200.
		int max = guiProduit.getViewport().getViewSize().height - guiProduit.getViewport().getExtentSize().height;

		if (location.y > max ) {
			// The viewport is moved and revalidated only when its position actually changes.
			if (guiProduit.getViewport().getViewPosition().y != max) {
				guiProduit.getViewport().setViewPosition(new Point(0,max));
				guiProduit.getViewport().validate();
			}
		} else {
			if (guiProduit.getViewport().getViewPosition().y != location.y) {
				guiProduit.getViewport().setViewPosition(location);
				guiProduit.getViewport().validate();
			} 
		}
	}
	
	public void focusLost(FocusEvent e) {
		// The class comparison is exact, so subclasses of these fields are skipped. The synthetic
		// release lets keyReleased treat leaving the field like an Enter key release.
		if (e.getSource().getClass().equals(JFormattedTextField.class) || e.getSource().getClass().equals(JTextField.class) ) {
			keyReleased(new KeyEvent((Component)e.getSource(),KeyEvent.KEY_RELEASED,System.currentTimeMillis(), 0,KeyEvent.VK_ENTER,KeyEvent.CHAR_UNDEFINED));
		}
	}
	
	public void focusGained(FocusEvent e) {
		if (e.getSource().getClass().equals(JFormattedTextField.class)) {
			JFormattedTextField tf = (JFormattedTextField)e.getSource();
			// While the field is being edited, it shows the value's plain toString instead of the
			// formatted text.
			if(tf.getValue() != null) 
				tf.setText(tf.getValue().toString());
		}
	}
	
	public GuiGarantie(GuiGarantieControleur controleur) {
		super();
		setHeaders(true);
		setControleur(controleur);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public GuiGarantie(GuiGarantieControleur controleur, boolean flagHeaders) {
		super();
		setHeaders(flagHeaders);
		setControleur(controleur);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
	
	public Component getComponent(String nom) {
		return (Component)guiComponents.get(nom);
	}
	
	public void setControleur(GuiGarantieControleur inputControleur) {
		controleur = inputControleur;
	}

	public GuiGarantieControleur getControleur() {
		return controleur;
	}

	public GuiGarantie getGuiGarantieListener() {
		return this;
	}
	
	public String getValue( JComboBox comboBox ) {
		return ((ComboBoxObject)comboBox.getSelectedItem()).getValue();
	}
		
	public void changed( int numGarantie ) {
		try {
			// A refused change event is dropped silently.
			getControleur().getModel(numGarantie).changed();;
		} catch (GarantieStateException e) {}
	}
	
	public void changed() {
		// Index 0 matches the default count of one guarantee returned by getNombreGaranties.
		changed(0);
	}
	
    public void commitTextField(JFormattedTextField textField) {	
		try {
			if (LOGGING) LOG.debug("commitTextField: begin textField="+textField);
			
			try {
				// Integer text such as "42" is stored as Integer 42. Otherwise the field's own
				// formatter is tried, and text it rejects clears the value to null.
				textField.setValue(new Integer(Integer.parseInt(textField.getText())));
			} catch (NumberFormatException ex) {
				try {
				  textField.commitEdit();
				} catch (ParseException parseException) {
					textField.setValue(null);
				}		
			}
		} finally {
			if (LOGGING) LOG.debug("commitTextField: end");
		}
	}

	public int getNombreGaranties(){
		return 1;
	}

	public boolean hasHeaders(){
		return headers;
	}
	
	public void setHeaders( boolean flagHeaders ) { this.headers = flagHeaders; }
	
}
