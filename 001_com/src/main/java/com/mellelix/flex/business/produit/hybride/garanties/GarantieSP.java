/*
 * Prices and validates a supplementary protection that follows the product's PH guarantee.
 * calculate looks up the first PH guarantee of the associated product. If it is set and valid,
 * this protection receives fixed defaults plus PH's insured amount and payment and conversion
 * options, the inherited proposer calculation runs, and its annual premium is applied. If not, a
 * zero premium is applied. Eligibility is a whole-year age range, all underwriting requirements
 * are recorded as false, and the insured is returned with risk category "NA".
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * PH est le regime principal de la SP
 */
public final class GarantieSP extends Garantie {
    /**
     * Lower age limit in years, inclusive, used by validateAge.
     */
    public final int AGE_MIN = 16;
    /**
     * Upper age limit in years, inclusive: 60 passes and 61 fails.
     */
    public final int AGE_MAX = 60;
    public final float FACTEUR = 0.09f;

    /**
     * @return true si la protection est active et a une prestation
     */
    @Override
    public boolean checkForAllSet() {
        Protection p = getProtection();
        boolean ret = true;
        if (!p.isActive() || p.getPrestation() == null)
            ret = false;
        return ret;
    }

    public float getFactor() {
        return FACTEUR;
    }

    @Override
    public void calculate() throws CalculProduitException {
        GarantiePH garPAh = null;
        float primeAnuelle = 0f;

        // The cast expects the PH entry at index 0 to be a GarantiePH, whose protection feeds
        // valeursParDefaut.
        garPAh = (GarantiePH)getProduitAssocie().getGarantie("PH", 0);

        //si la garantie PH est utilisee
        if (garPAh.isSet() && garPAh.isAllValide()) {
            // obtenir les valeurs par defaut a partir de la garantie PH
            this.valeursParDefaut(garPAh);
            // calculer supplementaires et paiement lies a l'age
            calculateProposant();

            // Taken after calculateProposant, so the premium computed there is the one passed on;
            // for example 85.5 on the protection gives primeAnuelle 85.5.
            primeAnuelle += this.getProtection().getPrimeAnnuelle();

        }
        // Called whether or not PH is used, so an unused or invalid PH leaves this protection with
        // a premium of 0.
        applyPrimeToProtection(primeAnuelle);
    }

    public void valeursParDefaut(GarantiePH garPAh) {
        // on assure que la prime est nivelee
        this.valeursParDefaut();
        // obtenir les valeurs par defaut de la garantie PH
        Protection protection = super.getProtection();
        // These three fields are copied after the fixed defaults, so they follow the PH protection
        // at the moment calculate runs.
        protection.setMTAssurance(garPAh.getProtection().getMTAssurance());
        protection.setOptionConversion(garPAh.getProtection().getOptionConversion());
        protection.setOptionPaiement(garPAh.getProtection().getOptionPaiement());
    }


    @Override
    public void valeursParDefaut() {
        Protection protection = super.getProtection();
        // la carence est toujours de 60
        protection.setCarence(" 60");
        // The regime is tied to PH and the premium is flagged level; the waiting period above is
        // the literal " 60" with a leading space.
        protection.setRegime("PH");
        protection.setPrimeNivelee(true);
    }

    public void validateAge() throws ValidationProduitException {
        // Reads the base-class person, not this class's overridden copy, and checks only whole
        // years.
        int age  = super.getPersonne().getAge();

        // Inclusive range: ages 15 and 61 fail, while 16 and 60 pass.
        if ( ((age >= AGE_MIN) && (age <= AGE_MAX)) )
            return;

        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationAge");
        e.errorID = 18;
        // Both limits are passed as Integer arguments for error 18 in the age category.
        e.arguments = new Object[] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
        throw e;
    }

    /**
     * These validators are empty, so among this class's validate methods only validateAge can
     * throw.
     */
    public void validateCategorie() throws ValidationProduitException {
    }
    public void validateSalaire() throws ValidationProduitException {
    }
    public void validateFumeur() throws ValidationProduitException {
    }
    public void validateChampsNonNuls() throws ValidationProduitException {
    }

    public void validateAutres() throws ValidationProduitException {
    }



    /**
     * Every verifier method below writes false for its requirement into the inherited normes
     * object.
     */
    public void verifierDeclarationDeSante() {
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

    @Override
    public int getType() {
        // The type code comes from the key "SPPH".
        return TypeGarantie.getCode("SPPH");
    }

    public String[] getRegimePossible() {
        // A fresh array holding "regime" then "PH" is built on each call.
        String[] retour = {"regime", "PH"};
        return retour;
    }

    @Override
    public String getTypeProtection() {
        return "PR";
    }

    /**
     * Retourner une copie de l'assure dont la classe de risque est "NA"
     *
     */
    @Override
    public Renseignement getPersonne(){
        // Clones the base person and sets category "NA" on that result, so every person returned
        // here carries "NA".
        Renseignement personne = (Renseignement)super.getPersonne().clone();
        personne.setCategorie("NA");
        return personne;
    }

    @Override
    public Integer calculateBandeMontant(Integer montant) {
        // No amount band applies: any input, null included, yields null, which callers must
        // handle.
        return null;
    }
}
