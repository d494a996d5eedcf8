/*
 * Sets and checks a guarantee with four premium paths, chosen by protection type. calculate resets
 * the protection through valeursParDefaut, then sends "C " to calculateCouple with RABAIS_COUPLE,
 * "F " and "M " to the family and single-parent calculations with the facteurDePrimeParAgeEnfants
 * table, and any other type to the base calculate. The validate methods throw
 * ValidationProduitException with a CategorieException code and an errorID, and
 * validateChampsNonNuls accepts only a regime of "01" or "02". Only the health declaration norm is
 * set to true, and getPersonne gives the base class a copy marked non-smoker with category "NA".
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

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Sous classe reliée à la garantie maladie
 * 
 */

public final class GarantieMD extends Garantie
{

	// log4j
	private static final boolean LOGGING = Debug.LOGGING; 
	/**
	 * Null when logging is off. Each use is guarded by LOGGING, so it is never dereferenced in
	 * that case.
	 */
	private static final Logger LOG = 
		LOGGING ? Logger.getLogger(GarantieMD.class) : null;			

	// Autres constantes
	private final int AGE_MIN = 16;
	/**
	 * Inclusive limits for the youngest and the oldest insured in validateAge: 64 passes, 65
	 * fails.
	 */
	private final int AGE_MAX = 64;
	
	/**
	 * Rate handed to calculateCouple for "C " quotes.
	 */
	private final float RABAIS_COUPLE = 0.15F;
	public final float FACTEUR = 0.08333F;
	
	/**
	 * Static three-entry table handed as it is to both the family and the single-parent
	 * calculations.
	 */
	private static final float facteurDePrimeParAgeEnfants [] = 
    {
        1.0F, 1.3F, 1.6F
    };
	
	/**
	 * Validate que tous les differents attributs ont 
	 * bien ete fixes avant de donner le feu au calcul 
	 * de la prime.
	 */
	public boolean checkForAllSet()
	{
		// Only regime is required, because valeursParDefaut assigns or clears every other field it
		// touches. validateChampsNonNuls then calls getRegime().equals, which needs this value to
		// be non-null.
		boolean ret = true;
		Protection p = getProtection();
		if ( 
						p.getRegime() == null
				)
				ret = false;
		return ret;		
	}
	
	
	/***
	 * Methode qui s'apparente a la methode que l'on retrouve
	 * dans la classe Garantie. On doit toutefois surcharger pour
	 * etablir une distinction entre le type d'assure SIMPLE ou
	 * CONJOINT pour le calcul
	 */

	public void calculate() throws CalculProduitException
	{
		if (LOGGING) LOG.debug("calculate: begin");
		
		// The reset runs before the dispatch, so co-assurance becomes 80 and primeNivelee becomes
		// false whatever the caller set.
		valeursParDefaut();
		String typeProtection = getTypeProtection();

		// Unlike GarantieIQ, "M " has its own branch here. All the type codes carry a trailing
		// space.
		if(typeProtection.equals("C "))
		{
			calculateCouple(RABAIS_COUPLE);
		} 
		else if (typeProtection.equals("F ")) { 	
			calculateFamilialeAvecEnfants(
			facteurDePrimeParAgeEnfants, true);
		} 
		//Avec facteur de prime par age enfant
		else if (typeProtection.equals("M ")) { 	
					calculateMonoparentaleAvecEnfants(
						facteurDePrimeParAgeEnfants);
		}
		else 
		{		
			super.calculate();
		}
		if (LOGGING) LOG.debug("calculate: end");		
	}

	/**
	  * Reinitialise les valeurs par defaut
	  */

	public void valeursParDefaut()
	{
		// Regime is left alone, so the value the caller chose survives the reset. Because
		// primeNivelee receives false, the primeNivelee null check in validateChampsNonNuls can
		// only fail if it runs before this method or the field is cleared afterwards.
		Protection protection = getProtection();		
		protection.setCarence(null);
		protection.setPrestation(null);
		protection.setCOAssurance(80);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
		protection.setPrimeNivelee(false);
	}

	/*****
	 * BLOC:		Methodes reliees a la validation
	 *****/ 	

	public void validateAge() throws ValidationProduitException
	{
		// Les deux sera verifié mais selon le type d'assure couple ou
		// famille
		int ageMax = super.getPersonne().getAge();
		// For "C " or "F ", the spouse's age widens the limits: an insured of 50 with a spouse of
		// 66 gives ageMax 66 > 64 and errorID 19. An "M " quote ignores the spouse and fails with
		// errorID 18.
		int ageMin = super.getPersonne().getAge();

		boolean familial = false;
		
		// Evaluated for every protection type, so infoComplementaire must hold a Map under
		// "autreAssure" and a non-null "typeProtection".
		Renseignement conjoint = (Renseignement)((Map) super.getProduitAssocie().
									getInfoCotation().getInfoComplementaire().
									get("autreAssure")).
									get("conjoint");
											
		String typeProtection = (String) super.getProduitAssocie().
		getInfoCotation().getInfoComplementaire().
									get("typeProtection");		
	
		if(typeProtection.equals("C ") ||
			typeProtection.equals("F ")					
		)
		{
			if (conjoint != null)
			{
				// A spouse age of 0 is treated as missing and rejected with errorID 11 before the
				// range is widened.
				if (conjoint.getAge() == 0) {
	                ValidationProduitException e = new ValidationProduitException();
	                e.categorieID = CategorieException.getCode("validationChampsNonNull");
	                e.errorID = 11;
	                throw e;
	            }  
				
				if (ageMax < conjoint.getAge())
				  ageMax = conjoint.getAge();
					
				if (ageMin > conjoint.getAge())
				  ageMin = conjoint.getAge();
			}
			familial = true;
		} 
		
		if (ageMin < AGE_MIN || ageMax > AGE_MAX){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");

			if (familial)
				e.errorID = 19;
			else 
				e.errorID = 18;
			e.arguments = new Object[] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;				
		}
    }

	public void validateCategorie() throws ValidationProduitException
	{

	}

	public void validateSalaire() throws ValidationProduitException 
	{
	}	
	
	public void validateFumeur() throws ValidationProduitException 
	{
	}	

	public void validateChampsNonNuls() throws ValidationProduitException
	{
		// The null test on the protection type must stay first because the checks after it call
		// equals on that value. After it, an "F " or "M " quote whose nbEnfant equals "aucun"
		// fails with errorID 5.
		if (super.getTypeProtection() == null)
		{
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 3;
            throw e;			
		}

        //Pour une protection familiale l'info d'une famille est requis.
		if (getTypeProtection().equals("F ") || 
			getTypeProtection().equals("M "))
				if (getProduitAssocie().getInfoCotation().getInfoComplementaire().
						get("nbEnfant").equals("aucun"))
				{
			        ValidationProduitException e = new ValidationProduitException();
		            e.categorieID = CategorieException.getCode("validationChampsNonNull");
		            e.errorID = 5;
		            throw e;
				}
		
		// Regime must be exactly "01" or "02"; any other value fails with errorID 209 under
		// validationAutres. Only for those two regimes is a null primeNivelee reported, as errorID
		// 6.
		if ( (super.getProtection().getRegime().equals("01")) || 
			(super.getProtection().getRegime().equals("02"))){

            if (super.getProtection().getPrimeNivelee()== null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationChampsNonNull");
			e.errorID = 6;
			throw e;			
            }
		} 
		else{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 209;	
			throw e;
		}

	}
	
	public void validateAutres() throws ValidationProduitException
	{
		
	}	
	
	/*****
	 * BLOC:		Verifications impliquees dans l'acceptation des normes
	 *****/ 	

	public void verifierDeclarationDeSante()
	{
		// The health declaration is the only norm this guarantee sets to true; all the verifier
		// methods after it store false.
		boolean resultat = true;
		normes.setDeclarationDeSante(resultat);
	}	

	public void verifierExamenParamedical()
	{
		boolean resultat = false;
		normes.setExamenParamedical(resultat);
	}
    
	public void verifierTestUrineHIV()
	{
		boolean resultat = false;
		normes.setTestUrineHIV(resultat);
	}
	
	
	public void verifierProfilSanguin()
	{
		boolean resultat = false;
		normes.setProfilSanguin(resultat);
	}
		
	public void verifierExamenMedical()
	{
		boolean resultat = false;
		normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos()
	{
		boolean resultat = false;
		normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere()
	{
		boolean resultat = false;
		normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee()
	{
		boolean resultat = false;
		normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort()
	{
		boolean resultat = false;
		normes.setEcgAvecEffort(resultat);
	}
	
	public void verifierEntretienPerso()
	{
		boolean resultat = false;
		normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
		boolean resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
		boolean resultat = false;
		normes.setQuestFinancier(resultat);
	}

	public void verifierQuestModeDeVie()
	{
		boolean resultat = false;
		normes.setQuestModeDeVie(resultat);
	}

	public void verifierEntrevueTelephonique()
	{
		boolean resultat = false;
		normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat = false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	
	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat = false;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	
	public void verifierRadioPulmonaire()
	{
		boolean resultat = false;
		normes.setRadioPulmonaire(resultat);
	}
		
	public void verifierRapportMedTraitant()
	{
    	boolean resultat = false;
		normes.setRapportMedTraitant(resultat);
	}
	
	public void verifierSignesVitaux()
	{
    	boolean resultat = false;
		normes.setSignesVitaux(resultat);
	}
		
	public void verifierDeclarPreneur()
	{
    	boolean resultat = false;
		normes.setDeclarPreneur(resultat);
	}	
	
	/*****
	 * BLOC:		Methodes reliees au calcul de primes
	 *****/  

	public float getFactor(){
		return FACTEUR;
	}
	
	
	/**
	 * Returns null for every amount.
	 */
	public Integer calculateBandeMontant(Integer montant)
	{
		//a determiner
		return null;
	}		
	
	/*****
	 * BLOC:		Methodes accesseurs
	 *****/  
	
	public int getType()
	{
		return TypeGarantie.getCode("MD");
	}

	public String[] getRegimePossible(){
		String[] regimes = 
			{
				"regime",
				null
			};
		String[] retour = regimes;
		return retour;
		
	}
	
	/**
	 * Retourne une copie de la personne traitee comme
	 * non fumeur et de categorie NA pour le calcul des primes
	 */
	
	public Renseignement getPersonne()
	{  
		// Base-class callers of getPersonne() get this altered clone, whereas validateAge here
		// calls super.getPersonne() and sees the stored insured.
		Renseignement personne = 
			(Renseignement) super.getPersonne().clone();
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;
	}
	
}
