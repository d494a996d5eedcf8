/*
 * Defines the main guarantee in this package. It checks age (16 to 65), the insured amount (25,000
 * to 2,000,000, in multiples of 1,000) and the payment option, then decides which medical and
 * financial forms are needed from the amount, age and sex. When it is calculated, it also
 * recalculates the "EXMG" guarantee of the same product, whose related list includes "MG",
 * provided that guarantee already has an annual premium. Each verifier treats a null amount as 0
 * and records its answer in the shared normes object. calculateBandeMontant maps an amount to the
 * floor of its band.
 */
package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieMG extends Garantie {

  public GarantieMG() {
    super();
  }

  /**
   * Ages 16 through 65 are accepted, bounds included.
   */
  public final int AGE_MIN = 16;

  public final int AGE_MAX = 65;

  public final float FACTEUR = 0.09f;

  /**
   * The exoneration guarantee is recalculated only when its annual premium is non-null, that is,
   * once it has been priced. It runs after this guarantee's own calculation so it works from the
   * current result.
   */
  public void calculate() throws CalculProduitException {

    super.calculate();

    Produit produit = getProduitAssocie();
    Garantie garantieExoneration = produit.getGarantie("EXMG");
    if (garantieExoneration.getProtection().getPrimeAnnuelle() != null)
      garantieExoneration.calculate();
  }

  /**
   * All three of insured amount, regime and payment option must be set; any single null makes the
   * guarantee incomplete.
   */
  public boolean checkForAllSet() {
    Protection p = getProtection();
    boolean ret = true;
    if (p.getMTAssurance() == null || p.getRegime() == null
        || p.getOptionPaiement() == null) {
      ret = false;
    }
    return ret;
  }

  public float getFactor() {
    return this.FACTEUR;
  }

  /**
   * Unlike the exoneration guarantees, this method leaves regime, amount band and exoneration
   * option unchanged, so user choices for those survive.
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
  }

  public void validateAge() throws ValidationProduitException {

    int age = super.getPersonne().getAge();
    if (age < AGE_MIN || age > AGE_MAX) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      e.errorID = 18;
      e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX) };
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
   * The level-premium flag is checked before the payment option, so when both are missing error 6
   * is reported and error 12 is not.
   */
  public void validateChampsNonNuls() throws ValidationProduitException {

    if (getProtection().getPrimeNivelee() == null) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 6;
      throw e;
    }
    if (getProtection().getOptionPaiement() == null) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 12;
      throw e;
    }
  }

  /**
   * The checks run in order, and the first failure throws. For example, 2,000,500 fails the range
   * with error 8, 30,500 passes the range but fails the multiple-of-1,000 test with error 54, and
   * option "65" at age 56 fails with error 230.
   */
  public void validateAutres() throws ValidationProduitException {

    int age = super.getPersonne().getAge();

    if (super.getProtection().getMTAssurance().intValue() < 25000
        || super.getProtection().getMTAssurance().intValue() > 2000000) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 8;
      throw e;
    }

    if (super.getProtection().getMTAssurance().intValue() % 1000 != 0) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 54;
      throw e;
    }

    if (getProtection().getOptionPaiement().equals("65") && age > 55) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 230;
      throw e;
    }

  }

  /* Vérification des formulaires à l'application */

  public void verifierDeclarationDeSante() {
    boolean resultat = false;
    normes.setDeclarationDeSante(resultat);
  }

  public void verifierExamenParamedical() {
    boolean resultat = false;
    normes.setExamenParamedical(resultat);
  }

  public void verifierTestUrineHIV() {
    // A null amount becomes 0, so no amount threshold in this method can match.
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // Example: an amount of 150,000 at age 45 sets true, while the same amount at age 51 leaves
    // false.
    if (MiscUtils.between(montant, 100000, 250000) && age <= 50) {
      resultat = true;
    }

    normes.setTestUrineHIV(resultat);
  }

  public void verifierProfilSanguin() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    String sexe = super.getPersonne().getSexe();
    boolean resultat = false;

    // The conditions are ORed: once one sets true, later ones never reset it. Example: 300,000 at
    // age 30 matches the second test. A man aged 55 with 300,000 matches none and stays false. Any
    // woman aged 51 or over gets true whatever the amount.
    if (MiscUtils.between(montant, 250001, 1000000) && age <= 15) {
      resultat = true;
    }
    if (montant >= 250001 && MiscUtils.between(age, 16, 40)) {
      resultat = true;
    }
    if (montant >= 250001 && MiscUtils.between(age, 41, 50)) {
      resultat = true;
    }
    if (sexe.equals("F") && age >= 51) {
      resultat = true;
    }

    normes.setProfilSanguin(resultat);
  }

  public void verifierExamenMedical() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // True only from 1,000,001 upward and for ages 16 and over.
    if (montant >= 1000001 && age >= 16) {
      resultat = true;
    }

    normes.setExamenMedical(resultat);
  }

  public void verifierEcgAuRepos() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // Example: 600,000 at age 45 matches the second test, while 600,000 at age 30 matches none and
    // stays false.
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
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // True only from 1,000,001 upward and for ages 16 to 50.
    if (montant >= 1000001 && MiscUtils.between(age, 16, 50)) {
      resultat = true;
    }

    normes.setEnqueteReguliere(resultat);
  }

  public void verifierEnqueteAmplifiee() {
    boolean resultat = false;
    normes.setEnqueteAmplifiee(resultat);
  }

  public void verifierEcgAvecEffort() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // This uses the same threshold and age as verifierRadioPulmonaire, so the two flags always
    // agree.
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
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    boolean resultat = false;

    // True for every amount up to 1,000,000, including a null amount read as 0.
    if (montant <= 1000000) {
      resultat = true;
    }
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  public void verifierRapportMedTraitant() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();

    boolean resultat = false;
    // Example: 300,000 gives true at any age. 2,000,000 gives true at age 20 but false at age 10,
    // because both parts of the OR then fail.
    if ((montant < 1000001 || age > 15) && montant >= 250001) {
      resultat = true;
    }

    normes.setRapportMedTraitant(resultat);
  }

  public void verifierProfilSanguinPSA() {
    int age = super.getPersonne().getAge();
    String sexe = super.getPersonne().getSexe();
    boolean resultat = false;

    // The result depends only on sex and age. A man aged 51 or over gets true whatever the amount,
    // which complements the women's case in verifierProfilSanguin.
    if (sexe.equals("M") && age >= 51) {
      resultat = true;
    }

    normes.setProfilSanguinPSA(resultat);
  }

  public void verifierQuestFinancier() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // Example: 600,000 gives true at any age. 1,500,000 gives true at age 40 but false at age 55.
    // Anything under 500,001 gives false.
    if ((montant < 1000001 || (age > 15 && age < 51)) && montant >= 500001) {
      resultat = true;
    }

    normes.setQuestFinancier(resultat);
  }

  public void verifierSignesVitaux() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
    int age = super.getPersonne().getAge();
    boolean resultat = false;

    // Example: 200,000 at age 45 matches the second test, while 200,000 at age 30 matches none.
    if (MiscUtils.between(montant, 500001, 1000000)
        && MiscUtils.between(age, 16, 40)) {
      resultat = true;
    }
    if (MiscUtils.between(montant, 100000, 1000000)
        && MiscUtils.between(age, 41, 50)) {
      resultat = true;
    }
    // Everyone aged 51 or over gets true regardless of amount.
    if (age >= 51) {
      resultat = true;
    }

    normes.setSignesVitaux(resultat);
  }

  public void verifierQuestModeDeVie() {
    boolean resultat = false;
    normes.setQuestModeDeVie(resultat);
  }

  public void verifierRadioPulmonaire() {
    int montant = (super.getProtection().getMTAssurance() != null ? super
        .getProtection().getMTAssurance().intValue() : 0);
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

  /* Définition des méthodes abstraites */

  public int getType() {
    return TypeGarantie.getCode("MG");
  }

  public String[] getRegimePossible() {
    String[] retour = new String[2];
    retour[0] = "regime";
    return retour;
  }

  public String getTypeProtection() {
    return "PR";
  }

  public Renseignement getPersonne() {

    // Only the category is changed on the cloned person; the smoker flag is kept, unlike in the
    // exoneration guarantees.
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setCategorie("NA");

    return personne;
  }

  /**
   * Each range maps to the floor of its band: 25,000 to 99,999 gives 25,000; 100,000 to 249,999
   * gives 100,000; and 250,000 to 2,000,000 gives 250,000. A null or out-of-range amount gives 0.
   * For example, 180,000 yields 100,000 and 10,000 yields 0.
   */
  public Integer calculateBandeMontant(Integer montant) {

    Integer value = new Integer(0);

    if (montant != null) {
      if (montant.intValue() >= 25000 && montant.intValue() < 100000) {
        value = new Integer(25000);
      } else if (montant.intValue() >= 100000 && montant.intValue() < 250000) {
        value = new Integer(100000);
      } else if (montant.intValue() >= 250000 && montant.intValue() <= 2000000) {
        value = new Integer(250000);
      }
    }
    return value;
  }

}
