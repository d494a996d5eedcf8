package com.mellelix.flex.business.produit.vie.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.util.MiscUtils;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * <b>Titre:</b> <br>
 * Assurance Vie Temporaire<br>
 * <br>
 * <b>Description:</b> <br>
 * Class <code>GarantieVT</code> est une <i>Garantie</i> qui fait partie de la composition d'un Produit.<br>
 * Il fait partie de la catégorie des VIE-TEMPORAIRE.<br>
 * Son calcul entraîne le recalcul de la garantie d'exonération EXVT.<br>
 * <br>
 */
public final class GarantieVT extends Garantie {

// =================================================================================================
// Constantes
    
    /**
     * L'âge de la personne au dessous du quel  
	 * n'est pas couvert par la garantie.
	 * a = 0
     */
    public final int AGE_MIN = 0;

	/**
	 * L'âge de la personne en jours au dessous du quel  
	 * n'est pas couvert par la garantie.
	 * a = 14
	 */
	public final int AGE_MIN_JOURS = 14;

	/**
	 * L'âge de la personne au dessus du quel  
	 * n'est pas couvert par la garantie.
	 * a = 65
	 */
	public final int AGE_MAX = 65;

	/**
	 *Le facteur (%) à utiliser pour le calcul de la prime de la 
	 *garantie.
	 *@see #getFactor
	 */
    public final float FACTEUR = 0.09f; 

// =================================================================================================

// =================================================================================================
//Calculs

    public void calculate() throws CalculProduitException {
    	// The VT premium is computed first because EXVT is recalculated from it just below.
    	super.calculate();
    	Produit produit = this.getProduitAssocie();
    	// The name "EXVT" must match the code GarantieEXVT.getType() returns.
    	Garantie garantieExoneration = produit.getGarantie ( "EXVT" ) ; 
    	// A null annual premium means EXVT has not been calculated yet, so it is skipped. Once
    	// calculated, it is refreshed every time VT is.
    	if ( garantieExoneration.getProtection().getPrimeAnnuelle() != null ) {
    		garantieExoneration.calculate();
    	}
    }


	/**
	 * Verifie si tout les champs <b>nécessaire</b> au calcul de la
	 * primes sont remplis afin de pouvoir enclancher les <i>calculsPrime</i>.
	 * Pour GarantieVT les champs suivants doivent etre remplis : <br><br>
	 *         <li> <code>Montant Assurance</code>
	 *         <li> <code>Option Paiement</code>
	 * @return Le resultat de la verification :
	 *         <li> <code>boolean</code> = true : tout est valide.
	 *         <li> <code>boolean</code> = false : tout n'est pas valide.
	 */
	public boolean checkForAllSet() {
		
		Protection p = this.getProtection();
		boolean ret = true;
		
		
		// Both the insured amount and the payment option must be set before a premium can be
		// calculated.
		if ( p.getMTAssurance() == null || p.getOptionPaiement() == null ) {
			ret = false;
		}
		return ret;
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
	 */
	public void valeursParDefaut() {
		
		// Only these fields get defaults. Regime, amount band and exoneration option keep whatever
		// was already set.
		Protection protection  = super.getProtection();

		protection.setPrimeNivelee( true );
		protection.setCarence( null );
		protection.setPrestation( null );
		protection.setCOAssurance( null );
		protection.setIndexation( null );
		protection.setFranchise( null );
		protection.setMedicament( null );
		
	}

// =================================================================================================


// =================================================================================================
//Validations

	/**
	 * Condition : L'age de l'<i>Assuré</i>
	 * doit être compris entre <i>14 jours et 65 ans</i>.
	 */
	public void validateAge() 
			throws ValidationProduitException {

		//		Effectuer le calcul de la validation de l'age
		int age = super.getPersonne().getAge();
		// The lower bound is checked in days and the upper in years. A newborn of 13 days fails,
		// 14 days passes, and 65 years passes while 66 fails.
		int ageJours = super.getPersonne().getAgeJours ();

		//		Condition
		if ( ageJours < this.AGE_MIN_JOURS || age > this.AGE_MAX) {

			//			Effectuer la hiérarchie de l'erreur
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");

			e.errorID = 18;
			// The first argument is a text made of 14, a space and the localized word for days, so
			// the message shows the minimum in days. The second is the Integer 65.
			e.arguments = new Object[] 
			    {new StringBuilder ( 
 					( new Integer ( this.AGE_MIN_JOURS ) ).toString() )
 					.append ( " " )
 					.append ( LayoutBundle.getBundle().getString ( "jours" ) ) 
 					.toString(),
				new Integer (this.AGE_MAX)};
			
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
	 * Condition : <i>La prime nivelée et l'option de paiement</i>
	 * ne peuvent être laissées <b>null</b>.
	 */
	public void validateChampsNonNuls() 
			throws ValidationProduitException {
		
		//Si la primenivelee n'est pas remplie
		if ( this.getProtection().getPrimeNivelee() == null ) {
			// Prime nivelée is checked first. If both fields are null, only error 6 is thrown.
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 6;
			throw e;
		}
	
		//Si la OptionPaiement n'est pas remplie
		if ( this.getProtection().getOptionPaiement() == null ) {
			// checkForAllSet also requires the payment option, so a missing option blocks the
			// calculation as well.
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationChampsNonNull");
			e.errorID = 12;
			throw e;
		}
	
	}


	/**
	 * Condition : MTAssurance ne doit pas être inférieur à 5 000 $ et ne doit
	 *             pas être supérieur à 1000000 $, et doit être un multiple de 1 000 $.
	 *             <br>
	 *             L'option-paiement "65" n'est pas permise si l'âge
	 * 			   est plus grand que 55.
	 */
	public void validateAutres() 
			throws ValidationProduitException {

		// getMTAssurance() and getOptionPaiement() are dereferenced below, so both must be
		// non-null when this runs.
		int age = super.getPersonne().getAge();
		
		//		Condition
		if ( super.getProtection().getMTAssurance().intValue() < 5000 ||
			 super.getProtection().getMTAssurance().intValue() > 1000000 ) {

			//			Effectuer la hiérarchie de l'erreur
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			
			// Bounds are inclusive: 5 000 and 1 000 000 pass. The range check runs before the
			// multiple check, so 4 500 gets this error rather than error 54.
			e.errorID = 10;

			//			Condition vérifiée
			throw e;	

		//		Condition
		} else if ( super.getProtection().getMTAssurance().intValue() % 1000 != 0 ) {
			
			//			Effectuer la hiérarchie de l'erreur
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			
			// Reached only inside the range. For example, 5 500 fails here while 6 000 passes.
			e.errorID = 54;

			//			Condition vérifiée
			throw e;
			
		//		Condition
		} else if ( this.getProtection().getOptionPaiement().equals("65") && age > 55 ) {
			
			//			Effectuer la hiérarchie de l'erreur
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAutres");
			
			// Option "65" is allowed up to age 55. An insured of 56 or older with that option gets
			// this error. Only the first failing rule is ever thrown.
			e.errorID = 230;

			//			Condition vérifiée
			throw e;	
		}

	}

	/**
	 * Indiquer qu'une déclaration de santé n'est pas nécessaire
	 */
	public void verifierDeclarationDeSante(){
		normes.setDeclarationDeSante(false);
	}

	
	/**
	 * Indiquer qu'un examen médical partiel n'est pas nécessaire
	 */
	public void verifierExamenParamedical(){
		normes.setExamenParamedical(false);
	}
	

	/**
	 * Indiquer si le test HIV dans l'urine est nécessaire
	 */
	public void verifierTestUrineHIV(){
		
		// A null amount counts as 0, so with no amount set only the age-only rules of the
		// requirement methods can apply.
		int	montant = super.getProtection().getMTAssurance() != null?  
							super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		//Montant entre 100 001 et 250 000$ à 18 ans et plus
					
		if ( (MiscUtils.between(montant, 100001, 250000)) && age >= 18) resultat = true;

		// The flag is written on every call, so an earlier true is cleared once the amount or age
		// leaves the band.
		normes.setTestUrineHIV(resultat);
	}
	

	/**
	 * Indiquer si un profil sanguin est nécessaire
	 */
	public void verifierProfilSanguin(){
		
		int	montant = super.getProtection().getMTAssurance() != null?  
							super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		boolean resultat = false;

		//Montant à partir de 250 001$ avec un age de 18 ans et plus			
		if ( montant >= 250001 && age >= 18) resultat = true;
		
		// Starts at 250 001, just above the 250 000 top of the urine HIV band. The two tests move
		// to the blood profile together.
		normes.setProfilSanguin(resultat);
	}
	

	/**
	 * Indiquer si l'examen médical complet est nécessaire
	 */
	public void verifierExamenMedical(){
		
		int montant = super.getProtection().getMTAssurance() != null ?
							super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		
		// Each rule below can only turn the flag on. Nothing sets it back to false, so the order
		// of the ifs does not change the result.
		boolean resultat = false;

		//Montant au-delà de 500 001$ à des âges compris entre 41 et 50 ans
		if ( (montant > 500001) &&  (MiscUtils.between( age, 41, 50 ) ) ) resultat = true;
		//Montant à partir de 250 001$ à des âges de 51 ans et plus
		if ( montant >= 250001 && age >= 51) resultat = true;

		normes.setExamenMedical(resultat);
	}
	

	/**
	 * Indiquer si l'ECG au repos est nécessaire
	 */
	public void verifierEcgAuRepos(){
		
		int montant = super.getProtection().getMTAssurance() != null?  
								super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		
		boolean resultat = false;

		//Montant à partir de 500 001$ à des âges compris entre 41 et 50 ans 
		if ( (montant >= 500001) &&  (MiscUtils.between( age, 41, 50 ) ) ) resultat = true;
		//Montant à partir de 250 001$ à des âges de 51 ans et plus
		if ( montant >= 250001 && age >= 51) resultat = true;

		normes.setEcgAuRepos(resultat);
	}
	

	/**
	 * Indiquer si une enquete reguliere est nécessaire
	 */
	public void verifierEnqueteReguliere(){
		
		int montant = super.getProtection().getMTAssurance() != null?  
								super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		
		// Example: 300 000 at age 30 turns this on through the second rule. 300 000 at age 15 does
		// not, because minors need 500 001 or more.
		boolean resultat = false;

		//Montant à partir de 500 001$ à des âges de 0 à 17 ans 
		if ( montant >= 500001 && age <= 17) resultat = true;
		
		//Montant compris entre 250 001 à 500 000$ à des âges compris entre
		//18 et 40 ans
		if ( MiscUtils.between( montant, 250001, 500000) && 
			 MiscUtils.between( age, 18, 40) ) resultat = true;
		
		//Montant à partir de 250 001$ à des âges compris entre 41 et 50 ans 
		if ( montant >=250001 && MiscUtils.between( age, 41, 50))	resultat = true;
		
		//Montant compris entre 100 001 et 250 000$ à l'âge de 51 ans et plus
		if ( MiscUtils.between( montant, 100001, 250000) && age >= 51) resultat = true;

		// Example: 200 000 at age 55 turns this on through the last rule. At 300 000 and 55, the
		// same person falls into the 41-to-50 and 51-plus rules of the medical exam instead.
		normes.setEnqueteReguliere(resultat);
	}
	

	/**
	 * Indiquer si une enquete amplifiée est nécessaire
	 */
	public void verifierEnqueteAmplifiee(){
		
		int montant = super.getProtection().getMTAssurance() != null?  
								super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		
		boolean resultat = false;

		//Montant à partir de 500 001$ à des âges compris entre 18 et 40 ans 
		if ( montant >= 500001 && MiscUtils.between( age, 18, 40)) resultat = true;
	
		//Montant à partir de 250 001$ à des âges de 51 ans et plus
		if ( montant >= 250001 && age >= 51) resultat = true;

		normes.setEnqueteAmplifiee(resultat);
	}
	

	/**
	 * Indiquer qu'une ECG avec effort n'est pas nécessaire
	 */
	public void verifierEcgAvecEffort(){
		boolean resultat = false;
		normes.setEcgAvecEffort(resultat);
	}
	

	/**
	 * Indiquer qu'une entrevue téléphonique n'est pas nécessaire
	 */
	public void verifierEntrevueTelephonique(){
		
		boolean resultat = false;
	
		normes.setEntrevueTelephonique(resultat);
	}
	

	/**
	 * Indiquer qu'une entrevue téléphonique avec signes vitaux n'est pas nécessaire
	 */
	public void verifierEntrevueTelephoniqueAvecSignesVitaux(){
		boolean resultat = false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}
	

	/**
	 * Indiquer si une entrevue téléphonique ou une déclaration de santé 
	 * est nécessaire
	 */
	public void verifierDeclarationDeSanteOuEntrevueTelephonique(){
		
		int montant = super.getProtection().getMTAssurance() != null?  
							super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		// Any age up to 40 turns this on whatever the amount. Above 40 the limit is 500 000 for
		// ages 41 to 50 and 250 000 from 51. For example, 600 000 at 45 gives false.
		boolean resultat = false;

		//Age égal ou inféreieur à 40 ans quel que soit le montant			
		if ( age <= 40 ) resultat = true;
		
		//Montant inférieur ou égal à 500 000$ à des âges compris entre 41 et 50 ans
		if ( montant <= 500000 && MiscUtils.between( age, 41 , 50)) resultat =true;
		
		//Montant inférieur ou égal à 250 000$ à des âges de 51 ans et plus 
		if ( montant <= 250000 && age >= 51 ) resultat = true;

		// For ages 51 and up, this is true exactly when the medical exam and ECG at rest are
		// false, since they start at 250 001.
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}
	

	/**
	 * Indiquer que le rapport du med. traitant n'est pas nécessaire
	 */
	public void verifierRapportMedTraitant(){
		boolean resultat = false;
		normes.setRapportMedTraitant(resultat);
	}
	

	/**
	 * Indiquer que le profil sanguin incluant le PSA n'est pas nécessaire
	 */
	public void verifierProfilSanguinPSA(){
		boolean resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}
	

	/**
	 * Indiquer qu'un questionnaire financier n'est pas nécessaire
	 */
	public void verifierQuestFinancier(){
		
		boolean resultat = false;
		
		normes.setQuestFinancier(resultat);
	}
	

	/**
	 * Indiquer si les signes vitaux sont nécessaire
	 */
	public void verifierSignesVitaux(){
		int montant = super.getProtection().getMTAssurance() != null?  
								super.getProtection().getMTAssurance().intValue() : 0;
		int age = super.getPersonne().getAge();
		
		// The first rule has no upper amount, while the 41-to-50 rule stops at 500 000. Nothing
		// turns this on for ages under 18 or 51 and over.
		boolean resultat = false;

		//Montant à partir de 300 001$ à des âges compris entre 18 et 40 ans 
		if ( montant >= 300001 && MiscUtils.between( age, 18, 40)) resultat = true;
		
		//Montant compris entre 250 001 à 500 000$ à des âges compris entre 41 et 50 ans
		if ( MiscUtils.between( montant, 250001, 500000) && 
			   MiscUtils.between( age, 41 , 50 )) resultat = true;
		
		normes.setSignesVitaux(resultat);
	}


	/**
	 * Indiquer qu'un questionnaire de mode de vie n'est pas nécessaire
	 */
	public void verifierQuestModeDeVie(){
		boolean resultat = false;
		normes.setQuestModeDeVie(resultat);
	}

	
	/**
	 * Indiquer qu'une rediographie pulmonaire n'est pas nécessaire
	 */
	public void verifierRadioPulmonaire(){
		boolean resultat = false;
		normes.setRadioPulmonaire(resultat);
	}

	
	/**
	 * Indiquer qu'un entretien personnalisé n'est pas nécessaire
	 */
	public void verifierEntretienPerso(){
		boolean resultat = false;
		normes.setEntretienPerso(resultat);
	}

	
	/**
	 * Indiquer qu'une déclaration de préneur n'est pas nécessaire
	 */
	public void verifierDeclarPreneur(){
		
		boolean resultat = false;
		
		normes.setDeclarPreneur(resultat);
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
		// The "VT" code must match the type GroupeGarantiesVT expects in slot 0.
		return TypeGarantie.getCode("VT");
	}

	
	/**
	 * REGIME possible
	 * @return tableau de deux éléments dont seul le premier est rempli
	 */
	public String[] getRegimePossible() {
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
	 * Retourne une copie de l'objet Renseignement (Utiliser un bon cast),
	 * de catégorie NA.  <br>
	 * Consulter la methode <code>clone()</code> de java.lang.Object (API) pour 
	 * plus d'information.
	 *
	 * @return <i>Personne</i> la reference à <code>Assure</code>
	 */
	public Renseignement getPersonne() {
		
		//Cast
		Renseignement personne = (Renseignement) super.getPersonne().clone();
		// Unlike the exoneration, smoking status is left as it is. Only the category on the fresh
		// copy is forced to NA.
		personne.setCategorie("NA");
		
		//Retour
		return personne;

	}

	/**
     *Gérer ou retourner la bande de montant.
     * - Bande de montant de 0 à 99 999$ :<code>1 dollar</code>.
     * - Bande de montant de 100 000$ à 249 999$ :<code>100 000 dollars</code>.
     * - Bande de montant de 250 000$ à 1 000 000$ :<code>250 000 dollars</code>.
     * - Autrement (ou montant null) :<code>0</code>.
     * @param montant Montant à assurer.
     */
    public Integer calculateBandeMontant(Integer montant) {

		// Stays 0 for a null amount, a negative amount or anything above 1 000 000.
		Integer valeur = new Integer(0);

		if(montant != null) {

		    // Examples: 99 999 gives 1, 100 000 gives 100 000, 249 999 gives 100 000, and both 250
		    // 000 and 1 000 000 give 250 000.
		    if(montant.intValue() >= 0 && montant.intValue() < 100000) valeur = new Integer(1);
			else if(montant.intValue() >= 100000 && montant.intValue()  < 250000) valeur = new Integer(100000);
			else if(montant.intValue() >= 250000 && montant.intValue() <= 1000000) valeur = new Integer(250000);

		}

		//Retour
		return valeur;

    }
    

// =================================================================================================
	
	
}
