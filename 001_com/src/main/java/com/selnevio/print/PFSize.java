/*
 * Width and height as inch lengths, fixed at construction, for paper, boxes, images and frames.
 */
package com.selnevio.print;

public class PFSize {
	private PFInchUnit width;
	private PFInchUnit height;

	public PFSize(PFInchUnit parWidth, PFInchUnit parHeight) {
		width = parWidth;
		height = parHeight;
	}

	public PFInchUnit getWidth() {
		return width;
	}

	public PFInchUnit getHeight() {
		return height;
	}
}
