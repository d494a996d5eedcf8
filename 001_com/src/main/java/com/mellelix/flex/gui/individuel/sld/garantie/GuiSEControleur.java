/*
 * Drives the SE guarantee screen. It wraps the Garantie in an observed GuiGarantieModel and shows
 * a GuiSE view, fetched through getGui and cast at each use. A calculation validates then
 * calculates the Garantie. Premiums are displayed only once the information entered for the
 * associated product's quote is validated. A reset rebuilds the form and then pushes the
 * Protection's waiting period, insured amount, benefit duration and payment option back into their
 * controls.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.entity.commun.Protection;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiSEControleur extends GuiGarantieControleur
{
	/**
	 * Constructeur de la classe controleur de l'écran.
	 * 
	 * Le constructeur s'occupe de s'abonner à son modèle et de
	 * créer son écran.
	 */
	public GuiSEControleur( Garantie garantie, GuiOutilCotationControleur root )
	{
		super( root );
		// Wraps the supplied Garantie in a new model registered at index 0.
		super.setModel( new GuiGarantieModel( garantie ), 0 );
		// Subscribes this controller so the model's notifications reach it.
		super.getModel().addObserver( this );
		// The view is created after the model is attached, with this controller passed to it.
		super.setGui( new GuiSE( this ) );
	}

	/**
	 * Besides resetting the colours, this also empties the amount field before resetting the form
	 * with false and clearing its values.
	 */
	protected void do_disable( GuiGarantieModel model, Object arg )
	{
		( ( GuiSE ) getGui() ).textFieldMontant.setValue( null );
		( ( GuiSE ) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.RESET );
		( ( GuiSE ) getGui() ).textFieldPrimeMens.setBackground( GuiColor.RESET );
		( ( GuiSE ) getGui() ).reset( false );
		( ( GuiSE ) getGui() ).resetValues();
	}

	/**
	 * Only resets the form with true; the Protection's active flag is not changed here.
	 */
	protected void do_init( GuiGarantieModel model, Object arg )
	{
		( ( GuiSE ) getGui() ).reset( true );
	}

	protected void do_wait( GuiGarantieModel model, Object arg )
	{
		// Stale premiums are cleared while some input is unset; the background reset after it
		// always runs.
		if ( ! model.getGarantie().checkForAllSet() ) {
			( ( GuiSE ) getGui() ).textFieldPrimeMens.setValue( null );
			( ( GuiSE ) getGui() ).textFieldPrimeAnn.setValue( null );
		}
		( ( GuiSE ) getGui() ).textFieldPrimeMens.setBackground( GuiColor.RESET );
		( ( GuiSE ) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.RESET );
	}

	protected void do_calcule( GuiGarantieModel model, Object arg )
	throws ProduitException,CalculProduitException
	{
		// validate must succeed before calculate runs; either exception goes to the caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update( GuiGarantieModel model, Object arg )
	{
		// Les primes ne sont affichees que si les renseignements sont valides
		if ( ! getModel().getGarantie().getProduitAssocie().getInfoCotation().
		getRenseignement().isValidate() ) {
			// Returning early leaves the premium fields as they were. The check reads the Garantie
			// through getModel() rather than through the model parameter.
			return;
		}
		( ( GuiSE ) getGui() ).textFieldPrimeMens.setValue(
				model.getGarantie().getProtection().getPrimeMensuelle() );
		( ( GuiSE ) getGui() ).textFieldPrimeAnn.setValue(
				model.getGarantie().getProtection().getPrimeAnnuelle() );
	}

	protected void do_reset( GuiGarantieModel model, Object arg )
	{
		GuiSE gui = ( GuiSE ) getGui();
		Protection p = model.getGarantie().getProtection();
		// The form is reset with true first. Each non-null Protection value is then written back,
		// and a null value leaves its control as the reset left it.
		gui.reset( true );
		if ( p.getCarence() != null ) {
			// Selects every item whose ComboBoxObject value equals the waiting period, with no
			// break, so the last match wins; with no match the selection is unchanged. For
			// example, values X, Y, Y and a waiting period equal to Y end on index 2.
			for ( int i = 0 ; i < gui.comboBoxCarence.getItemCount() ; i++ ) {
				if ( p.getCarence().equals( ( ( ComboBoxObject )
				                              gui.comboBoxCarence.getItemAt( i ) ).getValue() ) ) {
					gui.comboBoxCarence.setSelectedIndex( i );
				}
			}
		}
		if ( p.getMTAssurance() != null ) {
			// The insured amount is written straight into the formatted field.
			gui.textFieldMontant.setValue( p.getMTAssurance() );
		}
		if ( p.getPrestation() != null ) {
			// The benefit duration uses the same matching rule: the last equal value is selected.
			for ( int i = 0 ; i < gui.comboBoxDureePrestation.getItemCount() ; i++ ) {
				if ( p.getPrestation().equals( ( ( ComboBoxObject )
				                                 gui.comboBoxDureePrestation.getItemAt( i ) ).getValue() ) ) {
					gui.comboBoxDureePrestation.setSelectedIndex( i );
				}
			}
		}
		if ( p.getOptionPaiement() != null ) {
			// The payment option uses the same last-match rule; with no equal value the selection
			// is unchanged.
			for ( int i = 0 ; i < gui.comboBoxOptionPaiement.getItemCount() ; i++ ) {
				if ( p.getOptionPaiement().equals( ( ( ComboBoxObject )
				                                     gui.comboBoxOptionPaiement.getItemAt( i ) ).
				                                   getValue() ) ) {
					gui.comboBoxOptionPaiement.setSelectedIndex( i );
				}
			}
		}
	}

	/**
	 * Gives both premium fields the error colour and empties their text until do_wait or
	 * do_disable restores the colour.
	 */
	protected void do_inError( GuiGarantieModel model, Object arg )
	{
		( ( GuiSE ) getGui() ).textFieldPrimeMens.setBackground( GuiColor.ERROR );
		( ( GuiSE ) getGui() ).textFieldPrimeMens.setText( "" );
		( ( GuiSE ) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.ERROR );
		( ( GuiSE ) getGui() ).textFieldPrimeAnn.setText( "" );
	}

}
