package com.mellelix.flex.gui.individuel.hybride;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXPH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXVH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantiePRIH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSI;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSP;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSV;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieVH;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.individuel.hybride.garantie.GuiIHGroupeControleur;
import com.mellelix.flex.gui.individuel.hybride.garantie.GuiMHGroupeControleur;
import com.mellelix.flex.gui.individuel.hybride.garantie.GuiPAHGroupeControleur;
import com.mellelix.flex.gui.individuel.hybride.garantie.GuiVHGroupeControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/* Cette classe controle toutes les composantes regroupees
 * sous un meme toit "Hybride".
 * Elles sont regroupees et ont une relation de dependace
 * (Par example: IH AU et SI devraient connaitre l'etat l'un de l'autre)
 *
 */
 
public class GuiProduitHybrideControleur extends GuiProduitControleur implements ActionListener
{
	private Produit produitProp = null;
	private Produit produitConj = null;
	private GuiProduitModel modelProp = null;
	private GuiProduitModel modelConj = null;

	/**
	 * The order matters. The cotation is set before the two products are read from it. Both
	 * products are read before the models are initialised, because do_init reads the produitProp
	 * and produitConj fields. The GUI is built last, because its initialise() looks up the
	 * guarantee controllers that do_init registers for both assures.
	 */
	public GuiProduitHybrideControleur (Cotation cotation, GuiOutilCotationControleur root)
		{
			
			/* Creation du model */ 

			/* Puisque je traite le produit de maniere separe je prendrai le produit du proposant afin 
		 	 * d'initialiser le model */
		 	 /*
		 	  * Hybride Proposant
		 	  * Hybride Conjoint
		 	  */
						
			super(root);
			
			// If a ProduitStateException is thrown, it is swallowed and every step after the
			// failing one is skipped, including setGui, so the controller is left without a GUI.
			try
			{
		
				setCotation(cotation);
	
				// Both products are the "hybride" product of the same cotation, one taken per
				// assure.
				produitProp = super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("hybride"));
				produitConj = super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("hybride"));
				
				/* definir le model et l'initialiser */
				modelProp = new GuiProduitModel(this, produitProp);
				modelConj = new GuiProduitModel(this, produitConj);
				// These keys, "proposant" and "conjoint", are the same strings that do_init,
				// do_reset and actionPerformed compare against.
				super.addModel("proposant", modelProp);
				super.addModel("conjoint", modelConj);
					
				/* initialisation de la cotation */
				modelProp.init();
				modelConj.init();
	
				/* ajout du GUI */
				setGui(new GuiProduitHybride(this));
			
			}
			catch (ProduitStateException e)
			{
				/* ne rien faire */
			}

		}
		
	/* initialisation des composantes */
	public void do_init(GuiProduitModel model, Object arg)
	{
	
		// arg picks the assure whose guarantees are wired up. Any other value registers nothing,
		// and a null arg throws a NullPointerException here.
		if ( arg.equals("proposant") )
		{
			// The three IH guarantees, at indexes 0, 1 and 2, are grouped into one collection and
			// handled by a single group controller.
			Collection ih = new ArrayList();
			ih.add(produitProp.getGarantie(TypeGarantie.getCode("IH"),0));
			ih.add(produitProp.getGarantie(TypeGarantie.getCode("IH"),1));
			ih.add(produitProp.getGarantie(TypeGarantie.getCode("IH"),2));

			// Each cast assumes the product returns the matching class for that code. A mismatch
			// throws a ClassCastException during initialisation.
			GarantiePRIH prih = (GarantiePRIH)produitProp.getGarantie(TypeGarantie.getCode("PRIH"));
			GarantieAUIH auih = (GarantieAUIH)produitProp.getGarantie(TypeGarantie.getCode("AUIH"));
			GarantieSI si = (GarantieSI)produitProp.getGarantie(TypeGarantie.getCode("SIIH"));
			GarantieAUSI ausi = (GarantieAUSI)produitProp.getGarantie(TypeGarantie.getCode("AUSI"));
			// The group controller is registered under the assure name that the GUI later passes
			// to getControleurGarantie.
			addControleurGarantie(new GuiIHGroupeControleur(ih, prih, auih, si, ausi, super.getCtlRoot()), "proposant");
		
			GarantieMH mh = (GarantieMH)produitProp.getGarantie(TypeGarantie.getCode("MH"));
			GarantieAUMH aumh = (GarantieAUMH)produitProp.getGarantie(TypeGarantie.getCode("AUMH"));
			GarantieSM sm = (GarantieSM)produitProp.getGarantie(TypeGarantie.getCode("SMMH"));
			GarantieAUSM ausm = (GarantieAUSM)produitProp.getGarantie(TypeGarantie.getCode("AUSM"));
			GarantieEXMH exmh = (GarantieEXMH)produitProp.getGarantie(TypeGarantie.getCode("EXMH"));
			addControleurGarantie(new GuiMHGroupeControleur(mh, aumh, sm, ausm, exmh, super.getCtlRoot()), "proposant");


			GarantiePH pah = (GarantiePH)produitProp.getGarantie(TypeGarantie.getCode("PH"));
			GarantieAUPH aupah = (GarantieAUPH)produitProp.getGarantie(TypeGarantie.getCode("AUPH"));
			GarantieSP spa = (GarantieSP)produitProp.getGarantie(TypeGarantie.getCode("SPPH"));
			GarantieAUSP auspa = (GarantieAUSP)produitProp.getGarantie(TypeGarantie.getCode("AUSP"));
			GarantieEXPH expah = (GarantieEXPH)produitProp.getGarantie(TypeGarantie.getCode("EXPH"));
			addControleurGarantie(new GuiPAHGroupeControleur(pah, aupah, spa, auspa, expah, super.getCtlRoot()), "proposant");

			GarantieVH vh = (GarantieVH)produitProp.getGarantie(TypeGarantie.getCode("VH"));
			GarantieAUVH auvh = (GarantieAUVH)produitProp.getGarantie(TypeGarantie.getCode("AUVH"));
			GarantieSV sv = (GarantieSV)produitProp.getGarantie(TypeGarantie.getCode("SVVH"));
			GarantieAUSV ausv = (GarantieAUSV)produitProp.getGarantie(TypeGarantie.getCode("AUSV"));
			GarantieEXVH exvh = (GarantieEXVH)produitProp.getGarantie(TypeGarantie.getCode("EXVH"));
			addControleurGarantie(new GuiVHGroupeControleur(vh, auvh, sv, ausv, exvh, super.getCtlRoot()), "proposant");
		
			/* these controller need to know when each of them is done to check their status and
			   initiatialize the menu */
			getControleurGarantie(TypeGarantie.getCode("IH"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("MH"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("PH"),"proposant").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("VH"),"proposant").addActionListener(this);

		 }
		else if ( arg.equals("conjoint") )
		{
			// This branch mirrors the proposant branch but reads produitConj, so any change to one
			// branch must be made to the other as well.
			Collection ih = new ArrayList();
			ih.add(produitConj.getGarantie(TypeGarantie.getCode("IH"),0));
			ih.add(produitConj.getGarantie(TypeGarantie.getCode("IH"),1));
			ih.add(produitConj.getGarantie(TypeGarantie.getCode("IH"),2));

			GarantiePRIH prih = (GarantiePRIH)produitConj.getGarantie(TypeGarantie.getCode("PRIH"));
			GarantieAUIH auih = (GarantieAUIH)produitConj.getGarantie(TypeGarantie.getCode("AUIH"));
			GarantieSI si = (GarantieSI)produitConj.getGarantie(TypeGarantie.getCode("SIIH"));
			GarantieAUSI ausi = (GarantieAUSI)produitConj.getGarantie(TypeGarantie.getCode("AUSI"));
			addControleurGarantie(new GuiIHGroupeControleur(ih, prih, auih, si, ausi, super.getCtlRoot()), "conjoint");
		
			GarantieMH mh = (GarantieMH)produitConj.getGarantie(TypeGarantie.getCode("MH"));
			GarantieAUMH aumh = (GarantieAUMH)produitConj.getGarantie(TypeGarantie.getCode("AUMH"));
			GarantieSM sm = (GarantieSM)produitConj.getGarantie(TypeGarantie.getCode("SMMH"));
			GarantieAUSM ausm = (GarantieAUSM)produitConj.getGarantie(TypeGarantie.getCode("AUSM"));
			GarantieEXMH exmh = (GarantieEXMH)produitConj.getGarantie(TypeGarantie.getCode("EXMH"));
			addControleurGarantie(new GuiMHGroupeControleur(mh, aumh, sm, ausm, exmh, super.getCtlRoot()), "conjoint");

			GarantiePH pah = (GarantiePH)produitConj.getGarantie(TypeGarantie.getCode("PH"));
			GarantieAUPH aupah = (GarantieAUPH)produitConj.getGarantie(TypeGarantie.getCode("AUPH"));
			GarantieSP spa = (GarantieSP)produitConj.getGarantie(TypeGarantie.getCode("SPPH"));
			GarantieAUSP auspa = (GarantieAUSP)produitConj.getGarantie(TypeGarantie.getCode("AUSP"));
			GarantieEXPH expah = (GarantieEXPH)produitConj.getGarantie(TypeGarantie.getCode("EXPH"));
			addControleurGarantie(new GuiPAHGroupeControleur(pah, aupah, spa, auspa, expah, super.getCtlRoot()), "conjoint");

			GarantieVH vh = (GarantieVH)produitConj.getGarantie(TypeGarantie.getCode("VH"));
			GarantieAUVH auvh = (GarantieAUVH)produitConj.getGarantie(TypeGarantie.getCode("AUVH"));
			GarantieSV sv = (GarantieSV)produitConj.getGarantie(TypeGarantie.getCode("SVVH"));
			GarantieAUSV ausv = (GarantieAUSV)produitConj.getGarantie(TypeGarantie.getCode("AUSV"));
			GarantieEXVH exvh = (GarantieEXVH)produitConj.getGarantie(TypeGarantie.getCode("EXVH"));
			addControleurGarantie(new GuiVHGroupeControleur(vh, auvh, sv, ausv, exvh, super.getCtlRoot()), "conjoint");		
				
			/* these controller need to know when each of them is done to check their status and
	   			initiatialize the menu */
			getControleurGarantie(TypeGarantie.getCode("IH"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("MH"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("PH"),"conjoint").addActionListener(this);
			getControleurGarantie(TypeGarantie.getCode("VH"),"conjoint").addActionListener(this);
		}
	}


	/* mise-a-jour suite a une validation reussie */
	public void do_validate(GuiProduitModel model, Object arg)
	{
		/* first unregister the errors for this Assure for this Produit */
		/* these are inter errors generated by the control done to
           "assure" all the Garantie are in a consistent state
           but there's no need to register them in the ErrorManager
           if we're not gonna display them. Probably if the intention
           is to display them, we should register only the Inter exception */		
		unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(), model.getProduit().getType());

		/* comme Hybride peut etre traite en tant que deux produits, il se trouve
	   	a appeler le produit au complet afin de valider tout ce qui lui est associe. */
	   	if ( arg.equals("proposant") )
	   	{
		   	// This local shadows the field, so validation runs on the model's own product.
		   	Produit produitProp = model.getProduit();
	
			try
			{
				// Errors from a previous pass were already unregistered above, so only the errors
				// from this pass stay registered when the check fails.
				produitProp.validateInterGarantie();
			}
			catch ( ProduitsException e )
			{
				registerErreurs(e);
				
				// Each ProduitException in the list is only traced here. Registering the errors is
				// done once for the whole ProduitsException.
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Proposant");
				while ( iter.hasNext() )
				{
					ProduitException pe = (ProduitException)iter.next();
					Debug.trace(this.getClass(),pe);
				}
				return;
			}
		
		}
		else if ( arg.equals("conjoint") )
		{
		
			Produit produitConj = model.getProduit();
	
			try
			{
				produitConj.validateInterGarantie();
			}
			catch ( ProduitsException e )
			{	
				registerErreurs(e);
				
				Iterator iter = e.produitsException.iterator();
				Debug.trace(this.getClass(),"Erreur de validation Inter-Produit Conjoint");
				while ( iter.hasNext() )
				{
					ProduitException pe = (ProduitException)iter.next();
					Debug.trace(this.getClass(),pe);
				}
				return;
			}
			
		}
	}

	public void do_wait(GuiProduitModel model, Object arg)
	{
	}
	
	/* signal le reset a tous les controlleur */
	public void do_reset(GuiProduitModel model, Object arg)
	{
		// Keys are matched by suffix, so only the controllers whose key ends with this model's
		// assure code receive the reset. The match relies on the assure name being the last part
		// of the key.
		Iterator iter = getControleursGaranties().keySet().iterator();
		String key = null;
		while ( iter.hasNext() )
		{
			key = (String)iter.next();
			/* just verify if the current controlleur corresponds to the 
		 	* type assure to send the trigger to */
			if ( key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure())) )
			{
				Debug.trace(this.getClass(),key+" "+TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
				((GuiGarantieControleur)getControleursGaranties().get(key)).triggerReset();
			}
		}
	}

	/**
	 * implement the ActionListener interface to receive
	 * events from different controller
	 * Note: Une fois les controleurs avertis, il faut
	 * activer la validation.
	 */
	 
	 @Override
	 public void actionPerformed(ActionEvent event)
	 {
		 /* la source de l'evenement est la garantie : on compare son type assure
		  * pour savoir quel model valider */
		 if ( 	event.getActionCommand().equals("Garantie calculation done") ||
		 			event.getActionCommand().equals("Garantie disabling") ||
		 			event.getActionCommand().equals("Garantie need validation") || 
		 			event.getActionCommand().equals("Garantie in error") )
		 {
		 
		 	// The source must be a Garantie, otherwise this cast throws a ClassCastException. The
		 	// guarantee's own assure decides which model is validated.
		 	Garantie gar = (Garantie)event.getSource();
		 	String typeAssure = TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());
			
		 	Debug.trace(this.getClass(),"Produit attrape: "+event.getActionCommand()+" pour l'assure "+typeAssure);
	 		try
		 	{
			 	// An assure that is neither proposant nor conjoint triggers no validation. Action
			 	// commands other than the four listed above are ignored entirely.
			 	if ( typeAssure.equals("proposant") )
		 			modelProp.valide();
		 		else if ( typeAssure.equals("conjoint") )
		 			modelConj.valide();
		 	}
		 	catch (ProduitStateException pe)
		 	{
			 	// A failed validation is only printed, and the exception does not propagate to the
			 	// guarantee that sent the event.
			 	pe.printStackTrace();
		 	}
			
		 }
	
	 }

	@Override
	public void refreshGuiComponent(String option, Object selection) 
	{
	} 	
}
