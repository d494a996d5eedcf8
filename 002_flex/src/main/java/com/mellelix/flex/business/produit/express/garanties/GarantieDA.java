/*
 * Defines the DA guarantee of the express product: its defaults, its eligibility rules and its
 * fixed descriptors. valeursParDefaut sets primeNivelee to true and clears the other protection
 * options, and primeNivelee true is exactly what validateChampsNonNuls requires. validateAge and
 * validateAutres throw a ValidationProduitException, with a category and an error code, on the
 * first rule broken. They read the age through the overridden getPersonne, which returns a copy
 * marked non-smoker with category NA. Each verifier method sets one requirement in the inherited
 * normes to false.
 */
package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieDA extends Garantie
{
    /**
     * The bounds 16 and 79 are repeated as literals in validateAge and in its error arguments, so
     * a change here must be copied there.
     */
    public final int AGE_MIN = 16;
    public final int AGE_MAX = 79;
    /**
     * getFactor returns this same value as a literal, so the two must be kept in step.
     */
    public final float FACTEUR = 0.08333F;

    /**
     * Only the insured amount is required here. validateAutres calls intValue on it, so it must be
     * non-null before that check runs.
     */
    public boolean checkForAllSet()
    {
        Protection p = getProtection();
        boolean ret = true;
        if (p.getMTAssurance() == null)
            ret = false;
        return ret;
    }

    public void valeursParDefaut()
    {
        Protection protection = super.getProtection();
        // Setting primeNivelee to true is what lets validateChampsNonNuls pass for a guarantee
        // left at its defaults.
        protection.setPrimeNivelee(true);
        protection.setCarence(null);
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setRegime(null);
    }

    public void validateAge() throws ValidationProduitException
    {
        int age = super.getPersonne().getAge();
        // Both bounds are inclusive: 16 and 79 pass, while 15 and 80 raise error 18, with the
        // bounds passed as message arguments.
        if (age >= 16 && age <= 79)
            return;

        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationAge");
        e.errorID = 18;
        e.arguments = new Object[]{new Integer(16), new Integer(79)};
        throw e;
    }

    public void validateCategorie() throws ValidationProduitException
    {

    }

    public void validateSalaire() throws ValidationProduitException
    {

    }

    public void validateFumeur() throws ValidationProduitException
    {

    }

    public void validateChampsNonNuls() throws ValidationProduitException
    {
        // Passes only for a non-null Boolean true, and null or false raise error 6. The null check
        // comes first so that an unset value is never unboxed.
        if (getProtection().getPrimeNivelee() != null && getProtection().getPrimeNivelee())
            return;

        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationChampsNonNull");
        e.errorID = 6;
        throw e;
    }

    public void validateAutres() throws ValidationProduitException
    {
        // Amounts from 25000 to 500000 inclusive are checked further, and anything outside that
        // range raises error 2. For example, 525000 gives error 2, 60000 gives error 53 because it
        // is not a multiple of 25000, 75000 at age 72 gives error 202, and 25000 at age 72 passes.
        if (super.getProtection().getMTAssurance().intValue() >= 25000
         && super.getProtection().getMTAssurance().intValue() <= 500000)
        {
            // le montant doit etre un multiple de 25000
            if (super.getProtection().getMTAssurance().intValue() % 25000 != 0)
            {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationAutres");
                e.errorID = 53;
                throw e;
            }
            // From age 70, only the minimum amount of 25000 is accepted.
            if (super.getPersonne().getAge() > 69 && super.getProtection().getMTAssurance().intValue() > 25000)
            {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationAutres");
                e.errorID = 202;
                throw e;
            }
            return;
        }

        ValidationProduitException e = new ValidationProduitException();
        e.categorieID = CategorieException.getCode("validationAutres");
        e.errorID = 2;
        throw e;
    }

    /**
     * Like the product-level verifiers, each verifier method below sets its own requirement in the
     * inherited normes to false.
     */
    public void verifierDeclarationDeSante()
    {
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

    public float getFactor()
    {
        return 0.08333F;
    }

    public Integer calculateBandeMontant(Integer integer)
    {
        // Returns null for any input.
        return null;
    }

    public int getType()
    {
        return TypeGarantie.getCode("DA");
    }

    public String[] getRegimePossible()
    {
        // The array has two slots but only the first is filled, so callers get "regime" followed
        // by null.
        String[] ss = new String[2];
        ss[0] = "regime";
        String[] retour = ss;
        return retour;
    }

    public String getTypeProtection()
    {
        return "PR";
    }

    // copie de la personne, consideree non fumeur et sans categorie
    public Renseignement getPersonne()
    {
        // Each call builds a new clone, and the two setters act on that clone. validateAge,
        // validateAutres and any inherited code that calls getPersonne on this object all see the
        // copy.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setFumeur(false);
        personne.setCategorie("NA");
        return personne;
    }
}
