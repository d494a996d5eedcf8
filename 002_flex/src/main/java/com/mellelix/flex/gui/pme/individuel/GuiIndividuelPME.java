/*
 * Builds the PME individual quotation screen. A tab pane holds the personal-information scroll
 * pane and the express_pme and flex_pme product views, and it sits in a white vertical column
 * above the error panel and the total panel. Every view comes from the controller passed to the
 * constructor, and do_init creates each of them before it builds this panel. On a tab change the
 * status bar text is updated. If the controller has a template pending, the personal fields are
 * committed, the quotation's template is applied, and the model is reset without resetting the
 * personal information.
 */
package com.mellelix.flex.gui.pme.individuel;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuel;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.commun.individuel.IndividuelStateException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

public class GuiIndividuelPME extends GuiIndividuel {

    private static final long serialVersionUID = 1L;

    /**
     * Set only while resetValues changes the selection, so that stateChanged skips template
     * application for that programmatic tab change.
     */
    boolean inReset = false;



	public GuiIndividuelPME(GuiIndividuelControleur ctl){
		super(ctl);
	}





	protected void initialiser() {
		// Wraps this panel in a scroll pane whose vertical bar moves 20 units per block step.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(this);
		scrollPane.getVerticalScrollBar().setBlockIncrement(20);


		super.setIndividuelTabbedPane(new JTabbedPane());
		ResourceBundle rb = LayoutBundle.getBundle();
		// Tab 0 is the personal-information view's own scroll pane. stateChanged and resetText
		// address tabs by index, so the add order matters.
		super.getIndividuelTabbedPane().add(rb.getString("renseignementsPersonnels"),super.getControleur().getCtlRenseignement().getGui().getScrollPane());
    	super.getIndividuelTabbedPane().setAlignmentX(0.0F);
        super.getIndividuelTabbedPane().addChangeListener(this);

		// The inner column holds, in add order, the tab pane, the error panel and the total panel.
		super.setIndividuelMainCotation(new JPanel());
		super.getIndividuelMainCotation().add(super.getIndividuelTabbedPane());
		super.getIndividuelMainCotation().setBackground(Color.WHITE);
		super.getIndividuelMainCotation().add(super.getControleur().getCtlErreur().getGui());
		// Express goes in at index 1 and flex at index 2, which match the index checks in
		// stateChanged and the titles set in resetText.
		super.getIndividuelTabbedPane().add(rb.getString("planExpressPME"),super.getControleur().getCtlProduit("express_pme").getGui());
		super.getIndividuelTabbedPane().add(rb.getString("planFlexPME"),super.getControleur().getCtlProduit("flex_pme").getGui());
		super.getIndividuelMainCotation().add(super.getControleur().getGuiTotalInd());
		super.getIndividuelTabbedPane().addChangeListener(this);

		// The Y_AXIS BoxLayout stacks the children in add order, and alignment 0 keeps them flush
		// left.
		super.getIndividuelMainCotation().setLayout(new BoxLayout(super.getIndividuelMainCotation(),BoxLayout.Y_AXIS));
    	super.getIndividuelMainCotation().setAlignmentX(0.0F);

		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		this.setBackground(Color.WHITE);

        this.add(super.getIndividuelMainCotation());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * @see GuiIndividuel#resetText()
	 */
	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		// Retitles the three tabs by index, then asks each child view to refresh its own text.
		super.getIndividuelTabbedPane().setTitleAt(0,rb.getString("renseignementsPersonnels"));
		super.getIndividuelTabbedPane().setTitleAt(1,rb.getString("planExpress"));
		super.getIndividuelTabbedPane().setTitleAt(2, rb.getString("planFlex"));
		super.getControleur().getCtlProduit("flex_pme").getGui().resetText();
		super.getControleur().getCtlProduit("express_pme").getGui().resetText();
		super.getControleur().getCtlRenseignement().getGui().resetText();
		super.getControleur().getGuiTotalInd().resetText();
	}


	public void resetValues(){
		inReset=true;
		// Returning to tab 0 fires stateChanged synchronously, and that happens only if another
		// tab was selected; the flag is still true at that moment.
		getIndividuelTabbedPane().setSelectedIndex(0);
		inReset=false;
	}



	@Override
	public void stateChanged(ChangeEvent event) {
		// Ignores change events from any other component.
		if (event.getSource().equals(super.getIndividuelTabbedPane())){
	        int index = super.getIndividuelTabbedPane().getSelectedIndex();
	        if (index == 0) {
	        	getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.pme.individuel");
	        }
	        else if (index == 1) {
	        	getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.pme.express");
	        }
	        else if (index == 2) {
	        	getControleur().getCtlRoot().getGui().getStatusBar().setFenetre("status.fenetre.pme.flex");
	        }
	        // Template application runs once per request, because the flag is cleared below; later
	        // tab switches skip it until the controller sets the flag again.
	        if(getControleur().isTemplateMustBeApply() && !inReset){
				// Commits the personal-information field edits before the quotation's template key
				// is read.
				getControleur().getCtlRenseignement().commitField();
				Cotation tcotation = getControleur().getCotation();

				Template template = TemplateFactory.getInstance().getTemplate((String)tcotation.getInfoComplementaire("template"));
				tcotation.applyTemplateAssurance(template);
				getControleur().setTemplateMustBeApply(false);

				try {
					// Passing false makes the controller's do_reset reset only the two products
					// and keep the personal information; a state exception is only printed.
					getControleur().getModel().reset(new Boolean(false));
				} catch (IndividuelStateException e) {
					e.printStackTrace();
				}
			}
		}
	}


}
