/*
 * Builds a SampleDialog with no owner, properties holding OPTION_APPLY=set, and false as its last
 * argument. The test then walks it through one edit-and-apply cycle using its buttons, checking
 * the visibility and enabled state of OK and Apply at each step.
 */
package com.mellelix.flex.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Properties;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * SampleDialog : une case cochee rend le dialogue modifie (Appliquer actif) ;
 * Appliquer reporte les cases dans les proprietes, montre le bouton OK et desactive Appliquer.
 */
public class SampleDialogTest {

	/**
	 * Depth-first search of nested containers for a button whose text equals the given one
	 * exactly. Returns the first match, or null when none is found.
	 */
	private static AbstractButton bouton(Container c, String texte) {
		for (Component composant : c.getComponents()) {
			if (composant instanceof AbstractButton && texte.equals(((AbstractButton) composant).getText()))
				return (AbstractButton) composant;
			if (composant instanceof Container) {
				AbstractButton trouve = bouton((Container) composant, texte);
				if (trouve != null) return trouve;
			}
		}
		return null;
	}

	@Test
	public void appliquerReporteLesModificationsDansLesProprietes() {
		Properties proprietes = new Properties();
		proprietes.setProperty("OPTION_APPLY", "set");
		SampleDialog dialogue = new SampleDialog(null, proprietes, false);
		assertFalse(dialogue.boutonOk.isVisible());
		assertFalse(dialogue.boutonAppliquer.isEnabled());

		// The "Show OK" box is found by its text, since the test reaches it through no field.
		bouton(dialogue.getContentPane(), "Show OK").doClick();
		assertTrue(dialogue.boutonAppliquer.isEnabled());

		dialogue.boutonAppliquer.doClick();
		// Apply stored the checked box as OPTION_OK, with the same value "set" as OPTION_APPLY.
		assertEquals("set", proprietes.getProperty("OPTION_OK"));
		assertTrue(dialogue.boutonOk.isVisible());
		assertFalse(dialogue.boutonAppliquer.isEnabled());
		dialogue.dispose();
	}
}
