package com.selnevio.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Trait : le point de départ est relatif à l'origine du corps de la page,
 * le point d'arrivée est en coordonnées du papier.
 */
public class PFLine {
	private PFPoint position = new PFPoint(new PFInchUnit(0), new PFInchUnit(0));
	private PFPoint endPoint = new PFPoint(new PFInchUnit(0), new PFInchUnit(0));
	private double tickness = 1.0;

	public void setTickness(double parTickness) {
		tickness = parTickness;
	}

	public void setPosition(PFPoint parPosition) {
		position = parPosition;
	}

	public void setEndPoint(PFPoint parEndPoint) {
		endPoint = parEndPoint;
	}

	void print(Graphics2D parG2d, double parOrigineX, double parOrigineY) {
		parG2d.setColor(Color.black);
		parG2d.setStroke(new BasicStroke((float) tickness));
		parG2d.draw(new Line2D.Double(
				parOrigineX + position.getX().getPoints(),
				parOrigineY + position.getY().getPoints(),
				endPoint.getX().getPoints(), endPoint.getY().getPoints()));
	}
}
