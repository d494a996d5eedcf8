/*
 * Cross-checks the Flex and Express products of one insured person, or their PME counterparts, and
 * gathers every rule violation before throwing. validateInterProduit reads the guarantees of both
 * products from the inherited product lookup. It tests the combined IQ amount, the DT dependency
 * and the IL/RI ceilings for the ML and AC guarantees. Each product or guarantee at fault adds one
 * CotationIndException to a shared CotationsIndException, which passes through
 * invalidateInterProduit and is thrown only if it is not empty. The other validate methods shown
 * here return without throwing.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.business.commun.VerificateurDeRevenuFactory;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;

/**
* Cotation Personnelle Flex et Express.
*/
public class CotationPersonnelle extends com.mellelix.flex.business.commun.cotation.CotationPersonnelle {
	public CotationPersonnelle() {
		super();
	}
	/**
	 * Validation croisée des produits Flex et Express.
	 */
	public void validateInterProduit() throws CotationsIndException {
		// All violations are collected here rather than thrown one by one, so the caller receives
		// every failing guarantee in a single exception.
		CotationsIndException exs = new CotationsIndException();
		Produit flex = null;
		Produit express = null;
		// Both products of a pair must be present for the checks to run; a lone Flex or a lone
		// Express leaves flex and express null.
		if ((getProduit(TypeProduit.getCode("express")) != null) && (getProduit(TypeProduit.getCode("flex")) != null)) {
			flex = getProduit(TypeProduit.getCode("flex"));
			express = getProduit(TypeProduit.getCode("express"));
		}
		// The PME pair is tested after the standard pair, so when both pairs exist the PME
		// products replace the standard ones.
		if ((getProduit(TypeProduit.getCode("express_pme")) != null) && (getProduit(TypeProduit.getCode("flex_pme")) != null)) {
			flex = getProduit(TypeProduit.getCode("flex_pme"));
			express = getProduit(TypeProduit.getCode("express_pme"));
		}
		// Without a complete pair nothing is validated and the method returns normally.
		if ((flex != null) && (express != null)) {
			// Somme des montants IQ Flex et Express limitée à 100
			if ((express.getGarantie(TypeGarantie.getCode("IQ")).getProtection().getMTAssurance()!=null)&&(flex.getGarantie(TypeGarantie.getCode("IQ")).getProtection().getMTAssurance()!=null)&&
			    (intValueOrZero(express.getGarantie(TypeGarantie.getCode("IQ")).getProtection().getMTAssurance()) 
					+                                                 
				 intValueOrZero(flex.getGarantie(TypeGarantie.getCode("IQ")).getProtection().getMTAssurance()))
				 > 100) 
			{
				// Both products are flagged with error 2 for the IQ sum. For example, Express 60
				// and Flex 50 give 110 > 100, so two exceptions are added. If either amount is
				// null, no IQ check is made.
				CotationIndException e = new CotationIndException();
				e.garantieID = flex.getGarantie(TypeGarantie.getCode("IQ")).getType();
				e.assureID = personneAssure.getTypeAssure();
				e.produitID = flex.getType();
				e.categorieID = 7;			
				e.errorID = 2;
				exs.addCotationIndException(e);	
				e = new CotationIndException();
				e.garantieID = TypeGarantie.getCode("IQ");
				e.assureID = personneAssure.getTypeAssure();
				e.produitID = express.getType();
				e.categorieID = CategorieException.getCode("validationProduit");
				e.errorID = 2;
				exs.addCotationIndException(e);	
			}
			// DT nécessite STML (Flex) ou ST_FS (Express)
			if (flex.getGarantie(TypeGarantie.getCode("DT")).getProtection().isSet()&& ( (!flex.getGarantie(TypeGarantie.getCode("STML")).getProtection().isSet()) && (!express.getGarantie(TypeGarantie.getCode("ST_FS")).getProtection().isSet()) ) ) 
			{
				// DT on Flex is rejected with error 5 only when neither Flex STML nor Express
				// ST_FS is set; either one alone satisfies the rule.
				CotationIndException e = new CotationIndException();
				e.garantieID = TypeGarantie.getCode("DT");
				e.assureID = personneAssure.getTypeAssure();
				e.produitID = flex.getType();
				e.categorieID = CategorieException.getCode("validationProduit");			
				e.errorID = 5;
				exs.addCotationIndException(e);	
			}
			// Test sur les garanties IL_ML / RI_ML
			int numberSet = 0;
			// Flex carries up to three IL_ML and three RI_ML guarantees, fetched by index 0 to 2,
			// while only index 0 of Express RI_ML is read.
			int type = TypeGarantie.getCode("IL_ML");
			Garantie garantieFlexILML1 = flex.getGarantie(type,0);
			Garantie garantieFlexILML2 = flex.getGarantie(type,1);
			Garantie garantieFlexILML3 = flex.getGarantie(type,2);
			type = TypeGarantie.getCode("RI_ML");
			Garantie garantieFlexRIML1 = flex.getGarantie(type,0);
			Garantie garantieFlexRIML2 = flex.getGarantie(type,1);
			Garantie garantieFlexRIML3 = flex.getGarantie(type,2);
			Garantie garantieExpressRIML1 = express.getGarantie(type,0);
			int montantFlexILML = 0;
			// An amount counts towards the total only when its protection is set. The group flags
			// below use the guarantee's own isSet instead.
			if (garantieFlexILML1.getProtection().isSet()) montantFlexILML += intValueOrZero(garantieFlexILML1.getProtection().getMTAssurance());
			if (garantieFlexILML2.getProtection().isSet()) montantFlexILML += intValueOrZero(garantieFlexILML2.getProtection().getMTAssurance());
			if (garantieFlexILML3.getProtection().isSet()) montantFlexILML += intValueOrZero(garantieFlexILML3.getProtection().getMTAssurance());
			int montantFlexRIML = 0;
			if (garantieFlexRIML1.getProtection().isSet()) montantFlexRIML += intValueOrZero(garantieFlexRIML1.getProtection().getMTAssurance());
			if (garantieFlexRIML2.getProtection().isSet()) montantFlexRIML += intValueOrZero(garantieFlexRIML2.getProtection().getMTAssurance());
			if (garantieFlexRIML3.getProtection().isSet()) montantFlexRIML += intValueOrZero(garantieFlexRIML3.getProtection().getMTAssurance());
			int montantExpressRIML = 0;
			if (garantieExpressRIML1.getProtection().isSet()) montantExpressRIML += intValueOrZero(garantieExpressRIML1.getProtection().getMTAssurance());
			// Validation
			boolean filml = false;
			boolean friml = false;
			boolean eriml = false;
			// numberSet counts how many of the three groups (Flex IL_ML, Flex RI_ML, Express
			// RI_ML) hold at least one set guarantee.
			if (garantieFlexILML1.isSet() || garantieFlexILML2.isSet() || garantieFlexILML3.isSet()) {
				numberSet++;
				filml = true;
			}
			if (garantieFlexRIML1.isSet() || garantieFlexRIML2.isSet() || garantieFlexRIML3.isSet()) 
			{
				numberSet++;
				friml = true;
			}
			if (garantieExpressRIML1.isSet()) 
			{
				numberSet++;
				eriml = true;
			}
			// The ceiling applies only when at least two groups are combined. A single group,
			// however large, is not checked here.
			if (numberSet >= 2) 
			{
				// The ceiling comes from the income verifier for the Flex product type, and the
				// first Flex IL_ML guarantee is passed to it.
				float mntMax = VerificateurDeRevenuFactory.getInstance().
						   getVerificateurDeRevenus(TypeProduit.getCode(flex.getType())).
						   getMntMax(garantieFlexILML1);
				// The integer total is compared with the float ceiling. For example, 3000 + 2500 +
				// 0 = 5500 against a ceiling of 5000 flags every group whose flag is true, with
				// error 8.
				if ((montantFlexRIML+montantFlexILML+montantExpressRIML) > mntMax) {					
		   
					if (filml) {
						CotationIndException e = new CotationIndException();
						e.garantieID = TypeGarantie.getCode("IL_ML");
						e.assureID = personneAssure.getTypeAssure();
						e.produitID = flex.getType();
						e.categorieID = CategorieException.getCode("validationProduit");
						e.errorID = 8;
						// The ceiling is attached as a message argument so the error can report
						// the limit that was exceeded.
						e.arguments = new Object[] { new Float(mntMax)};
						exs.addCotationIndException(e);	
					}
					if (friml) {
						CotationIndException e = new CotationIndException();
						e.garantieID = TypeGarantie.getCode("RI_ML");
						e.assureID = personneAssure.getTypeAssure();
						e.produitID = flex.getType();
						e.categorieID = CategorieException.getCode("validationProduit");
						e.errorID = 8;
						e.arguments = new Object[] { new Float(mntMax)};
						exs.addCotationIndException(e);	
					}	
					if (eriml) {
						CotationIndException e = new CotationIndException();
						e.garantieID = TypeGarantie.getCode("RI_ML");
						e.assureID = personneAssure.getTypeAssure();
						e.produitID = express.getType();
						e.categorieID = CategorieException.getCode("validationProduit");
						e.errorID = 8;
						e.arguments = new Object[] { new Float(mntMax)};
						exs.addCotationIndException(e);	
					}			
				}
			}
			// Test sur les garanties IL_AC / RI_AC
			numberSet = 0;
			type = TypeGarantie.getCode("IL_AC");
			Garantie garantieFlexILAC1 = flex.getGarantie(type,0);
			Garantie garantieFlexILAC2 = flex.getGarantie(type,1);
			Garantie garantieFlexILAC3 = flex.getGarantie(type,2);
			type = TypeGarantie.getCode("RI_AC");
			Garantie garantieFlexRIAC1 = flex.getGarantie(type,0);
			Garantie garantieFlexRIAC2 = flex.getGarantie(type,1);
			Garantie garantieFlexRIAC3 = flex.getGarantie(type,2);
			Garantie garantieExpressRIAC1 = express.getGarantie(type,0);
			int montantFlexILAC = 0;
			if (garantieFlexILAC1.getProtection().isSet()) montantFlexILAC += intValueOrZero(garantieFlexILAC1.getProtection().getMTAssurance());
			if (garantieFlexILAC2.getProtection().isSet()) montantFlexILAC += intValueOrZero(garantieFlexILAC2.getProtection().getMTAssurance());
			if (garantieFlexILAC3.getProtection().isSet()) montantFlexILAC += intValueOrZero(garantieFlexILAC3.getProtection().getMTAssurance());
			int montantFlexRIAC = 0;
			if (garantieFlexRIAC1.getProtection().isSet()) montantFlexRIAC += intValueOrZero(garantieFlexRIAC1.getProtection().getMTAssurance());
			if (garantieFlexRIAC2.getProtection().isSet()) montantFlexRIAC += intValueOrZero(garantieFlexRIAC2.getProtection().getMTAssurance());
			if (garantieFlexRIAC3.getProtection().isSet()) montantFlexRIAC += intValueOrZero(garantieFlexRIAC3.getProtection().getMTAssurance());
			int montantExpressRIAC = 0;
			if (garantieExpressRIAC1.getProtection().isSet()) montantExpressRIAC += intValueOrZero(garantieExpressRIAC1.getProtection().getMTAssurance());
			// Validation
			boolean eriac = false;
            boolean friac = false;
			boolean filac = false;
			if (garantieFlexILAC1.isSet() || garantieFlexILAC2.isSet() || garantieFlexILAC3.isSet()) {
				numberSet++;
                filac = true;
			}
			if (garantieFlexRIAC1.isSet() || garantieFlexRIAC2.isSet() || garantieFlexRIAC3.isSet()) {
                numberSet++;
                friac = true;
            }
			if (garantieExpressRIAC1.isSet()) {
                numberSet++;
                eriac = true;
            }
			if (numberSet >= 2) {
				// As for ML, the ceiling is computed from the first Flex IL_AC guarantee through
				// the verifier for the Flex product type.
				float mntMax = VerificateurDeRevenuFactory.getInstance().
						   getVerificateurDeRevenus(TypeProduit.getCode(flex.getType())).
						   getMntMax(garantieFlexILAC1);
				if ((montantFlexRIAC+montantFlexILAC+montantExpressRIAC) > mntMax) {
				  
					if (filac) {
						CotationIndException e = new CotationIndException();
						e.garantieID = TypeGarantie.getCode("IL_AC");
						e.assureID = personneAssure.getTypeAssure();
						e.produitID = flex.getType();
						e.categorieID = CategorieException.getCode("validationProduit");
						e.errorID = 7;
						e.arguments = new Object[] { new Float(mntMax)};
						exs.addCotationIndException(e);	
					}
					if (friac) {
						CotationIndException e = new CotationIndException();
						e.garantieID = TypeGarantie.getCode("RI_AC");
						e.assureID = personneAssure.getTypeAssure();
						e.produitID = flex.getType();
						e.categorieID = CategorieException.getCode("validationProduit");
						e.errorID = 7;
						e.arguments = new Object[] { new Float(mntMax)};
						exs.addCotationIndException(e);	
					}	
					if (eriac) {
						CotationIndException e = new CotationIndException();
						e.garantieID = TypeGarantie.getCode("RI_AC");
						e.assureID = personneAssure.getTypeAssure();
						e.produitID = express.getType();
						e.categorieID = CategorieException.getCode("validationProduit");
						e.errorID = 7;
						e.arguments = new Object[] { new Float(mntMax)};
						exs.addCotationIndException(e);	
					}			
					
				}
			}							
			// The collected errors are handed to invalidateInterProduit before the emptiness test,
			// so whatever it does to the collection decides whether anything is thrown.
			invalidateInterProduit(exs);
			// An exception is thrown only when at least one error remains. Otherwise validation
			// passes silently.
			if (!exs.getCotationsIndException().isEmpty()) 
	            throw exs;
		}	
	}
	/**
	 * @exception com.mellelix.flex.entity.commun.ValidationProduitException 
	 */
	public void validateAge() throws ValidationProduitException {
		if (personneAssure.getAge() >= 16) {
			//le sociétaire a au moins 16 ans !
			personneAssure.getAge();
		}
	}
	/** 
	 * @exception com.mellelix.flex.entity.commun.ValidationProduitException 
	 */
	public void validateCategorie() throws ValidationProduitException {
	}
	/**
	 * @exception com.mellelix.flex.entity.commun.ValidationProduitException 
	 */
	public void validateChampsNonNuls() throws ValidationProduitException {
	}
	/**
	 * @exception com.mellelix.flex.entity.commun.ValidationProduitException 
	 */
	public void validateFumeur() throws ValidationProduitException {
	}
	/**
	 * @exception com.mellelix.flex.entity.commun.ValidationProduitException 
	 */
	public void validateAutres() throws ValidationProduitException {
	}

}
