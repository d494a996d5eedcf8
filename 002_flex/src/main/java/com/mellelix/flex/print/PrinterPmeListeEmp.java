/*
 * Lays out a page that lists a company's employees on the shared print object. It prints a header
 * with the company name, the employee count and the participation rate. It then prints a gray band
 * of column titles, one framed row per employee and a signature block. Each method draws at the
 * print object's current vertical position and moves it forward, so the order of calls is the
 * order of the printed lines. Each row is stacked by setting the line number and the employee
 * details, then calling print.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.print.commun.Printer;
import com.selnevio.print.PFFrame;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Color;
import java.awt.print.PageFormat;

/**
 * Ce Printer a les responsabilités suivantes:
 * -- imprimer l'entête de la liste des employés d'une entreprise
 * -- imprimer les noms de colonnes et une ligne par employé
 * -- imprimer les lignes de signature
**/
public class PrinterPmeListeEmp implements Printer {

  // variables membres
  private PrintObjectCotationPME po = null;
  /**
   * Zero-based row index: print shows it as noLigne+1, so row 0 is numbered 1.
   */
  private int noLigne = 0;
  /**
   * Employee shown on the current row; when it is null, print draws only the frame and the number.
   */
  private Renseignement rens = null;

  // constructeur
  public PrinterPmeListeEmp(PrintObjectCotationPME po) {
    this.po = po;

  }

  //-------------------------------------- impression des lignes --------------------------------------
  public void print() {
    // Advance by the row height first, so the 0.21-inch frame starts below the previous row.
    po.incrementVerticalPos(0.21);
    PFFrame testRectangle = new PFFrame();
    testRectangle.setPosition(new PFPoint(new PFInchUnit(0.5), new PFInchUnit(po.getVerticalPos())));
    testRectangle.setSize(new PFSize(new PFInchUnit(6.8), new PFInchUnit(0.21)));
    po.getPage1().add(testRectangle);

    // Shift down 0.03 inch so the text sits inside the frame; the final step undoes it, leaving a
    // net advance of 0.21 inch per row.
    po.incrementVerticalPos(0.03);
    po.writeTexte(new String("" + (noLigne+1)), po.tnr12b, 0.5, po.sizeNumero, 2,0.0);

    if (rens != null){
      String nom = "";
      String prenom = "";
      // A null name or first name becomes an empty string, so a missing first name prints as
      // "Name, " rather than "null".
      if (rens.getNom() != null){
        nom = rens.getNom();
      }
      if (rens.getPrenom() != null){
        prenom = rens.getPrenom();
      }

      po.writeTexte(new String("" + (noLigne+1)), po.tnr12b, 0.5, po.sizeNumero, 2,0.0);
      po.writeTexte(new String(nom+", "+prenom), po.tnr12p, 1.25, po.sizeNom, 0,0.0, true);
    }
    po.incrementVerticalPos(-0.03);
  }

  //-------------------------------------- impression de l'entête -------------------------------------
  public void writeEntete() {
    double posX;

    // placer la position X selon l'orientation de la page
    if (po.getPage1().getPageFormat().getPageOrientation() == PageFormat.PORTRAIT){
      // In portrait the header is placed at half of 6.5 inches, which is 3.25; any other
      // orientation uses 2.0.
      posX = 6.5/2;
    }
    else {
      posX = 2.0;
    }
    // écriture de l'entête
    po.writeTexte(
        po.getPrintLrb().getString("txt.printListeProposition"),
        po.tnr16b, posX, po.sizeEntete, 2, 0.5);


    // --------------------------------------- nom de l'entreprise -------------------------------------
    // ligne autour du nom de l'entreprise
    PFFrame testRectangle2 = new PFFrame();
    // The frame is drawn at the current position before the 0.05 advance, so the company name
    // lands inside the 0.25-inch box.
    testRectangle2.setPosition(new PFPoint(new PFInchUnit(0.5), new PFInchUnit(po.getVerticalPos())));
    testRectangle2.setSize(new PFSize(new PFInchUnit(6.8), new PFInchUnit(0.25)));
    po.getPage1().add(testRectangle2);

    // écriture du nom de l'entreprise
    po.incrementVerticalPos(0.05);
    po.writeTexte(
        "  "+po.getPrintLrb().getString("txt.nomEntreprise")+" " + po.getCotationCollective().getNomEntreprise(),
        po.tnr12p, 0.5, po.sizeLigne, 0, 0.3);


    // --------------------------------------- Nombre d'employés -------------------------------------
     // contour autour du nombre d'employés
    PFFrame testRectangle3 = new PFFrame();
    testRectangle3.setPosition(new PFPoint(new PFInchUnit(0.5), new PFInchUnit(po.getVerticalPos())));
    testRectangle3.setSize(new PFSize(new PFInchUnit(6.8), new PFInchUnit(0.25)));
    po.getPage1().add(testRectangle3);

    // affichage du nombre d'employés
    po.incrementVerticalPos(0.05);
    // The employee count is written at 0.5 inch and the participation on the same line at 4.85
    // inch. The stored participation is divided by 100, so 75 becomes 0.75 before it goes to the
    // percentage format.
    po.writeTexte(
        "  "+po.getPrintLrb().getString("txt.nombreEmployes")+" "+ po.getCotationCollective().getNbrParticipant(),
        po.tnr12p, 0.5, po.sizeLigne, 0, 0.0);

    // pourcentage de participation
    po.writeTexte(
        po.getPrintLrb().getString("txt.participation") +" "
        + po.getPourcentFormat().format(po.getCotationCollective().getNombreParticipation() / 100.0F) ,
        po.tnr12p, 4.85, po.sizeText, 0, 0.3);

  }

  //------------------------------------- écriture de noms de colonnes---------------------------------
  public void writeNomsColonnes(){
      // affichage du noms de colonnes
      PFFrame testRectangle1 = new PFFrame();
      testRectangle1.setPosition(new PFPoint(new PFInchUnit(0.5), new PFInchUnit(po.getVerticalPos())));
      testRectangle1.setSize(new PFSize(new PFInchUnit(6.8), new PFInchUnit(0.25)));
      // The light gray fill sets the column-title band apart from the white employee rows.
      testRectangle1.setFillColor(Color.lightGray);
      po.getPage1().add(testRectangle1);

      // Advance 0.05 to place the titles inside the band; the final step moves back 0.01, a net
      // 0.04 from this method's own moves.
      po.incrementVerticalPos(0.05);
      po.writeTexte("#",po.tnr10p,0.5,po.sizeNumero,2,0.0);
      po.writeTexte(po.getPrintLrb().getString("txt.nomPrenom"),po.tnr12p,0.5,po.sizeText,2,0.0);

      po.writeTexte(po.getPrintLrb().getString("txt.noProposition"),po.tnr12p,3.4,po.sizeTitre,2,0.0);
      po.writeTexte(po.getPrintLrb().getString("txt.dateEmbauche"),po.tnr12p,4.7,po.sizeTitre,2,0.0);
      po.writeTexte(po.getPrintLrb().getString("txt.occupation"),po.tnr12p,5.8,po.sizeTitre,2,0.0);

      po.incrementVerticalPos(-0.01);
  }

  //---------------------------------- écriture des informations sur la ligne de signature------------------------------------------
  public void writeSignatures() {
    // The signature captions use a 2.75 by 0.2 inch box, wider than the shared title size used for
    // the date.
    PFSize sizeSignature = new PFSize(new PFInchUnit(2.75),new PFInchUnit(0.2));

    // Leave 0.3 inch of space before the signature message.
    po.incrementVerticalPos(0.3);

//---------- message à côté de la signature de l'assuré
    po.writeTexte(po.getPrintLrb().getString("txt.msgSignature"), po.tnr12p, 0.55, po.sizeLigne, 0, 0.7);

//----------- lignes au-desus des titres
    po.writeLigneHorizontale(0.8, 0.5, 0.5+3.1);
    // With the rule above, the three rules span 0.5–3.6, 3.65–5.15 and 5.45–7.7 inches, one over
    // each caption written below.
    po.writeLigneHorizontale(0.8, 3.65, 3.65+1.5);
    po.writeLigneHorizontale(0.8, 3.65+1.8, 7.7);

    po.incrementVerticalPos(0.05);


//---------------signature de la proposante
    po.writeTexte(po.getPrintLrb().getString("txt.signatureProp"),
                  po.tnr12p, 0.5, sizeSignature,
                  2, 0.0);


//----------------date
    po.writeTexte(po.getPrintLrb().getString("txt.dateSignature"),
                   po.tnr12p, 3.22, po.sizeTitre, 2, 0.0);


//-------------signature du représentant
    po.writeTexte(po.getPrintLrb().getString("txt.signatureRep"),
                  po.tnr12p, 3.65+1.35, sizeSignature, 2, 0.0);
  }

  //-------------------------------- accesseurs ---------------------------------------------
  public int getNoLigne(){
    return noLigne;
  }
  public void setNoLigne(int noLigne){
    this.noLigne = noLigne;
  }

  public Renseignement getRenseignement(){
    return rens;
  }

  /**
   * print reads this value on its next call; passing null gives a row with only its number.
   */
  public void setRenseignement(Renseignement rens){
    this.rens = rens;
  }
}
