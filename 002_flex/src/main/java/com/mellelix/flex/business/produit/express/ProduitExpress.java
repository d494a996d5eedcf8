/*
 * Validates an express insurance product made of a fixed set of guarantees and reports failures as
 * numeric error codes. validateAll is the entry point. It checks the protection type against the
 * presence of a spouse, then checks that every required guarantee exists, then runs each
 * guarantee's own validate, and finally applies the cross-guarantee rules in
 * validateInterGarantie. Errors are gathered into one ProduitsException list and stamped with the
 * product code from getType. Apart from the missing-guarantee error, they are also stamped with
 * the insured type. Each verifier method sets one requirement in the inherited normes to false,
 * and the empty validate methods add no product-level check.
 */
package com.mellelix.flex.business.produit.express;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.produit.express.garanties.GarantieIQ;
import com.mellelix.flex.business.produit.express.garanties.GarantieMR;
import com.mellelix.flex.business.produit.express.garanties.GarantieRIAC;
import com.mellelix.flex.business.produit.express.garanties.GarantieRIML;
import com.mellelix.flex.business.produit.express.garanties.GarantieRPIQ;
import com.mellelix.flex.business.produit.express.garanties.GarantieRPMR;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Iterator;
import java.util.Map;

public class ProduitExpress extends Produit
{

    /**
     * Applies four cross-guarantee rules and collects every failure rather than stopping at the
     * first, then passes the list to the parent's invalidateInterGarantie before throwing. Each
     * getGarantie result is dereferenced and cast to its concrete class, so every looked-up
     * guarantee must exist and have that class. When this runs from validateAll,
     * validateProduitValide has already confirmed that all of them are present.
     */
    public void validateInterGarantie() throws ProduitsException
    {
        // This single accumulator is shared by all the rules below and by the parent call at the
        // end, and it is thrown only if it is non-empty.
        ProduitsException excep = new ProduitsException();

        // Rule for error 6: an RI_ML protection needs an RI_AC protection alongside it.
        if (((GarantieRIML) super.getGarantie(TypeGarantie.getCode("RI_ML")))
         .getProtection().isSet()
         &&  !((GarantieRIAC) super.getGarantie(TypeGarantie.getCode("RI_AC")))
         .getProtection().isSet())
        {
            ProduitException erreur = new ProduitException();
            erreur.categorieID = CategorieException.getCode("validationGarantie");
            erreur.garantieID = TypeGarantie.getCode("RI_ML");
            erreur.errorID = 6;
            excep.produitsException.add(erreur);
        }

        Garantie garantieRIAC = super.getGarantie(TypeGarantie.getCode("RI_AC"));
        Garantie garantieRIML = super.getGarantie(TypeGarantie.getCode("RI_ML"));
        // An unset protection leaves its amount at 0, so an unset RI_AC counts as 0 in the
        // comparison below.
        int montantRIAC = 0;
        int montantRIML = 0;

        if (garantieRIAC.getProtection().isSet())
            montantRIAC = montantRIAC +
                    garantieRIAC.getProtection().getMTAssurance().intValue();
        if (garantieRIML.getProtection().isSet())
            montantRIML = montantRIML +
                    garantieRIML.getProtection().getMTAssurance().intValue();

        // Rule for error 21: the RI_ML amount may not exceed the RI_AC amount. For example, RI_AC
        // 100000 with RI_ML 150000 fails, while equal amounts pass. If RI_ML is set with a
        // positive amount and RI_AC is unset, both error 6 and this error are reported.
        if (montantRIML > montantRIAC)
        {
            ProduitException erreur = new ProduitException();

            erreur.categorieID = CategorieException.getCode("validationGarantie");
            erreur.garantieID = garantieRIML.getType();
            erreur.errorID = 21;
            excep.produitsException.add(erreur);
        }

        // Rule for error 11, reported against IQ: an RP_IQ protection requires IQ to be set and to
        // have primeNivelee true, and failing either IQ condition triggers it.
        if (((GarantieRPIQ) super.getGarantie(TypeGarantie.getCode("RP_IQ")))
        .getProtection().isSet()
        && (! ((GarantieIQ) super.getGarantie(TypeGarantie.getCode("IQ")))
        .getProtection().isSet()
        || ! ((GarantieIQ) super.getGarantie(TypeGarantie.getCode("IQ")))
        .getProtection().getPrimeNivelee()))
        {
            ProduitException erreur = new ProduitException();
            erreur.categorieID = CategorieException.getCode("validationGarantie") ;
            erreur.garantieID = TypeGarantie.getCode("IQ");
            erreur.errorID = 11;
            excep.produitsException.add(erreur);
        }

        // Rule for error 12: the same check as error 11, applied to RP_MR and MR.
        if (((GarantieRPMR) super.getGarantie(TypeGarantie.getCode("RP_MR")))
        .getProtection().isSet()
        && (! ((GarantieMR) super.getGarantie(TypeGarantie.getCode("MR")))
        .getProtection().isSet()
        || ! ((GarantieMR) super.getGarantie(TypeGarantie.getCode("MR")))
        .getProtection().getPrimeNivelee()))
        {
            ProduitException erreur = new ProduitException();
            erreur.categorieID = CategorieException.getCode("validationGarantie");
            erreur.garantieID = TypeGarantie.getCode("MR");
            erreur.errorID = 12;
            excep.produitsException.add(erreur);
        }

        // This runs after the local rules so that the parent works on the same list. Whatever the
        // list holds afterwards is stamped and thrown below.
        super.invalidateInterGarantie(excep);

        if (!excep.produitsException.isEmpty())
        {
            Iterator iterExcep;
            iterExcep = excep.produitsException.iterator();
            ProduitException produitException = null;
            while (iterExcep.hasNext())
            {
                // rattache chaque erreur au produit et a l'assure
                produitException = (ProduitException)iterExcep.next();
                // Stamping happens here, not when each error is created, so that every entry in
                // the list, including any the parent call may have added, carries the product and
                // insured type.
                produitException.produitID = this.getType();
                produitException.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
            }
            throw excep;
        }

    }

    /**
     * Runs the checks in a fixed order, so a caller sees errors from one stage at a time. The
     * missing-guarantee check throws at once, with its single error. Per-guarantee errors are all
     * collected and thrown together. The cross-guarantee rules run only when every guarantee has
     * passed on its own.
     */
    public void validateAll() throws ProduitsException
    {
        Iterator iter = super.getGaranties().iterator();
        ProduitsException excep = new ProduitsException();

        // Both values come from the quote's complementary info. typeProtection and the autreAssure
        // map must be present, because they are dereferenced without a null check.
        String typeProtection = (String)super.getInfoCotation().getInfoComplementaire().get("typeProtection");
        Renseignement conjoint = (Renseignement)((Map)super.getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");
        // The product is refused only when typeProtection is exactly "C " or "F ", trailing space
        // included, and no conjoint is given. For example, "C " with a conjoint proceeds, and "C"
        // without the space is not matched, so it proceeds too.
        if (!(typeProtection.equals("C ") || typeProtection.equals("F ")) || conjoint != null)
        {
            // Produit Validate
            try {
                // This must run before the per-guarantee loop and validateInterGarantie, which
                // call methods on each looked-up guarantee. Its error is wrapped alone and thrown
                // without an insured type.
                this.validateProduitValide();
            }
            catch (ProduitException e){
                excep.produitsException.add(e);
                throw excep;
            }

            //Produit Validate par validation individuelle de chaque garantie
            while (iter.hasNext()) {
                // A failing guarantee does not stop the loop, so each guarantee whose validate
                // throws adds its one error to the list.
                try {
                    ( (Garantie) iter.next()).validate();
                }
                catch (ProduitException e) {
                    e.produitID = this.getType();
                    e.assureID = this.getInfoCotation().getRenseignement().getTypeAssure();
                    excep.produitsException.add(e);
                }
            }
            // Stops here when any guarantee failed on its own, so the cross-guarantee rules below
            // run only on individually valid guarantees.
            if (!excep.produitsException.isEmpty())
                throw excep;

            //Produit validate InterGarantie
            this.validateInterGarantie();

        }
        else
        {
            // Error 2 in the validationProduit category, with garantieID 0 because it concerns the
            // product as a whole.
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
     * Validates one guarantee by type code and adds only the product code to its error; unlike
     * validateAll, it leaves assureID unset. The code must match an existing guarantee, because
     * the getGarantie result is dereferenced.
     */
    public void validate(int typeGarantie) throws ProduitException
    {
        try
        {
            super.getGarantie(typeGarantie).validate();
        }
        catch (ProduitException e)
        {
            e.produitID = this.getType();
            throw e;
        }

    }

    public void validateProduitValide() throws ProduitException
    {
        // All sixteen required guarantee codes are looked up, and any missing one clears the flag.
        // Only one error 1 is thrown, and it does not say which code was missing.
        boolean resultat = true;
        if (super.getGarantie(TypeGarantie.getCode("DA")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("FA")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("ST_AC")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("IQ")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("MR")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("PU")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("RA")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("RI_AC")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("RI_ML")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("SD")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("HP")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("VO")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("VT")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("VT_EN")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("RP_IQ")) == null) resultat = false;
        if (super.getGarantie(TypeGarantie.getCode("RP_MR")) == null) resultat = false;

        if (!resultat)
        {
            ProduitException e = new ProduitException();
            e.categorieID = CategorieException.getCode("validationProduit");
            e.produitID = this.getType();
            e.garantieID = 0;
            e.errorID = 1;
            throw e;
        }
    }

    /**
     * The product-level age, category, required-field, smoker, other and salary checks are empty
     * and never throw. GarantieDA, for example, implements its own age and amount checks.
     */
    public void validateAge() throws ValidationProduitException
    {

    }

    public void validateCategorie() throws ValidationProduitException
     {

     }

    public void validateChampsNonNuls() throws ValidationProduitException
    {

    }

    public void validateFumeur() throws ValidationProduitException
    {

    }

    public void validateAutres() throws ValidationProduitException
    {

    }

    public void validateSalaire() throws ValidationProduitException
    {

    }

    /**
     * Each verifier method here sets its own requirement in the inherited normes object to false.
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

    /**
     * validateAll, validateInterGarantie and validate stamp this code as produitID on the errors
     * they report.
     */
    public int getType()
    {
        return TypeProduit.getCode("express");
    }
    public String getNom() { return "Produit Express"; }
    public String getDescription() { return "Description Produit Express"; }
    public String getSelection() { return "N"; }

}
