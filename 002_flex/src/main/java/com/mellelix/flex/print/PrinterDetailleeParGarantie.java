/*
 * Prints a detailed quote, broken down by guarantee, for a collective quotation. For each block of
 * ten participants it draws a monthly-premium grid and then an insured-sum grid, with a totals row
 * under each grid after the last block. Each grid is a row of cells centred on the printable
 * width, written through the shared print object. Every write advances that object's vertical
 * cursor, so the order of calls sets the layout. The guarantee columns come from the first
 * participant's quote, keeping only guarantees numbered 0. The collective quote and the product
 * type must be set before any table or company-header method runs, because those methods
 * dereference both.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Rectangle;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.Printer;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.TreeSet;

/**
 * This class takes care of printing a <code>CotationCollective</code> object.
 */
public class PrinterDetailleeParGarantie implements Printer {
    
    /**
     * Print target that supplies the page format, resource bundle, fonts, number formats and the
     * vertical cursor that each write advances.
     */
    private PrintObject po = null;
    private CotationCollective cot = null;
    /**
     * Dimensions are in inches, since they are wrapped in PFInchUnit; the fixed employee column is
     * 1 inch wide.
     */
    private static final float employeCellWidth = 1f;
    private static final float normalCellHeigth = .14f;
	private static final float largeCellHeigth = .8f;
    /**
     * normalCellWidth and longerCellWidth are both 0.45, so setLongerCells gives the same column
     * width for either argument.
     */
    private static final float normalCellWidth = .45f;
    private static final float longerCellWidth = .45f;
    private static final float border = .5f;
    
    private String typeProduit;
    
    private float defaultCellWidth;
    
    /**
     * normalCellSize and largeCellSize are rebuilt by setLongerCells from defaultCellWidth; the
     * two employee sizes keep the fixed 1-inch width.
     */
    PFSize normalCellSize = new PFSize(new PFInchUnit(normalCellWidth), new PFInchUnit(normalCellHeigth)); 
	PFSize largeCellSize = new PFSize(new PFInchUnit(normalCellWidth), new PFInchUnit(largeCellHeigth)); 
    PFSize employeCellSize = new PFSize(new PFInchUnit(employeCellWidth), new PFInchUnit(normalCellHeigth));
    PFSize employeLargeCellSize = new PFSize(new PFInchUnit(employeCellWidth), new PFInchUnit(largeCellHeigth));
    
    Font normalFont;
    
    public PrinterDetailleeParGarantie(PrintObject po) {
        this.po = po;            
        // Sets defaultCellWidth before any table is drawn; without this call the field stays 0 and
        // every guarantee column would have zero width.
        setLongerCells(false);
    }
	
	/**
	 * 	Write the main header.
	 */	
	@Override
	public void writeEntete(){		 
		 double posX;
		 
	     // Title x position is 3.25 inches in portrait and 2.0 in landscape.
	     if ((po.getPage1().getPageFormat()).getPageOrientation() == PageFormat.PORTRAIT)
	     	posX = 3.25;
	     else
	     	posX=2.0;
		 po.writeTexte(po.getPrintLrb().getString("detailGarantie.printSoumissionDetail"), po.tnr16b, posX, po.sizeEntete, 
		 2, 0.2);
		 // The cast needs po to be a PrintObjectCotationPME, or a ClassCastException is thrown;
		 // the company name here comes from that object rather than from cot.
		 po.writeTexte(((PrintObjectCotationPME)po).getCotationCollective().getNomEntreprise()+" ",po.tnr16b,posX,po.sizeEntete,2, 0.5);
	}
	
    /**
	 * 	Write a header for each company.
	 */
	public void writeEnteteEntreprise(){
        po.incrementVerticalPos(0.025);
        // Uses the first participant's guarantees, so this header lines up with the left edge of
        // the grids drawn later.
        Collection garanties = getGarantiesForCotation(cot.getCotation(0));
        int numberGarantie = garanties.size();
        // Example: 4 guarantees give 4 × 0.45 + 1 = 2.8 inches; on a 7.5-inch printable width the
        // start is 3.75 − 1.4 = 2.35. The next line clamps the start to 0 when the table is wider
        // than the page.
        float tableWidth = defaultCellWidth * numberGarantie + employeCellWidth;
        double horizontalPos = po.getPage1().getPrintableAreaSize().getWidth().getUnits()/2.0-(tableWidth/2.0f);
        horizontalPos = horizontalPos<0.0 ? 0.0 : horizontalPos;
	    po.writeTexte(po.getPrintLrb().getString("detailGarantie.nomEntr")+" "+cot.getNomEntreprise(),
        			po.tnr10p, horizontalPos, po.sizeLigne,
        			0, 0.15);
		po.writeTexte(po.getPrintLrb().getString("detailGarantie.nbEmpTot")+" "+cot.getTotalEmploye(),
		 			po.tnr10p, horizontalPos, po.sizeLigne,
		 			0, 0.15); 
		po.writeTexte(po.getPrintLrb().getString("detailGarantie.nbEmplParticipant")+" "+cot.getNbrParticipant(),
		 			po.tnr10p, horizontalPos, po.sizeLigne,
		 			0, 0.15);
		po.writeTexte(po.getPrintLrb().getString("detailGarantie.pourcPart")+" "+cot.getNombreParticipation()+"%",
		 			po.tnr10p, horizontalPos, po.sizeLigne, 
		 			0, 0.15); 
	}
        
    @Override
    public void print() throws PrintingException{
        
        // Works in blocks of ten: with 25 participants, i takes the values 0, 10 and 20, and only
        // i = 20 meets i + 10 >= 25. With 0 participants no grid is printed, only the date and
        // file.
        for ( int i = 0; i<cot.getNbrParticipant(); i+=10)
        {
            writeGrillePrimeMensuelle(i);
            // if I am at the last user
            if (i+10 >= cot.getNbrParticipant())
            {
                // The totals row is written straight under the last block's premium grid, before
                // the .3 gap, so it stays attached to that grid.
                writeTotalMensuelle();
            }
            po.incrementVerticalPos(.3);
            writeGrilleSommeAssure(i);
            // if I am at the last user
            if (i+10 >= cot.getNbrParticipant())
            {
                writeTotalSommeAssure();
                po.incrementVerticalPos(.3);
            }
            else{
                // Between blocks the page is ended and the print object's header is rewritten, so
                // each block of ten starts on a fresh page.
                po.incrementVerticalPos(.05);
                po.writeFinDePage(false);
                po.writeEntete();
            }
        }
        po.addDateOnPrint();
        po.addFileOnPrint();
    }
    
     public void writeGrillePrimeMensuelle(int startAt) throws PrintingException
     {
        normalFont = po.a5b;
		// Same filtering as getGarantiesForCotation on participant 0, written inline; the TreeSet
		// gives the guarantees' natural order and drops any that compare equal.
		Collection garantiesO = cot.getCotation(0).getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode(typeProduit)).getGaranties();
		// keep only the guarantees numbered 0
		Collection garanties = new TreeSet();
		for (Iterator itt=garantiesO.iterator(); itt.hasNext();) {
			Garantie gar = (Garantie) itt.next();
			if (gar.getNumero()==0 )
			garanties.add(gar);
		}
        int numberGarantie = garanties.size();
        float tableWidth = defaultCellWidth * numberGarantie + employeCellWidth;
        double xStart = po.getPage1().getPrintableAreaSize().getWidth().getUnits()/2.0-(tableWidth/2.0f);
        xStart = xStart<0.0 ? 0.0 : xStart;
        double xPos = xStart;
        PFSize titleCellSize = null;
        if("express_pme".equals(typeProduit))
        {
           // Because of operator precedence the extra term is 2 × defaultCellWidth + 0.01. With 4
           // guarantees this gives 2.8 + 0.9 + 0.01 = 3.71 inches against 3.70 for other products,
           // so the titles span the two total columns as well.
           titleCellSize = new PFSize(new PFInchUnit(tableWidth + (2.0f*defaultCellWidth+employeCellWidth/100.f)), new PFInchUnit(normalCellHeigth));
        }
        else
        {
            titleCellSize = new PFSize(new PFInchUnit(tableWidth + 2.0f*defaultCellWidth), new PFInchUnit(normalCellHeigth));
        }
		Rectangle rect = new Rectangle(xPos, po.getVerticalPos(), tableWidth + 2.0f*defaultCellWidth, normalCellHeigth);
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.titreTableauPrimesMens"),
			normalFont, titleCellSize, Color.LIGHT_GRAY, 2);
		po.incrementVerticalPos(normalCellHeigth);

		rect = new Rectangle(xPos, po.getVerticalPos(), tableWidth + 2.0f*defaultCellWidth, normalCellHeigth);
		po.writeCell(rect, border, po.getPrintLrb().getString(typeProduit),
			normalFont, titleCellSize, Color.LIGHT_GRAY, 2);
		po.incrementVerticalPos(normalCellHeigth);
		 
		rect = new Rectangle(xPos, po.getVerticalPos(), employeCellWidth, largeCellHeigth);
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.employe"),
			normalFont, employeLargeCellSize, Color.LIGHT_GRAY, 2);
        xPos+=employeCellWidth;

		rect = new Rectangle(xPos, po.getVerticalPos(), defaultCellWidth, largeCellHeigth);

		for (Iterator itt=garanties.iterator(); itt.hasNext(); ) {
			Garantie g = (Garantie)itt.next();
			rect.setX(xPos);
			String additional = "";	
			// The ".additional" suffix is optional, and a missing key leaves it empty. The main
			// label key on the next call is not caught, so a missing one throws
			// MissingResourceException.
			try{
				additional = po.getPrintLrb().getString(typeProduit+"."+
							TypeGarantie.getCode(g.getType())+".additional");
			} catch(MissingResourceException e){
				additional = "";
			}		
			po.writeCell(rect, border, po.getPrintLrb().getString(typeProduit
							+"."+TypeGarantie.getCode(g.getType()))+" "
							+additional,
							normalFont, largeCellSize, Color.LIGHT_GRAY, 2);
			// After this loop rect keeps the large height, and the two total headers reuse it at
			// the next x positions.
			xPos+=defaultCellWidth;
		}
		// print Total for product
		rect.setX(xPos);
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.totalProduit")+" "+
				po.getPrintLrb().getString(typeProduit),
				normalFont, largeCellSize, Color.LIGHT_GRAY, 2);
		// print Total for all products
		xPos+=defaultCellWidth;
		rect.setX(xPos);
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.totalCotation"),
			normalFont, largeCellSize, Color.LIGHT_GRAY, 2);
		// Each block always prints ten rows; when a participant index has no quote, the row is
		// filled with blank cells so the grid keeps its height.
		po.incrementVerticalPos(largeCellHeigth);
		// process 10 persons
		for (int i=0; i < 10; i++) {
			Cotation cotationAssure = cot.getCotation(i+startAt);
			String nomComplet = " "; 
			if (cotationAssure != null) { 
				String prenom = cotationAssure.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().getPrenom();
				String nom = cotationAssure.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().getNom();
				// A missing first or last name becomes a single space, so the cell still reads
				// "nom, prenom".
				prenom = prenom == null ? " " : prenom;
				nom = nom == null ? " " : nom;
				nomComplet = nom+", "+prenom; 
			}
			
			xPos = xStart;
			rect = new Rectangle(xPos, po.getVerticalPos(), employeCellWidth, normalCellHeigth);
			po.writeCell(rect, border, nomComplet, normalFont, employeCellSize, Color.WHITE, 0, true);
			xPos+=employeCellWidth;
			rect.setX(xPos);
			rect.setY(po.getVerticalPos());
			rect.setWidth(defaultCellWidth);
			
			// rect was just built with normalCellHeigth, so every body cell in this row is one
			// normal line tall.
			PFSize tempCellSize = new PFSize(new PFInchUnit(defaultCellWidth), new PFInchUnit(rect.getHeight()));
			// walk through the garanties 
			for (Iterator it=garanties.iterator(); it.hasNext();) {
				Garantie g = (Garantie) it.next();

				float montant = 0.0f;		
				if (cotationAssure != null) {
					montant = cotationAssure.calculateTotalMens(typeProduit, TypeGarantie.getCode(g.getType()));
				}               
				String montantS = " ";
				// Zero or negative amounts print as a blank rather than a formatted value.
				if (montant > 0f)
					montantS = po.getMonFormat().format(montant);
				rect.setX(xPos);
				po.writeCell(rect, border, montantS,
					normalFont, tempCellSize, Color.WHITE, 2);
				xPos += defaultCellWidth;
			}
			String montantS = " ";  // write $ total for this product
			if (cotationAssure != null){
				double rTotal;
					try{
						rTotal = cotationAssure.calculateTotalMens(typeProduit);
						// For flex_pme, a positive per-participant product total is increased by
						// 1.0 before formatting; for example, 42.50 becomes 43.50. Other products
						// and zero totals print unchanged.
						if (typeProduit.equals("flex_pme") && rTotal > 0.0)
						{
							rTotal+=1.0;
						}
						
						montantS = po.getMonFormat().format(rTotal);
					}
					catch(ProduitsException pe)
					{
						// A failure in the total calculation stops the whole print, wrapped as a
						// PrintingException.
						throw new PrintingException("Error while calculating total",pe);
					}
			}
				rect.setX(xPos);
				po.writeCell(rect, border, montantS,
						normalFont, tempCellSize, Color.WHITE, 2);
				xPos+=defaultCellWidth;
		
			montantS = " ";
			if (cotationAssure != null) { // write $ total for this cotation
				double rTotal;
				try{
					// The true argument requests the total across all products, which fills the
					// last column.
					rTotal=cotationAssure.calculateTotalMens(true);//true = all ;
					montantS = po.getMonFormat().format(rTotal);
					}
				catch(ProduitsException pe)
				{throw new PrintingException("Error while calculating total",pe);}
			}
		
			rect.setX(xPos);
			po.writeCell(rect, border, montantS,
					normalFont, tempCellSize, Color.WHITE, 2);
			// Advancing by the row height here places the next participant's row directly below.
			po.incrementVerticalPos(rect.getHeight());
		}		
	 }
		/**
		 * Returns the proposant's guarantees for the current product that are numbered 0, in
		 * TreeSet natural order. Garantie must therefore be mutually comparable, and guarantees
		 * that compare equal collapse into one.
		 */
		private Collection getGarantiesForCotation ( Cotation c ) 
		{

			// get the guarantees list
			Collection garantiesO = c.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode(typeProduit)).getGaranties();
			// keep only the guarantees numbered 0
			Collection garanties = new TreeSet();
			for (Iterator itt=garantiesO.iterator(); itt.hasNext();) {
				Garantie gar = (Garantie) itt.next();
				if (gar.getNumero()==0 )
				garanties.add(gar);
			}
			return garanties;
		 }

	/**
	 * Same centring formula as the premium grid: half the printable width minus half of (guarantee
	 * columns + employee column), floored at 0.
	 */
	private double getXstart() {
		// prepare the nice width for the table
		Collection garanties = getGarantiesForCotation(cot.getCotation(0));
		int numberGarantie = garanties.size();
		float tableWidth = defaultCellWidth * numberGarantie + employeCellWidth;
		double xStart = po.getPage1().getPrintableAreaSize().getWidth().getUnits()/2.0-(tableWidth/2.0f);
		xStart = xStart<0.0 ? 0.0 : xStart;
		return xStart;
	}

	public void writeGrilleSommeAssure(int startAt) 
	{
        normalFont = po.a5b;
		// prepare the nice width for the table
		Collection garanties = getGarantiesForCotation(cot.getCotation(0));
		int numberGarantie = garanties.size();
		float tableWidth = defaultCellWidth * numberGarantie + employeCellWidth;
		double xStart = getXstart();
		double xPos = xStart;
		// This grid has no total columns, so its title spans only the employee column plus one
		// column per guarantee.
		PFSize titleCellSize = new PFSize(new PFInchUnit(tableWidth), new PFInchUnit(normalCellHeigth));

		Rectangle rect = new Rectangle(xPos, po.getVerticalPos(), tableWidth, normalCellHeigth);		
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.titreTableauSommAss"),
			normalFont, titleCellSize, Color.LIGHT_GRAY, 2);
		po.incrementVerticalPos(normalCellHeigth);

		rect = new Rectangle(xPos, po.getVerticalPos(), tableWidth, normalCellHeigth);
		po.writeCell(rect, border, po.getPrintLrb().getString(typeProduit),
			normalFont, titleCellSize, Color.LIGHT_GRAY, 2);
		po.incrementVerticalPos(normalCellHeigth);
	 
		rect = new Rectangle(xPos, po.getVerticalPos(), employeCellWidth, largeCellHeigth);
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.employe"),
			normalFont, employeLargeCellSize, Color.LIGHT_GRAY, 2);
        xPos+=employeCellWidth;

		rect = new Rectangle(xPos, po.getVerticalPos(), defaultCellWidth, largeCellHeigth);

		for (Iterator itt=garanties.iterator(); itt.hasNext(); ) {
			Garantie g = (Garantie)itt.next();
			rect.setX(xPos);
			String additional = "";	
			try{
				additional = po.getPrintLrb().getString(typeProduit+"."+
							TypeGarantie.getCode(g.getType())+".additional");
			} catch(MissingResourceException e){
				additional = "";
			}		
			po.writeCell(rect, border, po.getPrintLrb().getString(typeProduit
							+"."+TypeGarantie.getCode(g.getType()))+" "
							+additional,
							normalFont, largeCellSize, Color.LIGHT_GRAY, 2);
			xPos+=defaultCellWidth;
		}
		po.incrementVerticalPos(largeCellHeigth);
		// process 10 persons
		for (int i=0; i < 10; i++) {
			Cotation cotationAssure = cot.getCotation(i+startAt);
			String nomComplet = " ";
			if (cotationAssure != null) { 
				// Each participant's row is drawn from that participant's own guarantee set, while
				// the header used participant 0's set. For a missing participant the set from the
				// previous row is kept, so its blank cells match it.
				garanties = getGarantiesForCotation(cotationAssure);
				String prenom = cotationAssure.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().getPrenom();
				String nom = cotationAssure.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().getNom();
				prenom = prenom == null ? " " : prenom;
				nom = nom == null ? " " : nom;
				nomComplet = nom+", "+prenom; 
			}
			
			xPos = xStart;
			rect = new Rectangle(xPos, po.getVerticalPos(), employeCellWidth, normalCellHeigth);
			po.writeCell(rect, border, nomComplet, normalFont, employeCellSize, Color.WHITE, 0, true);
			xPos+=employeCellWidth;
			rect.setX(xPos);
			rect.setY(po.getVerticalPos());
			rect.setWidth(defaultCellWidth);
			
			PFSize tempCellSize = new PFSize(new PFInchUnit(defaultCellWidth), new PFInchUnit(rect.getHeight()));
			// walk through the garanties
			for (Iterator it=garanties.iterator(); it.hasNext();) {
				Garantie g = (Garantie) it.next();

				float montant = 0.0f;		
				if (cotationAssure != null) {
					montant = cotationAssure.calculateTotalSommeAssure(typeProduit, TypeGarantie.getCode(g.getType()));
				}
				String montantS = " ";
				// For set guarantees with one of the listed codes, the cell shows a
				// protection-type label looked up under "type.protection.code." plus the trimmed
				// protection type. Other set guarantees show the amount as an integer, and unset
				// ones stay blank.
				if (cotationAssure != null &&
							g.isSet() && 
							 ("ST_AC".equals(TypeGarantie.getCode(g.getType()))
							|| "RA".equals(TypeGarantie.getCode(g.getType()))  
							|| "VO".equals(TypeGarantie.getCode(g.getType()))
							|| "SD".equals(TypeGarantie.getCode(g.getType()))
							|| "STML".equals(TypeGarantie.getCode(g.getType())) 
							|| "DT".equals(TypeGarantie.getCode(g.getType()))
							|| "ST_FS".equals(TypeGarantie.getCode(g.getType()))
							|| "MD".equals(TypeGarantie.getCode(g.getType())))) {
							montantS = po.getPrintLrb().getString("type.protection.code."+g.getTypeProtection().trim()); 
				} else if (cotationAssure != null && g.isSet()) {
					montantS = po.getIntFormat().format(montant); 
				}
				rect.setX(xPos);
				po.writeCell(rect, border, montantS,
					normalFont, tempCellSize, Color.WHITE, 2);
				xPos += defaultCellWidth;
			}
			// Only the insured-sum cells are written here; this grid has no per-row total columns.
			po.incrementVerticalPos(rect.getHeight());
		}		
	}
	
	/**
	 * Write the row of monthly totals.
	 */
	public void writeTotalMensuelle()
	{
		// Totals come from the collective quote as a whole, not from the block just printed. The
		// row starts at the same x as the grids so its columns line up.
		Collection garanties = getGarantiesForCotation(cot.getCotation(0));
		double xPos = getXstart();
		Rectangle rect = new Rectangle(xPos, po.getVerticalPos(), employeCellWidth, normalCellHeigth);
		// normalFont is the one assigned by the grid methods, so this row must be written after
		// writeGrillePrimeMensuelle has run.
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.total"), normalFont, employeCellSize, Color.LIGHT_GRAY, 2);
        xPos+=employeCellWidth;
		rect = new Rectangle(xPos, po.getVerticalPos(), defaultCellWidth, normalCellHeigth);		
		// walk through the garanties 
		for (Iterator it=garanties.iterator(); it.hasNext();) {
			Garantie g = (Garantie) it.next();
			float montant = 0.0f;	
			// Unlike the body cells, a zero total here is still formatted rather than left blank.
			montant = cot.calculateTotalMens(typeProduit, TypeGarantie.getCode(g.getType()));
			String montantS = po.getMonFormat().format(montant); 
			rect.setX(xPos);
			po.writeCell(rect, border, montantS,
				normalFont, normalCellSize, Color.LIGHT_GRAY, 2);
			xPos += defaultCellWidth;
		}
		// write $ total 
		float montant = 0.0f;	
		// The product total column draws on cot's product-level calculation rather than summing
		// the row cells.
		montant = cot.calculateTotalMens(typeProduit);
		String montantS = po.getMonFormat().format(montant);
		rect.setX(xPos);
		po.writeCell(rect, border, montantS, normalFont, normalCellSize, Color.LIGHT_GRAY, 2);
		xPos += defaultCellWidth;
		// write $ total for all products
		montant = cot.calculateTotalMens(true);//true = all;					
		montantS = po.getMonFormat().format(montant);
		rect.setX(xPos);
		po.writeCell(rect, border, montantS, normalFont, normalCellSize, Color.LIGHT_GRAY, 2);	
    	
	}
	public void writeTotalSommeAssure()
	{
		// Like writeTotalMensuelle, this relies on normalFont already being assigned by a grid
		// method.
		Collection garanties = getGarantiesForCotation(cot.getCotation(0));
		double xPos = getXstart();
		Rectangle rect = new Rectangle(xPos, po.getVerticalPos(), employeCellWidth, normalCellHeigth);
		po.writeCell(rect, border, po.getPrintLrb().getString("detailGarantie.total"), normalFont, employeCellSize, Color.LIGHT_GRAY, 2);
        xPos+=employeCellWidth;
		rect = new Rectangle(xPos, po.getVerticalPos(), defaultCellWidth, normalCellHeigth);		
		// walk through the garanties 
		for (Iterator it=garanties.iterator(); it.hasNext();) {
			Garantie g = (Garantie) it.next();

			float montant = 0.0f;	
			montant = cot.calculateTotalSommeAssure(typeProduit, TypeGarantie.getCode(g.getType()));
			String montantS = " ";
			// These codes print a blank total because their body cells hold labels, not amounts.
			// MD is not in this list, so an MD column shows a numeric total.
			if (!("ST_AC".equals(TypeGarantie.getCode(g.getType()))
										|| "RA".equals(TypeGarantie.getCode(g.getType()))
										|| "VO".equals(TypeGarantie.getCode(g.getType()))
										|| "SD".equals(TypeGarantie.getCode(g.getType())) 
										|| "STML".equals(TypeGarantie.getCode(g.getType()))
										|| "DT".equals(TypeGarantie.getCode(g.getType()))
										|| "ST_FS".equals(TypeGarantie.getCode(g.getType())))) { 
				montantS = po.getIntFormat().format(montant);
			}
			rect.setX(xPos);
			po.writeCell(rect, border, montantS, normalFont, normalCellSize, Color.LIGHT_GRAY, 2);
			xPos += defaultCellWidth;
		}
	}

    // getters and setters
    public String getTypeProduit() {
        return typeProduit;
    }

    public void setTypeProduit(String string) {
        typeProduit = string;
    }

    public CotationCollective getCotationCollective() {
        return cot;
    }

    public void setCotationCollective(CotationCollective collective) {
        cot = collective;
    }

    /**
     * @param longer Set to true if you wish the cells to be larger than normal
     */
    public void setLongerCells(boolean longer) {
        // Both branches set 0.45 today. Rebuilding the two sizes keeps them consistent with
        // defaultCellWidth, which the grid methods use for positions.
        if(longer){
			defaultCellWidth = longerCellWidth;
        } else {
			defaultCellWidth = normalCellWidth;
        }
		normalCellSize =  new PFSize(new PFInchUnit(defaultCellWidth), new PFInchUnit(normalCellHeigth));		
		largeCellSize = new PFSize(new PFInchUnit(defaultCellWidth), new PFInchUnit(largeCellHeigth)); 
    }
}
