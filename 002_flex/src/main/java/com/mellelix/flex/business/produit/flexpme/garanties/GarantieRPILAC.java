/*
 * Defines a guarantee whose premium is derived from other guarantees of the same product. After
 * the base calculate(), this protection's annual premium is applied as a rate per hundred to the
 * annual premiums of the IL_AC guarantees at indices 0, 1 and 2 and of the PRILAC guarantee. The
 * products are summed and the total is passed to applyPrimeToProtection. Sibling premiums are read
 * as they stand when this runs, so they must already be computed to be counted. Only the insured
 * age is validated; defaults, regimes, type codes and protection kind are fixed, and every
 * selection requirement flag is set to false.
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

import org.apache.log4j.Logger;

public final class GarantieRPILAC extends Garantie {
    /** Debugging */
    private static final boolean LOGGING = Debug.LOGGING;

    /**
     * LOG is null when LOGGING is false. Every use of LOG below is inside an if (LOGGING) block,
     * so it is never dereferenced while null.
     */
    private static final Logger LOG = LOGGING ? Logger.getLogger(GarantieRPILAC.class) : null;

    //Constantes affaires du produit
    public final int AGE_MIN = 16;
    /**
     * With AGE_MIN this forms an inclusive range: validateAge accepts 16 through 55 and rejects
     * 56.
     */
    public final int AGE_MAX = 55;

    //Facteur utilises pour determiner les montants assurables
    public final float FACTEUR = 0.08333F;

    /**
     * Calcule la prime pour la Garantie Invalidite longue duree
     */
    public void calculate()
        throws CalculProduitException {

        GarantieILAC      garILAC = null;
        GarantiePRILAC    garPRILAC = null;

        // This accumulator starts at zero. If no sibling qualifies, 0 is what gets applied.
        float primeAnuelle = 0;

        // The base calculation runs first, and only then is this protection's annual premium read
        // in the terms below.
        super.calculate();

        // Slot 0 of IL_AC is included only if it is set and has a non-null annual premium. Its
        // term is own premium × sibling premium / 100: an own premium of 2.5 with a sibling
        // premium of 1200 adds 30.
        garILAC = (GarantieILAC) getProduitAssocie().getGarantie("IL_AC",0);
        if (garILAC.isSet() && garILAC.getProtection().getPrimeAnnuelle() != null) {
         primeAnuelle += (getProtection().getPrimeAnnuelle().floatValue() * garILAC.getProtection().getPrimeAnnuelle().floatValue() / 100.00f);
          if (LOGGING) {
            LOG.info("ILAC0 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
          }     
        }

        // Slot 1 uses the same rule and adds to the running total.
        garILAC = (GarantieILAC) getProduitAssocie().getGarantie("IL_AC",1);
        if (garILAC.isSet() && garILAC.getProtection().getPrimeAnnuelle() != null) {
         primeAnuelle += (getProtection().getPrimeAnnuelle().floatValue() * garILAC.getProtection().getPrimeAnnuelle().floatValue() / 100.00f);
          if (LOGGING) {
            LOG.info("ILAC1 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
          }     
        }

        // Slot 2 uses the same rule and adds to the running total.
        garILAC = (GarantieILAC) getProduitAssocie().getGarantie("IL_AC",2);
        if (garILAC.isSet() && garILAC.getProtection().getPrimeAnnuelle() != null) {
         primeAnuelle += (getProtection().getPrimeAnnuelle().floatValue() * garILAC.getProtection().getPrimeAnnuelle().floatValue() / 100.00f);
        if (LOGGING) {
        LOG.info("ILAC2 : " + garILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
        }     
        }

        // PRILAC is fetched by key without an index and is added under the same isSet and non-null
        // test. Continuing the example, a PRILAC premium of 400 at a rate of 2.5 adds 10, for a
        // total of 40.
        garPRILAC = (GarantiePRILAC) getProduitAssocie().getGarantie("PRILAC");
        if (garPRILAC.isSet() && garPRILAC.getProtection().getPrimeAnnuelle() != null) {
          primeAnuelle += (getProtection().getPrimeAnnuelle().floatValue() * 
          garPRILAC.getProtection().getPrimeAnnuelle().floatValue() / 100.00f);
          if (LOGGING) {
            LOG.info("PRILAC : " + garPRILAC.getProtection().getPrimeAnnuelle().floatValue() + " Pourc. Cumulee" + primeAnuelle);
          }     
        }
        
        // The summed total is applied once, after all four lookups.
        applyPrimeToProtection(primeAnuelle);
    }

    /**
     * Permet de verifier si tout les attributs sont initialises
     */
    public boolean checkForAllSet() {
        Protection p = (Protection)getProtection();
        boolean ret = true;

        // si tous ces champs non null
        if (p.isActive() == false) {
            // Completeness here depends only on the protection being active. No individual field
            // is inspected.
            ret = false;
        }

        return ret;
    }

    public float getFactor(){
        return FACTEUR;
    }

    /**
     * Overwrites the regime with "AC" and turns on the level premium, discarding any earlier
     * values.
     */
    public void valeursParDefaut(){
        Protection protection = (Protection)super.getProtection();
        protection.setRegime("AC");
        protection.setPrimeNivelee(true);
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
        // Reads the age through super.getPersonne(), bypassing the getPersonne override at the end
        // of the class.
        int age = super.getPersonne().getAge();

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
        throws ValidationProduitException {
    }

    /**
     * Valide si l'assure fume
     * @throws ValidationProduitException l'assure fume
     */
    public void validateFumeur()
        throws ValidationProduitException {
    }

    //-------------------------------------------------------------------------
    // Validation semi-detaillee (client uniquement)
    //-------------------------------------------------------------------------

    public void validateChampsNonNuls()
        throws ValidationProduitException
    {
    }

    /**
     * Valide les champs qui n'appartiennent pas a une autre categorie de
     * validations
     * @throws ValidationProduitException le format du champ est invalide
     */
    public void validateAutres()
        throws ValidationProduitException
    {
    }

    //-------------------------------------------------------------------------
    // Procedures de verification du processus de selection
    //-------------------------------------------------------------------------

    public void verifierDeclarationDeSante() {
        // This and every verifier below write a constant false to their own flag on the inherited
        // normes object. The guarantee never requires any of them.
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

    public void verifierRapportMedTraitant() {
        boolean resultat = false;

        normes.setRapportMedTraitant(resultat);
    }

    public void verifierProfilSanguinPSA() {
        boolean resultat = false;

        normes.setProfilSanguinPSA(resultat);
    }

    public void verifierQuestFinancier() {
        boolean resultat = false;

        normes.setQuestFinancier(resultat);
    }
    public void verifierSignesVitaux() {
        boolean resultat = false;

        normes.setSignesVitaux(resultat);
    }

    public void verifierQuestModeDeVie() {
        boolean resultat = false;

        normes.setQuestModeDeVie(resultat);
    }

    public void verifierRadioPulmonaire() {
        boolean resultat = false;

        normes.setRadioPulmonaire(resultat);
    }

    public void verifierEntretienPerso() {
        boolean resultat = false;

        normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur() {
        boolean resultat = false;

        normes.setDeclarPreneur(resultat);
    }

    /**
     * Retourne le type de la garantie
     */
    public int getType() {
        // The integer type code is looked up in TypeGarantie under the key "RPILAC".
        return TypeGarantie.getCode("RPILAC");
    }

    /**
     * Obtient le regime possible de cette garantie
     * @return String[]
     */
    public String[] getRegimePossible() {
        // Returns a new two-element array on each call, so a caller that modifies it does not
        // change later results.
        String[] retour = {"regime" ,"AC"};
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
        // returns it. validateAge reads super.getPersonne() and does not see these settings.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
                personne.setFumeur(false);                
                personne.setCategorie("NA");
        return personne;
    }
    
    public Integer calculateBandeMontant(Integer montant){
    	return null;
    }
}
