/*
 * Prices a rider tied to the first "SMMH" guarantee of the associated product. When that guarantee
 * is set and fully valid, calculate copies its insured amount and conversion option with the "SM"
 * regime and level premium, then runs the inherited calculation. Its annual premium, read as a
 * percentage, is passed with the "SMMH" guarantee to the inherited percentage helper. Eligibility
 * is measured in days at the low end and in years at the high end, and the error message carries a
 * localized day label. The insured person is seen as a non-smoker with category "NA", and each
 * verifier hook sets its requirement to false.
 */
package com.mellelix.flex.business.produit.hybride.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

final public class GarantieAUSM extends Garantie {
    public final int AGE_MIN = 0;
    /**
     * validateAge compares the age in days against this value and the age in years against
     * AGE_MAX.
     */
    public final int AGE_MIN_JOURS = 30;
    public final int AGE_MAX = 60;

    /**
     * True only when the protection is active.
     */
    public boolean checkForAllSet() {
        boolean ret = true;
        Protection p = getProtection(); 
        if ( !p.isActive()) ret = false;
        return ret;
    }

    public final float FACTEUR = 0.09f;

    public float getFactor() {
        return FACTEUR;
    }

    public void calculate() throws CalculProduitException {
        GarantieSM garSm = null;
        // The first "SMMH" guarantee drives the calculation; when it is not set or not fully
        // valid, nothing is computed.
        garSm = (GarantieSM)getProduitAssocie().getGarantie("SMMH", 0);
        if (garSm.isSet() && garSm.isAllValide()) {
            // Copying before super.calculate lets the inherited calculation use the "SMMH" amount
            // and conversion option.
            valeursParDefaut(garSm);
            super.calculate();
            Garantie[] gars = { garSm };
            // For example, a computed annual premium of 8 gives a fraction of 0.08 for the helper.
            float pourcentage = getProtection().getPrimeAnnuelle() / 100.0f;
            super.calculatePrimeParPourcentageDuAutreProtection(gars, pourcentage);
        }
    }

    public void valeursParDefaut(GarantieSM garSM) {
        Protection protection = super.getProtection();
        // The "SM" regime and level-premium flag are set first; then the amount and conversion
        // option come from the "SMMH" protection.
        valeursParDefaut();
        Protection protSm = garSM.getProtection();
        protection.setMTAssurance(protSm.getMTAssurance()); 
        protection.setOptionConversion(protSm.getOptionConversion());
        protection.setMTAssurance(protSm.getMTAssurance());
    }

    public void valeursParDefaut() {
        Protection protection = super.getProtection();
        protection.setRegime("SM"); // Regime
        protection.setPrimeNivelee(true); 
    }

    public void validateAge() throws ValidationProduitException  {
        int age = super.getPersonne().getAge();
        // Both values are read from the base class person rather than the copy from this class's
        // getPersonne. For example, a 20-day-old fails the day test, a 61-year-old fails the year
        // test, and a 45-day-old passes.
        int ageJours = super.getPersonne().getAgeJours();
        // Age minimal en jours, age maximal en annees
        if (ageJours < AGE_MIN_JOURS || age > AGE_MAX) {
            ValidationProduitException e = new ValidationProduitException();
            e.categorieID = CategorieException.getCode("validationAge");
            e.errorID  = 18;
            // The first argument is text, the day minimum followed by a space and the "jours"
            // label from LayoutBundle; the second argument is the maximum in years.
            e.arguments  = new Object[] { (new Integer(AGE_MIN_JOURS)).toString() + " " + LayoutBundle.getBundle().getString("jours"), 
                                          new Integer(AGE_MAX) };
            throw e;
        }  
    }

    /**
     * No category, salary, smoker, non-null or other check is done for this guarantee.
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
     * Each verifier method stores false in the inherited normes, so no underwriting evidence is
     * requested for this guarantee.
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

    public void verifierProfilSanguin(){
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
    
    /**
    Retourne le type de la garantie
    */
	public int getType() {
		return TypeGarantie.getCode("AUSM");
	}

    /**
     * Returns a fresh array on each call: the key "regime", then the sole allowed value "SM".
     */
    public String [] getRegimePossible() {
        String[] retour = {"regime", "SM"};
        return retour;
    }
    
    public String getTypeProtection() {
            return "PR";
    }  
    
    public Renseignement getPersonne(){
            // The clone leaves the base person unchanged, while callers see a non-smoker with
            // category "NA".
            Renseignement personne = (Renseignement)super.getPersonne().clone();
            personne.setFumeur(false);
            personne.setCategorie("NA");
            return personne;
    }
   
    /**
     * Any amount, null included, yields null.
     */
    public Integer calculateBandeMontant(Integer montant){
        // non necessaire
        return null;
    } 
}
