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

public final class GarantieVH extends Garantie {

    public final int AGE_MIN = 0;
    public final int AGE_MIN_JOURS = 14;
    public final int AGE_MAX = 60;
    public final float FACTEUR = (float) 0.09;

    @Override
    public boolean checkForAllSet() {
	final Protection protection = getProtection();
	boolean ret = true;

	// All three fields must be set before validateAutres, which dereferences each of them.
	if (protection.getOptionConversion() == null || protection.getOptionPaiement() == null || protection.getMTAssurance() == null) {
	    ret = false;
	}

	return ret;
    }

    public float getFactor() {
	return FACTEUR;

    }

    @Override
    public Integer calculateBandeMontant(final Integer primeBrute) {
	// This coverage has no amount band, so the result is always null whatever the premium.
	return null;
    }

    @Override
    public void valeursParDefaut() {
	final Protection protection = super.getProtection();
	// The default for this coverage is a level premium.
	protection.setPrimeNivelee(true);
    }

    public void validateAge() throws ValidationProduitException {
	final int age = super.getPersonne().getAge();
	final int ageJours = super.getPersonne().getAgeJours();
	// The lower bound uses age in days and the upper bound uses age in years. 13 days fails, and
	// so does 61 years, while 60 years passes.
	if (ageJours < AGE_MIN_JOURS || age > AGE_MAX) {

	    ValidationProduitException e = new ValidationProduitException();
	    e.categorieID = CategorieException.getCode("validationAge");
	    e.errorID = 18;
	    // Message arguments are the minimum, "14" followed by the localized word for days, then
	    // the maximum age 60.
	    e.arguments = new Object[] { new Integer(AGE_MIN_JOURS).toString() + " " + LayoutBundle.getBundle().getString("jours"), new Integer(AGE_MAX) };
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
	// montant multiple de 1000$, entre 5000$ et 1000000$
	if (super.getProtection().getMTAssurance().intValue() % 1000 != 0) {
	    ValidationProduitException e = new ValidationProduitException();
	    e.categorieID = CategorieException.getCode("validationAutres");
	    e.errorID = 54;
	    throw e;
	}
	if ((super.getProtection().getMTAssurance().intValue() < 5000) || (super.getProtection().getMTAssurance().intValue() > 1000000)) {
	    ValidationProduitException e = new ValidationProduitException();
	    e.categorieID = CategorieException.getCode("validationAutres");
	    e.errorID = 10;
	    throw e;
	}

	// Conversion option "2" combined with payment option "99" is refused with error 232.
	if ((OptionDeConversion.getCode(super.getProtection().getOptionConversion()).equals("2")) && (super.getProtection().getOptionPaiement().equals("99"))) {
	    ValidationProduitException e = new ValidationProduitException();
	    e.categorieID = CategorieException.getCode("validationAutres");
	    e.errorID = 232;
	    throw e;
	}
    }

    /**
     * Attribue la valeur false à la propriété declarationDeSante
     */
    public void verifierDeclarationDeSante() {
	boolean resultat = false;

	normes.setDeclarationDeSante(resultat);
    }

    /**
     * Attribue la valeur false à la propriété examenParamedical
     */
    public void verifierExamenParamedical() {
	boolean resultat = false;

	normes.setExamenParamedical(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété testUrineHIV selon le
     * montant et l'âge de l'assuré
     */
    public void verifierTestUrineHIV() {
	// A null amount counts as 0 and so never requires this test, and under 18 it is never required
	// either.
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	if (MiscUtils.between(montant, 100001, 250000) && age >= 18) {
	    resultat = true;
	}

	normes.setTestUrineHIV(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété profilSanguin selon le
     * montant et l'âge de l'assuré
     */
    public void verifierProfilSanguin() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	if (montant >= 250001 && age >= 18) {
	    resultat = true;
	}

	normes.setProfilSanguin(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété examenMedical selon le
     * montant et l'âge de l'assuré
     */
    public void verifierExamenMedical() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	// Both ifs can only turn the result on. 600000 at age 45 gives true, 300000 at 45 gives false
	// and 300000 at 55 gives true. Under 41 the result is always false.
	if (montant >= 500001 && (MiscUtils.between(age, 41, 50))) {
	    resultat = true;
	}
	if (montant >= 250001 && age >= 51) {
	    resultat = true;
	}

	normes.setExamenMedical(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété ecgAuRepos selon le
     * montant et l'âge de l'assuré
     */
    public void verifierEcgAuRepos() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	// Same amount and age rules as verifierExamenMedical.
	if (montant >= 500001 && (MiscUtils.between(age, 41, 50))) {
	    resultat = true;
	}
	if (montant >= 250001 && age >= 51) {
	    resultat = true;
	}

	normes.setEcgAuRepos(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété enqueteReguliere selon le
     * montant et l'âge de l'assuré
     */
    public void verifierEnqueteReguliere() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	// Each branch only sets true, so their order does not matter. Minors need it only above
	// 500000, and from age 51 only between 100001 and 250000.
	if (montant >= 500001 && age <= 17) {
	    resultat = true;
	}
	if (MiscUtils.between(montant, 250001, 500000) && MiscUtils.between(age, 18, 40)) {
	    resultat = true;
	}
	if (montant >= 250001 && MiscUtils.between(age, 41, 50)) {
	    resultat = true;
	}
	if (MiscUtils.between(montant, 100001, 250000) && age >= 51) {
	    resultat = true;
	}

	normes.setEnqueteReguliere(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété enqueteAmplifiee selon le
     * montant et l'âge de l'assuré
     */
    public void verifierEnqueteAmplifiee() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	if (montant >= 500001 && MiscUtils.between(age, 18, 40)) {
	    resultat = true;
	}
	if (montant >= 250001 && age >= 51) {
	    resultat = true;
	}

	normes.setEnqueteAmplifiee(resultat);
    }

    /**
     * Attribue la valeur false à la propriété ecgAvecEffort
     */
    public void verifierEcgAvecEffort() {
	boolean resultat = false;

	normes.setEcgAvecEffort(resultat);
    }

    /**
     * Attribue la valeur false à la propriété entrevueTelephonique
     */
    public void verifierEntrevueTelephonique() {
	boolean resultat = false;

	normes.setEntrevueTelephonique(resultat);
    }

    /**
     * Attribue la valeur false à la propriété
     * entrevueTelephoniqueAvecSignesVitaux
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
	boolean resultat = false;

	normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété
     * declarationDeSanteOuEntrevueTelephonique selon le montant et l'âge de
     * l'assuré
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	// Ages up to 40 qualify at any amount. A null amount counts as 0, which meets both the 500000
	// and 250000 ceilings, so a missing amount always gives true.
	if (age <= 40) {
	    resultat = true;
	}
	if (montant <= 500000 && (MiscUtils.between(age, 41, 50))) {
	    resultat = true;
	}
	if (montant <= 250000 && age >= 51) {
	    resultat = true;
	}

	normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    /**
     * Attribue la valeur false à la propriété rapportMedTraitant
     */
    public void verifierRapportMedTraitant() {
	boolean resultat = false;

	normes.setRapportMedTraitant(resultat);
    }

    /**
     * Attribue la valeur false à la propriété profilSanguinPSA
     */
    public void verifierProfilSanguinPSA() {
	boolean resultat = false;

	normes.setProfilSanguinPSA(resultat);
    }

    /**
     * Attribue la valeur false à la propriété questFinancier
     */
    public void verifierQuestFinancier() {
	boolean resultat = false;

	normes.setQuestFinancier(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété signesVitaux selon le
     * montant et l'âge de l'assuré
     */
    public void verifierSignesVitaux() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	// For ages 18 to 40 the amount starts at 300001 with no upper bound. For ages 41 to 50 it must
	// also stay at or below 500000.
	if (montant >= 300001 && MiscUtils.between(age, 18, 40)) {
	    resultat = true;
	}
	if (MiscUtils.between(montant, 250001, 500000) && MiscUtils.between(age, 41, 50)) {
	    resultat = true;
	}

	normes.setSignesVitaux(resultat);
    }

    /**
     * Attribue la valeur true ou false à la propriété questModeDeVie selon le
     * montant et l'âge de l'assuré
     */
    public void verifierQuestModeDeVie() {
	int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
	int age = super.getPersonne().getAge();
	boolean resultat = false;

	if (montant >= 100001 && age >= 51) {
	    resultat = true;
	}

	normes.setQuestModeDeVie(resultat);
    }

    /**
     * Attribue la valeur false à la propriété radioPulmonaire
     */
    public void verifierRadioPulmonaire() {
	boolean resultat = false;

	normes.setRadioPulmonaire(resultat);
    }

    /**
     * Attribue la valeur false à la propriété entretienPerso
     */
    public void verifierEntretienPerso() {
	boolean resultat = false;
	normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur() {
	boolean resultat = false;
	normes.setDeclarPreneur(resultat);
    }

    @Override
    public int getType() {
	return TypeGarantie.getCode("VH");
    }

    public String[] getRegimePossible() {
	// Returns a new array on each call holding "regime" and a null second entry.
	final String[] regimes = new String[] { "regime", null };
	String[] retour = null;
	retour = regimes;
	return retour;
    }

    @Override
    public String getTypeProtection() {
	return "PR";
    }

    /**
     * Surchargé pour spécifier que la catégorie est "NA"
     */
    @Override
    public Renseignement getPersonne() {
	// Each call clones the person held by the superclass and sets category "NA" on the clone, so
	// every age and norm check in this class sees category "NA".
	Renseignement personne = (Renseignement) super.getPersonne().clone();
	    personne.setCategorie("NA");
	return personne;
    }

}
