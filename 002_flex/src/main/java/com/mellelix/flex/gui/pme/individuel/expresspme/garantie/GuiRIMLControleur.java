/*
 * Controller that ties one Garantie to a GuiRIML panel. The constructor wraps the garantie in a
 * GuiGarantieModel, observes it and builds the view. The do_ hooks then react to the model's
 * states by clearing, colouring or filling the monthly and annual premium fields. do_calcule
 * validates before calculating, do_update copies the Protection premiums into the fields, and
 * do_reset restores the insured amount and the carence choice from the Protection.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiRIMLControleur extends GuiGarantieControleur
{

	public GuiRIMLControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers)
	{
		super(root);
		// The model is set first because the observer registration on the next line reaches it
		// through getModel().
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiRIML(this, headers));
	}

	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		((GuiRIML)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiRIML)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}
	
	protected void do_init(GuiGarantieModel model, Object arg)
	{
	}

	protected void do_wait(GuiGarantieModel model, Object arg)
	{
		// Premiums are blanked only when the garantie reports that not all of its inputs are set.
		// Otherwise the last values stay visible while waiting, and only the error colour is
		// removed.
		if (!model.getGarantie().checkForAllSet())
		{
			((GuiRIML)getGui()).textFieldPrimeMens.setValue(null);
			((GuiRIML)getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiRIML)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiRIML)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException 
	{
		// validate runs before calculate, so a validation failure throws before any calculation
		// happens. Either exception passes to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg)
	{
		((GuiRIML)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiRIML)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiRIML gui = (GuiRIML)getGui();
		Protection p = model.getGarantie().getProtection();
		// The panel is reset with true before the stored values are written back, so the restored
		// amount and selection come after the reset.
		gui.reset(true);
		if (p.getMTAssurance() != null)
			gui.textFieldMontant.setValue(p.getMTAssurance());
		if (p.getCarence() != null)
		{
			for (int i=0; i<gui.comboBoxCarence.getItemCount(); i++)
			{
				// Items are matched on their ComboBoxObject value with equals. With no match the
				// selection stays as the reset left it, and if several items share a value the
				// last one wins.
				if (((ComboBoxObject)gui.comboBoxCarence.getItemAt(i)).getValue().equals(p.getCarence()))
					gui.comboBoxCarence.setSelectedIndex(i);
			}
		}
	}
	
	protected void do_inError(
		GuiGarantieModel model, 
		Object arg)
	{
		((GuiRIML)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiRIML)getGui()).textFieldPrimeMens.setText("");
		((GuiRIML)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiRIML)getGui()).textFieldPrimeAnn.setText("");
	}

}
