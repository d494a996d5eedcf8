/*
 * Prints an individual quotation for the proposant and, when the spouse's age is positive, the
 * spouse. print(int) drives the sequence: an optional cover page, then a summary filled by
 * PrinterCotationInd plus the representative block. The inherited signed declaration follows, then
 * optional coverage details from PrinterDetailleeImpl. writeEntete supplies the logo header and
 * title, and printFooter places trailing text under the signature, moving on when the space above
 * 8.6 inches runs out.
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
import com.mellelix.flex.facade.commun.Produit;
import com.selnevio.print.PFImage;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFParagraph;
import com.selnevio.print.PFPoint;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

public class PrintObjectCotationInd extends PrintObjectCotation {

    /**
     * Constructeur.
     * 
     */
    public PrintObjectCotationInd() {
        super();
    }
    
    /**
     * Constructeur de la classe.
     * 
     * @param cotation Instance d'une cotation.
     */
    
    public PrintObjectCotationInd(Cotation cotation) {
        super(cotation);
    }

    
    /**
     * Écrit l'entête du document.
     * 
     * @throws PrintingException
     */
    @Override
    public void writeEntete() throws PrintingException {
            PFImage logoCBQ;
            PFParagraph header;
            header = new PFParagraph();
            logoCBQ = new PFImage();
            // The logo is loaded as a file URL built from the configured images directory and the
            // image name in the print bundle.
            logoCBQ.setURL("file:///" + AppConfig.getInstance().getImagesDir() +  getPrintLrb().getString("img.logoCB"));
            logoCBQ.setSize(new PFSize(new PFInchUnit(2.8), new PFInchUnit(0.5)));
            String myTitle = getTitle();
            // A null title is rebuilt once through resetTitle; an empty one is written as a single
            // space further down.
            if(myTitle == null){
                resetTitle();
                myTitle = getTitle();
            }
            
            AttributedString img  = new AttributedString(getPrintLrb().getString("txt.ind.produit"));
            img.addAttribute(TextAttribute.FONT , new Font("Arial", Font.BOLD, 18) );
            header.setSize(new PFSize(new PFInchUnit(7.5), new PFInchUnit(0.3)));
            header.setPosition(new PFPoint(new PFInchUnit(1.5), new PFInchUnit(getVerticalPos())));
            header.setHorizontalAlignment(1);
            header.add(logoCBQ);
            header.setText(img);
            incrementVerticalPos(0.2);
            getPage1().setHeader(header);
            double posX;
            // Orientation 1 : paysage
            if(getPage1().getPageFormat().getPageOrientation() == 1){
                posX = 3.25;
            } else {
                posX = 2.;
            }
            writeTexte(myTitle.equals("")?" ": myTitle, tnr16b, posX, sizeEntete, 2, 0.5);
    }
    
    /**
     * Writes the representative's contact lines and then the standard footer text. It first ends
     * the page when fewer than 0.6 in remain before 8.5 in; for example, at 7.95 in, 7.95 + 0.6 =
     * 8.55 triggers the break.
     */
    protected void printRepresentant() throws PrintingException{
        PFSize sizeFont = new PFSize(new PFInchUnit(7.6), new PFInchUnit(0.2));
        double tmpVerticalPos = getVerticalPos() + 0.6;
        if(tmpVerticalPos >= 8.5){
            //Saut de page
            writeFinDePage(false, true);
        }
        ProfilRepresentant agent = ProfilRepresentant.getProfilRepresentant();
        // Contact lines are printed only when both first and last name are known; otherwise only
        // the footer text below appears.
        if(agent.getPrenom() != null && agent.getNom() != null){
            String representant = getPrintLrb().getString("txt.votreRepresentant") + " " + agent.getPrenom() + " " + agent.getNom();
            // The name and cabinet lines are cut to 100 characters; the phone, fax, email and
            // number lines are not.
            representant = representant.substring(0, Math.min(representant.length(), 100));
            writeTexte(representant, tnr10b, 0.5, sizeFont, 0, 0.2);
            String tempS = null;
            tempS = "";
            // Each missing field becomes an empty string, so its label still prints alone.
            if(agent.getCabinet() != null) tempS = agent.getCabinet();
            String cabinet = getPrintLrb().getString("txt.cabinet") + " " + tempS;
            cabinet = cabinet.substring(0, Math.min(cabinet.length(), 100));
            writeTexte(cabinet, tnr10b, 0.5, sizeFont, 0, 0.2);
            tempS = "";
            if(agent.getTelephone() != null) tempS = agent.getTelephone();
            String telephone = getPrintLrb().getString("txt.téléphone") + " " + tempS;
            writeTexte(telephone, tnr10b, 0.5, sizeFont, 0, 0.2);
            tempS = "";
            if(agent.getFax() != null) tempS = agent.getFax();
            String fax = getPrintLrb().getString("txt.fax") + " " + tempS;
            writeTexte(fax, tnr10b, 0.5, sizeFont, 0, 0.2);
            tempS = "";
            if(agent.getEmail() != null) tempS = agent.getEmail();
            String courriel = getPrintLrb().getString("txt.courriel") + " " + tempS;
            writeTexte(courriel, tnr10b, 0.5, sizeText, 0, 0.2);
            tempS = "";
            if(agent.getNumRepresentant() != null) tempS = agent.getNumRepresentant();
            String noRepresentant = getPrintLrb().getString("txt.noRepresentant") + " " + tempS;
            writeTexte(noRepresentant, tnr10b, 0.5, sizeText, 0, 0.2);
            
        }
        incrementVerticalPos(0.2);
        writeTexte(getPrintLrb().getString("txt.printFooter1") + "  " + getPrintLrb().getString("txt.printFooter2"), tnr8b, 0.5, new PFSize(new PFInchUnit(6.6), new PFInchUnit(0.3)), 0, 0.4);
    }

    public void print() throws PrintingException {
      
    }

    /**
     * Any optionDetail other than PRINT_OPTION_DETAIL, including PRINT_OPTION_ABREGE, prints only
     * the summary and declaration. The detail option adds the cover page before them and the
     * coverage details after.
     */
    public void print(int optionDetail) throws PrintingException {
        PrinterCotationInd printer = new PrinterCotationInd(this);
        PrinterDetailleeImpl prtDetail = new PrinterDetailleeImpl(this, PrintOrderImpl.getInstance());
        
        CotationIndividuelle cotProp = getCotation().getCotation(TypeAssure.getCode("proposant"));
        CotationIndividuelle cotConj = getCotation().getCotation(TypeAssure.getCode("conjoint"));
        // A spouse counts as present only when the conjoint's age is positive. The conjoint
        // quotation must exist, since it is dereferenced without a check.
        boolean hasSpouse = cotConj.getPersonneAssure().getAge() > 0;
        initDocument();
        resetTitle();
        if(optionDetail == ConstanteImpression.PRINT_OPTION_DETAIL){
        	prtDetail.printCoverPage("proposant");
        	// Called between the cover page and the first addPage, so whatever count it resets
        	// applies to the summary pages onward.
        	resetPageNumber();
        }
        addPage();
        writeLigne(1.2, 0.15);
        
        printer.writeRenseignementPersonnel(true, "proposant");
        printer.writeRenseignementPersonnel(false, "conjoint");
        printer.print();
        printer.printTotalGaranties();
        printer.printNormesDeSelection();
        printRepresentant();
        writeFinDePage(false, false);
        
        Produit prodFlexProp = cotProp.getProduit(TypeProduit.getCode("flex"));
        Produit prodFlexConj = cotConj.getProduit(TypeProduit.getCode("flex"));

        // The acceptance block is added when IL_AC, IL_ML or VT is set in the flex product of
        // either person; for example, VT set only for the spouse is enough.
        boolean hasGar  = prodFlexProp.getGarantie("IL_AC").isSet()
                            || prodFlexProp.getGarantie("IL_ML").isSet()
                            || prodFlexProp.getGarantie("VT").isSet()
                            || prodFlexConj.getGarantie("IL_AC").isSet()
                            || prodFlexConj.getGarantie("IL_ML").isSet()
                            || prodFlexConj.getGarantie("VT").isSet();

        printDeclarationSignee(hasSpouse, hasGar);
        writeFinDePage(null, false);
        if(optionDetail == ConstanteImpression.PRINT_OPTION_DETAIL){
        	prtDetail.printDetailGaranties();// Impression de la version détaillée
        }
    }
    
    /**
     * Writes text at posX below the current position, in a box that ends at 8.6 in. For example, a
     * position of 7.0 in becomes 7.21 after the spacing, leaving a box 1.39 in high.
     */
    public void printFooter(double posX, String text) throws PrintingException{
        //set position
        double spacing = 0.21;//espace entre la signature et le no de la cotation
        if(getVerticalPos() + spacing >= 8.6){
            //Il n'y a pas assez d'espace pour le no de la cotation
            //Je fait un saut de page
            setVerticalPos(9.5); //Je fixe ma position au dela de la ligne du bas pour ajouter un footer en pied de page.
            writeFinDePage(false, true, false); 
        } else {
            incrementVerticalPos(spacing);
        }
        PFSize sizeFooter = new PFSize(new PFInchUnit(6.5), new PFInchUnit(8.6 - getVerticalPos() ));
        // A positive result means the text overflowed the box; the text is then written again in
        // bold after a page end, in a box 7.5 in high.
        double debordement = writeTexteAt(text, tnr10p, posX, sizeFooter, 3, getVerticalPos());
        if(debordement > 0) {
            //L'écriture dépasse une page.
            //Je réécris le texte en gras sur une nouvelle page
            sizeFooter = new PFSize(new PFInchUnit(6.5), new PFInchUnit(7.50));
            setVerticalPos(9.5);
            writeFinDePage(false, true, false); 
            writeTexte(text, tnr10b, posX, sizeFooter, 0, 0); 
        }
        
    }

/**
 * méthode standard qui appelle le formulaire standard d'affichage
 */
public void afficheDocument (){
	 // The window title joins the print bundle's quotation label with the proposant's last name
	 // and then first name, separated by spaces.
	 Renseignement rens = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure(); 
    afficheDocument(getPrintLrb().getString("txt.cotation")+" "+rens.getNom()+" "+ rens.getPrenom());
    }


}
