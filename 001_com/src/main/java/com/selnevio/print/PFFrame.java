package com.selnevio.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Rectangle bordé, rempli si une couleur de fond est donnée.
 * En mode relatif (par défaut) il est placé par rapport à l'origine du corps de la page,
 * sinon par rapport au coin du papier.
 */
public class PFFrame {
	private PFPoint position = new PFPoint(new PFInchUnit(0), new PFInchUnit(0));
	private PFSize size = new PFSize(new PFInchUnit(0), new PFInchUnit(0));
	private Color fillColor = null;
	private Color lineColor = Color.black;
	private double tickness = 1.0;
	private boolean relativeMode = true;

	public void setPosition(PFPoint parPosition) {
		position = parPosition;
	}

	public void setSize(PFSize parSize) {
		size = parSize;
	}

	public void setFillColor(Color parFillColor) {
		fillColor = parFillColor;
	}

	public void setLineColor(Color parLineColor) {
		lineColor = parLineColor;
	}

	public void setTickness(double parTickness) {
		tickness = parTickness;
	}

	public void setRelativeMode(boolean parRelativeMode) {
		relativeMode = parRelativeMode;
	}

	void print(Graphics2D parG2d, double parOrigineX, double parOrigineY) {
		if (!relativeMode) {
			parOrigineX = 0;
			parOrigineY = 0;
		}
		Rectangle2D.Double rectangle = new Rectangle2D.Double(
				parOrigineX + position.getX().getPoints(),
				parOrigineY + position.getY().getPoints(),
				size.getWidth().getPoints(), size.getHeight().getPoints());
		if (fillColor != null) {
			parG2d.setColor(fillColor);
			parG2d.fill(rectangle);
		}
		if (tickness > 0) {
			parG2d.setColor(lineColor);
			parG2d.setStroke(new BasicStroke((float) tickness));
			parG2d.draw(rectangle);
		}
	}
}
