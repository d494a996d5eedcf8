package com.mellelix.flex.gui.commun.groupegarantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.error.GuiErrorControleur;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe de controleur pour un groupe de garanties
 */
public abstract class GuiGroupeGarantieControleur extends GuiGarantieControleur 
	  implements ActionListener {
	
	/**
	 * Registered sub-controllers, in registration order. Every cascade below walks them in that
	 * order, and each element must be a GuiGarantieControleur or the casts fail.
	 */
	private Collection sousGaranties = new ArrayList();

	/**
	 * Constructeur à partir du contoleur parent
	 * @param cont controleur parent
	 */
	public GuiGroupeGarantieControleur(GuiOutilCotationControleur cont) {
		super(cont);
	}

	// ****************************************************************************
	// controles sur l'ensemble des sous garanties geres par ce controleur personnalisé
	// ****************************************************************************
	/**
	 * Methode pour transmettre le controleur d'erreur au controleur
	 * et à ses sous controleurs
	 * @param controleur controleur d'erreur
	 */
	public void setControleurErreur(GuiErrorControleur controleur) {
		// The group takes the error controller first, then passes it on to the children. A child
		// registered afterwards does not receive it from this call.
		super.setControleurErreur(controleur);
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.setControleurErreur(controleur);
		}
	}

	/**
	 * Methode pour rafraichir l'etat du controleur
	 * et de ses sous controleurs
	 */
	public void refreshState() {
		// The group refreshes itself before its children.
		super.refreshState();	
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.refreshState();
		}
	}
	
	/**
	 * Methode pour forcer l'etat courant en reset
	 */	
	public void triggerResetState() throws GarantieStateException {
		// The group is reset before its children. An exception from one child stops the loop, so
		// the children after it keep their previous state.
		super.triggerResetState();
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.triggerResetState();
		}
	}
	
	/**
	 * Methode pour forcer l'etat courant en disable
	 */
	public void triggerDisableState() throws GarantieStateException {
		// The order is the same as for reset: the group first, then each child, and the first
		// exception stops the cascade.
		super.triggerDisableState();
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.triggerDisableState();
		}		
	}
	
	/**
	 * Methode pour forcer l'etat courant des sous controleurs en wait
	 */	
	public void triggerUpdateState() throws GarantieStateException {
		// Unlike the reset and disable cascades, the group's own state is left unchanged; only the
		// children are switched.
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.triggerUpdateState();
		}		
	}

	/**
	 * Methode pour demander un reset de la garantie (valeurs et etat)
	 */
	public void triggerReset() {
		// While this flag is set, actionPerformed drops the events the children fire during their
		// own reset. This keeps the do_subTriad hooks and the group's listeners from reacting to
		// the reset itself.
		resetting = true;
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.triggerReset();
		}		
		do_reset(getModel(), null);
		resetting = false;
		// super is used so the refresh does not cascade to the children a second time.
		super.refreshState();

	}
	
	/**
	 * Revalidation de l'état des sous garanties
	 */
	public void revalidate() {
		Iterator it = sousGaranties.iterator();
		while (it.hasNext()) {
			GuiGarantieControleur ctl = (GuiGarantieControleur) it.next();
			ctl.revalidate();
		}		
	}

	// ****************************************************************************
	// gestion des sous triades, methodes comme dans Observable
	// ****************************************************************************

	public void registerSubTriad(GuiGarantieControleur ctl) {
		// The collection keeps duplicates, so registering the same controller twice makes every
		// cascade reach it twice.
		sousGaranties.add(ctl);
		ctl.addActionListener(this);
	}

	/**
	 * Action performed qui va re diriger l'appel vers la bonne triade
	 * ainsi on pourra controler le declenchement des triades
	 * @param action action
	 */
	public void actionPerformed(ActionEvent action) {
		// Child events are forwarded to the group's own listeners before the group reacts to them.
		// The command strings must match exactly those the children send.
		if (!resetting) {
			if (getActionListeners() != null && action != null) {
				getActionListeners().actionPerformed(action);
			}
			
			if (action.getActionCommand().equals("Garantie waiting"))
				do_subTriadWaiting((Garantie) action.getSource());
			if (action.getActionCommand().equals("Garantie in error"))	
				do_subTriadInError((Garantie) action.getSource());
			if (action.getActionCommand().equals("Garantie disabling"))	
				do_subTriadDisable((Garantie) action.getSource());
			}
	}

	/**
	 * Methode utilisée pour declencher l'action quand une sous triade
	 * passe en attente
	 * @param g garantie
	 */
	protected abstract void do_subTriadWaiting(Garantie g);

	/**
	 * Methode utilisée pour declencher l'action quand une sous triade
	 * passe en erreur
	 * @param g garantie
	 */
	protected abstract void do_subTriadInError(Garantie g);

	/**
	 * Methode utilisée pour declencher l'action quand une sous triade
	 * passe en desactivé
	 * @param g garantie
	 */
	protected abstract void do_subTriadDisable(Garantie g);


	// ****************************************************************************
	// implementation des do_ du GuigarantieModel
	// ****************************************************************************

	protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException,
    CalculProduitException { }

	protected void do_update(GuiGarantieModel model, Object arg) { }

	protected void do_reset(GuiGarantieModel model, Object arg) {
	    // The group's model follows whether its guarantee's protection is active. A refused
	    // transition is ignored so that the GUI is still reset below.
	    if(model.getGarantie().getProtection().isActive()) {
	    	try { model.enable(); } catch (GarantieStateException e) {} 
	    } 
	    else {
	    	try { model.disable(); } catch (GarantieStateException e) {}
	    }
		// Values are cleared first, then reset(...) applies the active flag.
		getGui().resetValues();
	    getGui().reset(model.getGarantie().getProtection().isActive());
	}

	protected void do_inError(GuiGarantieModel model, Object arg) { }

	protected void do_wait(GuiGarantieModel model, Object arg) { }

	public Collection getSousGaranties() {
		return sousGaranties;
	}

}
