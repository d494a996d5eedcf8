/*
 * Defines a guarantee whose protection is reset to fixed defaults with regime "MG", and accepts a
 * person aged 16 to 55. It calculates in two steps: the base calculation runs, then a percentage
 * is computed over the other protections named in garantieRelieExo. Every verifier method records
 * false for its requirement, so this guarantee never asks for any form. getPersonne hands out a
 * modified copy of the person, but validateAge reads super.getPersonne() and so sees the person
 * without those changes.
 */
package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieEXMG extends Garantie {

  public GarantieEXMG() {
    super();
  }

  /**
   * Bounds are inclusive: ages 16 and 55 pass, while 15 and 56 make validateAge throw.
   */
  public final int AGE_MIN = 16;

  public final int AGE_MAX = 55;

  public final float FACTEUR = 0.09f;

  /**
   * getGarantieRelieExo returns this same array, so a caller who writes into it changes what
   * calculate passes on.
   */
  private final String[] garantieRelieExo = { "MG", "RPMG20", "RPMG65" };

  /**
   * The base calculation must finish first; if it throws, the percentage step over the related
   * guarantees is skipped.
   */
  public void calculate() throws CalculProduitException {
    super.calculate();
    super.calculatePourcentageAutreProtections(garantieRelieExo);
  }

  /**
   * The guarantee counts as complete once its protection is active; no amount, regime or payment
   * option is checked.
   */
  public boolean checkForAllSet() {
    return getProtection().isActive();
  }

  public float getFactor() {
    return this.FACTEUR;
  }

  /**
   * Each call overwrites the protection: level premium on, regime "MG", and every other option
   * cleared to null, so earlier selections are lost.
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
    protection.setRegime("MG");
    protection.setBandeMontant(null);
    protection.setOptionExoneration(null);
  }

  /**
   * Error 18 in the validationAge category carries the two bounds as arguments, so an age of 56
   * throws with arguments 16 and 55.
   */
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

  /**
   * No rule applies for category, salary, smoker, required fields or other checks; these methods
   * never throw.
   */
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
    boolean resultat = false;
    normes.setDeclarPreneur(resultat);
  }

  /* Définition des méthodes abstraites */

  public int getType() {
    // The type code is looked up under "EXMG".
    return TypeGarantie.getCode("EXMG");
  }

  public String[] getRegimePossible() {
    String[] retour = new String[2];
    retour[0] = "regime";
    return retour;
  }

  public String getTypeProtection() {
    return "PR";
  }

  /**
   * The smoker flag and category "NA" are set on the result of clone() rather than on the object
   * the base class returns.
   */
  public Renseignement getPersonne() {

    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;

  }

  /**
   * This guarantee has no amount band; the result is always null, and valeursParDefaut also clears
   * the band.
   */
  public Integer calculateBandeMontant(Integer montant) {
    return null;
  }

  public String[] getGarantieRelieExo() {
    return garantieRelieExo;
  }

}
