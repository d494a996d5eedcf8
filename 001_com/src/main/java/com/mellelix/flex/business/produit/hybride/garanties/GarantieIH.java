/*
 * Defines a disability coverage, with validation of age, risk category and insured amount, and
 * with medical norms. checkForAllSet requires five protection fields, among them the amount that
 * validateAutres later reads with intValue(). Each norm except the combined health declaration or
 * phone interview is set to false, so underwriting requirements do not depend on amount or age
 * here. Defaults force a levelled premium and a fixed payment option.
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Représente la garantie Invalidité (IH)
 */
public final class GarantieIH extends Garantie {
	/**
	 * Limites d'âge
	 */
	public final int AGE_MIN = 16;
	/**
	 * Inclusive age bounds, in whole years, used by validateAge and passed as the error message
	 * arguments.
	 */
	public final int AGE_MAX = 55;

	public final float FACTEUR = 0.09f;

	public boolean checkForAllSet() {
		// vérifier s'il y a tous les valeurs necessaires
		// si oui -> true
		Protection protection = getProtection();
		boolean ret = true;
		// The fields are tested in order, and the first null one makes the result false. If all
		// five are set, the result stays true.
		if (protection.getCarence() == null) {
			ret = false;
		} else if (protection.getIndexation() == null) {
			ret = false;
		} else if (protection.getImposable() == null) {
			ret = false;
		} else if (protection.getMTAssurance() == null) {
			ret = false;
		} else if (protection.getPrestation() == null) {
			ret = false;
		}
		return ret;
	}

	public float getFactor() {
		return FACTEUR;
	}

	public void valeursParDefaut() {
		Protection protection = super.getProtection();
		protection.setPrimeNivelee(true);
		protection.setOptionPaiement("2065");
	}

	public void validateAge() throws ValidationProduitException {
		int age = super.getPersonne().getAge();
		// Both bounds are inclusive: age 15 or 56 is rejected, while 16 and 55 pass.
		if (age < AGE_MIN || age > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX) };
			throw e;
		}
	}

	public void validateCategorie() throws ValidationProduitException {
		// Category "NA" gives error 2 and " C", with its leading space, gives error 1. Any other
		// value passes. A null category throws NullPointerException.
		if (super.getPersonne().getCategorie().equals("NA")) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationCategorie");
			e.errorID = 2;
			throw e;
		} else if (super.getPersonne().getCategorie().equals(" C")) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationCategorie");
			e.errorID = 1;
			throw e;
		}
	}

	public void validateSalaire() throws ValidationProduitException {
	}

	public void validateFumeur() throws ValidationProduitException {
	}

	public void validateChampsNonNuls() throws ValidationProduitException {
	}

	public void validateAutres() throws ValidationProduitException {
		// Requires the amount to be a multiple of 100: 150 leaves 50 and raises error 51, while
		// 200000 passes. A null amount throws NullPointerException, and checkForAllSet reports
		// that same case as incomplete.
		if ((((super.getProtection().getMTAssurance().intValue()) % 100) != 0)) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 51;
			throw e;
		}
	}

	// Methodes de verification des normes

	public void verifierDeclarationDeSante() {
		// All norm checks record false, except verifierDeclarationDeSanteOuEntrevueTelephonique.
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

	public void verifierEntrevueTelephonique() {
		boolean resultat = false;
		normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
		boolean resultat = false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
		// A health declaration or phone interview is always required, whatever the amount or age.
		boolean resultat = true;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRapportMedTraitant() {
		boolean resultat = false;
		normes.setRapportMedTraitant(resultat);
	}

	public void verifierProfilSanguinPSA() {
		boolean resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier() {
		boolean resultat = false;
		normes.setQuestFinancier(resultat);
	}

	public void verifierSignesVitaux() {
		boolean resultat = false;
		normes.setSignesVitaux(resultat);
	}

	public void verifierQuestModeDeVie() {
		boolean resultat = false;
		normes.setQuestModeDeVie(resultat);
	}

	public void verifierRadioPulmonaire() {
		boolean resultat = false;
		normes.setRadioPulmonaire(resultat);
	}

	public void verifierEntretienPerso() {
		boolean resultat = false;
		normes.setEntretienPerso(resultat);
	}

	public void verifierDeclarPreneur() {
		boolean resultat = false;
		normes.setDeclarPreneur(resultat);
	}

	public int getType() {
		return TypeGarantie.getCode("IH");
	}

	public String[] getRegimePossible() {
		String[] regimes = new String[2];
		regimes[0] = "regime";
		String[] retour = regimes;
		return retour;
	}

	public Integer calculateBandeMontant(Integer montant) {
		return null;
	}

	public String getTypeProtection() {
		return "PR";
	}
	
	public Renseignement getPersonne(){
		// Returns a copy with no fields changed, so callers that modify the result work on the
		// clone.
		Renseignement personne = (Renseignement) super.getPersonne().clone();
		return personne;
	
	}

}
