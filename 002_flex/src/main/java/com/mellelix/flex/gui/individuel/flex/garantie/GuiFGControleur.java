/*
 * Drives the GuiFG view for one guarantee. The constructor wraps the Garantie in a
 * GuiGarantieModel at index 0, observes that model and builds the view with the headers flag. Each
 * protected do_ method then updates the view from the guarantee's Protection: the monthly and
 * annual premium fields, or, on reset, the carence, amount and level-premium inputs. do_calcule is
 * the only one that acts on the business object, validating it before calculating.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

/**
 * Contrôleur lié à la Garantie <b>FG</b>.
 */
public class GuiFGControleur extends GuiGarantieControleur
{
        
        /**
         * Constructeur avec Garantie à contrôler, contrôleur parent et paramètre
         * transmis à la vue.
         *
	 * @param 	garantie Garantie à contrôler.
	 * @param 	root Contrôleur parent.
	 * @param 	headers Paramètre transmis à la vue GuiFG.
         */
        public GuiFGControleur(Garantie garantie, GuiOutilCotationControleur root, boolean headers)
        {
                super(root);
                
                //Création de model
                super.setModel(new GuiGarantieModel(garantie), 0);
                // getModel() returns the model set just above, so the controller observes its own
                // guarantee's model; the view is built only after model and observer are in place.
                super.getModel().addObserver(this);
                
                //Création de Gui
                super.setGui(new GuiFG(this, headers));
        }
        
        protected void do_disable(GuiGarantieModel model, Object arg)
        {
                ((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
                ((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
        }
        

        protected void do_init(GuiGarantieModel model, Object arg)
        {
        }
        

        protected void do_wait(GuiGarantieModel model, Object arg)
        {
                // Premiums are blanked only when the guarantee is not fully filled in; a complete
                // guarantee keeps its last shown premiums while waiting.
                if (!model.getGarantie().checkForAllSet())
                {
			((GuiFG)getGui()).textFieldPrimeMens.setValue(null);
			((GuiFG)getGui()).textFieldPrimeAnn.setValue(null);
                }
            ((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.RESET);
            ((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.RESET);
        }
        

        protected void do_calcule(GuiGarantieModel model, Object arg) throws ProduitException, CalculProduitException
	{
		// validate() runs first; if it throws, calculate() is skipped and the exception reaches
		// the caller.
		model.getGarantie().validate();
            	model.getGarantie().calculate();
	}
        

        /**
         * Returns without touching the fields while the quotation's renseignement is not
         * validated, so the previous premiums stay on screen.
         */
        protected void do_update(GuiGarantieModel model, Object arg)
        {
		//S'il manque des renseignements/validations, on ne fait rien:
		if (!getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) return;
            
                //Validation effectuée
                ((GuiFG)getGui()).textFieldPrimeMens.setValue(model.getGarantie().getProtection().getPrimeMensuelle());
                ((GuiFG)getGui()).textFieldPrimeAnn.setValue(model.getGarantie().getProtection().getPrimeAnnuelle());
        }
        

        protected void do_reset(GuiGarantieModel model, Object arg)
        {
                GuiFG gui = (GuiFG)getGui();
		// The Protection is read before gui.reset(true) so its carence, amount and level-premium
		// values can be put back on the freshly reset inputs.
		Protection p = model.getGarantie().getProtection();
		gui.reset(true);
		
		//get back old values.
		if (p.getCarence()!=null)
			for (int i=0;i<gui.comboBoxCarence.getItemCount();i++)
				if (p.getCarence().equals(((ComboBoxObject)gui.comboBoxCarence.getItemAt(i)).getValue()))
				{
					// The loop has no break, so if several items hold an equal value the last one
					// ends up selected; no match leaves the reset selection.
					gui.comboBoxCarence.setSelectedIndex(i);
				}
		if (p.getMTAssurance()!=null)
			gui.textFieldMontant.setValue(p.getMTAssurance());
		if (p.getPrimeNivelee()!=null)
			if (p.getPrimeNivelee() == true)
			{
				// Level premium maps to combo indexes: true selects 1 and false selects 2; a null
				// value leaves the combo as the reset left it.
				gui.comboBoxPrimeNivelee.setSelectedIndex(1);
			}
			else if (p.getPrimeNivelee() == false)
				{
					gui.comboBoxPrimeNivelee.setSelectedIndex(2);
				}
        }
        
	/**
	 * Marks both premium fields with the error color and empties their text, whereas do_wait sets
	 * their value to null.
	 */
	protected void do_inError(GuiGarantieModel model, Object arg)
	{
		((GuiFG)getGui()).textFieldPrimeMens.setBackground(GuiColor.ERROR);
		((GuiFG)getGui()).textFieldPrimeMens.setText("");
		((GuiFG)getGui()).textFieldPrimeAnn.setBackground(GuiColor.ERROR);
		((GuiFG)getGui()).textFieldPrimeAnn.setText("");
	}
}
