/*
 * Controls the HP guarantee panel on the same pattern as the FS controller: it wraps the
 * back-office Garantie in an observed GuiGarantieModel, then builds the GuiHP view. The do_
 * methods react to model states by blanking or recolouring the two premium fields, or by filling
 * them from the guarantee's protection once it is validated and calculated. refreshGuiComponent
 * also sets the franchise itself, so the protection holds the right value even when the combo
 * already shows the requested type.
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
 * Controleur generique pour la garantie HP
 */
public class GuiHPControleur extends GuiGarantieControleur
{
	/**
	 * Default constructor
	 * 
	 * @param garantie
	 *            Classe backoffice de la garantie
	 * @param root
	 *            Controleur parent
	 */
	public GuiHPControleur(Garantie garantie, GuiOutilCotationControleur root)
	{
		super(root);

		super.setModel(new GuiGarantieModel(garantie), 0);
		super.getModel().addObserver(this);

		// The model exists before GuiHP is built, so the view's actionPerformed can reach getModel
		// through this controller.
		super.setGui(new GuiHP(this));
	}

	protected void do_disable(GuiGarantieModel model, Object arg)
	{
		((GuiHP) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
		((GuiHP) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
	}

	protected void do_init(GuiGarantieModel model, Object arg)
	{
		// Rien a faire
	}

	protected void do_wait(GuiGarantieModel model, Object arg)
	{
		// Blanks the premiums only while some input is unset; the RESET colour then always
		// replaces the ERROR colour set by do_inError.
		if (!model.getGarantie().checkForAllSet())
		{
			((GuiHP) getGui()).textFieldPrimeMens.setValue(null);
			((GuiHP) getGui()).textFieldPrimeAnn.setValue(null);
		}

		((GuiHP) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
		((GuiHP) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
	}

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException
	{
		// validate runs before calculate, and either exception goes back to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update(GuiGarantieModel model, Object arg)
	{
		((GuiHP) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiHP) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	/**
	 * Remise à zéro / initialisation de la garantie
	 */
	protected void do_reset(GuiGarantieModel model, Object arg)
	{
		GuiHP gui = (GuiHP) getGui();

		// Selects the box and enables the combo but leaves the premium values untouched; clearing
		// them is left to GuiHP.resetValues.
		gui.reset(true);
	}

	protected void do_inError(GuiGarantieModel model, Object arg)
	{
		((GuiHP) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiHP) getGui()).textFieldPrimeMens.setText("");

		((GuiHP) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiHP) getGui()).textFieldPrimeAnn.setText("");
	}

	/**
	 * Raccourci vers le contenu graphique
	 */
	GuiHP	gui	= (GuiHP) getGui();

	/**
	 * Demande de mise a jour d'un contrôle graphique
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection)
	{
		GuiHP gui = (GuiHP) getGui();

		// Only typeProtection is handled. The franchise is set directly after the loop because no
		// action event fires when the combo already shows the requested type; for example "M "
		// gives 100, and a code matching no item still gets 100 while the selection stays put.
		if (option.equals("typeProtection"))
		{
			// Type protection
			String valeur = (String) selection;

			for (int i = 0; i < gui.comboBoxTypeProtection.getItemCount(); i++)
			{
				// Skipping the already-selected index avoids an extra action event, which
				// GuiHP.actionPerformed would turn into another write to the quotation info and
				// another changed call.
				if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur) && gui.comboBoxTypeProtection.getSelectedIndex() != i)
					gui.comboBoxTypeProtection.setSelectedIndex(i);
			}

			// Modifier la franchise
			if (valeur.equals("I "))
				getModel().getGarantie().getProtection().setFranchise(new Integer("50"));

			else
				getModel().getGarantie().getProtection().setFranchise(new Integer("100"));

			return;
		}
	}

}
