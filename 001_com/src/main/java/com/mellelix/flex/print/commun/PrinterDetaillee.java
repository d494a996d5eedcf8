/*
 * Lays out the detail pages of a Cotation as full-page images, one image per page, each with a
 * footer. printDetailGaranties prints the opening pages, then, for the proposant and then the
 * conjoint, walks the express and flex products and prints each set benefit in PrintOrder
 * position. Subclasses render a benefit through printDetailForGarantie and may queue extra image
 * lists with printBefore; the walk flushes these once it reaches their position. Image lists come
 * from resource keys holding comma-separated file names, which are resolved under the configured
 * images directory.
 */
package com.mellelix.flex.print.commun;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.selnevio.print.PFImage;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFParagraph;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.File;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.TreeSet;

public abstract class PrinterDetaillee {

	private PrintObject printObject = null;
	private PrintOrder prtOrdr = null;

	/**
	 * Benefit type codes that listGarantiesProduitAssure skips; subclasses fill this set through
	 * addSpecialCase.
	 */
	private HashSet<String> specialCases = new HashSet<String>();
	/**
	 * Cleared at the start of every product pass, so marks made by subclasses last for one product
	 * only.
	 */
	private HashSet<String> processedGar = new HashSet<String>();

	/**
	 * Kept in insertion order, and only the head is checked, so printBefore calls must add entries
	 * in increasing position to be flushed at the right point.
	 */
	private ArrayList<QueueElem> queuedPrints = new ArrayList<QueueElem>();

	/**
	 * Passed to writeFinDePage for every image page that printDetail prints.
	 */
	private String footerText = null;

	public PrinterDetaillee(PrintObject po, PrintOrder prtOrdr) {
		printObject = po;
		this.prtOrdr = prtOrdr;
	}

	@SuppressWarnings("rawtypes")
	protected class QueueElem implements Comparable {
		private int garPos;
		private ArrayList<String> garImg;

		public QueueElem(int garPos, ArrayList<String> garImg) {
			this.garPos = garPos;
			this.garImg = garImg;
		}

		public int getGarPos() {
			return garPos;
		}

		public void setGarPos(int i) {
			garPos = i;
		}

		public ArrayList<String> getGarImg() {
			return garImg;
		}

		public void setGarImg(ArrayList<String> list) {
			garImg = list;
		}

		public int compareTo(Object o) {
			return Utils.compareIntTo(garPos, ((QueueElem) o).getGarPos());
		}

	}

	public void printDetailGaranties() throws PrintingException {
		// The footer is cleared so that the opening and closing pages carry no insured's name.
		setFooterText(null);
		printMiscPages("debut");
		printDetailAssure("proposant");
		printDetailAssure("conjoint");
		printMiscPages("fin");
	}

	protected void printDetailAssure(String typeAssure) throws PrintingException {
		printDetailAssure(typeAssure, null);
	}

	/**
	 * Sets the footer to the prepare.pour text plus the insured's name and prints express before
	 * flex. It then restores the previous footer so that later pages keep theirs. A non-null
	 * filterProt limits the benefits to those whose protection type it contains.
	 */
	protected void printDetailAssure(String typeAssure, String[] filterProt) throws PrintingException {

		Cotation cot = printObject.getCotation();
		String prvFooter = getFooterText();
		setFooterText(printObject.getPrintLrb().getString("prepare.pour") + " "
						+ Utils.getNomAssure(cot, typeAssure, Utils.PATTERN_NOM_PRENOM_NOM));

		printDetailProduitAssure(typeAssure, "express", filterProt);
		printDetailProduitAssure(typeAssure, "flex", filterProt);

		setFooterText(prvFooter);

	}

	private void printDetailProduitAssure(String typeAssure, String typeProduit, String[] filterProt) throws PrintingException {

		clearProcessedGar();

		Collection<Garantie> garCol = listGarantiesProduitAssure(typeAssure, typeProduit, filterProt);

		for (Iterator<Garantie> it = garCol.iterator(); it.hasNext();) {

			Garantie gar = it.next();
			// getPosition throws for a benefit missing from the print order, which aborts the
			// whole print.
			int order = prtOrdr.getPosition(Utils.qualifyGarName(TypeProduit.getCode(gar.getProduitAssocie().getType()), TypeGarantie.getCode(gar
							.getType())));

			// Flushes queued lists whose position is at or below this benefit's: an entry at 3
			// prints before a benefit at 3 or at 5, but waits for a benefit at 2.
			while (hasQueuedjobs(order)) {
				printDetail(deQueue().getGarImg());
			}

			printDetailForGarantie(gar);
		}

		// A negative level makes hasQueuedjobs ignore positions, so everything still queued prints
		// after the last benefit.
		while (hasQueuedjobs(-1))
			printDetail(deQueue().getGarImg());
	}

	protected Collection<Garantie> listGarantiesProduitAssure(String typeAssure, String typeProduit, String[] filterProt) {

		CotationIndividuelle ci = printObject.getCotation().getCotation(TypeAssure.getCode(typeAssure));

		Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));

		Collection garanties = produit.getGaranties();

		// A TreeSet drops any benefit the comparator ranks equal to one already added, such as two
		// of the same type and numero.
		TreeSet<Garantie> garSet = new TreeSet<Garantie>(GarSortComparator());
		for (Iterator it = garanties.iterator(); it.hasNext();) {
			Garantie gar = (Garantie) it.next();
			if (gar.isSet() && !isSpecialCase(TypeGarantie.getCode(gar.getType()))) {
				if (filterProt == null) {
					garSet.add(gar);
				} else
					if (Utils.aScan(filterProt, gar.getTypeProtection()) != -1) {
						garSet.add(gar);
					}
			}
		}
		return garSet;
	}

	/**
	 * Benefits of the same type are ordered by numero, and different types by their PrintOrder
	 * positions; for example, positions 4 and 2 put the second benefit first.
	 */
	protected Comparator GarSortComparator() {
		Comparator comp = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				Garantie gar1 = (Garantie) obj1;
				Garantie gar2 = (Garantie) obj2;

				int retVal;
				if (gar1.getType() == gar2.getType()) {
					retVal = Utils.compareIntTo(gar1.getNumero(), gar2.getNumero());
				} else {

					int gar1Pos = prtOrdr.getPosition(Utils.qualifyGarName(TypeProduit.getCode(gar1.getProduitAssocie().getType()), TypeGarantie
									.getCode(gar1.getType())));
					int gar2Pos = prtOrdr.getPosition(Utils.qualifyGarName(TypeProduit.getCode(gar2.getProduitAssocie().getType()), TypeGarantie
									.getCode(gar2.getType())));
					retVal = Utils.compareIntTo(gar1Pos, gar2Pos);
				}
				return retVal;
			}
		};
		return comp;
	}

	protected abstract void printDetailForGarantie(Garantie gar) throws PrintingException;

	private void printMiscPages(String key) throws PrintingException {
		ArrayList<String> images = imageFileNames("pages." + key);
		// A missing resource key gives null, so absent opening or closing pages are skipped.
		if (images != null) {
			printDetail(images);
		}
	}

	/**
	 * Prints the current date, then the cover labels with the insured's and the representative's
	 * names. For English each label shares a line with its name; otherwise each label and name
	 * take separate lines. The cover image goes below.
	 */
	public void printCoverPage(String typeAssure) throws PrintingException {

		String printLanguage = printObject.getPrintLrb().getLocale().getLanguage();
		Cotation cot = printObject.getCotation();

		// The title is emptied for this page only; resetTitle restores it after the page is added
		// to the document.
		printObject.setTitle("");
		printObject.addPage();

		printObject.incrementVerticalPos(0.42);
		printText(0.85, printObject.getLongDateFormat().format(new Date()));
		printObject.incrementVerticalPos(0.21);

		if (printLanguage.equalsIgnoreCase("en")) {
			printText(0.85, printObject.getPrintLrb().getString("page.couverture.pour") + " "
							+ Utils.getNomAssure(cot, typeAssure, Utils.PATTERN_NOM_PRENOM_NOM));
			printObject.incrementVerticalPos(0.21);
			printText(0.85, printObject.getPrintLrb().getString("page.couverture.prepare.par") + " "
							+ Utils.getNomRepresentant(Utils.PATTERN_NOM_PRENOM_NOM));
		} else {
			printText(0.85, printObject.getPrintLrb().getString("page.couverture.pour"));
			printText(0.85, Utils.getNomAssure(cot, typeAssure, Utils.PATTERN_NOM_PRENOM_NOM));
			printObject.incrementVerticalPos(0.21);
			printText(0.85, printObject.getPrintLrb().getString("page.couverture.prepare.par"));

			printText(0.85, Utils.getNomRepresentant(Utils.PATTERN_NOM_PRENOM_NOM));
		}

		printObject.incrementVerticalPos(0.42);
		PFParagraph paragraph = makeNewParagraph();

		PFImage image = loadImage(printObject.getPrintLrb().getString("img.detail.page.couverture"));
		paragraph.setSize(image.getSize());
		paragraph.add(image);
		printObject.getPage1().add(paragraph);
		printObject.addPageToDocument();
		printObject.resetTitle();
	}

	/**
	 * Each name gets its own page, with a paragraph resized to the image, followed by the footer
	 * that holds the current footer text.
	 */
	protected void printDetail(Collection<String> imagesNames) throws PrintingException {
		for (Iterator<String> it = imagesNames.iterator(); it.hasNext();) {
			printObject.addPage();
			PFParagraph paragraph = makeNewParagraph();
			PFImage image = loadImage(it.next());
			paragraph.setSize(image.getSize());
			paragraph.add(image);
			printObject.getPage1().add(paragraph);
			printObject.writeFinDePage(getFooterText(), false);
		}
	}

	private void printText(double posX, String text) {
		// A text box 6 inches wide and 0.3 inches high, placed at horizontal position posX.
		PFSize sizeText = new com.selnevio.print.PFSize(new PFInchUnit(6.0), new PFInchUnit(0.3));
		printObject.writeTexte(text, printObject.an12p, posX, sizeText, 0, 0.21);
	}

	private PFParagraph makeNewParagraph() {

		PFParagraph paragraph = new PFParagraph();

		String myTitle = new String(" ");
		AttributedString img = new AttributedString(myTitle);
		img.addAttribute(TextAttribute.FONT, new Font("Arial", Font.BOLD, 8));

		// Default size of 7.5 by 8.4 inches at x 0.1 and the current vertical position; callers
		// resize the paragraph to fit the image.
		paragraph.setSize(new PFSize(new PFInchUnit(7.5), new PFInchUnit(8.4)));
		paragraph.setPosition(new PFPoint(new PFInchUnit(0.1), new PFInchUnit(printObject.getVerticalPos())));
		paragraph.setText(img);
		return paragraph;
	}

	private PFImage loadImage(String fileName) throws PrintingException {

		PFImage image = new PFImage();
		// The parts are joined with no separator added, so the directory and the img.detail.path
		// value must end with their own separators.
		String fqName = AppConfig.getInstance().getImagesDir() + printObject.getPrintLrb().getString("img.detail.path") + fileName.trim();

		if (new File(fqName).exists()) {
			image.setURL("file:///" + fqName);
		} else {
			throw new PrintingException("File " + fqName + " not found!");
		}

		// Pixel size divided by 144 gives inches; for example, 1080 by 1440 pixels becomes 7.5 by
		// 10 inches.
		image.setSize(new PFSize(new PFInchUnit((image.getImage().getWidth(null) / 144.0)), new PFInchUnit((image.getImage().getHeight(null) / 144.0))));
		return image;
	}

	protected void printBefore(String garType, ArrayList<String> al) {
		// garType must be a qualified name known to PrintOrder or getPosition throws; the entry is
		// appended, not sorted into place.
		int pos = prtOrdr.getPosition(garType);
		queuedPrints.add(new QueueElem(pos, al));

	}

	protected boolean hasQueuedjobs(int level) {
		boolean retVal;
		if (level >= 0) {
			if (queuedPrints.size() > 0)
				retVal = queuedPrints.get(0).getGarPos() <= level;
			else
				retVal = false;
		} else {
			retVal = (queuedPrints.size() > 0);
		}
		return retVal;
	}

	protected QueueElem deQueue() {
		// ArrayList.remove(0) throws IndexOutOfBoundsException on an empty queue, so callers check
		// hasQueuedjobs first.
		return queuedPrints.remove(0);
	}

	private String exoKey(String key) {
		String retVal = key + ".exo";
		return retVal;
	}

	protected String indexationKey(String key) {
		String retVal = key + ".index";
		return retVal;
	}

	/**
	 * Regime "01" yields key.deBase and "02" yields key.deLuxe, so "x" with "02" gives "x.deLuxe";
	 * any other regime returns null.
	 */
	protected String applyBaseOuLuxeToKey(String key, String regime) {
		key += ".";
		if (regime.equals("01")) {
			key += "deBase";
		} else
			if (regime.equals("02")) {
				key += "deLuxe";
			} else {
				key = null;
			}
		return key;
	}

	protected ArrayList<String> garImageFileNames(String key, String relPath) {
		System.out.println(key);
		// Looks up the key under the garanties. prefix and prepends relPath to each file name;
		// returns null when the key is missing.
		ArrayList<String> retVal = imageFileNames("garanties." + key, relPath);
		return retVal;
	}

	private ArrayList<String> imageFileNames(String key, String relPath) {
		ArrayList<String> retVal = imageFileNames(key);
		if (retVal != null) {
			for (int i = 0; i < retVal.size(); i++) {
				// Names are prefixed in place, so relPath "a/" with "p1,p2" gives "a/p1" and
				// "a/p2".
				retVal.set(i, relPath + retVal.get(i));
			}
		}
		return retVal;
	}

	private ArrayList<String> imageFileNames(String key) {
		ArrayList<String> retVal = null;
		try {
			String fileNames = printObject.getPrintLrb().getString("img.detail." + key);
			// Names are split on commas without trimming; loadImage trims each one later.
			retVal = new ArrayList<String>(Arrays.asList(fileNames.split(",")));
		} catch (MissingResourceException e) {
			// A missing key gives null rather than an exception, and callers treat null as no
			// images.
			retVal = null;
		}
		return retVal;
	}

	protected void clearSpecialCases() {
		specialCases.clear();
	}

	protected void addSpecialCase(String gar) {
		specialCases.add(gar);
	}

	protected boolean isSpecialCase(String garType) {
		return specialCases.contains(garType);
	}

	protected void clearProcessedGar() {
		processedGar.clear();
	}

	protected void markAsProcessed(String gar) {
		processedGar.add(gar);
	}

	protected boolean isProcessed(String gar) {
		return processedGar.contains(gar);
	}

	private String getFooterText() {
		return footerText;
	}

	private void setFooterText(String string) {
		footerText = string;
	}

	public PrintObject getPrintObject() {
		return printObject;
	}

	public void setPrintObject(PrintObject printObject) {
		this.printObject = printObject;
	}

	public PrintOrder getPrtOrdr() {
		return prtOrdr;
	}

	public void setPrtOrdr(PrintOrder prtOrdr) {
		this.prtOrdr = prtOrdr;
	}

}
