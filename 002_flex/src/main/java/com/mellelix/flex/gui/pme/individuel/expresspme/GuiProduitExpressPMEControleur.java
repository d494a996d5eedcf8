/*
 * Builds and drives the quotation screen for the express_pme product, held once for the proposant
 * and once for the conjoint. The constructor takes each party's product from the cotation, wraps
 * it in a GuiProduitModel registered under the party key, initialises both models and then creates
 * the GUI. The do_ callbacks receive a model and that party key, and they build, validate or reset
 * the guarantee controllers of that party. Only the proposant gets guarantee controllers. This
 * class listens to each of them, forwards events from the seven protection-type guarantees to the
 * product's action listener, and then revalidates the model of the party that owns the guarantee.
 * refreshGuiComponent passes "typeProtection" refreshes down to those same seven controllers.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.facade.commun.Produit;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitControleur;
import com.mellelix.flex.gui.commun.produit.GuiProduitModel;
import com.mellelix.flex.gui.commun.produit.ProduitStateException;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiDAControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiFAControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiFMControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiFSControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiHPControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiIQControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiMRControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiPUControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiRAControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiRIACControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiRIMLControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiSDControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiVOControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiVTControleur;
import com.mellelix.flex.gui.pme.individuel.expresspme.garantie.GuiVTENControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

/**
 * Ce controleur permet de construire une GUI modulaire pour l'ensemble des produits
 *  pouvant être cotes simultanement. Chaque controleur associe a chaque produit contôle
 *  la creation de l'ecran associe a la cotation d'un produit
 */
public class GuiProduitExpressPMEControleur extends GuiProduitControleur implements ActionListener {

    /**
     * The express_pme product from the proposant's and the conjoint's quotations, set once in the
     * constructor and read by do_init.
     */
    private Produit produitProp = null;
    private Produit produitConj = null;

    /**
     * Models that wrap each party's product; actionPerformed calls valide on the one matching the
     * party of the guarantee that fired.
     */
    private GuiProduitModel modelProp = null;
    private GuiProduitModel modelConj = null;



    /**
     * The order of steps matters: the cotation must be set before getCotation is read, and both
     * models are registered before either is initialised. If a ProduitStateException is thrown, it
     * is swallowed and the remaining steps are skipped, so fields or the GUI may stay null.
     */
    public GuiProduitExpressPMEControleur(Cotation cotation, GuiOutilCotationControleur root) {
        super(root);
        try {
            this.setCotation(cotation);
            // Looks up the sub-quotation by party code and then the express_pme product inside it;
            // the same is done for the conjoint on the next line.
            produitProp = (Produit) super.getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("express_pme"));
            produitConj = (Produit) super.getCotation().getCotation(TypeAssure.getCode("conjoint")).getProduit(TypeProduit.getCode("express_pme"));

            this.modelProp = new GuiProduitModel(this, produitProp);
            this.modelConj = new GuiProduitModel(this, produitConj);

            // These keys are the same strings that do_init and do_validate compare their arg
            // against.
            super.addModel("proposant", modelProp);
            super.addModel("conjoint", modelConj);

            // Initialisation runs only after both models are registered with the parent.
            modelProp.init();
            modelConj.init();

            // The GUI is created last and is given this controller, so every model and field is
            // already in place when it is built.
            this.setGui(new GuiProduitExpressPME(this));
        } catch (ProduitStateException pse) {}
    }


    /**
     * Cette methode est appelee pour ajouter tous les 
     *  ecouteurs et la gestion des changements d'etats inter 
     *  composant dans le produit
     */
    public void do_init(GuiProduitModel model, Object arg) {

        // The arg is compared with equals, so a null arg throws a NullPointerException. Only the
        // proposant branch does any work; the conjoint branch is empty, so the conjoint gets no
        // guarantee controllers.
        if (arg.equals("proposant")) {

            // Each controller wraps the guarantee fetched by code from the proposant's product and
            // is registered under "proposant". The first eight are built with an extra true flag,
            // and the last seven are built without it.
            this.addControleurGarantie(
                new GuiVTControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("VT")),
                super.getCtlRoot(), true),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiDAControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("DA")),
                super.getCtlRoot(), true),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiPUControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("PU")),
                super.getCtlRoot(), true),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiRIACControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("RI_AC")),
                super.getCtlRoot(), true),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiRIMLControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("RI_ML")),
                super.getCtlRoot(), true),
                "proposant"
            );
            // The IQ and MR controllers also receive a second guarantee, RP_IQ or RP_MR, next to
            // the main one.
            this.addControleurGarantie(
                new GuiIQControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("IQ")),
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("RP_IQ")),
                super.getCtlRoot(), true),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiMRControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("MR")),
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("RP_MR")),
                super.getCtlRoot(), true),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiVTENControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("VT_EN")),
                super.getCtlRoot(), true),
                "proposant"
            );
            // The guarantees from FA to HP (FA, RA, ST_AC, VO, SD, ST_FS and HP) are the seven
            // that actionPerformed treats as protection types and that refreshGuiComponent
            // refreshes. ST_AC is handled by GuiFMControleur and ST_FS by GuiFSControleur.
            this.addControleurGarantie(
                new GuiFAControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("FA")),
                super.getCtlRoot()),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiRAControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("RA")),
                super.getCtlRoot()),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiFMControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("ST_AC")),
                super.getCtlRoot()),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiVOControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("VO")),
                super.getCtlRoot()),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiSDControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("SD")),
                super.getCtlRoot()),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiFSControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("ST_FS")),
                super.getCtlRoot()),
                "proposant"
            );
            this.addControleurGarantie(
                new GuiHPControleur(
                (Garantie) produitProp.getGarantie(TypeGarantie.getCode("HP")),
                super.getCtlRoot()),
                "proposant"
            );



            // Listeners are attached only after all fifteen controllers are registered, because
            // getControleurGarantie looks up controllers that are already added. Each controller's
            // events then reach actionPerformed.
            this.getControleurGarantie(
                TypeGarantie.getCode("VT"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("DA"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("PU"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("RA"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("ST_AC"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("VO"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("FA"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("RI_AC"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("RI_ML"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("VT_EN"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("IQ"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("MR"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("SD"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("ST_FS"),
                "proposant"
            ).addActionListener(this);
            this.getControleurGarantie(
                TypeGarantie.getCode("HP"),
                "proposant"
            ).addActionListener(this);
        }
        else if (arg.equals("conjoint")) {
        }

    }

 
    /**
     * Errors already registered for this model's party and product type are cleared first, so a
     * validation that passes leaves no stale errors behind.
     */
    public void do_validate(GuiProduitModel model, Object arg) {

        this.unregisterErreurs(
             model.getProduit().getInfoCotation().getRenseignement().getTypeAssure(),
             model.getProduit().getType()
        );

        // The proposant and conjoint branches are identical apart from the trace text; each
        // validates the rules between guarantees on the model's own product.
        if (arg.equals("proposant")) {

            Produit produitProp = model.getProduit();
            try {
                produitProp.validateInterGarantie();
            }
            catch (ProduitsException pe) {
                // The combined exception is registered as a whole, and then each ProduitException
                // it contains is traced one at a time.
                registerErreurs(pe);
                //Traitement des ProduitExceptions
                Iterator iter = pe.produitsException.iterator();
                Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Proposant");
                while (iter.hasNext()) {
                    ProduitException pex = (ProduitException) iter.next();
                    Debug.trace(this.getClass(), pex);
                }
                // The return is the last step of the method, so it changes nothing beyond leaving
                // the catch block.
                return;
            }
        }
        else if (arg.equals("conjoint")) {
            Produit produitConj = model.getProduit();
            try {
                produitConj.validateInterGarantie();
            }
            catch (ProduitsException pe) {
                // The same handling as for the proposant: register the combined errors, then trace
                // each contained exception.
                registerErreurs(pe);

                //Traitement des ProduitExceptions
                Iterator iter = pe.produitsException.iterator();
                Debug.trace(this.getClass(), "Erreur de validation Inter-Produit Conjoint");
                while (iter.hasNext()) {
                    ProduitException pex = (ProduitException) iter.next();
                    Debug.trace(this.getClass(), pex);
                }
                return;
            }
        }
    }


    /**
     * No work is needed while waiting; the method exists only to satisfy the callback.
     */
    public void do_wait(GuiProduitModel model, Object arg) {


    }

    /**
     * Walks every registered guarantee-controller key and resets the ones whose text ends with
     * this model's party code. Since the conjoint has no controllers, a conjoint reset resets
     * nothing.
     */
    public void do_reset(GuiProduitModel model, Object arg) {

        Iterator iter = getControleursGaranties().keySet().iterator();
        while (iter.hasNext()) {
            String clef = (String) iter.next();
            if (clef.endsWith(TypeAssure.getCode(
                    model.getProduit().getInfoCotation().getRenseignement().getTypeAssure())
                )) {
                // Traces the matching key next to the party code before resetting that controller.
                Debug.trace(this.getClass(), clef + " " + TypeAssure.getCode(
                    model.getProduit().getInfoCotation().getRenseignement().getTypeAssure()
                ));
                ( (GuiGarantieControleur) getControleursGaranties().get(clef)).triggerReset();
            }
        }

        
    }

    /**
     * Relaie les garanties de type protection au gestionnaire d'ecouteur
     *  puis appelle la methode valide du modele de l'assure concerne.
     *
     * @param ae ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // The event source is cast to Garantie, so an event from any other source throws a
        // ClassCastException.
        Garantie gar = (Garantie) ae.getSource();
        // The source is compared with the guarantee behind each of the seven protection
        // controllers, all of them looked up under "proposant".
        if (gar.equals(this.getControleurGarantie(TypeGarantie.getCode("FA"), "proposant").getModel().getGarantie()) ||
            gar.equals(this.getControleurGarantie(TypeGarantie.getCode("RA"), "proposant").getModel().getGarantie()) ||
            gar.equals(this.getControleurGarantie(TypeGarantie.getCode("ST_AC"), "proposant").getModel().getGarantie()) ||
            gar.equals(this.getControleurGarantie(TypeGarantie.getCode("VO"), "proposant").getModel().getGarantie()) ||
            gar.equals(this.getControleurGarantie(TypeGarantie.getCode("SD"), "proposant").getModel().getGarantie()) ||
            gar.equals(this.getControleurGarantie(TypeGarantie.getCode("ST_FS"), "proposant").getModel().getGarantie()) ||
            gar.equals(this.getControleurGarantie(TypeGarantie.getCode("HP"), "proposant").getModel().getGarantie())
            ) {
    
            // The event is re-sent to the product-level listener with the same source and the
            // command "Type Protection validate". Execution then falls through to validation in
            // every case.
            ActionEvent action = new ActionEvent(
                ae.getSource(),
                ActionEvent.ACTION_PERFORMED,
                "Type Protection validate"
            );
            getActionListener().actionPerformed(action);

        }
        // The party comes from the guarantee's associated product, not from the event. For
        // example, a VT guarantee of the proposant leads to modelProp.valide(), while a party code
        // other than the two known ones validates nothing.
        String typeAssure = TypeAssure.getCode(
            gar.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure());

        Debug.trace(this.getClass(), "Produit attrape: "+ae.getActionCommand()+
                    " pour l'assure " + typeAssure);
        // A ProduitStateException from valide is swallowed, so a failed state leaves no trace
        // here.
        try {
            if (typeAssure.equals("proposant"))
                modelProp.valide();
            else if (typeAssure.equals("conjoint"))
                modelConj.valide();
        }
        catch (ProduitStateException pse) {}

        

    }

    /**
     * On fait suivre le refresh depuis le gestionnaire d'ecouteur du produit
     *  jusqu'aux controleurs des garanties du proposant
     * @param string String
     * @param object Object
     */
    @Override
    public void refreshGuiComponent(String string, Object object) {
        // Only the "typeProtection" refresh is relayed, to the seven protection controllers of the
        // proposant; any other string is ignored.
        if (string.equals("typeProtection")) {
            this.getControleurGarantie(
                TypeGarantie.getCode("FA"), "proposant"
            ).refreshGuiComponent(string,object);
            this.getControleurGarantie(
                TypeGarantie.getCode("RA"), "proposant"
            ).refreshGuiComponent(string,object);
            this.getControleurGarantie(
                TypeGarantie.getCode("ST_AC"), "proposant"
            ).refreshGuiComponent(string,object);
            this.getControleurGarantie(
                TypeGarantie.getCode("VO"), "proposant"
            ).refreshGuiComponent(string,object);
            this.getControleurGarantie(
                TypeGarantie.getCode("SD"), "proposant"
            ).refreshGuiComponent(string,object);
            this.getControleurGarantie(
                TypeGarantie.getCode("ST_FS"), "proposant"
            ).refreshGuiComponent(string,object);
            this.getControleurGarantie(
                TypeGarantie.getCode("HP"), "proposant"
            ).refreshGuiComponent(string,object);
            
        }
    }
}
