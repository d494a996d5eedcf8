/*
 * Controls the express product screen for a cotation covering a proposant and a conjoint. It takes
 * each person's express Produit from the cotation, wraps each in a GuiProduitModel registered
 * under the person's name, and creates per-garantie controllers for them in do_init. It listens to
 * every garantie controller it creates, and on each action calls valide on the model of the person
 * who owns the garantie; do_validate runs that product's inter-garantie checks and registers any
 * errors. Garanties tied to the protection type (FA, RA, ST_AC, VO, SD, ST_FS, HP, proposant only)
 * are also relayed to the parent listener, and refreshGuiComponent pushes protection-type changes
 * back down to them.
 */
package com.mellelix.flex.gui.individuel.express;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.individuel.express.garantie.GuiDAControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiFAControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiFMControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiFSControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiHPControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiIQControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiMRControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiPUControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiRAControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiRIACControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiRIMLControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiSDControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiVOControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiVTControleur;
import com.mellelix.flex.gui.individuel.express.garantie.GuiVTENControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Acts as the ActionListener of its garantie controllers; the events it receives are expected to
 * carry the changed Garantie as their source.
 */
public class GuiProduitExpressControleur extends GuiProduitControleur implements ActionListener {

    /**
     * Express product of each assured person, read once in the constructor; do_init builds
     * controllers from these fields, while do_validate works on the product held by the model it
     * receives.
     */
    private Produit produitProp = null;
    private Produit produitConj = null;
    /**
     * Models for each person, registered under "proposant" and "conjoint"; actionPerformed calls
     * valide on them directly.
     */
    private GuiProduitModel modelProp = null;
    private GuiProduitModel modelConj = null;

    /**
     * Order matters: the cotation must be set before products are read from it, the models must
     * exist and be registered before init is called on them, and the panel is built last because
     * GuiProduitExpress.initialise looks up the garantie controllers that do_init adds. A
     * ProduitStateException ends construction at the failing step and skips every later step,
     * including setGui.
     */
    public GuiProduitExpressControleur(Cotation cotation, GuiOutilCotationControleur root) {
      super(root);
      try {
          setCotation(cotation);
          // Each person's cotation is picked by its assured-type code and then its express
          // product; the cotation is dereferenced at once, so it must exist for both persons.
          produitProp = (super.getCotation().getCotation(TypeAssure.getCode("proposant"))).getProduit(TypeProduit.getCode("express"));
          produitConj = (super.getCotation().getCotation(TypeAssure.getCode("conjoint"))).getProduit(TypeProduit.getCode("express"));
          modelProp = new GuiProduitModel(this, produitProp);
          modelConj = new GuiProduitModel(this, produitConj);
          super.addModel("proposant", modelProp);
          super.addModel("conjoint", modelConj);
          modelProp.init();
          modelConj.init();
          setGui(new GuiProduitExpress(this));
      } catch (ProduitStateException e) {
      }
    }

    /**
     * Creates the garantie controllers for the person named by arg, registers them under that
     * name, then subscribes this controller to each one. The proposant gets 15 controllers and the
     * conjoint 7 (VT, DA, PU, RI_AC, RI_ML, IQ, MR); any other arg adds nothing, and a null arg
     * throws NullPointerException.
     */
    public void do_init(GuiProduitModel model, Object arg) {
        if (arg.equals("proposant")) {
            // The first eight proposant controllers receive true and the matching conjoint ones
            // receive false; the remaining proposant controllers take no such flag.
            addControleurGarantie(new GuiVTControleur(produitProp.getGarantie(TypeGarantie.getCode("VT")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiDAControleur(produitProp.getGarantie(TypeGarantie.getCode("DA")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiPUControleur(produitProp.getGarantie(TypeGarantie.getCode("PU")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiRIACControleur(produitProp.getGarantie(TypeGarantie.getCode("RI_AC")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiRIMLControleur(produitProp.getGarantie(TypeGarantie.getCode("RI_ML")), super.getCtlRoot(), true), "proposant");
            // IQ and MR controllers each receive two garanties from the same product: the main one
            // and its RP_ counterpart (RP_IQ, RP_MR).
            addControleurGarantie(new GuiIQControleur(produitProp.getGarantie(TypeGarantie.getCode("IQ")), produitProp.getGarantie(TypeGarantie.getCode("RP_IQ")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiMRControleur(produitProp.getGarantie(TypeGarantie.getCode("MR")), produitProp.getGarantie(TypeGarantie.getCode("RP_MR")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiVTENControleur(produitProp.getGarantie(TypeGarantie.getCode("VT_EN")), super.getCtlRoot(), true), "proposant");
            addControleurGarantie(new GuiFAControleur(produitProp.getGarantie(TypeGarantie.getCode("FA")), super.getCtlRoot()), "proposant");
            addControleurGarantie(new GuiRAControleur(produitProp.getGarantie(TypeGarantie.getCode("RA")), super.getCtlRoot()), "proposant");
            // ST_AC is handled by GuiFMControleur and ST_FS by GuiFSControleur; lookups in this
            // class and in GuiProduitExpress go by the garantie type code, so they ask for ST_AC
            // and ST_FS.
            addControleurGarantie(new GuiFMControleur(produitProp.getGarantie(TypeGarantie.getCode("ST_AC")), super.getCtlRoot()), "proposant");
            addControleurGarantie(new GuiVOControleur(produitProp.getGarantie(TypeGarantie.getCode("VO")), super.getCtlRoot()), "proposant");
            addControleurGarantie(new GuiSDControleur(produitProp.getGarantie(TypeGarantie.getCode("SD")), super.getCtlRoot()), "proposant");
            addControleurGarantie(new GuiFSControleur(produitProp.getGarantie(TypeGarantie.getCode("ST_FS")), super.getCtlRoot()), "proposant");
            addControleurGarantie(new GuiHPControleur(produitProp.getGarantie(TypeGarantie.getCode("HP")), super.getCtlRoot()), "proposant");

            // Registration must follow creation because each lookup reads a controller just added;
            // without it, changes in that garantie would not reach actionPerformed, so no
            // revalidation or relaying would happen.
            getControleurGarantie(TypeGarantie.getCode("VT"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("DA"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("PU"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("RA"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("ST_AC"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("VO"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("FA"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("RI_AC"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("RI_ML"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("VT_EN"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("IQ"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("MR"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("SD"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("ST_FS"), "proposant").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("HP"), "proposant").addActionListener(this);
        } else if (arg.equals("conjoint")) {
            addControleurGarantie(new GuiVTControleur(produitConj.getGarantie(TypeGarantie.getCode("VT")), super.getCtlRoot(), false), "conjoint");
            addControleurGarantie(new GuiDAControleur(produitConj.getGarantie(TypeGarantie.getCode("DA")), super.getCtlRoot(), false), "conjoint");
            addControleurGarantie(new GuiPUControleur(produitConj.getGarantie(TypeGarantie.getCode("PU")), super.getCtlRoot(), false), "conjoint");
            addControleurGarantie(new GuiRIACControleur(produitConj.getGarantie(TypeGarantie.getCode("RI_AC")), super.getCtlRoot(), false), "conjoint");
            addControleurGarantie(new GuiRIMLControleur(produitConj.getGarantie(TypeGarantie.getCode("RI_ML")), super.getCtlRoot(), false), "conjoint");
            addControleurGarantie(new GuiIQControleur(produitConj.getGarantie(TypeGarantie.getCode("IQ")), produitConj.getGarantie(TypeGarantie.getCode("RP_IQ")), super.getCtlRoot(), false), "conjoint");
            addControleurGarantie(new GuiMRControleur(produitConj.getGarantie(TypeGarantie.getCode("MR")), produitConj.getGarantie(TypeGarantie.getCode("RP_MR")), super.getCtlRoot(), false), "conjoint");

            getControleurGarantie(TypeGarantie.getCode("VT"), "conjoint").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("DA"), "conjoint").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("PU"), "conjoint").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("RI_AC"), "conjoint").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("RI_ML"), "conjoint").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("IQ"), "conjoint").addActionListener(this);
            getControleurGarantie(TypeGarantie.getCode("MR"), "conjoint").addActionListener(this);
        }
    }

    /**
     * Runs the inter-garantie checks on the model's own product, not on the fields. On
     * ProduitsException the whole exception is registered and each contained ProduitException is
     * traced; the two branches differ only in their trace message. For an arg other than the two
     * names, errors are cleared and nothing is checked.
     */
    public void do_validate(GuiProduitModel model, Object arg) {
        // Clearing first, by assured type and product type, means a product that now passes keeps
        // no errors from an earlier failed run.
        unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(), model.getProduit().getType());
        if (arg.equals("proposant")) {
            Produit produitProp = model.getProduit();
            try {
                produitProp.validateInterGarantie();
            } catch (ProduitsException e) {
                registerErreurs(e);
                Iterator iter = e.produitsException.iterator();
                Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Proposant");
                while (iter.hasNext()) {
                    ProduitException pe = (ProduitException)iter.next();
                    Debug.trace(this.getClass(), pe);
                }
                return;
            }
        } else if (arg.equals("conjoint")) {
            Produit produitConj = model.getProduit();
            try {
                produitConj.validateInterGarantie();
            } catch (ProduitsException e) {
                registerErreurs(e);
                Iterator iter = e.produitsException.iterator();
                Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Conjoint");
                while (iter.hasNext()) {
                    ProduitException pe = (ProduitException)iter.next();
                    Debug.trace(this.getClass(), pe);
                }
                return;
            }
        }
    }

    /**
     * Nothing is done in the wait state.
     */
    public void do_wait(GuiProduitModel model, Object arg) {
    }

    /**
     * Resets only the garantie controllers of the model's own person, by matching the end of each
     * registry key against the person's name. Example: for the conjoint model the suffix is
     * "conjoint", so conjoint controllers get triggerReset and those keyed with "proposant" are
     * left alone. This depends on keys ending with the name given to addControleurGarantie.
     */
    public void do_reset(GuiProduitModel model, Object arg) {
        Iterator iter = getControleursGaranties().keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            if (key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))) {
                Debug.trace(this.getClass(), key + " " + TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
                ((GuiGarantieControleur)getControleursGaranties().get(key)).triggerReset();
            }
        }

    }

    /**
     * Handles a change reported by any subscribed garantie controller; a source that is not a
     * Garantie makes the cast fail. Protection-type garanties are relayed upward first, then, for
     * every garantie, the owning person's model is revalidated; a ProduitStateException from
     * valide is discarded.
     */
    public void actionPerformed(ActionEvent event) {
        Garantie gar = (Garantie)event.getSource();
        // Les garanties dépendant du type de protection sont relayées au contrôleur parent
        if (gar.equals(getControleurGarantie(TypeGarantie.getCode("FA"), "proposant").getModel().getGarantie()) || gar.equals(getControleurGarantie(TypeGarantie.getCode("RA"), "proposant").getModel().getGarantie()) || gar.equals(getControleurGarantie(TypeGarantie.getCode("ST_AC"), "proposant").getModel().getGarantie()) || gar.equals(getControleurGarantie(TypeGarantie.getCode("VO"), "proposant").getModel().getGarantie()) || gar.equals(getControleurGarantie(TypeGarantie.getCode("SD"), "proposant").getModel().getGarantie()) || gar.equals(getControleurGarantie(TypeGarantie.getCode("ST_FS"), "proposant").getModel().getGarantie()) || gar.equals(getControleurGarantie(TypeGarantie.getCode("HP"), "proposant").getModel().getGarantie())) {
            // The relayed event keeps the original Garantie as its source but carries the command
            // "Type Protection validate"; it goes to the listener returned by getActionListener,
            // so a null listener would throw NullPointerException here.
            ActionEvent action = new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, "Type Protection validate");
            getActionListener().actionPerformed(action);
        }
        // The person comes from the garantie's own product, not from the event, so proposant and
        // conjoint garanties of the same type reach different models. Example: a conjoint DA
        // change yields "conjoint" and calls modelConj.valide().
        String typeAssure = TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());
        Debug.trace(this.getClass(), "Produit attrape: " + event.getActionCommand() + " pour l'assure " + typeAssure);
        try {
            if (typeAssure.equals("proposant")) modelProp.valide();
            else if (typeAssure.equals("conjoint")) modelConj.valide();
        } catch (ProduitStateException e) {
        }
    }

    /**
     * Pushes a protection-type change down to the seven proposant garanties that actionPerformed
     * relays; any option other than "typeProtection" is ignored.
     */
    public void refreshGuiComponent(String option, Object selection) {
        if (option.equals("typeProtection")) {
            getControleurGarantie(TypeGarantie.getCode("FA"), "proposant").refreshGuiComponent(option, selection);
            getControleurGarantie(TypeGarantie.getCode("RA"), "proposant").refreshGuiComponent(option, selection);
            getControleurGarantie(TypeGarantie.getCode("ST_AC"), "proposant").refreshGuiComponent(option, selection);
            getControleurGarantie(TypeGarantie.getCode("VO"), "proposant").refreshGuiComponent(option, selection);
            getControleurGarantie(TypeGarantie.getCode("SD"), "proposant").refreshGuiComponent(option, selection);
            getControleurGarantie(TypeGarantie.getCode("ST_FS"), "proposant").refreshGuiComponent(option, selection);
            getControleurGarantie(TypeGarantie.getCode("HP"), "proposant").refreshGuiComponent(option, selection);
        }
    }
}
