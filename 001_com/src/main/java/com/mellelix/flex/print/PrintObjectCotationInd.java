/*
 * Prints the individual quote document. print(int) drives the whole run: it starts the document
 * and resets the title, then optionally adds a cover page. It then fills the pages through helper
 * printers that all receive this object, so they write into the same document and share its
 * vertical cursor. After that come the representative block, the signed declaration, the
 * per-insured calculators and, optionally, the guarantee detail. writeEntete builds each page
 * header from a logo, product text and the title, which sits in a static field and is shared by
 * all instances. printFooter handles page breaks when footer text runs past the bottom limit.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProfilRepresentant;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.selnevio.print.PFImage;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFParagraph;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

/**
 * <p>Titre : PrintObjectCotationInd</p>
 * <p>Description :
 *    Classe reservee aux imprimes individuels des cotations.
 * </p>
 */
public class PrintObjectCotationInd extends PrintObjectCotation {

    public PrintObjectCotationInd() {
        super();
    }

    public PrintObjectCotationInd(Cotation cot) {
        super(cot);
    }

    /**
     * Genere l'entete
     * @throws PrintingException
     */
    public void writeEntete() throws PrintingException {
        PFImage logoCBQ = new PFImage();
        PFParagraph header = new PFParagraph();

        // The logo is loaded as a file URL made by joining the configured images directory and the
        // file name from the resource bundle.
        logoCBQ.setURL("file:///" + AppConfig.getInstance().getImagesDir() + getPrintLrb().getString("img.logoCB"));
        logoCBQ.setSize(new PFSize(new PFInchUnit(2.8), new PFInchUnit(.5)));

        String myTitle = getTitle();
        // The static title starts out null, so the first header written before any setTitle falls
        // back to the default title from the resources.
        if (myTitle == null) {
            resetTitle();
            myTitle = getTitle();
        }

        AttributedString img =
             new AttributedString(getPrintLrb().getString("txt.ind.produit"));
        img.addAttribute(TextAttribute.FONT,
                          new Font("Arial", Font.BOLD, 18));

        header.setSize(new PFSize(new PFInchUnit(7.5), new PFInchUnit(0.3)));
        header.setPosition(new PFPoint(new PFInchUnit(1.5),
                                       new PFInchUnit(getVerticalPos())));
        header.setHorizontalAlignment(1);
      header.add(logoCBQ);
        header.setText(img);
        // The cursor moves 0.2 past the header band before the title is written below it.
        this.incrementVerticalPos(0.2);
      getPage1().setHeader(header);

        double posX = 2.0;
        // Orientation 1 : titre decale vers la droite
        if (getPage1().getPageFormat().getPageOrientation() == 1) {
            posX = 3.25;
        }
      // An empty title is written as a single space instead of an empty string.
      writeTexte(myTitle.equals("") ? " " : myTitle, tnr16b, posX, sizeEntete,
                  2, 0.5);
    }


    /**
     * Static, so one title is shared by every instance; print(int) calls resetTitle, which
     * overwrites any title set before it.
     */
    static private String title;

    public void resetTitle() {
      setTitle(getPrintLrb().getString("txt.soumission"));
    }

    /**
     * getter du title
     * @return String Valeur du title
     */
    public String getTitle() {
      return title;
    }

    /**
     * setter du title
     * @param title_ Valeur du title
     */
    public void setTitle(String title_) {
      title = title_;
    }

    /**
     * @throws PrintingException
     */
    protected void printRepresentant() throws PrintingException {
        PFSize sizeFont = new PFSize(new PFInchUnit(7.6), new PFInchUnit(.2));
        String tempS;

        // The representative block needs about 0.6 inch; for example a cursor at 8.0 gives 8.6,
        // which reaches 8.5, so the page is ended first and the block starts on a fresh page.
        double tmpVerticalPos = getVerticalPos() + 0.6;
        if (tmpVerticalPos >= 8.5) {
            writeFinDePage(false, true);
        }

        ProfilRepresentant agent = ProfilRepresentant.getProfilRepresentant();

        // The six contact lines print only when both first and last names are known; otherwise
        // only the footer line at the end is written.
        if (agent.getPrenom() != null && agent.getNom() != null) {
          //Nom du representant
          String representant = getPrintLrb().getString("txt.votreRepresentant") + " " +
                                agent.getPrenom() + " " + agent.getNom();
          // The name and firm lines are cut to at most 100 characters; the phone, fax, email and
          // number lines are not cut.
          representant = representant.substring(0,
              Math.min(representant.length(), 100));
          writeTexte(representant, tnr10b, 0.5, sizeFont,
                     0, 0.2);

          //Nom du cabinet
          tempS = "";
          if (agent.getCabinet() != null) {
              tempS = agent.getCabinet();
          }
          String cabinet = getPrintLrb().getString("txt.cabinet") + " " + tempS;
          cabinet = cabinet.substring(0, Math.min(cabinet.length(), 100));
          writeTexte(cabinet, tnr10b, 0.5, sizeFont,
                     0, 0.2);

          //Numero de telephone au bureau
          tempS = "";
          if (agent.getTelephone() != null) {
              tempS = agent.getTelephone();
          }
          String telephone = getPrintLrb().getString("txt.téléphone") + " " + tempS;
          writeTexte(telephone, tnr10b, 0.5, sizeFont,
                     0, 0.2);

          //Numero de telecopieur au bureau
          tempS = "";
          if (agent.getFax() != null) {
              tempS = agent.getFax();
          }
          String fax = getPrintLrb().getString("txt.fax") + " " + tempS;
          writeTexte(fax, tnr10b, 0.5, sizeFont,
                     0, 0.2);

          //Adresse de courriel
          tempS = "";
          if (agent.getEmail() != null) {
              tempS = agent.getEmail();
          }
          String courriel = getPrintLrb().getString("txt.courriel") + " " + tempS;
          // The email and representative-number lines use the inherited sizeText box rather than
          // the local sizeFont.
          writeTexte(courriel, tnr10b, 0.5, sizeText,
                     0, 0.2);

          //Numero de representant
          tempS = "";
          if (agent.getNumRepresentant() != null) {
              tempS = agent.getNumRepresentant();
          }
          String noRepresentant = getPrintLrb().getString("txt.noRepresentant") +
              " " + tempS;
          writeTexte(noRepresentant, tnr10b, 0.5, sizeText,
                     0, 0.2);
        }

        incrementVerticalPos(0.2);
        // The footer line is written whether or not the representative block was printed.
        writeTexte(getPrintLrb().getString("txt.printFooter1") + "  " +
                   getPrintLrb().getString("txt.printFooter2"),
                   tnr8b, 0.5, new PFSize(new PFInchUnit(6.6),
                                          new PFInchUnit(.3)),
                   0, 0.4);
    }

    /**
     * @throws PrintingException
     */
    public void print() throws PrintingException {}

    /**
    * Produit l'imprime de la proposition sur papier
    */
    public void print(int modeRapport) throws PrintingException {

        // Both helpers take this object, so their output goes into this document and moves this
        // object's vertical cursor.
        PrinterCotationInd printer = new PrinterCotationInd(this);
        PrinterDetaillee prtDetail = new PrinterDetaillee(this);

        CotationIndividuelle cotProp = getCotation().getCotation(TypeAssure.getCode("proposant"));
        CotationIndividuelle cotConj = getCotation().getCotation(TypeAssure.getCode("conjoint"));

        // The spouse counts as present only when their age is above zero; a spouse quote must
        // exist, since getPersonneAssure is called on it directly.
        boolean avecConjoint = (cotConj.getPersonneAssure().getAge() > 0);
        // The document is initialised and the title reset before any page is added, so a title
        // left over from an earlier run is not used.
        initDocument();
        resetTitle();

        // Mode 0 : rapport complet avec page couverture et detail des garanties
        if (modeRapport == 0) {
           prtDetail.printCoverPage("proposant");
           resetPageNumber();
        }
        addPage();
        writeLigne(1.2, 0.15);

        // Personal details are written for the proposer first, then the spouse, before the
        // guarantee tables and totals.
        printer.writeRenseignementPersonnel(true, "proposant");
        printer.writeRenseignementPersonnel(false, "conjoint");
        printer.print();
        printer.printTotalGaranties();
        printer.printNormesDeSelection();

        printRepresentant();
        writeFinDePage(false, false);

        // The automatic-increase checkbox is shown when the PM guarantee of the proposer's
        // critical-illness product is set; that product and guarantee must exist for this chain to
        // work.
        boolean augmentAuto = cotProp.getProduit(TypeProduit.getCode("maladies_graves"))
                                     .getGarantie("PM").isSet();
        printDeclarationSignee(avecConjoint, augmentAuto);
        // Calculators are printed for both proposer and spouse whatever the value of avecConjoint.
        printCalculateur(TypeAssure.getCode("proposant"));
        printCalculateur(TypeAssure.getCode("conjoint"));
        writeFinDePage(false, false);

        if (modeRapport == 0) {
          prtDetail.printDetailGaranties();
        }
    }

    /**
     * Runs four list printers for one insured, in the order RPMG, SLD indemnity, RDPSLD, then
     * hybrid conversion; the order of the printAssur calls, not of construction, sets the printed
     * order.
     */
    private void printCalculateur(int assure) throws PrintingException {
        PrinterListeConvHybride    prtConvHybride = new PrinterListeConvHybride(this);
        PrintIndemSLD prtIndemSLD     = new PrintIndemSLD(this);
        PrinterListeRDPSLD         prtRDPSLD      = new PrinterListeRDPSLD(this);
        PrinterListeRPMG           prtRPDMG       = new PrinterListeRPMG(this);

        prtRPDMG.printAssur(assure);
        prtIndemSLD.printAssur(assure);
        prtRDPSLD.printAssur(assure);
        prtConvHybride.printAssur(assure);
    }


    /**
     * gere la pagination du rapport
     */
    @Override
    public void printFooter(double indent, String texte) throws PrintingException {

        double spacing = 0.21;

        // Each footer entry needs 0.21 inch; for example a cursor at 8.45 gives 8.66, which
        // reaches the 8.6 limit, so the cursor is pushed to 9.5 and the page is ended instead of
        // advancing.
        if (getVerticalPos() + spacing >= 8.6) {
            setVerticalPos(9.5);
            writeFinDePage(false,true,false);
        } else {
            incrementVerticalPos(spacing);
        }

        // The box height is the space left above 8.6; a cursor at 7.0 gives a 1.6-inch box.
        PFSize sizeFooter = new PFSize( new PFInchUnit(6.5), new PFInchUnit(8.6 - getVerticalPos()));
        // writeTexteAt returns how much text did not fit, and any value above zero means the box
        // was too small.
        double debordement = writeTexteAt(texte,tnr10p,indent,sizeFooter,3,getVerticalPos());

        // Le texte deborde : il est reecrit sur une nouvelle page
        if (debordement > 0) {
            // On overflow the page is ended the same way as above, and the whole text is written
            // again on the new page in a 7.5-inch box using the bold font tnr10b.
            sizeFooter = new PFSize(new PFInchUnit(6.5), new PFInchUnit(7.5));
            setVerticalPos(9.5);
            writeFinDePage(false,true,false);
            writeTexte(texte,tnr10b,indent,sizeFooter,0,0);
        }
    }

    /**
     * Affiche le document
     */
    public void afficheDocument() {
       // The window title uses the proposer's last and first names; this local title hides the
       // static field and leaves it unchanged.
       Renseignement rens = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
       String title = getPrintLrb().getString("txt.cotation") + " " + rens.getNom() + " " +
                      rens.getPrenom();
       afficheDocument(title);
    }

}
