/*
 * Sets and checks the protection values for one kind of guarantee, built on the Garantie base
 * class. valeursParDefaut fixes the regime to "ML" and clears co-assurance, franchise and
 * medicament. Each validate method rejects a quote by throwing a ValidationProduitException that
 * carries a CategorieException code and a numeric errorID. Each verifier method writes false into
 * the inherited normes object. The premium work is left to the base class, which gets the factor
 * from getFactor, the type code from getType and, through the getPersonne override, a copy of the
 * insured marked as proposant. validateAutres reads MTAssurance, carence and prestation without
 * null checks, so those fields must be filled first.
 */
package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Sous classe reliée à la garantie d'invalidité 
 * longue maladie - Mensuelle
 */

public final class GarantieILML extends Garantie
{
	
	/**
	 * Inclusive age bounds checked in validateAge and sent back as the exception arguments: 16 or
	 * 59 passes, 15 or 60 fails.
	 */
	private final int AGE_MIN = 16;
	private final int AGE_MAX = 59;
	
	public final float FACTEUR = 0.08333F;
	
	/**
	 * Validate que tous les differents attributs ont 
	 * bien ete fixes avant de donner le feu au calcul 
	 * de la prime.
	 */
	public boolean checkForAllSet()
	{
		// Returns false as soon as any one of the six fields is null. Regime, co-assurance,
		// franchise and medicament are not checked here because valeursParDefaut assigns them.
		boolean ret = true;
		Protection p = getProtection();
		if (		 p.getCarence () == null
					|| p.getIndexation() == null
					|| p.getMTAssurance() == null
					|| p.getPrestation() == null
					|| p.getPrimeNivelee() == null
					|| p.getImposable() == null
				)
				ret = false;
		return ret;		
	}
	
	public void valeursParDefaut()
	{
		// Overwrites whatever the caller set: regime becomes "ML" and the other three fields
		// become null, so after this runs the guarantee carries no co-assurance, franchise or
		// medicament value.
		Protection protection = super.getProtection();
		protection.setRegime("ML");
		protection.setCOAssurance(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
	}

	/*****
	 * BLOC:		Methodes reliees a la validation
	 *****/ 	

	public void validateAge() throws ValidationProduitException
	{
		// Calls super.getPersonne() rather than this class's override, so the age comes from the
		// stored insured. For example, age 60 exceeds AGE_MAX 59 and throws errorID 18 with
		// arguments {16, 59}.
		int age = super.getPersonne().getAge();
		
		if (age < AGE_MIN || age > AGE_MAX){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationAge");
			e.errorID = 18;
			e.arguments = new Object[] {new Integer(AGE_MIN), 
											new Integer(AGE_MAX)};
			throw e;				
		}
	}

	public void validateCategorie() throws ValidationProduitException
	{
		// Categories are compared as exact two-character strings: " C", with its leading space,
		// fails with errorID 1 and "NA" fails with errorID 2. Any other value passes, including
		// "C" without the space.
		if (super.getPersonne().getCategorie().equals(" C")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationCategorie");
			e.errorID = 1;
			throw e;			
		}
		if (super.getPersonne().getCategorie().equals("NA")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationCategorie");
			e.errorID = 2;
			throw e;			
		}
	}

	public void validateSalaire() throws ValidationProduitException 
	{
		
	}
	
	public void validateFumeur() throws ValidationProduitException 
	{
		
	}
	
	public void validateChampsNonNuls() throws ValidationProduitException
	{
		// Checks run in this order and stop at the first null: carence (1), prestation (2),
		// indexation (9), primeNivelee (6). MTAssurance is not checked here, although
		// validateAutres reads it.
		if (super.getProtection().getCarence() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationChampsNonNull");
			e.errorID = 1;
			throw e;			
		}

		if (super.getProtection().getPrestation() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationChampsNonNull");
			e.errorID = 2;
			throw e;			
		}

		if (super.getProtection().getIndexation() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationChampsNonNull");
			e.errorID = 9;
			throw e;			
		}

		if (super.getProtection().getPrimeNivelee() == null){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationChampsNonNull");
			e.errorID = 6;
			throw e;			
		}		
	}
	
	public void validateAutres() throws ValidationProduitException
	{
		// The amount must be a whole multiple of 100: 1200 passes, while 1250 % 100 = 50 and fails
		// with errorID 51.
		if (super.getProtection().getMTAssurance().intValue() % 100 != 0){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationAutres");
			e.errorID = 51;
			throw e;						
		}	
		
		
		// The ceiling comes from the VerificateurDeRevenu singleton for this guarantee. It is
		// fetched again so that e.autre holds the limit as text; for example, asking 3100 against
		// a limit of 3000 stores "3000".
		if (super.getProtection().getMTAssurance().intValue() > 
		VerificateurDeRevenu.getInstance().getMntMax(this)){
			
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationAutres");
			e.errorID = 208;
			e.autre = Integer.toString(VerificateurDeRevenu.getInstance().getMntMax(this));
			throw e;						
		}

		// These are exact-string rejections: a carence of "  0" (two leading spaces) gives errorID
		// 214 and a prestation of " 1" gives 213. Values padded any other way are not caught.
		if (super.getProtection().getCarence().equals("  0")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationAutres");
			e.errorID = 214;
			throw e;						
		}
		
		if (super.getProtection().getPrestation().equals(" 1")){
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode(
								"validationAutres");
			e.errorID = 213;
			throw e;						
		}
		
	}	
	
	/*****
	 * BLOC:		Verifications impliquees dans l'acceptation des normes
	 *****/ 	

	public void verifierDeclarationDeSante()
	{
		// This and every following verifier method store false in the inherited normes object, so
		// this guarantee flags none of those requirements.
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
	
	/*****
	 * BLOC:		Methodes reliees au calcul de primes
	 *****/  
	
	public float getFactor(){
		return FACTEUR;
	}
	
	/**
	 * Returns null for every amount.
	 */
	public Integer calculateBandeMontant(Integer montant)
	{
		//a determiner
		return null;
	}	
	
	/*****
	 * BLOC:		Methodes accesseurs
	 *****/  

	public int getType()
	{
		return TypeGarantie.getCode("IL_ML");
	}
	
	/**
	 * Builds a new two-element array on each call: the string "regime" followed by null.
	 */
	public String[] getRegimePossible(){
		String[] regimes = 
			{
				"regime",
				null
			};
		String[] retour = regimes;
		return retour;
		
	}
	
	/**
	 * Protection type is fixed to "PR"; this class has no calculate override that branches on it.
	 */
	public String getTypeProtection()
	{ 
		return "PR";
	}

	/**
	 * Cette methode a pour effet de changer le type d'assure
	 * pour que le systeme de calcul des primes dispatche l'appel
	 * vers la methode appropriee
	 */
	
	public Renseignement getPersonne()
	{  
		// Base-class code that calls getPersonne() receives this clone with typeAssure set to the
		// "proposant" code. The validations in this class call super.getPersonne() instead and see
		// the stored insured.
		Renseignement personne = 
			(Renseignement) super.getPersonne().clone();
		personne.setTypeAssure(
			TypeAssure.getCode("proposant"));
		return personne;
	}
	
}
