/*
 * Guarantee index constants for a product with one main guarantee followed by two sub-guarantees.
 */
package com.mellelix.flex.ddv;


public class GarantiesPM {
	public final static int PM = 0;
	public final static int REMB_PRIMES = 1;
	public final static int EXO = 2;
	public final static int NB_GARANTIES = 3;
	
	public final static int NB_GAR_PRINC = 1;
	public final static int NB_SOUS_GARANTIE = 2;
	
	/**
	 * Subtracts the one main guarantee: REMB_PRIMES (1) gives 0 and EXO (2) gives 1.
	 */
	public static int getIndexSousGaranties(int sousGarantie) {
		return (sousGarantie - 1);
	}
}
