/*
 * Controller for the DA guarantee: it wraps the given Garantie in a GuiGarantieModel, observes
 * that model and builds the GuiDA view it drives. Its do_ methods take the model and update the
 * view for each model state: premiums are copied in after a calculation, cleared and marked in
 * error colour on failure, and returned to the normal colour when waiting or disabled. do_calcule
 * runs validate before calculate, so an invalid guarantee throws before any calculation is done.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * 
 *  controleur de la garantie DA.
 */
public class GuiDAControleur  extends GuiGarantieControleur {

	public GuiDAControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers) {		
		super(root) ;	
		// The model must be set before the view is built, because GuiDA's constructor calls
		// resetText, which reads the insured type through getControleur().getModel().
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		
		super.setGui(new GuiDA(this, headers)) ;  
	}

	protected void do_disable(GuiGarantieModel model, Object arg) {		
		((GuiDA)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);	    
		((GuiDA)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
    }

	protected void do_init(GuiGarantieModel model, Object arg) {    	   
    }

	protected void do_wait(GuiGarantieModel model, Object arg) {	    	
		// Once any required input is missing, premiums from an earlier calculation are cleared so
		// they do not stay on screen.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiDA)this.getGui()).textFieldPrimeMens.setValue(null);		    	
			((GuiDA)this.getGui()).textFieldPrimeAnn.setValue(null);
		}		
	 	((GuiDA)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);  
		((GuiDA)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET); 		
    }

	/*
	 * valide puis calcule la garantie
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)  throws ProduitException, CalculProduitException{	    	
    	// verifie que la garantie remplit les conditions requises
    	model.getGarantie().validate() ; // on valide la garantie
    	// si c'est bon : calcul 
    	model.getGarantie().calculate();
    }
	
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiDA)this.getGui()).textFieldPrimeMens.setValue(
			model.getGarantie().getProtection().getPrimeMensuelle());
		
		((GuiDA)this.getGui()).textFieldPrimeAnn.setValue(
			model.getGarantie().getProtection().getPrimeAnnuelle()) ;	
    }

	/*
	 * reset les components associees a la garantie
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiDA gui = (GuiDA)(this.getGui());
    	Protection p = model.getGarantie().getProtection();
    	
    	// reset(true) ticks the checkbox and enables the amount field; a null insured amount
    	// leaves whatever the field already shows.
    	gui.reset(true);
    	if (p.getMTAssurance() != null) {
    		gui.textFieldMontant.setValue(p.getMTAssurance());
    	}    		    
	}
    
	/**
	 * The error colour stays until do_wait or do_disable sets both premium fields back to
	 * GuiColor.RESET.
	 */
	protected void do_inError (GuiGarantieModel model, Object arg) {	    
	    ((GuiDA)this.getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR) ;
	    ((GuiDA)this.getGui()).textFieldPrimeMens.setText("");	    
	    ((GuiDA)this.getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR) ;
	    ((GuiDA)this.getGui()).textFieldPrimeAnn.setText("");	    
	}
}
