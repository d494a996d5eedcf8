/*
 * Sets up a VT guarantee for one insured person. It clears the protection fields that do not apply
 * and checks the person's age and the insured amount. It then sets each underwriting requirement
 * flag on the inherited normes object. The checking methods take their age from the base class's
 * person, while getPersonne hands other callers a copy whose category is "NA". Every verifier
 * starts from false and turns its flag on when any one of its amount-and-age bands matches. A
 * later rule can turn a flag on but never turn it back off.
 */
package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Garantie VT (montant variant).
 * 
 */
public final class GarantieVT extends Garantie
{
	/**
	 * Inclusive bounds used by validateAge, which also passes them as the two message arguments of
	 * error 18.
	 */
	private final int AGE_MIN = 16;
	private final int AGE_MAX = 59;
	public final float FACTEUR = 0.08333f;

	public GarantieVT()
	{
		super();
	}

	/**
	 * Verifie si les champs obligatoire pour chaque branche ou garantie
	 * 
	 */
	public boolean checkForAllSet()
	{
		Protection p = getProtection();
		// Both the insured amount and the level-premium flag must be present; if either is null
		// the result is false.
		boolean ret = true;
		if (p.getMTAssurance() == null || p.getPrimeNivelee() == null)
			ret = false;
		return ret;
	}

	/**
	 * Definit les valeurs par defaut pour chaque branche ou garantie
	 * 
	 */
	public void valeursParDefaut()
	{
		Protection protection = getProtection();
		
		// Clears every optional field except the insured amount and the level premium, which this
		// guarantee requires.
		protection.setCarence(null);
		protection.setPrestation(null);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
	   protection.setRegime(null);
	}

	public void validateAge() throws ValidationProduitException
	{
		// The bounds are inclusive: ages 16 and 59 pass, while 15 and 60 raise error 18.
		int age = super.getPersonne().getAge();

		if (age >= AGE_MIN && age <= AGE_MAX)
			return;

		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = 18;
		e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX)};
		throw e;
	}

	public void validateCategorie() throws ValidationProduitException
	{
	}

	public void validateSalaire() throws ValidationProduitException
	{
	}

	public void validateFumeur() throws ValidationProduitException
	{
	}

   public void validateChampsNonNuls() throws ValidationProduitException
   {
      // Only the level premium is checked here; checkForAllSet also requires the insured amount.
      if (getProtection().getPrimeNivelee() == null)
      {
         ValidationProduitException e = new ValidationProduitException();
         e.categorieID = CategorieException.getCode("validationChampsNonNull");
         e.errorID = 6;
         throw e;
      }
   }

	public void validateAutres() throws ValidationProduitException
	{

      // The amount must lie between 5000 and 1000000 inclusive. For example, 4999 or 1000001
      // raises error 3.
      if ((super.getProtection().getMTAssurance().intValue() > 1000000) || (super.getProtection().getMTAssurance().intValue() < 5000))
      {
         ValidationProduitException e = new ValidationProduitException();
         e.categorieID = CategorieException.getCode("validationAutres");
         e.errorID = 3;
         throw e;
      }
      
      // This test runs after the range test, so an amount that is out of range reports error 3
      // rather than 52. Within the range, 12500 leaves a remainder of 2500 and fails, while 15000
      // passes.
      if ((super.getProtection().getMTAssurance().intValue() % 5000 ) != 0)
      {
         ValidationProduitException e = new ValidationProduitException();
         e.categorieID = CategorieException.getCode("validationAutres");
         e.errorID = 52;
         throw e;
      }
      
      // Raises the same category and error 6 as validateChampsNonNuls when the level premium is
      // missing.
      if (getProtection().getPrimeNivelee() == null)
      {
         ValidationProduitException e = new ValidationProduitException();
         e.categorieID = CategorieException.getCode("validationChampsNonNull");
         e.errorID = 6;
         throw e;
      }
   }

	public void verifierDeclarationDeSante()
	{
		boolean resultat = false;
		this.normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical()
	{            
		// A missing amount counts as 0, and 0 meets none of this method's thresholds.
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		// The two rules are independent. An amount of 1500000 at age 40 matches the first, and
		// 250000 at age 65 matches the second.
		if(montant > 1000000 && age >= 36) resultat = true;
		if(montant > 200000 && age >= 61) resultat = true;

		this.normes.setExamenParamedical(resultat);        
	}

	public void verifierTestUrineHIV()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		if(montant >= 100000 && age >= 18) resultat = true;

		this.normes.setTestUrineHIV(resultat);        
	}

	public void verifierProfilSanguin()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		// The threshold falls as age rises. For example, 400000 at age 45 sets the flag because it
		// is above 300000, but 400000 at age 30 does not.
		if(montant > 500000 && age >= 18 && age <= 35) resultat = true; 
		if(montant > 300000 && age >= 36 && age <= 50) resultat = true; 
		if(montant > 200000 && age >= 51) resultat = true; 

		this.normes.setProfilSanguin(resultat);        
	}

	public void verifierExamenMedical()
	{
      boolean resultat = false;

		this.normes.setExamenMedical(resultat);        
	}

	public void verifierEcgAuRepos()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		// For example, 600000 at age 55 matches the second band, while 600000 at age 45 matches
		// none.
		if(montant > 1000000 && age >= 41 && age <= 50) resultat = true; 
		if(montant > 500000 && age >= 51 && age <= 60) resultat = true; 
		if(montant > 200000 && age >= 61) resultat = true; 

		this.normes.setEcgAuRepos(resultat);        
	}

	public void verifierEnqueteReguliere()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		// The amount must be above 500000 and at most 1000000. For example, 1000000 at age 45 is
		// true, while 1000001 or 500000 is false.
		if(montant > 500000 && montant <= 1000000&& age >= 41) resultat = true;        
		this.normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee()
	{
		boolean resultat = false;
		this.normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort()
	{
		boolean resultat = false;
		this.normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntretienPerso()
	{
		boolean resultat = false;
		this.normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
		boolean resultat = false;
		this.normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
		boolean resultat = false;
		this.normes.setQuestFinancier(resultat);
	}
	
	public void verifierQuestModeDeVie()
	{
		boolean resultat = false;
		this.normes.setQuestModeDeVie(resultat);
	}

	public void verifierEntrevueTelephonique()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		// For example, 400000 at age 30 is true and 250000 at age 38 is true, but 250000 at age 30
		// is false.
		if(montant > 300000 && montant <= 500000 && age >= 18 && age <= 35) resultat = true; 
		if(montant > 200000 && montant <= 300000 && age >= 36 && age <= 40) resultat = true; 
        
		this.normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		// Several bands have no lower amount limit. A missing amount, read as 0, therefore turns
		// the flag on at ages 51 to 60 and at 61 and over.
		if(montant > 1000000 && age <= 17) resultat = true;
		
		if(montant > 500000 && age >= 18 && age <= 35) resultat = true;
		
		if(montant > 300000 && montant <= 1000000 && age >= 36 && age <= 40) resultat = true;
		if(montant >= 100000 && montant <= 1000000 && age >= 41 && age <= 50) resultat = true;
		if(montant <= 1000000 && age >= 51 && age <= 60) resultat = true;
		if(montant <= 200000 && age >= 61) resultat = true;
		
		this.normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	
	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
        
		// Here too an amount of 0 qualifies for ages 17 and under. In the 41 to 50 band the test
		// is strict, so 99999 is true and 100000 is false.
		if(montant <= 1000000 && age <= 17) resultat = true;
		
		if(montant <= 300000 && age >= 18 && age <= 35) resultat = true;
		if(montant <= 200000 && age >= 36 && age <= 40) resultat = true;
		if(montant < 100000 && age >= 41 && age <= 50) resultat = true;
		
		this.normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	
	public void verifierRadioPulmonaire()
	{
		boolean resultat = false;
		this.normes.setRadioPulmonaire(resultat);
	}
	
	public void verifierRapportMedTraitant()
	{
		int montant = super.getProtection().getMTAssurance() != null ? super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;
        
		// Only amounts above 1000000 count, and only at age 17 or under or at age 61 and over.
		if(montant > 1000000 && age <= 17) resultat = true;
		if(montant > 1000000 && age >= 61) resultat = true;
		
		this.normes.setRapportMedTraitant(resultat);
	}
	
	public void verifierSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setSignesVitaux(resultat);
	}
	
	public void verifierDeclarPreneur()
	{
		boolean resultat = false;
		this.normes.setDeclarPreneur(resultat);
	}
	
	/**
	 * Facteur propre a la garantie
	 *
	 */
	public float getFactor()
	{
		return FACTEUR;
	}	

	public Integer calculateBandeMontant(Integer bande)
	{
		// No amount band is computed for this guarantee; the result is always null.
		return null;
	}

	public int getType()
	{
		return TypeGarantie.getCode("VT");
	}

	public String[] getRegimePossible()
	{
		// Only the first of the two slots is filled; the second stays null.
		String[] regimes = new String[2];
		regimes[0] = "regime";
		
		String[] retour = null;
		retour = regimes;
		 
		return retour;

	}
	
	/**
	 * Cette methode sans parametre est utilisee pour la liste des
	 * garanties
	 * 
	 * @return PR
	 * 
	 */ 
	public String getTypeProtection()
	{
		
		// The code is constant and does not depend on the protection.
		return "PR";
		
	}

	/**
	 * Seul l'age est requis pour le produit Flex
	 */
	public Renseignement getPersonne()
	{
      // The category is set on the clone rather than on the base class's person. The checks above
      // read super.getPersonne() and so see the original object.
      Renseignement personne = (Renseignement)super.getPersonne().clone();
      personne.setCategorie("NA");
      return personne;
	}
	
}
