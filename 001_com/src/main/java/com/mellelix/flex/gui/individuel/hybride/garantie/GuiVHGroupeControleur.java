/*
 * Groups the five hybrid guarantee controllers VH, AUVH, AUSV, SV and EXVH under one panel and
 * applies the dependency rules between them. The constructor builds and registers each
 * sub-controller, gives the group its own model built on VH's garantie, and hands the five views
 * to GuiVHGroupe before its initialise call. Group init enables VH only, and group disable
 * disables all five. The do_subTriad* hooks take one sub-guarantee and enable, disable or send
 * changed() to its dependants. AUVH, SV and EXVH follow VH, AUSV follows SVVH, and EXVH gets
 * changed() after any of VH, AUVH, SVVH or AUSV.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieVH;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiVHGroupeControleur extends GuiGroupeGarantieControleur {
	private GuiVHGroupe mainView;
	
	private GuiVHControleur vhCtl;
	private GuiAUVHControleur auvhCtl;
	private GuiAUSVControleur ausvCtl;
	private GuiSVControleur svCtl;
	private GuiEXVHControleur exvhCtl;
	
	/**
	 * Order matters: sub-controllers and their views exist first, the group model and view next,
	 * and the five panels are set before initialise, which needs them non-null.
	 */
	public GuiVHGroupeControleur(GarantieVH vh, GarantieAUVH auvh, GarantieSV sv, GarantieAUSV ausv, GarantieEXVH exvh, GuiOutilCotationControleur root) {
		super(root);
		
		vhCtl = new GuiVHControleur(vh, root);
		auvhCtl = new GuiAUVHControleur(auvh, root);
		ausvCtl = new GuiAUSVControleur(ausv, root);
		svCtl = new GuiSVControleur(sv, root);
		exvhCtl = new GuiEXVHControleur(exvh, root);
		
		registerSubTriad(vhCtl);
		registerSubTriad(auvhCtl);
		registerSubTriad(ausvCtl);
		registerSubTriad(svCtl);
		registerSubTriad(exvhCtl);
		
		// The group model is built on the garantie held by the VH sub-model.
		super.setModel(new GuiGarantieModel(vhCtl.getModel().getGarantie()),0);
		super.getModel().addObserver(this);
		
		mainView = new GuiVHGroupe(this);
		super.setGui(mainView);
		
		mainView.setPanelGarantieVH(vhCtl.getGui());
		mainView.setPanelGarantieAUVH(auvhCtl.getGui());
		mainView.setPanelGarantieSV(svCtl.getGui());
		mainView.setPanelGarantieAUSV(ausvCtl.getGui());
		mainView.setPanelGarantieEXVH(exvhCtl.getGui());
		mainView.initialise();
		
	}
	
	protected void do_disable(GuiGarantieModel model, Object arg) {
		// One try wraps all five disables, so a GarantieStateException from one skips those after
		// it; e.g. if AUVH fails, SV, AUSV and EXVH stay as they were.
		try {
			vhCtl.getModel(0).disable();
			auvhCtl.getModel().disable();
			svCtl.getModel().disable();
			ausvCtl.getModel().disable();
			exvhCtl.getModel().disable();
		} catch (GarantieStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only VH is enabled here; AUVH, SV and EXVH follow in do_subTriadWaiting once VH is set, and
	 * AUSV once SVVH is set and valid.
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		try {
			vhCtl.getModel(0).enable();
		} catch (GarantieStateException e) {
			e.printStackTrace();
		}
	}

	protected void do_subTriadInError(Garantie garantie) {
		// These are separate ifs, not else-if: a VH error sends changed() to EXVH here when it
		// waits or is in error, and again without condition in the block below.
		if(garantie.getType() == TypeGarantie.getCode("VH")) {
			
			if(auvhCtl.getModel().status().equals("wait")||auvhCtl.getModel().status().equals("inError"))
				try {
					auvhCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			if(svCtl.getModel().status().equals("wait")||svCtl.getModel().status().equals("inError"))
				try {
					svCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			if(exvhCtl.getModel().status().equals("wait")||exvhCtl.getModel().status().equals("inError"))
				try {
					exvhCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
		} 
		// An SVVH error touches only AUSV, and only when its status is "wait" or "inError".
		if(garantie.getType() == TypeGarantie.getCode("SVVH")) {
			
			if(ausvCtl.getModel().status().equals("wait")||ausvCtl.getModel().status().equals("inError"))
				try {
					ausvCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
		}
		//La garantie EXVH dépend de VH, AUVH, SVVH et AUSV
		if(garantie.getType() == TypeGarantie.getCode("VH") || garantie.getType() == TypeGarantie.getCode("AUVH") || garantie.getType() == TypeGarantie.getCode("SVVH") || garantie.getType() == TypeGarantie.getCode("AUSV")) {
			// Sent whatever EXVH's status is; a failure only prints the trace.
			try {
				exvhCtl.getModel().changed();
			} catch (GarantieStateException e) {
				e.printStackTrace();
			}
		}
	}

	protected void do_subTriadWaiting(Garantie garantie) {
		if(garantie.getType() == TypeGarantie.getCode("VH")) {
			boolean mh0Set = vhCtl.getModel(0).getGarantie().isSet();
			
			//Active les garanties suivant l'état de VH
			if(mh0Set) {
				// One try wraps the three calls, so if enabling AUVH throws, SV and EXVH are not
				// enabled; the disable branch behaves the same way.
				try {
					auvhCtl.getModel().enable();
					svCtl.getModel().enable();
					exvhCtl.getModel().enable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			} else { //Desactive les garanties suivant l'état de VH
				try {
					auvhCtl.getModel().disable();
					svCtl.getModel().disable();
					exvhCtl.getModel().disable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}
			// After the switch, only dependants whose status is "wait" or "inError" get changed().
			if(auvhCtl.getModel().status().equals("wait")||auvhCtl.getModel().status().equals("inError"))
				try {
					auvhCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			if(svCtl.getModel().status().equals("wait")||svCtl.getModel().status().equals("inError"))
				try {
					svCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			if(exvhCtl.getModel().status().equals("wait")||exvhCtl.getModel().status().equals("inError"))
				try {
					exvhCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
		} 
		if(garantie.getType() == TypeGarantie.getCode("SVVH")) {
			//Régle sur l'activation de la Garantie AUSV
			if(garantie.isSet() && garantie.isAllValide()) {
				try {
					ausvCtl.getModel().enable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			} else {
				try {
					ausvCtl.getModel().disable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}
			
			if(ausvCtl.getModel().status().equals("wait")||ausvCtl.getModel().status().equals("inError"))
				try {
					ausvCtl.getModel().changed();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
		}
		
		//La garantie EXVH dépend de VH, AUVH, SVVH et AUSV
		if(garantie.getType() == TypeGarantie.getCode("VH") || garantie.getType() == TypeGarantie.getCode("AUVH") || garantie.getType() == TypeGarantie.getCode("SVVH") || garantie.getType() == TypeGarantie.getCode("AUSV")) {
			try {
				exvhCtl.getModel().changed();
			} catch (GarantieStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only an SVVH that is no longer set disables AUSV; other types need nothing here.
	 */
	protected void do_subTriadDisable(Garantie garantie) {
		if(garantie.getType() == TypeGarantie.getCode("SVVH")) {
			if(!garantie.isSet()) {
				try {
					ausvCtl.getModel().disable();
				} catch (GarantieStateException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
