/*
 * Controller for an accidental-disability guarantee screen. One view holds up to three
 * sub-guarantees, and each sub-guarantee is backed by its own GuiGarantieModel, keyed by the
 * guarantee number. The constructor registers and observes one model per guarantee, then builds
 * the view. The observer methods then copy values between each model's Protection and the view's
 * per-number field and combo-box arrays, indexed by model.getNumero(). The taxable combo box and
 * the maximum-sum label are shared by all numbers, so any sub-guarantee's handler can change them.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;
import java.util.Iterator;

public class GuiInvaliditeAccControleur extends GuiGarantieControleur{
	/**
	 * Matches the three models, numbers 0 to 2, that do_disable checks.
	 */
	public final int 		NB_GARANTIES = 3;
	
	//--- Used components
	private GuiInvaliditeAcc 	mainView;
	
	/***
	 * Constructeur
	 * @param garanties
	 */
	public GuiInvaliditeAccControleur(Collection garanties, GuiOutilCotationControleur root, boolean headers){
		super(root);

		// Each guarantee number is both the model key and the index into the view's arrays.
		// do_disable reads models 0, 1 and 2, so the collection is expected to supply those
		// numbers.
		for (Iterator iter = garanties.iterator(); iter.hasNext();) {
			Garantie 	gTemp = (Garantie) iter.next();
			super.setModel(new GuiGarantieModel(gTemp),gTemp.getNumero());
			super.getModel(gTemp.getNumero()).addObserver(this);
		}
		
		mainView = new GuiInvaliditeAcc(this, headers);
		super.setGui(mainView);
	}
	
	/*-------------------------------------------------
    		Observer implementation 
	 ------------------------------------------------*/
	protected void do_disable(GuiGarantieModel model, Object arg) {
		int 	num = model.getNumero();
		
		// Only this number's amount and prime colours are cleared; the other sub-guarantees keep
		// their state.
		mainView.textFieldMnt[num].setValue(null);
		mainView.textFieldPrimeAnn[num].setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens[num].setBackground(GuiColor.RESET);

		// The label is hidden as soon as any sub-guarantee is disabled; do_init shows it again.
		mainView.labelSommeMaximale.setVisible(false);

		mainView.resetValues(num);
		mainView.reset(false, num);
		
		//--- Examine if all subGarantie are disable
		if(getModel(0).status().equals(model.DISABLE.status())
		   && getModel(1).status().equals(model.DISABLE.status())
		   && getModel(2).status().equals(model.DISABLE.status())) {
			// Only when all three are disabled is the whole view reset, including the shared
			// components.
			mainView.reset(false);
			mainView.resetValues();
		}
	}

	protected void do_init(GuiGarantieModel model, Object arg) {

		GuiInvaliditeAcc guiILAcc = (GuiInvaliditeAcc)super.getGui();
		guiILAcc.labelSommeMaximale.setVisible(true);
		guiILAcc.comboBoxImposable.setEnabled(true);
		
		int num = model.getNumero();
		
		//--- Reset du composant
		guiILAcc.reset(true, num);

		//--- Default combobox selections
		if(guiILAcc.comboBoxImposable.getSelectedIndex()==0)
			guiILAcc.comboBoxImposable.setSelectedIndex(2);
			
		// Index 2 is the entry that do_reset selects for an indexation of 0. The taxable combo is
		// set to 2 only when it still sits on index 0, so a choice made for another sub-guarantee
		// is kept.
		guiILAcc.comboBoxIndexation[num].setSelectedIndex(2);
	}

	protected void do_wait(GuiGarantieModel model, Object arg) {
		// The maximum comes from the controller's default model, not from the model passed in.
		String txt = LayoutBundle.getBundle().getString("sommeMaximale")+" "
					+ TextFieldFormat.FORMAT_COUVERTURE.format(
					VerificateurDeRevenu.getInstance().getMntMax(super.getModel().getGarantie()));
		((GuiInvaliditeAcc)super.getGui()).labelSommeMaximale.setText(txt);
	
		// Primes are blanked while the guarantee is incomplete, so values from an earlier
		// calculation are not shown.
		if (!model.getGarantie().checkForAllSet()){
			((GuiInvaliditeAcc)super.getGui()).textFieldPrimeMens[model.getNumero()].setText("");
			((GuiInvaliditeAcc)super.getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
		}
		
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}

	protected void do_reset(GuiGarantieModel model, Object arg) {
		int num;
		GuiInvaliditeAcc 	gui = (GuiInvaliditeAcc)super.getGui();
		Protection 			p 	= model.getGarantie().getProtection();
		num = model.getNumero();
		// The whole view is reset first, then only this number's components are refilled from the
		// Protection.
		gui.reset(true);
		
		if (p.getCarence()!=null){
			// Linear scan: if several items match, the last one wins; if none match, the selection
			// is left unchanged.
			for (int i=0; i < gui.comboBoxCarence[num].getItemCount(); i++){
				if (p.getCarence().equals(((ComboBoxObject)gui.comboBoxCarence[num].getItemAt(i)).getValue()))
					gui.comboBoxCarence[num].setSelectedIndex(i);
			}
		}
		
		if (p.getPrestation()!=null){
			for (int i=0; i<gui.comboBoxPrestation[num].getItemCount(); i++){
				if (p.getPrestation().equals(((ComboBoxObject)gui.comboBoxPrestation[num].getItemAt(i)).getValue()))
					gui.comboBoxPrestation[num].setSelectedIndex(i);
			}
		}
		
		//Indexation
		if (p.getIndexation()!=null){
			// Float.equals compares exact values: 3 selects index 1, 0 selects index 2, and any
			// other value leaves the combo as it is.
			if (p.getIndexation().equals(new Float(3))) 
				gui.comboBoxIndexation[num].setSelectedIndex(1);
			else if (p.getIndexation().equals(new Float(0)))
				gui.comboBoxIndexation[num].setSelectedIndex(2);
		}

		if (p.getMTAssurance()!=null) 
			gui.textFieldMnt[num].setValue(p.getMTAssurance());
		
		// The taxable choice is applied only once the protection is set: true selects index 1,
		// false selects index 2.
		if (p.getImposable()!=null && p.isSet()){
			if (p.getImposable())
				gui.comboBoxImposable.setSelectedIndex(1);
			else
				gui.comboBoxImposable.setSelectedIndex(2);
		}
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) 
		throws ProduitException, CalculProduitException {
		// Validation runs before calculation; either exception propagates to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg) {
		// Primes are written only once the quote's renseignement is validated; otherwise the
		// fields keep their current content.
		if(!super.getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate())
			return;

		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeMens[model.getNumero()].setValue(
				model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeAnn[model.getNumero()].setValue(
				model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/**
	 * Both prime fields are coloured and emptied; do_wait and do_disable restore the normal
	 * colour.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiInvaliditeAcc)super.getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}

	@Override
	public void refreshGuiComponent(String option, Object selection) {
		String			impoSel;
		GuiInvaliditeAcc gui = (GuiInvaliditeAcc)super.getGui();

		// Only the "imposable" option is handled; the selection must be a String matching a
		// ComboBoxObject value, and the index is changed only when it differs.
		if (option.equals("imposable")) {
			impoSel = (String)selection;
			//-- Set the correct index of imposable combo box
			for(int i=0; i<gui.comboBoxImposable.getItemCount() ;i++)
				if(((ComboBoxObject)gui.comboBoxImposable.getItemAt(i)).getValue().equals(impoSel) && 
				   gui.comboBoxImposable.getSelectedIndex() != i)
					gui.comboBoxImposable.setSelectedIndex(i);

			return;
		}		
	}
	
	/*********************
	 * Autres
	 ********************/
	public void setMontantMax(int mntMax) {
		// Same label format as do_wait, but with an amount given by the caller.
		String txt = LayoutBundle.getBundle().getString("sommeMaximale")+" "
					+ TextFieldFormat.FORMAT_COUVERTURE.format(mntMax);
		((GuiInvaliditeAcc)super.getGui()).labelSommeMaximale.setText(txt);
	}
}
