/*
 * Prints one guarantee row of an individual quotation through the shared PrintObjectCotationInd,
 * followed by one line per protection attribute that is present or enabled. writeEntete prints the
 * column headings. print skips unset guarantees, checks the needed height against the page end and
 * starts a new page if it is reached, then writes the main row and the attribute lines. The three
 * show flags add optional lines, and calculeHauteur must count exactly the lines
 * printGarantieAttributes writes, or the page-break check will be off.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.print.commun.Printer;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

public class PrinterGarantieInd implements Printer {

  /**
   * When true, adds a taxable or non-taxable benefits line based on the quotation's Renseignement,
   * which calculeHauteur also counts.
   */
  private boolean showImposition= false;
  /**
   * Only appends text to the level-premium line, so it adds no height.
   */
  private boolean showNiveleJusqua65= false;
  private boolean showRegimeDeBaseOuLuxe= false;
  private Garantie garantie= null;
  private PrintObjectCotationInd po= null;

  public PrinterGarantieInd(Garantie garantie, PrintObjectCotationInd po) {
    this.po= po;
    this.garantie= garantie;
  }
  
  /**
   * Leaves garantie null, so setGarantie must be called before print, which dereferences garantie
   * directly.
   */
  public PrinterGarantieInd(PrintObjectCotationInd po) {
    this.po= po;
  }

  public void writeEntete() {
    PFSize size = new PFSize(new PFInchUnit(2.0),new PFInchUnit(0.2));
    PFSize size1= new PFSize(new PFInchUnit(0.6),new PFInchUnit(0.2));
    PFSize size2= new PFSize(new PFInchUnit(0.7),new PFInchUnit(0.2));

    po.incrementVerticalPos(0.2);
    po.writeLigne(1.2,0.2);
    po.writeTexte(po.getPrintLrb().getString("txt.garanties"), po.tnr12b, 0.5, size, 0, 0);

    po.incrementVerticalPos(-0.05);
    po.writeTexte(po.getPrintLrb().getString("txt.sommAssPrt1"), po.tnr10b, 3.95, size2, 2,0.15); 
    po.writeTexte(po.getPrintLrb().getString("txt.sommAssPrt2"), po.tnr10b, 3.95, size2, 2,-0.15);
    po.writeTexte(po.getPrintLrb().getString("txt.primMensPrt1"), po.tnr10b, 5.15, size2, 2,0.15);
    po.writeTexte(po.getPrintLrb().getString("txt.primMensPrt2"), po.tnr10b, 5.15, size2, 2,-0.15);
    po.writeTexte(po.getPrintLrb().getString("txt.primAnn"), po.tnr10b, 6.5, size1, 2,0.35);

    po.writeLigne(1.2,0.2);
  }

  
  public void print() throws PrintingException {
  
    // Unset guarantees print nothing and take no space.
    if (garantie.isSet()) {    
      // Height is 0.15 for the main row plus 0.15 per attribute line; e.g. carence and franchise
      // present, primeNivelee null and showImposition on gives 4 lines, so 0.15 + 0.6 = 0.75.
      double hauteurGarantie= 0.15 + calculeHauteur();
    
      // Checked before anything is written, so when the block would not fit it is written only
      // after the page break.
      if (po.reachEndOfPage(hauteurGarantie))
        po.writeFinDePage(true,true);
    
      this.printGarantie();
      this.printGarantieAttributes();
      po.incrementVerticalPos(0.05);  
    }
  }


  private void printGarantie()
  { 
    Protection prot=garantie.getProtection();
    String temp = null;
    // The amount column shows the salary-based maximum text when that flag is TRUE, else a
    // non-zero insured amount formatted as an integer, else a single space, so a zero amount shows
    // blank.
    if(prot.getMntMaxFctSalaire()!=null&&prot.getMntMaxFctSalaire())
      temp=po.getPrintLrb().getString("txt.MaxFctSalairePropPrt");
    else
      if (prot.getMTAssurance()!=null&&prot.getMTAssurance().intValue()!=0)
        temp=po.getIntFormat().format(prot.getMTAssurance().intValue());
      else 
        temp=" ";
    // The label key joins the product code and guarantee code with a dot, so each
    // product/guarantee pair needs its own resource entry.
    po.writeLigne(po.getPrintLrb().getString(""+TypeProduit.getCode(garantie.getProduitAssocie().getType())+"."+TypeGarantie.getCode(garantie.getType())),
                  temp,
                  po.getMonFormat().format(prot.getPrimeMensuelle().floatValue()),
                  po.getMonFormat().format(prot.getPrimeAnnuelle().floatValue()),
                  po.tnr10b,
                  0.15);
  }


  private void printGarantieAttributes()
  {
    
    Protection prot=garantie.getProtection();
    Renseignement rens = garantie.getProduitAssocie().getInfoCotation().getRenseignement();
    String attribut=null;
    
    // Exactly one premium line is always written: level premium when TRUE, premium by attained age
    // when FALSE or null.
    if (prot.getPrimeNivelee()!=null)
    {
      if (prot.getPrimeNivelee())
      {
        attribut=po.getPrintLrb().getString("txt.primeNivel\u00e9");

        if (showNiveleJusqua65)
          attribut+=" "+po.getPrintLrb().getString("txt.jusqua65ans");
      }
      else
        attribut=po.getPrintLrb().getString("txt.primeSelonAgeAtteint");


      po.writeTexte(attribut, po.tnr10i, 0.5, po.sizeText, 0, 0.15);
    }
    else
    {
      attribut=po.getPrintLrb().getString("txt.primeSelonAgeAtteint");
      po.writeTexte(attribut, po.tnr10i, 0.5, po.sizeText, 0, 0.15);
    }

    if (showImposition)
    {
      if (rens.isImposable())
        attribut=po.getPrintLrb().getString("txt.prestImposables");
      else
        attribut=po.getPrintLrb().getString("txt.prestNonImposables");

      po.writeTexte(attribut, po.tnr10i, 0.5, po.sizeText, 0, 0.15);
    }

    if (prot.getPrestation()!=null)
    {
      // Prestation and carence codes are trimmed and looked up under the prestation. and carence.
      // key prefixes.
      attribut=po.getPrintLrb().getString("txt.dureePrt")+" "+po.getPrintLrb().getString("prestation."+prot.getPrestation().trim());
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    if (prot.getCarence()!=null)
    {
      attribut=po.getPrintLrb().getString("txt.delaiPrt")+" "+po.getPrintLrb().getString("carence."+prot.getCarence().trim());
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    if (prot.getIndexation()!=null)
    {
      // An indexation of exactly 0 reads as not indexed; any other value, including a negative
      // one, reads as indexed.
      if (prot.getIndexation().floatValue()==0)
        attribut=po.getPrintLrb().getString("txt.nonIndex\u00e9");
      else
        attribut=po.getPrintLrb().getString("txt.index\u00e9");
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    if (prot.getMedicament()!=null)
    {
      if (prot.getMedicament())
        attribut=po.getPrintLrb().getString("txt.avecMedicament");
      else
        attribut=po.getPrintLrb().getString("txt.sansMedicament");

      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    if (prot.getCOAssurance()!=null)
    {
      // intValue() drops any fraction before the percent sign is added.
      attribut=po.getPrintLrb().getString("txt.coassurance")+" "+prot.getCOAssurance().intValue()+"%";
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }


    if (prot.getFranchise()!=null)
    {
      // The franchise is printed as a dollar sign followed by its whole-dollar amount.
      attribut=po.getPrintLrb().getString("txt.franchise")+" "+"$"+prot.getFranchise().intValue();
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }

    if (showRegimeDeBaseOuLuxe)
    {
      attribut=po.getPrintLrb().getString("type.regime.baseLuxe."+prot.getRegime().trim());
      po.writeTexte(attribut, po.tnr10p, 0.5, po.sizeText, 0, 0.15);
    }
  }



  /**
   * Tests the same conditions as printGarantieAttributes at 0.15 each, the same value passed as
   * the last argument of each of its writeTexte calls.
   */
  private double calculeHauteur()
  {
    Protection prot=garantie.getProtection();
    int numArgToPrint=0;


    if (prot.getCarence()!=null)
      numArgToPrint++;

    if (prot.getCOAssurance()!=null)
      numArgToPrint++;

    if (prot.getFranchise()!=null)
      numArgToPrint++;

    if (prot.getIndexation()!=null)
      numArgToPrint++;

    if (prot.getMedicament()!=null)
      numArgToPrint++;

    if (prot.getPrestation()!=null)
      numArgToPrint++;

    // Together these two checks always add exactly one, for the premium line written in either
    // branch.
    if (prot.getPrimeNivelee()!=null)
      numArgToPrint++;

    if (prot.getPrimeNivelee()==null)
      numArgToPrint++;

    if (showImposition)
      numArgToPrint++;

    if (showRegimeDeBaseOuLuxe)
      numArgToPrint++;

    return 0.15*numArgToPrint;
  }

  public boolean isShowImposition(){return showImposition;}
  public void setShowImposition(boolean value){showImposition=value;}
  
  public boolean isShowNiveleJusqua65(){return showNiveleJusqua65;}
  public void setShowNiveleJusqua65(boolean value){showNiveleJusqua65=value;}

  public boolean isShowRegimeDeBaseOuLuxe() {return showRegimeDeBaseOuLuxe;}
  public void setShowRegimeDeBaseOuLuxe(boolean value){showRegimeDeBaseOuLuxe=value;}

  public Garantie getGarantie() {return garantie;}
  public void setGarantie(Garantie value){garantie=value;}
}
