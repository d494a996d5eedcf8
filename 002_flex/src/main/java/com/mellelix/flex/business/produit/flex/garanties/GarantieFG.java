package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * objet TO type flex garanties
 * - garantie FG
 */

public final class GarantieFG extends Garantie
{

    /**
     * Both bounds are inclusive: validateAge accepts 16 and 59 and refuses 15 and 60, and both
     * values are passed as the arguments of error 18.
     */
    private final int AGE_MIN = 16;
    private final int AGE_MAX = 59;

    // graphique
    public final float FACTEUR = 0.08333F;

    /**
     * Vérification que tous les champs obligatoires sont saisis complètement
     */
    public boolean checkForAllSet()
    {
        // Only carence, the insured amount and prime nivelée are required here; prestation and the
        // other fields reset by valeursParDefaut are not checked.
        Protection protection = getProtection();

        boolean ret = true;

        if ((protection.getCarence() == null)
                || (protection.getMTAssurance() == null)
                || (protection.getPrimeNivelee() == null))
        {
            ret = false;
        }

        return ret;
    }

    /**
     * Méthode pour appliquer les valeurs par defaut a la protection
     */
    public void valeursParDefaut()
    {
        Protection protection = super.getProtection();

        // Prestation is forced to " 2" and the other optional fields are cleared, so whatever was
        // entered for them is overwritten each time calculate() runs.
        protection.setPrestation(" 2");
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setRegime(null);
    }

    /**
     * Méthode pour faire le calcul de prime de la garantie
     * @throws CalculProduitException
     */
    public void calculate() throws CalculProduitException
    {
        // remise a NULL des attributs par defaut de la protection
        valeursParDefaut();

        // super.getPersonne() is the parent's record, not the remapped copy from this class's
        // getPersonne(), so the category switch below is made on it and put back after
        // super.calculate().
        Renseignement personne = super.getPersonne();

        // sauvegarder la valeur de la categorie actuelle
        String categorie = personne.getCategorie();

        // dans le cas ou la categorie est C,
        // on va l'utilisation la categorie AO dans le
        // calcul, juste modifier cette valeur dans les Renseignements
        // et sauvegarder l'ancienne categorie.
        if (personne.getCategorie().equals(" C"))
        {
            personne.setCategorie("AO");
        }

        // faire le calcul de prime
        super.calculate();

        // restaurer la categorie réelle.
        personne.setCategorie(categorie);
    }

    /**
     * Validation de la garantie Flex garanties
     *
     * @throws ValidationProduitException
     */
    public void validateAge() throws ValidationProduitException
    {
        int age = super.getPersonne().getAge();

        if (!((age >= AGE_MIN) && (age <= AGE_MAX)))
        {
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID = 18;
            e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
            throw e;
        }

    }

    /**
     * Validation sur la categorie
     *
     * @throws ValidationProduitException
     */
    public void validateCategorie() throws ValidationProduitException
    {
        // category NA interdit
        if (super.getPersonne().getCategorie().equals("NA"))
        {
            // Only NA is refused; category C passes this check, unlike GarantieILAC, and
            // calculate() prices it as AO.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationCategorie");
            e.errorID = 2;
            throw e;
        }
    }

    /**
     * Validation sur le salaire
     *
     * @throws ValidationProduitException
     */
    public void validateSalaire() throws ValidationProduitException
    {
        // pas de revenu pour ce produit
    }

    /**
     * Validation sur SI le preneur est fumeur.
     *
     * @throws ValidationProduitException
     */
    public void validateFumeur() throws ValidationProduitException
    {
        // pas de validation sur FG.
    }

    /**
     * Validation des champs non nuls.
     *
     * @throws ValidationProduitException
     */
    public void validateChampsNonNuls() throws ValidationProduitException
    {
        // Periode de carence => champs obligatoires
        if ((super.getProtection().getCarence() == null)
                || (!((super.getProtection().getCarence().equals(" 30"))
                || (super.getProtection().getCarence().equals("30M")))))
        {
            // A null carence and any value other than exactly " 30" or "30M" give the same error
            // 1; "30" without the leading space fails.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 1;
            throw e;
        }

        // Prime nivelee => champs obligatoire
        if (super.getProtection().getPrimeNivelee() == null)
        {
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 6;
            throw e;
        }
    }

    /**
     * Autres validations à faire.
     *
     * @throws ValidationProduitException
     */
    public void validateAutres() throws ValidationProduitException
    {
        // la categorie reelle est requise ici, getPersonne() remplace C par AO
        if ((super.getProtection().getMTAssurance().intValue() >= 300)
                && (super.getProtection().getMTAssurance().intValue() <= 6000)
                || super.getPersonne().getCategorie().equals(" C"))
        {
            // Since && binds tighter than ||, the outer test reads (300 <= amount <= 6000) ||
            // category " C". Together with this inner test: category C needs 300–2000, every other
            // category 300–6000, both in steps of 100. Examples: C at 2500 gives 212, another
            // category at 2500 passes, another at 6100 gives 1, any at 350 gives 51.
            // getMTAssurance() must be non-null; validateChampsNonNuls does not check it.
            if ((super.getProtection().getMTAssurance().intValue() >= 300)
                    && ((super.getProtection().getMTAssurance().intValue() <= 2000)
                    || (!super.getPersonne().getCategorie().equals(" C"))))
            {
                if ((super.getProtection().getMTAssurance().intValue() % 100) != 0)
                {
                    ValidationProduitException e = new ValidationProduitException();

                    e.categorieID = CategorieException.getCode("validationAutres");
                    e.errorID = 51;
                    throw e;
                }

            }
            else
            {
                // Reached only for category C with an amount below 300 or above 2000.
                ValidationProduitException e = new ValidationProduitException();

                e.categorieID = CategorieException.getCode("validationAutres");
                e.errorID = 212;
                throw e;
            }
        }
        else
        {
            // Reached only for categories other than C with an amount outside 300–6000.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 1;
            throw e;
        }
    }

    /**
     * Normes de souscription: Declaration de sante
     */
    public void verifierDeclarationDeSante()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setDeclarationDeSante(resultat);
    }

    /**
     * Normes de souscription: Examen paramédical
     */
    public void verifierExamenParamedical()
    {
        // A missing amount counts as 0, which fails every threshold in these norms, so all
        // amount-based flags stay false. Each test is a separate if: any match sets true and none
        // resets it, so their order does not matter.
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if (montant > 4500)
        {
            resultat = true;
        }

        // At 51 and over the threshold drops from 4500 to 2500.
        if ((montant > 2500) && (age >= 51))
        {
            resultat = true;
        }

        normes.setExamenParamedical(resultat);
    }

    /**
     * Normes de souscription: Test d'urine HIV
     */
    public void verifierTestUrineHIV()
    {
        // In each age band this threshold equals the upper bound of the same band in
        // verifierDeclarationDeSanteOuEntrevueTelephonique, so for a non-zero amount exactly one
        // of the two is true. Example: age 40 at 2000 gives the declaration, at 2100 the HIV test.
        // At 51 and over any amount above 0 requires the test.
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 2500) && (age <= 35))
        {
            resultat = true;
        }

        if ((montant > 2000) && (age >= 36) && (age <= 45))
        {
            resultat = true;
        }

        if ((montant > 1000) && (age >= 46) && (age <= 50))
        {
            resultat = true;
        }

        if ((montant > 0) && (age >= 51))
        {
            resultat = true;
        }

        normes.setTestUrineHIV(resultat);
    }

    /**
     * Normes de souscription: Profil sanguin
     */
    public void verifierProfilSanguin()
    {
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 3000) && (age <= 35))
        {
            resultat = true;
        }

        // From 36 on there is no upper age bound and the threshold is 2500; at 35 and under it is
        // 3000.
        if ((montant > 2500) && (age >= 36))
        {
            resultat = true;
        }

        normes.setProfilSanguin(resultat);
    }

    /**
     * Normes de souscription: Examen medical
     */
    public void verifierExamenMedical()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setExamenMedical(resultat);
    }

    /**
     * Normes de souscription: ECG au repos
     */
    public void verifierEcgAuRepos()
    {
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 3000) && (age >= 51))
        {
            resultat = true;
        }

        normes.setEcgAuRepos(resultat);
    }

    /**
     * Normes de souscription: Enquete reguliere
     */
    public void verifierEnqueteReguliere()
    {
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        boolean resultat = false;

        // Tests croisés
        if (montant > 3000)
        {
            resultat = true;
        }

        normes.setEnqueteReguliere(resultat);
    }

    /**
     * Normes de souscription: Enquete amplifiee
     */
    public void verifierEnqueteAmplifiee()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setEnqueteAmplifiee(resultat);
    }

    /**
     * Normes de souscription: ECG avec effort
     */
    public void verifierEcgAvecEffort()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setEcgAvecEffort(resultat);
    }

    /**
     * Normes de souscription: Entrenvue personnalisee
     */
    public void verifierEntretienPerso()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setEntretienPerso(resultat);
    }

    /**
     * Normes de souscription: Profil sanguin PSA
     */
    public void verifierProfilSanguinPSA()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setProfilSanguinPSA(resultat);
    }

    /**
     * Normes de souscription: Questionnaire financier
     */
    public void verifierQuestFinancier()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setQuestFinancier(resultat);
    }

    /**
     * Normes de souscription: Questionnaire mode de vie
     */
    public void verifierQuestModeDeVie()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setQuestModeDeVie(resultat);
    }

    /**
     * Normes de souscription: Entrevue telephonique
     */
    public void verifierEntrevueTelephonique()
    {
        // Per age band the tiers meet without gap or overlap: declaration or interview, then this
        // interview, then the interview with vital signs, then the paramedical exam. Age 40: up to
        // 2000, 2001–3000, 3001–4500, above 4500. At 51 and over there is no first tier: up to
        // 2000, 2001–2500, then above 2500.
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 2500) && (montant <= 3000) && (age <= 35))
        {
            resultat = true;
        }

        if ((montant > 2000) && (montant <= 3000) && (age >= 36) && (age <= 45))
        {
            resultat = true;
        }

        if ((montant > 1000) && (montant <= 2000) && (age >= 46) && (age <= 50))
        {
            resultat = true;
        }

        if ((montant > 0) && (montant <= 2000) && (age >= 51))
        {
            resultat = true;
        }

        normes.setEntrevueTelephonique(resultat);
    }

    /**
     * Normes de souscription: Entrevue telephonique avec signes vitaux
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux()
    {
        // For 46–50 this tier starts at 2000, where verifierEntrevueTelephonique stops; the 4500
        // ceiling matches the paramedical threshold below 51.
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 3000) && (montant <= 4500) && (age <= 35))
        {
            resultat = true;
        }

        if ((montant > 3000) && (montant <= 4500) && (age >= 36) && (age <= 45))
        {
            resultat = true;
        }

        if ((montant > 2000) && (montant <= 4500) && (age >= 46) && (age <= 50))
        {
            resultat = true;
        }

        if ((montant > 2000) && (montant <= 2500) && (age >= 51))
        {
            resultat = true;
        }

        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    /**
     * Normes de souscription: Declaration de sante ou entrevue telephonique
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique()
    {
        // commun entrevue telephonique
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        // Nothing is set for 51 and over; at those ages even the lowest amounts go to
        // verifierEntrevueTelephonique.
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 0) && (montant <= 2500) && (age <= 35))
        {
            resultat = true;
        }

        if ((montant > 0) && (montant <= 2000) && (age >= 36) && (age <= 45))
        {
            resultat = true;
        }

        if ((montant > 0) && (montant <= 1000) && (age >= 46) && (age <= 50))
        {
            resultat = true;
        }

        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    /**
     * Normes de souscription: Radio pulmonaire
     */
    public void verifierRadioPulmonaire()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setRadioPulmonaire(resultat);
    }

    /**
     * Normes de souscription: Rapport medecin traitant
     */
    public void verifierRapportMedTraitant()
    {
        int montant = (super.getProtection().getMTAssurance() != null) ? super.getProtection().getMTAssurance().intValue() : 0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        // Tests croisés
        if ((montant > 2500) && (age >= 51))
        {
            resultat = true;
        }

        normes.setRapportMedTraitant(resultat);
    }

    /**
     * Normes de souscription: Take signes vitaux
     */
    public void verifierSignesVitaux()
    {
        // entrevue telephonique avec signes vitaux
        boolean resultat = false;

        normes.setSignesVitaux(resultat);
    }

    /**
     * Normes de souscription: Declaration preneur
     */
    public void verifierDeclarPreneur()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setDeclarPreneur(resultat);
    }

    /**
     * Methode pour obtenir le facteur graphique de la garantie
     */
    public float getFactor()
    {
        return FACTEUR;
    }

    /**
     * Methode utilisée pour retourner le montant de prime selon la bande
     * d'assurance
     */
    public Integer calculateBandeMontant(Integer montant)
    {
        // cas spécial - pas de bandes de montant pour cette protection
        return null;
    }

    public int getType()
    {
        return TypeGarantie.getCode("FG");
    }

    /**
     * Fonction a redéfinir pour avoir la liste des régimes possible flexProtection
     */
    public String[] getRegimePossible()
    {
        String[] regimes = new String[2];
        regimes[0] = "regime";

        String[] retour = regimes;

        return retour;
    }

    /**
     * Retourner le type de protection de la garantie Flex Garanties ( PR )
     */
    public String getTypeProtection()
    {
        return "PR";
    }

    /**
     * Methode pour obtenir les Renseignements utilises lors du calcul ou de la validation
     */
    public Renseignement getPersonne()
    {
        // obtenir une copie des renseignements de la personne
        Renseignement personne = (Renseignement) super.getPersonne().clone();

        // La categorie C n'est pas maintenu pour le produit flex garanties,
        // on va utiliser la categorie AO lors de calcul
        if (" C".equals(personne.getCategorie()))
        {
            personne.setCategorie("AO");
        }

        // on ne tient pas du compte si la personne est fumeur ou non-fumeur dans FG.
        personne.setFumeur(false);

        // Smoker status is always reported as false, so whatever reads the person through this
        // method sees a non-smoker for FG.
        return personne;
    }
}
