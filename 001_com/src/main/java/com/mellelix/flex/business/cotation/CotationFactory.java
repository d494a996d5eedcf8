/*
 * Builds a ready-to-fill individual quote: one Cotation holding a personal cotation for the
 * proposant and one for the conjoint. Each personal cotation gets default personal details and its
 * own maladies graves, soins longue durée and hybride products, each product preloaded with its
 * guarantee objects. The product builders are protected, so a subclass can change what a product
 * contains. FraisPolice later relies on this layout, looking up these three products by type and
 * reaching the proposant's cotation from the conjoint's.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.business.produit.hybride.ProduitHybride;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePRIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieVH;
import com.mellelix.flex.business.produit.maladies.graves.ProduitMaladiesGraves;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieEXMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieEXPM;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantiePM;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPMG20;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPMG65;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GarantieRPPM;
import com.mellelix.flex.business.produit.sld.ProduitSoinsLongueDuree;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieHA;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSH;
import com.mellelix.flex.business.produit.vie.ProduitVie;
import com.mellelix.flex.business.produit.vie.garanties.GarantieEXVT;
import com.mellelix.flex.business.produit.vie.garanties.GarantieVT;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.BundleManager;

/**
 * Sole entry point is getInstance; the protected constructor leaves room for subclasses.
 */
public class CotationFactory {
  /**
   * Created on the first getInstance call and returned unchanged by every later call.
   */
  private static CotationFactory factory = null;

  protected CotationFactory() {
  }

  public static CotationFactory getInstance() {
    if (factory == null) {
      factory = new CotationFactory();
    }
    return factory;
  }

  public CotationCollective createCotationCollective() {
    return null;
  }

  /**
   * Every createProduit call returns new product and guarantee objects, so the proposant and the
   * conjoint never share a guarantee instance and editing one side leaves the other unchanged.
   */
  public Cotation createCotationIndividuelle() {
    CotationPersonnelle cotProposant = new CotationPersonnelle();
    CotationPersonnelle cotConjoint = new CotationPersonnelle();
    Cotation cotation = new Cotation();

    // Default insured: the proposant starts as male and the conjoint as female. Correspondence is
    // "fr" only when the bundle language is exactly "fr"; any other language, for example "es",
    // gives "en".
    Renseignement proposant = new Renseignement();
    proposant.setSexe("M");
    proposant.setCorrespondance(BundleManager.getInstance().getLanguage().equals("fr") ? "fr" : "en");
    Renseignement conjoint = new Renseignement();
    conjoint.setSexe("F");
    conjoint.setCorrespondance(BundleManager.getInstance().getLanguage().equals("fr") ? "fr" : "en");
    
    // These type codes are the ones FraisPolice compares against to decide whether the conjoint
    // discount applies, so both sides must get their own code.
    proposant.setTypeAssure(TypeAssure.getCode("proposant"));
    conjoint.setTypeAssure(TypeAssure.getCode("conjoint"));

    // The insured person is attached before any product. The three products added here are the
    // ones FraisPolice scans for a set exoneration guarantee.
    cotProposant.setPersonneAssure(proposant);
    cotProposant.setProduit(createProduitMaladiesGraves());
    cotProposant.setProduit(createProduitSoinsLongueDuree());
    
    cotProposant.setProduit(createProduitHybride());
    
    // Built the same way as the proposant's side, with new product instances.
    cotConjoint.setPersonneAssure(conjoint);
    cotConjoint.setProduit(createProduitMaladiesGraves());
    cotConjoint.setProduit(createProduitSoinsLongueDuree());
    
    cotConjoint.setProduit(createProduitHybride());
    

    // Both personal cotations go into the same Cotation. FraisPolice reaches the proposant's
    // cotation from the conjoint's side through getCotationMaitre and the proposant type code.
    cotation.setCotation(cotProposant);
    cotation.setCotation(cotConjoint);
    return cotation;
  }

  /**
   * Maladies graves product with its seven guarantees, added one after another through the
   * single-argument setGarantie.
   */
  protected Produit createProduitMaladiesGraves() {
    ProduitMaladiesGraves produit = new ProduitMaladiesGraves();
    produit.setGarantie(new GarantiePM());
    produit.setGarantie(new GarantieEXPM());
    produit.setGarantie(new GarantieRPPM());
    produit.setGarantie(new GarantieMG());
    produit.setGarantie(new GarantieEXMG());
    produit.setGarantie(new GarantieRPMG20());
    produit.setGarantie(new GarantieRPMG65());
    return produit;
  }

  /**
   * Soins longue durée product with its seven guarantees, added in the order shown.
   */
  protected Produit createProduitSoinsLongueDuree() {
    ProduitSoinsLongueDuree produit = new ProduitSoinsLongueDuree();
    produit.setGarantie(new GarantieSE());
    produit.setGarantie(new GarantieAUSE());
    produit.setGarantie(new GarantieRPSE());
    produit.setGarantie(new GarantieSH());
    produit.setGarantie(new GarantieAUSH());
    produit.setGarantie(new GarantieRPSH());
    produit.setGarantie(new GarantieHA());
    
    return produit;
  }

  /**
   * Vie product carrying the VT guarantee and the EXVT guarantee.
   */
  protected Produit createProduitVie() {
    ProduitVie produit = new ProduitVie();

    produit.setGarantie(new GarantieVT());
    produit.setGarantie(new GarantieEXVT());
    return produit;
  }
  
  /**
   * Hybride product: guarantee IH takes an explicit position argument, while all the others use
   * the single-argument form.
   */
  protected Produit createProduitHybride() {
    ProduitHybride produit = new ProduitHybride();

    // Three separate IH instances are placed at positions 0, 1 and 2, so each position has its own
    // object.
    produit.setGarantie(new GarantieIH(), 0);
    produit.setGarantie(new GarantieIH(), 1);
    produit.setGarantie(new GarantieIH(), 2);
    produit.setGarantie(new GarantiePRIH());
    produit.setGarantie(new GarantieAUIH());
    produit.setGarantie(new GarantieSI());
    produit.setGarantie(new GarantieAUSI());
    produit.setGarantie(new GarantieMH());
    produit.setGarantie(new GarantieAUMH());
    produit.setGarantie(new GarantieSM());
    produit.setGarantie(new GarantieAUSM());
    produit.setGarantie(new GarantieEXMH());
    produit.setGarantie(new GarantiePH());
    produit.setGarantie(new GarantieAUPH());
    produit.setGarantie(new GarantieSP());
    produit.setGarantie(new GarantieAUSP());
    produit.setGarantie(new GarantieEXPH());
    produit.setGarantie(new GarantieVH());
    produit.setGarantie(new GarantieAUVH());
    produit.setGarantie(new GarantieSV());
    produit.setGarantie(new GarantieAUSV());
    produit.setGarantie(new GarantieEXVH());
    
    return produit;
  }
}
