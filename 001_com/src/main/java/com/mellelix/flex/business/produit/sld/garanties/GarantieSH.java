/*
 * Prices and validates the SH guarantee of the long-term care product for one insured person.
 * calculate runs the parent's premium calculation for the proposant or the conjoint, then looks in
 * the other insured's quote and applies a couple discount when that person's SH guarantee is also
 * set and fully valid. The validate methods check age, required fields and the insured amount, and
 * each throws a ValidationProduitException with a category and error number. The verifier methods
 * record the required underwriting evidence in the inherited normes object. Most are fixed at
 * false, and a few depend on age or amount.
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

public final class GarantieSH extends Garantie {

    /**
     * Percentage handed to calculateRabaisCouple when the other insured's SH guarantee qualifies.
     * Nothing in this class changes it.
     */
    private float rabaisPourcentage = 10f;
    /**
     * Only read and written through isRabaisApplique and setRabaisApplique. No method here sets it
     * on its own.
     */
    private boolean rabaisApplique = false;
    /**
     * AGE_MIN and AGE_MAX are inclusive bounds used by validateAge, and are also passed as the
     * error arguments.
     */
    public final int AGE_MIN = 16;
    public final int AGE_MAX = 80;
    public final float FACTEUR = 0.09f;

    @Override
    public void calculate() throws CalculProduitException {
        // rabais couple si la garantie SH de l'autre assure est choisie et valide
        int assureTypeId = getPersonne().getTypeAssure();
        // Only the proposant and conjoint branches do any work. For any other insured type,
        // neither super.calculate() nor the discount runs.
        if (assureTypeId == TypeAssure.getCode("proposant")) {
            super.calculate();
            // The proposant finds the spouse's quote under "cotation_conj". The cast and the
            // chained calls assume that entry exists, is a CotationIndividuelle, and holds the
            // long-term care product.
            final CotationIndividuelle cotProduitIndChoice = (CotationIndividuelle)
                    getProduitAssocie().getInfoCotation().getInfoComplementaire().get("cotation_conj");
            final Garantie g = cotProduitIndChoice.getProduit(TypeProduit.getCode("soins_longue_duree")).getGarantie("SH");
            // Both conditions are needed. If the other insured chose SH but one of its fields is
            // invalid, the premium is calculated without the discount.
            if (g.isSet()) {
                if (g.isAllValide()) {
                    super.calculateRabaisCouple("SH", rabaisPourcentage);
                }
            }
        } else if (assureTypeId == TypeAssure.getCode("conjoint")) {
            super.calculate();
            // This mirrors the proposant branch: the conjoint reads the proposant's quote stored
            // under "cotation_prop".
            final CotationIndividuelle cotProduitIndProp = (CotationIndividuelle)
                    getProduitAssocie().getInfoCotation().getInfoComplementaire().get("cotation_prop");
            final Garantie g = cotProduitIndProp.getProduit(TypeProduit.getCode("soins_longue_duree")).getGarantie("SH");
            if (g.isSet()) {
                if (g.isAllValide()) {
                    super.calculateRabaisCouple("SH", rabaisPourcentage);
                }
            }
        }

    }

    @Override
    public boolean checkForAllSet() {
        Protection p = getProtection();
        boolean ret = true;
        // Only these four fields decide whether the guarantee is complete. Prime nivelee is left
        // out because valeursParDefaut always sets it to true.
        if (p.getCarence() == null ||
                p.getMTAssurance() == null ||
                p.getPrestation() == null ||
                p.getOptionPaiement() == null) {
            ret = false;
        }
        return ret;
    }

    public float getFactor() {
        return FACTEUR;
    }

    @Override
    public void valeursParDefaut() {
        // Forces a level premium and clears to null the options that SH does not use.
        final Protection protection = super.getProtection();

        protection.setPrimeNivelee(true);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setOptionExoneration(null);
    }

    public void validateAge() throws ValidationProduitException {
        final int age = super.getPersonne().getAge();
        //age minimum/maximum
        if (age < AGE_MIN || age > AGE_MAX) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID = 18;
            e.arguments = new Object[] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
            throw e;
        }

    }

    public void validateCategorie() throws ValidationProduitException {
    }

    public void validateSalaire() throws ValidationProduitException {
    }

    public void validateFumeur() throws ValidationProduitException {
        //does not apply
    }

    public void validateChampsNonNuls() throws ValidationProduitException {
        //prime nivelee SI prime_nivelee == NULL ALORS ERREUR;
        if (getProtection().getPrimeNivelee() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 6;
            throw e;
        }
        //option de paiement SI option_paiement == NULL ALORS ERREUR;
        if (getProtection().getOptionPaiement() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 12;
            throw e;
        }
        //Sélection garantie SH dont carence = NULL
        if (getProtection().getCarence() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 1;
            throw e;
        }
        //Sélection garantie SH dont prestation = NULL
        if (getProtection().getPrestation() == null) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationChampsNonNull");
            e.errorID = 2;
            throw e;
        }
    }

    public void validateAutres() throws ValidationProduitException {
        //garantie SH mt assurance < 500 ALORS ERREUR
        //garantie SH mt assurance > 10000 ALORS ERREUR
        if ((super.getProtection().getMTAssurance().intValue() < 500) || super.getProtection().getMTAssurance().intValue() > 10000) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAutres");
            e.errorID = 12;
            throw e;
        } else {
            //montant doit etre un multiple de 100
            if (super.getProtection().getMTAssurance().intValue() % 100 != 0) {
                ValidationProduitException e = new ValidationProduitException();
                e.categorieID = CategorieException.getCode("validationAutres");
                e.errorID = 51;
                throw e;
            }
        }
    }

    public void verifierDeclarationDeSante() {
        final boolean resultat = false;
        normes.setDeclarationDeSante(resultat);
    }

    public void verifierExamenParamedical() {
        final boolean resultat = false;
        normes.setExamenParamedical(resultat);
    }

    public void verifierTestUrineHIV() {
        final boolean resultat = false;
        normes.setTestUrineHIV(resultat);
    }

    public void verifierProfilSanguin() {
        final boolean resultat = false;
        normes.setProfilSanguin(resultat);
    }

    public void verifierExamenMedical() {
        final boolean resultat = false;
        normes.setExamenMedical(resultat);
    }

    public void verifierEcgAuRepos() {
        final boolean resultat = false;
        normes.setEcgAuRepos(resultat);
    }

    public void verifierEnqueteReguliere() {
        final boolean resultat = false;
        normes.setEnqueteReguliere(resultat);
    }

    public void verifierEnqueteAmplifiee() {
        final boolean resultat = false;
        normes.setEnqueteAmplifiee(resultat);
    }

    public void verifierEcgAvecEffort() {
        final boolean resultat = false;
        normes.setEcgAvecEffort(resultat);
    }

    public void verifierEntrevueTelephonique() {
        final boolean resultat = false;
        normes.setEntrevueTelephonique(resultat);
    }

    public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
        final boolean resultat = false;
        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
        // This is the only requirement in this class that is fixed at true.
        final boolean resultat = true;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    public void verifierRapportMedTraitant() {
        // A missing amount counts as 0, so then only age can trigger the report. Either rule alone
        // is enough: 5000 at age 30 gives true, 4900 at age 50 gives false, and 4900 at age 51
        // gives true.
        final int montant = (super.getProtection().getMTAssurance() != null) ?
                            super.getProtection().getMTAssurance().intValue() : 0;
        final int age = super.getPersonne().getAge();
        boolean resultat = false;
        if (montant >= 5000) {
            resultat = true;
        }
        if (age >= 51) {
            resultat = true;
        }
        normes.setRapportMedTraitant(resultat);
    }

    public void verifierProfilSanguinPSA() {
        final boolean resultat = false;
        normes.setProfilSanguinPSA(resultat);
    }

    public void verifierQuestFinancier() {
        final boolean resultat = false;
        normes.setQuestFinancier(resultat);
    }

    public void verifierSignesVitaux() {
        final boolean resultat = false;
        normes.setSignesVitaux(resultat);
    }

    public void verifierQuestModeDeVie() {
        final int age = super.getPersonne().getAge();
        boolean resultat = false;
        // This complements verifierEntretienPerso (age >= 71), so every age sets exactly one of
        // the two. Age 70 gets the lifestyle questionnaire and age 71 gets the personal interview.
        if (age <= 70) {
            resultat = true;
        }
        normes.setQuestModeDeVie(resultat);
    }

    public void verifierRadioPulmonaire() {
        final boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    public void verifierEntretienPerso() {
        final int age = super.getPersonne().getAge();
        boolean resultat = false;
        if (age >= 71) {
            resultat = true;
        }
        normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur() {
        final boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    }

    @Override
    public int getType() {
        return TypeGarantie.getCode("SH");
    }

    public String[] getRegimePossible() {
        // The returned array has two slots and only the first is filled, so the second element is
        // null.
        final String[] ss = new String[2];
        ss[0] = "regime";
        final String[] retour = ss;
        return retour;
    }

    @Override
    public String getTypeProtection() {
        return "PR";
    }

    @Override
    public Renseignement getPersonne() {
        // Returns the result of clone() with smoker forced to false and category to "NA", so
        // pricing through getPersonne() ignores those inputs. Methods here that call
        // super.getPersonne() skip this override and read the stored person as is.
        final Renseignement personne = (Renseignement) super.getPersonne().clone();
        // copie de la personne, toujours non fumeur et de categorie NA
        personne.setFumeur(false);
        personne.setCategorie("NA");
        return personne;
    }

    //############################################################
    //  interface bande de montant
    //############################################################

    @Override
    public Integer calculateBandeMontant(final Integer montantMensuelIni) {
        // Always returns null, whatever amount is passed in.
        final Integer montantFinal = null;
        return montantFinal;
    }

    public boolean isRabaisApplique() {
        return rabaisApplique;
    }

    public void setRabaisApplique(boolean b) {
        rabaisApplique = b;
    }

}
