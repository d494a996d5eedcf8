/*
 * Returns the position of the first combo box item whose ComboBoxObject value equals the given
 * string, or -1 if none does.
 */
package com.mellelix.flex.business.util;

import com.mellelix.flex.gui.commun.entity.ComboBoxObject;

import javax.swing.JComboBox;


public class SwingUtils {
	public static int getComboBoxPos(JComboBox jcb, String val) {
		int len = jcb.getItemCount();
		int pos;
		int retVal = -1;
		for (pos = 0; pos < len; pos++) {
			ComboBoxObject cbo = (ComboBoxObject) jcb.getItemAt(pos);
			if (cbo.getValue().equals(val)) {
				retVal = pos;
				// Setting pos to len ends the loop at the first match; every item must be a
				// ComboBoxObject or the cast throws.
				pos = len;
			}
		}
		return retVal;
	}
}
