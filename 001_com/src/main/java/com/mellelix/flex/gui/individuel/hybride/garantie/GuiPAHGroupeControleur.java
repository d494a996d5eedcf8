/*
 * Coordinates five guarantee sub-controllers shown on one group panel, each built from its own
 * business guarantee and the shared root controller. The sub-controllers are registered as
 * sub-triads, and their views are placed into a GuiPAHGroupe. The group's own model is built on
 * the guarantee returned by the PAH sub-model. When a sub-triad reports an error, waiting or
 * disabled state, the do_subTriad* overrides compare the reporting guarantee's type code with
 * "PH", "AUPH", "SPPH" and "AUSP". They then drive the dependent sub-models through enable(),
 * disable() and changed(). Any GarantieStateException raised on the way is printed and otherwise
 * ignored.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSP;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

@SuppressWarnings("serial")
public class GuiPAHGroupeControleur extends GuiGroupeGarantieControleur {
  
  /**
   * Group view; it receives this controller in its constructor and is given the five sub-views
   * before initialise() is called.
   */
  private GuiPAHGroupe mainView;
  
  /**
   * Sub-controllers are assigned only in the constructor. The hooks below read and drive their
   * models.
   */
  private GuiPAHControleur pahCtl;
  private GuiAUPAHControleur aupahCtl;
  private GuiAUSPAControleur auspaCtl;
  private GuiSPAControleur spaCtl;
  private GuiEXPAHControleur expahCtl;    
  
  public GuiPAHGroupeControleur(GarantiePH pah, GarantieAUPH aupah, GarantieSP spa, GarantieAUSP auspa, GarantieEXPH expah, GuiOutilCotationControleur root) {
    super(root);

    this.pahCtl = new GuiPAHControleur(pah, root);
    this.aupahCtl = new GuiAUPAHControleur(aupah, root);
    this.auspaCtl = new GuiAUSPAControleur(auspa, root);
    this.spaCtl = new GuiSPAControleur(spa, root);
    this.expahCtl = new GuiEXPAHControleur(expah, root);
           
    // All five sub-controllers are registered with the parent before the group model and view are
    // built.
    this.registerSubTriad(pahCtl);
    this.registerSubTriad(aupahCtl);
    this.registerSubTriad(auspaCtl);
    this.registerSubTriad(spaCtl);
    this.registerSubTriad(expahCtl);
       
    // Index 0 matches the getModel(0) calls on the PAH sub-controller below. This controller
    // observes the group model the same way the single-guarantee controllers observe theirs.
    super.setModel(new GuiGarantieModel(pahCtl.getModel().getGarantie()), 0);        
    super.getModel().addObserver(this);
        
    this.mainView = new GuiPAHGroupe(this);    
       
    super.setGui(mainView);
    
    // The five sub-views are handed to the group view first, and initialise() is called only after
    // all of them are set.
    mainView.setPanelGarantiePAH(pahCtl.getGui());
    mainView.setPanelGarantieAUPAH(aupahCtl.getGui());   
    mainView.setPanelGarantieSPA(spaCtl.getGui());
    mainView.setPanelGarantieAUSPA(auspaCtl.getGui());
    mainView.setPanelGarantieEXPAH(expahCtl.getGui());
    
    mainView.initialise();
  
  }

  /**
   * The five sub-models are disabled inside one try block. If one disable() throws, the sub-models
   * after it in this order keep their state, and only the stack trace is printed.
   */
  protected void do_disable(GuiGarantieModel model, Object arg) {
    try {
      pahCtl.getModel(0).disable();
      aupahCtl.getModel().disable();      
      spaCtl.getModel().disable();
      auspaCtl.getModel().disable();
      expahCtl.getModel().disable();
    } catch (GarantieStateException e) {
      e.printStackTrace();
    }    
  }

  /**
   * Only the PAH sub-model is enabled here. The other four change only when do_subTriadWaiting
   * enables or disables them from whether the PH guarantee is set.
   */
  protected void do_init(GuiGarantieModel model, Object arg) {
    try {
      pahCtl.getModel(0).enable();
    } catch (GarantieStateException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * For type "PH", the AUPAH, SPA and EXPAH models are sent changed() if they are in "wait" or
   * "inError". For "SPPH", the AUSPA model is handled the same way. For any of the four codes, the
   * EXPAH model is sent changed() with no status check, so a "PH" report can reach it twice. Other
   * type codes do nothing.
   */
  @Override
  protected void do_subTriadInError(Garantie garantie) {
    if (garantie.getType() == TypeGarantie.getCode("PH")) {
      
      // A sub-model whose status is neither "wait" nor "inError" is not sent changed() here.
      if (aupahCtl.getModel().status().equals("wait") || aupahCtl.getModel().status().equals("inError")) {
        try {
          aupahCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
      
      if (spaCtl.getModel().status().equals("wait") || spaCtl.getModel().status().equals("inError")) {
        try {
          spaCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
      
      if (expahCtl.getModel().status().equals("wait") || expahCtl.getModel().status().equals("inError")) {
        try {
          expahCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
          
    }
    
    if (garantie.getType() == TypeGarantie.getCode("SPPH")) {
      if (auspaCtl.getModel().status().equals("wait") || auspaCtl.getModel().status().equals("inError")) {
        try {
          auspaCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
    }
    
    if(garantie.getType() == TypeGarantie.getCode("PH") || 
       garantie.getType() == TypeGarantie.getCode("AUPH") ||      
       garantie.getType() == TypeGarantie.getCode("SPPH") || 
       garantie.getType() == TypeGarantie.getCode("AUSP")) {
      try {
        expahCtl.getModel().changed();
      } catch (GarantieStateException e) {
        e.printStackTrace();
      } 
    }
    
  }  

  /**
   * For "PH", the three dependants are first enabled or disabled from whether the PAH sub-model's
   * guarantee is set, and then those now in "wait" or "inError" are sent changed(). For "SPPH",
   * AUSPA is gated on the reporting guarantee being both set and fully valid. The last block
   * refreshes EXPAH for the four codes, as in do_subTriadInError.
   */
  @Override
  protected void do_subTriadWaiting(Garantie garantie) {
    if (garantie.getType() == TypeGarantie.getCode("PH")) {
      
      // if PH active then other garantie are enable
      boolean pahSet = pahCtl.getModel(0).getGarantie().isSet();
      
      // If one enable() or disable() throws, the rest of that block is skipped. The status checks
      // below still run.
      if (pahSet) {
        try {
          aupahCtl.getModel().enable();          
          spaCtl.getModel().enable();          
          expahCtl.getModel().enable();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      } else {
        try {
          aupahCtl.getModel().disable();         
          spaCtl.getModel().disable();         
          expahCtl.getModel().disable();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }        
      }
                 
      // Status is read after the enable or disable above, so changed() follows the state those
      // calls left.
      if (aupahCtl.getModel().status().equals("wait") || aupahCtl.getModel().status().equals("inError")) {
        try {
          aupahCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
      
      if (spaCtl.getModel().status().equals("wait") || spaCtl.getModel().status().equals("inError")) {
        try {
          spaCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
      
      if (expahCtl.getModel().status().equals("wait") || expahCtl.getModel().status().equals("inError")) {
        try {
          expahCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
          
    }
    
    // For example, an SPPH guarantee that is set but not fully valid (isAllValide false) disables
    // AUSPA. AUSPA's resulting status then decides whether changed() follows.
    if (garantie.getType() == TypeGarantie.getCode("SPPH")) {
      // only if garantie is set and allvalide then enable otherwise disable auspa
      if (garantie.isSet() && garantie.isAllValide()) {
        try {
          auspaCtl.getModel().enable();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      } else {
        try {
          auspaCtl.getModel().disable();   
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
      
      if (auspaCtl.getModel().status().equals("wait") || auspaCtl.getModel().status().equals("inError")) {
        try {
          auspaCtl.getModel().changed();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }
    }
    
    if(garantie.getType() == TypeGarantie.getCode("PH") || 
       garantie.getType() == TypeGarantie.getCode("AUPH") ||      
       garantie.getType() == TypeGarantie.getCode("SPPH") || 
       garantie.getType() == TypeGarantie.getCode("AUSP")) {
       try {
         expahCtl.getModel().changed();
       } catch (GarantieStateException e) {
         e.printStackTrace();
       } 
    }
  }
    
  /**
   * Only an SPPH guarantee that is not set disables the AUSPA model. A set one, or any other type,
   * leaves every sub-model untouched.
   */
  @Override
  protected void do_subTriadDisable(Garantie garantie) {
    
    if (garantie.getType() == TypeGarantie.getCode("SPPH")) {        
      if (garantie.isSet() == false) {
        try {
          auspaCtl.getModel().disable();
        } catch (GarantieStateException e) {
          e.printStackTrace();
        }
      }    
    }   
  } 
  
}
