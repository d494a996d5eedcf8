/*
 * Builds the printed quotation documents for a group quotation. The print type picks one report
 * builder in print(). Each builder follows the same path: it installs a specialised printer helper
 * in the inherited printer field, initialises the document, adds a page, feeds the helper one or
 * more member quotations through setCotation, then stamps date and file and displays the result.
 * writeEntete delegates to the current printer, so every builder assigns printer before its first
 * header. A print type must be set, through showPrintDialog or setPrintType, before print() does
 * anything.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;
import com.selnevio.print.PFImage;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFParagraph;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class PrintObjectCotationPME extends PrintObjectCotation
{
   /**
    * Values for printType, matched in print(); PRINT_TYPE_PLAN_PERS is matched but prints nothing
    * there.
    */
   public static final int PRINT_TYPE_RESUME_EMP = 0;
   public static final int PRINT_TYPE_PME_ALL    = 1;
   public static final int PRINT_TYPE_DETAIL_GAR = 2;
   public static final int PRINT_TYPE_LISTE_EMP  = 3;
   public static final int PRINT_TYPE_PLAN_PERS  = 4;
   public static final int PRINT_TYPE_PME_IND    = 5;

   private static final boolean LOGGING = Debug.LOGGING;
   private static final Logger LOG      =
      (LOGGING) ? Logger.getLogger(PrintObjectCotationPME.class) : null;

   /**
    * Group quotation whose members are iterated by the builders; it stays null after the
    * no-argument constructor until setCotationCollective is called.
    */
   CotationCollective cotationCollective = null;

   /**
    * -1 matches no case in print(), so nothing is printed until a type is chosen.
    */
   private int printType = -1;

   public PrintObjectCotationPME(CotationCollective cot)
   {
      // The first member quotation goes to the base constructor; the group itself is kept
      // separately for the multi-employee reports.
      super(cot.getCotation(0));
      cotationCollective = cot;
   }

   public PrintObjectCotationPME()
   {
   }

   /**
    * Builds the page header: a logo plus the product text in bold 18-point Arial, added as a
    * paragraph at the current vertical position, after which the current printer helper writes its
    * own part of the header.
    */
   @Override
   public void writeEntete() throws PrintingException
   {
      final PFImage logoCBQ     = new PFImage();
      final PFParagraph title   = new PFParagraph();
      logoCBQ.setURL("file:///" + AppConfig.getInstance().getImagesDir() + getPrintLrb().getString("img.logoCB"));
      logoCBQ.setSize(new PFSize(new PFInchUnit(2.8), new PFInchUnit(.5)));

      String myTitle = getTitle();
      // A null title is regenerated with resetTitle before use.
      if (myTitle == null)
      {
         resetTitle();
         myTitle = getTitle();
      }

      final AttributedString img = new AttributedString(getPrintLrb().getString("txt.pme.produit"));
      img.addAttribute(TextAttribute.FONT, new Font("Arial", Font.BOLD, 18));

      // Orientation code 1 gets a 10-inch-wide title; any other code gets 7.5 inches.
      if (getPage1().getPageFormat().getPageOrientation() == 1)
      {
         title.setSize(new PFSize(new PFInchUnit(10.0), new PFInchUnit(0.3)));
      }
      else
      {
         title.setSize(new PFSize(new PFInchUnit(7.5), new PFInchUnit(0.3)));
      }

      title.setPosition(new PFPoint(new PFInchUnit(1.5), new PFInchUnit(getVerticalPos())));
      title.setHorizontalAlignment(1);

      title.add(logoCBQ);
      title.setText(img);
      // The position advances 0.2 inch before the header is attached, so text written afterwards
      // starts below it.
      incrementVerticalPos(.2);
      getPage1().setHeader(title);

      // Requires printer to be non-null; each builder assigns it before its first call to
      // writeEntete.
      printer.writeEntete();
   }

   /**
    *  Ouverture d'un dialogue pour le choix du PrintType
    */
   public void showPrintDialog(GuiOutilCotationControleur owner)
   {
      final PrintDialog pd = new PrintDialog(owner, "", true);
      // The dialog's choice becomes the print type read later by print().
      this.printType = pd.getChoix();
   }

   public void print() throws PrintingException
   {
      // The default of -1 and any value outside 0..5 match no case, so nothing is printed.
      switch (this.printType)
      {
         case PRINT_TYPE_RESUME_EMP:
            printResumeEmploye();
            break;
         case PRINT_TYPE_PME_ALL:
            this.printAllIndEmploye();
            break;
         case PRINT_TYPE_DETAIL_GAR:
            this.printGarantiesDetaillees();
            break;
         case PRINT_TYPE_LISTE_EMP:
            this.printListeEmployePME();
            break;
         case PRINT_TYPE_PME_IND:
            this.printIndEmploye();
            break;
         // This type prints nothing from here; printPlanPersonnalise is reached only by a direct
         // call.
         case PRINT_TYPE_PLAN_PERS:
            break;
      }

   }

   /**
    * Prints every member quotation into one document. Each employee gets a header, personal
    * details for the proposer and spouse, the guarantees, totals, selection standards, the
    * representant block and a signed declaration.
    */
   public void printAllIndEmploye() throws PrintingException
   {
      final Iterator it = cotationCollective.getCotations().iterator();
      printer = new PrinterCotationPME(this);
      initDocument();
      resetTitle();
      addPage(false);

      int employe = 1;
      while (it.hasNext())
      {
         final Cotation c = (Cotation) it.next();
         // Employee numbers start at 1 and go up by one for each quotation, in iteration order.
         setNoEmploye(new Integer(employe++));
         if (LOGGING)
            LOG.info("Impression de la cotation de l'employé " + getNoEmploye().toString());
         // Each member becomes the current quotation before the printer helper reads it.
         setCotation(c);
         final CotationIndividuelle cotProp =
            (CotationIndividuelle) getCotation().getCotation(TypeAssure.getCode("proposant"));
         final CotationIndividuelle cotConj =
            (CotationIndividuelle) getCotation().getCotation(TypeAssure.getCode("conjoint"));
         // On considère qu'il y a un conjoint assuré si son âge est > 0.
         boolean hasSpouse = cotConj.getPersonneAssure().getAge() > 0;
         writeEntete();
         writeLigne(1.2, 0.15);
         ((PrinterCotationPME) printer).writeRenseignementPersonnel(true, "proposant");
         ((PrinterCotationPME) printer).writeRenseignementPersonnel(false, "conjoint");
         printer.print();
         ((PrinterCotationPME) printer).printTotalGaranties();
         ((PrinterCotationPME) printer).printNormesDeSelection();
         printRepresentant();
         writeFinDePage(false, false);

         /*S'il y a au moins une garantie choisie pour flex_pme, il faut imprimer déclaration */
         Produit prodFlexProp = cotProp.getProduit(TypeProduit.getCode("flex_pme"));
         Produit prodFlexConj = cotConj.getProduit(TypeProduit.getCode("flex_pme"));
         // The declaration counts guarantees when any of IL_AC, IL_ML or VT is set on the flex_pme
         // product of either the proposer or the spouse.
         boolean hasGar = (prodFlexProp.getGarantie("IL_AC").isSet() || prodFlexProp.getGarantie("IL_ML").isSet()
            || prodFlexProp.getGarantie("VT").isSet() || prodFlexConj.getGarantie("IL_AC").isSet()
            || prodFlexConj.getGarantie("IL_ML").isSet() || prodFlexConj.getGarantie("VT").isSet());
         printDeclarationSignee(hasSpouse, hasGar);
         // The page is ended only between employees, so the last employee's declaration does not
         // leave a trailing empty page.
         if (it.hasNext())
            writeFinDePage(false);

      }

      addDateOnPrint();
      addFileOnPrint();
      addPageToDocument();
      // Document title is the company name followed by the resource text.
      afficheDocument(getCotationCollective().getNomEntreprise() + " - " + getPrintLrb().getString("txt.soumissionPME2"));
   }

   /**
    * Same sequence as one iteration of printAllIndEmploye, applied to the current quotation only.
    * No employee number is set and writeEntete is not called here.
    */
   public void printIndEmploye()throws PrintingException 
   {
      CotationIndividuelle cotProp =
              (CotationIndividuelle) getCotation().getCotation(TypeAssure.getCode("proposant"));
      CotationIndividuelle cotConj =
              (CotationIndividuelle) getCotation().getCotation(TypeAssure.getCode("conjoint"));
      boolean hasSpouse = cotConj.getPersonneAssure().getAge() > 0;
      printer = new PrinterCotationPME(this);
      initDocument();
      resetTitle();
      addPage();
      writeLigne(1.2, 0.15);
      ((PrinterCotationPME) printer).writeRenseignementPersonnel(true, "proposant");
      ((PrinterCotationPME) printer).writeRenseignementPersonnel(false, "conjoint");
      printer.print();
      ((PrinterCotationPME) printer).printTotalGaranties();
      ((PrinterCotationPME) printer).printNormesDeSelection();
      printRepresentant();
      writeFinDePage(false, false);

      /*S'il y a au moins une garantie choisie pour flex_pme, il faut imprimer déclaration */
      Produit prodFlexProp = cotProp.getProduit(TypeProduit.getCode("flex_pme"));
      Produit prodFlexConj = cotConj.getProduit(TypeProduit.getCode("flex_pme"));
      boolean hasGar = (prodFlexProp.getGarantie("IL_AC").isSet() || prodFlexProp.getGarantie("IL_ML").isSet()
              || prodFlexProp.getGarantie("VT").isSet() || prodFlexConj.getGarantie("IL_AC").isSet()
              || prodFlexConj.getGarantie("IL_ML").isSet() || prodFlexConj.getGarantie("VT").isSet());
      printDeclarationSignee(hasSpouse, hasGar);
      
      addDateOnPrint();
      addFileOnPrint();
      addPageToDocument();
      afficheDocument(getPrintLrb().getString("txt.soumission"));
   }

   /**
    * Switches the current quotation to the group template's quotation. This happens after the
    * header is written and before the plan printer runs.
    */
   public void printPlanPersonnalise() throws PrintingException
   {
      printer = new PrinterPlanPersonnalise(this);
      initDocument();
      resetTitle();
      addPage(false);
      writeEntete();
      setCotation(cotationCollective.getTemplate().getCotation());
      printer.print();
      printRepresentant();
      addDateOnPrint();
      addFileOnPrint();
      addPageToDocument();
      afficheDocument(getCotationCollective().getTemplate().getNom() + " - " +
                      getPrintLrb().getString("txt.SoumissionPlanPers"));
   }

   /**
    * Lists participants in pages of 25 rows, then one total line with monthly and annual totals.
    * For 60 participants, headers are written at i = 0, 25 and 50, giving three pages. A header
    * starts page one without a page break; later headers follow a closing line and a page break.
    */
   public void printResumeEmploye()
   {
      try
      {
         printer = new PrinterPmeResumeEmp(this);
         initDocument();
         resetTitle();
         addPage(false);
         for (int i = 0; i < cotationCollective.getNbrParticipant(); i++)
         {

            if (i % 25 == 0)
            {
               if (i != 0)
               {
                  writeLigne(1.2, 0.5);
                  writeFinDePage(false);
               }
               writeEntete();
               incrementVerticalPos(.15);
            }

            setCotation(cotationCollective.getCotation(i));
            printer.print();

         }
         writeLigne(1.2, 0.15);
         // Both totals are computed by the group quotation with the flag true.
         final float totalMens = cotationCollective.calculateTotalMens(true);
         final float totalAnn = cotationCollective.calculateTotalAnn(true);
         writeLigne(getPrintLrb().getString("txt.total"), null,
            getMonFormat().format(totalMens), getMonFormat().format(totalAnn), tnr10b, .7);
         printRepresentant();

         addDateOnPrint2();
         addFileOnPrint();
         addPageToDocument();
         afficheDocument(getCotationCollective().getNomEntreprise() + " - " + getPrintLrb().getString("txt.soumissionPME2"));
      }
      catch (Exception e)
      {
         Debug.trace(this.getClass(), "Exception dans le print: " + e.getMessage());
         e.printStackTrace();
      }

   }

   /**
    * @exception PrintingException On lève cette exception si l'impression
    *                              a échoué
    */
   protected void printRepresentant() throws PrintingException
   {
      final PFSize sizeFont = new PFSize(new PFInchUnit(7.6), new PFInchUnit(0.2));
      // A page break happens when the block would reach 8.5 inches: at position 8.0, 8.0 + 0.6 =
      // 8.6, so a new page and header come first.
      double tmpVerticalPos = this.getVerticalPos() + 0.6;
      if (tmpVerticalPos >= 8.5)
      {
         writeFinDePage(false);
         writeEntete();
      }
      final ProfilRepresentant agent = ProfilRepresentant.getProfilRepresentant();
      String tempS = null;

      // The contact block prints only when both first and last names are non-null. Other missing
      // fields print as their label followed by an empty value.
      if ((agent.getPrenom() != null) && (agent.getNom() != null))
      {
         String representant = getPrintLrb().getString("txt.votreRepresentant") + " " + agent.getPrenom() + " " + agent.getNom();
         // Name and office lines are cut to at most 100 characters.
         representant = representant.substring(0, Math.min(representant.length(), 100));
         writeTexte(representant, tnr10b, .5, sizeFont, 0, .2);

         tempS = "";
         if (agent.getCabinet() != null)
            tempS = agent.getCabinet();
         String cabinet = getPrintLrb().getString("txt.cabinet") + " " + tempS;
         cabinet = cabinet.substring(0, Math.min(cabinet.length(), 100));
         writeTexte(cabinet, tnr10b, .5, sizeFont, 0, .2);

         tempS = "";
         if (agent.getTelephone() != null)
            tempS = agent.getTelephone();
         String telephone = getPrintLrb().getString("txt.téléphone") + " " + tempS;
         writeTexte(telephone, tnr10b, .5, sizeFont, 0, .2);

         tempS = "";
         if (agent.getFax() != null)
            tempS = agent.getFax();
         String fax = getPrintLrb().getString("txt.fax") + " " + tempS;
         writeTexte(fax, tnr10b, .5, sizeFont, 0, .2);

         tempS = "";
         if (agent.getEmail() != null)
            tempS = agent.getEmail();
         String courriel = getPrintLrb().getString("txt.courriel") + " " + tempS;
         // Email and representant number use the inherited sizeText box, while the lines above use
         // the 7.6 x 0.2 inch sizeFont.
         writeTexte(courriel, tnr10b, .5, sizeText, 0, .2);

         tempS = "";
         if (agent.getNumRepresentant() != null)
            tempS = agent.getNumRepresentant();
         String noRepresentant = getPrintLrb().getString("txt.noRepresentant")
                                 + " " + tempS;
         writeTexte(noRepresentant, tnr10b, .5, sizeText, 0, .2);
      }
      // The two footer texts are always written, even when the contact block is skipped.
      incrementVerticalPos(.2);
      writeTexte(getPrintLrb().getString("txt.printFooter1") + "  " + getPrintLrb().getString("txt.printFooter2"), tnr8b, .5, new PFSize(new PFInchUnit(6.6), new PFInchUnit(.3)), 0, .4);
   }

   /**
    * Prints an employee list with column headings and four vertical rules per page, 25 rows per
    * page, then signature lines. Printing errors are only stack-traced.
    */
   public void printListeEmployePME()
   {
      try
      {
         printer = new PrinterPmeListeEmp(this);
         initDocument();
         resetTitle();
         addPage(false);
         // The loop continues past the last participant until i is a multiple of 25, padding the
         // final page. With 30 participants, i runs 0..49 and rows 30..49 are blank. With 0
         // participants, the loop does not run, so no header or rows are printed.
         for (int i = 0; (i < cotationCollective.getNbrParticipant()) || ((i % 25.) != 0); i++)
         {

            if (i % 25 == 0)
            {
               if (i != 0)
               {
                  incrementVerticalPos(.5);
                  writeFinDePage(true);
               }
               writeEntete();
               double start = getVerticalPos();
               ((PrinterPmeListeEmp) printer).writeNomsColonnes();
               // Four column separators are drawn from the top of the column headings down 5.46
               // inches.
               writeLigneVerticale(0.8, 1.0, start, start + 5.46);
               writeLigneVerticale(0.8, 3.75, start, start + 5.46);
               writeLigneVerticale(0.8, 5.05, start, start + 5.46);
               writeLigneVerticale(0.8, 6.3, start, start + 5.46);
            }

            ((PrinterPmeListeEmp) printer).setNoLigne(i);
            final Cotation cot = cotationCollective.getCotation(i);
            // When getCotation returns null, the helper is given null details and prints an empty
            // row for that line number.
            if (cot != null)
               ((PrinterPmeListeEmp) printer).setRenseignement(cot.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure());
            else
               ((PrinterPmeListeEmp) printer).setRenseignement(null);
            printer.print();

         }

         ((PrinterPmeListeEmp) printer).writeSignatures();
         addDateOnPrint2();
         addFileOnPrint();
         addPageToDocument();
         afficheDocument(getPrintLrb().getString("txt.nomListe"));
      }
      catch (PrintingException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Prints the same detail printer twice on a landscape document. The first pass covers
    * express_pme with normal cells; the second, after a page break, covers flex_pme with longer
    * cells.
    */
   public void printGarantiesDetaillees() throws PrintingException
   {
      initDocumentLandscape();
      resetTitle();
      addPage(false);
      // Assigned before writeEntete, which delegates to this printer.
      printer = new PrinterDetailleeParGarantie(this);
      ((PrinterDetailleeParGarantie) printer).setTypeProduit("express_pme");
      ((PrinterDetailleeParGarantie) printer).setLongerCells(false);
      ((PrinterDetailleeParGarantie) printer).setCotationCollective(this.getCotationCollective());
      writeEntete();
      printer.print();
      writeFinDePage(false);
      ((PrinterDetailleeParGarantie) printer).setTypeProduit("flex_pme");
      ((PrinterDetailleeParGarantie) printer).setLongerCells(true);
      writeEntete();
      printer.print();
      addPageToDocument();
      afficheDocument(getCotationCollective().getNomEntreprise() + " - " + getPrintLrb().getString("detailGarantie.printSoumissionDetail"));
   }

   /**
    * Writes footer text 0.21 inch below the current position, in a box that reaches down to 8.6
    * inches.
    */
   public void printFooter(double posX, String text) throws PrintingException
   {
      double spacing = 0.21;
      // If the position plus 0.21 reaches 8.6, the position is set to 9.5 and the page is ended.
      // Otherwise the position just advances. Example: at 7.0, the text starts at 7.21 with a box
      // 1.39 inches tall.
      if (getVerticalPos() + spacing >= 8.6)
      {
         setVerticalPos(9.5);
         writeFinDePage(false, true, false);
      }
      else
      {
         incrementVerticalPos(spacing);
      }

      PFSize sizeFooter = new PFSize(new PFInchUnit(6.5),
         new PFInchUnit(8.6 - getVerticalPos()));
      double debordement = writeTexteAt(text, tnr10p, posX, sizeFooter,
         3,
         getVerticalPos());
      // A positive overflow from the first write ends the page. The whole text is then written
      // again in bold in a 6.5 x 7.5 inch box.
      if (debordement > 0)
      {
         sizeFooter = new PFSize(new PFInchUnit(6.5), new PFInchUnit(7.5));
         setVerticalPos(9.5);
         writeFinDePage(false, true, false);
         writeTexte(text, tnr10b, posX, sizeFooter,
            0,
            0);
      }
   }

   public int getPrintType()
   {
      return this.printType;
   }

   /**
    * No range check; values other than 0..5 make print() do nothing.
    */
   public void setPrintType(int i)
   {
      this.printType = i;
   }

   public CotationCollective getCotationCollective()
   {
      return this.cotationCollective;
   }
   public void setCotationCollective(CotationCollective collective)
   {
      cotationCollective = collective;
   }
}
