/*
 * Defines a coverage whose premium is a percentage of the premiums of the other coverages of the
 * associated product. calculate runs the base calculation, fetches the coverages coded "VH",
 * "AUVH", "SVVH" and "AUSV" from getProduitAssocie(), and hands them with the percentage to
 * calculatePrimeParPourcentageDuAutreProtection. Validation only constrains age. Every medical
 * norm is set to false except the policyholder declaration, which depends on age. getPersonne
 * returns an altered copy of the insured person, while the methods here that call
 * super.getPersonne() read the base object.
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * Représente la garantie Exoneration des versements hypothécaires.
 */
public final class GarantieEXVH extends Garantie  {

	public final int AGE_MIN = 0;
	/**
	 * Minimum age in days checked by validateAge; it is also shown, with the localized "jours"
	 * text, in the error message.
	 */
	public final int AGE_MIN_JOURS = 14;
	public final int AGE_MAX = 60;

	public final float FACTEUR = 0.09f;

	public boolean checkForAllSet() {
		// vérifier s'il y a tous les valeurs necessaires
		// si oui -> true
		Protection protection = getProtection();
		boolean ret = true;
		// Completeness depends only on whether the protection is active; no amount or option is
		// required.
		if (!protection.isActive()) {
			ret = false;
		}
		return ret;
	}

	public float getFactor() {
		return FACTEUR;
	}

	public void calculate() throws CalculProduitException {
		GarantieVH garVh = null;
		GarantieAUVH garAuvh = null;
		GarantieSV garSv = null;
		GarantieAUSV garAusv = null;

		// The base calculation runs before the other coverages are fetched and the share is
		// applied.
		super.calculate();
		garVh = (GarantieVH) this.getProduitAssocie().getGarantie("VH", 0);
		garAuvh = (GarantieAUVH) this.getProduitAssocie().getGarantie("AUVH", 0);
		garSv = (GarantieSV) this.getProduitAssocie().getGarantie("SVVH", 0);
		garAusv = (GarantieAUSV) this.getProduitAssocie().getGarantie("AUSV", 0);
		// Any coverage the product lacks is placed in the array as null; a found coverage of
		// another class fails the cast with ClassCastException.
		Garantie[] gars = { garVh, garAuvh, garSv, garAusv };
		// The annual premium field holds a percentage, so a value of 25 gives a factor of 0.25.
		float pourcentage = ((float) getProtection().getPrimeAnnuelle()) / 100f;
		super.calculatePrimeParPourcentageDuAutreProtection(gars, pourcentage);

	}

	public void valeursParDefaut() {
		Protection protection = super.getProtection();
		// Defaults to the "VH" regime with a levelled premium.
		protection.setRegime("VH");
		protection.setPrimeNivelee(true);
	}

	public void validateAge() throws ValidationProduitException {
		int age = super.getPersonne().getAge();
		int ageJours = super.getPersonne().getAgeJours();
		// Age is checked in days at the low end and in years at the high end. For example, 10 days
		// old or 61 years old is rejected, while 20 days or 60 years passes.
		if (ageJours < AGE_MIN_JOURS || age > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			// The first message argument is text, the minimum in days plus the unit, rather than a
			// number.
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
	}

	// Methodes de verification des normes

	public void verifierDeclarationDeSante() {
		// This check and each following one through verifierEntretienPerso always record false for
		// this coverage.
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
		boolean resultat = false;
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
		int age = super.getPersonne().getAge();
		boolean resultat = false;
		// Only young persons need the declaration: age 15 sets the norm to true, and age 16 sets
		// it to false.
		if (age <= 15) {
			resultat = true;
		}
		normes.setDeclarPreneur(resultat);
	}

	public int getType() {
		return TypeGarantie.getCode("EXVH");
	}

	public String[] getRegimePossible() {
		// Offers "regime" and "SI" as the selectable regimes.
		String[] retour = { "regime", "SI" };
		return retour;
	}

	public Integer calculateBandeMontant(Integer montant) {
		return null;
	}

	public String getTypeProtection() {
		return "PR";
	}
	
	public Renseignement getPersonne(){
		// The copy is forced to non-smoker with category "NA", so rating through this method
		// ignores the person's real smoking status and category.
		Renseignement personne = (Renseignement) super.getPersonne().clone();
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;		
	}
}
