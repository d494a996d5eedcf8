/*
 * Drives the express_pme product screen of a quotation for two insured parties, the proposant and
 * the conjoint, each with its own product taken from the same Cotation. The constructor wraps each
 * product in a GuiProduitModel, registers both with the parent controller under the keys
 * "proposant" and "conjoint", initialises them and then builds the GUI. do_init creates guarantee
 * controllers only for the proposant and subscribes this object to their action events.
 * actionPerformed forwards changes on the seven protection-type guarantees to the parent listener
 * and revalidates the owning insured's model. do_validate runs the inter-guarantee check and
 * records any errors.
 */
package com.mellelix.flex.gui.pme.template.expresspme;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiDAControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiFAControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiFMControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiFSControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiHPControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiIQControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiMRControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiPUControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiRAControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiRIACControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiRIMLControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiSDControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiVOControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiVTControleur;
import com.mellelix.flex.gui.pme.template.expresspme.garantie.GuiVTENControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * The unchecked suppression covers the raw Iterator uses and the casts of what they return in
 * do_validate and do_reset.
 */
@SuppressWarnings( {"unchecked","serial"} )
public class GuiProduitExpressPMEControleur extends GuiProduitControleur implements ActionListener {

	// The proposant's express_pme product, set once in the constructor; do_init reads its
	// guarantees to build the controllers.
	private Produit produitProp 					= null;
	// The conjoint's express_pme product, which is only wrapped in modelConj and gets no guarantee
	// controllers.
	private Produit produitConj						= null;
	// The model that actionPerformed revalidates when the changed guarantee belongs to the
	// proposant.
	private GuiProduitModel modelProp				= null;
	// The model that actionPerformed revalidates when the changed guarantee belongs to the
	// conjoint.
	private GuiProduitModel modelConj				= null;

	public GuiProduitExpressPMEControleur(Cotation cotation,GuiOutilCotationControleur root) {
		super(root);
		try {
			// setCotation must run first, because the two lookups below read the cotation back
			// through super.getCotation().
			setCotation(cotation);
			// Both parties use the same product type code, so the two products differ only by the
			// insured-type cotation they are taken from.
			this.produitProp = (Produit)super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
			this.produitConj = (Produit)super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));

			// Each model gets this controller, which supplies the do_init, do_validate, do_wait
			// and do_reset handlers.
			this.modelProp = new GuiProduitModel(this, produitProp);
			this.modelConj = new GuiProduitModel(this, produitConj);

			super.addModel("proposant",modelProp);
			super.addModel("conjoint",modelConj);

			// init is called only after both models are registered under their keys.
			this.modelProp.init();
			this.modelConj.init();

			// The GUI is built last, once both models exist.
			this.setGui(new GuiProduitExpressPME(this));  
		} catch(ProduitStateException e) {}
	}

	// The arg value picks the insured ("proposant" or "conjoint"). It must not be null, since
	// equals is called on it.
	public void do_init(GuiProduitModel model, Object arg) {

		if (arg.equals("proposant")) { 

			// Fifteen controllers are added for the proposant. IQ and MR also receive their RP_IQ
			// and RP_MR guarantees, the FM controller is bound to ST_AC, the FS controller to
			// ST_FS, and several take an extra true argument.
			addControleurGarantie(new GuiVTControleur((Garantie)produitProp.getGarantie(TypeGarantie.getCode("VT")),super.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiDAControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("DA")),  super.getCtlRoot(),true),"proposant");
			addControleurGarantie(new GuiPUControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("PU")),  super.getCtlRoot(),true), "proposant");
			addControleurGarantie(new GuiRIACControleur((Garantie)produitProp.getGarantie(TypeGarantie.getCode("RI_AC")),super.getCtlRoot(),true), "proposant");
			addControleurGarantie(new GuiRIMLControleur((Garantie)produitProp.getGarantie(TypeGarantie.getCode("RI_ML")),super.getCtlRoot(),true), "proposant");
			addControleurGarantie(new GuiIQControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("IQ")),(Garantie)produitProp.getGarantie(TypeGarantie.getCode("RP_IQ")),super.getCtlRoot(),true), "proposant");
			addControleurGarantie(new GuiMRControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("MR")),(Garantie)produitProp.getGarantie(TypeGarantie.getCode("RP_MR")),super.getCtlRoot(),true), "proposant");
			addControleurGarantie(new GuiVTENControleur((Garantie)produitProp.getGarantie(TypeGarantie.getCode("VT_EN")),super.getCtlRoot(),true), "proposant");
			addControleurGarantie(new GuiFAControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("FA")),super.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiRAControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("RA")),super.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiFMControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("ST_AC")),super.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiVOControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("VO")),super.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiSDControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("SD")),super.getCtlRoot()),"proposant");
			addControleurGarantie(new GuiFSControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("ST_FS")),super.getCtlRoot()),"proposant");
			// The listener registrations below look each controller up by guarantee code, so they
			// depend on all fifteen adds above having run. Each registration routes that
			// guarantee's events to actionPerformed.
			addControleurGarantie(new GuiHPControleur  ((Garantie)produitProp.getGarantie(TypeGarantie.getCode("HP")),super.getCtlRoot()),"proposant");

			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("VT"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("DA"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("PU"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("RA"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("ST_AC"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("VO"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("FA"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("RI_AC"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("RI_ML"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("VT_EN"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("IQ"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("MR"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("SD"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("ST_FS"),"proposant")).addActionListener(this);
			((GuiGarantieControleur)getControleurGarantie(TypeGarantie.getCode("HP"),"proposant")).addActionListener(this);

		} else if (arg.equals("conjoint")) {
			// no guarantee controllers for the spouse
		}
	}

	// Revalidates one insured's product. Errors from any earlier run are cleared first, so a
	// passing validation leaves none registered for that insured and product type.
	public void do_validate(GuiProduitModel model, Object arg) {

		// Errors are keyed by the insured type and the product type taken from the model's own
		// product, not from arg.
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(),model.getProduit().getType());

		if (arg.equals("proposant")) { 
			Produit produitProp = (Produit)model.getProduit(); 
			try {
				// The check spans the product's guarantees together rather than one guarantee at a
				// time. On failure a ProduitsException carries the individual ProduitException
				// entries.
				produitProp.validateInterGarantie();
			} catch(ProduitsException e) {
				// The whole exception is recorded for display, and each contained ProduitException
				// is then traced one by one.
				registerErreurs(e);
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Proposant");
				while (iter.hasNext()) {
					ProduitException pe = (ProduitException) iter.next();
					Debug.trace(this.getClass(), pe);
				}
				return;
			}
		} else if (arg.equals("conjoint")) {
			// Same handling as the proposant branch, with only the trace label changed.
			Produit produitConj = (Produit)model.getProduit(); 
			try { 
				produitConj.validateInterGarantie();
			} catch(ProduitsException e) {
				registerErreurs(e);
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Conjoint");
				while (iter.hasNext()) {
					ProduitException pe = (ProduitException) iter.next();
					Debug.trace(this.getClass(), pe);
				}
				return;
			}
		}
	}

	// No work is needed while the model is waiting.
	public void do_wait(GuiProduitModel model, Object arg) {
	}

	// Resets every guarantee controller whose registry key ends with the model's insured code. For
	// a proposant model, a key ending in the proposant code gets triggerReset(). For a conjoint
	// model, none of the controllers added in do_init match.
	public void do_reset(GuiProduitModel model, Object arg) {
		Iterator iter = (getControleursGaranties().keySet()).iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			if (key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))) {
				Debug.trace(this.getClass(),key+" "+TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
				((GuiGarantieControleur)getControleursGaranties().get(key)).triggerReset();
			}
		}
	}


	// The event source must be a Garantie, as fired by the guarantee controllers registered in
	// do_init; any other source fails the cast.
	public void actionPerformed(ActionEvent event) {

		Garantie gar = (Garantie)event.getSource();

		// a change on one of the protection-type guarantees is forwarded to the parent listener
		if (gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("FA"),"proposant").getModel().getGarantie()) || 
				gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("RA"),"proposant").getModel().getGarantie()) || 
				gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("ST_AC"),"proposant").getModel().getGarantie()) || 
				gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("VO"),"proposant").getModel().getGarantie()) ||
				gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("SD"),"proposant").getModel().getGarantie()) ||
				gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("ST_FS"),"proposant").getModel().getGarantie()) ||
				gar.equals((Garantie)getControleurGarantie(TypeGarantie.getCode("HP"),"proposant").getModel().getGarantie()) ) {
			// The forwarded event keeps the original Garantie as its source but carries a fixed
			// command, so the parent can tell it apart.
			ActionEvent action =  new ActionEvent(event.getSource(),ActionEvent.ACTION_PERFORMED,"Type Protection validate");
			getActionListener().actionPerformed(action);
		}

		// The insured is taken from the guarantee's own product, not from the event, so one
		// handler serves both parties.
		String typeAssure =  TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());

		// The trace logs the incoming command and the insured whose model is about to be
		// revalidated.
		Debug.trace(this.getClass(),"Produit attrape: "+event.getActionCommand()+" pour l'assure "+typeAssure);

		try { 
			if (typeAssure.equals("proposant")) {
				// valide() revalidates the proposant's model after any guarantee change, including
				// the protection-type ones already forwarded above.
				modelProp.valide();
			} else if (typeAssure.equals("conjoint")) {
				modelConj.valide();
			}
		} catch(ProduitStateException e) {}
	}

	// Only the "typeProtection" option is handled; it is pushed to the same seven proposant
	// controllers that actionPerformed forwards. Any other option does nothing, and option must
	// not be null.
	public void refreshGuiComponent(String option, Object selection) {

		if (option.equals("typeProtection")) {

			// Each of the seven controllers receives the same option and selection unchanged.
			getControleurGarantie(TypeGarantie.getCode("FA"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("RA"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("ST_AC"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("VO"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("SD"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("ST_FS"),"proposant").refreshGuiComponent(option,selection);
			getControleurGarantie(TypeGarantie.getCode("HP"),"proposant").refreshGuiComponent(option,selection);
		}
	}
}
