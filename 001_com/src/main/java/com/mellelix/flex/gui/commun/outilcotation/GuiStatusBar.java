/*
 * Shows a one-line status label built from a localized window key plus a suffix saying whether the
 * cotation is valid. Each setter stores its value and then calls resetText, so the label always
 * matches both fields.
 */
package com.mellelix.flex.gui.commun.outilcotation;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Panel contenant la barre d'&eacute;tats.
 */
public class GuiStatusBar extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private        boolean    cotationValide   = true;
	private        String     fenetre          = null;
	private        JLabel     statusMsg ;
  
	public GuiStatusBar()
	{
		this.initialiser();
	}
	private void initialiser() 
	{
		statusMsg = new JLabel();

		statusMsg.setBorder(new EtchedBorder());
		// This text is replaced at once by the resetText call at the end of initialiser.
		statusMsg.setText("test");
		       
		setLayout(new BorderLayout());
		add(statusMsg, BorderLayout.CENTER);

		resetText();
  }
  
  public void setCotationValide(boolean c)
  {
  	cotationValide = c;
  	resetText();
  }
  
  public void setFenetre(String s)
  {
  	fenetre = s;
  	resetText();
  }
  
  public String getFenetre()
  {
  	return fenetre;
  }
  
  public void resetText()
  {
  	String text = null;
  	// With no window set, the label is emptied whatever cotationValide holds.
  	if (fenetre == null)
  	{
    	text = "";
    }
    else
    {
  		text = LayoutBundle.getBundle().getString(fenetre);
  		// The main-menu window shows its bundle text alone, with no validity suffix; any other key
  		// gets the valid or invalid suffix appended.
  		if (!fenetre.equals("status.fenetre.menu"))
  		{
		   	if (!cotationValide)
	     		text += " (*" + LayoutBundle.getBundle().getString("cotationInvalide") + "*)";
	     	else 
	     		text += " (" + LayoutBundle.getBundle().getString("cotationValide") + ")";
	    }
  	}
	  statusMsg.setText(text);
  }//resetText()
}
