/*
 * Controls the 'Maladies Graves' product for two insured persons, the proposant and the conjoint,
 * each with its own Produit, GuiProduitModel and garantie groups. The constructor reads both
 * products from the cotation, registers one model per person under that person's key, initialises
 * both models and then builds the GUI. do_init branches on the person key: it groups each main
 * garantie with its sub-garanties, wraps each group in a garantie controller and listens to it.
 * actionPerformed then revalidates that person's model, do_validate runs the inter-garantie check
 * and records errors, and do_reset resets only that person's garantie controllers.
 */
package com.mellelix.flex.gui.individuel.maladies.graves;

import com.mellelix.flex.business.produit.maladies.graves.garanties.GroupeGarantiesMG;
import com.mellelix.flex.business.produit.maladies.graves.garanties.GroupeGarantiesPM;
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
import com.mellelix.flex.gui.individuel.maladies.graves.garantie.GuiMGControleur;
import com.mellelix.flex.gui.individuel.maladies.graves.garantie.GuiPMControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Classe controleur chargé de la saisie des informations sur le produit
 * 'Maladies Graves'.
 */
public class GuiProduitMaladiesGravesControleur extends GuiProduitControleur implements ActionListener {

    /**
     * Proposant product, fetched from the cotation in the constructor and read by do_init.
     */
    private Produit produitProp = null;

    private Produit produitConj = null;

    /**
     * Proposant model, registered under "proposant" and revalidated by actionPerformed when a
     * proposant garantie fires.
     */
    private GuiProduitModel modelProp = null;

    private GuiProduitModel modelConj = null;

    /**
     * Garantie groups for each person, built in do_init and passed to the garantie controllers.
     */
    private GroupeGarantiesPM groupeGarantiesPMProp = null;
    private GroupeGarantiesPM groupeGarantiesPMConj = null;
    private GroupeGarantiesMG groupeGarantiesMGProp = null;
    private GroupeGarantiesMG groupeGarantiesMGConj = null;

    /**
     * Constructeur pour une instance de la classe Produit 'Maladies Graves'.
     * 
     * @param cotation
     *            Entite Cotation associee a ce controleur.
     * @param root
     *            Le controleur pere.
     */
    public GuiProduitMaladiesGravesControleur(Cotation cotation, GuiOutilCotationControleur root) {
        super(root);
        try {
            // The cotation must be stored first, because the next lines read it back through
            // getCotation.
            this.setCotation(cotation);
            // Both products use the same product code and differ only in the insured-person code.
            this.produitProp = super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(
                    TypeProduit.getCode("maladies_graves"));
            this.produitConj = super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(
                    TypeProduit.getCode("maladies_graves"));

            this.modelProp = new GuiProduitModel(this, produitProp);
            this.modelConj = new GuiProduitModel(this, produitConj);
            // These keys are the same strings that do_init and do_validate compare their arg
            // against.
            super.addModel("proposant", modelProp);
            super.addModel("conjoint", modelConj);
            // Both models are initialised before the GUI is built, since the GUI constructor asks
            // this controller for garantie controllers.
            this.modelProp.init();
            this.modelConj.init();
            super.setGui(new GuiProduitMaladiesGraves(this));
        } catch (ProduitStateException e) {
        }
    }

    /**
     * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_init(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
     *      Object)
     */
    public void do_init(GuiProduitModel model, Object arg) {
        // Instancie les controleurs des GuiGaranties
        // Les garanties sont passees dans l'ordre : GAR, SOUS-GAR1, SOUS-GAR2, ...
        if (arg.equals("proposant")) {

            // The argument order matters to GuiMGControleur, which creates one model per garantie
            // of the group and addresses models and premium fields by index.
            this.groupeGarantiesPMProp = new GroupeGarantiesPM(this.produitProp.getGarantie(TypeGarantie.getCode("PM")),
                    produitProp.getGarantie(TypeGarantie.getCode("RPPM")), produitProp
                            .getGarantie(TypeGarantie.getCode("EXPM")));
            this.groupeGarantiesMGProp = new GroupeGarantiesMG(this.produitProp.getGarantie(TypeGarantie.getCode("MG")),
                    produitProp.getGarantie(TypeGarantie.getCode("RPMG65")), produitProp
                            .getGarantie(TypeGarantie.getCode("RPMG20")), produitProp
                            .getGarantie(TypeGarantie.getCode("EXMG")));
            // For GuiMGControleur the boolean is the headers flag passed on to GuiMG. It is true
            // for the proposant and false for the conjoint.
            this
                    .addControleurGarantie(new GuiPMControleur(groupeGarantiesPMProp, super.getCtlRoot(), true),
                            "proposant");
            this
                    .addControleurGarantie(new GuiMGControleur(groupeGarantiesMGProp, super.getCtlRoot(), true),
                            "proposant");
            // lier sur action des garanties
            this.getControleurGarantie(TypeGarantie.getCode("MG"), "proposant").addActionListener(
                    this);
            // Listening to both garantie controllers routes their actions to actionPerformed,
            // which revalidates this person's model.
            this.getControleurGarantie(TypeGarantie.getCode("PM"), "proposant").addActionListener(
                    this);

        } else if (arg.equals("conjoint")) {

            // Same construction as for the proposant, using the conjoint's product.
            this.groupeGarantiesPMConj = new GroupeGarantiesPM(this.produitConj.getGarantie(TypeGarantie.getCode("PM")), 
                    produitConj.getGarantie(TypeGarantie.getCode("RPPM")), 
                    produitConj.getGarantie(TypeGarantie.getCode("EXPM")));
            this.groupeGarantiesMGConj = new GroupeGarantiesMG(this.produitConj.getGarantie(TypeGarantie.getCode("MG")),
                    produitConj.getGarantie(TypeGarantie.getCode("RPMG65")), 
                    produitConj.getGarantie(TypeGarantie.getCode("RPMG20")), 
                    produitConj.getGarantie(TypeGarantie.getCode("EXMG")));
            this.addControleurGarantie(new GuiPMControleur(groupeGarantiesPMConj, super.getCtlRoot(), false),
                    "conjoint");
            this.addControleurGarantie(new GuiMGControleur(groupeGarantiesMGConj, super.getCtlRoot(), false),
                    "conjoint");
            // lier sur action des garanties
            this.getControleurGarantie(TypeGarantie.getCode("MG"), "conjoint").addActionListener(
                    this);
            this.getControleurGarantie(TypeGarantie.getCode("PM"), "conjoint").addActionListener(
                    this);

        }
    }

    /**
     * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_validate(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
     *      Object)
     */
    public void do_validate(GuiProduitModel model, Object arg) {
        
        // Errors already recorded for this person and product type are cleared first. A validation
        // that now passes therefore leaves no stale errors, and a failing one records a fresh set.
        this.unregisterErreurs(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(),
                model.getProduit().getType());

        if (arg.equals("proposant")) {
            Produit produitProp = model.getProduit();
            try {
                // On failure, a ProduitsException carries the individual ProduitException list
                // that is registered and traced below.
                produitProp.validateInterGarantie();
            } catch (ProduitsException e) {
                // Si on a des erreurs de produit, il faut les afficher.
                this.registerErreurs(e);

                // Each individual exception is only traced. Displaying errors is left to
                // registerErreurs.
                Iterator iter = e.produitsException.iterator();
                Debug.trace(getClass(), "Erreur de validation Inter-Produit Proposant");
                while (iter.hasNext()) {
                    ProduitException pe = (ProduitException) iter.next();
                    Debug.trace(getClass(), pe);
                }
                return;
            }
        } else if (arg.equals("conjoint")) {
            // Same handling as for the proposant, applied to the conjoint's product.
            Produit produitConj = model.getProduit();           
            try {
                produitConj.validateInterGarantie();
            } catch (ProduitsException e) {
                this.registerErreurs(e);
                Iterator iter = e.produitsException.iterator();
                Debug.trace(getClass(), "Erreur de validation Inter-Produit Conjoint");
                while (iter.hasNext()) {
                    ProduitException pe = (ProduitException) iter.next();
                    Debug.trace(getClass(), pe);
                }
                return;
            }
        }
    }

    /**
     * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_wait(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
     *      Object)
     */
    public void do_wait(GuiProduitModel model, Object arg) {
    }

    /**
     * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#do_reset(com.mellelix.flex.gui.commun.produit.GuiProduitModel,
     *      Object)
     */
    public void do_reset(GuiProduitModel model, Object arg) {
        // Only garantie controllers whose key ends with the person code are reset. For the
        // conjoint's model the code is "conjoint", so keys ending in "proposant" are skipped.
        Iterator iter = this.getControleursGaranties().keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (key.endsWith(TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()))) {
                Debug.trace(getClass(), key + " "
                        + TypeAssure.getCode(model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()));
                ((GuiGarantieControleur) this.getControleursGaranties().get(key)).triggerReset();

            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.mellelix.flex.gui.commun.produit.GuiProduitControleur#refreshGuiComponent(java.lang.String,
     *      java.lang.Object)
     */
    @Override
    public void refreshGuiComponent(String option, Object selection) {
    }

    /**
     * Ecoute les actions sur les garanties et valide le Produit
     * correspondant.
     * 
     * @param event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Pattern Observer. Verifie l'action provenant d'une garantie et decide
        Garantie gar = (Garantie) event.getSource();
        // Each event source is cast to a Garantie. The insured type of its product is turned into
        // the string code compared below.
        String typeAssure = TypeAssure.getCode(gar.getProduitAssocie().getInfoCotation().getRenseignement()
                .getTypeAssure());
        Debug.trace(getClass(), "Produit attrape: " + event.getActionCommand() + " pour l'assure " + typeAssure);
        try {
            // "proposant" or "conjoint" selects which model to revalidate; any other code does
            // nothing.
            if (typeAssure.equals("proposant")) {
                this.modelProp.valide();
            } else if (typeAssure.equals("conjoint")) {
                this.modelConj.valide();
            }
        } catch (ProduitStateException e) {
        }

    }

}
