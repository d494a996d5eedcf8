/*
 * Defines an ExpressPME guarantee that defaults to regime AC, has no insured-amount rule, and uses
 * the same age and mandatory-field checks as FA. checkForAllSet always reports true and
 * validateAutres is empty, so only validateAge and validateChampsNonNuls can reject a quote.
 * validateAge reads the protection type and spouse from the associated product's quotation info
 * and checks both people against 16 to 69. valeursParDefaut sets the level premium to true, the
 * value validateChampsNonNuls requires, and each verifier method sets its inherited normes flag to
 * false.
 */
package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

public final class GarantieFM extends Garantie {

    /**
     * Inclusive bounds for the youngest and oldest insured in validateAge.
     */
    public final int AGE_MIN = 16;
    public final int AGE_MAX = 69;
    /**
     * Only read by getFactor, which returns it unchanged.
     */
    public final float FACTEUR = 0.08333F;

// --------- Methodes via ExpressPME ---------

    @Override
    public boolean checkForAllSet()
    {
        // No field is required before quoting, unlike DA and FA, which need an insured amount.
        return true;
    }

    @Override
    public void valeursParDefaut() {
        // Sets regime to AC rather than clearing it. Every other option is set to null and the
        // level premium is forced to true.
        Protection protection = super.getProtection();

        //assurance suppl
        protection.setRegime("AC");
        protection.setPrimeNivelee(true);
        protection.setCarence(null);
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
    }

    public void validateAge() throws ValidationProduitException
    {
        //5- Age des preneurs
        int ageMax = (super.getPersonne()).getAge();
        // Both bounds start at the applicant's age read through super.getPersonne(), not the
        // modified clone from this class's override.
        int ageMin = (super.getPersonne()).getAge();
        boolean familial = false;
        // The spouse is read before the type check, so infoComplementaire needs an autreAssure map
        // for every protection type. Only the conjoint entry inside it may be null.
        Renseignement conjoint = (Renseignement) ((Map) ((super.getProduitAssocie()).getInfoCotation()).getInfoComplementaire().get("autreAssure")).get("conjoint");
        String typeProtection = (String) ((super.getProduitAssocie()).getInfoCotation()).getInfoComplementaire().get("typeProtection");
        // The codes C and F, with a trailing space, mark the quote as family even without a
        // spouse, which only changes the error number.
        if (typeProtection.equals("C ") || typeProtection.equals("F ")) {
            if (conjoint != null) {
                // A spouse age of zero is treated as missing and throws error 11.
                if (conjoint.getAge() == 0) {
                    ValidationProduitException e = new ValidationProduitException();
                    e.categorieID = CategorieException.getCode("validationChampsNonNull");
                    e.errorID = 11; //age du conjoint manquant
                    throw e;
                } else {
                    // Widens the range to include the spouse. An applicant of 30 with a spouse of
                    // 70 gives the range 30 to 70, which fails the 69 limit.
                    if (ageMax < conjoint.getAge()) {
                        ageMax = conjoint.getAge();
                    }
                    if (ageMin > conjoint.getAge()) {
                        ageMin = conjoint.getAge();
                    }
                }
            }
            familial = true;
        }
        // Family quotes throw error 19 and individual ones throw 18, both with arguments 16 and
        // 69.
        if (!(ageMin >= AGE_MIN && ageMax <= AGE_MAX)) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            if (familial) {
                e.errorID = 19; //age 16 à 69 ans
            } else {
                e.errorID = 18; //age 16 à 69 ans
            }
            e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
            throw e;
        }
    }

    /**
     * The category, salary and smoker checks are empty and never throw.
     */
    public void validateCategorie() throws ValidationProduitException
    {
    }

    public void validateSalaire() throws ValidationProduitException {
    }

    public void validateFumeur() throws ValidationProduitException {
    }


    public void validateChampsNonNuls() throws ValidationProduitException
    {
        // A null protection type from the inherited getter throws error 3 first.
        if (super.getTypeProtection() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 3; //"Il manque un ou plusieurs champs obligatoires"
            throw e;
        }

        // The level premium must be true, otherwise error 6 is thrown. For types F and M, the
        // nbEnfant entry must be non-null and not aucun, otherwise error 5 is thrown.
        if (getProtection().getPrimeNivelee() != null && getProtection().getPrimeNivelee().booleanValue()) {
            if (getTypeProtection().equals("F ") || getTypeProtection().equals("M ")) {

                if (getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun")) {
                    ValidationProduitException e = new ValidationProduitException();
                    e.categorieID = CategorieException.getCode("validationChampsNonNull");
                    e.errorID = 5; //"Si F il faut indiquer le nombre d'enfants"
                    throw e;
                }
            }
        } else {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 6; //"Champs non nuls : si prime nivelée = on ne cote aucune action"
            throw e;
        }
    } //verification des champs null

    /**
     * No amount check exists for this guarantee. Together with checkForAllSet, this lets the
     * insured amount stay null.
     */
    public void validateAutres() throws ValidationProduitException
    {
    }

    public void verifierDeclarationDeSante()
    {
        // Like each verifier method below, this sets its normes flag to false regardless of the
        // person, so this guarantee never asks for this evidence.
        boolean resultat = false;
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

    public void verifierEntretienPerso()
    {
        boolean resultat = false;
        normes.setEntretienPerso(resultat);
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

    public void verifierQuestModeDeVie()
    {
        boolean resultat = false;
        normes.setQuestModeDeVie(resultat);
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

    public void verifierRadioPulmonaire()
    {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    public void verifierRapportMedTraitant()
    {
        boolean resultat = false;
        normes.setRapportMedTraitant(resultat);
    }

    public void verifierSignesVitaux()
    {
        boolean resultat = false;
        normes.setSignesVitaux(resultat);
    }

    public void verifierDeclarPreneur()
    {
        boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    }
// --------- Fin de Méthodes via ExpressPME ---------

    // et autres de la classe
    public float getFactor() {
        // Returns FACTEUR as is.
        return FACTEUR;
    }


    public Integer calculateBandeMontant(Integer MontantDemande) {
        // Returns null for any requested amount.
        return null;
    }

// --------- Methode Template ---------

    @Override
    public int getType() {
        // Looks up the type code under key ST_AC, not under a key matching the class suffix.
        return TypeGarantie.getCode("ST_AC");
        // return code = type de la garantie
    }

    public String[] getRegimePossible() {
        // Two entries: the key regime followed by null.
        String[] retour = {
                "regime", null};
        return retour;
    }

    @Override
    public Renseignement getPersonne() {
        // Sets non-smoker and category NA on the object returned by clone() and returns it. The
        // validations above read super.getPersonne() instead.
        Renseignement personne = (Renseignement) super.getPersonne().clone();

        personne.setFumeur(false);
        personne.setCategorie("NA");
        return personne;
    }
    // ----------------------------   Fin de Methodes Template ---------------------------
}
