/*
 * Keeps fixed width and height pairs for text fields, combo boxes and panels as shared Dimension
 * constants, and sizes a checkbox to fit its own label. Most controls use a height of 20 pixels
 * with widths that vary by field, while the panel sizes are taller. setDefaultAdjustedCheckBoxSize
 * measures the checkbox text with the checkbox's current graphics context. It then pins the
 * preferred, minimum and maximum size to that width plus a fixed extra, so it only has an effect
 * once the checkbox can return a graphics object.
 */
package com.mellelix.flex.gui.commun.ddv;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

import javax.swing.JCheckBox;

/**
 * Dimension objects are mutable through their public width and height fields, so a caller that
 * changes one of these shared instances changes it for every component using it.
 */
public class PreferredSize {

    /**
     * Définie la dimension des composants de la gui
     */
    
    /// Tarification Page principal (Panel droit) ======================
    public static final Dimension TEXT_FIELD_MNT    = new Dimension(90, 20);
    public static final Dimension TEXT_FIELD_PRIME_MENS = new Dimension(90, 20);
    public static final Dimension TEXT_FIELD_PRIME_MENS2 = new Dimension(40, 20);
    public static final Dimension TEXT_FIELD_PRIME_ANN = new Dimension(80, 20);
    public static final Dimension TEXT_FIELD_PRIME_ANN2 = new Dimension(40, 20);
    public static final Dimension COMBO_BOX_PRESTATION = new Dimension(90, 20);
    public static final Dimension COMBO_BOX_CARENCE = new Dimension(90, 20);
    /**
     * At 200 pixels, COMBO_BOX_CARENCE_INVL and COMBO_BOX_TYPE_STML are the widest combo boxes in
     * this group.
     */
    public static final Dimension COMBO_BOX_CARENCE_INVL = new Dimension(200, 20);
    public static final Dimension COMBO_BOX_INDEXATION = new Dimension(80, 20);
    public static final Dimension COMBO_BOX_OPTION_PAIEMENT = new Dimension(80, 20);
    public static final Dimension COMBO_BOX_PRIME_NIVELEE = new Dimension(80, 20);
    public static final Dimension COMBO_BOX_PRIME_NIVELEE_OU_AGE = new Dimension(140, 20);
    public static final Dimension COMBO_BOX_MONTANT_PAR_HEURE = new Dimension(120, 20);
    public static final Dimension COMBO_BOX_MONTANT = new Dimension(80, 20);
    public static final Dimension COMBO_BOX_COASSURANCE = new Dimension(120, 20);
    public static final Dimension COMBO_BOX_MEDICAMENT = new Dimension(120, 20);
    public static final Dimension COMBO_BOX_TYPE = new Dimension(80, 20);
    public static final Dimension COMBO_BOX_TYPE_STML = new Dimension(200, 20);
    public static final Dimension COMBO_BOX_IMPOSABLE = new Dimension(80, 20);  
    public static final Dimension COMBO_BOX_TYPE_PROTECTION = new Dimension(120, 20);   
    public static final Dimension COMBO_BOX_DUREE_PAIEMENT = new Dimension(100, 20);  
    public static final Dimension COMBO_BOX_OPTION_EXONERATION = new Dimension(80, 20);
    
    /// Garantie Individuel ============================================
    /**
     * Definir les composant du renssignement utilisateur
     */
    /* Variable statique de type JTextField */
    public static final Dimension REN_TEXT_FIELD_NOM         = new Dimension(200, 20);
    public static final Dimension REN_TEXT_FIELD_PRENOM      = new Dimension(200, 20);
    public static final Dimension REN_TEXT_FIELD_SALAIRE     = new Dimension(100, 20);
    public static final Dimension REN_TEXT_FIELD_SALAIRE_TOTAL = new Dimension(70, 20);
    
    /* Variable statique de type JComboBox */
    public static final Dimension REN_COMBO_BOX_CORRESPONDANCE = new Dimension(75, 20);
    public static final Dimension REN_COMBO_BOX_BASE_SALAIRE   = new Dimension(100, 20);
    
    /* Variable statique de type JTextField ( ADRESSE ) */
    public static final Dimension REN_TEXT_FIELD_NO          = new Dimension(40, 20);
    public static final Dimension REN_TEXT_FIELD_RUE         = new Dimension(240, 20);
    public static final Dimension REN_TEXT_FIELD_PROVINCE    = new Dimension(100, 20);
    public static final Dimension REN_TEXT_FIELD_CODE_POSTAL = new Dimension(100, 20);
    public static final Dimension REN_TEXT_FIELD_TEL_RESIDENCE = new Dimension(250, 20);
    
    /* Variable statique de type JTextField ( ID ) */
    public static final Dimension REN_TEXT_FIELD_JOUR        = new Dimension(30, 20);
    public static final Dimension REN_TEXT_FIELD_MOIS        = new Dimension(30, 20);
    public static final Dimension REN_TEXT_FIELD_ANNEE       = new Dimension(60, 20);
    public static final Dimension REN_TEXT_FIELD_AGE         = new Dimension(30, 20);
    public static final Dimension REN_TEXT_FIELD_DATE        = new Dimension(80, 20);
    
    /* Variable statique de type JComboBox ( REVENU ) */
    public static final Dimension REN_COMBO_BOX_SEXE         = new Dimension(115, 20);
    public static final Dimension REN_COMBO_BOX_CATEGORIE         = new Dimension(115, 20);
    public static final Dimension REN_COMBO_BOX_FUMEUR        = new Dimension(115, 20);
    public static final Dimension REN_COMBO_BOX_NBR_ENFANTS      = new Dimension(115, 20);
    
    /* Variable statique de type JTextField ( CONTACT ) */
    public static final Dimension REN_TEXT_FIELD_APP          = new Dimension(40, 20);
    public static final Dimension REN_TEXT_FIELD_VILLE        = new Dimension(270, 20);
    public static final Dimension REN_TEXT_FIELD_COURRIEL      = new Dimension(270, 20);
    public static final Dimension REN_TEXT_FIELD_TEL_TRAVAIL   = new Dimension(270, 20);
    
    /* Valider individuel */
    public static final Dimension REN_COMBO_BOX_TYPE_PROTECTION = new Dimension(120, 20);
    
    /* Variable statique de type JTextField */
    public static final Dimension PME_REN_TEXT_FIELD_NOM_ENTREPRISE = new Dimension(200, 20);
    public static final Dimension PME_REN_TEXT_FIELD_NBR_EMPOLYE    = new Dimension(20, 20);
    public static final Dimension PME_REN_TEXT_FIELD_TAUX_PART      = new Dimension(20, 20);
    /* Variable statique de type JComboBox */
    public static final Dimension PME_COMBO_BOX_BASE_SALAIRE   = new Dimension(150, 20);
    public static final Dimension PME_COMBO_BOX_PROG_ASS   =  new Dimension(150, 20);
    
    
    
    /* Variable statique de JPanel */
    public static final Dimension PME_PANEL_PROTECTION = new Dimension(200, 55);
    public static final Dimension DOB_PANEL = new Dimension(300, 55);
    public static final Dimension SOUS_GARANTIE_SPACE = new Dimension(30, 5);
    public static final Dimension COMBO_BOX_INDEX_SPACE_FILLER = new Dimension(11, 5);
    
    /**
     * PME_DOB_PANEL shares the 300-pixel width of DOB_PANEL but is more than twice as tall, 115
     * against 55.
     */
    public static final Dimension PME_DOB_PANEL = new Dimension(300, 115);
    
    /* Produit Vie tab */
    public static final Dimension PRODUIT_VIE_TAB = new Dimension(20, 20);
    
    /**
     * Extra pixels added to the measured text width in setDefaultAdjustedCheckBoxSize, so changing
     * it widens or narrows every checkbox sized by that method.
     */
    private static final int BASE_CHECKBOXSET_LENGTH = 25;
    
    public static void setDefaultAdjustedCheckBoxSize(JCheckBox jCheckBox){
        String text = null;
        // The method does nothing when the checkbox or its text is null, leaving the existing
        // sizes unchanged.
        if (jCheckBox == null)
           return ;
        
        text = jCheckBox.getText();
        if (text == null)
           return ;
        
        // Component.getGraphics returns null while the checkbox is not displayable, so calling
        // this before the checkbox is shown leaves its size untouched.
        if(jCheckBox.getGraphics() == null)
           return ;
        
        Graphics2D zeGraphic2D = (Graphics2D) jCheckBox.getGraphics();
        FontRenderContext frc = zeGraphic2D.getFontRenderContext();
        // The string bounds come from the checkbox font and the render context of its graphics,
        // and the int cast drops the fraction, so a text measuring 63.7 pixels gives 63.
        int calculatedWidth = (int) jCheckBox.getFont().getStringBounds(text, frc).getWidth();
         
        // Adding the fixed extra gives the final width, for example 63 + 25 = 88, with the height
        // fixed at 20 like the other controls.
        Dimension zeDim = new Dimension(calculatedWidth+BASE_CHECKBOXSET_LENGTH, 20);
        // Setting preferred, minimum and maximum to the same object stops layout managers that
        // honour these bounds from stretching or shrinking the checkbox.
        jCheckBox.setPreferredSize(zeDim);
        jCheckBox.setMinimumSize(zeDim);
        jCheckBox.setMaximumSize(zeDim);
        
    }
}
