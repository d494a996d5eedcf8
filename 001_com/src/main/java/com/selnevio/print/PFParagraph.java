/*
 * Wraps attributed text into lines at the box width with a LineBreakMeasurer and draws them after
 * the paragraph's images. getTextHeight and print both rebuild the lines through getLines with the
 * same static render context, so the measured height matches what is drawn. Positions and sizes
 * are kept in inches and turned into points (times 72) only when measuring or drawing.
 */
package com.selnevio.print;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bloc de texte coupé en lignes à la largeur de sa boîte, avec ses images.
 * Les polices viennent des attributs du texte.
 * Alignement : 0 gauche, 1 droite, 2 centre, 3 justifié.
 */
public class PFParagraph {
	// mesure sans écran, la même pour la hauteur et pour le dessin
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	/**
	 * Null or empty text gives no lines, so the height is just the top margin and print draws only
	 * the images.
	 */
	private AttributedString text = null;
	private PFPoint position = new PFPoint(new PFInchUnit(0), new PFInchUnit(0));
	/**
	 * Only the width is used here, for wrapping and alignment; PFPage reads the height as the
	 * header height.
	 */
	private PFSize size = new PFSize(new PFInchUnit(0), new PFInchUnit(0));
	private int horizontalAlignment = 0;
	private Color textColor = Color.black;
	private PFInchUnit topMargin = new PFInchUnit(0);
	private ArrayList<PFImage> images = new ArrayList<PFImage>();

	public void setText(AttributedString parText) {
		text = parText;
	}

	public void setPosition(PFPoint parPosition) {
		position = parPosition;
	}

	PFPoint getPosition() {
		return position;
	}

	public PFSize getSize() {
		return size;
	}

	public void setSize(PFSize parSize) {
		size = parSize;
	}

	public void setHorizontalAlignment(int parHorizontalAlignment) {
		horizontalAlignment = parHorizontalAlignment;
	}

	public void setTextColor(Color parTextColor) {
		textColor = parTextColor;
	}

	public void setTopMargin(PFInchUnit parTopMargin) {
		topMargin = parTopMargin;
	}

	public void add(PFImage parImage) {
		images.add(parImage);
	}

	/**
	 * Hauteur du texte coupé à la largeur de la boîte, marge du haut comprise.
	 */
	public PFInchUnit getTextHeight() {
		// Sums ascent, descent and leading of each line in points, then divides by 72; for example
		// a 0.25 inch margin (18 pt) plus two 14 pt lines gives 46 pt, about 0.64 inch.
		double height = topMargin.getPoints();
		Iterator<TextLayout> it = getLines().iterator();
		while (it.hasNext()) {
			TextLayout line = it.next();
			height += line.getAscent() + line.getDescent() + line.getLeading();
		}
		return new PFInchUnit(height / 72);
	}

	private ArrayList<TextLayout> getLines() {
		ArrayList<TextLayout> lines = new ArrayList<TextLayout>();
		if (text == null) {
			return lines;
		}
		AttributedCharacterIterator iterator = text.getIterator();
		// Returns early so the measurer is never built over text without characters.
		if (iterator.getBeginIndex() == iterator.getEndIndex()) {
			return lines;
		}
		LineBreakMeasurer measurer = new LineBreakMeasurer(iterator, FRC);
		float width = (float) size.getWidth().getPoints();
		// Each nextLayout call takes the characters that fit the width and advances the measurer's
		// position until the end index is reached.
		while (measurer.getPosition() < iterator.getEndIndex()) {
			lines.add(measurer.nextLayout(width));
		}
		return lines;
	}

	/**
	 * Dessine le paragraphe, le coin de sa boîte en (parX, parY) points.
	 */
	void print(Graphics2D parG2d, double parX, double parY) {
		// Images are drawn first, each at the box corner with its own size rounded to whole
		// points, so the text paints over them.
		Iterator<PFImage> itImages = images.iterator();
		while (itImages.hasNext()) {
			PFImage image = itImages.next();
			if (image.getImage() != null) {
				parG2d.drawImage(image.getImage(), (int) Math.round(parX), (int) Math.round(parY),
						(int) Math.round(image.getSize().getWidth().getPoints()),
						(int) Math.round(image.getSize().getHeight().getPoints()), null);
			}
		}

		parG2d.setColor(textColor);
		float width = (float) size.getWidth().getPoints();
		// The baseline starts below the top margin; each line adds its ascent before drawing and
		// its descent and leading after.
		float y = (float) (parY + topMargin.getPoints());
		ArrayList<TextLayout> lines = getLines();
		for (int i = 0; i < lines.size(); i++) {
			TextLayout line = lines.get(i);
			float x = (float) parX;
			// Right alignment shifts by the unused width: in a 300 pt box a 220 pt line starts at
			// x + 80, and centring shifts by half, x + 40.
			if (horizontalAlignment == 1) {
				x += width - line.getVisibleAdvance();
			} else if (horizontalAlignment == 2) {
				x += (width - line.getVisibleAdvance()) / 2;
			} else if (horizontalAlignment == 3 && i < lines.size() - 1) {
				line = line.getJustifiedLayout(width);
			}
			y += line.getAscent();
			line.draw(parG2d, x, y);
			y += line.getDescent() + line.getLeading();
		}
	}
}
