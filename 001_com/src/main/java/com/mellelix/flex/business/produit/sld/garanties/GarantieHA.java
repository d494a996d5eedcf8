/*
 * Defines a guarantee with a couple discount. After the inherited calculation, the proposant's
 * calculateRabaisCouple is invoked when the spouse's quote ("cotation_conj") holds a set and fully
 * valid HA guarantee; the spouse's is invoked when the proposant's quote ("cotation_prop") does.
 * valeursParDefaut clears most protection options but leaves regime untouched, so checkForAllSet
 * and validateChampsNonNuls depend on regime being filled in elsewhere. Age must be between 55 and
 * 80 inclusive. Four evidence flags depend on regime and age; the rest are always false.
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
final public class GarantieHA extends Garantie
{
    /**
     * Rate passed to calculateRabaisCouple for "HA". Nothing in this class changes it.
     */
    private float	rabaisPourcentage	= 10;
    /**
     * Starts false. Only its accessors read or write it; calculate does not set it.
     */
    private boolean	rabaisApplique		= false;
    /**
     * Inclusive bounds checked by validateAge and sent as the error's arguments.
     */
    public final int	AGE_MIN				= 55;
    public final int	AGE_MAX				= 80;
    public final float	FACTEUR				= (float) .09;

    /*
     * Méthode calculate. Permet d'appliquer le rabais couple si l'autre assuré a aussi cette
     * garantie
     */
    public void calculate() throws CalculProduitException
    {
        // The type is read from the adjusted copy of the person. Types other than proposant or
        // conjoint skip both the calculation and the discount.
        int typeAssure = getPersonne().getTypeAssure();

        // Each insured looks at the other insured's quote. The proposant reads "cotation_conj",
        // and that quote must contain a long-term-care product with an HA guarantee.
        if (typeAssure == TypeAssure.getCode("proposant")) {
            super.calculate();
            CotationIndividuelle cotConj = (CotationIndividuelle) getProduitAssocie()
                    .getInfoCotation().getInfoComplementaire().get("cotation_conj");
            Garantie garantie = cotConj.getProduit(TypeProduit.getCode("soins_longue_duree"))
                    .getGarantie("HA");
            // The discount is requested only when the other insured's HA is both set and all
            // valid. Otherwise the inherited premium stands as computed.
            if (garantie.isSet() && garantie.isAllValide()) {
                super.calculateRabaisCouple("HA", rabaisPourcentage);
            }
        }
        else if (typeAssure == TypeAssure.getCode("conjoint")) {
            super.calculate();
            CotationIndividuelle cotProp = (CotationIndividuelle) getProduitAssocie()
                    .getInfoCotation().getInfoComplementaire().get("cotation_prop");
            Garantie garantie = cotProp.getProduit(TypeProduit.getCode("soins_longue_duree"))
                    .getGarantie("HA");
            if (garantie.isSet() && garantie.isAllValide()) {
                super.calculateRabaisCouple("HA", rabaisPourcentage);
            }
        }
    }

    /**
     * Tests regime, not indexation. valeursParDefaut sets indexation to null, so a check on
     * indexation would always fail after the defaults.
     */
    public boolean checkForAllSet()
    {
        Protection protection = getProtection();
        boolean ret = true;
        if (protection.getRegime() == null) {
            ret = false;
        }
        return ret;
    }

    public float getFactor()
    {
        return FACTEUR;
    }

    /*
     * Méthode valeursParDefaut. Permet de valoriser les champs liés à la protection
     */
    public void valeursParDefaut()
    {
        // Regime is not assigned here. After only the defaults, checkForAllSet returns false and
        // validateChampsNonNuls throws error 7.
        Protection protection = super.getProtection();
        protection.setPrimeNivelee(true);
        protection.setOptionPaiement("99");
        protection.setCarence(null);
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setOptionExoneration(null);
    }

    public void validateAge() throws ValidationProduitException
    {
        // Uses the inherited person. For example, age 54 or 81 throws a validationAge error 18
        // with arguments [55, 80]; ages 55 and 80 pass.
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
     * No category, salary or smoker checks apply to this guarantee.
     */
    public void validateCategorie() throws ValidationProduitException
    {}

    public void validateSalaire() throws ValidationProduitException
    {}

    public void validateFumeur() throws ValidationProduitException
    {}

    public void validateChampsNonNuls() throws ValidationProduitException
    {
        // Checks run in order, so when both fields are null only error 6 is reported. Error 7
        // appears only once primeNivelee is set and regime is still null.
        if (getProtection().getPrimeNivelee() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 6;
            throw e;
        }
        else if (getProtection().getRegime() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 7;
            throw e;
        }
    }

    /**
     * Accepts any input.
     */
    public void validateAutres() throws ValidationProduitException
    {}

    /**
     * Unconditional false, like every verifier here except the four that test regime.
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

    /*
     * L'ECG au repos : Pas besoin.
     */
    public void verifierEcgAuRepos()
    {
        boolean resultat = false;

        normes.setEcgAuRepos(resultat);
    }

    /*
     * L'enquete réguliere n'est pas requis
     */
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

    /*
     * L'ecg d'effort n'est pas requis
     */
    public void verifierEcgAvecEffort()
    {
        boolean resultat = false;

        normes.setEcgAvecEffort(resultat);
    }

    /*
     * L'entrevue téléphonique n'est pas requis
     */
    public void verifierEntrevueTelephonique()
    {
        boolean resultat = false;

        normes.setEntrevueTelephonique(resultat);
    }

    /*
     * L'entrevue téléphonique avec signes vitaux n'est pas requise
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux()
    {
        boolean resultat = false;

        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    /*
     * La déclaration de santé ou l'entrevue téléphonique sont requises si le régime est défini et
     * différent de 01
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique()
    {
        // A null regime is mapped to "" so the equals calls below cannot fail. Regime null, "" or
        // "01" gives false; any other value, such as "02", gives true.
        String regime = super.getProtection().getRegime() != null ? super.getProtection()
                .getRegime() : "";
        boolean resultat = false;

        if (!regime.equals("") && !regime.equals("01")) {
            resultat = true;
        }
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);

    }

    /*
     * Le rapport medical traitant est requis si le régime est défini et différent de 01
     */
    public void verifierRapportMedTraitant()
    {
        // Same regime rule as the previous method, independent of age.
        String regime = super.getProtection().getRegime() != null ? super.getProtection()
                .getRegime() : "";
        boolean resultat = false;

        if (!regime.equals("") && !regime.equals("01")) {
            resultat = true;
        }
        normes.setRapportMedTraitant(resultat);
    }

    /*
     * Le PSA n'est pas requis
     */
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

    /*
     * Les signes vitaux ne sont pas requis
     */
    public void verifierSignesVitaux()
    {
        boolean resultat = false;

        normes.setSignesVitaux(resultat);
    }

    /*
     * Le questionnaire de mode de vie est requis si le régime est défini et différent de 01 et
     * que l'âge est de 70 ans ou moins
     */
    public void verifierQuestModeDeVie()
    {
        // Age comes from the adjusted copy of the person, which is cloned from the inherited one.
        String regime = super.getProtection().getRegime() != null ? super.getProtection()
                .getRegime() : "";
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // With regime "02", age 70 gives true and age 71 gives false. At 71,
        // verifierEntretienPerso takes over, so for a qualifying regime exactly one of the two
        // flags is set.
        if (!regime.equals("") && !regime.equals("01") && (age <= 70)) {
            resultat = true;
        }
        normes.setQuestModeDeVie(resultat);
    }

    /*
     * La radio pulmonaire n'est pas requise
     */
    public void verifierRadioPulmonaire()
    {
        boolean resultat = false;

        normes.setRadioPulmonaire(resultat);
    }

    /*
     * L'entretien personnel n'est pas toujours requis
     */
    public void verifierEntretienPerso()
    {
        String regime = super.getProtection().getRegime() != null ? super.getProtection()
                .getRegime() : "";
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // The complement of the lifestyle questionnaire rule. With regime "02", age 71 gives true
        // and age 70 gives false; regime "01" gives false at any age.
        if (!regime.equals("") && !regime.equals("01") && (age >= 71)) {
            resultat = true;
        }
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
        return TypeGarantie.getCode("HA");
    }

    /*
     * Retourne le régime secondaire requis
     */
    public String[] getRegimePossible()
    {
        // Unlike a fixed value, the second element is null, matching the fact that
        // valeursParDefaut never assigns a regime.
        String[] retour = { "regime", null };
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
        // clone. calculate, verifierQuestModeDeVie and verifierEntretienPerso all read through
        // this copy.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setFumeur(false); // non fumeur
        personne.setCategorie("NA"); // sans categorie
        return personne;
    }

    public Integer calculateBandeMontant(Integer montant)
    {
        // Returns null for any amount, including null.
        return null;
    }

    /**
     * Plain accessors for rabaisApplique; nothing else in this class consults the flag.
     */
    public boolean isRabaisApplique()
    {
        return rabaisApplique;
    }

    public void setRabaisApplique(boolean applique)
    {
        rabaisApplique = applique;
    }
}
