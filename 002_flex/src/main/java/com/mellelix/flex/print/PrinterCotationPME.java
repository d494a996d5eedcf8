/*
 * Prints a quotation for the express_pme and flex_pme products by overriding the section hooks of
 * PrinterCotationInd, reading everything from the quotation held by the inherited po and writing
 * all output through po, which tracks the vertical position and page breaks. print asks the shared
 * PrinterGarantie for its header, then writes four blocks: the proposant's PR garanties, the
 * proposant's EN garanties, the proposant's I, C, M and F garanties, and the conjoint's PR
 * garanties, each taken first for express_pme and then for flex_pme. Each block method keeps the
 * product's set garanties of the wanted protection type in a sorted TreeSet, returns false without
 * writing anything when none match, and otherwise writes titles and one entry per garantie. Every
 * entry goes through the single printer field, which createPrinterGarantie reconfigures before
 * each use. The remaining overrides write the page header, the personal details, the selection
 * norms and the premium totals.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.PrinterGarantie;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class PrinterCotationPME extends PrinterCotationInd
{
  /**
   * Field initializers run after super(po) returns, so this printer is built with the po the
   * superclass constructor left in place. The same instance is reused for every garantie on every
   * page.
   */
  PrinterGarantie printer = new PrinterGarantie(po);

    public PrinterCotationPME(PrintObject po)
    {
        super(po);
    }
  
    @Override
    public void print()
    throws PrintingException
    {
        printer.writeEntete();
        
        // printHeader && !hasPrintHeader passes true only while no earlier call in the same block
        // has printed, so each block's section title appears at most once, above whichever product
        // prints first.
        boolean printHeader = true;
        boolean hasPrintHeader = false;
        // If express_pme has no set PR garantie, this returns false and the flex_pme call below
        // receives true, so the proposant title then appears above the flex_pme list instead.
        hasPrintHeader = printGarantiesAssure("proposant", "express_pme", printHeader && !hasPrintHeader);
        // The result is stored again, but the next block resets both flags before reading them.
        hasPrintHeader = printGarantiesAssure("proposant", "flex_pme", printHeader && !hasPrintHeader);
        
        printHeader = true;
        hasPrintHeader = false;
        // Children's garanties always come from the proposant's quotation; the method ignores the
        // insured type.
        hasPrintHeader = printGarantiesEnfant("express_pme", printHeader && !hasPrintHeader);
        // The flex_pme call gets the section title only when the express_pme call printed nothing.
        hasPrintHeader = printHeader && !printGarantiesEnfant("flex_pme", printHeader && !hasPrintHeader);
        
        printHeader = true;
        hasPrintHeader = false;
        // Codes are two characters with a trailing space and are compared exactly, so a stored
        // value of "I" without the space would not match. createPrinterGarantie tests these same
        // four codes.
        String[] typeProt = new String[]{"I ","C ","M ", "F "};
        hasPrintHeader = printGarantiesAutres("express_pme", typeProt, printHeader && !hasPrintHeader);
        hasPrintHeader = printGarantiesAutres("flex_pme", typeProt, printHeader && !hasPrintHeader);        
        
        printHeader = true;
        hasPrintHeader = false;
        // The conjoint block repeats the proposant logic with the conjoint's quotation and the
        // "type.assure.conjoint" title.
        hasPrintHeader = printGarantiesAssure("conjoint", "express_pme", printHeader && !hasPrintHeader);
        hasPrintHeader = printGarantiesAssure("conjoint", "flex_pme", printHeader && !hasPrintHeader);
        
    }
    
    /**
     * Returns true only when at least one garantie was written, which print uses to decide whether
     * the next product still needs the title.
     */
    @Override
    protected boolean printGarantiesAssure(String typeAssure, String typeProduit, boolean printTypeProtection)
    throws PrintingException
    {
        // TypeAssure.getCode turns the insured label into the key the quotation is indexed by; the
        // same lookup feeds getProduit below with TypeProduit codes.
        CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode(typeAssure));
        
        Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));            
        Collection garanties = produit.getGaranties();
                
        // A TreeSet orders the garanties by their natural ordering. Two garanties that compare
        // equal are kept only once, and a Garantie that is not Comparable makes add throw
        // ClassCastException.
        TreeSet<Garantie> garProp = new TreeSet<Garantie>();
        
        for (Iterator<Garantie> it = garanties.iterator(); it.hasNext();)
        {
            Garantie gar = it.next();
            // The raw Collection is read through an Iterator<Garantie>, so a non-Garantie element
            // fails with ClassCastException here. A null protection type throws
            // NullPointerException before isSet is checked.
            if (gar.getTypeProtection().equals("PR") && gar.isSet())
            {
                garProp.add(gar);
            }
        }
        
         // Si aucune garantie a print, on ne print pas le titre.
        if (garProp.size() != 0)
        {                        
            // When the title is written, the page break test reserves room for about nine
            // 0.15-inch lines. For example, at position 7.2 the test gives 7.2 + 1.35 = 8.55,
            // which is above 8.5, so a new page starts first. Without the title, only one line
            // must fit.
            if (printTypeProtection)
            {
                if ((po.getVerticalPos() + (0.15)*9) > 8.5)
                {
                    po.writeFinDePage(true, true);
                }
                
                // trim lets a padded label still form a key such as "type.assure.proposant".
                po.writeLigne(po.getPrintLrb().getString(("type.assure." + typeAssure.trim())), null, null, null, po.tnr10b, 0.2);                
            }
            else if (po.reachEndOfPage(1))
            {
                po.writeFinDePage(true,true);
            }
            
            // The product name is written in the colour Utils.productColor gives for that product,
            // so express and flex sections are told apart on the page.
            po.writeLigne(po.getPrintLrb().getString(typeProduit), null, null, null, po.tnr10bi, 0.2, Utils.productColor(typeProduit));
            for (Iterator<Garantie> it = garProp.iterator(); it.hasNext();)
            {
                Garantie gar = it.next();
                // The returned object is the same printer field, only reconfigured for gar, so the
                // assignment keeps the field pointing to the instance already there.
                printer = createPrinterGarantie(gar);
                printer.print();
            }                        
                        
            // The blank line separates this product's list from the next section.
            po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
            return true;
        }
        return false;
    }   

    /**
     * The list of protection types is matched against each garantie, and a garantie joins the set
     * if it equals any one of them.
     */
    @Override
    protected boolean printGarantiesAutres(String typeProduit, String[] typeProtection, boolean printTypeProtection)
    throws PrintingException
    {
        // Always the proposant's quotation; the conjoint's I, C, M and F garanties are not printed
        // here.
        CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
        
        Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));            
        Collection garanties = produit.getGaranties();
                
        TreeSet<Garantie> garAutres = new TreeSet<Garantie>();
        
        for (Iterator<Garantie> it = garanties.iterator(); it.hasNext();)
        {
            Garantie gar = it.next();
            if (gar.isSet())
            {
                // With an empty typeProtection array nothing matches, the set stays empty and the
                // method returns false.
                for (int i=0; i < typeProtection.length; i++)
                {
                    if (gar.getTypeProtection().equals(typeProtection[i]))
                    {
                        garAutres.add(gar);
                        // Setting i to the length ends the inner loop after the first match,
                        // acting as a break.
                        i = typeProtection.length;   
                    }                    
                }
            }
        }
        
         // Si aucune garantie a print, on ne print pas le titre.
        if (garAutres.size() != 0)
        {                        
            // Unlike the PR block, the one-line page check runs whether or not the title follows.
            if (po.reachEndOfPage(1))
            {
                po.writeFinDePage(true,true);
            }
        
            // The title comes from the "type.protection.AUTRE" key, not from the individual codes.
            if (printTypeProtection)
            {                
                po.writeLigne(po.getPrintLrb().getString("type.protection.AUTRE"), null, null, null, po.tnr10b, 0.2);
            }        
        
            po.writeLigne(po.getPrintLrb().getString(typeProduit), null, null, null, po.tnr10bi, 0.2, Utils.productColor(typeProduit));
            for (Iterator<Garantie> it = garAutres.iterator(); it.hasNext();)
            {
                Garantie gar = it.next();
                printer = createPrinterGarantie(gar);
                printer.print();
            }                        
                        
            po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
            return true;
        }
        return false;
    }   

    /**
     * Keeps only set garanties whose protection type is exactly "EN", read from the proposant's
     * product.
     */
    @Override
    protected boolean printGarantiesEnfant(String typeProduit, boolean printTypeProtection)
    throws PrintingException
    {
        CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
        
        Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));            
        Collection garanties = produit.getGaranties();
                
        TreeSet<Garantie> garEnf = new TreeSet<Garantie>();
        
        for (Iterator<Garantie> it = garanties.iterator(); it.hasNext();)
        {
            Garantie gar = it.next();
            if (gar.getTypeProtection().equals("EN") && gar.isSet())
            {
                garEnf.add(gar);
            }
        }
        
         // Si aucune garantie a print, on ne print pas le titre.
        if (garEnf.size() != 0)
        {            
        
            if (po.reachEndOfPage(1))
            {
                po.writeFinDePage(true,true);
            }
        
            if (printTypeProtection)
            {                
                // The title joins two resource strings with a space: "txt.garantie" followed by
                // "type.protection.EN".
                po.writeLigne(po.getPrintLrb().getString("txt.garantie") + " " + po.getPrintLrb().getString("type.protection.EN") , null, null, null, po.tnr10b, 0.2);
            }
        
            po.writeLigne(po.getPrintLrb().getString(typeProduit), null, null, null, po.tnr10bi, 0.2, Utils.productColor(typeProduit));
            for (Iterator<Garantie> it = garEnf.iterator(); it.hasNext();)
            {
                Garantie gar = it.next();
                printer = createPrinterGarantie(gar);
                printer.print();
            }                        
                        
            po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
            return true;
        }
        return false;
    }
    
    /**
     * Writes the document title, horizontally centred on a wider start point in portrait (3.25
     * inches) than in any other orientation (2 inches).
     */
    @Override
    public void writeEntete()
    {
        double posX;
        
        // Orientation 1: portrait
        if (po.getPage1().getPageFormat().getPageOrientation() == 1)
        {
            posX = 3.25;
        }
        else
        {
            posX = 2;
        }
        
        // The cast assumes po is a PrintObjectCotationPME; any other PrintObject makes this throw
        // ClassCastException.
        if (((PrintObjectCotationPME)po).getCotationCollective() != null)      
        {
            po.writeTexte(po.getTitle(), po.tnr16b, posX, po.sizeEntete, 2, 0.2);
            // With a collective quotation, the title advances only 0.2 so that the company name
            // sits just beneath it, and the company name then takes the 0.5 advance the single
            // title gets otherwise.
            po.writeTexte(((PrintObjectCotationPME)po).getCotationCollective().getNomEntreprise() + " ", po.tnr16b, posX, po.sizeEntete, 2, 0.5);            
        }
        else
        {
            po.writeTexte(po.getTitle(), po.tnr16b, posX, po.sizeEntete, 2, 0.5);            
        }
    }    
    
    /**
     * Writes one insured's block. The title and employee number are written only when writeTitle
     * is set, then the name, the address and phones (proposant only), then age, sex, smoker status
     * with salary category, salary, unemployment and, for the proposant, the number of children.
     */
    @Override
    protected void writeRenseignementPersonnel(boolean writeTitle, String typeAss)
    {
         // The title is written before the insured is checked, so a call with writeTitle set still
         // prints the header even when the early return below skips the details.
         if (writeTitle)
        {
            po.writeLigne(po.getPrintLrb().getString("txt.renspers"), null, null, null, po.tnr12b, 0.2);           
            po.writeLigne(1.2, 0.15);
            
            if (po.getNoEmploye() != null)
            {   
                po.writeTexte(po.getPrintLrb().getString("txt.employePrt") + po.getNoEmploye().toString(), po.tnr12b, 0.5, po.sizeText, 0, 0.2);
            }
        }
        
       
        // typeAss selects the insured, for example "proposant" or "conjoint", through the same
        // TypeAssure code lookup used by the garantie blocks.
        Renseignement rens = this.po.getCotation().getCotation(TypeAssure.getCode(typeAss)).getPersonneAssure();
            
        String assure = null;                
        
        // An age of exactly -1 or zero days of age means there is nothing to print for this
        // insured. Other negative ages pass and are shown as 0 further down.
        if (rens.getAge() == -1 || rens.getAgeJours() == 0) 
        {
            return;
        }
        
        if (typeAss.equals("proposant"))
        {
            assure = po.getPrintLrb().getString("txt.assPrincPrt");
        }
        else 
        {
            assure = po.getPrintLrb().getString("txt.conjointPrt");
        }
           
        po.writeTexte(assure, po.tnr12b, 0.5, new PFSize(new PFInchUnit(1.3), new PFInchUnit(0.2)), 0, 0.0);
        String nom = "";
        String prenom = "";
            
        if (rens.getNom() != null)
        {
            nom = rens.getNom();
        }
            
        if (rens.getPrenom() != null)
        {
            prenom = rens.getPrenom();
        }
            
        // The comma appears only when both parts are present. For example, nom "X" and prenom "Y"
        // give "X, Y ", while an empty nom gives just "Y ".
        po.writeTexte(nom + ((nom.equals("") || prenom.equals("")) ? "" : ", ") + prenom + " ",  po.tnr12p, 1.9, po.sizeText, 0, 0.2, true);
     
        // On imprime l'adresse seulement si c'est l'assuré principal                 
        if (typeAss.equals("proposant")) 
        {      
            // The address is printed only when a street number exists. getAdresse() is
            // dereferenced without a null check, so a proposant with no address object throws
            // NullPointerException.
            if (rens.getAdresse().getNumero() != null && !rens.getAdresse().getNumero().equals(""))
            {
                String streetName = "";
                String appartement = "";
                String codePostal = "";
                String province = "";
                String ville = "";
                    
                if (rens.getAdresse().getRue() != null)
                {
                    streetName = rens.getAdresse().getRue();
                }
                
                if (rens.getAdresse().getAppartement() != null)
                {
                    appartement = rens.getAdresse().getAppartement();
                }
                
                if (rens.getAdresse().getCodePostal() != null)
                {
                    codePostal = rens.getAdresse().getCodePostal();
                }
                
                if (rens.getAdresse().getProvince() != null)
                {
                    province = rens.getAdresse().getProvince();
                }
                
                if (rens.getAdresse().getVille() != null)
                {
                    ville = rens.getAdresse().getVille();
                }
                               
                // An apartment is written before the number with a dash, for example "4-120 "
                // followed by the street; with no apartment, only the number and street appear.
                po.writeTexte(appartement + ((appartement.equals("")) ? "" : "-") + rens.getAdresse().getNumero() + " " + streetName, po.tnr12p, 1.9, po.sizeText, 0, 0.2);
            
                // Each part is added with ", " only when both the text so far and the new part are
                // non-empty. For example, ville "", province "P" and codePostal "C" give "P" and
                // then "P, C".
                String tempStr = ville;
                tempStr = tempStr + ((tempStr.equals("") || province.equals("")) ? "" : ", ") + province;
                tempStr = tempStr + ((tempStr.equals("") || codePostal.equals("")) ? "" : ", ") + codePostal;
                po.writeTexte(tempStr + " ",  po.tnr12p, 1.9, po.sizeText, 0, 0.2);
            }
            
            if (rens.getTelephone() != null)
            {
                po.writeTexte(po.getPrintLrb().getString("txt.telResPrint") + " " + rens.getTelephone(), po.tnr12p, 1.9, new PFSize(new PFInchUnit(5.5), new PFInchUnit(0.2)), 0, 0.2);
            }
            
            if (rens.getTelTravail() != null)
            {
                po.writeTexte(po.getPrintLrb().getString("txt.telTravPrt") + " " + rens.getTelTravail(), po.tnr12p, 1.9, new PFSize(new PFInchUnit(5.5), new PFInchUnit(0.2)), 0, 0.2);
            }
        }
            
        // Ligne 3 des donnes personnels de l'assure
            
        po.writeTexte(po.getPrintLrb().getString("txt.agePrt"), po.tnr12p, 1.9, new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2)), 0, 0.0);
        // The label and the value use a last argument of 0.0 and different x positions, keeping
        // age, sex and smoker status on one line until the smoker text advances 0.2.
        po.writeTexte(Integer.toString((rens.getAge() < 0) ? 0 : rens.getAge()), po.tnr12p, 2.5, new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2)), 0, 0.0);
            
        po.writeTexte(po.getPrintLrb().getString("txt.sexePrt"), po.tnr12p, 3.1, new PFSize(new PFInchUnit(0.7), new PFInchUnit(0.2)), 0, 0);
            
        String sexe;
            
        // Only "M" selects the male text; any other value selects the female text, and a null sex
        // throws NullPointerException.
        if (rens.getSexe().equals("M"))
        {
            sexe = po.getPrintLrb().getString("txt.homme");
        }
        else
        {
            sexe = po.getPrintLrb().getString("txt.femme");
        }
            
        po.writeTexte(sexe, po.tnr12p, 3.9, new PFSize(new PFInchUnit(1.5), new PFInchUnit(0.2)), 0, 0);
            
        String fumeur;
            
        if (rens.isFumeur())
        {
            fumeur = po.getPrintLrb().getString("txt.fumeur");
        }
        else
        {
            fumeur = po.getPrintLrb().getString("txt.nonFumeur");
        }
            
        // The salary category key is "salaire." plus the trimmed category, appended after four
        // spaces on the smoker line.
        fumeur += "    " + po.getPrintLrb().getString(new StringBuilder("salaire.").append(rens.getCategorie().trim()).toString());
            
        po.writeTexte(fumeur, po.tnr12p, 4.8, new PFSize(new PFInchUnit(1.7), new PFInchUnit(0.2)), 0, 0.2);
         
        po.writeTexte(po.getPrintLrb().getString("txt.salairePrt"), po.tnr12p, 1.9, new PFSize(new PFInchUnit(1.2), new PFInchUnit(0.2)), 0, 0.0);
            
        // A negative salary prints as 0. The value is cast to float before going to the integer
        // format.
        po.writeTexte(po.getIntFormat().format((float) ((rens.getSalaireAnnuel() < 0) ? 0 : rens.getSalaireAnnuel())), po.tnr12p, 3.2, new PFSize(new PFInchUnit(1.2), new PFInchUnit(0.2)), 0, 0);
            
        if (rens.isChomage())
        {
            po.writeTexte(po.getPrintLrb().getString("txt.chomagePrt"), po.tnr12p, 3.9, new PFSize(new PFInchUnit(3.0), new PFInchUnit(0.2)), 0, 0.3);            
        }    

        // The value is cast to String, so a non-String entry throws ClassCastException.
        String nbEnfants = (String)this.po.getCotation().getInfoComplementaire("nbEnfant");
        
        // The "aucun" value and a missing entry both suppress the line; it is also never shown for
        // the conjoint.
        if (nbEnfants != null && typeAss.equals("proposant") && !nbEnfants.equals("aucun"))
        {
            po.writeTexte(po.getPrintLrb().getString("txt.nbEnfant") + " " + po.getPrintLrb().getString(new StringBuilder("renseignement.nbEnfant.").append(nbEnfants).toString()), po.tnr12p, 3.9, new PFSize(new PFInchUnit(3.0), new PFInchUnit(0.2)), 0, 0.3);            
        }
        
        // Leaves a 0.3-inch gap before whatever section the caller writes next.
        po.incrementVerticalPos(0.3);
    }
    
    /**
     * Writes the selection norms of the proposant and, when the conjoint has a non-negative age,
     * of the conjoint. It adds the paramedical notes when either list contains the key
     * "norme.examParamedical".
     */
    @Override
    protected void printNormesDeSelection()
    throws PrintingException
    {
        
        CotationIndividuelle cotProp = this.po.getCotation().getCotation(TypeAssure.getCode("proposant"));
        CotationIndividuelle cotConj = this.po.getCotation().getCotation(TypeAssure.getCode("conjoint"));
        boolean needMoreParamedics = false;
        Vector<String> VecteurConj;
                
        // Each element is a resource key, printed through getPrintLrb().getString.
        Vector<String> VecteurProp = cotProp.getNormeSelection().toVector();
                
        // This estimates the height at 0.2 per norm plus 0.6 for headings. For example, at
        // position 7.0 with 5 norms the estimate is 7.0 + 1.0 + 0.6 = 8.6, which reaches 8.5 and
        // forces a new page before the header.
        double tmpVerticalPos = this.po.getVerticalPos() + VecteurProp.size() * 0.2 + 0.6;
        if (tmpVerticalPos >= 8.5)
        {
            this.po.writeFinDePage(false, true);
        }
        
        writeEnteteNormesSelection();                  
        
        po.writeTexte(po.getPrintLrb().getString("txt.assPrinc"), po.tnr12b, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.25);
        
        for (int i = 0; i < VecteurProp.size(); i++)
        {
            String garantie = (String)VecteurProp.get(i);
            
            po.writeTexte(po.getPrintLrb().getString(garantie), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.15);
            // The flag is OR-ed across both insured lists, so one paramedical exam anywhere causes
            // the notes to be printed once at the end.
            needMoreParamedics |= "norme.examParamedical".equals(garantie);
        }
            
        // The conjoint's norms are read before the age test, even when they will not be printed.
        VecteurConj = cotConj.getNormeSelection().toVector();
        
        // A negative conjoint age means no conjoint section, so neither its heading nor its norms
        // appear.
        if (po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().getAge() >= 0)
        {            
            po.incrementVerticalPos(0.2);
            tmpVerticalPos = this.po.getVerticalPos() + VecteurConj.size() * 0.2 + 0.6;
            if (tmpVerticalPos >= 8.5)
            {
                this.po.writeFinDePage(false, true);
            }
            
            po.writeTexte(po.getPrintLrb().getString("txt.conjoint"), po.tnr12b, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.25);

            for (int i = 0; i < VecteurConj.size(); i++)
            {
                String garantie = (String)VecteurConj.get(i);
                                
                po.writeTexte(po.getPrintLrb().getString(garantie), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.15);
                needMoreParamedics |= "norme.examParamedical".equals(garantie);
            }
        }
        if (needMoreParamedics)
        {
            po.incrementVerticalPos(0.2);
            // The first note line advances 0.35, leaving extra space before the substitution text.
            po.writeTexte(po.getPrintLrb().getString("norme.notes"), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.2 + 0.15);
            po.writeTexte(po.getPrintLrb().getString("norme.substitution.paramedicaux"), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.2);            
        
        }
        po.incrementVerticalPos(0.25);
    }
    
    @Override
    protected void writeEnteteNormesSelection()
    {
        po.writeLigne(po.getPrintLrb().getString("txt.normeSelection"), null, null, null, po.tnr12b, 0.2);
        po.writeLigne(1.2, 0.2);
    }
    
    /**
     * Computes every monthly and annual total before writing anything, then prints one page with a
     * proposant subtotal, a conjoint subtotal and a grand total.
     */
    @Override
    protected void printTotalGaranties()
    throws PrintingException    
    {
        Produit flexProp = this.po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
        Produit expProp = this.po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
        
        Produit flexConj = this.po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));
        Produit expConj = this.po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));
            
        double totalMensFlexProp = 0.0;
        double totalAnnFlexProp = 0.0;
        double totalMensExpProp = 0.0;
        double totalAnnExpProp = 0.0;
        double totalMensFlexConj = 0.0;
        double totalAnnFlexConj = 0.0;
        double totalMensExpConj = 0.0;
        double totalAnnExpConj = 0.0;
        double fraisPolMens = 0.0;
        double fraisPolAnn = 0.0;
       
       // All ten totals are computed inside one try, so any ProduitsException aborts the whole
       // section.
       try                                                           
       {   
            totalMensFlexProp = flexProp.calculateTotalMens();
            totalAnnFlexProp = flexProp.calculateTotalAnn();
            totalMensExpProp = expProp.calculateTotalMens();
            totalAnnExpProp = expProp.calculateTotalAnn();
            totalMensFlexConj = flexConj.calculateTotalMens();
            totalAnnFlexConj = flexConj.calculateTotalAnn();
            totalMensExpConj = expConj.calculateTotalMens();
            totalAnnExpConj = expConj.calculateTotalAnn();
            fraisPolMens = this.po.getCotation().calculateTotalFrPolMens();
            fraisPolAnn = this.po.getCotation().calculateTotalFrPolAnn();
        }
        catch (ProduitsException e)
        {
            // The failure is rethrown as a PrintingException with the original as cause. Because
            // the page break comes after this block, nothing from this section has been written
            // yet.
            throw new PrintingException("Error calculating the totals", e);
        }
        
        
        // Policy fees are kept out of these sums and added separately, so they are counted once in
        // the grand total.
        double totalMensExp = totalMensExpProp + totalMensExpConj;
        double totalAnnExp = totalAnnExpProp + totalAnnExpConj;
        double totalMensFlex = totalMensFlexProp + totalMensFlexConj;
        double totalAnnFlex = totalAnnFlexProp + totalAnnFlexConj;
        double totalMens = totalMensExp + totalMensFlex;
        double totalAnn = totalAnnExp + totalAnnFlex;        
        
        // The totals always begin on a fresh page.
        po.writeFinDePage(false,true);
                
        po.writeLigne(po.getPrintLrb().getString("txt.totGaranties"), null, null, null, po.tnr12b, 0.2);      
        po.writeLigne(1.2, 0.2); 
        po.writeLigne(po.getPrintLrb().getString("txt.assPrinc"), null, null, null, po.tnr12b, 0.2);
        
        po.writeLigne(po.getPrintLrb().getString("txt.planExp"), null, po.getMonFormat().format(totalMensExpProp), po.getMonFormat().format(totalAnnExpProp), po.tnr10p, 0.15);     
        po.writeLigne(po.getPrintLrb().getString("txt.planFlex"), null, po.getMonFormat().format(totalMensFlexProp), po.getMonFormat().format(totalAnnFlexProp), po.tnr10p, 0.15);
        po.writeLigne(po.getPrintLrb().getString("txt.frPolice"), null, po.getMonFormat().format(fraisPolMens), po.getMonFormat().format(fraisPolAnn), po.tnr10p, 0.2); 
                              
        po.writeLigne(1.2, 0.05);                     
                      
        po.writeTexte(po.getPrintLrb().getString("txt.sousTotal"), po.tnr10b, 0.5, po.sizeText, 0, 0.0);
        // The proposant subtotal includes the policy fees. For example, express 10, flex 20 and
        // fees 2 give 32 per month.
        po.writeTexte(po.getMonFormat().format(totalMensExpProp + totalMensFlexProp + fraisPolMens), po.tnr10b, 4.85, po.sizeMontant, 1, 0.0);
        po.writeTexte(po.getMonFormat().format(totalAnnExpProp + totalAnnFlexProp + fraisPolAnn), po.tnr10b, 6.20, po.sizeMontant, 1, 0.3);
        
        
        po.writeLigne(po.getPrintLrb().getString("txt.conjoint"), null, null, null, po.tnr12b, 0.2);
        po.writeLigne(po.getPrintLrb().getString("txt.planExp"), null, po.getMonFormat().format(totalMensExpConj), po.getMonFormat().format(totalAnnExpConj), po.tnr10p, 0.15);
        po.writeLigne(po.getPrintLrb().getString("txt.planFlex"), null, po.getMonFormat().format(totalMensFlexConj), po.getMonFormat().format(totalAnnFlexConj), po.tnr10p, 0.2);     
        
        po.writeLigne(1.2, 0.05);                
        po.writeTexte(po.getPrintLrb().getString("txt.sousTotal"), po.tnr10b, 0.5, po.sizeText, 0, 0.0);
        // The conjoint subtotal has no fees. With express 5 and flex 7 it gives 12, so the grand
        // total below is 42 + 2 = 44, matching 32 + 12.
        po.writeTexte(po.getMonFormat().format(totalMensExpConj + totalMensFlexConj), po.tnr10b, 4.85, po.sizeMontant, 1, 0.0);
        po.writeTexte(po.getMonFormat().format(totalAnnExpConj + totalAnnFlexConj), po.tnr10b, 6.20, po.sizeMontant, 1, 0.3);  
        
        po.writeLigne("Grand total", null, null, null, po.tnr12b, 0.2); 
        po.writeLigne(po.getPrintLrb().getString("txt.planExp"), null, po.getMonFormat().format(totalMensExp), po.getMonFormat().format(totalAnnExp), po.tnr10p, 0.15);     
        po.writeLigne(po.getPrintLrb().getString("txt.planFlex"), null, po.getMonFormat().format(totalMensFlex), po.getMonFormat().format(totalAnnFlex), po.tnr10p, 0.15);
        po.writeLigne(po.getPrintLrb().getString("txt.frPolice"), null, po.getMonFormat().format(fraisPolMens), po.getMonFormat().format(fraisPolAnn), po.tnr10p, 0.2);
        po.writeLigne(1.2, 0.05);      
        po.writeTexte(po.getPrintLrb().getString("txt.primeTot"), po.tnr10b, 0.5, po.sizeText, 0, 0.0);                      
        po.writeTexte(po.getMonFormat().format(totalMens + fraisPolMens), po.tnr10b, 4.85, po.sizeMontant, 1, 0.0);                      
        po.writeTexte(po.getMonFormat().format(totalAnn + fraisPolAnn), po.tnr10b, 6.20, po.sizeMontant, 1, 0.75);                      
    }

    /**
     * Reconfigures and returns the shared printer field rather than a new object, so callers must
     * print before asking for the next garantie. Type and protection checks are independent ifs,
     * so their flags combine.
     */
    @Override
    protected PrinterGarantie createPrinterGarantie(Garantie g)
    {
        // resetDefault runs after the garantie is set and before the type-specific setters below,
        // so those setters are not undone by it.
        printer.setGarantie(g);
        printer.resetDefault();
        
        // TypeGarantie.getCode maps the garantie's type to the code compared in each test below;
        // IL_AC also shows the level-to-65 option besides imposition.
        if (TypeGarantie.getCode(g.getType()).equals("IL_AC"))
        {
             printer.setShowImposition(true);
             printer.setShowNiveleJusqua65(true);              
        } 

        if (TypeGarantie.getCode(g.getType()).equals("IL_ML"))
        {
             printer.setShowImposition(true);                           
        }

        if (TypeGarantie.getCode(g.getType()).equals("SD"))
        {
             printer.setShowRegimeDeBaseOuLuxe(true);                           
        }

        if (TypeGarantie.getCode(g.getType()).equals("STML"))
        {
             printer.setShowSTMLCouverture(true);                                         
        }

        if (TypeGarantie.getCode(g.getType()).equals("VO"))
        {
             printer.setShowRegimeDeBaseOuLuxe(true);
        }

        if (TypeGarantie.getCode(g.getType()).equals("MD"))
        {
             printer.setShowRegimeDeBaseOuLuxe(true);
        }
        
        // The four padded codes here are the ones printed by printGarantiesAutres, so those
        // entries show their protection type.
        if (g.getTypeProtection().equals("I "))
        {
            printer.setShowTypeProtection(true);
            
        }
        
        if (g.getTypeProtection().equals("C "))
        {
            printer.setShowTypeProtection(true);
            
        }

        if (g.getTypeProtection().equals("M "))
        {
            printer.setShowTypeProtection(true);
            
        }        
        
        if (g.getTypeProtection().equals("F "))
        {
            printer.setShowTypeProtection(true);
            
        }
        
        // RP_IQ and RP_MR entries hide the insured amount.
        if (TypeGarantie.getCode(g.getType()).equals("RP_IQ"))
        {
            printer.setShowMontantAssure(false);
        }
        
        if (TypeGarantie.getCode(g.getType()).equals("RP_MR"))
        {
            printer.setShowMontantAssure(false);
        }
                   
        if (TypeGarantie.getCode(g.getType()).equals("ST_FS"))
        {
            printer.setShowCouvertureMedicament(false);
        }

        // DT entries hide both the deductible and the coinsurance.
        if (TypeGarantie.getCode(g.getType()).equals("DT"))
        {
            printer.setShowDeductible(false);
            printer.setShowCoassurance(false);
        }
        return printer;                       
    }      
}
