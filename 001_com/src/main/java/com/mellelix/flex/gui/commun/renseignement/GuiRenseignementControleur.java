package com.mellelix.flex.gui.commun.renseignement;

import com.mellelix.flex.entity.commun.Renseignement;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * La classe {@link GuiRenseignementControleur} fait le lien entre l'interface de
 * saisie des informations du client et l'objet {@link Cotation} qui contient les résultats de la cotation.
 * Cette classe implémente l'interface {@link java.util.Observer} et observe les changements
 * d'état du modèle des renseignements.
 *
 * @see Renseignement
 */
public abstract class GuiRenseignementControleur implements Observer, ActionListener {

    private GuiRenseignement gui;
    private ActionListener actionListener;
    /**
     * modèle.
     */
    private GuiRenseignementModel model = null;

    private Cotation cotation = null;
    private GuiOutilCotationControleur ctlRoot;

    /**
     * @param root
     */
    public GuiRenseignementControleur(final GuiOutilCotationControleur root) {
        ctlRoot = root;
    }

    /**
     * ajouter un listener.
     *
     * @param listener l'écouteur
     */
    public void addActionListener(final ActionListener listener) {
        // AWTEventMulticaster chains the listeners. Adding to a null chain returns the listener
        // itself, so actionListener stays null until the first registration.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * do_init.
     *
     * @param model the model
     * @param arg   l'argument
     */
    public abstract void do_init(GuiRenseignementModel model, Object arg);

    /**
     * do_validate.
     *
     * @param model  le modèle
     * @param object l'objet
     */
    public abstract void do_validate(GuiRenseignementModel model,
                                     Object object);

    /**
     * do_wait.
     *
     * @param model  le modèle
     * @param object l'objet
     */
    public abstract void do_wait(GuiRenseignementModel model, Object object);

    /**
     * do_reset.
     *
     * @param model  le modèle
     * @param object l'objet
     */
    public abstract void do_reset(GuiRenseignementModel model, Object object);

    /**
     * commitField.
     */
    public abstract void commitField();

    /**
     * mutateur permettant de stocker la référence du gui associé à ce contrôleur afin d'y faire appel.
     *
     * @param inputGui
     */
    public void setGui(final GuiRenseignement inputGui) {
        gui = inputGui;
    }

    /**
     * accesseur permettant l'accès à la référence du gui associé à ce contrôleur.
     *
     * @return le gui du renseignement.
     */
    public GuiRenseignement getGui() {
        return gui;
    }

    /**
     * Envoie aux listeners l'action correspondant à l'état courant du modèle.
     *
     * @param model le model
     */
    public void fireActionEvent(final GuiRenseignementModel model) {
        // A model with no Renseignement still produces an event, using a fresh empty Renseignement
        // as source, because ActionEvent rejects a null source.
        Renseignement r = model.getRenseignement();
        r = r == null ? new Renseignement() : r;
        ActionEvent action = null;
        // These status strings must match what the RenseignementState subclasses return from
        // status(). Any other status leaves action null, and nothing is sent.
        if (model.status().equals
                ("initialising")) {
            action = new ActionEvent
                    (r, ActionEvent.ACTION_PERFORMED,
                            "Renseignement initialising");
        } else if (model.status().equals
                ("wait")) {
            action = new ActionEvent
                    (r, ActionEvent.ACTION_PERFORMED,
                            "Renseignement waiting");
        } else if (model.status().equals
                ("reset")) {
            action = new ActionEvent
                    (r, ActionEvent.ACTION_PERFORMED,
                            "Renseignement resetting");
        } else if (model.status().equals
                ("validating")) {
            action = new ActionEvent
                    (r, ActionEvent.ACTION_PERFORMED,
                            "Renseignement validating");
        }

        // Nothing is sent when no listener is registered.
        if (actionListener != null && action != null) {
            Debug.trace(getClass(),
                    "Envoie l'action " + action.getActionCommand()
                            + " aux listener des renseignements");
            actionListener.actionPerformed(action);
        }
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // The cast assumes this controller only observes GuiRenseignementModel instances.
        GuiRenseignementModel model = (GuiRenseignementModel) o;
        Debug.trace(getClass(), model);
        // Dispatches on the state just entered. For initialising, reset and validating, complete()
        // moves the model to WAIT, which notifies observers again and re-enters update with status
        // "wait".
        if (model.status().equals
                ("initialising")) {
            try {
                // The hook runs first, then listeners are told, then complete() runs. If the hook
                // throws RenseignementStateException, no event is sent and the model keeps its
                // state.
                do_init(model, arg);
                fireActionEvent(model);
                model.complete();

            } catch (RenseignementStateException iase) {
            }
        } else if (model.status().equals
                ("wait")) {
            try {
                // In WAIT, complete() does nothing, so the nested notification stops here.
                do_wait(model, arg);
                fireActionEvent(model);
                model.complete();

            } catch (RenseignementStateException iase) {
            }
        } else if (model.status().equals
                ("reset")) {
            try {
                do_reset(model, arg);
                fireActionEvent(model);
                model.complete();

            } catch (RenseignementStateException iase) {
            }
        } else if (model.status().equals
                ("validating")) {
            try {
                do_validate(model, arg);
                fireActionEvent(model);
                model.complete();

            } catch (RenseignementStateException iase) {
            }
        }

    }

    /**
     * Accesseur permettant l'accès au modèle du processus.
     *
     * @return le modèle
     */
    public GuiRenseignementModel getModel() {
        return model;
    }

    /**
     * Mutateur permettant de stocker la référence du modèle.
     *
     * @param model le modèle.
     */
    public void setModel(final GuiRenseignementModel model) {
        this.model = model;
    }

    /**
     * Accesseur permettant l'accès à la cotation par le processus.
     *
     * @return la cotation.
     */
    public Cotation getCotation() {
        return cotation;
    }

    /**
     * mutateur permettant de stocker la référence de la cotation que construit ce processus.
     *
     * @param cotation
     */
    public void setCotation(final Cotation cotation) {
        this.cotation = cotation;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }

    /**
     * Demande la réinitialisation du modèle.
     */
    public void triggerReset() {
        try {
            // Only WAIT accepts reset. From any other state the request is dropped and the state
            // is unchanged. The model must be set beforehand.
            model.reset();
        } catch (RenseignementStateException rse) {
        }
    }

    /**
     * @return le gui controller parent de celui-ci
     */
    public GuiOutilCotationControleur getCtlRoot() {
        return ctlRoot;
    }

    /**
     * @return le listener enregistré pour l'action du renseignement
     */
    public ActionListener getActionListener() {
        return actionListener;
    }

}
