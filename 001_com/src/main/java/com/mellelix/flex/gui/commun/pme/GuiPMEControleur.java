/*
 * Drives a PME view from the state machine in GuiPMEModel. The controller creates its own model
 * and observes it, and each state change calls update. Update picks an abstract do_ hook from the
 * status string, sends an ActionEvent to the registered listeners, then calls model.complete() to
 * move to the next state. Because complete() notifies observers again, update re-enters itself: a
 * reset, for example, runs resetting, then validating, then wait. The class also holds the root
 * cotation controller and the employee, company, individual and template sub-controllers that
 * subclasses set.
 */
package com.mellelix.flex.gui.commun.pme;

import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.individuel.GuiIndividuelControleur;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.gui.commun.pme.employe.GuiEmployeControleur;
import com.mellelix.flex.gui.commun.pme.entreprise.GuiEntrepriseControleur;
import com.mellelix.flex.test.Debug;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Controlleur d'une vue de Cotation PME.
 */
public abstract class GuiPMEControleur implements Observer, ActionListener
{
  /**
   * Built during field initialisation with this, so the model's constructor registers the
   * controller as an observer before the constructor body runs.
   */
  private GuiPMEModel              model = new GuiPMEModel(this);
  private CotationCollective       cotationCollective;
  private GuiPME                   gui;
  private GuiOutilCotationControleur ctlRoot;
  private GuiEmployeControleur     ctlEmploye;
  private GuiEntrepriseControleur  ctlEntreprise;
  private GuiIndividuelControleur  ctlIndividuel;
  private GuiIndividuelControleur  ctlTemplate; // template
  /**
   * Overwritten in update with the argument of each changing-context notification.
   */
  private String                 currentContext = "menu principal PME";
  private String                 template       = null;
  private ActionListener         actionListener;

  
  protected abstract void do_init(GuiPMEModel model, Object arg);
  protected abstract void do_wait(GuiPMEModel model, Object arg);
  protected abstract void do_reset(GuiPMEModel model, Object arg);
  protected abstract void do_validate(GuiPMEModel model, Object arg);
  protected abstract void do_changeContext(GuiPMEModel model, String context);
  
  /**
   * java.util.Observable skips an observer that is already registered, so the addObserver call
   * here leaves a single registration and update runs once per state change.
   */
  public GuiPMEControleur(GuiOutilCotationControleur root) 
  {
  	ctlRoot = root;
  	//modele 
    model.addObserver(this);
  }
  
  public void addActionListener(ActionListener a) 
  {
    // AWTEventMulticaster returns the other argument when one side is null, so the first add
    // stores the listener itself and adding null changes nothing.
    actionListener = AWTEventMulticaster.add(actionListener, a);
  }

// Event handeling, part d'interfaction avec le modele
  
  public void update(Observable o, Object arg) 
  {
  	// The cast assumes this controller only observes GuiPMEModel instances.
  	GuiPMEModel model = (GuiPMEModel) o;
    Debug.trace(getClass(), model);
    
    if (model.status().equals("initialising")) {
      try {
      	do_init(model, arg);
        fireActionEvent(model);
        // PMEInitialising.complete moves the model to WAIT and notifies again, so update re-enters
        // with status wait before this call returns.
        model.complete();
      }
      catch (PMEStateException e) {
      }
    } 
    else if (model.status().equals("wait")) {
      try {
      	do_wait(model, arg);
        fireActionEvent(model);
        // PMEWaiting does not override complete, so this throws PMEStateException, which is caught
        // below; the model stays in wait.
        model.complete();
      }
      catch (PMEStateException e) {
      }
    } 
    else if (model.status().equals("resetting"))
    {
      try 
      {
      	// un file open appelle resetModel instantanément après initCotation()
      	// ce qui fait perdre les données chargées 
      	// La variable openingFile permet de le detecter
      	if (!getCtlRoot().isOpeningFile()) 
      		getCtlRoot().resetLastSaveFile();
      	do_reset(model, arg);
        fireActionEvent(model);
        // PMEResetting.complete moves to VALIDATE, so every reset runs a validating pass before
        // the model returns to wait.
        model.complete();
      }
      catch (PMEStateException e) {
      }
    } 
    else if (model.status().equals("validating")) {
      try {
      	do_validate(model, arg);
        fireActionEvent(model);
        model.complete();
      }
      catch (PMEStateException e) {
      }
    } 
    else if (model.status().equals("changing context")) {
      try {
      	// The cast expects the notification argument to be the menu name given to
      	// GuiPMEModel.changeContext.
      	currentContext = (String) arg;
      	do_changeContext(model, currentContext);
        fireActionEvent(model);
        model.complete();
      }
      catch (PMEStateException e) { }
    }
  }//update()

	/**
	 * Maps the status to a command string, with cotationCollective as the event source, and
	 * delivers the event synchronously to the listener chain. Status wait matches no branch, so no
	 * event is sent in that state.
	 */
	public void fireActionEvent(GuiPMEModel m) 
  {
  	ActionEvent e = null;
  	if (m.status().equals("initialising")) 
    {
      e = new ActionEvent(cotationCollective, ActionEvent.ACTION_PERFORMED, 
                          "PME Initialising");
    }
    if (m.status().equals("resetting")) {
      e = new ActionEvent(cotationCollective, ActionEvent.ACTION_PERFORMED, 
                          "PME Resetting");
    }
    if (m.status().equals("validating")) {
      e = new ActionEvent(cotationCollective, ActionEvent.ACTION_PERFORMED, 
                          "PME Validating");
    }
    if (m.status().equals("changing context")) {
      e = new ActionEvent(cotationCollective, ActionEvent.ACTION_PERFORMED, 
                          "PME Changing Context");
    }
    
    // Fire off the action
    if (actionListener != null && e != null) 
    {
      Debug.trace(getClass(), "Envoie l'action " + e.getActionCommand() + " aux listener du controleur PME");
      actionListener.actionPerformed(e);
    }
  }//fireActionEvent()
	
	public void setGui(GuiPME g) 
	{
		gui = g;
	}
	public GuiPME getGui() 
	{
		return gui;
	}
	public GuiPMEModel getModel() 
	{
		return model;
	}
	public CotationCollective getCotationCollective()
  {
		return cotationCollective;
	}
	public void setCotationCollective(CotationCollective c)
  {
		this.cotationCollective = c;
	}
	public GuiEmployeControleur getCtlEmploye() 
  {
		return ctlEmploye;
	}
	public GuiEntrepriseControleur getCtlEntreprise() 
  {
		return ctlEntreprise;
	}
	public GuiOutilCotationControleur getCtlRoot()
  {
		return ctlRoot;
	}
	public void setCtlEmploye(GuiEmployeControleur ctlE)
  {
		ctlEmploye = ctlE;
	}
	public void setCtlEntreprise(GuiEntrepriseControleur ctlE)
  {
		ctlEntreprise = ctlE;
	}

  public GuiIndividuelControleur getCtlIndividuel() 
  {
    return ctlIndividuel;
  }
  public void setCtlIndividuel(GuiIndividuelControleur ctlI)
  {
    ctlIndividuel = ctlI;
  }
  public String getCurrentContext()
  {
    return currentContext;
  }
  public GuiIndividuelControleur getCtlTemplate()
  {
    return ctlTemplate;
  }
  public void setCtlTemplate(GuiIndividuelControleur ctlT)
  {
    this.ctlTemplate = ctlT;
  }
  public String getTemplateName()
  {
    return template;
  }
  public void setTemplateName(String t)
  {
    template = t;
  }
}
