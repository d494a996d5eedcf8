/*
 * Connects a Garantie to a GuiVT and passes the headers flag through to the panel. It wraps the
 * guarantee in an observed GuiGarantieModel and responds to model states through the do_ methods.
 * These show or clear the premiums from the protection and restore the stored insured amount into
 * the amount field. They also apply or remove the error colour on the premium fields.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiVTControleur extends GuiGarantieControleur
{
	/**
	 * setModel comes before setGui because GuiVT.resetText, run while the panel is built, reads
	 * the insured type through getModel().
	 */
	public GuiVTControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers)
	{
		super(root);
		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);
		super.setGui(new GuiVT(this,headers));
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		//---------------------------------- Formatage de la zone d'ï¿½criture en fonction du status de la prme en cours de saisie
 		((GuiVT)getGui()).textFieldPrimeAnn. setBackground(GuiColor.RESET);
 		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}
	protected void do_init(GuiGarantieModel model, Object arg)
	{
	}
	/**
	 * Premiums are blanked only when checkForAllSet reports missing business parameters; both
	 * fields always lose any error colour.
	 */
	protected void do_wait(GuiGarantieModel model, Object arg)
	{
		//---------------------------------- Effacement des prï¿½mes si paramï¿½tres mï¿½tier incomplets
		if(!model.getGarantie().checkForAllSet())
		{
			((GuiVT)getGui()).textFieldPrimeMens.setValue(null);
			((GuiVT)getGui()).textFieldPrimeAnn .setValue(null);
		}

		//---------------------------------- Formatage de la zone d'ï¿½criture en fonction du status de la prme en cours de saisie
 		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
 		((GuiVT)getGui()).textFieldPrimeAnn .setBackground(GuiColor.RESET);
	}
	/**
	 * validate runs first, and calculate is skipped when it throws; either exception type goes to
	 * the caller.
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,CalculProduitException
	{
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}
	protected void do_update(GuiGarantieModel model, Object arg)
	{
		//---------------------------------- Affectation des primes au gui
		((GuiVT)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiVT)getGui()).textFieldPrimeAnn .setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	/**
	 * reset(true) checks the box and enables the amount field. Only a non-null amount, for example
	 * 250000, is written back; a null amount leaves the field as it is.
	 */
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiVT gui = (GuiVT)getGui();
		
		Protection p = model.getGarantie().getProtection();

		gui.reset(true);
		if(p.getMTAssurance()!=null)
		{
			gui.textFieldMontant.setValue(p.getMTAssurance());
		}
	}
	/**
	 * Besides the ERROR background, setText("") removes any earlier premium text.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg)
	{
 		//---------------------------------- Formatage de la zone d'ecriture en fonction de erreur
 		((GuiVT)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
 		((GuiVT)getGui()).textFieldPrimeMens.setText("");
 		((GuiVT)getGui()).textFieldPrimeAnn .setBackground(GuiColor.ERROR);
 		((GuiVT)getGui()).textFieldPrimeAnn .setText("");
	}
	
}
