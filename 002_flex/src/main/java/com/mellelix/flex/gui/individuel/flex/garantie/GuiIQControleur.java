/*
 * Links a GuiGarantieModel for one guarantee to a GuiIQ panel and reacts to the model's phases
 * through the do_* hooks. On disable and wait the premium backgrounds go back to normal, and wait
 * also empties both premiums while the guarantee is not fully set. Calculation validates, then
 * calculates, and lets the product exceptions reach the caller. Update copies the monthly and
 * annual premiums into the panel, and in-error paints them with the error colour and blanks them.
 * Reset pushes the protection's stored amount and level-premium flag back into the combos.
 * refreshGuiComponent lets outside code select a type-protection entry by its value.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiIQControleur extends GuiGarantieControleur {

    /*****************************************************************************/
    /* Constructeur
    /*****************************************************************************/
    public GuiIQControleur(Garantie garantie, GuiOutilCotationControleur root) {
        
        // The model is installed and this controller is registered as its observer before the GUI
        // is built. The GUI's listeners then exist only once the model is in place.
        super(root);
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiIQ(this));
        
    }
    
    /*****************************************************************************/
    /* Disable
    /*****************************************************************************/
    protected void do_disable(GuiGarantieModel model, Object arg) {
            
        ((GuiIQ)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiIQ)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
            
    }

    /*****************************************************************************/
    /* Init
    /*****************************************************************************/
    protected void do_init(GuiGarantieModel model, Object arg) {
        
    }

    /*****************************************************************************/
    /* Wait
    /*****************************************************************************/
    protected void do_wait(GuiGarantieModel model, Object arg) {
        
        // Si un champ n'est pas défini, on efface tous les champs de prime
        if (!model.getGarantie().checkForAllSet()) {
            ((GuiIQ)getGui()).textFieldPrimeMens.setValue(null);
            ((GuiIQ)getGui()).textFieldPrimeAnn.setValue(null);
        }
        
        // Fond en RESET
        ((GuiIQ)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        ((GuiIQ)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
            
    }

    /*****************************************************************************/
    /* Calcule
    /*****************************************************************************/
    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
        
        // Valide
        model.getGarantie().validate();
        
        // Calcule
        model.getGarantie().calculate();
            
    }

    /*****************************************************************************/
    /* Update
    /*****************************************************************************/
    protected void do_update(GuiGarantieModel model, Object arg) {
        
    	// Si le renseignement n'est pas validé, on ne rafraichit pas les primes
    	if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) {
    		// Leaves the premium fields with whatever they already showed while the quotation's
    		// information is not validated.
    		return;
    	}

    	// Prime Mensuelle
        ((GuiIQ)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());

        // Prime Annuelle
        ((GuiIQ)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
            
    }
    
    /*****************************************************************************/
    /* Reset
    /*****************************************************************************/
    protected void do_reset(GuiGarantieModel model, Object arg) {
        
        GuiIQ gui = (GuiIQ)getGui();
        
        Protection p = model.getGarantie().getProtection();
        
        // Checks the box and enables the combos without firing the check-box handler, because
        // setSelected raises no ActionEvent.
        gui.reset(true);
        
        // A null amount leaves the current combo selection unchanged.
        if (p.getMTAssurance() != null) {
            for (int i = 0; i < gui.comboBoxMontantParJour.getItemCount(); i++) {
                // Each entry is compared by its int value; for an amount of 50 the match is index
                // 2. Selecting it fires actionPerformed, which writes the same amount back and
                // calls changed(). If no entry matches, the selection is left as it was.
                if (((ComboBoxObject)gui.comboBoxMontantParJour.getItemAt(i)).getIntValue() == p.getMTAssurance().intValue()) {
                    gui.comboBoxMontantParJour.setSelectedIndex(i);
                }
            }
        }
        
        // true selects "O" (index 1) and false selects "N" (index 2), which are the positions
        // resetText gives them. A null flag keeps the current selection.
        if (p.getPrimeNivelee() != null) {
            if (p.getPrimeNivelee()) {
                gui.comboBoxPrimeNivelee.setSelectedIndex(1);                
            } else if (!p.getPrimeNivelee()) {
                gui.comboBoxPrimeNivelee.setSelectedIndex(2);                
            }
        }
            
    }
    
    /*****************************************************************************/
    /* Error
    /*****************************************************************************/
    protected void do_inError(GuiGarantieModel model, Object arg) {

        // Fond en ERROR
        ((GuiIQ)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
        ((GuiIQ)getGui()).textFieldPrimeMens.setText("");
        ((GuiIQ)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        ((GuiIQ)getGui()).textFieldPrimeAnn.setText("");
            
    }
    
    /*****************************************************************************/
    /* Refresh Combos
    /*****************************************************************************/
    @Override
    public void refreshGuiComponent(String option, Object selection) {
    	
    	GuiIQ gui = (GuiIQ)getGui();
    	
    	// "typeProtection" is the only option handled; any other option falls through and does
    	// nothing.
    	if (option.equals("typeProtection")) {
    		String valeur = (String)selection;
    		for (int i=0; i<gui.comboBoxTypeProtection.getItemCount(); i++) {
    			// The value must equal the item's value exactly, e.g. "C ". Skipping an entry that
    			// is already selected avoids firing actionPerformed, which would rewrite the map
    			// and call changed() again.
    			if (((ComboBoxObject)gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) && gui.comboBoxTypeProtection.getSelectedIndex() != i) {
    				gui.comboBoxTypeProtection.setSelectedIndex(i);
    			}
    		}
    		return;
    	}
    	
    }
    
}
