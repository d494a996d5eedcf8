/*
 * Builds the 'Maladies Graves' product panel from garantie GUIs that its controller already holds.
 * The constructor stores the controller, then lays out PM and MG for the proposant, followed by MG
 * for the conjoint, with spaces and separators between them. Resetting the panel is passed on to
 * each added garantie component.
 */
package com.mellelix.flex.gui.individuel.maladies.graves;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduit;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Interface graphique du produit 'Maladies Graves'.
 */
public class GuiProduitMaladiesGraves extends GuiProduit
{
    
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur pour les objets de classe GuiProduitMaladiesGraves
     */
    public GuiProduitMaladiesGraves(GuiProduitMaladiesGravesControleur controleur)
    {
        // The controller must be set before initialise runs, because initialise reads it back
        // through getControleur and casts it.
        super.setControleur(controleur);
        initialise();
    }
    /**
     * Ajoute les composants des garanties du proposant et du conjoint.
     */
    public void initialise()
    {
       // The cast holds when called from the constructor, which only accepts this controller type.
       GuiProduitMaladiesGravesControleur controleur = (GuiProduitMaladiesGravesControleur)getControleur();
        /** ****** PROPOSANT ****** */

        addSpace();
        // This relies on garantie controllers already being registered under "proposant". The
        // controller's constructor initialises both of its models before it creates this GUI.
        GuiGarantieControleur controleurGarantie = controleur.getControleurGarantie(TypeGarantie
                .getCode("PM"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(),
                "proposant");
        addSeparator();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MG"), "proposant");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(),
                "proposant");

        /** ****** CONJOINT ****** */
        addSpace();
        controleurGarantie = controleur.getControleurGarantie(TypeGarantie.getCode("MG"), "conjoint");
        addProduitComponent(controleurGarantie.getGui(), controleurGarantie.getTypeGarantie(),
                "conjoint");
        addSeparator(); 

    }

    /**
     * Remet tous les composants de cette GUI dans un état par défaut.
     */
    @Override
    public void resetText()
    {
        // Every stored component is cast to GuiGarantie, so a component of any other type would
        // raise a ClassCastException here.
        Iterator iter = getProduitComponents().iterator();
        while (iter.hasNext()) {
            ((GuiGarantie) iter.next()).resetText();
        }
    }
	/**
	 * Actions are handled by the controller, so this listener has nothing to do.
	 */
	public void actionPerformed(ActionEvent e) {
	}

}
