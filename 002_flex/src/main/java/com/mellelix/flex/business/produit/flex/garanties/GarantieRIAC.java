/*
 * Defines the RI_AC guarantee as a subclass of Garantie. It supplies default protection values,
 * age and field validation, the flags written into the inherited normes object, and a few fixed
 * lookups. Each validation method stops at the first rule broken and throws a
 * ValidationProduitException that carries a CategorieException category code and a numeric
 * errorID. validateAge and validateAutres read the person through super.getPersonne(). The
 * overridden getPersonne instead gives callers a cloned person with the smoker flag and category
 * forced to fixed values.
 */
package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieRIAC extends Garantie {

	/** Age minimum et maximum pour garantie RI_AC */
	private final int AGE_MIN = 16;
	/**
	 * Both bounds are inclusive in validateAge: ages 16 and 79 pass, while 15 and 80 are rejected.
	 */
	private final int AGE_MAX = 79;
	
	/** Facteur servant à transformer les pourcentages de prime */
	public final float FACTEUR = 0.08333F;

	public GarantieRIAC () {
		super();	
	}

	/**
	 * Returns false when any one of carence, insured amount or prestation is null. The
	 * leveled-premium flag is not consulted here.
	 */
	public boolean checkForAllSet () {
		Protection p = getProtection();

		boolean ret = true;
		
		if (   (p.getCarence() == null) 
		   || (p.getMTAssurance() == null) 
		   || (p.getPrestation() == null) ) {
			ret = false;
		}
		
		return ret;
	}


	/**
	 * Forces regime "AC" and a leveled premium, and nulls co-insurance, indexation, franchise and
	 * medication, so values set earlier for those four fields are discarded.
	 */
	public void valeursParDefaut() {

		Protection protection = super.getProtection();
		
		protection.setRegime("AC");
		
		protection.setPrimeNivelee(true);
		
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
	}

	public void validateAge() throws ValidationProduitException {

		int age = super.getPersonne().getAge();

		if ((age < AGE_MIN)||(age > AGE_MAX)) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			// The two bounds are attached as message arguments together with the error code.
			e.arguments = new Object[] {new Integer(AGE_MIN), new Integer(AGE_MAX)};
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
	 * Checks run in a fixed order (carence, prestation, leveled premium), so only the first
	 * missing field is reported. The insured amount is not checked in this method.
	 */
	public void validateChampsNonNuls() throws ValidationProduitException {
		if (super.getProtection().getCarence() == null) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 1;
			throw e;
		}
		if (super.getProtection().getPrestation() == null) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 2;
			throw e;
		}
		if (super.getProtection().getPrimeNivelee() == null) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6;
			throw e;
		}
	}

	/**
	 * Dereferences insured amount, prestation and carence, so all three must be non-null before
	 * this runs. The first failing rule throws and the remaining rules are skipped.
	 */
	public void validateAutres() throws ValidationProduitException {
		// The amount must be a whole multiple of 100: 25000 passes, while 25050 leaves a remainder
		// of 50 and is rejected.
		if (super.getProtection().getMTAssurance().intValue() % 100 != 0) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 51;
			throw e;						
		}
		
		// The ceiling comes from the VerificateurDeRevenu singleton for this guarantee. It is
		// fetched a second time below so it can be stored as text in the exception's autre field.
		if (super.getProtection().getMTAssurance().intValue() >  VerificateurDeRevenu.getInstance().getMntMax(this)) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 208;
			e.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(this));
			throw e;						
		}
		
		// From age 70 up to AGE_MAX, the only accepted prestation is the exact string " 1",
		// leading space included. Age here comes from super.getPersonne(), not from the overridden
		// copy.
		if ((super.getPersonne().getAge()>69)&&(!super.getProtection().getPrestation().equals(" 1"))){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 201;
			throw e;			
		}
		
		// These are exact matches, leading space included. " 60" or " 90" is rejected, but "60"
		// without the space would not match and would pass this rule.
		if (getProtection().getCarence().equals(" 60") || 
			getProtection().getCarence().equals(" 90")) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 215;
			throw e;			
		}
	}
	
	/**
	 * Only this verifier records true in normes; every other verifier in this class records false.
	 */
	public void verifierDeclarationDeSante () {
		boolean resultat = true;
		normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical () {
		boolean resultat = false;
		normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV () {
		boolean resultat = false;
		normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin () {
		boolean resultat = false;
		normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical () {
		boolean resultat = false;
		normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos () {
		boolean resultat = false;
		normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere () {
		boolean resultat = false;
		normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee () {
		boolean resultat = false;
		normes.setEnqueteAmplifiee(resultat);
	}
	public void verifierEcgAvecEffort () {
		boolean resultat = false;
		normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntretienPerso () {
		boolean resultat = false;
		normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA () {
		boolean resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier () {
		boolean resultat = false;
		normes.setQuestFinancier(resultat);
	}

	public void verifierQuestModeDeVie () {
		boolean resultat = false;
		normes.setQuestModeDeVie(resultat);
	}

	public void verifierEntrevueTelephonique () {
		boolean resultat = false;
		normes.setEntrevueTelephonique(resultat);	
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux () {
		boolean resultat = false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique () {
		boolean resultat = false;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);			
	}

	public void verifierRadioPulmonaire () {
		boolean resultat = false;
		normes.setRadioPulmonaire(resultat);			
	}
	
	public void verifierRapportMedTraitant () {
		boolean resultat = false;
		normes.setRapportMedTraitant(resultat);			
	}

	public void verifierSignesVitaux () {
		boolean resultat = false;
		normes.setSignesVitaux(resultat);					
	}

	public void verifierDeclarPreneur () {
		boolean resultat = false;
		normes.setDeclarPreneur(resultat);					
	}

	
	public float getFactor () {
		return FACTEUR; 
	}
	
	/**
	 * Returns null whatever montant is passed in.
	 */
	public Integer calculateBandeMontant (Integer montant) {
		return null;
	}

	public int getType() {
		return TypeGarantie.getCode("RI_AC");
	}
	
	public String[] getRegimePossible () {
		String[] retour = {"regime", null};
		return retour;
	}
	
	public String getTypeProtection() {
		return "PR";
	}

	/**
	 * Returns the clone() result with smoker set to false and category set to "NA", so callers of
	 * this override see those values whatever the stored person holds.
	 */
	public Renseignement getPersonne() {
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;
	}
}
