/*
 * Pairs a term life guarantee with its exemption guarantee in a fixed two-slot array. The
 * constructor checks each argument's type code, putting VT at index 0 and EXVT at index 1, and
 * throws a RuntimeException if either argument has the wrong type.
 */
package com.mellelix.flex.business.produit.vie.garanties;

import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.facade.commun.Garantie;

public class GroupeGarantiesVT {
    
    /**
     * Index 0 always holds the VT guarantee and index 1 the EXVT one once construction succeeds.
     */
    private Garantie[] groupeGaranties = new Garantie[2] ;
    
    public GroupeGarantiesVT ( Garantie garantieVIE, Garantie garantieEXO ) {
        if ( garantieVIE.getType() == TypeGarantie.getCode("VT") ) {
            groupeGaranties[0] = garantieVIE ;
        }
        else {
            throw new RuntimeException ("L'ordre des garanties est malheurusement importantes.  "  
                + "SVP consulter l'INDEX interne public du GroupeGarantiesVT.");
        }

        if ( garantieEXO.getType() == TypeGarantie.getCode("EXVT") ) {
            groupeGaranties[1] = garantieEXO ;
        }
        else {
            throw new RuntimeException ("L'ordre des garanties est malheurusement importantes.  "  
                + "SVP consulter l'INDEX interne public du GroupeGarantiesVT.");
        }
        
    }
    
    /**
     * Retourne le tableu d'objets <code>Garantie</code>
     * qui appartienne au groupe.
     * @return <code>Garantie[]</code>.
     **/
    public Garantie[] getGaranties(){
		// Returns the internal array itself, so changes made by the caller alter this group.
		return this.groupeGaranties;
    }
        
}
