/*
 * Defines a coverage for personal protection only: getTypeProtection is fixed at "PR", and
 * validateAge tests just the insured against 16 to 74. validateAutres accepts an insured amount of
 * exactly 25, 50, 75 or 100, and checkForAllSet reports not ready until an amount is set.
 * calculate applies the defaults, which turn level premium on, and then dispatches on the
 * protection type. Optional log4j debug lines mark the start and end of the calculation.
 */
package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

public final class GarantieIQ  extends Garantie
{
	/**
	 * Copied once from Debug when the class loads. LOG stays null when logging is off, so every
	 * use of LOG is guarded by this flag.
	 */
	private static final boolean LOGGING = Debug.LOGGING;
    private static final Logger LOG = LOGGING? Logger.getLogger (GarantieIQ.class):null;

	/**
	 * Bounds for the insured's age, sent back as the arguments of error 18.
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 74;

	/**
	 * Returned unchanged by getFactor.
	 */
	public final float FACTEUR = 0.08333f;


	public GarantieIQ ()
	{
		super ();

	}

	/** Regarde si toutes les informations que la prime soit calculee sont presentes
	 */
	@Override
	public boolean checkForAllSet ()
	{
		Protection protection = (Protection) getProtection ();
		boolean ret = true;

		// A missing insured amount means the premium cannot be calculated yet. validateAutres also
		// relies on the amount being present.
		if (protection.getMTAssurance () == null)
		{
			ret = false;
		}

		return ret;
	}

	@Override
	public void calculate () throws CalculProduitException
	{
		if (LOGGING) LOG.debug ("calculate: begin");
		
		// Runs before dispatch so that the protection's options, including level premium, are
		// reset on every calculation.
		valeursParDefaut ();

		String typeProtection = getTypeProtection ();

		// "F " familiale
		if (typeProtection.equals ("F "))
		{
			calculateFamilialeAvecEnfants (null, true);

		} else
		{
			super.calculate ();
		}

		if (LOGGING) LOG.debug ("calculate: end");

	}



	@Override
	public void valeursParDefaut ()
	{
		// The cast assumes the base class holds a Protection. Only the insured amount is left
		// untouched.
		Protection protection = (Protection) super.getProtection();
		protection.setPrimeNivelee (true);
		protection.setCarence (null);
		protection.setPrestation (null);
		protection.setCOAssurance (null);
		protection.setIndexation (null);
		protection.setFranchise (null);
		protection.setMedicament (null);
		protection.setRegime (null);

	}

	/**
	 * validationAge
	 * L'age de l'assure doit etre entre 16 et 74
	 * @throw ValidationProduitException validation n'est pas passe: age n'est
	 * pa comprise entre min et max
	 */
	public void validateAge () throws ValidationProduitException
	{
		// Spouse data is ignored; only the insured's age, read through super, is checked.
		int age = super.getPersonne().getAge ();

		int ageMinLimit = AGE_MIN;
		int ageMaxLimit = AGE_MAX;

		// An insured of 75 fails the upper bound and gets error 18 with arguments {16, 74}.
		if (age < ageMinLimit ||
			age > ageMaxLimit)
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode ("validationAge");
			e.errorID = 18;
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
		// Level premium must be exactly true, and a null value fails as well. valeursParDefaut
		// sets it to true, so the check passes once the defaults have been applied.
		if (getProtection().getPrimeNivelee() == null || !getProtection().getPrimeNivelee())
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode(
				"validationChampsNonNull");
			e.errorID = 6;
			throw e;
		}
	}

	public void validateAutres() throws ValidationProduitException
	{

		// Assumes an insured amount is set. Values outside 25 to 100, such as 10 or 125, give
		// error 7.
		if (super.getProtection().getMTAssurance().intValue() < 25 ||
			super.getProtection().getMTAssurance().intValue() > 100)
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode(
				"validationAutres");
			e.errorID = 7;
			throw e;
		}

		// Within the range, only multiples of 25 pass. For example, 60 % 25 = 10 gives error 56,
		// while 75 passes.
		if ((super.getProtection().getMTAssurance().intValue() % 25) != 0)
		{
			ValidationProduitException e = new ValidationProduitException ();
			e.categorieID = CategorieException.getCode(
				"validationAutres");
			e.errorID = 56;
			throw e;
		}
	}

	/**
	 * Each verifier method in this class records false in the inherited normes object without
	 * consulting the insured's data.
	 */
	public void verifierDeclarationDeSante()
	{
		boolean resultat = false;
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
		return TypeGarantie.getCode ("IQ");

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

	/** Protection personnelle seulement */
	@Override
	public String getTypeProtection ()
	{
		// Fixed code, so any type held by the product's data is never seen by callers of this
		// method.
		return "PR";
	}
	/** Donne une copie de la personne assuree, non fumeur et sans categorie
	 * */
	@Override
	public Renseignement getPersonne ()
	{
		// The clone carries the non-smoker flag and category "NA"; the base class's Renseignement
		// keeps its own values.
		Renseignement personne = (Renseignement) super.getPersonne().clone ();
		personne.setFumeur (false);
		personne.setCategorie ("NA");

		return personne;
	}
}
