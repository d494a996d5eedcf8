/*
 * Index constants for two guarantees, with NB_GARANTIES giving their count.
 */
package com.mellelix.flex.ddv;


public class GarantiesVT {
	public final static int GARANTIE_VIE = 0;
	public final static int GARANTIE_EXO = 1;
	public final static int NB_GARANTIES = 2;
}
