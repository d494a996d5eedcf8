/*
 * Defines a guarantee that prices its own protection and then computes a percentage over other
 * protections. Which protections count depends on whether the RPSE guarantee in the same insured's
 * individual quote is set and fully valid. calculate takes the insured type from the overridden
 * getPersonne, runs the inherited calculation, and then reads that quote from the associated
 * product's complementary info. Validation only bounds the age; the remaining validate hooks
 * accept anything. Every verifier method writes false into the inherited normes object, whatever
 * the person or protection.
 */
package com.mellelix.flex.business.produit.sld.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;

@SuppressWarnings("serial")
final public class GarantieAUSE extends Garantie
{
    /**
     * Inclusive bounds checked by validateAge and passed as the two arguments of its error. They
     * are final instance fields rather than static ones.
     */
    public final int	AGE_MIN	= 16;
    public final int	AGE_MAX	= 80;
    /**
     * The 0.09 factor, returned unchanged by getFactor.
     */
    public final float	FACTEUR	= (float) .09;

    /**
     * Reports false only when indexation is null; no other protection field is checked here.
     */
    public boolean checkForAllSet()
    {
        Protection protection = getProtection();
        boolean ret = true;
        if (protection.getIndexation() == null) {
            ret = false;
        }
        return ret;
    }

    public float getFactor()
    {
        return FACTEUR;
    }

    /*
     * Méthode calculate. Calcule la prime puis le pourcentage des autres protections selon que la
     * garantie RPSE est présente et valide
     */
    public void calculate() throws CalculProduitException
    {
        // The type is read from the copy returned by the overridden getPersonne. Any type other
        // than conjoint or proposant skips the whole method, so neither the premium nor the
        // percentages are computed.
        int typeAssure = getPersonne().getTypeAssure();

        // The inherited premium is computed before the percentages. This branch reads the quote
        // stored under "cotation_conj" and casts it to CotationIndividuelle. It relies on that
        // quote having a long-term-care product with an RPSE guarantee.
        if (typeAssure == TypeAssure.getCode("conjoint")) {
            super.calculate();
            CotationIndividuelle cotConj = (CotationIndividuelle) getProduitAssocie()
                    .getInfoCotation().getInfoComplementaire().get("cotation_conj");
            Garantie garantie = cotConj.getProduit(TypeProduit.getCode("soins_longue_duree"))
                    .getGarantie("RPSE");
            // For example, if RPSE is set and all valid, the percentages cover {"SE", "RPSE"}; if
            // it is set but one part is invalid, they cover only {"SE"}.
            if (garantie.isSet() && garantie.isAllValide()) {
                String[] gars = { "SE", "RPSE" };
                super.calculatePourcentageAutreProtections(gars);
            }
            else {
                String[] gars = { "SE" };
                super.calculatePourcentageAutreProtections(gars);
            }
        }
        else if (typeAssure == TypeAssure.getCode("proposant")) {
            super.calculate();
            CotationIndividuelle cotProp = (CotationIndividuelle) getProduitAssocie()
                    .getInfoCotation().getInfoComplementaire().get("cotation_prop");
            Garantie garantie = cotProp.getProduit(TypeProduit.getCode("soins_longue_duree"))
                    .getGarantie("RPSE");
            if (garantie.isSet() && garantie.isAllValide()) {
                String[] gars = { "SE", "RPSE" };
                super.calculatePourcentageAutreProtections(gars);
            }
            else {
                String[] gars = { "SE" };
                super.calculatePourcentageAutreProtections(gars);
            }
        }
    }

    /*
     * Méthode valeursParDefaut. Permet de valoriser les champs liés à la protection
     */
    public void valeursParDefaut()
    {
        // The regime "SE" written here is also the value paired with "regime" in getRegimePossible
        // and the first code used by calculate.
        Protection protection = super.getProtection();
        protection.setRegime("SE");
        protection.setPrimeNivelee(true);
    }

    public void validateAge() throws ValidationProduitException
    {
        // Reads the inherited person, not the adjusted copy. Ages 16 and 80 pass; 15 or 81 throws
        // a validationAge error 18 with arguments [16, 80].
        int age = super.getPersonne().getAge();
        if (age < AGE_MIN || age > AGE_MAX) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID = 18;
            e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX) };
            throw e;
        }
    }

    /**
     * These hooks accept every input, so only age can fail validation.
     */
    public void validateCategorie() throws ValidationProduitException
    {}

    public void validateSalaire() throws ValidationProduitException
    {}

    public void validateFumeur() throws ValidationProduitException
    {}

    public void validateChampsNonNuls() throws ValidationProduitException
    {}

    public void validateAutres() throws ValidationProduitException
    {}

    /**
     * This and each following verifier set their normes flag to false without looking at the
     * person or the protection.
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

    /*
     * Pas d'enquete amplifiee
     */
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

    public void verifierRapportMedTraitant()
    {
        boolean resultat = false;

        normes.setRapportMedTraitant(resultat);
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

    public void verifierSignesVitaux()
    {
        boolean resultat = false;

        normes.setSignesVitaux(resultat);
    }

    public void verifierQuestModeDeVie()
    {
        boolean resultat = false;

        normes.setQuestModeDeVie(resultat);
    }

    public void verifierRadioPulmonaire()
    {
        boolean resultat = false;

        normes.setRadioPulmonaire(resultat);
    }

    public void verifierEntretienPerso()
    {
        boolean resultat = false;

        normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur()
    {
        boolean resultat = false;

        normes.setDeclarPreneur(resultat);
    }

    @Override
    public int getType()
    {
        // The code comes from a lookup of "AUSE" in TypeGarantie rather than from a literal
        // number.
        return TypeGarantie.getCode("AUSE");
    }

    /*
     * Retourne le régime secondaire requis
     */
    public String[] getRegimePossible()
    {
        // Pairs the key "regime" with "SE", the value valeursParDefaut stores. A new array is
        // built on each call.
        String[] retour = { "regime", "SE" };
        return retour;
    }

    @Override
    public String getTypeProtection()
    {
        return "PR";
    }

    @Override
    public Renseignement getPersonne()
    {
        // Each call clones the inherited person and forces non-smoker and category "NA" on the
        // clone. Everything that goes through this override, including calculate, sees those
        // values.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setFumeur(false); // non fumeur
        personne.setCategorie("NA"); // sans categorie
        return personne;
    }

    public Integer calculateBandeMontant(Integer montant)
    {
        return null;
    }
}
