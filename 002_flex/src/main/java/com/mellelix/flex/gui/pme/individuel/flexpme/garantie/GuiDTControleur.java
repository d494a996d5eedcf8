package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.business.commun.produit.Garantie;
import com.mellelix.flex.entity.commun.CalculProduitException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.gui.commun.ddv.GuiColor;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieModel;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

public class GuiDTControleur extends GuiGarantieControleur {

	public GuiDTControleur( Garantie garantie , GuiOutilCotationControleur root )
	{
		// on appelle le constructeur pere
		super(  root );

		// on initie le model en lui donnant la garantie associee
		super.setModel( new GuiGarantieModel( garantie ),0 );

		// on doit enregistrer l'observer
		super.getModel().addObserver( this );

		// on cree la vue est on lui donne en parametre le controlleur
		super.setGui( new GuiDT( this ) );

	}

	/**
	 * Only the colours are reset here. Clearing the premium values is left to GuiDT when its
	 * checkbox is unchecked.
	 */
	protected void do_disable( GuiGarantieModel model , Object arg ){
		// on remet a zero les composants
		( (GuiDT) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.RESET );
		(  (GuiDT) getGui() ).textFieldPrimeMens.setBackground( GuiColor.RESET );
	}

	protected void do_init( GuiGarantieModel model , Object arg ){
	}

	/**
	 * Premiums are cleared while the guarantee is incomplete so stale amounts are not shown, and
	 * any error colour is removed.
	 */
	protected void do_wait( GuiGarantieModel model , Object arg ){
		// si la garantie n'est pas completement renseignee, on vide les primes
		if ( !model.getGarantie().checkForAllSet() ) {
			(  (GuiDT) getGui() ).textFieldPrimeMens.setValue( null );
			(  (GuiDT) getGui() ).textFieldPrimeAnn.setValue( null );
		}
		( (GuiDT) getGui() ).textFieldPrimeMens.setBackground( GuiColor.RESET );
		( (GuiDT) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.RESET );
	}

	/**
	 * validate runs before calculate. If validate throws, calculate is skipped and the exception
	 * goes to the caller.
	 */
	protected void do_calcule( GuiGarantieModel model , Object arg ) throws ProduitException , CalculProduitException {
		// on lance le traitement de la cotation pour cette garantie
		model.getGarantie().validate();
		model.getGarantie().calculate();
	}

	/**
	 * Until the renseignement is validated, the premiums shown stay as they were.
	 */
	protected void do_update( GuiGarantieModel model , Object arg ){
		// pas de mise a jour tant que le renseignement n'est pas valide
		if (!this.getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().isValidate()) return;
		( (GuiDT) getGui() ).textFieldPrimeMens.setValue( model.getGarantie().getProtection().getPrimeMensuelle() );
		( (GuiDT) getGui() ).textFieldPrimeAnn.setValue( model.getGarantie().getProtection().getPrimeAnnuelle() );
	}

	protected void do_reset( GuiGarantieModel model , Object arg ){
		// on recupere la garantie gui et on l'initialise
		GuiDT gui = (GuiDT) getGui();
		gui.reset( true );
	}

	/**
	 * setText blanks only the displayed text. The values held by the fields are left untouched.
	 */
	protected void do_inError( GuiGarantieModel model , Object arg ){
		( ( GuiDT) getGui() ).textFieldPrimeMens.setBackground( GuiColor.ERROR );
		( ( GuiDT) getGui() ).textFieldPrimeMens.setText( "" );
		( ( GuiDT) getGui() ).textFieldPrimeAnn.setBackground( GuiColor.ERROR );
		( ( GuiDT) getGui() ).textFieldPrimeAnn.setText( "" );
	}

	@Override
	public void refreshGuiComponent( String option , Object selection )
	{
		// on recupere la gui
		GuiDT gui = (GuiDT) getGui();

		// Only "typeProtection" is handled; other options are ignored. The index is set only when
		// it differs, because setSelectedIndex fires the combo's action listener, which writes
		// back to the model and calls changed(). A value with no matching code leaves the
		// selection as is.
		if ( option.equals( "typeProtection" ) )
		{
			String valeur = (String) selection;
			for ( int i = 0 ; i < gui.comboBoxTypeProtection.getItemCount() ; i++ )
				if ( ( (ComboBoxObject) gui.comboBoxTypeProtection.getItemAt( i ) ).getValue().equals( valeur ) )
					if ( gui.comboBoxTypeProtection.getSelectedIndex() != i )
						gui.comboBoxTypeProtection.setSelectedIndex( i );

		}
	}
}
