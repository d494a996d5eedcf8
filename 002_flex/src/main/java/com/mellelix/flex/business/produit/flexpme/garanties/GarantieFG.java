/*
 * Defines one Garantie subclass. It reports whether its protection fields are complete, fills in
 * default values, and throws ValidationProduitException, carrying a category code and an error
 * number, for its age, category, required-field and amount rules. Selection norms run through the
 * parent only when the insured amount is above a threshold that depends on the employee count.
 * Each verifier method then records one flag on the inherited normes object, based on the amount
 * and the age. The getPersonne override hands out an adjusted copy of the insured person, while
 * the validators read the parent's person directly through super.
 */
package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieFG extends Garantie {

	/**
	 * Inclusive age bounds checked by validateAge and passed as arguments with error 18.
	 */
	private final int AGE_MIN = 16;
	private final int AGE_MAX = 64;

	public final float FACTEUR = 0.08333F;

	/**
	 * The set is complete only when carence, the insured amount and the level-premium choice are
	 * all non-null. Prestation and the fields cleared by valeursParDefaut are not tested.
	 */
	@Override
	public boolean checkForAllSet(){
		Protection protection = getProtection();
		boolean ret = true;
		if(protection.getCarence() == null || protection.getMTAssurance() == null ||
		protection.getPrimeNivelee() == null){
			
			ret = false;
		}
		return ret;
	}

	/**
	 * Forces prestation to " 2" and nulls co-assurance, indexation, franchise, drug and regime.
	 * Carence, amount and premium choice are left for the caller to fill, which is why
	 * checkForAllSet still tests them.
	 */
	@Override
	public void valeursParDefaut() {
		Protection protection = super.getProtection();

		protection.setPrestation(" 2");
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
		protection.setRegime(null);

	}


	/**
	 * Reads the age through super.getPersonne(), bypassing this class's override. Ages 16 to 64
	 * pass, while 15 or 65 throws error 18 with both bounds as arguments.
	 */
	public void validateAge() throws ValidationProduitException {
		
		int age = super.getPersonne().getAge();
		if(!(age >= AGE_MIN && age <= AGE_MAX)){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18; //"L'Âge doit être entre 16 et 64"
			e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}


	/**
	 * Uses the parent's person, so the raw category is compared. Only "NA" is refused here;
	 * category " C" is accepted.
	 */
	public void validateCategorie() throws ValidationProduitException {

		if(super.getPersonne().getCategorie().equals("NA")){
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
	 * Only a carence of " 30" or "30M" is accepted. Null or any other value throws error 1, the
	 * same code as a missing field. With a valid carence, a null level-premium choice throws error
	 * 6.
	 */
	public void validateChampsNonNuls() throws ValidationProduitException {
		
		if(super.getProtection().getCarence() != null && (super.getProtection().getCarence().equals(" 30") || super.getProtection().getCarence().equals("30M"))){
			if(super.getProtection().getPrimeNivelee() == null){
				ValidationProduitException e = new ValidationProduitException();
				e.categorieID = CategorieException.getCode("validationChampsNonNull");
				e.errorID = 6; //"Le champ primes doit être renseigné"
				throw e;
			}
		} else{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 1; //"Le champ délai de carence doit être renseigné"
			throw e;
		}
	}


	/**
	 * Expects the insured amount to be set, since it is unboxed without a null test. Three checks
	 * run in order and the first failure wins. First, the amount must be within 300..6000 unless
	 * the category is " C" (error 1). Then, for " C", it must be within 300..2000 (error 212).
	 * Finally it must be a multiple of 100 (error 51). For example, 2500 in category " C" passes
	 * the first test but fails the second. 6100 in another category fails the first, and 1250
	 * fails the third.
	 */
	public void validateAutres() throws ValidationProduitException {
		
		// montants
		if(!((super.getProtection().getMTAssurance().intValue() >= 300 &&
			super.getProtection().getMTAssurance().intValue() <= 6000) ||
				super.getPersonne().getCategorie().equals(" C"))){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 1;
			throw e;
		} else{
			if(!(super.getProtection().getMTAssurance().intValue() >= 300 &&
			(super.getProtection().getMTAssurance().intValue() <= 2000 ||
				!super.getPersonne().getCategorie().equals(" C")))){
				ValidationProduitException e = new ValidationProduitException();
				e.categorieID = CategorieException.getCode("validationAutres");
				e.errorID = 212; //"La montant d'assurance (prestation) doit être entre 300 et 2000 pour une catégorie C"
				throw e;
			} else{
				if(super.getProtection().getMTAssurance().intValue() % 100 != 0){
					ValidationProduitException e = new ValidationProduitException();
					e.categorieID = CategorieException.getCode("validationAutres");
					e.errorID = 51; //"Le montant d'assurance doit varier par palier de 100$"
					throw e;
				}
			}
		}
	}

	/**
	 * Vérification des normes de selection 
	 */
	@Override
	public void verifierLesNormesDeSelection()  {
		// Threshold above which the parent's norm checks run: 500 for up to 10 employees, 0
		// beyond. With 11 employees any positive amount triggers them, while with 8 employees an
		// amount of 400 does not.
		int amountsGranted = 500;
		// Expects the "nb_employes" entry of the quote's extra info map to hold an Integer.
		if(((Integer)getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nb_employes")).intValue() > 10)
		{
			amountsGranted = 0;
		}
		
		// When the amount does not exceed the threshold, the parent is not called and this method
		// sets no norm flag.
		if( getProtection().getMTAssurance().intValue() > amountsGranted  ) {
			super.verifierLesNormesDeSelection();
		} 
	}
	
	/*** méthodes pour la vérification des normes ***/
	public void verifierDeclarationDeSante() {
		// Health declaration is recorded as not required, whatever the amount or age.
		boolean resultat=false;
		normes.setDeclarationDeSante(resultat);
	}
	public void verifierExamenParamedical() {
		// A null amount counts as 0. The exam is required above 4500 at any age, or above 2500
		// from age 51. For example, 3000 at age 55 gives true and 3000 at age 40 gives false.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>4500) resultat = true;
		if(montant>2500 && age>=51) resultat = true;
		normes.setExamenParamedical(resultat);
		
	}
	public void verifierTestUrineHIV() {
		// Age bands with falling thresholds: above 2500 up to age 35, above 2000 from 36 to 45,
		// above 1000 from 46 to 50, and any positive amount from 51. For example, 2100 at age 40
		// gives true and 2100 at age 30 gives false.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>2500 && age<=35) resultat = true;
		if(montant>2000 && age>=36 && age<=45) resultat = true;
		if(montant>1000 && age>=46 && age<=50) resultat = true;
		if(montant>0 && age>=51) resultat = true;
		
		normes.setTestUrineHIV(resultat);
	}
	public void verifierProfilSanguin() {
		// Above 3000 up to age 35, or above 2500 from age 36. An amount of 2800 gives true at age
		// 40 and false at age 30.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>3000 && age<=35) resultat = true;
		if(montant>2500 && age>=36) resultat = true;
		
		normes.setProfilSanguin(resultat);
		
	}
	public void verifierExamenMedical() {
		boolean resultat=false;
		normes.setExamenMedical(resultat);
	}
	public void verifierEcgAuRepos(){
		// True only from age 51 with an amount above 3000.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>3000 && age>=51) resultat = true;
		normes.setEcgAuRepos(resultat);
	}
	public void verifierEnqueteReguliere() {
		// Depends on the amount alone: above 3000 at any age.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		boolean resultat = false;
		
		if(montant>3000) resultat = true;
		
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
		// Each age band has an amount window with an upper limit. For example, 1500 at age 48
		// gives true and 2500 at age 48 gives false. From age 51, any positive amount up to 2000
		// qualifies.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>2500 && montant<=3000 && age<=35) resultat = true;
		if(montant>2000 && montant<=3000 && age>=36 && age<=45) resultat = true;
		if(montant>1000 && montant<=2000 && age>=46 && age<=50) resultat = true;
		if(montant>0 && montant<=2000 && age>=51) resultat = true;
		
		normes.setEntrevueTelephonique(resultat);
	}
	public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
		// Windows: above 3000 up to 4500 for ages up to 45, above 2000 up to 4500 from 46 to 50,
		// and above 2000 up to 2500 from 51. For example, 2500 at age 48 gives true here.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>3000  && montant<=4500 && age<=35) resultat = true;
		if(montant>3000  && montant<=4500 && age>=36 && age<=45) resultat = true;
		if(montant>2000 && montant<=4500 && age>=46 && age<=50) resultat = true;
		if(montant>2000  && montant<=2500 && age>=51) resultat = true;
		
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
		// No branch covers age 51 and over, so the flag is false there at any amount. Up to age 35
		// it holds for amounts 1..2500, so 2000 at age 30 gives true.
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		
		if(montant>0 && montant<=2500 && age<=35) resultat = true;
		if(montant>0 && montant<=2000 && age>=36 && age<=45) resultat = true;
		if(montant>0 && montant<=1000 && age>=46 && age<=50) resultat = true;
		
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	public void verifierRadioPulmonaire() {
		boolean resultat=false;
		normes.setRadioPulmonaire(resultat);
	}
	public void verifierRapportMedTraitant() {
		int montant=(super.getProtection().getMTAssurance()!=null)?super.getProtection().getMTAssurance().intValue():0;
		int age= super.getPersonne().getAge();
		boolean resultat = false;
		// Needs both an amount above 2500 and an age of 51 or over.
		if(montant>2500 && age>=51) resultat = true;
		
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
		// Looks up the type code registered under "FG".
		return TypeGarantie.getCode("FG");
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
	 * Changes are applied to the object returned by clone(), not to the parent's person. The
	 * validators above call super.getPersonne() and so still see the raw category " C".
	 */
	@Override
	public Renseignement getPersonne() {
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		// la catégorie C est traitée comme AO
		if (" C".equals(personne.getCategorie())) personne.setCategorie("AO");
		
		// toujours non-fumeur pour cette garantie
		personne.setFumeur(false);
		return personne;
	}
	
}
