/*
 * Prices and validates a supplementary protection that depends on the product's MH guarantee.
 * calculate fetches the first MH guarantee of the associated product. Only when that guarantee is
 * set and valid does it apply fixed defaults, copy MH's insured amount and its payment and
 * conversion options, run the inherited proposer calculation and apply the resulting annual
 * premium. Otherwise it applies a premium of zero. Age eligibility is checked in days at the low
 * end and in years at the high end, every underwriting requirement is recorded as false, and the
 * insured is exposed with risk category "NA".
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * MH est le regime principal de la SM
 */
public final class GarantieSM extends Garantie {
    public final int AGE_MIN = 0;
    /**
     * Minimum age in days checked by validateAge, so eligibility starts at 30 days rather than at
     * a whole number of years.
     */
    public final int AGE_MIN_JOURS = 30;
    /**
     * Upper age limit in whole years, inclusive: 60 passes and 61 fails.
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
        GarantieMH garMh = null;
        float primeAnuelle = 0f;

        // The cast expects the MH entry at index 0 to be a GarantieMH; its protection supplies the
        // values copied by valeursParDefaut.
        garMh = (GarantieMH)getProduitAssocie().getGarantie("MH", 0);

        //si la garantie MH est utilisee
        if (garMh.isSet() && garMh.isAllValide()) {
            // obtenir les valeurs par defaut a partir de la garantie MH
            this.valeursParDefaut(garMh);
            // calculer supplementaires et paiement lies a l'age
            calculateProposant();

            // Read after calculateProposant, so the premium that calculation left on the
            // protection is the one applied; a computed premium of 120.0 gives primeAnuelle 120.0.
            primeAnuelle += this.getProtection().getPrimeAnnuelle();

        }
        // Runs on both paths, so when MH is unused or invalid the protection still receives a
        // premium of 0.
        applyPrimeToProtection(primeAnuelle);
    }

    public void valeursParDefaut(GarantieMH garMh) {
        Protection protection = super.getProtection();
        // on assure que la prime est nivelee
        this.valeursParDefaut();
        // obtenir les valeurs par defaut de la garantie MH
        Protection protMh = garMh.getProtection();
        // Copied after the fixed defaults, so the insured amount and payment and conversion
        // options match the MH protection as it stands when calculate runs.
        protection.setMTAssurance(protMh.getMTAssurance());
        protection.setOptionPaiement(protMh.getOptionPaiement());
        protection.setOptionConversion(protMh.getOptionConversion());

    }


    @Override
    public void valeursParDefaut() {
        Protection protection = super.getProtection();
        protection.setPrimeNivelee(true);
        // The waiting period is stored as the literal " 60", including its leading space.
        protection.setCarence(" 60");
        protection.setRegime("MH");

    }

    public void validateAge() throws ValidationProduitException {
         // Uses the base-class person rather than this class's overridden getPersonne, so no copy
         // is made for the age check.
         int age  = super.getPersonne().getAge();
        int ageJours = super.getPersonne().getAgeJours();

        // Both bounds must hold: a 20-day-old fails on days, a 61-year-old fails on years, and a
        // 40-year-old passes.
        if ( ((ageJours >= AGE_MIN_JOURS) && (age <= AGE_MAX)) )
            return;

        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationAge");
        e.errorID = 18;
        // The first argument is the day count, a space and the localized word for days; the second
        // is the year limit.
        e.arguments = new Object[] {new Integer(AGE_MIN_JOURS).toString() + " " +
                                    LayoutBundle.getBundle().getString("jours"),
                                    new Integer(AGE_MAX) };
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
     * Each verifier method below stores false for its requirement in the inherited normes object;
     * none of them sets a requirement to true.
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
        // The type code is looked up from the key "SMMH".
        return TypeGarantie.getCode("SMMH");
    }

    public String[] getRegimePossible() {
        // A new array holding "regime" then "MH" is built on each call.
        String[] retour = {"regime", "MH"};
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
        // Clones the base person and sets category "NA" on the result, so every person returned
        // here carries "NA".
        Renseignement personne = (Renseignement)super.getPersonne().clone();
        personne.setCategorie("NA");
        return personne;
    }

    @Override
    public Integer calculateBandeMontant(Integer montant) {
        // No amount band applies: every input, null included, yields null, so callers must handle
        // a null result.
        return null;
    }
}
