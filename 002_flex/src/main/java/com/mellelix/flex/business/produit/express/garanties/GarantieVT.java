/*
 * Implements the VT product's hooks for the shared Garantie workflow. VT is a single-insured
 * product with a fixed "PR" protection type, a required insured amount and a forced level premium.
 * valeursParDefaut sets primeNivelee to true and clears the regime and the other optional fields.
 * validateChampsNonNuls then insists that primeNivelee is true, and validateAutres limits the
 * insured amount by range, by step and by age band. There is no calculate override, so the
 * base-class calculation runs. The verifier* methods write false into normes.
 */
package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Cette classe représente un ensemble de méthodes spécifiques au calcul, la validation et 
 * se verifications du produit VT
 */
public final class GarantieVT extends Garantie {

    /////////////////////////////////////////////////////////////////////////
    //          Constantes
    /////////////////////////////////////////////////////////////////////////

	public final int AGE_MIN = 40;
    /**
     * Inclusive bounds: validateAge accepts ages 40 through 79 and passes both values as error
     * arguments.
     */
    public final int AGE_MAX = 79;

   	/**
   	 * Returned unchanged by getFactor.
   	 */
   	public final float FACTEUR = 0.08333f;


	@Override
	public boolean checkForAllSet()
	{
		Protection p = getProtection();
		boolean ret = true;
		
		// Readiness depends only on the insured amount being set. validateAutres calls intValue()
		// on it, so it throws NullPointerException when the amount is null.
		if(null == p.getMTAssurance()) ret = false;
		
        return ret;
	}

    // doit etre override dans les classes
    @Override
    public void valeursParDefaut() {
        Protection protection = super.getProtection();
        // The level premium is forced to true, and the regime is cleared along with the other
        // optional fields, because this product has no regime.
        protection.setPrimeNivelee(true);
        protection.setCarence(null);
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
        protection.setRegime(null);
    }

	// valide uniquement que le produit a un age valide        
	public void validateAge() throws ValidationProduitException {
	    int age;

	    // The age comes from super.getPersonne(), the base class's person, not this class's clone;
	    // there is no spouse check because VT covers one insured.
	    age = super.getPersonne().getAge();

	    // Example: an insured aged 39 or 80 fails with error 18 and arguments 40 and 79.
	    if (age < AGE_MIN || age > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}
	
	// valide uniquement que le produit est a une categorie valide
	public void validateCategorie() throws ValidationProduitException {
        // ne s'applique pas
	}

	// valide uniquement que le produit a un salaire valide
	public void validateSalaire() throws ValidationProduitException {
        // ne s'applique pas
	}

	// valide uniquement que le produit a un bon etat de tabagisme
	public void validateFumeur() throws ValidationProduitException {
        // ne s'applique pas
	}
	
	// valide que les champs qui ne doivent pas etre null-les, le soient pas et que
    // ceux qui doivent etre null le soient
    public void validateChampsNonNuls() throws ValidationProduitException {
	    // Both a null flag and false give error 6, so validation passes only once valeursParDefaut
	    // (or a caller) has set primeNivelee to true.
	    if(getProtection().getPrimeNivelee() == null || !getProtection().getPrimeNivelee())
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull") ;
			e.errorID = 6;
			throw e; 		
		}
	}

	// valide toutes les autres validations specifiques au produit
	public void validateAutres() throws ValidationProduitException {
        // Unboxing the insured amount requires it to be non-null.
        int montant = super.getProtection().getMTAssurance().intValue();
		// Range first: 1500 or 25000 gives error 5 before the step check runs.
		if(montant<2000||montant>20000)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 5;
			throw e; 		
		}
        
		// The amount must be a whole multiple of 1000; for example 2500 passes the range check but
		// fails here with error 54.
		if(montant%1000!=0)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 54;
			throw e; 		
		}
        
		// The age caps apply only after the range and step checks. At ages 65 to 70 the amount may
		// not exceed 6000, so 7000 at age 68 gives error 206; below 65 the full 20000 is allowed.
		if(super.getPersonne().getAge()>=65&&super.getPersonne().getAge()<=70&&montant>6000) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 206;
			throw e; 		
		}
        
		else if(super.getPersonne().getAge()>=71&&super.getPersonne().getAge()<=79&&montant>2000) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 207;
			throw e;
		}
	 
	}
	
    /////////////////////////////////////////////////////////////////////////
    //          Fonctions de normes
    /////////////////////////////////////////////////////////////////////////

    public void verifierDeclarationDeSante() {
            // Every verifier* method in this class records false in normes without reading the
            // person or the insured amount.
            boolean resultat = false;
            // trouver comment spécifier on aura des montants en jeux          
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

    public void verifierEntretienPerso() {
        boolean resultat = false;
        normes.setEntretienPerso(resultat);
    }

    public void verifierProfilSanguinPSA() {
        boolean resultat = false;
        normes.setProfilSanguinPSA(resultat);
    }

    public void verifierQuestFinancier() {
        boolean resultat = false;
        normes.setQuestFinancier(resultat);
    }

    public void verifierQuestModeDeVie() {
        boolean resultat = false;
        normes.setQuestModeDeVie(resultat);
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

    public void verifierRadioPulmonaire() {
        boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
    }

    public void verifierRapportMedTraitant() {
        boolean resultat = false;
        normes.setRapportMedTraitant(resultat);
    }

    public void verifierSignesVitaux() {
        boolean resultat = false;
        normes.setSignesVitaux(resultat);
    }

    public void verifierDeclarPreneur() {
        boolean resultat = false;
        normes.setDeclarPreneur(resultat);
    } 
        
	public float getFactor() { 
		return FACTEUR; 
	}
    

    public Integer calculateBandeMontant(Integer montant)
    {
        // Returns null for any amount.
        return null;
    }
       
    @Override
    public int getType() {        	
        // The type code comes from TypeGarantie under the "VT" key.
        return TypeGarantie.getCode("VT");
    }

    public String[] getRegimePossible() { 
    	// The array has two slots with only the first filled, so it holds "regime" then null.
    	String[] ss = new String[2];
        ss[0]="regime";
		String[] retour = ss;
        return retour;
    } 
    
	@Override
	public String getTypeProtection() {
		// Fixed code that ignores any stored type, so the type-dependent branches in the base
		// class always see "PR".
		return "PR";
	}
    
    // ce produit ne retourne pas la reponse duquestionnaire de sante
    @Override
    public Renseignement getPersonne() {
        // Only the category is overwritten; unlike SD and VO, the smoking status from the
        // inherited person is kept on the clone.
        Renseignement personne = (Renseignement) super.getPersonne().clone();
        personne.setCategorie("NA");
        return personne;
    }
    
}
