/*
 * Holds the products of one insured person's quote in a map keyed by product type, and from them
 * derives totals, validity and the required underwriting norms. Totals add up the products, with
 * an optional policy fee that only the proposant pays. Before getProduit returns a product, it
 * attaches a new info object built from the insured person and the master quote's complementary
 * infos, so setCotationMaitre must be called first. Validity combines each product's own check
 * with a quote-level flag, which setInterCotationValide also passes down to every product.
 */
package com.mellelix.flex.business.commun.cotation;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.InfoCotation;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class CotationPersonnelle implements CotationIndividuelle {

	/**
	 * Keys are product types as Integer, so a product whose type is already present replaces the
	 * earlier one.
	 */
	protected Map produits=new HashMap();
	protected Renseignement personneAssure;
  protected com.mellelix.flex.facade.commun.Cotation cotationMaitre=null;
	/** Validation interProduit ***/
	protected boolean interCotationValide=true;
	
  /**
   * Set back to false by reset(boolean).
   */
  protected boolean warningDone=false;
  
	// Age minimum
	protected static final int AGE_MINIMUM=16;
	protected static final int AGE_MAXIMUM=79;

	/**
	 * The product totals are added as float. The policy fee is added once per person, not once per
	 * product.
	 */
	public float calculateTotalAnn(boolean avecFrPol) throws ProduitsException {
		float resultat=0;
		Iterator iter = getProduits().iterator();
		while(iter.hasNext()) { 
			Produit p = (Produit) iter.next();
			resultat +=  p.calculateTotalAnn();				
		}
		
		if(avecFrPol)
			resultat += calculateTotalFrPolAnn();
		
		return resultat;
	}
	
	public float calculateTotalMens(boolean avecFrPol) throws ProduitsException {
		float resultat=0;
		Iterator iter = getProduits().iterator();
		while(iter.hasNext()) {
			Produit p = (Produit) iter.next();
			resultat +=  p.calculateTotalMens();	
		}

		if(avecFrPol)
			resultat += calculateTotalFrPolMens();
		
		return resultat;
	}

	public float calculateTotalMens(String typeProduit) throws ProduitsException {
		float resultat = 0;
		// The type name is converted to its code for the lookup, and getProduit refreshes that
		// product's info before it is totalled.
		Produit p = getProduit(TypeProduit.getCode(typeProduit));
		resultat = p.calculateTotalMens();
		return resultat;
	}

	public float calculateTotalFrPolAnn() throws ProduitsException {
		// The annual fee is twelve monthly fees: 12 for the proposant and 0 for anyone else.
		return calculateTotalFrPolMens() * 12 ;
	}
	
	public float calculateTotalFrPolMens() throws ProduitsException {
		// A flat monthly fee of 1 for the proposant and 0 for every other insured type.
		if(getPersonneAssure().getTypeAssure()==TypeAssure.getCode("proposant"))
			return ((float) 1);
		else
			return ((float) 0);
	}
	

  public Produit getProduit(int typeProd) {
  	// A new info object is built on every call, even when no product of this type exists; in that
  	// case the method returns null.
  	Produit prod = (Produit)produits.get(new Integer(typeProd));
  	
  	// Ajout des infos cotation
  	InfoCotation infoCotation = new InfoCotation();
  	infoCotation.setRenseignement( personneAssure );
  	infoCotation.setInfoComplementaire( cotationMaitre.getInfosComplementaire());
  	
  	if(prod != null)
  		prod.setInfoCotation( infoCotation );
  	
    return prod;
  }

  public Collection getProduits() {
    return produits.values();
  }

  public void setProduit(Produit p) {
  	produits.put(new Integer(p.getType()), p);
  }
  
  public void setProduits(Collection p) {
  	// Replaces the map instead of clearing it, so a view obtained earlier from getProduits still
  	// shows the old products. If two products share a type, the later one wins.
  	produits = new HashMap();
  	
  	Produit pTemp;
  	Iterator iter = p.iterator();
  	while(iter.hasNext()) {
  		pTemp = (Produit)iter.next();
  		produits.put(new Integer(pTemp.getType()), pTemp);
  	}
  }

	public void setPersonneAssure(Renseignement p) { 
		this.personneAssure = p; 
	}

	public Renseignement getPersonneAssure() { 
		return this.personneAssure; 
	}

	public void setCotationMaitre(com.mellelix.flex.facade.commun.Cotation cot){
		cotationMaitre = cot;
	}
	
	public com.mellelix.flex.facade.commun.Cotation getCotationMaitre(){
		return cotationMaitre;
	}
  
	/**
	 * @see com.mellelix.flex.facade.commun.CotationIndividuelle#isAllValide()
	 */
	
	public boolean isAllValide() {
		Produit p;
		// Stops at the first invalid product. An empty map counts as valid, which leaves the
		// result to the quote-level flag.
		boolean produitsValide=false;  
		
		if(getProduits()!=null){
			produitsValide=true;
			
			Iterator it = getProduits().iterator();
			while(it.hasNext() &&produitsValide) {
				p = (Produit) it.next();
				produitsValide=produitsValide && p.isAllValide();
			}
		}
		
		if(isInterCotationValide() && produitsValide)
			return true;
		else
			return false;
	}
	
  
  public void invalidateInterProduit(CotationsIndException exs){
  	
  	if(getProduits()==null)
  		return;
  	
  	if(exs.getCotationsIndException()==null)
   		return;
  	
  	
  	// Guarantee codes named by the exceptions. Every guarantee of every product is then marked
  	// invalid if its code is in this list and valid otherwise, so flags set by an earlier call are
  	// overwritten.
  	Collection sc=new ArrayList();
  	Iterator it = exs.getCotationsIndException().iterator();
  	CotationIndException e;
  	while(it.hasNext()){
  		e = (CotationIndException)it.next();
  		sc.add(TypeGarantie.getCode(e.garantieID));
  	}
  	
  	it=getProduits().iterator();
  	while(it.hasNext()){
  		Produit p = (Produit)it.next();
   		Iterator itGarantie=p.getGaranties().iterator();
  		while(itGarantie.hasNext()){
  			Garantie g = (Garantie)itGarantie.next();
  			String typeGarantie = TypeGarantie.getCode(g.getType());
  			if (sc.contains(typeGarantie))
			  g.setInterProduitValide(false);
		  else
			  g.setInterProduitValide(true);			
		}
  	}		
  }

  /**
   * @see com.mellelix.flex.facade.commun.CotationIndividuelle#validateSalaire()
   */
  public void validateSalaire() throws ValidationProduitException {
  }

  
	protected static int intValueOrZero(Integer i) {
		// Treats null as 0.
		return (i == null ? 0 : i.intValue());
	}

	public boolean isInterCotationValide() {
		return interCotationValide;
	}
	
	public void setInterCotationValide(boolean valide) {
		this.interCotationValide = valide;
		// Pushes the same flag down to every product, so their own checks agree with this quote.
		if(getProduits()!=null){	
			Iterator it = getProduits().iterator();
			while(it.hasNext()){
				Produit p = (Produit)it.next();
				p.setInterCotationValide(valide);
			}
		}
	}

  public void reset(boolean keepRenseignement) {
    Iterator it = getProduits().iterator();
    while (it.hasNext()) ((Produit) it.next()).reset();

    // When keepRenseignement is false, the person is reset but keeps their own insured type.
    if (!keepRenseignement) getPersonneAssure().reset(getPersonneAssure().getTypeAssure());

    warningDone = false;
  }
  
  
  
  public IndicateurNormes getNormeSelection() {
  	// A flag ends up true if any product requires it: one product needing a medical exam and
  	// another needing a blood profile gives both. Exclusions between norms are applied only to the
  	// merged result. With no products, the defaults of a new IndicateurNormes go straight to the
  	// exclusion step.
  	IndicateurNormes normes = new IndicateurNormes();
  	IndicateurNormes temp = null;
  	Iterator it = produits.values().iterator();
  	while(it.hasNext()) {
  	  temp = ((Produit)it.next()).getNormeSelection();
  	  normes.setEcgAuRepos(normes.getEcgAuRepos() || temp.getEcgAuRepos());
  	  normes.setEnqueteAmplifiee(normes.getEnqueteAmplifiee() || temp.getEnqueteAmplifiee());
  	  normes.setEnqueteReguliere(normes.getEnqueteReguliere() || temp.getEnqueteReguliere());
  	  normes.setExamenMedical(normes.getExamenMedical() || temp.getExamenMedical());
  	  normes.setExamenParamedical(normes.getExamenParamedical() || temp.getExamenParamedical());
  	  normes.setDeclarationDeSante(normes.getDeclarationDeSante() || temp.getDeclarationDeSante());
  	  normes.setProfilSanguin(normes.getProfilSanguin() || temp.getProfilSanguin());
  	  normes.setTestUrineHIV(normes.getTestUrineHIV() || temp.getTestUrineHIV());
  	  normes.setEcgAvecEffort(normes.getEcgAvecEffort() || temp.getEcgAvecEffort());
  	  normes.setEntrevueTelephonique(normes.getEntrevueTelephonique() || temp.getEntrevueTelephonique());
  	  normes.setEntrevueTelephoniqueAvecSignesVitaux(normes.getEntrevueTelephoniqueAvecSignesVitaux() || temp.getEntrevueTelephoniqueAvecSignesVitaux());
      normes.setDeclarationDeSanteOuEntrevueTelephonique(normes.getDeclarationDeSanteOuEntrevueTelephonique() || temp.getDeclarationDeSanteOuEntrevueTelephonique());
      normes.setRapportMedTraitant(normes.getRapportMedTraitant() || temp.getRapportMedTraitant());
      normes.setProfilSanguinPSA(normes.getProfilSanguinPSA() || temp.getProfilSanguinPSA());
      normes.setQuestFinancier(normes.getQuestFinancier() || temp.getQuestFinancier());
      normes.setSignesVitaux(normes.getSignesVitaux()||temp.getSignesVitaux());
      normes.setQuestModeDeVie(normes.getQuestModeDeVie()||temp.getQuestModeDeVie());
      normes.setRadioPulmonaire(normes.getRadioPulmonaire()||temp.getRadioPulmonaire());
      normes.setEntretienPerso(normes.getEntretienPerso()||temp.getEntretienPerso());
      normes.setDeclarPreneur(normes.getDeclarPreneur()||temp.getDeclarPreneur());
  	}  	
  	validateExclusionNormes(normes);
  	return normes;
  }
  
  public void validateExclusionNormes(IndicateurNormes ind) {
  	ind.processExclusionNormes();
  }
  
  
	public void apply(CotationIndividuelle cot) {
		Iterator it = cot.getProduits().iterator();
		Produit prod = null, prodInterne = null;
		while (it.hasNext()) {
			prod = (Produit) it.next();
			
			// on ne doit pas créer le produit, mais modifier celui déjà existant
			Produit p = getProduit(prod.getType());
			if (p != null){
				prodInterne = p;
				prodInterne.apply(prod);
			}
		}
		
		// The person's data is copied first, so the updated person is what gets registered below.
		personneAssure.apply(cot.getPersonneAssure());
		
		// Mettre à jour les infos concernant les autres assurés de cette cotation 
		if (prodInterne != null) {
			// Only the last product that matched is used: the insured person is stored in its
			// "autreAssure" map under the person's type code. Nothing is stored when no product
			// matched.
			Map m = (Map)prodInterne.getInfoCotation().getInfoComplementaire().get("autreAssure");
			m.put(TypeAssure.getCode(personneAssure.getTypeAssure()), personneAssure);
		}
	}
	

}
