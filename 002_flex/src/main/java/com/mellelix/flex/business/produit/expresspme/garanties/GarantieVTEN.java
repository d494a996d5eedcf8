/*
 * Prepares and checks one coverage before its premium is calculated, and supplies the constants
 * and codes that calculation uses. Its methods override those of the inherited Garantie base and
 * share the protection, person, associated product and normes objects the base exposes.
 * valeursParDefaut forces a level premium and clears every other option on the protection. Each
 * validate method either returns or throws a ValidationProduitException carrying a category code
 * and an error number, and every verifier method writes false to normes. getPersonne hands out an
 * adjusted clone of the person, while validateAge reads the inherited person directly.
 */
package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

public final class GarantieVTEN extends Garantie {
	
	/**
	 * Inclusive lower bound for validateAge; it and AGE_MAX are also put into the exception
	 * arguments, in that order.
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 79;
	/**
	 * Returned unchanged by getFactor; no calculation in this class applies it.
	 */
	public final float FACTEUR = 0.08333f;
	
	//----------------------------------------------------------------------
	public boolean checkForAllSet() {
	//----------------------------------------------------------------------
		Protection protection = getProtection();
		// Only the insured amount is required, so the result is false just when MTAssurance is
		// null; validateAutres reads that amount without its own null check.
		boolean ret = true;
		if (protection.getMTAssurance() == null) ret = false;
		return ret;
	}
	
	//----------------------------------------------------------------------
	public void valeursParDefaut() {
	//----------------------------------------------------------------------		
		Protection protection = super.getProtection();				
		// Level premium is forced on, and each remaining option is set to null so values stored
		// earlier on the shared protection are removed.
		protection.setPrimeNivelee(true);
		protection.setCarence(null);
		protection.setPrestation(null);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
		protection.setRegime(null);
	}

	//======================================================================
	//======================================================================
	// Validation des données pour l'obtention d'un calcul
	//======================================================================
	//======================================================================

	//----------------------------------------------------------------------
	public void validateAge() throws ValidationProduitException {
	//----------------------------------------------------------------------
		int age = super.getPersonne().getAge();
		// Both bounds are inclusive, so ages 16 and 79 pass while 15 or 80 reach error 18; the age
		// comes from the inherited getPersonne, not from the clone returned by this class's
		// override.
		if (age >= AGE_MIN && age <= AGE_MAX) 
			return;
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = 18;
		e.arguments = new Object[] { new Integer(AGE_MIN), new Integer(AGE_MAX) };
		throw e;
	}
	
	//----------------------------------------------------------------------
	public void validateCategorie() throws ValidationProduitException {
	//----------------------------------------------------------------------
	}

	//----------------------------------------------------------------------
	public void validateSalaire() throws ValidationProduitException {
	//----------------------------------------------------------------------
	}
	//----------------------------------------------------------------------	
	public void validateFumeur() throws ValidationProduitException {
	//----------------------------------------------------------------------			
	}

	//----------------------------------------------------------------------
	public void validateChampsNonNuls() throws ValidationProduitException {
	//----------------------------------------------------------------------
		String nbEnfant = (String) super.getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant");
		// The nbEnfant entry of the associated product's quotation map is cast to String; the
		// value "aucun" is rejected with error 5 and any other value passes. The entry must be
		// present, since equals is called on it.
		if (nbEnfant.equals("aucun")) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 5;
			throw e;					
		}
	}

	//----------------------------------------------------------------------							
	public void validateAutres() throws ValidationProduitException {
	//----------------------------------------------------------------------									
		if (getProtection().getMTAssurance().intValue() < 2500 || getProtection().getMTAssurance().intValue() > 25000) {
			// Amounts outside 2500 to 25000 inclusive end here with error 6, before the step check
			// runs; for example 2000 or 30000 fail here.
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 6;
			throw e;					
		}
		// Within the range the amount must be a whole multiple of 2500: 7500 passes, while 8000
		// leaves remainder 500 and gets error 55.
		if (getProtection().getMTAssurance().intValue()%2500 != 0) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			e.errorID = 55;
			throw e;									
		}
	}
	
	//======================================================================
	//======================================================================
	// Vérification of all tests (by default always failed)
	//======================================================================
	//======================================================================
		
	public void verifierDeclarationDeSante() {
		// Each verifier method writes a constant false for its own test into the inherited normes
		// object and reads no data, so every test flag ends up false whatever the person or
		// amount.
		boolean resultat = false;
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
	
	//======================================================================
	//======================================================================
	// Récupérer les données pour l'obtention d'un calcul
	//======================================================================
	//======================================================================
	//----------------------------------------------------------------------
	public float getFactor() {
	//----------------------------------------------------------------------
		return FACTEUR;
	}
	
	//----------------------------------------------------------------------
	public Integer calculateBandeMontant(Integer montant) {
	//----------------------------------------------------------------------
		return null;
	}

	//----------------------------------------------------------------------
	public int getType() {
	//----------------------------------------------------------------------
		return TypeGarantie.getCode("VT_EN");
	}

	//----------------------------------------------------------------------
	public String[] getRegimePossible() {
	//----------------------------------------------------------------------
		String regimes[] = new String[2];
		// The array has two slots but only the first is filled; callers get a length of 2 with the
		// second entry null.
		regimes[0] = "regime";
		String retour[] = regimes;
		return retour;
	}
	
	//----------------------------------------------------------------------
	public String getTypeProtection() {
	//----------------------------------------------------------------------
		return "EN";
	}
	
	//----------------------------------------------------------------------
	public Renseignement getPersonne() {
	//----------------------------------------------------------------------
		Renseignement personne = (Renseignement)super.getPersonne().clone();
		// Smoker and category are changed on the object returned by clone, so every caller of this
		// override sees a non-smoker in category "NA".
		personne.setFumeur(false);
		personne.setCategorie("NA");
		return personne;
	}

}
