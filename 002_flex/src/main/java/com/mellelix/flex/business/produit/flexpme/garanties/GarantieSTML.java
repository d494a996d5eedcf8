/*
 * Defines the STML guarantee: its validation rules, default protection settings, premium dispatch
 * and selection norms, with checkForAllSet requiring only a regime. calculate first resets the
 * protection through valeursParDefaut. It then picks a couple, family, single-parent or inherited
 * calculation from the protection type code, passing either a rebate rate or the child factor
 * table. The validate methods raise ValidationProduitException carrying a category code and an
 * error number. Regime "03" lowers the maximum age, turns on the medication flag and requires a
 * health declaration, while every other selection norm is set to false.
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

public final class GarantieSTML extends Garantie {
    /**
     * Age bounds read by getAgeMinLimit and getAgeMaxLimit; the lower maximum of 64 applies only
     * when the regime is "03".
     */
    private final int AGE_MIN_DEFAULT = 16;
    private final int AGE_MAX_DEFAULT = 99;
    private final int AGE_MAX_REGIME_CATASTROPHE = 64;

    /**
     * Couple rebate rates handed to calculateCouple: 0.15 for regimes "01" and "02", and 0.05 for
     * any other non-null regime.
     */
    private final float RABAIS_COUPLE_R01_02 = 0.15F;
    private final float RABAIS_COUPLE_R03 = 0.05F;

    public final float FACTEUR = 0.08333F;

    /**
     * Per-child factors shared by the family and single-parent calculations, passed unchanged to
     * the inherited calculate methods.
     */
    private static final float[] facteurDePrimeParAgeEnfants = {1F, 1.3F, 1.6F};

    /**
     * Verifie que tous les attribut de l'instance soit renseigner.
     * Pour cette classe seul le régime doit etre placé.
     * @return  true si tous les attributs sont renseigne
     */
    @Override
    public boolean checkForAllSet() {
        Protection protection = getProtection();
        boolean ret = protection.getRegime() != null; // L'utilisateur doit choisir un regime
        return ret;
    }


    @Override
    public void calculate() throws CalculProduitException {
        // Runs first so the computation sees primeNivelee false and carence, prestation,
        // coassurance, indexation and franchise cleared; the medication flag follows the regime
        // already chosen.
        valeursParDefaut();
        // Type codes carry a trailing space ("C ", "F ", "M "), and typeProtection must be
        // non-null because equals is called on it.
        String typeProtection = getTypeProtection();
        // A couple with no regime skips this branch, fails the "F " and "M " tests, and ends in
        // super.calculate().
        if (getProtection().getRegime() != null && typeProtection.equals("C ")) {
            // Example: regime "02" gives a 0.15 rebate, while regime "03" falls to the else branch
            // and gives 0.05.
            if (getProtection().getRegime().equals("01") || getProtection().getRegime().equals("02")) {
                calculateCouple(RABAIS_COUPLE_R01_02);
            } else {
                calculateCouple(RABAIS_COUPLE_R03);
            }
        } else if (typeProtection.equals("F ")) {
            calculateFamilialeAvecEnfants(facteurDePrimeParAgeEnfants, true);
        } else if (typeProtection.equals("M ")) {
            calculateMonoparentaleAvecEnfants(facteurDePrimeParAgeEnfants);
        } else {
            super.calculate();
        }
    }

    /**
     * initialise les attributs par defaut
     */
    @Override
    public void valeursParDefaut() {
        Protection protection = super.getProtection();
        protection.setPrimeNivelee(false);
        protection.setCarence(null); // carence aucun par defaut
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        // Regime "03" forces medication coverage on; for any other regime, or none, the field is
        // cleared.
        if (protection.getRegime() != null && protection.getRegime().equals("03")) {
            protection.setMedicament(true);
        } else {
            protection.setMedicament(null);
        }
    }
    public void validateAge() throws ValidationProduitException {

        // Both bounds start at the insured's age and widen to take in the spouse's age when there
        // is one; this reads super.getPersonne() directly rather than the override in this class.
        int ageMax = super.getPersonne().getAge();
        int ageMin = super.getPersonne().getAge();
        boolean familial = false;
        // infoComplementaire must hold a Map under "autreAssure". The "conjoint" entry may be
        // null, in which case only the insured's age is checked.
        Renseignement conjoint = (Renseignement) ((Map) super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");

        String typeProtection = (String) super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
        if (typeProtection.equals("C ") || typeProtection.equals("F ")) {
            if (conjoint != null) {  // age du conjoint
                // A spouse age of 0 is treated as unfilled and reported as error 11 before any
                // range check.
                if (conjoint.getAge() == 0) {
                    ValidationProduitException e = new ValidationProduitException();
                    e.categorieID = CategorieException.getCode("validationChampsNonNull");
                    // le champ age du conjoint est null
                    e.errorID = 11;
                    throw e;
                }
                if (ageMax < conjoint.getAge()) {
                    ageMax = conjoint.getAge();
                }
                if (ageMin > conjoint.getAge()) {
                    ageMin = conjoint.getAge();
                }

            }
            // Set for any couple or family type even without a spouse, so a range failure then
            // reports error 19 instead of 18.
            familial = true;
        }

        int ageMinLimit = getAgeMinLimit();
        int ageMaxLimit = getAgeMaxLimit();
        // Example: insured 40, spouse 66, regime "03" gives ageMin 40 and ageMax 66 > 64, so error
        // 19 with arguments 16 and 64; under regime "01" the limit is 99 and the check passes.
        if (ageMin < ageMinLimit || ageMax > ageMaxLimit) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            if (familial)
                e.errorID = 19;
            else
                // l'age de l'assure ne se trouve pas dans les limites
                e.errorID = 18;
            // The limits are sent as message arguments so the error text can show the allowed
            // range.
            e.arguments = new Object[]{new Integer(ageMinLimit), new Integer(ageMaxLimit)};
            throw e;
        }
    }
    /**
     * Pour une protection familiale ou monoparentale, verifie que les enfants sont precises
     */
    public void validateCategorie() throws ValidationProduitException {
        // Only family and single-parent types are checked, and an nbEnfant value of "aucun" means
        // no children were selected; validateChampsNonNuls repeats this same check.
        if (super.getTypeProtection().equals("F ") || super.getTypeProtection().equals("M ")) {
            //verifie que si l'assure possede des enfants ils sont selectionne par l'utilisateur
            if (super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun")) {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationChampsNonNull");
                // l ' utilisateur n'a pas PRECISE CE QUE L'ASSURE POSSEDE COMME ENFANT(S)
                e.errorID = 5;
                throw e;
            }

        }
    }

    /**
     * Aucune validation du salaire pour cette garantie
     */
    public void validateSalaire() throws ValidationProduitException {
    }
    /**
     * Aucune validation du statut fumeur pour cette garantie
     */
    public void validateFumeur() throws ValidationProduitException {
    }


    /**
     * Outrepasse la restriction par defaut verifie si les attributs de la protection sont non nuls
     * et renseigne pour le calcul en particulier la prime niveler
     * @throws ValidationProduitException
     */

    public void validateChampsNonNuls() throws ValidationProduitException {
        if (super.getTypeProtection() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            //  NE SPÉCIFIE PAS LE TYPE DE PROTECTION
            e.errorID = 3;
            throw e;
        }
        // Only an explicit false passes, and calculate sets false through valeursParDefaut, so a
        // level premium is never accepted here.
        if (super.getProtection().getPrimeNivelee() == null || super.getProtection().getPrimeNivelee() == true) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            // N'A PAS SPECIFIE LE MONTANT DE PRESTATION MENSUELLE DÉSIRÉ
            e.errorID = 6;
            throw e;
        }
        if (getTypeProtection().equals("F ") || getTypeProtection().equals("M ")) {
            //verifie que si l'assure possede des enfants il sont selectionnes par l'utilisateur
            if (getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun")) {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationChampsNonNull");
                // N'A PAS PRECISE CE QUE L'ASSURE POSSEDE COMME ENFANT(S)
                e.errorID = 5;
                throw e;
            }
        }
    }



    public void validateAutres() throws ValidationProduitException {
    }

    public void verifierDeclarationDeSante() {
        // Regime "03" is the only case requiring a health declaration; getRegime must be non-null
        // because equals is called on it.
        boolean resultat = false;
        //si le regime de la protection est catastrophe une declaration de sante est requise
        if (getProtection().getRegime().equals("03"))
            resultat = true;
        normes.setDeclarationDeSante(resultat);
    }

    public void verifierExamenParamedical() {

        // This method and each verifier after it set their norm to false regardless of age or
        // amount.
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

    public float getFactor() {
        return FACTEUR;
    }

    public Integer calculateBandeMontant(Integer montant) {
        // No amount band applies to this guarantee, so callers receive null.
        return null;
    }

    @Override
    public int getType() {
        return TypeGarantie.getCode("STML");
    }

    public String[] getRegimePossible() {
        String[] retour;
        // Returns a two-slot array with "regime" first and the second slot left null.
        String regimes[] = new String[2];
        regimes[0] = "regime" ;
        retour = regimes;
        return retour;
    }

    @Override
    public Renseignement getPersonne() {
        // Returns a clone with smoker set to false and category "NA", so callers of getPersonne
        // see a non-smoker with category "NA".
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setFumeur(false); // l'assure est toujours considere non fumeur
        personne.setCategorie("NA");
        return personne;
    }

    private int getAgeMinLimit() {
        return AGE_MIN_DEFAULT;

    }
    private int getAgeMaxLimit() {
        int ret;
        // The regime must be non-null here; "03" caps the age at 64 and any other regime at 99.
        if (getProtection().getRegime().equals("03")) {
            ret = AGE_MAX_REGIME_CATASTROPHE;
        } else {
            ret = AGE_MAX_DEFAULT;
        }
        return ret;
    }


}
