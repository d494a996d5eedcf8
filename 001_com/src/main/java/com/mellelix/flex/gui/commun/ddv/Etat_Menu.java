/*
 * Holds six menu identifiers as strings, plus three _ON aliases that reuse the values of
 * MENU_PRINCIPAL, MENU_INDIVIDUEL and MENU_PME. It has no numeric code conversion.
 */
package com.mellelix.flex.gui.commun.ddv;

public class Etat_Menu {

    public final static String MENU_PRINCIPAL    = "menu principal Ontario";
    public final static String MENU_INDIVIDUEL   = "menu individuel Ontario";
    public final static String MENU_PME          = "menu PME Ontario";
    public final static String PME_PRINCIPAL     = "menu principal PME";
    public final static String PME_INDIVIDUEL    = "menu individuel PME";
    public final static String PME_TEMPLATE       = "menu template PME";
    
    public final static String MENU_PRINCIPAL_ON    = MENU_PRINCIPAL;
    public final static String MENU_INDIVIDUEL_ON   = MENU_INDIVIDUEL;
    public final static String MENU_PME_ON          = MENU_PME;
}
