/*
 * Group panel titled with the IL_ML text: a check box and a title label on top, then three child
 * panels supplied by the controller through setters. Because initialise() sets borders on those
 * panels, all three setters must be called before it. Toggling the box drives the controller:
 * selecting it enables the controller's model, and clearing it triggers the controller's disable
 * state. Texts come from the LayoutBundle and vary with the insured's TypeAssure.
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantie;
import com.mellelix.flex.gui.commun.groupegarantie.GuiGroupeGarantieControleur;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiILMLGroupe extends GuiGroupeGarantie
{
    private static final long serialVersionUID = 1L;
    // Layout
    JPanel panelGarantieILML;
    /**
     * Injected by setPanelGarantiePRILML; initialise() needs it to be non-null.
     */
    JPanel panelGarantiePRILML;
    JPanel panelGarantieRPILML;
    JPanel panelGarName;
    JPanel panelInfo;
    JLabel labelNomGarantie;
    /**
     * Created in initialise(), so it is null until then; reset() and resetText() depend on it.
     */
    JCheckBox checkBoxSet;

    public GuiILMLGroupe(GuiGroupeGarantieControleur controleur)
    {
        super(controleur);

    }

    /**
     * Order matters here: components are created, the injected panels are bordered and added,
     * texts and state are set, and only then is the listener attached.
     */
    protected void initialise()
    {
        checkBoxSet = new JCheckBox();
        labelNomGarantie = new JLabel();

        panelInfo = new JPanel();
        panelInfo.setLayout(new BorderLayout());
        panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
        panelInfo.setBorder(Borders.EMPTY_BORDER);
        panelInfo.add(checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);

        panelGarantieILML.setBorder(Borders.EMPTY_BORDER);
        panelGarantiePRILML.setBorder(Borders.EMPTY_BORDER);
        panelGarantieRPILML.setBorder(Borders.EMPTY_BORDER);

        add(panelInfo);
        add(labelNomGarantie);
        add(panelInfo);
        add(panelGarantieILML);
        add(panelGarantiePRILML);
        add(panelGarantieRPILML);

        // Render master panel.
        resetText();
        // Starts the group unchecked; reset only calls setSelected, which fires no ActionEvent, so
        // the controller is not notified.
        reset(false);
        resetValues();

        // Ajout des Listener.
        checkBoxSet.addActionListener(getGuiGarantieListener());
    }

    /**
     * Coche ou décoche la case de la garantie.
     * @param valeur état de la case à cocher.
     */
    public void reset(boolean valeur)
    {
        checkBoxSet.setSelected(valeur);
    }

    /**
     * Réinitialise les textes du gui.
     */
    public void resetText()
    {
        super.resetText();

        ResourceBundle rb = LayoutBundle.getBundle();

        //choisir le nom selon le type de cet assure
        if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
        {
            // For the proposant, the box gets the principal-insured text and the label gets the
            // title key and the IL_ML key concatenated.
            checkBoxSet.setText(rb.getString("assurePrincipal"));
            labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("IL_ML"));
        }
        else
            if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
            {
                // For the conjoint, the label gets a single space instead of the title; other
                // insured types keep the previous texts.
                checkBoxSet.setText(rb.getString("assureConjoint"));
                labelNomGarantie.setText(" ");
            }
    }

    /**
     * Réinitialise les contenus de champs.
     */
    public void resetValues()
    {
    }

    /**
     * Rafraichit le panel.
     */
    public void refresh()
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // The if/else binds to this source check, so events from other components do nothing.
        if (e.getSource().equals(checkBoxSet))
            if (checkBoxSet.isSelected())
            {
                // The box is already selected at this point; it is set again before the model is
                // enabled.
                reset(true);
                try
                {
                    // Exceptions thrown by enable() are caught here without further handling, so
                    // the box stays checked.
                    getControleur().getModel().enable();
                }
                catch (Exception ex)
                {
                }
            }
            else
            {
                try
                {
                    // A GarantieStateException from the disable transition is printed, and the box
                    // stays unchecked either way.
                    getControleur().triggerDisableState();
                }
                catch (GarantieStateException ex)
                {
                    ex.printStackTrace();
                }
            }
    }

    /**
     * The getters and setters for the injected panels only hold references; setting a panel after
     * initialise() does not add it to the layout.
     */
    public JPanel getPanelGarantieILML()
    {
        return panelGarantieILML;
    }

    public void setPanelGarantieILML(JPanel panelGarantie)
    {
        this.panelGarantieILML = panelGarantie;
    }



    /**
     * @return Returns the panelGarantiePRILML.
     */
    public JPanel getPanelGarantiePRILML()
    {
        return panelGarantiePRILML;
    }
    /**
     * @param panelGarantiePRILML The panelGarantiePRILML to set.
     */
    public void setPanelGarantiePRILML(JPanel panelGarantiePRILML)
    {
        this.panelGarantiePRILML = panelGarantiePRILML;
    }
    /**
     * @return Returns the panelGarantieRPILML.
     */
    public JPanel getPanelGarantieRPILML()
    {
        return panelGarantieRPILML;
    }
    /**
     * @param panelGarantieRPILML The panelGarantieRPILML to set.
     */
    public void setPanelGarantieRPILML(JPanel panelGarantieRPILML)
    {
        this.panelGarantieRPILML = panelGarantieRPILML;
    }
}
