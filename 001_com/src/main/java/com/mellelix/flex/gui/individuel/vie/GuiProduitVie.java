/*
 * Builds the panel for the temporary life product: it stores its controller, then lays out two
 * guarantee components taken from that controller, one for the proposer and one for the spouse,
 * both under the "VT" guarantee code, with spacing and a separator between them. Resetting text
 * goes to every component registered through addProduitComponent, each cast to GuiGarantie.
 */
package com.mellelix.flex.gui.individuel.vie;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Classe g?rant l'affichage de produit vie temporaire.
 * 
 */
public class GuiProduitVie extends GuiProduit {
  private static final long serialVersionUID = 1L;

  /**
   * Constructeur.
   * 
   * @param controleur
   *          : Controleur du produit
   */
  public GuiProduitVie(GuiProduitVieControleur controleur) {
    super();
    // The controller must be set before initialise, because initialise reads it back through
    // getControleur and casts it to GuiProduitVieControleur.
    this.setControleur(controleur);
    initialise();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduit#initialise()
   */
  public void initialise() {
    GuiProduitVieControleur controleur = (GuiProduitVieControleur) this.getControleur();

    this.addSpace();

    GuiGarantieControleur controleurGarantie;
    // Takes the controller registered under the "VT" code for the "proposant" role;
    // GuiProduitVieControleur.do_init creates one GuiVTControleur per role and registers it.
    controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "proposant");
    this.addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "proposant");

    this.addSpace();

    controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint");
    this.addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(), "conjoint");
    this.addSeparator();

    this.addSpace();
    this.addSpace();
    this.addSpace();
    this.addSpace();
    this.addSpace();
    this.addSpace();
  }

  public void actionPerformed(ActionEvent arg0) {
  }

  /*
   * 
   * (non-Javadoc)
   * 
   * @see com.mellelix.flex.gui.commun.produit.GuiProduit#resetText()
   */
  @Override
  public void resetText() {
    // Each entry of getProduitComponents is cast to GuiGarantie, so anything added as a product
    // component must be one, or this loop throws ClassCastException.
    Iterator iter = this.getProduitComponents().iterator();
    while (iter.hasNext()) {
      ((GuiGarantie) iter.next()).resetText();
    }
  }

}
