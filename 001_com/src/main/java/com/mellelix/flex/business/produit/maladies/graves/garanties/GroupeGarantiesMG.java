package com.mellelix.flex.business.produit.maladies.graves.garanties;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.facade.commun.Garantie;

/**
 * Cette classe sert à créer un groupe de garanties 
 * pour ce produit.<p>
 * Les garanties doivent être passées au constructeur dans l'ordre
 * de ses paramètres; sinon une erreur se produit.
 * </p>
 */

public class GroupeGarantiesMG
{

	// les données membres de cette classe
	private Garantie[] groupeGaranties;

	/**
	 * Constructeur du groupe des garanties
	 * @param garantieMG  la garantie primaire: indemnités en cas de maladies graves
	 * @param garantieRembPrimeMG65  garantie - remboursement des primes en cas de maladies graves après 65 ans
	 * @param garantieRembPrimeMG20  garantie - remboursement des primes en cas de maladies graves incapacité de travail
	 * @param garantieEXO  la garantie secondaire: exonération des primes en cas de maladies graves
	 */
	public GroupeGarantiesMG(
		Garantie garantieMG,
		Garantie garantieRembPrimeMG65,
		Garantie garantieRembPrimeMG20,
		Garantie garantieEXO)
	{
		// The slots are fixed: 0 MG, 1 RPMG65, 2 RPMG20 and 3 EXMG. Each argument must carry the
		// type code of its slot.
		groupeGaranties = new Garantie[4];
		// Arguments are checked in order, and the first mismatch throws, so a partially filled
		// group is never returned. A null argument fails with NullPointerException instead.
		if (garantieMG.getType() == TypeGarantie.getCode("MG"))
		{
			groupeGaranties[0] = garantieMG;
		}
		else
		{
			throw new RuntimeException(
				" MG - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesMG - @see com.mellelix.flex.ddv.GarantiesMG.");
		}
		if (garantieRembPrimeMG65.getType() == TypeGarantie.getCode("RPMG65"))
		{
			groupeGaranties[1] = garantieRembPrimeMG65;
		}
		else
		{
			throw new RuntimeException(
				" GARANTIE_REMB_PRIMES"
					+ " - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesMG - @see com.mellelix.flex.ddv.GarantiesMG.");
		}
		// The error text for slot 2 is identical to slot 1, so only the stack trace shows which of
		// the two refund arguments was wrong.
		if (garantieRembPrimeMG20.getType() == TypeGarantie.getCode("RPMG20"))
		{
			groupeGaranties[2] = garantieRembPrimeMG20;
		}
		else
		{
			throw new RuntimeException(
				" GARANTIE_REMB_PRIMES"
					+ " - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesMG - @see com.mellelix.flex.ddv.GarantiesMG.");
		}
		if (garantieEXO.getType() == TypeGarantie.getCode("EXMG"))
		{
			groupeGaranties[3] = garantieEXO;
		}
		else
		{
			throw new RuntimeException(
				" EXO - Metter les garanties dans le"
					+ " constructeur selon nom nom de la variable - L'ordre"
					+ " des garanties est malheurusement importantes. "
					+ " SVP consulter l'INDEX interne public du"
					+ " GroupeGarantiesMG - @see com.mellelix.flex.ddv.GarantiesMG.");
		}
	}

	/**
	 * méthode retournant les garanties de ce groupe
	 * @return	le tableau des garanties - les garanties sont 
	 * dans l'ordre de leurs insertion.
	 */
	public Garantie[] getGaranties()
	{
		// Returns the internal array itself rather than a copy, so writes into it change this
		// group.
		return groupeGaranties;
	}
}
