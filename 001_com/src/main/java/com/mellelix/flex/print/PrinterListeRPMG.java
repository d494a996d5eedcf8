/*
 * Prints, for the policyholder and then the spouse, tables of premium refunds by age for three
 * pairs of guarantees: PM with RPPM, MG with RPMG20, and MG with RPMG65. Each printGarXX method
 * checks that both guarantees of its pair are set, adds up the yearly and monthly premiums with
 * policy fees, and picks an age range. BuildListeMtRemb then turns a step table of refund
 * percentages into one row per age, capped at the insured capital. printGar and printBox draw
 * those rows 30 per page, with a title block, a column header and vertical separators. All drawing
 * goes through the shared PrintObject, whose vertical position each step reads and moves.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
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

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * Cette classe charge l'impression des listes de remboursement des primes
 */

public class PrinterListeRPMG  {

  /**
   * Left offset in inches for the title block and for the start of the table.
   */
  private static final double MARGIN = 0.25;
  /**
   * Vertical position set just before writeFinDePage when a table runs on to another page.
   */
  private final double POS_FIN_PAGE = 9.5;

  /**
   * Zero horizontal offset, added to offsetX for the title lines written by printInfo.
   */
  private final double M_INFO_TITRE = 0;
  private final double M_INFO_BOITE_POS = MARGIN;
  private final double M_COLONNE_START = MARGIN;

  /**
   * Width of the header and row rectangles. Text columns start at 0.1, 1.2, 2.3 and 3.5 and are
   * 0.9, 0.9, 1.0 and 1.0 wide, so they end at 1.0, 2.1, 3.3 and 4.5, inside this 4.6 box.
   */
  private final double M_ENREG_BOITE_LONG = 4.6;
  private final double M_ENREG_BOITE_POS = 0;

  /**
   * Separator lines sit in the gaps between the text columns: 1.1 lies between the age and
   * percentage columns, 2.2 between percentage and monthly, and 3.4 between monthly and yearly.
   */
  private final double M_ENREG_BOITE_SEP_1 = 1.1;
  private final double M_ENREG_BOITE_SEP_2 = 2.2;
  private final double M_ENREG_BOITE_SEP_3 = 3.4;

  private final double M_ENREG_AGE = 0.1;
  private final double M_POURCENT_REMB = 1.2;
  private final double M_MONTANT_MENSUEL = 2.3;
  private final double M_MONTANT_ANNUEL = 3.5;

  /**
   * printBox resets column to 0 before drawing whenever it reaches this value, so each page holds
   * one block of at most LIGNES_MAX rows. As a result SPACING_COLONNES is always multiplied by 0.
   */
  private static final int COLONNES_MAX = 1;
  private static final int LIGNES_MAX = 30;
  private static final double SPACING_COLONNES = 3.8;

  /**
   * Selects what BuildListeMtRemb compares with a step table's bounds: COMP_ANNEE uses years since
   * the first listed age, and COMP_AGE uses the age itself.
   */
  private static final int COMP_ANNEE = 1;
  private static final int COMP_AGE = 2;

  /**
   * Each row holds {bound, refund percentage}. With COMP_ANNEE and a first age of 41, ages 41 to
   * 50 get 0%, 51 gets 50%, 52 gets 55%, and from 61 on the rate stays at 100%.
   */
  public static final Object[][] TABLE_PM =
  { {new Integer(0), new Double(0)},
    {new Integer(10), new Double(50)},
    {new Integer(11), new Double(55)},
    {new Integer(12), new Double(60)},
    {new Integer(13), new Double(65)},
    {new Integer(14), new Double(70)},
    {new Integer(15), new Double(75)},
    {new Integer(16), new Double(80)},
    {new Integer(17), new Double(85)},
    {new Integer(18), new Double(90)},
    {new Integer(19), new Double(95)},
    {new Integer(20), new Double(100)}
  };

  /**
   * Same layout and values as TABLE_PM, read with COMP_ANNEE for the RPMG20 list.
   */
  public static final Object[][] TABLE_MG20 =
  { {new Integer(0), new Double(0)},
    {new Integer(10), new Double(50)},
    {new Integer(11), new Double(55)},
    {new Integer(12), new Double(60)},
    {new Integer(13), new Double(65)},
    {new Integer(14), new Double(70)},
    {new Integer(15), new Double(75)},
    {new Integer(16), new Double(80)},
    {new Integer(17), new Double(85)},
    {new Integer(18), new Double(90)},
    {new Integer(19), new Double(95)},
    {new Integer(20), new Double(100)}
  };

  /**
   * First age listed for the RPMG65 table, whatever the insured's age.
   */
  public static final int AGE_MIN_RPMG65 = 59;
  /**
   * Read with COMP_AGE, so the bounds are real ages: 59 gets 0%, 60 gets 75%, and so on up to 65
   * at 100%, which then holds until the last age.
   */
  public static final Object[][] TABLE_MG65 =
  { {new Integer(0), new Double(0)},
    {new Integer(60), new Double(75)},
    {new Integer(61), new Double(80)},
    {new Integer(62), new Double(85)},
    {new Integer(63), new Double(90)},
    {new Integer(64), new Double(95)},
    {new Integer(65), new Double(100)}
  };

  /**
   * Resource keys for the four column headers. printEntete reads them in this order, matching the
   * age, percentage, monthly and yearly positions.
   */
  private static final String[] ENTETE_REMBOURSEMENT =
  {"entete.age.assure", "entete.pourcent.remb", "entete.montant.mensuelle",
   "entete.montant.annuelle"};

  /**
   * Upper bound that getUpperBound returns once the step table is used up, so the last percentage
   * holds for every later age.
   */
  public static final int AGE_FIN = 99;
  public static final int INDEMNITE_MAX = 10000;

  /**
   * Fixed text box sizes in inches. The four column widths match the M_ positions above, and
   * sizeNomGar is the full-width title line.
   */
  private PFSize sizeAge, sizePourcentRemb, sizeMontantMens, sizeMontantAnn, sizeNomGar;

  /**
   * Shared printing context: it holds the vertical position, the current page, the fonts and the
   * formats, and every method here reads or moves its state.
   */
  private PrintObject po = null;
  private ResourceBundle lrb;

  /**
   * Requires a non-null PrintObject, because its resource bundle is read at once.
   */
  public PrinterListeRPMG(PrintObject po) {
    this.po = po;
    lrb = po.getPrintLrb();

    sizeAge = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
    sizePourcentRemb = new PFSize(new PFInchUnit(0.9), new PFInchUnit(0.2));
    sizeMontantMens = new PFSize(new PFInchUnit(1.0), new PFInchUnit(0.2));
    sizeMontantAnn = new PFSize(new PFInchUnit(1.0), new PFInchUnit(0.2));
    sizeNomGar = new PFSize(new PFInchUnit(6.5), new PFInchUnit(0.2));
  }

  /**
   * The policyholder's tables are printed before the spouse's, so that order sets the page order.
   */
  public void printListePct() throws PrintingException {
    //prépare pour l'adhérent et le conjoint

    printAssur(TypeAssure.getCode("proposant"));
    printAssur(TypeAssure.getCode("conjoint"));

  }

  /**
   * Prints up to three tables for one insured, in the order PM, MG20, MG65. Each one is skipped
   * unless both of its guarantees are set.
   */
  public void printAssur(int typeAssure) throws PrintingException {
    // All three tables share this one quote for the insured type given.
    CotationIndividuelle cot = po.getCotation().getCotation(typeAssure);

    printGarPM(cot, typeAssure);
    printGarMG20(cot, typeAssure);
    printGarMG65(cot, typeAssure);
  }

  public void printGarPM(CotationIndividuelle cot, int typeAssure) throws PrintingException {

    // EXPM is read here but adds to the premiums only when it is set, otherwise it counts as 0.
    Produit produitMG = cot.getProduit(TypeProduit.getCode("maladies_graves"));
    Garantie garPM = produitMG.getGarantie("PM");
    Garantie garRPPM = produitMG.getGarantie("RPPM");
    Garantie garEXPM = produitMG.getGarantie("EXPM");

    // Without both the base guarantee and its refund rider there is nothing to list, so no page is
    // drawn.
    if (garPM.isSet() && garRPPM.isSet()) {
      int age=cot.getPersonneAssure().getAge();
      // Rows start one year after the insured's current age, so on the first row the years-paid
      // factor (i-1-age) is 0.
      Age ageMin = new Age(new Integer(age+1), 0);
      Age ageMax = obtainMaxAge(garPM);
      // Resource key for the table title. printInfo adds the insured type to it.
      String entete = lrb.getString("maladies_graves.RPPM");
      String nomGarantie = Utils.getNomCourtGarantie(lrb, garPM) +
          " (" + lrb.getString("paiement." + garPM.getProtection().getOptionPaiement().trim()) + ")";
      BigDecimal montantAnn = null;
      BigDecimal montantMens = null;
      int capitalAssur = 0;

      try {
        // Yearly premium = PM + RPPM + EXPM (or 0) + yearly policy fees, each term converted by
        // cvtDoubleToBD with scale argument 2 before adding.
        montantAnn = Utils.cvtDoubleToBD(garPM.getProtection().getPrimeAnnuelle().doubleValue(), 2).add(
            Utils.cvtDoubleToBD(garRPPM.getProtection().getPrimeAnnuelle().doubleValue(), 2)).add(
            Utils.cvtDoubleToBD(
            garEXPM.isSet() ? garEXPM.getProtection().getPrimeAnnuelle().
            doubleValue() :
            0, 2)).add(
            Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolAnn()).doubleValue(), 2));
        // Monthly premium is built the same way from the monthly amounts and monthly fees.
        // BuildListeMtRemb later multiplies it by 12.
        montantMens = Utils.cvtDoubleToBD(garPM.getProtection().getPrimeMensuelle().doubleValue(), 2).add(
            Utils.cvtDoubleToBD(garRPPM.getProtection().getPrimeMensuelle().doubleValue(), 2)).add(
            Utils.cvtDoubleToBD(garEXPM.isSet() ?
                                garEXPM.getProtection().getPrimeMensuelle().
                                doubleValue() :
                                0, 2)).add(
            Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolMens()).doubleValue(), 2));
        // The insured capital caps both refund amounts in BuildListeMtRemb.
        capitalAssur = garPM.getProtection().getMTAssurance();
      }
      catch (ProduitsException e) {
        // Fee lookups throw ProduitsException, which is wrapped so that callers only deal with
        // PrintingException.
        throw new PrintingException("Erreur lors de l'obtention des frais de police", e);
      }

      // COMP_ANNEE makes the table bounds count years from ageMin, not the insured's age.
      InfoListe il = BuildListeMtRemb(TABLE_PM, entete, nomGarantie,
                                      montantAnn, montantMens, capitalAssur, age,
                                      ageMin, ageMax, COMP_ANNEE, TypeAssure.getCode(typeAssure),
                                      ENTETE_REMBOURSEMENT);
      printGar(il);
    }
  }

  public void printGarMG20(CotationIndividuelle cot, int typeAssure) throws PrintingException {
    Produit produitMG = cot.getProduit(TypeProduit.getCode("maladies_graves"));
    Garantie garMG = produitMG.getGarantie("MG");
    Garantie garRPMG = produitMG.getGarantie("RPMG20");
    Garantie garEXMG = produitMG.getGarantie("EXMG");

    if (garMG.isSet() && garRPMG.isSet()) {
      int age=cot.getPersonneAssure().getAge();
      Age ageMin = new Age(new Integer(age+1), 0);
      Age ageMax = obtainMaxAge(garMG);
      String entete = lrb.getString("maladies_graves.RPMG20");
      // Unlike the PM title, this one also names the coverage regime, through the txt.couverture
      // pattern, and uses the long name of the payment option.
      String nomGarantie =
          Utils.getNomCourtGarantie(lrb, garMG) + " - " +
           MessageFormat.format(po.getPrintLrb().getString("txt.couverture"), po.getPrintLrb().getString("type.regime.baseLuxe." + garMG.getProtection().getRegime().trim()))
          + " (" + Utils.getNomLongPaiement(lrb, garMG.getProtection().getOptionPaiement()) + ")"
          ;
      BigDecimal montantAnn=null;
      BigDecimal montantMens=null;
      int capitalAssur = 0;

      try {
        // Same sum as for PM: MG + RPMG20 + EXMG (or 0) + yearly policy fees.
        montantAnn = Utils.cvtDoubleToBD(garMG.getProtection().getPrimeAnnuelle().doubleValue(), 2).add(
            Utils.cvtDoubleToBD(garRPMG.getProtection().getPrimeAnnuelle().doubleValue(), 2)).add(
            Utils.cvtDoubleToBD(
            garEXMG.isSet() ? garEXMG.getProtection().getPrimeAnnuelle().
            doubleValue() :
            0, 2)).add(
            Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolAnn()).doubleValue(), 2));
        montantMens = Utils.cvtDoubleToBD(garMG.getProtection().getPrimeMensuelle().doubleValue(), 2).add(
            Utils.cvtDoubleToBD(garRPMG.getProtection().getPrimeMensuelle().doubleValue(), 2)).add(
            Utils.cvtDoubleToBD(garEXMG.isSet() ?
                                garEXMG.getProtection().getPrimeMensuelle().
                                doubleValue() :
                                0, 2)).add(
            Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolMens()).doubleValue(), 2));
        capitalAssur = garMG.getProtection().getMTAssurance();
      }
      catch (ProduitsException e) {
        throw new PrintingException("Erreur lors de l'obtention des frais de police", e);
      }

      // Uses TABLE_MG20 with COMP_ANNEE, so the steps count years after the first listed age.
      InfoListe il = BuildListeMtRemb(TABLE_MG20, entete, nomGarantie,
                                      montantAnn, montantMens, capitalAssur, age,
                                      ageMin, ageMax, COMP_ANNEE, TypeAssure.getCode(typeAssure),
                                      ENTETE_REMBOURSEMENT);
      printGar(il);
    }
  }

  /**
   * Same as printGarMG20 except for the RPMG65 rider, a fixed start age and bounds compared with
   * real ages.
   */
  public void printGarMG65(CotationIndividuelle cot, int typeAssure) throws PrintingException {
    Produit produitMG = cot.getProduit(TypeProduit.getCode(
        "maladies_graves"));
    Garantie garMG = produitMG.getGarantie("MG");
    Garantie garRPMG = produitMG.getGarantie("RPMG65");
    Garantie garEXMG = produitMG.getGarantie("EXMG");

    if (garMG.isSet() && garRPMG.isSet()) {
      int age = cot.getPersonneAssure().getAge();
      // The start age is fixed at 59 with range -1, not the insured's age + 1. The years-paid
      // factor in BuildListeMtRemb still uses the insured's real age.
      Age ageMin = new Age(new Integer(AGE_MIN_RPMG65), -1);
      Age ageMax = obtainMaxAge(garMG);
      String entete = lrb.getString("maladies_graves.RPMG65");
      String nomGarantie =
          Utils.getNomCourtGarantie(lrb, garMG) + " - " +
           MessageFormat.format(po.getPrintLrb().getString("txt.couverture"), po.getPrintLrb().getString("type.regime.baseLuxe." + garMG.getProtection().getRegime().trim()))
          + " (" + Utils.getNomLongPaiement(lrb, garMG.getProtection().getOptionPaiement()) + ")"
          ;
      BigDecimal montantAnn = null;
      BigDecimal montantMens = null;
      int capitalAssur = 0;

      try {
        montantAnn = Utils.cvtDoubleToBD(garMG.getProtection().getPrimeAnnuelle().doubleValue(), 2).add(
            Utils.cvtDoubleToBD(garRPMG.getProtection().getPrimeAnnuelle().doubleValue(), 2)).add(
            Utils.cvtDoubleToBD(
            garEXMG.isSet() ? garEXMG.getProtection().getPrimeAnnuelle().
            doubleValue() :
            0, 2)).add(
            Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolAnn()).doubleValue(), 2));
        montantMens = Utils.cvtDoubleToBD(garMG.getProtection().getPrimeMensuelle().doubleValue(), 2).add(
            Utils.cvtDoubleToBD(garRPMG.getProtection().getPrimeMensuelle().doubleValue(), 2)).add(
            Utils.cvtDoubleToBD(garEXMG.isSet() ?
                                garEXMG.getProtection().getPrimeMensuelle().
                                doubleValue() :
                                0, 2)).add(
            Utils.cvtDoubleToBD(new Double(cot.calculateTotalFrPolMens()).doubleValue(), 2));
        capitalAssur = garMG.getProtection().getMTAssurance();
      }
      catch (ProduitsException e) {
        throw new PrintingException("Erreur lors de l'obtention des frais de police", e);
      }

      // COMP_AGE makes the MG65 bounds (60 to 65) apply to the listed age itself.
      InfoListe il = BuildListeMtRemb(TABLE_MG65, entete, nomGarantie,
                                      montantAnn, montantMens, capitalAssur, age,
                                      ageMin, ageMax, COMP_AGE, TypeAssure.getCode(typeAssure),
                                      ENTETE_REMBOURSEMENT);
      printGar(il);
    }
  }

  /**
   * Last age to list, based on the payment option: "99" gives 99, "20" gives the guarantee
   * person's age + 21 (40 gives 61), and "65" gives 65. Any other option leaves age 0, which is
   * below every start age.
   */
  private Age obtainMaxAge(Garantie gar) {
    Age retVal = new Age(new Integer(0), 0);
    if (gar.getProtection().getOptionPaiement().equals("99"))
      retVal = new Age(new Integer(99), 0);
    else if (gar.getProtection().getOptionPaiement().equals("20")) {
      // The age comes from the guarantee's own person, not from the quote's insured used for the
      // start age.
      int age = gar.getPersonne().getAge();
      retVal = new Age(new Integer(age + 20 + 1), 1);
    }
    else if (gar.getProtection().getOptionPaiement().equals("65")) {
      retVal = new Age(new Integer(65), 1);
    }

    return retVal;
  }

  /**
   * If pages already exist, the current page is ended first, so each table begins on a new page.
   */
  public void printGar(InfoListe il) throws PrintingException {
    if(po.getDocument().getPageCount()>0)
        po.writeFinDePage(false,false,false);

    printBox(M_COLONNE_START, il);
  }

  //impression du texte a l'intérieur de la boîte
  private void printInfo (double offsetX, InfoListe il) {
    printInfo(offsetX, il, false);
  }

  /**
   * Writes the title, then the guarantee name, then the subtitle if there is one, all upper-cased.
   * On a continuation page the txt.suite text is added to the subtitle, or to the name when there
   * is no subtitle.
   */
  private void printInfo (double offsetX, InfoListe il, boolean suite)
  {
    String nomGarantie = il.getNomGarantie().toUpperCase();
    String sousTitre = il.getSousTitre();

    // alignement 0 : à gauche
    po.writeTexte((il.getEntete() + " - " + po.getPrintLrb().getString("type.assure." + il.getTypeAssure().trim())).toUpperCase(),
        po.tnr12b, M_INFO_TITRE + offsetX, sizeNomGar, 0, .21);

    if (suite && sousTitre == null)
      nomGarantie += (" " + lrb.getString("txt.suite"));
    po.writeTexte(nomGarantie, po.tnr12b, M_INFO_TITRE + offsetX, sizeNomGar,
                  0, .21);

    if (sousTitre != null)
    {
      if(suite) sousTitre += (" " + lrb.getString("txt.suite"));
      po.writeTexte(sousTitre.toUpperCase(), po.tnr12b, M_INFO_TITRE + offsetX,
          sizeNomGar, 0, .21);
    }
    // Leaves one extra line between the title block and the table start that printBox records.
    po.incrementVerticalPos(.21); //espace entre l'adherent et le texte suivant
  }

  //boîte contenant tout les paragraphes et infos
  private void printBox(double offsetX, InfoListe il) throws PrintingException {
    // offsetX is used only for the columns; the title block always starts at M_COLONNE_START.
    ArrayList al;
    int column = 0;
    int pos = 0;
    int alSize;
    al = il.getListe();
    alSize = al.size();
    printInfo(M_COLONNE_START, il);
    // This position, measured after the first title block, is reused on every continuation page.
    // That assumes the continuation title is just as tall, which holds because suite adds no line.
    double start = po.getVerticalPos();

    // Draws in blocks of LIGNES_MAX rows. With 45 rows, rows 0 to 29 go on the first page, the
    // next loop starts a page (column reached 1), and rows 30 to 44 follow the repeated title.
    while (pos < alSize)
     {
       if(column >= COLONNES_MAX)
       {
          po.setVerticalPos(POS_FIN_PAGE);
          po.writeFinDePage(false, true, false);
          column = 0;
          printInfo(M_COLONNE_START, il, true);
       }
       // Returns to the table start measured on the first page, plus a line of space, before each
       // block.
       po.setVerticalPos(start);
       po.incrementVerticalPos(.21);
       writeColumn(offsetX + SPACING_COLONNES * column, il.getNomColonnes(), al, pos);
       pos += LIGNES_MAX;
       column++;
     } //fin while
 } //fin boîte

  /**
   * Draws the header and then up to LIGNES_MAX rows from offset on. len is the smaller of 30 and
   * the rows left, so the last block may be short.
   */
  private void writeColumn(double offsetX, String[] nomColonnes, ArrayList alPct, int offset)
  {
    int alSize = alPct.size();
    int len = alSize - offset;
    if(len>LIGNES_MAX) len=LIGNES_MAX;

    double start = 0;

    // Recorded before the header so that the separators run from the top of the header to below
    // the last row.
    start = po.getVerticalPos();
    printEntete (offsetX, nomColonnes);
    for (int i = 0; i < len; i++)
    {
      // offset serves as the running index into the list. It is a copy of the caller's value, so
      // printBox keeps its own count.
      TableConv entry = (TableConv)alPct.get(offset);
      offset++;
      printEntry(M_ENREG_BOITE_POS + offsetX, entry);
    } //fin for
    // Drawn after the rows, when the vertical position marks the bottom of the table.
    po.writeLigneVerticale(0.8, M_ENREG_BOITE_SEP_1 + offsetX, start, po.getVerticalPos());
    po.writeLigneVerticale(0.8, M_ENREG_BOITE_SEP_2 + offsetX, start, po.getVerticalPos());
    po.writeLigneVerticale(0.8, M_ENREG_BOITE_SEP_3 + offsetX, start, po.getVerticalPos());
  }

  private void printEntete (double offsetX, String [] nomColonnes)
  {
    // The header box is 0.63 high, three lines of 0.21, to fit header labels that wrap onto up to
    // three lines.
    PFFrame testRectangle = new PFFrame();
    testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX), new PFInchUnit(po.getVerticalPos())));
    testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG), new PFInchUnit(0.63)));

    po.getPage1().add(testRectangle);

    // alignement 2 : centré
    po.incrementVerticalPos(0.03);
    po.writeTexte(lrb.getString(nomColonnes[0]), po.tnr8b, M_ENREG_AGE + offsetX, sizeAge,
                  2, 0.0);
    po.writeTexte(lrb.getString(nomColonnes[1]), po.tnr8b, M_POURCENT_REMB + offsetX, sizePourcentRemb,
                  2, 0.0);
    po.writeTexte(lrb.getString(nomColonnes[2]), po.tnr8b, M_MONTANT_MENSUEL + offsetX,
                  sizeMontantMens, 2, 0.0);
    po.writeTexte(lrb.getString(nomColonnes[3]), po.tnr8b, M_MONTANT_ANNUEL + offsetX,
                  sizeMontantAnn, 2, 0.0);
    po.incrementVerticalPos(-0.03);

    // Three steps of 0.21 add up to the 0.63 header height, so the first row starts right under
    // the box.
    po.incrementVerticalPos(.21); //espace entre le rectangle gris et le texte suivant
    po.incrementVerticalPos(.21); //espace entre le rectangle gris et le texte suivant
    po.incrementVerticalPos(.21); //espace entre le rectangle gris et le texte suivant
  }

  private void printEntry (double offsetX, TableConv entry)
  {
     // Each row box is 0.21 high, the same as the step at the end of the method, so the boxes
     // stack with no gap.
     PFFrame testRectangle = new PFFrame();
     testRectangle.setPosition(new PFPoint(new PFInchUnit(offsetX), new PFInchUnit(po.getVerticalPos())));
     testRectangle.setSize(new PFSize(new PFInchUnit(M_ENREG_BOITE_LONG), new PFInchUnit(0.21)));

     po.getPage1().add(testRectangle);

     po.incrementVerticalPos( 0.03 );
     po.writeTexte( entry.getAge().toString(po.getPrintLrb()) , po.tnr10p, M_ENREG_AGE + offsetX,
                    sizeAge, 0, 0.0);
     // A percentage of 0 is shown as "-". Other values are stored as whole numbers, so 55 is
     // divided to 0.55 before the percent format. The monthly and yearly amounts also show "-" for
     // 0.
     po.writeTexte( entry.getPourcentage().intValue() == 0 ? "-" : po.getPourcentFormat().format(entry.getPourcentage().doubleValue()/100), po.tnr10p,M_POURCENT_REMB + offsetX,
                    sizePourcentRemb, 2, 0.0);
     po.writeTexte( entry.getMontantMens().doubleValue() == 0 ? "-" : po.getMonFormat().format(entry.getMontantMens()), po.tnr10p,M_MONTANT_MENSUEL + offsetX,
                    sizeMontantMens, 2, 0.0);
     po.writeTexte( entry.getMontantAnn().doubleValue() == 0 ? "-" : po.getMonFormat().format(entry.getMontantAnn()), po.tnr10p,M_MONTANT_ANNUEL + offsetX,
                    sizeMontantAnn, 2, 0.0);
     po.incrementVerticalPos(-0.03);

     po.incrementVerticalPos(.21); //espace entre le rectangle gris et le texte suivant
   }

  /**
   * Builds one TableConv per age from ageDeb to ageFin. ageDeb must not be after ageFin, otherwise
   * the list is empty and the get(0) range settings below throw IndexOutOfBoundsException.
   */
  private InfoListe BuildListeMtRemb (Object[][] arr, String entete,
    String nomGarantie, BigDecimal montantAnn, BigDecimal montantMens,
    int capitalAssur, int ageAssur, Age ageDeb, Age ageFin, int comp,
    String typeAssure, String [] nomColonnes) {
    InfoListe il = new InfoListe();
    ArrayList al = new ArrayList();
    BigDecimal currVal;
    int ageMax, ageMin, highBound;
    int pos = 0;

    // Starts on the first table row: the rate is arr[0] and the first step is at arr[1][0].
    highBound = getUpperBound(arr, 0);
    currVal = getPercentage(arr, 0);

    ageMax = ageFin.getAge();
    ageMin = ageDeb.getAge();
    for (int i = ageMin; i <= ageMax; i++)
    {
      int cmp;
      if (comp == COMP_ANNEE)
         cmp = i - ageMin;
      else
         cmp = i;

      // The table moves at most one row per age. Each bound in the shown tables is one more than
      // the last, so no step is skipped.
      if (cmp >= highBound) {
        pos++;
        highBound = getUpperBound(arr, pos);
        currVal = getPercentage(arr,pos);
      }
      Age age = new Age(new Integer(i));
      // Refund = rate × years paid × premium. With age 40, a yearly premium of 1000 and i = 51 at
      // 50%, that gives 0.50 × 10 × 1000 = 5000.
      double mntAnn = currVal.movePointLeft(2).multiply(new BigDecimal(i-1-ageAssur)).multiply(montantAnn)
                                               .doubleValue();
      // The monthly premium is scaled by 12, so both amounts are yearly figures before the cap is
      // applied.
      double mntMens = currVal.movePointLeft(2).multiply(new BigDecimal(i-1-ageAssur)).multiply(montantMens)
                                               .multiply(new BigDecimal(12))
                                               .doubleValue();
      // Each amount is capped at the insured capital independently: with capital 4000, the 5000
      // above prints as 4000.
      if (mntAnn > capitalAssur) mntAnn = capitalAssur;
      if (mntMens > capitalAssur) mntMens = capitalAssur;

      al.add(new TableConv(age, new Double(currVal.doubleValue()),
                                new Double(mntAnn),
                                new Double(mntMens)));
    }

    ((TableConv)(al.get(0))).getAge().setRange(ageDeb.getRange());
    ((TableConv)(al.get(al.size() - 1))).getAge().setRange(ageFin.getRange());

    // The column keys are stored with the list so that printBox can pass them to each writeColumn
    // call.
    il.setEntete(entete);
    il.setNomGarantie(nomGarantie);
    il.setAge(new Integer(ageAssur));
    il.setTypeAssure (typeAssure);
    il.setListe(al);
    il.setNomColonnes(nomColonnes);

    return il;
  }

  /**
   * Returns the bound where the row after pos takes over. Past the last row it returns AGE_FIN, so
   * the final rate holds until a comparison value reaches 99.
   */
  private int getUpperBound (Object[][] arr, int pos) {
    int retVal;
    if (pos + 1 < arr.length) retVal = ((Integer)arr[pos+1][0]).intValue();
    else retVal = AGE_FIN;

    return retVal;
  }

  /**
   * A pos past the end gives the last row's rate, and an empty table gives 0. The BigDecimal is
   * built from a double, so values such as 55 stay exact while movePointLeft(2) shifts them to
   * 0.55.
   */
  private BigDecimal getPercentage (Object[][] arr, int pos) {
    double retVal;
    int len;
    len = arr.length;
    if( len > 0)
    {
      if (pos < len) retVal = ((Double)arr[pos][1]).doubleValue();
      else           retVal = ((Double)arr[len-1][1]).doubleValue();
    }
    else
      retVal = 0;
    return new BigDecimal(retVal);
  }
 }
