/*
 * Defines a coverage registered under type code "SIIH." Its premium is summed over the associated
 * product's IH coverages at indexes 0, 1 and 2, counting each one that is set and reports
 * isAllValide. Before each per-component calculation, the component's benefit, payment option and
 * amount are copied in, and the waiting period is forced to " 60". Proposers must be 16 to 55, no
 * other validation applies, and every underwriting flag is set to false.
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieSI extends Garantie
{
  public final int AGE_MIN = 16;
  public final int AGE_MAX = 55;

  public final float FACTEUR = (float) 0.090;

  /**
   * checkForAllSet
   *
   * @return boolean
   */
  public boolean checkForAllSet()
  {
    Protection p = getProtection();
    boolean ret = true;

    // Incomplete when the protection is inactive or has no benefit, the same test PRIH uses.
    if (p.isActive() == false ||
        p.getPrestation() == null)
      ret = false;

    return ret;
  }

  /***************************************************************************/
  /* Méthodes permettant de sous-classer le calcul de prime                  */
   public float getFactor()
   {
     return FACTEUR;
   }
   /***************************************************************************/

  public void calculate() throws CalculProduitException {
    float primeAnuelle = 0.0f;
    
    // Additionne la prime de chaque composante IH en vigueur et valide
    GarantieIH garIh = null;
    // A component counts if it is set and its own isAllValide check passes, rather than PRIH's
    // category-and-benefit test. Each component's values are copied in before calculateProposant,
    // so the premium read right after belongs to that component.
    garIh = (GarantieIH) getProduitAssocie().getGarantie("IH", 0);
    if (garIh.isSet() && garIh.isAllValide()) {
      valeursParDefaut(garIh);
      calculateProposant();
      primeAnuelle += getProtection().getPrimeAnnuelle();
        }
    garIh = (GarantieIH) getProduitAssocie().getGarantie("IH", 1);
    if (garIh.isSet() && garIh.isAllValide()) {
      valeursParDefaut(garIh);
      calculateProposant();
      primeAnuelle += getProtection().getPrimeAnnuelle();
        }
    garIh = (GarantieIH) getProduitAssocie().getGarantie("IH", 2);
    if (garIh.isSet() && garIh.isAllValide()) {
      valeursParDefaut(garIh);
      calculateProposant();
      primeAnuelle += getProtection().getPrimeAnnuelle();
    }
     // Applied even when the sum is 0 because no component qualified.
     applyPrimeToProtection(primeAnuelle);
}

  public void valeursParDefaut(GarantieIH garIh)
  {
    Protection protection = super.getProtection();
    Protection protIh = garIh.getProtection();

    // The component's benefit goes into prestation2. The waiting period is not copied from the
    // component; it is always reset to " 60".
    protection.setPrestation2( protIh.getPrestation());
    protection.setOptionPaiement( protIh.getOptionPaiement() );
    protection.setRegime( "IH" );
    protection.setMTAssurance( garIh.getProtection().getMTAssurance() );
    protection.setPrimeNivelee(true);
    protection.setCarence(" 60");
  }

  public void valeursParDefaut()
  {
    Protection protection = super.getProtection();

    // Without a component, the same level-premium flag and " 60" waiting period are set as in the
    // per-component version.
    protection.setPrimeNivelee( true );
    protection.setCarence(" 60"); // valeur par defaut de la carence
  }

  public void validateAge() throws ValidationProduitException
  {
    int age = super.getPersonne().getAge();

    // Both bounds are inclusive: 16 and 55 pass, 15 and 56 throw error 18 with the limits as
    // arguments.
    if ((age < AGE_MIN) || (age > AGE_MAX))
    {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      e.errorID = 18; // Le proposant doit avoir entre {0} et {1} ans
      e.arguments = new Object[]
          {
          new Integer(AGE_MIN), new Integer(AGE_MAX)};
      throw e;
    }
  }

  public void validateCategorie() throws ValidationProduitException
  {
  }

  public void validateSalaire() throws ValidationProduitException
  {
  }

  public void validateFumeur() throws ValidationProduitException
  {
    // RUBRIQUE NON VALIDE POUR LA GARANTIE
  }

  public void validateChampsNonNuls() throws ValidationProduitException
  {
  }

  public void validateAutres() throws ValidationProduitException
  {
    // AUCUNE VALIDATION SUPPLEMENTAIRE
  }

  public void verifierDeclarationDeSante()
  {
    // Every verifier in this class writes false, so this coverage adds no underwriting
    // requirement.
    boolean resultat = false;

    normes.setDeclarationDeSante(resultat);
  }

  public void verifierExamenParamedical()
  {
    boolean resultat = false;

    normes.setExamenParamedical(resultat);
  }

  public void verifierTestUrineHIV()
  {
    boolean resultat = false;

    normes.setTestUrineHIV(resultat);
  }

  public void verifierProfilSanguin()
  {
    boolean resultat = false;

    normes.setProfilSanguin(resultat);
  }

  public void verifierExamenMedical()
  {
    boolean resultat = false;

    normes.setExamenMedical(resultat);
  }

  public void verifierEcgAuRepos()
  {
    boolean resultat = false;

    normes.setEcgAuRepos(resultat);
  }

  public void verifierEnqueteReguliere()
  {
    boolean resultat = false;

    normes.setEnqueteReguliere(resultat);
  }

  public void verifierEnqueteAmplifiee()
  {
    boolean resultat = false;

    normes.setEnqueteAmplifiee(resultat);
  }

  public void verifierEcgAvecEffort()
  {
    boolean resultat = false;

    normes.setEcgAvecEffort(resultat);
  }

  public void verifierEntrevueTelephonique()
  {
    boolean resultat = false;

    normes.setEntrevueTelephonique(resultat);
  }

  public void verifierEntrevueTelephoniqueAvecSignesVitaux()
  {
    boolean resultat = false;

    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }

  public void verifierDeclarationDeSanteOuEntrevueTelephonique()
  {
    boolean resultat = false;

    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  public void verifierRapportMedTraitant()
  {
    boolean resultat = false;

    normes.setRapportMedTraitant(resultat);
  }

  public void verifierProfilSanguinPSA()
  {
    boolean resultat = false;

    normes.setProfilSanguinPSA(resultat);
  }

  public void verifierQuestFinancier()
  {
    boolean resultat = false;

    normes.setQuestFinancier(resultat);
  }

  public void verifierSignesVitaux()
  {
    boolean resultat = false;

    normes.setSignesVitaux(resultat);
  }

  public void verifierQuestModeDeVie()
  {
    boolean resultat = false;

    normes.setQuestModeDeVie(resultat);
  }

  public void verifierRadioPulmonaire()
  {
    boolean resultat = false;

    normes.setRadioPulmonaire(resultat);
  }

  public void verifierEntretienPerso()
  {
    boolean resultat = false;

    normes.setEntretienPerso(resultat);
  }

  public void verifierDeclarPreneur()
  {
    boolean resultat = false;

    normes.setDeclarPreneur(resultat);
  }

  //-------------------------------------------------------------------------

  public String[] getRegimePossible()
  {
    // Only the first slot is filled; the second element of the returned array stays null.
    String[] regimes = new String[2];
    regimes[0] = "regime";
    String[] retour = regimes;

    return retour;
  }

  public String getTypeProtection()
  {
    return "PR";
  }

  public Renseignement getPersonne()
  {
    // Returns a plain clone; unlike PH, the category is kept.
    Renseignement personne = (Renseignement) super.getPersonne().clone();

    return personne;
  }

  public Integer calculateBandeMontant(Integer bandeMontant)
  {
    // No amount band is used; null is returned whatever is passed in.
    return null;
  }

  public int getType()
  {
    return TypeGarantie.getCode("SIIH");
  }
}
