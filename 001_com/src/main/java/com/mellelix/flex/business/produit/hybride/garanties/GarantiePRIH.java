/*
 * Defines the PRIH coverage, whose premium is built from up to three IH coverages of the
 * associated product. The calculate method fetches the IH coverages at indexes 0, 1 and 2. For
 * each one that is set and passes the category-and-benefit check, it copies that coverage's values
 * onto this protection, runs calculateProposant and adds the resulting annual premium. The total
 * is then applied. Validation requires an age of 16 to 55 and at least one qualifying IH
 * component, and every underwriting flag is set to false.
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantiePRIH extends Garantie
{
  public final int AGE_MIN = 16;
  /**
   * Upper age bound for PRIH, lower than PH's limit of 60.
   */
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

    // A protection that is inactive or has no benefit (prestation) is incomplete.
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
  public void calculate () throws CalculProduitException
  {
    float primeAnuelle = 0.0f;

    // Pour chacune des trois composantes IH en vigueur dont la categorie
    // et la duree de prestation sont valides, calculer et additionner la prime
    GarantieIH garIh = null;
    // The cast assumes the product holds a GarantieIH at each of indexes 0 to 2. The
    // copy–calculate–read sequence must stay in this order, because calculateProposant works on
    // whatever values this protection holds at that moment. For example, if components 0 and 2
    // qualify with premiums of 120 and 80, the total is 200.
    garIh = (GarantieIH) getProduitAssocie().getGarantie( "IH", 0 );
    if ( garIh.isSet() && categorieEtDureePrestationValide( garIh ) )
    {
      // ajout de la prime IH 1
      valeursParDefaut( garIh );
      calculateProposant();
      primeAnuelle += getProtection().getPrimeAnnuelle();
    }
    garIh = (GarantieIH) getProduitAssocie().getGarantie( "IH", 1 );
    if ( garIh.isSet() && categorieEtDureePrestationValide( garIh ) )
    {
      // ajout de la prime IH 2
      valeursParDefaut( garIh );
      calculateProposant();
      primeAnuelle += getProtection().getPrimeAnnuelle();
    }
    garIh = (GarantieIH) getProduitAssocie().getGarantie( "IH", 2 );
    if ( garIh.isSet() && categorieEtDureePrestationValide( garIh ) )
    {
      // ajout de la prime IH 3
      valeursParDefaut( garIh );
      calculateProposant();
      primeAnuelle += getProtection().getPrimeAnnuelle();
    }
    // Also reached with 0 when no component qualifies. The fields copied onto this protection are
    // those of the last component that qualified.
    applyPrimeToProtection( primeAnuelle );
  }

  public void valeursParDefaut( GarantieIH garIh )
    {
    Protection protection = super.getProtection();
    Protection protIh = garIh.getProtection();

      // Copies the component's benefit into prestation2, leaving this coverage's own prestation
      // untouched. The category check below reads that own prestation.
      protection.setPrestation2( protIh.getPrestation() );
      protection.setCarence( protIh.getCarence() );
      protection.setIndexation( protIh.getIndexation());
    protection.setRegime("IH");
    protection.setMTAssurance( protIh.getMTAssurance() );
    protection.setOptionPaiement( protIh.getOptionPaiement() );
    protection.setPrimeNivelee(true);
  }

  public void valeursParDefaut()
  {
    Protection protection = super.getProtection();

    // Without a component, only the IH regime and the level-premium flag are set.
    protection.setRegime( "IH" );
    protection.setPrimeNivelee( true );
  }

  public void validateAge() throws ValidationProduitException
  {
    int age = super.getPersonne().getAge();

    if ( (age < AGE_MIN) || (age > AGE_MAX))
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
    //RUBRIQUE NON VALIDE POUR LA GARANTIE Autres que les produit IH
  }

  public void validateChampsNonNuls() throws ValidationProduitException
  {
  }

  public void validateAutres() throws ValidationProduitException
  {
    // All three components are checked even when some are not set. Those return false from the
    // helper, so only one qualifying component is needed to pass.
    GarantieIH garIh0 = (GarantieIH) getProduitAssocie().getGarantie( "IH", 0 );
    GarantieIH garIh1 = (GarantieIH) getProduitAssocie().getGarantie( "IH", 1 );
    GarantieIH garIh2 = (GarantieIH) getProduitAssocie().getGarantie( "IH", 2 );
    boolean ih0Valid = false;
    boolean ih1Valid = false;
    boolean ih2Valid = false;

    // Pour chaque composante de PRIH, valider la categorie
    // par rapport a la duree de la prestation
    ih0Valid = categorieEtDureePrestationValide( garIh0 );
    ih1Valid = categorieEtDureePrestationValide( garIh1 );
    ih2Valid = categorieEtDureePrestationValide( garIh2 );

    // Erreur si aucune composante n'est valide
    if ( !ih0Valid && !ih1Valid && !ih2Valid )
    {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 301;
      throw e;
    }
  }

  /**
   *
   * @param garIh GarantieIH
   * @return boolean
   */
  private boolean categorieEtDureePrestationValide( GarantieIH garIh )
  {
    boolean valid = false;
    // The category comes from the base person. Here getPersonne only returns an unchanged clone,
    // so the value is the same either way.
    String cat = super.getPersonne().getCategorie();

    // Only the exact codes " A", " B", "2A" and "3A" can qualify, including the leading space. Any
    // other category makes the component invalid without looking at it.
    if (cat.equals(" A") || cat.equals(" B") ||
        cat.equals("2A") || cat.equals("3A"))
    {
      // Si la garantie est en vigueur et que la prestation n'est pas " 2"
      if ( garIh.isSet() && !garIh.getProtection().getPrestation().equals( " 2" ) )
      {
        valid = true;
      }
      // L'option 65 est requise si la categorie = 3A
      if ( cat.equals( "3A" ) && !getProtection().getPrestation().equals("65") )
      {
        valid = false;
      }
    }
    return valid;
  }

  public void verifierDeclarationDeSante()
  {
    boolean resultat = false;

    // Every verifier in this class writes false, so PRIH adds no underwriting requirement.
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
    // pour cette garantie, le regime ne peut etre que IH
    String[] retour = { "regime", "IH" };

    // Unlike PH and SI, both slots are filled, giving the single regime "IH".
    return retour;
  }

  public String getTypeProtection()
  {
    return "PR";
  }

  public Renseignement getPersonne()
  {
    // Returned as an unmodified clone, so callers can change the copy without touching the base
    // person.
    Renseignement personne = (Renseignement) super.getPersonne().clone();

    return personne;
  }

  public Integer calculateBandeMontant(Integer bandeMontant)
  {
    // No amount band applies; the result is null for any input.
    return null;
  }

  public int getType()
  {
    // The numeric coverage type is looked up under the code "PRIH".
    return TypeGarantie.getCode("PRIH");
  }
}
