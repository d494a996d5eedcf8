/*
 * Connects this product's guarantee models to a GuiRenteMal panel. It registers one model per
 * guarantee under that guarantee's number, observes each model and then creates the panel. Its do_
 * methods react to one model at a time and update only the row whose index equals that model's
 * number: they clear or refill fields, show computed premiums or mark premiums in error. The
 * maximum-amount label is hidden at construction, shown by do_init, rewritten by do_wait and
 * hidden again once every model is disabled.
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
import java.util.ResourceBundle;

public class GuiRenteMalControleur extends GuiGarantieControleur
{
	/**
	 * Fixed row count that GuiRenteMal reads to size its arrays; because rows are indexed by model
	 * number, guarantee numbers must be 0, 1 or 2.
	 */
	public final int NB_GARANTIES = 3;

	public GuiRenteMalControleur(Collection garanties, GuiOutilCotationControleur root, boolean headers)
	{
		super(root);		
		Iterator iter = garanties.iterator();
		while(iter.hasNext())
		{
			final Garantie gTemp = (Garantie) iter.next();
			// setModel keys the model by getNumero, and the same number later indexes the panel's
			// row arrays.
			super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
			super.getModel(gTemp.getNumero()).addObserver(this);
		}
		// The panel is built after every model is registered because its initialise calls
		// resetText, which reads models 0 and 1.
		super.setGui(new GuiRenteMal(this,headers));
		((GuiRenteMal)getGui()).labelSommeMaximale.setVisible(false);
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		// Disabling a row clears its amount and removes any error colour from its premiums.
		int num = model.getNumero();
		((GuiRenteMal) getGui()).textFieldMnt[num].setValue(null);
		((GuiRenteMal) getGui()).textFieldPrimeAnn[num].setBackground(GuiColor.RESET);
		((GuiRenteMal) getGui()).textFieldPrimeMens[num].setBackground(GuiColor.RESET);
		// The label stays visible while at least one model is still enabled.
		if(allModelDisabled())
			((GuiRenteMal)getGui()).labelSommeMaximale.setVisible(false);	
	}
	
	protected void do_init(GuiGarantieModel model, Object arg)
	{
		((GuiRenteMal)getGui()).labelSommeMaximale.setVisible(true);	
	}
	
	protected void do_wait(GuiGarantieModel model, Object arg)
	{
		ResourceBundle rb = LayoutBundle.getBundle();
		
		// The label text is the bundle caption followed by the maximum amount from
		// VerificateurDeRevenu, computed for the guarantee of getModel() and formatted with the
		// amount format.
		String txt = rb.getString("sommeMaximale")+" "+TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu.getInstance().getMntMax(getModel().getGarantie()));
		((GuiRenteMal)getGui()).labelSommeMaximale.setText(txt);	
		
		// While checkForAllSet is false, this row's premium fields are blanked; in either case
		// their error colour is cleared.
		if(!model.getGarantie().checkForAllSet())
		{
			((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setText("");
			((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
		}
		((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiRenteMal gui = (GuiRenteMal)getGui();
		Protection p = model.getGarantie().getProtection();
		int num = model.getNumero();
		// reset(true) enables every row and checks the box before the stored choices are put back.
		gui.reset(true);
		// Entries are matched by value: a stored waiting period of " 30" selects index 2, and a
		// value that matches no entry leaves the selection unchanged.
		if(p.getCarence() != null)
			for(int i=0;i< gui.comboBoxCarence[num].getItemCount();i++)
				if(p.getCarence().equals(((ComboBoxObject)gui.comboBoxCarence[num].getItemAt(i)).getValue()))
					gui.comboBoxCarence[num].setSelectedIndex(i);
			
		if(p.getPrestation() != null)
			for(int i=0;i< gui.comboBoxPrestation[num].getItemCount();i++)
				if(p.getPrestation().equals(((ComboBoxObject)gui.comboBoxPrestation[num].getItemAt(i)).getValue()))
					gui.comboBoxPrestation[num].setSelectedIndex(i);
		// The amount is written only when one is stored; otherwise the field keeps its current
		// content.
		if(p.getMTAssurance() != null)
			gui.textFieldMnt[num].setValue(p.getMTAssurance());	
	}
	
	/**
	 * Because validate runs before calculate, invalid input raises its exception before any
	 * calculation, and either exception propagates to the caller.
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException{
		model.getGarantie().validate();	 // Permet de valider le contenu des données saisie
		model.getGarantie().calculate(); // Calcule la garantie liée au modèle
	}	
	
	/**
	 * Writes the computed monthly and annual premiums into the row of the model that triggered the
	 * call.
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		//  Si les données de cotation n'ont pas été validées,
	    // on ne fait rien et on sort de l'opération
		if(getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()==false) return;
		((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}	
	
	protected void do_inError(GuiGarantieModel model, Object arg) {
		// En cas d'erreur dans le model, on affiche l'erreur
		// sur les champs de prime du produit concerné
		((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiRenteMal) getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiRenteMal) getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}
}
