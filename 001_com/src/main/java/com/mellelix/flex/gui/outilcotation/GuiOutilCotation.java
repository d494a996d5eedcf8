package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.gui.commun.outilcotation.GuiStatusBar;
import com.mellelix.flex.gui.commun.outilcotation.OutilCotationStateException;
import com.mellelix.flex.gui.individuel.GuiIndividuel;
import com.mellelix.flex.test.Debug;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Composant d'affichage principal de l'outil de cotation
 *
 */
public class GuiOutilCotation extends com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotation {

	/** رقم المنسلة التسلسلي */	
	private static final long serialVersionUID = 1L;				

	/** هل يقوم هذا الصنف بكتابة ملف التسجيل */
	private static final boolean LOGGING = Debug.LOGGING;
	
	/** كتابة سجل التسجيل */
	private static final Logger LOG = LOGGING ? Logger.getLogger(GuiOutilCotation.class) : null;
    
 
	private GuiMenuPrincipal mp = null;		
	private GuiIndividuel guiIndividuel = null;

	/**
	 * إنشار كائن جديد يمثل الواجهة الرئيسة
	 * @param controleur منظم الواجهة الرئيسة
	 */
	public GuiOutilCotation(GuiOutilCotationControleur controleur)
	{		
		super();				
		// The controller must be set before initialiser runs, since initialiser reads
		// getControleur() for the menus and the individual screen.
		super.setControleur(controleur);
		initialiser();
	}

	/**
	 * تهيئة الواجهة الرئيسة 
	 */
	protected void initialiser() 
	{
		super.initialiser();
		setMenu(new GuiMenu(getControleur()));
		// mp keeps the concrete type for mouseClicked and resetText.
		setMenuPrincipal(mp = new GuiMenuPrincipal(getControleur()));
		setCards(new JPanel(new CardLayout()));												
		setStatusBar(new GuiStatusBar());							
		// Requires the controller to have created its individual controller first, as do_init does
		// before building this window.
		setGuiIndividuel((GuiIndividuel)getControleur().getCtlIndividuel().getGui());
		this.setJMenuBar(getMenu());	
	
        // Card names must match the strings passed to changeContext and changeMainPanel.
        getCards().add("menu principal Ontario", getMenuPrincipal());
        getCards().add("menu individuel Ontario", getGuiIndividuel());		
        
        this.getContentPane().setLayout(new BorderLayout());					
        this.getContentPane().add(getCards(), BorderLayout.CENTER);
		this.getContentPane().add(getStatusBar(), BorderLayout.SOUTH);        
									
		this.setVisible(true);
		
		((GuiMenuPrincipal)getMenuPrincipal()).getButtonIND().addMouseListener(this);
	}
    
	/**
	 * يستقبل هذا الصنف الأحداث الناجمة عن حركة الفأرة
	 * @param e الحدث الناجم عن حركة الفأرة
	 */
	public void mouseClicked(MouseEvent e) 
	{
		// This is a mouse listener, so only mouse clicks on the button switch context, not
		// keyboard activation.
		if(e.getSource() == mp.getButtonIND()) 
           try {			
				getControleur().getModel().changeContext("menu individuel Ontario");
           } catch (OutilCotationStateException ocse) {
		   		// LOG is null when logging is off, hence the LOGGING guard.
		   		if(LOGGING) LOG.error("mouseClicked", ocse);
			}
	}

	/**
	 * إرجاع واجهة الأفراد للمستخدم
	 * @return واجهة الأفراد للمستخدم
	 */
	public GuiIndividuel getGuiIndividuel() {
		return guiIndividuel;
	}

	/**
	 * تعيين واجهة الأفراد للمستخدم
	 * @param gui واجهة الأفراد للمستخدم المراد تعينها
	 */
	public void setGuiIndividuel(GuiIndividuel gui) 
		{guiIndividuel = gui;
		 }	
     

    /**
     * Remet a jour les textes du menu principal et de la barre d'etat.
     */
    public void resetText()
    {
    	mp.resetText();  
    	getStatusBar().resetText();
	}

   
}
