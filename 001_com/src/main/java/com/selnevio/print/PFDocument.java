package com.selnevio.print;

import com.mellelix.flex.test.Debug;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Document à imprimer : ses pages, son nom, son aperçu et son impression.
 */
public class PFDocument {
	private ArrayList<PFPage> pages = new ArrayList<PFPage>();
	private String documentName = null;
	private boolean printDialog = false;

	public void addPage(PFPage parPage) {
		pages.add(parPage);
	}

	public PFPage getPage(int parIndex) {
		return pages.get(parIndex);
	}

	public int getPageCount() {
		return pages.size();
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String parDocumentName) {
		documentName = parDocumentName;
	}

	public void showPrintDialog(boolean parPrintDialog) {
		printDialog = parPrintDialog;
	}

	public void printPreview() {
		new PFPrintPreview(this);
	}

	/**
	 * Imprime les pages, après le dialogue d'impression s'il est demandé.
	 */
	public void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		Book book = new Book();
		Iterator<PFPage> it = pages.iterator();
		while (it.hasNext()) {
			PFPage page = it.next();
			book.append(page, createPageFormat(page.getPageFormat()));
		}
		job.setPageable(book);
		if (documentName != null) {
			job.setJobName(documentName);
		}
		if (printDialog && !job.printDialog()) {
			return;
		}
		try {
			job.print();
		} catch (PrinterException e) {
			Debug.trace(getClass(), "Echec de l'impression : " + e.getMessage());
		}
	}

	/**
	 * Format Java d'une page : le papier en portrait, tourné si la page est en paysage,
	 * tout le papier étant imprimable (la page place elle-même ses marges).
	 */
	private PageFormat createPageFormat(PFPageFormat parFormat) {
		double width = parFormat.getPageSize().getWidth().getPoints();
		double height = parFormat.getPageSize().getHeight().getPoints();
		PageFormat pageFormat = new PageFormat();
		Paper paper = new Paper();
		if (parFormat.getPageOrientation() == 1) {
			pageFormat.setOrientation(PageFormat.LANDSCAPE);
			paper.setSize(height, width);
			paper.setImageableArea(0, 0, height, width);
		} else {
			pageFormat.setOrientation(PageFormat.PORTRAIT);
			paper.setSize(width, height);
			paper.setImageableArea(0, 0, width, height);
		}
		pageFormat.setPaper(paper);
		return pageFormat;
	}
}
