/*
 * Builds the express product panel by asking its controller for one garantie controller per type
 * code and assured person, then stacking each one's GUI in a fixed order. Garanties offered to
 * both the proposant and the conjoint are placed as a pair with a space between them, and each
 * group is closed by a separator. VT_EN, FA, RA, ST_AC, VO, SD and ST_FS appear for the proposant
 * only. The controller set in the constructor supplies every garantie controller shown here, and
 * resetText walks the components that initialise added.
 */
package com.mellelix.flex.gui.individuel.express;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Panel whose layout is fixed at construction; it must be created with a
 * GuiProduitExpressControleur because initialise casts the stored controller to that type.
 */
public class GuiProduitExpress extends GuiProduit {

  static final private long serialVersionUID = 1L;

  /**
   * The controller must be set before initialise runs, since initialise reads it back through
   * getControleur; GuiProduitExpressControleur creates this panel as its last construction step,
   * after initialising both of its models.
   */
  public GuiProduitExpress(GuiProduitExpressControleur controleur) {
      super();
      super.setControleur(controleur);
      initialise();
  }

  /**
   * Each step fetches the controller registered for a type code and assured person, then adds its
   * GUI along with the same garantie type and person name. Example: for DA the proposant row is
   * added, then a space, then the conjoint row, then a separator closing the DA group. Reordering
   * these calls changes the on-screen order directly.
   */
  public void initialise() {
      GuiProduitExpressControleur controleur = (GuiProduitExpressControleur)getControleur();

      GuiGarantieControleur controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("DA"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("DA"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("PU"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("PU"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_AC"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RI_ML"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      // VT_EN has only a proposant controller (do_init creates none for the conjoint), so its
      // group is a single row with no space.
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT_EN"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("IQ"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MR"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MR"), "conjoint");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
      addSeparator();
      // From FA onward every group has only a proposant row; FA, RA, ST_AC, VO, SD and ST_FS are
      // also among the garanties the controller refreshes when the protection type changes.
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("FA"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("RA"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("ST_AC"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VO"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSeparator();
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("SD"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSeparator();
      // The last group ends with a space rather than a separator.
      controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("ST_FS"), "proposant");
      addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");
      addSpace();
  }

  /**
   * Clears the text of each component in getProduitComponents by casting it to GuiGarantie; a
   * component of any other type in that collection would throw ClassCastException.
   */
  public void resetText() {
      Iterator iter = getProduitComponents().iterator();
      while (iter.hasNext()) ((GuiGarantie)iter.next()).resetText();
  }

  /**
   * Events delivered to the panel itself are ignored; validation and relaying are handled in
   * GuiProduitExpressControleur.actionPerformed, which is registered on the garantie controllers.
   */
  public void actionPerformed(ActionEvent e) {
  }
}
