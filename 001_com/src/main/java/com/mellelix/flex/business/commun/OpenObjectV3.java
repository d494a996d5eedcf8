/*
 * Rebuilds a quote from a saved file that holds one serialized Vector of alternating name strings
 * and values, read front to back with one shared cursor, ScanIndex. open(Vector) checks the first
 * name to choose a reader. The individual reader fills the proposant and conjoint Flex and Express
 * products of a given Cotation. The group reader reads company data into a CotationCollective,
 * then creates one Cotation per Proposant block. Each section reader starts on its first name and
 * stops on the first name it does not own, so the dispatch loop carries on from there; protection
 * and personal data normally pass through CompatibilityMapper before the reader returns.
 */
package com.mellelix.flex.business.commun;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.FileOpenException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.OpenObject;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotation;
import com.mellelix.flex.test.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Implements OpenObject; the cursor and target objects live in fields between calls, so one
 * instance reads one vector at a time.
 */
public class OpenObjectV3 implements  OpenObject {
	/**
	 * Index into OpenVector of the next element to read, shared by every reader method; each
	 * reader starts at a name and returns with the index on the first name it did not consume.
	 * open(Vector) resets it to 0.
	 */
	private int ScanIndex=0;
	/**
	 * Saved data as a flat sequence: a name string, then usually one value for it. getSaveVector
	 * returns this same object.
	 */
	private Vector OpenVector = null;
	private File FileToSave=null;
	private String SavedFileName="";
	/**
	 * Quote being filled; on the individual path it is the caller's object, while the PME path
	 * replaces it with each new quote it creates.
	 */
	private Cotation cotation;
	/**
	 * Group quote set by openPME; the PME reader writes company data to it and adds each new
	 * Cotation to it.
	 */
	private CotationCollective cotationCollective;
	private CompatibilityMapper compMap = new CompatibilityMapper();
	/**
	 * On the individual path, "flex" or "pme"; it chooses which product codes openProduitsExpFlex
	 * loads into.
	 */
	private String plan = null;
		
	public File getFileToSave(){
		return FileToSave;		
	}
	
	public String getSavedFileName(){
		return SavedFileName;		
	}
	
	public Vector getSaveVector(){
		return OpenVector;		
	}

	public void openInd(File file, Cotation cotation, String plan) {
		open(file, cotation, plan);		
	}

	/**
	 * Stores the group quote first because openProduitPME reads cotationCollective; passes a null
	 * Cotation because the PME reader creates its own quotes.
	 */
	public void openPME(File file, CotationCollective cotation) {
		this.cotationCollective = cotation;
		open(file,null,"pme");		
	}	
	
	/**
	 * Reads one serialized object from the file and hands it to open(Vector).
	 */
	public void open(File file, Cotation cotation, String plan) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			// The filter accepts only classes in the java.lang and java.util packages and rejects
			// every other class; a rejected class surfaces as an IOException and is caught below.
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*"));
			// IO, class-not-found and FileOpenException failures are caught below and dropped
			// without a message; a stored object that is not a Vector fails this cast with a
			// ClassCastException, which none of those catches handle.
			open((Vector)in.readObject(), cotation, plan);	

		}
		catch (IOException e) {}
		catch (ClassNotFoundException e) {}
		catch (FileOpenException e) {}
	}
		
	/**
	 * Resets the cursor and target fields, then dispatches on the first vector element. Any
	 * RuntimeException raised while parsing, such as a failed cast or an index past the end, stops
	 * the read and shows the localized bad-file dialog; values already written to the quote stay
	 * as they are.
	 */
	public void open(Vector myVector, Cotation cotation, String plan) throws FileOpenException {
		
		try {			
			ScanIndex=0;
			OpenVector=myVector;
			this.plan=plan;
			this.cotation=cotation;

			// The first element is a name whose first four characters are dropped; for example
			// "abcdCotationPME" gives "CotationPME". The cursor then moves on to the first section
			// name.
			String ProductName="";     

//			 lecture du nom de produit dans le vector (de la forme"xxxxCotationQc")
			ProductName=new String((String)OpenVector.get(ScanIndex)).substring(4);
			ScanIndex++;

//			lecture des informations contenues dans le vecteur
			if (ProductName.equals("CotationQc")) {
				Debug.trace(getClass(), "Open produit Flex");
				openProduitsExpFlex(cotation);
			} else if (ProductName.equals("CotationPME")) {
				Debug.trace(getClass(), "Open produit PME");
				openProduitPME();
			} else {
				Debug.trace(getClass(), "Ouverture d'un mauvais produit");
				throw new FileOpenException("Le produit ne peut être ouvert dans ce plan.");
			}
		} catch (RuntimeException exp) {
			// Dialog texts come from the layout bundle keys mauvaisFichier and erreur, with the
			// GuiOutilCotation instance as parent.
			ResourceBundle rb = LayoutBundle.getBundle();
			JOptionPane.showMessageDialog(GuiOutilCotation.getInstance(),
					rb.getString("mauvaisFichier"), rb.getString("erreur"),
                    JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	
	/**
	 * Reads a run of "xProt<field>" name/value pairs into the garantie's protection. On entry the
	 * cursor is on the first pair's name; each pass steps to the value, applies it by field name,
	 * then steps to the next name. The loop stops at the first name without the xProt prefix, or
	 * at the end of the vector, and leaves the cursor there for the dispatch loop.
	 */
	private void openProtection(Garantie garantie){
				
		Protection currentProtection = garantie.getProtection();
		// A name of five characters or fewer keeps an empty prefix, so a block that does not start
		// with xProt reads nothing; only the active flag and the reset below then apply.
		String ProtOpenName = (String)OpenVector.get(ScanIndex);
		String ProtOpenName_sub="";
		boolean isProtection = false;
				
		if (ProtOpenName.length()>5){
			ProtOpenName_sub=ProtOpenName.substring(0,5);
		}
		
		while(ProtOpenName_sub.equals("xProt")){				
			ScanIndex++;
			Object myVar = OpenVector.get(ScanIndex);
			// The protection counts as chosen if any value in the block is a non-blank String, a
			// non-zero Integer, or a Float whose integer part is non-zero. For example 0.5f does
			// not count but 2.0f does; Booleans and other types never set it.
			if (isProtection!=true) {
				if (myVar instanceof String){
					if (!(((String)myVar).equals("") || ((String)myVar).equals(" "))){
						isProtection=true;
					}
				} else if (myVar instanceof Integer) {
					if (((Integer)myVar).intValue()!=0){
						isProtection=true;
					}
				} else if (myVar instanceof Float) {
					if (((Float)myVar).intValue()!=0){
						isProtection=true;
					}
				}
			}					
			ProtOpenName.substring(5).equals("Type");
			if (ProtOpenName.substring(5).equals("Type_garantie")){
				String valeur=(String)OpenVector.get(ScanIndex);
				
				if (!(valeur.equals("") || valeur.equals(" ") || valeur.equals("I"))){
					if (valeur.equals("F9")) {
						cotation.setTypeProtection("F ");
						cotation.getInfosComplementaire().put("nbEnfant", "9+");						
					} else if (valeur.equals("F5")) {
						cotation.setTypeProtection("F ");
						cotation.getInfosComplementaire().put("nbEnfant", "5-8");					
					} else if (valeur.equals("F")) {
						cotation.setTypeProtection("F ");
						cotation.getInfosComplementaire().put("nbEnfant", "1-5");					
					} else if (valeur.equals("M")) {
						cotation.setTypeProtection("M ");
						cotation.getInfosComplementaire().put("nbEnfant", "1-5");					
					} else if (valeur.equals("M5")) {
						cotation.setTypeProtection("M ");
						cotation.getInfosComplementaire().put("nbEnfant", "5-8");					
					} else if (valeur.equals("M9")) {
						cotation.setTypeProtection("M ");
						cotation.getInfosComplementaire().put("nbEnfant", "9+");					
					} else if (valeur.equals("C")) {
						cotation.setTypeProtection("C ");
						cotation.getInfosComplementaire().put("nbEnfant", "aucun");					
					}
				} 
			}
			if (ProtOpenName.substring(5).equals("Regime")){currentProtection.setRegime((String)OpenVector.get(ScanIndex));}
			if (ProtOpenName.substring(5).equals("Carence")){currentProtection.setCarence((String)OpenVector.get(ScanIndex));}
			if (ProtOpenName.substring(5).equals("Prestation")){currentProtection.setPrestation((String)OpenVector.get(ScanIndex));}
			// Writes to the same prestation field as Prestation, but only when the value is
			// non-null and not blank, so a blank value here keeps the earlier one.
			if (ProtOpenName.substring(5).equals("professionReg")){
				String temp=(String)OpenVector.get(ScanIndex);
				if(temp!=null && !temp.equals("")&& !temp.equals(" "))
					currentProtection.setPrestation(temp);
			}
			// Franchise and CO_assurance are stored as Float and truncated to int; for example
			// 12.7f becomes 12.
			if (ProtOpenName.substring(5).equals("Franchise")){currentProtection.setFranchise(((Float)OpenVector.get(ScanIndex)).intValue());}
			if (ProtOpenName.substring(5).equals("CO_assurance")){currentProtection.setCOAssurance(((Float)OpenVector.get(ScanIndex)).intValue());}
			if (ProtOpenName.substring(5).equals("Indexation")){currentProtection.setIndexation(((Float)OpenVector.get(ScanIndex)));}
			// The monthly premium is cleared rather than read, and the annual premium value is
			// ignored; only the cursor step below consumes it.
			if (ProtOpenName.substring(5).equals("Prime_mensuelle")){currentProtection.setPrimeMensuelle(null);}
			if (ProtOpenName.substring(5).equals("Prime_annuelle")){}
			// A zero insured amount leaves the protection's current amount untouched.
			if (ProtOpenName.substring(5).equals("MT_assurance")){if(((Integer)OpenVector.get(ScanIndex)).intValue() != 0) currentProtection.setMTAssurance(((Integer)OpenVector.get(ScanIndex)).intValue());}
			// Medicament, Prime_nivelee and MaxFctSalaire expect Boolean values; another type
			// makes the cast throw and ends the read through open(Vector)'s handler.
			if (ProtOpenName.substring(5).equals("Medicament")){currentProtection.setMedicament(((Boolean)OpenVector.get(ScanIndex)).booleanValue());}
			if (ProtOpenName.substring(5).equals("Prime_nivelee")){currentProtection.setPrimeNivelee((Boolean)OpenVector.get(ScanIndex));}
			if (ProtOpenName.substring(5).equals("MaxFctSalaire")){currentProtection.setMntMaxFctSalaire((Boolean)OpenVector.get(ScanIndex));}
			
			// Leaves this protection as it is. For a PRILAC or PRILML garantie, it sets both the
			// active and set flags of the matching RPILAC or RPILML garantie to the saved boolean,
			// in the flex and the flex_pme products of the same insured person. A product missing
			// from that quote is passed over.
			if (ProtOpenName.substring(5).equals("remboursePrime")){
				Boolean isRembPrime = ((Boolean)OpenVector.get(ScanIndex));
				Produit flex = cotation.getCotation(garantie.getPersonne().getTypeAssure()).getProduit(TypeProduit.getCode("flex"));
				Produit flexPME = cotation.getCotation(garantie.getPersonne().getTypeAssure()).getProduit(TypeProduit.getCode("flex_pme"));
				if(flex!=null){					
					if(garantie.getType() == (TypeGarantie.getCode("PRILAC"))){
						Garantie garantieRP = flex.getGarantie("RPILAC");
						garantieRP.getProtection().setActive(isRembPrime);
						garantieRP.getProtection().setSet(isRembPrime);
					}
					if(garantie.getType() == (TypeGarantie.getCode("PRILML")	)){					
						Garantie garantieRP = flex.getGarantie("RPILML");
						garantieRP.getProtection().setActive(isRembPrime);
						garantieRP.getProtection().setSet(isRembPrime);
					}
				}
				if(flexPME!=null){					
					if(garantie.getType() == (TypeGarantie.getCode("PRILAC"))){
						Garantie garantieRP = flexPME.getGarantie("RPILAC");
						garantieRP.getProtection().setActive(isRembPrime);
						garantieRP.getProtection().setSet(isRembPrime);
					}
					if(garantie.getType() == (TypeGarantie.getCode("PRILML")	)){					
						Garantie garantieRP = flexPME.getGarantie("RPILML");
						garantieRP.getProtection().setActive(isRembPrime);
						garantieRP.getProtection().setSet(isRembPrime);
					}
				}				
			}
			
			// Step past the value to the next name; reaching the vector's end closes the block
			// without reading further.
			ScanIndex++;
			if(ScanIndex>=OpenVector.size()) {
				break;
			}
			ProtOpenName=(String)OpenVector.get(ScanIndex);
			if (ProtOpenName.length()>5){
				ProtOpenName_sub=ProtOpenName.substring(0,5);
			} else {
				ProtOpenName_sub ="";
			}
		}
		
		// An inactive protection is reset, which discards the fields read above; the compatibility
		// filter runs in both cases.
		if (isProtection==true) {
			currentProtection.setActive(true);
		} else {
			currentProtection.setActive(false);
		    
		}
		
		if (currentProtection.isActive()==false) {
			currentProtection.reset();		    
		} 
		
		compMap.filterProtection(currentProtection);

	}
	
	
	/**
	 * Reads a run of "Rens<field>" name/value pairs into the given personal record. Phone numbers
	 * and the birth date are saved in parts, so the parts are held in locals and written only once
	 * every part of a group has been seen, in any order.
	 */
	private void openRenseignement(Renseignement currentRenseignement){
		
		// The cursor must be on a String: otherwise this cast throws before the try and the
		// exception goes to the caller's handler.
		Object myObject = OpenVector.get(ScanIndex);
		String myString = (String)myObject;
		int myInt;

		//pour le tel de la residence
		String CodeRegionRes = null;
		String PrefixeRes = null;
		String SuffixeRes = null;
		
		//pour le tel du travail
		String CodeRegionTra = null;
		String PrefixeTra= null;
		String SuffixeTra = null;
				
		//pour la date de naissance
		Integer Annee=null;
		Integer Mois=null;
		Integer Jour=null;
		
		try{
			
			// Each pass reads the value after the name. A name shorter than four characters, or a
			// non-String element where a name is expected, throws and ends the whole method
			// through the catch at the bottom.
			while (myString.substring(0,4).equals("Rens")){
				ScanIndex++;
				if (myString.substring(4).equals("Prenom")){currentRenseignement.setPrenom((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("Nom")){currentRenseignement.setNom((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("Categorie")){currentRenseignement.setCategorie((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("Langue")){currentRenseignement.setCorrespondance((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("Courriel")){currentRenseignement.setCourriel((String)OpenVector.get(ScanIndex));}
														
				if (myString.substring(4).equals("TelTravCR")){CodeRegionTra = (String)OpenVector.get(ScanIndex);}
				if (myString.substring(4).equals("TelTravPre")){PrefixeTra = (String)OpenVector.get(ScanIndex);}
				if (myString.substring(4).equals("TelTravSuff")){SuffixeTra = (String)OpenVector.get(ScanIndex);}					
				if (myString.substring(4).equals("TelResCR")){CodeRegionRes = (String)OpenVector.get(ScanIndex);}
				if (myString.substring(4).equals("TelResPre")){PrefixeRes = (String)OpenVector.get(ScanIndex);}
				if (myString.substring(4).equals("TelResSuff")){SuffixeRes = (String)OpenVector.get(ScanIndex);}
							
				if (myString.substring(4).equals("AdrRue")){currentRenseignement.getAdresse().setRue((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("AdrApp")){currentRenseignement.getAdresse().setAppartement((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("AdrVille")){currentRenseignement.getAdresse().setVille((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("AdrProv")){currentRenseignement.getAdresse().setProvince((String)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("AdrCodePost")){currentRenseignement.getAdresse().setCodePostal((String)OpenVector.get(ScanIndex));}
				// The street number goes through TextFieldFormat.toStringOrBlank, so the stored
				// value need not be a String.
				if (myString.substring(4).equals("AdrNo")){
					currentRenseignement.getAdresse().setNumero(TextFieldFormat.toStringOrBlank(OpenVector.get(ScanIndex)));}
				// An age of zero is treated as unset and ignored.
				if (myString.substring(4).equals("Age")){if(((Integer)OpenVector.get(ScanIndex)).intValue() != 0) currentRenseignement.setAge((Integer)OpenVector.get(ScanIndex));}			// age
				// Indexes 0 to 4 map to annuel, mensuel, bimensuel, 2semaines and hebdomadaire;
				// any other index, such as 7, falls back to annuel.
				if (myString.substring(4).equals("BaseSalaire")){											// base salaire (indice du choix transformé en "annuel", "mensuel", etc.)
					myInt=((Integer)OpenVector.get(ScanIndex)).intValue();
					switch(myInt){
						case 0 :
							currentRenseignement.setBaseSalaire("annuel");
							break;
						case 1 :
							currentRenseignement.setBaseSalaire("mensuel");
							break;
						case 2 :
							currentRenseignement.setBaseSalaire("bimensuel");
							break;
						case 3 :
							currentRenseignement.setBaseSalaire("2semaines");
							break;
						case 4 :
							currentRenseignement.setBaseSalaire("hebdomadaire");
							break;
						default :
							currentRenseignement.setBaseSalaire("annuel");
					}					
				}
				// Salaire and Revenu both set the salary, so whichever comes later in the vector
				// wins.
				if (myString.substring(4).equals("Salaire")){					
					currentRenseignement.setSalaire((Integer)OpenVector.get(ScanIndex));
				}
				if (myString.substring(4).equals("Revenu")){						
					currentRenseignement.setSalaire((Integer)OpenVector.get(ScanIndex));
				}
				if (myString.substring(4).equals("DateNaissAn")){Annee = (Integer)OpenVector.get(ScanIndex);}
				if (myString.substring(4).equals("DateNaissMois")){Mois = (Integer)OpenVector.get(ScanIndex);}
				if (myString.substring(4).equals("DateNaissJour")){Jour = (Integer)OpenVector.get(ScanIndex);}
				// Sexe is stored as a Character and kept as a one-character String.
				if (myString.substring(4).equals("Sexe")){currentRenseignement.setSexe(((Character)OpenVector.get(ScanIndex)).toString());}
				if (myString.substring(4).equals("Fumeur")){currentRenseignement.setFumeur((Boolean)OpenVector.get(ScanIndex));}
				if (myString.substring(4).equals("Imposable")){currentRenseignement.setImposable((Boolean)OpenVector.get(ScanIndex));}	
				if (myString.substring(4).equals("Chomage")){currentRenseignement.setChomage((Boolean)OpenVector.get(ScanIndex));}			
				
				// Example: parts "123", "456" and "7890" give "(123) 456-7890". If all three parts
				// are empty strings, the result "() -" is stored as null instead. The parts are
				// cleared after use, so a later group starts fresh.
				if((CodeRegionRes != null) && (SuffixeRes != null) && (PrefixeRes != null)){
					currentRenseignement.setTelephone("("+CodeRegionRes+") "+PrefixeRes+"-"+SuffixeRes);
					if (currentRenseignement.getTelephone().equals("() -")){
						currentRenseignement.setTelephone(null);
					}
					CodeRegionRes = null;
					SuffixeRes = null;
					PrefixeRes = null;
				}

				if((CodeRegionTra != null) && (SuffixeTra != null) && (PrefixeTra != null)){
					currentRenseignement.setTelTravail("("+CodeRegionTra+") "+PrefixeTra+"-"+SuffixeTra);
					if (currentRenseignement.getTelTravail().equals("() -")){
						currentRenseignement.setTelTravail(null);
					}
					CodeRegionTra = null;
					SuffixeTra = null;
					PrefixeTra = null;
				}				
				
				// The date is set only when year, month and day are all non-zero. A zero in any
				// part drops the date, but the parts are cleared either way.
				if((Annee != null) && (Mois != null) && (Jour != null)){
					if((0 != Annee.intValue()) && (0 != Mois.intValue()) && (0 != Jour.intValue())){
						Calendar cal= new GregorianCalendar(Annee.intValue(),Mois.intValue(),Jour.intValue());
						currentRenseignement.setDateNaissance(cal.getTime());					
					} 
					Annee=null;
					Mois=null;
					Jour=null;
				}
				
			    // passage à l'indice suivant dans le vector
				
				
				ScanIndex++;
				myString=(String)OpenVector.get(ScanIndex);				
			}

			// Reached only when the loop ends on a non-Rens name. Any exception, including running
			// off the end of the vector, skips this filter and is otherwise ignored.
			compMap.filterRenseignement(currentRenseignement);
			
		}
		catch (Exception e){};

	}
	
	
	public void setFileToSave(File tFile){
		FileToSave=tFile;				
	}		
	
	public void setSavedFileName(String tString){
		SavedFileName=tString;		
	}
	
	/**
	 * Replacing the vector leaves ScanIndex unchanged; only open(Vector) resets it.
	 */
	public void setSaveVector(Vector tVector){
		OpenVector=tVector;		
	}
	
	/**
	 * Reads an individual quote. It picks the proposant and conjoint Flex and Express products for
	 * the plan, then loops over the remaining names and dispatches each section. The plan must be
	 * "flex" or "pme", because the imposable step at the end needs both Flex products.
	 */
	private void openProduitsExpFlex(Cotation cotation) {
		String examinedElement =  new String();
		boolean invalide=true;
		Produit produitFlexProp = null;
		Produit produitFlexConj = null;
		Produit produitExpressProp = null;
		Produit produitExpressConj = null;

		// Each person gets a Flex and an Express product of the plan's kind: flex with express, or
		// flex_pme with express_pme.
		if (plan.equals("flex")) {
			produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
			produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex"));
			produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
			produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express"));
		} else if (plan.equals("pme")) {
			produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
			produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));
			produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
			produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));			
		}
		// Each pass takes one name and hands its section to the matching reader, which moves the
		// cursor past it. A name that no branch matches is passed over, so a String value after it
		// is read as a name on the next pass.
		while (ScanIndex<OpenVector.size()) {
			invalide=true;
			// A non-String element, such as a value left by an unmatched name, makes the cast
			// throw and is skipped. Running off the end yields an empty name that matches nothing.
			while (invalide) {
				try {
					examinedElement=(String)OpenVector.get(ScanIndex);
					ScanIndex++;
					invalide=false;					
				} catch(Exception exp) {
					ScanIndex++;
					if (ScanIndex>=OpenVector.size()) {
						examinedElement="";
						invalide=false;
					}
				}				
			}
			// A protection section name is "Protection" plus a suffix ending in Exp or Flex; the
			// suffix picks the garantie.
			if (examinedElement.length()>9) {
				if (examinedElement.substring(0,10).equals("Protection")) {
					if (examinedElement.endsWith("Exp")) {
						openProtectionExpress(examinedElement, produitExpressProp, produitExpressConj);						
					} else if (examinedElement.endsWith("Flex")) {
						openProtectionFlex(examinedElement, produitFlexProp, produitFlexConj);
					}
				}
			}
			
			//Ouverture du renseignement conjoint
			if (examinedElement.equals("Conjoint")){			
				// A Conjoint or Proposant name is followed directly by that person's Rens block.
				openRenseignement(cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure());
			}
			
			//Ouverture du renseignement proposant
			if (examinedElement.equals("Proposant")){			
				openRenseignement(cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure());
			}
			
			// Totals and policy fees are not loaded: their readers only skip the value after each
			// known name.
			if (examinedElement.length()>5) {
				if(examinedElement.substring(0,5).equals("Total")){	
					openTotal(examinedElement);
				}
				if(examinedElement.substring(0,5).equals("FrPol")){
					openFraisPolice(examinedElement);
				}
			}
		}
		// After all sections, each person's taxable flag is copied to the three IL_AC and three
		// IL_ML occurrences of that person's Flex product, so the value read from the Rens block
		// applies to those protections.
		Renseignement prop = cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure();
		Renseignement conj = cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure();
					
		//ajuster le champ imposable 
		produitFlexProp.getGarantie("IL_AC", 0).getProtection().setImposable(prop.isImposable());
		produitFlexProp.getGarantie("IL_AC", 1).getProtection().setImposable(prop.isImposable());
		produitFlexProp.getGarantie("IL_AC", 2).getProtection().setImposable(prop.isImposable());
		produitFlexProp.getGarantie("IL_ML", 0).getProtection().setImposable(prop.isImposable());
		produitFlexProp.getGarantie("IL_ML", 1).getProtection().setImposable(prop.isImposable());
		produitFlexProp.getGarantie("IL_ML", 2).getProtection().setImposable(prop.isImposable());
		produitFlexConj.getGarantie("IL_AC", 0).getProtection().setImposable(conj.isImposable());
		produitFlexConj.getGarantie("IL_AC", 1).getProtection().setImposable(conj.isImposable());
		produitFlexConj.getGarantie("IL_AC", 2).getProtection().setImposable(conj.isImposable());
		produitFlexConj.getGarantie("IL_ML", 0).getProtection().setImposable(conj.isImposable());
		produitFlexConj.getGarantie("IL_ML", 1).getProtection().setImposable(conj.isImposable());
		produitFlexConj.getGarantie("IL_ML", 2).getProtection().setImposable(conj.isImposable());		
		
		// Only traces collected values; the quote is not changed.
		displayValues(); //affichage du contenu du vecteur a ouvrir	
	}
	
	/**
	 * Traces every non-blank value stored after any name whose text from the sixth character on is
	 * Prestation, Carence or Regime, grouped in that order. Cutting at the fifth character matches
	 * xProt names, but also names with any other five-character prefix. A name under five
	 * characters, a last element with no value after it, or a non-String value throws and is
	 * skipped by the catch.
	 */
	protected void displayValues(){
		
		int max = OpenVector.size();
		Object val = null;
		String sval = null;
		List prestations = new LinkedList<>(); 
		List carences = new LinkedList<>();
		List regimes = new LinkedList<>();
		
		for (int i = 0; i<max; i++ ){
			val = OpenVector.get(i);
			if (val instanceof String){
				sval = (String)val;
				try{
					sval = sval.substring(5);
				 
					if (sval.equals("Prestation")){
						if(!((String)OpenVector.get(i+1)).equals(" ") && !((String)OpenVector.get(i+1)).equals("") )
							prestations.add(OpenVector.get(i+1));                    
					} else if (sval.equals("Carence")) {
						if(!((String)OpenVector.get(i+1)).equals(" ") && !((String)OpenVector.get(i+1)).equals("") )
							carences.add(OpenVector.get(i+1));
					} else if (sval.equals("Regime")) {
						if(!((String)OpenVector.get(i+1)).equals(" ") && !((String)OpenVector.get(i+1)).equals("") )
							regimes.add(OpenVector.get(i+1));
					}
				} catch (Exception e) {}				
			}								
		}
		
		Debug.trace(getClass(), "============= Duree de prestations =============");
		for (int i = 0; i<prestations.size(); i++){
			Debug.trace(getClass(),prestations.get(i));
		}
		Debug.trace(getClass(),"============= Delai de carence =============");
		for (int i = 0; i<carences.size(); i++){
			Debug.trace(getClass(),carences.get(i));
		}
		Debug.trace(getClass(),"============= Regimes =============");
		for (int i = 0; i<regimes.size(); i++){
			Debug.trace(getClass(),regimes.get(i));
		}	
	}
	
	/**
	 * Reads a group quote: company data first, then a sequence of employees. A Proposant name
	 * starts a new Cotation, which is created by the group quote and added to it at once; the
	 * Conjoint, Protection and other sections that follow fill that quote. The products are known
	 * only after the first Proposant, so that name must come before any Conjoint or Protection
	 * section.
	 */
	private void openProduitPME() {
		// Clears the field so that no quote from an earlier read gets filled.
		cotation = null;
		Produit produitFlexProp = null;
		Produit produitFlexConj = null;
		Produit produitExpressProp = null;
		Produit produitExpressConj = null;
		
		String examinedElement =  new String();
		openInfosPME();		
		
		while(ScanIndex<OpenVector.size()) {
			
			// Unlike the individual reader, this one does not skip non-String elements: a failed
			// cast ends the read through open(Vector)'s handler. Every name must also have at
			// least five characters for the prefix tests below.
			examinedElement=(String)OpenVector.get(ScanIndex);
			ScanIndex++;
				
			if (examinedElement.length()>9) {
				if (examinedElement.substring(0,10).equals("Protection")) {
					if (examinedElement.endsWith("Exp")) {
						openProtectionExpress(examinedElement, produitExpressProp, produitExpressConj);						
					} else if (examinedElement.endsWith("Flex")) {
						openProtectionFlex(examinedElement, produitFlexProp, produitFlexConj);
					}
				}
			}
			
			//Ouverture du renseignement conjoint
			if (examinedElement.equals("Conjoint")){			
				openRenseignement(cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure());
			}
			
			//Ouverture du renseignement proposant
			if (examinedElement.equals("Proposant")){
				//création d`une cotation
				cotation = cotationCollective.createCotation();				
				// The product codes here are always the PME ones, flex_pme and express_pme,
				// whatever the plan field holds.
				produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
				produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));
				produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
				produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));				
				// The quote joins the group before its data is read, so it stays in the group even
				// if reading stops part-way.
				cotationCollective.addCotation(cotation);				
				openRenseignement(cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure());				
			}

			// PME names that appear after the company block only have their value skipped.
			if(examinedElement.substring(0,3).equals("PME")){	
				openInfosPMEpourCotation(examinedElement);
			}

			if(examinedElement.substring(0,5).equals("Total")){	
				openTotal(examinedElement);
			}
			
			if(examinedElement.substring(0,5).equals("FrPol")){
				openFraisPolice(examinedElement);
			}
			
		}
	}

	/**
	 * Reads the leading "PME<field>" block into the group quote. Numeric values are stored as
	 * Strings and parsed, so "25" gives 25 employees, while a non-numeric string throws. The loop
	 * leaves the cursor on the first non-PME name.
	 */
	private void openInfosPME() {
		String examinedElement =  "";
		examinedElement=(String)OpenVector.get(ScanIndex);

		try {
			// Any exception, including a short name or reaching the end of the vector, stops the
			// block and only prints a message to standard error; the caller then carries on from
			// the current cursor.
			while(examinedElement.substring(0,3).equals("PME")) {
				ScanIndex++;
				if (examinedElement.substring(3).equals("NomPME")) {
					cotationCollective.setNomEntreprise((String) OpenVector.get(ScanIndex));
				}
				// Indexes 0 to 4 map as for personal salary bases, but any other index leaves the
				// group's base unchanged instead of falling back to annuel.
				if (examinedElement.substring(3).equals("BaseSal")) {
					int base = new Integer((String)OpenVector.get(ScanIndex)).intValue();
					if (base == 0) {
						cotationCollective.setBaseSalaire("annuel");
					} else if (base == 1) {
						cotationCollective.setBaseSalaire("mensuel");
					} else if (base == 2) {
						cotationCollective.setBaseSalaire("bimensuel");
					} else if (base == 3) {
						cotationCollective.setBaseSalaire("2semaines");
					} else if (base == 4) {
						cotationCollective.setBaseSalaire("hebdomadaire");
					}					
				} 
				if (examinedElement.substring(3).equals("NbrEmpl")) {
					int nb = new Integer((String)OpenVector.get(ScanIndex)).intValue();
					cotationCollective.setTotalEmploye(nb);					
				} 
				// The insurance programme is kept only as a new Template carrying the saved name.
				if (examinedElement.substring(3).equals("ProgAss")) {
					Debug.trace(getClass(), "Programme d'assurance : " + (String)OpenVector.get(ScanIndex));
					Template template = new Template();
					template.setNom((String)OpenVector.get(ScanIndex));
					cotationCollective.setTemplate(template);
				} 
				
				ScanIndex++;
				examinedElement=(String)OpenVector.get(ScanIndex);	
			}
		}
		catch (Exception exc) {
			System.err.println("Exception dans OpenRenseignementPME...\n"+exc.getMessage());
	    }	
	}
	
	/**
	 * Maps the suffix after the ten characters of "Protection" to one Express garantie and reads
	 * its xProt block. Prop suffixes, and suffixes with neither Prop nor Conj such as FAExp or
	 * VOExp, use the proposant product; Conj suffixes use the conjoint product. For example
	 * "ProtectionIQRBConjExp" gives IQRBConjExp and reads RP_IQ of the conjoint. A suffix with no
	 * match reads nothing and leaves the cursor on the next name.
	 */
	private void openProtectionExpress(String examinedElement, Produit produitProp, Produit produitConj) {	
		if (examinedElement.substring(10).equals("VTPropExp")) {
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT")));
		}
		if (examinedElement.substring(10).equals("DAPropExp")){			
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("DA")));
		}
		if (examinedElement.substring(10).equals("PUAPropExp")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("PU")));
		}
		if (examinedElement.substring(10).equals("VTEnfExp")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT_EN")));
		}

		if (examinedElement.substring(10).equals("IQPropExp")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IQ")));
		}
		if (examinedElement.substring(10).equals("IQRBPropExp")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RP_IQ")));
		}
		if (examinedElement.substring(10).equals("MRPropExp")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("MR")));
		}
		if (examinedElement.substring(10).equals("MRRBPropExp")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RP_MR")));
		}
		
		if (examinedElement.substring(10).equals("FAExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("FA")));				
		}
		if (examinedElement.substring(10).equals("RAExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RA")));				
		}
		if (examinedElement.substring(10).equals("FMAExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("ST_AC")));				
		}
		if (examinedElement.substring(10).equals("VOExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("VO")));				
		}
		if (examinedElement.substring(10).equals("SDExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("SD")));				
		}
		if (examinedElement.substring(10).equals("RMExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC")));
		}
		if (examinedElement.substring(10).equals("RMMLExp")){				
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML")));				
		}
		//Conjoint
		if (examinedElement.substring(10).equals("VTConjExp")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("VT")));
		}
		if (examinedElement.substring(10).equals("DAConjExp")){			
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("DA")));
		}
		if (examinedElement.substring(10).equals("PUAConjExp")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("PU")));
		}
		if (examinedElement.substring(10).equals("IQConjExp")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IQ")));
		}
		if (examinedElement.substring(10).equals("IQRBConjExp")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RP_IQ")));
		}
		if (examinedElement.substring(10).equals("MRConjExp")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("MR")));
		}
		if (examinedElement.substring(10).equals("MRRBConjExp")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RP_MR")));
		}
		if (examinedElement.substring(10).equals("RMConjExp")){				
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC")));				
		}
		if (examinedElement.substring(10).equals("RMMLConjExp")){				
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML")));				
		}
		
	}

	
	/**
	 * Same mapping for Flex products. A digit 1, 2 or 3 in the suffix selects occurrence 0, 1 or 2
	 * of a repeated garantie, and PR selects PRILAC or PRILML; for example
	 * "ProtectionILMalConj2Flex" reads occurrence 1 of IL_ML for the conjoint. STFlex, IQFlex and
	 * DTFlex have no person part and go to the proposant product.
	 */
	private void openProtectionFlex(String examinedElement, Produit produitProp, Produit produitConj) {
		if (examinedElement.substring(10).equals("VTPropFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT")));
		}
		if (examinedElement.substring(10).equals("ILProp1Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"), 0));
		}
		if (examinedElement.substring(10).equals("ILProp2Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"), 1));
		}
		if (examinedElement.substring(10).equals("ILProp3Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"), 2));
		}
		if (examinedElement.substring(10).equals("ILPropPRFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRILAC")));
		}
		//IL_ML
		if (examinedElement.substring(10).equals("ILMalProp1Flex")){			
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"), 0));
		}
		if (examinedElement.substring(10).equals("ILMalProp2Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"), 1));
		}
		if (examinedElement.substring(10).equals("ILMalProp3Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"), 2));
		}
		if (examinedElement.substring(10).equals("ILMalPropPRFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRILML")));
		}
		//RI_AC
		if (examinedElement.substring(10).equals("RTAccProp1Flex")){			
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"), 0));			
		}
		if (examinedElement.substring(10).equals("RTAccProp2Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"), 1));
		}
		if (examinedElement.substring(10).equals("RTAccProp3Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"), 2));
		}
		
		//RI_ML
		if (examinedElement.substring(10).equals("RTMalProp1Flex")){			
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"), 0));			
		}
		if (examinedElement.substring(10).equals("RTMalProp2Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"), 1));
		}
		if (examinedElement.substring(10).equals("RTMalProp3Flex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"), 2));
		}
		
		if (examinedElement.substring(10).equals("FGPropFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("FG")));
		}
		if (examinedElement.substring(10).equals("STFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("STML")));
		}
		if (examinedElement.substring(10).equals("IQFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("IQ")));
		}
		if (examinedElement.substring(10).equals("DTFlex")){
			openProtection(produitProp.getGarantie(TypeGarantie.getCode("DT")));
		}
		
//		Conjoint
		if (examinedElement.substring(10).equals("VTConjFlex")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("VT")));
		}
		if (examinedElement.substring(10).equals("ILConj1Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"), 0));
		}
		if (examinedElement.substring(10).equals("ILConj2Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"), 1));
		}
		if (examinedElement.substring(10).equals("ILConj3Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"), 2));
		}
		if (examinedElement.substring(10).equals("ILConjPRFlex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRILAC")));
		}
		//IL_ML
		if (examinedElement.substring(10).equals("ILMalConj1Flex")) {			
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"), 0));
		}
		if (examinedElement.substring(10).equals("ILMalConj2Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"), 1));
		}
		if (examinedElement.substring(10).equals("ILMalConj3Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"), 2));
		}
		if (examinedElement.substring(10).equals("ILMalConjPRFlex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRILML")));
		}
		//RI_AC
		if (examinedElement.substring(10).equals("RTAccConj1Flex")) {			
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"), 0));			
		}
		if (examinedElement.substring(10).equals("RTAccConj2Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"), 1));
		}
		if (examinedElement.substring(10).equals("RTAccConj3Flex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"), 2));
		}
				
		//RI_ML
		if (examinedElement.substring(10).equals("RTMalConj1Flex")){			
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"), 0));			
		}
		if (examinedElement.substring(10).equals("RTMalConj2Flex")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"), 1));
		}
		if (examinedElement.substring(10).equals("RTMalConj3Flex")){
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"), 2));
		}

		if (examinedElement.substring(10).equals("FGConjFlex")) {
			openProtection(produitConj.getGarantie(TypeGarantie.getCode("FG")));
		}	
		
	}
	
	/**
	 * Saved totals are not read back: each known name skips exactly one value. An unknown Total
	 * name skips nothing, so its value is next read as a name.
	 */
	private void openTotal(String examinedElement) {
		if (examinedElement.equals("TotalAnnExp")) { ScanIndex++;}
		if (examinedElement.equals("TotalAnnExpProp")) { ScanIndex++;}
		if (examinedElement.equals("TotalAnnExpConj")) {ScanIndex++;}
		if (examinedElement.equals("TotalMensExp")) { ScanIndex++;}
		if (examinedElement.equals("TotalMensExpProp")) { ScanIndex++;}
		if (examinedElement.equals("TotalMensExpConj")) {ScanIndex++;}
		
		if (examinedElement.equals("TotalAnnFlex")) { ScanIndex++;}
		if (examinedElement.equals("TotalAnnFlexProp")) { ScanIndex++;}
		if (examinedElement.equals("TotalAnnFlexConj")) {ScanIndex++;}
		if (examinedElement.equals("TotalMensFlex")) { ScanIndex++;}
		if (examinedElement.equals("TotalMensFlexProp")) { ScanIndex++;}
		if (examinedElement.equals("TotalMensFlexConj")) {ScanIndex++;}
		
		if (examinedElement.equals("TotalMtFrGarPrincM")) { ScanIndex++;}
		if (examinedElement.equals("TotalMtFrGarPrincA")) { ScanIndex++;}
		if (examinedElement.equals("TotalMtFrGarConjM")) { ScanIndex++;}
		if (examinedElement.equals("TotalMtFrGarConjA")) { ScanIndex++;}		
	}
	
	/**
	 * Policy fee values are skipped the same way, one value per known name.
	 */
	private void openFraisPolice(String examinedElement) {
		if (examinedElement.equals("FrPolAnnExp")) { ScanIndex++;}
		if (examinedElement.equals("FrPolMensExp")) { ScanIndex++;}
		if (examinedElement.equals("FrPolAnnFlex")) { ScanIndex++;}
		if (examinedElement.equals("FrPolMensFlex")) { ScanIndex++;}
	}
	
	/**
	 * PME names found after the company block only have their value skipped; an unknown one skips
	 * nothing.
	 */
	private void openInfosPMEpourCotation(String examinedElement){
		if (examinedElement.equals("PMEProtection")) { ScanIndex++;}
		if (examinedElement.equals("PMENbEnfants")) { ScanIndex++;}
		if (examinedElement.equals("PMEProgAss")) { ScanIndex++;}
		if (examinedElement.equals("PMEisInitialise")) {ScanIndex++;}		
	}

}
