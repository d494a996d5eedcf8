/*
 * Validates a product built from several guarantees and records its health requirements.
 * validateAll drives the checks in a fixed order: it checks the protection type and the other
 * insured, then checks that the required guarantees are present, then runs each guarantee's own
 * validate, then runs the cross-guarantee rules in validateInterGarantie. Failures are gathered in
 * one ProduitsException, and each entry is stamped with this product's type and the insured type
 * before the whole set is thrown. Every verifier method writes false into the inherited normes
 * object, so at the product level none of those requirements applies.
 */
package com.mellelix.flex.business.produit.maladies.graves;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieEXMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieEXPM;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantiePM;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPMG20;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPMG65;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPPM;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Iterator;
import java.util.Map;

public class ProduitMaladiesGraves extends Produit {

    @Override
    public void validateInterGarantie() throws ProduitsException {
	// All failed rules are added to this one ProduitsException so they are reported together.
	// Checking does not stop at the first failure.
	ProduitsException excep = new ProduitsException();

	// PM, RPPM, EXPM
	GarantiePM garantiePM = (GarantiePM) super.getGarantie("PM");
	// The casts need each lookup to return the matching subclass. If a lookup returned null, the
	// isSet() calls below would throw a NullPointerException.
	GarantieRPPM garantieRPPM = (GarantieRPPM) super.getGarantie("RPPM");
	GarantieEXPM garantieEXPM = (GarantieEXPM) super.getGarantie("EXPM");

	// When a dependent guarantee is set alongside PM while PM is not fully valid, an error is
	// added. The error's garantieID is the dependent guarantee's type, not PM's, so the message
	// points at RPPM (33) or EXPM (34).
	if (garantiePM.isSet() && garantieRPPM.isSet() && !garantiePM.isAllValide()) {
	    ProduitException erreur = new ProduitException();
	    erreur.categorieID = CategorieException.getCode("validationGarantie");
	    erreur.garantieID = garantieRPPM.getType();
	    erreur.errorID = 33;
	    excep.produitsException.add(erreur);
	}
	if (garantiePM.isSet() && garantieEXPM.isSet() && !garantiePM.isAllValide()) {
	    ProduitException erreur = new ProduitException();
	    erreur.categorieID = CategorieException.getCode("validationGarantie");
	    erreur.garantieID = garantieEXPM.getType();
	    erreur.errorID = 34;
	    excep.produitsException.add(erreur);
	}

	// MG, RPMG20, RPMG65, EXMG
	GarantieMG garantieMG = (GarantieMG) super.getGarantie("MG");
	GarantieRPMG20 garantieRPMG20 = (GarantieRPMG20) super.getGarantie("RPMG20");
	GarantieRPMG65 garantieRPMG65 = (GarantieRPMG65) super.getGarantie("RPMG65");
	GarantieEXMG garantieEXMG = (GarantieEXMG) super.getGarantie("EXMG");

	// Same pattern for MG: RPMG20, RPMG65 and EXMG give errors 35, 36 and 37. Each of the three
	// checks is independent, so all three can be added in one pass.
	if (garantieMG.isSet() && garantieRPMG20.isSet() && !garantieMG.isAllValide()) {
	    ProduitException erreur = new ProduitException();
	    erreur.categorieID = CategorieException.getCode("validationGarantie");
	    erreur.garantieID = garantieRPMG20.getType();
	    erreur.errorID = 35;
	    excep.produitsException.add(erreur);
	}
	if (garantieMG.isSet() && garantieRPMG65.isSet() && !garantieMG.isAllValide()) {
	    ProduitException erreur = new ProduitException();
	    erreur.categorieID = CategorieException.getCode("validationGarantie");
	    erreur.garantieID = garantieRPMG65.getType();
	    erreur.errorID = 36;
	    excep.produitsException.add(erreur);
	}
	if (garantieMG.isSet() && garantieEXMG.isSet() && !garantieMG.isAllValide()) {
	    ProduitException erreur = new ProduitException();
	    erreur.categorieID = CategorieException.getCode("validationGarantie");
	    erreur.garantieID = garantieEXMG.getType();
	    erreur.errorID = 37;
	    excep.produitsException.add(erreur);
	}

	// option de paiement 65 avec RPMG20 refusee au-dela de 45 ans
	if ("65".equals(garantieMG.getProtection().getOptionPaiement()) && garantieRPMG20.isSet()
		&& super.getInfoCotation().getRenseignement().getAge() > 45) {
	    // Reached only when MG's payment option is "65", RPMG20 is set and the insured is strictly
	    // older than 45. For example, age 46 fails and age 45 passes. Writing the literal first
	    // means a null payment option fails the test instead of throwing.
	    ProduitException erreur = new ProduitException();
	    erreur.categorieID = CategorieException.getCode("validationGarantie");
	    erreur.garantieID = garantieRPMG20.getType();
	    erreur.errorID = 43;
	    excep.produitsException.add(erreur);
	}

	// The parent receives excep before the emptiness check. Anything it adds is therefore stamped
	// and thrown together with the errors above.
	super.invalidateInterGarantie(excep);

	if (!excep.produitsException.isEmpty()) {
	    Iterator iterExcep = excep.produitsException.iterator();
	    while (iterExcep.hasNext()) {
		ProduitException produitException = (ProduitException) iterExcep.next();
		// The errors built above leave produitID and assureID unset, so they are filled in here
		// for every entry just before the throw.
		produitException.produitID = this.getType();
		produitException.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
	    }
	    throw excep;
	}

    }

    /* Methodes de validation exercees sur les produits et garanties */

    @Override
    public void validateAll() throws ProduitsException {
	// The iterator is created here but only used in the branch that passes the protection-type
	// test.
	Iterator iter = super.getGaranties().iterator();
	ProduitsException excep = new ProduitsException();

	// Verifier s'il manque une des garanties principales du produit
	String typeProtection = (String) super.getInfoCotation().getInfoComplementaire().get("typeProtection");
	Renseignement conjoint = (Renseignement) (((Map) super.getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint"));
	// Validation goes ahead unless typeProtection is exactly "C " or "F " (trailing space
	// included) and there is no conjoint. For example, "C " with a conjoint goes ahead, "C "
	// without one gets error 2, and "C" without the space goes ahead.
	if ((!typeProtection.equals("C ") && !typeProtection.equals("F ")) || conjoint != null) { // Autre
	    // assure
	    // =
	    // conjoint

	    try {
		// A missing required guarantee stops validation at once with that single error. The
		// per-guarantee and cross-guarantee checks do not run.
		this.validateProduitValide();
	    } catch (ProduitException e) {
		excep.produitsException.add(e);
		throw excep;
	    }

	    // Validations plus poussees
	    while (iter.hasNext()) {
		// The try sits inside the loop, so one guarantee's failure is recorded and the remaining
		// guarantees are still validated.
		try {
		    Garantie garantie = (Garantie) iter.next();
		    garantie.validate();
		} catch (ProduitException e) {
		    e.produitID = this.getType();
		    e.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
		    excep.produitsException.add(e);
		}
	    }
	    // The cross-guarantee rules run only after every guarantee has passed its own validation.
	    if (!excep.produitsException.isEmpty()) {
		throw excep;
	    }

	    // This throws its own ProduitsException, not excep.
	    this.validateInterGarantie();
	} else {
	    // Product-level error with garantieID 0, the same shape validateProduitValide uses. Here
	    // assureID is set directly because nothing else stamps it.
	    ProduitException e = new ProduitException();
	    e.categorieID = CategorieException.getCode("validationProduit");
	    e.produitID = this.getType();
	    e.garantieID = 0;
	    e.errorID = 2;
	    e.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();

	    excep.produitsException.add(e);
	    throw excep;
	}
    }

    /**
     * Validates a single guarantee by type code and adds only produitID to the error. If no
     * guarantee of that type exists, the validate call on null throws a NullPointerException,
     * which the catch does not handle.
     */
    public void validate(int typeGarantie) throws ProduitException {
	try {
	    Garantie garantie = super.getGarantie(typeGarantie);
	    garantie.validate();
	} catch (ProduitException e) {
	    e.produitID = this.getType();
	    throw e;
	}
    }

    public void validateProduitValide() throws ProduitException {

	// All fifteen lookups always run. resultat is only ever cleared, so one missing guarantee or
	// several all give the same error 1, with no hint of which is absent. These lookups use the
	// int-code overload, and they do not require RPPM, EXPM or the MG-dependent guarantees.
	boolean resultat = true;

	if (super.getGarantie(TypeGarantie.getCode("PM")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("MG")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("VT")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("DA")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("FA")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("ST_AC")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("IQ")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("PU")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("RA")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("RI_AC")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("RI_ML")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("SD")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("VO")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("VT_EN")) == null) {
	    resultat = false;
	}
	if (super.getGarantie(TypeGarantie.getCode("RP_IQ")) == null) {
	    resultat = false;
	}

	if (!resultat) {
	    ProduitException e = new ProduitException();
	    e.categorieID = CategorieException.getCode("validationProduit");
	    e.produitID = this.getType();
	    e.garantieID = 0;
	    e.errorID = 1;

	    throw e;
	}
    }

    /**
     * Every product-level validator from here to validateSalaire accepts all input. The real
     * checks run through validateAll and each guarantee's validate.
     */
    public void validateAge() throws ValidationProduitException {

    }

    public void validateCategorie() throws ValidationProduitException {

    }

    public void validateChampsNonNuls() throws ValidationProduitException {

    }

    public void validateFumeur() throws ValidationProduitException {

    }

    public void validateAutres() throws ValidationProduitException {

    }

    public void validateSalaire() throws ValidationProduitException {
    }

    /* Normes applicables a un produits et garanties */

    /**
     * Attribue la valeur false à la propriété declarationDeSante
     */
    public void verifierDeclarationDeSante() {
	// Each verifier overwrites its normes property with false no matter the amount or age. Any
	// earlier value held in normes is replaced.
	boolean resultat = false;

	normes.setDeclarationDeSante(resultat);
    }

    /**
     * Attribue la valeur false à la propriété examenParamedical
     */
    public void verifierExamenParamedical() {
	boolean resultat = false;

	normes.setExamenParamedical(resultat);
    }

    /**
     * Attribue la valeur false à la propriété testUrineHIV
     */
    public void verifierTestUrineHIV() {
	boolean resultat = false;

	normes.setTestUrineHIV(resultat);
    }

    /**
     * Attribue la valeur false à la propriété profilSanguin
     */
    public void verifierProfilSanguin() {
	boolean resultat = false;

	normes.setProfilSanguin(resultat);
    }

    /**
     * Attribue la valeur false à la propriété examenMedical
     */
    public void verifierExamenMedical() {
	boolean resultat = false;

	normes.setExamenMedical(resultat);
    }

    /**
     * Attribue la valeur false à la propriété ecgAuRepos
     */
    public void verifierEcgAuRepos() {
	boolean resultat = false;

	normes.setEcgAuRepos(resultat);
    }

    /**
     * Attribue la valeur false à la propriété enqueteReguliere
     */
    public void verifierEnqueteReguliere() {
	boolean resultat = false;

	normes.setEnqueteReguliere(resultat);
    }

    /**
     * Attribue la valeur false à la propriété enqueteAmplifiee
     */
    public void verifierEnqueteAmplifiee() {
	boolean resultat = false;

	normes.setEnqueteAmplifiee(resultat);
    }

    /**
     * Attribue la valeur false à la propriété ecgAvecEffort
     */
    public void verifierEcgAvecEffort() {
	boolean resultat = false;

	normes.setEcgAvecEffort(resultat);
    }

    /**
     * Attribue la valeur false à la propriété entrevueTelephonique
     */
    public void verifierEntrevueTelephonique() {
	boolean resultat = false;

	normes.setEntrevueTelephonique(resultat);
    }

    /**
     * Attribue la valeur false à la propriété
     * entrevueTelephoniqueAvecSignesVitaux
     */
    public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
	boolean resultat = false;

	normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
    }

    /**
     * Attribue la valeur false à la propriété
     * declarationDeSanteOuEntrevueTelephonique
     */
    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
	boolean resultat = false;

	normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    /**
     * Attribue la valeur false à la propriété rapportMedTraitant
     */
    public void verifierRapportMedTraitant() {
	boolean resultat = false;

	normes.setRapportMedTraitant(resultat);
    }

    /**
     * Attribue la valeur false à la propriété profilSanguinPSA
     */
    public void verifierProfilSanguinPSA() {
	boolean resultat = false;

	normes.setProfilSanguinPSA(resultat);
    }

    /**
     * Attribue la valeur false à la propriété questFinancier
     */
    public void verifierQuestFinancier() {
	boolean resultat = false;

	normes.setQuestFinancier(resultat);
    }

    /**
     * Attribue la valeur false à la propriété signesVitaux
     */
    public void verifierSignesVitaux() {
	boolean resultat = false;

	normes.setSignesVitaux(resultat);
    }

    /**
     * Attribue la valeur false à la propriété questModeDeVie
     */
    public void verifierQuestModeDeVie() {
	boolean resultat = false;

	normes.setQuestModeDeVie(resultat);
    }

    /**
     * Attribue la valeur false à la propriété radioPulmonaire
     */
    public void verifierRadioPulmonaire() {
	boolean resultat = false;

	normes.setRadioPulmonaire(resultat);
    }

    /**
     * Attribue la valeur false à la propriété entretienPerso
     */
    public void verifierEntretienPerso() {
	boolean resultat = false;
	normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur() {
	boolean resultat = false;
	normes.setDeclarPreneur(resultat);
    }

    @Override
    public int getType() {
	// This code is looked up by the key "maladies_graves". It is the value that validateAll and
	// validateInterGarantie stamp as produitID on every error.
	return TypeProduit.getCode("maladies_graves");
    }

    public String getNom() {
	return "Produit Maladies Graves";
    }

    public String getDescription() {
	return "Description Produit Maladies Graves";

    }

    public String getSelection() {
	return "O";
    }
}
