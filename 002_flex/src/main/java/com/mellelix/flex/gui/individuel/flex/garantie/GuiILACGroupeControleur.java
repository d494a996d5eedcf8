package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flex.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.flex.garanties.GarantiePRILAC;
import com.mellelix.flex.business.produit.flex.garanties.GarantieRPILAC;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

/**
 * Controller for the IL_AC group. The IL_AC controller holds three models, indexed 0 to 2, which
 * PRILAC and RPILAC depend on.
 */
public class GuiILACGroupeControleur extends GuiGroupeGarantieControleur {
	private GuiILACGroupe mainView;	
	private GuiInvaliditeAccControleur ilacCtl;
	private GuiPRILACControleur prilacCtl;
	private GuiRPILACControleur rpilacCtl;

	public GuiILACGroupeControleur(
		Collection ilac, 
		GarantiePRILAC prilac,
		GarantieRPILAC rpilac,
		GuiOutilCotationControleur root, 
		boolean headers) {
		super(root);


		// Création de l'IL_AC
		ilacCtl = new GuiInvaliditeAccControleur(ilac, root, headers);
		// Création de la PRILAC
		prilacCtl = new GuiPRILACControleur(prilac, root);
		// Création de la RPILAC
		rpilacCtl = new GuiRPILACControleur(rpilac, root);

		// Enregistrement en tant que sous Triad.
        	registerSubTriad(ilacCtl);
        	// Children are created and registered before the group model, because the group model
        	// wraps the IL_AC guarantee.
        	registerSubTriad(prilacCtl);
        	registerSubTriad(rpilacCtl);

		//Création de model de groupe node garantie à contrôler
		super.setModel(new GuiGarantieModel(ilacCtl.getModel().getGarantie()),
			0);
		// The group model shares the guarantee of ilacCtl's default model, so the group's insured
		// type and renseignement come from IL_AC.
		super.getModel().addObserver(this);

		//Création de la View pour le Groupe de Garantie.
		mainView = new GuiILACGroupe(this);
		super.setGui(mainView);

		//Attribuer les sous-Panel des "enfants"
		mainView.setPanelGarantieILAC(ilacCtl.getGui());
		// The child panels are assigned before initialise(), which sets their borders and lays
		// them out.
		mainView.setPanelGarantiePRILAC(prilacCtl.getGui());
		mainView.setPanelGarantieRPILAC(rpilacCtl.getGui());

		mainView.initialise();
	}

	/**
	 * Disabling the group disables all five sub-models in order. The first GarantieStateException
	 * stops the remaining calls.
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		try {
			// ILAC 1
			ilacCtl.getModel(0).disable();
			// ILAC 2
			ilacCtl.getModel(1).disable();
			// ILAC 3
			ilacCtl.getModel(2).disable();
			// PRILAC
			prilacCtl.getModel().disable();
			// RPILAC
			rpilacCtl.getModel().disable();
		} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the three IL_AC models are enabled here. PRILAC and RPILAC are enabled in
	 * do_subTriadWaiting once at least one IL_AC is set.
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		try {
			// ILAC 1
			ilacCtl.getModel(0).enable();
			// ILAC 2
			ilacCtl.getModel(1).enable();
			// ILAC 3
			ilacCtl.getModel(2).enable();
		} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
			e.printStackTrace();
		}
	}

	protected void do_subTriadInError(Garantie garantie) {
	}

	protected void do_subTriadWaiting(Garantie garantie) {
		//Si l'ILAC est Waiting, enlever l'état Waiting des 
		//		PRILAC ET RPILAC seulement s'ils ont un Waiting
		if (garantie.getType() == TypeGarantie.getCode("IL_AC")) {
			//Si *aucun* de ILAC est rempli, disable PRILAC et RPILAC
			boolean ILAC_1_IsSet = ilacCtl.getModel(0).getGarantie().isSet();
			boolean ILAC_2_IsSet = ilacCtl.getModel(1).getGarantie().isSet();
			boolean ILAC_3_IsSet = ilacCtl.getModel(2).getGarantie().isSet();

			// The dependents are disabled only when none of the three IL_AC models is set. For
			// example, if only model 2 is set, both are enabled.
			if (!ILAC_1_IsSet && !ILAC_2_IsSet && !ILAC_3_IsSet) {
				try {
					prilacCtl.getModel().disable();
					rpilacCtl.getModel().disable();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
					e.printStackTrace();
				}

			//sinon, enable PRILAC et RPILAC
			} else {
				try {
					prilacCtl.getModel().enable();
					rpilacCtl.getModel().enable();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
					e.printStackTrace();
				}
			}

			// Dependents in "wait" or "inError" are pushed through changed(), so they are
			// re-evaluated against the new IL_AC state.
			if (prilacCtl.getModel().status().equals("wait") || prilacCtl.getModel().status().equals("inError"))
				try {
					prilacCtl.getModel().changed();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
					e.printStackTrace();
				}
			if (rpilacCtl.getModel().status().equals("wait") || rpilacCtl.getModel().status().equals("inError"))
				try {
					rpilacCtl.getModel().changed();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
					e.printStackTrace();
				}
		}

		//Si la PRILAC est Waiting, enlever l'état Waiting de RPILAC seulement 
		//s'il y avait un Waiting
		if (garantie.getType() == TypeGarantie.getCode("PRILAC")) {
			// A PRILAC change passes on to RPILAC, giving the chain IL_AC, then PRILAC, then
			// RPILAC.
			if (rpilacCtl.getModel().status().equals("wait")
					|| rpilacCtl.getModel().status().equals("inError"))
				try {
					rpilacCtl.getModel().changed();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
					e.printStackTrace();
				}
		}

		//Si l'ILAC est Waiting, enlever l'état Waiting de PRILAC seulement
		//s'il y avait un Waiting
		if (garantie.getType() == TypeGarantie.getCode("IL_AC")) {
			// This block also runs for IL_AC after the one above, so PRILAC can receive changed()
			// twice if it is still "wait" or "inError".
			if (prilacCtl.getModel().status().equals("wait")
					|| prilacCtl.getModel().status().equals("inError"))
				try {
					prilacCtl.getModel().changed();
				} catch (com.mellelix.flex.gui.commun.garantie.GarantieStateException e) {
					e.printStackTrace();
				}
			//-- Si ILAC change, changer le montant max dans le CTL.
			int montantMax = VerificateurDeRevenu.getInstance().getMntMax(ilacCtl.getModel().getGarantie());
			// On every IL_AC wait, the maximum amount is recomputed from the IL_AC guarantee and
			// pushed back to its controller.
			ilacCtl.setMontantMax(montantMax);
		}
	}

	protected void do_subTriadDisable(Garantie garantie) {
	}

	public GuiInvaliditeAccControleur getILACCtl() {
		return ilacCtl;
	}

	public GuiRPILACControleur getRpilacCtl() {
		return rpilacCtl;
	}
}
