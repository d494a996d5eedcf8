/*
 * Connects two GuiGarantieModel instances (0 for plain IQ, 1 for the refund variant) to one GuiIQ
 * view and observes both. It implements the do_* hooks that react to model events: each hook works
 * on the premium fields whose index is model.getNumero(), so that number must be 0 or 1.
 * triggerReset rebuilds the view from copies of each model's protection.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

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

/**
* 	Controleur MVC pour le produit IQ.
*/

public class GuiIQControleur extends GuiGarantieControleur {

	/**
	 * Models are set and observed before GuiIQ is built, because GuiIQ's initialise reads the
	 * controller's model in resetText.
	 */
	public GuiIQControleur(Garantie garantieIQ1, Garantie garantieIQ2, GuiOutilCotationControleur root, boolean headers) {
		
		super(root);
		
		super.setModel(new GuiGarantieModel(garantieIQ1), 0);
		super.setModel(new GuiGarantieModel(garantieIQ2), 1);
		
		super.getModel(0).addObserver(this);
		super.getModel(1).addObserver(this);
		
		super.setGui(new GuiIQ(this, headers));
	}

	/**
	 * Only restores the field colours; the values stay.
	 */
	protected void do_disable(GuiGarantieModel model, Object o){
		((GuiIQ)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiIQ)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object o){}
	
	/**
	 * Clears the values only when required inputs are missing. The refund model always keeps its
	 * values, because checkForAllSet returns true for it.
	 */
	protected void do_wait(GuiGarantieModel model, Object o){
		
		if(!checkForAllSet(model)) {
			((GuiIQ)getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
			((GuiIQ)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);			
		}
		
		((GuiIQ)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiIQ)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);

	}
	
	/**
	 * Validation runs before calculation, and both exceptions propagate to the caller.
	 */
	protected void do_calcule(GuiGarantieModel model, Object o) throws ProduitException, CalculProduitException {
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}
	
	protected void do_update(GuiGarantieModel model, Object o){
		((GuiIQ)getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiIQ)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	
	/**
	 * For IQ, reset(true) ticks and unlocks the row, then the combo is matched by amount. An
	 * amount of 50 selects index 2, and that selection fires actionPerformed, which writes 50 into
	 * both models.
	 */
	protected void do_reset(GuiGarantieModel model, Object o){
		GuiIQ gui = (GuiIQ)getGui();
		Protection p = model.getGarantie().getProtection();
		
		if(model.getGarantie().getType() == TypeGarantie.getCode("IQ")) {
			
			gui.reset(true);
			
			if(p.getMTAssurance() != null) {
				for(int i=0; i < gui.comboBoxMontant.getItemCount(); i++){
						if(((ComboBoxObject)gui.comboBoxMontant.getItemAt(i)).getIntValue() == p.getMTAssurance().intValue()){
							gui.comboBoxMontant.setSelectedIndex(i);
						}
				}
			}
			
		} else if(model.getGarantie().getType() == TypeGarantie.getCode("RP_IQ")) {
			// setSelected does not fire actionPerformed, so model 1 is not re-enabled here.
			gui.checkBoxRemboursement.setSelected(true);
		}
	}
	
	protected void do_inError(GuiGarantieModel model, Object o){
		((GuiIQ)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiIQ)getGui()).textFieldPrimeMens[model.getNumero()].setText(""); 
		((GuiIQ)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiIQ)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}
	
	
	
	/**
	 *	Indique si les valeurs requises pour le calcul sont renseignées.
	 */
	public boolean checkForAllSet(GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;
		// Only the IQ model needs an amount. Any other type counts as complete.
		if(m.getGarantie().getType() == TypeGarantie.getCode("IQ")){
			if(p.getMTAssurance() == null) {
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 *	Version spécifique des do_reset pour ce Controleur.
	 */
	@Override
	public void triggerReset() {
		super.resetting = true;
		
		// The copies are taken before resetValues, because resetValues' combo selection makes
		// actionPerformed set model 0's amount to null.
		Protection[] protections = new Protection[getModels().size()];
		for(int i =0; i < getModels().size(); i++) {
			try{
				protections[i] = (Protection)getModel(i).getGarantie().getProtection().clone();
			}catch(CloneNotSupportedException e){
				//ignorée
			}
		}
		
		getGui().resetValues();
		getGui().reset(false);
		
		Iterator iter = getModels().values().iterator();
		GuiGarantieModel model;
		
		while(iter.hasNext()) {
			try {
				model = (GuiGarantieModel)iter.next();
				
				// An active model goes through disable then enable, gets back its saved
				// protection, takes defaults, updates if it is calculating, and is reset. An
				// inactive model is only disabled.
				if(protections[model.getNumero()].isActive()) {
					
					model.disable();
					model.enable();
					
					model.getGarantie().setProtection(protections[model.getNumero()]);
					model.getGarantie().valeursParDefaut();

					if(model.status().equals(model.EN_CALC.status())) {
						model.update();
					}
					model.reset();

				} else {
					model.disable();
				}
			} catch(GarantieStateException e) {
				// A state error is logged and the loop moves on to the next model.
				Debug.trace(getClass(), "Erreur lors du reset"+e.getMessage()+" ("+e.getStackTrace()+")");
			}
		}
		
		super.resetting = false;
	}
	
	
}
