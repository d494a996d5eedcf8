/*
 * Lays out the ILML, PRILML and RPILML panels of one group under a checkbox and a title label, and
 * turns checkbox clicks into enable or disable requests on the group controller. The controller
 * must inject the three panels through the setters before calling initialise. initialise borders
 * and stacks them, sets the texts from the insured type, and only then attaches the listener. The
 * key listener methods, refresh and resetValues have empty bodies.
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantie;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Description : Gui du groupe de garanties IL_ML (ILML, PRILML, RPILML)</p>
 */
public class GuiILMLGroupe extends GuiGroupeGarantie {
  private static final long serialVersionUID = 1L;
  /**
   * This panel and the two below are filled by their setters before initialise. initialise calls
   * setBorder on each of them, so a panel still null there throws NullPointerException.
   */
  JPanel panelGarantieILML;
  JPanel panelGarantiePRILML ;
  JPanel panelGarantieRPILML ;
  JPanel panelGarName;
  JPanel panelInfo;
  JLabel labelNomGarantie;
  JCheckBox checkBoxSet;

  public GuiILMLGroupe(GuiGroupeGarantieControleur controleur) {
    super(controleur);
  }

  /**
   * Precondition: all three garantie panels are set and the controller's model is available, since
   * resetText reads the associated product through that model.
   */
  protected void initialise() {
	  checkBoxSet = new JCheckBox();
	  labelNomGarantie = new JLabel();
	  
	  panelInfo = new JPanel();
	  panelInfo.setLayout( new BorderLayout() );
	  panelInfo.setAlignmentX(LEFT_ALIGNMENT);
	  panelInfo.setBorder(Borders.EMPTY_BORDER);
	  
	  panelInfo.add(checkBoxSet,BorderLayout.BEFORE_LINE_BEGINS);

  	  
	  panelGarantieILML.setBorder(Borders.EMPTY_BORDER );
	  panelGarantiePRILML.setBorder(Borders.EMPTY_BORDER );
	  panelGarantieRPILML.setBorder(Borders.EMPTY_BORDER );
	  
	  this.add(panelInfo);
	  this.add(labelNomGarantie);
	  this.add(panelInfo);
	  this.add(panelGarantieILML);
	  this.add(panelGarantiePRILML);
	  this.add(panelGarantieRPILML);
   
 	  
	    // Starts with texts for the current insured type and an unticked checkbox; the action
	    // listener is attached only after this initial state is in place.
	    resetText();
	    reset(false);
	    resetValues();
	   
	    
	    checkBoxSet.addActionListener(getGuiGarantieListener());
  }


  @Override
  public void reset(boolean valeur) {
	     // Only ticks or unticks the checkbox; the argument carries no other state.
	     checkBoxSet.setSelected(valeur);
  }

  /**
   * Remise en état des infos contenues dans les champs
   */
  @Override
  public void resetText() {
	    super.resetText();
	    
	    ResourceBundle rb = LayoutBundle.getBundle();
	    
	    // The insured type is compared with == against the proposant and conjoint codes. For
	    // proposant, the checkbox reads assurePrincipal and the label gets the title followed by
	    // IL_ML. For conjoint, the label becomes a single space. Any other type leaves both texts
	    // untouched by this method.
	    if(
	    		super.getControleur().getModel().getGarantie()
	    			.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure()
	    			== TypeAssure.getCode("proposant")
	  		) {
	    	checkBoxSet.setText(rb.getString("assurePrincipal"));
	    	labelNomGarantie.setText( rb.getString("GuiGarantieTitre") + rb.getString("IL_ML"));
		  	
	    } else if(
	    		super.getControleur().getModel().getGarantie()
			    	.getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure()
			    	== TypeAssure.getCode("conjoint")
	    	) {
	    	
	    	checkBoxSet.setText(rb.getString("assureConjoint"));
	    	labelNomGarantie.setText(" ");
	    }
  }

  /**
   * Remise en état des valeurs contenues dans les champs
   */
  @Override
  public void resetValues() {
	 
  }

  public void refresh() {
  }

  @Override
  public void keyTyped(KeyEvent e) {
	  // Unimplemented
  }

  @Override
  public void keyPressed(KeyEvent arg0) {
 	  // Unimplemented
  }

  @Override
  public void keyReleased(KeyEvent arg0) {
	  // Unimplemented
  }

  @Override
  public void actionPerformed(ActionEvent e) {
	  
	  // Ticking calls reset(true) and enables the group model; any exception from enable is caught
	  // and discarded. Unticking asks the controller for the disable state and prints a
	  // GarantieStateException if one occurs.
	  if( e.getSource().equals(checkBoxSet)) {
		  	  
		  if(checkBoxSet.isSelected()) {
			  	reset(true);
			  	try {
				  	getControleur().getModel().enable();
				} catch (Exception e1)  { }
		  } else {
			  try {
				  	getControleur().triggerDisableState();
				} catch (GarantieStateException e1) {
	        		e1.printStackTrace();
				}
		  }
	  }
  }
	
  /**
  * Getter for the field panelGarantieILML.
  * @return JPanel
  */
  public JPanel getPanelGarantieILML() {
  	return panelGarantieILML;
  }

  /**
   * Setter for the field panelGarantieILML.
   * @param panelGarantie The panelGarantie to set
   */
  public void setPanelGarantieILML(JPanel panelGarantie) {
  	// This setter and the two below must run before initialise.
  	this.panelGarantieILML = panelGarantie;
  }
	/**
	 * Getter for the field panelGarantiePRILML.
	 * @return JPanel
	 */
	public JPanel getPanelGarantiePRILML() {
		return panelGarantiePRILML;
	}
	
	/**
	 * Setter for the field panelGarantiePRILML.
	 * @param panelGarantiePRILML The panelGarantiePRILML to set
	 */
	public void setPanelGarantiePRILML(JPanel panelGarantiePRILML) {
		this.panelGarantiePRILML = panelGarantiePRILML;
	}
	
	/**
	 * Getter for the field panelGarantieRPILML.
	 * @return JPanel
	 */
	public JPanel getPanelGarantieRPILML() {
		return panelGarantieRPILML;
	}
	
	/**
	 * Setter for the field panelGarantieRPILML.
	 * @param panelGarantieRPILML The panelGarantieRPILML to set
	 */
	public void setPanelGarantieRPILML(JPanel panelGarantieRPILML) {
		this.panelGarantieRPILML = panelGarantieRPILML;
	}
	  
}
