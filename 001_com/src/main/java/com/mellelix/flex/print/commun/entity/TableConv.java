package com.mellelix.flex.print.commun.entity;

/**
 * <b>Classe qui représente une ligne du tableau de conversion</b>
 */
public class TableConv {

	/**
	 * A row carries either montant (first constructor) or montantAnn and montantMens (second
	 * constructor); the others stay null, so readers must check which form they got.
	 */
	private Age age;
	private Double pourcentage;
	private Integer montant;
	private Double montantAnn;
	private Double montantMens;

	/**
	 * montantAnn and montantMens remain null with this form.
	 */
	public TableConv(Age age, Double pourcentage, Integer montant) {
		super();
		this.age = age;
		this.pourcentage = pourcentage;
		this.montant = montant;
	}

	/**
	 * montant remains null with this form.
	 */
	public TableConv(Age age, Double pourcentage, Double montantAnn, Double montantMens) {
		super();
		this.age = age;
		this.pourcentage = pourcentage;
		this.montantAnn = montantAnn;
		this.montantMens = montantMens;
	}



	/**
	 * @return age
	 */
	public Age getAge() {
		return age;
	}

	/**
	 * @return montant
	 */
	public Integer getMontant() {
		return montant;
	}

	/**
	 * @return montantAnn
	 */
	public Double getMontantAnn() {
		return montantAnn;
	}

	/**
	 * @return montantMens
	 */
	public Double getMontantMens() {
		return montantMens;
	}

	/**
	 * Renseigne age
	 * @param age nouvel age
	 */
	public void setAge(Age age) {
		this.age = age;
	}

	/**
	 * Renseigne montant
	 * @param montant nouvel montant
	 */
	public void setMontant(Integer montant) {
		this.montant = montant;
	}

	/**
	 * Renseigne montantAnn
	 * @param montantAnn nouvel montantAnn
	 */
	public void setMontantAnn(Double montantAnn) {
		this.montantAnn = montantAnn;
	}

	/**
	 * Renseigne montantMens
	 * @param montantMens nouvel montantMens
	 */
	public void setMontantMens(Double montantMens) {
		this.montantMens = montantMens;
	}

	/**
	 * @return pourcentage
	 */
	public Double getPourcentage() {
		return pourcentage;
	}

	/**
	 * Renseigne pourcentage
	 * @param pourcentage nouvel pourcentage
	 */
	public void setPourcentage(Double pourcentage) {
		this.pourcentage = pourcentage;
	}

}
