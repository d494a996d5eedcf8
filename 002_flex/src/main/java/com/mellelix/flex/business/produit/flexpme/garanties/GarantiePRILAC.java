package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

public final class GarantiePRILAC extends Garantie {


  /*
    CONSTANTES
  */

  private static final boolean LOGGING = Debug.LOGGING;
  /**
   * LOG stays null when logging is off, so every use must be guarded by if(LOGGING).
   */
  private static final org.apache.log4j.Logger LOG =
    LOGGING?Logger.getLogger(GarantiePRILAC.class):null;
  /**
   * The bounds are inclusive: 15 and 65 are rejected. They are also sent as arguments of error 18.
   */
  public final int AGE_MIN = 16;
  public final int AGE_MAX = 64;
  public final float FACTEUR = 0.08333f;

  private boolean sansCategorieProfessionnel = false;


  public boolean checkForAllSet(){
	  Protection p=getProtection();
	  boolean ret=true;
    // An inactive protection is never set. An active one also needs a benefit duration.
    if(!p.isActive())ret=false;
    else{
      if(p.getPrestation()==null)ret=false;
    }
    return ret;
  }


  public float getFactor(){
    return FACTEUR;
  } // fin getFactor


  /**
   * Cumule la prime de chaque garantie ILAC valide,
   * ponderee par le pourcentage calcule pour la PRILAC.
   */
  public void calculate() throws CalculProduitException{
    GarantieILAC garILAC = null;
    float primeAnuelle=0.0F;
    // The three ILAC guarantees at indexes 0, 1 and 2 are each considered once. Any that has no
    // annual premium, is not set, or fails eligibility adds nothing. If none qualifies, a premium
    // of 0 is applied.
    garILAC=(GarantieILAC)getProduitAssocie().getGarantie("IL_AC",0);
    if(garILAC.getProtection().getPrimeAnnuelle() != null && garILAC.isSet()){
    if(categorieEtDureePrestationValide(garILAC)){
       // Regime "AC" and level premium must be written before calculateProposant, which reprices
       // this guarantee on each pass.
       valeursParDefaut(garILAC);
       calculateProposant();
       // This guarantee's premium acts as a percentage of the ILAC premium. For example, 12 with
       // an ILAC premium of 500 adds 12 * 500 / 100 = 60.
       primeAnuelle +=getProtection().getPrimeAnnuelle().floatValue()
       *garILAC.getProtection().getPrimeAnnuelle().floatValue()/100.0f;
       if(LOGGING)LOG.info("ILAC0 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee " + primeAnuelle);
      }
    }
    garILAC=(GarantieILAC)getProduitAssocie().getGarantie("IL_AC",1);
    if(garILAC.getProtection().getPrimeAnnuelle() != null && garILAC.isSet()){
      if(categorieEtDureePrestationValide(garILAC)){
        valeursParDefaut(garILAC);
        calculateProposant();
        primeAnuelle +=getProtection().getPrimeAnnuelle().floatValue()
        *garILAC.getProtection().getPrimeAnnuelle().floatValue()/100.0f;
        if(LOGGING)LOG.info("ILAC1 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
      }
    }
    garILAC=(GarantieILAC)getProduitAssocie().getGarantie("IL_AC",2);
    if(garILAC.getProtection().getPrimeAnnuelle() != null && garILAC.isSet()){
      if(categorieEtDureePrestationValide(garILAC)){
       valeursParDefaut(garILAC);
       calculateProposant();
       primeAnuelle +=getProtection().getPrimeAnnuelle().floatValue()
       *garILAC.getProtection().getPrimeAnnuelle().floatValue()/100.0f;
       if(LOGGING)LOG.info("ILAC2 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
      }
    }
    applyPrimeToProtection(primeAnuelle);
  }// fin calculate


  /**
   * Methode de definition des valeurs par défaut
   * du calcul unique et différent de la PRILAC
   * par rapport à la GarantieILAC
   */
  public void valeursParDefaut(GarantieILAC garILAC){
    Protection protection=super.getProtection();
	  protection.setRegime("AC");
    protection.setPrestation(protection.getPrestation());
    protection.setPrimeNivelee(true);
  } // fin valeursParDefaut


  /**
   * Methode de definition des valeurs par défaut
   */
  public void valeursParDefaut(){
    Protection protection=super.getProtection();
    // Regime "AC" matches the second entry returned by getRegimePossible.
    protection.setRegime("AC");
    protection.setPrimeNivelee(true);
  } // fin valeursParDefaut


  /**
   * Valeur de l'age : 16 <= age <= 64
   * lance une exception de validation si 
   * la valeur n'est pas bonne.
   */
  public void validateAge() throws ValidationProduitException{
    int age=super.getPersonne().getAge();
    if( (age < AGE_MIN) || (age > AGE_MAX) ){
      ValidationProduitException e=new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      e.errorID = 18;
      e.arguments = new Object[] {new Integer(AGE_MIN),new Integer(AGE_MAX)};
      throw e;
    } // if valeur est bonne
  }//validateAge


  /**
   * Aucune validation de catégorie dans
   * cette garantie
   */
  public void validateCategorie() throws ValidationProduitException{}


  /**
   * Aucune validation de salaire dans
   * cette garantie
   */
  public void validateSalaire() throws ValidationProduitException{}


  /**
   *  Aucune validation Fumeur dans
   *  cette garantie
   */
  public void validateFumeur() throws ValidationProduitException{
  }//validateFumeur


  /**
   * Header validation not implemented
   */
  public void validateChampsNonNuls() throws ValidationProduitException{}//validateChampsNonNuls


  /**
   * Valide la prestation et la catégorie de la PRILAC
   * par rapport aux garanties ILAC.
   */
  public void validateAutres() throws ValidationProduitException{
    GarantieILAC garILAC0=(GarantieILAC)getProduitAssocie().getGarantie("IL_AC",0);
    GarantieILAC garILAC1=(GarantieILAC)getProduitAssocie().getGarantie("IL_AC",1);
    GarantieILAC garILAC2=(GarantieILAC)getProduitAssocie().getGarantie("IL_AC",2);
    boolean ILAC0Valid=false;
    boolean ILAC1Valid=false;
    boolean ILAC2Valid=false;
    // Eligibility is computed before the "65" check but used only after it.
    ILAC0Valid=categorieEtDureePrestationValide(garILAC0);
    ILAC1Valid=categorieEtDureePrestationValide(garILAC1);
    ILAC2Valid=categorieEtDureePrestationValide(garILAC2);
    // A PRILAC benefit to "65" needs at least one set ILAC that also runs to "65". isSet is tested
    // first, so the benefit of an unset ILAC is never read.
    if(getProtection().getPrestation()!=null && getProtection().getPrestation().equals("65")){
      if((!garILAC0.isSet() || !garILAC0.getProtection().getPrestation().equals("65")) && (!garILAC1.isSet() || !garILAC1.getProtection().getPrestation().equals("65")) && (!garILAC2.isSet() || !garILAC2.getProtection().getPrestation().equals("65"))){
        ValidationProduitException e=new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationAutres");
        e.errorID = 220;
        throw e;
      }
    }
    // At least one ILAC must be eligible. Both failures report the same error 220.
    if(!ILAC0Valid && !ILAC1Valid && !ILAC2Valid){
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 220;
      throw e;
    }
  } // fin validation


  /**
   * Cette validation s'assure si l'employer
   * peut souscrire à la PRILAC ou non, selon sa
   * catégorie au sein de l'entreprise et la durée de
   * la prestation choisie si elles sont valides.
   */
  private boolean categorieEtDureePrestationValide(GarantieILAC garILAC){
    boolean valid=false;
    String cat = super.getPersonne().getCategorie();
    // Category codes are two characters. " A" and " B" carry a leading space that must be kept.
    if(cat.equals(" A") || cat.equals(" B") || cat.equals("2A") || cat.equals("3A"))
    {
      if(garILAC.isSet()){
        // An ILAC benefit of " 2" is never eligible.
        if(!garILAC.getProtection().getPrestation().equals(" 2")){
          valid=true;
        }
        // Category "3A" is also refused when the ILAC benefit is " 5", or when this guarantee has
        // a benefit other than "65". A null benefit here passes this test.
        if(cat.equals("3A") && (garILAC.getProtection().getPrestation().equals(" 5") || (getProtection().getPrestation() != null && !getProtection().getPrestation().equals("65")))){
          valid=false;
        }
      }
    }
    // This flag overrides every category and benefit rule, including for an ILAC that is not set.
    // calculate still skips unset ILAC guarantees because it checks isSet first.
    if(sansCategorieProfessionnel){
        valid=true;
    }
    return valid;
  } // categorieEtDureePrestationValide


  // Header Normes
  public void verifierDeclarationDeSante(){
    boolean resultat=false;
    normes.setDeclarationDeSante(resultat);
  }


  // header normes
  public void verifierExamenParamedical(){
    boolean resultat=false;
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


 // header normes
  public void verifierEnqueteAmplifiee(){
    boolean resultat=false;
    normes.setEnqueteAmplifiee(resultat);
  }


 // header normes
  public void verifierEcgAvecEffort(){
    boolean resultat=false;
    normes.setEcgAvecEffort(resultat);
  }


 // header normes
  public void verifierEntrevueTelephonique(){
    boolean resultat=false;
    normes.setEntrevueTelephonique(resultat);
  }


 // header normes
  public void verifierEntrevueTelephoniqueAvecSignesVitaux(){
    boolean resultat=false;
    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }


 // header normes
  public void verifierDeclarationDeSanteOuEntrevueTelephonique(){
    boolean resultat=false;
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

 // header normes
  public void verifierRapportMedTraitant(){
    boolean resultat=false;
    normes.setRapportMedTraitant(resultat);
  }


 // header normes
  public void verifierProfilSanguinPSA(){
    boolean resultat=false;
    normes.setProfilSanguinPSA(resultat);
  }


 // header normes
  public void verifierQuestFinancier(){
    boolean resultat=false;
    normes.setQuestFinancier(resultat);
  }


 // header normes
  public void verifierSignesVitaux(){
    boolean resultat=false;
    normes.setSignesVitaux(resultat);
  }


 // header normes
  public void verifierQuestModeDeVie(){
    boolean resultat=false;
    normes.setQuestModeDeVie(resultat);
  }


 // header normes
  public void verifierRadioPulmonaire(){
    boolean resultat=false;
    normes.setRadioPulmonaire(resultat);
  }


 // header normes
  public void verifierEntretienPerso(){
    boolean resultat=false;
    normes.setEntretienPerso(resultat);
  }


 // header normes
  public void verifierDeclarPreneur(){
    boolean resultat=false;
    normes.setDeclarPreneur(resultat);
  }


/*
  ACCESSEURS
*/


  /**
   * Returns the type defined.
   */
  public int getType(){
    return TypeGarantie.getCode("PRILAC");
  }


  /**
   * Fournir une liste de regimes possibles
   * le premier element doit correspondre a
   * un tag existant
   */
  public String[] getRegimePossible(){
    String retour[]=new String[2];
    retour[0]="regime";
    retour[1]="AC";
    return retour;
  } // fin getRegimePossible


  /**
   * Retourne PR
   */
  public String getTypeProtection(){
    // The type is fixed, so the type codes read in GarantieMD never apply to this guarantee.
    return "PR";
  } // fin getTypeProtection


  /**
   * Retourne une personne avec le code fumeur à faux.
   *
   */
  public Renseignement getPersonne(){
    Renseignement personne= (Renseignement)super.getPersonne().clone();
    personne.setFumeur(false);
    return personne;
  } // fin getPersonne


  /**
   * Pas de bande pour la PRILAC.
   *
   * @param montant de la bande pr calculer
   */
  public Integer calculateBandeMontant(Integer montant){
    return null;
  } // calculateBandeMontant


  /**
   * Pas de catégorie professionnelle.
   *
   * @param sansCategorieProfessionnel oui ou non.
   */
  public void setSansCategorieProfessionnel(boolean sansCategorieProfessionnel){
    this.sansCategorieProfessionnel=sansCategorieProfessionnel;
  } // setSansCategorieProfessionnel
} // fin GarantiePrilac
