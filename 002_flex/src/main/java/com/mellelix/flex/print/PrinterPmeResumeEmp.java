package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.Printer;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.awt.print.PageFormat;

/**
* Ce printer a les responsabilités suivantes:
* Impression des lignes qui font un résumé des employés
*/
public class PrinterPmeResumeEmp implements Printer {
  //variable membres
  PrintObject po = null;

  // constructeur
  public PrinterPmeResumeEmp(PrintObject po) {
    this.po = po;
  }

  /**
  * Méthode qui permet d'imprimer la ligne de résumé du proposant
  */
  public void print() throws PrintingException {
    int numero;
    Renseignement rens;
    String nom;
    String prenom;
    String nomEmploye;
    String primeMens;
    String primeAnn;
    float mtMensuel = 0;
    float mtAnnuel = 0;

    //Recup des renseignements du PROPOSANT
    rens = po.getCotation().getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();

	// formatage du nom de l'employé
	nom = "";
	// rens must not be null; only its name parts may be null, and those print as empty strings.
	if (rens.getNom() != null) {
	  nom = rens.getNom();
	}
	prenom = "";
	if (rens.getPrenom() != null) {
	  prenom = rens.getPrenom();
	}
	nomEmploye = nom + ", " + prenom;

	// calcul du montant total de l'assurance
    try {
      // Both totals are computed before anything is written, so a failure leaves the page
      // untouched. ProduitsException is wrapped with its cause kept.
      mtMensuel = po.getCotation().calculateTotalMens(true);
      mtAnnuel = po.getCotation().calculateTotalAnn(true);
    } catch (ProduitsException ex) {
        throw new PrintingException("Error while calculating the totals", ex);
    }

	numero = po.getCotation().getNumero();
	primeMens = po.getMonFormat().format(mtMensuel);
	primeAnn = po.getMonFormat().format(mtAnnuel);

    // Every column is written without moving down; only the 0.2-inch step after the line advances
    // the position.
    writeLigneResumeEmploye(numero, nomEmploye, primeMens, primeAnn, po.tnr10b, 0.2);
  }

  // --------------------------------------- écriture du résumé des employés--------------------------------
  private void writeLigneResumeEmploye (int no,
                                       String nom,
                                       String primeMens,
                                       String primeAnn,
                                       Font font,
                                       double increment) {

    po.writeTexte(no+"", font, 0.7, po.sizeText, 0, 0.0);
    po.writeTexte(nom, po.tnr12p, 1.25, po.sizeNomLong, 0, 0.0, true);
    po.writeTexte(primeMens, po.tnr10p, 4.85, po.sizeMontant, 1, 0.0);
    po.writeTexte(primeAnn, po.tnr10p, 6.2, po.sizeMontant, 1, 0.0);

    // The advance comes after all four columns, so they share one vertical position.
    po.incrementVerticalPos(increment);
  }

  /**
  * Méthode qui permet d'écrire l'entête de l'impression
  */
  public void writeEntete() {
    double posX;

    // placer la position X selon l'orientation de la page
    if (po.getPage1().getPageFormat().getPageOrientation() == PageFormat.PORTRAIT) {
      // Portrait puts the titles at 3.25 inches (6.5 / 2); any other orientation uses 2.0 inches.
      posX = 6.5 / 2;
    }
    else {
      posX = 2.0;
    }

    //entête
    po.writeTexte(po.getPrintLrb().getString("txt.soumissionPME"), po.tnr16b, posX, po.sizeEntete, 2, 0.2);
    // po must be a PrintObjectCotationPME here, or this cast throws ClassCastException.
    po.writeTexte( ( (PrintObjectCotationPME) po).getCotationCollective().getNomEntreprise() + " ",
        po.tnr16b, posX, po.sizeEntete, 2, 0.5);

    //definition des tailles des textes
    PFSize sizeText = new PFSize(new PFInchUnit(2.0), new PFInchUnit(0.2));
    // Narrower 0.6-inch boxes for the two premium column titles.
    PFSize sizeText2 = new PFSize(new PFInchUnit(0.6), new PFInchUnit(0.2));

    //lignes horizontales
    po.writeLigne(1.2, 0.2);
    //headers
    po.writeTexte(po.getPrintLrb().getString("resumeEmp.numero"), po.tnr12b, 0.5, sizeText, 0, 0.0);
    po.writeTexte(po.getPrintLrb().getString("resumeEmp.employe"), po.tnr12b, 1.25, sizeText, 0, -0.05);
    po.writeTexte(po.getPrintLrb().getString("txt.primMens"), po.tnr10b, 5.2, sizeText2, 2, 0.0);
    po.writeTexte(po.getPrintLrb().getString("txt.primAnn"), po.tnr10b, 6.5, sizeText2, 2, 0.35);
    // ligne separation
    po.writeLigne(1.2, 0.15);
  }
}
