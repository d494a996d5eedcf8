/*
 * Assembles the SE guarantee group from three sub-controllers, for SE, AUSE and RPSE, each built
 * on the same root controller and registered as a sub-triad. The group's own model wraps the SE
 * sub-controller's guarantee, and this controller observes it. The GuiSEGroupe view receives the
 * three sub-views through its setters before initialise runs. When a sub-triad reports waiting,
 * the SE set flag decides whether AUSE and RPSE are enabled or disabled. Any of them left in wait
 * or inError is then pushed with changed.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSE;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiSEGroupeControleur extends GuiGroupeGarantieControleur
{
	private GuiSEGroupe mainView;

	private GuiSEControleur seCtl;

	private GuiAUSEControleur auseCtl;

	private GuiRPSEControleur RPSECtl;

	public GuiSEGroupeControleur(GarantieSE SE, GarantieAUSE ause, GarantieRPSE rpse,
			GuiOutilCotationControleur root)
	{
		super(root);
		
		this.seCtl = new GuiSEControleur(SE, root);
		this.auseCtl = new GuiAUSEControleur(ause, root);
		this.RPSECtl = new GuiRPSEControleur(rpse, root);
		
		registerSubTriad(seCtl);
		registerSubTriad(auseCtl);
		registerSubTriad(RPSECtl);

		// The group and the SE sub-controller share one Garantie object, so group-level reads,
		// such as the insured type used by the view, come from the SE guarantee.
		super.setModel(new GuiGarantieModel(seCtl.getModel().getGarantie()), 0);
		super.getModel().addObserver(this);

		mainView = new GuiSEGroupe(this);
		super.setGui(mainView);

		// The sub-views must be set before initialise, which styles and adds them.
		mainView.setPanelGarantieSE(seCtl.getGui());
		mainView.setPanelGarantieAUSE(auseCtl.getGui());
		mainView.setPanelGarantieRPSE(RPSECtl.getGui());
		mainView.initialise();
	}

	@Override
	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		// SE is disabled before AUSE in one try block, so if SE throws, AUSE stays as it was and
		// only the stack trace is printed.
		try
		{
			this.seCtl.getModel().disable();
			this.auseCtl.getModel().disable();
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
			this.seCtl.getModel().enable();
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

		// Example: SE reports waiting and isSet is true, so AUSE and then RPSE are enabled; if
		// AUSE's enable throws, RPSE is skipped. Afterwards each dependant still in wait or
		// inError receives changed().
		if (garantie.getType() == TypeGarantie.getCode("SE"))
		{
			boolean seSet = this.seCtl.getModel().getGarantie().isSet();

			if (seSet)
			{
				try
				{
					this.auseCtl.getModel().enable();
					this.RPSECtl.getModel().enable();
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
					this.auseCtl.getModel().disable();
					this.RPSECtl.getModel().disable();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}


			// Statuses are compared as strings, so these literals must match exactly what status()
			// returns.
			if (auseCtl.getModel().status().equals("wait") || auseCtl.getModel().status().equals("inError"))
			{
				try
				{
					auseCtl.getModel().changed();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}

			if (RPSECtl.getModel().status().equals("wait") || RPSECtl.getModel().status().equals("inError"))
			{
				try
				{
					RPSECtl.getModel().changed();
				}
				catch (GarantieStateException e)
				{
					e.printStackTrace();
				}
			}

		}

		// A waiting RPSE re-notifies only AUSE, and only when AUSE is in wait or inError. Other
		// guarantee types are not handled here.
		if (garantie.getType() == TypeGarantie.getCode("RPSE"))
		{
			if (auseCtl.getModel().status().equals("wait") || auseCtl.getModel().status().equals("inError"))
			{
				try
				{
					auseCtl.getModel().changed();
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

	public GuiSEControleur getSeCtl()
	{
		return seCtl;
	}

	public GuiRPSEControleur getRPSECtl()
	{
		return RPSECtl;
	}
	
	

}
