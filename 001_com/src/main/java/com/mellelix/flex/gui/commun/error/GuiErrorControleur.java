/*
 * Collects validation errors in three sorted maps, one per level, and drives the error table
 * through a GuiErrorModel it observes. Each state change reaches update(), which calls the
 * matching abstract do_ handler, notifies action listeners, then calls complete(); the init, focus
 * and refresh states answer that by moving to WAIT. Garantie panels registered here let focus()
 * bring the right one forward. addRow needs setGui() first, since rows go into the panel's table
 * model.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.entity.commun.BaseException;
import com.mellelix.flex.entity.commun.ErrorKey;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Controleur de la table des erreurs : recoit les erreurs de validation par
 * niveau (1 = garantie, 2 = inter-garantie, 3 = inter-produit) et amene a la
 * garantie d'une ligne choisie.
 */
public abstract class GuiErrorControleur implements Observer, ActionListener {

	public abstract void do_init(GuiErrorModel model, Object arg);

	public abstract void do_wait(GuiErrorModel model, Object arg);

	public abstract void do_focus(GuiErrorModel model, Object arg);

	public abstract void do_refresh(GuiErrorModel model, Object arg);

	public abstract void commit(Cotation c);

	/**
	 * Ordre des cles d'erreur : assure, produit, garantie, numero
	 */
	private static final Comparator ORDRE_CLES = new Comparator() {
		// Keys equal on these four fields count as one entry in the maps below, whatever their
		// other fields hold.
		public int compare(Object o1, Object o2) {
			ErrorKey k1 = (ErrorKey) o1;
			ErrorKey k2 = (ErrorKey) o2;
			if (k1.assureID != k2.assureID)
				return k1.assureID - k2.assureID;
			if (k1.produitID != k2.produitID)
				return k1.produitID - k2.produitID;
			if (k1.garantieID != k2.garantieID)
				return k1.garantieID - k2.garantieID;
			return k1.garantieNum - k2.garantieNum;
		}
	};

	private GuiErrorModel model = new GuiErrorModel();

	private GuiError gui;

	private ActionListener actionListener;

	// Les garanties et leur panneau, pour amener a la garantie d'une erreur
	private Map guiGaranties = new LinkedHashMap();

	protected boolean changed = false;

	protected Map errorGarantie = new TreeMap(ORDRE_CLES);

	protected Map errorInterGarantie = new TreeMap(ORDRE_CLES);

	protected Map errorInterProduit = new TreeMap(ORDRE_CLES);

	public GuiErrorControleur(GuiIndividuelControleur controleur) {
		// Registering before init() lets any notification sent by init() reach update().
		model.addObserver(this);
		model.init();
	}

	public void addActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	public void update(Observable o, Object arg) {
		GuiErrorModel model = (GuiErrorModel) o;
		Debug.trace(getClass(), model);
		try {
			// Statuses are compared with those of the model's own state instances; an unknown
			// status calls no handler but still fires the event and completes.
			if (model.status().equals(model.INIT.status()))
				do_init(model, arg);
			else if (model.status().equals(model.WAIT.status()))
				do_wait(model, arg);
			else if (model.status().equals(model.FOCUS.status()))
				do_focus(model, arg);
			else if (model.status().equals(model.REFRESH.status()))
				do_refresh(model, arg);
			// Listeners hear the state while it is current, before complete() leaves it; an
			// ErrorStateException from here or a handler ends the sequence with nothing more done.
			fireActionEvent(model);
			model.complete();
		} catch (ErrorStateException e) {
		}
	}

	public void fireActionEvent(GuiErrorModel model) {
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Error " + model.status()));
	}

	private Map getErrors(int niveau) {
		// Any level outside 1 to 3 yields null, so registerError and unregisterGarantieError need
		// a key whose niveau is 1, 2 or 3.
		switch (niveau) {
		case 1:
			return errorGarantie;
		case 2:
			return errorInterGarantie;
		case 3:
			return errorInterProduit;
		default:
			return null;
		}
	}

	/**
	 * Inscrit une erreur au niveau de sa cle
	 */
	public void registerError(ErrorKey key, BaseException e) {
		Map errors = getErrors(key.niveau);
		Set set = (Set) errors.get(key);
		if (set == null) {
			// A TreeSet orders the exceptions naturally, so they must be mutually comparable, and
			// one that compares equal to a stored exception is kept only once.
			set = new TreeSet();
			errors.put(key, set);
		}
		set.add(e);
		changed = true;
	}

	/**
	 * Retire les erreurs du niveau de la cle qui lui correspondent ; un champ
	 * de la cle a -1 correspond a toutes les valeurs
	 */
	public void unregisterGarantieError(ErrorKey key) {
		Iterator iter = getErrors(key.niveau).keySet().iterator();
		while (iter.hasNext()) {
			ErrorKey k = (ErrorKey) iter.next();
			// A field of -1 matches anything: a key with assure 1 and -1 elsewhere removes every
			// entry of insured 1 at that level. Removal goes through the iterator so the loop
			// stays valid.
			if ((key.assureID == -1 || key.assureID == k.assureID)
					&& (key.produitID == -1 || key.produitID == k.produitID)
					&& (key.garantieID == -1 || key.garantieID == k.garantieID)
					&& (key.garantieNum == -1 || key.garantieNum == k.garantieNum))
				iter.remove();
		}
		// Set even when no key matched.
		changed = true;
	}

	public void registerCtlGarantie(Garantie garantie, GuiGarantie gui) {
		// Registering an equal Garantie again replaces its panel but keeps its first place in the
		// order focus() searches.
		guiGaranties.put(garantie, gui);
	}

	/**
	 * Amene au panneau de la garantie de la ligne
	 */
	public void focus(ErrorTableRow row) {
		Iterator iter = guiGaranties.keySet().iterator();
		while (iter.hasNext()) {
			Garantie g = (Garantie) iter.next();
			// The first garantie in registration order matching type, number, product type and
			// insured type gets the focus; with no match nothing happens.
			if (g.getType() == row.garantieID && g.getNumero() == row.garantieNum
					&& g.getProduitAssocie().getType() == row.produitID
					&& g.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == row.assureID) {
				((GuiGarantie) guiGaranties.get(g)).requestFocus();
				return;
			}
		}
	}

	public void addRow(ErrorTableRow row) {
		// The row stays pending in the table model until its commit().
		gui.getTableModel().addRow(row);
	}

	public GuiErrorModel getModel() {
		return model;
	}

	public void setGui(GuiError g) {
		gui = g;
	}

	public GuiError getGui() {
		return gui;
	}
}
