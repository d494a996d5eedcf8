/*
 * Validates a long-term care product quote and reports every problem at once. validateAll first
 * requires a spouse for the "C " and "F " coverage types, then requires the master guarantee SE,
 * then runs each guarantee's own validation, and only if all of that passes does it apply the
 * cross-guarantee rules in validateInterGarantie. Errors are gathered into one ProduitsException,
 * stamped with this product's type and the insured's type, and thrown together. The verifier*
 * methods set each underwriting requirement in normes to false without looking at any data, and
 * the remaining validate* overrides are empty.
 */
package com.mellelix.flex.business.produit.sld;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.Produit;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSH;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

import java.util.Iterator;
import java.util.Map;

/**
 * Produit Soins Longue Durée
 */
public class ProduitSoinsLongueDuree
	extends Produit
{

	/**
	 * Valide les règles entre les garanties du produit
	 *  @throws ProduitsException si la validation d'un des produits
	 *  du groupe est échouée.
	 */
	public void validateInterGarantie() throws ProduitsException
	{
		// Every rule below adds to this one exception instead of throwing. The caller therefore
		// sees all broken rules in a single pass, not just the first one.
		ProduitsException excep = new ProduitsException();

		//Garantie maîtresse
		GarantieSE garantieSE =
			(GarantieSE) super.getGarantie("SE");
		//Garantie secondaire auxiliaire
		GarantieRPSE garantieRPSE =
			(GarantieRPSE) super.getGarantie("RPSE");
		// Each lookup is cast to its concrete class, and every rule below calls methods on it
		// without a null check. All six guarantees SE, RPSE, AUSE, SH, RPSH and AUSH must
		// therefore be present and of the expected class.
		GarantieAUSE garantieAUSE =
			(GarantieAUSE) super.getGarantie("AUSE");
		//Garantie maîtresse
		GarantieSH garantieSH =
			(GarantieSH) super.getGarantie("SH");
		//Garantie secondaire auxiliaire
		GarantieRPSH garantieRPSH =
			(GarantieRPSH) super.getGarantie("RPSH");
		GarantieAUSH garantieAUSH =
			(GarantieAUSH) super.getGarantie("AUSH");

		//Règle numéro 1
		if (garantieSE.isSet() && garantieRPSE.isSet())
		{
			// Rules 1 to 4 share one pattern. When a master guarantee and one of its secondaries
			// are both set, the master must be fully valid. The error is filed under the
			// secondary's type, so it points at the guarantee that depends on the invalid master.
			if (!garantieSE.isAllValide())
			{
				//Erreur numero 38
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRPSE.getType();
				erreur.errorID = 38;
				excep.produitsException.add(erreur);
			}
		}

		//Règle numéro 2
		if (garantieSE.isSet() && garantieAUSE.isSet())
		{
			if (!garantieSE.isAllValide())
			{
				//Erreur numero 39
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieAUSE.getType();
				erreur.errorID = 39;
				excep.produitsException.add(erreur);
			}
		}

		//Règle numéro 3
		if (garantieSH.isSet() && garantieRPSH.isSet())
		{
			if (!garantieSH.isAllValide())
			{
				//Erreur numero 40
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRPSH.getType();
				erreur.errorID = 40;
				excep.produitsException.add(erreur);
			}
		}

		//Règle numéro 4
		if (garantieSH.isSet() && garantieAUSH.isSet())
		{
			if (!garantieSH.isAllValide())
			{
				//Erreur numero 41
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieAUSH.getType();
				erreur.errorID = 41;
				excep.produitsException.add(erreur);
			}
		}

		//Règle numéro 5
		if (garantieSH.getProtection().isSet())
		{
			// Rule 5: SH protection may only be set when SE protection is also set.
			if (!garantieSE.getProtection().isSet())
			{
				//Erreur numero 27
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieSH.getType();
				erreur.errorID = 27;
				excep.produitsException.add(erreur);
			}
		}

		//Règle numéro 6
		int montantSH = 0;
		// An unset protection counts as 0, so the comparison below still works when one side is
		// missing. For example, SH set at 50000 with SE unset gives 50000 > 0, which raises error
		// 28 alongside error 27 from rule 5.
		int montantSE = 0;
		if (garantieSH.getProtection().isSet())
		{
			// The insured amount is unboxed with intValue, so it must be non-null whenever the
			// protection is set.
			montantSH += garantieSH.getProtection().getMTAssurance().intValue();
		}
		
		if (garantieSE.getProtection().isSet())
		{
			montantSE += garantieSE.getProtection().getMTAssurance().intValue();
		}
		
		if (montantSH > montantSE)
		{
			//Erreur numero 28
			ProduitException erreur = new ProduitException();
			erreur.categorieID = CategorieException.getCode("validationGarantie");
			erreur.garantieID = garantieSH.getType();
			erreur.errorID = 28;
			excep.produitsException.add(erreur);
		}
		
		//Règle numéro 6
		if(garantieAUSE.getProtection().isSet())
        {
            // An AUSE protection is refused when the SE amount is exactly 10000. If SE is unset,
            // montantSE stays 0 and this error cannot occur.
            if(montantSE == 10000)
            {
                //Erreur numero 61
                ProduitException erreur = new ProduitException();
                erreur.categorieID = CategorieException.getCode("validationGarantie");
                erreur.garantieID = garantieAUSE.getType();
                erreur.errorID = 61;
                excep.produitsException.add(erreur);
            }
        }
        
		//Règle numéro 6
		if(garantieAUSH.getProtection().isSet())
        {
            // The same rule applies to the SH side: an AUSH protection is refused when the SH
            // amount is exactly 10000.
            if(montantSH == 10000)
            {
                //Erreur numero 62
                ProduitException erreur = new ProduitException();
                erreur.categorieID = CategorieException.getCode("validationGarantie");
                erreur.garantieID = garantieAUSH.getType();
                erreur.errorID = 62;
                excep.produitsException.add(erreur);
            }
        }
        
		//Règle numéro 7
		String optionPaiementSH = "";
		String optionPaiementSE = "";
		if (garantieSH.getProtection().isSet()
			&& garantieSE.getProtection().isSet())
		{
			// When both SH and SE are set, they must use the same payment option. equals is called
			// on the SH value, so that value must be non-null.
			optionPaiementSH = garantieSH.getProtection().getOptionPaiement();
			optionPaiementSE = garantieSE.getProtection().getOptionPaiement();
			if (!optionPaiementSH.equals(optionPaiementSE))
			{
				//Erreur numero 29
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieSH.getType();
				erreur.errorID = 29;
				excep.produitsException.add(erreur);
			}
		}
	
		//Règle numéro 8
		String delaisCarenceSH = "";
		String delaisCarenceSE = "";
		Integer delaisCarenceSHint;
		Integer delaisCarenceSEint;
		if (garantieSH.getProtection().isSet()
			&& garantieSE.getProtection().isSet())
		{
			delaisCarenceSH = garantieSH.getProtection().getCarence();
			delaisCarenceSE = garantieSE.getProtection().getCarence();
			// Waiting periods are stored as strings, so they are trimmed and parsed here. A
			// non-numeric value throws NumberFormatException, which this method does not catch. SH
			// may not be shorter than SE: SH "30" against SE " 90" gives 30 < 90, which raises
			// error 58, while 90 against 30 passes.
			delaisCarenceSHint = new Integer(delaisCarenceSH.trim());
			delaisCarenceSEint = new Integer(delaisCarenceSE.trim());
			if (delaisCarenceSHint.compareTo(delaisCarenceSEint) < 0)
			{
				//Erreur numero 58
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieSH.getType();
				erreur.errorID = 58;
				excep.produitsException.add(erreur);
			}
		}
		
		//Règle numéro 9
		String prestationSH = "";
		String prestationSE = "";
		Integer prestationSHint;
		Integer prestationSEint;
		if (garantieSH.getProtection().isSet()
			&& garantieSE.getProtection().isSet())
		{
			prestationSH = garantieSH.getProtection().getPrestation();
			prestationSE = garantieSE.getProtection().getPrestation();
			// The benefit value is parsed the same way, and SH may not exceed SE. For example, SH
			// 24 against SE 12 raises error 59, while equal values pass.
			prestationSHint = new Integer(prestationSH.trim());
			prestationSEint = new Integer(prestationSE.trim());
			if (prestationSHint.compareTo(prestationSEint) > 0)
			{
				//Erreur numero 59
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieSH.getType();
				erreur.errorID = 59;
				excep.produitsException.add(erreur);
			}
		}
		
		//Règle numéro 10
		if (garantieAUSH.getProtection().isSet())
		{
			// Rule 10: AUSH protection requires AUSE protection to be set.
			if (!garantieAUSE.getProtection().isSet())
			{
				//Erreur numero 30
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieAUSH.getType();
				erreur.errorID = 30;
				excep.produitsException.add(erreur);
			}
		}
		
		//Règle numéro 11
		if (garantieAUSH.getProtection().isSet()
			&& garantieAUSE.getProtection().isSet())
		{
			// When both are set, the AUSH indexation may not be greater than the AUSE indexation.
			// Equal values are accepted.
			if(garantieAUSH.getProtection().getIndexation() >
			 	garantieAUSE.getProtection().getIndexation())
			{
				//Erreur numero 44
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieAUSH.getType();
				erreur.errorID = 44;
				excep.produitsException.add(erreur);
			}
		}
		
		//Règle numéro 11
		if (garantieRPSH.getProtection().isSet())
		{
			// RPSH protection requires RPSE protection to be set.
			if (!garantieRPSE.getProtection().isSet())
			{
				//Erreur numero 31
				ProduitException erreur = new ProduitException();
				erreur.categorieID = CategorieException.getCode("validationGarantie");
				erreur.garantieID = garantieRPSH.getType();
				erreur.errorID = 31;
				excep.produitsException.add(erreur);
			}
		}


		// excep is handed to the superclass before the emptiness check. Anything it records is
		// therefore stamped and thrown together with the errors from the rules above.
		super.invalidateInterGarantie(excep);

		if (!excep.produitsException.isEmpty())
		{
			Iterator iterExcep = excep.produitsException.iterator();
			while (iterExcep.hasNext())
			{
				ProduitException produitException =
					(ProduitException) iterExcep.next();
				// Every collected error, including those from the superclass, gets this product's
				// type and the insured's type before the whole set is thrown.
				produitException.produitID = this.getType();
				produitException.assureID = getInfoCotation().getRenseignement().getTypeAssure();
			}
			throw excep;
		}
	}

	/**
	 *  méthode valider le produit et ses garanties
	 *  @throws ProduitsException si la validation d'un des produits
	 *  du groupe est échouée.
	 */
	public void validateAll() throws ProduitsException
	{
		Iterator iter = super.getGaranties().iterator();
		ProduitsException excep = new ProduitsException();

		// Both values come from the quote's additional information map. The nested "autreAssure"
		// map must exist, or the get on it fails. typeProtection must be non-null because equals
		// is called on it.
		String typeProtection =
			(String) super.getInfoCotation().getInfoComplementaire().get(
				"typeProtection");
		Renseignement conjoint =
			(Renseignement) (
				(Map) super.getInfoCotation().getInfoComplementaire().get(
					"autreAssure")).get(
				"conjoint");
		// The two codes include a trailing space and must match exactly. When either code is given
		// without a spouse, error 2 is thrown on its own and no other check runs.
		if ((typeProtection.equals("C ") || typeProtection.equals("F "))
			&& conjoint == null)
		{
			ProduitException e = new ProduitException();
			e.categorieID = CategorieException.getCode("validationProduit");
			e.produitID = this.getType();
			e.garantieID = 0;
			e.errorID = 2;
			e.assureID = getInfoCotation().getRenseignement().getTypeAssure();
			excep.produitsException.add(e);
			throw excep;
		}

		try
		{
			// The product-level check runs before any guarantee is validated. Its failure is
			// wrapped and thrown alone.
			validateProduitValide();
		}
		catch (ProduitException e)
		{
			excep.produitsException.add(e);
			throw excep;
		}

		// Unlike the product-level checks, one guarantee's failure does not stop the loop. Each
		// error is stamped and collected, so every invalid guarantee is reported.
		while (iter.hasNext())
		{
			try
			{
				((Garantie) iter.next()).validate();
			}
			catch (ProduitException e)
			{
				e.produitID = this.getType();
				e.assureID = getInfoCotation().getRenseignement().getTypeAssure();
				excep.produitsException.add(e);
			}
		}
		
		// Cross-guarantee rules run only when every guarantee passed on its own.
		// validateInterGarantie then throws its own separate exception.
		if( !excep.produitsException.isEmpty() )
		{
			throw excep;
		}
		
		validateInterGarantie();
	}

	/**
	 * Appelle la méthode de validation interne à une garantie
	 * @param typeGarantie   le type de la garantie recherchée 
	 * @throws ProduitException  Exceptions levées à partir des erreurs trouvées
	 * @see com.mellelix.flex.ddv.commun.TypeGarantie
	 */
	public void validate(int typeGarantie) throws ProduitException
	{
		try
		{
			// Validates just the one guarantee of the given type. On failure only produitID is
			// added; assureID is not set here, unlike in validateAll.
			super.getGarantie(typeGarantie).validate();
		}
		catch (ProduitException e)
		{
			e.produitID = this.getType();
			throw e;
		}
	}

	/**
	 * Un produit valide doit avoir au moins une garantie:
	 * 1- une garantie maîtresse
	 * @throws ProduitException  Exceptions levées à partir des erreurs trouvées
	 */
	public void validateProduitValide() throws ProduitException
	{
		boolean resultat = true;

		// Only the presence of the master guarantee SE is checked. Without it, error 1 is thrown
		// with garantieID 0, meaning no single guarantee is at fault.
		if (super.getGarantie(TypeGarantie.getCode("SE")) == null)
		{
			resultat = false;
		}

		if (!resultat)
		{
			ProduitException e = new ProduitException();
			e.categorieID = CategorieException.getCode("validationProduit");
			e.produitID = this.getType();
			e.garantieID = 0;
			e.errorID = 1;
			throw e;
		}
	}

	/**
	 * 
	 *  méthode à surcharger afin de valider l'age 
	 *  @throws ValidationProduitException si la validation d'un des produits
	 *  du groupe est échouée.
	 */
	public void validateAge() throws ValidationProduitException
	{
	}

	/**
	 * This override and the other empty validate* overrides in this class add no product-level
	 * checks, so they never throw.
	 */
	public void validateCategorie() throws ValidationProduitException
	{
	}

	public void validateChampsNonNuls() throws ValidationProduitException
	{
	}

	public void validateFumeur() throws ValidationProduitException
	{
	}

	public void validateAutres() throws ValidationProduitException
	{
	}

	public void validateSalaire() throws ValidationProduitException
	{
	}

	/**
	 * Each verifier* method below stores false for its own requirement in normes, whatever the
	 * quote contains.
	 */
	public void verifierDeclarationDeSante()
	{
		boolean resultat = false;
		this.normes.setDeclarationDeSante(resultat);
	}

	public void verifierExamenParamedical()
	{
		boolean resultat = false;
		this.normes.setExamenParamedical(resultat);
	}

	public void verifierTestUrineHIV()
	{
		boolean resultat = false;
		this.normes.setTestUrineHIV(resultat);
	}

	public void verifierProfilSanguin()
	{
		boolean resultat = false;
		this.normes.setProfilSanguin(resultat);
	}

	public void verifierExamenMedical()
	{
		boolean resultat = false;
		this.normes.setExamenMedical(resultat);
	}

	public void verifierEcgAuRepos()
	{
		boolean resultat = false;
		this.normes.setEcgAuRepos(resultat);
	}

	public void verifierEnqueteReguliere()
	{
		boolean resultat = false;
		this.normes.setEnqueteReguliere(resultat);
	}

	public void verifierEnqueteAmplifiee()
	{
		boolean resultat = false;
		this.normes.setEnqueteAmplifiee(resultat);
	}

	public void verifierEcgAvecEffort()
	{
		boolean resultat = false;
		this.normes.setEcgAvecEffort(resultat);
	}

	public void verifierEntrevueTelephonique()
	{
		boolean resultat = false;
		this.normes.setEntrevueTelephonique(resultat);
	}

	public void verifierEntrevueTelephoniqueAvecSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
	}

	public void verifierDeclarationDeSanteOuEntrevueTelephonique()
	{
		boolean resultat = false;
		this.normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
	}

	public void verifierRapportMedTraitant()
	{
		boolean resultat = false;
		this.normes.setRapportMedTraitant(resultat);
	}

	public void verifierProfilSanguinPSA()
	{
		boolean resultat = false;
		this.normes.setProfilSanguinPSA(resultat);
	}

	public void verifierQuestFinancier()
	{
		boolean resultat = false;
		this.normes.setQuestFinancier(resultat);
	}

	public void verifierSignesVitaux()
	{
		boolean resultat = false;
		this.normes.setSignesVitaux(resultat);
	}

	public void verifierQuestModeDeVie()
	{
		boolean resultat = false;
		this.normes.setQuestModeDeVie(resultat);
	}

	public void verifierRadioPulmonaire()
	{
		boolean resultat = false;
		this.normes.setRadioPulmonaire(resultat);
	}

	public void verifierEntretienPerso()
	{
		boolean resultat = false;
		this.normes.setEntretienPerso(resultat);
	}

	public void verifierDeclarPreneur()
	{
		boolean resultat = false;
		this.normes.setDeclarPreneur(resultat);
	}

	public int getType()
	{
		// This code is written into produitID on every error raised by this class.
		return (TypeProduit.getCode("soins_longue_duree"));
	}

	public String getNom()
	{
		return ("Produit Soins Longue Duree");
	}

	public String getDescription()
	{
		return ("Description Produit Soins Longue Duree");
	}

	/**
	 * Indique si le produit est sélectionnable
	 */
	public String getSelection()
	{
		// Always returns "O", whatever the quote contains.
		return ("O");
	}

}
