/*
 * A controller for the employee list of a collective quote. Adding creates a PME quote, stores it
 * in the collective, tags it with the template name when the collective has a template, shows and
 * selects its row, then switches the PME screen to the individual context and loads the quote
 * there. Modifying loads the selected quote the same way, first making a backup when the quote
 * comes from a template and is not dirty. Refresh rebuilds every row from the collective, and
 * delete removes the selected quote from both the collective and the table.
 */
package com.mellelix.flex.gui.pme.employe;

import com.mellelix.flex.business.cotation.CotationFactory;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeGarantie;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.pme.PMEStateException;
import com.mellelix.flex.gui.commun.pme.employe.EmployeStateException;
import com.mellelix.flex.gui.commun.pme.employe.GuiEmployeModel;
import com.mellelix.flex.gui.commun.pme.employe.TableListeEmployeRow;
import com.mellelix.flex.test.Debug;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class GuiEmployeControleur extends com.mellelix.flex.gui.commun.pme.employe.GuiEmployeControleur {

	public GuiEmployeControleur(CotationCollective cot, GuiOutilCotationControleur root) {
		super(cot, root);
		 // The view is set before the model init, and an EmployeStateException from init is
		 // swallowed.
		 this.setGui(new GuiEmploye(this));
		 try {
	            this.getModel().init();
	        }
	        catch (EmployeStateException e) {
	        }
	}

	/**
	 * The setup work happens in the constructor, so the init state has nothing to do.
	 */
	@Override
	protected void do_init(GuiEmployeModel m, Object arg) {
		
	}

	@Override
	protected void do_modify(GuiEmployeModel m, Object arg) {
		try {
			// With no selected row, modify does nothing.
			if (this.getGui().getSelectedRow() != null) {
				this.getCtlRoot().getCtlPME().getModel().changeContext("menu individuel PME");
				Cotation cot = this.getGui().getSelectedRow().cotation;
				// The "template" entry is cast to String and compared with "", so every employee
				// quote is expected to carry that entry.
				String templateFromCotation = (String) cot.getInfoComplementaire("template");
				if (!templateFromCotation.equals("") && !cot.isTemplateDirty())  {	
				// template dirty a false veut dire que rien n'a été modifier par rapport à ce que contient le template d'origine
				// donc on peut se permettre de faire une backup
					cot.makeBackupForDirtyPurpose();
				} 
				// The selected quote becomes the current quote, which is then applied to the
				// individual controller below.
				this.setCurrentCotation(cot);
				// b1, b2 and b3 read the IL_AC taxable flag of the proposant's flex_pme product on
				// the selected quote, on the individual copy after apply, and after reset, and are
				// only traced; the chain requires that product and guarantee to be present.
				Boolean  b1 = getGui().getSelectedRow().cotation.getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme")).getGarantie(TypeGarantie.getCode("IL_AC")).getProtection().getImposable();
				this.getCtlRoot().getCtlPME().getModel().changeContext("menu individuel PME");
				// apply copies the current quote into the individual controller's quote, the same
				// direction used in the PME reset loop.
				this.getCtlRoot().getCtlPME().getCtlIndividuel().getCotation().apply(this.getCurrentCotation());
				Boolean  b2 = this.getCtlRoot().getCtlPME().getCtlIndividuel().getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme")).getGarantie(TypeGarantie.getCode("IL_AC")).getProtection().getImposable();
				try {
					this.getCtlRoot().getCtlPME().getCtlIndividuel().getModel().reset();
					Boolean  b3 = this.getCtlRoot().getCtlPME().getCtlIndividuel().getCotation().getCotation(TypeAssure.getCode("proposant")).getProduit(TypeProduit.getCode("flex_pme")).getGarantie(TypeGarantie.getCode("IL_AC")).getProtection().getImposable();
			     	 Debug.trace(this.getClass(), b1+ " "+ b2+ " "+ b3);
				 } catch (IndividuelStateException ise) {
	                }
				 
				
				
			}
		} catch (PMEStateException pse) {
			// do nothing
		}
		
	}

	@Override
	protected void do_refresh(GuiEmployeModel m, Object arg) {
		// The rows are rebuilt from scratch in the collection's iteration order, and then the
		// totals are pushed to the view.
		this.getGui().removeAllRows();
		TableListeEmployeRow row = null;
		Iterator it = this.getCotationCollective().getCotations().iterator();
		while(it.hasNext()){
		    row  = new TableListeEmployeRow();
		    row.cotation = (Cotation)it.next(); 
		    this.getGui().addRow(row);
		
		}
		this.getGui().refreshRows(this.getCotationCollective().calculateTotalMens(true),this.getCotationCollective().calculateTotalAnn(true));
		
	}

	@Override
	public void triggerRefresh() {
		// A refresh failure is printed to stderr and then ignored.
		try {
			this.getModel().refresh();
	    	} catch (EmployeStateException e) {
	    		e.printStackTrace();
	    	}
		
	}
	
    @Override
    protected void do_delete(GuiEmployeModel m, Object arg) {
        if (this.getGui().getSelectedRow()!=null) {
            // The quote leaves the collective before its row is deleted; numero is a 1-based
            // position, so numero 3 removes table row 2.
            Cotation cot = this.getGui().getSelectedRow().cotation;
            this.getCotationCollective().removeCotation(cot);
            Debug.trace(this.getClass(), "Nbr d'employe : "+this.getCotationCollective().getCotations().size());
            this.getGui().deleteRow(this.getGui().getSelectedRow().numero.intValue()-1);
            // The totals are recomputed after the removal, so the deleted employee no longer
            // counts.
            this.getGui().refreshRows(this.getCotationCollective().calculateTotalMens(true),this.getCotationCollective().calculateTotalAnn(true));
        }
    }

	/**
	 * Show, wait and actionPerformed have no employee-specific work.
	 */
	@Override
	protected void do_show(GuiEmployeModel m, Object arg) {
		

		
	}

	@Override
	protected void do_wait(GuiEmployeModel m, Object arg) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	 @Override
	    protected void do_add(GuiEmployeModel m, Object arg) {
	        try {
		        	// The new quote is added to the collective before the template check, so it is
		        	// counted even when there is no template.
		        	this.setCurrentCotation(CotationFactory.getInstance().createCotationPME());
		        	this.getCotationCollective().addCotation(this.getCurrentCotation());
		        	Cotation tcotation = null;
		        	if (this.getCotationCollective().getTemplate() != null) {
		        		tcotation = this.getCurrentCotation();
		        		// The template name stored here is what do_modify later reads back under
		        		// "template"; the flag makes the individual controller apply the template.
		        		tcotation.addInfoComplementaire("template", this.getCotationCollective().getTemplate().getNom());	
		        		this.getCtlRoot().getCtlPME().getCtlIndividuel().setTemplateMustBeApply(true);
		        	}
		        	
		        	TableListeEmployeRow row  = new TableListeEmployeRow();
	                row.cotation = this.getCurrentCotation();
		        	this.getGui().addRow(row);
		        	this.getGui().refreshRows(this.getCotationCollective().calculateTotalMens(true),this.getCotationCollective().calculateTotalAnn(true));
		        	// numero is read as a 1-based row number, so numero 1 selects table row 0,
		        	// column 1.
		        	this.getGui().getTable().changeSelection(row.numero.intValue()-1, 1, false,false);
		        	
		        	// The context switches to the individual screen before the new quote is
		        	// applied and reset there; a reset failure is ignored.
		        	this.getCtlRoot().getCtlPME().getModel().changeContext("menu individuel PME");
					this.getCtlRoot().getCtlPME().getCtlIndividuel().getCotation().apply(this.getCurrentCotation());
					try {
						this.getCtlRoot().getCtlPME().getCtlIndividuel().getModel().reset();
					} catch (IndividuelStateException ise) {
		                }
	        }
	        catch (PMEStateException e) {
	            // do nothing
	        }
	    }
}
