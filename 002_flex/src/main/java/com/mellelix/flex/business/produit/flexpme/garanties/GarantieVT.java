/*
 * Defines the VT guarantee, an individual coverage whose rules rest on the insured amount
 * MTAssurance and the insured's age. Validation accepts ages 16 to 64 and amounts from 5 000 to 1
 * 000 000 in steps of 5 000, and requires primeNivelee to be set. verifierLesNormesDeSelection
 * compares the amount with a limit chosen from the insured type and the employee count. It runs
 * the inherited norm evaluation only above that limit. The verifier methods below set each norm
 * from amount and age bands, and a missing amount counts as 0.
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieVT extends Garantie {

    /**
     * Fixed age bounds for the single insured; no spouse age is considered.
     */
    private final int AGE_MIN = 16;
    private final int AGE_MAX = 64;

    public final float FACTEUR = 0.08333F;

    @Override
    public boolean checkForAllSet() {

        Protection protection = getProtection();
        boolean ret = true;
        // Both the insured amount and the level-premium choice must be given before the guarantee
        // counts as complete.
        if (protection.getMTAssurance() == null || protection.getPrimeNivelee() == null) {
            ret = false;
        }
        return ret;
    }

    /**
     * initialise les attributs par defaut
     */
    @Override
    public void valeursParDefaut() {

        Protection protection = getProtection();
        protection.setCarence(null); // carence aucun par defaut
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        // Unlike the STML guarantee, the regime is cleared too, and primeNivelee is left as the
        // user set it.
        protection.setRegime(null);
    }

    public void validateAge() throws ValidationProduitException {
        int age = super.getPersonne().getAge();
        // Example: age 65 fails with error 18 and arguments 16 and 64, while 16 and 64 themselves
        // pass.
        if (age < AGE_MIN || age > AGE_MAX) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            // l'age de l'assure ne se trouve pas dans les limites
            e.errorID = 18;
            e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
            throw e;
        }
    }

    /**
     * Aucune validation de categorie pour VT
     */
    public void validateCategorie() throws ValidationProduitException {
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
     * Outrepasse la restriction par defaut verifie que la prime niveler est renseignee
     * @throws ValidationProduitException
     */

    public void validateChampsNonNuls() throws ValidationProduitException {
        if (getProtection().getPrimeNivelee() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            // N'A PAS SPECIFIE LE MONTANT DE PRESTATION MENSUELLE DÉSIRÉ
            e.errorID = 6;
            throw e;
        }
    }

    /**
     * Outrepasse la reponsabilité par defaut verifie que le montant d'assurance est
     * compris entre 5 000 $ et 1 000 000 $ et qu'il est un multiple de 5 000 $
     *
     * @throws ValidationProduitException
     */
    public void validateAutres() throws ValidationProduitException {
        // MTAssurance must be non-null since intValue is called on it. Example: 1 005 000 fails
        // with error 3; 7 500 is in range but 7 500 % 5 000 = 2 500, so it fails with error 52; 1
        // 000 000 passes both checks.
        if (super.getProtection().getMTAssurance().intValue() > 1000000 ||
            super.getProtection().getMTAssurance().intValue() < 5000) {

            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 3;
            throw e;
        } else {
            if ((super.getProtection().getMTAssurance().intValue() % 5000) != 0) {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationAutres");
                //LE MONTANT DE SA PROTECTION DOIT ÊTRE UN MULTIPLE DE 5, 000 $
                e.errorID = 52;
                throw e;
            }
            // Repeats the validateChampsNonNuls rule, so validateAutres on its own also rejects a
            // missing level-premium choice.
            if (getProtection().getPrimeNivelee() == null) {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationChampsNonNull");
                // N'A PAS SPECIFIE LE MONTANT DE PRESTATION MENSUELLE DÉSIRÉ
                e.errorID = 6;
                throw e;
            }

        }
    }

    @Override
    public void verifierLesNormesDeSelection() {
        // Amount granted without selection norms: 10 000 for a spouse; otherwise 40 000 when the
        // company has more than 10 employees and 30 000 at 10 or fewer.
        int amountsGranted;
        if (getPersonne().getTypeAssure() ==  TypeAssure.getCode("conjoint") ) {
            amountsGranted = 10000;
        } else {
            // nb_employes must be an Integer present in infoComplementaire; it is read only for
            // insureds who are not the spouse.
            Integer nbEmployes = (Integer)getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nb_employes");
            if(( nbEmployes).intValue()>10){
                amountsGranted = 40000;
            } else {
                amountsGranted = 30000;
            }
        }
        int amountGranted = getProtection().getMTAssurance().intValue();
        // Example: an employee of a 12-employee company insured for 50 000 exceeds 40 000 and goes
        // through the inherited norm evaluation; at exactly 40 000 nothing runs and this method
        // leaves normes unchanged.
        if(amountGranted > amountsGranted){
            super.verifierLesNormesDeSelection();
        }
    }

    /**
     * A health declaration is never required for VT; the unconditional false norms below follow
     * the same pattern.
     */
    public void verifierDeclarationDeSante() {
        boolean resultat = false;
        normes.setDeclarationDeSante(resultat);
    }

    public void verifierExamenParamedical() {
        // Example: 250 000 at age 62 meets the second rule (over 200 000, age 61 or older), so a
        // paramedical exam is required.
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        if (montant > 1000000 && age >= 36) {
            resultat = true;
        }
        if (montant > 200000 && age >= 61) {
            resultat = true;
        }
        normes.setExamenParamedical(resultat);
    }

    public void verifierTestUrineHIV() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Both bounds are inclusive: 100 000 at exactly age 18 requires the test.
        if (montant >= 100000 && age >= 18) {
            resultat = true;
        }
        normes.setTestUrineHIV(resultat);
    }

    public void verifierProfilSanguin() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Amount thresholds fall as age rises: over 500 000 for ages 18 to 35, over 300 000 for 36
        // to 50, and over 200 000 from 51. Example: 400 000 at age 45 sets the blood profile.
        if (montant > 500000 && age >= 18 && age <= 35) {
            resultat = true;
        }
        if (montant > 300000 && age >= 36 && age <= 50) {
            resultat = true;
        }
        if (montant > 200000 && age >= 51) {
            resultat = true;
        }
        normes.setProfilSanguin(resultat);
    }

    public void verifierExamenMedical() {
        boolean resultat =false;

        normes.setExamenMedical(resultat);
    }

    public void verifierEcgAuRepos() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Three age bands, 41 to 50, 51 to 60 and 61 and older, with thresholds above 1 000 000,
        // 500 000 and 200 000; no one under 41 gets a resting ECG.
        if (montant > 1000000 && age >= 41 && age <= 50) {
            resultat = true;
        }
        if (montant > 500000 && age >= 51 && age <= 60) {
            resultat = true;
        }
        if (montant > 200000 && age >= 61) {
            resultat = true;
        }
        normes.setEcgAuRepos(resultat);
    }

    public void verifierEnqueteReguliere() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Example: 600 000 at age 45 requires the regular inquiry, while 1 000 001 at the same age
        // does not.
        if (montant > 500000 && montant <= 1000000 && age >= 41) {
            resultat = true;
        }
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
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Two bands: ages 18 to 35 with an amount in (300 000, 500 000], and ages 36 to 40 with an
        // amount in (200 000, 300 000]; outside these bands this norm stays false.
        if (montant > 300000 && montant <= 500000 && age >= 18 && age <= 35) {
            resultat = true;
        }
        if (montant > 200000 && montant <= 300000 && age >= 36 && age <= 40) {
            resultat = true;
        }
        normes.setEntrevueTelephonique(resultat);
    }

    public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Each age band has its own amount window, and for ages 51 to 60 any amount up to 1 000
        // 000 qualifies. Example: 150 000 at age 45 meets the 41-to-50 rule, whose window runs
        // from 100 000 to 1 000 000.
        if (montant > 1000000 && age <= 17) {
            resultat = true;
        }
        if (montant > 500000 && age >= 18 && age <= 35) {
            resultat = true;
        }
        if (montant > 300000 && montant <= 1000000 && age >= 36 && age <= 40) {
            resultat = true;
        }
        if (montant >= 100000 && montant <= 1000000 && age >= 41 && age <= 50) {
            resultat = true;
        }
        if (montant <= 1000000 && age >= 51 && age <= 60) {
            resultat = true;
        }
        if (montant <= 200000 && age >= 61) {
            resultat = true;
        }
        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // For ages 41 to 50, the strict < 100 000 here meets the >= 100 000 of the vital-signs
        // interview, so 99 999 at age 45 sets this norm and 100 000 at age 45 sets the other.
        if (montant <= 1000000 && age <= 17) {
            resultat = true;
        }
        if (montant <= 300000 && age >= 18 && age <= 35) {
            resultat = true;
        }
        if (montant <= 200000 && age >= 36 && age <= 40) {
            resultat = true;
        }
        if (montant < 100000 && age >= 41 && age <= 50) {
            resultat = true;
        }
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    public void verifierRadioPulmonaire() {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    public void verifierRapportMedTraitant() {
        int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;
        // Only amounts above 1 000 000 at age 17 or younger, or at 61 and older, require the
        // report.
        if (montant > 1000000 && age <= 17) {
            resultat = true;
        }
        if (montant > 1000000 && age >= 61) {
            resultat = true;
        }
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

    @Override
    public String getTypeProtection() {
        return "PR"; // un assurance est toujours personnelle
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
        return TypeGarantie.getCode("VT");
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
         // Returns a clone with category "NA"; unlike STML, the smoker flag is kept as stored.
         Renseignement personne = (Renseignement)super.getPersonne().clone();
         personne.setCategorie("NA");
         return personne;
    }
}
