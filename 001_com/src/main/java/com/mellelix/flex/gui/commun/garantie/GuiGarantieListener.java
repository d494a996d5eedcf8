/*
 * Base type for guarantee handlers of both action events and key events.
 */
package com.mellelix.flex.gui.commun.garantie;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

public abstract class GuiGarantieListener implements ActionListener, KeyListener {

}
