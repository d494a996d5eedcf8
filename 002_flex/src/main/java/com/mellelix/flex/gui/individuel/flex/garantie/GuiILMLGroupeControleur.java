package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.flex.garanties.GarantiePRILML;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRPILML;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

/**
 * Controller for the IL_ML group. The IL_ML controller holds three models, indexed 0 to 2. PRILML
 * and RPILML are enabled only while at least one of them is set.
 */
public class GuiILMLGroupeControleur extends GuiGroupeGarantieControleur
{
	private GuiILMLGroupe mainView;	
	private GuiInvaliditeMalControleur ilMLCtl;
	private GuiPRILMLControleur prilMLCtl;
	private GuiRPILMLControleur rpilMLCtl;

	public GuiILMLGroupeControleur(Collection ilML,
							       GarantiePRILML prilML,
							       GarantieRPILML rpilML,
								   GuiOutilCotationControleur root,
								   boolean headers)
	{
		// Children are created and registered before the group model, because the group model
		// wraps the IL_ML guarantee.
		super(root);


		// Création de l'IL_ML
		ilMLCtl = new GuiInvaliditeMalControleur(ilML,root, headers);
		// Création de la PRILML
		prilMLCtl = new GuiPRILMLControleur(prilML,root);
		// Création de la RPILML
		rpilMLCtl = new GuiRPILMLControleur(rpilML,root);

		// Enregistrement en tant que sous Triad.
        	registerSubTriad(ilMLCtl);
        	registerSubTriad(prilMLCtl);
        	registerSubTriad(rpilMLCtl);

		//Création de model de groupe node garantie à contrôler
		super.setModel(new GuiGarantieModel(ilMLCtl.getModel().getGarantie()),0);
		// The group model shares the guarantee of ilMLCtl's default model, so the view's insured
		// type comes from IL_ML.
		super.getModel().addObserver(this);

		//Création de la View pour le Groupe de Garantie.
		mainView = new GuiILMLGroupe(this);
		super.setGui(mainView);

		//Attribuer les sous-Panel des "enfants"
		mainView.setPanelGarantieILML(ilMLCtl.getGui());
		mainView.setPanelGarantiePRILML(prilMLCtl.getGui());
		mainView.setPanelGarantieRPILML(rpilMLCtl.getGui());

		// initialise() comes last because it needs the three child panels assigned just above.
		mainView.initialise();
	}

	/**
	 * Disabling the group disables all five sub-models in order. A GarantieStateException stops
	 * the remaining calls and is only printed.
	 */
	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		try
		{
			// ILML 1
			ilMLCtl.getModel(0).disable();
			// ILML 2
			ilMLCtl.getModel(1).disable();
			// ILML 3
			ilMLCtl.getModel(2).disable();
			// PRILML
			prilMLCtl.getModel().disable();
			// RPILML
			rpilMLCtl.getModel().disable();
		}
		catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only the three IL_ML models are enabled here. PRILML and RPILML follow later in
	 * do_subTriadWaiting.
	 */
	protected void do_init(GuiGarantieModel model, Object arg)
	{
		try
		{
			// ILML 1
			ilMLCtl.getModel(0).enable();
			// ILML 2
			ilMLCtl.getModel(1).enable();
			// ILML 3
			ilMLCtl.getModel(2).enable();
		}
		catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
		{
			e.printStackTrace();
		}
	}
	
	protected void do_subTriadInError(Garantie garantie)
	{
	}
	
	/**
	 * Reacts to a sub-triad entering "wait". IL_ML changes enable or disable and refresh PRILML
	 * and RPILML. PRILML changes refresh RPILML.
	 */
	protected void do_subTriadWaiting(Garantie garantie)
	{
		//Si l'ILML est Waiting, enlever l'état Waiting des 
		//		PRILML ET RPILML seulement s'ils ont un Waiting
		if (garantie.getType() == TypeGarantie.getCode("IL_ML"))
		{
			//Si *aucun* de ILML est rempli, disable PRILML et RPILML
			boolean ILML_1_IsSet = ilMLCtl.getModel(0).getGarantie().isSet();
			boolean ILML_2_IsSet = ilMLCtl.getModel(1).getGarantie().isSet();
			boolean ILML_3_IsSet = ilMLCtl.getModel(2).getGarantie().isSet();
			
			// The dependents are disabled only when all three IL_ML models are unset. One set
			// model is enough to enable both.
			if(!ILML_1_IsSet && !ILML_2_IsSet && !ILML_3_IsSet)
			{
				try
				{
					prilMLCtl.getModel().disable();
					rpilMLCtl.getModel().disable();
				}
				catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
				{
					e.printStackTrace();
				}
			}
			//sinon, enable PRILML et RPILML
			else
			{
				try
				{
					prilMLCtl.getModel().enable();
					rpilMLCtl.getModel().enable();
				}
				catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
				{
					e.printStackTrace();
				}
			}
			
			// Only dependents in "wait" or "inError" get changed(), so they are re-evaluated.
			// Other states are left alone.
			if(prilMLCtl.getModel().status().equals("wait") || prilMLCtl.getModel().status().equals("inError"))
				try
				{
					prilMLCtl.getModel().changed();
				}
				catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
				{
					e.printStackTrace();
				}
			if(rpilMLCtl.getModel().status().equals("wait") || rpilMLCtl.getModel().status().equals("inError"))
				try
				{
					rpilMLCtl.getModel().changed();
				}
				catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
				{
					e.printStackTrace();
				}
		}
		
		//Si la PRILML est Waiting, enlever l'état Waiting de RPILML 
		//	seulement s'il y avait un Waiting
		if (garantie.getType() == TypeGarantie.getCode("PRILML"))
		{
			// A PRILML change passes on to RPILML, giving the chain IL_ML, then PRILML, then
			// RPILML.
			if(rpilMLCtl.getModel().status().equals("wait") || rpilMLCtl.getModel().status().equals("inError"))
				try
				{
					rpilMLCtl.getModel().changed();
				}
				catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
				{
					e.printStackTrace();
				}
			
		}

		//Si l'ILML est Waiting, enlever l'état Waiting de PRILML
		//	seulement s'il y avait un Waiting
		if (garantie.getType() == TypeGarantie.getCode("IL_ML"))
		{
			// This block also runs for IL_ML after the one above, so PRILML can receive changed()
			// a second time.
			if(prilMLCtl.getModel().status().equals("wait") || prilMLCtl.getModel().status().equals("inError"))
				try
				{
					prilMLCtl.getModel().changed();
				}
				catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e)
				{
					e.printStackTrace();
				}
			//-- Si ILML change, changer le montant max dans le CTL.
			int montantMax = VerificateurDeRevenu.getInstance().getMntMax(ilMLCtl.getModel().getGarantie());
			// The maximum amount is recomputed from the IL_ML guarantee on every IL_ML wait and
			// given back to its controller.
			ilMLCtl.setMontantMax(montantMax);
		}
	}

	protected void do_subTriadDisable(Garantie garantie)
	{
	}

	/**
	 * @return Returns the ilMLCtl.
	 */
	public GuiInvaliditeMalControleur getILMLCtl()
	{
		return ilMLCtl;
	}

	/**
	 * @return Returns the rpilMLCtl.
	 */
	public GuiRPILMLControleur getRpilMLCtl()
	{
		return rpilMLCtl;
	}
}
