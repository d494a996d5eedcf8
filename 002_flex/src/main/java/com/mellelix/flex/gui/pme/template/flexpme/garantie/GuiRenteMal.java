/*
 * Builds the Swing form for one guarantee type and turns user input into values on the
 * controller's models. It shows a header line, two check boxes and one row per guarantee: a
 * duration combo, a waiting-period combo, an editable amount field and two read-only premium
 * fields. The controller's NB_GARANTIES sets the number of rows, so the controller must be a
 * GuiRenteMalControleur. The component arrays are package-visible because the controller reads and
 * writes them directly. In keyReleased and actionPerformed, row i's input goes into the protection
 * of model i, followed by changed(i).
 */
package com.mellelix.flex.gui.pme.template.flexpme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GarantieStateException;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiRenteMal extends GuiGarantie {

    /**
     * For serialisation
     */
    private static final long serialVersionUID = 1L;

    // panels
    /**
     * Panel associé a l'ensemble de la description de la garantie
     */
    JPanel panelInfoGarantie;
    /**
     * Panel associé a la saisie de la garantie
     */
    JPanel panelGarantie;
    /**
     * Panel associé a l'affichage de la durée de la prestataion.
     */
    JPanel panelPrestation;
    /**
     * Panel associé a l'affichage de la durée de la carence.
     */
    JPanel panelCarence;
    /**
     * Panel associé a l'affichage du montant de garantie.
     */
    JPanel panelMnt;
    /**
     * Panel associé a l'affichage de la prime mensuelle.
     */
    JPanel panelPrimeMens;
    /**
     * Panel associé a l'affichage de la prime annuelle.
     */
    JPanel panelPrimeAnn;
    /**
     * Panel associé a l'affichage des informations sur la garantie.
     */
    JPanel panelInfo;
    /**
     * Panel associé aux parmaètres de la protection.
     */
    JPanel panelOptions;
    /**
     * Panel associé aux champs de saisies des paramètres de la protection.
     */
    JPanel panelFields;

    /**
     * Label affichant le nom de la garantie.
     */
    JLabel labelNomGarantie;
    /**
     * Label affichant la durée de la prestation.
     */
    JLabel labelPrestation;
    /**
     * Label affichant la durée de la carence.
     */
    JLabel labelCarence;
    /**
     * Label affichant le montant de garantie.
     */
    JLabel labelMnt;
    /**
     * Label affichant la prime mensuelle.
     */
    JLabel labelPrimeMens;
    /**
     * Label affichant la prime annuelle.
     */
    JLabel labelPrimeAnn;

    /**
     * Holds the maximum-sum text. The controller hides it after construction, shows it in do_init,
     * rewrites its text in do_wait and hides it again once every model is disabled.
     */
    JLabel labelSommeMaximale;
    /**
     * CheckBox permettant de de désactiver une garantie.
     */
    JCheckBox checkBoxSet;
    /**
     * CheckBox permettant de sectionner le montant de garantie en fonction du
     * capital assuré.
     */
    JCheckBox chkboxMaxEnfctSalaire;

    /**
     * comboBox permetant la saisie de la durée de la prestation.
     */
    JComboBox[] comboBoxPrestation;
    /**
     * comboBox permetant la saisie de la durée de la carence.
     */
    JComboBox[] comboBoxCarence;

    /**
     * TextField permettant la saisie du montant de garantie.
     */
    JFormattedTextField[] textFieldMnt;
    /**
     * TextField permettant l'affichage de la prime mensuelle.
     */
    JFormattedTextField[] textFieldPrimeMens;
    /**
     * TextField permettant l'affichage de la prime annuelle.
     */
    JFormattedTextField[] textFieldPrimeAnn;

    /**
     * Construit une interface graphique pour une garantie Rente Maladie. Elle
     * se base sur la classe GuiGarantie.
     * 
     * @param controleur
     *            Controleur associé a la GUI.
     * @param headers
     *            Spécifies si l'on ajoute ou pas des terminologies particuliéres
     *            à la gui (ex : "garantie x" ou "Assuré Principal").
     */
    public GuiRenteMal(GuiGarantieControleur controleur, boolean headers) {
        // The superclass receives the controller and the header flag; initialise then uses them
        // through getNombreGaranties and hasHeaders.
        super(controleur, headers);
        initialise();
    }

    /**
     * Runs once from the constructor. The arrays are sized first because the per-row loop fills
     * them. Combos start empty, and resetText is what fills them. That is why resetText must run
     * before resetValues: setSelectedIndex(0) on an empty JComboBox throws
     * IllegalArgumentException. Combo, text-field and key listeners are attached only at the end,
     * so the programmatic selections made during setup never reach the guarantee listener.
     */
    protected void initialise() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // Every array gets one slot per guarantee, indexed by the model number the controller
        // uses, so valid indexes run from 0 to getNombreGaranties() - 1.
        comboBoxPrestation = new JComboBox[getNombreGaranties()];
        comboBoxCarence = new JComboBox[getNombreGaranties()];
        textFieldMnt = new JFormattedTextField[getNombreGaranties()];
        textFieldPrimeMens = new JFormattedTextField[getNombreGaranties()];
        textFieldPrimeAnn = new JFormattedTextField[getNombreGaranties()];

        // Labels
        if (hasHeaders()) {
            // The title joins three bundle strings, giving a form like "<title><product> -
            // (<levelled premiums>)".
            labelNomGarantie = new JLabel(rb.getString("GuiGarantieTitre")
                    + rb.getString("RIML") + " - (" + rb.getString("primesNivelees") + ")");
            labelNomGarantie.setAlignmentX(LEFT_ALIGNMENT);

            labelPrestation = new JLabel(rb.getString("dureePrestation"), JLabel.LEFT);
            labelCarence = new JLabel(rb.getString("delaiCarence"), JLabel.LEFT);
            labelMnt = new JLabel(rb.getString("mntAssure"), JLabel.LEFT);
            labelPrimeMens = new JLabel(rb.getString("primeMens"), JLabel.LEFT);
            labelPrimeAnn = new JLabel(rb.getString("primeAnn"), JLabel.LEFT);

            labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"));

        } else {
            // A single space rather than an empty string keeps each label at text height.
            // Header-less rows therefore keep the same vertical layout as rows with headers.
            labelNomGarantie = new JLabel(" ");
            labelNomGarantie.setAlignmentX(LEFT_ALIGNMENT);

            labelPrestation = new JLabel(" ", JLabel.LEFT);
            labelCarence = new JLabel(" ", JLabel.LEFT);
            labelMnt = new JLabel(" ", JLabel.LEFT);
            labelPrimeMens = new JLabel(" ", JLabel.LEFT);
            labelPrimeAnn = new JLabel(" ", JLabel.LEFT);
            labelSommeMaximale = new JLabel(" ");
        }

        // Panels
        panelPrestation = new JPanel();
        // Each column panel stacks vertically: its header label on top, then one component per
        // guarantee, added in the loop below.
        panelPrestation.setLayout(new BoxLayout(panelPrestation, BoxLayout.Y_AXIS));
        panelPrestation.add(labelPrestation);
        panelPrestation.setBorder(Borders.EMPTY_BORDER);

        panelCarence = new JPanel();
        panelCarence.setLayout(new BoxLayout(panelCarence, BoxLayout.Y_AXIS));
        panelCarence.add(labelCarence);
        panelCarence.setBorder(Borders.EMPTY_BORDER);

        panelMnt = new JPanel();
        panelMnt.setLayout(new BoxLayout(panelMnt, BoxLayout.Y_AXIS));
        panelMnt.add(labelMnt);
        panelMnt.setBorder(Borders.EMPTY_BORDER);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

        panelOptions = new JPanel();
        // panelOptions lays the duration and waiting-period columns side by side; panelFields does
        // the same for the amount and premium columns.
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(LEFT_ALIGNMENT);

        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(LEFT_ALIGNMENT);

        panelOptions.add(panelPrestation);
        panelOptions.add(panelCarence);

        panelFields.add(panelMnt);
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);


        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // LINE_START and LINE_END push the combo columns to the left edge and the amount and
        // premium columns to the right edge.
        panelGarantie.add(panelOptions, BorderLayout.LINE_START);
        panelGarantie.add(panelFields, BorderLayout.LINE_END);

        panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

        panelInfo = new JPanel();
        panelInfo.setLayout(new BorderLayout());
        panelInfo.setAlignmentX(LEFT_ALIGNMENT);

        // CheckBox

        checkBoxSet = new JCheckBox(rb.getString("null"));
        checkBoxSet.addActionListener(getGuiGarantieListener());

        // Ajout des CkeckBox n'ayant pas de numero de Garantie
        chkboxMaxEnfctSalaire = new JCheckBox(rb.getString("montantMaxEnFonctionDuSalaire"));
        chkboxMaxEnfctSalaire.addActionListener(getGuiGarantieListener());

        // Gestion du panel Info

        JPanel panelChkBox = new JPanel();
        panelChkBox.add(checkBoxSet);
        panelChkBox.add(chkboxMaxEnfctSalaire);

        panelInfo.add(labelNomGarantie, BorderLayout.PAGE_START);
        panelInfo.add(panelChkBox, BorderLayout.LINE_START);
        panelInfo.add(labelSommeMaximale, BorderLayout.LINE_END);

        // The info panel goes in above the input rows. The layout of this container comes from the
        // superclass.
        this.add(panelInfo);
        this.add(panelGarantie);

        // Each pass builds one guarantee row and appends its components to the matching column
        // panel, so position i in every column belongs to the same guarantee.
        for (int i = 0; i < getNombreGaranties(); i++) {

            // Instantiation des Text Fields
            textFieldMnt[i] = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
            textFieldMnt[i].setAlignmentX(LEFT_ALIGNMENT);
            textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

            textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
            textFieldPrimeMens[i].setAlignmentX(LEFT_ALIGNMENT);
            // The premium fields are display only. The controller fills them in do_update and
            // blanks or colours them in do_wait and do_inError.
            textFieldPrimeMens[i].setEnabled(false);
            textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

            textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
            textFieldPrimeAnn[i].setAlignmentX(LEFT_ALIGNMENT);
            textFieldPrimeAnn[i].setEnabled(false);
            textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

            // Instantiation des combo Box
            comboBoxPrestation[i] = new JComboBox();
            comboBoxPrestation[i].setAlignmentX(LEFT_ALIGNMENT);
            comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);

            comboBoxCarence[i] = new JComboBox();
            comboBoxCarence[i].setAlignmentX(LEFT_ALIGNMENT);
            comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);

            // Gestion du panel Garantie
            panelPrestation.add(comboBoxPrestation[i]);
            panelCarence.add(comboBoxCarence[i]);

            panelMnt.add(textFieldMnt[i]);
            panelPrimeMens.add(textFieldPrimeMens[i]);
            panelPrimeAnn.add(textFieldPrimeAnn[i]);
        }

        // Labels
        resetText();

        // CheckBox
        reset(false);
        resetValues();
        lock();

        // Text Fields
        for (int i = 0; i < getNombreGaranties(); i++) {
            // KeyListenerNumbers is registered before the guarantee listener. The focus listener
            // lets the superclass react when the amount field loses focus, in addition to the
            // Enter key.
            textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
            textFieldMnt[i].addKeyListener(getGuiGarantieListener());
            textFieldMnt[i].addFocusListener(getGuiGarantieListener());

            // Boxes
            comboBoxPrestation[i].addActionListener(getGuiGarantieListener());
            comboBoxCarence[i].addActionListener(getGuiGarantieListener());
        }
    }

    public void refresh() {
    }

    /**
     * Re-reads every text from the bundle and rebuilds the combo items. It can be called again
     * after construction to refresh the texts.
     */
    @Override
    public void resetText() {
        ResourceBundle rb = LayoutBundle.getBundle();

        // Labels
        if (hasHeaders()) {

            labelNomGarantie.setText(rb.getString("GuiGarantieTitre")
                    + rb.getString("RIML") + " - (" + rb.getString("primesNivelees") + ")");

            labelPrestation.setText(rb.getString("dureePrestation"));
            labelCarence.setText(rb.getString("delaiCarence"));
            labelMnt.setText(rb.getString("mntAssure"));
            labelPrimeMens.setText(rb.getString("primeMens"));
            labelPrimeAnn.setText(rb.getString("primeAnn"));

            // La labelSommemaximale est mis a jours dans le controleur

            labelSommeMaximale.setText(rb.getString("sommeMaximale"));
        } else {
            labelNomGarantie.setText("");
            labelPrestation.setText(" ");
            labelCarence.setText(" ");
            labelMnt.setText(" ");
            labelPrimeMens.setText(" ");
            labelPrimeAnn.setText(" ");

            labelSommeMaximale.setText(" ");
        }

        chkboxMaxEnfctSalaire.setText(rb.getString("montantMaxEnFonctionDuSalaire"));

        // Affiche le texte Assure Principal ou Conjoint en fonction du role de
        // l'assur associ a la garantie
        if (super.getControleur().getModel(1).getGarantie().getProduitAssocie()
                .getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure
                .getCode("proposant")) {
            checkBoxSet.setText(rb.getString("assurePrincipal"));
        } else if (super.getControleur().getModel(0).getGarantie().getProduitAssocie()
                .getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure
                .getCode("conjoint")) {
            checkBoxSet.setText(rb.getString("assureConjoint"));
        }

        // Each combo remembers its selected index, rebuilds its items and restores that index. For
        // example, "2ans" at index 2 stays selected after a refresh. On the first call the combo
        // is empty, so getSelectedIndex gives -1 and setSelectedIndex(-1) just leaves it
        // unselected.
        for (int i = 0; i < getNombreGaranties(); i++) {
            // Remplissage des Combo Box
            int resetNum = 0;

            resetNum = comboBoxPrestation[i].getSelectedIndex();
            // The item values (" 1", " 2", " 5", " 14", " 30", "120", leading spaces included) are
            // what getValue hands to the protection. The controller's do_reset matches stored
            // values against them with equals, so the two must stay identical.
            comboBoxPrestation[i].removeAllItems();
            // cas 00
            comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
            // cas X1
            comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("1ans"), " 1"));
            // cas X2
            comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("2ans"), " 2"));
            // cas X5
            comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));

            comboBoxPrestation[i].setSelectedIndex(resetNum);

            resetNum = comboBoxCarence[i].getSelectedIndex();
            comboBoxCarence[i].removeAllItems();
            // cas 00
            comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
            // cas X14
            comboBoxCarence[i]
                    .addItem(new ComboBoxObject(rb.getString("14jours"), " 14"));
            // cas X30
            comboBoxCarence[i]
                    .addItem(new ComboBoxObject(rb.getString("30jours"), " 30"));
            // cas X120
            comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("120jours"),
                    "120"));

            comboBoxCarence[i].setSelectedIndex(resetNum);
        }


        // The premium columns are hidden on every call, so their fields exist but are not shown.
        panelPrimeMens.setVisible(false);
        panelPrimeAnn.setVisible(false);
    }

    @Override
    public void reset(boolean valeur) {
        checkBoxSet.setSelected(valeur);
        chkboxMaxEnfctSalaire.setEnabled(valeur);

        for (int i = 0; i < getNombreGaranties(); i++) {
            comboBoxPrestation[i].setEnabled(valeur);
            comboBoxCarence[i].setEnabled(valeur);
            textFieldMnt[i].setEnabled(valeur);
        }
    }

    /**
     * The same as reset(boolean) for a single row, leaving both check boxes untouched.
     * garantieNumber must be a valid row index.
     */
    public void reset(boolean valeur, int garantieNumber) {
        comboBoxPrestation[garantieNumber].setEnabled(valeur);
        comboBoxCarence[garantieNumber].setEnabled(valeur);
        textFieldMnt[garantieNumber].setEnabled(valeur);
    }

    @Override
    public void resetValues() {
        for (int i = 0; i < getNombreGaranties(); i++) {
            textFieldMnt[i].setValue(null);
            textFieldPrimeMens[i].setValue(null);
            textFieldPrimeAnn[i].setValue(null);

            comboBoxPrestation[i].setSelectedIndex(0);
            comboBoxCarence[i].setSelectedIndex(0);
            chkboxMaxEnfctSalaire.setSelected(false);
        }
    }

    /**
     * Clears one row only and leaves the max-by-salary box as it is.
     */
    public void resetValues(int garantieNumber) {
        textFieldMnt[garantieNumber].setValue(null);
        textFieldPrimeMens[garantieNumber].setValue(null);
        textFieldPrimeAnn[garantieNumber].setValue(null);

        comboBoxPrestation[garantieNumber].setSelectedIndex(0);
        comboBoxCarence[garantieNumber].setSelectedIndex(0);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {

        if (e.getKeyCode() == KeyEvent.VK_ENTER) {

            // Montant Assuré
            for (int i = 0; i < getNombreGaranties(); i++) {
                // Finds which row's amount field raised the event. The index i is both the array
                // slot and the model number.
                if (e.getSource().equals(textFieldMnt[i])) {

                    // Commits the typed text first, so that getValue returns the parsed number
                    // instead of the last committed value.
                    super.commitTextField(textFieldMnt[i]);

                    if (textFieldMnt[i].getValue() != null) {
                        // intValue truncates, so a parsed 1500.75 would be stored as 1500. An
                        // empty or rejected field gives null, which clears the amount on the
                        // model.
                        getControleur()
                                .getModel(i)
                                .getGarantie()
                                .getProtection()
                                .setMTAssurance(
                                        ((Number) textFieldMnt[i].getValue()).intValue());
                    } else {
                        getControleur().getModel(i).getGarantie().getProtection()
                                .setMTAssurance(null);
                    }

                    changed(i);
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        for (int i = 0; i < getNombreGaranties(); i++) {

            if (source.equals(checkBoxSet)) {

                // Ticking the main box enables every row and every model. Unticking it disables
                // the inputs, clears all values and disables every model. Exceptions from enable
                // and disable are ignored.
                if (checkBoxSet.isSelected() == true) {
                    reset(true);

                    try {
                        getControleur().getModel(i).enable();
                    } catch (Exception e1) {}
                } else {
                    reset(false);
                    resetValues();
                    try {
                        getControleur().getModel(i).disable();
                    } catch (Exception e1) {}
                }
            }

            if (source.equals(chkboxMaxEnfctSalaire)) {

                boolean isSelected = chkboxMaxEnfctSalaire.isSelected();

                // Row 0 stays active when the salary box is ticked: its amount is cleared and
                // locked, the flag is stored and the amount set to null. With 3 rows, ticking the
                // box also disables rows 1 and 2 entirely and their models, and unticking
                // re-enables them.
                if (i == 0) {
                    textFieldMnt[0].setValue(null);
                    textFieldMnt[0].setEnabled(!isSelected);

                    getControleur()
                            .getModel(0)
                            .getGarantie()
                            .getProtection()
                            .setMntMaxFctSalaire(new Boolean(isSelected));
                    getControleur().getModel(0).getGarantie().getProtection()
                            .setMTAssurance(null);

                } else {
                    try {
                        reset(!isSelected, i);
                        resetValues(i);

                        if (isSelected == true) {
                            getControleur().getModel(i).disable();
                        } else {
                            getControleur().getModel(i).enable();
                        }
                        // mise a jour
                        getControleur()
                                .getModel(i)
                                .getGarantie()
                                .getProtection()
                                .setMntMaxFctSalaire(new Boolean(isSelected));

                    } catch (GarantieStateException e1) {
                        e1.printStackTrace();
                    }
                }

                // changed runs for every row when the salary box is toggled, so each model is told
                // about the new state.
                changed(i);
            }

            if (source.equals(comboBoxPrestation[i])) {

                // Index 0 is the "NA" entry, which clears the duration. Any other index stores the
                // selected entry's value through getValue.
                if (comboBoxPrestation[i].getSelectedIndex() > 0) {
                    getControleur().getModel(i).getGarantie().getProtection()
                            .setPrestation(super.getValue(comboBoxPrestation[i]));
                } else {
                    getControleur().getModel(i).getGarantie().getProtection()
                            .setPrestation(null);
                }

                changed(i);
            }

            if (source.equals(comboBoxCarence[i])) {

                // This follows the same rule as the duration combo: index 0 clears the waiting
                // period, and any other index stores the entry's value.
                if (comboBoxCarence[i].getSelectedIndex() > 0) {
                    getControleur().getModel(i).getGarantie().getProtection()
                            .setCarence(super.getValue(comboBoxCarence[i]));
                } else {
                    getControleur().getModel(i).getGarantie().getProtection()
                            .setCarence(null);
                }

                changed(i);
            }

        }

    }

    public void lock() {
    }

    public void unlock() {
    }

    @Override
    public int getNombreGaranties() {
        // Returns the controller's NB_GARANTIES, 3 as written. The cast fails if the GUI was built
        // with any other controller.
        return ((GuiRenteMalControleur) getControleur()).NB_GARANTIES;
    }

}
