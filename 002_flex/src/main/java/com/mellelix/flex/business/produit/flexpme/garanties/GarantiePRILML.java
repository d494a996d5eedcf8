package com.mellelix.flex.business.produit.flexpme.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

/**
 * Premium rider tied to the IL_ML guarantees of the associated product. Its premium is a
 * percentage applied to the premium of each of the three IL_ML slots that is set and valid.
 */
public final class GarantiePRILML extends Garantie {

  private static final boolean LOGGING = Debug.LOGGING;
  /**
   * LOG is null when logging is off, so every use must stay behind an if (LOGGING) test.
   */
  private static final Logger LOG = LOGGING ? Logger.getLogger(GarantiePRILML.class) : null;
  
  public final int AGE_MIN = 16;
  public final int AGE_MAX = 64;

  public final float FACTEUR = 0.08333F;

  private boolean sansCategorieProfessionnel = false;
  
  /**
   * verifie si tous les champs obligatoires ont ete saisis pour la garantie
   * @return boolean
   */
  public boolean checkForAllSet(){
	boolean ret = true;
	  
	// The guarantee is incomplete when the protection is inactive or has no prestation; nothing
	// else is required.
	Protection p = getProtection();
	  
    if (
    		!p.isActive()
    		|| (p.getPrestation() == null)
    	)
    {
      ret = false;
    }
    
    return ret;
  }


  public float getFactor(){
    return FACTEUR;
  }

  /**
   * Calcule la prime annuelle a partir des invalidites ML associees
   * et l'applique a la protection de la presente garantie
   * @throws CalculProduitException
   */
  public void calculate() throws CalculProduitException {

    // Sum of this guarantee's rate times each qualifying IL_ML premium, divided by 100. Example: a
    // rate of 10 with IL_ML premiums of 500 and 300 gives 50 + 30 = 80. Slots that are unset or
    // fail the category and duration check add nothing.
    float primeAnuelle = 0F ;

    // traitement de la premiere Invalidite L M
    GarantieILML garILML = null ;
    
    //Premiere Invalidite ML
    garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 0);

    if (garILML.isSet() && categorieEtDureePrestationValide(garILML)){
        // Defaults are set before calculateProposant() so the rate is computed under regime ML
        // with a levelled premium. The rate is recomputed for every qualifying slot.
        valeursParDefaut(garILML);
    	calculateProposant();
	    primeAnuelle += ((getProtection().getPrimeAnnuelle() *
					      garILML.getProtection().getPrimeAnnuelle())/100);

    	if (LOGGING) LOG.info("ILML0 : " +
    			  garILML.getProtection().getPrimeAnnuelle().floatValue()
     			  +" Pourc. Cumulee "+primeAnuelle);
    }
    
    //Deuxieme Invalidite ML
    garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 1);

    if (garILML.isSet() && categorieEtDureePrestationValide(garILML)){
        valeursParDefaut(garILML);
    	calculateProposant();
		primeAnuelle += ( (getProtection().getPrimeAnnuelle() *
					      garILML.getProtection().getPrimeAnnuelle())/100);

    	if (LOGGING) LOG.info("ILML1 : " +
    			  garILML.getProtection().getPrimeAnnuelle().floatValue()
     			  +" Pourc. Cumulee"+primeAnuelle);
    }

    //Troisieme Invalidite ML
    garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 2);
    
    if (garILML.isSet() && categorieEtDureePrestationValide(garILML)){
        valeursParDefaut(garILML);
        calculateProposant();
		primeAnuelle += (( getProtection().getPrimeAnnuelle() *
					      garILML.getProtection().getPrimeAnnuelle())/100);

    	if (LOGGING) LOG.info("ILML2 : " +
  			  garILML.getProtection().getPrimeAnnuelle().floatValue()
   			  +" Pourc. Cumulee"+primeAnuelle);
    }

    // Applied once, after all three slots. With no qualifying IL_ML the applied premium is 0.
    applyPrimeToProtection(primeAnuelle);
  }


  /**
   * definit quelques parametres de base que devraient contenir
   * un objet de type Protection associe a la garantie concernee
   * regime :  ML
   * primeNivelee : true
   * 
   * @param garILML
   */
  public void valeursParDefaut(GarantieILML garILML) {
	// Sets the defaults on this guarantee's own protection; the argument's protection is not
	// touched.
	Protection protection = super.getProtection();

	protection.setRegime("ML");
	protection.setPrestation( protection.getPrestation() );
	protection.setPrimeNivelee(true);
  }

  /**
   * definit quelques parametres de base que devraient contenir
   * un objet de type Protection associe a la garantie concernee
   * regime :  ML
   * primeNivelee : true
   * 
   *
   */
  public void valeursParDefaut() {
	Protection protection = super.getProtection();

	protection.setRegime("ML");
	protection.setPrimeNivelee(true);
  }

  
  public void validateAge() throws ValidationProduitException {
	  int age = super.getPersonne().getAge();
	  
	  // Both bounds are inclusive: ages 16 and 64 pass, 15 and 65 fail. The bounds go back as
	  // message arguments.
	  if ((age < AGE_MIN) || (age > AGE_MAX)) {
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = 18;
		e.arguments = new Object[] {
           new Integer(AGE_MIN), new Integer(AGE_MAX)
        };
		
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
    // les controleurs de l'interface devrait couvrir cet aspect
  }

  public void validateAutres() throws ValidationProduitException {

	  // Each slot is dereferenced without a null check, since isSet() is called on all three.
	  GarantieILML garILML0 = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 0);
	  GarantieILML garILML1 = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 1);
	  GarantieILML garILML2 = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 2);
	  
	  boolean ILML0Valid = false;
	  boolean ILML1Valid = false;
	  boolean ILML2Valid = false;
	 
	  // Computed up front but only used by the second rule; the first rule reads prestations
	  // directly. In that rule, isSet() comes first in each clause so unset slots are skipped
	  // before their prestation is read.
	  ILML0Valid = categorieEtDureePrestationValide(garILML0);
	  ILML1Valid = categorieEtDureePrestationValide(garILML1);
	  ILML2Valid = categorieEtDureePrestationValide(garILML2);
	  
	  // une prestation de 65 exige au moins une invalidite avec prestation de 65
	  if ( 
		    (getProtection().getPrestation() != null && getProtection().getPrestation().equals("65")) &&
			((!garILML0.isSet() || !garILML0.getProtection().getPrestation().equals("65")) &&
			 (!garILML1.isSet() || !garILML1.getProtection().getPrestation().equals("65")) &&
			 (!garILML2.isSet() || !garILML2.getProtection().getPrestation().equals("65")))
	     )
	  {
		// Both rules report error 220 under validationAutres, so the caller cannot tell them apart
		// by code.
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 220;
		throw e;
	  }	
	  
	  //Au moins une invalidite doit etre validee
	  if (
			  !ILML0Valid && !ILML1Valid && !ILML2Valid
		)
	  {
		ValidationProduitException e = new ValidationProduitException();
		e.categorieID = CategorieException.getCode("validationAutres");
		e.errorID = 220;
		throw e;
	  }	
  }

  /**
   * Verifie la categorie est valide
   * 
   * @param garILML
   * @return categorie et duree de prestation valide entre elles
   */
  private boolean categorieEtDureePrestationValide(GarantieILML garILML){
	  
	  boolean valid = false;

	  // Reads the stored category through super.getPersonne(), not this class's override.
	  // Categories are compared as exact padded strings: " A", " B", "2A" and "3A". Any other
	  // category, or an unset IL_ML, is invalid unless the override flag is set.
	  String cat = super.getPersonne().getCategorie();
	  
	  if(   (   cat.equals(" A") 
			 ||	cat.equals(" B") 
	 	     ||	cat.equals("2A") 
		     ||	cat.equals("3A")
		 ) 
		 &&   garILML.isSet()
	    )
	  {
		// (ILTD != 2 Ans) ILM && (Cat.3A NON-VALIDE POUR ILTD == 5 Ans, 
		//                         pour l ILM si Duree = 65 ans &!= 65)
		if (!garILML.getProtection().getPrestation().equals(" 2"))
	  	{
			// Any IL_ML prestation other than " 2" is accepted here, subject to the 3A rule below.
			valid = true;
	    }
		
		if(  
			 cat.equals("3A") 
		   && (		( garILML.getProtection().getPrestation().equals(" 5") )
		   			 ||
		   			 (( getProtection().getPrestation() != null ) 
		   				  && ( getProtection().getPrestation().equals("65") == false )
		   			 ) 
		     )
		 )
		{
		    // Category 3A is refused when the IL_ML prestation is " 5", or when this guarantee's
		    // prestation is set to anything but "65". A null prestation on this guarantee does not
		    // refuse it.
		    valid = false;
	    }
	      
	  }

	  if (sansCategorieProfessionnel){
		  // The flag overrides every check above, including an unset IL_ML. calculate() still
		  // skips unset slots through its own isSet() test.
		  valid = true;
	  }

	  return valid;
  }
  
  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierDeclarationDeSante() {
	// Every selection requirement is set to false for this guarantee, so none of them is requested
	// on its account.
	boolean resultat = false;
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
  public void verifierRapportMedTraitant() {
	boolean resultat = false;
	normes.setRapportMedTraitant(resultat);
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
  public void verifierSignesVitaux() {
	boolean resultat = false;
	normes.setSignesVitaux(resultat);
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
  public void verifierRadioPulmonaire() {
	boolean resultat = false;
	normes.setRadioPulmonaire(resultat);
  }

  /**
   * Definit le resultat qu'aura la verification des conditions pour
   * la garantie (declarer si la garantie suit le resultat de la Norme Composite)
   */
  public void verifierEntretienPerso() {
	boolean resultat = false;
	normes.setEntretienPerso(resultat);
  }

  public void verifierDeclarPreneur() {
	boolean resultat = false;
	normes.setDeclarPreneur(resultat);
  }

  public int getType(){
	return TypeGarantie.getCode("PRILML");
  }

  public String [] getRegimePossible(){
    String [] retour = {"regime","ML"};
    return retour;
  }

  public String getTypeProtection(){
    return "PR";
  }

  /**
   * defini la condition (fumeur/Non- Fumeur)
   * a toujours etre non-fumeur
   * @return Renseignement
   */
  public Renseignement getPersonne(){
    // Callers of this override always get a non-smoker. Code in this class that needs the stored
    // data calls super.getPersonne().
    Renseignement personne = (Renseignement) super.getPersonne().clone();
    personne.setFumeur(false);
    return personne;
  }


  /**
   * No amount band applies; always null.
   */
  public Integer calculateBandeMontant(Integer montant) { return null; }



  /**
   * Positionne le flag qui rend valide toute categorie
   * professionnelle
   */
  public void setSansCategorieProfessionnel(boolean b) {
	this.sansCategorieProfessionnel = b;
  }

}
