/*
 * Validates a hybrid product quote and derives its underwriting requirement flags. validateAll
 * first checks that an IH guarantee exists, then validates each guarantee on its own, and only if
 * all of them pass does it run validateInterGarantie. That method checks income ceilings and a
 * minimum on the summed IH amounts, plus the links between add-on guarantees and the base
 * guarantees they depend on. Errors are collected as ProduitException entries in one
 * ProduitsException, stamped with the product type and the assured type, and thrown together. The
 * verifier methods sum the insured amounts of the three IH slots, combine that total with the age,
 * and write one boolean each into the inherited normes object.
 */
package com.mellelix.flex.business.produit.hybride;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePRIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieVH;
import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Iterator;

 /**
 * ProduitHybride est la partie BUSINESS du produit. Sa fontion est de valider d'une
 * façon métier avec d'autre composant métier.
 * 
 */
public class ProduitHybride extends Produit {
    
    /**
     * Runs the checks that span several guarantees, in two rounds. The first round covers the IH
     * income limits, the IH minimum, and the links from PRIH, AUIH, SIIH, AUSI, the AUS
     * supplements and the MH family. Its errors are thrown at once, so the PH and VH rules of the
     * second round run only when the first round found nothing. Within a round no rule stops early
     * and every failing rule adds its own entry, so one call can report several errors.
     */
    @Override
    public void validateInterGarantie() throws ProduitsException{

    	// Holds every error of the current round. It is thrown only when non-empty, after the
    	// inherited invalidateInterGarantie hook has received it.
    	ProduitsException excep = new ProduitsException();
        // Used only by the unemployment sum below; it is reset to 0 before that sum starts.
        int montant = 0;
    	Renseignement personne = super.getInfoCotation().getRenseignement();
    	// Salary decides whether IH coverage is accepted at all (see the else branch that adds
    	// error 60), and it also feeds the unemployment ceiling.
    	int salaire = personne.getSalaireAnnuel();
    	    	    	
    	// These are fetched by code string. AUIH, AUSI, AUVH and AUSV are fetched again further
    	// down by numeric type code, and each rule uses whichever reference is current at that
    	// point.
    	GarantieAUVH garantieAUVH = (GarantieAUVH) super.getGarantie("AUVH"); 
    	GarantieAUSV garantieAUSV = (GarantieAUSV) super.getGarantie("AUSV");
    	GarantiePRIH garantiePRIH = (GarantiePRIH) super.getGarantie("PRIH");
    	
    	GarantieAUIH garantieAUIH = (GarantieAUIH) super.getGarantie("AUIH");
    	GarantieAUSI garantieAUSI = (GarantieAUSI) super.getGarantie("AUSI");
    	
    	GarantieAUPH garantieAUPH = (GarantieAUPH) super.getGarantie("AUPH");
    	GarantieAUSP garantieAUSP = (GarantieAUSP) super.getGarantie("AUSP");
    	
    	GarantieAUMH garantieAUMH = (GarantieAUMH) super.getGarantie("AUMH");
    	GarantieAUSM garantieAUSM = (GarantieAUSM) super.getGarantie("AUSM");


    	// IH is held in three indexed slots, 0 to 2. Every slot must return a non-null GarantieIH,
    	// because isSet and getProtection are called on each slot without a null check.
    	int type = TypeGarantie.getCode("IH");
    	/* AUCUNE des trois protections n'est OBLIGATOIREMENT DONNEE MAIS SI e salaire de l'assuré > 0
    	 */ 
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	
    	// Snapshot of which IH slots are chosen, reused later by the AUIH and SIIH rules.
    	boolean ih0Set = garantieIH1.isSet();
    	boolean ih1Set = garantieIH2.isSet();
    	boolean ih2Set = garantieIH3.isSet();
	    	
    	// IH coverage is accepted when no IH slot is set, or when the salary is positive. For
    	// example, a salary of 0 with slot 1 set falls into the else branch and adds error 60,
    	// while a salary of 40000 with any slots set enters this block.
    	if ((!garantieIH1.isSet() && !garantieIH2.isSet() && !garantieIH3.isSet()) || salaire > 0){

        	// Sums the insured amounts of the slots whose protection is set. A slot can be set as
        	// a guarantee while its protection is not, and then it adds nothing. With 1000, an
        	// unset protection and 800, the total is 1800.
        	int montantIH = 0;
    		if (garantieIH1.getProtection().isSet())
    			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
    		if (garantieIH2.getProtection().isSet())
    			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
    		if (garantieIH3.getProtection().isSet())
    			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();

    		// The ceiling comes from VerificateurDeRevenu and is computed from the first slot
    		// only, but it is compared with the total of all three slots. Exceeding it adds error
    		// 1, with the ceiling as a string argument for the message.
    		if (montantIH > VerificateurDeRevenu.getInstance().getMntMax(garantieIH1)) {
	    		ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID  = garantieIH1.getType();
				erreur.errorID     = 1;
				erreur.arguments   = new Object[] {Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(garantieIH1))};
				excep.produitsException.add(erreur);    			
	    		}
    		
    		
    		// Applies only to an unemployed assured with some IH amount. Protections whose carence
    		// equals the string "120" are left out of the sum, and each set protection must have a
    		// non-null carence. For example, slots of 1000 with carence 120 and 600 with another
    		// carence give 600 to compare.
    		if ( (super.getInfoCotation().getRenseignement().isChomage())&& (montantIH > 0)) {
        		montant = 0;
        		if ((garantieIH1.getProtection().isSet()) 
        				&&(! garantieIH1.getProtection().getCarence().equals("120")))
        			montant += garantieIH1.getProtection().getMTAssurance().intValue();
        		if ((garantieIH2.getProtection().isSet()) 
        				&&(! garantieIH2.getProtection().getCarence().equals("120")))
        			montant += garantieIH2.getProtection().getMTAssurance().intValue();
        		if ((garantieIH3.getProtection().isSet()) 
        				&&(! garantieIH3.getProtection().getCarence().equals("120")))
        			montant += garantieIH3.getProtection().getMTAssurance().intValue();
        		
        		// The remaining sum must not exceed calculeSommeMaxAutre120JoursIH for the first
        		// slot and the salary. On failure the ceiling is computed again to become the
        		// argument of error 3.
        		if (montant > VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursIH(garantieIH1, salaire)) {
    	    		ProduitException erreur = new ProduitException();
    				erreur.categorieID = CategorieException.getCode("validationGarantie");
    				erreur.garantieID  = garantieIH1.getType();
    				erreur.errorID     = 3;
    				erreur.arguments   = new Object[] {Integer.toString(VerificateurDeRevenu.getInstance().calculeSommeMaxAutre120JoursIH(garantieIH1, salaire))};
    				excep.produitsException.add(erreur); 
    			}
            
    		}

    		/*
    		 * Il faut que l'addition des protection IH soit au minimum 500
    		 */
    		if ((garantieIH1.isSet() || garantieIH2.isSet() || garantieIH3.isSet()) && montantIH < 500){
	    		// Error 16 is added when any IH slot is set but the set protections total under
	    		// 500, for example 200 plus 250 giving 450. If slots are set but none of their
	    		// protections is, the total is 0 and this rule also fires.
	    		ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID  = garantieIH1.getType();
				erreur.errorID     = 16;
				excep.produitsException.add(erreur);

    		}

    	}
		else {
    		// Reached only when at least one IH slot is set and the salary is zero or negative. In
    		// that case the ceiling, unemployment and minimum checks are all skipped and only
    		// error 60 is reported for IH.
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieIH1.getType();
    		erreur.errorID     = 60;
    		excep.produitsException.add(erreur);

		}
		// PRIH needs at least one chosen IH slot that is fully valid; a single valid slot is
		// enough. Unset slots contribute false, so they cannot satisfy the rule. Error 49 is filed
		// under PRIH. If PRIH is set but no IH slot is, this rule adds nothing.
		if ((garantieIH1.isSet() || garantieIH2.isSet() || garantieIH3.isSet()) 
    			&& garantiePRIH.isSet()) {
    		boolean ihValid = false;
    		ihValid |= (garantieIH1.isSet())?garantieIH1.isAllValide():false;
    		ihValid |= (garantieIH2.isSet())?garantieIH2.isAllValide():false;
    		ihValid |= (garantieIH3.isSet())?garantieIH3.isAllValide():false;
    		
    		if (!ihValid){
    			ProduitException erreur = new ProduitException();
    			erreur.categorieID = CategorieException.getCode("validationGarantie");
    			erreur.garantieID  = garantiePRIH.getType();
    			erreur.errorID     = 49;
    			excep.produitsException.add(erreur);
    		}
    	}

    	// AUIH is fetched again by numeric code, and the new reference is also the one the AUSI
    	// rule below checks. It follows the same rule as PRIH, using the earlier snapshots, and
    	// reports error 24 under AUIH.
    	type = TypeGarantie.getCode("AUIH");
    	garantieAUIH = (GarantieAUIH) super.getGarantie(type);
    	if (garantieAUIH.isSet() && (ih0Set||ih1Set||ih2Set)) {
    		boolean ihValid = false;
    		ihValid |= (ih0Set)?garantieIH1.isAllValide():false;
    		ihValid |= (ih1Set)?garantieIH2.isAllValide():false;
    		ihValid |= (ih2Set)?garantieIH3.isAllValide():false;
    		if (!ihValid){
    			ProduitException erreur = new ProduitException();
    			erreur.categorieID = CategorieException.getCode("validationGarantie");
    			erreur.garantieID  = garantieAUIH.getType();
    			erreur.errorID     = 24;
    			excep.produitsException.add(erreur);
    		}
    	}
    	// Each AUS supplement needs its matching AU guarantee to be set: AUSI needs AUIH, AUSV
    	// needs AUVH, AUSP needs AUPH and AUSM needs AUMH. All four failures share error 30, and
    	// the supplement's garantieID tells them apart.
    	if ((garantieAUSI.isSet()) 
    			&& (!garantieAUIH.isSet())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSI.getType();
    		erreur.errorID     = 30;
    		excep.produitsException.add(erreur);

    	}
    	if ((garantieAUSV.isSet()) 
    			&& (!garantieAUVH.isSet())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSV.getType();
    		erreur.errorID     = 30;
    		excep.produitsException.add(erreur);

    	}
    	if ((garantieAUSP.isSet()) 
    			&& (!garantieAUPH.isSet())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSP.getType();
    		erreur.errorID     = 30;
    		excep.produitsException.add(erreur);

    	}
    	if ((garantieAUSM.isSet()) 
    			&& (!garantieAUMH.isSet())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSM.getType();
    		erreur.errorID     = 30;
    		excep.produitsException.add(erreur);

    	}



    	
    	// The guarantee stored under code SIIH follows the same IH dependency rule, with the same
    	// snapshots, and reports error 26 under its own type.
    	type = TypeGarantie.getCode("SIIH");
    	GarantieSI garantieSI = (GarantieSI) super.getGarantie(type);
    	if (garantieSI.isSet() && (ih0Set||ih1Set||ih2Set)) {
    		boolean ihValid = false;
    		ihValid |= (ih0Set)?garantieIH1.isAllValide():false;
    		ihValid |= (ih1Set)?garantieIH2.isAllValide():false;
    		ihValid |= (ih2Set)?garantieIH3.isAllValide():false;
    		if (!ihValid){
    			ProduitException erreur = new ProduitException();
    			erreur.categorieID = CategorieException.getCode("validationGarantie");
    			erreur.garantieID  = garantieSI.getType();
    			erreur.errorID     = 26;
    			excep.produitsException.add(erreur);
    		}
    	}

    	// When both are set, AUSI also needs the SIIH guarantee to be fully valid, or error 25 is
    	// added. If SIIH is unset this rule is silent, though the AUIH link checked above still
    	// applies.
    	type = TypeGarantie.getCode("AUSI");
    	garantieAUSI = (GarantieAUSI) super.getGarantie(type);
    	if (garantieAUSI.isSet() && garantieSI.isSet()) {
    		boolean ihValid = false;
    		ihValid = garantieSI.isAllValide();
    		if (!ihValid){
    			ProduitException erreur = new ProduitException();
    			erreur.categorieID = CategorieException.getCode("validationGarantie");
    			erreur.garantieID  = garantieAUSI.getType();
    			erreur.errorID     = 25;
    			excep.produitsException.add(erreur);

    		}
    	}    
    	// From here on, each dependant of MH slot 0 fails when that slot is unset or not fully
    	// valid: AUMH gives 45, SMMH 47, AUSM 46 and EXMH 48. Only slot 0 of MH is consulted.
    	type = TypeGarantie.getCode("MH");
    	GarantieMH garantieMh = (GarantieMH) super.getGarantie(type,0);
    	if (garantieAUMH.isSet() && 
    			(!garantieMh.isSet() || !garantieMh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUMH.getType();
    		erreur.errorID     = 45;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("SMMH");
    	GarantieSM garantieSM = (GarantieSM) super.getGarantie(type);
    	if (garantieSM.isSet() && 
    			(!garantieMh.isSet() || !garantieMh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieSM.getType();
    		erreur.errorID     = 47;
    		excep.produitsException.add(erreur);

    	}
    	// AUSM can therefore collect both error 30 and error 46 in the same round.
    	if (garantieAUSM.isSet() && 
    			(!garantieMh.isSet() || !garantieMh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSM.getType();
    		erreur.errorID     = 46;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("EXMH");
    	GarantieEXMH garantieEXMH = (GarantieEXMH) super.getGarantie(type);
    	if (garantieEXMH.isSet() && 
    			(!garantieMh.isSet() || !garantieMh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieEXMH.getType();
    		erreur.errorID     = 48;
    		excep.produitsException.add(erreur);

    	}

    	// Hands the first-round errors to the inherited hook before the empty check, so anything
    	// the hook does to the list affects whether this round throws.
    	super.invalidateInterGarantie(excep);
		// Any first-round error stops here. Each entry gets the product type and the assured type,
		// then the whole batch is thrown, so the PH and VH rules below do not run for that quote.
		if (!excep.produitsException.isEmpty()){
			Iterator iterExcep = excep.produitsException.iterator();
			while (iterExcep.hasNext()){
	            ProduitException produitException = (ProduitException) iterExcep.next();
	            produitException.produitID = getType();
	            produitException.assureID = getInfoCotation().getRenseignement().getTypeAssure();
			}		
    		throw excep;
		}

    	// Second round: dependants of PH slot 0 need that slot to be set and fully valid. AUPH
    	// fails with 50, SPPH with 51, AUSP with 52 and EXPH with 53.
    	type = TypeGarantie.getCode("PH");
    	GarantiePH garantiePh = (GarantiePH) super.getGarantie(type,0);
    	if (garantieAUPH.isSet() && 
    			(!garantiePh.isSet() || !garantiePh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUPH.getType();
    		erreur.errorID     = 50;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("SPPH");
    	GarantieSP garantieSP = (GarantieSP) super.getGarantie(type);
    	if (garantieSP.isSet() && 
    			(!garantiePh.isSet() || !garantiePh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieSP.getType();
    		erreur.errorID     = 51;
    		excep.produitsException.add(erreur);

    	}
    	if (garantieAUSP.isSet() && 
    			(!garantiePh.isSet() || !garantiePh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSP.getType();
    		erreur.errorID     = 52;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("EXPH");
    	GarantieEXPH garantieEXPH = (GarantieEXPH) super.getGarantie(type);
    	if (garantieEXPH.isSet() && 
    			(!garantiePh.isSet() || !garantiePh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieEXPH.getType();
    		erreur.errorID     = 53;
    		excep.produitsException.add(erreur);

    	}

    	// VH slot 0 plays the same role for AUVH (54), SVVH (55), AUSV (56) and EXVH (57). AUVH
    	// and AUSV are fetched again by numeric code before their checks.
    	type = TypeGarantie.getCode("VH");
    	GarantieVH garantieVh = (GarantieVH) super.getGarantie(type,0);
    	type = TypeGarantie.getCode("AUVH");
    	garantieAUVH = (GarantieAUVH) super.getGarantie(type);
    	if (garantieAUVH.isSet() && 
    			(!garantieVh.isSet() || !garantieVh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUVH.getType();
    		erreur.errorID     = 54;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("SVVH");
    	GarantieSV garantieSV = (GarantieSV) super.getGarantie(type);
    	if (garantieSV.isSet() && 
    			(!garantieVh.isSet() || !garantieVh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieSV.getType();
    		erreur.errorID     = 55;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("AUSV");
    	garantieAUSV = (GarantieAUSV) super.getGarantie(type);
    	if (garantieAUSV.isSet() && 
    			(!garantieVh.isSet() || !garantieVh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieAUSV.getType();
    		erreur.errorID     = 56;
    		excep.produitsException.add(erreur);

    	}
    	type = TypeGarantie.getCode("EXVH");
    	GarantieEXVH garantieEXVH = (GarantieEXVH) super.getGarantie(type);
    	if (garantieEXVH.isSet() && 
    			(!garantieVh.isSet() || !garantieVh.isAllValide())) {
    		ProduitException erreur = new ProduitException();
    		erreur.categorieID = CategorieException.getCode("validationGarantie");
    		erreur.garantieID  = garantieEXVH.getType();
    		erreur.errorID     = 57;
    		excep.produitsException.add(erreur);

    	}


    	/********************* FIN DES VALIDATIONS ENTRE GARANTIES **********************************************/
    	super.invalidateInterGarantie(excep);
    	// Same stamping and throw as in the first round, for the errors the second round
    	// collected. Returning normally means every inter-guarantee rule passed.
    	if (!excep.produitsException.isEmpty()){
    		Iterator iterExcep = excep.produitsException.iterator();
    		while (iterExcep.hasNext()){
    			ProduitException produitException = (ProduitException) iterExcep.next();
    			produitException.produitID = getType();
    			produitException.assureID = getInfoCotation().getRenseignement().getTypeAssure();
    		}		
    		throw excep;
    	}




    }
 
    /* (non-Javadoc)
	 * @see com.mellelix.flex.business.commun.produit.Produit#validateAll()
	 */
	@Override
	public void validateAll() throws ProduitsException {

        // The iterator is created up front but only advanced once validateProduitValide has
        // passed.
        Iterator iter = super.getGaranties().iterator();
        ProduitsException excep = new ProduitsException();

		// A missing IH guarantee ends validation at once with that single error, and no guarantee
		// is validated.
		try {
            validateProduitValide();
        } catch (ProduitException e) {
            excep.produitsException.add(e);
            throw excep;
        }
		// Each guarantee is validated independently. A failure is stamped with the product type
		// and the assured type and then collected, so one bad guarantee does not hide the others.
		while (iter.hasNext()) {
			try{
				((Garantie) iter.next()).validate();
				} 
			catch (com.mellelix.flex.entity.commun.ProduitException e) {
				e.produitID = getType();
				e.assureID  = getInfoCotation().getRenseignement().getTypeAssure();
                excep.produitsException.add(e);
						}
			}
		// Inter-guarantee rules run only when every guarantee has passed on its own; otherwise
		// only the per-guarantee errors are reported.
		if (! excep.produitsException.isEmpty()) {
			throw excep;
			}

		validateInterGarantie();
	}
	/**
	 * Valide une garantie en utilisant son type
	 * @param typeGarantie 
	 * @throws com.mellelix.flex.entity.commun.ProduitException 
	 * La lève une ProduitException de garantie
	 * s'il y a une validation
	 */
	public void validate(int typeGarantie)
			throws ProduitException {
		// Unlike validateAll, only the product type is stamped on the rethrown error, and assureID
		// stays as the guarantee left it.
		try {
			super.getGarantie(typeGarantie).validate();
		} 
		catch (ProduitException e) {
			e.produitID = getType();
			throw e;
		}
	}
	/**
	 * Valide si le produit est valide. Seule l'existence de la GarantieIH
	 * est vérifiée.
	 * @throws ProduitException
	 */
	public void validateProduitValide() throws ProduitException {
		// Only the presence of an IH guarantee is checked. The error uses category
		// validationProduit, garantieID 0 and errorID 1, and carries the product type.
		boolean resultat = true;
		if (super.getGarantie(TypeGarantie.getCode("IH")) == null) {
				resultat = false;
			}
		if (!resultat) {
			ProduitException e = new ProduitException();
			e.categorieID = CategorieException.getCode("validationProduit");
			e.produitID = getType();
			e.garantieID = 0;
			e.errorID = 1;
			throw e;
		}
	}

	/**
	 * Valide si la catégorie est valide. Dans le cas de ce produit,
	 * cette validation n'a pas d'impact passant outre.
	 * @throws ValidationProduitException
	 */
	public void validateCategorie() throws ValidationProduitException {
		// rien a faire
	}

	/**
	 * Valide la cohérence des attributs dans la classe InfoCotation. Quand ces attributs 
	 * sont nuls ou pas. Dans le cas de ce produit, cette validation n'a pas d'impact passant outre.
	 * @throws ValidationProduitException
	 */
	public void validateChampsNonNuls() throws ValidationProduitException {
		// rien a faire
	}

	/**
	 * Valide si l'age est valide. Cette validation n'a pas d'impact dans ce produit
	 * @throws ValidationProduitException
	 */
	public void validateAge() throws ValidationProduitException {
		// rien a faire
	}
    /**
     * No salary check is made here; the salary is read only inside validateInterGarantie.
     */
    public void validateSalaire() throws ValidationProduitException {
        // rien a faire
    }
	/**
	 * Valide si le type fumeur est valide. Le TypeFumeur peut etre nul, peu importe pour ce produit
	 * @throws ValidationProduitException
	 */
	public void validateFumeur() throws ValidationProduitException {
		// rien a faire
	}
	/**
	 * Valide autre chose. Aucune validation dans ce produit.
	 * @throws ValidationProduitException
	 */
	public void validateAutres() throws ValidationProduitException {
	}

    /**
     * Each verifier computes one requirement flag and writes it into the inherited normes object.
     * This one always writes false.
     */
    public void verifierQuestFinancier()
    {
        boolean resultat = false;
        normes.setQuestFinancier(resultat);
    }
    
    /**
     * A resting ECG is required when the set IH protections total at least 3001 and the age is 51
     * or over. For example, 3000 at age 60 gives false, and 3001 at age 51 gives true.
     */
    public void verifierEcgAuRepos()
    {
    	boolean resultat = false;
    	int age = getInfoCotation().getRenseignement().getAge();
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	// Same sum as in validateInterGarantie: only slots whose protection is set count, and
    	// every slot must be non-null.
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
    	if (montantIH >= 3001 && age >= 51)
    		resultat = true;

        normes.setEcgAuRepos(resultat);

    }
    
    /**
     * Always false for this product, whatever the amounts or age.
     */
    public void verifierEcgAvecEffort()
    {
        boolean resultat = false;
        normes.setEcgAvecEffort(resultat);
    }
    
    /**
     * The regular inquiry depends only on the IH total, tested with MiscUtils.between against 3001
     * and 4499, a range that stops below the 4500 threshold used by verifierEnqueteAmplifiee.
     */
    public void verifierEnqueteReguliere()
    {
    	boolean resultat = false;
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
		if (MiscUtils.between(montantIH,3001,4499))
			resultat = true;

        normes.setEnqueteReguliere(resultat);

    }
    
    /**
     * The amplified inquiry is set for a total of 4500 or more, with no age condition.
     */
    public void verifierEnqueteAmplifiee()
    {
 
       boolean resultat = false;
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
		if (montantIH >= 4500)
			resultat = true;

       normes.setEnqueteAmplifiee(resultat);
    }
    
    /**
     * A blood profile is required for a total of 2501 or more, at any age.
     */
    public void verifierProfilSanguin()
    {
       boolean resultat = false;
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
		if (montantIH >= 2501)
			resultat = true;

       normes.setProfilSanguin(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierEntrevueTelephonique()
    {
    	boolean resultat = false;
       normes.setEntrevueTelephonique(resultat);
    }
    
    /**
     * Always false for this product.
     */
    public void verifierDeclarationDeSante()
    {
    	boolean resultat = false;
        normes.setDeclarationDeSante(resultat);
    }
    
    /**
     * Always false for this product.
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux()
    {
    	boolean resultat = false;
        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierExamenParamedical()
    {
    	boolean resultat = false;
        normes.setExamenParamedical(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierProfilSanguinPSA()
    {
    	boolean resultat = false;
        normes.setProfilSanguinPSA(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierRadioPulmonaire()
    {
    	boolean resultat = false;
        normes.setRadioPulmonaire(resultat);

    }
    
    /**
     * The lifestyle questionnaire needs a total of at least 1001 and an age of 51 or over. For
     * example, 1500 at age 50 gives false.
     */
    public void verifierQuestModeDeVie()
    {
    	boolean resultat = false;
    	int age = getInfoCotation().getRenseignement().getAge();
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
    	if (montantIH >= 1001 && age >= 51)
    		resultat = true;

        normes.setQuestModeDeVie(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierEntretienPerso()
    {
    	boolean resultat = false;
        normes.setEntretienPerso(resultat);

    }
    
    /**
     * The attending physician report needs a total of at least 3001 and an age of at least 46; for
     * example, 3200 at age 45 gives false.
     */
    public void verifierRapportMedTraitant()
    {
    	boolean resultat = false;
    	int age = getInfoCotation().getRenseignement().getAge();
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
    	if (montantIH >= 3001 && age >= 46)
    		resultat = true;

        normes.setRapportMedTraitant(resultat);

    }
    
    /**
     * Three age bands with falling thresholds: 3001 for ages between 36 and 45, 2501 for 46 to 50,
     * and 2001 from 51 on. Each condition can only turn the flag on, so their order does not
     * matter. Under 36 the flag stays false. For example, a total of 2600 at age 48 matches the
     * second band.
     */
    public void verifierSignesVitaux()
    {
    	boolean resultat = false;
    	int age = getInfoCotation().getRenseignement().getAge();
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
    	if (montantIH >= 3001 && MiscUtils.between(age,36, 45))
    		resultat = true;
    	if (montantIH >= 2501 && MiscUtils.between(age,46, 50))
    		resultat = true;
    	if (montantIH >= 2001 && age >= 51)
    		resultat = true;

        normes.setSignesVitaux(resultat);

    }
    
    /**
     * The HIV urine test covers the amounts just below the other bands: 2001 to 2500 for ages 36
     * to 45, 1001 to 2500 for 46 to 50, and 1 to 2500 from 51 on. Above 2500 it is never set, and
     * a total of 0 never sets it.
     */
    public void verifierTestUrineHIV()
    {
    	boolean resultat = false;
    	int age = getInfoCotation().getRenseignement().getAge();
    	int type = TypeGarantie.getCode("IH");
    	GarantieIH garantieIH1 = (GarantieIH) super.getGarantie(type,0);
    	GarantieIH garantieIH2 = (GarantieIH) super.getGarantie(type,1);
    	GarantieIH garantieIH3 = (GarantieIH) super.getGarantie(type,2);
    	int montantIH = 0;
		if (garantieIH1.getProtection().isSet())
			montantIH += garantieIH1.getProtection().getMTAssurance().intValue();
		if (garantieIH2.getProtection().isSet())
			montantIH += garantieIH2.getProtection().getMTAssurance().intValue();
		if (garantieIH3.getProtection().isSet())
			montantIH += garantieIH3.getProtection().getMTAssurance().intValue();
    	if (MiscUtils.between(montantIH,2001,2500) && MiscUtils.between(age,36, 45))
    		resultat = true;
    	if (MiscUtils.between(montantIH,1001,2500) && MiscUtils.between(age,46, 50))
    		resultat = true;
    	if (MiscUtils.between(montantIH,1,2500) && age >= 51)
    		resultat = true;

        normes.setTestUrineHIV(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierExamenMedical()
    {
    	boolean resultat = false;
        normes.setExamenMedical(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierDeclarPreneur()
    {
    	boolean resultat = false;
        normes.setDeclarPreneur(resultat);

    }
    
    /**
     * Always false for this product.
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique()
    {
    	boolean resultat = false;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);

    }
    


	/**
	 * This product code is stamped as produitID on every error this class reports.
	 */
	@Override
	public int getType() {
		return TypeProduit.getCode("hybride");
	}

    public String getNom()
    {
        return "Produit invalidité protection hybride";
    }
    
    public String getDescription()
    {
        return "Description Produit invalidité protection hybride"; 
    }

    public String getSelection()
    {
        return "O";
    }





}
