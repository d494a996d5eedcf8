package com.mellelix.flex.gui.outilcotation;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EtchedBorder;

/**
 * SplashScreen
 */
public class GuiSplashScreen extends JWindow implements WindowListener {

    /**
     * Pour satisfaire le numero de version de la classe....
     */
    private static final long serialVersionUID = 1L;

    /**
     * Captured at construction, so labels already built keep the texts and images of that bundle.
     */
    private ResourceBundle lrb = LayoutBundle.getBundle();

    /**
     * This is the default constructor.
     */
    public GuiSplashScreen() {
        super();
        initialize();
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    @Override
    public void windowActivated(WindowEvent e) {

    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosed(WindowEvent e) {

    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosing(WindowEvent e) {
        // Acts only when the event comes from this window, in case the listener is registered on
        // another one.
        if (e.getSource() == this) {
            dispose();
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    @Override
    public void windowDeactivated(WindowEvent e) {

    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    @Override
    public void windowDeiconified(WindowEvent e) {

    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    @Override
    public void windowIconified(WindowEvent e) {

    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    @Override
    public void windowOpened(WindowEvent e) {

    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getEnteteImage() {
        JLabel enteteImg = new JLabel();
        enteteImg.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        enteteImg.setIcon(new ImageIcon(AppConfig.getInstance().getImagesDir()
                + lrb.getString("splash.logoCB")));
        enteteImg.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // The 242x82 logo starts at x 376, just right of the splash picture, which ends at x 364,
        // and fits within the 625-pixel width (376 + 242 = 618).
        enteteImg.setBounds(376, 19, 242, 82);
        enteteImg.setRequestFocusEnabled(false);
        return enteteImg;
    }

    /**
     * This method initializes jLabel1
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNomApplication() {
        JLabel nomApp = new JLabel();
        nomApp.setFont(new java.awt.Font("Arial", 1, 24));
        // The name and version labels share the x 392 column and width 207 in the right-hand area.
        nomApp.setBounds(392, 108, 207, 69);
        nomApp.setForeground(new Color(102, 169, 255));
        nomApp.setText(lrb.getString("outil.nom"));
        return nomApp;
    }

    /**
     * This method initializes jLabel2
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNomCie() {
        JLabel nomCie = new JLabel();
        nomCie.setFont(new java.awt.Font("Arial", 1, 10));
        // Spans x 100 to 620 at y 391, near the 418-pixel bottom edge, so it crosses over the
        // lower part of the splash picture.
        nomCie.setBounds(100, 391, 520, 14);
        nomCie.setText(lrb.getString("outil.copyright"));
        return nomCie;
    }

    /**
     * This method initializes jWindowContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJWindowContentPane() {
        JPanel windowContentPane = new JPanel();
        windowContentPane.setPreferredSize(new java.awt.Dimension(625, 418));
        windowContentPane.setBorder(new EtchedBorder());
        windowContentPane.setLayout(null);
        windowContentPane.setBackground(new java.awt.Color(255, 255, 255));
        windowContentPane.add(getEnteteImage(), null);
        windowContentPane.add(getNomApplication(), null);
        windowContentPane.add(getNomCie(), null);
        windowContentPane.add(getWaitForLoad(), null);
        windowContentPane.add(getVersion(), null);
        windowContentPane.add(getSplashImage(), null);

        return windowContentPane;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getVersion() {
        JLabel version = new JLabel();
        version.setFont(new java.awt.Font("Times New Roman", 1, 12));
        version.setBounds(392, 158, 207, 14);
        version.setForeground(new Color(102, 169, 255));
        version.setText(lrb.getString("outil.version"));
        return version;
    }

    /**
     * This method initializes waitForLoad
     * 
     * @return WaitForLoad
     */
    private WaitForLoad getWaitForLoad() {
        WaitForLoad waitForLoad = new WaitForLoad();
        // Only the position is set here; with a null layout, the size has to come from WaitForLoad
        // itself.
        waitForLoad.setLocation(400, 197);
        return waitForLoad;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // The size equals the content pane's preferred size of 625x418, so the pane fills the
        // window without calling pack().
        this.setSize(625, 418);
        this.setContentPane(getJWindowContentPane());
        // The window is its own listener, which gives windowClosing its dispose behaviour.
        this.addWindowListener(this);
    }

    /**
     * This method initializes splashImg
     * 
     * @return JLabel
     */
    private JLabel getSplashImage() {
        JLabel splashImg = new JLabel();
        splashImg.setBounds(2, -10, 361, 441);
        // This second call sets the final bounds: 364x415 from the origin, covering the left
        // column up to x 364.
        splashImg.setBounds(0, 0, 364, 415);
        splashImg.setIcon(new ImageIcon(AppConfig.getInstance()
                .getImagesDir()
                + lrb.getString("splash.splashImg")));
        return splashImg;
    }
}
