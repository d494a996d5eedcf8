/*
 * Builds and drives one Swing row of a guarantee that has two linked models. Slot 0 of each
 * premium-field array and model 0 belong to the main coverage. Slot 1 and model 1 belong to the
 * option behind checkBoxRemboursement. The constructor runs initialise, which lays out the
 * components, fills texts and combo items through resetText, and blanks everything with
 * reset(false) and resetValues. It registers the listener only after that, so those setup calls
 * never reach actionPerformed. actionPerformed turns clicks on checkBoxSet, comboBoxMontant and
 * checkBoxRemboursement into enable, disable and regime changes on the models, then notifies the
 * controller through changed.
 */
package com.mellelix.flex.gui.pme.individuel.expresspme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.entity.ComboBoxObject;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The GuiMRControleur hooks reach the package-private premium-field arrays directly and index them
 * by model number.
 */
public class GuiMR extends GuiGarantie {

    private static final long serialVersionUID = 1L;

    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelRemboursement;
    public JPanel panelRemboursementFields;
    public JPanel panelPrimeMensRemb;
    public JPanel panelPrimeAnnRemb;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    public JPanel panelMontant;

    public JPanel panelRembOptions;

    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    public JLabel labelMontant;
    public JLabel labelEmpty;
    public JLabel labelNomGarantie;

    public JCheckBox checkBoxSet;

    public JCheckBox checkBoxRemboursement;

    public JComboBox comboBoxMontant;

    /**
     * Holds two entries each: index 0 is the main row and index 1 the checkBoxRemboursement row.
     * They only display premiums pushed in by the controller, so they stay disabled.
     */
    JFormattedTextField[] textFieldPrimeMens;
    JFormattedTextField[] textFieldPrimeAnn;

    /**
     * headers decides whether resetText writes the title and column labels or blanks them.
     */
    public GuiMR(GuiGarantieControleur controleur, boolean headers) {
	super(controleur, headers);
	initialise();
    }

    // ///////////////////////
    // internal methods
    // //////////////////////

    protected void initialise() {

	// /////////////////////////////////
	// labels et boutons
	// /////////////////////////////////

	checkBoxSet = new JCheckBox();
	checkBoxRemboursement = new JCheckBox();

	labelPrimeMens = new JLabel();
	labelPrimeAnn = new JLabel();
	labelMontant = new JLabel();

	labelNomGarantie = new JLabel();
	// The ten-space label is a spacer placed before checkBoxRemboursement, so that box sits offset
	// from checkBoxSet in the row above.
	labelEmpty = new JLabel("          ");

	// /////////////////////////////////
	// contraintes de champs
	// /////////////////////////////////

	textFieldPrimeAnn = new JFormattedTextField[2];
	textFieldPrimeMens = new JFormattedTextField[2];

	// The loop builds both slots identically; only the panels they are added to below differ.
	for (int i = 0; i < 2; i++) {
	    textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
	    textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
	    textFieldPrimeMens[i].setEnabled(false);
	    textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

	    textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
	    textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
	    textFieldPrimeAnn[i].setEnabled(false);
	    textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
	}

	// comboBox
	comboBoxMontant = new JComboBox();
	comboBoxMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
	comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);

	// /////////////////////////////////
	// layouts
	// /////////////////////////////////

	panelOptions = new JPanel();
	panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
	panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

	panelRembOptions = new JPanel();
	panelRembOptions.setLayout(new BoxLayout(panelRembOptions, BoxLayout.X_AXIS));
	panelRembOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

	panelFields = new JPanel();
	panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
	panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

	panelPrimeMens = new JPanel();
	panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
	panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
	panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

	panelPrimeMensRemb = new JPanel();
	panelPrimeMensRemb.setLayout(new BoxLayout(panelPrimeMensRemb, BoxLayout.Y_AXIS));
	panelPrimeMensRemb.setAlignmentX(Component.LEFT_ALIGNMENT);
	panelPrimeMensRemb.setBorder(Borders.EMPTY_BORDER);

	panelMontant = new JPanel();
	panelMontant.setLayout(new BoxLayout(panelMontant, BoxLayout.Y_AXIS));
	panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
	panelMontant.setBorder(Borders.EMPTY_BORDER);

	panelPrimeAnn = new JPanel();
	panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
	panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
	panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

	panelPrimeAnnRemb = new JPanel();
	panelPrimeAnnRemb.setLayout(new BoxLayout(panelPrimeAnnRemb, BoxLayout.Y_AXIS));
	panelPrimeAnnRemb.setAlignmentX(Component.LEFT_ALIGNMENT);
	panelPrimeAnnRemb.setBorder(Borders.EMPTY_BORDER);

	panelPrimeMens.add(labelPrimeMens);
	panelPrimeMens.add(textFieldPrimeMens[0]);
	// Only the slot-0 panels get a header label; slot-1 fields go into the panelRemboursement row
	// underneath.
	panelPrimeMensRemb.add(textFieldPrimeMens[1]);
	panelPrimeAnn.add(labelPrimeAnn);
	panelPrimeAnn.add(textFieldPrimeAnn[0]);
	panelPrimeAnnRemb.add(textFieldPrimeAnn[1]);
	panelMontant.add(labelMontant);
	panelMontant.add(comboBoxMontant);
	panelFields.add(panelMontant);
	panelFields.add(panelPrimeMens);
	panelFields.add(panelPrimeAnn);

	panelGarantie = new JPanel();
	panelGarantie.setLayout(new BorderLayout());
	// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are the BorderLayout aliases of LINE_START and
	// LINE_END: the checkbox goes at the start, the fields at the end.
	panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
	panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
	panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

	panelRemboursementFields = new JPanel();
	panelRemboursementFields.setLayout(new BoxLayout(panelRemboursementFields, BoxLayout.X_AXIS));
	panelRemboursementFields.setAlignmentX(Component.LEFT_ALIGNMENT);
	panelRemboursementFields.add(panelPrimeMensRemb);
	panelRemboursementFields.add(panelPrimeAnnRemb);

	panelRembOptions.add(labelEmpty);
	panelRembOptions.add(checkBoxRemboursement);

	panelRemboursement = new JPanel();
	panelRemboursement.setLayout(new BorderLayout());
	panelRemboursement.add(panelRembOptions, BorderLayout.BEFORE_LINE_BEGINS);
	panelRemboursement.add(panelRemboursementFields, BorderLayout.AFTER_LINE_ENDS);
	panelRemboursement.setAlignmentX(Component.LEFT_ALIGNMENT);

	panelOptions.add(checkBoxSet);

	add(labelNomGarantie);
	add(panelGarantie);
	add(panelRemboursement);

	// /////////////////////////////////
	// params
	// /////////////////////////////////

	resetText();
	reset(false); // mets tout a disabled
	resetValues();

	// One listener serves all three controls; actionPerformed tells them apart by event source.
	checkBoxSet.addActionListener(getGuiGarantieListener());
	checkBoxRemboursement.addActionListener(getGuiGarantieListener());
	comboBoxMontant.addActionListener(getGuiGarantieListener());

    }

    /**
     * reset(true) ticks checkBoxSet and enables the amount combo but leaves checkBoxRemboursement
     * alone; only a real amount in the combo enables it. reset(false) also unticks and disables
     * it.
     */
    @Override
    public void reset(boolean valeur) {

	checkBoxSet.setSelected(valeur);

	comboBoxMontant.setEnabled(valeur);

	if (!valeur) {
	    checkBoxRemboursement.setEnabled(false);
	    checkBoxRemboursement.setSelected(false);
	}

    }

    @Override
    public void resetText() {

	// With headers off, the labels get a single space rather than an empty string, so they still
	// take a text line's height and the fields stay aligned with a headed row.
	ResourceBundle rb = LayoutBundle.getBundle();

	checkBoxRemboursement.setText(rb.getString("rembPrimesEcheanche"));

	if (hasHeaders()) {

	    labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("MR") + " " + "-" + " " + "(" + rb.getString("primesNivelees") + ")");
	    labelPrimeMens.setText(rb.getString("primeMens"));
	    labelPrimeAnn.setText(rb.getString("primeAnn"));
	    labelMontant.setText(rb.getString("mntAssure"));

	} else {

	    labelNomGarantie.setText("");
	    labelPrimeMens.setText(" ");
	    labelPrimeAnn.setText(" ");
	    labelMontant.setText(" ");

	}

	// preserver la selection
	int index = comboBoxMontant.getSelectedIndex();
	comboBoxMontant.removeAllItems();
	comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"), rb.getString("null")));
	comboBoxMontant.addItem(new ComboBoxObject("5000", "01"));
	comboBoxMontant.addItem(new ComboBoxObject("10000", "02"));
	comboBoxMontant.addItem(new ComboBoxObject("15000", "03"));
	comboBoxMontant.addItem(new ComboBoxObject("25000", "04"));
	comboBoxMontant.addItem(new ComboBoxObject("50000", "05"));
	comboBoxMontant.setSelectedIndex(index);

	// texte du check box
	if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure
		.getCode("proposant")) {
	    checkBoxSet.setText(rb.getString("assurePrincipal"));
	} else if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure
		.getCode("conjoint")) {
	    checkBoxSet.setText(rb.getString("assureConjoint"));
	}

    }

    /**
     * Clears both slots and selects entry 0, the "null" entry, meaning no amount is chosen.
     */
    @Override
    public void resetValues() {

	// mets les champs du GUI a blanc
	textFieldPrimeAnn[0].setValue(null);
	textFieldPrimeMens[0].setValue(null);
	textFieldPrimeAnn[1].setValue(null);
	textFieldPrimeMens[1].setValue(null);

	// selection par defaut est sur 'null'
	comboBoxMontant.setSelectedIndex(0);

    }

    /**
     * Does nothing for this row.
     */
    public void refresh() {
	// rien
    }

    /**
     * The three key handlers are empty; the row reacts only to action events.
     */
    @Override
    public void keyTyped(KeyEvent e) {
	// rien ici
    }

    @Override
    public void keyPressed(KeyEvent e) {
	// rien ici
    }

    @Override
    public void keyReleased(KeyEvent e) {
	// rien ici
    }

    /**
     * The three checks are independent ifs on the event source, so exactly one branch runs per
     * event.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

	if (e.getSource().equals(checkBoxSet)) {

	    if (checkBoxSet.isSelected()) {
		// Ticking checkBoxSet enables the combo and model 0. Exceptions from enable or disable are
		// swallowed here and below.
		reset(true);
		try {
		    getControleur().getModel().enable();
		} catch (Exception e1) {
		    // ne devrait jamais arriver !
		}
	    } else {
		// doClick runs the checkBoxRemboursement branch synchronously, disabling model 1 and
		// clearing slot 1. It must come before reset(false), because a disabled button ignores
		// doClick.
		if (checkBoxRemboursement.isSelected()) {
		    checkBoxRemboursement.doClick();
		}
		reset(false);
		resetValues();
		try {
		    getControleur().getModel(0).disable();
		} catch (Exception e1) {
		    // ne devrait jamais arriver !
		}
	    }

	}

	if (e.getSource().equals(comboBoxMontant)) {

	    // A real amount, e.g. index 2, sets MTAssurance 10000 and regime "02" on model 0. It
	    // copies the same regime to model 1 even when the option is unticked. Index 0, or -1 with
	    // no selection, clears both regimes and unticks the option while it is still enabled. Only
	    // then does it disable the option.
	    if (comboBoxMontant.getSelectedIndex() > 0) {
		checkBoxRemboursement.setEnabled(true);
		getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(Integer.parseInt(((ComboBoxObject) comboBoxMontant.getSelectedItem()).getText()));
		getControleur().getModel(0).getGarantie().getProtection().setRegime(((ComboBoxObject) comboBoxMontant.getSelectedItem()).getValue());
		// TODO: est-ce que ca ne plante pas des fois si on a pas
		// encore cree la protection remboursement ? ou si protection ==
		// null ?
		getControleur().getModel(1).getGarantie().getProtection().setRegime(((ComboBoxObject) comboBoxMontant.getSelectedItem()).getValue());
	    } else {
		getControleur().getModel(0).getGarantie().getProtection().setRegime(null);
		getControleur().getModel(1).getGarantie().getProtection().setRegime(null);
		if (checkBoxRemboursement.isSelected()) {
		    checkBoxRemboursement.doClick();
		}
		checkBoxRemboursement.setEnabled(false);
	    }

	    // Both models are notified after an amount change, model 1 first.
	    changed(1);
	    changed(0);
	}

	if (e.getSource().equals(checkBoxRemboursement)) {

	    // Ticking enables model 1 and then gives it the combo's current regime. Since the box is
	    // enabled only while an amount above index 0 is selected, this normally copies a real
	    // regime code. Unticking blanks slot 1 and disables model 1.
	    if (checkBoxRemboursement.isSelected()) {
		try {
		    getControleur().getModel(1).enable();
		} catch (Exception e1) {
		    // ne devrait jamais arriver !
		}
		getControleur().getModel(1).getGarantie().getProtection().setRegime(((ComboBoxObject) comboBoxMontant.getSelectedItem()).getValue());
	    } else {
		textFieldPrimeAnn[1].setValue(null);
		textFieldPrimeMens[1].setValue(null);
		try {
		    getControleur().getModel(1).disable();
		} catch (Exception e1) {
		    // ne devrait jamais arriver !
		}
	    }

	    changed(1);
	}

    }

}
