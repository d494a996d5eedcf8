package com.mellelix.flex.gui.commun.renseignement;

/**
 * La classe {@link GuiRenseignementPME} contient tous les renseignements relatifs
 * au client.
 * <p>
 * Les classes qui en héritent contiennent les informations du client que le
 * représentant peut entrer manuellement.
 *
 * @see GuiRenseignementPMEControleur
 */

public abstract class GuiRenseignementPME extends GuiRenseignement {

    /**
     * Declares no members of its own. GuiRenseignementPMEControleur.setGui casts to this type.
     */
    private static final long serialVersionUID = 1L;

}
