/*
 * Drives the view for up to three invalidity coverages. It keeps one GuiGarantieModel per
 * Garantie, stored under that garantie's number, and writes each model's state changes into the
 * matching slot of a single GuiInvaliditeMal. Each do_ method takes the model that changed and
 * uses its number to index the view's per-slot arrays. A few widgets are shared by all slots: the
 * taxable combo, the max-by-salary checkbox and the maximum-sum label. do_reset copies a
 * Protection into the widgets, do_calcule validates and then calculates, and do_update or
 * do_inError show the resulting premiums or an error.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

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

public class GuiInvaliditeMalControleur extends GuiGarantieControleur {
	
	/**
	 * Slot count used by the amount-field loop in do_wait; do_disable likewise checks models 0, 1
	 * and 2 only.
	 */
	public final int NB_GARANTIES = 3;
	private GuiInvaliditeMal mainView;
	
	

	/**
	 * Each garantie's getNumero() becomes both its model key and the index into the view's
	 * per-slot arrays, so numbers are expected to lie between 0 and NB_GARANTIES-1.
	 */
	public GuiInvaliditeMalControleur(Collection garanties,GuiOutilCotationControleur root,boolean headers) {
		super(root);
		
		Iterator iter = garanties.iterator();
		while (iter.hasNext()){
			Garantie gTemp = (Garantie)iter.next();
			setModel(new GuiGarantieModel(gTemp),gTemp.getNumero());
			getModel(gTemp.getNumero()).addObserver(this);
			}
		
		mainView = new GuiInvaliditeMal(this,headers);
		setGui(mainView);
	}

	/**
	 * Clears only the disabled slot, then blanks the whole view once all three models report the
	 * DISABLE status. The check assumes models exist under numbers 0, 1 and 2.
	 */
	protected void do_disable(GuiGarantieModel model, Object arg){ 
		int num = model.getNumero(); 

        ((GuiInvaliditeMal)getGui()).resetValues(num);
        ((GuiInvaliditeMal)getGui()).reset(false,num);
        mainView.labelSommeMaximale.setVisible(false);
        if ((getModel(0).status().equals(model.DISABLE.status())) && (getModel(1).status().equals(model.DISABLE.status())) && (getModel(2).status().equals(model.DISABLE.status()))){ // dishabled = garanties a Null
            mainView.reset(false);
            mainView.resetValues();
        }
	}
	
	protected void do_init(GuiGarantieModel model, Object arg){
		
		GuiInvaliditeMal guiILML = (GuiInvaliditeMal)getGui(); 
		
		guiILML.labelSommeMaximale.setVisible(true);
		guiILML.comboBoxImposable.setEnabled(true);

        int num = model.getNumero();
        guiILML.reset(true);
        // selectionner Non dans la combo imposable si aucune garantie ne se trouve encore sous le status d'initialisation
        if (guiILML.comboBoxImposable.getSelectedIndex() == 0){
            // Index 2 is the entry do_reset picks when getImposable() is false.
            guiILML.comboBoxImposable.setSelectedIndex(2);
        }
        // Index 2 is the entry do_reset selects for an indexation of 0.0, so a newly enabled slot
        // starts there.
        guiILML.comboBoxIndexation[num].setSelectedIndex(2);
	}


	protected void do_wait(GuiGarantieModel model, Object arg){ 
		
			// The maximum comes from the no-argument getModel(), so the label reflects that
			// model's garantie, which need not be the one passed in.
			String txt = LayoutBundle.getBundle().getString("sommeMaximale") + " " 
						+ TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu.getInstance().getMntMax(getModel().getGarantie()));
			
			((GuiInvaliditeMal)getGui()).labelSommeMaximale.setText(txt);
			// Premiums are cleared only while a required value is still missing, so a complete
			// slot keeps its last premiums until do_update rewrites them.
			if (!checkForAllSet(model)){
				((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setText(""); 
				((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
			}
			((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET); 
			((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	        // griser les montants si le maximum en fonction du salaire est coche
			com.mellelix.flex.facade.commun.Garantie gar;
			Protection prot;
			// Every pass reads the same passed-in model's garantie. When its protection has a
			// non-null max-by-salary flag, all three amount fields are enabled only while the
			// shared checkbox is unchecked.
			for(int i = 0 ; i < NB_GARANTIES ; i++ ){
				gar = model.getGarantie();
				if(gar != null){
					prot = gar.getProtection();
					if(prot != null && prot.getMntMaxFctSalaire() != null){
						((GuiInvaliditeMal)getGui()).textFieldMnt[i].setEnabled(!((GuiInvaliditeMal)getGui()).chkboxMaxEnfctSalaire.isSelected());
					}
				}
			}
	}


	protected void do_reset(GuiGarantieModel model, Object arg){ 

		GuiInvaliditeMal gui = (GuiInvaliditeMal)getGui(); 
		Protection p = model.getGarantie().getProtection();
		int num = model.getNumero(); 
			gui.reset(true);
			// Scans every item without stopping, so if several items share the value the last one
			// stays selected. A value that matches no item leaves the selection unchanged.
			if (p.getCarence()!=null){
				for(int i=0;i<gui.comboBoxCarence[num].getItemCount();i++)
					if (p.getCarence().equals(((ComboBoxObject)(gui.comboBoxCarence[num].getItemAt(i))).getValue()))
						gui.comboBoxCarence[num].setSelectedIndex(i);
			}
			if (p.getPrestation()!=null){
				for(int i=0;i<gui.comboBoxPrestation[num].getItemCount();i++)
					if (p.getPrestation().equals(((ComboBoxObject)(gui.comboBoxPrestation[num].getItemAt(i))).getValue()))
						gui.comboBoxPrestation[num].setSelectedIndex(i);
			}
			if (p.getIndexation()!=null){
				// Float.equals is exact: 3.0 selects index 1, 0.0 selects index 2, and any other
				// rate, such as 2.5, leaves the combo as it was.
				if (p.getIndexation().equals(new Float(3.0)))
					gui.comboBoxIndexation[num].setSelectedIndex(1);
				else if (p.getIndexation().equals(new Float(0.0)))
					gui.comboBoxIndexation[num].setSelectedIndex(2);
			}
			if (p.getMTAssurance()!=null)
				gui.textFieldMnt[num].setValue(p.getMTAssurance());
			// The taxable combo is shared, so it is only overwritten from a protection flagged as
			// set. In that case true gives index 1, false gives index 2 and null gives index 0.
			if (p.isSet()){
				if (p.getImposable()!=null){
					if (p.getImposable())
						gui.comboBoxImposable.setSelectedIndex(1);
					else
						gui.comboBoxImposable.setSelectedIndex(2);
				} else{
					gui.comboBoxImposable.setSelectedIndex(0);
				}
			}
			if (p.getPrimeNivelee()!= null){
				if (p.getPrimeNivelee()){
					gui.comboBoxPrimesNivelees[num].setSelectedIndex(1);
				} else if (!p.getPrimeNivelee()){
					gui.comboBoxPrimesNivelees[num].setSelectedIndex(2);
				}
			}
			// doClick is used instead of setSelected so the checkbox fires its action listeners as
			// if clicked. It is only called when the stored flag differs, so a matching state is
			// not flipped back.
			if ((p.getMntMaxFctSalaire() != null) && (p.getMntMaxFctSalaire().booleanValue() != gui.chkboxMaxEnfctSalaire.isSelected())){
		            gui.chkboxMaxEnfctSalaire.doClick();
			}
	}
	
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException{
		
		// validate runs first so an invalid protection throws before calculate; both exceptions go
		// back to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();

	}
	
	protected void do_update(GuiGarantieModel model, Object arg){
		
		// Until the quote's renseignement is validated, the premium fields are left untouched.
		if(!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()){
			return;
		}
		
		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}



	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
		
	}

	/**
	 * Returns false when any required protection value is null. The amount may be missing only
	 * when the max-by-salary flag is TRUE: an amount of null with a flag of null or false gives
	 * false, while an amount of null with a flag of true passes.
	 */
	public boolean checkForAllSet(GuiGarantieModel m){
		Protection p = m.getGarantie().getProtection();
		boolean ret = true;

		if ((p.getCarence()==null) ||
		         (p.getIndexation()==null) ||
		         ((p.getMTAssurance()==null) && ((p.getMntMaxFctSalaire() == null) || !p.getMntMaxFctSalaire())) ||
		         (p.getPrestation()==null) ||
		         (p.getPrimeNivelee()==null) ||
		         (p.getImposable()==null))
			ret = false;
		return ret;
	}

	@Override
	public void refreshGuiComponent(String option, Object selection) {
		GuiInvaliditeMal gui = (GuiInvaliditeMal)getGui();
		// Only the "imposable" option is handled. option must be non-null and selection must be a
		// String.
		if(option.equals("imposable")){
			String impoSel = (String)selection;
			//ajuster la combo de fiscalité si non déjà conforme à la nouvelle valeur
			for(int i=0;i<gui.comboBoxImposable.getItemCount();i++){
				// The index is set only when it differs, which avoids firing the combo's action
				// event again for a value already shown.
				if(((ComboBoxObject)(gui.comboBoxImposable.getItemAt(i))).getValue().equals(impoSel) && (gui.comboBoxImposable.getSelectedIndex() != i)){
					gui.comboBoxImposable.setSelectedIndex(i);
				}
			}
		return;
		}
	}

	/**
	 * Writes the same label text as do_wait, but from an amount supplied by the caller.
	 */
	public void setMontantMax(int mntMax){

	 String txt = LayoutBundle.getBundle().getString("sommeMaximale") + " " + TextFieldFormat.FORMAT_COUVERTURE.format(mntMax);
	((GuiInvaliditeMal)getGui()).labelSommeMaximale.setText(txt);
	}

}
