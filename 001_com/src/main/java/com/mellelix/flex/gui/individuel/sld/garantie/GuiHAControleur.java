/*
 * Controls the HA guarantee screen. It wraps the Garantie in an observed GuiGarantieModel and
 * shows a GuiHA view built with the constructor's headers flag. No view field is kept, so every
 * method fetches the view through getGui and casts it. The do_ methods set screen states: do_init
 * does nothing, do_disable only resets colours, a calculation validates then calculates the
 * Garantie, updates show the monthly and annual premiums, and do_reset restores the regime combo
 * from the Protection.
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

public class GuiHAControleur extends GuiGarantieControleur
{
	/**
	 * Constructeur de la classe controleur de l'écran.
	 * 
	 * Le constructeur s'occupe de s'abonner à son modèle et de
	 * créer son écran.
	 */
	public GuiHAControleur( Garantie garantie, GuiOutilCotationControleur root, boolean headers ) {
		super( root );
		// Wraps the supplied Garantie in a new model registered at index 0.
		super.setModel( new GuiGarantieModel( garantie ), 0 );
		// Subscribes this controller so that model changes are delivered to it.
		super.getModel().addObserver( this );
		// The headers flag is passed through unchanged to the GuiHA view.
		super.setGui( new GuiHA( this, headers ) );
	}

	/**
	 * Only clears the error colour of the premium fields; no checkbox is locked and no values are
	 * cleared here.
	 */
	protected void do_disable( GuiGarantieModel model, Object arg ) {
		( ( GuiHA ) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.RESET );
		( ( GuiHA ) getGui() ).textFieldPrimeMens.setBackground( GuiColor.RESET );
	}

	/**
	 * Intentionally empty: this screen needs no setup step.
	 */
	protected void do_init( GuiGarantieModel model, Object arg ) {
	}

	protected void do_wait( GuiGarantieModel model, Object arg ) {
		// Blanks stale premiums while some input is still missing; the colour reset after it
		// always runs.
		if ( ! model.getGarantie().checkForAllSet() ) {
			( ( GuiHA ) getGui() ).textFieldPrimeMens.setValue( null );
			( ( GuiHA ) getGui() ).textFieldPrimeAnn.setValue( null );
		}
		( ( GuiHA ) getGui() ).textFieldPrimeMens.setBackground( GuiColor.RESET );
		( ( GuiHA ) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.RESET );
	}

	protected void do_calcule( GuiGarantieModel model, Object arg )
	throws ProduitException,CalculProduitException
	{
		// A failure in validate stops the method before calculate, and the exception reaches the
		// caller.
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	protected void do_update( GuiGarantieModel model, Object arg ) {
		( ( GuiHA ) getGui() ).textFieldPrimeMens.setValue(
				model.getGarantie().getProtection().getPrimeMensuelle() );
		( ( GuiHA ) getGui() ).textFieldPrimeAnn.setValue(
				model.getGarantie().getProtection().getPrimeAnnuelle() );
	}

	protected void do_reset( GuiGarantieModel model, Object arg ) {
		GuiHA gui = ( GuiHA ) getGui();
		Protection p = model.getGarantie().getProtection();
		// The form is always reset with true, whatever the Protection's active flag is.
		gui.reset( true );
		if ( p.getRegime() != null ) {
			// Selects each item whose ComboBoxObject value equals the regime. The loop does not
			// stop at a match, so with duplicate values the last one wins, and with no match the
			// selection is unchanged. For example, item values X, Y, Z and a regime equal to Y
			// select index 1.
			for ( int i = 0 ; i < gui.comboBoxRegime.getItemCount() ; i++ ) {
				if ( p.getRegime().equals( ( ( ComboBoxObject )
				                             gui.comboBoxRegime.getItemAt( i ) ).getValue() ) ) {
					gui.comboBoxRegime.setSelectedIndex( i );
				}
			}
		}
	}

	/**
	 * Marks both premium fields with the error colour and empties their text.
	 */
	protected void do_inError( GuiGarantieModel model, Object arg ) {
		( ( GuiHA ) getGui() ).textFieldPrimeMens.setBackground( GuiColor.ERROR );
		( ( GuiHA ) getGui() ).textFieldPrimeMens.setText( "" );
		( ( GuiHA ) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.ERROR );
		( ( GuiHA ) getGui() ).textFieldPrimeAnn.setText( "" );
	}

}
