package com.mellelix.flex.business.commun;

import com.mellelix.flex.facade.commun.Garantie;

/**
 * pour les fonctions de VerificateurDeRevenu
 *
 */
public interface VerificateurDeRevenu {

	/**
	 * Calcule le montant de la prime max pour les assurance invalidite ou mensuel
	 * 
	 * @param mntBase
	 *            le montant sur lequel les sommes max seront base
	 * @return la prime_max
	 */
	public int getPrimeMaxInvalidite(int mntBase);

	/**
	 * Calcule le montant de la prime max pour les assurance rente
	 * 
	 * @param mntBase
	 *            le montant sur lequel les sommes max seront base
	 * @return la prime_max
	 */
	public int getPrimeMaxRente(int mntBase);

	/**
	 * Calcule le montant minimum pour une assurance invalidite ou mensuelle
	 * 
	 * @param mntBase
	 *            le montant sur lequel les sommes max seront base
	 * @param carence
	 *            le delais de carence
	 * @return un montant minimum recommande
	 */
	public int getMntCarenceMinInvalidite(int mntBase, int carence);

	/**
	 * Calcule le montant minimum pour une assurance rente
	 * 
	 * @param mntBase
	 *            le montant sur lequel les sommes max seront base
	 * @param carence
	 *            le delais de carence
	 * @return un montant minimum recommande
	 */
	public int getMntCarenceMinRente(int mntBase, int carence);

	/**
	 * Calculer le montant maximal d'une ASSURANCE AUTRE POUR PLUS DE 120 JOURS
	 * d'INVALIDITE à partir du mntBase
	 * 
	 * @param mntBase
	 *            le salaire annuel du client OU Valeur bureau
	 * @return un montant maximum recommande
	 */
	public int calculeSommeMaxAutre120JoursInvalidite(int mntBase, Garantie garantie);

	/**
	 * Calculer le montant maximal d'une ASSURANCE AUTRE POUR PLUS DE 120 JOURS
	 * de RETRAIT du MARCHE DU TRAVAIL à partir du mntBase
	 * 
	 * @param mntBase
	 *            le salaire annuel du client OU Valeur bureau
	 * @return un montant maximum recommande
	 */
	public int calculeSommeMaxAutre120JoursRente(int mntBase);
	
	
	
	/**
	 * calcule le montant maximum par rapport au montant de base (revenu/valeur du bureau)
	 * @param garantie les donnees
	 * @return le montant maximum
	 */
	public int getMntMax(Garantie garantie);
}
