/*
 * Runs ErrorTableTest's main, then polls all frames every 100 ms, up to 50 times (about 5 s), for
 * a showing frame titled "Error Table Test". It fails if none appears and disposes the frame once
 * found.
 */
package com.mellelix.flex.test;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

/**
 * Le petit programme ErrorTableTest des sources ouvre sa fenetre.
 */
public class ErrorTableTestTest {

	@Test
	public void sonMainOuvreSaFenetre() throws Exception {
		Debug.OLDLOGGING = false;
		ErrorTableTest.main(new String[0]);
		Frame fenetre = null;
		for (int i = 0; i < 50 && fenetre == null; i++) {
			for (Frame f : Frame.getFrames())
				if ("Error Table Test".equals(f.getTitle()) && f.isShowing())
					fenetre = f;
			Thread.sleep(100);
		}
		assertTrue(fenetre != null);
		fenetre.dispose();
	}
}
