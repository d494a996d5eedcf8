package com.mellelix.flex.gui.commun.individuel;

import javax.swing.JMenuBar;

/**
 * Classe parent de gui pour le menu
 * 
 *
 */
public abstract class GuiMenu extends JMenuBar {
	/**
	 * Subclasses build the menu bar in initialise(); nothing here calls it.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * On initialise la gui
	 */
	protected abstract void initialise();
	
	/**
	 * On resette les resources textuelles 
	 *
	 */
	public abstract void resetText();
}
