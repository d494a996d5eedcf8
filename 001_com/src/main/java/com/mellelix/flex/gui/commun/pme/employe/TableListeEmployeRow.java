/*
 * Holds the displayed values of one employee row and the quotation behind it. refresh recomputes
 * those values from the quotation, and getValue hands them to the table model by column.
 */
package com.mellelix.flex.gui.commun.pme.employe;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.gui.commun.TextFieldFormat;

/**
 * Une rangee de la table indique le traitement actuellement couvert
 * individuelleme.
 * 
 * 
 */
public class TableListeEmployeRow {

    public Integer numero = null;

    public String nom = null;

    public String description = null;

    public Float primeMensuelle = null;

    public Float primeAnnuelle = null;
    
    public Cotation cotation = null;

    /**
     * Retourne la donnée correspondant à la colonne
     * 
     * @param col
     *            colone
     * @return la donnée demandée
     */

    public Object getValue(int col) {
        Object ret = null;
        switch (col) {
        // Columns 1 to 5 map to the fields, while column 0 and any other index give null, since
        // the table model draws column 0 itself. numero must be set by refresh before column 1 is
        // read.
        case 1:
            ret = numero.toString();
            break;
        case 2:
            ret = nom == null ? " " : nom;
            break;
        case 3:
            ret = description;
            break;
        case 4:
            ret =  primeMensuelle == null ? " " : TextFieldFormat.FORMAT_PRIME.format(primeMensuelle);
            break;
        case 5:
            ret =  primeAnnuelle == null ? " " : TextFieldFormat.FORMAT_PRIME.format(primeAnnuelle);
            break;
        default:
            ret = null;
            break;
        }
        return ret;
    }
    
    /**
     * i is the 1-based position passed by the table model's refreshRows, and it becomes both the
     * quotation number and the row number.
     */
    public void refresh(int i){
        cotation.setNumero(i);
        CotationIndividuelle cotInd = cotation.getCotation(TypeAssure.getCode("proposant")); 
       
        String pNom = cotInd.getPersonneAssure().getNom();
        String pPrenom = cotInd.getPersonneAssure().getPrenom();
        
        pNom = pNom == null ? " " : pNom;
        pPrenom = pPrenom == null ? " " : pPrenom;
        
        numero = new Integer( i ) ;
        // Null name parts become a space; e.g. a null name with first name "Marie" gives " ,
        // Marie".
        nom =pNom + ", " + pPrenom;
        description =  (String) cotation.getInfoComplementaire("template");
        
        // A non-empty template name gets "*" when the template is dirty; e.g. "Base" becomes
        // "Base*".
        if (!description.equals("") && cotation.isTemplateDirty()) {
            description += "*";
        }
        
        // Each prime is the total plus the policy fees, e.g. 100 + 5 gives 105. On
        // ProduitsException, the primes not yet assigned keep their previous values.
        try {
            primeMensuelle = new Float(cotation.calculateTotalMens() + cotation.calculateTotalFrPolMens());
            primeAnnuelle = new Float(cotation.calculateTotalAnn() + cotation.calculateTotalFrPolAnn());
        } catch (ProduitsException e) {
        }
        
    }

}
