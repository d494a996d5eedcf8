package com.selnevio.print;

/**
 * Longueur exprimée en pouces (72 points par pouce).
 */
public class PFInchUnit {
	private double units;

	public PFInchUnit(double parUnits) {
		units = parUnits;
	}

	public double getUnits() {
		return units;
	}

	public double getPoints() {
		return units * 72;
	}

	/**
	 * Retourne une nouvelle longueur, celle-ci reste inchangée.
	 */
	public PFInchUnit substract(double parUnits) {
		return new PFInchUnit(units - parUnits);
	}
}
