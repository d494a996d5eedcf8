/*
 * Switches a Swing window between a wait cursor and the normal arrow by showing or hiding its root
 * pane's glass pane and setting that pane's cursor; the JComponent overloads reach the root pane
 * of the component's window and the JFrame overloads use the frame's own.
 */
package com.mellelix.flex.gui.commun;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * Utility class to manage cursor shape, simplify the switch between
 * hour glass and arrow cursor
 */
public class CursorUtility {
	/**
	 * Created on the first getInstance call and then shared; the private constructor leaves
	 * getInstance as the only way in.
	 */
	private static CursorUtility instance;
	
	private CursorUtility() {
	}
	
	public static CursorUtility getInstance() {
		if (instance == null)
			instance = new CursorUtility();
		return instance;
	}

	public void setArrow(JComponent c) {
		JRootPane rp = c.getRootPane();
		rp.getGlassPane().setVisible(false);
		rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void setHourGlass(JComponent c) {
		JRootPane rp = c.getRootPane();
		rp.getGlassPane().setVisible(true);		
		rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setArrow(JFrame f) {
		JRootPane rp = f.getRootPane();
		rp.getGlassPane().setVisible(false);		
		rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void setHourGlass(JFrame f) {
		JRootPane rp = f.getRootPane();
		rp.getGlassPane().setVisible(true);		
		rp.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
}
