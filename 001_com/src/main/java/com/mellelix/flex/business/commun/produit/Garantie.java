package com.mellelix.flex.business.commun.produit;

import com.mellelix.flex.business.commun.InfoSQLGarantie;
import com.mellelix.flex.ddv.commun.CategorieException;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.IndicateurNormes;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.Taux;
import com.mellelix.flex.entity.commun.ValidationProduitException;
import com.mellelix.flex.facade.commun.NormeSelection;
import com.mellelix.flex.facade.commun.TauxDAO;
import com.mellelix.flex.facade.commun.Validate;
import com.mellelix.flex.test.Debug;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class Garantie
	implements
		com.mellelix.flex.facade.commun.Garantie,
		Validate,
		NormeSelection,
		Cloneable,
		java.lang.Comparable

{
	/*
	 * LOG
	 */		
	private static final boolean LOGGING=Debug.LOGGING;
	/**
	 * LOG is null whenever LOGGING is false, so every use of LOG must stay behind an if(LOGGING)
	 * test.
	 */
	private static final Logger LOG=LOGGING ? Logger.getLogger(Garantie.class)
		: null;
		
	/***
	 * @return si tous les objets sont initialises
	 */
	public abstract boolean checkForAllSet();
	
	/* ce facteur est utilise dans applyPrimeToProtection()  */
	public abstract float getFactor();
	
	public abstract Integer calculateBandeMontant(Integer montant);

	/***
	 * Protection de la garantie
	 */
	private Protection protection;
	
	private Produit produitAssocie;

	/*
	 * Toutes les normes prises en charge par cette garantie
	 */
	public IndicateurNormes normes;
	
	/***
	 * Numero qui permet de reperer une garantie parmi celles du meme type
	 */
	public int numero = 0;
	
	private boolean garantieValide=true;
	private boolean interGarantieValide=true;
	private boolean interProduitValide=true;
	private boolean interCotationValide=true;

	/**
	 * One shared boxed zero, set as both primes whenever a garantie is cleared or marked invalid.
	 */
	private static final java.lang.Float FLOAT_0 = new java.lang.Float(0);

	// Methodes
	public int compareTo(Object autre)
	{
		// Orders by getType() first, then by numero, so type 3 numero 1 sorts before type 3 numero
		// 2. A non-Garantie argument throws ClassCastException.
		Garantie g = (Garantie) autre;
		int myType=getType();
		int yourType=g.getType();
		int myNumero=getNumero();
		int yourNumero=g.getNumero();
		
		/*
		 * Comparaison des types
		 */		
		if(myType>yourType)
		{
			return 1;
		}
		
		if(myType<yourType)
		{
			return -1;				
		}
		
		/*
		 * Sinon, comparaison des numeros
		 */ 
		if(myNumero>yourNumero)
		{
			return 1;
		}
		
		if(myNumero<yourNumero)
		{
			return -1;				
		}
		
		/*
		 * Les deux sont pareils
		 */ 		
		return 0;
	}
	/**
	 * The copy is detached: it has no produitAssocie, so it must be attached before any calculate
	 * or validate call, and its four validity flags start out true.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		try
		{
			// newInstance needs an accessible no-arg constructor on every concrete subclass. It
			// also runs the constructor, so valeursParDefaut() runs on the copy before its
			// protection and normes are replaced.
			Garantie g= (Garantie)this.getClass().newInstance();
			
			g.setProduitAssocie(null);
			g.setProtection((Protection)getProtection().clone());
			
			g.normes=(IndicateurNormes)normes.clone();

			// numerotation			
			g.numero = numero;
			
			g.garantieValide=true;
			g.interGarantieValide=true;
			g.interProduitValide=true;
			g.interCotationValide=true;
			
			return g;
		}
		catch(InstantiationException e)
		{
			e.printStackTrace();
			throw new CloneNotSupportedException();
		}
		catch(IllegalAccessException e)
		{
			e.printStackTrace();
			throw new CloneNotSupportedException();
		}
	}
	/**
	 * valeursParDefaut() runs here, before any subclass field initializers, so implementations
	 * must not rely on fields the subclass initializes itself.
	 */
	public Garantie()
	{
		// Protection
		protection = new Protection();

		// Normes
		normes = new IndicateurNormes();
		
		// On donne à tous ses champs les valeurs par défaut
		valeursParDefaut();
	}
	
	/***
	 * ( Impl. com.mellelix.flex.facade.commun.Garantie )
	 */
	public abstract void valeursParDefaut();
	
	/***
	 * ( Impl. com.mellelix.flex.facade.commun.Garantie )
	 */
	public void calculate() throws com.mellelix.flex.entity.commun.CalculProduitException
	{
	 /**
	  * This is the method who triggers calculation
	  */
		try
		{
			if(LOGGING)LOG.debug("calculate: begin");
					
			// Defaults are restored on each calculation, before the rate lookup reads the
			// protection.
			valeursParDefaut();
			
				// proposant				
					calculateProposant();
					
		}
		finally
		{
			if(LOGGING)LOG.debug("calculate: end");
		}
	}
	
	/**
	 * Computes the prime for the proposant alone. If the renseignement is not to be validated,
	 * both primes become 0 and no rate is looked up.
	 */
	public void calculateProposant() throws CalculProduitException
	{
		try
		{
			if(LOGGING)LOG.debug("calculateProposant: begin");

			/*
			 * Point de sortie - On ne fait rien si aucun renseignement 
			 */			
			if(getProduitAssocie().getInfoCotation().getRenseignement().isValidate()==false)
			{
				getProtection().setPrimeAnnuelle(FLOAT_0);
				getProtection().setPrimeMensuelle(FLOAT_0);
				return;
			}
			
			/*
			 * Effacement des primes avant le calcul
			 */			
			getProtection().setPrimeMensuelle(null);
			// Both primes are null from here on, so a thrown CalculProduitException leaves no
			// earlier prime in place.
			getProtection().setPrimeAnnuelle(null);


			/*
			 * Taux
			 */
			Taux taux = Taux.TAUX_VIDE;
			
			// si la protection est set
			if(getProtection().isSet())
			{
				// recherche du taux associe a cette garantie
				try
				{					
					/*
					 * Construction de l'objet d'informations
					 */
					InfoSQLGarantie infoGarantie = new InfoSQLGarantie();
					infoGarantie.protection		= getProtection();
					infoGarantie.personneAssure=getPersonne();
					infoGarantie.produitSQL		= getProduitAssocie().getSelection();
					infoGarantie.typeGarantie	= getType();
					infoGarantie.typeProtection	= getTypeProtection();
					
					taux = ProduitDAOFactory
								.getInstance()
								.getTauxDAO()
								.find(infoGarantie);
				}
				catch(Exception e)
				{
					// Every lookup failure, including a null produit or selection, surfaces as
					// this single CalculProduitException.
					throw new CalculProduitException("Erreur lors du calcul de la garantie");
				}				
				
				// validation si le taux est valide				
				if(taux.isValid()==false)
				{
					throw new CalculProduitException("Taux non valide");
				}				
			}
			
			/*
			 * Calcul de la prime annuelle
			 */ 			
			float annuelle = taux.calculePrime(getProtection().getMTAssurance());			

			/*
			 * Prime annuelle et mensuelle		 
			 */ 			
			applyPrimeToProtection(annuelle);			
		}
		finally
		{
			if(LOGGING)LOG.debug("calculateProposant: end");
		}
	}	
	/**
	 * rabais is a fraction, not a percent. For example, 100 for the proposant plus 80 for the
	 * conjoint with rabais 0.1 gives 162. Unlike calculateProposant, earlier primes stay in place
	 * if a lookup fails.
	 */
	public void calculateCouple(float rabais) throws CalculProduitException
	{
		/*
		 * Point de sortie - On ne fait rien si aucun renseignement 
		 */			
		if(getProduitAssocie().getInfoCotation().getRenseignement().isValidate()==false)
		{
			getProtection().setPrimeAnnuelle(FLOAT_0);
			getProtection().setPrimeMensuelle(FLOAT_0);
			return;
		}

		/*
		 * Taux
		 */
		Taux tauxProp = null;
		Taux tauxConj = null;
		
		// si la protection est set
		if(getProtection().isSet())
		{
			// prise des informations du proposant
			try
			{					
				/*
				 * Construction de l'objet d'informations
				 */
				InfoSQLGarantie infoGarantie = new InfoSQLGarantie();
				infoGarantie.protection		= getProtection();
				infoGarantie.personneAssure = getPersonne();
				infoGarantie.produitSQL		= getProduitAssocie().getSelection();
				infoGarantie.typeGarantie	= getType();
				// Both lookups force the type "I " (with its trailing space) instead of
				// getTypeProtection().
				infoGarantie.typeProtection	= "I ";
				
				tauxProp = ProduitDAOFactory
							.getInstance()
							.getTauxDAO()
							.find(infoGarantie);
			}
			catch(Exception e)
			{
				throw new CalculProduitException("Erreur lors du calcul de la garantie");
			}				
			
			// validation si le taux est valide				
			if(tauxProp.isValid()==false)
			{
				throw new CalculProduitException("Taux non valide");
			}				

			// prise des informations du conjoint
			try
			{					
				/*
				 * Construction de l'objet d'informations
				 */
				InfoSQLGarantie infoGarantie = new InfoSQLGarantie();
				// le conjoint remplace temporairement le proposant le temps de lire la personne assuree
				Renseignement rensProp = produitAssocie.getInfoCotation().getRenseignement();
				// Throws if "autreAssure" or "conjoint" is missing. The exception is turned into
				// CalculProduitException by the catch below.
				Renseignement rensConj = (Renseignement)((Map)getProduitAssocie().getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");
				// getPersonne() reads the cotation's renseignement, so the conjoint is swapped in
				// only for the next read. The proposant must be restored right after, before
				// anything else reads it.
				produitAssocie.getInfoCotation().setRenseignement(rensConj);
				infoGarantie.personneAssure	= getPersonne();
				produitAssocie.getInfoCotation().setRenseignement(rensProp);

				infoGarantie.protection		= getProtection();
				infoGarantie.produitSQL		= getProduitAssocie().getSelection();
				infoGarantie.typeGarantie	= getType();
				infoGarantie.typeProtection	= "I ";
				
				tauxConj = ProduitDAOFactory
							.getInstance()
							.getTauxDAO()
							.find(infoGarantie);
			}
			catch(Exception e)
			{
				throw new CalculProduitException("Erreur lors du calcul de la garantie");
			}				

			// validation si le taux est valide
			if(tauxConj.isValid()==false)
			{
				throw new CalculProduitException("Taux non valide");
			}
		}		
		else
		{
			tauxProp = Taux.TAUX_VIDE;
			tauxConj = Taux.TAUX_VIDE;
		}
		/*
		 * Calcul de la prime annuelle
		 */ 			
		float annuelleProp = tauxProp.calculePrime(getProtection().getMTAssurance());			
		float annuelleConj = tauxConj.calculePrime(getProtection().getMTAssurance());

		applyPrimeToProtection((annuelleProp+annuelleConj)*(1-rabais));
	}

	/**
	 * pourcentage is a fraction applied directly: primes 200 and 100 with 0.1 give 30. An empty
	 * array gives a prime of 0.
	 */
	public void calculatePrimeParPourcentageDuAutreProtection(Garantie[] garantieRelie,float pourcentage ) throws CalculProduitException
	/**
	 * Get an array of garanties to apply a % of their prime annuelle to
	 * this guarantee's prime annuelle.
	 */	
	{
		float primeCalculeAnnuelle = 0;

		try
		{
			if(LOGGING)LOG.debug("calculatePourcent: begin");

			//
			// ------- calcul ----------------
			for ( int i = 0; i < garantieRelie.length; i ++ )
			{	
				// Only linked garanties that are set, fully valid and already priced contribute.
				if ( garantieRelie[i].isSet() && garantieRelie[i].isAllValide() && garantieRelie[i].getProtection().getPrimeAnnuelle()!= null)
				{
					float mntGar = garantieRelie[i].getProtection().getPrimeAnnuelle();
					
					primeCalculeAnnuelle += mntGar * pourcentage;						
				}
			}

			applyPrimeToProtection(primeCalculeAnnuelle);			

			String msg = new StringBuilder().append("Prime annuelle=").append(getProtection().getPrimeAnnuelle()).append(", mensuelle=").append(getProtection().getPrimeMensuelle()).toString();
			
			Debug.trace(getClass(),msg);
			if(LOGGING)LOG.info(msg);
		}
		finally
		{
			if(LOGGING)LOG.debug("calculatePourcent: end");
		}
	}
	
	/**
	 * The percent is read from this garantie's own prime annuelle, which is then overwritten with
	 * the result. A second call therefore starts from the computed prime, and a null prime throws
	 * NullPointerException on unboxing.
	 */
	public void calculatePourcentageAutreProtections(String[] garantieReliePourcentage) throws CalculProduitException
	/**
	 * Get an array of garanties with their associated prime as % to calculate.
	 * Each garantie referenced has a%. The sum of all a% * each prime are then
	 * calculated
	 */	
	{
		float additionDesPrimesAnnuelles = 0;
		float pourcentage = getProtection().getPrimeAnnuelle();
		double primeCalculeAnnuelle = 0;

		try
		{
			if(LOGGING)LOG.debug("calculatePourcentage: begin");

			//
			// calcul de la somme des montants calcules
			// pour chaque garantie
			for ( int i = 0; i < garantieReliePourcentage.length; i ++ )
			{	
				if (getProduitAssocie().getGarantie(garantieReliePourcentage[i]).getProtection().getPrimeAnnuelle()!= null)
				{
					additionDesPrimesAnnuelles += getProduitAssocie().getGarantie(garantieReliePourcentage[i]).getProtection().getPrimeAnnuelle();
				}
			}
			//
			// calcul du pourcentage
			primeCalculeAnnuelle = (additionDesPrimesAnnuelles * pourcentage) / 100.0;

			applyPrimeToProtection(new Float(primeCalculeAnnuelle));
			
			String msg = new StringBuilder().append("Prime annuelle=").append(getProtection().getPrimeAnnuelle()).append(", mensuelle=").append(getProtection().getPrimeMensuelle()).toString();
			
			Debug.trace(getClass(),msg);
			if(LOGGING)LOG.info(msg);
		}
		finally
		{
			if(LOGGING)LOG.debug("calculatePourcentage: end");
		}
	}
	/**
	 * rabaisPourcentage is in percent: a prime of 200 with 15 gives 170. An unpriced reference
	 * garantie gives 0.
	 */
	public void calculateRabaisCouple(String garantie, float rabaisPourcentage)
	/**
	 * Garantie reference to get.
	 * Get the prime associated and subtract the rabais% from that prime
	 * Apply the new prime to this guarantee's prime annuelle.
	 */	
	{
		float primeCalculeAnnuelle = 0;
		float rabaisPourPrime =0;
		//
		// calcul de la prime
		if (getProduitAssocie().getGarantie(garantie).getProtection().getPrimeAnnuelle()!= null)
		{
			primeCalculeAnnuelle = getProduitAssocie().getGarantie(garantie).getProtection().getPrimeAnnuelle();
		}
				
		//
		// calcul du pourcentage
		rabaisPourPrime = (primeCalculeAnnuelle * rabaisPourcentage) / 100;
		primeCalculeAnnuelle = primeCalculeAnnuelle - rabaisPourPrime;
		
		applyPrimeToProtection(primeCalculeAnnuelle);
	}

	public void calculateFamilialeAvecEnfants(float multiplicateurs [], boolean choisirPlusVieux) throws CalculProduitException
	/**
	 * Get an multiplicateur according to the number of children
	 * Apply the multiplicateur to this guarantee's prime annuelle.
	 */	
	{
		try
		{
			if(LOGGING)LOG.debug("calculateFamilialeAvecEnfants: begin");
	
			/*
			 * Point de sortie - On ne fait rien si aucun renseignement
			 */
			if(getProduitAssocie().getInfoCotation().getRenseignement().isValidate()==false)
			{
				getProtection().setPrimeAnnuelle(FLOAT_0);
				getProtection().setPrimeMensuelle(FLOAT_0);
				return;
			}
	
			/*
			 * Taux
			 */
			Taux taux = null;
			
			// si la protection est set
			if(getProtection().isSet())
			{
				// recherche du taux associe a cette garantie
				try
				{
					/*
					 * Construction de l'objet d'informations
					 */
					InfoSQLGarantie infoGarantie = new InfoSQLGarantie();
					infoGarantie.protection		= getProtection();
					infoGarantie.personneAssure	= getPersonne();
					infoGarantie.produitSQL		= getProduitAssocie().getSelection();
					infoGarantie.typeGarantie	= getType();
					infoGarantie.typeProtection	= getTypeProtection();
							
					// With choisirPlusVieux, the rate is taken at the age of the older of
					// proposant and conjoint. Equal ages keep the proposant.
					if (choisirPlusVieux == true)
					{
						//Get the conjoint for this produit
						Renseignement conjointAssure = (Renseignement)((Map)produitAssocie.getInfoCotation().getInfoComplementaire().get("autreAssure")).get("conjoint");
						
						int ageProposant = infoGarantie.personneAssure.getAge();
						int ageConjoint = 	 conjointAssure.getAge();
	
						if(LOGGING)LOG.debug(new StringBuilder().append("calculateFamilialeAvecEnfants: ages proposant=").append(ageProposant).append(", conjoint=").append(ageConjoint).toString());
						
						// le taux est pris a l'age du plus vieux des deux
						if (ageConjoint > ageProposant)
						{
							// The renseignement is cloned so that the age change does not alter
							// the proposant held by the cotation.
							infoGarantie.personneAssure = (Renseignement)infoGarantie.personneAssure.clone();
							infoGarantie.personneAssure.setAge(ageConjoint);
						}
					}
					
					TauxDAO tauxDAO = ProduitDAOFactory.getInstance().getTauxDAO();
					taux = tauxDAO.find(infoGarantie);
				}
				catch(Exception e)
				{
					if(LOGGING)LOG.error("calculateFamilialeAvecEnfants",e);
					
					throw new CalculProduitException("Erreur lors du calcul de la garantie");
				}				
				
				// validation si le taux est valide				
				if(taux.isValid()==false)
				{
					throw new CalculProduitException("Taux non valide");
				}				
			}
			else
			{
				taux = Taux.TAUX_VIDE;
			}
			
			/*
			 * Calcul de la prime annuelle
			 */
			float annuelle = taux.calculePrime(getProtection().getMTAssurance());			
	
			/*
			 * Prime annuelle et mensuelle
			 */
			applyPrimeToProtection(appliquerFacteursPourEnfants(annuelle,multiplicateurs));
		}
		finally
		{
			if(LOGGING)LOG.debug("calculateFamilialeAvecEnfants: end");
		}
	}

	/**
	 * nbEnfant selects the multiplier: "1-5" gives index 0, "5-8" gives 1, "9+" gives 2, and any
	 * other value leaves the prime unchanged. For example, 500 with "5-8" and {1.2, 1.5, 2.0}
	 * gives 750. With a non-null array, a null nbEnfant throws NullPointerException, and "9+"
	 * needs at least three entries.
	 */
	protected float appliquerFacteursPourEnfants(float prime, float [] multiplicateurs)
	{
		float ret=prime;
		
		if(multiplicateurs!=null)
		{
       	 // get the multiplicateur amount
       	 String nbEnfant = (String)getProduitAssocie().getInfoCotation().getInfoComplementaire().get("nbEnfant");
       	
       	 int index=
       	 	nbEnfant.equals("1-5")?0:
       	 		nbEnfant.equals("5-8")?1:
       	 			nbEnfant.equals("9+")?2:-1;
       	 
       	 if(index!=-1) ret*=multiplicateurs[index];
		}

		return ret;
	}
	
	
	
	public void calculateMonoparentaleAvecEnfants(float multiplicateurs[]) throws CalculProduitException
	/**
	 * Get an multiplicateur according to the number of children
	 * Apply the multiplicateur to this guarantee's prime annuelle.
	 */	
	{
		/*
		 * Point de sortie - On ne fait rien si aucun renseignement 
		 */
		if(getProduitAssocie().getInfoCotation().getRenseignement().isValidate()==false)
		{
			getProtection().setPrimeAnnuelle(FLOAT_0);
			getProtection().setPrimeMensuelle(FLOAT_0);
			return;
		}

		/*
		 * Taux
		 */
		Taux taux=null;
		
		// si la protection est set
		if(getProtection().isSet())
		{
			// recherche du taux associe a cette garantie
			try
			{
				/*
				 * Construction de l'objet d'informations
				 */
				InfoSQLGarantie infoGarantie = new InfoSQLGarantie();
				infoGarantie.protection		= getProtection();
				infoGarantie.personneAssure	= getPersonne();
				infoGarantie.produitSQL		= getProduitAssocie().getSelection();
				infoGarantie.typeGarantie	= getType();
				infoGarantie.typeProtection	= getTypeProtection();
				
				taux = ProduitDAOFactory
							.getInstance()
							.getTauxDAO()
							.find(infoGarantie);
			}
			catch(Exception e)
			{
				throw new CalculProduitException("Erreur lors du calcul de la garantie");
			}				
			
			// validation si le taux est valide				
			if(taux.isValid()==false)
			{
				throw new CalculProduitException("Taux non valide");
			}				
		}
		else
		{
			taux = Taux.TAUX_VIDE;
		}
		
		/*
		 * Calcul de la prime annuelle
		 */ 			
		float annuelle = taux.calculePrime(getProtection().getMTAssurance());			

		/*
		 * Prime annuelle et mensuelle		 
		 */ 			
		applyPrimeToProtection(appliquerFacteursPourEnfants(annuelle,multiplicateurs));
	}

	
	
	/**
	 * Kept only as an alias: it logs itself as deprecated and delegates to applyPrimeToProtection.
	 */
	public void arrondirPrime(float annuelle)
	{
		if(LOGGING)LOG.debug(new StringBuilder().append("arrondirPrime: begin annuelle=").append(annuelle).toString());
		if(LOGGING)LOG.debug(new StringBuilder().append("arrondirPrime: DEPRECATED UTILISEZ applyPrimeToProtection").append(annuelle).toString());
		applyPrimeToProtection(annuelle);
		if(LOGGING)LOG.debug("arrondirPrime: end");
	}
	/**
	 * Sets both primes rounded to 2 decimals, half up. The monthly prime is derived from the
	 * already rounded annual prime. For example, 123.455 becomes 123.46, and with a factor of
	 * 0.085 the monthly prime is 10.4941, rounded to 10.49.
	 */
	public void applyPrimeToProtection(float primeAnnuelle)
	{
		if(LOGGING)LOG.debug(new StringBuilder().append("applyPrimeToProtection: begin annuelle=").append(primeAnnuelle).toString());

		/*
		 * Prime avec 2 chiffres apres la virgule
		 */
		BigDecimal primeAnnuelleBD = new BigDecimal(Float.toString(primeAnnuelle));
		primeAnnuelleBD=primeAnnuelleBD.setScale(2,BigDecimal.ROUND_HALF_UP);

		BigDecimal primeMensuelleBD=primeAnnuelleBD.multiply(new BigDecimal(Float.toString(getFactor())));
		primeMensuelleBD=primeMensuelleBD.setScale(2,BigDecimal.ROUND_HALF_UP);
		
		/*
		 * Protection
		 */ 		
		getProtection().setPrimeAnnuelle(new Float(primeAnnuelleBD.floatValue()));
		getProtection().setPrimeMensuelle(new Float(primeMensuelleBD.floatValue()));
		
		String msg = new StringBuilder().append("Prime annuelle=").append(getProtection().getPrimeAnnuelle()).append(", mensuelle=").append(getProtection().getPrimeMensuelle()).toString();
		Debug.trace(this.getClass(),msg);
		if(LOGGING)LOG.info(msg);

		if(LOGGING)LOG.debug("applyPrimeToProtection: end");		
	}
	
	/*
	 * ( com.mellelix.flex.facade.commun.Garantie )
	 */
	public Protection getProtection() { return protection; }
	public void setProtection(Protection nouvelleProtection) { protection=nouvelleProtection; }

	
	/*
	 * ( com.mellelix.flex.facade.commun.Garantie )
	 */	
	public Produit getProduitAssocie() { return produitAssocie; }
	public void setProduitAssocie(Produit produit) { produitAssocie=produit; }

	/*
	 * ( com.mellelix.flex.facade.commun.Garantie )
	 */	
	public void setNumero(int nouveauNumero) { this.numero = nouveauNumero; }

	/*
	 * ( com.mellelix.flex.facade.commun.Garantie )
	 */	
	public int getNumero() { return numero; }

	
	public void verifierLesNormesDeSelection()
	/**
	 * this method gets every normes bung into this guarantee
	 */	
	{
		/*
		 * Toutes les verifications
		 */
		verifierDeclarationDeSante();
		verifierExamenParamedical();
		verifierTestUrineHIV();
		verifierProfilSanguin();
		verifierExamenMedical();
		verifierEcgAuRepos();
		verifierEnqueteReguliere();
		verifierEnqueteAmplifiee();
		verifierEcgAvecEffort();
		verifierEntrevueTelephonique();
		verifierEntrevueTelephoniqueAvecSignesVitaux();
		verifierDeclarationDeSanteOuEntrevueTelephonique();
		verifierRapportMedTraitant();
		verifierProfilSanguinPSA();
		verifierQuestFinancier();
		verifierSignesVitaux();
		verifierQuestModeDeVie();
		verifierRadioPulmonaire();
		verifierEntretienPerso();
		verifierDeclarPreneur();
	}

	/**
	 * (com.mellelix.flex.facade.commun.NormeSelection)
	 */
	public IndicateurNormes getNormeSelection()
	/**
	 * This guarantee will validate every needed norm
	 * checked by the user
	 */	
	{
		// The same normes instance is reset and returned on every call. An unset protection yields
		// the reset indicators.
		normes.reset();
		
		/*
		 * Si la protection est set ...
		 */
		if(protection.isSet())
		{
			/*
			 * On verifie les normes de selection
			 */
			verifierLesNormesDeSelection();
		}
		
		return normes;
	}
	
	/**
	 * (com.mellelix.flex.facade.commun.Validate)
	 */
	public void validate() throws ProduitException
	/**
	 * Validation is done in the following order
	 * 
	 *		validateCommun(); *
	 *		validateAge();  *
	 *		validateCategorie(); *
	 *		validateSalaire(); *
	 *		validateFumeur(); *
	 *		validateChampsNonNuls(); *
	 *		validateAutres(); *
	 *							*
	 */
	{
		/*
		 *	Valeurs par défauts 
		 */
		valeursParDefaut();
		
		/*
		 * Si la protection est set ...
		 */
		if(protection.isSet())
		{
			try
			{
				/*
				 * Ces validations ne sont faites que si les
				 * renseignements de l'assure sont a valider
				 */
				if(getProduitAssocie().getInfoCotation().getRenseignement().isValidate()==true)
				{
					validateCommun();
					validateAge();
					validateCategorie();
					validateSalaire();
					validateFumeur();
				}
	
				/*
				 * Propre à chaque type de garantie, donc à implanter dans les classes
				 */
				validateChampsNonNuls();
				validateAutres();
				
				/*
				 * Si on se rend ici, c'est que la garantie est ok
				 */
				setGarantieValide(true);
			}
			catch(ValidationProduitException e)
			{
				// Marking the garantie invalid also zeroes both primes. The exception is tagged
				// with the garantie, produit, assure and numero before it is rethrown. Other
				// ProduitExceptions pass through without changing the flag.
				setGarantieValide(false);
				
				e.garantieID = getType();
				e.produitID = produitAssocie.getType();
				e.assureID = produitAssocie.getInfoCotation().getRenseignement().getTypeAssure();	
				e.garantieNum = getNumero();
				
				throw e;
			}
		}
	}
	
	public void validateCommun() throws ValidationProduitException
	/**
	 * Validations communes à tous les types de garanties
	 */
	{
		/*
		 * Age de l'assuré ?
		 */
		int age = getPersonne().getAge();

		// An age of -1 is rejected as errorID 10 in the validationChampsNonNull category. This
		// dereferences getPersonne(), which may be null.
		if(age==-1)
		{
			ValidationProduitException e= new ValidationProduitException();
			e.categorieID 	= CategorieException.getCode("validationChampsNonNull");
			e.errorID 		= 10;
			throw e;
		}
	}	
	
	
	/*
	 * com.mellelix.flex.facade.commun.Garantie
	 */
	public Renseignement getPersonne()
	{
		Renseignement ret=null;

		Produit produitAssocie=getProduitAssocie();

		if(produitAssocie!=null)
			if(produitAssocie.getInfoCotation()!=null)
				if(produitAssocie.getInfoCotation().getRenseignement()!=null)
					ret=produitAssocie.getInfoCotation().getRenseignement();
					
		return ret;
	}
	
	/**
	 * Unlike getPersonne, there is no null check: a missing produit or cotation throws
	 * NullPointerException.
	 */
	public String getTypeProtection()
	/**
	 * Permet de retourner le modele en cours de protection en deleguant au produit associé
	 */
	{
		String ret=null;

		// Le type de protection vient des informations complementaires
		// de la cotation du produit associe
		ret=(String)getProduitAssocie().getInfoCotation().getInfoComplementaire().get("typeProtection");
		
		return ret;
	}	
	
	public String toString() 
	{
		return (String)TypeGarantie.getCode(this.getType());
	}

	
	public boolean isGarantieValide() { return garantieValide; }
	public boolean isInterCotationValide() { return interCotationValide; }
	public boolean isInterGarantieValide() { return interGarantieValide; }
	public boolean isInterProduitValide() { return interProduitValide; }
	
	public boolean isGarantieExo()
	{
		String garName=TypeGarantie.getCode(this.getType());
		// Only codes longer than two characters count, so "EX" on its own is not an exoneration.
		boolean retVal=(garName.length()>2 && garName.startsWith("EX"));
		return retVal;
	}	
	
	/**
	 * Setting false zeroes both primes; setting true leaves them as they are. The three setters
	 * below follow the same rule.
	 */
	public void setGarantieValide(boolean b)
	{
		garantieValide=b;
		
		if(b==false)
		{
			protection.setPrimeMensuelle(FLOAT_0);
			protection.setPrimeAnnuelle(FLOAT_0);
		}
	}
	public void setInterCotationValide(boolean b)
	{
		interCotationValide=b;
		
		if(b==false)
		{
			protection.setPrimeMensuelle(FLOAT_0);
			protection.setPrimeAnnuelle(FLOAT_0);
		}
	}
	public void setInterGarantieValide(boolean b)
	{
		interGarantieValide=b;
		
		if(b==false)
		{
			protection.setPrimeMensuelle(FLOAT_0);
			protection.setPrimeAnnuelle(FLOAT_0);
		}
	}
	
	public void setInterProduitValide(boolean b)
	{
		interProduitValide=b;
		
		if(b==false)
		{
			protection.setPrimeMensuelle(FLOAT_0);
			protection.setPrimeAnnuelle(FLOAT_0);
		}
	}

	/**
	 * True only when all four flags are true.
	 */
	public boolean isAllValide()
	{
		if(
			isGarantieValide() &&
			isInterGarantieValide() &&	
			isInterProduitValide() &&
			isInterCotationValide() )
		{
			return true;
		}

		return false;
	}
	/**
	 * Clears the protection and marks the garantie fully valid again.
	 */
	public void reset()
	{
		getProtection().reset();
		
		garantieValide=true;
		interGarantieValide=true;
		interProduitValide=true;
		interCotationValide=true;
	}
	
	
	public boolean isSet()
	{
		return getProtection().isSet();
	}

	/**
	 * Copies field by field so that this garantie keeps its own Protection instance. The cast
	 * below requires autre to be a Garantie of this class hierarchy, or it throws
	 * ClassCastException.
	 */
	public void apply(com.mellelix.flex.facade.commun.Garantie autre)
	{
		Protection source=autre.getProtection();

		protection.setActive(source.isActive());
		protection.setCarence(source.getCarence());
		protection.setCOAssurance(source.getCOAssurance());
		protection.setFranchise(source.getFranchise());
		protection.setIndexation(source.getIndexation());
		protection.setMedicament(source.getMedicament());
		protection.setMntMaxFctSalaire(source.getMntMaxFctSalaire());
		protection.setMTAssurance(source.getMTAssurance());
		protection.setPrestation(source.getPrestation());
		protection.setPrimeAnnuelle(source.getPrimeAnnuelle());
		protection.setPrimeMensuelle(source.getPrimeMensuelle());
		protection.setPrimeNivelee(source.getPrimeNivelee());
		protection.setRegime(source.getRegime());
		protection.setSet(source.isSet());

		// Imposable is copied only when the source sets it; otherwise this protection keeps its
		// current value.
		if (source.getImposable() != null) protection.setImposable(source.getImposable().booleanValue());
		
		garantieValide=((Garantie)autre).garantieValide;
		interGarantieValide=((Garantie)autre).interGarantieValide;
		interProduitValide=((Garantie)autre).interProduitValide;
		interCotationValide=((Garantie)autre).interCotationValide;
	}
}
