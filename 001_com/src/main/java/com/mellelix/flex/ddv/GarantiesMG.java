/*
 * Guarantee index constants for one product: two main guarantees first, then the sub-guarantees,
 * four in all.
 */
package com.mellelix.flex.ddv;


public class GarantiesMG {
	public final static int MG = 0;
	public final static int REMB_PRIMES_65 = 1;
	public final static int REMB_PRIMES_20_65 = 2;
	public final static int REMB_PRIMES_20 = 2;
	public final static int EXO = 3;
	public final static int NB_GARANTIES = 4;
	
	public final static int NB_GAR_PRINC = 2;
	public final static int NB_SOUS_GARANTIE = 2;
	
	/**
	 * Subtracts the two main guarantees, so EXO (3) maps to sub-guarantee slot 1.
	 */
	public static int getIndexSousGaranties(int sousGarantie) {
		return (sousGarantie - 2);
	}
}
