/*
 * Combines per-insured quotes (CotationIndividuelle), keyed by insured-type code, into one quote.
 * It sums premiums, policy fees and insured amounts across them, applies templates, and runs
 * validation and calculation passes down to each guarantee. Two maps carry the shared state: the
 * quotes, and a map of extra information that setCotation, reset and apply keep up to date.
 * isDirty compares the current PME products against clones taken by makeBackupForDirtyPurpose, and
 * a product with no clone counts as unchanged. Subclasses supply the annual guarantee-fee totals.
 */
package com.mellelix.flex.business.commun.cotation;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CotationException;
import com.mellelix.flex.entity.commun.CotationsException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Cotation implements com.mellelix.flex.facade.commun.Cotation
{
	/**
	 * Quotes keyed by the Integer insured-type code of their insured person, so adding a second
	 * quote for the same type replaces the first.
	 */
	private Map cotations = new HashMap();
	/**
	 * Extra information by key: the constructor seeds typeProtection, autreAssure (insured-type
	 * code to insured person) and template; setCotation adds cotation_prop or cotation_conj, and
	 * reset adds nbEnfant.
	 */
	private Map infoCompl = new HashMap();
	private boolean initialised = false;
	/**
	 * Cleared by applyTemplateAssurance, set through setTemplateDirty, and copied from the source
	 * by apply.
	 */
	private boolean templateDirty = false;
	/**
	 * Stays -1 until setNumero is called.
	 */
	private int numero = -1;
	/**
	 * Snapshots for change detection, filled by makeBackupForDirtyPurpose or copied by apply; null
	 * until then, in which case isProduitDirty reports that product as unchanged.
	 */
	private Produit prodBackUpFlexPMEProp;
	private Produit prodBackUpExpressPMEProp;
	private Produit prodBackUpFlexPMEConj;
	private Produit prodBackUpExpressPMEConj;
	

	/**
	 * Seeds the same typeProtection value that reset writes back, plus an empty autreAssure map
	 * and an empty template name.
	 */
	public Cotation()
	{
		// on met le mode d'acquisition par d?faut
		infoCompl.put("typeProtection","I ");
		infoCompl.put("autreAssure", new HashMap());
		infoCompl.put("template","");
	}


	/**
	 * Converts both names to codes, then scans that product's guarantees and stops at the first
	 * one that is set; a product with no guarantees gives false.
	 */
	public boolean hasGarantieSet(String typeAssure, String typeProduit)
	{
		Collection col = getCotation(TypeAssure.getCode(typeAssure)).getProduit(TypeProduit.getCode(typeProduit)).getGaranties();
		Iterator it = col.iterator();
		boolean foundActive = false;

		while(it.hasNext() && !foundActive)
		{
			Garantie g = (Garantie)it.next();
			if(g.isSet())foundActive = true;
		}
		return foundActive;
	}

	public abstract float calculateTotalFrGarAnn(int typeAssure) throws ProduitsException;
	public abstract float calculateTotalFrGarAnn() throws ProduitsException;

	/**
	 * Monthly value is the annual one divided by 12, e.g. 1200 gives 100.
	 */
	public float calculateTotalFrGarMens() throws ProduitsException
	{
		return calculateTotalFrGarAnn() / 12f;
	}

	public float calculateTotalFrGarMens(int typeAssure) throws ProduitsException
	{
		return calculateTotalFrGarAnn(typeAssure) / 12f;
	}


	/**
	 * Delegates entirely to the quote of that insured type, which handles the policy-fee flag
	 * itself.
	 */
	public float calculateTotalAnn(int clientType,boolean avecFrPol) throws ProduitsException
	{
		return getCotation(clientType).calculateTotalAnn(avecFrPol);
	}

	/**
	 * Each quote is summed without fees, then fees are added once through calculateTotalFrPolAnn,
	 * which skips quotes with a zero total. E.g. quotes at 300 and 0 with a fee of 20 each give
	 * 300 + 20 = 320.
	 */
	public float calculateTotalAnn(boolean avecFrPol) throws ProduitsException
	{
		Iterator it = getCotations().iterator();
		float resultat = 0;

		while(it.hasNext()) resultat += ((CotationIndividuelle)it.next()).calculateTotalAnn(false);

		if(avecFrPol) resultat += calculateTotalFrPolAnn();

		return resultat;
    }

    /**
     * Monthly counterpart of the per-insured annual total, also delegated to that insured's quote.
     */
    public float calculateTotalMens(int clientType,boolean avecFrPol) throws ProduitsException
   {
	     return getCotation(clientType).calculateTotalMens(avecFrPol);
   }

   public float calculateTotalMens(boolean avecFrPol) throws ProduitsException
   {
	     Iterator it = getCotations().iterator();
	     float resultat = 0;

	     while(it.hasNext()) resultat += ((CotationIndividuelle)it.next()).calculateTotalMens(false);

	     if(avecFrPol) resultat += calculateTotalFrPolMens();

	     return resultat;
    }

    /**
     * The policy fee applies only when this insured's fee-free annual total is positive; otherwise
     * 0 is returned.
     */
    public float calculateTotalFrPolAnn(int clientType) throws ProduitsException
    {
	    	if(calculateTotalAnn(clientType,false) > 0)
	    	{
	    		return getCotation(clientType).calculateTotalFrPolAnn();
	    	}
	    	else
	    		return 0;
    }

    /**
     * A quote whose fee-free annual total is not positive adds no policy fee, so insured persons
     * with nothing quoted are not charged.
     */
    public float calculateTotalFrPolAnn() throws ProduitsException
    {
		float resultat = 0;
		CotationIndividuelle cotInd;

		Iterator it = getCotations().iterator();
		while(it.hasNext())
		{
			cotInd = (CotationIndividuelle)it.next();
			if(cotInd.calculateTotalAnn(false)>0)
				resultat += cotInd.calculateTotalFrPolAnn();
		}

		return resultat;
    }

   /**
    * Positivity is tested on the annual total, not the monthly one, so the rule matches
    * calculateTotalFrPolAnn.
    */
   public float calculateTotalFrPolMens(int clientType) throws ProduitsException
   {
	   	if(calculateTotalAnn(clientType,false) > 0)
	   	{
	   		return getCotation(clientType).calculateTotalFrPolMens();
	   	}
	   	else
	   		return 0;
   }

	    


	/**
	 * Monthly fees, filtered on the annual total as in calculateTotalFrPolAnn.
	 */
	public float calculateTotalFrPolMens() throws ProduitsException
	{
		float resultat = 0;
		CotationIndividuelle cotInd;

		Iterator it = getCotations().iterator();
		while(it.hasNext())
		{
			cotInd = (CotationIndividuelle)it.next();
			if(cotInd.calculateTotalAnn(false)>0)
				resultat += cotInd.calculateTotalFrPolMens();
		}

		return resultat;
	}

    /**
     * Sum over all quotes without any policy fee.
     */
    public float calculateTotalAnn() throws ProduitsException
	{
		Iterator it = getCotations().iterator();
	    float resultat = 0;

	    while(it.hasNext()) resultat += ((CotationIndividuelle)it.next()).calculateTotalAnn(false);

		return resultat;
	}

    /**
     * Monthly sum over all quotes without any policy fee.
     */
    public float calculateTotalMens() throws ProduitsException
  	{
	 	Iterator it = getCotations().iterator();
	    float resultat = 0;

	    while(it.hasNext()) resultat += ((CotationIndividuelle)it.next()).calculateTotalMens(false);

	 	return resultat;
    }
   

    /**
     * Walks every numbered instance of the guarantee by calling getGarantie(code, i) with i = 0,
     * 1, 2… until it returns null, and counts a null monthly premium as 0. E.g. instances 0 and 1
     * at 10 and 15, with instance 2 absent, add 25 for that quote.
     */
    public float calculateTotalMens(String typeProduit, String typeGarantie)
  	{
		Iterator it = getCotations().iterator();
		float resultat = 0;
		CotationIndividuelle cotInd;
		Garantie garantie;
		int i;
		
		while(it.hasNext())
		{
		    cotInd = (CotationIndividuelle)it.next();
		    garantie = cotInd.getProduit(TypeProduit.getCode(typeProduit)).getGarantie(TypeGarantie.getCode(typeGarantie),0) ;
		    i=0;
		    if(garantie!=null) do
		    {
		        resultat += (garantie.getProtection().getPrimeMensuelle()!=null?garantie.getProtection().getPrimeMensuelle().floatValue():0) ;
		        garantie = cotInd.getProduit(TypeProduit.getCode(typeProduit)).getGarantie(TypeGarantie.getCode(typeGarantie),++i) ;
		    }
		    while(garantie!=null) ;
        }

	 	return resultat;
    }


	/**
	 * Each quote computes its own monthly total for the product type.
	 */
	public float calculateTotalMens(String typeProduit) throws ProduitsException
  	{
	 	Iterator it = getCotations().iterator();
	    float resultat = 0;

	    while(it.hasNext()) resultat += ((CotationIndividuelle)it.next()).calculateTotalMens(typeProduit);

	 	return resultat;
    }


    /**
     * Same numbered-instance walk as calculateTotalMens(String, String), summing the insured
     * amount (MTAssurance) instead, with null counted as 0.
     */
    public float calculateTotalSommeAssure(String typeProduit, String typeGarantie)
  	{
		Iterator it = getCotations().iterator();
		float resultat = 0;
		CotationIndividuelle cotInd;
		Garantie garantie;
		int i;
		
		while(it.hasNext())
		{
		    cotInd = (CotationIndividuelle)it.next();
		    garantie = cotInd.getProduit(TypeProduit.getCode(typeProduit)).getGarantie(TypeGarantie.getCode(typeGarantie),0) ;
		    i=0;
		    if(garantie!=null) do
		    {
		        resultat += (garantie.getProtection().getMTAssurance()!=null?garantie.getProtection().getMTAssurance().floatValue():0) ;
		        garantie = cotInd.getProduit(TypeProduit.getCode(typeProduit)).getGarantie(TypeGarantie.getCode(typeGarantie),++i) ;
		    }
		    while(garantie!=null) ;
        }

	 	return resultat;
    }



	/**
	 * Only for typeProtection "C " or "F " does this merge the norm selections of the proposant's
	 * products: IQ, STML, DT and the optional MD for flex types, or FA, RA, ST_AC, VO, SD, HP and
	 * the optional ST_FS for express types. Any other value, or any other product type, leaves the
	 * freshly reset indicator unchanged.
	 */
	public IndicateurNormes getNormeSelectionCommune()
	{
		String tp = (String) getInfoComplementaire("typeProtection");
		IndicateurNormes normes = new IndicateurNormes();
		normes.reset();
		if(tp.equals("C ")
		   || tp.equals("F "))
		{
			CotationIndividuelle ci = (CotationIndividuelle) getCotation(TypeAssure.getCode("proposant"));
			Produit p=null;
			Iterator it = ci.getProduits().iterator();
			while(it.hasNext())
			{
				p = (Produit) it.next();
				if (p.getType() == TypeProduit.getCode("flex") || p.getType() == TypeProduit.getCode("flex_pme"))
				{
					// iq
					normes.addNormes(p.getGarantie("IQ").getNormeSelection());
					// stml
					normes.addNormes(p.getGarantie("STML").getNormeSelection());
					// dt
					normes.addNormes(p.getGarantie("DT").getNormeSelection());
					// md
					if(p.getGarantie("MD")!=null)
					{
						normes.addNormes(p.getGarantie("MD").getNormeSelection());
					}

				}
				else if (p.getType() == TypeProduit.getCode("express") || p.getType() == TypeProduit.getCode("express_pme"))
				{

					// fa
					normes.addNormes(p.getGarantie("FA").getNormeSelection());
					// ra
					normes.addNormes(p.getGarantie("RA").getNormeSelection());
					// st_ac
					normes.addNormes(p.getGarantie("ST_AC").getNormeSelection());
					// VO
					normes.addNormes(p.getGarantie("VO").getNormeSelection());
					// SD
					normes.addNormes(p.getGarantie("SD").getNormeSelection());
					// HP
					normes.addNormes(p.getGarantie("HP").getNormeSelection());
					// st_fs
					if(p.getGarantie("ST_FS")!=null)
						normes.addNormes(p.getGarantie("ST_FS").getNormeSelection());


				}
			}
		}
		return normes;
	}


	/**
	 * Marks a quote invalid when its insured-type code appears among the exceptions and valid
	 * otherwise, so every quote is rewritten each call. E.g. exceptions for the conjoint only make
	 * the conjoint false and the proposant true. A null exception collection leaves the flags
	 * untouched.
	 */
	public void invalidateInterCotation(CotationsException exs)
	{
		if(getCotations()==null || exs.getCotationsException()==null) return;
		Collection sc = new ArrayList();
		Iterator it = exs.getCotationsException().iterator();

		while(it.hasNext())
		{
			CotationException e = (CotationException) it.next();
			// Exception ids and quote types pass through the same TypeAssure.getCode conversion,
			// so the contains test compares like with like.
			sc.add(TypeAssure.getCode(e.getTypeAssureId()));
		}

		it = getCotations().iterator();
		CotationIndividuelle c;
		String typeAssure;

		while(it.hasNext())
		{
			c = (CotationIndividuelle) it.next();
			typeAssure = TypeAssure.getCode(c.getPersonneAssure().getTypeAssure());

			if( sc.contains(typeAssure))
				c.setInterCotationValide(false);
			else
				c.setInterCotationValide(true);
		}

	}

	/**
	 * True only if every quote is valid; the loop stops at the first invalid one, and an empty map
	 * gives true.
	 */
	public boolean isAllValide()
	{
		boolean cotationsIndValide = false;
		if(getCotations()!=null)
		{
			cotationsIndValide = true;
			Iterator it = getCotations().iterator();
			while(it.hasNext() && cotationsIndValide)
			{
				CotationIndividuelle c = (CotationIndividuelle) it.next();
				cotationsIndValide = c.isAllValide();

			}
		}
		return cotationsIndValide;
	}




	/**
	 * Each lookup re-attaches this aggregate as the quote's master, so a quote set in by any route
	 * points back here once fetched; an unknown type returns null.
	 */
	public CotationIndividuelle getCotation(int typeAssure)
	{
		CotationIndividuelle temp = (CotationIndividuelle)cotations.get(new Integer(typeAssure));
		if(temp!=null) temp.setCotationMaitre(this);
		return temp;
	}


	/**
	 * Live view of the map's values, in HashMap order, so sums do not depend on insured order.
	 */
	public Collection getCotations()
	{
		return cotations.values();
	}


	/**
	 * Replaces the whole map, but unlike setCotation it does not update autreAssure, cotation_prop
	 * or cotation_conj.
	 */
	public void setCotations(Collection cot)
	{
		cotations = new HashMap();
		Iterator iter = cot.iterator();
		while(iter.hasNext())
		{
			CotationIndividuelle cotTemp = (CotationIndividuelle) iter.next();
			cotations.put(new Integer(cotTemp.getPersonneAssure().getTypeAssure()),cotTemp);
		}
	}


	/**
	 * Besides keying the quote by type, registers the insured person in autreAssure under its code
	 * string and keeps a direct reference for the proposant and conjoint types.
	 */
	public void setCotation(CotationIndividuelle cot)
	{
		cotations.put(new Integer(cot.getPersonneAssure().getTypeAssure()),cot);
		((Map) infoCompl.get("autreAssure")).put(TypeAssure.getCode(cot.getPersonneAssure().getTypeAssure()),cot.getPersonneAssure());

		if(cot.getPersonneAssure().getTypeAssure()==TypeAssure.getCode("proposant"))
			infoCompl.put("cotation_prop",cot);
		else if (cot.getPersonneAssure().getTypeAssure()==TypeAssure.getCode("conjoint"))
			infoCompl.put("cotation_conj",cot);

	}




	public void setInitialised(boolean valeur)
	{
		initialised = valeur;
	}


	public boolean isInitialised()
	{
		return initialised;
	}



	public Object getInfoComplementaire(String info)
	{
		return infoCompl.get(info);
	}


	/**
	 * Returns the internal map itself, so a caller's changes alter this quote's state.
	 */
	public Map getInfosComplementaire()
	{
		return infoCompl;
	}


	public void addInfoComplementaire(String cle, Object o)
	{
		infoCompl.put(cle,o);
	}


	public boolean isTemplateDirty()
	{
		return templateDirty;
	}


	/**
	 * A null template resets the quotes with reset(true). Otherwise, for each insured type held
	 * here, every template product is cloned and applied to the matching own product, capped by
	 * salary and recalculated, and calculation errors are dropped. The template must hold a quote
	 * for every type present here.
	 */
	public void applyTemplateAssurance(Template template)
	{
		templateDirty = false;

		if(template==null)
		{
			reset(true);
			return;
		}


		addInfoComplementaire("template",template.getNom());

		Iterator it = cotations.keySet().iterator();
		while(it.hasNext())
		{
			Integer key = (Integer) it.next();
			CotationIndividuelle template_ci = (CotationIndividuelle) template.getCotation().getCotation(key);
			CotationIndividuelle my_ci = getCotation(key);
			Iterator it2 = template_ci.getProduits().iterator();
			while(it2.hasNext())
			{
				Produit p = (Produit) it2.next();
				Produit p2 = (Produit) p.clone();
				// reset le conjoint quand on insere un template si l'age du conjoints est <=0

				if(my_ci.getPersonneAssure().getTypeAssure()== TypeAssure.getCode("conjoint") && my_ci.getPersonneAssure().getAge()<=0)
					p2.reset();


				my_ci.getProduit(p.getType()).apply(p2);
				my_ci.getProduit(p.getType()).applyMaxEnfonctionDuSalaire();
				try
				{
					my_ci.getProduit(p.getType()).calculateAll();
				}
				catch(ProduitsException e)
				{
				}

			}
		}

		// Backups are refreshed only if a snapshot already exists, so the state after the template
		// becomes the new baseline for isDirty.
		if(prodBackUpExpressPMEProp != null || prodBackUpFlexPMEProp!=null)
			makeBackupForDirtyPurpose();
	}
	
	/**
	 * Requires proposant and conjoint quotes, each with flex_pme and express_pme products.
	 */
	public void makeBackupForDirtyPurpose()
	{
		prodBackUpFlexPMEProp = (Produit)getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme")).clone();
		prodBackUpExpressPMEProp = (Produit)getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme")).clone();
		prodBackUpFlexPMEConj = (Produit)getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme")).clone();
		prodBackUpExpressPMEConj = (Produit)getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme")).clone();
	}
	
	/**
	 * Checks the proposant's flex_pme, then express_pme, then the same two for the conjoint only
	 * when its age is positive; the first change found returns true.
	 */
	public boolean isDirty()
	{
		boolean reponseProduitFlexProp = false;
		boolean reponseProduitExpressProp = false;
		boolean reponseProduitFlexConj = false;
		boolean reponseProduitExpressConj = false;
		
		reponseProduitFlexProp = isProduitDirty(prodBackUpFlexPMEProp, getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme")));
		if (reponseProduitFlexProp)
			return true;	
		reponseProduitExpressProp = isProduitDirty(prodBackUpExpressPMEProp, getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme")));
		if(reponseProduitExpressProp)
			return true;
		if (getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().getTypeAssure() == TypeAssure.getCode("conjoint") && getCotation(TypeAssure.getCode("conjoint")).getPersonneAssure().getAge() > 0)
		{
			reponseProduitFlexConj = isProduitDirty(prodBackUpFlexPMEConj, getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("flex_pme")));			
			if (reponseProduitFlexConj)
				return true;
			reponseProduitExpressConj = isProduitDirty(prodBackUpExpressPMEConj, getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme")));
			if(reponseProduitExpressConj)
				return true;
		}
		return false;
	}
	
	/**
	 * For each guarantee of the current product, finds the backup guarantee with the same type and
	 * numero, and reports a change when either protection is set and their input parameters
	 * differ. Two unset protections never count as a change.
	 */
	private boolean isProduitDirty(Produit prodBackup, Produit prodCourrant)
	{
		if(prodCourrant != null && prodBackup != null)
		{
			Iterator garantiesProdCourrant = prodCourrant.getGaranties().iterator();
			while(garantiesProdCourrant.hasNext())
			{
				Garantie garProdCourrant = (Garantie) garantiesProdCourrant.next();
				Garantie garProdBackup = prodBackup.getGarantie(garProdCourrant.getType(),garProdCourrant.getNumero());
				Protection protectionProdCourrant = garProdCourrant.getProtection();
				Protection protectionProdBackup = garProdBackup.getProtection();
				if( (protectionProdCourrant.isSet() || protectionProdBackup.isSet()) && !protectionProdCourrant.compareInputParameters(protectionProdBackup ))
					return true;
			}
		}
		else
			return false;
		return false;
		
	}

	public void setTypeProtection(String typeProtection)
	{
		infoCompl.put("typeProtection",typeProtection);
	}


	/**
	 * Resets typeProtection and nbEnfant, then each quote; other entries such as template and
	 * autreAssure are kept.
	 */
	public void reset(boolean keepRenseignement)
	{
		// on met le mode d'acquisition par d?faut
		infoCompl.put("typeProtection","I ");
		infoCompl.put("nbEnfant","aucun");

		Iterator it = getCotations().iterator();
		while(it.hasNext())
		{
			CotationIndividuelle cot = (CotationIndividuelle) it.next();
			cot.reset(keepRenseignement);
		}
	}

	/**
	 * Clears the extra information and copies every entry from the source. Each source quote is
	 * applied to the own quote of the same insured type; source quotes with no counterpart are
	 * ignored, and own quotes missing from the source stay as they are. The dirty flag and backup
	 * references are then assigned from the source, so both objects share the same backup
	 * instances.
	 */
	public void apply(com.mellelix.flex.facade.commun.Cotation cot)
	{

		infoCompl.clear();
		Iterator it = cot.getInfosComplementaire().keySet().iterator();
		while(it.hasNext())
		{
			Object key = it.next();
			infoCompl.put(key,cot.getInfosComplementaire().get(key));
		}

		it = cot.getCotations().iterator();
		while(it.hasNext())
		{
			CotationIndividuelle cotInd = (CotationIndividuelle) it.next();
			CotationIndividuelle cotInterne = getCotation(cotInd.getPersonneAssure().getTypeAssure());
			if(cotInterne != null)
			{
				cotInterne.apply(cotInd);
			}
		}

		templateDirty = cot.isTemplateDirty();
		prodBackUpExpressPMEProp = cot.getProdBackUpExpressPMEProp();
		prodBackUpExpressPMEConj = cot.getProdBackUpExpressPMEConj();
		prodBackUpFlexPMEProp = cot.getProdBackUpFlexPMEProp();
		prodBackUpFlexPMEConj = cot.getProdBackUpFlexPMEConj();
	}


	public int getNumero()
	{
		return numero;
	}


	public void setNumero(int numero)
	{
		this.numero = numero;
	}

	/**
	 * Runs validate then calculate on each guarantee, so calculate is skipped when validate
	 * throws. It then runs inter-guarantee checks per product and inter-product checks per quote,
	 * swallowing each failure so the pass always reaches every quote and ends with
	 * validateInterCotation.
	 */
	public void validateAndCalculate()
	{
		Iterator itInd = cotations.values().iterator();
		Iterator itProd = null;
		Iterator itGar = null;
		CotationIndividuelle cotInd = null;
		Produit prod = null;
		Garantie gar = null;
		while (itInd.hasNext())
		{
			cotInd = (CotationIndividuelle)itInd.next();
			itProd = cotInd.getProduits().iterator();
			while (itProd.hasNext())
			{
				prod = (Produit)itProd.next();
				itGar = prod.getGaranties().iterator();
				while (itGar.hasNext())
				{
					gar = (Garantie)itGar.next();
					try
					{
						gar.validate();
						gar.calculate();
					}
					catch (ProduitException e)
					{
					}

				}
				try
				{
					prod.validateInterGarantie();
				}
				catch (ProduitsException e)
				{
				}
			}
			try
			{
				cotInd.validateInterProduit();
			}
			catch (CotationsIndException e)
			{
			}
		}
		validateInterCotation();

	}


	public void setTemplateDirty(boolean dirty)
	{
		this.templateDirty = dirty;
	}
	
	/**
	 * Exposed so apply can copy these snapshots from another quote.
	 */
	public Produit getProdBackUpExpressPMEConj()
	{
		return prodBackUpExpressPMEConj;
	}
	
	public Produit getProdBackUpExpressPMEProp()
	{
		return prodBackUpExpressPMEProp;
	}
	
	public Produit getProdBackUpFlexPMEConj()
	{
		return prodBackUpFlexPMEConj;
	}
	
	public Produit getProdBackUpFlexPMEProp()
	{
		return prodBackUpFlexPMEProp;
	}

	
	
}
