package com.selnevio.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Page du document : un en-tête à la marge du haut, puis les paragraphes, cadres et traits
 * dessinés dans l'ordre de leur ajout, placés par rapport à l'origine du corps
 * (marge de gauche, marge du haut + hauteur de l'en-tête).
 */
public class PFPage implements Printable {
	private PFPageFormat pageFormat = new PFPageFormat();
	private PFParagraph header = null;
	private ArrayList<Object> elements = new ArrayList<Object>();

	public PFPageFormat getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(PFPageFormat parPageFormat) {
		pageFormat = parPageFormat;
	}

	public void setHeader(PFParagraph parHeader) {
		header = parHeader;
	}

	public void add(PFParagraph parParagraph) {
		addElement(parParagraph);
	}

	public void add(PFFrame parFrame) {
		addElement(parFrame);
	}

	public void add(PFLine parLine) {
		addElement(parLine);
	}

	public void remove(PFParagraph parParagraph) {
		elements.remove(parParagraph);
	}

	private void addElement(Object parElement) {
		// un élément déjà sur la page n'y est pas remis
		if (!elements.contains(parElement)) {
			elements.add(parElement);
		}
	}

	private double getHeaderHeight() {
		return header == null ? 0 : header.getSize().getHeight().getUnits();
	}

	/**
	 * Taille de la page sans les marges ni l'en-tête.
	 */
	public PFSize getPrintableAreaSize() {
		PFSize pageSize = pageFormat.getPageSize();
		return new PFSize(
				new PFInchUnit(pageSize.getWidth().getUnits() - pageFormat.getLeftMargin().getUnits()
						- pageFormat.getRightMargin().getUnits()),
				new PFInchUnit(pageSize.getHeight().getUnits() - pageFormat.getTopMargin().getUnits()
						- getHeaderHeight() - pageFormat.getBottomMargin().getUnits()));
	}

	/**
	 * Dessine la page d'après son propre format, en points depuis le coin du papier,
	 * dans la transformation de l'appelant (zoom de l'aperçu).
	 */
	public int print(Graphics parG, PageFormat parPageFormat, int parPageIndex) {
		Graphics2D g2d = (Graphics2D) parG.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

		double left = pageFormat.getLeftMargin().getPoints();
		double top = pageFormat.getTopMargin().getPoints();
		if (header != null) {
			header.print(g2d, left, top);
		}
		top += getHeaderHeight() * 72;

		Iterator<Object> it = elements.iterator();
		while (it.hasNext()) {
			Object element = it.next();
			if (element instanceof PFParagraph) {
				PFPoint position = ((PFParagraph) element).getPosition();
				((PFParagraph) element).print(g2d, left + position.getX().getPoints(),
						top + position.getY().getPoints());
			} else if (element instanceof PFFrame) {
				((PFFrame) element).print(g2d, left, top);
			} else {
				((PFLine) element).print(g2d, left, top);
			}
		}
		g2d.dispose();
		return PAGE_EXISTS;
	}
}
