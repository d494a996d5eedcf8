/*
 * Controller for one guarantee, built around a GuiHP view. It wraps the given Garantie in a
 * GuiGarantieModel, observes it and creates the view. The do_ handlers reset, clear, fill or mark
 * as errors the view's monthly and annual premium fields, reading them directly as package-private
 * members. Calculation validates the guarantee before calculating it. refreshGuiComponent selects
 * the combo entry whose code equals a "typeProtection" value, which keeps the combo in step with
 * the value GuiHP stores under that key.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiHPControleur extends GuiGarantieControleur
{

    /**
     * The model is set and observed before GuiHP is built. GuiHP's action handler reads
     * getControleur().getModel(), so the model must already exist by the time events can arrive.
     */
    public GuiHPControleur(Garantie garantie, GuiOutilCotationControleur root)
    {
        super(root);
        
        super.setModel(new GuiGarantieModel(garantie), 0);
        super.getModel().addObserver(this);
        super.setGui(new GuiHP(this));
    }
    

    protected void do_disable(GuiGarantieModel model, Object arg) {
        
        ((GuiHP) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        ((GuiHP) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        
    }

    protected void do_init(GuiGarantieModel model, Object arg) {
        
    }

    /**
     * If checkForAllSet reports a missing field, the displayed premiums are cleared. Backgrounds
     * are reset to normal either way.
     */
    protected void do_wait(GuiGarantieModel model, Object arg) {
        
        //Permet de reset la couleur du composant en erreur si tous les champs sont rempli
        if (!checkForAllSet(model))
        {
            ((GuiHP) getGui()).textFieldPrimeMens.setValue(null);
            ((GuiHP) getGui()).textFieldPrimeAnn.setValue(null);
        }
        
        ((GuiHP) getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        ((GuiHP) getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
    }

    /**
     * An exception from validate() stops the step before calculate(), and both declared exception
     * types reach the caller.
     */
    protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException {
        
        model.getGarantie().validate();
        model.getGarantie().calculate();
        
    }

    /**
     * The monthly and annual premiums are copied from the guarantee's protection object into the
     * two formatted fields.
     */
    protected void do_update(GuiGarantieModel model, Object arg) {
        
        ((GuiHP) getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
        ((GuiHP) getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
        
    }

    protected void do_reset(GuiGarantieModel model, Object arg) {
        
        GuiHP gui = (GuiHP) getGui();
        gui.reset(true);
        
    }

    /**
     * Both fields get the error colour and empty text so that no stale premium is left on screen.
     */
    protected void do_inError(GuiGarantieModel model, Object arg) {
        
        ((GuiHP) getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
        ((GuiHP) getGui()).textFieldPrimeMens.setText("");
        
        ((GuiHP) getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
        ((GuiHP) getGui()).textFieldPrimeAnn.setText("");
    }

    /**
     * Permet de savoir si tous les champs ont été remplis
     */
    public boolean checkForAllSet(GuiGarantieModel m)
    {
        boolean ret = true;
        
        return ret;
    }
    
    GuiHP gui = ((GuiHP) getGui());

    /**
     * Change le comboBox.
     * 
     * @param option le type de description de la garantie.
     * @param selection l'object qui sera placé dans la comboBox.
     */
    @Override
    public void refreshGuiComponent(String option, Object selection)
    {
        GuiHP gui = (GuiHP) getGui();

        // option must be non-null. Any value other than "typeProtection" leaves the view
        // untouched, and selection must be a String or the cast fails.
        if (option.equals("typeProtection")) {
 
            String valeur = (String) selection;
            
            for (int i = 0 ; i < gui.comboBoxTypeProtection.getItemCount(); i++) {
                if (((ComboBoxObject) gui.comboBoxTypeProtection.getItemAt(i)).getValue().equals(valeur))  {
                    // setSelectedIndex would fire an action event even for the current index, and
                    // GuiHP reacts to that event by writing the info map and calling changed().
                    // The guard avoids that redundant round trip. If no code matches, the
                    // selection is unchanged.
                    if (gui.comboBoxTypeProtection.getSelectedIndex() != i) {
                        gui.comboBoxTypeProtection.setSelectedIndex(i);
                    }
                }
            }
            
        } 
    }

}
