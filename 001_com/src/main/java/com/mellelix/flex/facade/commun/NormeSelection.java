/*
 * Declares one check for each medical or underwriting requirement, such as a health declaration,
 * blood profile, ECG, inquiries and interviews, plus verifierLesNormesDeSelection and a getter for
 * the resulting IndicateurNormes. Each check returns void, so getNormeSelection is the declared
 * way to read an outcome.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.IndicateurNormes;

public interface NormeSelection {

	public abstract void verifierDeclarationDeSante();

	public abstract void verifierExamenParamedical();

	public abstract void verifierTestUrineHIV();

	public abstract void verifierProfilSanguin();

	public abstract void verifierExamenMedical();

	public abstract void verifierEcgAuRepos();

	public abstract void verifierEnqueteReguliere();

	public abstract void verifierEnqueteAmplifiee();

	public abstract void verifierEcgAvecEffort();

	public abstract void verifierEntrevueTelephonique();

	public abstract void verifierEntrevueTelephoniqueAvecSignesVitaux();

	/**
	 * One check covers a health declaration or a telephone interview as alternatives.
	 */
	public abstract void verifierDeclarationDeSanteOuEntrevueTelephonique();

	public abstract void verifierRapportMedTraitant();

	public abstract void verifierProfilSanguinPSA();

	public abstract void verifierQuestFinancier();

	public abstract void verifierSignesVitaux();

	public abstract void verifierQuestModeDeVie();

	public abstract void verifierRadioPulmonaire();

	public abstract void verifierEntretienPerso();

	public abstract void verifierDeclarPreneur();

	public abstract void verifierLesNormesDeSelection();

	public abstract IndicateurNormes getNormeSelection();

}
