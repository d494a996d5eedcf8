/*
 * Defines a guarantee built on Garantie that fills fixed protection defaults, checks that the
 * protection is complete, and validates age and field values against product rules. It also sets
 * each selection requirement flag on the inherited normes object. validateAutres reads the insured
 * amount, waiting period and benefit from the inherited protection, and asks VerificateurDeRevenu,
 * passing this guarantee, for the ceiling on the amount. verifierLesNormesDeSelection defers to
 * the base selection rules only when the insured amount exceeds a threshold that depends on the
 * product's employee count. getPersonne is overridden to return an adjusted clone of the inherited
 * person.
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieRIML extends Garantie {

    //Constantes affaires du produit
    private final int AGE_MIN = 16;
    /**
     * With AGE_MIN this forms an inclusive range: validateAge accepts 16 and 64 and rejects 15 and
     * 65.
     */
    private final int AGE_MAX = 64;

    //Facteur utilises pour determiner les montants assurables
    public final float FACTEUR = 0.08333F;

    /**
     * Permet de verifier si tout les attributs sont initialises
     */
    public boolean checkForAllSet() {
        Protection p = (Protection)getProtection();
        // Starts true and turns false in three cases: carence is null, prestation is null, or the
        // insured amount is null while MntMaxFctSalaire is not TRUE. For example, a null amount
        // with MntMaxFctSalaire set to TRUE still counts as set, but a null amount with the flag
        // null or FALSE does not.
        boolean ret = true;

        // si tous ces champs non null
        if (p.getCarence() == null ||
            ((p.getMTAssurance() == null) &&
            (p.getMntMaxFctSalaire() == null || !p.getMntMaxFctSalaire().booleanValue())) ||
            p.getPrestation() == null) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Overwrites the protection in place: level premium on, regime "ML", and coassurance,
     * indexation, franchise and medicament cleared to null. Any values set there earlier are lost.
     */
    public void valeursParDefaut(){
        Protection protection = (Protection)super.getProtection();
        protection.setPrimeNivelee(true);
        protection.setRegime("ML");
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);                
    }

    //-------------------------------------------------------------------------
    // Validation de l'age
    //-------------------------------------------------------------------------
    /**
     * Valide si l'age de l'assure est admissible
     * @throws ValidationProduitException l'age de l'assure est inadmissible
     */
    public void validateAge()
        throws ValidationProduitException
    {
        // Reads the age through super.getPersonne(), so it bypasses this class's getPersonne
        // override and uses the inherited person directly.
        int age = super.getPersonne().getAge();
        // Both bounds are inclusive. Age 16 passes, and age 65 fails because 65 > 64.
        if(age < AGE_MIN || age > AGE_MAX) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID = 18;
            // The bounds go out as Integer objects in the order minimum, then maximum.
            e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX) };
            throw e;
        }
    }

    /**
     * Valide si la categorie est admissible
     * @throws ValidationProduitException la categorie est inadmissible
     */
    public void validateCategorie()
        throws ValidationProduitException
    {
    }

    /**
     * Valide si le salaire est admissible
     * @throws ValidationProduitException le salaire est inadmissible
     */
    public void validateSalaire()
        throws ValidationProduitException
    {
    }

    /**
     * Valide si l'assure fume
     * @throws ValidationProduitException l'assure fume
     */
    public void validateFumeur()
        throws ValidationProduitException
    {
    }

    //-------------------------------------------------------------------------
    // Validation semi-detaillee (client uniquement)
    //-------------------------------------------------------------------------

    public void validateChampsNonNuls()
        throws ValidationProduitException
    {
        // The fields are checked in the order carence, prestation, primeNivelee, and the first
        // null one stops the check. If both carence and prestation are null, only error 1 is
        // thrown.
        if(super.getProtection().getCarence() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 1;
            throw e;
        }

        if(super.getProtection().getPrestation() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 2;
            throw e;
        }

        if(super.getProtection().getPrimeNivelee() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 6;
            throw e;
        }

    }

    /**
     * Valide les champs qui n'appartiennent pas a une autre categorie de
     * validations
     * @throws ValidationProduitException le format du champ est invalide
     */
    public void validateAutres()
        throws ValidationProduitException
    {
        // The checks run in the order amount format, ceiling, waiting period, benefit, so only the
        // first failure is reported. The amount must be a whole multiple of 100: 2500 passes, and
        // 2550 fails because 2550 % 100 = 50.
        if(super.getProtection().getMTAssurance().intValue() % 100 != 0) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 51;
            throw e;
        }

        // The ceiling comes from the VerificateurDeRevenu singleton, called with this guarantee.
        // An amount exactly equal to the ceiling passes, because the test is strictly greater
        // than.
        if(super.getProtection().getMTAssurance().intValue() > (VerificateurDeRevenu.getInstance()).getMntMax(this)) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 208;
            // getMntMax is called a second time here so the exception carries the ceiling as a
            // decimal string in autre.
            e.autre = Integer.toString((VerificateurDeRevenu.getInstance()).getMntMax(this));
            throw e;
        }

        // The waiting period is compared for exact equality with the space-padded three-character
        // strings shown. A value such as "60" without the leading space does not match any of them
        // and is not rejected here.
        if(getProtection().getCarence().equals("  0") || getProtection().getCarence().equals(" 60") ||
           getProtection().getCarence().equals(" 90")) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 216;
            throw e;
        }

        // 217
        if(super.getProtection().getPrestation().equals("65")) {
            // Only the exact string "65" is rejected. Every other benefit value passes this check.
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 217;
            throw e;
        }
    }

 /////////////////////////////////////////////////////////////////////////////////////
  
  public void verifierLesNormesDeSelection() {
    // The threshold starts at 1300 and becomes 1500 only when nb_employes is greater than 10. With
    // exactly 10 employees it stays at 1300.
    int amountsGranted = 1300;  
    // The value under "nb_employes" in the quote's extra info must be an Integer for this cast to
    // succeed.
    if (((Integer)( getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nb_employes"))).intValue() > 10)
      amountsGranted = 1500;    
    // The base selection rules run only when the amount is strictly above the threshold. With 10
    // employees an amount of 1400 triggers them (1400 > 1300). With 11 employees the same 1400
    // does not (1400 ≤ 1500), and normes is left untouched by this method.
    if(((GarantieRIML)this).getProtection().getMTAssurance().intValue() > amountsGranted)     
        super.verifierLesNormesDeSelection();
  }
  
   /**
    * This is the only requirement this class sets to true. It is set regardless of the person or
    * the amount.
    */
   public void verifierDeclarationDeSante() {
    boolean resultat = true;
    normes.setDeclarationDeSante(resultat);
  }

    /**
     * This and every verifier below write a constant false to their own flag on the inherited
     * normes object, whatever the person or amount.
     */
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

    /**
     * Returns the instance constant FACTEUR unchanged.
     */
    public float getFactor() {
    	return FACTEUR;
    }

    public Integer calculateBandeMontant(Integer montant) {
    	return null;
    }

  ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Retourne le type de la garantie
     */
    public int getType() {
        // The integer type code is looked up in TypeGarantie under the key "RI_ML".
        return TypeGarantie.getCode("RI_ML");
    }

    /**
     * Obtient le regime possible de cette garantie
     * @return String[]
     */
    public String[] getRegimePossible() {
        String[] regimes = new String[2];
        regimes[0] = "regime";
        String[] retour = regimes;
        return retour;
    }
    
    /**
     * Obtient le type de protection de cette garantie (Prolongation, rente, essai ou capital)
     * @return String type de protection
     */
    public String getTypeProtection() {
        // Always returns the fixed protection type code "PR".
        return "PR";
    }

    public com.mellelix.flex.entity.commun.Renseignement getPersonne(){
        // Sets smoker to false and category to "NA" on the object returned by clone(), then
        // returns that object. validateAge above reads super.getPersonne(), so it does not see
        // these settings.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
                personne.setFumeur(false);                
                personne.setCategorie("NA");
        return personne;
    }
}
