/*
 * Aggregates a group of member quotes kept in a list: each total adds up the matching figure of
 * every member, and validation and recalculation are passed on to each member. Members should be
 * added through addCotation, which gives their proposant and conjoint parts the group's salary
 * basis and sends every member the current head count as the "nb_employes" info. The employee
 * total is kept at no less than the number of members, and getNombreParticipation turns the ratio
 * into a percentage.
 */
package com.mellelix.flex.business.commun.cotation;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.Cotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class CotationCollective implements com.mellelix.flex.facade.commun.CotationCollective {

	/**
	 *  Le code commence par rang=1 : 1<=rang<=nbr_membres
	 *
	 */
	private ArrayList cotationsInd;
	
	private Template template;
	
	/**
	 * Declared employee count: getTotalEmploye raises it to the member count when it is lower, and
	 * setTotalEmploye refuses any value below that count.
	 */
	private int totalEmploye=0;
	
	private String nomEntreprise="";
	
	/**
	 * Copied to members only inside addCotation, so changing it later does not change members
	 * already added.
	 */
	private String baseSalaire="annuel";
	
	
	public CotationCollective(){
		super();
		
		cotationsInd = new ArrayList();
	}
	
	/**
	 * The sum is kept in double and returned as a Float. A member that throws is printed and
	 * skipped, but if only its policy-fee call throws, its base total has already been added.
	 */
	public Float calculateTotalAnn(boolean fraisPol) {
		Iterator cots = cotationsInd.iterator();
		Cotation cot = null;
		double somme = 0;
		while(cots.hasNext()){
			try {
				cot = (Cotation)cots.next();
				somme += cot.calculateTotalAnn();
				
				if(fraisPol)
					somme += cot.calculateTotalFrPolAnn();
					
			} catch (ProduitsException e) {
				e.printStackTrace();
			}
		}
		
		return new Float(somme);
	}
	
	public Float calculateTotalMens(boolean fraisPol) {
		Iterator cots = cotationsInd.iterator();
		Cotation cot = null;
		double somme = 0;
		while(cots.hasNext()){
			try {
				cot = (Cotation)cots.next();
				somme += cot.calculateTotalMens();
				
				if(fraisPol)
					somme += cot.calculateTotalFrPolMens();	

			} catch (ProduitsException e) {
				e.printStackTrace();
			}
		}
		
		return new Float(somme);
	}

	public Float calculateTotalMens(String typeProduit) { 
		Iterator cots = cotationsInd.iterator();
		Cotation cot = null;
		double somme = 0;
	
		while (cots.hasNext()) {
			cot = (Cotation) cots.next();
			try {
				somme += cot.calculateTotalMens(typeProduit);
			} catch (ProduitsException e) {
				e.printStackTrace();
			}
		}

		return new Float(somme);
	}

	/**
	 * Nothing is caught here: anything a member call throws stops the whole sum.
	 */
	public Float calculateTotalMens(String typeProduit, String typeGarantie) {
		Iterator cots = cotationsInd.iterator();
		Cotation cot = null;
		double somme = 0;
		
		while (cots.hasNext()) {
      cot = (Cotation) cots.next();
        
        somme += cot.calculateTotalMens(typeProduit, typeGarantie);
    }

		return new Float(somme);
	}
	

  public Float calculateTotalSommeAssure(String typeProduit, String typeGarantie) {
    Iterator cots = cotationsInd.iterator();
    Cotation cot = null;
    double somme = 0;

    while (cots.hasNext()) {
      cot = (Cotation) cots.next();
      
      somme += cot.calculateTotalSommeAssure(typeProduit, typeGarantie);
    }

    return new Float(somme);
  }
	
	/**  
	 * @see com.mellelix.flex.facade.commun.CotationCollective#isAllValid()
	 */
	public boolean isAllValid() {
		Iterator cots = cotationsInd.iterator();
		boolean valid = true;
		
		// Stops at the first member that is not valid. With no members the group counts as valid.
		while(cots.hasNext() & valid)
			valid = valid && ((Cotation)cots.next()).isAllValide();
		
		return valid;
	}
	
	public void addCotation(Cotation c) { 
		// The member is added before the broadcast, so the head count that every member receives,
		// this one included, counts it. The member's proposant and conjoint quotes are both
		// dereferenced, so both must exist.
		cotationsInd.add(c); 
		c.getCotation(TypeAssure.getCode("proposant")).getPersonneAssure().setBaseSalaire(getBaseSalaire());
		c.getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().setBaseSalaire(getBaseSalaire());
	  addInfoComplementaire("nb_employes", new Integer(cotationsInd.size()));
	}
	
	public void removeCotation(Cotation c) { 
		// The removed member keeps the old count; only the remaining members receive the new size.
		cotationsInd.remove(c); 
	  addInfoComplementaire("nb_employes", new Integer(cotationsInd.size()));
	}
	
	public void addInfoComplementaire(String info, Object value) {
		Iterator iter = cotationsInd.iterator();
		while (iter.hasNext()){
			Cotation cot = (Cotation)iter.next();
			cot.addInfoComplementaire(info, value);
		}
	}
	
  
	/**  
	 * @see com.mellelix.flex.facade.commun.CotationCollective#getCotation(int)
	 */
	public Cotation getCotation(int numero) {
		try {
			// Takes a 0-based index, while getPosition counts from 1. Any index out of range
			// returns null instead of throwing.
			return (Cotation)cotationsInd.get(numero);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Gives the 1-based rank of the first member equal to c, or 0 when no member matches; for
	 * example, the third element gives 3.
	 */
	public int getPosition(Cotation c) {
		Iterator iter = cotationsInd.iterator();
		int pos = 0;
		int rang = 1;
		while (iter.hasNext() && (pos == 0)) {
			Cotation c1 = (Cotation)iter.next();
			if (c1.equals(c))
				pos = rang;
			rang++;
		}
			
		return pos;
	}

	public Collection getCotations() {
		return cotationsInd; 	
	}
  
	/**
	 * @see com.mellelix.flex.facade.commun.CotationCollective#setTemplate(com.mellelix.flex.entity.commun.Template)
	 */
	public void setTemplate(Template t) { 
		this.template = t; 
	}

	/**
	 * @see com.mellelix.flex.facade.commun.CotationCollective#getTemplate()
	 */
	public Template getTemplate() {
		return this.template;
	}

	/**
	 * @see com.mellelix.flex.facade.commun.CotationCollective#applyTemplateOnCotations(boolean)
	 */
	public void applyTemplateOnCotations(boolean onDirty) {
		Collection col = getCotations();
		Iterator it = col.iterator();
		Cotation cot;
		
		/* loop through cotations and apply template on each */
		while ( it.hasNext() ) {
			cot = (Cotation) it.next();
			
			// When onDirty is false, members whose template is marked dirty keep their current
			// values.
			if (onDirty) 
				cot.applyTemplateAssurance(getTemplate());
			else if (!cot.isTemplateDirty()) 
				cot.applyTemplateAssurance(getTemplate());
		}
	}
	
	public int getNombreParticipation() {
		
		// Integer percentage, truncated: 5 members out of 20 employees gives 100*0.25 = 25. Since
		// getTotalEmploye is never below the member count, the result never exceeds 100.
		if(getTotalEmploye() !=0)
		return (int)(100 *((float)getCotations().size()/getTotalEmploye()));
		
		return 0;
	}

	public int getTotalEmploye() {
		
		// Reading this value has a side effect, because the stored total is raised to the member
		// count.
		if(getNbrParticipant()>totalEmploye)
			totalEmploye = getNbrParticipant();
		 
			return totalEmploye;
	}

	public void setNomEntreprise(String nom) {
		this.nomEntreprise = nom;
	}

	public String getNomEntreprise() {	
		return this.nomEntreprise;
	}

	public int getNbrParticipant() {
		return this.getCotations().size();
	}

	public void setTotalEmploye(int nombre) {
	// A value below the current member count is ignored without notice.
	if(getNbrParticipant()<=nombre)
		this.totalEmploye = nombre;
	}

	public void validateAndCalculate() {
		Iterator iter = cotationsInd.iterator();
		
		while(iter.hasNext())
		((Cotation)iter.next()).validateAndCalculate();
	}

	public void reset() { 
		cotationsInd.removeAll(cotationsInd); 
		nomEntreprise="";
		totalEmploye=0;
		baseSalaire = "annuel";
		template = null;
	}

	public String getBaseSalaire() {
		return this.baseSalaire;
	}

	public void setBaseSalaire(String salaire) {
	  this.baseSalaire = salaire;
	}
}
