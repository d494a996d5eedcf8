/*
 * Lays out an individual quotation on a shared PrintObject: a list of guarantees grouped by
 * insured person and product, a personal-details block, the selection norms and the premium
 * totals. print() writes a header through a PrinterGarantie built on the same PrintObject. It then
 * prints four groups, each for the express product and then the flex product: proposant PR
 * guarantees, children EN guarantees, other protection types, and conjoint PR guarantees. Each
 * group method gathers the set guarantees into a TreeSet, checks the remaining page space, writes
 * its title lines and hands each guarantee to a PrinterGarantie configured by
 * createPrinterGarantie. Every method moves the PrintObject's single vertical cursor, measured in
 * inches, so the output order follows the call order. The methods writeRenseignementPersonnel,
 * printNormesDeSelection and printTotalGaranties are not called from print().
 */
package com.mellelix.flex.print;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.PrintingException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.print.commun.PrintObject;
import com.mellelix.flex.print.commun.Printer;
import com.mellelix.flex.print.commun.PrinterGarantie;
import com.selnevio.print.PFInchUnit;
import com.selnevio.print.PFSize;

import java.awt.Font;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class PrinterCotationInd implements Printer {

	/**
	 * Shared output target and data source: it holds the quotation (getCotation), the label bundle
	 * (getPrintLrb), fonts, number formats and the vertical cursor that every write advances.
	 */
	protected PrintObject po = null;


	public PrinterCotationInd(PrintObject po) {
		this.po = po;
	}

	@Override
	public void print() throws PrintingException {
		Printer printer;

		// This PrinterGarantie is built without a guarantee and is used only to write the common
		// page header before the groups.
		printer = new PrinterGarantie(po);
		printer.writeEntete();

		// The flags make each group title print once: the second call of a pair receives true only
		// when the first call returned false, meaning it found nothing to print. For example, if
		// the proposant has no express PR guarantee, the flex call writes the title.
		boolean printHeader = true;
		boolean hasPrintHeader = false;
		
		//PROPOSANT
		hasPrintHeader = printGarantiesAssure ("proposant", "express", printHeader && !hasPrintHeader);
		hasPrintHeader = printGarantiesAssure ("proposant", "flex",     printHeader && !hasPrintHeader);
		//PROPOSANT/ENFANT
		printHeader = true;
		hasPrintHeader = false;
		hasPrintHeader = printGarantiesEnfant              ("express", printHeader && !hasPrintHeader);
		hasPrintHeader = printHeader && !printGarantiesEnfant              ("flex",    printHeader && !hasPrintHeader);
		//PROPOSANT/AUTRE/INVALIDITE/TEMPORAIRE/MALADIE/FIN EXTENSION
		printHeader = true;
		hasPrintHeader = false;
		// Codes carry a trailing space because printGarantiesAutres compares them with equals
		// against getTypeProtection, so the stored values must be these padded two-character
		// codes.
		String[] typeProt = {"I ", "C ", "M ", "F "};
		hasPrintHeader = printGarantiesAutres              ("express", typeProt,    printHeader && !hasPrintHeader);
		hasPrintHeader = printGarantiesAutres              ("flex",    typeProt,    printHeader && !hasPrintHeader);
		//CONJOINT
		printHeader = true;
		hasPrintHeader = false;
		hasPrintHeader = printGarantiesAssure ("conjoint", "express", printHeader && !hasPrintHeader);
		hasPrintHeader = printGarantiesAssure ("conjoint", "flex",     printHeader && !hasPrintHeader);
	}

    @Override
    public void writeEntete() {
    }

    /**
     * Writes the identity, address, phones, age, sex, smoker and salary category, salary,
     * unemployment flag and number of children for one insured type. Address and phones are
     * written only for "proposant".
     */
    protected void writeRenseignementPersonnel(boolean writeTitle, String typeAss) {

		// The title is written before the check below, so when it is requested it appears even if
		// the person's block is then skipped.
		if(writeTitle) {
	        po.writeLigne(po.getPrintLrb().getString("txt.renspers"), null, null, null, po.tnr12b, 0.2);
			po.writeLigne(1.2, 0.15);
		}

		Renseignement rens = po.getCotation().getCotation(TypeAssure.getCode(typeAss)).getPersonneAssure();
		String assure = null;

		// An age of -1 or an age in days of 0 means there is no person to show, so nothing more is
		// written for this insured.
		if (rens.getAge() == -1 || rens.getAgeJours() == 0)
			return;

		if (typeAss.equals("proposant"))
			assure=po.getPrintLrb().getString("txt.assPrincPrt");
		else
			assure=po.getPrintLrb().getString("txt.conjointPrt");

        po.writeTexte(assure, po.tnr12b, 0.5, new PFSize(new PFInchUnit(1.3), new PFInchUnit(0.2)), 0, 0.0);

        // Null name parts become empty so the comma is added only between two non-empty parts: nom
        // "A" with prenom "B" gives "A, B ", and nom "A" with an empty prenom gives "A ".
        String nom = (rens.getNom()!=null?rens.getNom():"");
        String prenom = (rens.getPrenom()!=null?rens.getPrenom():"");
		po.writeTexte(	nom + (!nom.equals("") && !prenom.equals("")?", ":"") + prenom + " ",
		po.tnr12p,
		1.9,
		po.sizeText,
		0,
		0.2,
        true);

		String tempStr = "";
		if (typeAss.equals("proposant")) {
			// The address is printed only when a street number is present. Rue, apartment, postal
			// code, province and city are then null-guarded one by one.
			if(rens.getAdresse().getNumero() != null &&! rens.getAdresse().getNumero().equals("")) {
                String rue = (rens.getAdresse().getRue()!=null?rens.getAdresse().getRue():"");
		        String appart = (rens.getAdresse().getAppartement()!=null?rens.getAdresse().getAppartement():"");
                String codePostal = (rens.getAdresse().getCodePostal()!=null?rens.getAdresse().getCodePostal():"");
                String province = (rens.getAdresse().getProvince()!=null?rens.getAdresse().getProvince():"");
                String ville = (rens.getAdresse().getVille()!=null?rens.getAdresse().getVille():"");

    		    // The apartment is joined to the number with a dash only when it is non-empty:
    		    // apartment "4", number "10", street "R" gives "4-10 R".
    		    po.writeTexte(appart + (appart.equals("") ? "" : "-") + rens.getAdresse().getNumero() + " " + rue ,
				po.tnr12p,
				1.9,
    			po.sizeText,
    			0,
    			0.2);

				// Builds the city line from city, province and postal code, adding ", " only
				// between non-empty parts. An empty city with province "P" and code "C" gives "P,
				// C".
				tempStr = ville;
				tempStr = tempStr + (!tempStr.equals("") && !province.equals("") ? ", ":"") + province;
				tempStr = tempStr + (!tempStr.equals("") && !codePostal.equals("") ? ", ":"") + codePostal;
				po.writeTexte(tempStr + " ",
				po.tnr12p,
				1.9,
				po.sizeText,
				0,
				0.2);
			}

			if (rens.getTelephone() != null) {
				po.writeTexte(po.getPrintLrb().getString("txt.telResPrint") + " " + rens.getTelephone(), po.tnr12p, 1.9, new PFSize(new PFInchUnit(5.5), new PFInchUnit(0.2)), 0, 0.2);
			}

			if(rens.getTelTravail() != null)
			{
				po.writeTexte(po.getPrintLrb().getString("txt.telTravPrt") + " " + rens.getTelTravail(), po.tnr12p, 1.9, new PFSize(new PFInchUnit(5.5), new PFInchUnit(0.2)), 0, 0.2);
			}

    	}

		po.writeTexte(po.getPrintLrb().getString("txt.agePrt"), po.tnr12p, 1.9, new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2)), 0, 0.0);
		// A negative age other than the -1 filtered above is shown as 0.
		po.writeTexte(Integer.toString(rens.getAge() < 0 ? 0 : rens.getAge()), po.tnr12p, 2.5, new PFSize(new PFInchUnit(0.5), new PFInchUnit(0.2)), 0, 0.0);
		po.writeTexte(po.getPrintLrb().getString("txt.sexePrt"), po.tnr12p, 3.8, new PFSize(new PFInchUnit(0.7), new PFInchUnit(0.2)), 0, 0.0);
		// Any value other than "M" prints the female label.
		if (rens.getSexe().equals("M")) {
			po.writeTexte(po.getPrintLrb().getString("txt.homme"), po.tnr12p, 4.5, new PFSize(new PFInchUnit(1.5), new PFInchUnit(0.2)), 0, 0.0);
        }
		else {
			po.writeTexte(po.getPrintLrb().getString("txt.femme"), po.tnr12p, 4.5, new PFSize(new PFInchUnit(1.5), new PFInchUnit(0.2)), 0, 0.0);
        }

		// The salary-category label is looked up under the key "salaire." followed by the trimmed
		// category, so the category value must match a bundle key once trimmed.
		po.writeTexte(  ((rens.isFumeur()) ? po.getPrintLrb().getString("txt.fumeur") : po.getPrintLrb().getString("txt.nonFumeur")) +
		                "    " + po.getPrintLrb().getString("salaire." + rens.getCategorie().trim()),
		                po.tnr12p, 5.3, new PFSize(new PFInchUnit(1.7), new PFInchUnit(0.2)), 0, 0.2);

		po.writeTexte(po.getPrintLrb().getString("txt.salairePrt"), po.tnr12p, 1.9, new PFSize(new PFInchUnit(1.2), new PFInchUnit(0.2)), 0, 0.0);
		// A negative salary is shown as 0. The value is cast to float before going through the
		// integer format.
		po.writeTexte(po.getIntFormat().format((float)(rens.getSalaireAnnuel() < 0 ? 0 : rens.getSalaireAnnuel())), po.tnr12p, 3.2, new PFSize(new PFInchUnit(1.2), new PFInchUnit(0.2)), 0, 0.0);

		if (rens.isChomage()){
			po.writeTexte(po.getPrintLrb().getString("txt.chomagePrt"), po.tnr12p, 4.5, new PFSize(new PFInchUnit(3.0), new PFInchUnit(0.2)), 0, 0.3);
        }

		//Affichage du nombre d'enfants
		String nbEnfants = (String)po.getCotation().getInfoComplementaire("nbEnfant");
		// The children count is shown only for the proposant and only when the complementary info
		// exists and is not "aucun". Its label key is built from that value.
		if (nbEnfants != null && typeAss.equals("proposant") && !nbEnfants.equals("aucun")) {
			po.writeTexte(po.getPrintLrb().getString("txt.nbEnfant")+" "+po.getPrintLrb().getString("renseignement.nbEnfant."+nbEnfants), po.tnr12p, 3.9, new PFSize(new PFInchUnit(3.0), new PFInchUnit(0.2)), 0, 0.3);
		}
	    // Leaves a gap after the block so the next section starts below it.
	    po.incrementVerticalPos(0.3);
    }

    /**
     * Writes the selection norms of the proposant, then those of the conjoint merged with the
     * common norms, and adds paramedical notes when any printed norm asks for a paramedical exam.
     */
    protected void printNormesDeSelection() throws PrintingException {

        CotationIndividuelle cotProp = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
        CotationIndividuelle cotConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint"));

        double tmpVerticalPos ;
		boolean needMoreParamedics=false;

        Vector<String> VecteurProp = cotProp.getNormeSelection().toVector();
        // Estimates the block height as 0.2 inch per norm plus 0.6 for the titles. At position 7.5
        // with 4 norms this gives 7.5 + 0.8 + 0.6 = 8.9, which is at least 8.5, so the page ends
        // first and the header stays with its list.
        tmpVerticalPos = po.getVerticalPos() + VecteurProp.size()*0.2 + 0.6;
        if (tmpVerticalPos >= 8.5)
            po.writeFinDePage(false, true);

        writeEnteteNormesSelection();

        po.writeTexte(po.getPrintLrb().getString("txt.assPrinc"), po.tnr12b,
        		0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.25);
        for (int i = 0; i < VecteurProp.size(); i++) {
			String garantie = VecteurProp.get(i);
	    	po.writeTexte(po.getPrintLrb().getString(garantie), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.15);
			// Records whether any proposant norm is the paramedical-exam key so the notes can be
			// added once after both lists.
			needMoreParamedics = needMoreParamedics||"norme.examParamedical".equals(garantie);
     	}

        // The common norms are added to the conjoint's IndicateurNormes and exclusions are
        // processed on that object before the list is read. This happens even when the conjoint
        // block is not printed.
        IndicateurNormes normes = cotConj.getNormeSelection();
        normes.addNormes(po.getCotation().getNormeSelectionCommune());
        normes.processExclusionNormes();

        Vector<String> VecteurConj = normes.toVector();
        // The conjoint list is printed only when the conjoint's age is positive, with the same
        // height estimate as for the proposant.
        if(po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().getAge() > 0)
        {
            po.incrementVerticalPos(0.2);
            tmpVerticalPos = po.getVerticalPos() + VecteurConj.size()*0.2 + 0.6;
            if (tmpVerticalPos >= 8.5)
                po.writeFinDePage(false, true);

            po.writeTexte(po.getPrintLrb().getString("txt.conjoint"), po.tnr12b, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.25);
            for (int i = 0; i < VecteurConj.size(); i++) {
				String garantie = VecteurConj.get(i);
    	    	po.writeTexte(po.getPrintLrb().getString(garantie), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.15);
				needMoreParamedics=needMoreParamedics||"norme.examParamedical".equals(garantie);
    	    }
        }

		// The two note lines appear once, whichever of the two lists contained the paramedical
		// norm.
		if(needMoreParamedics) {
			po.incrementVerticalPos(0.2);
	    	po.writeTexte(po.getPrintLrb().getString("norme.notes"), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.2 + 0.15);
	    	po.writeTexte(po.getPrintLrb().getString("norme.substitution.paramedicaux"), po.tnr10p, 0.5, new PFSize(new PFInchUnit(7.0), new PFInchUnit(0.3)), 0, 0.2);
		}
        po.incrementVerticalPos(0.25);
    }


    /**
     * Prints monthly and annual totals for the proposant, the conjoint and the whole quotation.
     * Each section lists express, flex and guarantee fees, followed by a bold subtotal.
     */
    protected void printTotalGaranties() throws PrintingException {

		Produit flexProp = po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
		Produit expProp = po.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
		Produit flexConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex"));
		Produit expConj = po.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express"));
	
		double totalMensFlexProp = 0;
		double totalAnnFlexProp = 0;
		double totalMensExpProp = 0;
		double totalAnnExpProp = 0;
		
		double totalMensFlexConj = 0;
		double totalAnnFlexConj = 0;
		double totalMensExpConj = 0;
		double totalAnnExpConj = 0;
		
		double fraisPolMens = 0;
		double fraisPolAnn = 0;
		double fraisGarAnn = 0;
		double fraisGarAnnProp = 0; 
		double fraisGarAnnConj = 0;
		double fraisGarMens = 0;
		double fraisGarMensProp = 0;
		double fraisGarMensConj = 0;
		
		// Every amount is computed before anything is written, so a ProduitsException becomes a
		// PrintingException before any total reaches the page.
		try {
			totalMensFlexProp = flexProp.calculateTotalMens();
			totalAnnFlexProp = flexProp.calculateTotalAnn();
			totalMensExpProp = expProp.calculateTotalMens();
			totalAnnExpProp = expProp.calculateTotalAnn();

			totalMensFlexConj = flexConj.calculateTotalMens();
			totalAnnFlexConj = flexConj.calculateTotalAnn();
			totalMensExpConj = expConj.calculateTotalMens();
			totalAnnExpConj = expConj.calculateTotalAnn();

			fraisPolMens = po.getCotation().calculateTotalFrPolMens();
			fraisPolAnn = po.getCotation().calculateTotalFrPolAnn();
			fraisGarAnn = po.getCotation().calculateTotalFrGarAnn();
			fraisGarAnnProp = po.getCotation().calculateTotalFrGarAnn(TypeAssure.getCode("proposant"));
			fraisGarAnnConj = po.getCotation().calculateTotalFrGarAnn(TypeAssure.getCode("conjoint"));
			fraisGarMens = po.getCotation().calculateTotalFrGarMens();
			fraisGarMensProp = po.getCotation().calculateTotalFrGarMens(TypeAssure.getCode("proposant"));
			fraisGarMensConj = po.getCotation().calculateTotalFrGarMens(TypeAssure.getCode("conjoint"));
			       
		} catch (ProduitsException e) {
			throw new PrintingException("Error calcul");
        }

		// Combined figures add the proposant and conjoint products. The grand total then adds
		// policy fees and all guarantee fees on top of totalMens and totalAnn.
		double totalMensExp = totalMensExpProp + totalMensExpConj;
		double totalAnnExp = totalAnnExpProp + totalAnnExpConj;
		double totalMensFlex = totalMensFlexProp + totalMensFlexConj;
		double totalAnnFlex = totalAnnFlexProp + totalAnnFlexConj;
		double totalMens = totalMensExp + totalMensFlex;
		double totalAnn = totalAnnExp + totalAnnFlex;

		// Unlike the other page breaks in this class, this call is made without first testing the
		// remaining space.
		po.writeFinDePage(false, true);

		po.writeLigne(po.getPrintLrb().getString("txt.totGaranties"), null, null, null, po.tnr12b, 0.2);
		po.writeLigne(1.2, 0.2);

		
		po.writeLigne(po.getPrintLrb().getString("txt.assPrinc"), null, null, null, po.tnr12b, 0.2);
		po.writeLigne(po.getPrintLrb().getString("txt.planExp"), 
					  null, po.getMonFormat().format(totalMensExpProp),
					  po.getMonFormat().format(totalAnnExpProp),
					  po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.planFlex"), 
				  	  null, po.getMonFormat().format(totalMensFlexProp),
				  	  po.getMonFormat().format(totalAnnFlexProp),
				  	  po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.fraisGarantie"), 
						null, po.getMonFormat().format(fraisGarMensProp),
						po.getMonFormat().format(fraisGarAnnProp),
						po.tnr10p, 0.15);
		// Policy fees appear in the proposant section and the grand total only. They are counted
		// once, so the conjoint section has no such line.
		po.writeLigne(po.getPrintLrb().getString("txt.frPolice"), 
					  null, po.getMonFormat().format(fraisPolMens),
					  po.getMonFormat().format(fraisPolAnn),
					  po.tnr10p, 0.2);

		po.writeLigne(1.2, 0.05);
		po.writeTexte(po.getPrintLrb().getString("txt.sousTotal"), po.tnr10b, 0.5, po.sizeText, 0, 0.0);
		// Monthly amounts go in the column at 4.85 and annual amounts at 6.2. With express 10,
		// flex 20, policy fees 5 and guarantee fees 2, the proposant subtotal is 37.
		po.writeTexte(po.getMonFormat().format(totalMensExpProp + totalMensFlexProp + fraisPolMens + fraisGarMensProp),
						po.tnr10b, 4.85, po.sizeMontant, 1, 0.0);
		po.writeTexte(po.getMonFormat().format(totalAnnExpProp + totalAnnFlexProp + fraisPolAnn + fraisGarAnnProp),
						po.tnr10b, 6.2, po.sizeMontant, 1, 0.3);

		po.writeLigne(po.getPrintLrb().getString("txt.conjoint"), null, null, null, po.tnr12b, 0.2);

		po.writeLigne(po.getPrintLrb().getString("txt.planExp"), 
				null, po.getMonFormat().format(totalMensExpConj),
				po.getMonFormat().format(totalAnnExpConj),
				po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.planFlex"), 
			  	  null, po.getMonFormat().format(totalMensFlexConj),
			  	  po.getMonFormat().format(totalAnnFlexConj),
			  	  po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.fraisGarantie"), 
			    null, po.getMonFormat().format(fraisGarMensConj),
				po.getMonFormat().format(fraisGarAnnConj),
				po.tnr10p, 0.2);

		po.writeLigne(1.2, 0.05);
		po.writeTexte(po.getPrintLrb().getString("txt.sousTotal"), po.tnr10b, 0.5, po.sizeText, 0, 0.0);
		// The conjoint subtotal has no policy fees, matching the lines listed above it.
		po.writeTexte(po.getMonFormat().format(totalMensExpConj + totalMensFlexConj + fraisGarMensConj), 
				po.tnr10b, 4.85, po.sizeMontant, 1, 0.0);
		po.writeTexte(po.getMonFormat().format(totalAnnExpConj + totalAnnFlexConj + fraisGarAnnConj),
				po.tnr10b, 6.2, po.sizeMontant, 1, 0.3);
		
		
		po.writeLigne("Grand total", null, null, null, po.tnr12b, 0.2);
		po.writeLigne(po.getPrintLrb().getString("txt.planExp"), 
					  null, po.getMonFormat().format(totalMensExp),
					  po.getMonFormat().format(totalAnnExp),
					  po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.planFlex"), 
			  	  null, po.getMonFormat().format(totalMensFlex),
			  	  po.getMonFormat().format(totalAnnFlex),
			  	  po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.fraisGarantie"), 
			    null, po.getMonFormat().format(fraisGarMens),
				po.getMonFormat().format(fraisGarAnn),
				po.tnr10p, 0.15);
		po.writeLigne(po.getPrintLrb().getString("txt.frPolice"),
			  null, po.getMonFormat().format(fraisPolMens),
			  po.getMonFormat().format(fraisPolAnn),
			  po.tnr10p, 0.2);

		po.writeLigne(1.2, 0.05);
		// The final premium adds the policy and guarantee fees to the combined product totals. The
		// larger trailing gap of 0.75 closes the section.
		po.writeTexte(po.getPrintLrb().getString("txt.primeTot"), po.tnr10b, 0.5, po.sizeText, 0, 0.0);
		po.writeTexte(po.getMonFormat().format(totalMens + fraisPolMens + fraisGarMens),
				    po.tnr10b, 4.85, po.sizeMontant, 1, 0.0);
		po.writeTexte(po.getMonFormat().format(totalAnn + fraisPolAnn + fraisGarAnn),
				    po.tnr10b, 6.2, po.sizeMontant, 1, 0.75);
   }
    
    
    
    
    
	/**
	 * Writes the selection-norms title and its following line. It is called after the page-space
	 * check so the title is never left alone at the page bottom.
	 */
	protected void writeEnteteNormesSelection() {
		po.writeLigne(po.getPrintLrb().getString("txt.normeSelection"), null, null, null, po.tnr12b, 0.2);
		po.writeLigne(1.2, 0.2);
	}

	/**
	 * Prints the set PR guarantees of one insured type and one product. It returns false without
	 * writing anything when there are none, which lets print() pass the title duty on to the next
	 * call.
	 */
	protected boolean printGarantiesAssure(String typeAssure, String typeProduit, boolean printTypeProtection) throws PrintingException {

		CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode(typeAssure));
		Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));

		Collection<Garantie> garanties = produit.getGaranties();
		// The TreeSet orders the guarantees by Garantie's natural ordering and drops any that
		// compare as equal.
		TreeSet<Garantie> garProp = new TreeSet<Garantie>();
		Iterator<Garantie> it = garanties.iterator();
		while (it.hasNext()) {
			Garantie gar = (Garantie)it.next();
			if (gar.getTypeProtection().equals("PR"))
                if(gar.isSet())
    				garProp.add(gar);
		}
		if (garProp.size() == 0)
			return false;
					
		// With the title, the required space is nine lines of 0.15, that is 1.35 inch. At position
		// 7.2 this gives 8.55, which is over 8.5, so a new page starts. Without the title,
		// reachEndOfPage(1.0) is tested instead.
		if (printTypeProtection) {
			//saut de page si l'espace restant ne suffit pas pour le titre et le type de produit
			if (po.getVerticalPos() +
			9.0 * 0.15 > 8.5)
				po.writeFinDePage(true, true);			
			// The title key is "type.assure." followed by the trimmed insured type.
			po.writeLigne(po.getPrintLrb().getString("type.assure."+typeAssure.trim()), null, null, null, po.tnr10b, 0.2);		
		} else {
			//espace minimal pour imprimer au moins la ligne du type de produit
			if (po.reachEndOfPage(1.0)) {
		    	po.writeFinDePage(true, true);
			}
		}
		
		// The product line uses the bold-italic font and the color that Utils.productColor gives
		// for this product.
		po.writeLigne(po.getPrintLrb().getString(typeProduit), null, null, null, po.tnr10bi, 0.2, Utils.productColor(typeProduit));
    
		for (it = garProp.iterator(); it.hasNext();) {
		    Garantie gar = (Garantie)it.next();
			
		    PrinterGarantie printerGarantie = createPrinterGarantie(gar);
		    
		    printerGarantie.print();
	    }
		
		// A blank line separates this group from the next one.
		po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
		return true;
	}

	/**
	 * Prints the proposant's set guarantees whose protection code equals any code in
	 * typeProtection. It returns false and writes nothing when none match.
	 */
	protected boolean printGarantiesAutres(String typeProduit, String[] typeProtection, boolean printTypeProtection) throws PrintingException {

		CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
		Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));

		Collection<Garantie> garanties = produit.getGaranties();
		TreeSet<Garantie> garAutres = new TreeSet<Garantie>();
		Iterator<Garantie> it = garanties.iterator();
		while (it.hasNext()) {
			Garantie gar = (Garantie)it.next();

			if (gar.isSet()) {
				for (int i=0 ; i<typeProtection.length ; i++) {
					if (gar.getTypeProtection().equals(typeProtection[i])) {
						garAutres.add(gar);
						// Setting i to the array length ends the inner loop once a code has
						// matched, so each guarantee is added only once.
						i = typeProtection.length;
					}
				}
			}

		}
		if (garAutres.size() == 0)
			return false;
		
		// The space check runs before the optional title so that the title and the product line
		// land on the same page.
		if (po.reachEndOfPage(1.0)) {
	    	po.writeFinDePage(true, true);
		}

    	if (printTypeProtection)
	        po.writeLigne(po.getPrintLrb().getString("type.protection.AUTRE"), null, null, null, po.tnr10b, 0.2);        	

		po.writeLigne(po.getPrintLrb().getString(typeProduit), null, null, null, po.tnr10bi, 0.2, Utils.productColor(typeProduit));
		
		for (it = garAutres.iterator(); it.hasNext();) {
		    Garantie gar = (Garantie)it.next();
			
		    PrinterGarantie printerGarantie = createPrinterGarantie(gar);
		    
		    printerGarantie.print();
	    }
		
		po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
		return true;
	}

	/**
	 * Prints the proposant's set EN guarantees for one product and returns false when there are
	 * none. The title, when requested, is the "txt.garantie" label followed by the EN protection
	 * label.
	 */
	protected boolean printGarantiesEnfant(String typeProduit, boolean printTypeProtection) throws PrintingException {
		

		CotationIndividuelle ci = po.getCotation().getCotation(TypeAssure.getCode("proposant"));
		Produit produit = ci.getProduit(TypeProduit.getCode(typeProduit));

		Collection<Garantie> garanties = produit.getGaranties();
		TreeSet<Garantie> garEnf = new TreeSet<Garantie>();
		Iterator<Garantie> it = garanties.iterator();
		while (it.hasNext()) {
			Garantie gar = (Garantie)it.next();
			if (gar.getTypeProtection().equals("EN"))
                if (gar.isSet())
										garEnf.add(gar);
		}
		if (garEnf.size() == 0 )
			return false;
			
		//espace minimal pour imprimer au moins la ligne du type de produit
		if (po.reachEndOfPage(1.0)) {
	    	po.writeFinDePage(true, true);
		}
		
		if (printTypeProtection) {
			po.writeLigne(po.getPrintLrb().getString("txt.garantie") + " " + po.getPrintLrb().getString("type.protection.EN"), null, null, null, po.tnr10b, 0.2);
		}
		
		po.writeLigne(po.getPrintLrb().getString(typeProduit), null, null, null, po.tnr10bi, 0.2, Utils.productColor(typeProduit));
		
		for (it = garEnf.iterator(); it.hasNext();) {
		    Garantie gar = (Garantie)it.next();
			
		    PrinterGarantie printerGarantie = createPrinterGarantie(gar);
		    
		    printerGarantie.print();
	    }
		
		po.writeLigne(" ", null, null, null, po.tnr10b, 0.2);
		return true;
	}
	
	/**
	 * Builds a PrinterGarantie for one guarantee and turns display options on or off according to
	 * its type code and protection code. The checks are independent, so several can apply: type
	 * IL_AC turns on both imposition and nivelé-to-65. Options not touched here keep the
	 * constructor's values.
	 */
	protected PrinterGarantie createPrinterGarantie(Garantie g) {
		
		PrinterGarantie printer = new PrinterGarantie(g, po); 
		
		if (TypeGarantie.getCode(g.getType()).equals("IL_AC"))
			{
			printer.setShowImposition(true);
			printer.setShowNiveleJusqua65(true);
			}

		if (TypeGarantie.getCode(g.getType()).equals("IL_ML"))
			printer.setShowImposition(true);

		if (TypeGarantie.getCode(g.getType()).equals("SD"))
			printer.setShowRegimeDeBaseOuLuxe(true);

		if (TypeGarantie.getCode(g.getType()).equals("STML"))
			printer.setShowSTMLCouverture(true);

		if (TypeGarantie.getCode(g.getType()).equals("VO"))
			printer.setShowRegimeDeBaseOuLuxe(true);

		if (TypeGarantie.getCode(g.getType()).equals("MD"))
			printer.setShowRegimeDeBaseOuLuxe(true);

		// These are the same padded codes that print() passes to printGarantiesAutres, so
		// guarantees printed in the other-protections group show their protection type.
		if (g.getTypeProtection().equals("I "))
				printer.setShowTypeProtection(true);
		if (g.getTypeProtection().equals("C "))
				printer.setShowTypeProtection(true);
		if (g.getTypeProtection().equals("M "))
				printer.setShowTypeProtection(true);
		if (g.getTypeProtection().equals("F "))
				printer.setShowTypeProtection(true);
	
		// RP_IQ and RP_MR guarantees are printed without the insured amount, and ST_FS without
		// drug coverage.
		if (TypeGarantie.getCode(g.getType()).equals("RP_IQ"))
				printer.setShowMontantAssure(false);

		if (TypeGarantie.getCode(g.getType()).equals("RP_MR"))
				printer.setShowMontantAssure(false);

		if (TypeGarantie.getCode(g.getType()).equals("ST_FS"))
				printer.setShowCouvertureMedicament(false);

		// DT guarantees hide both the deductible and the coinsurance.
		if (TypeGarantie.getCode(g.getType()).equals("DT")){
			printer.setShowDeductible(false);
			printer.setShowCoassurance(false);
		}

		return printer;
	}
	

}
