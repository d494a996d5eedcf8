/*
 * Quotes one guarantee on top of Garantie, working on the Protection and the insured's
 * Renseignement that the superclass holds. calculate first clears the quotation parameters through
 * valeursParDefaut, then chooses a couple, family or inherited calculation from the protection
 * type code. The validate methods signal problems by throwing ValidationProduitException with a
 * category code and a numeric error ID. validateAge stretches the accepted age span to take in a
 * spouse for the couple and family codes. Every verifier method writes false into the inherited
 * normes object, and getPersonne hands out a clone with risk fields forced.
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

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * Garantie super depot
 */
public final class GarantieSD extends Garantie {

  private static final boolean LOGGING = Debug.LOGGING;

  /**
   * Stays null when LOGGING is false, so every use must sit inside an if (LOGGING) test, as both
   * uses in calculate do; an unguarded call would throw NullPointerException.
   */
  private static final Logger LOG = LOGGING ? Logger.getLogger(GarantieSD.class) : null;

  // limites sur l'âge
  public final int AGE_MIN = 16;

  /**
   * Both bounds are inclusive: validateAge accepts 16 through 99 and fails only below AGE_MIN or
   * above AGE_MAX.
   */
  public final int AGE_MAX = 99;
  
  // rabais sur couple
  public final float RABAIS_COUPLE = 0.05F;
  
  // facteur
  public final float FACTEUR = 0.08333F;

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#checkForAllSet()
   */
  public boolean checkForAllSet() {

    // Régime is the only field checked here. A missing régime yields false rather than an
    // exception; validateChampsNonNuls reports it as error 6.
    Protection protection = getProtection();
    boolean ret = true;

    // regime
    if (protection.getRegime() == null) {
      ret = false;
    }

    return ret;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#calculate()
   */
  public void calculate() throws CalculProduitException {

    
    if (LOGGING) {
      LOG.debug("calculate: begin");
    }

    // Parameters are reset before dispatching, so each calculation starts from the same cleared
    // values whatever the Protection held before.
    valeursParDefaut();
    // A null type would throw NullPointerException at the equals below, so validateChampsNonNuls,
    // which rejects a null type with error 3, must pass first. The codes carry a trailing space:
    // "C" alone matches neither test and falls through to super.calculate().
    String typeProtection = getTypeProtection();
    // appeler la bonne methode de calcul qui varie si couple ou celib

    if (typeProtection.equals("C ")) {
      // configuration en couple
      calculateCouple(RABAIS_COUPLE);
    }
    else if (typeProtection.equals("F ")) {

      // The family code "F " goes to the inherited family calculation with these fixed arguments;
      // RABAIS_COUPLE is used only by the couple branch.
      calculateFamilialeAvecEnfants(null, true);
    }
    else {
      super.calculate();
    }

    if (LOGGING) {
      LOG.debug("calculate: end");
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#valeursParDefaut()
   */
  public void valeursParDefaut() {

//    initialiser les parametres de cotation, selon les besoins
    Protection protection = getProtection();
    
    // Seven parameters are nulled, prime nivelée included. GarantieVO sets prime nivelée to false
    // and GarantieVT sets it to true instead. Régime is not touched, so the value that
    // checkForAllSet and validateChampsNonNuls require survives the reset.
    protection.setCarence(null);
    protection.setPrestation(null);
    protection.setCOAssurance(null);
    protection.setIndexation(null);
    protection.setFranchise(null);
    protection.setMedicament(null);
    protection.setPrimeNivelee(null);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateAge()
   */
  public void validateAge() throws ValidationProduitException {

    // Both bounds start at the insured's age, read through super.getPersonne() rather than this
    // class's clone-returning override. The bounds only diverge once a spouse's age is folded in.
    int ageMax = super.getPersonne().getAge();
    int ageMin = super.getPersonne().getAge();
    boolean familial = false;
    // The cast runs before the type test, so infoComplementaire must hold a Map under
    // "autreAssure" even for individual coverage, or this throws NullPointerException. A missing
    // "conjoint" key just leaves conjoint null.
    Renseignement conjoint = (Renseignement) ((Map) super.getProduitAssocie().getInfoCotation()
      .getInfoComplementaire().get("autreAssure")).get("conjoint");
    String typeProtection = (String) super.getProduitAssocie().getInfoCotation()
      .getInfoComplementaire().get("typeProtection");

    // Only the couple and family codes widen the span. "M ", although grouped with "F " in
    // validateChampsNonNuls, is checked on the insured's age alone.
    if (typeProtection.equals("C ") || typeProtection.equals("F ")) {

      if (conjoint != null) {
        // A spouse age of 0 is taken as not entered and reported with error 11, before any range
        // check.
        if (conjoint.getAge() == 0) {
          ValidationProduitException e = new ValidationProduitException();
          e.categorieID = CategorieException.getCode("validationChampsNonNull");
          e.errorID = 11;
          throw e;
        }

        // Example: insured 60 and spouse 15 give ageMin 15 and ageMax 60, which fails the lower
        // bound with error 19. Insured 30 and spouse 45 give a span of 30 to 45, which passes.
        if (ageMax < conjoint.getAge()) {
          ageMax = conjoint.getAge();
        }
        if (ageMin > conjoint.getAge()) {
          ageMin = conjoint.getAge();
        }
      }
      // Set for the couple and family codes even when no spouse was given, so an age failure for
      // those codes always reports 19, never 18.
      familial = true;
    }

    if (ageMin < AGE_MIN || ageMax > AGE_MAX) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      if (familial) {
        e.errorID = 19;
      }
      else {
        e.errorID = 18;
      }
      e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
      throw e;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateCategorie()
   */
  public void validateCategorie() throws ValidationProduitException {

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateSalaire()
   */
  public void validateSalaire() throws ValidationProduitException {

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateFumeur()
   */
  public void validateFumeur() throws ValidationProduitException {

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateChampsNonNuls()
   */
  public void validateChampsNonNuls() throws ValidationProduitException {

    // test de type protection

    if (super.getTypeProtection() == null) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 3;
      throw e;
    }

    // test de regime
    if (super.getProtection().getRegime() == null) {

      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 6;
      throw e;
    }

    // cas des familles,
    // tester la validite du nbre d'enfants si nul
    if (!getTypeProtection().equals("F ") && !getTypeProtection().equals("M ")
      || !getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals(
        "aucun")) {
      // Returns unless the code is "F " or "M " and nbEnfant equals "aucun". The nbEnfant lookup
      // runs only for those two codes, and a missing entry then throws NullPointerException.
      // Example: "F " with "aucun" gives error 5, while "F " with any other value, or "C " with
      // anything, passes.
      return;
    }
    else {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 5;
      throw e;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateAutres()
   */
  public void validateAutres() throws ValidationProduitException {

    // exemple de regime invalide, sans erreur levee
    
    if (!super.getProtection().getRegime().equals("02") && ! super.getProtection().getRegime().equals("02")) {
    }
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierDeclarationDeSante()
   */
  public void verifierDeclarationDeSante() {

    // This and each following verifier method write a fixed false into normes without looking at
    // age, amount or any answer, overwriting whatever was there.
    boolean resultat = false;
    normes.setDeclarationDeSante(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierExamenParamedical()
   */
  public void verifierExamenParamedical() {

    boolean resultat = false;
    normes.setExamenParamedical(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierTestUrineHIV()
   */
  public void verifierTestUrineHIV() {

    boolean resultat = false;
    normes.setTestUrineHIV(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierProfilSanguin()
   */
  public void verifierProfilSanguin() {

    boolean resultat = false;
    normes.setProfilSanguin(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierExamenMedical()
   */
  public void verifierExamenMedical() {

    boolean resultat = false;
    normes.setExamenMedical(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEcgAuRepos()
   */
  public void verifierEcgAuRepos() {

    boolean resultat = false;
    normes.setEcgAuRepos(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEnqueteReguliere()
   */
  public void verifierEnqueteReguliere() {

    boolean resultat = false;
    normes.setEnqueteReguliere(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEnqueteAmplifiee()
   */
  public void verifierEnqueteAmplifiee() {

    boolean resultat = false;
    normes.setEnqueteAmplifiee(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEcgAvecEffort()
   */
  public void verifierEcgAvecEffort() {

    boolean resultat = false;
    normes.setEcgAvecEffort(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEntretienPerso()
   */
  public void verifierEntretienPerso() {

    boolean resultat = false;
    normes.setEntretienPerso(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierProfilSanguinPSA()
   */
  public void verifierProfilSanguinPSA() {

    boolean resultat = false;
    normes.setProfilSanguinPSA(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierQuestFinancier()
   */
  public void verifierQuestFinancier() {

    boolean resultat = false;
    normes.setQuestFinancier(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierQuestModeDeVie()
   */
  public void verifierQuestModeDeVie() {

    boolean resultat = false;
    normes.setQuestModeDeVie(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEntrevueTelephonique()
   */
  public void verifierEntrevueTelephonique() {

    boolean resultat = false;
    normes.setEntrevueTelephonique(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEntrevueTelephoniqueAvecSignesVitaux()
   */
  public void verifierEntrevueTelephoniqueAvecSignesVitaux() {

    boolean resultat = false;
    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierDeclarationDeSanteOuEntrevueTelephonique()
   */
  public void verifierDeclarationDeSanteOuEntrevueTelephonique() {

    boolean resultat = false;
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierRadioPulmonaire()
   */
  public void verifierRadioPulmonaire() {

    boolean resultat = false;
    normes.setRadioPulmonaire(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierRapportMedTraitant()
   */
  public void verifierRapportMedTraitant() {

    boolean resultat = false;
    normes.setRapportMedTraitant(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierSignesVitaux()
   */
  public void verifierSignesVitaux() {

    boolean resultat = false;
    normes.setSignesVitaux(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierDeclarPreneur()
   */
  public void verifierDeclarPreneur() {

    boolean resultat = false;
    normes.setDeclarPreneur(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getFactor()
   */
  public float getFactor() {

    // Returns the instance constant FACTEUR; GarantieVO and GarantieVT return the same value.
    return FACTEUR;
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#calculateBandeMontant(java.lang.Integer)
   */
  public Integer calculateBandeMontant(Integer montant) {

    // non applicable
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getType()
   */
  public int getType() {

    return TypeGarantie.getCode("SD");
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getRegimePossible()
   */
  public String[] getRegimePossible() {

    // Two slots are allocated but only index 0 receives "regime", so callers get null in the
    // second slot.
    String retour[] = new String[2];
    int index = 0;
    
    retour[index++] = "regime";
    
    return retour;
  }
  
  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getPersonne()
   */
  public Renseignement getPersonne() {

    // Each call clones the record held by the superclass and edits the clone, which is what
    // callers of this override see.
    Renseignement personne = (Renseignement) super.getPersonne().clone();

    // forcer tous les risques à standard
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;
  }
}
