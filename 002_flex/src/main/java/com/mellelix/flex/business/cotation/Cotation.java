/*
 * Computes a yearly fee for the IL_AC and IL_ML guarantees of the flex product in an individual
 * quotation, building on the inherited quotation class. Each insured whose flex product has one of
 * those guarantees set adds 4 per month, or 48 a year. The no-argument form sums the proposant and
 * the conjoint, and the other form takes one insured type.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CotationsException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Title: Cotation Individuelle</p>
 * <p>Description: Classe de cotation individuelle</p>
 */
public class Cotation extends com.mellelix.flex.business.commun.cotation.Cotation {

    /**
     * valide la cotation invividuelle
     */
    public void validateInterCotation() {
        // The holder starts empty, and whatever invalidateInterCotation records in it is neither
        // returned nor thrown from here.
        CotationsException exs = new CotationsException();

        invalidateInterCotation(exs);
    }
    
    // calcul les frais total des garanties
    @Override
    public float calculateTotalFrGarAnn() throws ProduitsException {
        float resultat = 0;
        // This is a monthly amount; it is multiplied by 12 below, giving 48 per qualifying
        // insured.
        float fraisGarantie = 4;
        CotationIndividuelle cotProp = getCotation(TypeAssure.getCode("proposant"));
        CotationIndividuelle cotConj = getCotation(TypeAssure.getCode("conjoint"));
        Produit produitProp = cotProp.getProduit(TypeProduit.getCode("flex"));
        if (produitProp != null) {
        	Collection garantiesProp = produitProp.getGaranties();
			Iterator itP = garantiesProp.iterator();
			
				boolean ok = false;
	        
	        	// The loop stops at the first match, so an insured with both IL_AC and IL_ML set
	        	// still counts only once.
	        	while (itP.hasNext() && !ok) {
	        		Garantie gar = (Garantie) itP.next();
		        	if ((gar.toString().equals("IL_AC") && gar.isSet()) || (gar.toString().equals("IL_ML") && gar.isSet())) {
		        		resultat = fraisGarantie * 12;
		        		ok = true;
		        	}
	        	}
	        
			// The conjoint is only looked at when the proposant has a flex product. When both
			// qualify the result is 48 + 48 = 96; when only the conjoint qualifies it is 48.
			Produit produitConj = cotConj.getProduit(TypeProduit.getCode("flex"));
			if (produitConj != null) {
	        	Collection garantiesConj = produitConj.getGaranties();
				Iterator itC = garantiesConj.iterator();
	        	ok = false;
	        
	        	while (itC.hasNext() && !ok) {
	        		Garantie gar = (Garantie) itC.next();
		        	if ((gar.toString().equals("IL_AC") && gar.isSet()) || (gar.toString().equals("IL_ML") && gar.isSet())) {
		        		resultat += fraisGarantie * 12;
		        		ok = true;
		        	}
	        	}
	        }
        }
        return resultat;
    }
    
    @Override
    public float calculateTotalFrGarAnn(int typeAssure) throws ProduitsException {
		float resultat = 0;
		float fraisGarantie = 4;
		CotationIndividuelle cot = getCotation(typeAssure);
		Produit produit = cot.getProduit(TypeProduit.getCode("flex"));
		if (produit != null) {
        	Collection garanties = produit.getGaranties();
			Iterator it = garanties.iterator();
			while (it.hasNext()) {
				Garantie gar = (Garantie) it.next();
	        	if ((gar.toString().equals("IL_AC") && gar.isSet()) || (gar.toString().equals("IL_ML") && gar.isSet())) {
	        		// This assigns rather than adds, so any number of matches gives 48 and no
	        		// match gives 0.
	        		resultat = fraisGarantie * 12;
	        	}
        	}
        }
        return resultat;
    }
    
}
