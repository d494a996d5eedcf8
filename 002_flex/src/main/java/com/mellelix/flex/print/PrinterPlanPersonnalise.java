/*
 * Prints a personalized plan submission by reusing the PME quotation printer with its total turned
 * off. Its header is replaced by a plan title, followed on the first call only by a block of
 * company details read from the PrintObjectCotationPME.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.print.commun.PrintObject;

public class PrinterPlanPersonnalise extends PrinterCotationPME {

  /**
   * Keeps the company block to one printing per instance, even when writeEntete is called again.
   */
  private boolean alreadyPrint= false;

  public PrinterPlanPersonnalise(PrintObject po) {
    super(po);
  }

  public void print() throws PrintingException {
    // Set before delegating so that super.print runs with the total turned off.
    super.printer.setPrintTotal(false);
    super.print();
  }

  public void writeEntete()
  {
    double yPos;
    
    // Orientation 1 puts the title at x 3.25; any other value puts it at 2.0.
    if (po.getPage1().getPageFormat().getPageOrientation() == 1)
      yPos = 3.25;
    else
      yPos = 2.0;

    po.writeTexte(po.getPrintLrb().getString("txt.SoumissionPlanPers"),po.tnr16b,yPos,po.sizeEntete,2,0.5);

    if (!alreadyPrint)
    {
      po.writeLigne(1.0,0.05);
      po.writeTexte(po.getPrintLrb().getString("pme.info.descEntr"), po.tnr12b, 0.5, po.sizeText, 0,0.3);
      po.writeLigne(1.2,0.2);
      po.writeTexte(po.getPrintLrb().getString("pme.info.nomEntr"), po.tnr10b, 0.5, po.sizeText, 0,0);
      // Casts po to PrintObjectCotationPME, so the constructor must receive that subtype or this
      // throws ClassCastException; a null or empty company name prints as a single space.
      String nomEntr = ((PrintObjectCotationPME)po).getCotationCollective().getNomEntreprise(); 
      nomEntr = (nomEntr == null || nomEntr.equals(""))?" ": nomEntr ;
      po.writeTexte(nomEntr,po.tnr10b,3.95, po.sizeText,0,0.2);
      
      po.writeTexte(po.getPrintLrb().getString("pme.info.nbEmpTot"), po.tnr10b, 0.5, po.sizeText, 0,0);
      po.writeTexte(String.valueOf(((PrintObjectCotationPME)po).getCotationCollective().getTotalEmploye()),po.tnr10b,3.95, po.sizeText,0,0.2);

      po.writeTexte(po.getPrintLrb().getString("pme.info.nbEmplParticipant"), po.tnr10b, 0.5, po.sizeText, 0,0);
      po.writeTexte(String.valueOf(((PrintObjectCotationPME)po).getCotationCollective().getNbrParticipant()),po.tnr10b,3.95, po.sizeText,0,0.2);

      po.writeTexte(po.getPrintLrb().getString("pme.info.pourcPart"), po.tnr10b, 0.5, po.sizeText, 0,0);
      po.writeTexte(String.valueOf(((PrintObjectCotationPME)po).getCotationCollective().getNombreParticipation()),po.tnr10b,3.95, po.sizeText,0,0.2);

      po.writeTexte(po.getPrintLrb().getString("pme.info.baseSal"), po.tnr10b, 0.5, po.sizeText, 0,0);
      po.writeTexte(po.getPrintLrb().getString("base.salaire."+ ((PrintObjectCotationPME)po).getCotationCollective().getBaseSalaire()),po.tnr10b,3.95, po.sizeText,0,0.2);

      po.writeTexte(po.getPrintLrb().getString("pme.info.progAss"), po.tnr10b, 0.5, po.sizeText, 0,0);
      po.writeTexte(((PrintObjectCotationPME)po).getCotationCollective().getTemplate().getNom(),po.tnr10b,3.95, po.sizeText,0,0.5);
      
      // Set only after the whole block has been written.
      alreadyPrint= true;
    }
  }


}
