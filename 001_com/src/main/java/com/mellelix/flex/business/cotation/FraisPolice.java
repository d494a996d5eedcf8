/*
 * Computes a personal cotation's policy fee. It builds a rate query from a neutral protection and
 * a copy of the insured person, reads the fee rate through the DAO, and takes its premium. The
 * query's exoneration option is true when the hybride, maladies graves or soins longue durée
 * product holds an exoneration guarantee that is set. A conjoint gets 25% off when the proposant
 * of the same master cotation has a non-zero annual total.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.business.commun.InfoSQLGarantie;
import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.commun.produit.ProduitDAOFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.entity.commun.Taux;

import java.util.Collection;
import java.util.Iterator;

public class FraisPolice {
  /**
   * Share taken off the conjoint's fee. Example: a rate premium of 80 becomes 80 × (1 − 0.25) =
   * 60.
   */
  private static final float RABAIS_CONJOINT = .25f;

  public static float calculateFraisPol(CotationPersonnelle cotation, int typeAssure) throws ProduitsException {
    Taux taux = null;
    
    try {
      InfoSQLGarantie infoGarantie = new InfoSQLGarantie();

      infoGarantie.protection = initProtection(hasExo(cotation));
      infoGarantie.personneAssure = initPersonne(cotation);
      infoGarantie.produitSQL = "O";
      infoGarantie.typeGarantie = TypeGarantie.getCode("FR");
      infoGarantie.typeProtection = "PR";
      taux = ProduitDAOFactory.getInstance().getTauxDAO().find(infoGarantie);
    } catch (Exception e) {
      e.printStackTrace();
      ProduitsException prodExcep = new ProduitsException();
      prodExcep.produitsException.add("Erreur lors du calcul de la garantie");
      throw prodExcep;
    }

    // A rate that the DAO returns but marks as not valid is rejected instead of being priced.
    if (!taux.isValid()) {
      ProduitsException prodExcep = new ProduitsException();
      prodExcep.produitsException.add("Taux non valide");
      throw prodExcep;
    }

    float tauxFinal = taux.calculePrime(null);
    // The discount needs both conditions: the cotation is the conjoint's, and the proposant's
    // annual total without the excluded part is non-zero. A conjoint quoted alone pays the full
    // fee.
    if (typeAssure == TypeAssure.getCode("conjoint")
        && cotation.getCotationMaitre().getCotation(TypeAssure.getCode("proposant"))
            .calculateTotalAnn(false)!=0)
      tauxFinal *= (1 - RABAIS_CONJOINT);

    return tauxFinal;
  }

  private static boolean hasExo(CotationPersonnelle cotation) {
    // The products are checked in the order hybride, maladies graves, soins longue durée, and
    // checking stops at the first product that has a set exoneration guarantee.
    boolean retVal = hasExoProduit(cotation, "hybride")
        || hasExoProduit(cotation, "maladies_graves") ||
        hasExoProduit(cotation, "soins_longue_duree");

    return retVal;
  }

  private static boolean hasExoProduit(CotationPersonnelle cotation, String typeProduit) {
    Collection col = cotation.getProduit(TypeProduit.getCode(typeProduit)).getGaranties();
    Iterator it = col.iterator();
    Garantie g;
    boolean foundExo = false;

    while (it.hasNext() && !foundExo) {
      g = (Garantie) it.next();
      // Only a guarantee that is both an exoneration guarantee and set counts. The loop ends at
      // the first match.
      foundExo = g.isGarantieExo() && g.isSet();
    }
    return foundExo;
  }

  /**
   * Every criterion except level premium (true) and the exoneration flag is left null.
   */
  private static Protection initProtection(boolean exoneration) {
    Protection protection = new Protection();

    protection.setRegime(null);
    protection.setMedicament(null);
    protection.setFranchise(null);
    protection.setCOAssurance(null);
    protection.setCarence(null);
    protection.setIndexation(null);
    protection.setPrimeNivelee(true);
    protection.setDureePret(null);
    protection.setPrestation(null);
    protection.setOptionPaiement(null);
    protection.setOptionConversion(null);
    protection.setOptionExoneration(new Boolean(exoneration));
    protection.setPrestation2(null);
    protection.setMaximumViager(null);
    protection.setBandeMontant(null);
    
    return protection;
  }

  private static Renseignement initPersonne(CotationPersonnelle cotation) {
    // Works on a clone, so forcing non-smoker and category "NA" for the lookup leaves the
    // cotation's own insured person unchanged.
    Renseignement persAss = (Renseignement) cotation.getPersonneAssure().clone();
    persAss.setFumeur(false);
    persAss.setCategorie("NA");
    return persAss;
  }
}
