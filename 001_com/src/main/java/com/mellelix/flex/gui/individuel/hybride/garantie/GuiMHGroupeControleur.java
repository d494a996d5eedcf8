package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieAUSM;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieEXMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieMH;
import com.mellelix.flex.business.produit.hybride.garanties.GarantieSM;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Groups the MH, AUMH, AUSM, SM and EXMH garanties. It builds one sub-controller per garantie,
 * puts their panels into a GuiMHGroupe and passes state changes between them. MH drives AUMH, SM
 * and EXMH, SMMH drives AUSM, and EXMH is refreshed after any change to MH, AUMH, SMMH or AUSM.
 */
public class GuiMHGroupeControleur extends GuiGroupeGarantieControleur {

	/** View associée. */
	private GuiMHGroupe mainView;

	/** Contrôleur de la garantie MH. */
	private com.mellelix.flex.gui.individuel.hybride.garantie.GuiMHControleur mhCtl;

	/** Contrôleur de la garantie AUMH. */
	private com.mellelix.flex.gui.individuel.hybride.garantie.GuiAUMHControleur aumhCtl;

	/** Contrôleur de la garantie AUSM. */
	private com.mellelix.flex.gui.individuel.hybride.garantie.GuiAUSMControleur ausmCtl;

	/** Contrôleur de la garantie SM. */
	private com.mellelix.flex.gui.individuel.hybride.garantie.GuiSMControleur smCtl;

	/** Contrôleur de la garantie EXMH. */
	private com.mellelix.flex.gui.individuel.hybride.garantie.GuiEXMHControleur exmhCtl;
	

	/***************************************************************************
	 * Constructeur.
	 * 
	 * @param mh
	 *            la garantie MH.
	 * @param aumh
	 *            la garantie AUMH.
	 * @param sm
	 *            la garantie SM.
	 * @param ausm
	 *            la garantie AUSM.
	 * @param exmh
	 *            la garantie EXMH.
	 * @param root
	 *            Contrôleur de la racine.
	 */
	public GuiMHGroupeControleur(GarantieMH mh, GarantieAUMH aumh, GarantieSM sm,
			GarantieAUSM ausm, GarantieEXMH exmh, GuiOutilCotationControleur root) {
		super(root);

		// Création des contrôleurs associés.
		mhCtl = new GuiMHControleur(mh, root);
		aumhCtl = new GuiAUMHControleur(aumh, root);
		ausmCtl = new GuiAUSMControleur(ausm, root);
		smCtl = new GuiSMControleur(sm, root);
		exmhCtl = new GuiEXMHControleur(exmh, root);

		// Enregistrement des contrôleurs associée(s).
		registerSubTriad(mhCtl);
		registerSubTriad(aumhCtl);
		registerSubTriad(ausmCtl);
		registerSubTriad(smCtl);
		registerSubTriad(exmhCtl);

		// Mise en place du modèle.
		super.setModel(new GuiGarantieModel(mhCtl.getModel().getGarantie()), 0);
		// The group model wraps the same Garantie as the MH sub-controller, so the sub-controllers
		// must be built first. Registering as observer is what lets this controller hear its own
		// model's state changes.
		super.getModel().addObserver(this);

		// Construction de la vue associée.
		this.mainView = new GuiMHGroupe(this);

		// Mise en place de la vue.
		super.setGui(mainView);
		this.mainView.setPanelGarantieMH(mhCtl.getGui());
		this.mainView.setPanelGarantieAUMH(aumhCtl.getGui());
		this.mainView.setPanelGarantieSM(smCtl.getGui());
		this.mainView.setPanelGarantieAUSM(ausmCtl.getGui());
		this.mainView.setPanelGarantieEXMH(exmhCtl.getGui());
		// initialise() is called last, after every sub-panel has been handed to the view.
		this.mainView.initialise();
	}

	/***************************************************************************
	 * Spécialisation de <code>do_disable</code>. Demande à toutes les
	 * garanties associées de se désactiver.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_disable
	 */
	protected void do_disable(GuiGarantieModel model, Object arg) {
		// MH is disabled first. All five calls share one try, so if one disable() throws, the
		// models after it in the list keep their current state.
		try {
			((GuiGarantieModel) this.mhCtl.getModel(0)).disable();
			this.aumhCtl.getModel().disable();
			this.smCtl.getModel().disable();
			this.ausmCtl.getModel().disable();
			this.exmhCtl.getModel().disable();
		} catch (GarantieStateException e) {
			// Levé par <code>GuiGarantieModel.disable</code>, on ne
			// fait rien : on a l'assurance que les garanties associées ne se
			// désactiveront que si l'ordre lui-même a été exécutée.
			e.printStackTrace();
		}
	}

	/***************************************************************************
	 * Spécialisation de <code>do_init</code>. Active la garantie MH.
	 * 
	 * @param model
	 *            le <code>GuiGarantieModel</code> associée à la garantie qui
	 *            provoque cette demande.
	 * @param arg
	 *            un objet n'ayant de réelle signification que pour son
	 *            observateur.
	 * @see com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur#do_init
	 */
	protected void do_init(GuiGarantieModel model, Object arg) {
		// Seul le panel MH est activé.
		try {
			// Activation de la garantie MH.
			((GuiGarantieModel) this.mhCtl.getModel(0)).enable();
		} catch (GarantieStateException e) {
			// Levé par <code>GuiGarantieModel.enable()</code>, on ne
			// fait rien.
			e.printStackTrace();
		}
	}

	/***************************************************************************
	 * Gestion de l'évènement <code>subTriadInError</code>. Réinitialise les
	 * données relatives aux garanties associées pour qu'elles se retrouvent
	 * dans un état cohérent et puisse réagir.
	 * 
	 * @param garantie
	 *            la garantie associée qui a entrainé l'erreur sur ce <code>
	 *            GuiMHGroupe</code>.
	 */
	protected void do_subTriadInError(Garantie garantie) {
		// Seuls les sous panels en attente ou en erreur sont relancés.
		if (garantie.getType() == TypeGarantie.getCode("MH")) {
			// Mise à jour de la garantie AUMH.
			if (((GuiGarantieModel) this.aumhCtl.getModel()).status().equals(
					"wait")
					|| ((GuiGarantieModel) this.aumhCtl.getModel()).status()
							.equals("inError")) {
				// Each changed() has its own try, so a failure on AUMH does not stop SM and EXMH
				// from being retried.
				try {
					((GuiGarantieModel) this.aumhCtl.getModel()).changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que les garanties associées
					// ne se mettront à jour que si la mise à jour s'est passée
					// sans problème au niveau du modèle courant.
					e.printStackTrace();
				}
			}

			// Mise à jour de la garantie SM.
			if (((GuiGarantieModel) this.smCtl.getModel()).status().equals(
					"wait")
					|| ((GuiGarantieModel) this.smCtl.getModel()).status()
							.equals("inError")) {
				try {
					((GuiGarantieModel) this.smCtl.getModel()).changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que les garanties associées
					// ne se mettront à jour que si la mise à jour s'est passée
					// sans problème au niveau du modèle courant.
					e.printStackTrace();
				}
			}

			// Mise à jour de la garantie EXMH.
			if (((GuiGarantieModel) this.exmhCtl.getModel()).status().equals(
					"wait")
					|| ((GuiGarantieModel) this.exmhCtl.getModel()).status()
							.equals("inError")) {
				try {
					((GuiGarantieModel) this.exmhCtl.getModel()).changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que les garanties associées
					// ne se mettront à jour que si la mise à jour s'est passée
					// sans problème au niveau du modèle courant.
					e.printStackTrace();
				}
			}
		}

		// An SMMH error retries only AUSM. AUMH, SM and the MH panel are left as they are.
		if (garantie.getType() == TypeGarantie.getCode("SMMH")) {
			// Mise à jour de la garantie AUSM.
			if (((GuiGarantieModel) this.ausmCtl.getModel()).status().equals(
					"wait")
					|| ((GuiGarantieModel) this.ausmCtl.getModel()).status()
							.equals("inError")) {
				try {
					((GuiGarantieModel) this.ausmCtl.getModel()).changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que les garanties associées
					// ne se mettront à jour que si la mise à jour s'est passée
					// sans problème au niveau du modèle courant.
					e.printStackTrace();
				}
			}
		}

		// Mise à jour de la garantie EXMH.
		if ((garantie.getType() == TypeGarantie.getCode("MH"))
				|| (garantie.getType() == TypeGarantie
						.getCode("AUMH"))
				|| (garantie.getType() == TypeGarantie
						.getCode("SMMH"))
				|| (garantie.getType() == TypeGarantie
						.getCode("AUSM"))) {
			// Unlike the blocks above, EXMH is pushed here whatever its status, so an MH event can
			// reach it twice. An error on any other type, EXMH included, triggers nothing.
			try {
				((GuiGarantieModel) this.exmhCtl.getModel()).changed();
			} catch (GarantieStateException e) {
				// Levé par <code>GuiGarantieModel.changed()</code>, on ne
				// fait rien : on a l'assurance que les garanties associées
				// ne se mettront à jour que si la mise à jour s'est passée
				// sans problème au niveau du modèle courant.
				e.printStackTrace();
			}
		}
	}

	/***************************************************************************
	 * Gestion de l'évènement <code>subTriadWaiting</code>. Active ou
	 * désactive les garanties associées selon l'état de la garantie source,
	 * puis relance celles qui sont en attente ou en erreur.
	 * 
	 * @param garantie
	 *            la garantie associée qui a entrainé l'état d'attente sur ce
	 *            contrôleur.
	 */
	protected void do_subTriadWaiting(Garantie garantie) {
		// An MH event decides whether its dependants can be edited. The switch runs before the
		// retries below, so their status is read after the enable or disable.
		if (garantie.getType() == TypeGarantie.getCode("MH")) {
			// Grisement des dérivés de la MH si celle-ci n'est pas positionnée.
			boolean mh0Set = this.mhCtl.getModel(0)
					.getGarantie().isSet();
			if (mh0Set) {
				try {
					// One try covers all three, so if AUMH refuses to be enabled, SM and EXMH are
					// not enabled either.
					this.aumhCtl.getModel().enable();
					this.smCtl.getModel().enable();
					this.exmhCtl.getModel().enable();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.enable()</code>, on ne
					// fait rien.
					e.printStackTrace();
				}
			} else {
				// Same grouping for disabling: an exception on AUMH leaves SM and EXMH as they
				// were.
				try {
					this.aumhCtl.getModel().disable();
					this.smCtl.getModel().disable();
					this.exmhCtl.getModel().disable();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.disable()</code>, on ne
					// fait rien.
					e.printStackTrace();
				}

			}
			// Mise à jour de la garantie AUMH.
			if (this.aumhCtl.getModel().status().equals("wait")
					|| this.aumhCtl.getModel().status().equals("inError")) {
				// Only a dependant in "wait" or "inError" is pushed through changed(). Other
				// statuses are not touched.
				try {
					this.aumhCtl.getModel().changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que la garantie ne se mettra
					// à jour que si la mise à jour s'est passée sans problème
					// au
					// niveau du modèle courant.
					e.printStackTrace();
				}
			}

			// Mise à jour de la garantie SM.
			if (this.smCtl.getModel().status().equals("wait")
					|| this.smCtl.getModel().status().equals("inError")) {
				try {
					this.smCtl.getModel().changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que la garantie ne se mettra
					// à jour que si la mise à jour s'est passée sans problème
					// au
					// niveau du modèle courant.
					e.printStackTrace();
				}
			}

			// Mise à jour de la garantie EXMH.
			if (this.exmhCtl.getModel().status().equals("wait")
					|| this.exmhCtl.getModel().status().equals("inError")) {
				try {
					this.exmhCtl.getModel().changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que la garantie ne se mettra
					// à jour que si la mise à jour s'est passée sans problème
					// au
					// niveau du modèle courant.
					e.printStackTrace();
				}
			}
		}

		// Traitement de la garantie SM.
		if (garantie.getType() == TypeGarantie.getCode("SMMH")) {

			// Activation ou désactivation de la garantie AUSM.
			if (garantie.isSet() && garantie.isAllValide()) {
				// AUSM needs SMMH to be both set and fully valid. A set but invalid SMMH disables
				// AUSM.
				try {
					this.ausmCtl.getModel().enable();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.enable()</code>, on ne
					// fait rien.
					e.printStackTrace();
				}
			} else {
				try {
					this.ausmCtl.getModel().disable();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.disable()</code>, on ne
					// fait rien.
					e.printStackTrace();
				}
			}

			// Mise à jour de la garantie AUSM.
			if (this.ausmCtl.getModel().status().equals("wait")
					|| this.ausmCtl.getModel().status().equals("inError")) {
				try {
					this.ausmCtl.getModel().changed();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.changed()</code>, on ne
					// fait rien : on a l'assurance que la garantie ne se mettra
					// à jour que si la mise à jour s'est passée sans problème
					// au
					// niveau du modèle courant.
					e.printStackTrace();
				}
			}
		}

		// Mise à jour de la garantie EXMH.
		if ((garantie.getType() == TypeGarantie.getCode("MH"))
				|| (garantie.getType() == TypeGarantie
						.getCode("AUMH"))
				|| (garantie.getType() == TypeGarantie
						.getCode("SMMH"))
				|| (garantie.getType() == TypeGarantie
						.getCode("AUSM"))) {
			// EXMH is pushed here regardless of its status, on top of the conditional push made
			// above for an MH event.
			try {
				this.exmhCtl.getModel().changed();
			} catch (GarantieStateException e) {
				// Levé par <code>GuiGarantieModel.changed()</code>, on ne
				// fait rien : on a l'assurance que la garantie ne se mettra
				// à jour que si la mise à jour s'est passée sans problème au
				// niveau du modèle courant.
				e.printStackTrace();
			}
		}
	}

	/***************************************************************************
	 * Spécialisation de <code>do_subTriadDisable</code>. Désactive la
	 * garantie AUSM lorsque la garantie SM n'est plus positionnée.
	 * 
	 * @param garantie
	 *            la garantie qui s'est désactivée.
	 */
	protected void do_subTriadDisable(Garantie garantie) {
		// Only an SMMH that is no longer set disables AUSM. An SMMH disabled while still set
		// leaves AUSM alone, and other types do nothing here.
		if ((garantie.getType() == TypeGarantie.getCode("SMMH"))
				&& !garantie.isSet()) {
				try {
					this.ausmCtl.getModel().disable();
				} catch (GarantieStateException e) {
					// Levé par <code>GuiGarantieModel.disable()</code>, on ne
					// fait rien.
					e.printStackTrace();
				}
		}
		
	}
}
