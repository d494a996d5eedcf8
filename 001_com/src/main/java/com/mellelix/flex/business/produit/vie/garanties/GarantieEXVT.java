package com.mellelix.flex.business.produit.vie.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * <b>Titre:</b> <br>
 * Exonération de prime de Vie Temporaire<br>
 * <br>
 * <b>Description:</b> <br>
 * Class <code>GarantieEXVT</code> est une <i>Garantie</i> qui fait partie de la composition d'un Produit.<br>
 * Il fait partie de la catégorie des VIE-TEMPORAIRE.<br>
 * Cet partie se calculera en relation avec la garantie VT.<br>
 * <br>
 */
public final class GarantieEXVT extends Garantie {

// =================================================================================================
// Constantes
    
    /**
     * L'âge de la personne au dessous du quel  
	 * n'est pas couvert par la garantie.
	 * a = 16
     */
    public final int AGE_MIN = 16;

    /**
     * L'âge de la personne au dessus du quel  
	 * n'est pas couvert par la garantie.
	 * a = 55
     */
    public final int AGE_MAX = 55;

	/**
	 *Le facteur (%) à utiliser pour le calcul de la prime de la 
	 *garantie.
	 *@see #getFactor
	 */
    public final float FACTEUR = 0.09f; 

// =================================================================================================

// =================================================================================================
//Calculs

    private final String [] garantieRelieExo = {"VT"} ;
    
    /**
     * The VT calculation re-runs this method whenever VT is recalculated and this guarantee
     * already has an annual premium. So this result must always be derivable from the current VT
     * protection.
     */
    public void calculate() throws CalculProduitException {
    	super.calculate();
    	// Runs after the base calculation. It passes garantieRelieExo, which holds only "VT", so
    	// this premium is tied to the VT protection rather than standing alone.
    	super.calculatePourcentageAutreProtections(garantieRelieExo);
    }


	/**
	 * Verifie si les calculs de la prime peuvent être enclanchés.
	 * <br>Pour GarantieEXVT il suffit que la protection soit active.
	 * @return Le resultat de la verification :
	 *         <li> <code>boolean</code> = true : la protection est active.
	 *         <li> <code>boolean</code> = false : la protection n'est pas active.
	 */
	public boolean checkForAllSet() {
		
		// Unlike VT, no amount or payment option is needed. Being active is the only precondition
		// for calculating.
		return this.getProtection().isActive() ;
		
	}


	/**
	 * Retourne le facteur à utiliser pour le calcul de la prime.
	 *<br><br><b>Note:</b> <br><li> Les valeur doivent être tous des <code>float</code>, les division des <code>Integer()</code>
	 *       ne fonctionne pas. Exemple : <code>4 / 12 = 0</code> , <code>4f / 12f = 0.33</code>.
	 *<br>
	 * @return <code>float</code> tarif.
	 */
	public float getFactor() {
		
			// The constant is a float so that anything computed from it keeps its fraction.
			// Integer division would truncate, for example 4 / 12 = 0.
			float tarif = this.FACTEUR;

			return tarif; 

	}


// =================================================================================================



// =================================================================================================
//Valeurs par defaut

	/**
	 * Met la valeur <code>TRUE</code> à la <i>Primenivele</i>.
	 * Indication de carence <code>null</code>.
	 * Indication de prestation <code>null</code>.
	 * Indication de co-assurance <code>null</code>.
	 * Indication d'indexation <code>null</code>.
	 * Indication de franchise <code>null</code>.
	 * Indication de medicament <code>null</code>.
	 * Indique le régime <code>VT</code>.
	 * Indication de bande de montant <code>null</code>.
	 * Indication d'option d'exonération <code>null</code>.
	 */
	public void valeursParDefaut() {
		
		// Regime is forced to "VT", and the amount band and exoneration option are cleared. The VT
		// guarantee's own defaults leave those three fields untouched.
		Protection protection  = super.getProtection();

		protection.setPrimeNivelee( true );
		protection.setCarence( null );
		protection.setPrestation( null );
		protection.setCOAssurance( null );
		protection.setIndexation( null );
		protection.setFranchise( null );
		protection.setMedicament( null );
		protection.setRegime( "VT" );
		protection.setBandeMontant( null );
		protection.setOptionExoneration ( null ) ;
		
	}

// =================================================================================================


// =================================================================================================
//Validations

	/**
	 * Condition : L'age de l'<i>Assuré</i>
	 * doit être compris entre <i>16 et 55 ans</i>.
	 */
	public void validateAge() 
			throws ValidationProduitException {

		//		Effectuer le calcul de la validation de l'age
		int age = super.getPersonne().getAge();

		//		Condition
		if (age < this.AGE_MIN || age > this.AGE_MAX) {

			//			Effectuer la hiérarchie de l'erreur
			ValidationProduitException e = new ValidationProduitException();
			// The age bounds are inclusive, so 16 and 55 pass while 15 and 56 fail. The arguments
			// carry both bounds as Integers for the error message.
			e.categorieID = CategorieException.getCode("validationAge");

			// Only the age is read here, straight from super.getPersonne(), so the copy made by
			// this class's getPersonne() is not involved.
			e.errorID = 18;
			e.arguments = new Object[] {new Integer (this.AGE_MIN), new Integer (this.AGE_MAX)};

			//			Condition vérifiée
			throw e;

		}
	}


	/**
	 * Aucune validation de la catégorie n'est requise.
	 */
	public void validateCategorie() 
			throws ValidationProduitException {

		//Par defaut autorise
		
	}


	/**
	 * Aucune validation du salaire n'est requise.
	 */
	public void validateSalaire() 
			throws ValidationProduitException {


		//Par defaut autorise

	}


	/**
	 * Aucune validation du statut de fumeur n'est requise.
	 */
	public void validateFumeur() 
			throws ValidationProduitException {


		//Par defaut autorise

	}


	/**
	 * Aucune validation des champs non nuls n'est requise.
	 */
	public void validateChampsNonNuls() 
			throws ValidationProduitException {

	}


	/**
	 * Condition : <i>Autres validations</i>
	 * GarantieEXVT ne requiert d'aucune validation
	 */
	public void validateAutres() 
			throws ValidationProduitException {

		//Par defaut vrai

	}

	
	/**
	 * Indiquer qu'une déclaration de santé n'est pas nécessaire
	 */
	public void verifierDeclarationDeSante(){
		// Every requirement setter in this class sets false whatever the amount or age, so this
		// exoneration never adds an underwriting requirement.
		normes.setDeclarationDeSante(false);
	}

	
	/**
	 * Indiquer qu'un examen médical partiel n'est pas nécessaire
	 */
	public void verifierExamenParamedical(){
		normes.setExamenParamedical(false);
	}
	

	/**
	 * Indiquer que le test HIV dans l'urine n'est pas nécessaire
	 */
	public void verifierTestUrineHIV(){
		normes.setTestUrineHIV(false);
	}
	

	/**
	 * Indiquer qu'un profil sanguin n'est pas nécessaire
	 */
	public void verifierProfilSanguin(){
		normes.setProfilSanguin(false);
	}
	

	/**
	 * Indiquer que l'examen médical complet n'est pas nécessaire
	 */
	public void verifierExamenMedical(){
		normes.setExamenMedical(false);
	}
	

	/**
	 * Indiquer que l'ECG au repos n'est pas nécessaire
	 */
	public void verifierEcgAuRepos(){
		normes.setEcgAuRepos(false);
	}
	

	/**
	 * Indiquer qu'une enquete reguliere n'est pas nécessaire
	 */
	public void verifierEnqueteReguliere(){
		normes.setEnqueteReguliere(false);
	}
	

	/**
	 * Indiquer qu'une enquete amplifiée n'est pas nécessaire
	 */
	public void verifierEnqueteAmplifiee(){
		normes.setEnqueteAmplifiee(false);
	}
	

	/**
	 * Indiquer qu'une ECG avec effort n'est pas nécessaire
	 */
	public void verifierEcgAvecEffort(){
		normes.setEcgAvecEffort(false);
	}
	

	/**
	 * Indiquer qu'une entrevue téléphonique n'est pas nécessaire
	 */
	public void verifierEntrevueTelephonique(){
		normes.setEntrevueTelephonique(false);
	}
	

	/**
	 * Indiquer qu'une entrevue téléphonique avec signes vitaux n'est pas nécessaire
	 */
	public void verifierEntrevueTelephoniqueAvecSignesVitaux(){
		normes.setEntrevueTelephoniqueAvecSignesVitaux(false);
	}
	

	/**
	 * Indiquer qu'une entrevue téléphonique ou déclaration de santé n'est pas nécessaire
	 */
	public void verifierDeclarationDeSanteOuEntrevueTelephonique(){
		normes.setDeclarationDeSanteOuEntrevueTelephonique(false);
	}
	

	/**
	 * Indiquer que le rapport du med. traitant n'est pas nécessaire
	 */
	public void verifierRapportMedTraitant(){
		normes.setRapportMedTraitant(false);
	}
	

	/**
	 * Indiquer que le profil sanguin incluant le PSA n'est pas nécessaire
	 */
	public void verifierProfilSanguinPSA(){
		normes.setProfilSanguinPSA(false);
	}
	

	/**
	 * Indiquer qu'un questionnaire financier n'est pas nécessaire
	 */
	public void verifierQuestFinancier(){
		normes.setQuestFinancier(false);
	}
	

	/**
	 * Indiquer que les signes vitaux ne sont pas nécessaires
	 */
	public void verifierSignesVitaux(){
		normes.setSignesVitaux(false);
	}


	/**
	 * Indiquer qu'un questionnaire de mode de vie n'est pas nécessaire
	 */
	public void verifierQuestModeDeVie(){
		normes.setQuestModeDeVie(false);
	}

	
	/**
	 * Indiquer qu'une rediographie pulmonaire n'est pas nécessaire
	 */
	public void verifierRadioPulmonaire(){
		normes.setRadioPulmonaire(false);
	}

	
	/**
	 * Indiquer qu'un entretien personnalisé n'est pas nécessaire
	 */
	public void verifierEntretienPerso(){
		normes.setEntretienPerso(false);
	}

	
	/**
	 * Indiquer qu'une déclaration de préneur n'est pas nécessaire
	 */
	public void verifierDeclarPreneur(){
		normes.setDeclarPreneur(false);
	}

// =================================================================================================


// =================================================================================================
//Getters all'usage

	/**
	 * Retourne l'identification unique
	 * a la Garantie
	 * @return type (Code générique).
	 */
	public int getType() {
		// The "EXVT" code must match the name GarantieVT.calculate passes to getGarantie and the
		// type GroupeGarantiesVT checks for slot 1.
		return TypeGarantie.getCode("EXVT");
	}

	
	/**
	 * REGIME possible
	 * @return tableau de deux éléments dont seul le premier est rempli
	 */
	public String[] getRegimePossible() {
		// A new array is built on each call. Callers get one filled element followed by null.
		String[] retour = {"regime", null};
		return retour;
	}

	
	/**
	 * Type protection
	 * @return PR
	 */
	public String getTypeProtection() {
		return "PR";
	}

	
	/**
	 * Retourne une copie de l'objet Renseignement,
	 * marquée non fumeur et de catégorie NA.
	 * @return <i>Personne</i> la reference à <code>Assure</code>
	 */
	public Renseignement getPersonne() {
		
		//Cast
		Renseignement personne = (Renseignement) super.getPersonne().clone();
		//Reponse correspondante == non
		personne.setFumeur(false);
		// Each call clones the person and marks only the copy non-smoker with category NA. This
		// guarantee's checks then ignore smoking and category.
		personne.setCategorie("NA");
		
		//Retour
		return personne;

	}

	/**
	     *Aucune bande de montant pour cette garantie.
	     *@param montant Montant à assurer.
	     *@return <code>null</code>
	     */
	public Integer calculateBandeMontant(Integer montant) {
	
		// Returns null, not 0 as the VT guarantee does for an amount outside its bands. Callers
		// must handle both.
		Integer valeur = null;
	
		//Retour
		return valeur;
	}



// =================================================================================================
}
