/*
 * Defines another Garantie subclass with its own completeness test, defaults and validation rules,
 * throwing ValidationProduitException with a category code and an error number. The upper amount
 * limit for this guarantee comes from VerificateurDeRevenu. Selection norms run through the parent
 * only when the insured amount is above 1300, or above 1500 with more than 10 employees. Among the
 * verifier methods, only the health declaration is set to true. getPersonne returns a clone of the
 * parent's person with no change.
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieILAC extends Garantie  {

	/**
	 * Inclusive bounds used by validateAge and sent as arguments with error 18.
	 */
	private final int AGE_MIN = 16;
	private final int AGE_MAX = 64;

	public final float FACTEUR = 0.08333F;

	/**
	 * The amount may be missing only when MntMaxFctSalaire is true; a null or false flag then
	 * makes the set incomplete. Carence, indexation, prestation and the taxable flag must always
	 * be non-null. For example, a null amount with the flag true and those four fields set gives
	 * true.
	 */
	@Override
	public boolean checkForAllSet(){
		Protection protection = getProtection();
		boolean ret = true;
		if(protection.getCarence() == null || protection.getIndexation() == null ||
		(protection.getMTAssurance() == null && (protection.getMntMaxFctSalaire() == null || !protection.getMntMaxFctSalaire())) ||
		protection.getPrestation() == null || protection.getImposable() == null){
			
			ret = false;
		}
		return ret;
	}


	/**
	 * Sets regime "AC", turns level premiums on, and clears co-assurance, franchise and drug
	 * fields. Because the premium choice is set here, the primes check in validateChampsNonNuls
	 * passes unless the choice is reset later.
	 */
	@Override
	public void valeursParDefaut() {
		Protection protection = super.getProtection();

		protection.setRegime("AC");
		protection.setCOAssurance(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
		protection.setPrimeNivelee(true);
	}


	/**
	 * Ages 16 to 64 inclusive pass; outside that range, error 18 is thrown with the two bounds.
	 */
	public void validateAge() throws ValidationProduitException {
		
		int age = super.getPersonne().getAge();
		if(!(age >= AGE_MIN && age <= AGE_MAX)){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18; //"L'Âge doit être entre 16 et 64";
			e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}


	/**
	 * Refuses category " C" with error 1 and "NA" with error 2; any other category passes.
	 */
	public void validateCategorie() throws ValidationProduitException {

		if(super.getPersonne().getCategorie().equals(" C")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationCategorie");
			e.errorID = 1; //"Cette garantie n'est pas disponible pour une catégorie C"
			throw e;
		} else if(super.getPersonne().getCategorie().equals("NA")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationCategorie");
			e.errorID = 2; //"Cette garantie n'est pas disponible pour une catégorie NA"
			throw e;
		}
	}


	public void validateSalaire() throws ValidationProduitException {
		
	}


	public void validateFumeur() throws ValidationProduitException {
		
	}


	/**
	 * Fields are tested in a fixed order: carence, prestation, premium choice, indexation. Only
	 * the first missing one is reported, with errors 1, 2, 6 and 9 respectively.
	 */
	public void validateChampsNonNuls() throws ValidationProduitException {
		
		if(super.getProtection().getCarence() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 1; //"Le champ délai de carence doit être renseigné"
			throw e;
		} else if(super.getProtection().getPrestation() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 2; //"Le champ Durée de prestation doit être renseigné"
			throw e;
		} else if(super.getProtection().getPrimeNivelee() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6; //"Le champ primes doit être renseigné"
			throw e;
		} else if(super.getProtection().getIndexation() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 9; //"Le champ Indexation après la période d'invalidité doit être renseigné"
			throw e;
		}
	}


	/**
	 * The amount is unboxed directly, so it must be set here. The multiple-of-100 test runs before
	 * the maximum, so 1250 reports error 51 even when it is also above the limit.
	 */
	public void validateAutres() throws ValidationProduitException {
		 
		// montants
		if((super.getProtection().getMTAssurance()).intValue() % 100 != 0){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 51; //"Le montant d'assurance doit varier par palier de 100$"
			throw e;
		} else if((super.getProtection().getMTAssurance()).intValue() > VerificateurDeRevenu.getInstance().getMntMax(this)){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 208; //"Le montant d'assurance prestation doit être inférieur à " + VerificateurDeRevenu.getInstance().getMntMax(this)
			e.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(this)) ;
			throw e;
		}

		// durée de prestation
		if(super.getProtection().getPrestation().equals(" 1")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 213;
			throw e;
		}

	}

	/**
	 * Vérification des normes de selection 
	 */
	@Override
	public void verifierLesNormesDeSelection()  {
		// Norm checks need an amount above 1300, or above 1500 with more than 10 employees. For
		// example, 1400 is checked for 5 employees but skipped for 12.
		int amountsGranted = 1300;
		// Expects the "nb_employes" entry of the quote's extra info map to hold an Integer.
		if(((Integer)getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nb_employes")).intValue() > 10)
		{
			amountsGranted = 1500;
		}

		if( getProtection().getMTAssurance().intValue() > amountsGranted ) {
			super.verifierLesNormesDeSelection();
		} 
	}
	
	

	/*** méthodes pour la vérification des normes ***/
	public void verifierDeclarationDeSante() {
		// The only verifier in this class that sets its flag to true; every other verifier below
		// records false.
		boolean resultat=true;//declarationdesante obligatoire par default
		normes.setDeclarationDeSante(resultat);
	}
	public void verifierExamenParamedical() {
		boolean resultat=false;
		normes.setExamenParamedical(resultat);		
	}
	public void verifierTestUrineHIV() {
		boolean resultat=false;
		normes.setTestUrineHIV(resultat);
	}
	public void verifierProfilSanguin() {
		boolean resultat=false;
		normes.setProfilSanguin(resultat);
	}	
	public void verifierExamenMedical() {
		boolean resultat=false;
		normes.setExamenMedical(resultat);
	}
	public void verifierEcgAuRepos(){
		boolean resultat=false;
		normes.setEcgAuRepos(resultat);
	}
	public void verifierEnqueteReguliere() {
		boolean resultat=false;
		normes.setEnqueteReguliere(resultat);
	}
	public void verifierEnqueteAmplifiee() {
		boolean resultat=false;
		normes.setEnqueteAmplifiee(resultat);
	}
	public void verifierEcgAvecEffort() {
		boolean resultat=false;
		normes.setEcgAvecEffort(resultat);
	}
	public void verifierEntretienPerso() {
		boolean resultat=false;
		normes.setEntretienPerso(resultat);
	}
	public void verifierProfilSanguinPSA() {
		boolean resultat=false;
		normes.setProfilSanguinPSA(resultat);		
	}
	public void verifierQuestFinancier() {
		boolean resultat=false;
		normes.setQuestFinancier(resultat);
	}
	public void verifierQuestModeDeVie() {
		boolean resultat=false;
		normes.setQuestModeDeVie(resultat);
	}
	public void verifierEntrevueTelephonique() {
		boolean resultat=false;
		normes.setEntrevueTelephonique(resultat);
	}
	public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
		boolean resultat=false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
		boolean resultat=false;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	public void verifierRadioPulmonaire() {
		boolean resultat=false;
		normes.setRadioPulmonaire(resultat);
	}
	public void verifierRapportMedTraitant() {
		boolean resultat=false;
		normes.setRapportMedTraitant(resultat);
	}
	public void verifierSignesVitaux() {
		boolean resultat=false;
		normes.setSignesVitaux(resultat);
	}
	
	//obtenir l'information supplémentaire
	public void verifierDeclarPreneur(){
		boolean resultat=false;
		normes.setDeclarPreneur(resultat);
	}
	
	public float getFactor() {
		
		return FACTEUR;
	}


	public Integer calculateBandeMontant(Integer primeNormale) {
		
		return null;
	}

	/**
	 * @see com.mellelix.flex.business.commun.produit.Garantie#getType()
	 */
	@Override
	public int getType() {
		// Looks up the type code registered under "IL_AC".
		return TypeGarantie.getCode("IL_AC");
	}


	/**
	 * Builds a new two-slot array on each call with only the first slot filled; the second slot
	 * stays null.
	 */
	public String[] getRegimePossible() {
		String[] regimes = new String[2];
		regimes[0] = "regime";
		String[] retour = regimes;
		return retour;
	}
	@Override
	public String getTypeProtection(){
		return "PR";
	}
	
	/**
	 * Returns the result of clone() on the parent's person with no field changed, unlike the other
	 * guarantee, which rewrites the category and the smoker flag.
	 */
	@Override
	public Renseignement getPersonne() {
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		return personne;
	}
}
