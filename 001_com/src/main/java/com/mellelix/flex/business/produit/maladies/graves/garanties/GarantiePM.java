/*
 * Holds the rules for the PM guarantee: default values, validation limits, which underwriting
 * norms the insured amount and age trigger, and how the amount band is derived. calculate() runs
 * the base calculation, then recalculates the product's EXPM guarantee. It also recalculates the
 * RPPM guarantee, after copying this guarantee's band, amount and payment option into it. Each
 * validate method throws a ValidationProduitException with a category code and error number at the
 * first rule broken. Each verifier method writes one boolean into the inherited normes object,
 * mostly from the insured amount (read as 0 when unset) and the person's age.
 */
package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * Classe determinant les normes associees a la garantie en cours.
 */
public final class GarantiePM extends Garantie {
    public final int AGE_MIN = 0; // ans
    /**
     * validateAge checks this day minimum together with AGE_MAX, so the accepted range runs from
     * 30 days old through age 15 in years.
     */
    public final int AGE_MIN_JOURS = 30; // jours
    public final int AGE_MAX = 15; // ans
    /**
     * Returned unchanged by getFactor().
     */
    public final float FACTEUR = 0.09f;
/**
 * Constructeur de la garantie Maladies graves
 */
public GarantiePM()
	{
	super();
	}

public void calculate() throws CalculProduitException
	{
	// The base calculation runs before either dependent guarantee is touched.
	super.calculate();
	Produit produit = getProduitAssocie();
	// EXPM is recalculated only when its annual premium is already non-null; otherwise it is left
	// as it is. Both lookups expect the product to hold the given code.
	Garantie garantieExoneration = produit.getGarantie("EXPM");
	if(garantieExoneration.getProtection().getPrimeAnnuelle() != null)
		garantieExoneration.calculate();

	Garantie remboursementPrime = produit.getGarantie("RPPM");
	if(remboursementPrime.getProtection().getPrimeAnnuelle() != null)
		{
		// RPPM receives this protection's band, insured amount and payment option before its own
		// calculate(), so its result is built from the values currently set here.
		remboursementPrime.getProtection().setBandeMontant(getProtection().getBandeMontant());
		remboursementPrime.getProtection().setMTAssurance(getProtection().getMTAssurance());
		remboursementPrime.getProtection().setOptionPaiement(getProtection().getOptionPaiement());
		remboursementPrime.calculate();
		}
	}

public boolean checkForAllSet()
	{
	// Only the insured amount and payment option are required; unlike the RP guarantees, the band
	// and regime are not checked.
	Protection p = getProtection();
	boolean ret = true;
	if(	p.getMTAssurance() == null ||
		p.getOptionPaiement() == null
		)
		ret = false;
	return ret;
	}
public float getFactor(){	return FACTEUR;}

public void valeursParDefaut(){
	/**
	 * on doit mettre les valeurs par defaut
	 */
	Protection protection = super.getProtection();
	// Level premium is forced on, and each listed option field is reset to null.
	protection.setPrimeNivelee(true);
	protection.setCarence(null);
	protection.setPrestation(null);	
	protection.setCOAssurance(null);
	protection.setIndexation(null);
	protection.setFranchise(null);
	protection.setMedicament(null);
	}

public void validateAge() throws ValidationProduitException{
	int age = super.getPersonne().getAge();
	int ageJours = super.getPersonne().getAgeJours();
	// Fails anyone under 30 days or over 15 years. For example, an infant of 20 days fails on
	// ageJours even though age is 0.
	if(ageJours >= AGE_MIN_JOURS && age <= AGE_MAX){}
	else{
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = 18;
		// The first message argument is text, the day count followed by the localized word for
		// days, so the minimum reads in days; the second argument is the year maximum.
		e.arguments = new Object[]{
			new Integer(AGE_MIN_JOURS).toString() + " "
			 + LayoutBundle.getBundle().getString("jours"),
			new Integer(AGE_MAX)};
		throw e;
		}
	}


public void validateCategorie() throws ValidationProduitException{}

public void validateSalaire() throws ValidationProduitException{}

public void validateFumeur() throws ValidationProduitException{}

public void validateChampsNonNuls() throws ValidationProduitException{
	// Checks run in order, so a missing level-premium flag reports error 6 even when the payment
	// option is also missing.
	if(getProtection().getPrimeNivelee() == null){
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationChampsNonNull");
		e.errorID = 6;
		throw e;
		}
	if(getProtection().getOptionPaiement() == null){
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationChampsNonNull");
		e.errorID = 12;
		throw e;
		}
	}

public void validateAutres() throws ValidationProduitException{
	int age = super.getPersonne().getAge();
	// The insured amount must be non-null here. It must lie between 10000 and 1000000 inclusive
	// and then be a multiple of 1000. For example, 15500 passes the range, but 15500 % 1000 = 500
	// raises error 54.
	if(super.getProtection().getMTAssurance().intValue() >= 10000 &&
	   super.getProtection().getMTAssurance().intValue() <= 1000000){}
	else{
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 11;
		throw e;
		}
	if(super.getProtection().getMTAssurance().intValue() % 1000 == 0){}
	else{
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 54;
		throw e;
		}
	// Payment option "65" is refused past age 45; the option must be set, since equals() is called
	// on it.
	if(getProtection().getOptionPaiement().equals("65") && age > 45){
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 230;
		throw e;
		}
	}

/**
 * This method and the other verifiers with no amount or age test (ExamenParamedical,
 * EnqueteAmplifiee, EntrevueTelephonique, EntrevueTelephoniqueAvecSignesVitaux, QuestModeDeVie,
 * EntretienPerso, DeclarPreneur) always record false.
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
	// An unset insured amount counts as 0 in every amount-based check that follows.
	int montant = super.getProtection().getMTAssurance()!= null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// Endpoints are judged by MiscUtils.between, which decides whether exactly 100000 or 250000
	// qualifies.
	if(MiscUtils.between(montant,100000,250000) && age >=16 && age <=50){
		resultat = true;
		}
	normes.setTestUrineHIV(resultat);
	}
public void verifierProfilSanguin() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	String sexe = super.getPersonne().getSexe();
	boolean resultat = false; // A REVOIR !
	// The tests combine as an OR, because a later false test never clears an earlier true. For
	// example, sex "F", age 60 and amount 0 gives true through the last test alone. The sex value
	// must be non-null.
	if(MiscUtils.between(montant,250001,1000000) && age <=15){
		resultat = true;
		}
	if(montant >= 250001 && MiscUtils.between(age,16,40)){
		resultat = true;
		}
	if(montant >= 250001 && MiscUtils.between(age,41,50)){
		resultat = true;
		}
	if(sexe.equals("F") && age >=51){
		resultat = true;
		}
	normes.setProfilSanguin(resultat);
	}
public void verifierExamenMedical() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// Needs an amount above 1000000 and age 16 or over, so ages up to 15 are never flagged.
	if(montant >= 1000001 && age >=16){
		resultat = true;
		}
	normes.setExamenMedical(resultat);
	}
public void verifierEcgAuRepos() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// Thresholds change with age. Age 45 with 600000 meets only the second test, age 30 needs more
	// than 1000000, and from 51 the amount must fall in the 250001 to 1000000 band.
	if(montant >= 1000001 && MiscUtils.between(age,16,40)){
		resultat = true;
		}
	if(montant >= 500001 && MiscUtils.between(age,41,50)){
		resultat = true;
		}
	if(MiscUtils.between(montant,250001,1000000) && age >=51){
		resultat = true;
		}
	normes.setEcgAuRepos(resultat);
	}
public void verifierEnqueteReguliere() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// Flagged only above 1000000 for ages 16 to 50.
	if(montant >= 1000001 && MiscUtils.between(age,16,50)){
		resultat = true;
		}
	normes.setEnqueteReguliere(resultat);
	}
public void verifierEnqueteAmplifiee() {
	boolean resultat = false; // A REVOIR !
	normes.setEnqueteAmplifiee(resultat);
	}
public void verifierEcgAvecEffort() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// The same amount and age rule as verifierRadioPulmonaire: above 1000000 at age 51 or more.
	if(montant >= 1000001 && age >=51){
		resultat = true;
		}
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
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	boolean resultat = false; // A REVOIR !
	// True for any amount up to 1000000, including an unset amount read as 0.
	if(montant <= 1000000){
		resultat = true;
		}
	normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
public void verifierRapportMedTraitant() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// Requires at least 250001; above 1000000 it also needs age over 15. For example, 2000000 at
	// age 10 gives false, and 300000 at age 10 gives true.
	if((montant < 1000001 || age > 15) && montant >= 250001){
		resultat = true;
		}
	normes.setRapportMedTraitant(resultat);
	}
public void verifierProfilSanguinPSA() {
	int age = super.getPersonne().getAge();
	String sexe = super.getPersonne().getSexe();
	boolean resultat = false; // A REVOIR !
	// Sex must be non-null; only "M" aged 51 or more is flagged.
	if(sexe.equals("M") && age >=51){
		resultat = true;
		}
	normes.setProfilSanguinPSA(resultat);
	}
public void verifierQuestFinancier() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// && binds tighter than ||, so the test is (amount below 1000001, or age 16 to 50) and amount
	// at least 500001. For example, 2000000 gives false at age 55 and true at age 30.
	if((montant < 1000001 || age >15 && age<51) && montant >= 500001){
		resultat = true;
		}
	normes.setQuestFinancier(resultat);
	}
public void verifierSignesVitaux() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	// Under 51, only the listed amount bands count, and ages up to 15 never match these first two
	// tests.
	if(MiscUtils.between(montant,500001,1000000) && MiscUtils.between(age,16,40)){
		resultat = true;
		}
	if(MiscUtils.between(montant,100000,1000000) && MiscUtils.between(age,41,50)){
		resultat = true;
		}
	// Age 51 or more is flagged at any amount.
	if(age >=51){
		resultat = true;
		}
	normes.setSignesVitaux(resultat);
	}
public void verifierQuestModeDeVie() {
	boolean resultat = false; // A REVOIR !
	normes.setQuestModeDeVie(resultat);
	}
public void verifierRadioPulmonaire() {
	int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue():0;
	int age = super.getPersonne().getAge();
	boolean resultat = false; // A REVOIR !
	if(montant >= 1000001 && age >=51){
		resultat = true;
		}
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
	return TypeGarantie.getCode("PM");
	}
public String[] getRegimePossible(){
	// A new array is built on each call, so a caller that changes it does not affect later
	// results.
	String[] retour = {"regime", null};
	return retour;
	}
public String getTypeProtection(){
	return "PR";
	}
public Renseignement getPersonne(){
	// Callers get a clone with category "NA", so the held person's category is not changed. The
	// methods in this class read super.getPersonne() directly and do not use this copy.
	Renseignement personne = (Renseignement) super.getPersonne().clone();
	personne.setCategorie("NA");
	return personne;
	}
public Integer calculateBandeMontant(Integer montant) {
	// Maps the amount to its band floor. Null or an out-of-range amount gives 0, 10000 to 99999
	// gives 10000, and 100000 to 1000000 gives 100000. For example, 50000 gives 10000 and 2000000
	// gives 0.
	Integer value = new Integer(0);
	if(montant != null)
	{
		if(montant.intValue() >= 10000 && montant.intValue() < 100000)
			value = new Integer(10000);
		else if(montant.intValue() >= 100000 && montant.intValue() <= 1000000)
			value = new Integer(100000);
	}
	return value;
}
}
