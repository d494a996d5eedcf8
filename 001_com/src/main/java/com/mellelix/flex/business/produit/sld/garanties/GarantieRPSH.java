/*
 * Prices and validates a guarantee tied to the "SH" guarantee of the same long-term-care product,
 * in the same way GarantieRPSE is tied to "SE". valeursParDefaut sets regime "SH" and a level
 * premium. When the associated product's SH guarantee is set and fully valid, it also copies that
 * guarantee's carence, prestation, optionPaiement and MTAssurance. calculate runs the inherited
 * calculation for a "proposant" or "conjoint" and applies calculateRabaisCouple with code "RPSH"
 * when the partner's quote holds a set, valid SH guarantee. Every verifier writes false to normes,
 * and only age is validated, within 16 to 80 inclusive.
 */
package com.mellelix.flex.business.produit.sld.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;

public final class GarantieRPSH extends Garantie {
    
    /**
     * Contient le pourcentage de rabais couple à appliquer
     */
    private float rabaisPourcentage = 10f;
    /**
     * Exposed only through isRabaisApplique and setRabaisApplique; the discount logic in calculate
     * does not consult it.
     */
    private boolean rabaisApplique = false;

    /**
     * Inclusive age range checked by validateAge and reported back in its exception arguments: 16
     * and 80 are accepted.
     */
    public final int AGE_MIN = 16;
    public final int AGE_MAX = 80;
    /**
     * Fixed value handed out by getFactor; nothing else in this class uses it.
     */
    public final float FACTEUR = 0.09f;


    /**
     * Completeness depends only on Protection.isActive(); no carence, prestation or amount is
     * required here.
     */
    public boolean checkForAllSet() {

        Protection p = (Protection) this.getProtection();
        boolean ret = true;
        if (!p.isActive()) {
            ret = false;
        }
        return (ret);
    }
    
    public float getFactor() {
    	return FACTEUR;
    }
    
    
    /**
     * Priced only for the "proposant" and "conjoint" types, read through the overriding
     * getPersonne. Any other type skips even the base calculation.
     */
    public void calculate() throws CalculProduitException{
        Garantie g = null;
        CotationIndividuelle cotConj = null;
        CotationIndividuelle cotProp =null;
        int typeAssure = this.getPersonne().getTypeAssure();
        
        if (typeAssure == TypeAssure.getCode("proposant")){
        	// The inherited calculation comes first, and the discount is added on top only if the
        	// partner qualifies.
        	super.calculate();
            // A proposer's partner quote is stored under "cotation_conj" in the complementary info
            // of the associated product's cotation, and the cast expects a CotationIndividuelle.
            cotConj = (CotationIndividuelle) this.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("cotation_conj");
            g = cotConj.getProduit(TypeProduit.getCode("soins_longue_duree")).getGarantie("SH");
            // The partner's SH guarantee, not an RPSH, decides the discount. An unset or not fully
            // valid SH on the partner side leaves the price undiscounted.
            if (g.isSet() && g.isAllValide()){
            	// The 10 held in rabaisPourcentage goes to the base class with this guarantee's
            	// code "RPSH".
            	super.calculateRabaisCouple("RPSH", rabaisPourcentage);
            }

        } else if(typeAssure == TypeAssure.getCode("conjoint")){
        	super.calculate();
            // Spouse side: the proposer's quote is found under "cotation_prop" instead.
            cotProp = (CotationIndividuelle) this.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("cotation_prop");
            g = cotProp.getProduit(TypeProduit.getCode("soins_longue_duree")).getGarantie("SH");
            if (g.isSet() && g.isAllValide()){            	
            	super.calculateRabaisCouple("RPSH", rabaisPourcentage);
            }
        }        
    }

    /**
     * Regime "SH" and level premium are written unconditionally, and the four copied values only
     * when SH qualifies.
     */
    public void valeursParDefaut() {
    	Produit sld = super.getProduitAssocie();
    	// The new GarantieSH survives only when there is no associated product. Otherwise
    	// sld.getGarantie("SH") replaces it and may return null, which the condition below tests.
    	Garantie garantieSH = new GarantieSH();
    	if (sld != null)
    		garantieSH = sld.getGarantie("SH");
    	
        Protection protection = super.getProtection();
        protection.setRegime("SH");
        protection.setPrimeNivelee(true);
        
    	// If SH is missing, unset or not fully valid, the protection keeps its current carence,
    	// prestation, optionPaiement and MTAssurance.
    	if (garantieSH != null && garantieSH.isSet() && garantieSH.isAllValide()){
    		protection.setCarence(  garantieSH.getProtection().getCarence() );
    		protection.setPrestation( garantieSH.getProtection().getPrestation() );
    		protection.setOptionPaiement( garantieSH.getProtection().getOptionPaiement() );
    		protection.setMTAssurance( garantieSH.getProtection().getMTAssurance() );
    	}
    }

    /**
     * Uses super.getPersonne() for the age, bypassing the override further down.
     */
    public void validateAge() throws ValidationProduitException{
        int age = super.getPersonne().getAge();
        if (age < AGE_MIN || age > AGE_MAX){
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID = 18;
            // Sent with errorID 18, so a 15-year-old's error carries the bounds 16 and 80.
            e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX)};
            throw e;                                    
        }
    }

    /**
     * These five validators are empty: category, salary, smoker, non-null and other checks all
     * pass for any input.
     */
    public void validateCategorie() throws ValidationProduitException {
    }

    public void validateSalaire() throws ValidationProduitException {
    }

    public void validateFumeur() throws ValidationProduitException {
    }

    public void validateChampsNonNuls() throws ValidationProduitException {
    }

    public void validateAutres() throws ValidationProduitException {
    }
    /**
     * The verifier methods from here on each record false in normes without looking at age or
     * amount.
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

    public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
        boolean resultat = false;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);        
    }

    public void verifierRapportMedTraitant() {
        boolean resultat = false;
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

    public void verifierQuestModeDeVie() {
        boolean resultat = false;
        normes.setQuestModeDeVie(resultat);        
    }

    public void verifierRadioPulmonaire() {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);        
    }

    public void verifierEntretienPerso() {
        boolean resultat = false;
        normes.setEntretienPerso(resultat);        
    }

    public void verifierDeclarPreneur() {
        boolean resultat = false;
        normes.setDeclarPreneur(resultat);        
    }
    public int getType() {
        return TypeGarantie.getCode("RPSH");
    }
    /**
     * Lists "SH" as the sole regime, matching what valeursParDefaut sets.
     */
    public String[] getRegimePossible() {
        String[] retour = {"regime", "SH"};
        return retour;
    }

    public String getTypeProtection() {
        // Prestations périodiques
        return "PR";
    }
	/**
	 * Returns the clone of the base person with fumeur false and categorie "NA", so calculate and
	 * other callers of this method see identical values for these two fields.
	 */
	public Renseignement getPersonne() {
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;
	}

    /**
     * Aucune bande de montant pour cette garantie.
     */
    public Integer calculateBandeMontant(Integer montant) {
        // Ignores montant and returns null for every input.
        return (null);
    }

	public boolean isRabaisApplique() {
		return rabaisApplique;
	}

	public void setRabaisApplique(boolean applique) {
		this.rabaisApplique = applique;
	}

}
