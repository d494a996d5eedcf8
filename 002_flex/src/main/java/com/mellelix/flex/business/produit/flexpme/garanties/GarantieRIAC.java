package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Rider with regime AC, open to ages 16 to 79, whose amount is bounded by VerificateurDeRevenu.
 */
public final class GarantieRIAC extends Garantie {

  private final int AGE_MIN = 16;
  private final int AGE_MAX = 79;

  public final float FACTEUR = 0.08333F;
  

  /**
   * verifie si tous les champs obligatoires ont ete saisis pour la garantie
   * (le montant n est pas requis si le montant maximum en fonction du salaire est demande)
   * @return boolean
   */
  public boolean checkForAllSet(){

	boolean ret = true;
	  
	// Carence and prestation are always required. The amount may be missing only when the
	// maximum-by-salary option is explicitly true; a null option counts as false.
	Protection p = getProtection();
	  
    if (
    		(p.getCarence() == null)
    		||
    		(		(p.getMTAssurance() == null)
    			&&	( 	(p.getMntMaxFctSalaire() == null)
    					||
    					!p.getMntMaxFctSalaire()
    				)
			) 		
    		||
    		(p.getPrestation() == null)
    	)
    {
      ret = false;
    }
    
    return ret;
  }

  /**
   * definit quelques parametres de base que devraient contenir
   * un objet de type Protection associe a la garantie concernee
   * regime :  AC
   * primeNivelee : true
   * CO Assurance : null
   * indexation : null
   * Franchise : null
   * Indicateur Medicament : null
   *
   */
  public void valeursParDefaut() {
	// Regime AC with a levelled premium. Co-insurance, indexation, franchise and the medication
	// indicator are cleared to null.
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
    
	// Inclusive bounds: 16 and 79 pass, 15 and 80 fail. Error 18 carries both bounds.
	if ((age < AGE_MIN) || (age > AGE_MAX)) {
	  ValidationProduitException e = new ValidationProduitException();

	  e.categorieID = CategorieException.getCode("validationAge");
	  e.errorID = 18;
	  e.arguments = (Object[])new Object[] {
		   new Integer(AGE_MIN)
		  ,new Integer(AGE_MAX)
      }
     ;
	  
	  throw e;
    }
  }

  public void validateCategorie() throws ValidationProduitException {
  }

  public void validateSalaire() throws ValidationProduitException {
  }

  public void validateFumeur() throws ValidationProduitException {
    // ne devrait pas y avoir de distinction
  }

  public void validateChampsNonNuls() throws ValidationProduitException {
	  // Checks run in this order and stop at the first missing field: carence (1), prestation (2),
	  // levelled premium (6).
	  if ( super.getProtection().getCarence() == null ){
	    ValidationProduitException e = new ValidationProduitException();
	  	
		  e.categorieID = CategorieException.getCode("validationChampsNonNull");
		  e.errorID = 1;
		  
		  throw e;
	  }
	  
	  if ( super.getProtection().getPrestation() == null ){
	    ValidationProduitException e = new ValidationProduitException();
	  	
		  e.categorieID = CategorieException.getCode("validationChampsNonNull");
		  e.errorID = 2;
		  
		  throw e;
	  }
	  
	  if ( super.getProtection().getPrimeNivelee() == null ){
	    ValidationProduitException e = new ValidationProduitException();
	  	
		  e.categorieID = CategorieException.getCode("validationChampsNonNull");
		  e.errorID = 6;
		  
		  throw e;
	  }
  }

  
  /**
   * Rules are checked in order and only the first failure is reported. Code strings carry a
   * leading space, as in " 1", " 60" and " 90", and must match exactly.
   */
  public void validateAutres() throws ValidationProduitException {
	  //Montant d'assurance doit etre un multiple de 100
      if ( super.getProtection().getMTAssurance().intValue() % 100 != 0)
      {
    	    // An amount of 25 050 is refused, 25 000 is accepted.
    	    ValidationProduitException e = new ValidationProduitException();
    	  	
    		  e.categorieID = CategorieException.getCode("validationAutres");
    		  e.errorID = 51;
    		  
    		  throw e;
      }

	  //Montant d'assurance doit se conformer au maximum permis
      if (	super.getProtection().getMTAssurance().intValue() > VerificateurDeRevenu.getInstance().getMntMax(this)
      	){
    	    // The maximum is computed from this guarantee and also returned in autre so the
    	    // message can show it.
    	    ValidationProduitException e = new ValidationProduitException();

    	    e.categorieID = CategorieException.getCode("validationAutres");
    	    e.errorID = 208;
    	    e.autre = Integer.toString( VerificateurDeRevenu.getInstance().getMntMax(this) ) ;
    	  	
    	    throw e;
      
      }
      
      //Prestation AC doit etre " 1" si Age >= 70
      
      if (
    		  (super.getPersonne().getAge() > 69)
    		  &&
    		  (! super.getProtection().getPrestation().equals(" 1"))
    		){
  	    // Applies from age 70 on, since the test is age > 69.
  	    ValidationProduitException e = new ValidationProduitException();
	  	
		    e.categorieID = CategorieException.getCode("validationAutres");
		    e.errorID = 201;
		  
		    throw e;
      	
      }

      //La carence pour AC ne doit pas etre de 60 ou 90
      
      if (
    		    (   getProtection().getCarence().equals(" 60") 
                 || getProtection().getCarence().equals(" 90")
                )
    		
         )
      {

   	      ValidationProduitException e = new ValidationProduitException();

	      e.categorieID = CategorieException.getCode("validationAutres");
	      e.errorID = 215;
	      
	      throw e;
      
      }

  }

  /**
   * verifie les conditions de selection associees a la garantie (contenues
   * dans la DTO/objet de stockage de normes)
   */
  public void verifierLesNormesDeSelection() {
	  // Selection norms apply only above a threshold: 1300, or 1500 when the quote has more than
	  // 10 employees. Example: an amount of 1400 is checked with 8 employees and skipped with 12.
	  // nb_employes must be present as an Integer in the quote's extra information.
	  int amountsGranted = 1300;
	  
	  if( //plus de 10 employes
		  (	(Integer) 
			  this
			  .getProduitAssocie()
			  .getInfoCotation()
			  .getInfoComplementaire()
			  .get("nb_employes"))
			  .intValue() > 10 
	  )
	  {
		  amountsGranted = 1500;
	  }
	  
	  // Strictly greater: an amount equal to the threshold skips the norms.
	  if (getProtection().getMTAssurance().intValue() > amountsGranted) {
		  super.verifierLesNormesDeSelection();
	  }
	  
  }
  
  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierDeclarationDeSante() {
	// Only the health declaration is requested for this guarantee; every other requirement below
	// is set to false.
	boolean resultat = true;
	normes.setDeclarationDeSante(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierExamenParamedical() {
	boolean resultat = false;
	normes.setExamenParamedical(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierTestUrineHIV() {
	boolean resultat = false;
	normes.setTestUrineHIV(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierProfilSanguin() {
	boolean resultat = false;
	normes.setProfilSanguin(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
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




  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierEntretienPerso() {
	boolean resultat = false;
	normes.setEntretienPerso(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierProfilSanguinPSA() {
	boolean resultat = false;
	normes.setProfilSanguinPSA(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierQuestFinancier() {
	boolean resultat = false;
	normes.setQuestFinancier(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierQuestModeDeVie() {
	boolean resultat = false;
	normes.setQuestModeDeVie(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierEntrevueTelephonique() {
	boolean resultat = false;
	normes.setEntrevueTelephonique(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierEntrevueTelephoniqueAvecSignesVitaux() {
	boolean resultat = false;
	normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierDeclarationDeSanteOuEntrevueTelephonique() {
	boolean resultat = false;
	normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierRadioPulmonaire() {
	boolean resultat = false;
	normes.setRadioPulmonaire(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierRapportMedTraitant() {
	boolean resultat = false;
	normes.setRapportMedTraitant(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierSignesVitaux() {
	boolean resultat = false;
	normes.setSignesVitaux(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierDeclarPreneur() {
	boolean resultat = false;
	normes.setDeclarPreneur(resultat);
  }


  public float getFactor(){
    return FACTEUR;
  }


  /**
   * No amount band applies; always null.
   */
  public Integer calculateBandeMontant(Integer montant) {
    return  null ;
  }


  public int getType(){
	return TypeGarantie.getCode("RI_AC");
  }

  public String [] getRegimePossible(){
    String [] retour = {"regime", null};
    return retour;
  }

  public String getTypeProtection(){
    return "PR";
  }

  /**
   * defini la condition (fumeur/Non-Fumeur)
   * a toujours etre non-fumeur et categorie = NA
   * @return Renseignement
   */
  public Renseignement getPersonne(){
    // Callers of this override always get a non-smoker in category NA. Age checks in this class
    // read super.getPersonne() instead.
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setFumeur(false);
    personne.setCategorie("NA");
    return personne;
  }



}
