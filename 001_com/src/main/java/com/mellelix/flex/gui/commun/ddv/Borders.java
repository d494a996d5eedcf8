package com.mellelix.flex.gui.commun.ddv;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Invisible borders shared as constants, giving insets as top, left, bottom, right. EMPTY_BORDER2
 * has the same 0, 5, 0, 5 insets as EMPTY_BORDER but is a separate instance.
 */
public class Borders {
	// STATIC FIELDS =========================================

	/**
	 * Border invisible servant à augmenter l'espace entre chaque compsant. Ici, 5
	 * pixels sont ajouté à droit et à gauche.
	 */
	public static final Border EMPTY_BORDER   = BorderFactory.createEmptyBorder(0, 5, 0, 5);

	/**
	 * Border invisible servant à augmenter l'espace entre chaque compsant. Ici, 5
	 * pixels sont ajouté à droit et à gauche.
	 */
	public static final Border EMPTY_BORDER2  = BorderFactory.createEmptyBorder(0, 5, 0, 5);

	/**
	 * Border invisible servant à augmenter l'espace entre chaque compsant. Ici, 4
	 * pixels sont ajouté en haut et en bas.
	 */
	public static final Border EMPTY_BORDER_RENS = BorderFactory.createEmptyBorder(4, 5, 4, 5);

}
