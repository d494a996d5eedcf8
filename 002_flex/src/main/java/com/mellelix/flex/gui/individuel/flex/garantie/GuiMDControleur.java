/*
 * Controller for a single MD guarantee. It stores the model under number 0, observes it and builds
 * a GuiMD view. Its do_ methods copy calculated premiums into the view's fields, blank them or
 * colour them for errors, and select the regime again on reset. refreshGuiComponent brings the
 * protection-type combo in line with a "typeProtection" value.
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

public class GuiMDControleur extends GuiGarantieControleur {

	public GuiMDControleur(Garantie garantie, GuiOutilCotationControleur root) 
	{		
		super(root);
		// Only one model exists, under number 0, and getModel() with no number is used to reach it
		// elsewhere.
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiMD(this));
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiMD) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiMD) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
		
	}

	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Stale premiums are cleared while any parameter is missing; the backgrounds are reset in
		// every case.
		if(!model.getGarantie().checkForAllSet())
		{
			((GuiMD) getGui()).textFieldPrimeMens.setValue(null);
			((GuiMD) getGui()).textFieldPrimeAnn.setValue(null);
		}

		((GuiMD) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiMD) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object arg)throws ProduitException, CalculProduitException {
		// Runs only after validate() succeeds; any failure is thrown to the caller before
		// calculation.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiMD) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiMD) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg) 
	{
		GuiMD gui;
		gui = (GuiMD) getGui();
		Protection p = model.getGarantie().getProtection();
		
		// Affichage des composants graphiques.
		gui.reset(true);
		
		// Only the regime is restored here. As in the other loops, the last matching item wins,
		// and an unknown regime leaves the selection unchanged.
		if (p.getRegime() != null)
		{
			for (int i = 0 ; i < gui.comboBoxType.getItemCount() ; i++)
				if (((ComboBoxObject) gui.comboBoxType.getItemAt(i)).getValue().equals(p.getRegime()))
							gui.comboBoxType.setSelectedIndex(i);
		}
		
	}

	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiMD) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiMD) getGui()).textFieldPrimeMens.setText("");
		((GuiMD) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiMD) getGui()).textFieldPrimeAnn.setText("");
	}
	
    /**
	 * Permet aux composants graphiques de se rafraîchir selon le rapport de changement.
	 * 
	 * @param option 		Constante identifiant l'option.
	 * @param selection    	Valeur de l'option.
	 */
    public void refreshGuiComponent(String option, Object selection)
	{
		GuiMD gui;
		gui = (GuiMD) getGui();
		
		// type Protection
    	if (option.equals("typeProtection"))
    	{
    		// Example: "F " matches the third item and selects index 2; a value that matches no
    		// item changes nothing.
    		String valeur = (String) selection;
    		for (int i = 0 ; i < gui.comboBoxTypeProtection.getItemCount() ; i++)
	    	{
		    	if ( ((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur))
		    	{
		    		if (gui.comboBoxTypeProtection.getSelectedIndex() != i)
		    			gui.comboBoxTypeProtection.setSelectedIndex(i);
		    	}
	    	}
    	}
    	return;
    }

}
