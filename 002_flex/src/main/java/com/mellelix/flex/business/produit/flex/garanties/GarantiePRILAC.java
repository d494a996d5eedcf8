/*
 * Prices and validates a premium rider tied to the associated product's IL_AC coverages, held in
 * slots 0, 1 and 2. calculate walks the three slots. For each slot that is set and passes the
 * category and duration rule, it applies the AC defaults, recomputes this coverage through
 * calculateProposant and adds its own annual premium scaled by the slot's premium, taken as a
 * percentage. It then applies the total. validateAge and validateAutres raise
 * ValidationProduitException on the same rules, and getPersonne hands out a cloned person flagged
 * non-smoker.
 */
package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

public final class GarantiePRILAC extends Garantie{
	private static final boolean LOGGING = Debug.LOGGING;
	/**
	 * LOG stays null when logging is off; each LOG.info call below sits under an if (LOGGING)
	 * guard, so it is never reached with a null logger.
	 */
	private static final Logger LOG = LOGGING ? Logger.getLogger(GarantiePRILAC.class) : null;

	public final int AGE_MIN = 16;
	public final int AGE_MAX = 59;
	public final float FACTEUR = 0.08333F;

	public boolean checkForAllSet() {
		Protection protection = getProtection();
		boolean ret = true;
		// Reports incomplete when the protection is inactive or no prestation has been chosen yet.
		if (!protection.isActive() || protection.getPrestation() == null) {
			ret = false;
		}
		return ret;
	}

	public float getFactor(){
		return this.FACTEUR ;
	}

	public void calculate() throws CalculProduitException {

		GarantieILAC garILAC  = null;
		float primeAnuelle    = 0;
	
		// The cast assumes slot 0 holds a GarantieILAC, and isSet is called on it directly, so the
		// slot must not be null.
		garILAC = (GarantieILAC) getProduitAssocie().getGarantie("IL_AC",0) ;
		if (garILAC.isSet() && categorieEtDureePrestationValide(garILAC) )  {
			// S'il y a des regles precises alors valeur(s) par defaut a positionner
			valeursParDefaut(garILAC);
			
			// Completer le calcul
			calculateProposant();
			// Defaults are set and calculateProposant has run just before, so getProtection()
			// holds a fresh premium. The slot's premium acts as a percentage of it: an own premium
			// of 200 and a slot premium of 15 add 200 * 15 / 100 = 30.
			primeAnuelle += getProtection().getPrimeAnnuelle() * garILAC.getProtection().getPrimeAnnuelle() / 100;
			if( LOGGING )
			LOG.info("ILAC0 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee " + primeAnuelle);
		}
		
		garILAC = (GarantieILAC) getProduitAssocie().getGarantie("IL_AC",1) ;
		if (garILAC.isSet() && categorieEtDureePrestationValide(garILAC)) {
			// S'il y a des regles precises alors valeur(s) par defaut a positionner
			valeursParDefaut(garILAC);
			
			// Completer le calcul
			calculateProposant();
			primeAnuelle += getProtection().getPrimeAnnuelle() * garILAC.getProtection().getPrimeAnnuelle() /100 ;
			if( LOGGING )
			LOG.info("ILAC1 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
		}
		
		// Slots 1 and 2 add their shares to the running total. If no slot qualifies, primeAnuelle
		// stays 0 and that zero is what gets applied.
		garILAC = (GarantieILAC) getProduitAssocie().getGarantie("IL_AC",2) ;
		if (garILAC.isSet() && categorieEtDureePrestationValide(garILAC)) {
			// S'il y a des regles precises alors valeur(s) par defaut a positionner
			valeursParDefaut(garILAC);
			
			// Completer le calcul
			calculateProposant();
			primeAnuelle += getProtection().getPrimeAnnuelle() * garILAC.getProtection().getPrimeAnnuelle() / 100;
			if( LOGGING )
			LOG.info("ILAC2 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
		}
		

		// Mets a jour le montant de la prime.

		applyPrimeToProtection(primeAnuelle);
	}

	/**
	 * Forces the AC regime and a level premium on this coverage's own protection before each
	 * recalculation; the prestation keeps its current value.
	 */
	public void valeursParDefaut(GarantieILAC garILAC) {
		Protection protection;

		// Positionner les valeurs par defaut.
		protection = super.getProtection() ;
		protection.setRegime("AC");
		protection.setPrestation(protection.getPrestation());
		protection.setPrimeNivelee(true);
	}
	
	public void valeursParDefaut() {
		Protection protection;
		// Positionner les valeurs par defaut.
		protection = super.getProtection() ;
		protection.setRegime("AC");
		protection.setPrimeNivelee(true);
	}

	/**
	 * Reads the age from the base class person. Ages 16 and 59 both pass; 60 raises error 18 in
	 * the validationAge category with arguments {16, 59}.
	 */
	public void validateAge() throws ValidationProduitException {

		int age;
		age = super.getPersonne().getAge();

		if ((age >= AGE_MIN) && (age <= AGE_MAX)) {
			return;
		}

		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode(
				"validationAge");
		e.errorID = 18;
		e.arguments = new Object[] { new Integer(AGE_MIN),
				new Integer(AGE_MAX) };
		throw e;
	}
	/**
	 * No category, salary, smoker or non-null rule is imposed here; category eligibility is
	 * checked inside validateAutres.
	 */
	public void validateCategorie() throws ValidationProduitException {}
	
	public void validateSalaire()throws ValidationProduitException {}
	
	public void validateFumeur()throws ValidationProduitException {}

	public void validateChampsNonNuls()throws ValidationProduitException {}


	/**
	 * Enforces two rules, both reported as error 220: a coverage at "65" needs at least one set
	 * slot also at "65", and at least one slot must pass categorieEtDureePrestationValide.
	 */
	public void validateAutres() throws ValidationProduitException {

		GarantieILAC garILAC0 = (GarantieILAC)getProduitAssocie().getGarantie("IL_AC", 0);
		GarantieILAC garILAC1 = (GarantieILAC)getProduitAssocie().getGarantie("IL_AC", 1);
		GarantieILAC garILAC2 = (GarantieILAC)getProduitAssocie().getGarantie("IL_AC", 2);
		
		boolean ILAC0Valid = false;
		boolean ILAC1Valid = false;
		boolean ILAC2Valid = false;

		ILAC0Valid = categorieEtDureePrestationValide(garILAC0);
		ILAC1Valid = categorieEtDureePrestationValide(garILAC1);
		ILAC2Valid = categorieEtDureePrestationValide(garILAC2);

		// This coverage's prestation must be non-null here. Own "65" with slot 0 set to "65"
		// passes; own "65" with no set slot at "65" throws.
		if (getProtection().getPrestation().equals("65") 
			 && (!garILAC0.isSet() || !garILAC0.getProtection().getPrestation().equals("65")) 
			 && (!garILAC1.isSet() || !garILAC1.getProtection().getPrestation().equals("65")) 
			 && (!garILAC2.isSet() || !garILAC2.getProtection().getPrestation().equals("65")) ) {

			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
					"validationAutres");
			e.errorID = 220;
			throw e;
		}
		
		// Reached only when the first rule passed; throws when, for example, the category is
		// outside the four accepted ones or every set slot is at " 2".
		if (	!ILAC0Valid && !ILAC1Valid && !ILAC2Valid ) {
		
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
					"validationAutres");
			e.errorID = 220;
			throw e;
		}
		
	}

	/**
	 * A slot is valid only when the category is exactly " A", " B", "2A" or "3A" (leading spaces
	 * included), the slot is set, and its prestation is not " 2". For "3A", the slot must also not
	 * be " 5" and this coverage must be at "65". So "2A" with slot " 5" is valid, "3A" with slot "
	 * 5" is not.
	 */
	private boolean categorieEtDureePrestationValide(GarantieILAC garILAC ) {
		
		boolean valid = false; 
		String cat = super.getPersonne().getCategorie();

		if (	(	cat.equals(" A") 
					|| 	cat.equals(" B")
					|| 	cat.equals("2A")
					|| 	cat.equals("3A")) && garILAC.isSet()) {
			if (!garILAC.getProtection().getPrestation().equals(" 2")) {
				valid = true;
			}
			// Si categorie 3A, pas de duree de 5 et
			// la principale doit avoir une duree de prestation de 65.
			if (cat.equals("3A")){			
				// This check can only turn a true result back to false.
				if (	garILAC.getProtection().getPrestation().equals(" 5")
					 ||	!getProtection().getPrestation().equals("65")) {
					valid = false;
				}
			}
		}
		return valid;
	}	

  		/**
  		 * this.normes is inherited; this verifier and every one below store false for their
  		 * requirement without reading any person or coverage data.
  		 */
  		public void verifierDeclarationDeSante(){
		boolean resultat= false ;
		this.normes.setDeclarationDeSante(resultat) ;
			  	    	
  	}
	
  	public void verifierExamenParamedical(){
		boolean resultat= false ;
		this.normes.setExamenParamedical(resultat) ;
			  	    	
  	}

    public void verifierTestUrineHIV() {
      boolean resultat = false;
      this.normes.setTestUrineHIV(resultat);
    }

  	public void verifierProfilSanguin(){
		boolean resultat= false ;
		this.normes.setProfilSanguin(resultat) ;
			  	    	
  	}
  	
  	public void verifierExamenMedical(){
		boolean resultat= false ;
		this.normes.setExamenMedical(resultat) ;
			  	    	
  	}
  	
  	public void verifierEcgAuRepos(){
		boolean resultat= false ;
		this.normes.setEcgAuRepos(resultat) ;
			  	    	
  	}
  	
  	public void verifierEnqueteReguliere(){
		boolean resultat= false ;
		this.normes.setEnqueteReguliere(resultat) ;
			  	    	
  	}
  	
  	public void verifierEnqueteAmplifiee(){
		boolean resultat= false ;
		this.normes.setEnqueteAmplifiee(resultat) ;
			  	    	
  	}
  	
  	public void verifierEcgAvecEffort(){
		boolean resultat= false ;
		this.normes.setEcgAvecEffort(resultat) ;
		
  	} 	
    
    public void verifierEntrevueTelephonique(){
  		boolean resultat= false ;
  		this.normes.setEntrevueTelephonique(resultat) ;
  		
    } 
    
    public void verifierEntrevueTelephoniqueAvecSignesVitaux(){
  		boolean resultat= false ;
  		this.normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat) ;
  		
    } 
    
    public void verifierDeclarationDeSanteOuEntrevueTelephonique(){
  		boolean resultat= false ;
  		this.normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat) ;
  		
    } 
    
    public void verifierRapportMedTraitant() {
  		boolean resultat= false ;
  		this.normes.setRapportMedTraitant(resultat) ;
  		
    }
    
    public void verifierProfilSanguinPSA(){
  		boolean resultat= false ;
  		this.normes.setProfilSanguinPSA(resultat) ;
  		
    }
    
    public void verifierQuestFinancier(){
  		boolean resultat= false ;
  		this.normes.setQuestFinancier(resultat) ;
  		
    }
    
    public void verifierSignesVitaux(){
  		boolean resultat= false ;
  		this.normes.setSignesVitaux(resultat) ;
  		
    }
    
    public void verifierQuestModeDeVie(){
  		boolean resultat= false ;
  		this.normes.setQuestModeDeVie(resultat) ;
  		
    }
    
    public void verifierRadioPulmonaire(){
  		boolean resultat= false ;
  		this.normes.setRadioPulmonaire(resultat) ;
  		
    }
    
    public void verifierEntretienPerso(){
  		boolean resultat= false ;
  		this.normes.setEntretienPerso(resultat) ;
  		
    }
    
    public void verifierDeclarPreneur(){
  		boolean resultat= false ;
  		this.normes.setDeclarPreneur(resultat) ;
  		
    }

	/**
	 * The type code is looked up by the name "PRILAC".
	 */
	public int getType() {
		return TypeGarantie.getCode(
				"PRILAC");
	}

	/**
	 * Pairs the key "regime" with "AC", the only value valeursParDefaut sets.
	 */
	public String[] getRegimePossible() {
		String[] retour = {"regime", "AC"};
		return retour;
	}

	public String getTypeProtection() {
		return "PR";
	}


	/**
	 * Returns the result of clone() with the smoker flag forced to false; the checks above call
	 * super.getPersonne() instead.
	 */
	public Renseignement getPersonne() {
		Renseignement personne =
			(Renseignement) super.getPersonne().clone();
		personne.setFumeur(false);
		return personne;
	}
	/**
	 * Returns null for every amount.
	 */
	public Integer calculateBandeMontant(Integer montant){
		return null;
	}
  
  
}
