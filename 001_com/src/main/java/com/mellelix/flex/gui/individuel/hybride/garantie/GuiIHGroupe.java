/*
 * Builds the header panel for the IH group: a title label, an activation checkbox and a vertical
 * stack of five sub-panels (IH, PRIH, AUIH, SI, AUSI). initialise() sets the borders of these
 * sub-panels, so they must be non-null when it runs, which the setters allow. The checkbox label
 * and the title come from the resource bundle, chosen by whether the insured is the proposer or
 * the spouse. Ticking the checkbox enables the controller's model, and unticking asks the
 * controller to trigger the disable state. The value, refresh and key hooks do nothing.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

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

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel regroupant les garanties d'IH.
 */
public class GuiIHGroupe extends GuiGroupeGarantie {

    private static final long serialVersionUID = 1L;

    /** Ressource Bundle. */
    ResourceBundle rb = LayoutBundle.getBundle();

    /** Panel contenant les garanties d'IH. */
    JPanel panelGarantieIH;

    /** Panel contenant les garanties PRIH. */
    JPanel panelGarantiePRIH;

    /** Panel contenant les garanties AUIH. */
    JPanel panelGarantieAUIH;

    /** Panel contenant les garanties SI. */
    JPanel panelGarantieSI;

    /** Panel contenant les garanties AUSI. */
    JPanel panelGarantieAUSI;

    /** Panel du nom des garanties. */
    JPanel panelGarName;

    /** Panel contenant la case à cocher. */
    JPanel panelInfo;

    /** Panel regroupant les garanties d'IH. */
    JPanel panelGarantie;

    /** Définit le nom des garanties. */
    JLabel labelNomGarantie;

    /** Case à cocher d'activation de la garantie. */
    JCheckBox checkBoxSet;

    /**
     * Constructeur de la classe.
     *
     * @param controleur
     *            le controleur
     */
    public GuiIHGroupe(GuiGroupeGarantieControleur controleur) {
        super(controleur);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantie#initialise()
     */
    @Override
    protected void initialise() {

        checkBoxSet = new JCheckBox();
        labelNomGarantie = new JLabel();

        panelGarantie = new JPanel();
        // Y_AXIS stacks the five guarantee panels vertically in the order they are added below.
        panelGarantie.setLayout(new BoxLayout(panelGarantie, BoxLayout.Y_AXIS));
        panelGarantie.setBorder(Borders.EMPTY_BORDER);

        panelInfo = new JPanel();
        panelInfo.setLayout(new BorderLayout());
        panelInfo.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        // BEFORE_LINE_BEGINS puts the checkbox at the leading edge of panelInfo.
        panelInfo.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);

        // These five panels are not created in this method; if any is still null, setBorder throws
        // NullPointerException.
        panelGarantieIH.setBorder(Borders.EMPTY_BORDER);
        panelGarantiePRIH.setBorder(Borders.EMPTY_BORDER);
        panelGarantieAUIH.setBorder(Borders.EMPTY_BORDER);
        panelGarantieSI.setBorder(Borders.EMPTY_BORDER);
        panelGarantieAUSI.setBorder(Borders.EMPTY_BORDER);

        panelGarantie.add(panelGarantieIH);
        panelGarantie.add(panelGarantiePRIH);
        panelGarantie.add(panelGarantieAUIH);
        panelGarantie.add(panelGarantieSI);
        panelGarantie.add(panelGarantieAUSI);

        // The title, the checkbox row and the guarantee stack are added to this panel in that
        // order.
        add(labelNomGarantie);
        add(panelInfo);
        add(panelGarantie);

        // The initial texts and the unticked state are set before the listener is attached at the
        // end.
        resetText();
        reset(false);
        resetValues();

        checkBoxSet.addActionListener(getGuiGarantieListener());

    }

    @Override
    public void reset(boolean valeur) {
        // Only the checkbox reflects the state; the sub-panels are left untouched.
        checkBoxSet.setSelected(valeur);
    }

    @Override
    public void resetText() {
        super.resetText();
        ResourceBundle rb = LayoutBundle.getBundle();

        // For the proposer, the checkbox reads as the main insured and the title joins the IH
        // title with the payment-duration text. For the spouse, the title becomes a single space.
        // For any other type, neither text changes.
        if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement()
                .getTypeAssure() == TypeAssure.getCode("proposant")) {
            checkBoxSet.setText(rb.getString("assurePrincipal"));
            labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("IH") + " - ("
                    + rb.getString("dureePaiement2065") + ")");
        } else if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation()
                .getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint")) {
            checkBoxSet.setText(rb.getString("assureConjoint"));
            labelNomGarantie.setText(" ");
        }
    }

    @Override
    public void resetValues() {

    }

    public void refresh() {

    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(checkBoxSet)) {
            // Ticking the box calls reset(true) and then enables the model. Any exception from
            // enable() is ignored, which leaves the box ticked.
            if (checkBoxSet.isSelected()) {
                reset(true);
                try {
                    getControleur().getModel().enable();
                } catch (Exception ex) {
                    // échec d'activation ignoré
                }
            } else {
                try {
                    // Unticking leaves the state change to the controller's disable trigger; a
                    // GarantieStateException is only printed.
                    getControleur().triggerDisableState();
                } catch (GarantieStateException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /*
     * Getters & Setters.
     */

    public JPanel getPanelGarantieIH() {
        return panelGarantieIH;
    }

    /**
     * The setters supply the sub-panels that initialise() borders and stacks, so they must be
     * called before it runs.
     */
    public void setPanelGarantieIH(JPanel panelGarantie) {
        this.panelGarantieIH = panelGarantie;
    }

    public JPanel getPanelGarantieAUIH() {
        return panelGarantieAUIH;
    }

    public void setPanelGarantieAUIH(JPanel panelGarantieAUIH) {
        this.panelGarantieAUIH = panelGarantieAUIH;
    }

    public JPanel getPanelGarantieAUSI() {
        return panelGarantieAUSI;
    }

    public void setPanelGarantieAUSI(JPanel panelGarantieAUSI) {
        this.panelGarantieAUSI = panelGarantieAUSI;
    }

    public JPanel getPanelGarantieSI() {
        return panelGarantieSI;
    }

    public void setPanelGarantieSI(JPanel panelGarantieSI) {
        this.panelGarantieSI = panelGarantieSI;
    }

    public JPanel getPanelGarantiePRIH() {
        return panelGarantiePRIH;
    }

    public void setPanelGarantiePRIH(JPanel panelGarantiePRIH) {
        this.panelGarantiePRIH = panelGarantiePRIH;
    }

}
