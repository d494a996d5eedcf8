/*
 * Controller that creates one individual quotation and coordinates the parts built around it:
 * personal information, the flex and express products, errors and totals. The do_ handlers act on
 * the shared quotation and its sub-controllers, while actionPerformed turns commands from the
 * sub-controllers into model calls (revalide, valide) or into a type-protection refresh.
 * Validation unregisters, then registers, level-3 errors for the proposant and conjoint, and both
 * validate and revalidate finish by recomputing the status bar's validity flag. None of the do_
 * handlers reads its model or argument parameter.
 */
package com.mellelix.flex.gui.individuel;

import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.CotationsIndException;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.gui.commun.error.GuiErrorControleurIndividuel;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelModel;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.total.GuiTotalInd;
import com.mellelix.flex.gui.individuel.express.GuiProduitExpressControleur;
import com.mellelix.flex.gui.individuel.flex.GuiProduitFlexControleur;
import com.mellelix.flex.gui.individuel.renseignement.GuiRenseignementControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Contrôleur pour une cotation individuelle.<br>          
 */

public class GuiIndividuelControleur extends com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur {
	/**
	 * Crée un contrôleur pour une cotation individuelle.
	 * 
	 * @param rootCtl Contrôleur parent
	 */
	public GuiIndividuelControleur(GuiOutilCotationControleur rootCtl) {
		// The model is initialised only after the parent constructor has run.
		super(rootCtl);
		
		try {
			getModel().init();
		} catch (IndividuelStateException e) {
		}
	}

	public void do_init(GuiIndividuelModel model, Object argument) {
		// Créer la cotation individuelle
		setCotation(CotationFactory.getInstance().createCotationIndividuelle());

		// The products are stored under the keys "flex" and "express"; GuiIndividuel looks them up
		// by the same keys.
		setCtlProduit("flex", new GuiProduitFlexControleur(getCotation(), getCtlRoot()));
		getCtlProduit("flex").addActionListener(this);
		getCtlProduit("flex").getGui().setAlignmentX(0.0F);

		setCtlProduit("express", new GuiProduitExpressControleur(getCotation(), getCtlRoot()));
		getCtlProduit("express").getGui().setAlignmentX(0.0F);
		getCtlProduit("express").addActionListener(this);
		getCtlProduit("express").getGui().setAlignmentX(0.0F);

		setCtlRenseignement(new GuiRenseignementControleur(getCotation(), getCtlRoot()));
		getCtlRenseignement().addActionListener(this);

		// The error controller is given this controller, not the quotation.
		setCtlErreur(new GuiErrorControleurIndividuel(this));
		getCtlErreur().addActionListener(this);

		// Le controleur de total individuel
		setGuiTotalInd(new GuiTotalInd(getCotation()));

		// Built last because GuiIndividuel's initialiser reads the renseignement, error, product
		// and total objects set above.
		setGui(new GuiIndividuel(this));
	}
	
	public void do_wait(GuiIndividuelModel model, Object argument) {
	}

	public void do_reset(GuiIndividuelModel model, Object argument)  {
		long startR = System.currentTimeMillis();
		
		// Unregisters niveau 3 guarantee errors for the proposant and then the conjoint before the
		// sub-controllers are reset.
		ErrorKey key = new ErrorKey();
		key.assureID = TypeAssure.getCode("proposant");
		key.niveau = 3;
		
		getCtlErreur().unregisterGarantieError(key);
			
		key = new ErrorKey();
		key.assureID = TypeAssure.getCode("conjoint");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		// All three sub-controllers are reset before either product's refreshState is called.
		getCtlRenseignement().triggerReset();
		getCtlProduit("flex").triggerReset();
		getCtlProduit("express").triggerReset();

		getCtlProduit("flex").refreshState();
		getCtlProduit("express").refreshState();

		long stopR = System.currentTimeMillis();
		
		Debug.trace(getClass(), "**********************************************");
		// Integer division reports whole seconds: 1500 ms logs "1s", and anything under 1000 ms
		// logs "0s".
		Debug.trace(getClass(), "Reset Took " + ((stopR - startR) / 1000) + "s ");
		Debug.trace(getClass(), "**********************************************");
	}
	
	public void do_changePlan(GuiIndividuelModel model, Object argument) {
	}

	public void do_validate(GuiIndividuelModel model, Object argument) {
		// Unregisters before validating, using the same niveau 3 that the errors found below are
		// registered with.
		ErrorKey key = new ErrorKey();
		key.assureID = TypeAssure.getCode("proposant");
		key.niveau = 3;
		
		getCtlErreur().unregisterGarantieError(key);
			
		key = new ErrorKey();
		key.assureID = TypeAssure.getCode("conjoint");
		key.niveau = 3;
		getCtlErreur().unregisterGarantieError(key);

		try {
			// Each insured is checked separately, so a failure for the proposant does not stop the
			// conjoint check.
			getCotation().getCotation(TypeAssure.getCode("proposant")).validateInterProduit();
		} catch (CotationsIndException e) {
			// The exception carries a collection of single failures, and each one becomes a
			// level-3 error keyed by insured, product, guarantee and guarantee number.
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

		// Product states are refreshed only after every error has been registered for both
		// insured.
		getCtlProduit("flex").refreshProduitState();
		getCtlProduit("express").refreshProduitState();
		
		// The status bar flag comes from the quotation's isAllValide, not from the errors
		// registered above.
		getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
	}
	
	public void do_revalidate(GuiIndividuelModel model, Object argument) {
		long startR = System.currentTimeMillis();
		// Revalidates express, then flex, then updates the status bar flag; the timing trace uses
		// the same whole-second division as do_reset.
		getCtlProduit("express").revalidate();
		getCtlProduit("flex").revalidate();
		
		getCtlRoot().getGui().getStatusBar().setCotationValide(getCotation().isAllValide());
		long stopR = System.currentTimeMillis();
		Debug.trace(getClass(), "**********************************************");
		Debug.trace(getClass(), "Revalidate Took " + ((stopR - startR) / 1000) + "s ");
		Debug.trace(getClass(), "**********************************************");
	}

	public void actionPerformed(ActionEvent e) {
		// The checks are separate if statements, but the command strings differ, so one event
		// matches at most one branch.
		if (e.getActionCommand().equals("Type Protection validate")) {
			// The typeProtection value is read from the quotation and pushed to both product
			// controllers so that their components show the same value.
			String valeur = (String) getCotation().getInfoComplementaire("typeProtection");
			getCtlProduit("flex").refreshGuiComponent("typeProtection", valeur);
			getCtlProduit("express").refreshGuiComponent("typeProtection", valeur);
		}
			
		if (e.getActionCommand().equals("Renseignement validating")) {
			try {
				// Personal-information events call revalide and product events call valide; a
				// state exception is printed and processing continues.
				getModel().revalide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
		}
		
		if (e.getActionCommand().equals("Produit validating")) {
			Debug.trace(getClass(), e.getSource());
			try {
				getModel().valide();
			} catch (IndividuelStateException e1) {
				e1.printStackTrace();
			}
		}
	}
}
