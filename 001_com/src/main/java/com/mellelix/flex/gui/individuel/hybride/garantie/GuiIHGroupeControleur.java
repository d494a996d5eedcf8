/*
 * Coordinates the IH guarantee group: the constructor builds one sub-controller each for IH, PRIH,
 * AUIH, SI and AUSI, registers them, bases the group model on the IH controller's guarantee and
 * places each sub-controller's panel in the group view. The do_* hooks then react to state
 * changes. Disabling the group disables every sub-model, while init enables only the three IH
 * models. When an IH or SIIH guarantee waits or fails, its dependants are enabled or disabled and,
 * if they sit in "wait" or "inError", told changed() so they re-evaluate. GarantieStateException
 * is printed and swallowed in each hook.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.hybride.VerificateurDeRevenu;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePRIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSI;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.util.Collection;

public class GuiIHGroupeControleur extends GuiGroupeGarantieControleur {
	//definition de la vue
	private GuiIHGroupe mainView;
	
	//Controleur des garanties du groupe
	private GuiIHControleur ihCtl;
	private GuiPRIHControleur prihCtl;
	private GuiAUIHControleur auihCtl;
	private GuiAUSIControleur ausiCtl;
	private GuiSIControleur siCtl;
	
	/**
	 * @param ih garanties Incapacité Hybride
	 * @param prih garantie PRIH
	 * @param auih garantie AUIH
	 * @param si garantie SI
	 * @param ausi garantie AUSI
	 * @param root Contrôleur parent
	 */
	public GuiIHGroupeControleur(Collection ih, GarantiePRIH prih, 
			GarantieAUIH auih, GarantieSI si, GarantieAUSI ausi,
			GuiOutilCotationControleur root) {
		super(root);
		
		// The sub-controllers are built first because the group model created below takes its
		// guarantee from the IH controller.
		ihCtl = new GuiIHControleur(ih, root);
		prihCtl = new GuiPRIHControleur(prih, root);
		auihCtl = new GuiAUIHControleur(auih, root);
		siCtl = new GuiSIControleur(si, root);
		ausiCtl = new GuiAUSIControleur(ausi, root);
		
		registerSubTriad(prihCtl);
		registerSubTriad(auihCtl);
		registerSubTriad(siCtl);
		registerSubTriad(ausiCtl);
		registerSubTriad(ihCtl);
		
		// initialisation du modèle du groupe
		super.setModel(new GuiGarantieModel(ihCtl.getModel().getGarantie()), 0);
		super.getModel().addObserver(this);
		mainView = new GuiIHGroupe(this);
		super.setGui(mainView);
		
		// Every sub-panel is handed to the view before initialise() is called at the end of the
		// constructor.
		mainView.setPanelGarantieIH(ihCtl.getGui());
		mainView.setPanelGarantiePRIH(prihCtl.getGui());
		mainView.setPanelGarantieAUIH(auihCtl.getGui());
		mainView.setPanelGarantieSI(siCtl.getGui());
		mainView.setPanelGarantieAUSI(ausiCtl.getGui());
		
		mainView.initialise();
		
	}
	
	/**
	 * Invoqué pour effectuer les actions propres aux groupes de garantie
	 * quant elles sont dans l'état disable.
	 * 
	 * Cette méthode est invoquée par le modèle.
	 * @param model
	 * @param arg
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		// One try block covers all seven calls, so if one disable() throws, the models after it
		// stay as they were.
		try{
			// The IH controller exposes three models, reached by index 0 to 2.
			ihCtl.getModel(0).disable();
			ihCtl.getModel(1).disable();
			ihCtl.getModel(2).disable();
			prihCtl.getModel().disable();
			auihCtl.getModel().disable();
			siCtl.getModel().disable();
			ausiCtl.getModel().disable();
		}catch(GarantieStateException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Invoqué pour effectuer les actions propres aux groupes de garantie
	 * quant elles sont dans l'état init.
	 * 
	 * Cette méthode est invoquée par le modèle.
	 * @param model
	 * @param arg
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		// Only the IH models are enabled here; PRIH, AUIH, SI and AUSI are enabled later by
		// do_subTriadWaiting, once an IH or SIIH guarantee qualifies.
		try{
			ihCtl.getModel(0).enable();
			ihCtl.getModel(1).enable();
			ihCtl.getModel(2).enable();
		}catch(GarantieStateException e){
			e.printStackTrace();
		}
	}
	
	protected void do_subTriadInError(Garantie garantie) {
		// An IH error only re-triggers AUIH, PRIH and SI, and an SIIH error only AUSI; dependants
		// in any status other than "wait" or "inError" are left alone.
		if(garantie.getType() == TypeGarantie.getCode("IH")){
			if(auihCtl.getModel().status().equals("wait") || 
					auihCtl.getModel().status().equals("inError"))
				try{
					auihCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
			if(prihCtl.getModel().status().equals("wait") || 
					prihCtl.getModel().status().equals("inError"))
				try{
					prihCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
			if(siCtl.getModel().status().equals("wait") || 
					siCtl.getModel().status().equals("inError"))
				try{
					siCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
			
		}
		if(garantie.getType()==TypeGarantie.getCode("SIIH")){
			if(ausiCtl.getModel().status().equals("wait") || 
					ausiCtl.getModel().status().equals("inError"))
				try{
					ausiCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
		}
	}
	
	/**
	 * Recomputes the dependants' availability each time an IH or SIIH guarantee enters the waiting
	 * state.
	 */
	protected void do_subTriadWaiting(Garantie garantie) {
		if(garantie.getType() == TypeGarantie.getCode("IH")){
			boolean ih0Set = ihCtl.getModel(0).getGarantie().isSet();
			boolean ih1Set = ihCtl.getModel(1).getGarantie().isSet();
			boolean ih2Set = ihCtl.getModel(2).getGarantie().isSet();

			// PRIH, AUIH and SI depend on at least one IH guarantee being set. For example, with
			// only model 1 set, the else branch enables all three.
			if (ih0Set == false && ih1Set == false && ih2Set == false){
				try{
					prihCtl.getModel().disable();
					auihCtl.getModel().disable();
					siCtl.getModel().disable();
				}catch(GarantieStateException e){
					e.printStackTrace();
				}
			}else{
				try{
					prihCtl.getModel().enable();
					auihCtl.getModel().enable();
					siCtl.getModel().enable();
				}catch(GarantieStateException e){
					e.printStackTrace();
				}
			}

			// Runs after the enable or disable step, so each dependant's status is read after that
			// step.
			if(prihCtl.getModel().status().equals("wait") || 
					prihCtl.getModel().status().equals("inError"))
				try{
					prihCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
			if(auihCtl.getModel().status().equals("wait") || 
					auihCtl.getModel().status().equals("inError"))
				try{
					auihCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
			if(siCtl.getModel().status().equals("wait") || 
					siCtl.getModel().status().equals("inError"))
				try{
					siCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}

			// The maximum amount is derived from the IH guarantee by the revenue checker and
			// pushed back into the IH controller on every IH wait.
			int mntMax = VerificateurDeRevenu.getInstance().getMntMax(ihCtl.getModel().getGarantie());
			ihCtl.setMontantMax(mntMax);
		}//end if IH
		if(garantie.getType() ==TypeGarantie.getCode("SIIH")){
			// AUSI is enabled only when the SIIH guarantee is both set and fully valid; otherwise
			// it is disabled.
			if (garantie.isSet() && garantie.isAllValide())
				try{
					ausiCtl.getModel().enable();
				}catch(GarantieStateException e){
					e.printStackTrace();
				}
			else
				try{
					ausiCtl.getModel().disable();
				}catch(GarantieStateException e){
					e.printStackTrace();
				}
			if(ausiCtl.getModel().status().equals("wait") || 
					ausiCtl.getModel().status().equals("inError"))
				try{
					ausiCtl.getModel().changed();
					}catch(GarantieStateException e){
						e.printStackTrace();
					}
		}
	}
	
	protected void do_subTriadDisable(Garantie garantie) {
		// Only AUSI reacts to a disabled SIIH guarantee, and only when that guarantee is not set;
		// IH dependants are not touched here.
		if (garantie.getType()== TypeGarantie.getCode("SIIH")){
			if (!garantie.isSet())
				try{
					ausiCtl.getModel().disable();
				}catch(GarantieStateException e){
					e.printStackTrace();
				}
		}

	}
}
