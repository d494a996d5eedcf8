package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Garantie with regime "ML", accepted from age 16 to 59 inclusive. The insured amount must be 100
 * to 1000 in steps of 100, with no lower ceiling by age.
 */
public final class GarantieRIML extends Garantie
{
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 59;
	/**
	 * getFactor returns its own literal rather than this field, so changing one does not change
	 * the other.
	 */
	public final float FACTEUR = 0.08333F;

	public GarantieRIML()
	{
	}
	
	@Override
    public boolean checkForAllSet()
	{
		// Carence is not defaulted by valeursParDefaut, so it must be entered. Until both carence
		// and the insured amount are non-null, this returns false.
		Protection protection = getProtection();
		boolean ret = true;

		if(protection.getCarence() == null || protection.getMTAssurance() == null)
		{
			ret = false;
		}
		return ret;
	}	
	
	@Override
	public void valeursParDefaut()
	{
		Protection protection = super.getProtection();
		// Regime, prestation and the prime flag overwrite earlier input on every call; carence is
		// left as it was.
		protection.setRegime("ML");
		// The leading space is part of the stored value " 1"; trimming it changes what is saved.
		protection.setPrestation(" 1");
		protection.setPrimeNivelee(true);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);

	}

	
	public void validateAge() throws ValidationProduitException
	{
		// super.getPersonne() skips this class's override, so the age comes from the parent's
		// person rather than the clone. The age is the same either way.
		int age = super.getPersonne().getAge();
		// Both bounds are inclusive: 16 and 59 pass, while 15 and 60 throw.
		if(age < AGE_MIN || age > AGE_MAX)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			e.arguments = new Object[2];
			// The bounds go into the message arguments in min, max order.
			e.arguments[0] = new Integer(AGE_MIN);
			e.arguments[1] = new Integer(AGE_MAX);

			throw e;
		}
	}

	
	public void validateCategorie(
	) throws ValidationProduitException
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
		// A null flag fails the same way as false. valeursParDefaut sets it to true, so error 6
		// only appears if it is later changed to false or null.
		if(getProtection().getPrimeNivelee() == null || !getProtection().getPrimeNivelee().booleanValue())
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6;
			
			throw e;
		}
	}
	
	public void validateAutres() throws ValidationProduitException
	{
		// Assumes MTAssurance is set; a null value throws NullPointerException here, and
		// checkForAllSet reports false in that case. The first failing check wins: 1050 reports
		// error 4, not 51.
		if(super.getProtection().getMTAssurance().intValue() < 100 || super.getProtection().getMTAssurance().intValue() > 1000)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 4;
			
			throw e;
		}
		// Within the range only 100, 200, up to 1000 pass; 250 gives error 51.
		if(super.getProtection().getMTAssurance().intValue() % 100 != 0)
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 51;
			
			throw e;
		}
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si la déclaration de santé
	*	répond à la norme de souscription
	*
	*/
	public void verifierDeclarationDeSante()
	{
		boolean resultat = false;

		normes.setDeclarationDeSante(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'examen paramédical
	*	répond à la norme de souscription
	*
	*/
	public void verifierExamenParamedical()
	{
		boolean resultat = false;

		normes.setExamenParamedical(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si le test d'urine pour VIH
	*	répond à la norme de souscription
	*
	*/
	public void verifierTestUrineHIV()
	{
		boolean resultat = false;

		normes.setTestUrineHIV(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si le profil sanguin
	*	répond à la norme de souscription
	*
	*/
	public void verifierProfilSanguin()
	{
		boolean resultat = false;

		normes.setProfilSanguin(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'examen médical
	*	répond à la norme de souscription
	*
	*/
	public void verifierExamenMedical()
	{
		boolean resultat = false;

		normes.setExamenMedical(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'ECG au repos
	*	répond à la norme de souscription
	*
	*/
	public void verifierEcgAuRepos()
	{
		boolean resultat = false;

		normes.setEcgAuRepos(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'enquŒte régulière
	*	répond à la norme de souscription
	*
	*/
	public void verifierEnqueteReguliere()
	{
		boolean resultat = false;

		normes.setEnqueteReguliere(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'enquŒte amplifiée
	*	répond à la norme de souscription
	*
	*/
	public void verifierEnqueteAmplifiee()
	{
		boolean resultat = false;

		normes.setEnqueteAmplifiee(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'ECG avec effort
	*	répond à la norme de souscription
	*
	*/
	public void verifierEcgAvecEffort()
	{
		boolean resultat = false;

		normes.setEcgAvecEffort(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'entretien personnel
	*	répond à la norme de souscription
	*
	*/
	public void verifierEntretienPerso()
	{
		boolean resultat = false;

		normes.setEntretienPerso(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si le profil sanguin PSA
	*	répond à la norme de souscription
	*
	*/
	public void verifierProfilSanguinPSA()
	{
		boolean resultat = false;

		normes.setProfilSanguinPSA(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si le questionnaire financier
	*	répond à la norme de souscription
	*
	*/
	public void verifierQuestFinancier()
	{
		boolean resultat = false;

		normes.setQuestFinancier(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si le questionnaire mode de vie
	*	répond à la norme de souscription
	*
	*/
	public void verifierQuestModeDeVie()
	{
		boolean resultat = false;

		normes.setQuestModeDeVie(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'entrevue téléphonique
	*	répond à la norme de souscription
	*
	*/
	public void verifierEntrevueTelephonique()
	{
		boolean resultat = false;

		normes.setEntrevueTelephonique(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si l'entrevue téléphonique avec signes vitaux
	*	répond à la norme de souscription
	*
	*/
	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat = false;

		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si la déclaration de santé
	*	 ou l'entrevue téléphonique répond à la norme de souscription
	*
	*/
	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat = false;

		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si la radio pulmonaire
	*	répond à la norme de souscription
	*
	*/
	public void verifierRadioPulmonaire()
	{
		boolean resultat = false;

		normes.setRadioPulmonaire(resultat);
	}

	/**
	*	M‚thode qui fait le boulot de vérifier si le rapport du médecin traitant
	*	répond à la norme de souscription
	*
	*/
	public void verifierRapportMedTraitant()
	{
		boolean resultat = false;

		normes.setRapportMedTraitant(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si les signes vitaux
	*	répond à la norme de souscription
	*
	*/
	public void verifierSignesVitaux()
	{
		boolean resultat = false;

		normes.setSignesVitaux(resultat);
	}
	
	/**
	*	M‚thode qui fait le boulot de vérifier si la déclaration du preneur
	*	répond à la norme de souscription
	*
	*/
	public void verifierDeclarPreneur()
	{
		boolean resultat = false;

		normes.setDeclarPreneur(resultat);
	}
	
	public float getFactor()
	{
		// Same value as FACTEUR but written separately; keep the two in step by hand.
		return 0.08333F;
	}	

	public Integer calculateBandeMontant(Integer montant)
	{
                return null;
	}
		
	@Override
	public int getType()
	{
		return TypeGarantie.getCode("RI_ML");
	}

	public String[] getRegimePossible()
	{
		String[] regimes = new String[2];
		regimes[0] = "regime";
		String[] retour = regimes;
		return retour;
	}
	
	@Override
	public String getTypeProtection()
	{
		return "PR";
	}

	@Override
	public com.mellelix.flex.entity.commun.Renseignement getPersonne()
	{
		// Each call returns a clone of the parent's person with smoker forced to false and
		// category forced to "NA". Callers of this method never see a smoker or any other
		// category.
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;
	}	
}
