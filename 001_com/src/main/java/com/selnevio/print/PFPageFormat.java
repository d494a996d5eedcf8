/*
 * Holds one page's drawn paper size in inches, its orientation and four margins. PFPage subtracts
 * the margins for its printable area and offsets drawing by the left and top margins. PFDocument
 * swaps width and height for the printer paper when orientation is 1.
 */
package com.selnevio.print;

/**
 * Format d'une page : taille du papier telle qu'on la dessine, marges et orientation
 * (0 : portrait, 1 : paysage).
 */
public class PFPageFormat {
	/**
	 * The default paper is 8.5 by 11 inches, that is 612 by 792 points.
	 */
	private PFSize pageSize = new PFSize(new PFInchUnit(8.5), new PFInchUnit(11));
	/**
	 * PFDocument treats only 1 as landscape; any other value prints in portrait.
	 */
	private int pageOrientation = 0;
	private PFInchUnit leftMargin = new PFInchUnit(0);
	private PFInchUnit rightMargin = new PFInchUnit(0);
	private PFInchUnit topMargin = new PFInchUnit(0);
	private PFInchUnit bottomMargin = new PFInchUnit(0);

	public PFSize getPageSize() {
		return pageSize;
	}

	public void setPageSize(PFSize parPageSize) {
		pageSize = parPageSize;
	}

	public int getPageOrientation() {
		return pageOrientation;
	}

	public void setPageOrientation(int parPageOrientation) {
		pageOrientation = parPageOrientation;
	}

	public PFInchUnit getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(PFInchUnit parLeftMargin) {
		leftMargin = parLeftMargin;
	}

	public PFInchUnit getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(PFInchUnit parRightMargin) {
		rightMargin = parRightMargin;
	}

	public PFInchUnit getTopMargin() {
		return topMargin;
	}

	public void setTopMargin(PFInchUnit parTopMargin) {
		topMargin = parTopMargin;
	}

	public PFInchUnit getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(PFInchUnit parBottomMargin) {
		bottomMargin = parBottomMargin;
	}
}
