/*
 * Mirrors the AC rider logic for the associated product's IL_ML coverages in slots 0, 1 and 2,
 * using the ML regime. calculate recomputes this coverage once per qualifying slot and sums the
 * percentage-scaled premiums before applying them. Validation combines an inclusive age range, a
 * category and duration eligibility test per slot, and a rule matching the "65" duration. Each
 * verifier method stores false in the inherited normes object.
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

public final class GarantiePRILML extends Garantie{
	private static final boolean LOGGING = Debug.LOGGING;
	/**
	 * Null when LOGGING is false; it is only used under that same flag.
	 */
	private static final Logger LOG = LOGGING ? Logger.getLogger(GarantiePRILML.class) : null;

	/**
	 * AGE_MIN and AGE_MAX are inclusive and are also passed as the age error's arguments.
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 59;
	public final float FACTEUR = 0.08333F;

	public boolean checkForAllSet() {
		Protection protection = getProtection();
		boolean ret = true;
		// An inactive protection or a null prestation makes the rider incomplete.
		if (!protection.isActive() || protection.getPrestation() == null) {
			ret = false;
		}
		return ret;
	}

	public float getFactor(){
		return this.FACTEUR ;
	}

	public void calculate() throws CalculProduitException {

		GarantieILML garILML  = null;
		float primeAnuelle    = 0;
	
		// The value at slot 0 is cast to GarantieILML and isSet is called straight away, so the
		// slot must exist and hold that type.
		garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML",0) ;
		if (garILML.isSet() && categorieEtDureePrestationValide(garILML) )  {
			// S'il y a des regles precises alors valeur(s) par defaut a positionner
			valeursParDefaut(garILML);
			
			// Completer le calcul
			calculateProposant();
			// The slot premium is read as a percentage: own premium 80 and slot premium 25
			// contribute 80 * 25 / 100 = 20. calculateProposant runs again for each qualifying
			// slot, after the ML defaults are set.
			primeAnuelle += getProtection().getPrimeAnnuelle() * garILML.getProtection().getPrimeAnnuelle() / 100;
			if( LOGGING )
			LOG.info("ILML0 : " + garILML.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee " + primeAnuelle);
		}
		
		garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML",1) ;
		if (garILML.isSet() && categorieEtDureePrestationValide(garILML)) {
			// S'il y a des regles precises alors valeur(s) par defaut a positionner
			valeursParDefaut(garILML);
			
			// Completer le calcul
			calculateProposant();
			primeAnuelle += getProtection().getPrimeAnnuelle() * garILML.getProtection().getPrimeAnnuelle() /100 ;
			if( LOGGING )
			LOG.info("ILML1 : " + garILML.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
		}
		
		// Slot 2 closes the sum; with no qualifying slot the applied premium is 0.
		garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML",2) ;
		if (garILML.isSet() && categorieEtDureePrestationValide(garILML)) {
			// S'il y a des regles precises alors valeur(s) par defaut a positionner
			valeursParDefaut(garILML);
			
			// Completer le calcul
			calculateProposant();
			primeAnuelle += getProtection().getPrimeAnnuelle() * garILML.getProtection().getPrimeAnnuelle() / 100;
			if( LOGGING )
			LOG.info("ILML2 : " + garILML.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
		}
		

		// Mets a jour le montant de la prime.

		applyPrimeToProtection(primeAnuelle);
	}

	/**
	 * Sets regime ML and a level premium on this rider's protection; the prestation is written
	 * back unchanged.
	 */
	public void valeursParDefaut(GarantieILML garILML) {
		Protection protection;

		// Positionner les valeurs par defaut.
		protection = super.getProtection() ;
		protection.setRegime("ML");
		protection.setPrestation(protection.getPrestation());
		protection.setPrimeNivelee(true);
	}
	
	public void valeursParDefaut() {
		Protection protection;
		// Positionner les valeurs par defaut.
		protection = super.getProtection() ;
		protection.setRegime("ML");
		protection.setPrimeNivelee(true);
	}

	public void validateAge() throws ValidationProduitException {

		int age;
		// The age comes from the base class person; 15 and 60 both raise error 18 with arguments
		// {16, 59}.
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
	public void validateCategorie() throws ValidationProduitException {}
	
	public void validateSalaire()throws ValidationProduitException {}
	
	public void validateFumeur()throws ValidationProduitException {}

	public void validateChampsNonNuls()throws ValidationProduitException {}


	/**
	 * Throws error 220 in the validationAutres category if this rider is at "65" with no set slot
	 * also at "65", or if no slot passes the category and duration test.
	 */
	public void validateAutres() throws ValidationProduitException {

		GarantieILML garILML0 = (GarantieILML)getProduitAssocie().getGarantie("IL_ML", 0);
		GarantieILML garILML1 = (GarantieILML)getProduitAssocie().getGarantie("IL_ML", 1);
		GarantieILML garILML2 = (GarantieILML)getProduitAssocie().getGarantie("IL_ML", 2);
		
		boolean ILML0Valid = false;
		boolean ILML1Valid = false;
		boolean ILML2Valid = false;

		// Each result is computed up front; an unset slot yields false without its protection
		// being read.
		ILML0Valid = categorieEtDureePrestationValide(garILML0);
		ILML1Valid = categorieEtDureePrestationValide(garILML1);
		ILML2Valid = categorieEtDureePrestationValide(garILML2);

		// This rider's prestation must be non-null. Every set slot must differ from "65" for this
		// to throw, so a single matching slot is enough to pass.
		if (getProtection().getPrestation().equals("65") 
			 && (!garILML0.isSet() || !garILML0.getProtection().getPrestation().equals("65")) 
			 && (!garILML1.isSet() || !garILML1.getProtection().getPrestation().equals("65")) 
			 && (!garILML2.isSet() || !garILML2.getProtection().getPrestation().equals("65")) ) {

			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
					"validationAutres");
			e.errorID = 220;
			throw e;
		}
		
		// Checked only after the "65" rule passes; one valid slot of the three is enough.
		if (	!ILML0Valid && !ILML1Valid && !ILML2Valid ) {
		
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
					"validationAutres");
			e.errorID = 220;
			throw e;
		}
		
	}

	/**
	 * The category must match " A", " B", "2A" or "3A" exactly, with spaces, and the slot must be
	 * set with a prestation other than " 2". Category "3A" also rejects slot " 5" and requires
	 * this rider at "65": "3A" with slot "65" and rider "70" is invalid.
	 */
	private boolean categorieEtDureePrestationValide(GarantieILML garILML ) {
		
		boolean valid = false;
		// Uses the base class person, so the category is read from it directly; a null category
		// would throw.
		String cat = super.getPersonne().getCategorie();

		if ((cat.equals(" A") 
				|| cat.equals(" B")
				|| cat.equals("2A")
				|| cat.equals("3A")) && garILML.isSet()) {
			if (!garILML.getProtection().getPrestation().equals(" 2")) {					
				valid = true;
			}
			// Si categorie 3A, pas de duree de 5 et
			// la principale doit avoir une duree de prestation de 65.
			if (cat.equals("3A")){			
				if (garILML.getProtection().getPrestation().equals(" 5")
					 || !getProtection().getPrestation().equals("65")) {
					valid = false;
				}
			}
		}
		return valid;
	}
	
  		/**
  		 * Every verifier in this run stores false in the inherited normes object for its
  		 * requirement.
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
	 * The type code is resolved from the name "PRILML".
	 */
	public int getType() {
		return TypeGarantie.getCode(
				"PRILML");
	}

	public String[] getRegimePossible() {
		// The single allowed regime "ML" follows the key "regime".
		String[] retour = {"regime", "ML"};
		return retour;
	}

	public String getTypeProtection() {
		return "PR";
	}


	/**
	 * Callers of this override get the result of clone() flagged non-smoker; this class's own
	 * checks read super.getPersonne().
	 */
	public Renseignement getPersonne() {
		Renseignement personne =
			(Renseignement) super.getPersonne().clone();
		personne.setFumeur(false);
		return personne;
	}
	/**
	 * Returns null whatever the amount.
	 */
	public Integer calculateBandeMontant(Integer montant){
		return null;
	}
  
  
}
