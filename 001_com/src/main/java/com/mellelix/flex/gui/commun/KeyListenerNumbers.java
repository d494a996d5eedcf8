package com.mellelix.flex.gui.commun;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Ne laisse passer que les chiffres (et les touches de controle) dans un champ de saisie.
 */
public class KeyListenerNumbers extends KeyAdapter {

	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if (!Character.isDigit(c) && !Character.isISOControl(c))
			e.consume();
	}
}
