/*
 * Shows the individual error table with four columns whose headers come from the layout resource
 * bundle, and sizes each column.
 */
package com.mellelix.flex.gui.commun.error;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.util.ResourceBundle;

public class GuiErrorIndividuel extends GuiError {

	private static final long serialVersionUID = 1L;

	public GuiErrorIndividuel( GuiErrorControleur controleur) {
		// These column names are placeholders; resetText replaces them with the localised headers.
		super(controleur, new ErrorTableModel(new String[]{"1","2","3","4"}));
	}
	
	@Override
	public void initialise() {
		resetText();
	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		setColumn(new String[]{	rb.getString("Erreur.Entete.Assure")
							   ,rb.getString("Erreur.Entete.Produit")
							   ,rb.getString("Erreur.Entete.Garantie")
							   ,rb.getString("Erreur.Entete.MessageErreur")
							   }				
				);
		// Widths of 100, 100, 160 and 430 give the message column most of the 790 total.
		setColumnWidth(0,100);
		setColumnWidth(1,100);
		setColumnWidth(2,160);
		setColumnWidth(3,430);
		
	}
}
