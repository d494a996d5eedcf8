/*
 * Defines the PH coverage of the hybrid product on top of the shared Garantie base. A protection
 * counts as complete only when its conversion option, payment option and insured amount are all
 * set. Proposers must be 16 to 60, and the insured amount must be a multiple of 1,000 between
 * 25,000 and 2,000,000. Each verifier method reads the insured amount (0 when null), the age and
 * sometimes the sex, then writes one underwriting flag to the inherited normes object. Inside the
 * class, super.getPersonne() reads the base person, while outside callers of getPersonne get a
 * copy whose category is "NA".
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantiePH extends Garantie
{
  /**
   * Inclusive age bounds used by validateAge, and also passed as the {0} and {1} arguments of
   * error 18.
   */
  public final int AGE_MIN = 16;
  public final int AGE_MAX = 60;

  /**
   * Returned unchanged by getFactor, which the base premium calculation can call.
   */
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

    // The protection is assumed non-null; a missing conversion option, payment option or insured
    // amount makes it incomplete.
    if (p.getOptionConversion() == null ||
        p.getOptionPaiement() == null ||
        p.getMTAssurance() == null)
      ret = false;

    return ret;
  }

  /***************************************************************************/
  /* Méthodes permettant de sous-classer le calcul de prime                  */
   public float getFactor() {
     return FACTEUR;
   }
   /***************************************************************************/

  public void valeursParDefaut()
  {
    Protection protection = super.getProtection();

    // Any call to this method sets the level-premium flag to true.
    protection.setPrimeNivelee(true);
  }

  public void validateAge() throws ValidationProduitException
  {
    int age = super.getPersonne().getAge();

    // Both bounds are inclusive, so 16 and 60 pass while 15 and 61 throw.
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
    //Le montant de l'assurance doit être un multiple de 1000$
    if ( super.getProtection().getMTAssurance().intValue() % 1000 != 0
        )
    {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 54;
      throw e;
    }

    //Les montants d'assurance permis varient entre 25,000$ et 2,000,000$
    if ( super.getProtection().getMTAssurance().intValue() < 25000 ||
        super.getProtection().getMTAssurance().intValue() > 2000000 )
    {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 8;
      throw e;
    }
  }

  public void verifierDeclarationDeSante()
  {
    boolean resultat = false;

    // PH never requires this, whatever the amount or age.
    normes.setDeclarationDeSante(resultat);
  }

  public void verifierExamenParamedical()
  {
    boolean resultat = false;

    normes.setExamenParamedical(resultat);
  }

  public void verifierTestUrineHIV()
  {
    int montant = 0;
    // A null insured amount is treated as 0, so none of the amount thresholds below can match it.
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // The amount must fall in the 100,000–250,000 band as decided by MiscUtils.between, and the
    // age must be 50 or less. For example, 150,000 at age 45 gives true, but at age 51 gives
    // false.
    if ( MiscUtils.between( montant, 100000, 250000 ) && age <= 50 )
    {
      resultat = true;
    }

    normes.setTestUrineHIV(resultat);
  }

  public void verifierProfilSanguin()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();
    String sexe = super.getPersonne().getSexe();

    boolean resultat = false;

    // The four rules are ORed: each can only turn the result on, never off. The last rule needs no
    // amount at all, so a woman aged 51 or more always gets true, even with no amount set.
    if ( MiscUtils.between( montant, 250001, 1000000 ) && age <= 15 )
    {
      resultat = true;
    }
    if ( montant >= 250001 && MiscUtils.between( age, 16, 40 ) )
    {
      resultat = true;
    }
    if ( montant >= 250001 && MiscUtils.between( age, 41, 50 ) )
    {
      resultat = true;
    }
    if ( sexe.equals("F") && age >= 51 )
    {
      resultat = true;
    }

    normes.setProfilSanguin(resultat);
  }

  public void verifierExamenMedical()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // Only amounts of 1,000,001 or more trigger this, and only from age 16.
    if ( montant >= 1000001 && age >= 16 )
    {
      resultat = true;
    }

    normes.setExamenMedical(resultat);
  }

  public void verifierEcgAuRepos()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // The amount threshold drops as age rises: above 1,000,000 for ages 16–40, and above 500,000
    // for ages 41–50. At 51 and over, the amount must fall in the 250,001–1,000,000 band. So
    // 600,000 at age 45 gives true, and the same amount at age 35 gives false.
    if ( montant >= 1000001 && MiscUtils.between( age, 16, 40 ) )
    {
      resultat = true;
    }
    if ( montant >= 500001 && MiscUtils.between( age, 41, 50 ) )
    {
      resultat = true;
    }
    if ( MiscUtils.between( montant, 250001, 1000000 ) && age >= 51 )
    {
      resultat = true;
    }

    normes.setEcgAuRepos(resultat);
  }

  public void verifierEnqueteReguliere()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    if ( montant >= 1000001 && MiscUtils.between( age, 16, 50 ) )
    {
      resultat = true;
    }

    normes.setEnqueteReguliere(resultat);
  }

  public void verifierEnqueteAmplifiee()
  {
    boolean resultat = false;

    normes.setEnqueteAmplifiee(resultat);
  }

  public void verifierEcgAvecEffort()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    if ( montant >= 1000001 && age >= 51 )
    {
      resultat = true;
    }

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
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }

    boolean resultat = false;

    // True for any amount up to 1,000,000, including a missing amount, which counts as 0.
    if ( montant <= 1000000 )
    {
      resultat = true;
    }

    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  public void verifierRapportMedTraitant()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // Read together, this requires an amount of at least 250,001. Above 1,000,000 the age must
    // also be over 15. For example, 300,000 at age 10 gives true, but 2,000,000 at age 15 gives
    // false.
    if ( ( montant < 1000001 || age > 15 ) && montant >= 250001 )
    {
      resultat = true;
    }

    normes.setRapportMedTraitant(resultat);
  }

  public void verifierProfilSanguinPSA()
  {
    int age = super.getPersonne().getAge();
    String sexe = super.getPersonne().getSexe();

    boolean resultat = false;

    if ( sexe.equals("M") && age >= 51 )
    {
      resultat = true;
    }

    normes.setProfilSanguinPSA(resultat);
  }

  public void verifierQuestFinancier()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // Needs at least 500,001. Above 1,000,000 the age must also be 16 to 50. For example,
    // 1,500,000 at age 55 gives false, and 700,000 at age 55 gives true.
    if ( (montant < 1000001 || (age > 15 && age < 51)) && montant >= 500001 )
    {
      resultat = true;
    }

    normes.setQuestFinancier(resultat);
  }

  public void verifierSignesVitaux()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // The third rule ignores the amount, so every proposer aged 51 or more gets true.
    if ( MiscUtils.between( montant, 500001, 1000000 ) && MiscUtils.between( age, 16, 40 ) )
    {
      resultat = true;
    }
    if ( MiscUtils.between( montant, 100000, 1000000 ) && MiscUtils.between( age, 41, 50 ) )
    {
      resultat = true;
    }
    if ( age >= 51 )
    {
      resultat = true;
    }

    normes.setSignesVitaux(resultat);
  }

  public void verifierQuestModeDeVie()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // Needs both an amount of at least 100,000 and an age of 51 or more.
    if ( montant >= 100000 && age >= 51 )
    {
      resultat = true;
    }

    normes.setQuestModeDeVie(resultat);
  }

  public void verifierRadioPulmonaire()
  {
    int montant = 0;
    if ( super.getProtection().getMTAssurance() != null )
    {
      montant = super.getProtection().getMTAssurance().intValue();
    }
    int age = super.getPersonne().getAge();

    boolean resultat = false;

    // Same amount-and-age condition as verifierEcgAvecEffort: more than 1,000,000 at age 51 or
    // more.
    if ( montant >= 1000001 && age >= 51 )
    {
      resultat = true;
    }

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
    // The array has two slots but only the first is filled, so the second element stays null.
    String[] regimes = new String[2];
    regimes[0] = "regime";

    String[] retour = regimes;

    return retour;
  }

  public String getTypeProtection()
  {
    // PH reports the same protection type code "PR" as the other coverages in this package.
    return "PR";
  }

  /**
   * La garantie PH utilise la categorie "NA" (non-applicable)
   */
  public Renseignement getPersonne()
  {
    // The base person is cloned before its category is changed, so its own category stays as it
    // was. Methods here that call super.getPersonne() see the base person, not this "NA" copy.
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setCategorie("NA");

    return personne;
  }

  public Integer calculateBandeMontant(Integer bandeMontant)
  {
    // No amount band is used for PH; this returns null whatever is passed in.
    return null;
  }

  public int getType()
  {
    // The numeric coverage type is looked up under the code "PH".
    return TypeGarantie.getCode("PH");
  }
}
