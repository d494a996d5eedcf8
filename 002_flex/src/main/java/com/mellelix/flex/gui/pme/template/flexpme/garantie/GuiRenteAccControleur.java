/*
 * Drives the RIAC view. It creates one observed GuiGarantieModel per Garantie, keyed by the
 * garantie's numero, and then builds the GuiRenteAcc panel. Each do_* method receives the model
 * concerned and updates the view row whose index equals that model's numero: clearing on disable,
 * showing the maximum label on init and wait, restoring inputs on reset, and showing premiums or
 * error colours after a calculation. checkForAllSet decides whether a row has enough input for a
 * premium.
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.business.produit.flexpme.VerificateurDeRevenu;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;

public class GuiRenteAccControleur  extends GuiGarantieControleur {

        /**
         * GuiRenteAcc sizes all its arrays from this value, so every garantie numero must lie
         * between 0 and 2.
         */
        public final int NB_GARANTIES = 3;

        public GuiRenteAccControleur(Collection garanties, GuiOutilCotationControleur root,boolean headers){
                super(root);

                Iterator iter = garanties.iterator();

                while (iter.hasNext()){

                        Garantie gTemp = (Garantie)iter.next();

                        // Models must be registered before the view is built, because
                        // GuiRenteAcc.resetText reads models 1 and 0 during construction.
                        super.setModel((new GuiGarantieModel(gTemp)),gTemp.getNumero());
                        super.getModel(gTemp.getNumero()).addObserver(this);
                }

                // The maximum-sum label starts hidden and becomes visible only through do_init.
                super.setGui((new GuiRenteAcc(this, headers)));
                ((GuiRenteAcc)getGui()).labelSommeMaximale.setVisible(false);

        }


        /**
         * Clears the row's amount and resets its premium colours. The maximum label is hidden only
         * once allModelDisabled reports that no model is still enabled.
         */
        protected void do_disable(GuiGarantieModel model, Object arg){

                int num =  model.getNumero();
                ((GuiRenteAcc)getGui()).textFieldMnt[num].setValue(null);
                ((GuiRenteAcc)getGui()).textFieldPrimeAnn[num].setBackground(GuiColor.RESET);
                ((GuiRenteAcc)getGui()).textFieldPrimeMens[num].setBackground(GuiColor.RESET);


                if (this.allModelDisabled()){
                        ((GuiRenteAcc)getGui()).labelSommeMaximale.setVisible(false);
                }

        }

        protected void do_init(GuiGarantieModel model, Object arg){
                ((GuiRenteAcc)getGui()).labelSommeMaximale.setVisible(true);

        }

        /**
         * The label shows the bundle text followed by the maximum amount, which
         * VerificateurDeRevenu computes for getModel()'s garantie and which is formatted like the
         * amount fields.
         */
        protected void do_wait(GuiGarantieModel model, Object arg){
                String txt = new String(LayoutBundle.getBundle().getString("sommeMaximale") + " " + TextFieldFormat.FORMAT_COUVERTURE.format(VerificateurDeRevenu.getInstance().getMntMax(this.getModel().getGarantie())));
                ((GuiRenteAcc)getGui()).labelSommeMaximale.setText(txt);

                // Stale premiums are blanked only while the row still lacks an input, as judged by
                // checkForAllSet.
                if (!checkForAllSet(model)){
                        ((GuiRenteAcc)getGui()).textFieldPrimeMens[model.getNumero()].setText("");
                        ((GuiRenteAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setText("");

                }

                ((GuiRenteAcc)getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.RESET);
                ((GuiRenteAcc)getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.RESET);

        }

        /**
         * Copies a model's stored Protection back into its view row after all rows have been
         * enabled with reset(true).
         */
        protected void do_reset(GuiGarantieModel model, Object arg){

                GuiRenteAcc gui                = (GuiRenteAcc)this.getGui();
                Protection p                      = model.getGarantie().getProtection();

                int num = model.getNumero();

                gui.reset(true);

                // setSelected does not fire an ActionEvent, so one is sent by hand to replay the
                // salary checkbox logic. That logic clears row 0's amount and the other rows'
                // values, which is why the amount is restored last.
                if (p.getMntMaxFctSalaire() != null){
                        gui.chkboxMaxEnfctSalaire.setSelected(p.getMntMaxFctSalaire().booleanValue());
                        gui.actionPerformed(new ActionEvent(gui.chkboxMaxEnfctSalaire,ActionEvent.ACTION_PERFORMED,null));
                }

                if (p.getCarence() != null){
                        // If no item value equals the stored carence, the combo keeps its previous
                        // selection.
                        for (int i=0; i< gui.comboBoxCarence[num].getItemCount(); i++){
                                if (p.getCarence().equals(((ComboBoxObject)gui.comboBoxCarence[num].getItemAt(i)).getValue())){
                                        gui.comboBoxCarence[num].setSelectedIndex(i);
                                }
                        }
                }

                if (p.getPrestation() != null){

                        for (int i=0; i< gui.comboBoxPrestation[num].getItemCount(); i++){
                                if (p.getPrestation().equals(((ComboBoxObject)gui.comboBoxPrestation[num].getItemAt(i)).getValue())){
                                        gui.comboBoxPrestation[num].setSelectedIndex(i);
                                }
                        }
                }

                if (p.getMTAssurance() != null){
                        gui.textFieldMnt[num].setValue(p.getMTAssurance());
                }

        }


        /**
         * validate runs before calculate, and either exception propagates to the caller.
         */
        protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException{

                model.getGarantie().validate();
                model.getGarantie().calculate();
        }

        protected void do_update(GuiGarantieModel model, Object arg){

        		// The premiums stay untouched until the renseignement of getModel()'s product has
        		// been validated.
        		if (!this.getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()){
        			return;
        		}
        		
                ((GuiRenteAcc)this.getGui()).textFieldPrimeMens[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeMensuelle());
                ((GuiRenteAcc)this.getGui()).textFieldPrimeAnn[model.getNumero()].setValue(model.getGarantie().getProtection().getPrimeAnnuelle());


        }

        /**
         * Marks both premium fields with the error colour and empties them.
         */
        protected void do_inError(GuiGarantieModel model, Object arg){

                ((GuiRenteAcc)this.getGui()).textFieldPrimeMens[model.getNumero()].setBackground(GuiColor.ERROR);
                ((GuiRenteAcc)this.getGui()).textFieldPrimeMens[model.getNumero()].setText("");
                ((GuiRenteAcc)this.getGui()).textFieldPrimeAnn[model.getNumero()].setBackground(GuiColor.ERROR);
                ((GuiRenteAcc)this.getGui()).textFieldPrimeAnn[model.getNumero()].setText("");


        }

        /**
         * Returns true only if carence and prestation are set and either an amount is set or the
         * salary flag is TRUE. For example, carence " 30", prestation " 5", no amount and flag
         * TRUE gives true. The same inputs with the flag null give false.
         */
        public boolean checkForAllSet(GuiGarantieModel m){
                Protection p = m.getGarantie().getProtection();
                boolean ret = true;

                if( p.getCarence() == null ){
                        ret = false;
                }else if( (p.getMTAssurance() == null) && ( (p.getMntMaxFctSalaire() == null) || (!p.getMntMaxFctSalaire().booleanValue()) ) ){
                        ret = false;
                }else if( p.getPrestation() == null ){
                        ret = false;
                }

                return ret;

        }

}
