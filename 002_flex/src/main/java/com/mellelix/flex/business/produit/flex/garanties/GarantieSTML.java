/*
 * Prices and validates a guarantee whose calculation depends on the coverage type. Couple ("C "),
 * family ("F ") and single-parent ("M ") coverage go to inherited calculations with a couple
 * discount or per-child factors; any other type uses the plain inherited calculate().
 * valeursParDefaut() runs at the start of every calculation: it clears most protection options,
 * forces a non-levelled premium and turns medication on only for regime 03. Validation checks the
 * insured's age and, for couple or family coverage, the spouse's age against 16 and 99, or 64
 * under regime 03. It also checks the coverage type, the child count and the premium flag. Only
 * the health declaration requirement is set to true.
 */
package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

public final class GarantieSTML extends Garantie {

	/**
	 * Lower age bound for every regime. The upper bound is 99, lowered to 64 when the regime is 03
	 * (see getAgeMaxLimit).
	 */
	private final int AGE_MIN_DEFAULT = 16;

	private final int AGE_MAX_DEFAULT = 99;

	private final int AGE_MAX_REGIME_CATASTROPHE = 64;

	/**
	 * Discount passed to calculateCouple for regimes 01 and 02; every other regime gets
	 * RABAIS_COUPLE_R03 instead.
	 */
	private final float RABAIS_COUPLE_R01_02 = 0.15f;

	private final float RABAIS_COUPLE_R03 = 0.05f;
	
	public final float FACTEUR = 0.08333F;

	/**
	 * Factors handed unchanged to both the family and single-parent calculations.
	 */
	private static final float[] facteurDePrimeParAgeEnfants = {
			1.0F, 1.3F, 1.6F };

	/**
	 * Only the regime is required. calculate and getAgeMaxLimit call equals on it, so a null
	 * regime would fail there.
	 */
	public boolean checkForAllSet() {
		Protection p = this.getProtection();
		boolean ret = true;

		if (p.getRegime() == null) {
			ret = false;
		}
		return ret;
	}

	public void calculate() throws CalculProduitException {

		// Defaults are reset before pricing, so any carence, franchise or similar value set
		// earlier is discarded on every call.
		valeursParDefaut();
		String typeProtection = (String) getTypeProtection();
		// Codes carry a trailing space and are compared exactly. A null type throws
		// NullPointerException here; validateChampsNonNuls reports it as error 3 when validation
		// runs first.
		if (typeProtection.equals("C ")) {
			// Example: regime 02 gives a 0.15 discount; regime 03 or any other value gives 0.05.
			if (getProtection().getRegime().equals("01") || getProtection().getRegime().equals("02"))
				calculateCouple(RABAIS_COUPLE_R01_02);
			else
				calculateCouple(RABAIS_COUPLE_R03);
		} else if (typeProtection.equals("F ")) {

			// Only the family path passes true as a second argument; the single-parent path takes
			// the factors alone.
			calculateFamilialeAvecEnfants(facteurDePrimeParAgeEnfants, true);

		} else if (typeProtection.equals("M ")) {

			calculateMonoparentaleAvecEnfants(facteurDePrimeParAgeEnfants);

		} else {

			super.calculate();

		}

	}

	public void valeursParDefaut() {
		Protection protection  = super.getProtection();
		// Setting false here is what lets validateChampsNonNuls pass its premium check, since
		// error 6 fires on null or true.
		protection.setPrimeNivelee(false);
		protection.setCarence(null);
		protection.setPrestation(null);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);

		// Medication is true only for regime 03, and null rather than false otherwise, including
		// when the regime is null.
		if (protection.getRegime() != null && protection.getRegime().equals("03"))
			protection.setMedicament(true);
		else
			protection.setMedicament(null);
	}

	public void validateAge() throws ValidationProduitException {
		// Both bounds start at the insured's age and widen to include the spouse's age for couple
		// or family coverage.
		int ageMax = super.getPersonne().getAge();
		int ageMin = super.getPersonne().getAge();
		boolean familial = false;
		// The autreAssure map is read before the coverage type is tested, so it must be present
		// even for individual coverage; conjoint itself may be null.
		Renseignement conjoint = (Renseignement) ((Map) super
				.getProduitAssocie().getInfoCotation().getInfoComplementaire()
				.get("autreAssure")).get("conjoint");

		// The type here comes from the quote's complementary info, not from getTypeProtection().
		String typeProtection = (String) super.getProduitAssocie()
				.getInfoCotation().getInfoComplementaire().get("typeProtection");

		if (typeProtection.equals("C ") || typeProtection.equals("F ")) {
			if (conjoint != null) {
				// A spouse age of 0 is treated as missing and reported as error 11 rather than as
				// an age error.
				if (conjoint.getAge() == 0) {
					ValidationProduitException e = new ValidationProduitException();
					e.categorieID = CategorieException
							.getCode("validationChampsNonNull");
					e.errorID = 11;
					throw e;
				}
				if (ageMax < conjoint.getAge())
					ageMax = conjoint.getAge();
				if (ageMin > conjoint.getAge())
					ageMin = conjoint.getAge();
			}
			// Set for couple and family coverage even without a spouse, which selects error 19
			// below.
			familial = true;
		}
		int ageMinLimit = this.getAgeMinLimit();
		int ageMaxLimit = this.getAgeMaxLimit();
		// Example: insured 40, spouse 66, regime 03, type "C " gives ageMin 40 and ageMax 66.
		// Since 66 > 64, error 19 is thrown with arguments 16 and 64.
		if (ageMin < ageMinLimit || ageMax > ageMaxLimit) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			if (familial)
				e.errorID = 19;
			else
				e.errorID = 18;
			e.arguments = new Object[] { new Integer(ageMinLimit),
					new Integer(ageMaxLimit) };
			throw e;
		}

	}

	public void validateCategorie() throws ValidationProduitException {
	}

	public void validateSalaire() throws ValidationProduitException {
	}

	public void validateFumeur() throws ValidationProduitException {
	}

	/**
	 * Checks run in order and stop at the first failure: a null type gives error 3; family or
	 * single-parent coverage with nbEnfant "aucun" gives error 5; a premium flag that is null or
	 * true gives error 6.
	 */
	public void validateChampsNonNuls() throws ValidationProduitException {
		if (super.getTypeProtection() == null) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException
					.getCode("validationChampsNonNull");
			e.errorID = 3;
			throw e;
		}
		// For F and M coverage, nbEnfant must be present in the map, since equals is called on it.
		if ((getTypeProtection().equals("F ") || getTypeProtection().equals(
				"M ")) && getProduitAssocie().getInfoCotation().getInfoComplementaire()
				.get("nbEnfant").equals("aucun")) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException
					.getCode("validationChampsNonNull");
			e.errorID = 5;
			throw e;
		} else if (super.getProtection().getPrimeNivelee() == null || super.getProtection().getPrimeNivelee().booleanValue() == true) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException
					.getCode("validationChampsNonNull");
			e.errorID = 6;
			throw e;
		}
	}

	public void validateAutres() throws ValidationProduitException {
	}

	/**
	 * The health declaration is the only requirement this guarantee turns on; every other verifier
	 * below records false.
	 */
	public void verifierDeclarationDeSante() {
		boolean resultat;
		resultat = true;
		normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical() {
		boolean resultat;
		resultat = false;
		normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV() {
		boolean resultat;
		resultat = false;
		normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin() {
		boolean resultat;
		resultat = false;
		normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical() {
		boolean resultat;
		resultat = false;
		normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos() {
		boolean resultat;
		resultat = false;
		normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere() {
		boolean resultat;
		resultat = false;
		normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee() {
		boolean resultat;
		resultat = false;
		normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort() {
		boolean resultat;
		resultat = false;
		normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntretienPerso() {
		boolean resultat;
		resultat = false;
		normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA() {
		boolean resultat;
		resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier() {
		boolean resultat;
		resultat = false;
		normes.setQuestFinancier(resultat);
	}

	public void verifierQuestModeDeVie() {
		boolean resultat;
		resultat = false;
		normes.setQuestModeDeVie(resultat);
	}

	public void verifierEntrevueTelephonique() {
		boolean resultat;
		resultat = false;
		normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
		boolean resultat;
		resultat = false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
		boolean resultat;
		resultat = false;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRadioPulmonaire() {
		boolean resultat;
		resultat = false;
		normes.setRadioPulmonaire(resultat);
	}

	public void verifierRapportMedTraitant() {
		boolean resultat;
		resultat = false;
		normes.setRapportMedTraitant(resultat);
	}

	public void verifierSignesVitaux() {
		boolean resultat;
		resultat = false;
		normes.setSignesVitaux(resultat);
	}

	public void verifierDeclarPreneur() {
		boolean resultat;
		resultat = false;
		normes.setDeclarPreneur(resultat);
	}

	public float getFactor() {

		return FACTEUR;

	}

	/**
	 * Returns null for every amount; no band is computed.
	 */
	public Integer calculateBandeMontant(Integer montant) {
		return null;
	}

	public int getType() {
		return TypeGarantie.getCode("STML");
	}

	/**
	 * A two-element array: the first slot is "regime" and the second stays null.
	 */
	public String[] getRegimePossible() {
		String[] regimes = new String[2];
		regimes[0] = "regime";
		String[] retour = regimes;
		return retour;
	}

	/**
	 * Returns the inherited value unchanged.
	 */
	public String getTypeProtection() {
		String typeProtection  = super.getTypeProtection();
		return typeProtection;
	}

	/**
	 * The changes go to the copy from clone(), so the insured held by the superclass keeps its own
	 * category and smoker flag.
	 */
	public Renseignement getPersonne(){
	  	final Renseignement personne = (Renseignement)super.getPersonne().clone();
	  	personne.setFumeur(false);
	  	personne.setCategorie("NA");
		return personne;
	}
	
	private int getAgeMinLimit() {
		return AGE_MIN_DEFAULT;
	}

	/**
	 * The regime must be non-null. Regime 03 gives 64; any other value, such as 01, gives 99.
	 */
	private int getAgeMaxLimit() {

		int ret = (getProtection().getRegime().equals("03")) ? AGE_MAX_REGIME_CATASTROPHE
				: AGE_MAX_DEFAULT;

		return ret;
	}

}
