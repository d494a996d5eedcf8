/*
 * Drives the FS guarantee panel from a GuiGarantieModel that wraps the back-office Garantie. The
 * constructor builds the model, registers itself as its observer and then creates the GuiFS view.
 * Each do_ method reacts to one model state by touching only the two premium fields: blanking
 * them, recolouring them, or filling them from the guarantee's protection after validate and
 * calculate. refreshGuiComponent lets the wider quotation screen push a protection type into the
 * view's combo box.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Controleur generique pour la garantie FS
 */
public class GuiFSControleur extends GuiGarantieControleur
{
	/**
	 * Default constructor
	 * 
	 * @param garantie
	 *            Classe backoffice de la garantie
	 * @param root
	 *            Controleur parent
	 */
	public GuiFSControleur(Garantie garantie, GuiOutilCotationControleur root)
	{
		super(root);

		super.setModel(new GuiGarantieModel(garantie), 0);
		// Registered before the view is built, so the model's notifications reach this controller
		// as soon as the GuiFS exists.
		super.getModel().addObserver(this);

		super.setGui(new GuiFS(this));
	}

	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		((GuiFS) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiFS) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object arg)
	{
		// Rien a faire
	}

	protected void do_wait(GuiGarantieModel model, Object arg)
	{
		// Premiums are blanked only when the guarantee reports some input unset, so a full set of
		// inputs keeps the last figures on screen; either way the colour left by do_inError is
		// cleared.
		if (!model.getGarantie().checkForAllSet())
		{
			((GuiFS) getGui()).textFieldPrimeMens.setValue(null);
			((GuiFS) getGui()).textFieldPrimeAnn.setValue(null);
		}

		((GuiFS) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiFS) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException
	{
		// Validation runs first, so a ProduitException stops the call before calculate runs; both
		// exception types go back to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg)
	{
		((GuiFS) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiFS) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/**
	 * Remise à zéro / initialisation de la garantie
	 */
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiFS gui = (GuiFS) getGui();

		gui.reset(true);
	}

	protected void do_inError(GuiGarantieModel model, Object arg)
	{
		((GuiFS) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiFS) getGui()).textFieldPrimeMens.setText("");

		((GuiFS) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiFS) getGui()).textFieldPrimeAnn.setText("");
	}

	/**
	 * Demande de mise a jour d'un contrôle graphique
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection)
	{
		// Notifications issues du modèle global pour rafraichissement de
		// l'interface graphique

		GuiFS gui = (GuiFS) getGui();

		// Any option other than typeProtection is ignored.
		if (option.equals("typeProtection"))
		{
			// Type protection
			String valeur = (String) selection;

			for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++)
			{
				// The != i test skips an item that is already selected, since setSelectedIndex
				// fires the combo's action event even when the index does not change; a value
				// matching no item leaves the selection as it is.
				if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) && gui.comboBoxTypeProtection.getSelectedIndex() != i)
					gui.comboBoxTypeProtection.setSelectedIndex(i);
			}

			return;
		}
	}

}
