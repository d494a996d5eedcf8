/*
 * Swing dialog that asks which report to print and stores the answer as an integer: the index of
 * the chosen radio button, or PRINT_OPTION_CANCEL when Annuler or the window close box is used.
 * The constructor builds and shows the window, so for a modal dialog callers read getChoix once
 * construction returns. The radio buttons are not in a ButtonGroup. Instead, actionPerformed
 * routes each click to selectRbt, which sets every button's state itself, with the isRefreshing
 * flag raised as a guard.
 */
package com.mellelix.flex.print;

import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.outilcotation.GuiOutilCotationControleur;
import com.mellelix.flex.test.Debug;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PrintDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JLabel jLabel = null;
    private JRadioButton jRadioButton = null;
    private JRadioButton jRadioButton1 = null;
    private JRadioButton jRadioButton2 = null;
    private JButton jButton = null;
    private JButton jButton1 = null;
    /**
     * Last selection: a radio index set by selectRbt, or -1 after a cancel. It starts at 0 to
     * match the button preselected in initialize.
     */
    private int choix = 0;
    /**
     * Layout bundle supplying the displayed labels; field initialisers run before the constructor
     * body, so it is ready when initialize and the getters read it.
     */
    private ResourceBundle lrb = LayoutBundle.getBundle();
    private JRadioButton jRadioButton3 = null;
    private JRadioButton jRadioButton4 = null;
    /**
     * True while selectRbt is changing button states, so that actionPerformed skips radio events
     * during that update.
     */
    private boolean isRefreshing = false;
    
    /**
     * Constructeur : centre le dialogue sur la fenêtre du contrôleur.
     */
    public PrintDialog(GuiOutilCotationControleur owner, String title, boolean modal) {
        super(owner.getGui(), title, modal);
        if(owner != null){
            Dimension parentSize = owner.getGui().getSize(); 
            Point p = owner.getGui().getLocation(); 
            // Places the dialog's top-left corner at the centre of the owner window: an owner at
            // (100, 50) sized 800×600 gives (500, 350).
            setLocation(p.x + parentSize.width / 2, p.y + parentSize.height / 2);
        }
        initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setContentPane(getJContentPane());
        this.setSize(378, 247);
        // Preselects the first report so the visible state matches the initial choix of 0.
        getJRadioButton().setSelected(true);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // fermer la fenetre annule, comme le bouton Annuler
                choix = ConstanteImpression.PRINT_OPTION_CANCEL;
            }
        });
        // For a modal dialog this call blocks until OK, Annuler or the close box hides it, so the
        // lines after it run only once the dialog is closed; a non-modal dialog returns at once.
        setVisible(true);
        
        this.setTitle(lrb.getString("txt.impression"));

    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            // No layout manager: each child keeps the fixed pixel bounds set in its getter, sized
            // for the 378×247 window.
            jContentPane.setLayout(null);
            jContentPane.add(getJLabel(), null);
            jContentPane.add(getJRadioButton(), null);
            jContentPane.add(getJRadioButton1(), null);
            jContentPane.add(getJRadioButton2(), null);
            jContentPane.add(getJButton(), null);
            jContentPane.add(getJButton1(), null);
            jContentPane.add(getJRadioButton3(), null);
        }
        return jContentPane;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel() {
        if (jLabel == null) {
            jLabel = new JLabel();
            jLabel.setBounds(14, 16, 243, 27);
            jLabel.setText("Quel rapport voulez-vous imprimer?");
            // The bundle text replaces the French literal set just before, so the shown wording
            // follows the layout bundle; each radio getter below does the same.
            jLabel.setText(lrb.getString("txt.choixImpression"));
        }
        return jLabel;
    }

    /**
     * This method initializes jRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getJRadioButton() {
        if (jRadioButton == null) {
            jRadioButton = new JRadioButton();
            jRadioButton.setBounds(38, 56, 252, 21);
            jRadioButton.setText("Liste des employés avec primes totales");
            jRadioButton.setText(lrb.getString("txt.printResumeEmploye"));
            // Every radio button and both buttons report to this dialog's actionPerformed.
            jRadioButton.addActionListener(this);
        }
        return jRadioButton;
    }

    /**
     * This method initializes jRadioButton1
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getJRadioButton1() {
        if (jRadioButton1 == null) {
            jRadioButton1 = new JRadioButton();
            jRadioButton1.setBounds(38, 81, 311, 21);
            jRadioButton1.setText("Soumissions individuelles pour tous les employés");
            jRadioButton1.setText(lrb.getString("txt.printSoumissionInd"));
            jRadioButton1.addActionListener(this);
        }
        return jRadioButton1;
    }

    /**
     * This method initializes jRadioButton2
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getJRadioButton2() {
        if (jRadioButton2 == null) {
            jRadioButton2 = new JRadioButton();
            jRadioButton2.setBounds(38, 106, 259, 21);
            jRadioButton2.setText("Soumission détaillée par garantie");
            jRadioButton2.setText(lrb.getString("txt.printSoumissionDetail"));
            jRadioButton2.addActionListener(this);
        }
        return jRadioButton2;
    }

    /**
     * This method initializes jButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setBounds(47, 180, 114, 25);
            jButton.setText("OK");
            jButton.addActionListener(this);
        }
        return jButton;
    }

    /**
     * This method initializes jButton1	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setBounds(165, 180, 114, 25);
            jButton1.setText(lrb.getString("annuler"));
            jButton1.addActionListener(this);
        }
        return jButton1;
    }

    /**
     * Makes radio number no the only selected one and records it as choix; with no ButtonGroup,
     * this is what keeps the choice exclusive. Clicking an already selected radio toggles it off,
     * and this call turns it back on. For example, a click on the third radio gives selectRbt(2),
     * leaving only jRadioButton2 selected and choix at 2.
     */
    private void selectRbt(int no){
        Debug.trace(this.getClass(), "Je veux imprimer le plan no " + no);
        setIsRefreshing(true);
        
        getJRadioButton().setSelected(no == 0);
        getJRadioButton1().setSelected(no == 1);
        getJRadioButton2().setSelected(no == 2);
        getJRadioButton3().setSelected(no == 3);        
        getJRadioButton4().setSelected(no == 4);
        
        setIsRefreshing(false);
        choix = no;

    }
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // OK keeps choix as last set by selectRbt and only closes the dialog.
        if(e.getSource() == getJButton()){
            Debug.trace(this.getClass(), "Ok ");
            setVisible(false);
            dispose();
        }
        // Cancel overwrites the selection with -1 before closing, the same value the close box
        // stores.
        if(e.getSource() == getJButton1()){
            Debug.trace(this.getClass(), "Cancel ");
            choix = ConstanteImpression.PRINT_OPTION_CANCEL;
            setVisible(false);
            dispose();
        }
        // Radio events are ignored while selectRbt is updating; button events fall through these
        // tests without matching any radio.
        if(!isRefreshing()){
            if(e.getSource() == getJRadioButton()) selectRbt(0);
            if(e.getSource() == getJRadioButton1()) selectRbt(1);
            if(e.getSource() == getJRadioButton2()) selectRbt(2);
            if(e.getSource() == getJRadioButton3()) selectRbt(3);
            if(e.getSource() == getJRadioButton4()) selectRbt(4);
        }
    }

    /**
     * This method initializes jRadioButton3	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getJRadioButton3() {
        if (jRadioButton3 == null) {
            jRadioButton3 = new JRadioButton();
            jRadioButton3.setText("Liste soumise avec proposition");
            jRadioButton3.setText(lrb.getString("txt.printListeProposition"));
            jRadioButton3.setBounds(38, 131, 224, 21);
            jRadioButton3.addActionListener(this);
        }
        return jRadioButton3;
    }

    /**
     * This method initializes jRadioButton4	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getJRadioButton4() {
        if (jRadioButton4 == null) {
            jRadioButton4 = new JRadioButton();
            jRadioButton4.setText("Plan Personnalisé");
            jRadioButton4.setText(lrb.getString("txt.printPlanPers"));
            jRadioButton4.setBounds(38, 154, 224, 21);
            jRadioButton4.addActionListener(this);
        }
        return jRadioButton4;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setIsRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    /**
     * Read after the dialog closes: -1 means cancelled; otherwise it holds the index from the last
     * selectRbt call, or 0 if none was made.
     */
    public int getChoix() {
        return choix;
    }

    public void setChoix(int choix) {
        this.choix = choix;
    }

}
