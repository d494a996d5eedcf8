/*
 * Builds the printed pages of an individual insurance quote by writing onto a shared PrintObject,
 * which supplies the quote data, localized strings, fonts, number formats and a vertical cursor
 * measured in inches. print() writes a header through a PrinterGarantie, then the principal
 * insured's guarantees and then the spouse's, covering three products each. The other protected
 * methods print personal details, selection norms, premium totals, and the "other" and children
 * guarantees; every one moves the same cursor forward and forces a page break when the next block
 * would pass roughly 8.5 inches. Each guarantee is printed by a PrinterGarantie whose display
 * flags createPrinterGarantie sets from the guarantee's type code.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.print.commun.PrintObject;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class PrinterCotationInd implements Printer {
  /**
   * Print context shared by every method and by each PrinterGarantie created here; all writes move
   * its vertical position, so the order of calls decides the layout.
   */
  protected PrintObject po = null;

  /**
   * Crée une nouvelle instance de <code>PrinterCotationInd</code>.
   * @param po l'objet permettant d'imprimer la cotation
   */
  public PrinterCotationInd(PrintObject po) {
    // The reference is stored as given, so this printer writes into the same document and cursor
    // as its caller.
    this.po = po;
  }

  /**
   * Prints the header first, then each product in turn for the principal insured and then for the
   * spouse. print itself does not call the personal-details, norms or totals methods.
   */
  public void print() throws PrintingException {
    Printer printer;

    // A PrinterGarantie built without a guarantee is used only to write the header, because
    // writeEntete in this class prints nothing.
    printer = new PrinterGarantie(po);
    printer.writeEntete();

    // L'assuré principal
    // 1. Le produit Maladies graves
    boolean printHeader = true;
    // The flag is fed back from one call to the next, so the insured-type title is printed once,
    // above the first product that has guarantees. If the first product has none, the second
    // product that does gets the title.
    printHeader = printGarantiesAssure("proposant",
        "maladies_graves", printHeader);
    // 2. Le produit Soins de longue durée
    printHeader = printGarantiesAssure("proposant",
        "soins_longue_duree", printHeader);
    // 3. Le produit hybride
    printHeader = printGarantiesAssure("proposant",
        "hybride", printHeader);

    // Le conjoint
    // 1. Le produit Maladies graves
    printHeader = true;
    // The flag is reset to true so the spouse's section gets its own title, even when the
    // principal insured's section printed one.
    printHeader = printGarantiesAssure("conjoint",
        "maladies_graves", printHeader);
    // 2. Le produit Soins de longue durée
    printHeader = printGarantiesAssure("conjoint",
      "soins_longue_duree", printHeader);
    // 3. Le produit hybride
    printHeader = printGarantiesAssure("conjoint",
        "hybride", printHeader);
  }

  /**
   * N'imprime rien : l'en-tête est écrit par le PrinterGarantie dans print().
   */
  public void writeEntete() {
  }
  /**
   * Writes one insured's block: an optional section title, then the insured type and name, then
   * the address and phones for the principal insured only, then age, sex, smoker status with
   * category, salary and the unemployment flag. Text pieces that share a row pass 0.0 as the last
   * argument, and only the last piece of a row passes a positive advance.
   */
  protected void writeRenseignementPersonnel(boolean writeTitle, String typeAss) {
    String nom, prenom;
    String rue, appart, codePostal, province, ville;
    Renseignement rens;
    String assure = null;
    String tempStr;

    if (writeTitle) {
      // The title and its rule line are written before the age check below, so they appear even
      // when the insured's details are then skipped.
      po.writeLigne(po.getPrintLrb().getString("txt.renspers"), null, null,
                    null, po.tnr12b, 0.2);
      po.writeLigne(1.2, 0.15);
    }

    // Récuperation des renseignement
    rens = po.getCotation().getCotation(TypeAssure.getCode(typeAss)).getPersonneAssure();
    // An age of -1 or an age in days of 0 means no insured is entered, so nothing more is written
    // and the cursor does not get the final 0.3 inch gap.
    if (rens.getAge() == -1 || rens.getAgeJours() == 0) {
      return;
    }
    // Écriture de l'assure "Assuré principal" ou "Conjoint"
    if (typeAss.equals("proposant"))
      assure = po.getPrintLrb().getString("txt.assPrincPrt");
    else
      assure = po.getPrintLrb().getString("txt.conjointPrt");
    // The label is placed at 0.5 inch with no vertical advance, so the name that follows at 1.9
    // inches lands on the same row.
    po.writeTexte(assure, po.tnr12b, 0.5,
                  new PFSize(new PFInchUnit(1.3), new PFInchUnit(0.2)),
                  0, 0.0);

    // Écriture du nom et du prenom de l'assuré
    nom = rens.getNom() != null ? rens.getNom() : "";
    // Null name parts become empty strings so that the concatenation and equals checks below
    // cannot print "null" or throw.
    prenom = rens.getPrenom() != null ? rens.getPrenom() : "";
    // The comma is added only when both parts are present. For example, nom "A" and prenom "B"
    // print "A, B ", while an empty nom prints just "B ".
    po.writeTexte(nom + ( (nom.equals("") || prenom.equals("")) ? "" : ", ") + prenom + " ",
                  po.tnr12p, 1.9,
                  po.sizeText,
                  0, 0.2,
                  true);
    // Address and phone lines appear only for the principal insured; the spouse's block goes
    // straight from the name to age and sex.
    if (typeAss.equals("proposant")) {
      // Écriture de l'adresse de l'assuré principal
      if (rens.getAdresse().getNumero() != null &&
          !rens.getAdresse().getNumero().equals("")) {
        // The address is printed only when a street number is present. Every other address part
        // falls back to an empty string, so missing fields shorten the line rather than failing.
        rue = rens.getAdresse().getRue() != null ?
                      rens.getAdresse().getRue() : "";
        appart = rens.getAdresse().getAppartement() != null ?
                      rens.getAdresse().getAppartement() : "";
        codePostal = rens.getAdresse().getCodePostal() != null ?
                      rens.getAdresse().getCodePostal() : "";
        province = rens.getAdresse().getProvince() != null ?
                      rens.getAdresse().getProvince() : "";
        ville = rens.getAdresse().getVille() != null ?
                      rens.getAdresse().getVille() : "";
        // The apartment goes in front with a dash only when it is present. For example, appart
        // "4", number "120" and rue "R" give "4-120 R".
        po.writeTexte(appart + (appart.equals("") ? "" : "-") +
                      rens.getAdresse().getNumero() + " " +
                      rue,
                      po.tnr12p, 1.9,
                      po.sizeText,
                      0, 0.2);
        // The city, province and postal code are joined with ", " only between non-empty parts.
        // For example, city "V", an empty province and code "C" give "V, C" with no doubled comma.
        tempStr = ville;
        tempStr += ( (!tempStr.equals("") && !province.equals("")) ? ", " : "") +
                   province;
        tempStr += ( (!tempStr.equals("") && !codePostal.equals("")) ? ", " : "") +
                   codePostal;
        po.writeTexte(tempStr + " ", po.tnr12p, 1.9,
                      po.sizeText,
                      0, 0.2);
      }
      // Each phone line is written only when the value is not null, and each one advances the
      // cursor by 0.2 inch.
      if (rens.getTelephone() != null)
        po.writeTexte(po.getPrintLrb().getString("txt.telResPrint") + " " +
                      rens.getTelephone(), po.tnr12p, 1.9,
                      new PFSize(new PFInchUnit(5.5), new PFInchUnit(0.2)),
                      0, 0.2);
      if (rens.getTelTravail() != null)
        po.writeTexte(po.getPrintLrb().getString("txt.telTravPrt") + " " +
                      rens.getTelTravail(), po.tnr12p, 1.9,
                      new PFSize(new PFInchUnit(5.5), new PFInchUnit(0.2)),
                      0, 0.2);
    }
    // Écriture de l'age de l'assuré
    po.writeTexte(po.getPrintLrb().getString("txt.agePrt"),
                  po.tnr12p, 1.9,
                  new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2)),
                  0, 0.0);
    // A negative age is printed as 0. The label and the value sit on the same row at 1.9 and 2.5
    // inches.
    po.writeTexte(Integer.toString( (rens.getAge() < 0) ? 0 : rens.getAge()),
                  po.tnr12p, 2.5,
                  new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2)),
                  0, 0.0);

    // Écriture du sexe de l'assuré
    po.writeTexte(po.getPrintLrb().getString("txt.sexePrt"),
                  po.tnr12p, 3.8,
                  new PFSize(new PFInchUnit(0.7), new PFInchUnit(0.2)),
                  0, 0.0);
    // Only the exact code "M" prints the male label; any other value, including an empty one,
    // prints the female label. A null sex would throw here.
    po.writeTexte( (rens.getSexe().equals("M")) ?
                  po.getPrintLrb().getString("txt.homme") :
                  po.getPrintLrb().getString("txt.femme"),
                  po.tnr12p, 4.5,
                  new PFSize(new PFInchUnit(1.5), new PFInchUnit(0.2)),
                  0, 0.0);

    // Écriture du statut fumeur et de la catégorie
    po.writeTexte( ((rens.isFumeur()) ?
                  po.getPrintLrb().getString("txt.fumeur") :
                  po.getPrintLrb().getString("txt.nonFumeur")) + "    " +
                  po.getPrintLrb().getString("salaire." + rens.getCategorie().trim()),
                  po.tnr12p, 5.3,
                  new PFSize(new PFInchUnit(1.7), new PFInchUnit(0.2)),
                  0, 0.2);
    // ecriture du salaire
    po.writeTexte(po.getPrintLrb().getString("txt.salairePrt"),
                  po.tnr12p, 1.9,
                  new PFSize(new PFInchUnit(1.2), new PFInchUnit(0.2)),
                  0, 0.0);
    // A negative salary is shown as 0. The value is cast to float before it goes through the
    // integer formatter.
    po.writeTexte(po.getIntFormat().format( (float) ((rens.getSalaireAnnuel() < 0) ?
                  0 : rens.getSalaireAnnuel())),
                  po.tnr12p, 3.2,
                  new PFSize(new PFInchUnit(1.2), new PFInchUnit(0.2)),
                  0, 0.0);
    // The unemployment text is the last item on the salary row and carries that row's 0.3 inch
    // advance only when it is printed. Otherwise the row's advance comes from the extra 0.3 below.
    if (rens.isChomage())
      po.writeTexte(po.getPrintLrb().getString("txt.chomagePrt"),
                    po.tnr12p,
                    4.5,
                    new PFSize(new PFInchUnit(3.), new PFInchUnit(0.2)),
                    0, 0.3);
    // Mise à jour de la position de la prochaine écriture
    po.incrementVerticalPos(0.3);
  }

  /**
   * Permet d'imprimer les normes de sélection d'une cotation individuelle
   */
  protected void printNormesDeSelection() throws PrintingException {
    // Prints the selection norms: a section header, then the principal insured's norms, then the
    // spouse's norms merged with the common ones, each line looked up as a resource key.
    CotationIndividuelle cotProp;
    CotationIndividuelle cotConj;
    IndicateurNormes normes;
    Vector<String> normesProp;
    Vector<String> normesConj;
    int loopIndex;
    double tmpVerticalPos;

    cotProp = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
    cotConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint"));
    // Each element of this vector is used as a resource key and printed as one line in the loop
    // below.
    normesProp = (cotProp.getNormeSelection()).toVector();

    // Vérifie s'il n'y a pas suffisamment de place pour imprimer les
    // normes de sélection de l'assuré principal
    tmpVerticalPos = po.getVerticalPos() + normesProp.size() * 0.2 + 0.6;
    if (tmpVerticalPos >= 8.5) {
      po.writeFinDePage(false, true ); // imprime la fin d'une page;
    }
    // The header is written after the page check so that it starts on the same page as the
    // principal insured's norms.
    writeEnteteNormesSelection();

    // Écriture de l'assuré principal
    po.writeTexte(po.getPrintLrb().getString("txt.assPrinc"), po.tnr12b,
                  0.5,
                  new PFSize(new PFInchUnit(7.), new PFInchUnit(0.3)),
                  0, 0.25);

    for (loopIndex = 0; loopIndex < normesProp.size(); loopIndex++) {
      po.writeTexte(po.getPrintLrb().getString(normesProp.get(loopIndex
          )), po.tnr10p, 0.5,
                    new PFSize(new PFInchUnit(7.), new PFInchUnit(0.3)),
                    0, 0.15);
    }

    // Section conjoint...
    // Ajout des normes communes à celles du conjoint
    normes = cotConj.getNormeSelection();
    // The common norms are added to the spouse's set before exclusions are processed, so the
    // exclusion rules apply to the merged set. The principal insured's list above never includes
    // them.
    normes.addNormes(po.getCotation().getNormeSelectionCommune());
    normes.processExclusionNormes();
    // The conversion runs after the merge and the exclusion pass, so the vector holds only the
    // norms that remain.
    normesConj = normes.toVector();

    // Vérifie le age du conjoint
    if (po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().getAge() > 0) {
      po.incrementVerticalPos(0.2);
      // The same 0.2 inch per norm plus 0.6 check is repeated, this time from the cursor after the
      // 0.2 inch gap.
      tmpVerticalPos = po.getVerticalPos() +
                       normesConj.size() * 0.2 + 0.6;
      if (tmpVerticalPos >= 8.5) {
        po.writeFinDePage(false, true ); // imprime la fin d'une page;
      }
      po.writeTexte(po.getPrintLrb().getString("txt.conjoint"), po.tnr12b,
                    0.5,
                    new PFSize(new PFInchUnit(7.), new PFInchUnit(0.3)),
                    0, 0.25);

      for (loopIndex = 0; loopIndex < normesConj.size(); loopIndex++) {
        po.writeTexte(po.getPrintLrb().getString(normesConj.get(loopIndex
            )), po.tnr10p, 0.5,
                      new PFSize(new PFInchUnit(7.), new PFInchUnit(0.3)),
                      0, 0.15);
      }

    }
    // Leaves a 0.25 inch gap after the section, whether or not the spouse's block was printed.
    po.incrementVerticalPos(0.25);
  }

  /**
   * Computes the monthly and annual premium of each product for both insured people, plus their
   * policy fees, then prints three blocks on a new page: principal insured, spouse, and grand
   * total. Each block ends with a subtotal row.
   */
  protected void printTotalGaranties() throws PrintingException {
    double totalMensVie;
    double totalAnnVie;
    double totalMensMaladies;
    double totalAnnMaladies;
    double totalMensSoinsLongueDuree;
    double totalAnnSoinsLongueDuree;
    double totalMensHybride;
    double totalAnnHybride;

    double totalMensVieProp;
    double totalAnnVieProp;
    double totalMensMaladiesProp;
    double totalAnnMaladiesProp;
    double totalMensSoinsLongueDureeProp;
    double totalAnnSoinsLongueDureeProp;
    double totalMensHybrideProp;
    double totalAnnHybrideProp;

    double totalMensVieConj;
    double totalAnnVieConj;
    double totalMensMaladiesConj;
    double totalAnnMaladiesConj;
    double totalMensSoinsLongueDureeConj;
    double totalAnnSoinsLongueDureeConj;
    double totalMensHybrideConj;
    double totalAnnHybrideConj;

    double totalMens;
    double totalAnn;

    double fraisPolMensProp = 0;
    double fraisPolAnnProp = 0;
    double fraisPolMensConj = 0;
    double fraisPolAnnConj = 0;

    Produit maladieGravesProp;
    Produit maladieGravesConj;
    Produit soinsLongueDureeProp;
    Produit soinsLongueDureeConj;
    Produit hybrideProp;
    Produit hybrideConj;

    // Each product is looked up by insured type and product code, and the calculations below call
    // each one directly.
    maladieGravesProp = po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit
        .getCode("maladies_graves"));
    maladieGravesConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit
        .getCode("maladies_graves"));
    soinsLongueDureeProp = po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(
        TypeProduit.getCode("soins_longue_duree"));
    soinsLongueDureeConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(
        TypeProduit.getCode("soins_longue_duree"));
    hybrideProp = po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(
        TypeProduit.getCode("hybride"));
    hybrideConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(
        TypeProduit.getCode("hybride"));
    totalMensVieProp = 0;
    totalAnnVieProp = 0;
    totalMensMaladiesProp = 0;
    totalAnnMaladiesProp = 0;
    totalMensVieConj = 0;
    totalAnnVieConj = 0;
    totalMensMaladiesConj = 0;
    totalAnnMaladiesConj = 0;
    totalMensSoinsLongueDureeProp = 0;
    totalAnnSoinsLongueDureeProp = 0;
    totalMensSoinsLongueDureeConj = 0;
    totalAnnSoinsLongueDureeConj = 0;
    totalMensHybrideProp = 0;
    totalAnnHybrideProp = 0;
    totalMensHybrideConj = 0;
    totalAnnHybrideConj = 0;
    // All product totals and fees are computed before anything is printed, so a calculation
    // failure leaves the page untouched.
    try {
      totalMensMaladiesProp = maladieGravesProp.calculateTotalMens();
      totalAnnMaladiesProp = maladieGravesProp.calculateTotalAnn();
      totalMensMaladiesConj = maladieGravesConj.calculateTotalMens();
      totalAnnMaladiesConj = maladieGravesConj.calculateTotalAnn();

      totalMensSoinsLongueDureeProp = soinsLongueDureeProp.calculateTotalMens();
      totalAnnSoinsLongueDureeProp = soinsLongueDureeProp.calculateTotalAnn();
      totalMensSoinsLongueDureeConj = soinsLongueDureeConj.calculateTotalMens();
      totalAnnSoinsLongueDureeConj = soinsLongueDureeConj.calculateTotalAnn();
      totalMensHybrideProp = hybrideProp.calculateTotalMens();
      totalAnnHybrideProp = hybrideProp.calculateTotalAnn();
      totalMensHybrideConj = hybrideConj.calculateTotalMens();
      totalAnnHybrideConj = hybrideConj.calculateTotalAnn();

      fraisPolMensProp = po.getCotation().calculateTotalFrPolMens(TypeAssure.getCode("proposant"));
      fraisPolAnnProp = po.getCotation().calculateTotalFrPolAnn(TypeAssure.getCode("proposant"));
      fraisPolMensConj = po.getCotation().calculateTotalFrPolMens(TypeAssure.getCode("conjoint"));
      fraisPolAnnConj = po.getCotation().calculateTotalFrPolAnn(TypeAssure.getCode("conjoint"));
    }
    catch (ProduitsException e) {
      // Any ProduitsException from a product or fee calculation becomes a PrintingException with a
      // fixed message, so callers only handle printing failures.
      throw new PrintingException("Error calcul");
    }

    // Per-product totals across both insured people feed the grand-total lines. The per-person
    // values stay separate for the first two blocks.
    totalMensMaladies = totalMensMaladiesProp + totalMensMaladiesConj;
    totalAnnMaladies = totalAnnMaladiesProp + totalAnnMaladiesConj;

    totalAnnSoinsLongueDuree = totalAnnSoinsLongueDureeProp + totalAnnSoinsLongueDureeConj;
    totalAnnHybride = totalAnnHybrideProp + totalAnnHybrideConj;
    totalMensSoinsLongueDuree = totalMensSoinsLongueDureeProp + totalMensSoinsLongueDureeConj;
    totalMensHybride = totalMensHybrideProp + totalMensHybrideConj;

    totalAnnVie = totalAnnVieProp + totalAnnVieConj;
    totalMensVie = totalMensVieProp + totalMensVieConj;

    // The product totals are summed here without the policy fees; the fees are added separately on
    // the subtotal and final rows.
    totalMens = totalMensVie + totalMensMaladies + totalMensSoinsLongueDuree + totalMensHybride;
    totalAnn = totalAnnVie + totalAnnMaladies + totalAnnSoinsLongueDuree + totalAnnHybride;

    // Les totaux commencent toujours sur une nouvelle page
    po.writeFinDePage(false,true);
    po.writeLigne(po.getPrintLrb().getString("txt.totGaranties"),
                  null, null, null, po.tnr12b, 0.2);
    po.writeLigne(1.2, 0.2);

    // Each product line passes the monthly and annual amounts as the third and fourth arguments of
    // writeLigne, so the two columns line up under the separator rows.
    po.writeLigne(po.getPrintLrb().getString("txt.assPrinc"), null,
                  null, null, po.tnr12b, 0.2);
    // line Maladies Graves
    po.writeLigne(po.getPrintLrb().getString("txt.planMaladiesGraves"), null,
                  po.getMonFormat().format(totalMensMaladiesProp),
                  po.getMonFormat().format(totalAnnMaladiesProp), po.tnr10p, 0.15);
    //line Soins Longue Duree
    po.writeLigne(po.getPrintLrb().getString("txt.planSoinsLongueDuree"), null,
                  po.getMonFormat().format(totalMensSoinsLongueDureeProp),
                  po.getMonFormat().format(totalAnnSoinsLongueDureeProp), po.tnr10p, 0.15);
    //line Hybride
    po.writeLigne(po.getPrintLrb().getString("txt.planHybride"), null,
                  po.getMonFormat().format(totalMensHybrideProp),
                  po.getMonFormat().format(totalAnnHybrideProp), po.tnr10p, 0.15);
    // Frais de police
    po.writeLigne(po.getPrintLrb().getString("txt.frPolice"), null,
                  po.getMonFormat().format(fraisPolMensProp),
                  po.getMonFormat().format(fraisPolAnnProp), po.tnr10p, 0.2 );
    // Sous-Total Assuré principal
    po.writeLigne(1.2, 0.05); // separateur
    // A subtotal row is three writeTexte calls on one row: the label at 0.5 inch and the monthly
    // amount at 4.85 with no advance, then the annual amount at 6.2, which moves the cursor down
    // 0.3 inch.
    po.writeTexte(po.getPrintLrb().getString("txt.sousTotal"), po.tnr10b, 0.5,
                  po.sizeText,
                  0, 0.0);
    // The principal insured's monthly subtotal is their products plus their fee. For example, a
    // product total of 10 + 5 + 0 and a fee of 2 give 17.
    po.writeTexte(po.getMonFormat().format(totalMensMaladiesProp + totalMensVieProp +
                                           totalMensSoinsLongueDureeProp + totalMensHybrideProp + fraisPolMensProp),
                  po.tnr10b, 4.85,
                  po.sizeMontant,
                  1, 0.0);
    po.writeTexte(po.getMonFormat().format(totalAnnMaladiesProp + totalAnnVieProp +
                                           totalAnnSoinsLongueDureeProp + totalAnnHybrideProp + fraisPolAnnProp),
                  po.tnr10b, 6.2,
                  po.sizeMontant,
                  1, 0.3);

    // Totaux section conjoint
    po.writeLigne(po.getPrintLrb().getString("txt.conjoint"),
                  null, null, null, po.tnr12b, 0.2);
    // Maladies Graves
    po.writeLigne(po.getPrintLrb().getString("txt.planMaladiesGraves"), null,
                  po.getMonFormat().format(totalMensMaladiesConj),
                  po.getMonFormat().format(totalAnnMaladiesConj), po.tnr10p, 0.15);
    //line Soins Longue Duree
    po.writeLigne(po.getPrintLrb().getString("txt.planSoinsLongueDuree"), null,
                  po.getMonFormat().format(totalMensSoinsLongueDureeConj),
                  po.getMonFormat().format(totalAnnSoinsLongueDureeConj), po.tnr10p, 0.15);
    //line Hybride
    po.writeLigne(po.getPrintLrb().getString("txt.planHybride"), null,
                  po.getMonFormat().format(totalMensHybrideConj),
                  po.getMonFormat().format(totalAnnHybrideConj), po.tnr10p, 0.15);
    // Frais de police
    po.writeLigne(po.getPrintLrb().getString("txt.frPolice"), null,
                  po.getMonFormat().format(fraisPolMensConj),
                  po.getMonFormat().format(fraisPolAnnConj), po.tnr10p, 0.2);
    // Sous-Total conjoint
    po.writeLigne(1.2, 0.05); // separateur
    po.writeTexte(po.getPrintLrb().getString("txt.sousTotal"), po.tnr10b, 0.5,
                  po.sizeText,
                  0, 0.0);
    // The spouse's subtotals use the same formula, with the spouse's products and the spouse's fee
    // only.
    po.writeTexte(po.getMonFormat().format(totalMensMaladiesConj + totalMensVieConj +
                                           totalMensSoinsLongueDureeConj + totalMensHybrideConj + fraisPolMensConj),
                  po.tnr10b, 4.85,
                  po.sizeMontant,
                  1, 0.0);
    po.writeTexte(po.getMonFormat().format(totalAnnMaladiesConj + totalAnnVieConj +
                                           totalAnnSoinsLongueDureeConj + totalAnnHybrideConj + fraisPolAnnConj),
                  po.tnr10b, 6.2,
                  po.sizeMontant,
                  1, 0.3);

    // Grand totaux
    po.writeLigne("Grand total",
                  null, null, null, po.tnr12b, 0.2);
    // line Maladies Graves
    po.writeLigne(po.getPrintLrb().getString("txt.planMaladiesGraves"), null,
                  po.getMonFormat().format(totalMensMaladies),
                  po.getMonFormat().format(totalAnnMaladies), po.tnr10p, 0.15);
    //line Soins Longue Duree
    po.writeLigne(po.getPrintLrb().getString("txt.planSoinsLongueDuree"), null,
                  po.getMonFormat().format(totalMensSoinsLongueDuree),
                  po.getMonFormat().format(totalAnnSoinsLongueDuree), po.tnr10p, 0.15);
    //line Hybride
    po.writeLigne(po.getPrintLrb().getString("txt.planHybride"), null,
                  po.getMonFormat().format(totalMensHybride),
                  po.getMonFormat().format(totalAnnHybride), po.tnr10p, 0.15);
    // Frais de police
    po.writeLigne(po.getPrintLrb().getString("txt.frPolice"), null,
                  po.getMonFormat().format(fraisPolMensProp + fraisPolMensConj),
                  po.getMonFormat().format(fraisPolAnnProp + fraisPolAnnConj), po.tnr10p, 0.2);
    // Totaux
    po.writeLigne(1.2, 0.05); // separateur
    po.writeTexte(po.getPrintLrb().getString("txt.primeTot"), po.tnr10b, 0.5,
                  po.sizeText,
                  0, 0.0);
    // Grand total = all product totals + both fees. For example, 15 and 8 in products with fees of
    // 2 and 2 give 23 + 4 = 27, the sum of the two subtotals 17 and 10.
    po.writeTexte(po.getMonFormat().format(totalMens + fraisPolMensProp + fraisPolMensConj),
                  po.tnr10b, 4.85,
                  po.sizeMontant,
                  1, 0.0);
    // The last amount advances 0.75 inch, which leaves extra space below the totals section.
    po.writeTexte(po.getMonFormat().format(totalAnn + fraisPolAnnProp + fraisPolAnnConj),
                  po.tnr10b, 6.2,
                  po.sizeMontant,
                  1, 0.75);
  }

  /**
   * Writes the selection norms title and its rule line, 0.4 inch in all. printNormesDeSelection
   * calls it right after its page check.
   */
  protected void writeEnteteNormesSelection() {
    po.writeLigne(po.getPrintLrb().getString("txt.normeSelection"),
                  null, null, null, po.tnr12b, 0.2);
    po.writeLigne(1.2, 0.2);
  }

  /**
   * Permet d'imprimer les garanties principales d'un assuré pour un produit
   * @param typeAssure le type d'assure à imprimé
   * @param typeProduit le code du produit à imprimé
   * @param printHeader si True imprime l'entête
   * @return false si des garanties ont été imprimées, sinon printHeader
   */
  protected boolean printGarantiesAssure(String typeAssure, String typeProduit,
                                         boolean printHeader) throws
      PrintingException {
    // Prints the guarantees with protection type "PR" that are set, for one insured and one
    // product, in the TreeSet order of Garantie. The flag it returns tells the caller whether the
    // insured-type title is still to be printed.
    CotationIndividuelle ci;
    Produit produit;
    Collection<Garantie> garanties;
    TreeSet<Garantie> garProp;
    Iterator<Garantie> it;
    Garantie gar;
    PrinterGarantie garantiePrinter;

    ci = po.getCotation().getCotation(TypeAssure.getCode(typeAssure));
    produit = ci.getProduit(TypeProduit.getCode(typeProduit));
    // typeAssure and typeProduit must be codes that getCotation and getProduit can resolve.
    // typeProduit is also used below as the resource key for the product title.
    garanties = produit.getGaranties();

    // The TreeSet sorts guarantees by their natural ordering. Two guarantees that compare as equal
    // keep only one entry and print only once.
    garProp = new TreeSet<Garantie> ();
    it = garanties.iterator();
    while (it.hasNext()) {
      gar = (Garantie) it.next();
      if (gar.getTypeProtection().equals("PR") && gar.isSet()) {
        garProp.add(gar);
      }
    }

    // With nothing to print, nothing is written and the incoming flag is returned unchanged, so a
    // later product can still carry the insured-type title.
    if (garProp.size() != 0) {
      if (printHeader) {
        // Vérifie s'il n'y a pas suffisamment de place pour imprimer le titre
        // du produit
        if (po.getVerticalPos() + 9 * 0.15 > 8.5) {
          po.writeFinDePage(true, true ); // imprime la fin d'une page;
        }
        po.writeLigne(po.getPrintLrb().getString("type.assure." + typeAssure.trim()),
                      null, null, null, po.tnr10b, 0.2);
      }
      else {
        // Vérifie s'il n'y a pas suffisamment de place pour imprimer le titre
        // du produit
        if (po.reachEndOfPage(1.0)) {
          po.writeFinDePage(true, true ); // imprime la fin d'une page;
        }
      }

      po.writeLigne(po.getPrintLrb().getString(typeProduit),
                    null, null, null, po.tnr12bi, 0.2);

      // Imprime les garanties
      it = garProp.iterator();
      while (it.hasNext()) {
        gar = (Garantie) it.next();
        garantiePrinter = createPrinterGarantie(gar);
        garantiePrinter.print();
      }
      // A blank line separates this product from the next one. Returning false stops later
      // products of the same insured from repeating the title.
      po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
      return false;
    }
    else {
      return printHeader;
    }
  }

  /**
   * Permet d'imprimer les garanties "Autre" et "Frais Medicaux" pour un
   * zoom individuel
   *
   * @param typeProduit le type du produits à imprimés (frais médicaux, autres)
   * @param typeProtection [] les type de protections à inclure
   * @param printTypeProtection si true imprime le type de protection
   * @return si true des garanties ont été imprimé
   **/
  protected boolean printGarantiesAutres(String typeProduit,
                                         String[] typeProtection,
                                         boolean printTypeProtection) throws
      PrintingException {
    // Prints the set guarantees of the principal insured's product whose protection type matches
    // any entry of typeProtection, preceded by an optional "other" protection heading and the
    // product title. It returns true only when at least one guarantee was printed.
    CotationIndividuelle ci;
    Produit produit;
    Collection<Garantie> garanties;
    TreeSet<Garantie> garAutres;
    Iterator<Garantie> it;
    Garantie gar;
    PrinterGarantie garantiePrinter;
    int i;

    ci = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
    produit = ci.getProduit(TypeProduit.getCode(typeProduit));
    garanties = produit.getGaranties();

    garAutres = new TreeSet<Garantie> ();
    it = garanties.iterator();
    while (it.hasNext()) {
      gar = (Garantie) it.next();
      if (gar.isSet()) {
        // Setting i to the array length ends the inner loop at the first match, so a guarantee is
        // added once. An empty array selects nothing and the method returns false.
        for (i = 0; i < typeProtection.length; i++) {
          if (gar.getTypeProtection().equals(typeProtection[i])) {
            garAutres.add(gar);
            i = typeProtection.length;
          }
        }
      }
    }

    // Only the principal insured's quote is read, so spouse guarantees never appear here.
    if (garAutres.size() != 0) {
      // Vérifie s'il n'y a pas suffisamment de place pour imprimer le titre
      // du produit
      if (po.reachEndOfPage(1.0)) {
        po.writeFinDePage(true, true ); // imprime la fin d'une page;
      }

      // Vérifie si le type de garantie doit etre imprimer
      if (printTypeProtection) {
        // The heading uses the fixed key "type.protection.AUTRE", whatever protection types were
        // passed in.
        po.writeLigne(po.getPrintLrb().getString("type.protection.AUTRE"), null,
                      null, null, po.tnr10b, 0.2);
      }

      po.writeLigne(po.getPrintLrb().getString(typeProduit), null,
                    null, null, po.tnr10bi, 0.2);
      it = garAutres.iterator();
      while (it.hasNext()) {
        gar = (Garantie) it.next();
        garantiePrinter = createPrinterGarantie(gar);
        garantiePrinter.print();
      }
      // The trailing blank line and the true result let callers tell whether anything was written,
      // for example to print the protection heading only once.
      po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Permet d'imprimer les garanties enfants pour un
   * zoom individuel
   *
   * @param typeProduit le type du produits à imprimés (Vie, Maladies ...)
   * @param printTypeProtection si true imprime le type de protection
   * @return si true des garanties ont été imprimé
   **/
  protected boolean printGarantiesEnfant(String typeProduit,
                                         boolean printTypeProtection) throws
      PrintingException {
    // Prints the principal insured's set guarantees of protection type "EN" for one product,
    // sorted by the TreeSet, with an optional children heading. It returns whether any guarantee
    // was printed.
    CotationIndividuelle ci;
    Produit produit;
    Collection<Garantie> garanties;
    TreeSet<Garantie> garEnf;
    Iterator<Garantie> it;
    Garantie gar;
    PrinterGarantie garantiePrinter;

    ci = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
    produit = ci.getProduit(TypeProduit.getCode(typeProduit));
    garanties = produit.getGaranties();

    garEnf = new TreeSet<Garantie> ();
    it = garanties.iterator();
    while (it.hasNext()) {
      gar = (Garantie) it.next();
      // Only guarantees whose protection type is exactly "EN" and that are set are kept. As in the
      // other filters, a null protection type would throw here.
      if (gar.getTypeProtection().equals("EN") && gar.isSet()) {
        garEnf.add(gar);
      }
    }

    if (garEnf.size() != 0) {
      // The page check runs before the optional heading, so the heading, the product title and the
      // first guarantees begin on the same page.
      if (po.reachEndOfPage(1.0)) {
        po.writeFinDePage(true, true ); // imprime la fin d'une page;
      }
      if (printTypeProtection) {
        // The heading joins the generic guarantee label and the children protection label with a
        // space.
        po.writeLigne(po.getPrintLrb().getString("txt.garantie") + " " +
                      po.getPrintLrb().getString("type.protection.EN"), null, null, null, po.tnr10b, 0.2);
      }
      po.writeLigne(po.getPrintLrb().getString(typeProduit),
                    null, null, null, po.tnr10bi, 0.2);
      it = garEnf.iterator();
      while (it.hasNext()) {
        gar = (Garantie) it.next();
        garantiePrinter = createPrinterGarantie(gar);
        garantiePrinter.print();
      }
      po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Crée le PrinterGarantie d'une garantie et l'ajuste selon le type de
   * la garantie
   *
   * @param g Une garantie
   *
   * @return PrinterGarantie La classe qui permet d'imprimer une garantie
   */
  protected PrinterGarantie createPrinterGarantie(Garantie g) {
    // Builds the printer for one guarantee and changes only the flags tied to its type code; codes
    // not listed keep the defaults of PrinterGarantie. The checks are independent ifs, but each
    // compares the same code against a different literal, so at most one branch applies.
    PrinterGarantie printer = new PrinterGarantie(g, po);
    // Both of these codes hide the indemnity, benefit and waiting-period columns.
    if (TypeGarantie.getCode(g.getType()).equals("RPSE")) {
      printer.setShowIndemnite(false);
      printer.setShowPrestation(false);
      printer.setShowCarence(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("RPSH")) {
      printer.setShowIndemnite(false);
      printer.setShowPrestation(false);
      printer.setShowCarence(false);
    }
    // "HA" is the only code that turns on the hospitalization plan, and "MG" is the only one that
    // also turns on the basic-or-luxury plan.
    if (TypeGarantie.getCode(g.getType()).equals("HA")) {
      printer.setShowRegimeHospitalisation(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("MG")) {
      printer.setShowNiveleGarantie(true);
      printer.setShowRegimeDeBaseOuLuxe(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("EXMG")) {
      printer.setShowNiveleGarantie(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("RPMG20")) {
      printer.setShowNiveleGarantie(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("RPMG65")) {
      printer.setShowNiveleGarantie(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("VT")) {
      printer.setShowNiveleGarantie(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("EXVT")) {
      printer.setShowNiveleGarantie(true);
    }
    // These two codes show indexation in the guarantee's header line.
    if (TypeGarantie.getCode(g.getType()).equals("AUSE")) {
      printer.setShowIndexationInHeader(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUSH")) {
      printer.setShowIndexationInHeader(true);
    }
    // A group of codes only hides the insured amount. "AUSI" also hides the indemnity and benefit.
    if (TypeGarantie.getCode(g.getType()).equals("AUIH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("SIIH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUSI")) {
      printer.setShowIndemnite(false);
      printer.setShowPrestation(false);
      printer.setShowMontantAssure(false);
    }
    // "MH", "PH" and "VH" show the conversion percentage.
    if (TypeGarantie.getCode(g.getType()).equals("MH")) {
      printer.setShowPctConversion(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUMH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("SMMH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUSM")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("PH")) {
      printer.setShowPctConversion(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUPH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("SPPH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUSP")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("VH")) {
      printer.setShowPctConversion(true);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUVH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("SVVH")) {
      printer.setShowMontantAssure(false);
    }
    if (TypeGarantie.getCode(g.getType()).equals("AUSV")) {
      printer.setShowMontantAssure(false);
    }
    // "IH" replaces the indemnity with the disability waiting period and adds taxation.
    if (TypeGarantie.getCode(g.getType()).equals("IH")) {
      printer.setShowIndemnite(false);
      printer.setShowCarenceInvl(true);
      printer.setShowImposition(true);
    }
    // "PRIH" hides the indemnity, the waiting period, the indexation and the insured amount.
    if (TypeGarantie.getCode(g.getType()).equals("PRIH")) {
      printer.setShowIndemnite(false);
      printer.setShowCarence(false);
      printer.setShowIndexation(false);
      printer.setShowMontantAssure(false);
    }
    // The printer is returned unprinted; callers call print() on it, which writes at the shared
    // cursor.
    return printer;
  }
}
