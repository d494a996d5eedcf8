package com.mellelix.flex.print.commun;

import com.mellelix.flex.business.commun.ContextManager;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.Rectangle;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.test.Debug;
import com.selnevio.print.PFDocument;
import com.selnevio.print.PFFrame;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFLine;
import com.selnevio.print.PFPage;
import com.selnevio.print.PFPageFormat;
import com.selnevio.print.PFParagraph;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public abstract class PrintObject {
	
	public Font tnr14b, tnr12p, tnr12b, tnr12bi, tnr11p, tnr11b, tnr11bi, tnr10p, tnr10b, tnr10bi, 
	tnr10i, tnr16b, tnr8p, tnr8b, tnr6b, an12p, a5b; // les polices	
	public PFSize sizeText, sizeMontant, sizeEntete, sizeMontantMax; // les tailles de texte
	public PFSize sizeNumero, sizeNom, sizeNomLong, sizeTitre, sizeLigne;

	/**
	 * These alignment codes are passed directly to setHorizontalAlignment.
	 */
	public final int CENTER = 2;
	public final int LEFT = 0;
	public final int RIGHT = 1;
	public final int FULL = 3;
	
	/**
	 * These are x positions, in inches, of the row columns used by writeLigne and callers.
	 */
	public final double M_NOM = 0.5;
	public final double M_REMB = 0.7;
	public final double M_MONTANT = 3.65;
	public final double M_MONTANT_MAX = 4.07;
	public final double M_PRIME_M = 4.85;
	public final double M_PRIME_A = 6.2;
	/**
	 * These are vertical advances in inches, added to verticalPos after a write.
	 */
	public final double INCR_PETIT = 0.15;
	public final double INCR_MOYEN = 0.2;
	public final double INCR_GRAND = 0.5;
	public final double LIGNE_DEFAUT = 1.2;

	private double verticalPos;
	private double verticalCel;
	private PFPage page1;
	private PFDocument document;
	private PFPageFormat myPageFormat;
	private static ResourceBundle printLrb; 
	private static DecimalFormat monFormat, intFormat, intNumberFormat, pourcentFormat, pourcentFormat1Dec;
	private static String colonFormat;
	private static SimpleDateFormat longDateFormat;
	
	private String printLanguage;
	Locale myLocale;
	protected Cotation cotation;
	private String fichier = null;
	private Integer noEmploye = null;
	protected Printer printer = null;
	boolean truncated=false;
	boolean overflowed=false;
	int pageNumber=0;

	public static final String LANG_ENGLISH = "English";
	public static final String LANG_FRANCAIS = "Francais";
	
	public PrintObject(Cotation cotation) {
		initialise();
		this.cotation = cotation;
	}

	public PrintObject() {
		initialise();
	}

	private void initialise()
	{
		tnr14b = new Font("Arial", Font.BOLD, 14);	
		tnr12p = new Font("Arial", Font.PLAIN, 12);	
		tnr12b = new Font("Arial", Font.BOLD, 12);	
		tnr12bi = new Font("Arial", Font.BOLD|Font.ITALIC, 12);	
		tnr11p = new Font("Arial", Font.PLAIN, 11);	
		tnr11b = new Font("Arial", Font.BOLD, 11);
		tnr11bi = new Font("Arial", Font.BOLD|Font.ITALIC, 11);
		tnr10p = new Font("Arial", Font.PLAIN, 10);	
		tnr10b = new Font("Arial", Font.BOLD, 10);
		tnr10bi = new Font("Arial", Font.BOLD|Font.ITALIC, 10);	
		tnr10i = new Font("Arial", Font.ITALIC, 10);	
		tnr16b = new Font("Arial", Font.BOLD, 16);	
		tnr8p = new Font("Arial", Font.PLAIN, 8);	
		tnr8b = new Font("Arial", Font.BOLD, 8);	
		tnr6b = new Font("Arial", Font.BOLD, 6);	
		an12p = new Font("Arial Narrow", Font.PLAIN, 12);	
		a5b = new Font("Arial", Font.BOLD, 5);
		
		// All sizes are width by height in inches. Most are 0.2 in tall, so text taller than one
		// line at that size counts as overflowing.
		sizeText = new PFSize(new PFInchUnit(4), new PFInchUnit(0.2));
		sizeMontant = new PFSize(new PFInchUnit(0.85), new PFInchUnit(0.2));
		sizeMontantMax = new PFSize(new PFInchUnit(2), new PFInchUnit(0.2));
		sizeEntete = new PFSize(new PFInchUnit(4), new PFInchUnit(0.3));
		sizeNumero = new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2));
		sizeNom = new PFSize(new PFInchUnit(2.5), new PFInchUnit(0.2));
		sizeNomLong = new PFSize(new PFInchUnit(3.5), new PFInchUnit(0.2));
		sizeTitre = new PFSize(new PFInchUnit(2), new PFInchUnit(0.2));
		sizeLigne = new PFSize(new PFInchUnit(6.8), new PFInchUnit(0.4));
	}

	/**
	 * Toutes les classes doivent implanter cette méthode 
	 */
	public abstract void print() throws PrintingException;

	/**
	 * The formats and printLrb are static, so the chosen language applies to every PrintObject.
	 * This returns false on a closed dialog and leaves the previous language and formats
	 * untouched. printLrb stays null until this succeeds or some other code sets it, and
	 * resetTitle and the continuation text depend on it.
	 */
	public boolean promptPrintLanguage(Component parent)
	{
		ResourceBundle lrb=LayoutBundle.getBundle();
		
		// Custom button text
		Object[] options = {lrb.getString("anglais"),
							lrb.getString("francais")};

		int answer = JOptionPane.showOptionDialog(parent,
			lrb.getString("printPrompt"),
			lrb.getString("imprimer"),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,     //do not use a custom Icon
			options,  //the titles of buttons
			options[0]); //default button title
		
		// answer vaut -1 si le user clique sur la croix du dialog
		if ( answer == JOptionPane.CLOSED_OPTION)
			return false;
		 
		if (answer == 0) // anglais
			{
			monFormat = Utils.getDecimalFormat(false);
			intFormat = Utils.getIntegerFormat(false);
			intNumberFormat = Utils.getIntNumberFormat(false);
			pourcentFormat = Utils.getPourcentFormat(false);
			pourcentFormat1Dec = Utils.getPourcentFormat1Dec(false);
			colonFormat = Utils.getColonFormat(false);
			longDateFormat = Utils.getLongDateFormat(false);
			printLrb=ResourceBundle.getBundle("printLayout", new Locale("en", "CA",ContextManager.getContext()));
			printLanguage=PrintObject.LANG_ENGLISH;
			}
		else if (answer == 1) // français
			{
			monFormat = Utils.getDecimalFormat(true);
			intFormat = Utils.getIntegerFormat(true);
			intNumberFormat = Utils.getIntNumberFormat(true);
			pourcentFormat = Utils.getPourcentFormat(true);
			pourcentFormat1Dec = Utils.getPourcentFormat1Dec(true);
			colonFormat = Utils.getColonFormat(true);
			longDateFormat = Utils.getLongDateFormat(true);
			printLrb=ResourceBundle.getBundle("printLayout", new Locale("fr", "CA",ContextManager.getContext()));
			printLanguage=PrintObject.LANG_FRANCAIS;
			}
		return true;
	}
	
	/**
	 * This returns -1 when the dialog is closed, 0 for the detailed option, and 1 for the abridged
	 * one. Any other answer also gives 1.
	 */
	public int promptPrintOptionDetaillee(Component parent)
	{

		ResourceBundle lrb=LayoutBundle.getBundle();
		
		// Custom button text
		Object[] options = {lrb.getString("gui.label.button.print.detail"), lrb.getString("gui.label.button.print.abrege")};

		int answer = JOptionPane.showOptionDialog(parent,
			lrb.getString("gui.texte.dialog.print.detail"),
			lrb.getString("gui.titre.dialog.print.detail"),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,     //do not use a custom Icon
			options,  //the titles of buttons
			options[0]); //default button title
		
		 
		if ( answer == JOptionPane.CLOSED_OPTION)
			return -1;
		 
		if (answer == 0) // detaillé
			return 0;
		else if (answer == 1) // abrégée
			return 1; 
		else
			return 1;
	}

	/**
	 * The title is static and shared by all instances, so setting it on one print object changes
	 * it for all of them.
	 */
	private static String title;
	
	/**
	 *	Réinitialise le titre du document par defaut
	 */
	public void resetTitle() {
		setTitle(getPrintLrb().getString("txt.soumission"));
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String string) {
		title = string;
	}

	protected void writeTexteCellule(String text, Font typeFont, double posX,
									PFSize size, int align) {
		// Inutile d'instancier un texte si vous n'avez pas de texte.
		if (text.length() != 0) {
			PFParagraph texte = new PFParagraph();
			AttributedString texteAttr = new AttributedString(text);
			texteAttr.addAttribute(TextAttribute.FONT, typeFont);
			texte.setText(texteAttr);
				
			// The cell is placed at verticalPos plus verticalCel, and verticalPos is not advanced.
			texte.setPosition(new PFPoint(new PFInchUnit(posX), new PFInchUnit(verticalPos + verticalCel)));
			texte.setHorizontalAlignment(align);
			texte.setSize(size);
										
			page1.add(texte);
		}
	}
	
	/**
	 * Input a line of text at the position where typing last ended
	 */
	public void writeTexte(String text, Font typeFont, double posX, 
							PFSize size, int align, double increment, boolean truncate) 
	{
		writeTexte(text, typeFont, posX, 
		size, align, increment, truncate, Color.BLACK);
	}
	
	/**
	 * Input a line of text, possibly truncated, at the position where typing last ended
	 */
	public void writeTexte(String text, Font typeFont, double posX, 
							PFSize size, int align, double increment, boolean truncate, Color textColor)
	{
		boolean ok;
		PFParagraph texte = new PFParagraph();

		// The overflow flag is cleared on every call and reflects only the last paragraph written.
		// The truncation flag is sticky: it is set here and cleared only by setTruncated or the
		// initDocument methods.
		setOverflowed(false);
		do
		{
			AttributedString texteAttr = new AttributedString(text);
			texteAttr.addAttribute(TextAttribute.FONT, typeFont);
			texte.setText(texteAttr);

			texte.setPosition(new PFPoint(new PFInchUnit(posX), new PFInchUnit(verticalPos)));
			texte.setHorizontalAlignment(align);
			texte.setSize(size);
			texte.setTextColor(textColor);
			// The pass removes one trailing character, re-measures, and stops once the paragraph
			// fits. If even the empty string is too tall, the next substring(0, -1) throws
			// StringIndexOutOfBoundsException.
			if (truncate && needsTruncation(texte))
			{
				ok = false;
				text = text.substring(0,text.length() - 1);
				setTruncated(true);
			}
			else
			{
				setOverflowed(textHasOverflowed(texte));
				ok = true;
			}
		} while (!ok);

		page1.add(texte);
		incrementVerticalPos(increment);
	}
	
	
	public void writeTexte(String text, Font typeFont, double posX, 
							PFSize size, int align, double increment)
	{
		writeTexte(text, typeFont, posX, 
		size, align, increment, Color.BLACK);
	}
	
	/**
	 * Input a line of colored text at the position where typing last ended
	 */
	public void writeTexte(String text, Font typeFont, double posX, 
							PFSize size, int align, double increment, 
							Color textColor)
	{
		writeTexte(text, typeFont, posX, 
			size, align, increment, false, textColor);
	}
	
	/**
	 * @ return true si l'inscription dépasse les dimensions allouées
	 */
	protected boolean textHasOverflowed(PFParagraph texte) 
	{
		// The paragraph is attached to page1 only while its text height is read, then removed, so
		// the check leaves the page as it found it.
		PFSize size = texte.getSize();
		
		page1.add(texte);
		boolean retVal = size.getHeight().getUnits() < texte.getTextHeight().getUnits();
		page1.remove(texte);
				
		return retVal;
	}
	
	/**
	 * returns true if the text is higher than its allotted size
	 */
	protected boolean needsTruncation(PFParagraph texte) 
	{
		// This measures by attaching the paragraph to page1 and reading its text height there.
		// When the text fits, the paragraph stays on the page. Only an overflowing paragraph is
		// removed.
		PFSize size = texte.getSize(); 		

		page1.add(texte);
		boolean retVal;
		
		if (size.getHeight().getUnits() < texte.getTextHeight().getUnits()) {
			page1.remove(texte);
			retVal = true;
		} else {
			retVal = false;
		}
		
		return retVal;
	}
	
	/**
	 * Input a line of text at the given position
	 * returns the height of the text exceeding the given size
	 */
	protected double writeTexteAt(String text, Font typeFont, double posX, 
													PFSize size, int align, double position) {
		PFParagraph texte = creerTexteAt(text, typeFont, posX, size, align, position);
		
		page1.add(texte);
		if (size.getHeight().getUnits() < texte.getTextHeight().getUnits()) {
			page1.remove(texte);
			return texte.getTextHeight().getUnits() - size.getHeight().getUnits();
		}
		return 0;
	}
	
	/**
	 * Returns the height of the text exceeding the given size, without leaving it on the page
	 */
	private double measureTexteAt(String text, Font typeFont, double posX, 
													PFSize size, int align, double position) {
		PFParagraph texte = creerTexteAt(text, typeFont, posX, size, align, position);
		page1.add(texte);
		double debordement = texte.getTextHeight().getUnits() - size.getHeight().getUnits();
		page1.remove(texte);
		return debordement > 0 ? debordement : 0;
	}
	
	/**
	 * Le paragraphe d'une ligne de texte a la position donnee, pas encore sur la page
	 */
	private PFParagraph creerTexteAt(String text, Font typeFont, double posX, 
													PFSize size, int align, double position) {
		PFParagraph texte = new PFParagraph();
		
		AttributedString texteAttr = new AttributedString(text);
		texteAttr.addAttribute(TextAttribute.FONT, typeFont);
		// Every paragraph built here has a 0.02 in top margin, and that margin is part of the
		// measured text height.
		texte.setTopMargin(new PFInchUnit((double) 0.02f));
		texte.setText(texteAttr);

		texte.setPosition(new PFPoint(new PFInchUnit(posX), new PFInchUnit(position)));
		texte.setHorizontalAlignment(align);
		texte.setSize(size);
		return texte;
	}
	
	
	 public void writeLigne(String nom,String montant,String primeMens,String primeAnn,Font font,double increment) {
		 writeLigne(nom, montant, primeMens, primeAnn, font, increment, Color.BLACK);
	 }
	/* Méthode qui écrit les informations dans tous les champs de la sections tableau. Elle traite aussi les valeurs nulles(null)*/
	public void writeLigne(String nom, String montant, String primeMens, String primeAnn, Font font, double increment, Color textColor) {
			
			// The name is always written, so a null nom is not allowed. Only the three amount
			// columns are skipped when null, and they are always black tnr10p whatever textColor
			// is.
			writeTexte(nom, font, M_NOM, sizeText, LEFT, 0, textColor);
			
			if(montant!=null)
				writeTexte(montant, tnr10p, M_MONTANT, sizeMontant, RIGHT, 0);
			if(primeMens!=null)
				writeTexte(primeMens, tnr10p, M_PRIME_M, sizeMontant, RIGHT, 0);
			if(primeAnn!=null)
				writeTexte(primeAnn, tnr10p, M_PRIME_A, sizeMontant, RIGHT, 0);
			
			// Every column is written with increment 0 so they share one row. The row advances
			// once, here.
			incrementVerticalPos(increment);
		 }
	
	 /* Fonction qui écrit le texte "suite à la page suivante", indique que le document est rendu à la fin d'une page mais qu'il y
	 a encore de l'information à afficher et les places qui restent sont insuffisantes pour continuer l'écriture des données*/
	 public void writeFinDePage(boolean pageSuivante)
	 {
		// The footer items are drawn before the page is handed to the document, so they show the
		// page number before it is incremented. After initDocument the first page prints "page 0"
		// unless addPage started it.
		addDateOnPrint();
		addFileOnPrint();
	
		if(pageSuivante){
			writeLigne(LIGNE_DEFAUT, 0.1);
			PFSize sizeText = new PFSize(new PFInchUnit(2), new PFInchUnit(0.3));
			writeTexte(printLrb.getString("txt.suitepagesuivante"), tnr8p, 5.06, sizeText , RIGHT, INCR_PETIT);
		}
	 
		// The order is fixed. The finished page goes into the document, then a new page1 replaces
		// it, then the number is incremented, and then the format is applied before anything is
		// written on it.
		getDocument().addPage(getPage1());
		setPage1(new PFPage());
		incrementPageNumber();
		getPage1().setPageFormat(getMyPageFormat());
		
		resetVerticalPos(); // On reset la position verticale...je suis redescendu en haut de la page, gars!
	 }

	 /**
	  * Ecrit l'entete qui est utilisee pour a peu pres tout sauf la garantie
	 * @throws PrintingException
	 */
	public abstract void writeEntete() throws PrintingException;
	 
	 /* Fonction similaire à la précedente mais qui ecrit aussi l'entête de la garantie si la demande est arrivée d'un écran
	 où l'on y retrouve une garantie */
	public void writeFinDePage(boolean enteteGarantie, boolean pageSuivante, boolean printTotal) throws PrintingException {

		// The guarantee printer is created before the page switch, but its header is written only
		// after the new page and the standard header are in place.
		PrinterGarantie printer = new PrinterGarantie(this);
		printer.setPrintTotal(printTotal);

		addDateOnPrint();
		addFileOnPrint();

		if(pageSuivante) {
			writeLigne(LIGNE_DEFAUT, 0.1);
			PFSize sizeText = new PFSize(new PFInchUnit(2), new PFInchUnit(0.3));
			writeTexte(printLrb.getString("txt.suitepagesuivante"), tnr8p, 5.06, sizeText , RIGHT, INCR_PETIT);
		}

		getDocument().addPage(getPage1());
		setPage1(new PFPage());
		incrementPageNumber();

		getPage1().setPageFormat(getMyPageFormat());
		resetVerticalPos(); // On reset la position verticale...je suis redescendu en haut de la page, gars!

		writeEntete();
		if (enteteGarantie)
			printer.writeEntete();
	}
	
	/**
	 * Ecrit un footer sur la page en cours et en ajoute une nouvelle
	 * Prend un texte optionnel
	 * @param text for a footer
	 */
	public void writeFinDePage(String text, boolean addPage) throws PrintingException
	{
		addDateOnPrint();
		addFileOnPrint();
	
		// Orientation 0 is portrait. The position jumps to a fixed footer line, 9.5 in for
		// portrait or 6.95 in for landscape, whatever was written above.
		if (page1.getPageFormat().getPageOrientation() == 0) // portrait
			setVerticalPos(9.5);
		else
			setVerticalPos(6.95);
		
		if (text != null)
		{
			writeLigne(LIGNE_DEFAUT, 0.1);
			PFSize sizeText = new PFSize(new PFInchUnit(6), new PFInchUnit(0.3));
			writeTexte(text, tnr8p, 0.5, sizeText , LEFT, INCR_PETIT);
		}
	 
		getDocument().addPage(getPage1());
		
		// When addPage is false, page1 still refers to the page already added to the document.
		if (addPage)
		{
			setPage1(new PFPage());
			incrementPageNumber();
			getPage1().setPageFormat(getMyPageFormat());
			
			resetVerticalPos(); // On reset la position verticale...je suis redescendu en haut de la page, gars!
			writeEntete();
		}
	 }
	
	public void addPage() throws PrintingException
	{
		addPage(true);
	}
	
	protected void addPage(boolean printHeader) throws PrintingException
	{
		// This does not add the previous page1 to the document. It is simply replaced.
		setPage1(new PFPage());
		incrementPageNumber();
		getPage1().setPageFormat(getMyPageFormat());
		
		resetVerticalPos(); // On reset la position verticale...je suis redescendu en haut de la page, gars!
		if (printHeader)
			writeEntete();
	}
	
	/**
	 * This closes the current page without creating a new one, so page1 still refers to the page
	 * just added.
	 */
	protected void writeFinDePage() throws PrintingException
	{
		addDateOnPrint();
		addFileOnPrint();
	
		if (page1.getPageFormat().getPageOrientation() == 0) // portrait
			setVerticalPos(9.5);
		else
			setVerticalPos(6.95);
		
		getDocument().addPage(getPage1());
	 }
	/**
	 * @param enteteGarantie
	 * @param pageSuivante
	 * @throws PrintingException
	 */
	public void writeFinDePage(boolean enteteGarantie, boolean pageSuivante) throws PrintingException
	{
		writeFinDePage(enteteGarantie, pageSuivante, true);
	} 
	
	public void addPageToDocument() {
		getDocument().addPage(getPage1());
	}
	/**
	 * Permet d'avoir la date qui tombe au bas de la page
	 */
	public void addDateOnPrint()
	{			
			// Gestion de la date actuelle
			PFParagraph dateParagraph = new PFParagraph();

			Date currentDate = new Date();
			GregorianCalendar currentCal = new GregorianCalendar();

			currentCal.setTime(currentDate);
			int currentYear = currentCal.get(GregorianCalendar.YEAR);
			int currentMonth = currentCal.get(GregorianCalendar.MONTH) + 1; // MONTH Starts from 0..
			int currentDay = currentCal.get(GregorianCalendar.DAY_OF_MONTH);

			String date = new String(); 
			// Month and day are not zero-padded, so month 3 and day 7 print as "/3/7", not
			// "/03/07". Calendar.MONTH is 0-based, hence the +1.
			date = Integer.toString(currentYear) + "/" + Integer.toString(currentMonth) + "/" + Integer.toString(currentDay);

			AttributedString attributedDate = new AttributedString(date);
			attributedDate.addAttribute(TextAttribute.FONT, tnr8p);
			dateParagraph.setSize(new PFSize( new PFInchUnit( 1 ) , new PFInchUnit( .5) ));
		//		 On employe ce if pour determiner si la page est en landscape ou en portrait
			if (page1.getPageFormat().getPageOrientation() == 0)
				dateParagraph.setPosition(new PFPoint( new PFInchUnit( .5 ), new PFInchUnit( (9.85) ) ));
			else
				dateParagraph.setPosition(new PFPoint( new PFInchUnit( .5 ), new PFInchUnit( (7.35) ) ));
			dateParagraph.setText(attributedDate);
			page1.add(dateParagraph);
			// Every call that stamps the date also stamps the page number.
			addPageNumberPrint();
	}
	
	/**
	 * Methode qui permet de mettre le numero de la page
	 * au bas du document.
	 */
	public void addPageNumberPrint() {
		PFParagraph pageParagraph = new PFParagraph();

		String pageNumberStr = new String(); 
		pageNumberStr = "page "+ getPageNumber();

		AttributedString attributedPage = new AttributedString(pageNumberStr);
		attributedPage.addAttribute(TextAttribute.FONT, tnr8p);
		pageParagraph.setSize(new PFSize( new PFInchUnit( 6 ) , new PFInchUnit( .5) ));
		// Footer text sits at 9.85 in for portrait and 7.35 in for landscape, below the 9.5 and
		// 6.95 footer lines used by writeFinDePage.
		if (page1.getPageFormat().getPageOrientation() == 0)
			pageParagraph.setPosition(new PFPoint( new PFInchUnit( 6.5 ), new PFInchUnit( (9.85) ) ));
		else
			pageParagraph.setPosition(new PFPoint( new PFInchUnit( 9.5 ), new PFInchUnit( (7.35) ) ));
		pageParagraph.setText(attributedPage);
		page1.add(pageParagraph);
	}
	
	public void addFileOnPrint() {
			PFParagraph pageParagraph = new PFParagraph();

			String fileName = new String(); 
			fileName = getFichier();
			
			// With no file name set, nothing is added to the footer.
			if (fileName != null) {
				AttributedString attributedFile= new AttributedString(fileName);
				attributedFile.addAttribute(TextAttribute.FONT, tnr8p);
				pageParagraph.setSize(new PFSize( new PFInchUnit( 6 ) , new PFInchUnit( .5) ));
				if (page1.getPageFormat().getPageOrientation() == 0)
					pageParagraph.setPosition(new PFPoint( new PFInchUnit( 2 ), new PFInchUnit( (9.85) ) ));
				else
					pageParagraph.setPosition(new PFPoint( new PFInchUnit( 2 ), new PFInchUnit( (7.35) ) ));
				pageParagraph.setText(attributedFile);
				page1.add(pageParagraph);
			}
		}
	
	//would place tiny date on bottom of page
	protected void addDateOnPrint2()
	{			
			// Gestion de la date actuelle
			PFParagraph dateParagraph = new PFParagraph();

			Date currentDate = new Date();
			GregorianCalendar currentCal = new GregorianCalendar();

			currentCal.setTime(currentDate);
			int currentYear = currentCal.get(GregorianCalendar.YEAR);
			int currentMonth = currentCal.get(GregorianCalendar.MONTH) + 1; // MONTH Starts from 0..
			int currentDay = currentCal.get(GregorianCalendar.DAY_OF_MONTH);

			String date = new String(); 
			date = Integer.toString(currentYear) + "/" + Integer.toString(currentMonth) + "/" + Integer.toString(currentDay);

			AttributedString attributedDate = new AttributedString(date);
			attributedDate.addAttribute(TextAttribute.FONT, tnr8p);
			dateParagraph.setSize(new PFSize( new PFInchUnit( 1.5 ) , new PFInchUnit( .5) ));
			// This version always uses the portrait footer position, even on a landscape page.
			dateParagraph.setPosition(new PFPoint( new PFInchUnit( .5 ), new PFInchUnit( (9.85) ) ));
			dateParagraph.setText(attributedDate);
			page1.add(dateParagraph);
			addPageNumberPrint();
	}
		
		/**
		 * Affiche l'aperçu d'impression
		 * @param nomDocument nom du document à affiché.
		 */
		public void afficheDocument(String nomDocument) {
			Debug.trace(getClass(), "----------------------");
			Debug.trace(getClass(), "on entre dans afficheDocument");
			// The name is set before the print dialog and the preview so that both use it.
			document.setDocumentName(nomDocument);
			document.showPrintDialog(true);
		
			// Voici l'aperçu
			document.printPreview();
		}
		
		public void initDocument() {
			
			Date currentDate = new Date();
			GregorianCalendar currentCal = new GregorianCalendar();

			currentCal.setTime(currentDate);

			// This creates a fresh document and format but no page. page1 must be set before any
			// write, and the format keeps its default orientation, which the footer code treats as
			// portrait when it is 0.
			document = new PFDocument();
			myPageFormat = new PFPageFormat();
			myPageFormat.setLeftMargin(new PFInchUnit(0.4));
			myPageFormat.setRightMargin(new PFInchUnit(0.4));
			myPageFormat.setTopMargin(new PFInchUnit(0.5));
			myPageFormat.setBottomMargin(new PFInchUnit(0.2));

			// The page number restarts at 0 and the truncation flag is cleared for each new
			// document.
			setPageNumber(0);
			setTruncated(false);
		}
		
		protected void initDocumentLandscape() {
			
			Date currentDate = new Date();
			GregorianCalendar currentCal = new GregorianCalendar();

			currentCal.setTime(currentDate);

			document = new PFDocument();

			// Configuration de la page du document
			myPageFormat = new PFPageFormat();
			
			//*****Ici pour avoir la page en page paysage
			myPageFormat.setPageOrientation(1);
			myPageFormat.setPageSize(new PFSize(new PFInchUnit(11),new PFInchUnit(8.5)));
			myPageFormat.setLeftMargin(new PFInchUnit(0.4));
			myPageFormat.setRightMargin(new PFInchUnit(0.4));
			myPageFormat.setTopMargin(new PFInchUnit(0.5));
			myPageFormat.setBottomMargin(new PFInchUnit(0.2));

			// Pour indiquer les marges
			PFFrame pageFrame = new PFFrame();
			pageFrame.setRelativeMode(false);			
			pageFrame.setPosition(new PFPoint(new PFInchUnit(0), new PFInchUnit(0)));
			pageFrame.setSize(myPageFormat.getPageSize());
			pageFrame.setLineColor(java.awt.Color.blue);

			setPageNumber(0);
			setTruncated(false);
		}
		
		public void writeLigne(double grosseur, double increment) {

			PFLine ligne1 = new PFLine();
			ligne1.setTickness(grosseur);
			// The line always spans x 0.5 to 7.46 in at the current vertical position.
			ligne1.setPosition(new PFPoint(new PFInchUnit(0.5), new PFInchUnit(verticalPos)));        
			ligne1.setEndPoint(new PFPoint(new PFInchUnit(7.46), new PFInchUnit(verticalPos + 0.8)));
			page1.add(ligne1);
			// Unlike writeLigneHorizontale, this advances verticalPos by increment after drawing.
			verticalPos += increment;
		}
		
		public void writeLigneHorizontale(double grosseur /* variable de tickness, epaisseur */, double posX_debut, double posX_fin) {
			PFLine ligne1 = new PFLine();
			ligne1.setTickness(grosseur);
			ligne1.setPosition(new PFPoint(new PFInchUnit(posX_debut), new PFInchUnit(verticalPos)));        
			ligne1.setEndPoint(new PFPoint(new PFInchUnit(posX_fin), new PFInchUnit(verticalPos + 0.8)));
			page1.add(ligne1);
		}

		public void writeLigneHorizontale(double grosseur /* variable de tickness, epaisseur */,  double posY, double posX_debut, double posX_fin) {
			PFLine ligne1 = new PFLine();
			ligne1.setTickness(grosseur);
			ligne1.setPosition(new PFPoint(new PFInchUnit(posX_debut), new PFInchUnit(posY)));        
			ligne1.setEndPoint(new PFPoint(new PFInchUnit(posX_fin), new PFInchUnit(posY + 0.8)));
			page1.add(ligne1);
		}

		public void writeBox(double startX, double startY, double endX, double endY, double grosseur)
		{
			// Draw 4 lines
			// Horizontal 1
			writeLigneHorizontale(grosseur, startY, startX, endX + myPageFormat.getLeftMargin().getUnits());
			// Vertical left
			writeLigneVerticale(grosseur, startX, startY, endY);
			// Horizontal 2 (Bot)
			writeLigneHorizontale(grosseur, endY, startX, endX + myPageFormat.getLeftMargin().getUnits());
			// Vertical right
			writeLigneVerticale(grosseur, endX, startY, endY);
		}

		/**
		 * Imprime le footer qui contient le numero de ligne
		 * @param position
		 * @param text
		 * @throws PrintingException
		 */
		public abstract void printFooter(double position, String text) throws PrintingException ;
		
	public void writeLigneVerticale(double grosseur /* variable de tickness, epaisseur */, double posX, double posY_debut, double posY_fin) {
			PFLine ligne1 = new PFLine();
			ligne1.setTickness(grosseur);
			ligne1.setPosition(new PFPoint(new PFInchUnit(posX), new PFInchUnit(posY_debut)));        
			// The end X is posX plus the page's left margin, so myPageFormat must be set before
			// this is called.
			ligne1.setEndPoint(new PFPoint(new PFInchUnit(posX + myPageFormat.getLeftMargin().getUnits()), new PFInchUnit(posY_fin + 0.8)));
			page1.add(ligne1);
		}
	

	/*
	 * @param rect : les contraintes espace du caracteres
	 * @param border : le style de la bordure
	 * @param background : la couleur de fond de la cellule
	 * @param text : le texte à l'intérieur
	 * @param align : la justification du texte
	 */	
	public void writeCell(Rectangle rect, double border, String text, 
			Font typeFont, PFSize size, Color background, int align, boolean truncate) {

		// This first measure uses the inset box: x is moved right 0.02 in and the width is reduced
		// by 0.02.
		double debordement = measureTexteAt(text, typeFont, rect.getX() + (double) .02f, new PFSize(size.getWidth().substract(0.02), 
				size.getHeight()), align, rect.getY()); // 0.02 de marge a gauche
		
		if(truncate) {
			// Characters are dropped until the text fits or becomes empty. An empty string ends
			// the loop even if it still overflows.
			while (debordement > 0 && text.equals("") == false) {
				text = text.substring(0,text.length() - 1);
				debordement = measureTexteAt(text, typeFont, rect.getX(), size, align, rect.getY());
				setTruncated(true);
			 }
		} else {
			// Without truncation, rect's height grows by the overflow. The frame below is still
			// drawn with size.
			rect.setHeight(rect.getHeight() + debordement);
		}
		
		PFFrame rectangle = new PFFrame();
		rectangle.setPosition(new PFPoint(new PFInchUnit(rect.getX()), new PFInchUnit(rect.getY())));
		rectangle.setSize(size);
		rectangle.setFillColor(background);
		rectangle.setTickness(border);
		page1.add(rectangle);

		// The text is drawn after the frame so it is added to the page on top of the filled
		// background.
		writeTexteAt(text, typeFont, rect.getX(), size, align, rect.getY());
	}
	
	public void writeCell(Rectangle rect, double border, String text, 
			  			Font typeFont, PFSize size, Color background, int align) {
		writeCell(rect, border, text, typeFont, size, background, align, false);
	}
	
	public String getFichier() {
		return fichier;
	}

	public void setFichier(String fichier) {
		this.fichier = fichier;
	}

	public double getVerticalPos() {
		return verticalPos;
	}

	/**
	 * @param increment
	 */
	public void incrementVerticalPos(double increment) {
		verticalPos += increment;
	}
	
	public void setVerticalPos(double vp) {
		verticalPos = vp;
	}

	public void resetVerticalPos() {
		verticalPos = 0;
	}
	
	/**
	 * @param increment
	 * @return boolean
	 */
	public boolean reachEndOfPage(double increment) {
		// The limit is inclusive and fixed at 8.3 in for both orientations. For example, a
		// position of 8.1 with an increment of 0.2 reaches 8.3 and reports the end of the page.
		if ( verticalPos + increment >= 8.3)
			return true;
		else
			return false;
	}
	/**
	 * Returns the printLrb.
	 * @return ResourceBundle
	 */
	public ResourceBundle getPrintLrb()
	{
		return printLrb;
	}
	
	/**
	 * Returns the intFormat.
	 * @return DecimalFormat
	 */
	public DecimalFormat getIntFormat()
	{
		return intFormat;
	}
	
	/**
	 * Returns the intNumberFormat.
	 * @return DecimalFormat
	 */
	public DecimalFormat getIntNumberFormat()
	{
		return intNumberFormat;
	}
	
	/**
	 * Returns the monFormat.
	 * @return DecimalFormat
	 */
	public DecimalFormat getMonFormat()
	{
		return monFormat;
	}
	
	/**
	 * Returns the pourcentFormat.
	 * @return DecimalFormat
	 */
	public DecimalFormat getPourcentFormat()
	{
		return pourcentFormat;
	}
	
	/**
	 * Returns the pourcentFormat1Dec.
	 * @return DecimalFormat
	 */
	public DecimalFormat getPourcentFormat1Dec()
	{
		return pourcentFormat1Dec;
	}
	
	/**
	 * Returns the colonFormat.
	 * @return String
	 */
	public String getColonFormat()
	{
		return colonFormat;
	}
	
	/**
	 * Returns the longDateFormat.
	 * @return SimpleDateFormat
	 */
	public SimpleDateFormat getLongDateFormat()
	{
		return longDateFormat;
	}
	
	/**
	 * Returns the document.
	 * @return PFDocument
	 */
	public PFDocument getDocument()
	{
		return document;
	}
	
	/**
	 * Sets the document.
	 * @param document The document to set
	 */
	public void setDocument(PFDocument document)
	{
		this.document = document;
	}

	/**
	 * Returns the page1.
	 * @return PFPage
	 */
	public PFPage getPage1()
	{
		return page1;
	}
	
	/**
	 * Sets the page1.
	 * @param page The page1 to set
	 */
	public void setPage1(PFPage page)
	{
		page1 = page;
	}
	
	/**
	 * Returns the myPageFormat.
	 * @return PFPageFormat
	 */
	public PFPageFormat getMyPageFormat()
	{
		return myPageFormat;
	}
	
	/**
	 * Sets the myPageFormat.
	 * @param format The myPageFormat to set
	 */
	public void setMyPageFormat(PFPageFormat format)
	{
		myPageFormat = format;
	}

	public Cotation getCotation() {
		return cotation;
	}

	/**
	 * @param cotation
	 */
	public void setCotation(Cotation cotation) {
		this.cotation = cotation;
	}

	public Integer getNoEmploye() {
		return noEmploye;
	}

	/**
	 * @param noEmploye
	 */
	public void setNoEmploye(Integer noEmploye) {
		this.noEmploye = noEmploye;
	}

	public String getPrintLanguage() {
		return printLanguage;
	}

	public void setPrintLanguage(String string) {
		printLanguage = string;
	}

	public boolean isTruncated() {
		return truncated;
	}

	public void setTruncated(boolean b) {
		truncated = b;
	}

	public boolean hasOverflowed() {
		return overflowed;
	}

	public void setOverflowed(boolean b) {
		overflowed = b;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int i) {
		pageNumber = i;
	}

	public void resetPageNumber() {
		setPageNumber(0);
	}

	public void incrementPageNumber() {
		setPageNumber(getPageNumber()+1);
	}
	
	public void decrementPageNumber() {
		setPageNumber(getPageNumber()-1);
	}
}
