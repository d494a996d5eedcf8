/*
 * Quotes a guarantee limited to insureds aged 40 to 79, with an insured amount of 2000 to 20000 in
 * steps of 1000. It keeps no régime: valeursParDefaut clears it and forces prime nivelée to true,
 * which validateChampsNonNuls then insists on. It does not override calculate, so quoting relies
 * on the inherited calculation, and getTypeProtection answers "PR" whatever the quotation holds.
 * validateAutres adds age-dependent ceilings on the amount. Every verifier method records false in
 * the inherited normes object.
 */
package com.mellelix.flex.business.produit.expresspme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * <p>
 * Garantie vie temporaire.
 */
public final class GarantieVT extends Garantie {

  // limites sur l'âge
  public final int AGE_MIN = 40;

  /**
   * Inclusive bounds: ages 40 and 79 pass, while 39 and 80 fail with error 18.
   */
  public final int AGE_MAX = 79;

  // facteur
  public final float FACTEUR = 0.08333F;

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#checkForAllSet()
   */
  public boolean checkForAllSet() {

    // Only the amount is checked; régime is not, because valeursParDefaut clears it.
    Protection protection = getProtection();
    boolean ret = true;

    // montant assurance
    if (protection.getMTAssurance() == null) {
      ret = false;
    }

    return ret;
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#valeursParDefaut()
   */
  public void valeursParDefaut() {

    // initialiser les parametres de cotation, selon les besoins
    Protection protection = super.getProtection();
    
    // validateChampsNonNuls accepts only true, so running this reset before validation lets that
    // check pass.
    protection.setPrimeNivelee(true);
    
    protection.setCarence(null);
    protection.setPrestation(null);
    protection.setCOAssurance(null);
    protection.setIndexation(null);
    protection.setFranchise(null);
    protection.setMedicament(null);
    // Cleared here, whereas the other guarantees in this package keep régime and require it.
    protection.setRegime(null);

  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateAge()
   */
  public void validateAge() throws ValidationProduitException {

    // A single age, with no spouse handling, read from the stored record via super.getPersonne().
    int age = super.getPersonne().getAge();

    if (age < AGE_MIN || age > AGE_MAX) {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAge");
      e.errorID = 18;
      e.arguments = new Object[]{new Integer(AGE_MIN), new Integer(AGE_MAX)};
      throw e;
    }
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateCategorie()
   */
  public void validateCategorie() throws ValidationProduitException {

  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateSalaire()
   */
  public void validateSalaire() throws ValidationProduitException {

  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateFumeur()
   */
  public void validateFumeur() throws ValidationProduitException {

  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateChampsNonNuls()
   */
  public void validateChampsNonNuls() throws ValidationProduitException {

    // test de prime nivelee
    if (super.getProtection().getPrimeNivelee()!=null && super.getProtection().getPrimeNivelee()) { 
    	// Reached only when prime nivelée is present and true; null and false both give error 6.
    	// The null test comes first, so unboxing cannot throw.
    	return;
    }
    else {
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationChampsNonNull");
      e.errorID = 6;
      throw e;
    }
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#validateAutres()
   */
  public void validateAutres() throws ValidationProduitException {

	// le montant doit etre entre 2000 et 20000 et multiple de 1000
    if (super.getProtection().getMTAssurance().intValue() < 2000 || super.getProtection().getMTAssurance().intValue() > 20000) {
      // getMTAssurance() must be non-null, or intValue() throws; checkForAllSet reports a missing
      // amount as false. Inclusive range: 2000 and 20000 pass, 1500 or 21000 give error 5.
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 5;
      throw e;
    }
      
    // le montant doit etre entre 2000 et 20000 et multiple de 1000
    if ((super.getProtection().getMTAssurance().intValue()%1000) != 0) {
      // Runs after the range check, so 25500 fails with error 5, not 54, while 15500 fails with
      // error 54.
      ValidationProduitException e = new ValidationProduitException();
      e.categorieID = CategorieException.getCode("validationAutres");
      e.errorID = 54;
      throw e;
    }
      
    // cas des tranches d'âge
    // si l'âge est entre 65 et 70, faire la cotation que pour 6000 max
	if ((super.getPersonne().getAge()>=65) && (super.getPersonne().getAge()<=70) && (super.getProtection().getMTAssurance().intValue() > 6000)) {
		// Example: age 68 with 7000 gives error 206, while 6000 passes. Ages 65 and 70 are both in
		// this band.
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 206;
		throw e;
	}
	// si l'âge est entre 71 et 79, faire la cotation que pour 2000 max
	if ((super.getPersonne().getAge()>=71) && (super.getPersonne().getAge()<=79) && (super.getProtection().getMTAssurance().intValue() > 2000)) {
		// Example: age 75 with 3000 gives error 207. Ages 40 to 64 keep the full 20000 ceiling.
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 207;
		throw e;
	}
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierDeclarationDeSante()
   */
  public void verifierDeclarationDeSante() {

    // This and each following verifier method write a fixed false into normes, regardless of age
    // or amount.
    boolean resultat = false;
    normes.setDeclarationDeSante(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierExamenParamedical()
   */
  public void verifierExamenParamedical() {

    boolean resultat = false;
    normes.setExamenParamedical(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierTestUrineHIV()
   */
  public void verifierTestUrineHIV() {

    boolean resultat = false;
    normes.setTestUrineHIV(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierProfilSanguin()
   */
  public void verifierProfilSanguin() {

    boolean resultat = false;
    normes.setProfilSanguin(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierExamenMedical()
   */
  public void verifierExamenMedical() {

    boolean resultat = false;
    normes.setExamenMedical(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEcgAuRepos()
   */
  public void verifierEcgAuRepos() {

    boolean resultat = false;
    normes.setEcgAuRepos(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEnqueteReguliere()
   */
  public void verifierEnqueteReguliere() {

    boolean resultat = false;
    normes.setEnqueteReguliere(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEnqueteAmplifiee()
   */
  public void verifierEnqueteAmplifiee() {

    boolean resultat = false;
    normes.setEnqueteAmplifiee(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEcgAvecEffort()
   */
  public void verifierEcgAvecEffort() {

    boolean resultat = false;
    normes.setEcgAvecEffort(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEntretienPerso()
   */
  public void verifierEntretienPerso() {

    boolean resultat = false;
    normes.setEntretienPerso(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierProfilSanguinPSA()
   */
  public void verifierProfilSanguinPSA() {

    boolean resultat = false;
    normes.setProfilSanguinPSA(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierQuestFinancier()
   */
  public void verifierQuestFinancier() {

    boolean resultat = false;
    normes.setQuestFinancier(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierQuestModeDeVie()
   */
  public void verifierQuestModeDeVie() {

    boolean resultat = false;
    normes.setQuestModeDeVie(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEntrevueTelephonique()
   */
  public void verifierEntrevueTelephonique() {

    boolean resultat = false;
    normes.setEntrevueTelephonique(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierEntrevueTelephoniqueAvecSignesVitaux()
   */
  public void verifierEntrevueTelephoniqueAvecSignesVitaux() {

    boolean resultat = false;
    normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierDeclarationDeSanteOuEntrevueTelephonique()
   */
  public void verifierDeclarationDeSanteOuEntrevueTelephonique() {

    boolean resultat = false;
    normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierRadioPulmonaire()
   */
  public void verifierRadioPulmonaire() {

    boolean resultat = false;
    normes.setRadioPulmonaire(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierRapportMedTraitant()
   */
  public void verifierRapportMedTraitant() {

    boolean resultat = false;
    normes.setRapportMedTraitant(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierSignesVitaux()
   */
  public void verifierSignesVitaux() {

    boolean resultat = false;
    normes.setSignesVitaux(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#verifierDeclarPreneur()
   */
  public void verifierDeclarPreneur() {

    boolean resultat = false;
    normes.setDeclarPreneur(resultat);
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getFactor()
   */
  public float getFactor() {

    // Returns FACTEUR, the same value as the other guarantees in this package.
    return FACTEUR;
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#calculateBandeMontant(java.lang.Integer)
   */
  public Integer calculateBandeMontant(Integer montant) {

    // non applicable
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getType()
   */
  public int getType() {

    // The code is looked up by the key "VT".
    return TypeGarantie.getCode("VT");
  }

  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getRegimePossible()
   */
  public String[] getRegimePossible() {

    // Only index 0 is set; the second element stays null.
    String retour[] = new String[2];
    int index = 0;
    
    retour[index++] = "regime";
    
    return retour;
  }
  
  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getTypeProtection()
   */
  public String getTypeProtection() {
  	
  	// Fixed answer with no trailing space, so it matches none of the "C ", "F " or "M " codes
  	// tested elsewhere.
  	return "PR";
  }
  
  /* (non-Javadoc)
   * @see com.mellelix.flex.business.commun.produit.Garantie#getPersonne()
   */
  public Renseignement getPersonne() {

    // Only the category is forced on the clone; the smoker flag keeps the stored value, unlike the
    // other guarantees here.
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setCategorie("NA");
    return personne;
  }

}
