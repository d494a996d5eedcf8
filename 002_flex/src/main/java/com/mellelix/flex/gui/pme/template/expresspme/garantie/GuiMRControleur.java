/*
 * Pairs two GuiGarantieModel instances, model 0 for the main coverage and model 1 for the
 * reimbursement, with one GuiMR view and reacts to their state callbacks. Each do_* hook uses the
 * model's getNumero() to pick the matching premium field pair in the view. triggerReset rebuilds
 * the view and the models from a snapshot of their protections.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.util.Iterator;

public class GuiMRControleur extends GuiGarantieControleur {

	/**
	 * Constructeur
	 * 
	 * @param garantieMR
	 *            Garantie MR
	 * @param garantieRemboursement
	 *            Garantie de remboursement des primes
	 * @param root
	 *            GuiOutilCotationControleur
	 * @param headers
	 *            affichage des en-têtes
	 */
	public GuiMRControleur(Garantie garantieMR, Garantie garantieRemboursement,
			GuiOutilCotationControleur root, boolean headers) {
		super(root);

		// Slots 0 and 1 match the indexes of GuiMR's premium arrays; the view is created last
		// because its constructor reads the models.
		super.setModel(new GuiGarantieModel(garantieMR),0);
		super.setModel(new GuiGarantieModel(garantieRemboursement),1);

		super.getModel(0).addObserver(this);
		super.getModel(1).addObserver(this);
		super.setGui(new GuiMR(this,headers));
	}
	
	/**
	 * Only the colour is reset; the view clears values itself before disabling.
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object arg) {

	}

	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Premiums are blanked only when the regime is missing; otherwise the previous values
		// stay, with the error colour removed.
		if (!checkForAllSet(model)) {
			((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
			((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);
		}
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,CalculProduitException {
		// validate runs before calculate; exceptions from either propagate to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();	
	}

	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/**
	 * Restores the view from the model. For the main type, an amount of 15000 selects item 3, and
	 * an amount not in the list leaves the selection unchanged. setSelectedIndex notifies
	 * GuiMR.actionPerformed, which writes the amount and regime back to both models.
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiMR gui = (GuiMR)getGui();
		Protection p = model.getGarantie().getProtection();

		if( model.getGarantie().getType() == TypeGarantie.getCode("MR")){
			gui.reset(true);

			if(p.getMTAssurance() != null){
				if (p.getMTAssurance().intValue() == 5000)
					gui.comboBoxMontant.setSelectedIndex(1);
	
				if (p.getMTAssurance().intValue() == 10000)
					gui.comboBoxMontant.setSelectedIndex(2);
	
				if (p.getMTAssurance().intValue() == 15000)
					gui.comboBoxMontant.setSelectedIndex(3);
	
				if (p.getMTAssurance().intValue() == 25000)
					gui.comboBoxMontant.setSelectedIndex(4);
	
				if (p.getMTAssurance().intValue() == 50000)
					gui.comboBoxMontant.setSelectedIndex(5);
			}
		}
		else if( model.getGarantie().getType() == TypeGarantie.getCode("RP_MR"))
			gui.checkBoxRemboursement.setSelected(true);

	}

	/**
	 * Text is emptied directly instead of setting a null value.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}

	/**
	 * Returns false only when the model has one of the two types and its regime is null; any other
	 * type yields true.
	 */
	public boolean checkForAllSet(GuiGarantieModel m) {
		Protection p = m.getGarantie().getProtection();

		boolean ret = true;

		if(m.getGarantie().getType() == TypeGarantie.getCode("MR")){
			if (p.getRegime() == null)
				ret = false;
		}
		else if(m.getGarantie().getType() == TypeGarantie.getCode("RP_MR")){
			if (p.getRegime() == null)
				ret =false;
		}

		return ret;
	}

	/**
	 * The snapshot is taken first because resetValues selects the empty amount, which clears both
	 * regimes. Snapshots are indexed by model number, so numbers must run from 0 to size-1.
	 */
	public void triggerReset(){
		super.resetting = true;

		//capture de l'état actif ou inactif des protections internes:
		Protection[] protections = new Protection[getModels().size()];

		for(int i=0;i<getModels().size();i++) {
			try {
				protections[i] = (Protection)getModel(i).getGarantie().getProtection().clone();
			} catch (CloneNotSupportedException e) {}
		}
		
			getGui().resetValues();
			getGui().reset(false);
			
			Iterator iter = getModels().values().iterator();

			while(iter.hasNext()) {
				try {
					GuiGarantieModel model = (GuiGarantieModel)iter.next();
					
					// disable then enable restarts the model before the snapshot protection is
					// restored, defaults are applied and, in EN_CALC, premiums are refreshed;
					// reset then repopulates the view through do_reset.
					if (protections[model.getNumero()].isActive()) {
						
						model.disable();
						model.enable();
						
						model.getGarantie().setProtection(protections[model.getNumero()]);							
						model.getGarantie().valeursParDefaut();
							
						if(model.status().equals(model.EN_CALC.status()))
							model.update();
							
						model.reset();	
					}
					else {
						model.disable();
					}
				}
				catch (GarantieStateException e) {
					// A state error is only traced, and the loop continues with the next model.
					Debug.trace(this.getClass(),"Erreur lors du reset" + e.getMessage() + " (" + e.getStackTrace() + ")");
				}
			}
			
			resetting = false;
	}
	
}
