/*
 * Abstract controller for PME guarantees that adds nothing to the shared guarantee state handling.
 */
package com.mellelix.flex.gui.commun.garantie;

import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public abstract class GuiGarantiePMEControleur extends GuiGarantieControleur {
    
    public GuiGarantiePMEControleur(GuiOutilCotationControleur cont) {
        super(cont);
    }
    
}
