/*
 * Assembles the SH guarantee group from three sub-controllers, for SH, AUSH and RPSH, which share
 * the root controller and are registered as sub-triads. The group model wraps the SH
 * sub-controller's guarantee and is observed by this controller. The GuiSHGroupe view is given the
 * three sub-views through its setters and is initialised only afterwards. When a sub-triad reports
 * waiting, SH's set flag decides whether AUSH and RPSH are enabled or disabled. Dependants still
 * in wait or inError are then re-notified through changed.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSH;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiSHGroupeControleur extends GuiGroupeGarantieControleur
{
	private GuiSHGroupe mainView;

	private GuiSHControleur SHCtl;

	private GuiAUSHControleur auSHCtl;

	private GuiRPSHControleur RPSHCtl;

	public GuiSHGroupeControleur(GarantieSH SH, GarantieAUSH auSH, GarantieRPSH rpSH,
			GuiOutilCotationControleur root)
	{
		super(root);
		
		this.SHCtl = new GuiSHControleur(SH, root);
		this.auSHCtl = new GuiAUSHControleur(auSH, root);
		this.RPSHCtl = new GuiRPSHControleur(rpSH, root);
		
		registerSubTriad(SHCtl);
		registerSubTriad(auSHCtl);
		registerSubTriad(RPSHCtl);

		// The group and the SH sub-controller share one Garantie object, so group-level reads,
		// such as the insured type in the view, come from the SH guarantee.
		super.setModel(new GuiGarantieModel(SHCtl.getModel().getGarantie()), 0);
		super.getModel().addObserver(this);

		mainView = new GuiSHGroupe(this);
		super.setGui(mainView);

		// The sub-views must be injected before initialise, which borders and adds them.
		mainView.setPanelGarantieSH(SHCtl.getGui());
		mainView.setPanelGarantieAUSH(auSHCtl.getGui());
		mainView.setPanelGarantieRPSH(RPSHCtl.getGui());
		mainView.initialise();
	}

	@Override
	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		try
		{
			// SH is disabled before AUSH in one try block, so if SH throws, AUSH is left as it was
			// and only the stack trace is printed.
			this.SHCtl.getModel().disable();
			this.auSHCtl.getModel().disable();
		}
		catch (GarantieStateException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void do_init(GuiGarantieModel model, Object arg)
	{
		try
		{
			this.SHCtl.getModel().enable();
		}
		catch (GarantieStateException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void do_subTriadInError(Garantie garantie)
	{}

	@Override
	protected void do_subTriadWaiting(Garantie garantie)
	{

		// Example: SH reports waiting with isSet false, so AUSH and then RPSH are disabled; if
		// AUSH's disable throws, RPSH is skipped. Each dependant found in wait or inError
		// afterwards receives changed().
		if (garantie.getType() == TypeGarantie.getCode("SH"))
		{
			boolean SHSet = this.SHCtl.getModel().getGarantie().isSet();

			if (SHSet)
			{
				try
				{
					this.auSHCtl.getModel().enable();
					this.RPSHCtl.getModel().enable();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					this.auSHCtl.getModel().disable();
					this.RPSHCtl.getModel().disable();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}


			// Statuses are compared as strings, so these literals must match exactly what status()
			// returns.
			if (auSHCtl.getModel().status().equals("wait") || auSHCtl.getModel().status().equals("inError"))
			{
				try
				{
					auSHCtl.getModel().changed();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}

			if (RPSHCtl.getModel().status().equals("wait") || RPSHCtl.getModel().status().equals("inError"))
			{
				try
				{
					RPSHCtl.getModel().changed();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}

		}

		// A waiting RPSH re-notifies only AUSH, and only when AUSH is in wait or inError. Other
		// guarantee types get no handling here.
		if (garantie.getType() == TypeGarantie.getCode("RPSH"))
		{
			if (auSHCtl.getModel().status().equals("wait") || auSHCtl.getModel().status().equals("inError"))
			{
				try
				{
					auSHCtl.getModel().changed();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void do_subTriadDisable(Garantie garantie)
	{}

	public GuiSHControleur getSHCtl()
	{
		return SHCtl;
	}

	public GuiRPSHControleur getRPSHCtl()
	{
		return RPSHCtl;
	}
	
	

}
