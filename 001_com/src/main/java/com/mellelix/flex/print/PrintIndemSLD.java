/*
 * Prints yearly indemnity tables for the SE and SH guarantees of the product coded
 * soins_longue_duree, first for the proposant and then for the conjoint. For each guarantee that
 * is set, BuildListeMtPct builds one row per age, from the insured's age to AGE_FIN. Each row's
 * amount compounds by the AUSE or AUSH indexation percentage and is capped at INDEMNITE_MAX.
 * printGar then ends any current page, and printBox lays the rows out in columns of LIGNES_MAX
 * rows, with COLONNES_MAX columns per page, redrawing the info box on each continuation page.
 * Every method draws at the vertical cursor of the shared PrintObject, moving it and resetting it
 * to saved positions, so the order of the drawing calls matters.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.print.commun.Utils;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.entity.Age;
import com.mellelix.flex.print.commun.entity.InfoListe;
import com.mellelix.flex.print.commun.entity.TableConv;
import com.selnevio.print.PFFrame;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * Impression detaille d'un SLD à partir des entites commun
 * 
 */

public class PrintIndemSLD {

	/**
	 * Positions and lengths in this class are in inches, the same unit given to PFInchUnit for the
	 * frames.
	 */
	private static final double MARGIN = 0.25;
	/**
	 * printBox moves the cursor to this height before forcing a page end once a page's columns are
	 * full.
	 */
	private final double POS_FIN_PAGE = 9.5;
	
	private final double M_INFO_TITRE = 0;
	private final double M_INFO_BOITE_LONG = 3.1;
	private final double M_INFO_BOITE_POS  = MARGIN;
	/**
	 * The separator sits 1 inch before the right edge of the 3.1 inch info box, at 2.1, between
	 * the labels at 0.1 and the values at 2.2.
	 */
	private final double M_INFO_BOITE_SEP  = M_INFO_BOITE_LONG - 1;
	private final double M_INFO_DESC = 0.1; 
	private final double M_INFO_VAL = 2.2; 
	/**
	 * printBox passes this to printInfo, so the info box always starts 0.25 from the left,
	 * whatever offsetX it receives.
	 */
	private final double M_COLONNE_START = 0.25;
	
	private final double M_ENREG_BOITE_LONG = 2.1;
	private final double M_ENREG_BOITE_POS  = 0;
	/**
	 * The column separator sits at 2.1 - 1 = 1.1, between the age text at 0.1 and the amount text
	 * at 1.2.
	 */
	private final double M_ENREG_BOITE_SEP  = M_ENREG_BOITE_LONG - 1;
	private final double M_ENREG_AGE = 0.1; 
	private final double M_ENREG_MONTANT = 1.2; 
	
	// Parametres default
	private static final int COLONNES_MAX = 3;
	/**
	 * Rows per column, so one page holds 3 * 30 = 90 ages. From age 40 to 100 gives 61 rows, which
	 * print as three columns of 30, 30 and 1.
	 */
	private static final int LIGNES_MAX = 30;
	/**
	 * The distance between column left edges is wider than the 2.1 inch column box, which leaves a
	 * 0.4 inch gap between boxes.
	 */
	private static final double SPACING_COLONNES = 2.5;
	/**
	 * Resource bundle keys for the age header and the amount header, read in that order by
	 * printEntete.
	 */
	private static final String ENTETE_INDEMNITE[] = {"entete.age.assure", "entete.indemnite"};
	
	public static final int AGE_FIN = 100;
	public static final int INDEMNITE_MAX = 10000;
	
	// dimensions des champs
	private PFSize sizeAge;
	private PFSize sizeMontant;
	private PFSize sizeNomGar;
	private PFSize sizeDesc;
	private PFSize sizeValInfo;
	
	
	/**
	 * Shared document. Its vertical position is the cursor that all the drawing methods read and
	 * move.
	 */
	private PrintObject po = null;
	
	private ResourceBundle lrb;
	
	/**
	 * Constructeur.
	 * 
	 * @param po Document
	 */
	public PrintIndemSLD(PrintObject po) {
		this.po = po;
		// All labels come from the document's bundle, so po must be non-null when the object is
		// built.
		lrb = po.getPrintLrb();
		
		// Field boxes are 0.2 inch high. Age is 1 inch wide and amounts are 0.8 inch wide.
		sizeAge = new PFSize(new PFInchUnit(1),new PFInchUnit(.2));
		sizeMontant = new PFSize(new PFInchUnit(.8),new PFInchUnit(.2));
		sizeNomGar = new PFSize(new PFInchUnit(6.5),new PFInchUnit(0.2));
		sizeDesc = new PFSize(new PFInchUnit(2.1),new PFInchUnit(0.2));
		sizeValInfo = new PFSize(new PFInchUnit(0.8),new PFInchUnit(0.2));
}
	
	/**
	 * Impression des garanties SE et SH du proposant et du conjoint
	 * 
	 */
	public void printListePct() throws PrintingException {
		// The proposant's tables are printed before the conjoint's, and each table starts its own
		// page once a page exists.
		printAssur(TypeAssure.getCode("proposant"));
		printAssur(TypeAssure.getCode("conjoint"));
	}
	
	/**
	 * Imprime les garanties SE et SH de l'assure.
	 * 
	 * @param typeAssure type assure
	 */
	public void printAssur(int typeAssure) throws PrintingException {

		// Each insured type has its own cotation, which supplies the age and the product used by
		// both guarantees.
		CotationIndividuelle cot = po.getCotation().getCotation(typeAssure);
		printGarSE(cot,typeAssure );
		printGarSH(cot,typeAssure );
	}

	/**
	 *  Imprime la garantie soins en etablissement (SE)
	 * 
	 * @param cot
	 * @param typeAssure
	 * @throws PrintingException
	 */
	public void printGarSE(CotationIndividuelle cot, int typeAssure) throws PrintingException {
		
		int age = cot.getPersonneAssure().getAge();
		Produit produitSLD=cot.getProduit(TypeProduit.getCode("soins_longue_duree"));		
		Garantie garSE = produitSLD.getGarantie("SE");
		// When SE is not set, nothing is printed and no page break is made for it.
		if (garSE.isSet()){		 
			String entete = lrb.getString(TypeProduit.getCode(garSE.getProduitAssocie().getType()));		
			String nomGarantie = Utils.getNomCourtGarantie(lrb, garSE);
			int montant = garSE.getProtection().getMTAssurance();
			
			// The augmentation is optional. Without AUSE the rate stays 0, so every row repeats
			// the insured amount.
			Garantie garAugVieSE = produitSLD.getGarantie("AUSE");
		
			double coutVie=0;
			if(garAugVieSE.isSet()){
				coutVie=garAugVieSE.getProtection().getIndexation().doubleValue();
			}

			// The int type is turned back into its code string, which printInfo uses as the suffix
			// of the type.assure. bundle key.
			InfoListe il = BuildListeMtPct(entete, nomGarantie, montant, coutVie, age, AGE_FIN, TypeAssure.getCode(typeAssure),ENTETE_INDEMNITE);			
			printGar(il);
		}
	}

	/**
	 * Imprime la garantie SH
	 * @param cot
	 * @param typeAssure
	 * @throws PrintingException
	 */
	public void printGarSH(CotationIndividuelle cot, int typeAssure) throws PrintingException {

		int age = cot.getPersonneAssure().getAge();
		Produit produitSLD=cot.getProduit(TypeProduit.getCode("soins_longue_duree"));	
		Garantie garSH = produitSLD.getGarantie("SH");
		// Same steps as printGarSE, but for SH and its AUSH augmentation.
		if (garSH.isSet()){ 
			
			String entete = lrb.getString(TypeProduit.getCode(garSH.getProduitAssocie().getType()));
			String nomGarantie = Utils.getNomCourtGarantie(lrb, garSH);
			int montant = garSH.getProtection().getMTAssurance();
			
			Garantie garAugVieSH = produitSLD.getGarantie("AUSH");
			
			double coutVie=0;
			if(garAugVieSH.isSet()){
				coutVie=garAugVieSH.getProtection().getIndexation().doubleValue();
			}			
			
			InfoListe il = BuildListeMtPct(entete, nomGarantie, montant, coutVie, age, AGE_FIN, TypeAssure.getCode(typeAssure),ENTETE_INDEMNITE);
			printGar(il);
		}
	}
	
	/**
	 * Imprime les Indemnites d'une garantie. 
	 *  
	 * @param il infoListe
	 * @throws PrintingException
	 */
	public void printGar(InfoListe il) throws PrintingException{
		// Saut de page
		if (po.getDocument().getPageCount() > 0) {
			po.writeFinDePage(false, false, false);
		}
		printBox(M_INFO_BOITE_POS, il);	
	}
	
	/**
	 * Ecriture des informations de la premiere colonne
	 * 
	 * @param offsetX decalage horizontal
	 * @param il reference vers le InfoListe
	 */
	private void printInfo(double offsetX, InfoListe il){
		printInfo (offsetX, il, false);
	}
	
	/**
	 * Ecriture des informations de la premiere colonne
	 * 
	 * @param offsetX
	 * @param suite indique une garantie sur plusieurs pages
	 */
	private void printInfo(double offsetX, InfoListe il, boolean suite){
		
		// entete
		String nomGarantie = il.getNomGarantie().toUpperCase();
		po.writeTexte ((il.getEntete() + " - " + po.getPrintLrb().getString("type.assure." +il.getTypeAssure().trim())).toUpperCase(), 
				po.tnr12b, M_INFO_TITRE + offsetX, sizeNomGar, 0, 0.21);
		if (suite){
			// Continuation pages mark the guarantee name with the txt.suite label.
			nomGarantie += " " + lrb.getString("txt.suite");	
		}
		po.writeTexte (nomGarantie, po.tnr12b, M_INFO_TITRE + offsetX, sizeNomGar, 0, 0.21);
		po.incrementVerticalPos(0.21);
		// The top of the info box is saved so the vertical separator can run from there.
		double start = po.getVerticalPos();

		// creation contours cellule
		PFFrame testRectangle=new PFFrame();		

		// The 0.63 inch box holds three 0.21 inch rows. The two horizontal lines split it at +0.21
		// and +0.42 and run 0.4 past its right edge.
		testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX),
				new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_INFO_BOITE_LONG),
				new PFInchUnit(0.63)));
		po.getPage1().add(testRectangle);
		po.writeLigneHorizontale(0.8, po.getVerticalPos() + 0.21, offsetX, M_INFO_BOITE_LONG + offsetX + 0.4);
		po.writeLigneHorizontale(0.8, po.getVerticalPos() + 0.42, offsetX, M_INFO_BOITE_LONG + offsetX + 0.4);
		po.writeLigneVerticale(0.8, M_INFO_BOITE_SEP + offsetX, start, po.getVerticalPos() + 0.63);
		
		// Ecriture informations
		// Descriptions
		po.incrementVerticalPos(0.03);
		start = po.getVerticalPos();
		po.writeTexte(lrb.getString("somme.assuree"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.21);
		po.writeTexte(lrb.getString("augment.vie"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.21);
		po.writeTexte(lrb.getString("age.emission"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.21);

		// Valeurs
		po.setVerticalPos(start);		
		po.writeTexte(po.getIntFormat().format(il.getMontant().intValue()), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);
		po.writeTexte(po.getPourcentFormat1Dec().format(il.getAugment().doubleValue()/100), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);
		po.writeTexte(String.valueOf(il.getAge().intValue()), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);
		po.incrementVerticalPos(-0.03);
	}
	
	/**
	 * Ecriture des informations.
	 * 
	 * @param offsetX
	 * @param il
	 * @throws PrintingException
	 */
	private void printBox(double offsetX, InfoListe il) throws PrintingException{
		// Raw list of TableConv rows, one per age.
		ArrayList al = il.getListe();
		int alSize = al.size();
		int column = 0;
		int pos = 0;

		printInfo(M_COLONNE_START, il);
		// Every column, including those on later pages, starts at this height. It is not measured
		// again after printInfo redraws the box.
		double start = po.getVerticalPos();
		
		while (pos < alSize) {
			// The check runs only while rows remain, so a full last page never triggers an empty
			// extra page.
			if (column >= COLONNES_MAX) {
				po.setVerticalPos(POS_FIN_PAGE);
				po.writeFinDePage(false, true, false);
				column = 0;
				printInfo(M_COLONNE_START, il, true);
			}
			po.setVerticalPos(start);
			// Leaves a 0.21 inch gap between the info box and the column headers.
			po.incrementVerticalPos(0.21);
			// With offsetX at MARGIN 0.25, the columns start at 0.25, 2.75 and 5.25.
			writeColumn(offsetX + (SPACING_COLONNES * column), il.getNomColonnes(), al, pos);
			column++;
			// Each column uses LIGNES_MAX rows: with 61 rows, pos takes the values 0, 30 and 60,
			// then stops.
			pos += LIGNES_MAX;
		}
	}

	/**
	 * Write a page of columns for the specified field starting at the specified
	 * string in alPct
	 * 
	 * @param offsetX
	 * @param nomColonnes
	 * @param alPct
	 * @param offset
	 */
	private void writeColumn(double offsetX, String nomColonnes[], ArrayList alPct, int offset) {
		int alSize = alPct.size();
		// The last column is shortened to the rows left: 61 rows at offset 60 give len 1.
		int len = alSize - offset;
		if (len > LIGNES_MAX) {
			len = LIGNES_MAX;
		}
		// Measured before the header, so the separator line covers the header and every row.
		double start = po.getVerticalPos();
		printEntete(offsetX, nomColonnes);
		for (int i = 0; i < len; i++) {
			TableConv entry = (TableConv) alPct.get(offset++);
			printEntry(M_INFO_TITRE + offsetX, entry);
		}
		// The separator runs at offsetX + 1.1, from the top of the header to below the last row
		// drawn.
		po.writeLigneVerticale(0.8, M_ENREG_BOITE_POS + offsetX + M_ENREG_BOITE_SEP, start, po.getVerticalPos());
	}
	
	/**
	 * Imprime Entete des colonnes.
	 * 
	 * @param offsetX
	 * @param nomColonnes
	 */
	private void printEntete(double offsetX, String nomColonnes[]){
		// The 0.63 inch header frame is three row heights tall. The cursor is advanced by the same
		// three rows below.
		PFFrame testRectangle=new PFFrame();		
		testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX),
				new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG),
				new PFInchUnit(0.63)));
		po.getPage1().add(testRectangle);
		po.incrementVerticalPos(0.03);
		po.writeTexte(lrb.getString(nomColonnes[0]), po.tnr10b, M_ENREG_BOITE_POS + M_ENREG_AGE + offsetX, sizeAge, 2, 0);
		po.writeTexte(lrb.getString(nomColonnes[1]), po.tnr10b, M_ENREG_BOITE_POS + M_ENREG_MONTANT + offsetX, sizeMontant, 2, 0);
		po.incrementVerticalPos(-0.03);
		po.incrementVerticalPos(0.21);
		po.incrementVerticalPos(0.21);
		po.incrementVerticalPos(0.21);
	}

	/**
	 * print une entree PCT
	 * 
	 * @param offsetX The offset of the column
	 * @param entry The entry to print
	 */
	private void printEntry(double offsetX, TableConv entry) {
		PFFrame testRectangle=new PFFrame();		
		testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX),
				new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG),
				new PFInchUnit(0.21)));
		po.getPage1().add(testRectangle);
		po.incrementVerticalPos(0.03);
		po.writeTexte(entry.getAge().toString(po.getPrintLrb()), po.tnr10p, M_ENREG_BOITE_POS + M_ENREG_AGE + offsetX, sizeAge, 0, 0);
		// A zero amount prints as a dash instead of 0.
		po.writeTexte(entry.getMontant().intValue() == 0 ? "-" : po.getIntFormat().format(entry.getMontant()),po.tnr10p, M_ENREG_BOITE_POS + M_ENREG_MONTANT + offsetX, sizeMontant, 2, 0);
		po.incrementVerticalPos(-0.03);
		po.incrementVerticalPos(0.21);
	}

	/**
	 * Initialisation du InfoListe
	 * 
	 * @param montant montant assure
	 */
	private InfoListe BuildListeMtPct(String entete, String nomGarantie, int montant, double augment, int ageDeb, int ageFin, String typeAssure, String nomColonnes[]){
		InfoListe il = new InfoListe();
		ArrayList<TableConv> al = new ArrayList<TableConv>();
		
		Age age;
		double mnt = montant;
		
		// Both ends are inclusive, so age 40 to 100 gives 61 rows. When ageDeb is above ageFin,
		// the list is empty and only the info box prints.
		for (int i=ageDeb; i<=ageFin; i++){
			age = new Age(new Integer(i));
			// Each row rounds the running double, so rounding never accumulates. For 1000 at 3%,
			// the rows read 1000, 1030, 1061.
			al.add(new TableConv(age, new Double(augment), new Integer((int)Math.round(mnt))));
			mnt *= (1 + augment/100);
			// The cap applies after a row is stored. A starting amount of 12000 prints 12000
			// first, then 10000 on every later row.
			if (mnt > INDEMNITE_MAX )
				mnt = INDEMNITE_MAX;
		}
		il.setEntete(entete);
		il.setNomGarantie(nomGarantie);
		// The info box shows the starting amount and rate, not any capped or compounded value.
		il.setMontant(new Integer (montant));
		il.setAugment(new Double(augment));
		il.setAge(new Integer(ageDeb));
		il.setTypeAssure(typeAssure);		
		il.setListe(al);
		il.setNomColonnes(nomColonnes);
		return il;
	}
	
}
