/*
 * Pair of x and y inch lengths with no setters, used as offsets.
 */
package com.selnevio.print;

public class PFPoint {
	private PFInchUnit x;
	private PFInchUnit y;

	public PFPoint(PFInchUnit parX, PFInchUnit parY) {
		x = parX;
		y = parY;
	}

	public PFInchUnit getX() {
		return x;
	}

	public PFInchUnit getY() {
		return y;
	}
}
