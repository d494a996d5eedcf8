package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

/**
 * REQUIREMENT:<br>
 * ----------<br> 
 * 002.001 L'age de l'assure doit se situer entre 16 ans et 74 ans.<br> 
 * 002.002 Le montant de l'assurance sera un multiple entier de 25 $ par semaine, entre 25 et 100 $.<br> 
 * 003 Le type de protection n'est pas necessaire<br>
 */
public final class GarantieIQ extends Garantie {	
	
   private static final boolean LOGGING = Debug.LOGGING;   
   /**
    * LOG is null when logging is disabled, so every use must stay inside an if (LOGGING) guard.
    */
   private static final Logger LOG = LOGGING ? Logger.getLogger(GarantieIQ.class) : null;    

	public final int AGE_MIN = 16;
	public final int AGE_MAX = 74;
	public final float FACTEUR = .08333f;  
	
    /**
     * The weekly benefit amount is the only value needed before calculating.
     */
    public boolean checkForAllSet() {
    
    	 Protection protection = getProtection();
    	 boolean ret = true;
    	 
    	    if( protection.getMTAssurance()==null ) {   	    	
		      ret = false;		      		    	
    	    }    	      	 
    	    return ret;
    }
    
    public void calculate() throws CalculProduitException {
        if( LOGGING ) {
     	 LOG.debug( "calculate: begin" );
        }
        // Defaults are applied before super.calculate() so the computation always sees a level
        // premium and cleared fields. Any user values for those fields are overwritten on every
        // call.
        valeursParDefaut();        
        super.calculate();
        if( LOGGING ) {
     	 LOG.debug( "calculate: end" );
        }  
    }
    

	/**
	 * Unlike HP, MTAssurance is kept here because it holds the chosen weekly amount. The regime is
	 * still cleared.
	 */
	public void valeursParDefaut() {
		
		Protection protection = super.getProtection();

		protection.setPrimeNivelee(true);
		protection.setCarence(null);
		protection.setPrestation(null);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
		protection.setRegime(null);
	}


	public void validateAge() throws ValidationProduitException {

		// Only the insured is checked here, against 16 to 74. There is no spouse rule for this
		// coverage.
		int age = super.getPersonne().getAge();
		if (age < AGE_MIN || age > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();			
			e.categorieID = CategorieException.getCode("validationAge");			
			e.errorID = 18; //"L'age de l'assure doit etre entre %s et %s ans.";
			e.arguments = new Object [] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}	
	
	public void validateCategorie() throws ValidationProduitException {
		//Aucune validation de la categorie   	
	}
	
	public void validateSalaire() throws ValidationProduitException { 
		//Aucune validation du salaire
	}
	
	public void validateFumeur() throws ValidationProduitException {
		//Aucune validation du statut de fumeur
	}
	
	public void validateChampsNonNuls() throws ValidationProduitException {				    		    
	
		// Both null and false are rejected with error 6, because the payment structure must be
		// level. valeursParDefaut sets it to true, so this fails only if that value was changed
		// afterwards.
		if(getProtection().getPrimeNivelee()==null || !getProtection().getPrimeNivelee()) {									
		    ValidationProduitException e = new ValidationProduitException();
		    e.categorieID = CategorieException.getCode("validationChampsNonNull");
		    e.errorID = 6; //La structure de paiement doit toujours etre nivelee.
		    throw e;		    			    				
		}
	}

	
	public void validateAutres() throws ValidationProduitException {
		
		// The range is checked first (error 7), then the step (error 56). Example: 125 gives error
		// 7, while 60 is in range but 60 % 25 = 10, so it gives error 56. Only 25, 50, 75 and 100
		// pass.
		if (super.getProtection().getMTAssurance().intValue() < 25   ||  
			super.getProtection().getMTAssurance().intValue() > 100) {   
			ValidationProduitException e = new ValidationProduitException();			
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 7; //Le montant de prestations doit etre 25, 50, 75 ou 100$ par semaine;
			throw e;			
		} else {
			//Le montant de l'assurance sera un multiple entier de 25 $ par semaine.
	    	if (super.getProtection().getMTAssurance().intValue() % 25 != 0) {
	    		ValidationProduitException e = new ValidationProduitException();
	    		e.categorieID = CategorieException.getCode("validationAutres");
	    		e.errorID = 56; //"Le montant de prestations doit etre 25, 50, 75 ou 100$ par semaine.";
	    		throw e;
	    	}
		}
	}

	
//Verification de l'atteinte des normes par produit.	
	public void verifierDeclarationDeSante() {
		// Every verifier in this class records false, so no underwriting norm is ever marked as
		// met for this coverage.
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore) 
		normes.setDeclarationDeSante(resultat);
	}
	public void verifierExamenParamedical() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setExamenParamedical(resultat);
	}
	public void verifierTestUrineHIV() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setTestUrineHIV(resultat);
	}
	public void verifierProfilSanguin() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setProfilSanguin(resultat);
	}
	public void verifierExamenMedical() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setExamenMedical(resultat);
	}
	public void verifierEcgAuRepos() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEcgAuRepos(resultat);
	}
	public void verifierEnqueteReguliere() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEnqueteReguliere(resultat);
	}
	public void verifierEnqueteAmplifiee() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEnqueteAmplifiee(resultat);
	}
	public void verifierEcgAvecEffort() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEcgAvecEffort(resultat);
	}
	public void verifierEntretienPerso() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEntretienPerso(resultat);
	}
	public void verifierProfilSanguinPSA() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setProfilSanguinPSA(resultat);
	}
	public void verifierQuestFinancier() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setQuestFinancier(resultat);
	}
	public void verifierQuestModeDeVie() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setQuestModeDeVie(resultat);
	}
	public void verifierEntrevueTelephonique() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEntrevueTelephonique(resultat);
	}
	public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	public void verifierRadioPulmonaire() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setRadioPulmonaire(resultat);
	}
	public void verifierRapportMedTraitant() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setRapportMedTraitant(resultat);
	}
	public void verifierSignesVitaux() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setSignesVitaux(resultat);
	}
	public void verifierDeclarPreneur() {
		boolean resultat = false;	
		//false = La norme n'est donc pas atteinte (encore)
		normes.setDeclarPreneur(resultat);
	}
	
	
	public float getFactor() {	
		return FACTEUR;  
	}    
	
	/**
	 * This coverage has no amount bands, so callers always receive null.
	 */
	public Integer calculateBandeMontant(Integer montant) {

	    //Aucune bande de montant a calculer
	    return null;
    }

	public int getType() { 
			return TypeGarantie.getCode("IQ");
	}
	

	public String [] getRegimePossible() {					
    	 return new String [] { "regime", null };
	}    
	
    /**
     * The type is fixed at "PR" whatever was entered, which is why no protection type has to be
     * provided.
     */
    public String getTypeProtection() {
    	return "PR";
	}

	
	public Renseignement getPersonne() {	    	    
	    
	    // The overrides are applied to the object returned by clone(), not to the one returned by
	    // super.getPersonne().
	    Renseignement personne = (Renseignement) super.getPersonne().clone();
	    
	    /**
	     * Le calcul tient toujours compte d'un non fumeur
	     * et de la categorie NA
	     */
	    personne.setFumeur(false);
	    // Premiums are always computed as a non-smoker in category NA.
	    personne.setCategorie("NA");
	    return personne;
	}
	
  
}
