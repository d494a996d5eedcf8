/*
 * Coordinates the long-term care product for two insured roles, proposant and conjoint. For each
 * role it holds a product taken from the cotation and a model that wraps it. When a model is
 * initialised, do_init creates the SE group, SH group and HA guarantee controllers for that role
 * and subscribes this controller to them. Each action event from those controllers reaches
 * actionPerformed. There, the rabais applique flag of a guarantee pair is turned on for both roles
 * when both sides are set and fully valid, and turned off otherwise. The method then revalidates
 * the model of the role that fired. do_validate runs inter-guarantee validation and records its
 * errors. do_reset resets the guarantee controllers of one role.
 */
package com.mellelix.flex.gui.individuel.sld;

import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieAUSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieHA;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieRPSH;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSE;
import com.mellelix.flex.business.produit.sld.garanties.GarantieSH;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.individuel.sld.garantie.GuiHAControleur;
import com.mellelix.flex.gui.individuel.sld.garantie.GuiSEGroupeControleur;
import com.mellelix.flex.gui.individuel.sld.garantie.GuiSHGroupeControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

public class GuiProduitSoinsLongueDureeControleur extends GuiProduitControleur implements ActionListener {

	/**
	 * Products for the two roles, fetched from the cotation in the constructor and read again by
	 * do_init to obtain their guarantees.
	 */
	private Produit produitProp = null;
	private Produit produitConj = null;
	
	/**
	 * Models for the two roles, registered under the keys "proposant" and "conjoint".
	 * actionPerformed calls valide() on them.
	 */
	private GuiProduitModel modelProp = null;
	private GuiProduitModel modelConj = null;
	
	/**
	 * The order matters. The cotation is set before it is read. The models are registered before
	 * init is called. The panel is built last, because its layout looks up the guarantee
	 * controllers by type and role. If a ProduitStateException is thrown, it is swallowed and
	 * every later step is skipped, so no panel is set.
	 */
	public GuiProduitSoinsLongueDureeControleur(Cotation cotation, GuiOutilCotationControleur root) {
		super(root);
		try {
			setCotation(cotation);
			produitProp = super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("soins_longue_duree"));
			produitConj = super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("soins_longue_duree"));

			modelProp = new GuiProduitModel(this, produitProp);
			modelConj = new GuiProduitModel(this, produitConj);
			
			super.addModel("proposant", modelProp);
			super.addModel("conjoint", modelConj);
			
			modelProp.init();
			modelConj.init();
			
			setGui(new GuiProduitSoinsLongueDuree(this));

		} catch (ProduitStateException e) {
		}
	}

	/**
	 * premiere passe de construction des controleurs garanties
	 * chaque controleur utilise son model pour construire son gui
	 */	
	public void do_init(GuiProduitModel model, Object arg) {
		// construction des controleurs 
		// proposant
		if (arg.equals("proposant")) {
			// arg is the role key. The SE group combines that role's SE, AUSE and RPSE guarantees,
			// each cast to its concrete class. A product that returned a different class for any
			// of these codes would raise a ClassCastException.
			addControleurGarantie(
					new GuiSEGroupeControleur(
							(GarantieSE)produitProp.getGarantie(TypeGarantie.getCode("SE")), 
							(GarantieAUSE)produitProp.getGarantie(TypeGarantie.getCode("AUSE")), 
							(GarantieRPSE)produitProp.getGarantie(TypeGarantie.getCode("RPSE")), 
							super.getCtlRoot()
							),
					"proposant"
			);
			
			addControleurGarantie(
					new GuiSHGroupeControleur(
							(GarantieSH)produitProp.getGarantie(TypeGarantie.getCode("SH")), 
							(GarantieAUSH)produitProp.getGarantie(TypeGarantie.getCode("AUSH")), 
							(GarantieRPSH)produitProp.getGarantie(TypeGarantie.getCode("RPSH")), 
							super.getCtlRoot()
							),
					"proposant"
					);
			
			// The HA controller receives true for the proposant and false for the conjoint. The
			// layout is otherwise the same for both roles.
			addControleurGarantie(
					new GuiHAControleur(
							(GarantieHA)produitProp.getGarantie(TypeGarantie.getCode("HA")),
							super.getCtlRoot(),
							true
							),
					"proposant"
			);
			
			// enregistrement auxiliaire pour la globalite du produit
			getControleurGarantie(TypeGarantie.getCode("SE"),"proposant").addActionListener(this);
			// These subscriptions cover the SE, SH and HA controllers only. Any rule in
			// actionPerformed reacts only to events that reach it through these controllers.
			getControleurGarantie(TypeGarantie.getCode("SH"),"proposant").addActionListener(this);

			getControleurGarantie(TypeGarantie.getCode("HA"),"proposant").addActionListener(this);
						
		} else if (arg.equals("conjoint")) {
		// conjoint
	
			addControleurGarantie(
					new GuiSEGroupeControleur(
							(GarantieSE)produitConj.getGarantie(TypeGarantie.getCode("SE")), 
							(GarantieAUSE)produitConj.getGarantie(TypeGarantie.getCode("AUSE")), 
							(GarantieRPSE)produitConj.getGarantie(TypeGarantie.getCode("RPSE")), 
							super.getCtlRoot()
							),
					"conjoint"
			);
			
			// Same SH grouping as for the proposant (SH, AUSH, RPSH), taken from the conjoint
			// product.
			addControleurGarantie(
					new GuiSHGroupeControleur(
							(GarantieSH)produitConj.getGarantie(TypeGarantie.getCode("SH")), 
							(GarantieAUSH)produitConj.getGarantie(TypeGarantie.getCode("AUSH")), 
							(GarantieRPSH)produitConj.getGarantie(TypeGarantie.getCode("RPSH")), 
							super.getCtlRoot()
							),
					"conjoint"
			);
			
			// Any arg other than the two role keys matches neither branch, and no controllers are
			// created.
			addControleurGarantie(
					new GuiHAControleur(
							(GarantieHA)produitConj.getGarantie(TypeGarantie.getCode("HA")),
							super.getCtlRoot(),
							false
							),
					"conjoint"
			);
			
			// enregistrement auxiliaire pour la globalite du produit
			getControleurGarantie(TypeGarantie.getCode("SE"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("SH"),"conjoint").addActionListener(this);

			getControleurGarantie(TypeGarantie.getCode("HA"),"conjoint").addActionListener(this);
		}		
	}


	/**
	 * Errors previously recorded for this product's insured type and product type are cleared
	 * first. This means a validation that now passes leaves no stale errors behind. On failure,
	 * every ProduitException in the batch is registered and traced. The two branches differ only
	 * in the trace label. Any other arg clears the errors without validating.
	 */
	public void do_validate(GuiProduitModel model, Object arg) {
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(), model.getProduit().getType());		
		if (arg.equals("proposant")){
			Produit produitProp = model.getProduit();
			try {
				produitProp.validateInterGarantie();
			} catch (ProduitsException e) {
				registerErreurs(e);
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Proposant");
				while (iter.hasNext()) {
					ProduitException pe = (ProduitException) iter.next();		
					Debug.trace(this.getClass(),pe);
				}
				return;
			}
		} else if (arg.equals("conjoint")){
			Produit produitConj = model.getProduit();
			try {
				produitConj.validateInterGarantie();
			} catch (ProduitsException e) {
				registerErreurs(e);
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Conjoint");
				while (iter.hasNext()) {
					ProduitException pe = (ProduitException) iter.next();		
					Debug.trace(this.getClass(),pe);
				}
				return;
			}
		}
	}

	/**
	 * Nothing is done while waiting.
	 */
	public void do_wait(GuiProduitModel model, Object arg) {}

	/**
	 * A controller is reset when its map key ends with the role code of the model's product. For
	 * example, a model whose product belongs to the conjoint triggers a reset only on keys ending
	 * in "conjoint", and leaves the proposant controllers untouched.
	 */
	public void do_reset(GuiProduitModel model, Object arg) {
		Iterator iter = getControleursGaranties().keySet().iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			if (key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))) {				
				Debug.trace(this.getClass(), key+" "+TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
				((GuiGarantieControleur)getControleursGaranties().get(key)).triggerReset();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The event source is cast to Garantie. Each if-block below checks a different type code,
		// so the blocks act as independent cases, and at most one rule block runs for a given
		// source type.
		Garantie gar = (Garantie)event.getSource();
		// Trace: the proposant SE is set and all valide, but the conjoint SE is set and not all
		// valide. The else branch then clears each flag that is on. changed() is called only when
		// a flag actually flips, so a repeated event with the same state sends no new change
		// notification from here.
		if (gar.getType() == TypeGarantie.getCode("SE")) {
			GuiSEGroupeControleur ctlSEProp = (GuiSEGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SE"),"proposant");
			GuiSEGroupeControleur ctlSEConjoint = (GuiSEGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SE"),"conjoint");
						
			try {
				// The garanties are read from the group controller's model, but the change is
				// signalled on the inner SE controller's model obtained through getSeCtl().
				GarantieSE garantieSEProp = (GarantieSE)ctlSEProp.getModel().getGarantie();
				GarantieSE garantieSEConj = (GarantieSE)ctlSEConjoint.getModel().getGarantie();

				if (garantieSEProp.isSet() && garantieSEProp.isAllValide() && garantieSEConj.isSet() && garantieSEConj.isAllValide()) {
					if (!garantieSEProp.isRabaisApplique()) { 
						garantieSEProp.setRabaisApplique(true);
						ctlSEProp.getSeCtl().getModel().changed();
					}
					if (!garantieSEConj.isRabaisApplique()) {
						garantieSEConj.setRabaisApplique(true);
						ctlSEConjoint.getSeCtl().getModel().changed();
					}
				} else {
					if (garantieSEProp.isRabaisApplique()) {
						garantieSEProp.setRabaisApplique(false);
						ctlSEProp.getSeCtl().getModel().changed();
					}
					if (garantieSEConj.isRabaisApplique()) {
						garantieSEConj.setRabaisApplique(false);
						ctlSEConjoint.getSeCtl().getModel().changed();
					}
				}

			} catch (GarantieStateException e) {
				e.printStackTrace();
				
			}
		}

		// Same rule as SE, applied to the SH pair, with notification going through the inner SH
		// controller.
		if (gar.getType() == TypeGarantie.getCode("SH")) {
			GuiSHGroupeControleur ctlSHProp = (GuiSHGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SH"),"proposant");
			GuiSHGroupeControleur ctlSHConjoint = (GuiSHGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SH"),"conjoint");
						
			try {
				GarantieSH garantieSHProp = (GarantieSH)ctlSHProp.getModel().getGarantie();
				GarantieSH garantieSHConj = (GarantieSH)ctlSHConjoint.getModel().getGarantie();

				if (garantieSHProp.isSet() && garantieSHProp.isAllValide() && garantieSHConj.isSet() && garantieSHConj.isAllValide()) {
					if (!garantieSHProp.isRabaisApplique()) { 
						garantieSHProp.setRabaisApplique(true);
						ctlSHProp.getSHCtl().getModel().changed();
					}
					if (!garantieSHConj.isRabaisApplique()) {
						garantieSHConj.setRabaisApplique(true);
						ctlSHConjoint.getSHCtl().getModel().changed();
					}
				} else {
					if (garantieSHProp.isRabaisApplique()) {
						garantieSHProp.setRabaisApplique(false);
						ctlSHProp.getSHCtl().getModel().changed();
					}
					if (garantieSHConj.isRabaisApplique()) {
						garantieSHConj.setRabaisApplique(false);
						ctlSHConjoint.getSHCtl().getModel().changed();
					}
				}

			} catch (GarantieStateException e) {
				e.printStackTrace();
				
			}
		}
		
		// The HA controller is not a group, so the flag change is signalled on its own model.
		if (gar.getType() == TypeGarantie.getCode("HA")) {
			GuiHAControleur ctlHAProp = (GuiHAControleur)getControleurGarantie(TypeGarantie.getCode("HA"),"proposant");
			GuiHAControleur ctlHAConjoint = (GuiHAControleur)getControleurGarantie(TypeGarantie.getCode("HA"),"conjoint");
						
			try {
				GarantieHA garantieHAProp = (GarantieHA)ctlHAProp.getModel().getGarantie();
				GarantieHA garantieHAConj = (GarantieHA)ctlHAConjoint.getModel().getGarantie();

				if (garantieHAProp.isSet() && garantieHAProp.isAllValide() && garantieHAConj.isSet() && garantieHAConj.isAllValide()) {
					if (!garantieHAProp.isRabaisApplique()) { 
						garantieHAProp.setRabaisApplique(true);
						ctlHAProp.getModel().changed();
					}
					if (!garantieHAConj.isRabaisApplique()) {
						garantieHAConj.setRabaisApplique(true);
						ctlHAConjoint.getModel().changed();
					}
				} else {
					if (garantieHAProp.isRabaisApplique()) {
						garantieHAProp.setRabaisApplique(false);
						ctlHAProp.getModel().changed();
					}
					if (garantieHAConj.isRabaisApplique()) {
						garantieHAConj.setRabaisApplique(false);
						ctlHAConjoint.getModel().changed();
					}
				}

			} catch (GarantieStateException e) {
				e.printStackTrace();
				
			}
		}

		// The condition is taken from the SH pair, but the flag that changes belongs to the RPSH
		// pair. RPSH is therefore marked only when both SH guarantees are set and all valide. The
		// block runs only when both SH group controllers are found.
		if (gar.getType() == TypeGarantie.getCode("RPSH")) {
			GuiSHGroupeControleur ctlSHProp = (GuiSHGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SH"),"proposant");
			GuiSHGroupeControleur ctlSHConjoint = (GuiSHGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SH"),"conjoint");
						
			try {
				if (ctlSHProp != null && ctlSHConjoint != null) {
					GarantieSH garantieSHProp = (GarantieSH)ctlSHProp.getSHCtl().getModel().getGarantie();
					GarantieSH garantieSHConj = (GarantieSH)ctlSHConjoint.getSHCtl().getModel().getGarantie();
					GarantieRPSH garantieRPSHProp = (GarantieRPSH)ctlSHProp.getRPSHCtl().getModel().getGarantie();
					GarantieRPSH garantieRPSHConj = (GarantieRPSH)ctlSHConjoint.getRPSHCtl().getModel().getGarantie();
	
					if (garantieSHProp.isSet() && garantieSHProp.isAllValide() && garantieSHConj.isSet() && garantieSHConj.isAllValide()) {
						if (!garantieRPSHProp.isRabaisApplique()) { 
							garantieRPSHProp.setRabaisApplique(true);
							ctlSHProp.getRPSHCtl().getModel().changed();
						}
						if (!garantieRPSHConj.isRabaisApplique()) {
							garantieRPSHConj.setRabaisApplique(true);
							ctlSHConjoint.getRPSHCtl().getModel().changed();
						}
					} else {
						if (garantieRPSHProp.isRabaisApplique()) {
							garantieRPSHProp.setRabaisApplique(false);
							ctlSHProp.getRPSHCtl().getModel().changed();
						}
						if (garantieRPSHConj.isRabaisApplique()) {
							garantieRPSHConj.setRabaisApplique(false);
							ctlSHConjoint.getRPSHCtl().getModel().changed();
						}
					}
				}

			} catch (GarantieStateException e) {
				e.printStackTrace();
				
			}
		}
		
		// Same rule as RPSH: the SE pair decides the flag on the RPSE pair of both roles. It
		// proceeds only when both SE group controllers exist.
		if (gar.getType() == TypeGarantie.getCode("RPSE")) {
			GuiSEGroupeControleur ctlSEProp = (GuiSEGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SE"),"proposant");
			GuiSEGroupeControleur ctlSEConjoint = (GuiSEGroupeControleur)getControleurGarantie(TypeGarantie.getCode("SE"),"conjoint");
						
			try {
				if (ctlSEProp != null && ctlSEConjoint != null) {
					GarantieSE garantieSEProp = (GarantieSE)ctlSEProp.getSeCtl().getModel().getGarantie();
					GarantieSE garantieSEConj = (GarantieSE)ctlSEConjoint.getSeCtl().getModel().getGarantie();
					GarantieRPSE garantieRPSEProp = (GarantieRPSE)ctlSEProp.getRPSECtl().getModel().getGarantie();
					GarantieRPSE garantieRPSEConj = (GarantieRPSE)ctlSEConjoint.getRPSECtl().getModel().getGarantie();
	
					if (garantieSEProp.isSet() && garantieSEProp.isAllValide() && garantieSEConj.isSet() && garantieSEConj.isAllValide()) {
						if (!garantieRPSEProp.isRabaisApplique()) { 
							garantieRPSEProp.setRabaisApplique(true);
							ctlSEProp.getRPSECtl().getModel().changed();
						}
						if (!garantieRPSEConj.isRabaisApplique()) {
							garantieRPSEConj.setRabaisApplique(true);
							ctlSEConjoint.getRPSECtl().getModel().changed();
						}
					} else {
						if (garantieRPSEProp.isRabaisApplique()) {
							garantieRPSEProp.setRabaisApplique(false);
							ctlSEProp.getRPSECtl().getModel().changed();
						}
						if (garantieRPSEConj.isRabaisApplique()) {
							garantieRPSEConj.setRabaisApplique(false);
							ctlSEConjoint.getRPSECtl().getModel().changed();
						}
					}
				}
			} catch (GarantieStateException e) {
				e.printStackTrace();
				
			}
		}
		
		// The role is resolved from the product that owns the source guarantee. This final step
		// runs for every event, including types that matched none of the blocks above.
		String typeAssure = TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());
		Debug.trace(this.getClass(),"Produit attrape: "+event.getActionCommand()+" pour l'assure "+typeAssure);

		// Only the model of the role that fired is revalidated, even though a rule above may have
		// flipped flags on both roles. A role other than the two keys revalidates nothing, and a
		// ProduitStateException is ignored.
		try {
			if (typeAssure.equals("proposant")) {
				modelProp.valide();
			} else if (typeAssure.equals("conjoint")) {
				modelConj.valide();
			}
		} catch (ProduitStateException e1) {
		}
	}
	
	/**
	 * There is nothing to refresh at the product level, so the option and the selection are
	 * ignored.
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection) {		
	}	
}
