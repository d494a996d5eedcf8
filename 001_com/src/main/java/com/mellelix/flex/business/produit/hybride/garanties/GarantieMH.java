/*
 * Defines a critical illness coverage whose medical underwriting requirements come from the
 * insured amount, age and sex. Each verifier method reads the amount, using 0 when it is unset,
 * and the age from super.getPersonne(), then sets one flag on the inherited normes object. Most
 * flags are unions of several independent amount and age bands, so a later matching band can set
 * true but never clear an earlier true. validateAutres constrains the amount's rounding and range
 * and rejects one combination of conversion and payment option. getPersonne returns a copy whose
 * category is forced to "NA".
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.OptionDeConversion;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * Représente la garantie Maladie Grave (MH)
 */
public final class GarantieMH extends Garantie {
	public final int AGE_MIN = 0;
	/**
	 * Minimum age in days used by validateAge and shown in its error message; AGE_MAX is the upper
	 * bound in years.
	 */
	public final int AGE_MIN_JOURS = 30;
	public final int AGE_MAX = 60;

	public final float FACTEUR = 0.09f;

	public boolean checkForAllSet() {
		// vérifier s'il y a tous les valeurs necessaires
		// si oui -> true
		Protection protection = getProtection();
		boolean ret = true;
		// Conversion option, payment option and amount must all be set; the first null field found
		// makes the result false.
		if (protection.getOptionConversion() == null) {
			ret = false;
		} else if (protection.getOptionPaiement() == null) {
			ret = false;
		} else if (protection.getMTAssurance() == null) {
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
	}

	public void validateAge() throws ValidationProduitException {
		int age = super.getPersonne().getAge();
		int ageJours = super.getPersonne().getAgeJours();
		// For example, 20 days old is rejected because 20 is below 30, and 61 years is above the
		// maximum. A 45-day-old infant passes.
		if (ageJours < AGE_MIN_JOURS || age > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			e.arguments = new Object[] { new Integer(AGE_MIN_JOURS).toString() + " "
					+ LayoutBundle.getBundle().getString("jours"), new Integer(AGE_MAX) };
			throw e;
		}
	}

	public void validateCategorie() throws ValidationProduitException {
	}

	public void validateSalaire() throws ValidationProduitException {
	}

	public void validateFumeur() throws ValidationProduitException {

	}

	public void validateChampsNonNuls() throws ValidationProduitException {

	}

	public void validateAutres() throws ValidationProduitException {
		// The checks run in order and the first failure is thrown. 25500 fails here with error 54.
		// 20000 passes this check and fails the range check with error 8.
		if (((super.getProtection().getMTAssurance().intValue()) % 1000) != 0) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 54;
			throw e;
		}
		// Inclusive range: 25000 and 2000000 are accepted.
		if (!((super.getProtection().getMTAssurance().intValue() >= 25000) && (super.getProtection()
				.getMTAssurance().intValue() <= 2000000))) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 8;
			throw e;
		}
		// Conversion option code "2" is not allowed together with payment option "99", and that
		// pair raises error 232.
		if (((OptionDeConversion.getCode(super.getProtection().getOptionConversion()))
				.equals("2"))
				&& (super.getProtection().getOptionPaiement().equals("99"))) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 232;
			throw e;
		}
	}

	// Methodes de verification des normes

	public void verifierDeclarationDeSante() {
		boolean resultat = false;
		normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical() {
		boolean resultat = false;
		normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV() {
		// An unset amount counts as 0, so the amount bands below do not match it. The same pattern
		// is repeated in every amount-based check.
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		if (MiscUtils.between(montant, 100000, 250000) && age >= 16 && age <= 50) {
			resultat = true;
		}
		normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		String sexe = super.getPersonne().getSexe();
		boolean resultat = false;
		// The four conditions are ORed. For example, 300000 at age 45 matches the third condition,
		// while 200000 for a 45-year-old man matches none and stays false.
		if (MiscUtils.between(montant, 250001, 1000000) && age <= 15) {
			resultat = true;
		}
		if (montant >= 250001 && MiscUtils.between(age, 16, 40)) {
			resultat = true;
		}
		if (montant >= 250001 && MiscUtils.between(age, 41, 50)) {
			resultat = true;
		}
		// This branch ignores the amount, so every woman aged 51 or more needs the blood profile.
		// A null sex throws NullPointerException.
		if (sexe.equals("F") && age >= 51) {
			resultat = true;
		}
		normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// Above 1000000, everyone aged 16 or more needs a medical exam; younger persons never do.
		if (montant >= 1000001 && age >= 16) {
			resultat = true;
		}
		normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// The amount threshold falls with age. For example, 600000 at age 45 matches the second
		// band, but 600000 at age 35 matches no band.
		if (montant >= 1000001 && MiscUtils.between(age, 16, 40)) {
			resultat = true;
		}
		if (montant >= 500001 && MiscUtils.between(age, 41, 50)) {
			resultat = true;
		}
		if (MiscUtils.between(montant, 250001, 1000000) && age >= 51) {
			resultat = true;
		}
		normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// Only amounts above 1000000 for ages 16 to 50 require the regular inquiry.
		if (montant >= 1000001) {
			if (MiscUtils.between(age, 16, 50)) {
				resultat = true;
			}
		}
		normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee() {
		boolean resultat = false;
		normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		if (montant >= 1000001 && age >= 51) {
			resultat = true;
		}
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
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		boolean resultat = false;
		// Any amount up to 1000000 needs a declaration or phone interview, including an unset
		// amount read as 0.
		if (montant <= 1000000) {
			resultat = true;
		}
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRapportMedTraitant() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// Above 1000000 the report is needed only from age 16. Between 250001 and 1000000 it is
		// needed at any age, so 1500000 at age 10 gives false while 300000 at age 10 gives true.
		if (montant >= 1000001) {
			if (age > 15) {
				resultat = true;
			}
		} else if (montant >= 250001) {
			resultat = true;
		}
		normes.setRapportMedTraitant(resultat);
	}

	public void verifierProfilSanguinPSA() {
		int age = super.getPersonne().getAge();
		String sexe = super.getPersonne().getSexe();
		boolean resultat = false;
		// Men aged 51 or more need the PSA blood profile regardless of amount.
		if (sexe.equals("M") && age >= 51) {
			resultat = true;
		}
		normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// Above 1000000 only ages 16 to 50 need the financial questionnaire. From 500001 to
		// 1000000 every age needs it, so 1200000 at 55 gives false while 700000 at 55 gives true.
		if (montant >= 1000001) {
			if (age > 15 && age < 51) {
				resultat = true;
			}
		} else if (montant >= 500001) {
			resultat = true;
		}
		normes.setQuestFinancier(resultat);
	}

	public void verifierSignesVitaux() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		if (MiscUtils.between(montant, 500001, 1000000) && MiscUtils.between(age, 16, 40)) {
			resultat = true;
		}
		if (MiscUtils.between(montant, 100000, 1000000) && MiscUtils.between(age, 41, 50)) {
			resultat = true;
		}
		// From age 51 vital signs are always required, whatever the amount, which overrides the
		// two amount bands above.
		if (age >= 51){
			resultat = true;
		}
		normes.setSignesVitaux(resultat);
	}

	public void verifierQuestModeDeVie() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// Requires the lifestyle questionnaire from age 51 once the amount reaches 100000.
		if (montant >= 100000 && age >= 51) {
			resultat = true;
		}
		normes.setQuestModeDeVie(resultat);
	}

	public void verifierRadioPulmonaire() {
		int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection()
				.getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		if (montant >= 1000001 && age >= 51) {
			resultat = true;
		}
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
		return TypeGarantie.getCode("MH");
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
		Renseignement personne = (Renseignement) super.getPersonne().clone();
		// Only the category is forced to "NA" in the copy; the validation and norm methods above
		// call super.getPersonne() and read the base object instead.
		personne.setCategorie("NA");
		return personne;
	
	}

 
}
