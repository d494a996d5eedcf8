package com.mellelix.flex.print.commun;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.test.Debug;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class PrinterGarantie implements Printer {
  private static final boolean LOGGING = Debug.LOGGING;

  private static final Logger LOG =
          (LOGGING ? Logger.getLogger(PrinterGarantie.class) : null);
  private boolean showImposition = false;

  private boolean showNiveleJusqua65 = false;

  private boolean showRegimeDeBaseOuLuxe = false;

  private boolean printTotal = true;

  private boolean showSTMLCouverture = false;

  private boolean showTypeProtection = false;

  private boolean showMontantAssure = true;

  private boolean showCouvertureMedicament = true;

  private boolean showCoassurance = true;

  private boolean showDeductible = true;

  private Garantie garantie = null;

  private PrintObject po = null;

  /**
   * Restores all default values.
   */
  public void resetDefault() {
    // printTotal and the garantie are left as they are.
    showImposition = false;
    showNiveleJusqua65 = false;
    showRegimeDeBaseOuLuxe = false;
    showSTMLCouverture = false;
    showTypeProtection = false;
    showMontantAssure = true;
    showCouvertureMedicament = true;
    showCoassurance = true;
    showDeductible = true;
  }

  /**
   * <p>
   * permet d'effectuer l'impression d'une garantie . les options doivent etre positionne avant avec les
   * setxxx l'impression se fait sur la page courante
   * </p>
   * 
   * @param garantie
   *          Garantie - La garantie a imprimer
   * @param po
   *          PrintObject - l'Object d'impression
   */
  public PrinterGarantie(Garantie garantie, PrintObject po) {
    this.po = po;
    this.garantie = garantie;
  }

  /**
   * Constructeur de PrinterGarantie
   * @param po :
   *          Objet impression
   */
  public PrinterGarantie(PrintObject po) {
    this.po = po;
  }

  /**
   * ecrit la partie entete d'un tableau de garantie
   */
  @Override
  public void writeEntete() {
    PFSize sizeText = new PFSize(new PFInchUnit(2.0), new PFInchUnit(0.2));

    PFSize sizeTextSmall = new PFSize(new PFInchUnit(0.6), new PFInchUnit(0.2));
    PFSize sizeTextMedium =
            new PFSize(new PFInchUnit(0.7), new PFInchUnit(0.2));

    po.incrementVerticalPos(0.2);
    po.writeLigne(1.2, 0.2);

    po.writeTexte(po.getPrintLrb().getString("txt.garanties"), po.tnr12b, 0.5,
            sizeText, 0, 0.0);
    // The two-line column titles are written 0.15 above and 0.15 below this point. The 0.35 step
    // afterwards moves past them to the closing line.
    po.incrementVerticalPos(-0.05);

    // somme assurée
    po.writeTexte(po.getPrintLrb().getString("txt.sommAssPrt1"), po.tnr10b, 3.95,
            sizeTextMedium, 2, 0.15);
    po.writeTexte(po.getPrintLrb().getString("txt.sommAssPrt2"), po.tnr10b, 3.95,
            sizeTextMedium, 2, -0.15);

    // Prime
    if (printTotal) {
      po.writeTexte(po.getPrintLrb().getString("txt.primMensPrt1"), po.tnr10b,
              5.15, sizeTextMedium, 2, 0.15);
      po.writeTexte(po.getPrintLrb().getString("txt.primMensPrt2"), po.tnr10b,
              5.15, sizeTextMedium, 2, -0.15);

      po.writeTexte(po.getPrintLrb().getString("txt.primAnn"), po.tnr10b, 6.5,
              sizeTextSmall, 2, 0.0);
    }

    po.incrementVerticalPos(0.35);

    po.writeLigne(1.2, 0.2);

  }

  /**
   * <p>
   * CETTE METHODE DOIT ETRE APPELEE DANS UN BON CONTEXTE D'ENTETE D'UN TABLEAU DE GARANTIE (writeEntete) AU PREALABLE.<BR>
   * Permet l'ecriture d'une garantie.<BR>
   * Les tests sur les entiers ne sont pas elimine pour garder une meilleur lisibilite du code
   * </p>
   * 
   * @exception PrintingException
   *              Erreur survenu durant la creation du document
   */
  @Override
  public void print() throws PrintingException {
    // Nothing is printed, and the vertical position does not move, when the garantie is not set.
    // Either constructor leaves the garantie null until setGarantie is called, and this call needs
    // it.
    if (garantie.isSet()) {
      // calcul de la hauteur necessaire pour imprimer la prestation
      double hauteurGarantie = 0.15 + calculeHauteur();
      
      //calcul de la position d'impression apres cette garantie
      if (po.reachEndOfPage(hauteurGarantie)) {
        // page suivante
        po.writeFinDePage(true, true, printTotal);
      }
      printGarantie();
      printGarantieAttributes();
      // This adds a small gap before the next garantie. The gap is not part of the height checked
      // above.
      po.incrementVerticalPos(0.05);
      
    }
  }

  /**
   * Ecrit le nom de la garantie avec la somme assuree et, si demande, les primes.
   * 
   * @throws PrintingException
   */
  private void printGarantie() throws PrintingException {
    Protection prot = garantie.getProtection();
    String temp = null;
    // somme assurée
    if (showMontantAssure) {
      // The salary-based text is used only when the flag is true and there is no amount. An amount
      // of 0 or a missing amount leaves the column blank, and so does hiding the insured amount.
      if (prot.getMntMaxFctSalaire() != null &&
              prot.getMntMaxFctSalaire().booleanValue() &&
              prot.getMTAssurance() == null) {
        temp = po.getPrintLrb().getString("txt.MaxFctSalairePropPrt");
      } else if (prot.getMTAssurance() != null &&
              prot.getMTAssurance().intValue() != 0) {
        temp = po.getIntFormat().format(prot.getMTAssurance().intValue());
      } else {
        temp = " ";
      }
    } else {
      temp = " ";
    }

    // nom du produit et de la garantie
    String nomGarantie =
            po.getPrintLrb().getString(
                    TypeProduit.getCode(garantie.getProduitAssocie()
                            .getType())
                            + "." + TypeGarantie.getCode(garantie.getType()));

    String ligneNom, resteNom;
    // Names are cut after each "- " that is not at position 0. The hyphen stays at the end of the
    // line and the following space is dropped. For example, "ABC- DEF" gives "ABC-" and then
    // "DEF".
    if (nomGarantie.indexOf("- ") > 0) {
      ligneNom = nomGarantie.substring(0, nomGarantie.indexOf("- ") + 1);
      resteNom = nomGarantie.substring(nomGarantie.indexOf("- ") + 2);
    } else {
      ligneNom = nomGarantie;
      resteNom = "";
    }
    if (printTotal) {
      try {
        // Any failure while formatting either premium, a missing one included, is raised as a
        // PrintingException after the details are logged.
        po.writeLigne(ligneNom, temp, po.getMonFormat().format(
                prot.getPrimeMensuelle()), po.getMonFormat()
                .format(prot.getPrimeAnnuelle()), po.tnr10b,
                0.15);
      } catch (Exception e) {
        // LOG is null when LOGGING is false, so every use of LOG must stay behind this test.
        if (LOGGING) {
          LOG.error("Error for benefit:"
                  + TypeGarantie.getCode(garantie.getType()) + " "
                  + garantie.getTypeProtection());
        }
        if (LOGGING) {
          LOG.error("Monthly premium: "
                  + prot.getPrimeMensuelle()
                  + " Annual premium: "
                  + prot.getPrimeAnnuelle());
        }
        throw new PrintingException("Premium error", e);
      }
    } else {
      // Without totals the premium columns get null, matching the header written by writeEntete
      // with the same printTotal.
      po.writeLigne(ligneNom, temp, null, null, po.tnr10b, 0.15);
    }

    // Each remaining part is trimmed before it is split again, and an empty part writes no line,
    // as calculeHauteur expects.
    while (!resteNom.equals("")) {
      nomGarantie = resteNom.trim();
      if (nomGarantie.indexOf("- ") > 0) {
        ligneNom = nomGarantie.substring(0, nomGarantie.indexOf("- ") + 1);
        resteNom = nomGarantie.substring(nomGarantie.indexOf("- ") + 2);
      } else {
        ligneNom = nomGarantie;
        resteNom = "";
      }
      if (!ligneNom.equals("")) {
        po.writeLigne(ligneNom, null, null, null, po.tnr10b, 0.15);
      }
    }
  }

  /**
   * Methode write Attribute, permet d'ecrire sur une ligne dans l'ordre les attributs de chaque
   * garantie.<BR>
   * Le steep de hauteur doit etre identique a celui de la methode calcule hauteur.
   * */
  private void printGarantieAttributes() {

    Protection prot = garantie.getProtection();

    String attribut = null;

    // Chaine : nivélé ou non
    if (prot.getPrimeNivelee() != null) {
      if (prot.getPrimeNivelee().booleanValue()) {
        attribut = po.getPrintLrb().getString("txt.primeNivelé");
        // The "until 65" suffix is added only to the levelled-premium text, never to the
        // attained-age text.
        if (showNiveleJusqua65) {
          attribut +=
                  " " + po.getPrintLrb().getString("txt.jusqua65ans");
        }
      } else {
        attribut = po.getPrintLrb().getString("txt.primeSelonAgeAtteint");
      }
      po.writeTexte(attribut, po.tnr10i, 0.5, po.sizeText, 0, 0.15);
    } else {
      attribut = po.getPrintLrb().getString("txt.primeSelonAgeAtteint");
      po.writeTexte(attribut, po.tnr10i, 0.5, po.sizeText, 0, 0.15);
    }

    // imposable ou non
    if (showImposition) {
      if (garantie.getProtection().getImposable()) {
        attribut = po.getPrintLrb().getString("txt.prestImposables");
      } else {
        attribut = po.getPrintLrb().getString("txt.prestNonImposables");
      }
      po.writeTexte(attribut, po.tnr10i, 0.5, po.sizeText, 0, 0.15);
    }

    // prestation
    if (prot.getPrestation() != null) {

      // The stored value is trimmed before it is used as part of the resource key.
      attribut = po.getPrintLrb().getString("txt.dureePrt") + " " +
              po.getPrintLrb().getString("prestation." +
              prot.getPrestation().trim());
      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // delai de carence
    if (prot.getCarence() != null) {

      attribut = po.getPrintLrb().getString("txt.delaiPrt") + " " +
              po.getPrintLrb().getString("carence." +
              prot.getCarence().trim());

      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // indexation
    if (prot.getIndexation() != null) {

      // Only an indexation of exactly 0 counts as not indexed. Any other value, negative values
      // included, prints the indexed text.
      if (prot.getIndexation().floatValue() == 0) {
        attribut = po.getPrintLrb().getString("txt.nonIndexé");
      } else {
        attribut = po.getPrintLrb().getString("txt.indexé");
      }
      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // couverture medicament
    if (showCouvertureMedicament && prot.getMedicament() != null) {
      if (prot.getMedicament().booleanValue()) {
        attribut = po.getPrintLrb().getString("txt.avecMedicament");
      } else {
        attribut = po.getPrintLrb().getString("txt.sansMedicament");
      }

      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // coassurance
    if (showCoassurance && prot.getCOAssurance() != null) {
      // The stored value is divided by 100 before formatting, so 80 becomes 0.8.
      attribut = po.getPrintLrb().getString("txt.coassurance") +
      " " + po.getPourcentFormat().format(prot.getCOAssurance().floatValue()/100);
      
      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // deductible
    if (showDeductible && prot.getFranchise() != null) {
      attribut = po.getPrintLrb().getString("txt.franchise") + " " +
    	po.getMonFormat().format(prot.getFranchise().intValue());
      
      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // regime
    if (showRegimeDeBaseOuLuxe) {
      // When this option is on, getRegime() must not be null. The STML option below reads the same
      // value under a different key prefix.
      attribut =
              MessageFormat.format(po.getPrintLrb().getString(
                      "txt.couverture"), po.getPrintLrb().getString(
                      "type.regime.baseLuxe." + prot.getRegime().trim()));

      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // couverture STML
    if (showSTMLCouverture) {
      attribut =
              MessageFormat.format(po.getPrintLrb().getString(
                      "txt.couverture"), po.getPrintLrb().getString(
                      "type.regime.stml." + prot.getRegime().trim()));

      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    // type de protection
    if (showTypeProtection) {
      // When this option is on, the garantie's protection type must not be null.
      attribut =
              po.getPrintLrb().getString("txt.couverturePrt") + " " +
              po.getPrintLrb().getString(
                      "type.protection." +
                      garantie.getTypeProtection().trim());

      // ecrit sur la page courante
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }
  }

  /**
   * Determine a hauteur de la garantie en pouces
   * 
   * @return double
   */
  private double calculeHauteur() {
    Protection prot = garantie.getProtection();
    int numArgToPrint = 0;

    // delai de carence
    if (prot.getCarence() != null) {
      numArgToPrint++;
    }

    // coassurance
    if (prot.getCOAssurance() != null && showCoassurance) {
      numArgToPrint++;
    }

    // deductible
    if (prot.getFranchise() != null && showDeductible) {
      numArgToPrint++;
    }

    // indexation
    if (prot.getIndexation() != null) {
      numArgToPrint++;
    }

    // couverture medicament
    if (prot.getMedicament() != null && showCouvertureMedicament) {
      numArgToPrint++;
    }

    // prestation
    if (prot.getPrestation() != null) {
      numArgToPrint++;
    }

    // prime nivelee
    if (prot.getPrimeNivelee() != null) {
      // This test and the next one always add exactly one between them, because one of the two
      // premium texts is always written.
      numArgToPrint++;
    }    

    // prime selon l'age atteint
    if (prot.getPrimeNivelee() == null) {
      numArgToPrint++;
    }

    // imposable ou non
    if (showImposition) {
      numArgToPrint++;
    }

    // regime
    if (showRegimeDeBaseOuLuxe) {
      numArgToPrint++;
    }

    // couverture STML
    if (showSTMLCouverture) {
      numArgToPrint++;
    }

    // type de protection
    if (showTypeProtection) {
      numArgToPrint++;
    }

    // lignes supplementaires du nom de la garantie
    String resteNom =
            po.getPrintLrb().getString(
                    TypeProduit.getCode(garantie.getProduitAssocie()
                            .getType())
                            + "." + TypeGarantie.getCode(garantie.getType()));
    // This follows the same "- " split as printGarantie but only counts the lines after the first.
    // For example, "ABC- DEF- GHI" counts "DEF-" and "GHI", which is 2.
    resteNom = resteNom.indexOf("- ") > 0
            ? resteNom.substring(resteNom.indexOf("- ") + 2) : "";
    while (!resteNom.equals("")) {
      String nom = resteNom.trim();
      if (nom.indexOf("- ") > 0) {
        resteNom = nom.substring(nom.indexOf("- ") + 2);
        numArgToPrint++;
      } else {
        resteNom = "";
        if (!nom.equals("")) {
          numArgToPrint++;
        }
      }
    }

    // Each printed line is 0.15 inch high. Every counted item here must match a line written by
    // printGarantieAttributes or printGarantie, or the page-break test in print will be wrong. For
    // example, 4 attribute lines and 1 extra name line give 0.75, plus 0.15 in print.
    return 0.15 * numArgToPrint;
  }

  // accesseurs publics
  /**
   * <p>
   * true si la mention prestations imposables ou non imposables doit etre affichee.
   * </p>
   */
  public boolean isShowImposition() {
    return this.showImposition;
  }

  public void setShowImposition(boolean value) {
    this.showImposition = value;
  }

  /**
   * <p>
   * true si l'attribut jusqu'a 65 ans doit etre affiche.
   * </p>
   */
  public boolean isShowNiveleJusqua65() {
    return this.showNiveleJusqua65;
  }

  public void setShowNiveleJusqua65(boolean value) {
    this.showNiveleJusqua65 = value;
  }

  /**
   * <p>
   * true si le regime de base ou de luxe doit etre affiche.
   * </p>
   */
  public boolean isShowRegimeDeBaseOuLuxe() {
    return this.showRegimeDeBaseOuLuxe;
  }

  public void setShowRegimeDeBaseOuLuxe(boolean value) {
    this.showRegimeDeBaseOuLuxe = value;
  }

  public boolean isShowTypeProtection() {
    return this.showTypeProtection;
  }

  public void setShowTypeProtection(boolean value) {
    this.showTypeProtection = value;
  }

  public Garantie getGarantie() {
    return this.garantie;
  }

  /**
   * la garantie a afficher
   * @param garantie : Garantie
   */
  public void setGarantie(Garantie garantie) {
    this.garantie = garantie;
  }

  public boolean isPrintTotal() {
    return this.printTotal;
  }

  public void setPrintTotal(boolean printTotal) {
    this.printTotal = printTotal;
  }

  public boolean isShowSTMLCouverture() {
    return showSTMLCouverture;
  }

  public void setShowSTMLCouverture(boolean showSTMLCouverture) {
    this.showSTMLCouverture = showSTMLCouverture;
  }

  public boolean isShowMontantAssure() {
    return showMontantAssure;
  }

  public void setShowMontantAssure(boolean showMontantAssure) {
    this.showMontantAssure = showMontantAssure;
  }

  public boolean isShowCouvertureMedicament() {
    return showCouvertureMedicament;
  }

  public void setShowCouvertureMedicament(boolean showCouvertureMedicament) {
    this.showCouvertureMedicament = showCouvertureMedicament;
  }

  public boolean isShowCoassurance() {
    return showCoassurance;
  }

  public void setShowCoassurance(boolean showCoassurance) {
    this.showCoassurance = showCoassurance;
  }

  public boolean isShowDeductible() {
    return showDeductible;
  }

  public void setShowDeductible(boolean showDeductible) {
    this.showDeductible = showDeductible;
  }
}
