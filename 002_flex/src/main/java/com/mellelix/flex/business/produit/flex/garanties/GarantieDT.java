/*
 * Calculates one coverage by protection type: after resetting defaults, couple, family and
 * single-parent types go to dedicated inherited calculations with a couple discount or child
 * factors, and any other type falls back to the base calculation. Validation checks the age range
 * of the insured and, for couple or family, of the spouse, then required fields: protection type,
 * a non-level premium and, where children are covered, the children count. It relies on the
 * inherited Garantie for the protection, the person, the associated product's quotation map and
 * normes. Every verifier method records false, and getPersonne returns an adjusted clone.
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

public final class GarantieDT extends Garantie {

	/**
	 * Read once from Debug.LOGGING; when it is false LOG stays null, so each logger call below is
	 * guarded by this flag.
	 */
	private static final boolean LOGGING = Debug.LOGGING;
	private static final Logger LOG = LOGGING ? Logger.getLogger(GarantieDT.class) : null;

	//Attributs
	private final int AGE_MIN = 16;
	/**
	 * Together with AGE_MIN, an inclusive range applied to the youngest and oldest insured in
	 * validateAge, and passed as exception arguments.
	 */
	private final int AGE_MAX = 99;
	/**
	 * Passed to calculateCouple when the type is "C ".
	 */
	public final float RABAIS_COUPLE = 0.15f;
	public final float FACTEUR = 0.08333f;
	/**
	 * Passed as one array to both the family and single-parent calculations, so the order of the
	 * three values must be kept.
	 */
	private final static float FACTEURS_ENFANT[] = {1.00f, 1.50f, 2.00f};
	
	//----------------------------------------------------------------------
	public boolean checkForAllSet() {
	//----------------------------------------------------------------------
		boolean ret = true;
		// No field is required for this coverage, so the result is always true.
		return ret;
	}
	
	//----------------------------------------------------------------------
	public void calculate() throws CalculProduitException {
	//----------------------------------------------------------------------
		if (LOGGING) LOG.debug("calculate: begin");
		// Defaults run first so every branch below calculates with coinsurance 70 and a non-level
		// premium, whatever was set on the protection before.
		valeursParDefaut();
		String typeProtection = getTypeProtection();
		// Type codes carry a trailing space, so "C" without the space falls through to
		// super.calculate(); the type must be non-null, as equals is called on it.
		if (typeProtection.equals("C "))
			calculateCouple(RABAIS_COUPLE);
		else if (typeProtection.equals("F "))
			calculateFamilialeAvecEnfants(FACTEURS_ENFANT, true);
		else if (typeProtection.equals("M ")) 
			calculateMonoparentaleAvecEnfants(FACTEURS_ENFANT);
		else
			super.calculate();
		if (LOGGING) LOG.debug("calculate: end");
	}
	
	//----------------------------------------------------------------------
	public void valeursParDefaut() {
	//----------------------------------------------------------------------		
		Protection protection = super.getProtection();
		protection.setFranchise(null);			/*ne s'applique pas */
		protection.setCarence(null);			/*ne s'applique pas */
		protection.setPrestation(null);			/*ne s'applique pas */
		// Coinsurance is the only option given a value; the false level premium set below is the
		// value validateChampsNonNuls accepts.
		protection.setCOAssurance(70);
		protection.setIndexation(null);			/*ne s'applique pas */
		protection.setMedicament(null);			/*ne s'applique pas */
		protection.setPrimeNivelee(false);
		protection.setRegime(null);				/*ne s'applique pas */
	}

	//======================================================================
	//======================================================================
	// Validation des données pour l'obtention d'un calcul
	//======================================================================
	//======================================================================

	//----------------------------------------------------------------------
	public void validateAge() throws ValidationProduitException {
	//----------------------------------------------------------------------
		int ageMax = super.getPersonne().getAge();
		// Both bounds start at the insured's own age and are widened by the spouse's age only for
		// couple or family types.
		int ageMin = super.getPersonne().getAge();
		boolean familial = false;
		// The autreAssure map is read for every type, so it must be present even when no spouse is
		// considered; the conjoint entry inside it may be absent.
		Renseignement conjoint = (Renseignement)((Map)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");
		// Here the type comes from the quotation map, while calculate and validateChampsNonNuls
		// use getTypeProtection.
		String typeProtection = (String) super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
		if (typeProtection.equals("C ") || typeProtection.equals("F ")) { //considére l'age du conjoint
			familial = true;
			if (conjoint != null) {
				// A spouse age of 0 is rejected with error 11 before any range check.
				if (conjoint.getAge() == 0) {
					ValidationProduitException e = new ValidationProduitException();
					e.categorieID = CategorieException.getCode("validationChampsNonNull");
					e.errorID = 11;
					throw e;											
				}
				// Example: insured 40 and spouse 102 give ageMin 40 and ageMax 102; 102 exceeds
				// 99, so error 19 is raised.
				if (ageMax < conjoint.getAge()) ageMax = conjoint.getAge();
				if (ageMin > conjoint.getAge()) ageMin = conjoint.getAge();
			}
		}
		// valider le age
		if (ageMin >= AGE_MIN && ageMax <= AGE_MAX) return;
		// Reached when the youngest is under 16 or the oldest over 99; error 19 is used for couple
		// or family types, even with no spouse entry, and 18 otherwise.
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = familial ? 19 : 18;
		e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX) };
		throw e;
	}
	
	//----------------------------------------------------------------------
	public void validateCategorie() throws ValidationProduitException {
	//----------------------------------------------------------------------
	}

	//----------------------------------------------------------------------
	public void validateSalaire() throws ValidationProduitException {
	//----------------------------------------------------------------------
	}
	//----------------------------------------------------------------------	
	public void validateFumeur() throws ValidationProduitException {
	//----------------------------------------------------------------------		
	}

	//----------------------------------------------------------------------
	public void validateChampsNonNuls() throws ValidationProduitException {
	//----------------------------------------------------------------------
		if (getTypeProtection() == null) {
			// A missing type gives error 3; it is checked first because the later steps call
			// equals on it.
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 3;
			throw e;											
		}
		// A null or true level premium gives error 6; only an explicit false passes, which is what
		// valeursParDefaut sets.
		if (getProtection().getPrimeNivelee() == null || getProtection().getPrimeNivelee().booleanValue()) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6;
			throw e;					
		}
		if (getTypeProtection().equals("F ") || getTypeProtection().equals("M ")) {
			// Only family and single-parent types need a children count; "aucun" is rejected with
			// error 5, and the entry must be present since equals is called on it.
			Object nbEnfant = getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant");
			if (nbEnfant.equals("aucun")) {
				ValidationProduitException e = new ValidationProduitException();
				e.categorieID = CategorieException.getCode("validationChampsNonNull");
				e.errorID = 5;
				throw e;					
			}
		}
	}

	//----------------------------------------------------------------------							
	public void validateAutres() throws ValidationProduitException {
	//----------------------------------------------------------------------									
	}
	
	//======================================================================
	//======================================================================
	// Vérification of all tests (by default always failed)
	//======================================================================
	//======================================================================
		
	public void verifierDeclarationDeSante() {
		// Like each verifier method below, a constant false is written to its flag in normes,
		// independent of person or protection.
		boolean resultat = false;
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

	//======================================================================
	//======================================================================
	// Récupérer les données pour l'obtention d'un calcul
	//======================================================================
	//======================================================================
	//----------------------------------------------------------------------
	public float getFactor() {
	//----------------------------------------------------------------------
		return FACTEUR;
	}
	
	//----------------------------------------------------------------------
	public Integer calculateBandeMontant(Integer montant) {
	//----------------------------------------------------------------------
		return null;
	}

	//----------------------------------------------------------------------
	public int getType() {
	//----------------------------------------------------------------------
		return TypeGarantie.getCode("DT");
	}

	//----------------------------------------------------------------------
	public String[] getRegimePossible() {
	//----------------------------------------------------------------------
		String regimes[] = new String[2];
		// Two slots with only the first filled; the second remains null.
		regimes[0] = "regime";
		String retour[] = regimes;
		return retour;
	}
	
	
	//----------------------------------------------------------------------
	public Renseignement getPersonne() {
	//----------------------------------------------------------------------
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		// Smoker false and category "NA" are set on the clone, so every caller of this override
		// sees those values, while validateAge uses the inherited person instead.
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;
	}
	
}
