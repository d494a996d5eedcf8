/*
 * Holds the data for one printed list: header, guarantee name, subtitle, amount, percentage and
 * increase, age, insured type, a list of rows with its column names, and notes. Each accessor only
 * reads or replaces its field, with no checks.
 */
package com.mellelix.flex.print.commun.entity;

import java.util.ArrayList;

public class InfoListe {

	private String entete, nomGarantie, sousTitre;
	private Integer montant;
	private Double pourcent, augment;
	private Integer age;
	private String typeAssure;
	/**
	 * Raw ArrayList with no element type. getListe and setListe pass the same reference, so a
	 * caller's changes to the list are seen here too.
	 */
	private ArrayList liste;
    /**
     * Stored and returned as the same array reference, so column names edited by a caller change
     * here as well.
     */
    private String[] nomColonnes;
    private String notes;
    
	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Double getAugment() {
		return augment;
	}

	public void setAugment(Double augment) {
		this.augment = augment;
	}

	/**
	 * Every field starts as null until its setter is called.
	 */
	public InfoListe() {
		super();
	}

	public String getEntete() {
		return entete;
	}

	public ArrayList getListe() {
		return liste;
	}

	public Integer getMontant() {
		return montant;
	}

	public String[] getNomColonnes() {
		return nomColonnes;
	}

	public String getNomGarantie() {
		return nomGarantie;
	}

	public Double getPourcent() {
		return pourcent;
	}

	public String getSousTitre() {
		return sousTitre;
	}

	public String getTypeAssure() {
		return typeAssure;
	}
	
	public void setEntete(String string) {
		entete = string;
	}

	public void setListe(ArrayList list) {
		liste = list;
	}

	public void setMontant(Integer integer) {
		montant = integer;
	}

	public void setNomColonnes(String[] strings) {
		nomColonnes = strings;
	}

	public void setNomGarantie(String string) {
		nomGarantie = string;
	}

	public void setPourcent(Double pourcent) {
		this.pourcent = pourcent;
	}

	public void setSousTitre(String string) {
		sousTitre = string;
	}

	public void setTypeAssure(String string) {
		typeAssure = string;
	}


	public String getNotes() {
		return notes;
	}


	public void setNotes(String notes) {
		this.notes = notes;
	}
}
