/*
 * Holds an image for a paragraph, decoded from a URL as soon as setURL runs, and the size it is
 * drawn at; PFParagraph skips it while getImage returns null.
 */
package com.selnevio.print;

import com.mellelix.flex.test.Debug;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Image d'un paragraphe, chargée dès setURL ; une image introuvable n'est pas dessinée.
 */
public class PFImage {
	private Image image = null;
	private PFSize size = null;

	public void setURL(String parURL) {
		try {
			image = ImageIO.read(new URL(parURL));
		} catch (IOException e) {
			// A malformed URL is also an IOException, so it ends here too, and any image loaded
			// earlier is dropped.
			image = null;
			Debug.trace(getClass(), "Image non chargée : " + parURL);
		}
	}

	public Image getImage() {
		return image;
	}

	public PFSize getSize() {
		return size;
	}

	public void setSize(PFSize parSize) {
		size = parSize;
	}
}
