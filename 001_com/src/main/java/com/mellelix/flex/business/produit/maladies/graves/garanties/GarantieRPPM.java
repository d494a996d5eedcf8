package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.gui.commun.LayoutBundle;

/**
 * Guarantee registered under type code "RPPM"; GroupeGarantiesPM accepts it only as its second
 * argument.
 */
public final class GarantieRPPM
	extends Garantie
{
	// bornes d'âge et facteur de la garantie
	public final int AGE_MIN = 0;
	/**
	 * validateAge tests against the literal 30, not this field, so changing this value alone
	 * leaves the age check as it is.
	 */
	public final int AGE_MIN_JOURS = 30;
	public final int AGE_MAX = 15;
	/**
	 * getFactor returns its own literal 0.090f, equal to this value; change both together.
	 */
	public final float FACTEUR = 0.09F;

	/**
	 * Calcule la garantie puis recalcule l'exonération associée
	 * si sa prime annuelle est déjà établie.
	 */
	public void calculate() throws CalculProduitException
	{
		// The parent calculation runs first, so the exoneration update below sees this guarantee
		// as it stands after its own calculation.
		super.calculate();

		Produit produit = getProduitAssocie();
		Garantie garantieExoneration =
			produit.getGarantie("EXPM");

		// A null annual premium means the exoneration has not been calculated yet; it is then left
		// alone rather than calculated for the first time here.
		if (garantieExoneration.getProtection().getPrimeAnnuelle() != null)
		{
			garantieExoneration.calculate();
		}
	}

	public boolean checkForAllSet()
	{
		// Treated as fully set as soon as the protection is active; no other field is checked.
		return (super.getProtection().isActive());
	}

	/**
	 *	Facteur à multiplier par le montant couvert
	 *  @return le facteur applicable à la garantie
	 */
	public float getFactor()
	{
		return 0.090f;
	}

	/**
	 * Valeurs par défaut de la protection
	 */
	public void valeursParDefaut()
	{
		Protection protection = super.getProtection();

		// Level premium and regime "PM" are the only values given; every other option is reset to
		// null.
		protection.setPrimeNivelee(true);
		protection.setCarence(null);
		protection.setPrestation(null);
		protection.setCOAssurance(null);
		protection.setIndexation(null);
		protection.setFranchise(null);
		protection.setMedicament(null);
		protection.setRegime("PM");
		protection.setOptionExoneration(null);
	}

	public void validateAge() throws ValidationProduitException
	{
		// Calls the parent's getPersonne directly, so the person read here does not go through the
		// override below that sets categorie to "NA".
		int age = super.getPersonne().getAge();
		int ageJours = super.getPersonne().getAgeJours();
		// Accepted when at least 30 days old and at most AGE_MAX years old. For example, 45 days
		// at age 0 passes and age 16 fails. AGE_MIN is not consulted.
		if (ageJours >= 30 && age <= AGE_MAX)
		{
			return;
		}

		ValidationProduitException e = new ValidationProduitException();

		e.categorieID = CategorieException.getCode("validationAge");
		e.errorID = 18;
		// Message arguments are the minimum, given as "30" followed by the localized word for
		// days, and then the maximum age in years.
		e.arguments =
			new Object[] {
				new Integer(30).toString()
					+ " "
					+ LayoutBundle.getBundle().getString("jours"),
				new Integer(AGE_MAX)};

		throw e;
	}

	/**
	 * 
	 *  validations propres à chaque type de produit sur la catégorie
	 *  du preneur
	 */
	public void validateCategorie() throws ValidationProduitException
	{
	}

	/**
	 * 
	 *  méthode à surcharger  afin de valider le salaire 
	 *  @throws ValidationProduitException si la validation d'un des produits
	 *  du groupe est échouée.
	 */
	public void validateSalaire() throws ValidationProduitException
	{
	}

	/**
	 * 
	 *  méthode à surcharger  afin de valider le statut de fumeur 
	 *  @throws ValidationProduitException si la validation d'un des produits
	 *  du groupe est échouée.
	 */
	public void validateFumeur() throws ValidationProduitException
	{
	}

	/**
	 * Vérification des champs qui ne doivent pas être nuls
	 * @throws ValidationProduitException
	 */
	public void validateChampsNonNuls() throws ValidationProduitException
	{
	}

	/**
	 * Validations du produit
	 */
	public void validateAutres() throws ValidationProduitException
	{
	}

	public void verifierDeclarationDeSante()
	{
		boolean resultat = false;
		this.normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical()
	{
		boolean resultat = false;
		this.normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV()
	{
		boolean resultat = false;
		this.normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin()
	{
		boolean resultat = false;
		this.normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical()
	{
		boolean resultat = false;
		this.normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos()
	{
		boolean resultat = false;
		this.normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere()
	{
		boolean resultat = false;
		this.normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee()
	{
		boolean resultat = false;
		this.normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort()
	{
		boolean resultat = false;
		this.normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntrevueTelephonique()
	{
		boolean resultat = false;
		this.normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat = false;
		this.normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRapportMedTraitant()
	{
		boolean resultat = false;
		this.normes.setRapportMedTraitant(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
		boolean resultat = false;
		this.normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
		boolean resultat = false;
		this.normes.setQuestFinancier(resultat);
	}

	public void verifierSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setSignesVitaux(resultat);
	}

	public void verifierQuestModeDeVie()
	{
		boolean resultat = false;
		this.normes.setQuestModeDeVie(resultat);
	}

	public void verifierRadioPulmonaire()
	{
		boolean resultat = false;
		this.normes.setRadioPulmonaire(resultat);
	}

	public void verifierEntretienPerso()
	{
		boolean resultat = false;
		this.normes.setEntretienPerso(resultat);
	}

	public void verifierDeclarPreneur()
	{
		boolean resultat = false;
		this.normes.setDeclarPreneur(resultat);
	}

	public int getType()
	{
		return TypeGarantie.getCode("RPPM");
	}

	/**
	 * Method getRegimePossible.
	 * @return un tableau de deux entrées dont seule la première est renseignée
	 */
	public String[] getRegimePossible()
	{
		// Length is 2 but only index 0 is filled; index 1 stays null.
		String[] retour = new String[2];
		retour[0] = "regime";
		return retour;
	}

	public String getTypeProtection()
	{
		return "PR";
	}

	/**
	 * Method getPersonne.
	 * @return une copie de la personne, sans catégorie
	 */
	public Renseignement getPersonne()
	{
		Renseignement personne =
			(Renseignement) super.getPersonne().clone();
		// Every caller of this override gets a person whose categorie is "NA", whatever the
		// parent's person holds.
		personne.setCategorie("NA");
		return personne;
	}

	public Integer calculateBandeMontant(Integer montant)
	{
		// Always returns null, whatever the amount.
		return null;
	}

}
