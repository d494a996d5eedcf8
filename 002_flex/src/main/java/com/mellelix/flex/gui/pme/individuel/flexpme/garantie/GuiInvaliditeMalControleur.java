/*
 * Drives one invalidity view for several guarantees. Each Garantie in the collection gets its own
 * GuiGarantieModel, registered under its own number and observed by this controller. Each do_ hook
 * receives one model and updates the GuiInvaliditeMal arrays at that model's number, so every
 * number must be a valid index into those arrays. The maximum-sum label and the taxable combo are
 * single widgets that all guarantees share. Turning one guarantee on or off therefore also affects
 * them for the others.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;
import java.util.Iterator;

public class GuiInvaliditeMalControleur extends GuiGarantieControleur {

	public final int NB_GARANTIES = 3;

	private GuiInvaliditeMal mainView;

	public GuiInvaliditeMalControleur(Collection garanties, GuiOutilCotationControleur root, boolean headers) {
		super(root);

		// The collection is raw, so each element is cast to Garantie, and any other type fails
		// with a ClassCastException. The models are registered and observed before the view is
		// built and handed to the base class.
		Iterator iter = garanties.iterator();
		while(iter.hasNext()) {
			Garantie gTemp = (Garantie)iter.next();
			super.setModel(new GuiGarantieModel(gTemp), gTemp.getNumero());
			super.getModel(gTemp.getNumero()).addObserver(this);
		}

		mainView = new GuiInvaliditeMal(this, headers);
		super.setGui(mainView);
	}

	/**
	 * Clears only the row of the disabled guarantee. The shared label is hidden even while other
	 * guarantees stay active, and do_init shows it again.
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		int num = model.getNumero();
		mainView.textFieldMnt[num].setValue(null);
		mainView.textFieldPrimeAnn[num].setBackground(GuiColor.RESET);
		mainView.textFieldPrimeMens[num].setBackground(GuiColor.RESET);
		mainView.labelSommeMaximale.setVisible(false);
		mainView.reset(false, num);
		mainView.resetValues(num);
		
		// les trois garanties sont désactivées : réinitialise toute la vue
		if(getModel(0).status().equals(model.DISABLE.status()) && getModel(1).status().equals(model.DISABLE.status()) && getModel(2).status().equals(model.DISABLE.status())) {
			// The test above expects models registered under numbers 0, 1 and 2. It compares each
			// status with equals against the DISABLE status, reached through the model instance.
			// Only when all three match is the whole view cleared.
			mainView.reset(false);
			mainView.resetValues();
		}
	}

	/**
	 * Enables the shared taxable combo and resets the row of this guarantee.
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		GuiInvaliditeMal guiILML = ((GuiInvaliditeMal)getGui());
		guiILML.labelSommeMaximale.setVisible(true);
		guiILML.comboBoxImposable.setEnabled(true);

		int num = model.getNumero();
		guiILML.reset(true, num);
		// If the shared combo is still at index 0, it moves to index 2. A choice already made
		// while another guarantee was active is kept.
		if(guiILML.comboBoxImposable.getSelectedIndex() == 0)
			guiILML.comboBoxImposable.setSelectedIndex(2);
		guiILML.comboBoxIndexation[num].setSelectedIndex(2);
	}

	/**
	 * The amount comes from getModel() without a number, not from the model passed in. That amount
	 * is formatted with FORMAT_COUVERTURE after the bundle text.
	 */
	protected void do_wait(GuiGarantieModel model, Object arg) {
		// affiche la somme maximale : texte + montant
		String txt =
			LayoutBundle.getBundle().getString("sommeMaximale")
			+ " "
			+ TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu.getInstance().getMntMax(getModel().getGarantie()));

		((GuiInvaliditeMal)getGui()).labelSommeMaximale.setText(txt);


		// The premium texts are cleared only while the garantie is not fully set. The background
		// colours are reset in both cases.
		if(!model.getGarantie().checkForAllSet()) {
			((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
			((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
		}
		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}

	/**
	 * Copies the stored Protection back into the widgets of this guarantee's row. Each null
	 * property leaves its widget as it is.
	 */
	protected void do_reset(GuiGarantieModel model, Object arg) {
		GuiInvaliditeMal gui = ((GuiInvaliditeMal)getGui());
		Protection p = model.getGarantie().getProtection();
		int num = model.getNumero();
		gui.reset(true);
		// The selection goes to the item whose ComboBoxObject value equals the stored value. If no
		// item matches, the selection stays. If several match, the last one wins.
		if(p.getCarence() != null)
			for(int i = 0; i < (gui.comboBoxCarence[num]).getItemCount(); i++)
				if(p.getCarence().equals(((ComboBoxObject)(gui.comboBoxCarence[num]).getItemAt(i)).getValue()))
					(gui.comboBoxCarence[num]).setSelectedIndex(i);
		if(p.getPrestation() != null)
			for(int i = 0; i < (gui.comboBoxPrestation[num]).getItemCount(); i++)
				if(p.getPrestation().equals(((ComboBoxObject)(gui.comboBoxPrestation[num]).getItemAt(i)).getValue()))
					(gui.comboBoxPrestation[num]).setSelectedIndex(i);
		// Only 3.0 and 0.0 are mapped, to index 1 and index 2. Any other indexation leaves the
		// combo unchanged.
		if(p.getIndexation() != null)
			if(p.getIndexation().equals(new Float(3.0)))
				(gui.comboBoxIndexation[num]).setSelectedIndex(1);
			else if(p.getIndexation().equals(new Float(0.0)))
				(gui.comboBoxIndexation[num]).setSelectedIndex(2);
		if(p.getMTAssurance() != null)
			(gui.textFieldMnt[num]).setValue(p.getMTAssurance());
		// A level premium of true selects index 1, and false selects index 2.
		if(p.getPrimeNivelee() != null)
			if(p.getPrimeNivelee().booleanValue())
				(gui.comboBoxPrimesNivelees[num]).setSelectedIndex(1);
			else if(p.getPrimeNivelee().booleanValue() == false)
				(gui.comboBoxPrimesNivelees[num]).setSelectedIndex(2);
		// The shared taxable combo is set only when the protection reports isSet. Otherwise a
		// stored value is ignored.
		if(p.getImposable() != null)
			if(p.isSet())
				if(p.getImposable())
					gui.comboBoxImposable.setSelectedIndex(1);
				else
					gui.comboBoxImposable.setSelectedIndex(2);
	}

	/**
	 * Validation runs before calculation, so calculate never runs on a garantie that failed
	 * validate. Both exceptions go to the caller.
	 */
	protected void do_calcule(GuiGarantieModel model, Object arg)
			throws ProduitException, CalculProduitException {

		model.getGarantie().validate();
		model.getGarantie().calculate();

	}

	/**
	 * Until the quotation's renseignement is validated, the premium fields keep their current
	 * contents.
	 */
	protected void do_update(GuiGarantieModel model, Object arg) {

		if ( !
				getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) {

			return;
		}

		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}

	protected void do_inError(GuiGarantieModel model, Object arg) {
		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiInvaliditeMal)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiInvaliditeMal)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}

	/**
	 * Only the "imposable" option is handled, and its selection must be a String. The guard skips
	 * re-selecting an item that is already selected.
	 */
	@Override
	public void refreshGuiComponent(String option, Object selection) {

		String impoSel = null;
		GuiInvaliditeMal gui = (GuiInvaliditeMal)getGui();

		if (option.equals("imposable")) {

			impoSel = (String)selection;
			for (int i=0; i<gui.comboBoxImposable.getItemCount(); i++) {

				if ( ((ComboBoxObject)gui.comboBoxImposable.getItemAt(i)).getValue().equals(impoSel)) {

					if (gui.comboBoxImposable.getSelectedIndex() != i)
						gui.comboBoxImposable.setSelectedIndex(i);
				}
			}
		}
	}

	/**
	 * Builds the same label text as do_wait, but from the amount given instead of the garantie.
	 */
	public void setMontantMax(int mntMax) {
		String txt = LayoutBundle.getBundle().getString("sommeMaximale") + " " +
			TextFieldFormat.FORMAT_COUVERTURE.format(mntMax);
		((GuiInvaliditeMal)getGui()).labelSommeMaximale.setText(txt);
	}
}
