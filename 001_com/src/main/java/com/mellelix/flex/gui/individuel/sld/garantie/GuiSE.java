/*
 * Builds the SE guarantee row, which has no checkbox of its own. It holds three combo boxes for
 * the waiting period, benefit duration and payment option, an insured-amount field and two
 * read-only premium fields. Combo choices are written to the protection on each action event, and
 * the amount is written when Enter is released in its field; each write is followed by changed().
 * initialise builds the layout, runs resetText, reset(false) and resetValues, and attaches
 * listeners only afterwards, so the default selections stay out of the model. Column titles depend
 * on the insured type, not on a headers flag.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Garantie SE (soins de longue duree en etablissement) ; la case de la garantie est
 * celle de son groupe (GuiSEGroupe).
 */
public class GuiSE extends GuiGarantie {

	private static final long	serialVersionUID	= 1L;

	public JPanel panelGarantie;
	public JPanel panelOptions ;
	public JPanel panelFields ;
	public JPanel panelPrimeMens;
	public JPanel panelPrimeAnn;
	public JPanel panelCarence;
	public JPanel panelDureePrestation;
	public JPanel panelOptionPaiement;
	public JPanel panelMontant;

	public JLabel labelPrimeMens;
	public JLabel labelPrimeAnn;
	public JLabel labelCarence;
	public JLabel labelDureePrestation;
	public JLabel labelOptionPaiement;
	public JLabel labelMontant;

	// ComboBox
	JComboBox comboBoxCarence;
	JComboBox comboBoxDureePrestation;
	JComboBox comboBoxOptionPaiement;

	//  TextField
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;
	/**
	 * The only editable field: KeyListenerNumbers filters its keys, and keyReleased commits it on
	 * Enter.
	 */
	JFormattedTextField textFieldMontant;

	/**
	 * Constructeur.
	 * 
	 * @param controleur
	 *            contrôleur
	 */
	public GuiSE(GuiGarantieControleur controleur) {
		super(controleur);
		initialise();
	}

	/*
	 * Initialise le GUI
	 */
	protected void initialise() {
		labelPrimeMens			= new JLabel();
		labelPrimeAnn			= new JLabel();
		labelMontant			= new JLabel();
		labelCarence			= new JLabel();
		labelDureePrestation	= new JLabel();
		labelOptionPaiement		= new JLabel();

		// ---------- Prime Mensuelle ---------
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// ---------- Prime Annuelle ---------
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		// ---------- Montant ---------
		textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		// It is not disabled here, but reset(false) in initialise disables it along with the combo
		// boxes.
		textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

		// ---------- ComboBox ---------
		comboBoxCarence = new JComboBox();
		comboBoxCarence.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxCarence.setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);
		comboBoxDureePrestation = new JComboBox();
		comboBoxDureePrestation.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxDureePrestation.setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);
		comboBoxOptionPaiement = new JComboBox();
		comboBoxOptionPaiement.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxOptionPaiement.setPreferredSize(PreferredSize.COMBO_BOX_DUREE_PAIEMENT);

		// ---------- Panels ---------
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens,BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn,BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		panelCarence = new JPanel();
		panelCarence.setLayout(new BoxLayout(panelCarence,BoxLayout.Y_AXIS));
		panelCarence.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelCarence.setBorder(Borders.EMPTY_BORDER);
		panelDureePrestation = new JPanel();
		panelDureePrestation.setLayout(new BoxLayout(panelDureePrestation,BoxLayout.Y_AXIS));
		panelDureePrestation.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelDureePrestation.setBorder(Borders.EMPTY_BORDER);
		panelOptionPaiement = new JPanel();
		panelOptionPaiement.setLayout(new BoxLayout(panelOptionPaiement,BoxLayout.Y_AXIS));
		panelOptionPaiement.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelOptionPaiement.setBorder(Borders.EMPTY_BORDER);
		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant,BoxLayout.Y_AXIS));
		panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelMontant.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens);
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn);
		panelMontant.add(labelMontant);
		panelMontant.add(textFieldMontant);
		panelCarence.add(labelCarence);
		panelCarence.add(comboBoxCarence);
		panelDureePrestation.add(labelDureePrestation);
		panelDureePrestation.add(comboBoxDureePrestation);
		panelOptionPaiement.add(labelOptionPaiement);
		panelOptionPaiement.add(comboBoxOptionPaiement);
		// The option columns sit at the line start and the amount and premiums at the line end;
		// each column is a label above its control.
		panelOptions.add(panelCarence);
		panelOptions.add(panelDureePrestation);
		panelOptions.add(panelOptionPaiement);
		panelFields.add(panelMontant);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions, BorderLayout.LINE_START);
		panelGarantie.add(panelFields, BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		// ---------- Ajout ---------
		add(panelGarantie);

		// ---------- Values par défaut ---------
		resetText();
		// reset(false) leaves every input disabled, and nothing in this class calls reset(true).
		reset(false);
		resetValues();

		// ---------- Listener ---------
		comboBoxCarence.addActionListener(getGuiGarantieListener());
		comboBoxDureePrestation.addActionListener(getGuiGarantieListener());
		comboBoxOptionPaiement.addActionListener(getGuiGarantieListener());
		// The amount gets two key listeners, KeyListenerNumbers and the shared guarantee listener;
		// its focus listener is the shared one too, and this class defines no focus handling.
		textFieldMontant.addKeyListener(new KeyListenerNumbers());
		textFieldMontant.addKeyListener(getGuiGarantieListener());
		textFieldMontant.addFocusListener(getGuiGarantieListener());
	}

	@Override
	public void reset(boolean valeur) {
		// Only the inputs follow valeur; the premium fields stay disabled, and no value is
		// changed.
		comboBoxCarence.setEnabled(valeur);
		comboBoxDureePrestation.setEnabled(valeur);
		comboBoxOptionPaiement.setEnabled(valeur);
		textFieldMontant.setEnabled(valeur);
	}

	@Override
	public void resetText() {
		ResourceBundle rb = LayoutBundle.getBundle();
		// les titres des colonnes ne sont affiches qu'au-dessus du proposant
		if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == 
			TypeAssure.getCode("proposant")){
			labelMontant.setText(rb.getString("mntAssure"));
			labelCarence.setText(rb.getString("delaiCarence"));
			labelDureePrestation.setText(rb.getString("dureePrestation"));
			labelOptionPaiement.setText(rb.getString("dureePaiement"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
		}else{
			labelMontant.setText(" ");
			labelCarence.setText(" ");
			labelDureePrestation.setText(" ");
			labelOptionPaiement.setText(" ");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
		}

		// Each list is rebuilt from the bundle and its previous position is restored. With " 60"
		// at index 2, the rebuilt list has " 60" at index 2 again; the values keep their leading
		// space as written. On the first call index is -1, which leaves no selection until
		// resetValues runs.
		int index = comboBoxCarence.getSelectedIndex();
		comboBoxCarence.removeAllItems();
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("30jours")," 30"));
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("60jours")," 60"));
		comboBoxCarence.addItem(new ComboBoxObject(rb.getString("90jours")," 90"));
		comboBoxCarence.setSelectedIndex(index);

		index = comboBoxDureePrestation.getSelectedIndex();
		comboBoxDureePrestation.removeAllItems();
		comboBoxDureePrestation.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxDureePrestation.addItem(new ComboBoxObject(rb.getString("2ans")," 2"));
		comboBoxDureePrestation.addItem(new ComboBoxObject(rb.getString("5ans")," 5"));
		comboBoxDureePrestation.setSelectedIndex(index);

		index = comboBoxOptionPaiement.getSelectedIndex();
		comboBoxOptionPaiement.removeAllItems();
		comboBoxOptionPaiement.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxOptionPaiement.addItem(new ComboBoxObject(rb.getString("dureePaiement2065"),"2065"));
		comboBoxOptionPaiement.addItem(new ComboBoxObject(rb.getString("aVie"),"99"));
		comboBoxOptionPaiement.setSelectedIndex(index);
	}

	@Override
	public void resetValues() {
		// Index 0 is the blank entry in all three lists, so each option returns to "not chosen";
		// once listeners are attached, each call also fires an action event from that combo box.
		comboBoxCarence.setSelectedIndex(0);
		comboBoxDureePrestation.setSelectedIndex(0);
		comboBoxOptionPaiement.setSelectedIndex(0);
		textFieldMontant.setValue(null);
		textFieldPrimeMens.setValue(null);
		textFieldPrimeAnn.setValue(null);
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
		if (e.getKeyCode() == KeyEvent.VK_ENTER&& e.getSource().equals(textFieldMontant)) {
			// The text is committed before getValue is read, so the number just typed is stored
			// rather than the last committed one.
			this.commitTextField(textFieldMontant);
			if (textFieldMontant.getValue() != null){
				// intValue drops any fraction, so a value of 1500.75 is stored as 1500; a null
				// value clears the amount instead.
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number) textFieldMontant.getValue()).intValue());
			}else{
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);
			}
			changed();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// For each combo box, index 0 (the blank entry) clears the option in the protection and
		// any other index stores getValue of that combo box; changed() follows in both cases.
		if (e.getSource().equals(comboBoxCarence)) {
			if (comboBoxCarence.getSelectedIndex() > 0){
				this.getControleur().getModel().getGarantie().getProtection().setCarence(this.getValue(comboBoxCarence));
			}else{
				this.getControleur().getModel().getGarantie().getProtection().setCarence(null);
			}
			changed();
		} else if (e.getSource().equals(comboBoxDureePrestation)) {
			if (comboBoxDureePrestation.getSelectedIndex() > 0){
				this.getControleur().getModel().getGarantie().getProtection().setPrestation(this.getValue(comboBoxDureePrestation));
			}else{
				this.getControleur().getModel().getGarantie().getProtection().setPrestation(null);
			}
			changed();
		} else if (e.getSource().equals(comboBoxOptionPaiement)) {
			if (comboBoxOptionPaiement.getSelectedIndex() > 0){
				this.getControleur().getModel().getGarantie().getProtection().setOptionPaiement(this.getValue(comboBoxOptionPaiement));
			}else{
				this.getControleur().getModel().getGarantie().getProtection().setOptionPaiement(null);
			}
			changed();
		}
	}
}
