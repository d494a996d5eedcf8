/*
 * Coordinates a guarantee group built from a GuiInvaliditeMalControleur over a collection of
 * guarantee models (indices 0 to 2 are used) and controllers for a GarantiePRILML and a
 * GarantieRPILML. All three are registered as sub-triads, and the group model wraps the guarantee
 * from ilMLCtl.getModel(). Group disable turns off every sub-model, while group init turns on only
 * the three collection models. When a sub-triad waits, do_subTriadWaiting toggles the two
 * dependent guarantees from the collection's isSet flags, asks waiting or failed ones to
 * recompute, and hands ilMLCtl a maximum amount from VerificateurDeRevenu.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantiePRILML;
import com.mellelix.flex.business.produit.flexpme.garanties.GarantieRPILML;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

public class GuiILMLGroupeControleur extends GuiGroupeGarantieControleur {

	private GuiILMLGroupe mainView;
	private GuiInvaliditeMalControleur ilMLCtl;
	private GuiPRILMLControleur prilMLCtl;
	private GuiRPILMLControleur rpilMLCtl;
	
	public GuiILMLGroupeControleur(final Collection pCollectionILML, 
								   final GarantiePRILML pPRILML, 
								   final GarantieRPILML pRPILML,
								   final GuiOutilCotationControleur pRoot,
								   final boolean pWriteInfoProduct) {
		
		super(pRoot);
		// Sub-controllers must exist first, because the view receives their GUIs as panels below.
		this.ilMLCtl 	= new GuiInvaliditeMalControleur(pCollectionILML,pRoot,pWriteInfoProduct);
		this.prilMLCtl	= new GuiPRILMLControleur(pPRILML,pRoot);
		this.rpilMLCtl	= new GuiRPILMLControleur(pRPILML,pRoot);
		
		this.registerSubTriad(this.ilMLCtl);
		this.registerSubTriad(this.prilMLCtl);
		this.registerSubTriad(this.rpilMLCtl);
		
		final Garantie g = (Garantie) this.ilMLCtl.getModel().getGarantie();
		// The group model shares the Garantie of the collection controller's default model and is
		// observed by this controller.
		this.setModel(new GuiGarantieModel(g),0);		
		
		this.getModel().addObserver(this);
		this.mainView = new GuiILMLGroupe(this);
		this.setGui(this.mainView);
		// Panels are supplied before initialise, which reads them to build the layout.
		this.mainView.setPanelGarantieILML(this.ilMLCtl.getGui());
		this.mainView.setPanelGarantiePRILML(this.prilMLCtl.getGui());
		this.mainView.setPanelGarantieRPILML(this.rpilMLCtl.getGui());
		this.mainView.initialise();
	}

	protected void do_disable(final GuiGarantieModel model, final Object anObject) {
		try {
			// The first GarantieStateException skips the remaining calls; for example, if model 0
			// throws, models 1 and 2 and both dependants keep their state.
			this.ilMLCtl.getModel(0).disable();
			this.ilMLCtl.getModel(1).disable();
			this.ilMLCtl.getModel(2).disable();
			this.prilMLCtl.getModel().disable();
			this.rpilMLCtl.getModel().disable();
		} catch (final GarantieStateException e) {
			e.printStackTrace();
		}	
	}

	protected void do_init(final GuiGarantieModel model, final Object anObject) {
		try {
			// The dependants stay as they are here; do_subTriadWaiting enables them once any
			// collection guarantee is set.
			this.ilMLCtl.getModel(0).enable();
			this.ilMLCtl.getModel(1).enable();
			this.ilMLCtl.getModel(2).enable();
		} catch (final GarantieStateException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Sub-triads entering the error or disabled state need no group-level reaction.
	 */
	protected void do_subTriadInError(final Garantie g) {}

	protected void do_subTriadWaiting(final Garantie g) {
		// An IL_ML wait disables PRILML and RPILML when models 0, 1 and 2 all report isSet false,
		// and enables both when at least one is set. For example, with only model 0 set, both are
		// enabled.
		if (g.getType() == TypeGarantie.getCode("IL_ML")) {
			final boolean ilML0Set = this.ilMLCtl.getModel(0).getGarantie().isSet();
			final boolean ilML1Set = this.ilMLCtl.getModel(1).getGarantie().isSet();
			final boolean ilML2Set = this.ilMLCtl.getModel(2).getGarantie().isSet();
			
			if (!ilML0Set && !ilML1Set && !ilML2Set) {
				try {
					this.prilMLCtl.getModel().disable();			        
					this.rpilMLCtl.getModel().disable();		        
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			} else {
				try {
					this.prilMLCtl.getModel().enable();
					this.rpilMLCtl.getModel().enable();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}	
			
			// changed() is sent only to a dependant whose status is "wait" or "inError", so it
			// recomputes against the new IL_ML inputs.
			if (this.prilMLCtl.getModel().status().equals("wait") || this.prilMLCtl.getModel().status().equals("inError")) {
				try {
					this.prilMLCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
			if (this.rpilMLCtl.getModel().status().equals("wait") || this.rpilMLCtl.getModel().status().equals("inError")) {
				try {
					this.rpilMLCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
		}
		// A PRILML wait re-triggers only RPILML, so RPILML tracks PRILML as well as IL_ML.
		if (g.getType() == TypeGarantie.getCode("PRILML")) {
			if (this.rpilMLCtl.getModel().status().equals("wait") || this.rpilMLCtl.getModel().status().equals("inError")) {
				try {
					this.rpilMLCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
		}		
		
		// PRILML's status is read again after the calls made by the first IL_ML block.
		if (g.getType() == TypeGarantie.getCode("IL_ML")){
			if (this.prilMLCtl.getModel().status().equals("wait") || this.prilMLCtl.getModel().status().equals("inError")) {
				try {
					this.prilMLCtl.getModel().changed();
				} catch (final GarantieStateException e) {
					e.printStackTrace();
				}
			}
			// The maximum comes from the default collection guarantee and becomes ilMLCtl's amount
			// limit.
			final int mntMax = VerificateurDeRevenu.getInstance().getMntMax(this.ilMLCtl.getModel().getGarantie());
			this.ilMLCtl.setMontantMax(mntMax);
		}
	}

	protected void do_subTriadDisable(final Garantie g) {}

	public GuiInvaliditeMalControleur getILMLCtl() {
		return ilMLCtl;
	}

	public GuiRPILMLControleur getRpilMLCtl() {
		return rpilMLCtl;
	}

}
