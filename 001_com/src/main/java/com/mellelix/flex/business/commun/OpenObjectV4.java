/*
 * Turns a saved quote, stored as one serialized Vector of key strings each followed by its value,
 * into the Cotation or CotationCollective objects passed in. open(File) deserializes the Vector
 * through a class filter and passes it to open(Vector). open(Vector) reads the product name at
 * index 1 and branches to openProduitsExpFlex for an individual Cotation or to openProduitPME for
 * a CotationCollective. Both walk the Vector with the shared cursor scanIndex: a tag such as
 * "Proposant", "Conjoint", "InfoCotation" or "Protection..." selects a reader that consumes its
 * key/value pairs and leaves the cursor on the first element it did not use. Runtime failures end
 * in an error dialog, while file and deserialization failures are only logged.
 */
package com.mellelix.flex.business.commun;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Permet d'ouvrir un fichier comportant les informations d'une cotation et produit les objets necessaires a l'affichage.
 */
public class OpenObjectV4 implements OpenObject {
	/**
	 * Switch copied from Debug; every use of LOG below is guarded by it.
	 */
	private final static boolean LOGGING = Debug.LOGGING;
	/**
	 * Left null when LOGGING is false; the if (LOGGING) guards around each call mean LOG is never
	 * dereferenced while it is null.
	 */
	private final static Logger LOG = LOGGING ? Logger.getLogger(OpenObjectV4.class) : null;

    /**
     * Read cursor into openVector, shared by every reader method. open(Vector) resets it to 0.
     * Each reader starts at the current position and leaves the cursor on the next unread element,
     * so the readers must run one after another in Vector order.
     */
    private int scanIndex = 0; 
    /**
     * The Vector last read by open(Vector), or the one given to setSaveVector; every reader
     * indexes into it through scanIndex.
     */
    private Vector openVector = null;
    /**
     * fileToSave and savedFileName are only stored and returned by their accessors; none of the
     * reading methods uses them.
     */
    private File fileToSave = null;
    private String savedFileName = new String();
    /**
     * Individual quote that protections, persons and InfoCot entries are written into.
     * open(Vector) sets it from its argument; openProduitPME clears it and then replaces it with
     * each cotation it creates for a "Proposant" tag.
     */
    private Cotation cotation;
    /**
     * Group quote filled by openProduitPME and openInfosPME. Only openPME assigns it, so it must
     * be set before a CotationPME file is read.
     */
    private CotationCollective cotationCollective;
    /**
     * Plan name given to open. openProduitsExpFlex compares it with "flex" and "pme" to choose
     * which products to fill, and it calls equals on it, so it must not be null when a CotationQc
     * file is read.
     */
    private String plan = null;
    

	/**
	 * Constructeur.
	 */
	public OpenObjectV4(){
		if (LOGGING) LOG.debug("OpenObjectV4: begin-end");
	}
	
    /**
     * @return le fichier à sauvegarder.
     */
    public File getFileToSave(){
		if (LOGGING) LOG.debug("getFileToSave: begin-return " + this.fileToSave);
        return this.fileToSave;
    }
    
    /**
     * @return le nom utilise pour le fichier utilise en sauvegarde
     */
    public String getSavedFileName(){
		if (LOGGING) LOG.debug("getSavedFileName: begin-return " + this.savedFileName);
        return this.savedFileName;
    }
    
    /**
     * @return le vecteur des informations utilisees pour la sauvegarde.
     */
    public Vector getSaveVector(){
		if (LOGGING) LOG.debug("MMM: begin-return " + this.openVector);
        // Returns the field itself, the same Vector that open read, so changes made through the
        // returned Vector are seen by this object.
        return openVector;
    }
	
	/**
	 * Récupère la cotation et le plan d'une cotation Individuel.
	 * 
	 * @param file le fichier
	 * @param cotation la cotation
	 * @param plan le plan
	 */
	@Override
	public void openInd(File file, Cotation cotation, String plan) {
		if (LOGGING) LOG.debug("openInd: begin file=" + file + ", cotation=" + cotation + ", plan=" + plan);
		// Delegates straight to open(File, Cotation, String); the caller's plan decides which
		// products openProduitsExpFlex fills.
		this.open(file, cotation, plan);
		if (LOGGING) LOG.debug("openInd: end");
	}

	/**
	 * Récupère la cotation d'une cotation Collectif.
	 * 
	 * @param file le fichier
	 * @param cotation la cotation
	 */
	@Override
	public void openPME(File file, CotationCollective cotation) {
		if (LOGGING) LOG.debug("openPME: begin file=" + file + ", cotation=" + cotation);
		// Stored before reading because openInfosPME and openProduitPME write into this field
		// rather than into a parameter.
		this.cotationCollective = cotation;
		// A group file has no single cotation to pass, so null is given; openProduitPME creates
		// one cotation per "Proposant" tag.
		this.open(file, null, "pme");
		if (LOGGING) LOG.debug("openPME: end");
	}
    
    /**
     * Modifie le nouveau nom du fichier à sauvegarder.
     * 
     * @param newFileToSave le nom du fichier.
     */
    public void setFileToSave(File newFileToSave){
        this.fileToSave = newFileToSave;
    }
    
    /**
     * Modifie le nouveau nom du fichier a sauvegarder.
     * 
     * @param newSavedFileName le nom du fichier
     */
    public void setSavedFileName(String newSavedFileName){
        this.savedFileName = newSavedFileName;
    }
    
    /**
     * Modifie le nouveau vecteur permettant la futur sauvegarde.
     * 
     * @param newSaveVector le nouveau vecteur d'information.
     */
    public void setSaveVector(Vector newSaveVector){
        this.openVector = newSaveVector;
    }    

	/**
	 * Récupère la cotation et le plan d'une cotation.
	 * 
	 * @param file le fichier
	 * @param cotation la cotation
	 * @param plan le plan
	 */
	public void open(File file, Cotation cotation, String plan) {
		try{
			if (LOGGING) LOG.debug("open: begin file=" + file + ", cotation=" + cotation + ", plan=" + plan);
			
            // Only the first object in the file is read.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            // The pattern accepts classes whose package is exactly java.lang or java.util, such as
            // String, Integer, Float, Boolean, Date and Vector, and the closing "!*" rejects every
            // other class. A rejected class makes readObject throw InvalidClassException, an
            // IOException that is handled below.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*"));
            // The cast expects the top-level object to be a Vector. Any other type throws
            // ClassCastException, which none of these catches handles, so it propagates to the
            // caller.
            open((Vector)in.readObject(), cotation, plan);

		}catch(IOException ioExp){
			// File and stream errors are only logged, and only when LOGGING is on. The caller gets
			// no signal, and the cotation keeps whatever state it had.
			if (LOGGING) LOG.error("open", ioExp);
		}catch(ClassNotFoundException classExp){
			if (LOGGING) LOG.error("open", classExp);
		}catch(FileOpenException FileExp){
			// Reached when open(Vector) rejects the product name. It is logged like the other
			// errors and no dialog is shown.
			if (LOGGING) LOG.error("open", FileExp);
    	}finally {
    		if (LOGGING) LOG.debug("open: end");
        }
	}
    
    /**
     * Après avoir récupéré et validé les informations du fichier le contenu est utilisé pour créer et préparer les objets nécessaires a l'affichage.
     */
    public void open(Vector myVector, Cotation cotation, String plan)throws FileOpenException{
		try{
			if (LOGGING) LOG.debug("open: begin myVector=" + myVector + ", cotation=" + cotation + ", plan=" + plan);
			
			// Reset so that the same instance can read another Vector from the beginning.
			scanIndex = 0;
			// Kept for getSaveVector, and read by every reader through scanIndex.
			this.openVector = myVector;
            
            // Validation du type de produit.
			scanIndex++;
            this.cotation = cotation;
            this.plan = plan;
            // Drops the first four characters of element 1 and keeps the rest; for example, a
            // 14-character element whose last ten characters are "CotationQc" gives "CotationQc".
            // Element 1 must be a String of at least four characters, otherwise ClassCastException
            // or StringIndexOutOfBoundsException goes to the RuntimeException handler below.
            String ProductName = new String((String)openVector.get(scanIndex)).substring(4);
            scanIndex++;
            // Only these two exact names are accepted, and the comparison is case sensitive.
            if (ProductName.equals("CotationQc")){
				Debug.trace(this.getClass(), "Open produit Flex");
				if (LOGGING) LOG.info("Open produit Flex");

				// Individual quote: fills the cotation argument, using the plan field to choose
				// the products.
				this.openProduitsExpFlex(cotation);
            }else if (ProductName.equals("CotationPME")){
				Debug.trace(this.getClass(), "Open produit PME");
				if (LOGGING) LOG.info("Open produit PME");

				// Group quote: the cotation argument is not used, and cotationCollective is filled
				// instead.
				this.openProduitPME();
            }else{
				Debug.trace(this.getClass(), "Ouverture d'un mauvais produit");
				if (LOGGING) LOG.info("Ouverture d'un mauvais produit");
				if (LOGGING) LOG.error("Le produit ne peut être ouvert dans ce plan.");
                // Ends the read before any element after the product name is used.
                throw new FileOpenException("Le produit ne peut être ouvert dans ce plan.");
            }

		}// Durant la conversion une erreur se produit.
		catch(RuntimeException exp){
			// A runtime failure in any reader (a bad cast, an index past the end, a null) stops
			// the whole read here. Objects already filled keep the values written before the
			// failure.
			if (LOGGING) LOG.error("open", exp);
			// Both message keys are looked up in the LayoutBundle resource bundle, and the dialog
			// is parented on the GuiOutilCotation instance.
			ResourceBundle rb = LayoutBundle.getBundle();
			
			JOptionPane.showMessageDialog(GuiOutilCotation.getInstance(),
										  rb.getString("mauvaisFichier"),
										  rb.getString("erreur"),
										  JOptionPane.ERROR_MESSAGE
										 );
			exp.printStackTrace();
		}finally {
			if (LOGGING) LOG.debug("open: end");
        }
    }
    
    /**
     * Initialise les données de la protection passées en paramètre.
     * 
     * @param currentProtection la protection
     */
    private void openProtection(Protection currentProtection) {
		// In the usual case a null Invalidite value leaves the protection's set and active flags
		// as they were.
		openProtection(currentProtection, false);
    }

    /**
     * Initialise les données de la protection passées en paramètre.
     * 
     * @param currentProtection la protection
     * @param verifyInvaliditeNull true s'il faut verifier que l'invalidité est nul lors de l'ouverture d'une cotation, sinon false
     */
    private void openProtection(Protection currentProtection, boolean verifyInvaliditeNull) {
		// Reads the run of "xProt" key/value pairs that follows a Protection tag into
		// currentProtection. It starts with scanIndex on the first key and stops on the first
		// String that does not begin with "xProt", leaving the cursor there for the caller. Each
		// value is cast to the type its setter takes, so a value of another type throws
		// ClassCastException, which open(Vector) turns into the error dialog. Example:
		// "xProtRegime", r, "xProtFranchise", 250, "Conjoint" sets regime r and franchise 250,
		// then leaves scanIndex on "Conjoint".
		if (LOGGING) LOG.debug("openProtection: begin currentProtection=" + currentProtection);

        String extractedField;
        String fieldPrefix;
        String fieldSuffix;
		// Becomes true at the first value that is a String other than "" and " ", a non-zero
		// Integer, or a Float whose integer part is non-zero. Once true it is no longer updated.
		// For example, a Float 0.5 leaves it false because intValue() gives 0.
		boolean isSet = false;

        // The element at the cursor must be a String; anything else throws ClassCastException.
        extractedField = (String)openVector.get(scanIndex);
        // Strings of five characters or fewer give an empty prefix and end the loop at once. The
        // length test also keeps substring from throwing.
        fieldPrefix = (extractedField.length() > 5) ? extractedField.substring(0, 5) : "";

        while(fieldPrefix.equals("xProt")){
			scanIndex++;
		    // Moves to the value paired with the key. The flag check and the setters below both
		    // read this same element.
		    Object o = openVector.get(scanIndex);
			if(!isSet) {
				if(o instanceof String) {
					isSet = !((String) o).equals("") && !((String) o).equals(" ");
				}
				else if(o instanceof Integer) {
					isSet = ((Integer) o).intValue() != 0;
				}
				else if(o instanceof Float) {
					isSet = ((Float) o).intValue() != 0;
				}
			}
            // The part after "xProt"; for example, "xProtFranchise" gives "Franchise". An unknown
            // suffix matches no branch, and its value is simply stepped over.
            fieldSuffix = extractedField.substring(5);

            // Each branch casts the value to its setter's type. Regime, Carence, Prestation,
            // Prestation2 and OptionPaiement are read as String, the amounts and OptionConversion
            // as Integer, Indexation as Float, and the flags as Boolean. Prime_mensuelle and
            // Prime_annuelle store null whatever the file holds.
            if (fieldSuffix.equals("Regime"))
                currentProtection.setRegime((String)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Carence"))
                currentProtection.setCarence((String)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Prestation"))
                currentProtection.setPrestation((String)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Prestation2"))
                currentProtection.setPrestation2((String)openVector.get(scanIndex));
            else if (fieldSuffix.equals("BandeMontant"))
                currentProtection.setBandeMontant((Integer)openVector.get(scanIndex));
            else if (fieldSuffix.equals("MontantViager"))
                currentProtection.setMaximumViager((Integer)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Franchise"))
                currentProtection.setFranchise((Integer)openVector.get(scanIndex));
            else if (fieldSuffix.equals("CO_assurance"))
                currentProtection.setCOAssurance((Integer)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Indexation"))
                currentProtection.setIndexation((Float)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Prime_mensuelle"))
                currentProtection.setPrimeMensuelle(null);
            else if (fieldSuffix.equals("Prime_annuelle"))
                currentProtection.setPrimeAnnuelle(null);
            else if (fieldSuffix.equals("MT_assurance"))
                currentProtection.setMTAssurance((Integer)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Medicament"))
                currentProtection.setMedicament((Boolean)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Prime_nivelee"))
                currentProtection.setPrimeNivelee((Boolean)openVector.get(scanIndex));
            else if (fieldSuffix.equals("MaxFctSalaire"))
                currentProtection.setMntMaxFctSalaire((Boolean)openVector.get(scanIndex));
            else if (fieldSuffix.equals("Imposable"))
                currentProtection.setImposable((Boolean)openVector.get(scanIndex));
            else if (fieldSuffix.equals("OptionExoneration"))
                currentProtection.setOptionExoneration((Boolean)openVector.get(scanIndex));
            else if (fieldSuffix.equals("OptionPaiement"))
                currentProtection.setOptionPaiement((String)openVector.get(scanIndex));
            else if (fieldSuffix.equals("OptionConversion"))
                currentProtection.setOptionConversion((Integer)openVector.get(scanIndex));
            else if (fieldSuffix.equals("IsActive"))
                currentProtection.setActive((Boolean)openVector.get(scanIndex));
            else if (fieldSuffix.equals("IsSet"))
                currentProtection.setSet((Boolean)openVector.get(scanIndex));
			else if (fieldSuffix.equals("Invalidite")){
				// A stored Boolean sets both set and active to that same value. A null value
				// changes them only when verifyInvaliditeNull is true, in which case both become
				// false.
				if (((Boolean)openVector.get(scanIndex)) != null){
					currentProtection.setSet((Boolean)openVector.get(scanIndex));
					currentProtection.setActive((Boolean)openVector.get(scanIndex));
				} else {
					// Only the ILProp4/5, ILMalProp4/5, ILConj4/5 and ILMalConj4/5 keys in
					// openProtectionFlex pass true.
					if (verifyInvaliditeNull){
						currentProtection.setSet(false);
						currentProtection.setActive(false);
					}
				}
			} else if (fieldSuffix.equals("Remboursement")) {
				// Works like Invalidite but has no flag, so a null value always leaves set and
				// active untouched.
				if (((Boolean)openVector.get(scanIndex)) != null) {
					currentProtection.setSet((Boolean)openVector.get(scanIndex));
					currentProtection.setActive((Boolean)openVector.get(scanIndex));
				}
			}
			
            // Steps past the value to the next key. Stopping when the end is reached keeps get()
            // from throwing after the last pair.
            scanIndex++;
            if (scanIndex >= openVector.size())
                break;

            extractedField = (String)openVector.get(scanIndex);
            fieldPrefix = (extractedField.length() > 5) ? extractedField.substring(0, 5) : "";
        }
		// Applied after the whole run, so an inactive protection is reset whatever the order of
		// its IsActive, IsSet, Invalidite or Remboursement keys.
		if (!currentProtection.isActive()){
			currentProtection.reset();
		}	

		if (LOGGING) LOG.debug("openProtection: end");
    }
    
    /**
     * Initialise les donnees du renseignement passé en paramètre.
     * 
     * @param currentRenseignement le renseignement
     */
    private void openRenseignement(Renseignement currentRenseignement){
		// Reads the "Rens" key/value pairs of one insured person. It starts with scanIndex on the
		// first key and leaves it on the first element that is not such a key. Every exception,
		// including reading past the end or a value of the wrong type, is caught and logged, which
		// ends the person's block where it failed. The caller then carries on from wherever
		// scanIndex stopped.
		if (LOGGING) LOG.debug("openRenseignement: begin currentRenseignement=" + currentRenseignement);
	
        String extractedField;
        String fieldSuffix;
        
        extractedField = (String)openVector.get(scanIndex);
		try{
			// substring(0, 4) throws on a String shorter than four characters, and that exception
			// ends the loop through the catch below.
			while(extractedField.substring(0, 4).equals("Rens")){
			    scanIndex++;
				fieldSuffix = extractedField.substring(4);
					
				// The suffix is the part after "Rens"; for example, "RensNom" gives "Nom".
				// "Langue" is stored with setCorrespondance, and the Adr keys go into the person's
				// Adresse object. AdrNo is passed through TextFieldFormat.toStringOrBlank instead
				// of being cast to String.
				if (fieldSuffix.equals("Prenom"))
				    currentRenseignement.setPrenom((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Nom"))
				    currentRenseignement.setNom((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Categorie"))
				    currentRenseignement.setCategorie((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Langue"))
				    currentRenseignement.setCorrespondance((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Courriel"))
				    currentRenseignement.setCourriel((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("TelTrav"))
				    currentRenseignement.setTelTravail((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("TelRes"))
				    currentRenseignement.setTelephone((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("AdrRue"))
				    currentRenseignement.getAdresse().setRue((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("AdrApp"))
				    currentRenseignement.getAdresse().setAppartement((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("AdrVille"))
				    currentRenseignement.getAdresse().setVille((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("AdrProv"))
				    currentRenseignement.getAdresse().setProvince((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("AdrCodePost"))
				    currentRenseignement.getAdresse().setCodePostal((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("AdrNo"))
				    currentRenseignement.getAdresse().setNumero(TextFieldFormat.toStringOrBlank(openVector.get(scanIndex)));
				else if (fieldSuffix.equals("Age")){
					// An age of 0 is not applied, so the person keeps the age it had. A null
					// Integer here throws NullPointerException, which ends the block through the
					// catch.
					if(((Integer)openVector.get(scanIndex)).intValue() != 0){
						currentRenseignement.setAge((Integer)openVector.get(scanIndex));
					}	
				}   
				else if (fieldSuffix.equals("BaseSalaire")){
					currentRenseignement.setBaseSalaire((String)openVector.get(scanIndex));
				}	
				else if (fieldSuffix.equals("Salaire")){
					currentRenseignement.setSalaire((Integer) openVector.get(scanIndex));
				}	
				else if (fieldSuffix.equals("DateNaiss"))
				    currentRenseignement.setDateNaissance((Date)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Sexe"))
				    currentRenseignement.setSexe((String)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Fumeur"))
				    currentRenseignement.setFumeur((Boolean)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Imposable"))
				    currentRenseignement.setImposable((Boolean)openVector.get(scanIndex));
				else if (fieldSuffix.equals("Chomage"))
				    currentRenseignement.setChomage((Boolean)openVector.get(scanIndex));
			    
			    // Moves past the value to the next key. At the end of the Vector, get() throws and
			    // the catch absorbs it.
			    scanIndex++;
			    extractedField = (String)openVector.get(scanIndex);
			}			
		}catch(Exception exc){
			if (LOGGING) LOG.error("openRenseignement", exc);
		}finally {
			if (LOGGING) LOG.debug("openRenseignement: end");
        }
    }
    
    /**
     * Recupere les informations complementaires de la cotation
     * 
     * @param openInfoCotation la cotation 
     */
    public void openInfoCotation(Cotation openInfoCotation){
		// Reads the "InfoCot" key/value pairs into the infosComplementaire map. The entries go
		// into the cotation field, which is set by open or by the latest "Proposant" in
		// openProduitPME; the argument is only used in the log message. Unlike openRenseignement,
		// nothing is caught here. A short key, a non-String key or running past the end throws up
		// to open(Vector) and its dialog.
		if (LOGGING) LOG.debug("openInfoCotation: begin openInfoCotation=" + openInfoCotation);
	
        String extractedField;
        
        extractedField = (String)openVector.get(scanIndex);
		// Needs a String of at least seven characters at the cursor. A shorter one throws
		// StringIndexOutOfBoundsException instead of ending the loop.
		while(extractedField.substring(0, 7).equals("InfoCot")){
		    scanIndex++;
				// Three keys are kept, each under a different map key: NbrEnfants as "nbEnfant",
				// TypeProtection as "typeProtection" and Template as "template". The value of any
				// other InfoCot key is stepped over.
				if (extractedField.substring(7).equals("NbrEnfants"))		
					cotation.getInfosComplementaire().put("nbEnfant", (String)openVector.get(scanIndex));                    
				else if(extractedField.substring(7).equals("TypeProtection"))
					cotation.getInfosComplementaire().put("typeProtection", (String)openVector.get(scanIndex));                    
                else if (extractedField.substring(7).equals("Template"))
                    cotation.getInfosComplementaire().put("template", (String)openVector.get(scanIndex));                    

			// After the last pair the next element is read without a bounds check, so the InfoCot
			// run must be followed by another String key.
			scanIndex++;
		    extractedField = (String)openVector.get(scanIndex);
		}			
		if (LOGGING) LOG.debug("openInfoCotation: end");
    }

	/**
	 * Permet de créer les produits qu'il contient ainsi que d'afficher les informations contenues dans ceux-ci.
	 * 
	 * @param cotation le cotation
	 */
	private void openProduitsExpFlex(Cotation cotation){
		// Reads the body of a CotationQc file into the cotation argument. It first chooses the
		// products to fill according to plan, then scans the rest of the Vector for String tags.
		// Each Protection, person or InfoCotation tag goes to its reader, which moves scanIndex
		// past the data it consumed. Elements that are not Strings are stepped over, and Strings
		// that match no tag, such as leftover string values, pass without effect. Both plan
		// branches read products from the cotation argument, so it must not be null.
		if (LOGGING) LOG.debug("openProduitsExpFlex: begin cotation=" + cotation);
			
		String examinedElement = new String();
        boolean invalide = true;
        
        Produit produitFlexProp = null;
        Produit produitFlexConj = null;
        Produit produitExpressProp = null;
        Produit produitExpressConj = null;
        Produit produitMaladiesGravesProp = null;
        Produit produitMaladiesGravesConj = null;
        Produit produitVieProp = null;
        Produit produitVieConj = null;
        Produit produitProtectionHybrideProp = null;
        Produit produitProtectionHybrideConj = null;
        Produit produitSoinsLongueDureeProp = null;
        Produit produitSoinsLongueDureeConj = null;
        Produit produitInvaliditeAssPretProp = null;
        Produit produitInvaliditeAssPretConj = null;
        Produit produitVieAssPretProp = null;
        Produit produitVieAssPretConj = null;

        // For "flex", this block and the next fetch all sixteen proposant and conjoint products.
        // For "pme", only flex_pme and express_pme are fetched and every other variable stays
        // null. With any other plan all stay null, so each protection reader finds nothing to
        // fill.
        if (plan.equals("flex")){
             produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex"));
             produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex"));
             produitMaladiesGravesProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("maladies_graves"));
             produitMaladiesGravesConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("maladies_graves"));
             produitSoinsLongueDureeProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("soins_longue_duree"));
             produitSoinsLongueDureeConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("soins_longue_duree"));
        }	
        if (plan.equals("flex"))
        {
             produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express"));
             produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express"));
             produitVieProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("vie"));
             produitVieConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("vie"));
             produitProtectionHybrideProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("hybride"));
             produitProtectionHybrideConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("hybride"));
             produitInvaliditeAssPretProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("pret_invalidite"));
             produitInvaliditeAssPretConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("pret_invalidite"));
             produitVieAssPretProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("pret_vie"));
             produitVieAssPretConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("pret_vie"));
        }	
        else if (plan.equals("pme")){
             // The group products are reached through the same proposant and conjoint codes, only
             // with the "_pme" product types.
             produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
             produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));
             produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
             produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));
        }

		//Lecture des informations dans le vector.
		while(scanIndex < openVector.size()){
            // Finds the next String element. A non-String throws ClassCastException on the cast
            // and is skipped, while a null element passes the cast but leaves examinedElement
            // null.
            invalide = true;
            examinedElement = null;
            while(invalide && scanIndex < openVector.size()){
                try{
                    // The cursor moves past the tag before any reader runs, so each reader starts
                    // on the first element after its tag.
                    examinedElement = (String)openVector.get(scanIndex);
                    scanIndex++;
                    invalide = false;        
                }catch (Exception e){
                    // Steps over the element that failed the cast.
                    scanIndex++;
                }
            }
 			// Null when the inner loop ran off the end or stopped on a null element.
 			if(examinedElement != null){
				// "Protection" is ten characters long, and the length test keeps substring(0, 10)
				// from throwing on shorter tags.
				if((examinedElement.length() > 9) && (examinedElement.substring(0, 10).equals("Protection"))){
					// The ending picks the product family; for example, "ProtectionVTPropExp" goes
					// to the Express reader, which then matches "VTPropExp".
					if (examinedElement.endsWith("Exp")){
						openProtectionExpress(examinedElement, produitExpressProp, produitExpressConj);
					}else if (examinedElement.endsWith("Flex")){
						openProtectionFlex(examinedElement, produitFlexProp, produitFlexConj);
					}else if (examinedElement.endsWith("Tangible")){
						// A Tangible tag is offered to four readers. Each compares the whole tag
						// against its own names, and these names do not overlap, so at most one
						// reader consumes data and the others do nothing.
						openProtectionMaladiesGraves(examinedElement, produitMaladiesGravesProp, produitMaladiesGravesConj);
						openProtectionSoinsLongueDuree(examinedElement, produitSoinsLongueDureeProp, produitSoinsLongueDureeConj);
						openProtectionVie(examinedElement, produitVieProp, produitVieConj);
						openProtectionHybride(examinedElement, produitProtectionHybrideProp, produitProtectionHybrideConj);
					}else if (examinedElement.endsWith("AssPret")){
						// The same applies to AssPret tags, since the pret invalidite and pret vie
						// readers use different names.
						openProtectionInvaliditeAssPret(examinedElement, produitInvaliditeAssPretProp, produitInvaliditeAssPretConj);
						openProtectionVieAssPret(examinedElement, produitVieAssPretProp, produitVieAssPretConj);
					}
				}
				// Checked even after a Protection tag, which can never equal these names.
				if (examinedElement.equals("Conjoint")){
					openRenseignement(cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure());
				}else if (examinedElement.equals("Proposant")){
					openRenseignement(cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure());
				}else if (examinedElement.equals("InfoCotation")){
					// openInfoCotation writes into the cotation field, which open(Vector) set to
					// this same argument.
					openInfoCotation(cotation);
				}
			}
		}
		if (LOGGING) LOG.debug("openProduitsExpFlex: end");
	}
		

    /**
     * Affiche les informations (protections) du chargement des informations.
     */
    protected void displayValues(){
		// Debug helper that walks the whole Vector and traces, in three lists, the values that
		// follow any String whose text after its first five characters is Prestation, Carence or
		// Regime. It only reads openVector and does not move scanIndex.
		if (LOGGING) LOG.debug("displayValues: begin");
	
        int max = openVector.size();
        Object o = null;
        String s = null;
        List prestations = new LinkedList();
        List carences = new LinkedList();
        List regimes = new LinkedList();

        for(int i=0; i<max; i++){
            o = openVector.get(i);
            if(o instanceof String){
                s = (String) o;
                try{
                    // Strings of fewer than five characters throw here. The empty catch below
                    // skips them, along with a non-String or missing element at i + 1.
                    s = s.substring(5);
                    if(s.equals("Prestation")){
                        // The value is the next element; the values "" and " " are left out of the
                        // lists.
                        if(!((String)openVector.get(i+1)).equals(" ") && !((String)openVector.get(i+1)).equals("")){
                            prestations.add(openVector.get(i+1));
                        }
                    }
                    else if(s.equals("Carence")){
                        if(!((String)openVector.get(i+1)).equals(" ") && !((String)openVector.get(i+1)).equals("")){
                            carences.add(openVector.get(i+1));
                        }
                    }
                    else if(s.equals("Regime")){
                        if(!((String)openVector.get(i+1)).equals(" ") && !((String)openVector.get(i+1)).equals("")){
                            regimes.add(openVector.get(i+1));
                        }
                    }
                }catch(Exception e){
                }
            }
        }       
        Debug.trace(this.getClass(), "============= Duree de prestations =============");
        for(int i=0; i<prestations.size(); i++){
            Debug.trace(this.getClass(), prestations.get(i));
        }
        Debug.trace(this.getClass(), "============= Delai de carence =============");
        for(int i=0; i<carences.size(); i++){
            Debug.trace(this.getClass(), carences.get(i));
        }
        Debug.trace(this.getClass(), "============= Regimes =============");
        for(int i=0; i<regimes.size(); i++){
            Debug.trace(this.getClass(), regimes.get(i));
        }       
		if (LOGGING) LOG.debug("displayValues: end");
    }
    
   
//************************************************************************************
// PARTIE PME
//************************************************************************************    
    private void openProduitPME(){
		// Reads the body of a CotationPME file into cotationCollective. openInfosPME first
		// consumes the "PME" header. After that, each "Proposant" tag starts a new cotation in the
		// collective, and the Conjoint, Protection, InfoCotation and Template_dirty tags that
		// follow apply to that latest cotation. Total and policy-fee values are consumed by
		// openTotal and openFraisPolice only to skip them.
		if (LOGGING) LOG.debug("openProduitPME: begin");
	
        // Starts with no cotation. The product variables also start null, so protection tags
        // before the first Proposant read nothing.
        this.cotation = null;
        Produit produitFlexProp = null;
        Produit produitFlexConj = null;
        Produit produitExpressProp = null;
        Produit produitExpressConj = null;
		String examinedElement = new String();
    
        // The header is read from the current cursor, index 2, so it must come right after the
        // product name.
        openInfosPME();
        while(scanIndex < openVector.size()){
        	// Unlike the flex loop, this cast has no guard. A non-String element throws
        	// ClassCastException, so every value must be consumed by the reader of its tag.
        	examinedElement = (String)openVector.get(scanIndex);
            scanIndex++;
			if((examinedElement.length() > 9) && (examinedElement.substring(0, 10).equals("Protection"))){
				if (examinedElement.endsWith("Exp"))
					openProtectionExpress(examinedElement, produitExpressProp, produitExpressConj);
				else if (examinedElement.endsWith("Flex"))
					openProtectionFlex(examinedElement, produitFlexProp, produitFlexConj);

			}
			// Applies to the cotation made by the most recent Proposant, so a Conjoint block must
			// come after its Proposant.
			if (examinedElement.equals("Conjoint")){
				openRenseignement(cotation.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure());
			}else if (examinedElement.equals("Proposant")){
				// Each Proposant gets a fresh cotation. Its products are looked up next, so later
				// Protection tags fill this cotation and not an earlier one.
				cotation = cotationCollective.createCotation();

	             produitFlexProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme"));
	             produitFlexConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme"));
	             produitExpressProp = cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
	             produitExpressConj = cotation.getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));
	             
				// The cotation is added before its person data is read, and the same object is
				// then filled in place.
				cotationCollective.addCotation(cotation);
				openRenseignement(cotation.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure());
			}else if (examinedElement.equals("InfoCotation")){
				// After this branch, the chain calls substring(0, 5), so any unmatched tag shorter
				// than five characters throws StringIndexOutOfBoundsException. Total and FrPol
				// tags go to readers that only skip their value.
				openInfoCotation(cotation);
			}
			// Informations utiles pour PME seulement
			else if ((examinedElement.substring(0,5)).equals("Total"))			
				openTotal(examinedElement);
			else if ((examinedElement.substring(0,5)).equals("FrPol"))			
				openFraisPolice(examinedElement);
            else if((examinedElement.equals("Template_dirty"))){
			    // Reads the next element as a Boolean flag for the current cotation and steps past
			    // it.
			    cotation.setTemplateDirty((Boolean)openVector.get(scanIndex));
				scanIndex++;
            }
		}
		if (LOGGING) LOG.debug("openProduitPME: end");
    }

    /**
     * Recupere les informations pour rentrer dans la cotation
     */
    private void openInfosPME(){
		// Reads the "PME" key/value pairs at the start of a group file into cotationCollective:
		// the company name, the employee total, the salary base and the insurance program. It
		// leaves scanIndex on the first key that does not begin with "PME". Any exception is
		// caught, logged and printed to standard error, which ends the header where it failed.
		if (LOGGING) LOG.debug("openInfosPME: begin");
	
        String extractedField = new String();
            
        extractedField = (String)openVector.get(scanIndex);
		try{
			// A String shorter than three characters throws here and ends the loop through the
			// catch.
			while(extractedField.substring(0, 3).equals("PME")){
			    scanIndex++;

				if (extractedField.substring(3).equals("NomPME"))		
					cotationCollective.setNomEntreprise((String)openVector.get(scanIndex));
				else if (extractedField.substring(3).equals("NbrEmpl")){		
					// The Integer is unboxed into an int, so a null value throws
					// NullPointerException, which is caught below.
					int nb = (Integer)openVector.get(scanIndex);
					cotationCollective.setTotalEmploye(nb);
				}else if (extractedField.substring(3).equals("BaseSal"))		
					cotationCollective.setBaseSalaire((String)openVector.get(scanIndex));
                 else if (extractedField.substring(3).equals("ProgAss")){
                    Debug.trace(this.getClass(),"Programme d'assurance : " + (String)openVector.get(scanIndex));
                    // The stored program name is resolved through the TemplateFactory singleton,
                    // and the resulting Template is set on the collective.
                    Template t = TemplateFactory.getInstance().getTemplate((String)openVector.get(scanIndex));
                    cotationCollective.setTemplate(t);
                }

			    scanIndex++;
			    // Reading past the end throws here and is caught, so a Vector that ends inside the
			    // header leaves nothing for openProduitPME's loop.
			    extractedField = (String)openVector.get(scanIndex);
			}			
		}catch(Exception exc){
			if (LOGGING) LOG.error("openInfosPME", exc);
			System.err.println("Exception dans OpenRenseignementPME...\n"+exc.getMessage());
		}finally {
			if (LOGGING) LOG.debug("openInfosPME: end");
        }
   }

   /**
    * Ouvrir une protection de produit Express
    * 
    * @param examinedElement
    * @param produitProp
    * @param produitConj
    */
	private void openProtectionExpress(String examinedElement, Produit produitProp, Produit produitConj){	
		// Reads one Express protection. The text after the ten-character "Protection" prefix names
		// the guarantee; for example, "ProtectionDAPropExp" gives "DAPropExp", which is read into
		// the DA guarantee of the proposant product. Proposant names are tested only when
		// produitProp is not null, and conjoint names only when produitConj is not null. An
		// unmatched name reads nothing and leaves scanIndex on the tag's first xProt key.
		if (LOGGING) LOG.debug("openProtectionExpress: begin");

		if (produitProp != null){
			// Several names map to codes spelled differently, for example "FMAExp" to ST_AC,
			// "RMExp" to RI_AC and "IQRBPropExp" to RP_IQ. Names without Prop, such as "FAExp" or
			// "FSExp", are read into the proposant product.
			if (examinedElement.substring(10).equals("VTPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			else if(examinedElement.substring(10).equals("DAPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("DA")).getProtection());
			else if(examinedElement.substring(10).equals("PUAPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PU")).getProtection());
			else if(examinedElement.substring(10).equals("VTEnfExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT_EN")).getProtection());
			else if(examinedElement.substring(10).equals("IQPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IQ")).getProtection());
			else if(examinedElement.substring(10).equals("IQRBPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RP_IQ")).getProtection());
			else if(examinedElement.substring(10).equals("MRPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("MR")).getProtection());
			else if(examinedElement.substring(10).equals("MRRBPropExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RP_MR")).getProtection());
			else if(examinedElement.substring(10).equals("FAExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("FA")).getProtection());
			else if(examinedElement.substring(10).equals("RAExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RA")).getProtection());
			else if(examinedElement.substring(10).equals("FMAExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("ST_AC")).getProtection());
			else if(examinedElement.substring(10).equals("VOExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VO")).getProtection());
			else if(examinedElement.substring(10).equals("SDExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SD")).getProtection());
			else if(examinedElement.substring(10).equals("HPExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("HP")).getProtection());
			else if(examinedElement.substring(10).equals("RMExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC")).getProtection());
			else if(examinedElement.substring(10).equals("RMMLExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML")).getProtection());
			else if(examinedElement.substring(10).equals("FSExp"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("ST_FS")).getProtection());
		}

		if (produitConj != null){
			// The conjoint names map to the same guarantee codes as their proposant counterparts,
			// read into the conjoint product.
			if (examinedElement.substring(10).equals("VTConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			else if(examinedElement.substring(10).equals("DAConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("DA")).getProtection());
			else if(examinedElement.substring(10).equals("PUAConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("PU")).getProtection());
			else if(examinedElement.substring(10).equals("IQConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IQ")).getProtection());
			else if(examinedElement.substring(10).equals("IQRBConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RP_IQ")).getProtection());
			else if(examinedElement.substring(10).equals("MRConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("MR")).getProtection());
			else if(examinedElement.substring(10).equals("MRRBConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RP_MR")).getProtection());
			else if(examinedElement.substring(10).equals("RMConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC")).getProtection());
			else if(examinedElement.substring(10).equals("RMMLConjExp"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML")).getProtection());
		}
		if (LOGGING) LOG.debug("openProtectionExpress: end");
	}

   /**
    * Ouvrir une protection de produit Maladies Graves
    * 
    * @param examinedElement
    * @param produitProp
    * @param produitConj
    */
	private void openProtectionMaladiesGraves(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads one Maladies Graves protection, mapping each name to the guarantee with the same
		// letters; for example, "MGPropTangible" maps to MG. PM, EXPM and RPPM exist only for the
		// proposant. The proposant and conjoint blocks are tested independently, and each is
		// skipped when its product is null.
		if (LOGGING) LOG.debug("openProtectionMaladiesGraves: begin");

		if (produitProp != null){
			if (examinedElement.substring(10).equals("PMPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PM")).getProtection());
			else if(examinedElement.substring(10).equals("EXPMPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXPM")).getProtection());
			else if(examinedElement.substring(10).equals("RPPMPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPPM")).getProtection());
			else if(examinedElement.substring(10).equals("MGPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("MG")).getProtection());
			else if(examinedElement.substring(10).equals("EXMGPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXMG")).getProtection());
			else if(examinedElement.substring(10).equals("RPMG20PropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPMG20")).getProtection());
			else if(examinedElement.substring(10).equals("RPMG65PropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPMG65")).getProtection());
		}

		if (produitConj != null){
			if (examinedElement.substring(10).equals("MGConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("MG")).getProtection());
			else if(examinedElement.substring(10).equals("EXMGConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("EXMG")).getProtection());
			else if(examinedElement.substring(10).equals("RPMG20ConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPMG20")).getProtection());
			else if(examinedElement.substring(10).equals("RPMG65ConjTangible"))
				 openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPMG65")).getProtection());
		}
		if (LOGGING) LOG.debug("openProtectionMaladiesGraves: end");
	}

    /**
     * Ouvrir une protection de produit hybride
     * 
     * @param examinedElement
     * @param produitProp
     * @param produitConj
     */
	private void openProtectionHybride(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads one hybride protection. IH0, IH1 and IH2 select the first, second and third IH
		// guarantee through getGarantie(code, index). Many other names map to codes spelled
		// differently, for example "SIPropTangible" to SIIH, "PAHPropTangible" to PH and
		// "SPAPropTangible" to SPPH.
		if (LOGGING) LOG.debug("openProtectionHybride: begin");

		if (produitProp != null){
			
			if (examinedElement.substring(10).equals("IH0PropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IH"),0).getProtection());
			else if(examinedElement.substring(10).equals("IH1PropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IH"), 1).getProtection());
			else if(examinedElement.substring(10).equals("IH2PropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IH"), 2).getProtection());
			else if(examinedElement.substring(10).equals("PRIHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRIH")).getProtection());
			else if(examinedElement.substring(10).equals("AUIHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUIH")).getProtection());
			else if(examinedElement.substring(10).equals("SIPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SIIH")).getProtection());
			else if(examinedElement.substring(10).equals("AUSIPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUSI")).getProtection());
			else if(examinedElement.substring(10).equals("MHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("MH")).getProtection());
			else if(examinedElement.substring(10).equals("AUMHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUMH")).getProtection());
			else if(examinedElement.substring(10).equals("SMPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SMMH")).getProtection());
			else if(examinedElement.substring(10).equals("AUSMPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUSM")).getProtection());
			else if(examinedElement.substring(10).equals("EXMHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXMH")).getProtection());
			else if(examinedElement.substring(10).equals("PAHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PH")).getProtection());
			else if(examinedElement.substring(10).equals("AUPAHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUPH")).getProtection());
			else if(examinedElement.substring(10).equals("SPAPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SPPH")).getProtection());
			else if(examinedElement.substring(10).equals("AUSPAPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUSP")).getProtection());
			else if(examinedElement.substring(10).equals("EXPAHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXPH")).getProtection());
			else if(examinedElement.substring(10).equals("VHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VH")).getProtection());
			else if(examinedElement.substring(10).equals("AUVHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUVH")).getProtection());
			else if(examinedElement.substring(10).equals("SVPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SVVH")).getProtection());
			else if(examinedElement.substring(10).equals("AUSVPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUSV")).getProtection());
			else if(examinedElement.substring(10).equals("EXVHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXVH")).getProtection());
		}

		if (produitConj != null){
			
			if(examinedElement.substring(10).equals("IH0ConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IH"),0).getProtection());
			else if(examinedElement.substring(10).equals("IH1ConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IH"),1).getProtection());
			else if(examinedElement.substring(10).equals("IH2ConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IH"),2).getProtection());
				// A new if chain begins after the IH branches. A tag matched above cannot match
				// any name below, so at most one protection is read per call.
				if(examinedElement.substring(10).equals("PRIHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRIH")).getProtection());
				else if(examinedElement.substring(10).equals("AUIHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUIH")).getProtection());
				else if(examinedElement.substring(10).equals("SIConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("SIIH")).getProtection());
				else if(examinedElement.substring(10).equals("AUSIConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUSI")).getProtection());
				else if(examinedElement.substring(10).equals("MHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("MH")).getProtection());
				else if(examinedElement.substring(10).equals("AUMHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUMH")).getProtection());
				else if(examinedElement.substring(10).equals("SMConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("SMMH")).getProtection());
				else if(examinedElement.substring(10).equals("AUSMConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUSM")).getProtection());
				else if(examinedElement.substring(10).equals("EXMHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("EXMH")).getProtection());
				else if(examinedElement.substring(10).equals("PAHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("PH")).getProtection());
				else if(examinedElement.substring(10).equals("AUPAHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUPH")).getProtection());
				else if(examinedElement.substring(10).equals("SPAConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("SPPH")).getProtection());
				else if(examinedElement.substring(10).equals("AUSPAConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUSP")).getProtection());
				else if(examinedElement.substring(10).equals("EXPAHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("EXPH")).getProtection());
				else if(examinedElement.substring(10).equals("VHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("VH")).getProtection());
				else if(examinedElement.substring(10).equals("AUVHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUVH")).getProtection());
				else if(examinedElement.substring(10).equals("SVConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("SVVH")).getProtection());
				else if(examinedElement.substring(10).equals("AUSVConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUSV")).getProtection());
				else if(examinedElement.substring(10).equals("EXVHConjTangible"))
					openProtection(produitConj.getGarantie(TypeGarantie.getCode("EXVH")).getProtection());
		}
		if (LOGGING) LOG.debug("openProtectionHybride: end");
	}

    /**
     * Ouvrir une protection de produit Soins longue duree
     * 
     * @param examinedElement
     * @param produitProp
     * @param produitConj
     */
	private void openProtectionSoinsLongueDuree(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads one Soins longue duree protection. Names map to the guarantee with the same
		// letters; for example, "AUSEConjTangible" maps to AUSE of the conjoint product. Proposant
		// and conjoint use the same seven codes.
		if (LOGGING) LOG.debug("openProtectionSoinsLongueDuree: begin");

		if (produitProp != null){
			if (examinedElement.substring(10).equals("SEPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SE")).getProtection());
			else if(examinedElement.substring(10).equals("AUSEPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUSE")).getProtection());
			else if(examinedElement.substring(10).equals("RPSEPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPSE")).getProtection());
			else if(examinedElement.substring(10).equals("SHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("SH")).getProtection());
			else if(examinedElement.substring(10).equals("AUSHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("AUSH")).getProtection());
			else if(examinedElement.substring(10).equals("RPSHPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPSH")).getProtection());
			else if(examinedElement.substring(10).equals("HAPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("HA")).getProtection());
		}

		if (produitConj != null){
			if(examinedElement.substring(10).equals("SEConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("SE")).getProtection());
			else if(examinedElement.substring(10).equals("AUSEConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUSE")).getProtection());
			else if(examinedElement.substring(10).equals("RPSEConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPSE")).getProtection());
			else if(examinedElement.substring(10).equals("SHConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("SH")).getProtection());
			else if(examinedElement.substring(10).equals("AUSHConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("AUSH")).getProtection());
			else if(examinedElement.substring(10).equals("RPSHConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPSH")).getProtection());
			else if(examinedElement.substring(10).equals("HAConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("HA")).getProtection());
		}
		if (LOGGING) LOG.debug("openProtectionSoinsLongueDuree: end");
	}

    /**
     * Ouvrir une protection de produit vie
     * 
     * @param examinedElement
     * @param produitProp
     * @param produitConj
     */
	private void openProtectionVie(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads the VT or EXVT guarantee of the vie product for the proposant or the conjoint.
		if (LOGGING) LOG.debug("openProtectionVIE: begin");

		if (produitProp != null){
			if(examinedElement.substring(10).equals("VTPropTangible"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			else if(examinedElement.substring(10).equals("EXVTPropTangible"))
	            openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXVT")).getProtection());
       }

		if (produitConj != null){
			if (examinedElement.substring(10).equals("VTConjTangible"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("VT")).getProtection());
			else if(examinedElement.substring(10).equals("EXVTConjTangible"))
	            openProtection(produitConj.getGarantie(TypeGarantie.getCode("EXVT")).getProtection());
        }
		if (LOGGING) LOG.debug("openProtectionVIE: end");
	}

    /**
     * Ouvrir une protection de produit flex
     * 
     * @param examinedElement
     * @param produitProp
     * @param produitConj
     */
	private void openProtectionFlex(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads one Flex protection. The checks are separate if statements, but the names are all
		// distinct, so at most one matches. Numbered names select an indexed guarantee offset by
		// one: "ILProp1Flex" is IL_AC at index 0 and "ILProp3Flex" is index 2. The same holds for
		// ILMal with IL_ML, RTAcc with RI_AC and RTMal with RI_ML.
		if (LOGGING) LOG.debug("openProtectionFlex: begin");

		// Partie proposant
		if (produitProp != null){
            if (examinedElement.substring(10).equals("VTPropFlex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VT")).getProtection());
            if(examinedElement.substring(10).equals("ILProp1Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),0).getProtection());
            if(examinedElement.substring(10).equals("ILProp2Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),1).getProtection());
            if(examinedElement.substring(10).equals("ILProp3Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_AC"),2).getProtection());
            if(examinedElement.substring(10).equals("PRILACPropFlex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRILAC")).getProtection());
            if(examinedElement.substring(10).equals("RPILACPropFlex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection());
            // The 4 and 5 variants read into the same PRILAC and RPILAC guarantees as the named
            // keys above, but with verifyInvaliditeNull true, so a null Invalidite value clears
            // set and active.
            if(examinedElement.substring(10).equals("ILProp4Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRILAC")).getProtection(),true);
            if(examinedElement.substring(10).equals("ILProp5Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection(),true);
            if(examinedElement.substring(10).equals("ILMalProp1Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),0).getProtection());
            if(examinedElement.substring(10).equals("ILMalProp2Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),1).getProtection());
            if(examinedElement.substring(10).equals("ILMalProp3Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IL_ML"),2).getProtection());
            if(examinedElement.substring(10).equals("PRILMLPropFlex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRILML")).getProtection());
            if(examinedElement.substring(10).equals("RPILMLPropFlex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPILML")).getProtection());
            if(examinedElement.substring(10).equals("ILMalProp4Flex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRILML")).getProtection(),true);
            if(examinedElement.substring(10).equals("ILMalProp5Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPILML")).getProtection(),true);
            if(examinedElement.substring(10).equals("RTAccProp1Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),0).getProtection());
            if(examinedElement.substring(10).equals("RTAccProp2Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),1).getProtection());
            if(examinedElement.substring(10).equals("RTAccProp3Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_AC"),2).getProtection());
            if(examinedElement.substring(10).equals("RTMalProp1Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),0).getProtection());
            if(examinedElement.substring(10).equals("RTMalProp2Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),1).getProtection());
            if(examinedElement.substring(10).equals("RTMalProp3Flex"))
                openProtection(produitProp.getGarantie(TypeGarantie.getCode("RI_ML"),2).getProtection());
            if(examinedElement.substring(10).equals("FGPropFlex"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("FG")).getProtection());
            // STFlex, IQFlex, DTFlex and MDFlex have no Prop marker and exist only in this
            // proposant block.
            if(examinedElement.substring(10).equals("STFlex")){
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("STML")).getProtection());
            }	
            if(examinedElement.substring(10).equals("IQFlex")){
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IQ")).getProtection());
            }
            if(examinedElement.substring(10).equals("DTFlex")){
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("DT")).getProtection());
            }	
            if(examinedElement.substring(10).equals("MDFlex")){
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("MD")).getProtection());
            }

		}

		// Partie conjoint
		if (produitConj != null){
            // Same mapping as the proposant block, read into the conjoint product, but without the
            // ST, IQ, DT and MD guarantees.
            if(examinedElement.substring(10).equals("VTConjFlex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("VT")).getProtection());
            if(examinedElement.substring(10).equals("ILConj1Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"),0).getProtection());
            if(examinedElement.substring(10).equals("ILConj2Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"),1).getProtection());
            if(examinedElement.substring(10).equals("ILConj3Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_AC"),2).getProtection());
            if(examinedElement.substring(10).equals("PRILACConjFlex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRILAC")).getProtection());
            if(examinedElement.substring(10).equals("RPILACConjFlex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection());
            if(examinedElement.substring(10).equals("ILConj4Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRILAC")).getProtection(),true);
            if(examinedElement.substring(10).equals("ILConj5Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPILAC")).getProtection(),true);
            if(examinedElement.substring(10).equals("ILMalConj1Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"),0).getProtection());
            if(examinedElement.substring(10).equals("ILMalConj2Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"),1).getProtection());
            if(examinedElement.substring(10).equals("ILMalConj3Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IL_ML"),2).getProtection());
            if(examinedElement.substring(10).equals("PRILMLConjFlex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRILML")).getProtection());
            if(examinedElement.substring(10).equals("RPILMLConjFlex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPILML")).getProtection());
            if(examinedElement.substring(10).equals("ILMalConj4Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRILML")).getProtection(),true);
            if(examinedElement.substring(10).equals("ILMalConj5Flex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPILML")).getProtection(),true);
            if(examinedElement.substring(10).equals("RTAccConj1Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"),0).getProtection());
            if(examinedElement.substring(10).equals("RTAccConj2Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"),1).getProtection());
            if(examinedElement.substring(10).equals("RTAccConj3Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_AC"),2).getProtection());
            if(examinedElement.substring(10).equals("RTMalConj1Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"),0).getProtection());
            if(examinedElement.substring(10).equals("RTMalConj2Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"),1).getProtection());
            if(examinedElement.substring(10).equals("RTMalConj3Flex"))
                openProtection(produitConj.getGarantie(TypeGarantie.getCode("RI_ML"),2).getProtection());
            if(examinedElement.substring(10).equals("FGConjFlex"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("FG")).getProtection());
		}

		if (LOGGING) LOG.debug("openProtectionFlex: end");
	}

    /**
     * Ouvrir une protection de produit pret invalidite
     * 
     * @param examinedElement
     * @param produitProp
     * @param produitConj
     */
	private void openProtectionInvaliditeAssPret(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads one pret invalidite protection. IP0 to IP2 select the IP guarantee at indexes 0 to
		// 2, and PRIP and RPIP map to guarantees of the same name, for the proposant or the
		// conjoint product.
		if (LOGGING) LOG.debug("openProtectionInvaliditeAssPret: begin");
		if (produitProp != null){
			if (examinedElement.substring(10).equals("IP0PropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IP"), 0).getProtection());
			else if(examinedElement.substring(10).equals("IP1PropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IP"), 1).getProtection());
			else if(examinedElement.substring(10).equals("IP2PropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("IP"), 2).getProtection());
			else if(examinedElement.substring(10).equals("PRIPPropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("PRIP")).getProtection());
			else if(examinedElement.substring(10).equals("RPIPPropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("RPIP")).getProtection());
		}
		if (produitConj != null){	
			if(examinedElement.substring(10).equals("IP0ConjAssPret"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IP"),0).getProtection());
			else if(examinedElement.substring(10).equals("IP1ConjAssPret"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IP"),1).getProtection());
			else if(examinedElement.substring(10).equals("IP2ConjAssPret"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("IP"),2).getProtection());
			else if(examinedElement.substring(10).equals("PRIPConjAssPret"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("PRIP")).getProtection());
			else if(examinedElement.substring(10).equals("RPIPConjAssPret"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("RPIP")).getProtection());
		}
		if (LOGGING) LOG.debug("openProtectionInvaliditeAssPret: end");
	}

    /**
     * Ouvrir une protection de produit pret vie
     * 
     * @param examinedElement
     * @param produitProp
     * @param produitConj
     */
	private void openProtectionVieAssPret(String examinedElement, Produit produitProp, Produit produitConj){
		// Reads the VTX or EXVTX guarantee of the pret vie product for the proposant or the
		// conjoint.
		if (LOGGING) LOG.debug("openProtectionVieAssPret: begin");
		if (produitProp != null){
			if (examinedElement.substring(10).equals("VTXPropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("VTX")).getProtection());
			else if(examinedElement.substring(10).equals("EXVTXPropAssPret"))
				openProtection(produitProp.getGarantie(TypeGarantie.getCode("EXVTX")).getProtection());
       }

		if (produitConj != null){
			if (examinedElement.substring(10).equals("VTXConjAssPret"))
				openProtection(produitConj.getGarantie(TypeGarantie.getCode("VTX")).getProtection());
			else if(examinedElement.substring(10).equals("EXVTXConjAssPret"))
	            openProtection(produitConj.getGarantie(TypeGarantie.getCode("EXVTX")).getProtection());
        }

		if (LOGGING) LOG.debug("openProtectionVieAssPret: end");
	}

    /**
     * Ignore les informations des totaux.
     * 
     * @param examinedElement
     */
	private void openTotal(String examinedElement){
		// Skips the single value that follows each of the twelve recognised total tags, so totals
		// stored in the file are not loaded. A Total tag not in this list skips nothing, and its
		// value is then read as the next tag by openProduitPME.
		if (LOGGING) LOG.debug("openTotal: begin");

		if(examinedElement.equals("TotalAnnExp"))
			scanIndex++;
		if(examinedElement.equals("TotalAnnExpProp"))
			scanIndex++;
		if(examinedElement.equals("TotalAnnExpConj"))
			scanIndex++;
		if(examinedElement.equals("TotalMensExp"))
			scanIndex++;
		if(examinedElement.equals("TotalMensExpProp"))
			scanIndex++;
		if(examinedElement.equals("TotalMensExpConj"))
			scanIndex++;
		if(examinedElement.equals("TotalAnnFlex"))
			scanIndex++;
		if(examinedElement.equals("TotalAnnFlexProp"))
			scanIndex++;
		if(examinedElement.equals("TotalAnnFlexConj"))
			scanIndex++;
		if(examinedElement.equals("TotalMensFlex"))
			scanIndex++;
		if(examinedElement.equals("TotalMensFlexProp"))
			scanIndex++;
		if(examinedElement.equals("TotalMensFlexConj"))
			scanIndex++;
		if (LOGGING) LOG.debug("openTotal: end");
	}

    /**
     * Ignore les informations des frais de police.
     * 
     * @param examinedElement
     */
	private void openFraisPolice(String examinedElement){
		// Skips the single value after each of the four policy-fee tags, annual and monthly for
		// Exp and Flex. Any other FrPol tag skips nothing.
		if (LOGGING) LOG.debug("openFraisPolice: begin");

		if(examinedElement.equals("FrPolAnnExp")){	
			scanIndex++;
		}
		if(examinedElement.equals("FrPolMensExp")){	
			scanIndex++;
		}
		if(examinedElement.equals("FrPolAnnFlex")){	
			scanIndex++;
		}
		if(examinedElement.equals("FrPolMensFlex")){	
			scanIndex++;
		}
		if (LOGGING) LOG.debug("openFraisPolice: end");
	}

}
