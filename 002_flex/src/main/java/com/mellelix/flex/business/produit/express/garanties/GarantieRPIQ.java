package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**
 * Annuity guarantee with regime IQ for ages 16 to 74. Every field it needs gets a default, so
 * nothing must be supplied by the caller.
 */
public final class GarantieRPIQ extends Garantie
{

	/**
	 * Constant final reprsentant l'ge minimum requis pour tre assur par cette
	 * rente.
	 */
	public final int AGE_MIN = 16;

	/**
	 * Constant final reprsentant l'ge maximum permis pour tre assur par cette
	 * rente.
	 */
	public final int AGE_MAX = 74;

	/**
	 * Constant final reprsentant le facteur appliquer  la prime de cette
	 * rente pour la nivler sur une anne.
	 */
	public final float FACTEUR = 0.08333F;


	/**
	 * Retourne <code>true</code> si tous les attributs de la protection n'ayant
	 * pas de valeurs par dfaut ont t dfinis pour cette protection.
	 *
	 * @return <code>true</code> si tous les attributs de la protection n'ayant
	 * pas de valeurs par dfaut ont t dfinis pour cette protection, et
	 * <code>false</code> autrement.
	 */
	public boolean checkForAllSet()
	{
		// Always true, because valeursParDefaut sets or clears every field this guarantee uses.
		boolean ret = true;
		return ret;
	}


	/**
	 * Cette mthode s'occupe de la valeur par dfaut du rgime, et annule les
	 * valeurs non utiliss pour cette garantie.
	 */
	public void valeursParDefaut()
	{
		// Regime is forced to IQ whatever the caller set. Carence and prestation are cleared here
		// too, unlike the ML guarantee, which keeps carence and fills prestation.
		Protection protection = super.getProtection();

		//rgime par dfaut
		protection.setRegime("IQ");

		//prime nivele
		protection.setPrimeNivelee(true);

		// annuler les infos non pertinentes
		protection.setCarence(null);
		// Prestation is cleared rather than mirrored from the regime.
		protection.setPrestation(null);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
	}


	/**
	 * Valide l'ge de la personne par rapport aux ges mximaux et
	 * minimaux du produit.
	 *
	 * @exception ValidationProduitException est lance si l'ge n'est pas
	 * dans les bornes du produit.
	 */
	public void validateAge() throws ValidationProduitException
	{
		// Reads the stored person through the parent, not the clone from getPersonne() below.
		// Bounds are inclusive: 16 and 74 pass, 15 and 75 fail.
		int age = super.getPersonne().getAge();
		if ((age < AGE_MIN) || (age > AGE_MAX))
		{
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			// The current limits travel with the error as its arguments.
			e.arguments = new Object[] { new Integer(AGE_MIN) , new Integer(AGE_MAX) };
			throw e;
		}
	}


	/**
	 * Valide la catgorie de la personne par rapport aux catgories
	 * supportes (mtier, cadre et direction) du produit.
	 *
	 * @exception ValidationProduitException est lance si la catgorie
	 * n'est pas correcte.
	 */
	public void validateCategorie() throws ValidationProduitException
	{
		//aucune validation
	}


	/**
	 * Valide le salaire de la personne par rapport aux salaires min et max
	 * du produit.
	 *
	 * @exception ValidationProduitException est lance si le salaire n'est pas
	 * dans les bornes gres par le produit.
	 */
	public void validateSalaire() throws ValidationProduitException
	{
		//aucune validation
	}


	/**
	 * Valide de type fumeur.
	 *
	 * @exception ValidationProduitException est lance si le type fumeur
	 * n'est pas correct.
	 */
	public void validateFumeur() throws ValidationProduitException
	{
		//que pour information
	}

	/**
	 * Valide que les champs auxquels sont assigns les valeurs par dfaut
	 * ne sont pas null.
	 *
	 * @exception ValidationProduitException est lance si pas tous les champs
	 * sont remplis.
	 */
	public void validateChampsNonNuls() throws ValidationProduitException
	{
		//car si primeniveleetrue par dfaut: ok
		if ((getProtection().getPrimeNivelee()!=null) && (getProtection().getPrimeNivelee()))
		{
			// The null test guards the unboxing of PrimeNivelee. Only TRUE returns here, so this
			// always passes once valeursParDefaut has run.
			return;
		}

		//autrement champs null
		ValidationProduitException e = new ValidationProduitException();
		// Reached when PrimeNivelee is null or false.
		e.categorieID = CategorieException.getCode("validationChampsNonNull");
		e.errorID = 6;
		throw e;
	}

	/**
	 * Valide autres champs personnaliss.
	 *
	 * @exception ValidationProduitException est lance si un champ personnalis
	 * contient une valeur incorrecte.
	 */
	public void validateAutres() throws ValidationProduitException
	{
		//ne fait rien
	}

	/**
	 * Every verifier method below sets its norm to false whatever the person's data, so this
	 * guarantee never flags any of these norms.
	 */
	public void verifierDeclarationDeSante()
	{
    	boolean resultat = false;
        normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical()
	{
    	boolean resultat = false;
        normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV()
	{
    	boolean resultat = false;
        normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin()
	{
    	boolean resultat = false;
        normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical()
	{
    	boolean resultat = false;
        normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos()
	{
    	boolean resultat = false;
        normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere()
	{
    	boolean resultat = false;
        normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee()
	{
    	boolean resultat = false;
        normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort()
	{
    	boolean resultat = false;
        normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntretienPerso()
	{
    	boolean resultat = false;
        normes.setEntretienPerso(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
    	boolean resultat = false;
        normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
    	boolean resultat = false;
        normes.setQuestFinancier(resultat);
	}

	public void verifierQuestModeDeVie()
	{
    	boolean resultat = false;
        normes.setQuestModeDeVie(resultat);
	}

	public void verifierEntrevueTelephonique()
	{
    	boolean resultat = false;
        normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
    	boolean resultat = false;
        normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
    	boolean resultat = false;
        normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRadioPulmonaire()
	{
    	boolean resultat = false;
        normes.setRadioPulmonaire(resultat);
	}

	public void verifierRapportMedTraitant()
	{
    	boolean resultat = false;
        normes.setRapportMedTraitant(resultat);
	}

	public void verifierSignesVitaux()
	{
    	boolean resultat = false;
        normes.setSignesVitaux(resultat);
	}

	public void verifierDeclarPreneur()
	{
    	boolean resultat = false;
        normes.setDeclarPreneur(resultat);
	}


	/**
	 * Retourne le facteur  appliquer  la prime de cette garantie pour la
	 * nivler sur une anne.
	 */
	public float getFactor()
	{
		// FACTEUR is close to 1/12 and is a float. An annual premium of 1200 gives 1200 × 0.08333
		// = 99.996, not 100.
		return this.FACTEUR;
	}


	/**
	 * Calcule et retourne la bande issue du montant assur selon des rgles
	 * propres  la garantie.
	 */
	public Integer calculateBandeMontant(Integer montant)
	{
		//pas de bandes
		return null;
	}


	/**
	 * Rtourne le type de garantie de cette ddv.
	 */
	public int getType()
	{
		return TypeGarantie.getCode("RP_IQ");
	}


	/**
	 * Retourne un tableau de chane contenant la liste des rgimes possibles
	 * pour cette protection.
	 *
	 * @return un tableau de chane contenant la liste des rgimes possibles
	 * pour cette garantie.
	 */
	public String[] getRegimePossible()
	{
		// A new array is built on each call. Its second entry is null, and callers must allow for
		// that.
		String[] retour = new String[] {"regime", null};
		return retour;
	}


	/**
	 * Retourne une chane reprsentant le type de protection offert par cette
	 * garantie (<code>PR</code> ou <code>SF</code>).
	 *
	 * @return une chane reprsentant le type de protection offert par cette
	 * garantie (<code>PR</code> ou <code>SF</code>).
	 */
	public String getTypeProtection()
	{
		// Always PR for this guarantee.
		return "PR";
	}


	/**
	 * Retourne le clone du renseignement personnel associ  cette garantie
	 * avec les informations non utilises remplaces par des valeurs NA.
	 */
	public Renseignement getPersonne()
	{
		// Categorie becomes NA and fumeur false on the object returned by clone(). The order of
		// the two setters does not matter.
		Renseignement personne = (Renseignement) super.getPersonne().clone();
		personne.setCategorie("NA");
		personne.setFumeur(false);
		return personne;
	}

}
