package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Rider whose premium is one percentage applied to four guarantees of the associated product,
 * fetched under "PH", "AUPH", "SPPH" and "AUSP". The age limits are in years only.
 */
public final class GarantieEXPH extends Garantie {

  /**
   * Both bounds are in years and inclusive: 15 is refused, 16 and 60 are accepted, and 61 is
   * refused. There is no bound in days here.
   */
  public final int AGE_MIN = 16;
  public final int AGE_MAX = 60;
  /**
   * Returned as is by getFactor().
   */
  public final float FACTEUR = 0.09f;


  public boolean checkForAllSet() {
    // Only the active flag of the protection counts. No other field is checked.
    boolean ret = true;
    Protection p = getProtection();
    if (!p.isActive()) {
      ret = false;
    }
    return ret;

  }

  /**
   *  Constructeur par défaut.
   */
  public GarantieEXPH() {
  }

  /**
   *  Retourne le facteur de calcul de la garantie.
   *
   *@return    The factor value
   */
  public float getFactor() {
    return FACTEUR;
  }


  /**
  *  Calcul de la prime de la garantie.
  *
  * @exception  CalculProduitException
  */
  public void calculate() throws CalculProduitException {
    GarantiePH garPAh = null;
    GarantieAUPH garAupah = null;
    GarantieSP garSpa = null;
    GarantieAUSP garAuspa = null;

    // Runs before the annual premium is read below, so the percentage is the value this call
    // leaves. valeursParDefaut() is not called from here.
    super.calculate();
    // Each lookup takes index 0 and casts. A guarantee of another type under any of these codes
    // throws ClassCastException.
    garPAh = (GarantiePH) getProduitAssocie().getGarantie("PH", 0);
    garAupah = (GarantieAUPH) getProduitAssocie().getGarantie("AUPH", 0);
    garSpa = (GarantieSP) getProduitAssocie().getGarantie("SPPH", 0);
    garAuspa = (GarantieAUSP) getProduitAssocie().getGarantie("AUSP", 0);

    // The same percentage is passed for all four entries, in the order PH, AUPH, SPPH, AUSP.
    Garantie[] gars = {garPAh, garAupah, garSpa, garAuspa};
    // The annual premium value is read as a percentage: 12.5 gives a fraction of 0.125.
    float pourcentage = getProtection().getPrimeAnnuelle() / 100f;
    super.calculatePrimeParPourcentageDuAutreProtection(gars, pourcentage);
  }

  /**
   *  Valeur par défaut du modèle de protection.
   */
  public void valeursParDefaut()
  {
    Protection protection = super.getProtection();
    protection.setRegime("PH");
    protection.setPrimeNivelee(true);
  }

  /**
   *  Valide l'âge du risque. L'âge du risque doit etre entre 16 et 60 an(s).
   *
   * @exception  ValidationProduitException  Âge non comprise entre 16 et 60 an(s).
   */
  public void validateAge() throws ValidationProduitException {
    // Calls super.getPersonne(), so no clone is made. The override changes only the smoker status
    // and category, not the age.
    int age = super.getPersonne().getAge();
    if (age < AGE_MIN || age > AGE_MAX ) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      e.errorID = 18;
      // Error 18 of category "validationAge". Both arguments are plain Integers in years, unlike
      // the day-based text used by the other riders.
      e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
      throw e;
    }
  }

  /**
   *  Valide la catégorie du risque. Aucune vérification n'est nécessaire.
   *
   * @exception  ValidationProduitException
   */
  public void validateCategorie() throws ValidationProduitException {
  }

  /**
   *  Valide le salaire du risque. Aucune vérification.
   *
   * @exception  ValidationProduitException
   */
  public void validateSalaire() throws ValidationProduitException {
  }

  /**
   *  Spécifie les fumeurs de la garantie. Aucune vérification n'est nécessaire.
   *
   * @exception  ValidationProduitException
   */
  public void validateFumeur() throws ValidationProduitException {
  }

  /**
   *  Valide les champs requis. Aucune vérification n'est nécessaire.
   *
   * @exception  ValidationProduitException
   */
  public void validateChampsNonNuls() throws ValidationProduitException {
  }

  /**
   *  Valide d'autres propriétés de la garantie. Aucune vérification n'est requise.
   *
   * @exception  ValidationProduitException
   */
  public void validateAutres() throws ValidationProduitException {
  }

  /**
   *  Par défaut aucune norme n'est requise. Voici les normes spécifiques à la
   *  garantie.
   */
  public void verifierDeclarationDeSante() {
    // Never requires a health declaration. Every verifier method in this class sets its
    // requirement to false, whatever the risk.
    boolean resultat = false;
    normes.setDeclarationDeSante(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierExamenParamedical() {
    boolean resultat = false;
    normes.setExamenParamedical(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierTestUrineHIV() {
    boolean resultat = false;
    normes.setTestUrineHIV(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierProfilSanguin() {
    boolean resultat = false;
    normes.setProfilSanguin(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierExamenMedical() {
    boolean resultat = false;
    normes.setExamenMedical(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEcgAuRepos() {
    boolean resultat = false;
    normes.setEcgAuRepos(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEnqueteReguliere() {
    boolean resultat = false;
    normes.setEnqueteReguliere(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEnqueteAmplifiee() {
    boolean resultat = false;
    normes.setEnqueteAmplifiee(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEcgAvecEffort() {
    boolean resultat = false;
    normes.setEcgAvecEffort(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEntrevueTelephonique() {
    boolean resultat = false;
    normes.setEntrevueTelephonique(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
    boolean resultat = false;
    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
    boolean resultat = false;
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierRapportMedTraitant() {
    boolean resultat = false;
    normes.setRapportMedTraitant(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierProfilSanguinPSA() {
    boolean resultat = false;
    normes.setProfilSanguinPSA(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierQuestFinancier() {
    boolean resultat = false;
    normes.setQuestFinancier(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierSignesVitaux() {
    boolean resultat = false;
    normes.setSignesVitaux(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierQuestModeDeVie() {
    boolean resultat = false;
    normes.setQuestModeDeVie(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierRadioPulmonaire() {
    boolean resultat = false;
    normes.setRadioPulmonaire(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierEntretienPerso() {
    boolean resultat = false;
    normes.setEntretienPerso(resultat);
  }

  /**
   *  Par défaut aucune norme n'est requise.
   *  Voici les normes spécifique à la garantie.
   */
  public void verifierDeclarPreneur() {
    // The policyholder's declaration is never required here. validateAge() refuses risks under 16,
    // the ages for which EXMH asks for that declaration.
    boolean resultat = false;
    normes.setDeclarPreneur(resultat);
  }

  /**
   *  Retourne le code du type de la garantie. La valeur est issue de la table des
   *  codes Types de garantie dans
   * <i>TypeGarantie</i>
   * .
   *
   * @return    Le type de la garantie.
   */
  public int getType() {
    return TypeGarantie.getCode("EXPH");
  }

  /**
   *  Retourne les régimes possibles de la garantie.
   *
   * @return    Les régimes possibles du modèle de protection.
   */
  public String[] getRegimePossible() {
    // The first element is the "regime" label and the second is the only allowed regime, "SI". A
    // new array is built on each call.
    String[] retour = {"regime", "SI"};
    return retour;
  }

  /**
   *  Retourne le type de protection. Prestation : PR :La protection est de type prestation.
   *
   * @return    Le type de protection.
   */
  public String getTypeProtection() {
    return "PR";
  }

  /**
   *  Retourne une copie du risque, considéré non-fumeur et sans catégorie (NA).
   *
   * @return    La copie du risque.
   */
  public Renseignement getPersonne() {
    // Whatever is stored, callers of this method always see a non-smoker with category "NA". The
    // changes are made on the object returned by clone().
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;
  }

  public Integer calculateBandeMontant(Integer montant) {
    // Always returns null, for any montant including null.
    return null;
  }

}
