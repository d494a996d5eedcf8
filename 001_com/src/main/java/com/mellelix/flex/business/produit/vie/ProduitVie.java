/*
 * Validates the life product as a whole and records its fixed underwriting requirements.
 * validateAll runs its checks in order and stops at the first stage that fails: the protection
 * type against the presence of a spouse, then the presence of the VT guarantee, then each
 * guarantee's own validation. Errors from the guarantees are gathered into one ProduitsException,
 * and the inter-guarantee rules run only when no guarantee failed. validateInterGarantie enforces
 * that EXVT depends on a valid VT and also passes the same collector to the parent. Every
 * collected error is stamped with this product and the insured type before being thrown. All
 * verifier methods record false.
 */
package com.mellelix.flex.business.produit.vie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.produit.vie.garanties.GarantieEXVT;
import com.mellelix.flex.business.produit.vie.garanties.GarantieVT;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Iterator;
import java.util.Map;

public class ProduitVie extends Produit {

    public ProduitVie() {
        super();
    }

    /**
     * valide rules between the garantie
     */
    @Override
    public void validateInterGarantie() throws ProduitsException {
        // Gathers every inter-guarantee error so they are thrown together rather than one at a
        // time.
        final ProduitsException excep = new ProduitsException();

        // La garantie EXVT exige une garantie VT valide
        final GarantieVT garantieVT = (GarantieVT) super.getGarantie("VT");
        // Both casts assume getGarantie returns non-null objects of these subclasses, since isSet
        // is called on each of them.
        final GarantieEXVT garantieEXVT = (GarantieEXVT) super.getGarantie("EXVT");

        // The rule applies only when both guarantees are chosen. Error 42 is filed under EXVT
        // because that is the guarantee that depends on VT.
        if (garantieVT.isSet() && garantieEXVT.isSet()) {
            if (!garantieVT.isAllValide()) {
                final ProduitException erreur = new ProduitException();
                erreur.categorieID = CategorieException.getCode("validationGarantie");
                erreur.garantieID = garantieEXVT.getType();
                erreur.errorID = 42;
                excep.produitsException.add(erreur);
            }
        }

        // The parent receives the same collector, so anything it records there is stamped and
        // thrown below as well.
        super.invalidateInterGarantie(excep);

        if (!excep.produitsException.isEmpty()) {
            // Product and insured type are stamped on every collected error, including any added
            // by the parent.
            final Iterator iterExcep = excep.produitsException.iterator();
            while (iterExcep.hasNext()) {
                final ProduitException produitException = (ProduitException) iterExcep.next();
                produitException.produitID = this.getType();
                produitException.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
            }
            throw excep;
        }

    }

    @Override
    public void validateAll() throws ProduitsException {
        final Iterator iter = super.getGaranties().iterator();
        final ProduitsException excep = new ProduitsException();
        // typeProtection and the "autreAssure" map must both be present. Otherwise equals or get
        // is called on null.
        final String typeProtection = (String)
                (super.getInfoCotation().getInfoComplementaire()).get("typeProtection");
        // Conjoint
        final Renseignement conjoint = (Renseignement) (
                (Map) super.getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");
        //on interdit la cotation de type C ou F sans conjoint
        if ((typeProtection.equals("C ") || typeProtection.equals("F ")) && conjoint == null) {
            ProduitException e = new ProduitException();
            e.categorieID = CategorieException.getCode("validationProduit");
            e.produitID = this.getType();
            e.garantieID = 0;
            e.errorID = 2;
            e.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
            excep.produitsException.add(e);
            throw excep;
        }
        // VT presence is checked before the individual guarantees. If it fails, only that error is
        // thrown.
        try {
            this.validateProduitValide();
        } catch (ProduitException e) {
            excep.produitsException.add(e);
            throw excep;
        }
        // A failing guarantee does not stop the loop. Each error is stamped and kept, so all
        // guarantee errors are reported together.
        while (iter.hasNext()) {
            try {
                ((Garantie) iter.next()).validate();
            } catch (ProduitException e) {
                e.produitID = this.getType();
                e.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
                excep.produitsException.add(e);
            }
        }
        // Inter-guarantee rules run only after every guarantee has passed its own validation.
        if (!excep.produitsException.isEmpty()) {
            throw excep;
        }
        this.validateInterGarantie();
    }

    /**
     * Validates a single guarantee by its numeric type. Only the product id is stamped here, and
     * the insured type is left as the guarantee set it.
     */
    public void validate(final int typeGarantie) throws ProduitException {
        try {
            ((Garantie) super.getGarantie(typeGarantie)).validate();
        } catch (ProduitException e) {
            e.produitID = this.getType();
            throw e;
        }
    }

    /**
     * La garantie principale VT doit être sélectionnée
     */
    public void validateProduitValide() throws ProduitException {
        boolean resultat = true;
        // Garantie VT ?
        if (super.getGarantie(TypeGarantie.getCode("VT")) == null) {
            resultat = false;
        }
        if (resultat == false) {
            ProduitException e = new ProduitException();
            e.categorieID = CategorieException.getCode("validationProduit");
            e.produitID = this.getType();
            e.garantieID = 0;
            e.errorID = 1;
            throw e;
        }
    }

    /**
     * The product-level validation hooks are empty. Individual checks are made by the guarantees
     * through validateAll.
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

    public void verifierDeclarationDeSante() {
        // Every verifier in this class records false, whatever the person or amount.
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
        final boolean resultat = false;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
    }

    public void verifierRapportMedTraitant() {
        final boolean resultat = false;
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
        final boolean resultat = false;
        normes.setQuestModeDeVie(resultat);
    }

    public void verifierRadioPulmonaire() {
        final boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    public void verifierEntretienPerso() {
        final boolean resultat = false;
        normes.setEntretienPerso(resultat);
    }

    public void verifierDeclarPreneur() {
        final boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    }

    @Override
    public int getType() {
        return TypeProduit.getCode("vie");
    }

    public String getNom() {
        return "Produit Vie";
    }

    public String getDescription() {
        return "Description Produit Vie";
    }

    public String getSelection() {
        return "O";
    }
}
