/*
 * Sets up and prices a DT guarantee. calculate first resets the default protection values and then
 * chooses a computation from the protection type code. It hands the couple discount or the
 * per-child factor table to the matching inherited calculation, or uses the base calculation for
 * any other code. validateAge and validateChampsNonNuls read the type, the spouse and the number
 * of children from the quote's additional-information map. Every underwriting verifier sets its
 * flag to false.
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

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
 * Garantie DT (montant decroissant).
 * 
 */
public final class GarantieDT extends Garantie
{
	private static final boolean LOGGING = Debug.LOGGING;
	/**
	 * The logger exists only when Debug.LOGGING is true, and each LOG call is guarded by LOGGING,
	 * so the null case is never dereferenced.
	 */
	private static final Logger LOG = (LOGGING) ? Logger.getLogger(GarantieDT.class) : null;
	
	private final int AGE_MIN = 16;
	private final int AGE_MAX = 99;
	/**
	 * Passed to calculateCouple for the "C " protection type.
	 */
	public final float RABAIS_COUPLE = 0.15f;
	public final float FACTEUR = 0.08333f; //deja en mensuel
	/**
	 * A three-entry table passed to both of the child-based calculations.
	 */
	private static final float[] facteurDePrimeParAgeEnfants = new float[] {1f, 1.5f, 2f};

	public GarantieDT() { super(); }

	/**
	 * Verifie si les champs obligatoire pour chaque branche ou garantie
	 * 
	 */
	public boolean checkForAllSet()
	{
		// Always true; the required-field checks for DT are made in validateChampsNonNuls.
		boolean ret = true;			
		return ret;
	}

	public void calculate() throws CalculProduitException
	{
		if (LOGGING) LOG.debug("calculate: begin");
	 
		// Resetting first means that co-insurance 70 and level premium false are in place
		// whichever branch runs.
		valeursParDefaut();
		
		String typeProtection = getTypeProtection();
		
		// The codes are compared with their trailing space, so a bare "C" falls through to the
		// base calculation.
		if (typeProtection.equals("C ")) 
		{
		   calculateCouple(RABAIS_COUPLE);
		}
		else if (typeProtection.equals("F "))
		{
		   calculateFamilialeAvecEnfants(facteurDePrimeParAgeEnfants, true);
		}
		else if (typeProtection.equals("M "))
		{
		   calculateMonoparentaleAvecEnfants(facteurDePrimeParAgeEnfants);
		}
		else
		{
		   super.calculate();
		}
		
		if (LOGGING) LOG.debug("calculate: end");
	}	
	
	/**
	 * Definit les valeurs par defaut pour chaque branche ou garantie
	 * 
	 */
	public void valeursParDefaut()
	{
		Protection protection = super.getProtection();
		
		protection.setFranchise(null);
		protection.setCarence(null);		
		protection.setPrestation(null);
		// Co-insurance is fixed at 70. Level premium is forced to false, the only value
		// validateChampsNonNuls accepts.
		protection.setCOAssurance(70);
		protection.setIndexation(null);
		protection.setMedicament(null);
		
		protection.setPrimeNivelee(false);
		protection.setRegime(null);
		
	}

	public void validateAge() throws ValidationProduitException
	{
		Renseignement conjoint = null;
		Map autreAssure = null;
		// Both bounds start at the main insured's age, and the spouse's age can only widen them.
		int ageMax = super.getPersonne().getAge();
		int ageMin = super.getPersonne().getAge();
		boolean familial = false;
      String typeProtection = null;

		// The spouse, if any, comes from the "conjoint" entry of the "autreAssure" map in the
		// quote's additional information.
		autreAssure = 	(Map)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("autreAssure");
		conjoint = (Renseignement) autreAssure.get("conjoint");
	
		typeProtection = (String)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
		
		// Pour un couple ou une famille, l'age du conjoint entre dans les bornes
		if(typeProtection.equals("C ") || typeProtection.equals("F "))
		{
			if(conjoint != null)
			{
				// An age of 0 is treated as not entered and raises required-field error 11.
				if(conjoint.getAge() == 0)
				{
					ValidationProduitException e = new ValidationProduitException();
					e.categorieID = CategorieException.getCode("validationChampsNonNull");
					e.errorID = 11;
					throw e;
				}
				else
				{
					// For example, an insured aged 30 with a spouse aged 15 gives ageMin 15, which
					// fails the bound of 16 with error 19.
					if(ageMax < conjoint.getAge()) ageMax = conjoint.getAge();
					if(ageMin > conjoint.getAge()) ageMin = conjoint.getAge();					
				}
			}
			// This is set for every couple or family type even without a spouse, so those types
			// always report error 19 instead of 18.
			familial = true;			
		}
		
		// The bounds are inclusive, from 16 to 99.
		if(ageMin >= AGE_MIN && ageMax <= AGE_MAX)
			return;
		else {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			if(familial)
			{
				e.errorID = 19;
			}									
			else
			{
				e.errorID = 18;
			}									
			e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;			
		}
	}

	public void validateCategorie() throws ValidationProduitException { }

	public void validateSalaire() throws ValidationProduitException 
	{

	}

	public void validateFumeur() throws ValidationProduitException {  }

	public void validateChampsNonNuls() throws ValidationProduitException
	{
		String typeProtection = getTypeProtection();
		
		if ( typeProtection == null )
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 3;
			throw e;
		}

		Protection protection = getProtection();
		// Only an explicit false passes; null or true raises error 6. Running valeursParDefaut
		// first sets false.
		if (protection.getPrimeNivelee() == null || protection.getPrimeNivelee().booleanValue())
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6;
			throw e;
		}
		
		// Family and single-parent types need an "nbEnfant" value other than "aucun"; otherwise
		// error 5 is raised.
		if ((typeProtection.equals("F ") || typeProtection.equals("M ")) 
           && getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun"))
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 5;
			throw e;		
		}
	}

	public void validateAutres() throws ValidationProduitException { }


	public void verifierDeclarationDeSante()
	{
		// This verifier and every one after it sets its flag to false unconditionally, so DT asks
		// for no underwriting requirement.
		boolean resultat = false;
		this.normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical()
	{
		boolean resultat = false;
		this.normes.setExamenParamedical(resultat);        
	}

	public void verifierTestUrineHIV()
	{
		boolean resultat = false;
		this.normes.setTestUrineHIV(resultat);        
	}

	public void verifierProfilSanguin()
	{
		boolean resultat = false;
		this.normes.setProfilSanguin(resultat);        
	}

	public void verifierExamenMedical()
	{
		boolean resultat = false;
		this.normes.setExamenMedical(resultat);        
	}

	public void verifierEcgAuRepos()
	{
		boolean resultat = false;
		this.normes.setEcgAuRepos(resultat);        
	}

	public void verifierEnqueteReguliere()
	{
		boolean resultat = false;
		this.normes.setEnqueteReguliere(resultat);        
	}

	public void verifierEnqueteAmplifiee()
	{
		boolean resultat = false;
		this.normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort()
	{
		boolean resultat = false;
		this.normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntretienPerso()
	{
		boolean resultat = false;
		this.normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
		boolean resultat = false;
		this.normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
		boolean resultat = false;
		this.normes.setQuestFinancier(resultat);
	}
	
	public void verifierQuestModeDeVie()
	{
		boolean resultat = false;
		this.normes.setQuestModeDeVie(resultat);
	}

	public void verifierEntrevueTelephonique()
	{
		boolean resultat = false;
		this.normes.setEntrevueTelephonique(resultat);
	}
	
	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	
	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat = false;
		this.normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRadioPulmonaire()
	{
		boolean resultat = false;
		this.normes.setRadioPulmonaire(resultat);
	}
	
	public void verifierRapportMedTraitant()
	{
		boolean resultat = false;
		this.normes.setRapportMedTraitant(resultat);
	}
	
	public void verifierSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setSignesVitaux(resultat);
	}
	
	public void verifierDeclarPreneur()
	{
		boolean resultat = false;
		this.normes.setDeclarPreneur(resultat);
	}
	
	
	/** 
	 * Facteur propre a la garantie
	 */
	public float getFactor()
	{
		return FACTEUR;
	}

	/**
	 * No amount band is computed; the result is always null.
	 */
	public Integer calculateBandeMontant(Integer bande) { return null; }

	public int getType()
	{
		return TypeGarantie.getCode("DT");
	}
	
	public String[] getRegimePossible()
	{
		// Only the first of the two slots is filled; the second stays null.
		String[] regimes = new String[2];
		regimes[0] = "regime";
		
		String[] retour = null;
		retour = regimes;
		 
		return retour;

	}
	
	
	
	
	/**
	 * Seul l'age est requis pour le produit Flex
	 */
	public Renseignement getPersonne()
	{
      // The clone is also marked non-smoker, and its category is "NA", without changing the base
      // class's person.
      Renseignement personne = (Renseignement)super.getPersonne().clone();
      personne.setFumeur(false);
      personne.setCategorie("NA");
      return personne;
	}
}
