/*
 * Controller for the RIAC panel: it wraps the Garantie in a GuiGarantieModel, observes that model
 * and builds the GuiRIAC panel. Its do_ methods then push model state into the panel's premium and
 * amount fields, each casting getGui() to GuiRIAC to reach its package-visible fields.
 */
package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controlleur pour le panel de RIAC.
 */
public class GuiRIACControleur extends GuiGarantieControleur {

	/**
	 * Constructeur.
	 * 
	 * @param garantie
	 *            La garantie associée à ce contrôleur
	 * @param root
	 *            Le contrôleur parent
	 * @param headers
	 *            Indique s'il y aura les labels d'en-têtes
	 */
	public GuiRIACControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers) {
		super(root);
		// The model is set before the panel is built, because the GuiRIAC constructor reads the
		// insured type through getModel().
		super.setModel(new GuiGarantieModel(garantie),0);
		super.getModel().addObserver(this);
		super.setGui(new GuiRIAC(this,headers));		
	}

	protected void do_disable(GuiGarantieModel model, Object arg) {
		((GuiRIAC) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiRIAC) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);			
	}

	protected void do_init(GuiGarantieModel model, Object arg) {
	}

	protected void do_wait(GuiGarantieModel model, Object arg) {
		// Premiums are cleared only when the Garantie reports that not all inputs are set;
		// backgrounds return to normal in both cases.
		if (!model.getGarantie().checkForAllSet()) {
			((GuiRIAC) getGui()).textFieldPrimeMens.setValue(null);
			((GuiRIAC) getGui()).textFieldPrimeAnn.setValue(null);
		}
		((GuiRIAC) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiRIAC) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);		
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,CalculProduitException {
		// validate() runs before calculate(), and either exception goes to the caller without
		// touching the panel.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/**
	 * Premiums shown are copied from the Protection; the panel itself only ever clears them.
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {
		((GuiRIAC) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiRIAC) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());			
	}

	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiRIAC gui = (GuiRIAC) getGui();
		Protection p = model.getGarantie().getProtection(); 
		
		// reset(true) ticks the checkbox and enables the amount field; a null stored amount leaves
		// whatever the field already shows.
		gui.reset(true);
		if (p.getMTAssurance() != null)
			gui.textFieldMontant.setValue(p.getMTAssurance());
	}

	/**
	 * Error state: both premium fields take the error colour and lose their text.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiRIAC) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiRIAC) getGui()).textFieldPrimeMens.setText("");
		((GuiRIAC) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiRIAC) getGui()).textFieldPrimeAnn.setText("");		
	}

}
