/*
 * Controls the guarantee screen through two GuiGarantieModel objects: slot 0 holds the main
 * guarantee and slot 1 the premium reimbursement. The controller observes both models, and each
 * do_* hook reacts to one model state by updating the premium field pair chosen by
 * model.getNumero(). Both models must be installed before the GuiIQ is built, because its
 * constructor reads the model. triggerReset saves each protection, clears the screen, and replays
 * the models that were active so that their widgets are restored.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.util.Iterator;

public class GuiIQControleur extends GuiGarantieControleur {


	public GuiIQControleur(Garantie garantieIQ, Garantie garantieRemboursement, GuiOutilCotationControleur root, boolean hasHeaders) {

		//Appel du constructeur du controleur de la GUI produit
		super(root);
		
		//Instanciation du Model de la gestion des state
		super.setModel(new GuiGarantieModel(garantieIQ), 0);
		// Slot 1 must hold the reimbursement guarantee, because GuiIQ writes it through
		// getModel(1) and shows it in the second row.
		super.setModel(new GuiGarantieModel(garantieRemboursement),1);
		
		super.getModel(0).addObserver(this);
		super.getModel(1).addObserver(this);

		//Instanciation de la GUI en lui passant en parametre le controleur
		super.setGui(new GuiIQ(this, hasHeaders));
	}

	// State DISABLE
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiIQ) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiIQ) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
	}

	// State INIT
	protected void do_init(GuiGarantieModel model, Object arg) {

	}

	// State WAIT
	protected void do_wait(GuiGarantieModel model, Object arg) {

		// Mise a jour de l'affichage
		if (!model.getGarantie().checkForAllSet()) {
			((GuiIQ) getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
			((GuiIQ) getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);
		}

		// On remet le background a normal
		((GuiIQ) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiIQ) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}

	// State CALCULATE
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {

		// The guarantee is validated before the premium is calculated; either exception goes back
		// to the caller of this hook.
		model.getGarantie().validate();
		model.getGarantie().calculate();

	}

	// State UPDATED
	protected void do_update(GuiGarantieModel model, Object arg) {

		// Mise a jour de l'affichage
		((GuiIQ) getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiIQ) getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());

	}

	// State RESET
	protected void do_reset(GuiGarantieModel model, Object arg) {

		// The guarantee type decides which widgets are restored: the main type ticks the selection
		// box and selects the matching amount, while the reimbursement type only ticks its
		// checkbox.
		GuiIQ gui = (GuiIQ) getGui();
		Protection p = (Protection) model.getGarantie().getProtection();
		if(model.getGarantie().getType() == TypeGarantie.getCode("IQ")){

			gui.reset(true);	
	
			if (p.getMTAssurance() != null){
				// Selects the item whose integer value equals the stored amount; for example, 50
				// selects index 2. The placeholder's -1 never matches a positive amount, and if
				// nothing matches the selection is left unchanged.
				for(int i=0; i<gui.comboBoxMontant.getItemCount(); i++){
					if( ((ComboBoxObject)gui.comboBoxMontant.getItemAt(i)).getIntValue() == p.getMTAssurance().intValue()){
						gui.comboBoxMontant.setSelectedIndex(i);
					}
				}
			}	
		}
		else if(model.getGarantie().getType() == TypeGarantie.getCode("RP_IQ")){

			// setSelected fires no ActionEvent, so GuiIQ.actionPerformed does not recopy the
			// amount or re-enable model 1 here.
			gui.checkBoxRemboursement.setSelected(true);	
		}
	}

	// State IN_ERROR
	protected void do_inError(GuiGarantieModel model, Object arg) {

		((GuiIQ) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiIQ) getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiIQ) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiIQ) getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}
    
    public void triggerReset() {
		
    	
		// The flag stays raised for the whole replay below and is lowered at the end.
		super.resetting = true;
		
		Iterator iter;

		// The protections are cloned before the screen is cleared, so the values restored are the
		// ones present when the reset began. The array is indexed by getNumero(), so model numbers
		// must run from 0 to the model count minus one.
		Protection[] protections = new Protection[getModels().size()];
        for(int i=0; i<getModels().size(); i++){
            try {
                protections[i] = (Protection)getModel(i).getGarantie().getProtection().clone();
            }catch(CloneNotSupportedException ce){}
        }
		getGui().resetValues();
		getGui().reset(false);
        
        iter = getModels().values().iterator();
		while (iter.hasNext()) {
            
			try {
				
				GuiGarantieModel model = (GuiGarantieModel)iter.next();

                // An inactive protection just leaves its model disabled. An active one goes
                // through disable and enable, gets its saved protection and defaults back, and is
                // updated if it is still calculating. It then reaches do_reset to restore its
                // widgets.
                if(protections[model.getNumero()].isActive()){
                    
                    // Si la garantie etait selectionnee, on la deselectionne puis on la reselectionne
                    model.disable();
                    model.enable();
                    
                    model.getGarantie().setProtection(protections[model.getNumero()]);
                    model.getGarantie().valeursParDefaut();
                    
                    if (model.status().equals(model.EN_CALC.status())) {
                	    model.update();
                    }
                    model.reset();
                }else{
                    
                    model.disable();
                }
			} catch (GarantieStateException e) {
				// A state error is logged for this model only, and the loop continues with the
				// next one.
				Debug.trace(getClass(), "Erreur lors du reset" + e.getMessage() + " (" + e.getStackTrace() + ")");
			}
		}
		super.resetting = false;
	}

}
