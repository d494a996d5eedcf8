/*
 * Controller for the PME quote. do_init creates a PME cotation and marks each insured person as
 * not validated. It then builds the flex and express product controllers on that shared cotation,
 * then the error controller, and last the GuiTemplate view, which reads all three. do_reset and
 * do_validate first clear the level-3 guarantee errors for "proposant" and "conjoint". do_validate
 * then runs inter-product validation for each of them and registers every reported error.
 * actionPerformed routes commands from the sub-controllers to a product refresh, to the model's
 * revalide, or to the model's valide.
 */
package com.mellelix.flex.gui.pme.template;

import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.facade.commun.CotationIndividuelle;
import com.mellelix.flex.gui.commun.error.GuiErrorControleurIndividuel;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelModel;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.pme.template.expresspme.GuiProduitExpressPMEControleur;
import com.mellelix.flex.gui.pme.template.flexpme.GuiProduitFlexPMEControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiTemplateControleur extends GuiIndividuelControleur {

	public GuiTemplateControleur(GuiOutilCotationControleur rootCtl) {
		super(rootCtl);
		// An IndividuelStateException thrown by init is caught and dropped here.
		try {
			super.getModel().init();
		} catch (IndividuelStateException e) {
		}
	}

	public void do_changePlan(GuiIndividuelModel model, Object argument) {
	}

	public void do_init(GuiIndividuelModel model, Object argument) {
		super.setCotation(CotationFactory.getInstance().createCotationPME());
		// Each element of the raw collection is cast to CotationIndividuelle, so any other element
		// type throws ClassCastException.
		Iterator it = super.getCotation().getCotations().iterator();
		while (it.hasNext()) {
			((CotationIndividuelle) it.next()).getPersonneAssure().setValidate(false);
		}
		// Both product controllers get the same cotation and root controller, and this controller
		// listens to them, so their commands reach actionPerformed.
		setCtlProduit("flex_pme", new GuiProduitFlexPMEControleur(super.getCotation(), super.getCtlRoot()));
		getCtlProduit("flex_pme").addActionListener(this);
		getCtlProduit("flex_pme").getGui().setAlignmentX(0.0F);

		setCtlProduit("express_pme", new GuiProduitExpressPMEControleur(super.getCotation(), super.getCtlRoot()));
		getCtlProduit("express_pme").getGui().setAlignmentX(0.0F);
		getCtlProduit("express_pme").addActionListener(this);

		// The error controller is set before the view because GuiTemplate adds its panel during
		// construction.
		super.setCtlErreur(new GuiErrorControleurIndividuel(this));
		super.getCtlErreur().addActionListener(this);

		// This must come last: the view pulls the "express_pme", "flex_pme" and error panels from
		// this controller.
		super.setGui(new GuiTemplate(this));
	}

	public void do_wait(GuiIndividuelModel model, Object argument) {
	}

	public void do_reset(GuiIndividuelModel model, Object argument) {
		// Elapsed time uses integer division, so 1999 ms is traced as "1s" and anything under 1000
		// ms as "0s".
		long startR = System.currentTimeMillis();
		// The removal key sets only assureID and niveau 3, once for "proposant" and once for
		// "conjoint", leaving the other key fields unset.
		ErrorKey key = new ErrorKey();
		key.assureID = TypeAssure.getCode("proposant");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);
		key = new ErrorKey();
		key.assureID = TypeAssure.getCode("conjoint");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);
		// Both products are reset before either is refreshed.
		getCtlProduit("flex_pme").triggerReset();
		getCtlProduit("express_pme").triggerReset();
		getCtlProduit("flex_pme").refreshState();
		getCtlProduit("express_pme").refreshState();
		long stopR = System.currentTimeMillis();
		Debug.trace(this.getClass(), "**********************************************");
		Debug.trace(this.getClass(), "Reset Took " + (stopR - startR) / 1000 + "s ");
		Debug.trace(this.getClass(), "**********************************************");
	}

	public void do_validate(GuiIndividuelModel model, Object argument) {
		ErrorKey key = new ErrorKey();
		key.assureID = TypeAssure.getCode("proposant");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);
		key = new ErrorKey();
		key.assureID = TypeAssure.getCode("conjoint");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		try {
			// The errors thrown are gathered in one CotationsIndException. Each becomes a level-3
			// key built from that error's own insured, product, guarantee and guarantee number.
			getCotation().getCotation(TypeAssure.getCode("proposant")).validateInterProduit();
		} catch (CotationsIndException e) {
			Iterator iter = e.getCotationsIndException().iterator();
			while (iter.hasNext()) {
				CotationIndException c = (CotationIndException) iter.next();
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
			// "conjoint" is in its own try block, so it is still validated when "proposant" fails.
			getCotation().getCotation(TypeAssure.getCode("conjoint")).validateInterProduit();
		} catch (CotationsIndException e) {
			Iterator iter = e.getCotationsIndException().iterator();
			while (iter.hasNext()) {
				CotationIndException c = (CotationIndException) iter.next();
				ErrorKey eKey = new ErrorKey();
				eKey.niveau = 3;
				eKey.assureID = c.assureID;
				eKey.produitID = c.produitID;
				eKey.garantieID = c.garantieID;
				eKey.garantieNum = c.garantieNum;
				getCtlErreur().registerError(eKey, c);
			}
		}

		// The status bar reads isAllValide only after both sets of errors are registered.
		getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
	}

	public void do_revalidate(GuiIndividuelModel model, Object argument) {
		long startR = System.currentTimeMillis();
		getCtlProduit("express_pme").revalidate();
		getCtlProduit("flex_pme").revalidate();

		getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
		long stopR = System.currentTimeMillis();
		Debug.trace(this.getClass(), "**********************************************");
		Debug.trace(this.getClass(), "Revalidate Took " + (stopR - startR) / 1000 + "s ");
		Debug.trace(this.getClass(), "**********************************************");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// These three checks are separate ifs, but each compares against a different string, so at
		// most one branch runs per event.
		if (e.getActionCommand().equals("Type Protection validate")) {
			// The stored "typeProtection" value must be a String. It is pushed to both products so
			// that they show the same protection type.
			String valeur = (String) getCotation().getInfoComplementaire("typeProtection");
			getCtlProduit("flex_pme").refreshGuiComponent("typeProtection", valeur);
			getCtlProduit("express_pme").refreshGuiComponent("typeProtection", valeur);
		}
		if (e.getActionCommand().equals("Renseignement validating")) {
			try {
				// A state error from the model is printed and not rethrown, so the event handling
				// goes on.
				getModel().revalide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
		}
		if (e.getActionCommand().equals("Produit validating")) {
			Debug.trace(this.getClass(), e.getSource());
			try {
				getModel().valide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
		}
	}
}
