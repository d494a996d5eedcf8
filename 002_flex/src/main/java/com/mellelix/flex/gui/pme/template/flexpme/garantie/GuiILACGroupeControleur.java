/*
 * Coordinates a guarantee group made of three sub-controllers: a GuiInvaliditeAccControleur over a
 * collection of guarantee models (indices 0 to 2 are used), and one controller each for a
 * GarantiePRILAC and a GarantieRPILAC. All three are registered as sub-triads, and the group's own
 * model wraps the guarantee of ilacCtl.getModel(). Disabling the group disables every sub-model,
 * while initialising enables only the three collection models. When a sub-triad waits,
 * do_subTriadWaiting switches the two dependent guarantees on or off, asks them to recompute, and
 * pushes a maximum amount from VerificateurDeRevenu back to ilacCtl.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILAC;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILAC;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

public class GuiILACGroupeControleur extends GuiGroupeGarantieControleur {

	private GuiILACGroupe mainView;
	private GuiInvaliditeAccControleur ilacCtl;
	private GuiPRILACControleur prilacCtl;
	private GuiRPILACControleur rpilacCtl;

	public GuiILACGroupeControleur(final Collection pCollectionILAC,
								   final GarantiePRILAC pPRILAC,
								   final GarantieRPILAC pRPILAC,
								   final GuiOutilCotationControleur pRoot,
								   final boolean pWriteInfoProduct) {

		super(pRoot);
		// Sub-controllers are built first, because the view below is given their GUIs as panels.
		this.ilacCtl 	= new GuiInvaliditeAccControleur(pCollectionILAC,pRoot,pWriteInfoProduct);
		this.prilacCtl	= new GuiPRILACControleur(pPRILAC,pRoot);
		this.rpilacCtl	= new GuiRPILACControleur(pRPILAC,pRoot);

		this.registerSubTriad(this.ilacCtl);
		this.registerSubTriad(this.prilacCtl);
		this.registerSubTriad(this.rpilacCtl);

		final Garantie g = (Garantie) this.ilacCtl.getModel().getGarantie();
		// The group model shares the Garantie of the collection controller's default model and is
		// observed by this controller.
		this.setModel(new GuiGarantieModel(g),0);

		this.getModel().addObserver(this);
		this.mainView = new GuiILACGroupe(this);
		this.setGui(this.mainView);
		// Panels are injected before initialise, which reads them to lay out the view.
		this.mainView.setPanelGarantieILAC(this.ilacCtl.getGui());
		this.mainView.setPanelGarantiePRILAC(this.prilacCtl.getGui());
		this.mainView.setPanelGarantieRPILAC(this.rpilacCtl.getGui());
		this.mainView.initialise();
	}

	protected void do_disable(final GuiGarantieModel model, final Object anObject) {
		try {
			// The first GarantieStateException skips the remaining calls; for example, if model 1
			// throws, model 2, PRILAC and RPILAC keep their state.
			this.ilacCtl.getModel(0).disable();
			this.ilacCtl.getModel(1).disable();
			this.ilacCtl.getModel(2).disable();
			this.prilacCtl.getModel().disable();
			this.rpilacCtl.getModel().disable();
		} catch (final GarantieStateException e) {
			e.printStackTrace();
		}
	}

	protected void do_init(final GuiGarantieModel model, final Object anObject) {
		try {
			// PRILAC and RPILAC are not enabled here; do_subTriadWaiting enables them once a
			// collection guarantee is set.
			this.ilacCtl.getModel(0).enable();
			this.ilacCtl.getModel(1).enable();
			this.ilacCtl.getModel(2).enable();
		} catch (final GarantieStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sub-triads entering the error or disabled state trigger nothing at group level.
	 */
	protected void do_subTriadInError(final Garantie g) {}

	protected void do_subTriadWaiting(final Garantie g) {
		// An IL_AC wait disables both dependants when none of models 0, 1 and 2 isSet, and enables
		// both otherwise. For example, with only model 2 set, both are enabled.
		if (g.getType() == TypeGarantie.getCode("IL_AC")) {
			final boolean ilac0Set = this.ilacCtl.getModel(0).getGarantie().isSet();
			final boolean ilac1Set = this.ilacCtl.getModel(1).getGarantie().isSet();
			final boolean ilac2Set = this.ilacCtl.getModel(2).getGarantie().isSet();

			if (!ilac0Set && !ilac1Set && !ilac2Set) {
				try {
					this.prilacCtl.getModel().disable();
					this.rpilacCtl.getModel().disable();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			} else {
				try {
					this.prilacCtl.getModel().enable();
					this.rpilacCtl.getModel().enable();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}

			// Only a dependant whose status is "wait" or "inError" is sent changed() to recompute;
			// other statuses are left alone.
			if (this.prilacCtl.getModel().status().equals("wait") || this.prilacCtl.getModel().status().equals("inError")) {
				try {
					this.prilacCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
			if (this.rpilacCtl.getModel().status().equals("wait") || this.rpilacCtl.getModel().status().equals("inError")) {
				try {
					this.rpilacCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
		}
		// A PRILAC wait re-triggers only RPILAC, so RPILAC follows PRILAC as well as IL_AC.
		if (g.getType() == TypeGarantie.getCode("PRILAC")) {
			if (this.rpilacCtl.getModel().status().equals("wait") || this.rpilacCtl.getModel().status().equals("inError")) {
				try {
					this.rpilacCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
		}

		// PRILAC's status is checked again after the calls made in the first IL_AC block.
		if (g.getType() == TypeGarantie.getCode("IL_AC")){
			if (this.prilacCtl.getModel().status().equals("wait") || this.prilacCtl.getModel().status().equals("inError")) {
				try {
					this.prilacCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
			// The maximum is derived from the default collection guarantee and passed to ilacCtl
			// for its amount limit.
			final int mntMax = VerificateurDeRevenu.getInstance().getMntMax(this.ilacCtl.getModel().getGarantie());
			this.ilacCtl.setMontantMax(mntMax);
		}
	}

	protected void do_subTriadDisable(final Garantie g) {}

	public GuiInvaliditeAccControleur getILACCtl() {
		return ilacCtl;
	}

	public GuiRPILACControleur getRpilacCtl() {
		return rpilacCtl;
	}

}
