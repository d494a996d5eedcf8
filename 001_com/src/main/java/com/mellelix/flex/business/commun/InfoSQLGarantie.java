package com.mellelix.flex.business.commun;

import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.entity.commun.Renseignement;

/** classe contenant les attributs de personneAssure, protection et produit
 */
public class InfoSQLGarantie {
    /**
     * Plain holder with public fields. Each field starts null, or -1 for typeGarantie, until
     * assigned.
     */
    public Renseignement personneAssure = null;
    
    public String typeProtection = null;

    public String produitSQL = null;

    public int typeGarantie = -1;
    
    public Protection protection = null;
}
