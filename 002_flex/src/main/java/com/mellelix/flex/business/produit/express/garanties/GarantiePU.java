package com.mellelix.flex.business.produit.express.garanties;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.ValidationProduitException;

/**							  
 * GarantiePU est la classe concrete associee a la genaratie passive universelle de Flex Express.
 * Elle herite de Garantie
 * <p>
 * La classe Garantie definit les methodes de validations, de cotation et de verification des normes souscription
 */
 
public final class GarantiePU extends Garantie
{
	/**
	 * Inclusive bounds used by validateAge. Both values are also the two arguments of error 18, so
	 * the error message follows any change made here.
	 */
	public final int AGE_MIN = 16;
	public final int AGE_MAX = 64;
	/**
	 * Same value as in GarantieRA and GarantieRIAC; getFactor returns it unchanged.
	 */
	public final float FACTEUR = 0.08333F;

	public GarantiePU()
	{
	}

	/**
	 * Permet de verifier si la protection a toute les options remplies pour etre cotee
	 */
	public boolean checkForAllSet()
		{
	      // Only the insured amount is required before quoting. valeursParDefaut never sets it, so
	      // it must come from the client.
	      boolean ret = true;
		   Protection protection = getProtection();

		   if (protection.getMTAssurance() == null)
			{
		   	ret = false;
			}

			return ret;
		}


	/** 
	 * valeursParDefaut definit les valeurs a utiliser pour les options de la 
	 * protection de la garantie si elles ne sont pas choisis par le client
	 */
	public void valeursParDefaut()
	   {
	        Protection protection = super.getProtection(); 
	   	   
	   	   // Level premium is forced to true, which is exactly what validateChampsNonNuls later
	   	   // requires. Every other option is cleared, and the insured amount is left as chosen.
	   	   protection.setPrimeNivelee  (true);
	   	   protection.setCarence       (null); 
	   	   protection.setPrestation    (null);   
	   	   protection.setCOAssurance   (null);  	     
	   	   protection.setIndexation    (null);  	  
	   	   protection.setFranchise     (null);   
	   	   protection.setMedicament    (null);   
	   	   protection.setRegime        (null);   
	   }
	
	/**
	 * Permet de valider l'age du client
	 */	
	public void validateAge() throws ValidationProduitException 
		{
		// Reads the age from super.getPersonne(), not from the override below. Only the age is
		// used, and the override does not set it.
		int age = super.getPersonne().getAge();
		
		if (age >= AGE_MIN && age <= AGE_MAX)
			{
			// RAS
			}
		else
		   {	
			ValidationProduitException e = new ValidationProduitException();
				e.categorieID = CategorieException.getCode("validationAge");
		   	e.errorID = 18;
		   	e.arguments = new Object[2];
		   	e.arguments[0] = new Integer(AGE_MIN);
		   	e.arguments[1] = new Integer(AGE_MAX);
				throw e;
		   }		
		}

	/**
	 * Permet de valider la categorie de profession du client
	 */	
	public void validateCategorie() throws ValidationProduitException
		{
		// pas de verification
		}

	/**
	 * Permet de verifier le salaire annuelle declare par le client afin de valider la demande
	 */
	public void validateSalaire() throws ValidationProduitException 
	{
	// pas de verification
	}
	
	/**
	 * Permet de verifier si la personne assurable declare fumer afin de valider la demande
	 */
	public void validateFumeur() throws ValidationProduitException 
		{
		// pas de verification
		}
		
	/**
	 * Permet de verifier si l'usager a entre les champs necessaires afin de valider la demande
	 */
	public void validateChampsNonNuls() throws ValidationProduitException 
	   {
	   //Le champ des conditions doit-etre valides
		   if (getProtection().getPrimeNivelee() != null && getProtection().getPrimeNivelee())
			   {
			   // RAS
			   }
		   else
			   {
	            // A null level-premium flag fails the same way as false. Testing for null first
	            // keeps the Boolean from being unboxed when it is null.
	            ValidationProduitException e = new ValidationProduitException();
		            e.categorieID = CategorieException.getCode("validationChampsNonNull");
			         e.errorID = 6;
                  throw e;
				}
		}
		
     public void validateAutres() throws ValidationProduitException
	  {
	     // The amount must be 25000 to 500000 inclusive and a multiple of 25000. It must not be
	     // null here, since intValue is called on it. The range is tested first, so an
	     // out-of-range amount always gets error 2 and never 53. For example, 75000 passes, 60000
	     // gives 53 and 525000 gives 2.
	     if (super.getProtection().getMTAssurance().intValue() >= 25000 && super.getProtection().getMTAssurance().intValue() <= 500000)
		   {
	       if ((super.getProtection().getMTAssurance().intValue()%25000) == 0)
	    	   {
	    	   // Paliers de 25000$
	         }
	       else
	    	   {
	           ValidationProduitException e = new ValidationProduitException();
	           e.categorieID = CategorieException.getCode("validationAutres");
	   	      e.errorID = 53;
	              throw e;
			   }
	    	 }
	    else
		   {
		     ValidationProduitException e = new ValidationProduitException();
		     e.categorieID = CategorieException.getCode("validationAutres");
		     e.errorID = 2;
		     throw e;
	       }
	   }
	
	/**
	 * Definition de toutes les normes de souscription en fonction de la garantie
	 */
	public void verifierDeclarationDeSante() 
		{
		boolean resultat = false;
		// Always false, so this guarantee never requires a health declaration. Every verifier
		// below likewise sets its norm to false.
		normes.setDeclarationDeSante(resultat);
		}
		
		public void verifierExamenParamedical() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setExamenParamedical(resultat);
			}	
	
	   public void verifierTestUrineHIV() 
		   {
		   // cette norme n'est pas utilisee dans les groupes de ce produit
		   boolean resultat = false;
		   normes.setTestUrineHIV(resultat);
		   }	
	   
	    public void verifierProfilSanguin() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setProfilSanguin(resultat);
			}
	
		public void verifierExamenMedical() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setExamenMedical(resultat);
			}
			
		public void verifierEcgAuRepos() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setEcgAuRepos(resultat);					
			}	
		
		public void verifierEnqueteReguliere() 
		   {
		   	// cette norme n'est pas utilisee dans les groupes de ce produit
		   	boolean resultat = false;
		   	normes.setEnqueteReguliere(resultat);
		    }
				
		
	
		public void verifierEnqueteAmplifiee() 
		   {
		   	// cette norme n'est pas utilisee dans les groupes de ce produit
		   	boolean resultat = false;
				normes.setEnqueteAmplifiee(resultat);
				}
		
		public void verifierEcgAvecEffort()
		   {
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setEcgAvecEffort(resultat);
			}
		 
			
		public void verifierEntretienPerso() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setEntretienPerso(resultat);
			}       
			
		public void verifierProfilSanguinPSA() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setProfilSanguinPSA(resultat);
			}
		public void verifierQuestFinancier() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setQuestFinancier(resultat);
			}
			
		public void verifierQuestModeDeVie()
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setQuestModeDeVie(resultat);
			}
			
		public void verifierEntrevueTelephonique() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setEntrevueTelephonique(resultat);
			}	
		
		public void verifierEntrevueTelephoniqueAvecSignesVitaux()
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setEntrevueTelephoniqueAvecSignesVitaux(resultat);
			}
		
		public void verifierDeclarationDeSanteOuEntrevueTelephonique()
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setDeclarationDeSanteOuEntrevueTelephonique(resultat);
		    }
		
		public void verifierRadioPulmonaire()
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setRadioPulmonaire(resultat);
			}
        	
		public void verifierRapportMedTraitant()
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setRapportMedTraitant(resultat);
			}	
			
		public void verifierSignesVitaux() 
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setSignesVitaux(resultat);
			}		
			
		public void verifierDeclarPreneur()
			{
			// cette norme n'est pas utilisee dans les groupes de ce produit
			boolean resultat = false;
			normes.setDeclarPreneur(resultat);
			}	
			
	/**
	 * Bande patrimoniale du client (aucune pour cette garantie)
	 */
	public Integer calculateBandeMontant(Integer montant)
		{
		// Always null, whatever amount is passed, so callers get no band for this guarantee.
		return null;
		}
	
	/**
	 * Permet d'obtenir le facteur de calcul de la Garantie
	 */
	public float getFactor()
		{
		float Facteur = FACTEUR;

		return Facteur;
		}
        
    /**
	 * Permet d'obtenir le Type de la garantie (Universelle)
	 */  
	public int getType() 
	   {
	   return TypeGarantie.getCode("PU");
	   }
		
	/**
	 * Permet d'obtenir le Type de regime de la garantie (Universelle)
	 */
	public String[] getRegimePossible() // ne s'applique pas a cette garantie
	   {
	   	// Only the first slot is filled; the second element stays null.
	   	String[] ret = new String[2];
	   	ret[0] = "regime";

	   	return ret;
	   }

	public String getTypeProtection() 
	   {
	   	// Replaces the inherited type of protection with the fixed "PR". GarantieRA keeps the
	   	// inherited one.
	   	return "PR";
	   }

	/**
	 * Copie de la personne assuree, non-fumeur et sans categorie
	 */
	public Renseignement getPersonne()
		{
		// Fumeur and categorie are set on the object returned by clone(), not through
		// super.getPersonne() directly. Every caller of this method therefore sees a non-smoker in
		// category "NA".
		Renseignement personne = (Renseignement) super.getPersonne().clone();

		personne.setFumeur(false);
		personne.setCategorie("NA"); // Pour FlexExpress
		return personne;
		}
  }
