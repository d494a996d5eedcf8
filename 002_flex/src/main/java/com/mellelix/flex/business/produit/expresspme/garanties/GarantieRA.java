package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

/**
 * <p>
 * Garantie 'risque accidentel' du produit expressPME.
 * </p>
 *
 */
public final class GarantieRA extends Garantie {

  /**
   * Âge minimal de l'assuré.
   */
  public final int AGE_MIN = 16;

  /**
   * Âge maximal de l'assuré.
   */
  public final int AGE_MAX = 69;

  /**
   * Facteur correspondant au mode de paiement de la prime (mois ou année).
   */
  public final float FACTEUR = 0.08333F;

  /**
   * Définir les valeurs par defaut pour cette garantie.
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
    // 15000 is the only amount validateAutres accepts, so the default passes that check.
    protection.setMTAssurance(15000);
    protection.setRegime(null);
  }

  /**
   * Vérifier que tous les champs ont été saisis par l'internaute.
   *
   * @return boolean
   */
  public boolean checkForAllSet() {
    // No field is required for this guarantee; the method always returns true.
    boolean ret = true;
    return ret;
  }

  /**
   * valider la plage d'age plage d'age: âge issue (du calcul à partir de la
   * date / année de naissance ou du chiffre saisie) et non l'âge de tarification
   */
  public void validateAge() throws ValidationProduitException {

    // Both values start from the insured's age. When a spouse is counted, they become the younger
    // and the older of the two ages, and both must fit 16 to 69. Example: insured 30 and spouse 72
    // give ageMax 72, which raises error 19.
    int ageMax = super.getPersonne().getAge();
    int ageMin = super.getPersonne().getAge();
    // The lookups below run for every protection type. infoComplementaire must hold an
    // "autreAssure" map and a "typeProtection" string; otherwise a NullPointerException is raised
    // before any validation error.
    boolean familial = false;

    // contenir le conjoint de la personne
    Renseignement conjoint = (Renseignement) ((Map) super.getProduitAssocie().
                                getInfoCotation().
                                getInfoComplementaire().
                                get("autreAssure")).
        get("conjoint");

    // vérifier si la protection concerne un couple
    String typeProtection = (String) super.getProduitAssocie().getInfoCotation().
        getInfoComplementaire().
        get("typeProtection");

    // Codes are compared with their trailing space, so "C" without the space is not treated as a
    // couple or family.
    if (typeProtection.equals("C ") || typeProtection.equals("F ")) {

      familial = true;

      // With no spouse entered, only the insured's age is checked, but a failure still reports
      // error 19 because familial is already true.
      if (conjoint != null) // le conjoint existe
      {
        // A spouse age of 0 counts as not entered. It raises error 11 before any range check.
        if (conjoint.getAge() == 0) {
          ValidationProduitException e = new ValidationProduitException();
          e.categorieID = CategorieException.getCode("validationChampsNonNull");
          e.errorID = 11;
          throw e;
        } else {
          if (ageMax < conjoint.getAge()) {
            ageMax = conjoint.getAge();
          }

          if (ageMin > conjoint.getAge()) {
            ageMin = conjoint.getAge();
          }
        }
      }
    }

    // Bounds are inclusive: 16 and 69 pass.
    if (ageMin < AGE_MIN || ageMax > AGE_MAX) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      if (familial) {
        e.errorID = 19; // erreur compte tenu de l'age du conjoint
      } else {
        e.errorID = 18; // erreur compte tenu de l'age uniquement
      }
      e.arguments = new Object[] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
      throw e;
    }
  }

  /**
   * aucune validation de la catégorie socio-professionnelle pour cette
   * garantie
   *
   * @throws ValidationProduitException
   */
  public void validateCategorie() throws ValidationProduitException {}

  /**
   * aucune validation du salaire pour cette garantie
   *
   * @throws ValidationProduitException
   */
  public void validateSalaire() throws ValidationProduitException {}

  /**
   * aucune validation de l'habitude vis-à-vis du tabagisme pour cette garantie
   *
   * @throws ValidationProduitException
   */
  public void validateFumeur() throws ValidationProduitException {}

  /**
   * Vérifier que les champs de type obligatoire ont été bien remplis
   *
   * @throws ValidationProduitException
   */
  public void validateChampsNonNuls() throws ValidationProduitException {
    // type protection
    String typeProtection = super.getTypeProtection();

    // PERSONNE
    if (typeProtection == null) {
      // Checks run in order and stop at the first failure: protection type (error 3), then amount
      // (error 8), then children (error 5).
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 3;
      throw e;
    } else // MONTANT
    if (getProtection().getMTAssurance() == null) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 8;
      throw e;
    } else // DEPENDANT ENFANT
    if ( (typeProtection.equals("F ") || typeProtection.equals("M "))) {
      Map complementaire = super.getProduitAssocie().getInfoCotation().
          getInfoComplementaire();

      Object nombreEnfant = complementaire.get("nbEnfant");

      // nbEnfant must be present, because a missing key gives null and the equals call then throws
      // NullPointerException. The value "aucun" is rejected.
      if (nombreEnfant.equals("aucun")) {
        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationChampsNonNull");
        e.errorID = 5;
        throw e;
      }
    }
  }

  /**
   * valider le montant d'assurance: seule la valeur 15000 est acceptée
   *
   * @throws ValidationProduitException
   */
  public void validateAutres() throws ValidationProduitException {
    // A null amount raises NullPointerException here. It is reported as error 8 only if
    // validateChampsNonNuls runs first.
    if (getProtection().getMTAssurance().intValue() != 15000) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 7;
      throw e;
    }
  }

  //B------------------------------------------------------------------------
  //  METHODES DE VERIFICATION DES NORMES MEDICALES
  //------------------------------------------------------------------------
  public void verifierDeclarationDeSante() {
    // Each of these methods sets its flag in the inherited normes to false, so no medical test or
    // questionnaire is required.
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

  //B-----------------------------------------------------------------------
  // ROUTINE DE CALCUL DE PRIME
  //------------------------------------------------------------------------

  /**
   * Retourner le facteur correspondant au mode de paiement de la prime.
   *
   * @return float
   */
  public float getFactor() {
    // 0.08333 is one twelfth rounded down: 12 × 0.08333 = 0.99996.
    return FACTEUR; //1mois = 1/12ème d'année
  }

  /**
   * Aucune bande de montant pour cette garantie: retourne null.
   *
   */
  public Integer calculateBandeMontant(Integer MTBase) {
    Integer MT = null;
    return MT;
  }

  /**
   * Retourner le type de garantie
   *
   * @return int
   */
  public int getType() {
    return TypeGarantie.getCode("RA");
  }

  /**
   * Retourner la liste des regimes possible pour cette garantie
   *
   * @return String[]
   */
  public String[] getRegimePossible() {
    String[] regimes = new String[2];
    regimes[0] = "regime";
    String[] retour = regimes;
    return retour;
  }

  /**
   * Préparer la personne pour la prise en compte de certains renseignements
   *
   * @return Renseignement
   */
  public Renseignement getPersonne() {
    // Smoker status and category are neutralized on the clone only. validateAge reads
    // super.getPersonne() directly, so it is unaffected by these changes.
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;
  }

}
