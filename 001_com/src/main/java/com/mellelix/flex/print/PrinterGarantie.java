/*
 * Prints one insurance benefit as a block on a shared PrintObject page. writeEntete writes the
 * column headings. print() first estimates the block's height with calculeHauteur and ends the
 * page if the block will not fit. It then writes the benefit name with the insured amount and
 * premiums, one line per attribute that is present and enabled, and any notes. The boolean flags
 * decide which lines appear, and calculeHauteur tests the same conditions as
 * printGarantieAttributes so the height estimate matches what is printed. A Garantie must be set,
 * through the constructor or setGarantie, before print() is called.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.test.Debug;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.text.MessageFormat;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

public class PrinterGarantie implements Printer
{
 
  /**
   * Copied from Debug.LOGGING when the class loads. LOG is created only when this is true, so
   * every use of LOG must be guarded by LOGGING or it would throw a NullPointerException.
   */
  private static final boolean LOGGING = Debug.LOGGING;
  private static final Logger LOG = (LOGGING)?Logger.getLogger(PrinterGarantie.class):null;

  /**
   * Display flags, read by printGarantie, printGarantieAttributes, calculeHauteur and writeEntete.
   * Changing one affects both what is printed and the height estimate.
   */
  private boolean showImposition           = false;
  private boolean showNiveleJusqua65       = false;
  private boolean showNiveleGarantie       = false;
  private boolean showRegimeDeBaseOuLuxe   = false;
  private boolean showRegimeHospitalisation= false;
  /**
   * When false, the premium columns are left out of the heading and the name line, and the value
   * is also passed to writeFinDePage.
   */
  private boolean printTotal               = true;
  private boolean showSTMLCouverture       = false;
  private boolean showTypeProtection       = false;
  private boolean showMontantAssure        = true;
  private boolean showCouvertureMedicament = true;
  private boolean showDeductible           = true;
  private boolean showIndexation           = true;
  private boolean showIndexationInHeader   = false;
  private boolean showPrestation           = true;
  private boolean showPctConversion        = false;
  private boolean showIndemnite            = true;
  private boolean showCarence              = true;
  private boolean showCarenceInvl          = false;

  /**
   * Stays null after the one-argument constructor; print() dereferences it, so setGarantie must be
   * called first.
   */
  private Garantie garantie  = null;
  private PrintObject po     = null;

  /**
   * Restores the flags to their declared defaults, except printTotal and showNiveleGarantie, which
   * keep their current values.
   */
  public void resetDefault ()
  {
    showImposition            = false;
    showNiveleJusqua65        = false;
    showRegimeDeBaseOuLuxe    = false;
    showRegimeHospitalisation = false;
    showSTMLCouverture        = false;
    showTypeProtection        = false;
    showMontantAssure         = true;
    showCouvertureMedicament  = true;
    showDeductible            = true;
    showIndexation            = true;
    showIndexationInHeader    = false;
    showPrestation            = true;
    showPctConversion         = false;
    showIndemnite             = true;
    showCarence               = true;
    showCarenceInvl           = false;
  }

  public PrinterGarantie (final Garantie garantie, final PrintObject po)
  {
    this.po = po;
    this.garantie = garantie;
  }

  public PrinterGarantie (final PrintObject po)
  {
    this.po = po;
  }

  /**
   * Writes the heading band at fixed inch positions: the title at 0.5, the insured sum at 3.95,
   * and, only when printTotal is set, the monthly premium at 5.15 and the annual premium at 6.5.
   * Each two-part label is written twice at the same x position, with offsets of 0.15 and -0.15.
   */
  @Override
  public void writeEntete()
  {
	  // Box sizes in inches: the title is 2.0 wide, the annual amount 0.6 and the two-part columns
	  // 0.7, all 0.2 high.
	  PFSize titleSize = new com.selnevio.print.PFSize( new PFInchUnit(2.0), new PFInchUnit(.2) );
	  PFSize amountSize = new com.selnevio.print.PFSize( new PFInchUnit(.6), new PFInchUnit(.2) );
	  PFSize columnSize = new com.selnevio.print.PFSize( new PFInchUnit(.7), new PFInchUnit(.2) );
	  	  
    po.incrementVerticalPos(.2);
    po.writeLigne(1.2, .2);
    po.writeTexte(po.getPrintLrb().getString("txt.garanties"),po.tnr12b,.5,titleSize,0, 0.0);

    // Moves back up 0.05 after the first rule so the labels sit in the band; the later 0.35 step
    // then places the closing rule below them.
    po.incrementVerticalPos(-0.05);
    po.writeTexte ( po.getPrintLrb().getString("txt.sommAssPrt1"),po.tnr10b, 3.95, columnSize, 2,0.15);
    po.writeTexte ( po.getPrintLrb().getString("txt.sommAssPrt2"),po.tnr10b, 3.95, columnSize, 2,-0.15);
    if (printTotal)
    {
      po.writeTexte(po.getPrintLrb().getString("txt.primMensPrt1"),po.tnr10b,5.15, columnSize, 2,0.15);
      po.writeTexte(po.getPrintLrb().getString("txt.primMensPrt2"),po.tnr10b,5.15, columnSize, 2,-0.15);
      po.writeTexte(po.getPrintLrb().getString("txt.primAnn"), po.tnr10b, 6.5, amountSize, 2,0.0 ) ;
    }
    po.incrementVerticalPos(.35);
    po.writeLigne(1.2, .2);
  }

  @Override
  public void print() throws PrintingException
  {
    // An unset benefit prints nothing and leaves the vertical position where it was.
    if (garantie.isSet())
    {
      final String garNotes = getGarantieNotes(garantie);
      // Non-empty notes count as one extra line in the height estimate.
      final int addLines =garNotes.equals("")?0:1;
      final double hauteurGarantie = 0.15 +calculeHauteur(addLines);
      // The page is ended before anything is written, so the name, attributes and notes start
      // together on the new page.
      if ( po.reachEndOfPage(hauteurGarantie) )
      {
         po.writeFinDePage(true,true,printTotal);
      }
      // Impression de la garantie
      printGarantie();
      //Impression des attributs de la garantie
      printGarantieAttributes();
      //impression des notes
      printGarantieNotes(garNotes);
      // Leaves a 0.05 inch gap before the next benefit.
      po.incrementVerticalPos(0.05);
    }
  }

  /**
   * Looks up the key made of product code, benefit code and ".notes"; product code p and benefit
   * code g give "p.g.notes". A missing key yields an empty string, which callers test with
   * equals("").
   */
  private String getGarantieNotes(final Garantie garantie)
  {
    String notes = null;
    try
    {
      notes = po.getPrintLrb().getString(String.valueOf(TypeProduit.getCode(garantie.getProduitAssocie().getType()))
                                     + "." + TypeGarantie.getCode(garantie.getType()) + ".notes");
    }
    catch ( MissingResourceException e )
    {
      notes = "";
    }
    return notes;
  }

  private void printGarantie() throws PrintingException
  {
    String  ligneNom = null ;
    String  resteNom = null ;
    String montant = null;
    final Protection prot = garantie.getProtection();
    // Picks the amount column. When MntMaxFctSalaire is TRUE and no amount is set, a fixed label
    // is shown. Otherwise a non-zero amount is shown as its int part through getIntFormat, and
    // anything else prints as a single space.
    if (showMontantAssure)
    {
      // The null check comes first so the Boolean can be unboxed safely.
      if ( prot.getMntMaxFctSalaire() != null && prot.getMntMaxFctSalaire() && prot.getMTAssurance() == null )
      {
        montant =  po.getPrintLrb().getString("txt.MaxFctSalairePropPrt");
      }
      else
        if ( prot.getMTAssurance() != null && prot.getMTAssurance().intValue() != 0 )
        {
          montant = po.getIntFormat().format( prot.getMTAssurance().intValue() );
        }
        else
          montant = " ";
    }
    else
      montant = " ";

    // Same product.benefit key as the notes but without the suffix. Unlike getGarantieNotes, a
    // missing key here is not caught.
    String nomGarantie = po.getPrintLrb().getString(TypeProduit.getCode(garantie.getProduitAssocie().getType())
                                              + "." + TypeGarantie.getCode(garantie.getType()));
    //Affichage de l'%age d'indexation
    if (prot.getIndexation() != null && showIndexation && showIndexationInHeader)
    {
       // Indexation is stored as a percentage figure and divided by 100 for the percent format, so
       // 3 becomes 0.03.
       nomGarantie = nomGarantie + po.getColonFormat()
                                 + po.getPourcentFormat().format(prot.getIndexation().floatValue() / 100.0F);
    }
    //Affichage du nom de la garantie avec prise en compte du saut de ligne
    if ( nomGarantie.indexOf("- ") > 0 )
    {
      ligneNom = nomGarantie.substring(0,nomGarantie.indexOf("- ") +  1);
      resteNom = nomGarantie.substring(nomGarantie.indexOf("- ") + 2);
    }
    else
    {
      ligneNom = nomGarantie;
      resteNom = "";
    }
 
    if (printTotal)
    {
      // Any exception while formatting or writing the premiums is logged when logging is on, then
      // rethrown as a PrintingException wrapping the cause.
      try
      {
        po.writeLigne(ligneNom,montant,
        po.getMonFormat().format( prot.getPrimeMensuelle() ),
        po.getMonFormat().format( prot.getPrimeAnnuelle() ),
        po.tnr10b,0.15);
      }
      catch (Exception e)
      {
        if ( LOGGING ) LOG.error("Error for benefit:"+TypeGarantie.getCode(garantie.getType())+" "
                                 +garantie.getTypeProtection());
        if ( LOGGING ) LOG.error("Monthly premium: "+prot.getPrimeMensuelle()+" Annual premium: "
                                 +prot.getPrimeAnnuelle());
        throw new PrintingException("Premium error",e);
      }
    }
    else
    {
      // Without totals, the premium columns receive null.
      po.writeLigne(ligneNom,montant,null,null,po.tnr10b,0.15);
    }
    // Writes the continuation lines with no amounts. Each pass cuts resteNom to the text after a
    // "- ", so the loop ends; from "CD- EF" it writes "CD-" and then "EF". Empty pieces are
    // skipped.
    while (!resteNom.equals(""))
    {
      nomGarantie = resteNom.trim();
      if (nomGarantie.indexOf("- ") > 0 )
      {
        ligneNom = nomGarantie.substring(0,nomGarantie.indexOf("- ") +  1);
        resteNom = nomGarantie.substring(nomGarantie.indexOf("- ") + 2);
      }
      else
      {
        ligneNom = nomGarantie;
        resteNom = "";
      }
      if (!ligneNom.equals(""))
        po.writeLigne(ligneNom,null,null,null,po.tnr10b,0.15);
    }
  }

  /**
   * Writes the attribute lines in a fixed order, all at x 0.5 and 0.15 inch apart. The
   * premium-type line and the taxation line use the italic font, and the rest use tnr10p.
   */
  private void printGarantieAttributes()
  {
    final Protection prot = garantie.getProtection();
    String attribute = null;
    //Impression de l'attribut Nivele
    if ( prot.getPrimeNivelee() != null )
    {
      if ( prot.getPrimeNivelee() )
      {
        // Fills the pattern with the "txt.prgarantie" text or an empty string, trims it, and
        // passes the result through MiscUtils.FirstCap.
        attribute = MiscUtils.FirstCap(MessageFormat.format(po.getPrintLrb().getString("txt.primeNivelée"),
                          (showNiveleGarantie?po.getPrintLrb().getString("txt.prgarantie"):"")).trim());

        if ( showNiveleJusqua65 )
        attribute = attribute + " " + po.getPrintLrb().getString("txt.jusqua65ans");
      }
      else
        attribute = po.getPrintLrb().getString("txt.primeSelonAgeAtteint");
      // A premium-type line is always written; a null PrimeNivelee is treated the same as false.
      po.writeTexte(attribute,po.tnr10i,0.5,po.sizeText,0,0.15);
    }
    else
    {
      attribute = po.getPrintLrb().getString("txt.primeSelonAgeAtteint");
      po.writeTexte(attribute,po.tnr10i,0.5,po.sizeText,0,0.15);
    }
    if (showImposition)
    {
      if ( garantie.getProtection().getImposable() )
      {
        attribute = po.getPrintLrb().getString("txt.prestImposables");
      }
      else
      {
        attribute = po.getPrintLrb().getString("txt.prestNonImposables");
      }
      po.writeTexte(attribute,po.tnr10i,0.5,po.sizeText,0,0.15);
    }
    // showIndemnite takes precedence, and showPrestation is checked only when it is false, so at
    // most one duration line is written. Each uses the key "prestation." plus the trimmed code.
    if (showIndemnite)
    {
      if ( prot.getPrestation() != null )
      {
        attribute = po.getPrintLrb().getString("txt.dureeIndemn") + " "
                + po.getPrintLrb().getString("prestation."+ prot.getPrestation().trim() );
        po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
      }
    }
    else
      if (showPrestation)
      {
        if ( prot.getPrestation() != null )
        {
          attribute = po.getPrintLrb().getString("txt.dureePrt") + " "
                  + po.getPrintLrb().getString("prestation."+ prot.getPrestation().trim() );
          po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
        }
      }
    // The exemption line has no flag and is written whenever the option is TRUE.
    if ( prot.getOptionExoneration() != null && prot.getOptionExoneration() )
    {
      attribute = po.getPrintLrb().getString("txt.exoneration");
      po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
    }
      // The key is "carence." plus the trimmed code, with ".invl" added when showCarenceInvl is
      // set. Code c becomes "carence.c.invl".
      if (showCarence)
      {
        if ( prot.getCarence() != null )
        {
          attribute = po.getPrintLrb().getString("txt.delaiPrt")+ " "
          + po.getPrintLrb().getString("carence."+ prot.getCarence().trim()
                                       +(showCarenceInvl?".invl":""));
          po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
        }
      }
    if ( showIndexation )
    {
      // Skipped when the percentage is already in the name line, so it is not shown twice. Zero
      // prints the non-indexed label; 2.5 is formatted as 0.025 in the indexed pattern.
      if ( prot.getIndexation() != null && !showIndexationInHeader)
      {
        if ( prot.getIndexation().floatValue() == 0 )
          attribute = po.getPrintLrb().getString("txt.nonIndexé");
        else
        attribute = MessageFormat.format(po.getPrintLrb().getString("txt.indexé"),
                            po.getPourcentFormat().format(prot.getIndexation().floatValue() / 100.0F));
        po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
      }
    }
    // Printed whenever the option is set, with no flag.
    if ( prot.getOptionPaiement() != null )
    {
      attribute = po.getPrintLrb().getString("txt.dureePaiement") + " "
      + po.getPrintLrb().getString("paiement." + prot.getOptionPaiement().trim() );
      po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
    }

    if ( showCouvertureMedicament )
    {
      if ( prot.getMedicament() != null )
      {
        if ( prot.getMedicament() )
          attribute = po.getPrintLrb().getString("txt.avecMedicament");
        else
          attribute = po.getPrintLrb().getString("txt.sansMedicament");
        po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
      }
    }

    // Co-insurance has no flag either; 20 is passed to the percent format as 0.2.
    if ( prot.getCOAssurance() != null )
    {
      attribute = po.getPrintLrb().getString("txt.coassurance") + " "
      + po.getPourcentFormat().format( prot.getCOAssurance().floatValue()  / 100.0F) ;
      po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
    }
    if ( showPctConversion )
    {
      if ( prot.getOptionConversion() != null )
      {
        attribute = po.getPrintLrb().getString("txt.pourcConv") + " "
        + po.getPourcentFormat().format( prot.getOptionConversion().floatValue()  / 100.0F );
        po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
      }
    }
    
    // The deductible is cut to its int part before the money format is applied.
    if ( showDeductible)
    {
      if ( prot.getFranchise() != null )
      {
        attribute = po.getPrintLrb().getString("txt.franchise") + " "
        + po.getMonFormat().format( prot.getFranchise().intValue() );
        po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
      }
    }

    // The three regime lines read the same prot.getRegime() code under different key prefixes. The
    // base/luxury and STML lines share the "txt.couverture" pattern.
    if ( showRegimeDeBaseOuLuxe )
    {
      attribute = MessageFormat.format(po.getPrintLrb().getString("txt.couverture"),
                              po.getPrintLrb().getString("type.regime.baseLuxe." + prot.getRegime().trim()));
      po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
   }
   if ( showRegimeHospitalisation )
    {
      attribute = MessageFormat.format(po.getPrintLrb().getString("txt.maximum.viager"),
                              po.getPrintLrb().getString("type.regime.hospitalisation." + prot.getRegime().trim()));
      po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
    }
   if ( showSTMLCouverture )
   {
     attribute = MessageFormat.format(po.getPrintLrb().getString("txt.couverture"),
                             po.getPrintLrb().getString("type.regime.stml." + prot.getRegime().trim()));
     po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
   }

  // The protection type comes from the benefit itself, not from its Protection.
  if ( showTypeProtection )
   {
     attribute = po.getPrintLrb().getString("txt.couverturePrt") + " "
                + po.getPrintLrb().getString("type.protection." + garantie.getTypeProtection().trim());
     po.writeTexte(attribute,po.tnr10p,0.5,po.sizeText,0,0.15);
   }
  }

  private void printGarantieNotes(final String notes)
  {
    // Never null here, because getGarantieNotes returns an empty string for a missing key.
    if (!notes.equals(""))
      po.writeTexte(notes,po.tnr10p,0.5,po.sizeText,0,0.15);
  }

  /**
   * Counts the attribute lines using the same conditions as printGarantieAttributes and returns
   * 0.15 inch per line. The name line is not included; print() adds it.
   */
  private double calculeHauteur(int addLines)
  {
    int numArgToPrint = addLines;

    final Protection prot = garantie.getProtection();

    if ( prot.getCarence() != null && showCarence)             numArgToPrint++;
    if ( prot.getCOAssurance() != null )                       numArgToPrint++;
    if ( prot.getFranchise() != null && showDeductible )       numArgToPrint++;
    if ( prot.getIndexation() != null && showIndexation && !showIndexationInHeader) numArgToPrint++;
    if ( prot.getMedicament() != null && showCouvertureMedicament ) numArgToPrint++;
    if ( prot.getOptionExoneration() != null && prot.getOptionExoneration() ) numArgToPrint++;
    if ( prot.getOptionPaiement() != null )                    numArgToPrint++;
    // Matches the indemnity/duration branch, which prints one line when either flag is set.
    if ( prot.getPrestation() != null && (showPrestation || showIndemnite))                       numArgToPrint++;
    // This line and the next together always add exactly one, matching the premium-type line that
    // is always printed.
    if ( prot.getPrimeNivelee() != null )                      numArgToPrint++;
    if ( prot.getPrimeNivelee() == null )                      numArgToPrint++;
    if ( showImposition )                                      numArgToPrint++;
    if ( showRegimeDeBaseOuLuxe )                              numArgToPrint++;
    if ( showRegimeHospitalisation )                           numArgToPrint++;
    if ( showSTMLCouverture )                                  numArgToPrint++;
    if ( showTypeProtection )                                  numArgToPrint++;
    if ( prot.getOptionConversion() != null  && showPctConversion )   numArgToPrint++;
    return 0.15* numArgToPrint;
  }

  /**
   * The flag accessors only read or store values. A change takes effect at the next writeEntete,
   * print or calculeHauteur call.
   */
  public boolean isShowImposition()
  {
    return showImposition;
  }

  public void setShowImposition(final boolean value)
  {
    showImposition = value;
  }

  public boolean isShowNiveleJusqua65()
  {
    return showNiveleJusqua65;
  }

  public void setShowNiveleJusqua65(final boolean value)
  {
    showNiveleJusqua65 = value;
  }

  public boolean isShowRegimeDeBaseOuLuxe()
  {
    return showRegimeDeBaseOuLuxe;
  }

  public void setShowRegimeDeBaseOuLuxe(final boolean value)
  {
    showRegimeDeBaseOuLuxe = value;
  }

  public boolean isShowRegimeHospitalisation()
  {
    return showRegimeHospitalisation;
  }

  public void setShowRegimeHospitalisation(final boolean value)
  {
    showRegimeHospitalisation = value;
  }

  public boolean isShowTypeProtection()
  {
    return showTypeProtection;
  }

  public void setShowTypeProtection(final boolean value)
  {
    showTypeProtection = value;
  }

  public boolean isPrintTotal()
  {
    return printTotal;
  }

  public void setPrintTotal(final boolean value)
  {
    printTotal = value;
  }

  public boolean isShowSTMLCouverture()
  {
    return showSTMLCouverture;
  }

  public void setShowSTMLCouverture(final boolean value)
  {
    showSTMLCouverture = value;
  }

  public boolean isShowMontantAssure()
  {
    return showMontantAssure;
  }

  public void setShowMontantAssure(final boolean value)
  {
    showMontantAssure = value;
  }

  public boolean isShowCouvertureMedicament()
  {
    return showCouvertureMedicament;
  }

  public void setShowCouvertureMedicament(final boolean value)
  {
    showCouvertureMedicament = value;
  }

  public boolean isShowDeductible()
  {
    return showDeductible;
  }

  public void setShowDeductible(final boolean value)
  {
    showDeductible = value;
  }

  public boolean isShowNiveleGarantie()
  {
    return showNiveleGarantie;
  }

  public void setShowNiveleGarantie(final boolean value)
  {
    showNiveleGarantie = value;
  }

  public boolean isShowIndexation()
  {
    return showIndexation;
  }

  public void setShowIndexation(final boolean value)
  {
    showIndexation = value;
  }

  public boolean isShowIndexationInHeader()
  {
    return showIndexationInHeader;
  }

  public void setShowIndexationInHeader(final boolean value)
  {
    showIndexationInHeader = value;
  }

  public boolean isShowPrestation()
  {
    return showPrestation;
  }

  public void setShowPrestation(final boolean value)
  {
    showPrestation = value;
  }

  public boolean isShowPctConversion()
  {
    return showPctConversion;
  }

  public void setShowPctConversion(final boolean value)
  {
    showPctConversion = value;
  }

  public boolean isShowIndemnite()
  {
    return showIndemnite;
  }

  public void setShowIndemnite(final boolean value)
  {
    showIndemnite = value;
  }

  public boolean isShowCarence()
  {
    return showCarence;
  }

  public void setShowCarence(final boolean value)
  {
    showCarence = value;
  }

  public boolean isShowCarenceInvl()
  {
    return showCarenceInvl;
  }

  public void setShowCarenceInvl(final boolean value)
  {
    showCarenceInvl = value;
  }

  /**
   * @return the garantie
   */
  public Garantie getGarantie()
  {
    return garantie;
  }

  /**
   * @param garantie the garantie to set
   */
  public void setGarantie(Garantie garantie)
  {
    // Replacing the benefit lets the same instance, with its flags, print another benefit.
    this.garantie = garantie;
  }

}
