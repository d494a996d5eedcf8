package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Guarantee "PU" of the expressPME package. It accepts ages 16 to 64 and an amount from 25000 to
 * 500000 in steps of 25000. Smoker status and category are neutralized before pricing.
 */
public final class GarantiePU extends Garantie {
  public final int AGE_MIN = 16;
  public final int AGE_MAX = 64;
  public final float FACTEUR = 0.08333F;

  /**
   * Vérifier que tous les champs ont été saisis par l'internaute.
   * @return boolean
   */
  public boolean checkForAllSet() {
    Protection protection = getProtection();
    boolean ret = true;
    // Only the amount is required, since validateAutres reads its value directly.
    if (protection.getMTAssurance() == null)
      ret = false;
    return ret;
  }

  /**
   * Définir les valeurs par defaut pour cette garantie.
   */
  public void valeursParDefaut() {
    Protection protection = super.getProtection();

    // This must stay true, because validateChampsNonNuls rejects both null and false.
    protection.setPrimeNivelee(true);
    protection.setCarence(null);
    protection.setPrestation(null);
    protection.setCOAssurance(null);
    protection.setIndexation(null);
    protection.setFranchise(null);
    protection.setMedicament(null);
    // The regime is cleared here, whereas GarantieMR keeps it because its checkForAllSet requires
    // one.
    protection.setRegime(null);
  }

  /**
   * valider la plage d'age
   * plage d'age: âge issue (du calcul à partir de la date / année de naissance
   *              ou du chiffre saisie) et non l'âge de tarification
   */
  public void validateAge() throws ValidationProduitException {
    // The age comes from the parent's person, not from the clone built by getPersonne below.
    // Bounds are inclusive: 16 and 64 pass, 65 raises error 18 with both bounds as arguments.
    int age = super.getPersonne().getAge();

    if (age < AGE_MIN || age > AGE_MAX) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      e.errorID = 18;
      e.arguments = new Object[] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
      throw e;
    }
  }

  /**
   * aucune validation de la catégorie socio-professionnelle pour cette garantie
   * @throws ValidationProduitException
   */
  public void validateCategorie() throws ValidationProduitException{
  }
    /**
     * aucune validation du salaire pour cette garantie
     * @throws ValidationProduitException
     */
  public void validateSalaire() throws ValidationProduitException{
  }
    /**
     * aucune validation de l'habitude vis-à-vis du tabagisme pour cette garantie
     * @throws ValidationProduitException
     */
  public void validateFumeur() throws ValidationProduitException{
  }

  /**
   * Vérifier que les champs de type obligatoire ont été bien remplis
   * @throws ValidationProduitException
   */
  public void validateChampsNonNuls() throws ValidationProduitException {
    Protection protection = getProtection();

    // Unlike GarantieMR, false is rejected as well as null, with the same error 6.
    if (protection.getPrimeNivelee() == null || !protection.getPrimeNivelee().
        booleanValue()) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 6;
      throw e;
    }
  }

  /**
   * valider le montant d'assurance: borné entre 25000 et 500000 et
   * multiple de 25000
   * @throws ValidationProduitException
   */
  public void validateAutres() throws ValidationProduitException {
    // The range is checked before the step, so 525000 gets error 2 even though it is a multiple of
    // 25000. Both bounds are inclusive, so 25000 and 500000 pass. The amount must be set;
    // checkForAllSet tests this, and a null here raises NullPointerException instead of a
    // validation error.
    if (super.getProtection().getMTAssurance().intValue() < 25000 ||
        super.getProtection().getMTAssurance().intValue() > 500000) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 2;
      throw e;
    } else {
      // le test "montant % 25000" détermine si le champ montant contient une
      // valeur multiple de 25000
      if (super.getProtection().getMTAssurance().intValue() % 25000 != 0) {
        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationAutres");
        e.errorID = 53;
        throw e;
      }
    }
  }

  //B------------------------------------------------------------------------
  //  METHODES DE VERIFICATION DES NORMES MEDICALES
  //------------------------------------------------------------------------
  public void verifierDeclarationDeSante() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setDeclarationDeSante(resultat);
  }

  public void verifierExamenParamedical() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setExamenParamedical(resultat);
  }

  public void verifierTestUrineHIV() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setTestUrineHIV(resultat);
  }

  public void verifierProfilSanguin() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setProfilSanguin(resultat);
  }

  public void verifierExamenMedical() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setExamenMedical(resultat);
  }

  public void verifierEcgAuRepos() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEcgAuRepos(resultat);
  }

  public void verifierEnqueteReguliere() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEnqueteReguliere(resultat);
  }

  public void verifierEnqueteAmplifiee() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEnqueteAmplifiee(resultat);
  }

  public void verifierEcgAvecEffort() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEcgAvecEffort(resultat);
  }

  public void verifierEntretienPerso() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEntretienPerso(resultat);
  }

  public void verifierProfilSanguinPSA() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setProfilSanguinPSA(resultat);
  }

  public void verifierQuestFinancier() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setQuestFinancier(resultat);
  }

  public void verifierQuestModeDeVie() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setQuestModeDeVie(resultat);
  }

  public void verifierEntrevueTelephonique() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEntrevueTelephonique(resultat);
  }

  public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }

  public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  public void verifierRadioPulmonaire() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setRadioPulmonaire(resultat);
  }

  public void verifierRapportMedTraitant() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setRapportMedTraitant(resultat);
  }

  public void verifierSignesVitaux() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setSignesVitaux(resultat);
  }

  public void verifierDeclarPreneur() {
    //aucune garantie ne nécessite de vérification des normes médicales
    boolean resultat = false;
    normes.setDeclarPreneur(resultat);
  }

  /**
   * Retourner le facteur correspondant au mode de paiement de la prime.
   * @return float
   */
  public float getFactor() {
    // 0.08333 is one twelfth rounded down. 12 × 0.08333 = 0.99996, so an annual 1200 gives 99.996
    // per month rather than 100.
    return FACTEUR; //1mois = 1/12ème d'année
  }

  /**
   * Aucune bande de montant pour cette garantie (PU): retourne null.
   * @param MTBase
   * @return Integer
   */
  public Integer calculateBandeMontant(Integer MTBase) {
    // MTBase is ignored and null is always returned.
    Integer MT = null;
    return MT;
  }

  /**
   * Retourner le type de garantie
   * @return int
   */
  public int getType() {
    return TypeGarantie.getCode("PU");
  }

  /**
   * Retourner la liste des regimes possible pour cette garantie
   * @return String[]
   */
  public String[] getRegimePossible() {
    String[] regimes = new String[2];
    regimes[0] = "regime";
    String[] retour = regimes;
    return retour;
  }

  /**
   * Retourner le type de protection accepté pour cette garantie
   * @return String
   */
  public String getTypeProtection() {
    return "PR";
  }
    /**
     * Préparer la personne pour la prise en compte de certains renseignements
     * @return Renseignement
     */
  public Renseignement getPersonne() {
    // Smoker status and category are changed only on the clone, so the parent's person keeps its
    // values. Pricing sees a non-smoker in category "NA", which matches validateFumeur and
    // validateCategorie checking nothing.
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;
  }

}
