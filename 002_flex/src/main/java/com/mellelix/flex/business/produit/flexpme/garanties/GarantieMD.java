/*
 * Defines one coverage type of a product. Calculation first resets the Protection to fixed
 * defaults, then uses the two-character protection type to choose a couple calculation with a
 * discount, a family or single-parent calculation with child factors, or the inherited one.
 * Validation checks ages of the insured and any spouse, the number of children, the regime and the
 * leveled-premium flag. Of the underwriting requirement flags, only the health declaration can be
 * true, and only for regime "02". getPersonne returns a clone of the parent's person with smoker
 * set to false and category set to "NA".
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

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

public final class GarantieMD extends Garantie {


  /*
    CONSTANTES
  */

  private static final boolean LOGGING = Debug.LOGGING;
  private static final org.apache.log4j.Logger LOG =
    LOGGING? Logger.getLogger(GarantieMD.class):null;

  /**
   * Lower and upper bounds are both inclusive in validateAge and are also sent as the error
   * message arguments.
   */
  private final int AGE_MIN=16;
  private final int AGE_MAX=64;
  /**
   * A 15% discount that is used only for the couple type "C ".
   */
  private final float RABAIS_COUPLE=0.15F;
  /**
   * Monthly factor returned by getFactor; 12 × 0.08333 = 0.99996, so about one twelfth of the
   * annual amount.
   */
  public  final float FACTEUR=0.08333F;
  /**
   * Child premium multipliers shared by the family and the single-parent calculations.
   */
  private final static float[] facteurDePrimeParAgeEnfants =
    {1.0f,1.3f,1.6F};


  /*
    METHODES COMMUNES
  */

  public boolean checkForAllSet(){
	   Protection p=getProtection();
	   boolean ret=true;
     // Only the regime is required here; a null regime reports the coverage as not fully set.
     if(p.getRegime()==null)ret=false;
     return ret;
  }


  /**
   * calculate
   */
  public void calculate() throws CalculProduitException{
    if(LOGGING)LOG.debug("calculate: begin");
    // Defaults run before every calculation, so any carence, prestation, indexation, franchise or
    // medicament value set earlier is cleared.
    valeursParDefaut();
    String typeProtection=getTypeProtection();
    // Type codes carry a trailing space, so "C" without it falls through to the inherited
    // calculation; typeProtection must not be null here.
    if(typeProtection.equals("C ")){
      calculateCouple(RABAIS_COUPLE);
    }
    else{
      if(typeProtection.equals("F ")){ //famille
        // The true flag is passed only on the family path; the single-parent call has no such
        // argument.
        calculateFamilialeAvecEnfants(facteurDePrimeParAgeEnfants,true);
      }
      else{
        if(typeProtection.equals("M ")){ //un parent seulement
          calculateMonoparentaleAvecEnfants(facteurDePrimeParAgeEnfants);
        }
        else{
          super.calculate();
        }
      }
    }
    if(LOGGING)LOG.debug("calculate: end");
  } // fin calculate


  /**
   * Methode de definition des valeurs par défaut
   */
  public void valeursParDefaut(){
    Protection protection=getProtection();
	  protection.setCarence(null);
    protection.setPrestation(null);
    // Coinsurance is forced to 80 whatever the caller chose.
    protection.setCOAssurance(80);
    protection.setIndexation(null);
    protection.setFranchise(null);
    protection.setMedicament(null);
    // Leveled premium is forced to false, so the null check in validateChampsNonNuls passes once
    // calculate has run.
    protection.setPrimeNivelee(false);
  } // fin valeursParDefaut


    /**
   * Valide que l'age soit entre 16 et 64 ans.
   */
  public void validateAge() throws ValidationProduitException{
    // Both bounds start at the insured's age and are widened by the spouse's age. Example: insured
    // 30 and spouse 66 give ageMin 30 and ageMax 66, so error 19 is thrown.
    int ageMax=super.getPersonne().getAge();
    int ageMin=super.getPersonne().getAge();
    // The spouse comes from the "autreAssure" map under the "conjoint" key; that map must be
    // present, but the spouse entry may be null.
    Renseignement conjoint=null;
    boolean familial=false;
    // Verification à la fois de l'age du conjoint et de son existence
    conjoint=((Renseignement)
      (((Map)super.
        getProduitAssocie().getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint")));
    String typeProtection=(String)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
    if(typeProtection.equals("C ") || typeProtection.equals("F ")){
      if(conjoint!=null){
        // A spouse age of 0 is treated as a missing value and reported as error 11, before any
        // range check.
        if(conjoint.getAge()==0){
          ValidationProduitException e=new ValidationProduitException();
          e.categorieID=CategorieException.getCode("validationChampsNonNull");
          e.errorID=11;
          throw e;
        }
        if(ageMax < conjoint.getAge()){
          ageMax = conjoint.getAge();
        }
        if(ageMin > conjoint.getAge()){
          ageMin = conjoint.getAge();
        }
      }
      // Types "C " and "F " are flagged as familial even when no spouse is given, so an
      // out-of-range insured then gets error 19 instead of 18.
      familial=true;
    }
    if((ageMin >= AGE_MIN) &&(ageMax <= AGE_MAX)){
      return;
    }

    ValidationProduitException e= new ValidationProduitException();
    e.categorieID = CategorieException.getCode("validationAge");
    if(familial){
      e.errorID = 19;
    }
    else{
      e.errorID = 18;
    }
    e.arguments = new Object[] {new Integer(AGE_MIN),new Integer(AGE_MAX)};
    throw e;
  } // validateAge


  /**
   * Valide que l'employer ait décidé
   * du nombre d'enfants s'il choisi
   * une famille ou monoparentale .
   */
  public void validateCategorie() throws ValidationProduitException{
    // Family and single-parent types need a children count other than "aucun".
    // validateChampsNonNuls repeats the same check.
    if(super.getTypeProtection().equals("F ") || super.getTypeProtection().equals("M ")){
      if(((String)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant")).equals("aucun")){
        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationChampsNonNull");
        e.errorID = 5;
        throw e;
      }
    }
  } // fin validateCategorie


  /**
  * Header validation not implemented.
  */
  public void validateSalaire() throws ValidationProduitException{
  }


  /**
  * Header validation not implemented.
  */
  public void validateFumeur() throws ValidationProduitException{
  }


  /**
   * Valide que les champs non nuls le soient
   */
  public void validateChampsNonNuls() throws ValidationProduitException{
    // The checks run in this order: a missing type (3), a regime other than "01" or "02" (209),
    // then a null leveled premium (6). The regime must be non-null when it is reached.
    if (super.getTypeProtection() == null){
      ValidationProduitException e=new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID=3;
      throw e;
    }
    if (!(super.getProtection().getRegime().equals("01")) && !(super.getProtection().getRegime().equals("02"))){
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID=CategorieException.getCode("validationAutres");
      e.errorID=209;
      throw e;
    }
    if (super.getProtection().getPrimeNivelee() == null){
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 6;
      throw e;
    }
    if(getTypeProtection().equals("F ") || getTypeProtection().equals("M ")){
      if(getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun")){
        ValidationProduitException e = new ValidationProduitException();
        e.categorieID=CategorieException.getCode("validationChampsNonNull");
        e.errorID=5;
        throw e;
      }
    }
  } // fin validateChampsNonNuls


  /**
   * Header validation not implemented.
   */
  public void validateAutres() throws ValidationProduitException{
  }


  // Header Normes
  public void verifierDeclarationDeSante(){
    boolean resultat=false;
    // Only regime "02" requires a health declaration; "01" does not.
    if(getProtection().getRegime().equals("02")){ resultat=true; }
    normes.setDeclarationDeSante(resultat);
  }


  // header normes
  public void verifierExamenParamedical(){
    boolean resultat=false;
    // This flag and each one set below is always false, whatever the person or regime.
    normes.setExamenParamedical(resultat);
  }


  // header normes
  public void verifierTestUrineHIV(){
    boolean resultat=false;
    normes.setTestUrineHIV(resultat);
  }


  // header normes
  public void verifierProfilSanguin(){
    boolean resultat=false;
    normes.setProfilSanguin(resultat);
  }


  // header normes
  public void verifierExamenMedical(){
    boolean resultat=false;
    normes.setExamenMedical(resultat);
  }


  // header normes
  public void verifierEcgAuRepos(){
  boolean resultat=false;
  normes.setEcgAuRepos(resultat);
  }


  // header normes
  public void verifierEnqueteReguliere(){
    boolean resultat=false;
    normes.setEnqueteReguliere(resultat);
  }


  // header Normes
  public void verifierEnqueteAmplifiee(){
    boolean resultat=false;
    normes.setEnqueteAmplifiee(resultat);
  }


  // header Normes
  public void verifierEcgAvecEffort(){
    boolean resultat=false;
    normes.setEcgAvecEffort(resultat);
  }


  // header Normes
  public void verifierEntretienPerso(){
    boolean resultat=false;
    normes.setEntretienPerso(resultat);
  }


  // header Normes
  public void verifierProfilSanguinPSA(){
    boolean resultat=false;
    normes.setProfilSanguinPSA(resultat);
  }


  // header Normes
  public void verifierQuestFinancier(){
    boolean resultat=false;
    normes.setQuestFinancier(resultat);
  }


  // header Normes
  public void verifierQuestModeDeVie(){
    boolean resultat=false;
    normes.setQuestModeDeVie(resultat);
  }


  // header Normes
  public void verifierEntrevueTelephonique(){
    boolean resultat=false;
    normes.setEntrevueTelephonique(resultat);
  }


  // header Normes
  public void verifierEntrevueTelephoniqueAvecSignesVitaux(){
    boolean resultat=false;
    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }


  // header Normes
  public void verifierDeclarationDeSanteOuEntrevueTelephonique(){
    boolean resultat=false;
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }


  // header Normes
  public void verifierRadioPulmonaire(){
    boolean resultat=false;
    normes.setRadioPulmonaire(resultat);
  }


  // header Normes
  public void verifierRapportMedTraitant(){
    boolean resultat=false;
    normes.setRapportMedTraitant(resultat);
  }


  // header normes
  public void verifierSignesVitaux(){
    boolean resultat=false;
    normes.setSignesVitaux(resultat);
  }


  // header Normes
  public void verifierDeclarPreneur() {
    boolean resultat=false;
    // Last requirement flag; like the others except the health declaration, it never depends on
    // input.
    normes.setDeclarPreneur(resultat);
  }


/*
  METHODES SPECIFIQUES
*/


  /**
   * Retourne toujours le taux mensuel.
   */
  public float getFactor(){
    // The value does not depend on the protection's state.
    return FACTEUR; // mensuelle
  } // fin getFactor()


  // header specifique
  public Integer calculateBandeMontant(Integer montant){
    // This coverage has no amount band, so it returns null for any amount, including null.
    return null;
  } // calculateBandeMontant


/*
  ACCESSEURS
*/


  /**
   * Returns the type defined.
   */
  public int getType(){
    // The code is looked up by the key "MD" each time.
    return TypeGarantie.getCode("MD");
  }


  /**
   * Fournir une liste de regimes possibles
   * le premier element doit correspondre a
   * un tag existant
   */
  public String[] getRegimePossible(){
    // Only the first slot is filled; the second element stays null.
    String retour[]=new String[2];
    retour[0]="regime";
      return retour;
  } // fin getRegimePossible


  /**
   * Retourne une personne avec le code fumeur à faux
   * et la catégorie "NA".
   */
  public Renseignement getPersonne(){
    // The smoker flag and category are set on the clone, so callers always see non-smoker and
    // "NA".
    Renseignement personne= (Renseignement)super.getPersonne().clone();
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;
  } // fin getPersonne

} // Fin Class GarantieMD
