/*
 * Fills the individual error table from three error collections held by the parent controller, and
 * ties that table to its own panel. The constructor creates a GuiErrorIndividuel that points back
 * to this controller. commit reads the guarantee, inter-guarantee and inter-product error maps in
 * that order, turns each exception into a row tagged with level 1, 2 or 3, and then commits the
 * table model. Of the state callbacks, only focus does any work.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.entity.commun.CotationIndException;
import com.mellelix.flex.entity.commun.ProduitException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

public class GuiErrorControleurIndividuel extends GuiErrorControleur {

	public GuiErrorControleurIndividuel( GuiIndividuelControleur controleur ) {
		super(controleur);
		setGui(new GuiErrorIndividuel(this));
	}
	
	@Override
	public void do_wait( GuiErrorModel model, Object arg ) {}

	@Override
	public void do_init( GuiErrorModel model, Object arg ) {}

	@Override
	public void do_focus( GuiErrorModel model, Object arg ) {
		// The argument must be an ErrorTableRow, or the cast fails; the row is passed to the
		// parent's focus.
		super.focus((ErrorTableRow)arg);
	}

	@Override
	public void do_refresh( GuiErrorModel model, Object arg ) {}

	@Override
	public void actionPerformed(ActionEvent e) {}

	@Override
	public void commit( Cotation c ) {
		// Nothing is rebuilt unless the inherited changed flag is set.
		if (changed) {
			Debug.trace(getClass(), "Commiting");
		
			Iterator iter = null;
			ErrorTableRowIndividuel row = null;
			
			// error levels: 1 = garantie, 2 = inter-garantie, 3 = inter-produit
			iter=errorGarantie.values().iterator();
			// Each map value is a Set of exceptions, so a map holding sets of two and one
			// exceptions adds three level-1 rows.
			while (iter.hasNext()) {
				Iterator iterErreurs = ((Set)iter.next()).iterator();
				while(iterErreurs.hasNext()) {
					ProduitException e = (ProduitException)iterErreurs.next();
					row = new ErrorTableRowIndividuel(e.assureID,e.produitID,e.garantieID,e.garantieNum,e.categorieID,e.errorID,1,e.arguments,e.autre);
					addRow(row);
				}
			}
	
			iter=errorInterGarantie.values().iterator();
			while (iter.hasNext()) {
				Iterator iterErreurs = ((Set)iter.next()).iterator();
				while(iterErreurs.hasNext()) {
					ProduitException e = (ProduitException)iterErreurs.next();
					row = new ErrorTableRowIndividuel(e.assureID,e.produitID,e.garantieID,e.garantieNum,e.categorieID,e.errorID,2,e.arguments,e.autre);
					addRow(row);
				}
			}
			
			iter=errorInterProduit.values().iterator();
			while (iter.hasNext()) {
				Iterator iterErreurs = ((Set)iter.next()).iterator();
				while(iterErreurs.hasNext()) {
					CotationIndException e = (CotationIndException)iterErreurs.next();
					row = new ErrorTableRowIndividuel(e.assureID,e.produitID,e.garantieID,e.garantieNum,e.categorieID,e.errorID,3,e.arguments,e.autre);
					addRow(row);
				}
			}
			
			getGui().getTableModel().commit();
		}
	}
}
