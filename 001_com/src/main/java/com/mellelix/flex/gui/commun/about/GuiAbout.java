package com.mellelix.flex.gui.commun.about;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiAbout extends JFrame implements ActionListener {
    private static final long serialVersionUID = 1L;

    GuiOutilCotationControleur outilCotationControleur;

    /**
     * The controller must be non-null and must return a GUI from getGui, because initialise
     * dereferences both before anything is shown.
     */
    public GuiAbout( GuiOutilCotationControleur cont) {
        this.outilCotationControleur = cont;
        initialise();
    }
    
    
    private void initialise() {

        ResourceBundle rb = LayoutBundle.getBundle();

        // The title is copied once here, so later title changes on the controller's GUI are not
        // followed.
        this.setTitle( outilCotationControleur.getGui().getTitle());    
        this.setLocation( 300, 300);
        this.setResizable( false);
        // The path is a plain string concatenation of the images directory and the bundle value,
        // so any separator between them must already be in one of the two.
        this.setIconImage( new ImageIcon( AppConfig.getInstance().getImagesDir() + rb.getString( "img.application.icon")).getImage());
        /*
         *   Set up all data for this form
         */
        SimpleDateFormat dateFmt = new SimpleDateFormat( "yyyy/MM/dd HH:mm");
        // File.lastModified gives 0 when the file is missing or unreadable, and the build label
        // below then shows an empty string instead of a date in parentheses.
        long build = new File( rb.getString( "prog.principal")).lastModified();

        JLabel labelAppName = new JLabel( rb.getString( "outil.nom"));
        JLabel labelVersion = new JLabel( rb.getString( "outil.version"));
        JLabel labelBuild = new JLabel( build != 0 ? "(" + dateFmt.format( new Date( build)) + ")" : "");
        JLabel labelCopyright = new JLabel( rb.getString( "outil.copyright"));
        JLabel labelJavaVersion = new JLabel( "Java " + System.getProperty( "java.version"));
        JLabel labelOSVersion = new JLabel( System.getProperty( "os.name") + " " + System.getProperty( "os.arch") + " " + System.getProperty( "os.version"));
        labelCopyright.setAlignmentX( 0.5f);
        ImageIcon icon = new ImageIcon( AppConfig.getInstance().getImagesDir() + rb.getString( "img.logoCBAbout"));
        JLabel labelIcon = new JLabel( icon);

        /*
         *   Layout all panels
         */
        JPanel panelRight = new JPanel();
        panelRight.setLayout( new BoxLayout( panelRight, BoxLayout.Y_AXIS));
        panelRight.setAlignmentX( 0.0f);
        // Twenty pixels of left padding separate the text column, placed east, from the logo
        // placed west.
        panelRight.setBorder( BorderFactory.createEmptyBorder( 0, 20, 0, 0));
        panelRight.add( labelAppName);
        panelRight.add( labelVersion);
        panelRight.add( labelBuild);
        panelRight.add( labelJavaVersion);
        panelRight.add( labelOSVersion);

        JPanel panelUp = new JPanel( new BorderLayout());
        panelUp.setAlignmentX( 0.0f);
        panelUp.add( panelRight, BorderLayout.EAST);
        panelUp.add( labelIcon, BorderLayout.WEST);
        panelUp.add( labelCopyright, BorderLayout.SOUTH);

        JButton buttonOk = new JButton( "Ok");
        buttonOk.addActionListener( this);

        JPanel mainPanel = new JPanel( new BorderLayout());
        mainPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10));
        mainPanel.add( panelUp, BorderLayout.CENTER);
        mainPanel.add( buttonOk, BorderLayout.SOUTH);

        getContentPane().setLayout( new BoxLayout( getContentPane(), BoxLayout.Y_AXIS));
        getContentPane().add( mainPanel);
        // pack sizes the frame to its preferred layout, and because resizing is disabled this
        // packed size stays the window's size.
        pack();
        setVisible( true);

    }



    @Override
    public void actionPerformed( ActionEvent e) {
        // Only the Ok button registers this listener, so any action that reaches here closes and
        // releases the window.
        dispose();
    }
}
