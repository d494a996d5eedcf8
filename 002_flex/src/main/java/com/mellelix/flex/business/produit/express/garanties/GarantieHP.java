package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

/**
 * REQUIREMENT: <br>
 * ---------- <br>
 * 003 L'age de l'assure doit etre entre 16 et 64 ans, sinon message d'erreur.
 * <br>
 * <pre>
 * 003B: Si le type de protection est C ou F, l'age du conjoint (s'il est specifie)
 *       doit aussi etre entre 16 et 64 ans.
 * </pre>
 */


public final class GarantieHP extends Garantie {

	/**
	 * Bornes d'age de l'assure et du conjoint.
	 * <br> 003B
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 64;
	public final float FACTEUR = .08333f;

	/**
	 * Nothing is required before calculating this coverage, so it is always considered complete.
	 */
	public boolean checkForAllSet() {
		boolean retour = true;
		//Aucune donnee a verifier
		return retour;
	}

	/**
	 * Forces a level premium and clears every protection field this coverage does not use,
	 * including the amount and the regime.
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
		protection.setMTAssurance(null);
		protection.setRegime(null);
	}

	/**
	 * Checks the insured and, for family types C and F, the spouse against the same 16 to 64
	 * range.
	 */
	public void validateAge() throws ValidationProduitException {

		// Both bounds start at the insured's age and are widened by the spouse's age below. A
		// single range test then covers both people.
		int ageMax = super.getPersonne().getAge();
		int ageMin = super.getPersonne().getAge();
		boolean familial = false;

		// The spouse is read from the "conjoint" entry of the "autreAssure" map. It is null when
		// no spouse was given, and then only the insured is checked.
		Renseignement conjoint = (Renseignement) ((Map)super.getProduitAssocie().getInfoCotation().
				getInfoComplementaire().get("autreAssure")).get("conjoint");
		String typeProtection = (String)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
		// The codes are compared with a trailing space. A value of "C" or "F" without the space is
		// not treated as a family type.
		if (typeProtection.equals("C ") || typeProtection.equals("F ")) {
			if (conjoint != null) {
				// An age of 0 means the spouse's age was not entered. This is reported as a
				// missing field (error 11) before any range check.
				if (conjoint.getAge() == 0) {
					ValidationProduitException e = new ValidationProduitException();
					e.categorieID = CategorieException.getCode("validationChampsNonNull");
					e.errorID = 11;
					throw e;
				}
				if (ageMax < conjoint.getAge()) {
					ageMax = conjoint.getAge();
				}
				if (ageMin > conjoint.getAge()) {
					ageMin = conjoint.getAge();
				}
			}
			// Set for types C and F even when no spouse is given, so the age error uses message 19
			// instead of 18.
			familial = true;
		}

		// Example: an insured aged 30 with a spouse aged 66 gives ageMax 66. That is above 64, so
		// error 19 is raised.
		if (ageMin < AGE_MIN || ageMax > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			if (familial == true) {
				e.errorID = 19;
			}
			else {
				e.errorID = 18; //"L'age de l'assure doit etre entre %s et %s ans.";
			}
			// These fill the two %s placeholders of the message, giving 16 and 64.
			e.arguments = new Object[] {
				new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}

	public void validateCategorie() throws ValidationProduitException {
		//Rien a verifier
	}

	public void validateSalaire() throws ValidationProduitException {
		//Rien a verifier
	}

	public void validateFumeur() throws ValidationProduitException {
		//Rien a verifier
	}

	public void validateChampsNonNuls() throws ValidationProduitException {
		// The protection type must be present before the child count can be checked.
		if (super.getTypeProtection() == null) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 3;
			throw e;
		}
		// Types F and M cover children, so "aucun" for nbEnfant is rejected with error 5.
		if (this.getTypeProtection().equals("F ") || this.getTypeProtection().equals("M ")) {
			if (super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get(
				"nbEnfant").equals("aucun") == true) {
				ValidationProduitException e = new ValidationProduitException();
				e.categorieID = CategorieException.getCode("validationChampsNonNull");
				e.errorID = 5;
				throw e;
			}
		}
	}

	public void validateAutres() throws ValidationProduitException {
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
		//Aucune bande de montant
		return null;
	}

	public int getType() {
			return TypeGarantie.getCode("HP");
	}

	public String[] getRegimePossible() {
		String[] retour = null;
		retour = new String[] {
			"regime", null};
		return retour;
	}

	public Renseignement getPersonne() {
		// The overrides are applied to the object returned by clone(), not to the one returned by
		// super.getPersonne(). validateAge reads the age from super.getPersonne().
		Renseignement personne = (Renseignement) super.getPersonne().clone();

		/**
		 * Le calcul se fait toujours pour un non-fumeur de categorie NA.
		 */
		personne.setFumeur(false);
		// Premiums are always computed as a non-smoker in category NA, whatever was entered.
		personne.setCategorie("NA");
		return personne;
	}
}
