package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * objet TO type flex garanties
 * - garantie ILAC
 */

public final class GarantieILAC extends Garantie
{

    /**
     * Same inclusive 16–59 range as GarantieFG, with the same error 18 and arguments.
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
        // Imposable is required here but not checked by validateChampsNonNuls. Prime nivelée is
        // checked there but not here, and valeursParDefaut sets it to true.
        Protection protection = getProtection();

        boolean ret = true;

        if ((protection.getCarence() == null)
                || (protection.getIndexation() == null)
                || (protection.getMTAssurance() == null)
                || (protection.getPrestation() == null)
                || (protection.getImposable() == null))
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
        // Carence, indexation, prestation and imposable are left as entered; only regime, prime
        // nivelée and the cleared fields are overwritten.
        Protection protection = super.getProtection();

        // regime AC par defaut
        protection.setRegime("AC");

        protection.setCOAssurance(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setPrimeNivelee(true);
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
        // category C interdit
        if (super.getPersonne().getCategorie().equals(" C"))
        {
            // C is refused before NA is tested. The category comes from the parent record, which
            // this class never remaps, unlike GarantieFG, where C is accepted and priced as AO.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationCategorie");

            // Produit flex n'est pas permis pour les preneurs de categorie C
            e.errorID = 1;
            throw e;
        }

        // category NA interdit
        if (super.getPersonne().getCategorie().equals("NA"))
        {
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
        // pas de test de revenu pour ILAC
    }

    /**
     * Validation sur SI le preneur est fumeur.
     *
     * @throws ValidationProduitException
     */
    public void validateFumeur() throws ValidationProduitException
    {
        // non-applicable
    }

    /**
     * Validation des champs non nuls.
     *
     * @throws ValidationProduitException
     */
    public void validateChampsNonNuls() throws ValidationProduitException
    {
        // Periode de carence => champs obligatoires
        if (super.getProtection().getCarence() == null)
        {
            // The checks run in this order and the first missing field decides the error: carence
            // 1, prestation 2, prime nivelée 6, indexation 9.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 1;
            throw e;
        }

        // Periode de prestation => champs obligatoires
        if (super.getProtection().getPrestation() == null)
        {
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 2;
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

        // Indexation => champs obligatoire
        if (super.getProtection().getIndexation() == null)
        {
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 9;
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
        // le montant assure doit etre un multiple de 100
        if ((super.getProtection().getMTAssurance().intValue() % 100) != 0)
        {
            // getMTAssurance() must be non-null; validateChampsNonNuls does not check it. There is
            // no minimum here, unlike GarantieFG: 0 passes this test, while 1250 fails with 51.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 51;
            throw e;
        }

        // Le montant ne peut depasser le maximum donne par le verificateur de revenu
        if (super.getProtection().getMTAssurance().intValue() > VerificateurDeRevenu.getInstance().getMntMax(this))
        {
            // Although validateSalaire does nothing for ILAC, the income-based ceiling is applied
            // here for this guarantee, and the ceiling is sent back as text in e.autre. Example:
            // 3000 against a ceiling of 2500 gives error 208 with autre "2500".
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 208;
            e.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(this));
            throw e;
        }

        // la periode de prestation de 1 mois n'est pas permise
        if (super.getProtection().getPrestation().equals(" 1"))
        {
            // Prestation is already non-null after validateChampsNonNuls. The match is exact, so "
            // 1" with its leading space is refused and "1" is not.
            ValidationProduitException e = new ValidationProduitException();

            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 213;
            throw e;
        }
    }

    /**
     * Normes de souscription: Declaration de sante
     */
    public void verifierDeclarationDeSante()
    {
        // Déclaration pour tous les montants...
        boolean resultat = true;

        // Every amount requires the health declaration; all other ILAC norms are false whatever
        // the amount or age.
        normes.setDeclarationDeSante(resultat);
    }

    /**
     * Normes de souscription: Examen paramédical
     */
    public void verifierExamenParamedical()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setExamenParamedical(resultat);
    }

    /**
     * Normes de souscription: Test d'urine HIV
     */
    public void verifierTestUrineHIV()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setTestUrineHIV(resultat);
    }

    /**
     * Normes de souscription: Profil sanguin
     */
    public void verifierProfilSanguin()
    {
        // pas pour cette garantie
        boolean resultat = false;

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
        // pas pour cette garantie
        boolean resultat = false;

        normes.setEcgAuRepos(resultat);
    }

    /**
     * Normes de souscription: Enquete reguliere
     */
    public void verifierEnqueteReguliere()
    {
        // pas pour cette garantie
        boolean resultat = false;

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
        // pas pour cette garantie
        boolean resultat = false;

        normes.setEntrevueTelephonique(resultat);
    }

    /**
     * Normes de souscription: Entrevue telephonique avec signes vitaux
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux()
    {
        // pas pour cette garantie
        boolean resultat = false;

        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    /**
     * Normes de souscription: Declaration de sante ou entrevue telephonique
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique()
    {
        // pas pour cette garantie
        boolean resultat = false;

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
        // pas pour cette garantie
        boolean resultat = false;

        normes.setRapportMedTraitant(resultat);
    }

    /**
     * Normes de souscription: Take signes vitaux
     */
    public void verifierSignesVitaux()
    {
        // pas pour cette garantie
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
        return TypeGarantie.getCode("IL_AC");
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
        // Unlike GarantieFG, category and smoker status are returned as they are, so C stays C and
        // smokers are not reset.
        return personne;
    }
}
