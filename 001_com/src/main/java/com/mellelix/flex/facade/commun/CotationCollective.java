/*
 * Defines a group quotation that holds individual Cotation objects, addressed by number or by
 * position, and creates, adds and removes them. It applies one shared Template to all members. It
 * also carries company-level data: a name, an employee total and a salary base. Its totals return
 * boxed Float values rather than primitive floats.
 */
package com.mellelix.flex.facade.commun;

import com.mellelix.flex.entity.commun.Template;

import java.util.Collection;

public interface CotationCollective {

	public abstract Float calculateTotalAnn(final boolean avecFrs);

	public abstract Float calculateTotalMens(final boolean avecFrs);

    public abstract Float calculateTotalMens(final String cle, final String valeur);

    public abstract Float calculateTotalMens(String typeProduit);

    public abstract Float calculateTotalSommeAssure(final String cle, final String valeur);

	public abstract void addCotation(final Cotation cotation);

	public abstract void removeCotation(final Cotation cotation);

	public abstract Cotation getCotation(final int numero);

	public abstract Collection getCotations();

	public abstract void setTemplate(final Template template);

	public abstract Template getTemplate();

	/**
	 * The flag lets the template be applied to every held quotation while leaving remarks out.
	 */
	public abstract void applyTemplateOnCotations(final boolean excludeRemarque);

	/**
	 * Two participation counts are declared, getNombreParticipation and getNbrParticipant, beside
	 * the settable employee total.
	 */
	public abstract int getNombreParticipation();

	public abstract int getTotalEmploye();

	public abstract void setTotalEmploye(final int nbrEmployeAdmissible);

	public abstract void setNomEntreprise(final String nom);

	public abstract String getNomEntreprise();

    public abstract int getNbrParticipant();

    public abstract String getBaseSalaire();

    public abstract int getPosition(Cotation cotation);

    public abstract void setBaseSalaire(String baseSalaire);

	public abstract boolean isAllValid();

	public abstract Cotation createCotation();

	public abstract void reset();

	public abstract void validateAndCalculate();



}
