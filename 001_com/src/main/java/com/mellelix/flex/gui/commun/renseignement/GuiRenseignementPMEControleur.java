package com.mellelix.flex.gui.commun.renseignement;

import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationPMEControleur;

/**
 * La classe {@link GuiRenseignementPMEControleur} fait le lien entre l'interface de
 * saisie des informations du client et l'objet Cotation qui contient les résultats de la cotation.
 * Cette classe implémente l'interface {@link java.util.Observer} et observe les changements
 * d'état du modèle des renseignements.
 */
public abstract class GuiRenseignementPMEControleur extends GuiRenseignementControleur {

    private GuiRenseignementPME gui;
    private GuiOutilCotationPMEControleur ctlRoot;

    /**
     * @param root
     */
    public GuiRenseignementPMEControleur(final GuiOutilCotationControleur root) {
        // The root must be a GuiOutilCotationPMEControleur, otherwise ClassCastException is thrown
        // during construction.
        super((GuiOutilCotationPMEControleur) root);
        ctlRoot = (GuiOutilCotationPMEControleur) root;
    }

    @Override
    public void setGui(final GuiRenseignement inputGui) {
        // Stores the gui in this class's field, which getGui reads. A gui that is not a
        // GuiRenseignementPME throws ClassCastException.
        gui = (GuiRenseignementPME) inputGui;
    }

    @Override
    public GuiRenseignement getGui() {
        return gui;
    }

    @Override
    public GuiOutilCotationControleur getCtlRoot() {
        return ctlRoot;
    }

}
