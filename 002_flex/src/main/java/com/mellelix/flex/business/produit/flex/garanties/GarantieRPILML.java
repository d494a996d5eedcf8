/*
 * Prices a rider on top of the associated product's IL_ML and PRILML guarantees. After the
 * inherited calculation, calculate() takes this protection's annual premium as a percentage of
 * each selected guarantee's annual premium, checking up to four guarantees, and passes the sum to
 * applyPrimeToProtection. The insured is presented as a non-smoker in category NA through a cloned
 * Renseignement. The regime is fixed to ML with a levelled premium, and age, bounded 16 to 55, is
 * the only validation with a body here. Every underwriting requirement written to normes is false.
 */
package com.mellelix.flex.business.produit.flex.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.test.Debug;

import org.apache.log4j.Logger;

public final class GarantieRPILML extends Garantie {

	/**
	 * LOG is null when logging is off; every use below sits behind if (LOGGING), so it is never
	 * dereferenced in that case.
	 */
	private final static boolean LOGGING = Debug.LOGGING;
	private final static Logger LOG = LOGGING ? Logger
			.getLogger(GarantieRPILML.class) : null;

	/**
	 * Inclusive bounds checked by validateAge and also sent as the error's arguments.
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 55;
	public final float FACTEUR = 0.08333F;

	/**
	 * super.calculate() runs first, so this protection's annual premium is read after the
	 * inherited step. Each set guarantee adds own premium × its premium / 100. For example, an own
	 * premium of 5 and an IL_ML premium of 200 add 5 × 200 / 100 = 10. Guarantees that are not set
	 * add nothing, so with none set applyPrimeToProtection still receives 0.
	 */
	public void calculate() throws CalculProduitException {

		GarantieILML garILML;
		GarantiePRILML garPRILML;
		float primeAnuelle = 0;

		super.calculate();


		// IL_ML is fetched at index 0, 1 and 2 in turn. Each lookup must return a non-null
		// GarantieILML, or the cast throws ClassCastException.
		garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 0);

		if (garILML.isSet()) {
			primeAnuelle += (getProtection().getPrimeAnnuelle() * garILML
					.getProtection().getPrimeAnnuelle() / 100);

			if (LOGGING)
		          LOG.info("ILML0 : " + garILML.getProtection().getPrimeAnnuelle().floatValue() + " " +
		                        "Pourc. Cumulee" + primeAnuelle);

		}

		garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 1);

		if (garILML.isSet()) {
			primeAnuelle += (getProtection().getPrimeAnnuelle() * garILML
					.getProtection().getPrimeAnnuelle() / 100);

			if (LOGGING)
		          LOG.info("ILML1 : " + garILML.getProtection().getPrimeAnnuelle().floatValue() + " " +
		                        "Pourc. Cumulee" + primeAnuelle);
		}

		garILML = (GarantieILML) getProduitAssocie().getGarantie("IL_ML", 2);

		if (garILML.isSet()) {
			primeAnuelle += (getProtection().getPrimeAnnuelle() * garILML
					.getProtection().getPrimeAnnuelle() / 100);

			if (LOGGING)
		          LOG.info("ILML2 : " + garILML.getProtection().getPrimeAnnuelle().floatValue() + " " +
		                        "Pourc. Cumulee" + primeAnuelle);
		}

		// PRILML is looked up by code alone and added the same way as the three IL_ML entries.
		garPRILML = (GarantiePRILML) getProduitAssocie().getGarantie(
				"PRILML");

		if (garPRILML.isSet()) {
			primeAnuelle += (getProtection().getPrimeAnnuelle() * garPRILML
					.getProtection().getPrimeAnnuelle() / 100);

			if (LOGGING)
		          LOG.info("PRILML : " + garPRILML.getProtection().getPrimeAnnuelle().floatValue() + " " +
		                        "Pourc. Cumulee" + primeAnuelle);
		}


		applyPrimeToProtection(primeAnuelle);

	}

	/**
	 * True only while the protection is active; no other field is checked.
	 */
	public boolean checkForAllSet() {
		Protection p = this.getProtection();
		boolean ret = true;

		if (!p.isActive()) {
			ret = false;
		}
		return ret;
	}

	public float getFactor() {
		return FACTEUR;
	}

	/**
	 * Regime ML is the single value listed by getRegimePossible.
	 */
	public void valeursParDefaut() {
		Protection protection  = super.getProtection();
		protection.setRegime("ML");
		protection.setPrimeNivelee(true);
	}

	/**
	 * Age is read through super.getPersonne(), bypassing the cloning override below. Ages 16 and
	 * 55 pass; 15 or 56 throw errorID 18 with both bounds as arguments.
	 */
	public void validateAge() throws ValidationProduitException {
		int age = super.getPersonne().getAge();
		if (age < AGE_MIN || age > AGE_MAX) {
			ValidationProduitException e = new ValidationProduitException();
			e.categorieID = CategorieException.getCode("validationAge");
			e.errorID = 18;
			e.arguments = new Object[] { new Integer(AGE_MIN),
					new Integer(AGE_MAX) };
			throw e;
		}

	}

	/**
	 * Category, salary, smoker, non-null and other checks do nothing for this guarantee.
	 */
	public void validateCategorie() throws ValidationProduitException {
	}

	public void validateSalaire() throws ValidationProduitException {
	}

	public void validateFumeur() throws ValidationProduitException {
	}

	public void validateChampsNonNuls() throws ValidationProduitException {
	}

	public void validateAutres() throws ValidationProduitException {
	}

	/**
	 * Each verifier method in this class records false in the inherited normes object, so no
	 * underwriting requirement is asked for.
	 */
	public void verifierDeclarationDeSante() {
		boolean resultat;
		resultat = false;
		normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical() {
		boolean resultat;
		resultat = false;
		normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV() {
		boolean resultat;
		resultat = false;
		normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin() {
		boolean resultat;
		resultat = false;
		normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical() {
		boolean resultat;
		resultat = false;
		normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos() {
		boolean resultat;
		resultat = false;
		normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere() {
		boolean resultat;
		resultat = false;
		normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee() {
		boolean resultat;
		resultat = false;
		normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort() {
		boolean resultat;
		resultat = false;
		normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntrevueTelephonique() {
		boolean resultat;
		resultat = false;
		normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat;
		resultat = false;
		normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat;
		resultat = false;
		normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRapportMedTraitant()
	{
		boolean resultat;
		resultat = false;
		normes.setRapportMedTraitant(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
		boolean resultat;
		resultat = false;
		normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
		boolean resultat;
		resultat = false;
		normes.setQuestFinancier(resultat);
	}

	public void verifierSignesVitaux()
	{
		boolean resultat;
		resultat = false;
		normes.setSignesVitaux(resultat);
	}

	public void verifierQuestModeDeVie()
	{
		boolean resultat;
		resultat = false;
		normes.setQuestModeDeVie(resultat);
	}

	public void verifierRadioPulmonaire()
	{
		boolean resultat;
		resultat = false;
		normes.setRadioPulmonaire(resultat);
	}

	public void verifierEntretienPerso() {
		boolean resultat;
		resultat = false;
		normes.setEntretienPerso(resultat);
	}

	public void verifierDeclarPreneur() {
		boolean resultat;
		resultat = false;
		normes.setDeclarPreneur(resultat);
	}

	public int getType() {
		return TypeGarantie.getCode("RPILML");
	}

	/**
	 * Returns null for every amount; no band is computed.
	 */
	public Integer calculateBandeMontant(Integer montant) {
		return null;
	}

	/**
	 * The first element is the literal "regime", followed by the only offered value, ML.
	 */
	public String[] getRegimePossible() {
		String[] retour = { "regime", "ML" };

		return retour;
	}

	public String getTypeProtection() {
		return "PR";
	}

	/**
	 * The changes go to the copy from clone(), so the insured held by the superclass keeps its own
	 * category and smoker flag.
	 */
	public Renseignement getPersonne(){
	  	final Renseignement personne = (Renseignement)super.getPersonne().clone();
	  	personne.setCategorie("NA");
	  	personne.setFumeur(false);
		return personne;
	}

}
