/*
 * Builds and runs the Swing panel where a user enters company data for a group quote, the
 * collective quote object obtained from the controller. initialise places every widget at fixed
 * coordinates and registers the panel itself as key, focus and action listener. resetText and
 * refresh copy localized texts and the quote's figures into the widgets. actionPerformed writes
 * combo choices into the collective quote and passes button clicks to the controller's model.
 * keyReleased commits the two editable text fields on Enter, and focusLost reuses it so that
 * leaving a field commits it too.
 */
package com.mellelix.flex.gui.pme.entreprise;

import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.pme.entreprise.EntrepriseStateException;
import com.mellelix.flex.test.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class GuiEntreprise extends com.mellelix.flex.gui.commun.pme.entreprise.GuiEntreprise {

    private static final long serialVersionUID = 1L;

    private static final boolean LOGGING = Debug.LOGGING;

    /**
     * The logger exists only when LOGGING is true, so every use has to sit behind a LOGGING check
     * or it dereferences null.
     */
    private static final Logger LOG = (LOGGING ? Logger.getLogger(GuiEntreprise.class) : null);

    /**
     * These widget fields have package access because GuiEntrepriseControleur, in the same
     * package, reads them and sets combo selections directly.
     */
    JLabel lblNomEntreprise;

    JLabel lblNbrEmploye;

    JLabel lblNbrEmployeTotal;

    JLabel lblPctParticipation;

    JLabel lblBaseSalaire;

    JLabel lblProgAssurance;

    JLabel lblProgNom;

    JLabel lblPctAvertisement;

    JLabel lblPctParticipationAvertisement;

    JTextField txtNomEntreprise;

    JTextField txtNbrEmployeTotal;

    /**
     * Disabled and display-only: it shows the number of individual quotes held by the collective
     * quote, not a value the user types.
     */
    JTextField txtNbrEmploye;

    JTextField txtPctParticipation;

    /**
     * Items are ComboBoxObject pairs of display text and stored value; the code reads getValue()
     * to store a choice and getText() to name a template.
     */
    JComboBox cmbBaseSalaire;

    JComboBox cmbProgAssurance;

    JButton btnPersonaliser;

    JButton btnProgramEdit;

    JButton btnProgramCreate;

    JButton btnProgramApply;

    JButton btnProgramDelete;

    JButton btnProgramPrint;

    public GuiEntreprise(GuiEntrepriseControleur controleur) {
        super(controleur);
    }

    /**
     * Creates each widget with explicit bounds, since the panel uses a null layout, and wires
     * listeners. Labels get no text here; resetText at the end supplies all of it from the
     * resource bundle.
     */
    protected void initialise() {
        lblNomEntreprise = new JLabel();
        lblNomEntreprise.setBounds(53, 70, 117, 24);

        lblNbrEmployeTotal = new JLabel();
        lblNbrEmployeTotal.setBounds(53, 105, 135, 24);

        lblNbrEmploye = new JLabel();
        lblNbrEmploye.setBounds(53, 140, 125, 24);

        lblPctParticipation = new JLabel();
        lblPctParticipation.setBounds(270, 105, 125, 24);

        lblBaseSalaire = new JLabel();
        lblBaseSalaire.setBounds(53, 175, 115, 24);

        lblPctParticipationAvertisement = new JLabel();
        lblPctParticipationAvertisement.setBounds(270, 135, 350, 24);

        txtNomEntreprise = new JTextField();
        txtNomEntreprise.setAlignmentX(Component.LEFT_ALIGNMENT);
        txtNomEntreprise.setEnabled(true);
        txtNomEntreprise.setPreferredSize(PreferredSize.PME_REN_TEXT_FIELD_NOM_ENTREPRISE);
        txtNomEntreprise.setBounds(200, 70, 294, 24);
        // The panel listens for keys and focus on this field, so Enter or a focus loss stores the
        // company name in the collective quote.
        txtNomEntreprise.addKeyListener(this);
        txtNomEntreprise.addFocusListener(this);

        txtNbrEmployeTotal = new JTextField();
        txtNbrEmployeTotal.setAlignmentX(Component.LEFT_ALIGNMENT);
        txtNbrEmployeTotal.setEnabled(true);
        txtNbrEmployeTotal.setPreferredSize(PreferredSize.PME_REN_TEXT_FIELD_NBR_EMPOLYE);
        txtNbrEmployeTotal.setBounds(200, 105, 56, 24);
        // Two key listeners on this field: KeyListenerNumbers and the panel itself, whose
        // keyReleased parses the text with Integer.parseInt.
        txtNbrEmployeTotal.addKeyListener(new KeyListenerNumbers());
        txtNbrEmployeTotal.addKeyListener(this);
        txtNbrEmployeTotal.addFocusListener(this);

        txtNbrEmploye = new JTextField();
        txtNbrEmploye.setAlignmentX(Component.LEFT_ALIGNMENT);
        txtNbrEmploye.setEnabled(false);
        txtNbrEmploye.setPreferredSize(PreferredSize.PME_REN_TEXT_FIELD_NBR_EMPOLYE);
        txtNbrEmploye.setBounds(200, 140, 56, 24);

        txtPctParticipation = new JTextField();
        txtPctParticipation.setAlignmentX(Component.LEFT_ALIGNMENT);
        txtPctParticipation.setEnabled(false);
        txtPctParticipation.setPreferredSize(PreferredSize.PME_REN_TEXT_FIELD_TAUX_PART);
        txtPctParticipation.setBounds(415, 105, 56, 24);

        cmbBaseSalaire = new JComboBox();
        cmbBaseSalaire.setAlignmentX(Component.LEFT_ALIGNMENT);
        cmbBaseSalaire.setPreferredSize(PreferredSize.PME_COMBO_BOX_BASE_SALAIRE);
        cmbBaseSalaire.setBounds(200, 175, 160, 24);
        cmbBaseSalaire.addActionListener(this);

        lblProgAssurance = new JLabel();
        lblProgAssurance.setAlignmentX(Component.RIGHT_ALIGNMENT);
        lblProgAssurance.setBounds(53, 205, 145, 24);

        // panePlan also has a null layout, so the bounds of its children are relative to this
        // pane, not to the outer panel.
        JPanel panePlan = new JPanel(null);

        lblProgNom = new JLabel();
        lblProgNom.setAlignmentX(Component.RIGHT_ALIGNMENT);
        lblProgNom.setBounds(23, 20, 70, 24);

        cmbProgAssurance = new JComboBox();
        cmbProgAssurance.setAlignmentX(Component.LEFT_ALIGNMENT);
        cmbProgAssurance.setPreferredSize(PreferredSize.PME_COMBO_BOX_PROG_ASS);
        cmbProgAssurance.setBounds(95, 20, 160, 25);
        cmbProgAssurance.addActionListener(this);

        btnPersonaliser = new JButton();
        btnPersonaliser.setBounds(260, 20, 125, 25);
        btnPersonaliser.addActionListener(this);

        btnProgramEdit = new JButton();
        btnProgramEdit.setBounds(265, 20, 150, 25);
        btnProgramEdit.addActionListener(this);

        btnProgramCreate = new JButton();
        btnProgramCreate.setBounds(425, 20, 150, 25);
        btnProgramCreate.addActionListener(this);

        btnProgramApply = new JButton();
        btnProgramApply.setBounds(265, 50, 150, 25);
        btnProgramApply.addActionListener(this);

        btnProgramDelete = new JButton();
        btnProgramDelete.setBounds(425, 20, 150, 25);
        btnProgramDelete.addActionListener(this);

        btnProgramPrint = new JButton();
        btnProgramPrint.setBounds(265, 80, 150, 25);
        btnProgramPrint.addActionListener(this);

        panePlan.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panePlan.add(lblProgNom);
        panePlan.add(cmbProgAssurance);
        panePlan.add(btnProgramCreate);
        panePlan.add(btnProgramEdit);
        panePlan.add(btnProgramApply);
        panePlan.add(btnProgramPrint);
        panePlan.setBounds(54, 228, 600, 125);

        // With no layout manager, each added component is drawn only at the bounds set earlier; a
        // component without bounds would have zero size.
        setLayout(null);
        add(lblNomEntreprise);
        add(txtNomEntreprise);
        add(lblNbrEmployeTotal);
        add(txtNbrEmployeTotal);
        add(lblNbrEmploye);
        add(txtNbrEmploye);
        add(lblPctParticipation);
        add(txtPctParticipation);
        add(lblBaseSalaire);
        add(cmbBaseSalaire);
        add(lblProgAssurance);
        add(panePlan);
        add(lblPctParticipationAvertisement);
        // resetText reads the controller's collective quote, so the controller must already return
        // it while the panel is being built.
        resetText();

        addFocusListener(this);
    }

    /**
     * Selects the program whose name equals name. A fresh ComboBoxObject is passed to
     * setSelectedItem, and a non-editable JComboBox only changes its selection if an existing item
     * equals that object, so a name that matches no template leaves the selection as it was.
     */
    public void setTemplate(String name) {
        Collection c = TemplateFactory.getInstance().getTemplates();
        for (Iterator it = c.iterator(); it.hasNext();) {
            Template t = (Template) it.next();
            ComboBoxObject co = new ComboBoxObject(t.getNom(), t.getNom());
            if (co.getValue().equals(name)) {
                cmbProgAssurance.setSelectedItem(co);
            }
        }
    }

    /**
     * Reapplies every localized text, the participation percentage and the count of individual
     * quotes, then rebuilds both combos from their sources.
     */
    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();
        lblProgNom.setText(rb.getString("pme.entreprise.progNom"));
        lblNomEntreprise.setText(rb.getString("pme.entreprise.nomAss"));
        lblNbrEmployeTotal.setText(rb.getString("pme.entreprise.nbrTotalEmploye"));
        lblNbrEmploye.setText(rb.getString("pme.entreprise.nbrEmploye"));
        lblPctParticipation.setText(rb.getString("pme.entreprise.pctParticipation"));
        lblBaseSalaire.setText(rb.getString("pme.entreprise.baseSalaire"));
        lblProgAssurance.setText("<html><B>" + rb.getString("pme.entreprise.progAss"));
        btnPersonaliser.setText(rb.getString("pme.entreprise.personnaliser"));
        btnProgramCreate.setText(rb.getString("pme.entreprise.nouveauProg"));
        btnProgramEdit.setText(rb.getString("pme.entreprise.editerProg"));
        btnProgramApply.setText(rb.getString("pme.entreprise.appliquer"));
        btnProgramPrint.setText(rb.getString("pme.entreprise.printPlan"));
        btnProgramDelete.setText(rb.getString("pme.entreprise.deletePlan"));
        txtPctParticipation.setText(String.valueOf(getControleur().getCotationCollective().getNombreParticipation()) + " %");
        txtNbrEmploye.setText(String.valueOf(getControleur().getCotationCollective().getCotations().size()));
        lblPctParticipationAvertisement.setText(rb.getString("pme.entreprise.avertissementPct"));

        // The selected index is saved before the items are rebuilt and restored afterwards. For
        // example, with "mensuel" at index 1 chosen, index 1 is selected again after the five
        // items are re-added; with nothing chosen, -1 clears the selection.
        int index = cmbBaseSalaire.getSelectedIndex();
        // Emptying the combo clears its selection and fires an action event with no selected item,
        // which is why actionPerformed checks for null before storing the base.
        cmbBaseSalaire.removeAllItems();
        cmbBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.annuel"), "annuel"));
        cmbBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.mensuel"), "mensuel"));
        cmbBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.bimensuel"), "bimensuel"));
        cmbBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.2semaines"), "2semaines"));
        cmbBaseSalaire.addItem(new ComboBoxObject(rb.getString("base.salaire.hebdomadaire"), "hebdomadaire"));
        cmbBaseSalaire.setSelectedIndex(index);

        resetProgAssurance();
    }

    /**
     * Re-reads the total employees, the count of individual quotes and the participation from the
     * collective quote, then rebuilds the program list to match the quote's current template.
     */
    public void refresh() {
        txtNbrEmployeTotal.setText(String.valueOf(getControleur().getCotationCollective().getTotalEmploye()));
        txtNbrEmploye.setText(String.valueOf(getControleur().getCotationCollective().getCotations().size()));
        txtPctParticipation.setText(String.valueOf(getControleur().getCotationCollective().getNombreParticipation()) + " %");
        resetProgAssurance();
    }

    /**
     * Rebuilds the program combo: first a blank entry, then one entry per template, each with the
     * template name as both text and value. The blank entry is added to an empty combo, so it
     * becomes selected and stays selected when no template name matches.
     */
    private void resetProgAssurance() {
        Collection c = TemplateFactory.getInstance().getTemplates();
        Iterator it = c.iterator();
        // The current template name is read before the items are removed, because rebuilding fires
        // selection events that actionPerformed turns into setTemplate calls on the collective
        // quote. An absent template gives "", which matches no template entry in the loop.
        String selected = (getControleur().getCotationCollective().getTemplate() == null ? "" : getControleur()
                .getCotationCollective().getTemplate().getNom());
        cmbProgAssurance.removeAllItems();
        cmbProgAssurance.addItem(new ComboBoxObject("", ""));
        while (it.hasNext()) {
            Template t = (Template) it.next();
            ComboBoxObject co = new ComboBoxObject(t.getNom(), t.getNom());
            cmbProgAssurance.addItem(co);
            // Example: if the quote's template is named "Base", the loop selects the "Base" entry
            // once it has been added, and the later entries leave that selection in place.
            if (co.getValue().equals(selected)) {
                cmbProgAssurance.setSelectedItem(co);
            }
        }
    }

    /**
     * Chooses the branch by comparing the event source to each widget by identity.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == cmbBaseSalaire) {
            if (cmbBaseSalaire.getSelectedItem() != null) {
                getControleur().getCotationCollective().setBaseSalaire(
                        ((ComboBoxObject) cmbBaseSalaire.getSelectedItem()).getValue());
            }
        } else if (source == btnProgramCreate) {
            // Passes the displayed name of the current program entry, which equals the template
            // name because text and value are built from the same getNom().
            ComboBoxObject c = (ComboBoxObject) cmbProgAssurance.getSelectedItem();
            try {
                getControleur().getModel().create_template(c.getText());
            } catch (EntrepriseStateException e1) {
                e1.printStackTrace();
            }
        } else if (source == btnProgramEdit) {
            ComboBoxObject c = (ComboBoxObject) cmbProgAssurance.getSelectedItem();
            try {
                getControleur().getModel().edit_template(c.getText());
            } catch (EntrepriseStateException e1) {
                e1.printStackTrace();
            }
        } else if (source == btnProgramPrint) {
            // Printing needs a template on the collective quote. If printing fails, the user sees
            // a localized message and the exception is logged only when LOGGING is on.
            if (getControleur().getCotationCollective().getTemplate() != null) {
                try {
                    getControleur().getRoot().printPmeTemplate(getControleur().getCotationCollective());
                } catch (Exception e1) {
                    JOptionPane.showMessageDialog(getControleur().getGui(), LayoutBundle.getBundle().getString(
                            "printProblemeImpressionMsg"));
                    if (LOGGING) {
                        LOG.error("Printing problem", e1);
                    }
                }
            }
        } else if (source == btnProgramDelete) {
            ComboBoxObject c = (ComboBoxObject) cmbProgAssurance.getSelectedItem();
            try {
                getControleur().getModel().edit_template(c.getText());
            } catch (EntrepriseStateException e1) {
                e1.printStackTrace();
            }
        } else if (source == btnProgramApply) {
            try {
                getControleur().getModel().applyTemplate();
            } catch (EntrepriseStateException e1) {
                e1.printStackTrace();
            }

        } else if (source == cmbProgAssurance) {
            // The selected item is null while the combo is being emptied. The blank entry passes
            // "" to getTemplate, and the result becomes the quote's template.
            if (cmbProgAssurance.getSelectedItem() != null) {
                Template t = TemplateFactory.getInstance().getTemplate(
                        ((ComboBoxObject) cmbProgAssurance.getSelectedItem()).getValue());
                getControleur().getCotationCollective().setTemplate(t);
            }
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Reacts only to Enter. Each branch stores the field in the collective quote and then notifies
     * the model through change().
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (e.getSource() == txtNomEntreprise) {
                getControleur().getCotationCollective().setNomEntreprise(
                        TextFieldFormat.toStringOrBlank(txtNomEntreprise.getText()));
                try {
                    getControleur().getModel().change();
                } catch (EntrepriseStateException e1) {
                    e1.printStackTrace();
                }

            } else if (e.getSource() == txtNbrEmployeTotal) {
                // Empty text is not parsed: the field gets the stored total back. Text that is not
                // a number, or that is beyond int range such as 99999999999, makes parseInt throw
                // NumberFormatException here.
                if (!txtNbrEmployeTotal.getText().equals("")) {
                    getControleur().getCotationCollective().setTotalEmploye(Integer.parseInt(txtNbrEmployeTotal.getText()));
                } else {
                    txtNbrEmployeTotal.setText(String.valueOf(getControleur().getCotationCollective().getTotalEmploye()));
                }
                try {
                    getControleur().getModel().change();
                } catch (EntrepriseStateException e1) {
                    e1.printStackTrace();
                }
                // The total changed, so refresh shows the recomputed counts and participation.
                refresh();
            }
        }
    }


    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    /**
     * The synthetic event carries the component that lost focus as its source. Only the two
     * registered text fields match a branch; the panel itself, registered in initialise, matches
     * none, so its focus loss commits nothing.
     */
    @Override
    public void focusLost(FocusEvent e) {
        // Losing focus commits the field as if Enter had been pressed
        keyReleased(new KeyEvent((Component) e.getSource(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
    }

}
