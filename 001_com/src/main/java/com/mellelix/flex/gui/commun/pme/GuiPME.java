package com.mellelix.flex.gui.commun.pme;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Interface graphique d'un client pour cotation PME.<p>
 * <b>Notes: </b> Une interface graphique (GUI) doit &eacute;tendre 
 * la classe GuiPME. Le GUI re&ccedil;oit ses spillovers d'&eacute;v&egrave;nement 
 * par le controller dont ces m&eacute;thodes sont appell&eacute;s par GuiPMEModel.<br>
 * Les deux fonctions &agrave; red&eacute;finir abstraites sont:<br>
 * void initialise()<br> 
 * void resetText()<br>
 */
public abstract class GuiPME extends JPanel implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	
	private GuiPMEControleur	controleur;
	private JToolBar         barreOutil;
  private JTabbedPane      tabbedPane;
	
	/**
	 * <i> GuiPME(GuiPMEControleur c) </i>:<p>
	 * La classe GuiPME n'est pas instancier directement. Utilisez plutot 
	 * une sous classe des diff&eacute;rentes vues du composant. On appelle 
	 * dans un premier temps la fonction _initialise() puis initialise().
	 * 
	 */
	public GuiPME(GuiPMEControleur c) 
  {
		super();
  	// The controller is stored before both calls, so initialise() can already use getControleur().
  	controleur = c;
  	// The base layout is set first, so components added by initialise() stack vertically and
  	// left-aligned.
  	_initialise();
    // initialise() is a subclass override called from this constructor. Subclass fields are still
    // at default values, and the subclass constructor body has not run yet.
    initialise();
  }

	  /**
  	 * Initialisation propre &agrave; la vue. 
     */
	protected abstract void initialise();

  	/**
  	 * Indique au composant de mettre &agrave; jour ses composants graphiques.
     */
	public abstract void resetText();
	
	  /**
  	 * Initialisation abstraite, partag&eacute;e par tous les GUI PME.<br>
  	 * Initialise les donn&eacute;es et compl&eacute;te la construction du composant graphique.
     */
	private void _initialise()
  {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
	}
	
	public GuiPMEControleur getControleur()
  {
		return controleur;
	}
	public void setBarreOutil(JToolBar barre)
  {
		this.barreOutil = barre;
	}
	public JToolBar getBarreOutil()
  {
		return this.barreOutil;
	}
  public JTabbedPane getTabbedPane()
  {
    return tabbedPane;
  }
  public void setTabbedPane(JTabbedPane pane)
  {
    this.tabbedPane = pane;
  }
}
