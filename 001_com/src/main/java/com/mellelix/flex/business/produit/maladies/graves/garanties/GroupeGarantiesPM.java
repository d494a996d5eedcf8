package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.facade.commun.Garantie;

/**
 * Cette classe sert à créer un groupe de garanties pour ce produit.
 * <p>
 * Les garanties doivent être passées au constructeur dans l'ordre de ses
 * paramètres; sinon une erreur se produit.
 * </p>
 */
public class GroupeGarantiesPM
{
	// les données membres de cette classe
	private Garantie[] groupeGaranties;

	/**
	 * Constructeur du groupe des garanties
	 * @param garantiePM  la garantie primaire
	 * @param garantieRembPrimePM  garantie - remboursement des primes
	 * @param garantieEXO  la garantie secondaire: exonération des primes
	 */
	public GroupeGarantiesPM(
		Garantie garantiePM,
		Garantie garantieRembPrimePM,
		Garantie garantieEXO)
	{
		// The slots are fixed: 0 PM, 1 RPPM and 2 EXPM. They are checked in argument order, and
		// the first mismatch throws before the group is complete.
		groupeGaranties = new Garantie[3];
		// A null argument fails here with NullPointerException, not with the ordering message.
		if (garantiePM.getType() == TypeGarantie.getCode("PM"))
		{
			groupeGaranties[0] = garantiePM;
		}
		else
		{
			throw new RuntimeException(
				" PM - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesPM - @see com.mellelix.flex.ddv.GarantiesPM.");
		}
		if (garantieRembPrimePM.getType() == TypeGarantie.getCode("RPPM"))
		{
			groupeGaranties[1] = garantieRembPrimePM;
		}
		else
		{
			throw new RuntimeException(
				" GARANTIE_REMB_PRIMES"
					+ " - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesPM - @see com.mellelix.flex.ddv.GarantiesPM.");
		}
		if (garantieEXO.getType() == TypeGarantie.getCode("EXPM"))
		{
			groupeGaranties[2] = garantieEXO;
		}
		else
		{
			throw new RuntimeException(
				" EXO - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesPM - @see com.mellelix.flex.ddv.GarantiesPM.");
		}
	}

	/**
	 * méthode retournant les garanties de ce groupe
	 * @return	le tableau des garanties - les garanties sont 
	 * dans l'ordre de leurs insertion.
	 */
	public Garantie[] getGaranties()
	{
		// Returns the internal array rather than a copy; changes made through it affect this
		// group.
		return groupeGaranties;
	}
}
