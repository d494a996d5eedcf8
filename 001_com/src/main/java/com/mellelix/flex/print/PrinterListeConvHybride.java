/*
 * Lays out conversion tables for the hybrid product's IH, MH, PH and VH guarantees on the print
 * document held by a PrintObject. printListeConv walks the proposant then the conjoint, and
 * printAssur calls one printGar* method per guarantee; each does nothing unless its guarantee is
 * set. A printGar* method turns the amount and percentage into an InfoListe for the base table and
 * one or two conversion tables, then printGar draws them through printInfo, printTitle and
 * printBox. All drawing shares the PrintObject's vertical position in inches, which each helper
 * advances as it writes, so the order of calls sets the layout.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.print.commun.Utils;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.entity.Age;
import com.mellelix.flex.print.commun.entity.InfoListe;
import com.mellelix.flex.print.commun.entity.TableConv;
import com.selnevio.print.PFFrame;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

public class PrinterListeConvHybride
{
	private final double MARGIN = 0.25;
	/**
	 * Vertical position in inches that printGar moves to before calling writeFinDePage, when a
	 * second conversion table follows the first two tables.
	 */
	private final double POS_FIN_PAGE = 9.5;
	/**
	 * Offsets and widths in inches for the block drawn by printInfo, each added to the column
	 * offset: the title, the box width and position, the separator, and the label and value
	 * positions.
	 */
	private final double M_INFO_TITRE = 0.0;
	private final double M_INFO_BOITE_LONG = 3.1;
	private final double M_INFO_BOITE_POS = 0.25;
	private final double M_INFO_BOITE_SEP = 2.1;
	private final double M_INFO_DESC = 0.1;
	private final double M_INFO_VAL = 2.2;


		
	/**
	 * Left offsets of the two side-by-side columns: the base table goes in column 1 and the first
	 * conversion table in column 2, while the second conversion table reuses column 1 after
	 * writeFinDePage.
	 */
	private final double M_COLONNE_1_POS = 0.25;
	private final double M_COLONNE_2_POS = 3.95;
	
	private final double M_TITRE_BOITE_LONG = 2.5;
	private final double M_TITRE_BOITE_POS = 0.5;
	private final double M_TITRE_NOM = 0.1;
	
	/**
	 * Row geometry: a 3.1 inch box, separators drawn 1.1 and 2.0 inches from its edge, and the x
	 * offsets of the age, percentage and amount cells.
	 */
	private final double M_ENREG_BOITE_LONG = 3.1;
	private final double M_ENREG_BOITE_POS = 0.0;
	private final double M_ENREG_BOITE_SEP_1 = 1.1;
	private final double M_ENREG_BOITE_SEP_2 = 2.0;
	private final double M_ENREG_AGE = 0.1;
	private final double M_ENREG_POURCENT = 1.2;
	private final double M_ENREG_MONTANT = 2.1;
	
	/**
	 * Resource keys for the three header cells, looked up in the print bundle by printEntete; only
	 * the third key differs, naming the amount column.
	 */
	public final String[] ENTETE_MONTANT = {"entete.age.assure", "entete.pct.payable", "entete.montant"};
	public final String[] ENTETE_PRESTATION = {"entete.age.assure", "entete.pct.payable", "entete.prestation"};
	public final String[] ENTETE_INDEMNITE = {"entete.age.assure", "entete.pct.payable", "entete.indemnite"};
	

	
	/**
	 * Age at which conversion percentages reach their maximum in BuildListeMtConv, located in each
	 * age table through findAgeMax.
	 */
	public static final int AGE_MAX = 65;
	/**
	 * Upper bound applied to each conversion-table amount before it is rounded up.
	 */
	public static final int INDEMNITE_MAX = 10000;


	/**
	 * Pairs of age label and payable percentage for the MH base table; BuildListeMt derives each
	 * row's amount from montant and this percentage.
	 */
	public static final Object[][] TABLE_MH = {
				{ "55-",	new Double(100.0) },
				{ "56",		new Double(90.0) },
				{ "57",		new Double(80.0) },
				{ "58",		new Double(70.0) },
				{ "59",		new Double(60.0) },
				{ "60",		new Double(50.0) },
				{ "61",		new Double(40.0) },
				{ "62",		new Double(30.0) },
				{ "63",		new Double(20.0) },
				{ "64",		new Double(10.0) },
				{ "65+",	new Double(0.0) }
			};


	/**
	 * Age labels only, for the MH conversion tables; BuildListeMtConv derives the percentages,
	 * rising linearly up to index 10 ("65"), the first age at or above AGE_MAX.
	 */
	public static final String[] TABLE_MHSLD = {
				"55-",
				"56",
				"57",
				"58",
				"59",
				"60",
				"61",
				"62",
				"63",
				"64",
				"65",
				"70",
				"75",
				"80",
				"85",
				"90",
				"95",
				"100"
			};
			

	/**
	 * VH base table; it stops at "63+" with 25 percent instead of falling to 0.
	 */
	public static final Object[][] TABLE_VH = {
				{ "55-",	new Double(100.0) },
				{ "56",		new Double(90.0) },
				{ "57",		new Double(80.0) },
				{ "58",		new Double(70.0) },
				{ "59",		new Double(60.0) },
				{ "60",		new Double(50.0) },
				{ "61",		new Double(40.0) },
				{ "62",		new Double(30.0) },
				{ "63+",	new Double(25.0) }
			};

	public static final String[] TABLE_VHSLD = {
				"55-",
				"56",
				"57",
				"58",
				"59",
				"60",
				"61",
				"62",
				"63",
				"64",
				"65",
				"70",
				"75",
				"80",
				"85",
				"90",
				"95",
				"100"
			};
			

	public static final Object[][] TABLE_PH = {
				{ "55-",	new Double(100.0) },
				{ "56",		new Double(90.0) },
				{ "57",		new Double(80.0) },
				{ "58",		new Double(70.0) },
				{ "59",		new Double(60.0) },
				{ "60",		new Double(50.0) },
				{ "61",		new Double(40.0) },
				{ "62",		new Double(30.0) },
				{ "63",		new Double(20.0) },
				{ "64",		new Double(10.0) },
				{ "65+",	new Double(0.0) }
			};

	public static final String[] TABLE_PHSLD = {
				"55-",
				"56",
				"57",
				"58",
				"59",
				"60",
				"61",
				"62",
				"63",
				"64",
				"65",
				"70",
				"75",
				"80",
				"85",
				"90",
				"95",
				"100"
			};
			

	
	/**
	 * Single-row IH base table that pays the whole amount at 100 percent.
	 */
	private static final Object[][] TABLE_IH = {
			{ "65-",	new Double(100.0) }
		};
	
	/**
	 * IH conversion ages start at 65, so findAgeMax returns 0 and every row gets the full
	 * percentage.
	 */
	private static final String[] TABLE_IHSLD = {
			"65",
			"70",
			"75",
			"80",
			"85",
			"90",
			"95",
			"100"
		};
	
	/**
	 * Fixed conversion percentage for IH, used instead of an option read from the guarantee.
	 */
	private static final double POURCENT_IH = 50;
	
	private PFSize sizeAge;
	private PFSize sizePourcent;
	private PFSize sizeMontant;
	private PFSize sizeTitle;
	private PFSize sizeNomGar;
	private PFSize sizeDesc;
	private PFSize sizeValInfo;
	
	private PrintObject po = null;
	/**
	 * Growth rate applied by a conversion table when its matching increase guarantee is set.
	 */
	private double coutVie;
	private ResourceBundle lrb;

	
	public PrinterListeConvHybride(PrintObject po)
	{
		ResourceBundle lb = LayoutBundle.getBundle();

		this.po = po;
		this.lrb = po.getPrintLrb();
		
		// Fixed text box sizes in inches; every box is 0.2 inch high, just under the 0.21 inch row
		// pitch used throughout.
		sizeAge = new PFSize(new PFInchUnit(1.0), new PFInchUnit(0.2));
		sizePourcent = new PFSize(new PFInchUnit(0.7), new PFInchUnit(0.2));
		sizeMontant = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
		sizeTitle = new PFSize(new PFInchUnit(2.3), new PFInchUnit(0.2));
		sizeNomGar = new PFSize(new PFInchUnit(6.5), new PFInchUnit(0.2));
		sizeDesc = new PFSize(new PFInchUnit(2.1), new PFInchUnit(0.2));
		sizeValInfo = new PFSize(new PFInchUnit(0.8), new PFInchUnit(0.2));
		// Double.valueOf throws NumberFormatException when the bundle value is not a number, so
		// construction fails instead of printing with a bad rate.
		coutVie = Double.valueOf(lb.getString("pourcent.cout.vie")).doubleValue();
	}
	
	public void printListeConv() throws PrintingException
	{
		// The proposant is printed before the conjoint, and each call continues from the vertical
		// position the previous one left.
		printAssur(TypeAssure.getCode("proposant"));
		printAssur(TypeAssure.getCode("conjoint"));
	}
	
	
	
	/**
	 * Looks up the person's quote and prints the four hybrid guarantees in the fixed order IH, MH,
	 * PH, VH.
	 */
	public void printAssur(int typeAssure) throws PrintingException {
		CotationIndividuelle cot = po.getCotation().getCotation(typeAssure);
		
		printGarIH(cot, typeAssure);
		printGarMH(cot, typeAssure);
		printGarPH(cot, typeAssure);
		printGarVH(cot, typeAssure);
	}
	
	/**
	 * IH can be held in three instances (0, 1, 2), which are merged into one set of tables at a
	 * fixed 50 percent. The heading and short name always come from instance 0, even when only
	 * instance 1 or 2 is set.
	 */
	public void printGarIH(CotationIndividuelle cot, int typeAssure) throws PrintingException {
		InfoListe il, ilSE, ilSH;
		int age = cot.getPersonneAssure().getAge();
		Produit produitHYB = cot.getProduit(TypeProduit.getCode("hybride"));
		Garantie garIH0 = produitHYB.getGarantie("IH", 0);
		Garantie garIH1 = produitHYB.getGarantie("IH", 1);
		Garantie garIH2 = produitHYB.getGarantie("IH", 2);

		double pourcent;
		int montant;		
		String entete;
		
		if (garIH0.isSet() || garIH1.isSet() || garIH2.isSet()) {
			pourcent = POURCENT_IH;
			entete = Utils.getNomGarantie(lrb, garIH0);

			montant = 0;
			// Each set instance adds its truncated amount: instance 0 at 30000 plus instance 2 at
			// 20000 gives montant 50000, shown at 100 percent in the base row.
			if (garIH0.isSet()) montant += garIH0.getProtection().getMTAssurance().intValue();
			if (garIH1.isSet()) montant += garIH1.getProtection().getMTAssurance().intValue();
			if (garIH2.isSet()) montant += garIH2.getProtection().getMTAssurance().intValue();
			
			
			// Build table info
			il = BuildListeMt(TABLE_IH, entete, Utils.getNomCourtGarantie(lrb, garIH0), montant, pourcent, age, TypeAssure.getCode(typeAssure), ENTETE_PRESTATION);
			
			// Build table SE
			boolean augVieSE = produitHYB.getGarantie("AUIH").isSet();
			// The first conversion table is always built; its growth rate is coutVie when AUIH is
			// set and 0 otherwise.
			ilSE = BuildListeMtConv(TABLE_IHSLD, entete, lrb.getString("hybride.SLD.SE"), montant, pourcent, (augVieSE?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			
			// Build table SH
			if(produitHYB.getGarantie("SIIH").isSet()) {
				boolean augVieSH = produitHYB.getGarantie("AUSI").isSet();
				ilSH = BuildListeMtConv(TABLE_IHSLD, entete, lrb.getString("hybride.SLD.SH"), montant, pourcent, (augVieSH?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			} else {
				ilSH = null;
			}
		
			printGar(il, ilSE, ilSH);
		}
	}
	
	/**
	 * Same flow as printGarIH for a single guarantee: the percentage is the guarantee's conversion
	 * option truncated by intValue. AUMH sets growth for the first conversion table; the second
	 * exists only with SMMH and grows only with AUSM.
	 */
	public void printGarMH(CotationIndividuelle cot, int typeAssure) throws PrintingException {
		InfoListe il, ilSE, ilSH;
		int age = cot.getPersonneAssure().getAge();
		Produit produitHYB = cot.getProduit(TypeProduit.getCode("hybride"));
		Garantie garMH = produitHYB.getGarantie("MH");

		double pourcent;
		int montant;		
		String entete;
		
		if (garMH.isSet()) {
			pourcent = garMH.getProtection().getOptionConversion().intValue();
			entete = Utils.getNomGarantie(lrb, garMH);
			montant = garMH.getProtection().getMTAssurance();
			
			// Build table info
			il = BuildListeMt(TABLE_MH, entete, Utils.getNomCourtGarantie(lrb, garMH), montant, pourcent, age, TypeAssure.getCode(typeAssure), ENTETE_MONTANT);
			
			// Build table SE
			boolean augVieSE = produitHYB.getGarantie("AUMH").isSet();
			ilSE = BuildListeMtConv(TABLE_MHSLD, entete, lrb.getString("hybride.SLD.SE"), montant, pourcent, (augVieSE?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			
			// Build table SH
			if(produitHYB.getGarantie("SMMH").isSet()) {
				boolean augVieSH = produitHYB.getGarantie("AUSM").isSet();
				ilSH = BuildListeMtConv(TABLE_MHSLD, entete, lrb.getString("hybride.SLD.SH"), montant, pourcent, (augVieSH?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			} else {
				ilSH = null;
			}
		
			printGar(il, ilSE, ilSH);
		}
	}
	
	/**
	 * Same flow as printGarMH, with AUPH, SPPH and AUSP as the increase and second-table flags.
	 */
	public void printGarPH(CotationIndividuelle cot, int typeAssure) throws PrintingException {
		InfoListe il, ilSE, ilSH;
		int age = cot.getPersonneAssure().getAge();
		Produit produitHYB = cot.getProduit(TypeProduit.getCode("hybride"));
		Garantie garPH = produitHYB.getGarantie("PH");

		double pourcent;
		int montant;		
		String entete;
		
		if (garPH.isSet()) {
			pourcent = garPH.getProtection().getOptionConversion().intValue();
			entete = Utils.getNomGarantie(lrb, garPH);
			montant = garPH.getProtection().getMTAssurance();
			
			// Build table info
			il = BuildListeMt(TABLE_PH, entete, Utils.getNomCourtGarantie(lrb, garPH), montant, pourcent, age, TypeAssure.getCode(typeAssure), ENTETE_MONTANT);
			
			// Build table SE
			boolean augVieSE = produitHYB.getGarantie("AUPH").isSet();
			ilSE = BuildListeMtConv(TABLE_PHSLD, entete, lrb.getString("hybride.SLD.SE"), montant, pourcent, (augVieSE?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			
			// Build table SH
			if(produitHYB.getGarantie("SPPH").isSet()) {
				boolean augVieSH = produitHYB.getGarantie("AUSP").isSet();
				ilSH = BuildListeMtConv(TABLE_PHSLD, entete, lrb.getString("hybride.SLD.SH"), montant, pourcent, (augVieSH?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			} else {
				ilSH = null;
			}
		
			printGar(il, ilSE, ilSH);
		}
	}
	
	/**
	 * Same flow as printGarMH, with AUVH, SVVH and AUSV as the flags; its base table is the
	 * shorter TABLE_VH.
	 */
	public void printGarVH(CotationIndividuelle cot, int typeAssure) throws PrintingException {
		InfoListe il, ilSE, ilSH;
		int age = cot.getPersonneAssure().getAge();
		Produit produitHYB = cot.getProduit(TypeProduit.getCode("hybride"));
		Garantie garVH = produitHYB.getGarantie("VH");

		double pourcent;
		int montant;		
		String entete;
		
		if (garVH.isSet()) {
			pourcent = garVH.getProtection().getOptionConversion().intValue();
			entete = Utils.getNomGarantie(lrb, garVH);
			montant = garVH.getProtection().getMTAssurance();
			
			// Build table info
			il = BuildListeMt(TABLE_VH, entete, Utils.getNomCourtGarantie(lrb, garVH), montant, pourcent, age, TypeAssure.getCode(typeAssure), ENTETE_MONTANT);
			
			// Build table SE
			boolean augVieSE = produitHYB.getGarantie("AUVH").isSet();
			ilSE = BuildListeMtConv(TABLE_VHSLD, entete, lrb.getString("hybride.SLD.SE"), montant, pourcent, (augVieSE?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			
			// Build table SH
			if(produitHYB.getGarantie("SVVH").isSet()) {
				boolean augVieSH = produitHYB.getGarantie("AUSV").isSet();
				ilSH = BuildListeMtConv(TABLE_VHSLD, entete, lrb.getString("hybride.SLD.SH"), montant, pourcent, (augVieSH?coutVie:0), age, AGE_MAX, TypeAssure.getCode(typeAssure), ENTETE_INDEMNITE);
			} else {
				ilSH = null;
			}
		
			printGar(il, ilSE, ilSH);
		}
	}

	/**
	 * 
	 * @param ilOrg Information de base
	 * @param ilConv1 Premiere table de conversion
	 * @param ilConv2 Seconde table de conversion, imprimee sur une nouvelle page (peut etre null)
	 */
	public void printGar(InfoListe ilOrg, InfoListe ilConv1, InfoListe ilConv2) throws PrintingException {	
		double start;
		
		// writeFinDePage runs only once the document has a page, so the first guarantee printed
		// does not trigger it but every later one starts with it.
		if (po.getDocument().getPageCount()>0) {
			po.writeFinDePage(false, false, false);
		}
		
		// Case 1
		printInfo(M_COLONNE_1_POS, ilOrg);
		// Three steps of 0.21 leave a 0.63 inch gap between the information block and the tables.
		po.incrementVerticalPos(0.21);
		po.incrementVerticalPos(0.21);
		po.incrementVerticalPos(0.21);

		// start marks the top of the tables, so column 2 can be drawn back at the same height as
		// column 1.
		start = po.getVerticalPos();
		printTitle(M_COLONNE_1_POS, ilOrg);
		po.incrementVerticalPos(0.1);
		// The base table shows whole percentages, while conversion tables use one decimal because
		// their linear steps need not be whole: 25 percent over ten steps gives 2.5, 5.0 and so
		// on.
		printBox(M_COLONNE_1_POS, ilOrg, 0);
	
		// Case 2
		po.setVerticalPos(start);
		printTitle(M_COLONNE_2_POS, ilConv1);
		po.incrementVerticalPos(0.1);
		printBox(M_COLONNE_2_POS, ilConv1, 1);
		
		if (ilConv2 != null) {
			// The second conversion table is drawn alone in column 1 after the jump to
			// POS_FIN_PAGE and writeFinDePage, using the default one decimal.
			po.setVerticalPos(POS_FIN_PAGE);
			po.writeFinDePage(false, true, false);
			
			printInfo(M_COLONNE_1_POS, ilConv2);
			po.incrementVerticalPos(0.21);
			po.incrementVerticalPos(0.21);
			po.incrementVerticalPos(0.21);
			
			start = po.getVerticalPos();
			printTitle(M_COLONNE_1_POS, ilConv2);
			po.incrementVerticalPos(0.1);	
			printBox(M_COLONNE_1_POS, ilConv2);
		}		
	}
	
	/**
	 * Draws a heading line, then a three-row box with labels on the left and amount, percentage
	 * and issue age on the right. It leaves the position at the bottom of the box, 0.84 inch below
	 * where it started.
	 */
	private void printInfo(double offsetX, InfoListe il) {
		// The insured type code is trimmed before being appended to "type.assure." to form the
		// bundle key.
		po.writeTexte(il.getEntete().toUpperCase() + " - " + po.getPrintLrb().getString("type.assure." + il.getTypeAssure().trim()).toUpperCase(), po.tnr12b, M_INFO_TITRE + offsetX, sizeNomGar, 0, 0.21);
		po.incrementVerticalPos(0.21);
		
		double start = po.getVerticalPos();
		PFFrame testRectangle = new PFFrame();
		testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX), new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_INFO_BOITE_LONG), new PFInchUnit(0.21 * 3)));
		po.getPage1().add(testRectangle);
		
		// Rules at 0.21 and 0.42 below the box top split it into three rows; they are drawn 0.4
		// inch wider than the 3.1 inch frame.
		po.writeLigneHorizontale(0.80, po.getVerticalPos() + 0.21, offsetX, M_INFO_BOITE_LONG + offsetX + 0.4);
	
		po.writeLigneHorizontale(0.80, po.getVerticalPos() + 0.21 * 2, offsetX, M_INFO_BOITE_LONG + offsetX + 0.4);
		po.writeLigneVerticale(0.80, M_INFO_BOITE_SEP + offsetX, start, po.getVerticalPos() + 0.21 * 3);
		
		// The 0.03 inch shift lowers text inside each row and is undone at the end of the method.
		po.incrementVerticalPos(0.03);
		start = po.getVerticalPos();
		po.writeTexte(lrb.getString("somme.assuree"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.21);
		po.writeTexte(lrb.getString("pourcentage.conversion"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.21);
		po.writeTexte(lrb.getString("age.emission"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.21);
		
		// Each label advances the position by 0.21, so it is reset to start and the values are
		// written on the same three rows.
		po.setVerticalPos(start);
		po.writeTexte(po.getIntFormat().format(il.getMontant().intValue()), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);
		// The stored percentage is in percent units, so 50 becomes 0.5 for the percent format.
		po.writeTexte(po.getPourcentFormat().format(il.getPourcent().doubleValue() / 100.0), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);
		po.writeTexte(String.valueOf(il.getAge().intValue()), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);	
		po.incrementVerticalPos(-0.03);
	}

	/**
	 * Defaults to one decimal, the precision used by conversion tables.
	 */
	private void printBox(double offsetX, InfoListe il) {
		printBox(offsetX, il, 1);
	}
	
	/**
	 * Prints the header and then one row per list entry in order. decPct must be 0 or 1, or
	 * printEntry throws at the first row. An empty list still gets the header box and both
	 * separators.
	 */
	private void printBox(double offsetX, InfoListe il, int decPct) {
		ArrayList al = il.getListe();
		
		Iterator it = al.iterator();
		double start;
		TableConv entry;
		
		start = po.getVerticalPos();
		printEntete(M_ENREG_BOITE_POS + offsetX, il.getNomColonnes());
		
		// Each row advances 0.21 inch, and the cast assumes the list holds only TableConv entries,
		// which both builders guarantee.
		while(it.hasNext()) {
			entry = (TableConv)it.next();
			printEntry(M_ENREG_BOITE_POS + offsetX, entry, decPct);
		}
		
		// At the end of the printing, we're ready to draw the lines
		po.writeLigneVerticale(0.8, M_ENREG_BOITE_POS + M_ENREG_BOITE_SEP_1 + offsetX, start, po.getVerticalPos());
		po.writeLigneVerticale(0.8, M_ENREG_BOITE_POS + M_ENREG_BOITE_SEP_2 + offsetX, start, po.getVerticalPos());
	}
	
	/**
	 * Writes the three translated headers with a 0.0 advance so they share one line, then moves
	 * down 0.63 past the three-row header box.
	 */
	private void printEntete(double offsetX, String[] nomColonnes) {
		PFFrame testRectangle = new PFFrame();
		testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX), new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG), new PFInchUnit(0.21 * 3)));
		po.getPage1().add(testRectangle);
	
		po.incrementVerticalPos(0.03);
		po.writeTexte(lrb.getString(nomColonnes[0]), po.tnr10b, M_ENREG_AGE + offsetX, sizeAge, 2, 0.0);
		po.writeTexte(lrb.getString(nomColonnes[1]), po.tnr10b, M_ENREG_POURCENT + offsetX, sizePourcent, 2, 0.0);
		po.writeTexte(lrb.getString(nomColonnes[2]), po.tnr10b, M_ENREG_MONTANT + offsetX, sizeMontant, 2, 0.0);
		po.incrementVerticalPos(-0.03);
		
		po.incrementVerticalPos(0.21);
		po.incrementVerticalPos(0.21);
		po.incrementVerticalPos(0.21);
	}
	
	/**
	 * Draws the table name in a 2.5 inch box set 0.5 inch into the column, then 0.1 inch lower
	 * either the growth-rate line or an equal 0.21 inch blank. Because both branches have the same
	 * height, rows in the left and right columns stay aligned.
	 */
	private void printTitle(double offsetX, InfoListe il) {
		PFFrame testRectangle = new PFFrame();
		testRectangle.setPosition(new PFPoint(new PFInchUnit(M_TITRE_BOITE_POS + offsetX), new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_TITRE_BOITE_LONG), new PFInchUnit(0.21)));
		po.getPage1().add(testRectangle);
		
		po.incrementVerticalPos(0.03);
		po.writeTexte(il.getNomGarantie(), po.tnr10b, M_TITRE_BOITE_POS + M_TITRE_NOM + offsetX, sizeTitle, 2, 0.21);
		po.incrementVerticalPos(-0.03);

		po.incrementVerticalPos(0.1);
		// BuildListeMt sets augment to null, so base tables take the blank branch; conversion
		// tables always carry a value, 0 without an increase guarantee, so they always show the
		// line.
		if (il.getAugment() == null) {
			po.incrementVerticalPos(0.21);
		} else {
			po.writeTexte(lrb.getString("augment.vie.titre"), po.tnr10p, M_INFO_DESC + offsetX, sizeDesc, 0, 0.0);
			po.writeTexte(po.getPourcentFormat1Dec().format(il.getAugment().doubleValue()/100.0), po.tnr10p, M_INFO_VAL + offsetX, sizeValInfo, 2, 0.21);
		}
	}
	
	private void printEntry(double offsetX, TableConv entry, int decPct) {
		PFFrame testRectangle;
		DecimalFormat decFmt;
		
		// Any decPct other than 0 or 1 throws RuntimeException before anything is drawn for the
		// row.
		switch (decPct) {
			case 0:
				decFmt = po.getPourcentFormat();
				break;
			case 1:
				decFmt = po.getPourcentFormat1Dec();
				break;
			default:
				throw new RuntimeException("Invalid number of decimals!");
		}
		
		testRectangle = new PFFrame();
		testRectangle.setPosition(new PFPoint(new PFInchUnit(M_ENREG_BOITE_POS + offsetX), new PFInchUnit(po.getVerticalPos())));
		testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG), new PFInchUnit(0.21)));
		po.getPage1().add(testRectangle);
		
		po.incrementVerticalPos(0.03);
		po.writeTexte(entry.getAge().toString(po.getPrintLrb()), po.tnr10p, M_ENREG_AGE + offsetX, sizeAge, 0, 0.0);
		po.writeTexte(decFmt.format(entry.getPourcentage().doubleValue() / 100.0), po.tnr10p, M_ENREG_POURCENT + offsetX, sizePourcent, 2, 0.0);
		// Zero amounts, such as conversion rows for ages before the issue age, print as a dash.
		po.writeTexte(entry.getMontant().intValue() == 0 ? "-" : po.getIntFormat().format(entry.getMontant()), po.tnr10p, M_ENREG_MONTANT + offsetX, sizeMontant, 2, 0.0);
		po.incrementVerticalPos(-0.03);
		
		po.incrementVerticalPos(0.21);
	}

	/**
	 * Each row keeps its fixed percentage and gets montant times that percentage over 100,
	 * truncated by the int cast. For montant 50000, the "58" row at 70 gives 35000 and "65+" at 0
	 * shows a dash. percent only fills the information block and does not affect the rows.
	 */
	private InfoListe BuildListeMt(Object[][] arr, String entete, String nomGarantie, int montant, double percent, int ageDeb, String typeAssure, String[] nomColonnes) {
		double pour;
		Age ageTab;
		ArrayList<TableConv> al = new ArrayList<TableConv>();
		InfoListe il = new InfoListe();
		
		for (int i = 0; i < arr.length; i++) {
			ageTab = Utils.strToAge((String)arr[i][0]);
			pour = ((Double)arr[i][1]).doubleValue();
			al.add(new TableConv(ageTab, new Double(pour), new Integer((int)(montant * pour / 100.0))));
		}
		
		il.setEntete(entete);
		il.setNomGarantie(nomGarantie);
		il.setMontant(new Integer(montant));
		il.setPourcent(new Double(percent));
		il.setAugment(null);
		il.setAge(new Integer(ageDeb));
		il.setTypeAssure(typeAssure);
		il.setListe(al);
		il.setNomColonnes(nomColonnes);
		
		return il;
	}
	
	/**
	 * Construit une table de conversion : le pourcentage croit lineairement jusqu'a
	 * l'age maximal, puis le montant est capitalise depuis l'age d'emission
	 * et plafonne a INDEMNITE_MAX.
	 * 
	 * @param ageDeb Age d'emission
	 * @param ageMax Age maximal de la table
	 * @param augment Taux de croissance annuel
	 * @param montant Montant assure
	 * @param percent Pourcentage maximal
	 */
	private InfoListe BuildListeMtConv(String[] arr, String entete, String nomGarantie, int montant, double percent, double augment, int ageDeb, int ageMax, String typeAssure, String[] nomColonnes) {
		int ageMaxPos;
		double pourcent, step, mnt;
		Age ageTab;
		ArrayList<TableConv> al = new ArrayList<TableConv>();
		InfoListe il = new InfoListe();
		
		// ageMaxPos is the index of the first age at or above ageMax, or -1 when there is none;
		// for the 18-entry tables with ageMax 65 it is 10.
		ageMaxPos = findAgeMax(arr, ageMax);
		// Math.max keeps a result of 0 or -1 from giving a zero or negative divisor. With percent
		// 50 and index 10, step is 5, so row 4 ("59") gets 20 and row 10 ("65") gets 50.
		step = percent / Math.max(findAgeMax(arr, ageMax), 1);
		
		for (int i = 0; i < arr.length; i++) {
			ageTab = Utils.strToAge(arr[i]);
			pourcent = step * i;
			// Rows past ageMaxPos would exceed percent and are capped. When ageMaxPos is 0, every
			// row gets the full percent, including row 0, which step times 0 would otherwise leave
			// at 0.
			if (ageMaxPos == 0 || pourcent > percent)
				pourcent = percent;
			
			// Ages below the issue age get 0. From the issue age on, ComposedInterest receives the
			// row's share of montant, the rate and the years since issue; for issue age 62 and the
			// "70" row, the years are 8.
			if (ageTab.getAge().intValue() >= ageDeb) {
				mnt = Utils.ComposedInterest(montant * (pourcent / 100.0), augment, ageTab.getAge().intValue() - ageDeb);
			} else {
				mnt = 0;
			}
			
			// The cap is applied before Math.ceil, so an amount over the maximum prints as exactly
			// 10000, and any fraction below the cap rounds up to the next whole unit.
			if (mnt > INDEMNITE_MAX) mnt = INDEMNITE_MAX;
			al.add(new TableConv(ageTab, new Double(pourcent), new Integer((int)Math.ceil(mnt))));
		}
		
		il.setEntete(entete);
		il.setNomGarantie(nomGarantie);
		il.setMontant(new Integer(montant));
		il.setPourcent(new Double(percent));
		il.setAugment(new Double(augment));
		il.setAge(new Integer(ageDeb));
		il.setTypeAssure(typeAssure);
		il.setListe(al);
		il.setNomColonnes(nomColonnes);
		
		return il;
	}
	
	/**
	 * Returns the index of the first entry whose parsed age is at or above ageMax, or -1 when none
	 * is. Setting i to arr.length ends the loop at the first match.
	 */
	private int findAgeMax(String[] arr, int ageMax) {
		Age ageTab;
		int retVal = -1;
		
		for (int i = 0; i < arr.length; i++) {
			ageTab = Utils.strToAge(arr[i]);
			if (ageTab.getAge().intValue() >= ageMax) {
				retVal = i;
				i = arr.length;
			}
		}

		return retVal;
	}
}
