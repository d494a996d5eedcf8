/*
 * Prices, validates and sets underwriting requirements for a guarantee whose protection must carry
 * a carence, prestation, optionPaiement and MTAssurance. valeursParDefaut sets a level premium and
 * clears five other protection fields to null. validateChampsNonNuls and validateAutres then
 * reject missing values, and amounts outside 500 to 10000 or not in steps of 100. calculate runs
 * the inherited calculation for a "proposant" or "conjoint" and applies the couple discount when
 * the partner's quote also holds a set, fully valid SE guarantee. The verifier methods record
 * requirements in normes, some driven by age and MTAssurance, and GarantieRPSE copies this
 * guarantee's values into its own defaults.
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

public final class GarantieSE extends Garantie {

    /** 
     * Contient le pourcentage de rabais couple à appliquer
     */
    private float rabaisPourcentage = 10f;
    /**
     * Only the accessors at the end of the class read or change this flag.
     */
    private boolean rabaisApplique = false;    

    /**
     * Inclusive range used by validateAge: 16 and 80 pass, 15 and 81 throw errorID 18.
     */
    public final int AGE_MIN = 16;
    public final int AGE_MAX = 80;
    /**
     * Returned unchanged by getFactor.
     */
    public final float FACTEUR = 0.09f;

    /**
     * Only "proposant" and "conjoint" are priced; any other insured type leaves the method without
     * running super.calculate.
     */
    public void calculate() throws CalculProduitException {
        Garantie g = null;
        CotationIndividuelle cotConj = null;
        CotationIndividuelle cotProp = null;
        int typeAssure = this.getPersonne().getTypeAssure();

        if (typeAssure == TypeAssure.getCode("proposant")) {
            super.calculate();
            // A proposer reads the spouse's quote from the "cotation_conj" entry of the associated
            // product's complementary info, cast to CotationIndividuelle.
            cotConj = (CotationIndividuelle) this.getProduitAssocie()
                    .getInfoCotation().getInfoComplementaire()
                    .get("cotation_conj");
            g = cotConj.getProduit(TypeProduit.getCode("soins_longue_duree"))
                    .getGarantie("SE");
            // The partner must hold a set and fully valid SE guarantee of their own. The discount
            // is then computed under code "SE" with rabaisPourcentage, 10.
            if (g.isSet() && g.isAllValide())
                super.calculateRabaisCouple("SE", rabaisPourcentage);
        }
        else
            if (typeAssure == TypeAssure.getCode("conjoint")) {
                super.calculate();
                // A spouse reads the proposer's quote under "cotation_prop" and applies the same
                // test.
                cotProp = (CotationIndividuelle) this.getProduitAssocie()
                        .getInfoCotation().getInfoComplementaire().get(
                                "cotation_prop");
                g = cotProp.getProduit(TypeProduit.getCode("soins_longue_duree"))
                        .getGarantie("SE");
                if (g.isSet() && g.isAllValide())
                    super.calculateRabaisCouple("SE", rabaisPourcentage);
            }

    }

    /**
     * Stricter than the RPSE and RPSH versions: all four of carence, MTAssurance, prestation and
     * optionPaiement must be non-null. For example, a protection missing only its prestation
     * returns false.
     */
    public boolean checkForAllSet() {
        Protection p = (Protection) this.getProtection();
        boolean ret = true;
        if (p.getCarence() == null || p.getMTAssurance() == null
                || p.getPrestation() == null || p.getOptionPaiement() == null) {
            ret = false;
        }
        return (ret);

    }

    public float getFactor() {
        return FACTEUR;
    }

    /**
     * Unlike the RPSE and RPSH defaults, no regime is set and nothing is copied from another
     * guarantee.
     */
    public void valeursParDefaut() {

        Protection protection = super.getProtection();
        protection.setPrimeNivelee(true);
        // These five fields are cleared on every call, overwriting any values already present.
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setOptionExoneration(null);
    }

    /**
     * Age comes from super.getPersonne(), not from the overriding getPersonne.
     */
    public void validateAge() throws ValidationProduitException {
        int age = super.getPersonne().getAge();
        if (age < AGE_MIN || age > AGE_MAX) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
                    .getCode("validationAge");
            e.errorID = 18;
            // The bounds 16 and 80 ride along as arguments with errorID 18.
            e.arguments = new Object[] { new Integer(AGE_MIN),
                    new Integer(AGE_MAX) };
            throw e;
        }
    }

    public void validateCategorie() throws ValidationProduitException {

    }

    public void validateSalaire() throws ValidationProduitException {

    }

    public void validateFumeur() throws ValidationProduitException {

    }

    /**
     * Checks run in a fixed order and the first null found throws. A protection lacking both
     * optionPaiement and prestation reports only errorID 12.
     */
    public void validateChampsNonNuls() throws ValidationProduitException {

        // Each check creates its own exception under the "validationChampsNonNull" category, with
        // a distinct errorID.
        if (getProtection().getPrimeNivelee() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
                    .getCode("validationChampsNonNull");
            e.errorID = 6; // Prime nivelée
            throw e;
        }

        if (getProtection().getOptionPaiement() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
                    .getCode("validationChampsNonNull");
            e.errorID = 12; //Options de paiements
            throw e;
        }
        if (getProtection().getCarence() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
                    .getCode("validationChampsNonNull");
            e.errorID = 1; // Carence
            throw e;
        }
        if (getProtection().getPrestation() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
                    .getCode("validationChampsNonNull");
            e.errorID = 2; //Prestation
            throw e;
        }
    }

    /**
     * The range test comes before the step test. An amount of 450 or 10050 yields errorID 12,
     * while 2550 passes the range and fails 2550 % 100 = 50, yielding errorID 51. Amounts of 500,
     * 2500 and 10000 pass both tests.
     */
    public void validateAutres() throws ValidationProduitException {
        if (super.getProtection().getMTAssurance().intValue() < 500
                || super.getProtection().getMTAssurance().intValue() > 10000) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
            .getCode("validationAutres");
            e.errorID = 12; // montant entre 500 et 10000
            throw e;
        }else if(super.getProtection().getMTAssurance().intValue()  % 100 != 0){
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException
            .getCode("validationAutres");
            e.errorID = 51; // montant multiple de 100
            throw e;
        }
    }

    /**
     * Unless noted otherwise, each verifier here records false in normes regardless of input.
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

    /**
     * The only requirement set to true for every applicant, regardless of age or amount.
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
        boolean resultat = true;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    /**
     * The requirement is true when the amount is at least 5000 or the age at least 51. An amount
     * of 4900 at age 50 gives false, 6000 at age 30 gives true, and 4000 at age 60 gives true.
     */
    public void verifierRapportMedTraitant() {
        // A null MTAssurance counts as 0, so only the age test can then switch the requirement on.
        int montant = (super.getProtection().getMTAssurance() != null)?super.getProtection()
                .getMTAssurance().intValue():0;
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        if (montant >= 5000)
            resultat = true;

        if (age >= 51)
            resultat = true;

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

    /**
     * True up to and including age 70. Together with verifierEntretienPerso, exactly one of the
     * two requirements is set for any age: 70 selects this one, and 71 selects the other.
     */
    public void verifierQuestModeDeVie() {
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        if (age <= 70)
            resultat = true;

        normes.setQuestModeDeVie(resultat);
    }

    public void verifierRadioPulmonaire() {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    /**
     * True from age 71 upward, the complement of the age 70 limit in verifierQuestModeDeVie.
     */
    public void verifierEntretienPerso() {
        int age = super.getPersonne().getAge();
        boolean resultat = false;

        if (age >= 71)
            resultat = true;

        normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur() {
        boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    }

    public int getType() {
        return TypeGarantie.getCode("SE");
    }

    public String[] getRegimePossible() {
        // No regime is listed here: the second element is null, whereas RPSE and RPSH name "SE"
        // and "SH".
        String[] retour = { "regime", null };
        return retour;
    }

    public String getTypeProtection() {
        // Prestations périodiques
        return "PR";
    }

    /**
     * Hands back the clone of the base person with fumeur false and categorie "NA". calculate
     * reads the insured type through this method.
     */
    public Renseignement getPersonne() {
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setFumeur(false);
        personne.setCategorie("NA");
        return personne;
    }

    /**
     * Aucune bande de montant pour cette garantie.
     */
    public Integer calculateBandeMontant(Integer montant) {
        // No amount band applies: montant is ignored and null is returned for any input.
        return (null);
    }

	public boolean isRabaisApplique() {
		return rabaisApplique;
	}

	public void setRabaisApplique(boolean applique) {
		this.rabaisApplique = applique;
	}

}
