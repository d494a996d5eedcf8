/*
 * Implements the SD product's hooks for the shared Garantie workflow: a readiness check, the
 * premium calculation, the validate* checks and the verifier* underwriting requirements. calculate
 * first resets the optional protection fields through valeursParDefaut, then dispatches on the
 * protection type code to the couple, family or base-class calculation. validateAge takes the
 * spouse from the quotation's complementary info map and tests both the youngest and the oldest
 * insured against AGE_MIN..AGE_MAX. Each verifier* method writes false into the inherited normes
 * object. getPersonne returns a clone of the inherited person with smoking status and category
 * overridden.
 */
package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Cette classe représente un ensemble de méthodes spécifiques au calcul, la validation et 
 * se verifications du produit SD
 */
public final class GarantieSD extends Garantie {

    /////////////////////////////////////////////////////////////////////////
    //          Constantes
    /////////////////////////////////////////////////////////////////////////
    private static final boolean LOGGING = Debug.LOGGING;
    /**
     * The logger is created only when Debug.LOGGING is true, and both uses in calculate test
     * LOGGING first, so the null logger is never dereferenced.
     */
    private static final Logger LOG = LOGGING ? Logger.getLogger(GarantieSD.class) : null;

	/**
	 * Inclusive age bounds: validateAge rejects a youngest insured below 16 or an oldest insured
	 * above 99, and passes both bounds as the error's arguments.
	 */
	public final int AGE_MIN = 16;
    public final int AGE_MAX = 99;

   	/**
   	 * Discount rate handed to calculateCouple when the type code is "C "; no other path in this
   	 * class reads it.
   	 */
   	public final float RABAIS_COUPLE = 0.05f;
   	/**
   	 * Returned unchanged by getFactor.
   	 */
   	public final float FACTEUR = 0.08333f;

   	
   @Override
   public boolean checkForAllSet()
   {   	   	
   	   	//pour le produit sd, c est lorsque le Regime est SET 

   	   	Protection p = getProtection();
   	   	boolean ret = true;
   	   	if(null == p.getRegime()) ret = false;

      	return ret;
   }

   	/**
	 * Calcul l'ensemble des montants mensuels et annuels du produit. 
	 */
	@Override
	public void calculate() throws CalculProduitException  {         
		 if(LOGGING) LOG.debug("calculate: begin");
        
		 // The reset must come before the dispatch so that every calculation path sees carence,
		 // prestation, coassurance, indexation, franchise, medicament and primeNivelee as null,
		 // whatever the caller left there.
		 valeursParDefaut();      
		 String typeProtection  = getTypeProtection();
		 
		 // Type codes are compared with their trailing space, so "C" without the space falls
		 // through to super.calculate(), as does "M ". A null type code throws
		 // NullPointerException on the equals call.
		 if (typeProtection.equals("C ")) {calculateCouple(RABAIS_COUPLE);} 
		 else if(typeProtection.equals("F ")) {calculateFamilialeAvecEnfants(null, true);} 
		 else {super.calculate();} 
		 
		 if(LOGGING) LOG.debug("calculate: end");
	 }
	 
    
    // doit etre override dans les classes
    @Override
    public void valeursParDefaut() {
        Protection protection = getProtection();
        // The regime is the only field this reset leaves alone, and checkForAllSet and
        // validateChampsNonNuls both depend on it.
        protection.setCarence(null);
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setPrimeNivelee(null);
    }

	// valide uniquement que le produit a un age valide        
	public void validateAge() throws ValidationProduitException {
	    int ageMax, ageMin;
	    boolean familial=false;
	    
	    // Both bounds start at the main insured's age, read through super.getPersonne(), so the
	    // base class's person is used rather than this class's clone.
	    ageMax = super.getPersonne().getAge();
        ageMin = super.getPersonne().getAge();
        
        // The "autreAssure" entry is expected to be a Map; if the entry is missing,
        // infoComplementaire is null and the next get throws NullPointerException.
        Map infoComplementaire = (Map) getProduitAssocie().getInfoCotation().getInfoComplementaire().get("autreAssure");
        Renseignement conjoint = (Renseignement) infoComplementaire.get("conjoint");
        
        // The type code is read from the quotation map here, not through getTypeProtection. A null
        // value throws NullPointerException at equals.
        String typeProtection = (String) getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
        if (typeProtection.equals("C ") || typeProtection.equals("F ")) {
            if (conjoint!=null) {
                // A spouse age of 0 is treated as an unfilled field and reported under
                // validationChampsNonNull with error 11, before any range check.
                if (conjoint.getAge()==0) {
                	ValidationProduitException e = new ValidationProduitException();
    				e.categorieID = CategorieException.getCode("validationChampsNonNull");
    				e.errorID = 11;
    				throw e;
                }
                // The spouse can only widen the range: with a main insured aged 30 and a spouse
                // aged 15, ageMin becomes 15 and ageMax stays 30, so the check below fails.
                if (ageMax<conjoint.getAge())
                    ageMax = conjoint.getAge();
                if (ageMin>conjoint.getAge())    
                    ageMin = conjoint.getAge();
            }
            // Set for every "C " or "F " case, even when there is no spouse entry, so those types
            // report error 19 rather than 18.
            familial=true;
        }
	    
	    // Example: a single insured aged 100 gives ageMax 100 > 99, so error 18 is thrown with
	    // arguments 16 and 99.
	    if (ageMin < AGE_MIN || ageMax > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			if(familial) e.errorID = 19;
			else e.errorID = 18;
			e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}
	
	// valide uniquement que le produit est a une categorie valide
	public void validateCategorie() throws ValidationProduitException {
        // ne s'applique pas
	}

	// valide uniquement que le produit a un salaire valide
	public void validateSalaire() throws ValidationProduitException {
        // ne s'applique pas
	}

	// valide uniquement que le produit a un bon etat de tabagisme
	public void validateFumeur() throws ValidationProduitException {
        // ne s'applique pas
	}
	
	// valide que les champs qui ne doivent pas etre null-les, le soient pas et que
    // ceux qui doivent etre null le soient
    public void validateChampsNonNuls() throws ValidationProduitException {	    
        // Valide le champs typeProtection
        if(super.getTypeProtection() == null)
        {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 3;
            throw e;
        }

        // Valide le champs régime
        if(super.getProtection().getRegime() == null)
        {
            // The checks run in a fixed order: type code (3), then regime (6), then child count
            // (5). Only the first failure is reported.
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 6;
            throw e;
       }
        
       // Valide le champs nb d enfant si Preneur = Familiale ou Monoparentale
       if((super.getTypeProtection().equals("F ")||super.getTypeProtection().equals("M "))
              && (super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun")))
       {
             // Reached when the type is "F " or "M " and nbEnfant equals "aucun". If the nbEnfant
             // entry is missing, the condition throws NullPointerException instead.
             ValidationProduitException e = new ValidationProduitException();
             e.categorieID = CategorieException.getCode("validationChampsNonNull");
             e.errorID = 5;
             throw e;
       }            
	}

	// valide toutes les autres validations specifiques au produit
	public void validateAutres() throws ValidationProduitException {
        if((super.getProtection().getRegime()).equals("02"))
        {
        }
        else if((super.getProtection().getRegime()).equals("02"))
        {
        }
	}
	
    /////////////////////////////////////////////////////////////////////////
    //          Fonctions de normes
    /////////////////////////////////////////////////////////////////////////

    public void verifierDeclarationDeSante() {
            // Each verifier* method in this class sets its requirement to false without reading
            // the person, the amounts or the regime, so SD asks for none of these underwriting
            // items.
            boolean resultat = false;
            // trouver comment spécifier on aura des montants en jeux          
            normes.setDeclarationDeSante(resultat);
    }

    public void verifierExamenParamedical() {
            boolean resultat = false;
            normes.setExamenParamedical(resultat);
    }

    public void verifierTestUrineHIV() {
            boolean resultat = false;
            normes.setTestUrineHIV(resultat);
    }

    public void verifierProfilSanguin() {
            boolean resultat = false;
            normes.setProfilSanguin(resultat);
    }

    public void verifierExamenMedical() {
            boolean resultat = false;
            normes.setExamenMedical(resultat);
    }
	
    public void verifierEcgAuRepos() {
        boolean resultat = false;
        normes.setEcgAuRepos(resultat);
    }

    public void verifierEnqueteReguliere() {
        boolean resultat = false;
        normes.setEnqueteReguliere(resultat);
    }

    public void verifierEnqueteAmplifiee() {
        boolean resultat = false;
        normes.setEnqueteAmplifiee(resultat);
    }

    public void verifierEcgAvecEffort() {
        boolean resultat = false;
        normes.setEcgAvecEffort(resultat);
    }

    public void verifierEntretienPerso() {
        boolean resultat = false;
        normes.setEntretienPerso(resultat);
    }

    public void verifierProfilSanguinPSA() {
        boolean resultat = false;
        normes.setProfilSanguinPSA(resultat);
    }

    public void verifierQuestFinancier() {
        boolean resultat = false;
        normes.setQuestFinancier(resultat);
    }

    public void verifierQuestModeDeVie() {
        boolean resultat = false;
        normes.setQuestModeDeVie(resultat);
    }
    
    public void verifierEntrevueTelephonique() {
        boolean resultat = false;
        normes.setEntrevueTelephonique(resultat);
    }

    public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
        boolean resultat = false;
        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
        boolean resultat = false;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    public void verifierRadioPulmonaire() {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    public void verifierRapportMedTraitant() {
        boolean resultat = false;
        normes.setRapportMedTraitant(resultat);
    }

    public void verifierSignesVitaux() {
        boolean resultat = false;
        normes.setSignesVitaux(resultat);
    }

    public void verifierDeclarPreneur() {
        boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    } 
        
	public float getFactor() { 
		return FACTEUR; 
	}
    

    public Integer calculateBandeMontant(Integer montant)
    {
        // Returns null for every amount, including a null input.
        return null;
    }
       
    @Override
    public int getType() {        	
        // The type code is looked up under the "SD" key in TypeGarantie.
        return TypeGarantie.getCode("SD");
    }

    public String[] getRegimePossible() { 
    	// Two slots are allocated but only the first is filled, so callers receive "regime"
    	// followed by null.
    	String[] ss = new String[2];
        ss[0]="regime";
		String[] retour = ss;
        return retour;
    } 
    // ce produit ne retourne pas la reponse duquestionnaire de sante
    @Override
    public Renseignement getPersonne() {
        // The overrides are applied to the object returned by clone(). Callers of this method get
        // smoker false and category "NA", whatever the inherited person holds.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setFumeur(false);
        personne.setCategorie("NA");
        return personne;
    }
    
}
