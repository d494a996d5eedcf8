/*
 * Defines a coverage that does not override calculate; only its defaults, validation rules and
 * constants are specific. valeursParDefaut turns level premium on and clears every other
 * protection option, including the insured amount and the regime. validateAge tests the insured
 * and, for couple or family protection, the spouse against fixed bounds of 16 and 64.
 * validateChampsNonNuls requires a protection type, plus children when the type is family or
 * single-parent. The verifier methods all record false in normes, and getPersonne returns a
 * non-smoker copy with category "NA".
 */
package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

public final class GarantieHP extends Garantie
{
	/**
	 * Bounds used by validateAge and sent back as the two arguments of an age error.
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 64;

	/**
	 * Returned unchanged by getFactor.
	 */
	public final float FACTEUR = 0.08333f;


	public GarantieHP ()
	{
		super ();
		
	}
	
	/** Regarde si toutes les informations que la prime soit calculee sont presentes
	 */
	@Override
	public boolean checkForAllSet ()
	{
		// Nothing is inspected; the coverage always reports itself ready.
		boolean ret = true;

		return ret;
	}

	@Override
	public void valeursParDefaut ()
	{

		// The cast assumes the base class holds a Protection; the object is changed in place.
		Protection protection = (Protection) super.getProtection();
		protection.setPrimeNivelee (true);
		protection.setCarence (null);
		protection.setPrestation (null);
		protection.setCOAssurance (null);
		protection.setIndexation (null);
		protection.setFranchise (null);
		protection.setMedicament (null);
		protection.setMTAssurance (null);
		protection.setRegime (null);

	}

	/**
	 * validationAge
	 * Verifie que l'age de l'assure, et celui du conjoint pour une
	 * protection couple ou familiale, est compris entre 16 et 64
	 * @throw ValidationProduitException validation n'est pas passe: age n'est
	 * pa comprise entre min et max
	 */
	public void validateAge () throws ValidationProduitException
	{
		int ageMax = super.getPersonne().getAge ();
		int ageMin = super.getPersonne().getAge ();

		// The quotation map must contain an "autreAssure" map. A missing "conjoint" entry leaves
		// only the insured's age to test.
		Renseignement conjoint = (Renseignement) ((Map)
			super.getProduitAssocie ()
			.getInfoCotation()
			.getInfoComplementaire()
			.get ("autreAssure"))
			.get ("conjoint");


		boolean familial = false;
		// Read from the quotation map, not through getTypeProtection. A null value throws at the
		// equals below.
		String typeProtection =(String)
			super.getProduitAssocie ()
			.getInfoCotation ()
			.getInfoComplementaire ()
			.get ("typeProtection");

		// "C " couple, "F " familiale
		if (typeProtection.equals ("C ") ||
			typeProtection.equals ("F "))
		{
			if (conjoint != null)
			{
				// A spouse age of zero is treated as not entered and rejected with error 11 before
				// the range test.
				if (conjoint.getAge() == 0)
				{
					ValidationProduitException e =
						new ValidationProduitException ();
					e.categorieID =
						CategorieException.getCode (
							"validationChampsNonNull");
					e.errorID = 11;
					throw e;
				}

				if (ageMax < conjoint.getAge())
				{
					ageMax = conjoint.getAge();
				}

				if (ageMin > conjoint.getAge())
				{
					ageMin = conjoint.getAge();
				}
			}
			// Set for "C " and "F " whether or not a spouse is present; it chooses error 19 over
			// 18.
			familial=true;
		}

		int ageMinLimit = AGE_MIN;
		int ageMaxLimit = AGE_MAX;

		// Compares the youngest and oldest ages against the bounds. An insured of 60 with a spouse
		// of 66 gives ageMax 66 > 64, so error 19 is thrown with arguments {16, 64}. A lone
		// insured of 15 under "M " gets error 18.
		if (ageMin < ageMinLimit ||
			ageMax > ageMaxLimit)
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode ("validationAge");

			if (familial)
			{
				e.errorID = 19;
			} else
			{
				e.errorID = 18;
			}

			e.arguments =
				new Object[] {new Integer (ageMinLimit), new Integer (ageMaxLimit)};
			throw e;
		}
	}

	public void validateCategorie() throws ValidationProduitException{}

	public void validateSalaire() throws ValidationProduitException{}

	public void validateFumeur() throws ValidationProduitException{}
	/**
	 * validateChampsNonNuls
	 * Verifie si les informations dont le produit a besoin sont presentes
	 */
	public void validateChampsNonNuls () throws ValidationProduitException
	{
		// Runs first so that the equals calls below never see a null type.
		if (super.getTypeProtection () == null)
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode (
				"validationChampsNonNull");
			e.errorID = 3;
			throw e;
		}

		// For "F " or "M ", an "nbEnfant" entry equal to "aucun" is rejected with error 5.
		if ((getTypeProtection().equals ("F ") ||
			getTypeProtection().equals ("M ")) &&
			getProduitAssocie()
				.getInfoCotation()
				.getInfoComplementaire()
				.get ("nbEnfant")
				.equals ("aucun"))
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode(
				"validationChampsNonNull");
			e.errorID = 5;
			throw e;
		}
	}

	public void validateAutres() throws ValidationProduitException{}

	/**
	 * Each verifier method here records false in the inherited normes object without reading any
	 * data.
	 */
	public void verifierDeclarationDeSante ()
	{
		boolean resultat = false;
		normes.setDeclarationDeSante(resultat);
	}
	
	public void verifierExamenParamedical ()
	{
		boolean resultat = false;
		normes.setExamenParamedical(resultat);
	}
	
	public void verifierTestUrineHIV ()
	{
		boolean resultat = false;
		normes.setTestUrineHIV(resultat);		
	}
	
	public void verifierProfilSanguin()
	{
		boolean resultat = false;
		normes.setProfilSanguin(resultat);
	}
	
	
	public void verifierExamenMedical ()
	{
		boolean resultat = false;
		normes.setExamenMedical(resultat);
	
	}
	
	public void verifierEcgAuRepos ()
	{
		boolean resultat = false;
		normes.setEcgAuRepos(resultat);		
	}
	
	public void verifierEnqueteReguliere ()
	{
		boolean resultat = false;
		normes.setEnqueteReguliere(resultat);		
	}
	
	
	
	public void verifierEnqueteAmplifiee ()
	{
		boolean resultat = false;
		normes.setEnqueteAmplifiee(resultat);		
	}
	
	public void verifierEcgAvecEffort ()
	{
		boolean resultat = false;
		normes.setEcgAvecEffort(resultat);
	}
	
	public void verifierEntretienPerso()
	{
		boolean resultat = false;
		normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA ()
	{
		boolean resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}
	
	public void verifierQuestFinancier ()
	{
		boolean resultat = false;
		normes.setQuestFinancier(resultat);
	}
	
	public void verifierQuestModeDeVie ()
	{
		boolean resultat = false;
		normes.setQuestModeDeVie(resultat);
	}
	
	public void verifierEntrevueTelephonique ()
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

	public float getFactor ()

	{
		return FACTEUR;
	}

	/**
	 * Returns null for every amount.
	 */
	public Integer calculateBandeMontant (Integer montant)
	{
		return null;
	}
	
	/**
	 * Donne le code du type de garantie qui caracterise le produit
	 * @return int le code du type de garantie
	 */
	@Override
	public int getType ()
	{
		// Type code looked up by the key "HP".
		return TypeGarantie.getCode ("HP");
		
	}

	/** definit les champs qui constituent cette classe de primes
	 * @return tableau de champ
	 */
	public String[]  getRegimePossible ()
	{
		// Builds a new array on each call; its second slot is null.
		String [] retour =
			new String [] {"regime", null};

		return retour;
	}

	/** Donne une copie de la personne assuree, non fumeur et sans categorie
	 * */
	@Override
	public Renseignement getPersonne ()
	{
		// Only the clone gets the smoker and category overrides; validateAge reads the age through
		// super and so bypasses this copy.
		Renseignement personne = (Renseignement) super.getPersonne().clone ();
		personne.setFumeur (false);
		personne.setCategorie ("NA");

		return personne;
	}

}
