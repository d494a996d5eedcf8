package com.mellelix.flex.gui.individuel.express.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.util.Iterator;

/**
 * Contrôleur du GUI associé à la garantie MR.
 */
public class GuiMRControleur extends GuiGarantieControleur
{
	/**
	 * Constructeur.
	 * @param garantieMR la garantie MR associee
	 * @param garantieRemboursement la garantie Remboursement associee
	 * @param root le contrôleur racine
	 * @param headers <code>true</code> s'il faut afficher le titre de la garantie
	 */
	public GuiMRControleur(Garantie garantieMR,Garantie garantieRemboursement,GuiOutilCotationControleur root,boolean headers) 
	{
		// Models sit at slots 0 and 1, and getNumero() indexes the prime field arrays and the
		// protection copies, so each number must be 0 or 1.
		super(root);
		super.setModel(new GuiGarantieModel(garantieMR),0);
		super.setModel(new GuiGarantieModel(garantieRemboursement),1);
		super.getModel(0).addObserver(this);
		super.getModel(1).addObserver(this);
		// The GUI is built last. The GuiMR constructor calls resetText, which reads the
		// controller's model, so both models must already be set.
		super.setGui(new GuiMR(this,headers));
	}
	/**
	 * Grise les champs la prime.
	 */
	protected void do_disable(GuiGarantieModel model,Object arg) 
	{
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
	}
	/**
	 * Rien a faire.
	 */
	protected void do_init(GuiGarantieModel model,Object arg) {}
	/**
	 * Efface la prime si necessaire.
	 */
	protected void do_wait(GuiGarantieModel model,Object arg) 
	{
		// A prime from an earlier calculation is cleared while values are still missing. The error
		// colour is reset in every case.
		if (!model.getGarantie().checkForAllSet())
		{
			((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setValue(null);
			((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(null);
		}
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);
	}
	/**
	 * Effecute le calcul.
	 */
	protected void do_calcule(GuiGarantieModel model,Object arg) throws ProduitException,CalculProduitException
	{
		// An exception from validate stops the call before calculate runs.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}
	/**
	 * Affiche la prime.
	 */
	protected void do_update(GuiGarantieModel model,Object arg) 
	{
		// modification des valeurs de primes
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
	}
	/**
	 * Realise le reset du modele.
	 */
	protected void do_reset(GuiGarantieModel model,Object arg) 
	{
		GuiMR gui = (GuiMR)getGui();
		Protection p = model.getGarantie().getProtection();
		// For RP_MR only the option box is ticked. setSelected fires no ActionEvent, so model 1 is
		// left as it is.
		if (model.getGarantie().getType() == TypeGarantie.getCode("MR"))
		{
			gui.reset(true);
			// selection du montant assure correspondant a la protection
			if (p.getMTAssurance()!=null)
			{
				// Indexes follow the item order in GuiMR.resetText: 5000→1, 10000→2, 15000→3,
				// 25000→4, 50000→5. Any other amount leaves the combo unchanged. Selecting an
				// index fires actionPerformed, which writes the amount and regime back and enables
				// the option box.
				if (p.getMTAssurance().intValue() == 5000) gui.comboBoxMontant.setSelectedIndex(1);
				if (p.getMTAssurance().intValue() == 10000) gui.comboBoxMontant.setSelectedIndex(2);
				if (p.getMTAssurance().intValue() == 15000) gui.comboBoxMontant.setSelectedIndex(3);
				if (p.getMTAssurance().intValue() == 25000) gui.comboBoxMontant.setSelectedIndex(4);
				if (p.getMTAssurance().intValue() == 50000) gui.comboBoxMontant.setSelectedIndex(5);
			}	
		}
		else if (model.getGarantie().getType() == TypeGarantie.getCode("RP_MR"))
			gui.checkBoxRemboursement.setSelected(true);
	}
	
	/**
	 * Passe la prime en erreur.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg) 
	{
		// affichage de l'erreur
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiMR)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
		((GuiMR)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");
	}
	
	/**
	 * Initialise ce composant d'IHM en rafraichissant celle-ci.<br><br>
	 * 
	 * Methode appelee par le controleur principal une fois l'initialisation d'un objet faite,
	 * pour avoir une IHM ou l'etat des GUIGarantie est correct.<br>
	 * Dans le cas ou un assure est present, l'IHM est issue de changements de garanties, faits
	 * sans doute juste avant.<br>
	 * Et dans le cas contraire, elle n'a jamais ete traitee (ce qui signifie que cette garantie
	 * n'est pas possible sur l'objet et n'est donc pas visible dans l'IHM). Cette methode doit
	 * donc dans ce cas correctement initialiser l'IHM.<br><br>
	 * 
	 * Dans les deux cas, la methode consiste principalement a initialiser l'etat du modeles utilises
	 * par l'IHM a partir des informations du GuiGarantie.
	 */
	@Override
	public void triggerReset()
	{
		// The flag stays set through the whole rebuild and is cleared only on normal return.
		super.resetting = true;
		// The copies are taken before resetValues. In GuiMR that call resets the combo to index 0,
		// and the resulting ActionEvent clears the regime of both live protections. A failed clone
		// leaves its slot null.
		Protection[] protections = new Protection[getModels().size()];
		for (int i=0;i<getModels().size();i++)
			try { protections[i] = (Protection)getModel(i).getGarantie().getProtection().clone(); } catch (CloneNotSupportedException cnse) { }
		getGui().resetValues();
		getGui().reset(false);
		Iterator iter = getModels().values().iterator();
		while (iter.hasNext())
		try {
			GuiGarantieModel model = (GuiGarantieModel)iter.next();
			if (protections[model.getNumero()].isActive())
			{
				// Disabling and then enabling gives an active model a fresh enable before its
				// copied protection and the defaults are put back. The model is updated only in
				// the calculation state, then redrawn through do_reset.
				model.disable();
				model.enable();
				model.getGarantie().setProtection(protections[model.getNumero()]);
				model.getGarantie().valeursParDefaut();
				if (model.status().equals(model.EN_CALC.status())) model.update();
				model.reset();
			}
			else model.disable();
		} catch (GarantieStateException gse) { Debug.trace(getClass(),"Erreur lors du reset"+gse.getMessage()+" ("+gse.getStackTrace()+")"); }
		resetting = false;
	}
}
