/*
 * Holds the rules for the RPMG65 guarantee: default values, an age range of 16 to 45, a refusal of
 * payment option "20", the fields that must be set, and the code and protection type it reports.
 * calculate() runs the base calculation, then recalculates the product's EXMG guarantee when that
 * guarantee already has an annual premium. Every verifier method records false in the inherited
 * normes. Every other validate method accepts any input.
 */
package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Classe determinant les normes associees a la garantie en cours.
 */
public final class GarantieRPMG65 extends Garantie {
    /**
     * Inclusive bounds used by validateAge and passed as the two message arguments of error 18.
     */
    public final int AGE_MIN = 16; // ans
    public final int AGE_MAX = 45; // ans
    public final float FACTEUR = 0.09f;
/**
 * Constructeur de la garantie Maladies graves
 */
public GarantieRPMG65()
	{
	super();
	}

public void calculate() throws CalculProduitException
	{
	// The base calculation runs before the exemption guarantee is touched.
	super.calculate();
	Produit produit = getProduitAssocie();
	Garantie garantieExoneration = produit.getGarantie("EXMG");
	// EXMG is recalculated only when its annual premium is already non-null; the product is
	// expected to hold that code.
	if(garantieExoneration.getProtection().getPrimeAnnuelle() != null)
		garantieExoneration.calculate();
	}

public boolean checkForAllSet()
	{
	boolean ret = true;
	Protection p = getProtection();
	// Regime, payment option and band must be set; unlike RPMG20, the insured amount is not
	// required for the result to be true.
	if(	p.getRegime() == null ||
		p.getOptionPaiement() == null ||
		p.getBandeMontant() == null)
		ret = false;
	return ret;
	}
public float getFactor(){	return FACTEUR;}

public void valeursParDefaut(){
	/**
	 * on doit mettre les valeurs par defaut
	 */
	Protection protection = super.getProtection();
	protection.setPrimeNivelee(true);
	protection.setCarence(null);
	protection.setPrestation(null);	
	protection.setCOAssurance(null);
	protection.setIndexation(null);
	protection.setFranchise(null);
	protection.setMedicament(null);
	// Besides the fields GarantiePM clears, the exemption option is also reset to null.
	protection.setOptionExoneration(null);
	}

public void validateAge() throws ValidationProduitException{
	int age = super.getPersonne().getAge();
	// For example, age 45 passes, while age 46 throws error 18 with arguments 16 and 45.
	if(age >= AGE_MIN && age <= AGE_MAX){}
	else{
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = 18;
		e.arguments = new Object[]{
			new Integer(AGE_MIN),
			new Integer(AGE_MAX)};
		throw e;
		}
	}


public void validateCategorie() throws ValidationProduitException{}

public void validateSalaire() throws ValidationProduitException{}

public void validateFumeur() throws ValidationProduitException{}

/**
 * No required-field rule is enforced for this guarantee.
 */
public void validateChampsNonNuls() throws ValidationProduitException{}

public void validateAutres() throws ValidationProduitException{
	// Payment option "20" is refused with error 233. The option must be non-null here, since
	// equals() is called on it.
	if(getProtection().getOptionPaiement().equals("20")){
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 233;
		throw e;
		}
	}

/**
 * Like every verifier in this class, this method records false without looking at amount or age.
 */
public void verifierDeclarationDeSante() {
	boolean resultat = false; // A REVOIR !
	normes.setDeclarationDeSante(resultat);
	}
public void verifierExamenParamedical() {
	boolean resultat = false; // A REVOIR !
	normes.setExamenParamedical(resultat);
	}
public void verifierTestUrineHIV() {
	boolean resultat = false; // A REVOIR !
	normes.setTestUrineHIV(resultat);
	}
public void verifierProfilSanguin() {
	boolean resultat = false; // A REVOIR !
	normes.setProfilSanguin(resultat);
	}
public void verifierExamenMedical() {
	boolean resultat = false; // A REVOIR !
	normes.setExamenMedical(resultat);
	}
public void verifierEcgAuRepos() {
	boolean resultat = false; // A REVOIR !
	normes.setEcgAuRepos(resultat);
	}
public void verifierEnqueteReguliere() {
	boolean resultat = false; // A REVOIR !
	normes.setEnqueteReguliere(resultat);
	}
public void verifierEnqueteAmplifiee() {
	boolean resultat = false; // A REVOIR !
	normes.setEnqueteAmplifiee(resultat);
	}
public void verifierEcgAvecEffort() {
	boolean resultat = false; // A REVOIR !
	normes.setEcgAvecEffort(resultat);
	}
public void verifierEntrevueTelephonique() {
	boolean resultat = false; // A REVOIR !
	normes.setEntrevueTelephonique(resultat);
	}
public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
	boolean resultat = false; // A REVOIR !
	normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
	boolean resultat = false; // A REVOIR !
	normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
public void verifierRapportMedTraitant() {
	boolean resultat = false; // A REVOIR !
	normes.setRapportMedTraitant(resultat);
	}
public void verifierProfilSanguinPSA() {
	boolean resultat = false; // A REVOIR !
	normes.setProfilSanguinPSA(resultat);
	}
public void verifierQuestFinancier() {
	boolean resultat = false; // A REVOIR !
	normes.setQuestFinancier(resultat);
	}
public void verifierSignesVitaux() {
	boolean resultat = false; // A REVOIR !
	normes.setSignesVitaux(resultat);
	}
public void verifierQuestModeDeVie() {
	boolean resultat = false; // A REVOIR !
	normes.setQuestModeDeVie(resultat);
	}
public void verifierRadioPulmonaire() {
	boolean resultat = false; // A REVOIR !
	normes.setRadioPulmonaire(resultat);
	}
public void verifierEntretienPerso() {
	boolean resultat = false; // A REVOIR !
	normes.setEntretienPerso(resultat);
	}
public void verifierDeclarPreneur() {
	boolean resultat = false; // A REVOIR !
	normes.setDeclarPreneur(resultat);
	}
public int getType()
	{
	return TypeGarantie.getCode("RPMG65");
	}
public String[] getRegimePossible(){
	// A new array is built on each call, holding "regime" followed by null.
	String[] retour = {"regime", null};
	return retour;
	}
public String getTypeProtection(){
	return "PR";
	}
public Renseignement getPersonne(){
	// Returns a clone with category "NA". validateAge reads super.getPersonne() instead, so it
	// sees the held person.
	Renseignement personne = (Renseignement) super.getPersonne().clone();
	personne.setCategorie("NA");
	return personne;
	}
public Integer calculateBandeMontant(Integer montant) {
	// No band is derived: null is returned for any amount, whereas GarantiePM returns 0 for
	// amounts it cannot band.
	return null;
}
}
