/*
 * Controller for the PME individual quotation. It creates one PME quotation and shares it with
 * sub-controllers for the flex_pme and express_pme products, the personal information, the errors
 * and the total. Sub-controller action events lead to model calls: personal-information validation
 * calls revalide and product validation calls valide. A type-protection event pushes that value to
 * every view. Validation clears the level-3 guarantee errors of the proposant and the conjoint,
 * then registers those from inter-product checks. Reset and revalidation keep the template-dirty
 * flag as it was before they ran.
 */
package com.mellelix.flex.gui.pme.individuel;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.gui.commun.error.GuiErrorControleurIndividuel;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelModel;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.total.GuiTotalPME;
import com.mellelix.flex.gui.pme.individuel.expresspme.GuiProduitExpressPMEControleur;
import com.mellelix.flex.gui.pme.individuel.flexpme.GuiProduitFlexPMEControleur;
import com.mellelix.flex.gui.pme.individuel.renseignement.GuiRenseignementPMEControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiIndividuelPMEControleur extends GuiIndividuelControleur {

	public GuiIndividuelPMEControleur(GuiOutilCotationControleur rootCtl) {
		super(rootCtl);
		try {
			// The model is initialised at construction, and an IndividuelStateException here is
			// swallowed without any trace.
			super.getModel().init();
		} catch (IndividuelStateException e) {}
	}


	/**
	 * cf GuiIndividuelControleur#do_init(GuiIndividuelModel,Object)
	 */
	public void do_init(GuiIndividuelModel m, Object arg){
		// This quotation object is passed to every sub-controller built below, so they all read
		// and change the same data.
		super.setCotation(CotationFactory.getInstance().createCotationPME());

		super.setCtlProduit("flex_pme", new GuiProduitFlexPMEControleur(super.getCotation(),super.getCtlRoot()));
		super.getCtlProduit("flex_pme").addActionListener(this);
		super.getCtlProduit("flex_pme").getGui().setAlignmentX(0.0F);
		super.setCtlProduit("express_pme", new GuiProduitExpressPMEControleur(super.getCotation(),super.getCtlRoot()));
		super.getCtlProduit("express_pme").getGui().setAlignmentX(0.0F);
		super.getCtlProduit("express_pme").addActionListener(this);
		super.getCtlProduit("express_pme").getGui().setAlignmentX(0.0F);
		super.setCtlRenseignement(new GuiRenseignementPMEControleur(super.getCotation(),super.getCtlRoot()));
		super.getCtlRenseignement().addActionListener(this);
		super.setCtlErreur(new GuiErrorControleurIndividuel(this));
		super.getCtlErreur().addActionListener(this);
		super.setGuiTotalInd(new GuiTotalPME(getCotation()));
		// The view is created last because GuiIndividuelPME.initialiser pulls the product,
		// personal-information, error and total views from this controller.
		super.setGui(new GuiIndividuelPME(this));
	}


	/**
	 * cf GuiIndividuelControleur#do_wait(GuiIndividuelModel,Object)
	 */
	public void do_wait(GuiIndividuelModel m, Object arg){
	}


	public void do_reset(GuiIndividuelModel m, Object arg){
		// Product resets may change the template-dirty flag, so it is saved here and restored at
		// the end.
		boolean dirty = getCotation().isTemplateDirty();
		ErrorKey key;

		// Level-3 guarantee errors for proposant and conjoint are the ones do_validate registers,
		// so they are cleared before the views are reset.
		key = new ErrorKey();
		key.assureID = TypeAssure.getCode("proposant");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		key = new ErrorKey();

		key.assureID = TypeAssure.getCode("conjoint");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		// A null or true argument also resets the personal information; for example, reset(false)
		// from the view's tab handler resets only the two products.
		if((arg==null || ((Boolean)arg).booleanValue()))
			getCtlRenseignement().triggerReset();
		getCtlProduit("flex_pme").triggerReset();
		getCtlProduit("express_pme").triggerReset();

		// The state is refreshed after both resets, so each product sees the other's cleared
		// values.
		getCtlProduit("flex_pme").refreshState();
		getCtlProduit("express_pme").refreshState();
		getCotation().setTemplateDirty(dirty);
	}


	public void do_changePlan(GuiIndividuelModel m, Object arg){
		// Applies the quotation's template as the view's tab handler does, but without committing
		// fields or resetting the model.
		Template t = TemplateFactory.getInstance().getTemplate((String)getCotation().getInfoComplementaire("template"));
		getCotation().applyTemplateAssurance(t);
		setTemplateMustBeApply(false);
	}


	public void do_validate(GuiIndividuelModel m, Object arg){
		ErrorKey key;

		key = new ErrorKey();
		key.assureID = TypeAssure.getCode("proposant");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		key = new ErrorKey();

		key.assureID = TypeAssure.getCode("conjoint");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		// Each insured is validated in its own try block, so failures for the proposant do not
		// stop the conjoint check.
		try {
			getCotation().getCotation(TypeAssure.getCode("proposant")).validateInterProduit();
		} catch (CotationsIndException e) {
			// Each inter-product failure becomes a level-3 ErrorKey carrying its assure, product
			// and guarantee ids. That lets do_reset and the next validation clear them by assure
			// and level.
			Iterator iter = e.getCotationsIndException().iterator();
			while(iter.hasNext()){
				CotationIndException c = (CotationIndException)iter.next();
				ErrorKey eKey = new ErrorKey();
				eKey.niveau = 3;
				eKey.assureID = c.assureID;
				eKey.produitID = c.produitID;
				eKey.garantieID = c.garantieID;
				eKey.garantieNum = c.garantieNum;
				getCtlErreur().registerError(eKey, c);
			}
		}

		try {
			getCotation().getCotation(TypeAssure.getCode("conjoint")).validateInterProduit();
		} catch (CotationsIndException e) {
			Iterator iter = e.getCotationsIndException().iterator();
			while(iter.hasNext()){
				CotationIndException c = (CotationIndException)iter.next();
				ErrorKey eKey = new ErrorKey();
				eKey.niveau = 3;
				eKey.assureID = c.assureID;
				eKey.produitID = c.produitID;
				eKey.garantieID = c.garantieID;
				eKey.garantieNum = c.garantieNum;
				getCtlErreur().registerError(eKey, c);
			}
		}

		// The status bar is updated only after all errors are registered, so isAllValide reflects
		// both insureds.
		getCtlProduit("flex_pme").refreshProduitState();
		getCtlProduit("express_pme").refreshProduitState();
		getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
	}


	public void do_revalidate(GuiIndividuelModel m, Object arg){
		// Like do_reset, this keeps the template-dirty flag across product revalidation.
		boolean dirty = getCotation().isTemplateDirty();
		getCtlProduit("express_pme").revalidate();
		getCtlProduit("flex_pme").revalidate();
		getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
		getCotation().setTemplateDirty(dirty);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Type Protection validate")){
			// The quotation's typeProtection value is pushed to both product views and the
			// personal-information view. The cast relies on the GuiRenseignementPMEControleur set
			// in do_init.
			String valeur = (String)getCotation().getInfoComplementaire("typeProtection");
			getCtlProduit("flex_pme").refreshGuiComponent("typeProtection", valeur);
			getCtlProduit("express_pme").refreshGuiComponent("typeProtection", valeur);
			((GuiRenseignementPMEControleur)getCtlRenseignement()).refreshGuiComponent("typeProtection", valeur);
			getCotation().getInfosComplementaire().put("typeProtection", valeur);
		}
		if (e.getActionCommand().equals("Renseignement validating")) {
			try {
				// Personal-information events trigger revalide and product events trigger valide;
				// a state exception in either is only printed.
				getModel().revalide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
		}
		if (e.getActionCommand().equals("Produit validating")) {
			Debug.trace(this.getClass(),e.getSource());
			try {
				getModel().valide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
		}
	}

}
