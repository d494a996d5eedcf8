/*
 * Defines an insurance guarantee that needs no insurance amount, as a subclass of Garantie that
 * supplies its defaults, validation rules, medical requirement flags and pricing constant.
 * valeursParDefaut fixes the regime to "AC" and sets a level premium, which lets the level-premium
 * check in validateChampsNonNuls pass. It also nulls the other protection options. The age and
 * required-field checks throw a ValidationProduitException, with a category code and an errorID,
 * at the first rule broken. For couple and family types the age check also takes in a spouse.
 * There are no optional checks, and every verifier method records false in the inherited normes
 * object.
 */
package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Map;

public final class GarantieFM extends Garantie {

	
    //Âges limites mis en constante
	public final int AGE_MIN = 16;
	/**
	 * Inclusive limits: validateAge rejects only ages below 16 or above 69, and it reports these
	 * two values as the exception's arguments.
	 */
	public final int AGE_MAX = 69;
	/**
	 * Instance constant that getFactor returns unchanged.
	 */
	public final float FACTEUR = 0.08333F;
	
    //Cette option ne necessite aucuns montants.  
	public boolean checkForAllSet()
    {
        // Always true, so the guarantee counts as complete without any amount being set.
        boolean ret = true;
        return(ret);
    }
    
    //Valeurs par defaut:
    public void valeursParDefaut()
    {
        // regime is set to "AC" and primeNivelee to true; the remaining options are nulled, so an
        // earlier choice does not survive.
        Protection protection = super.getProtection();
        protection.setRegime("AC");
        protection.setPrimeNivelee(true);
        protection.setCarence(null);
        protection.setPrestation(null);
        protection.setCOAssurance(null);
        protection.setIndexation(null);
        protection.setFranchise(null);
        protection.setMedicament(null);
    }
	//les validations au niveau des âges
	public void validateAge() throws ValidationProduitException{
		// Both ends of the range start at the insured's age from super.getPersonne(), which
		// bypasses this class's override.
		int ageMax = super.getPersonne().getAge();
		int ageMin = super.getPersonne().getAge();
		boolean familial = false;
		
		// The spouse is read from the "conjoint" entry of the "autreAssure" map; a null spouse
		// skips the spouse step below.
		Renseignement conjoint = (Renseignement) ((Map)super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get(
			"autreAssure")).get("conjoint");
		// The protection type is compared exactly, trailing space included; only "C " and "F "
		// bring in the spouse.
		String typeProtection = (String)(super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection"));
		//si on est en garantie Couple ou Familiale
		if( typeProtection.equals("C ") ||
			typeProtection.equals("F "))
		{
			//Si il y a une informations pour le conjoint
			if(conjoint != null)
			{
				// A spouse age of 0 is treated as missing and gives errorID 11 in the
				// validationChampsNonNull category.
				if(conjoint.getAge()==0)
				{
					ValidationProduitException e = new ValidationProduitException();
					e.categorieID = CategorieException.getCode("validationChampsNonNull");
					//age du conjoint manquant
					e.errorID = 11;
					throw e;				
				}
				if(ageMax < conjoint.getAge())
					ageMax = conjoint.getAge();
				if(ageMin > conjoint.getAge())
					ageMin = conjoint.getAge();
			}
			// Set for every couple or family type, with or without a spouse; it only picks error
			// 19 over 18.
			familial = true;
		}
		// Example: insured 66, spouse 70, type "F " gives ageMax 70 > 69 and throws errorID 19. A
		// single insured aged 70 gets errorID 18.
		if(ageMin < AGE_MIN || ageMax > AGE_MAX)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			if(familial)
				e.errorID = 19;
			else
				e.errorID = 18;
			// The limits 16 and 69 go with the exception so the message can show the allowed
			// range.
			e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
			throw e;
		}
	}
	//les validations au niveau du categorie
	public void validateCategorie() throws ValidationProduitException{}
	//les validations au niveau du salaire
	public void validateSalaire() throws ValidationProduitException{}
	//les validations au niveau du fumeur
	public void validateFumeur() throws ValidationProduitException{}
	//les validations au niveau des champs Null
	public void validateChampsNonNuls() throws ValidationProduitException{
		// Stops at the first failure: no protection type (3), then a premium that is null or not
		// level (6), then the children check (5).
		if(super.getTypeProtection()==null)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 3;
			throw e;
		}
		// Null is tested before false, so a missing value cannot fail on unboxing.
		if( getProtection().getPrimeNivelee()==null || getProtection().getPrimeNivelee()==false)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6;
			throw e;					
		}
		if(getTypeProtection().equals("F ") || 
			getTypeProtection().equals("M ") )
		{
			// Only family "F " and single-parent "M " types check nbEnfant; the value "aucun"
			// gives errorID 5.
			if( getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant").equals("aucun"))
			{
				ValidationProduitException e = new ValidationProduitException();
				e.categorieID = CategorieException.getCode("validationChampsNonNull");
				e.errorID = 5;
				throw e;							
			}
		}
	}
	//les validations optionnelles
	public void validateAutres() throws ValidationProduitException{}

	/*Tous les verifier*.
	* Aucune exigence pour cette garantie: le resultat est toujours false.
	*/
	public void verifierDeclarationDeSante()
	{
		// Each method writes false to its own flag in normes and reads no data from the insured.
		boolean resultat=false;
		normes.setDeclarationDeSante(resultat);
	}
	public void verifierExamenParamedical()
	{
		boolean resultat=false;
		normes.setExamenParamedical(resultat);
	}
	public void verifierTestUrineHIV()
	{
		boolean resultat=false;
		normes.setTestUrineHIV(resultat);		
	}
	public void verifierProfilSanguin()
	{
		boolean resultat=false;
		normes.setProfilSanguin(resultat);	
	}
	public void verifierExamenMedical()
	{
		boolean resultat=false;
		normes.setExamenMedical(resultat);	
	}
	public void verifierEcgAuRepos()
	{
		boolean resultat=false;
		normes.setEcgAuRepos(resultat);	
	}
	public void verifierEnqueteReguliere()
	{
		boolean resultat=false;
		normes.setEnqueteReguliere(resultat);	
	}
	public void verifierEnqueteAmplifiee()
	{
		boolean resultat=false;
		normes.setEnqueteAmplifiee(resultat);	
	}
	public void verifierDeclarPreneur()
	{
		boolean resultat=false;
		normes.setDeclarPreneur(resultat);	
	}
	public void verifierEcgAvecEffort()
	{
		boolean resultat=false;
		normes.setEcgAvecEffort(resultat);	
	}
	public void verifierEntretienPerso()
	{
		boolean resultat=false;
		normes.setEntretienPerso(resultat);	
	}
	public void verifierProfilSanguinPSA()
	{
		boolean resultat=false;
		normes.setProfilSanguinPSA(resultat);	
	}
	public void verifierQuestFinancier()
	{
		boolean resultat=false;
		normes.setQuestFinancier(resultat);	
	}
	public void verifierQuestModeDeVie()
	{
		boolean resultat=false;
		normes.setQuestModeDeVie(resultat);	
	}
	public void verifierEntrevueTelephonique()
	{
		boolean resultat=false;
		normes.setEntrevueTelephonique(resultat);	
	}
	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat=false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);	
	}
	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat=false;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);	
	}
	public void verifierRadioPulmonaire()
	{
		boolean resultat=false;
		normes.setRadioPulmonaire(resultat);	
	}
	public void verifierRapportMedTraitant()
	{
		boolean resultat=false;
		normes.setRapportMedTraitant(resultat);	
	}
	public void verifierSignesVitaux()
	{
		boolean resultat=false;
		normes.setSignesVitaux(resultat);	
	}

    /*
     * (non-Javadoc)
     * @see com.mellelix.flex.business.commun.produit.Garantie#getFactor()
     */
    public float getFactor(){
        // Returns the fixed FACTEUR value.
        return(FACTEUR);
    }

    /*
     * (non-Javadoc)
     * @see com.mellelix.flex.business.commun.produit.Garantie#calculateBandeMontant(java.lang.Integer)
     */
    //Aucune bande de montant pour cette garantie
    public Integer calculateBandeMontant(Integer valeur)
    { 
    	// Returns null for any input, null included.
    	return (null);
    }

    /*
     * (non-Javadoc)
     * @see com.mellelix.flex.business.commun.produit.Garantie#getType()
     */
    public int getType()
    {
        // Looks up the code under the key "ST_AC", not under the class's two-letter suffix.
        return TypeGarantie.getCode("ST_AC");
    }
    /*
     * (non-Javadoc)
     * @see com.mellelix.flex.business.commun.produit.Garantie#getRegimePossible()
     */
    public String[] getRegimePossible()
    {
		// A fresh array is returned on each call, with null in its second slot.
		String[] retour = {"regime", null};
		return  retour;
    }
	public Renseignement getPersonne()
	{
        // The clone is given fumeur false and categorie "NA" before being returned, so every
        // caller of this override sees those two values.
        Renseignement personne= (Renseignement)super.getPersonne().clone();
        personne.setFumeur(false);
        personne.setCategorie("NA");
        return personne;
	}
}
