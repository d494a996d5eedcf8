/*
 * Coordinates the temporary life product for the two assured people of a quotation, the proposer
 * and the spouse. The constructor fetches each person's life product from the quotation and wraps
 * each one in a GuiProduitModel registered under "proposant" or "conjoint". It then initialises
 * both models and builds the GuiProduitVie panel. The hooks do_init, do_validate and do_reset act
 * only on the person matching their argument or model. do_init makes this controller a listener on
 * each person's VT guarantee controller, so actionPerformed revalidates the model of whichever
 * person owns the changed guarantee.
 */
package com.mellelix.flex.gui.individuel.vie;

import com.mellelix.flex.business.produit.vie.garanties.GroupeGarantiesVT;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.individuel.vie.garantie.GuiVTControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Classe de base gerant l'affichage du produit VT.
 * 
 */
public class GuiProduitVieControleur extends GuiProduitControleur implements ActionListener {
  
  /*
   * Les produits associes a cette classe g?re l'affichage: il doit y avoir un
   * produit vie par assuree dans une cotation.
   */
  private Produit produitProp = null;
  /**
   * Spouse's life product, read from the quotation in the constructor; do_init builds the spouse's
   * VT/EXVT group from it.
   */
  private Produit produitConj = null;
  
  /** Modele pour l'assure proposant. */
  private GuiProduitModel modelProp = null;
  
  /** Modele pour l'assure conjoint. */
  private GuiProduitModel modelConj = null;
  
  /**
   * Le groupe de garanties associees du proposant: composees d'une garantie de
   * base et d'une autre optionnelle
   */
  private GroupeGarantiesVT groupeGarantiesVTProp = null;
  
  /**
   * Le groupe de garanties associees du conjoint: composees d'une garantie de
   * base et d'une autre optionnelle
   */
  private GroupeGarantiesVT groupeGarantiesVTConj = null;
  
  /**
   * Constructeur.
   * 
   * @param cotation
   *          : Cotation utilisee.
   * @param root
   */
  public GuiProduitVieControleur(Cotation cotation, GuiOutilCotationControleur root) {
    super(root);
    
    try {
      // The quotation must be set first, because the two lookups below read it back through
      // super.getCotation().
      this.setCotation(cotation);
      this.produitProp = super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("vie"));
      this.produitConj = super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("vie"));
      this.modelProp = new GuiProduitModel(this, produitProp);
      this.modelConj = new GuiProduitModel(this, produitConj);
      // do_init and do_validate branch on arg being equal to these same strings, so the keys must
      // match them exactly.
      super.addModel("proposant", modelProp);
      super.addModel("conjoint", modelConj);
      // Both models are registered before either is initialised, and the panel is built only
      // afterwards, because GuiProduitVie.initialise looks up the VT guarantee controllers that
      // do_init registers.
      modelProp.init();
      modelConj.init();
      // If any earlier step throws ProduitStateException, the catch below ends construction and
      // this setGui is not reached.
      this.setGui(new GuiProduitVie(this));
    }
    catch(ProduitStateException e) {
    
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_init(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
   *      java.lang.Object)
   */
  public void do_init(GuiProduitModel model, Object arg) {
    // arg picks the person, and any value other than the two role strings does nothing; arg.equals
    // needs a non-null arg.
    if(arg.equals("proposant")) {
      // The group pairs this product's VT guarantee with its EXVT guarantee; GuiVTControleur
      // creates one model per guarantee of the group, in the group's order.
      groupeGarantiesVTProp = new GroupeGarantiesVT(produitProp.getGarantie(TypeGarantie.getCode("VT")), produitProp.getGarantie(TypeGarantie.getCode("EXVT")));
      // The boolean is passed to GuiVT as its headers argument: true here for the proposer and
      // false for the spouse below.
      addControleurGarantie(new GuiVTControleur(groupeGarantiesVTProp, super.getCtlRoot(), true), "proposant");
      // Adding this as listener on the VT controller is what routes that guarantee's changes to
      // actionPerformed.
      getControleurGarantie(TypeGarantie.getCode("VT"), "proposant").addActionListener(this);
    }
    else if(arg.equals("conjoint")) {
      groupeGarantiesVTConj = new GroupeGarantiesVT(produitConj.getGarantie(TypeGarantie.getCode("VT")), produitConj.getGarantie(TypeGarantie.getCode("EXVT")));
      addControleurGarantie(new GuiVTControleur(groupeGarantiesVTConj, super.getCtlRoot(), false), "conjoint");
      getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint").addActionListener(this);
    
    }
    
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_validate(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
   *      java.lang.Object)
   */
  public void do_validate(GuiProduitModel model, Object arg) {
    // Errors already registered for this assured type and product type are cleared first, so a
    // passing validation leaves none; on a failure the new set is registered below.
    unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(), model.getProduit().getType());
    if(arg.equals("proposant")) {
      Produit produitProp = model.getProduit();
      try {
        // On a ProduitsException, the whole exception is registered, each ProduitException it
        // holds is traced, and the method returns.
        produitProp.validateInterGarantie();
      }
      catch(ProduitsException e) {
        registerErreurs(e);
        Iterator iter = e.produitsException.iterator();
        Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Proposant");
        while(iter.hasNext()) {
          ProduitException pe = (ProduitException) iter.next();
          Debug.trace(this.getClass(), pe);
        }
        return;
      }
    }
    else if(arg.equals("conjoint")) {
      Produit produitConj = model.getProduit();
      try {
        // The spouse branch follows the same steps as the proposer branch; only the trace message
        // differs.
        produitConj.validateInterGarantie();
      }
      catch(ProduitsException e) {
        registerErreurs(e);
        Iterator iter = e.produitsException.iterator();
        Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Conjoint");
        while(iter.hasNext()) {
          ProduitException pe = (ProduitException) iter.next();
          Debug.trace(this.getClass(), pe);
        }
        return;
      }
    }
    
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_wait(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
   *      java.lang.Object)
   */
  public void do_wait(GuiProduitModel model, Object arg) {
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_reset(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
   *      java.lang.Object)
   */
  public void do_reset(GuiProduitModel model, Object arg) {
    // Guarantee-controller keys are matched by suffix against the code of this model's assured
    // type. Only controllers whose key ends with that code get triggerReset, and the other
    // person's controllers are left as they are.
    Iterator iter = this.getControleursGaranties().keySet().iterator();
    while(iter.hasNext()) {
      String key = (String) iter.next();
      if(key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))) {
        Debug.trace(this.getClass(), key + " " + TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
        ((GuiGarantieControleur) this.getControleursGaranties().get(key)).triggerReset();
      }
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#refreshGuiComponent(java.lang.String,
   *      java.lang.Object)
   */
  @Override
  public void refreshGuiComponent(String option, Object selection) {
  
  }
  
  /**
   * <p>
   * Rattrappe les changements des garanties pour revalider le modele de
   * l'assure concerne
   * </p>
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    
    // The event source must be a Garantie; the assured type is read from the product that the
    // guarantee belongs to.
    Garantie garantie = (Garantie) event.getSource();
    String typeAssure = TypeAssure.getCode(garantie.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());
    Debug.trace(this.getClass(), "Produit attrape: " + event.getActionCommand() + " pour l'assure " + typeAssure);
    try {
      // Only the model of the person who owns the guarantee is revalidated, and a
      // ProduitStateException from valide is caught with no further action.
      if(typeAssure.equals("proposant")) modelProp.valide();
      else if(typeAssure.equals("conjoint")) modelConj.valide();
    }
    catch(ProduitStateException e) {
    }
  }
  
}
