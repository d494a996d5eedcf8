/*
 * Builds and drives a Swing form that edits one or more disability guarantee rows. Each row holds
 * four choice lists (benefit duration, waiting period, indexation, premium mode), an insured
 * amount field and two read-only premium fields, and one taxable choice is shared by all rows. The
 * controller supplies the row count. Each per-row array is indexed by the same row number that is
 * passed to getModel and changed. Setup fills the lists, disables the inputs and clears the values
 * before any listener is attached. Input then flows from the Enter key on an amount field, or from
 * a list selection, into the matching setter on that row's protection, followed by changed(row).
 */
package com.mellelix.flex.gui.individuel.flex.garantie;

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
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implémentation de la vue associée à la garantie "Invalidité MAL"
 * Toutes les méthodes associées à l'affichage de la vue sont définies
 */
public class GuiInvaliditeMal extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/**
	 * Layout containers: panelInfo sits above panelGarantie, which holds the four choice-list
	 * columns (panelOptions) on the left and the three numeric columns (panelFields) on the right.
	 */
	JPanel panelInfoGarantie;
	JPanel panelGarantie;
	/**
	 * Each column panel stacks its header label above one component per row, so position k+1
	 * inside a column holds row k.
	 */
	JPanel panelPrestation;
	JPanel panelCarence;
	JPanel panelIndexation;
	JPanel panelPrimesNivelees;
	JPanel panelMnt;
	JPanel panelPrimeMens;
	JPanel panelPrimeAnn;

	JPanel panelInfo;
	JPanel panelOptions;
	JPanel panelFields;

	JLabel labelPrestation;
	JLabel labelCarence;
	JLabel labelIndexation;
	JLabel labelPrimesNivelees;
	JLabel labelMnt;
	JLabel labelPrimeMens;
	JLabel labelPrimeAnn;
	public JLabel labelSommeMaximale;

	/**
	 * One taxable choice for the whole view, not one per row; actionPerformed copies its value
	 * into every row's protection.
	 */
	public JComboBox comboBoxImposable;
	JLabel labelImposable;

	/**
	 * Per-row components, all sized to getNombreGaranties() in initialise; index i is the same row
	 * in every array and in the controller's getModel(i).
	 */
	JComboBox[] comboBoxPrestation;
	JComboBox[] comboBoxCarence;
	JComboBox[] comboBoxIndexation;
	JComboBox[] comboBoxPrimesNivelees;
	JFormattedTextField[] textFieldMnt;
	JFormattedTextField[] textFieldPrimeMens;
	JFormattedTextField[] textFieldPrimeAnn;

	/**
	 * initialise runs right after the parent constructor and needs getControleur() to return a
	 * GuiInvaliditeMalControleur, because getNombreGaranties casts to it; any other controller
	 * type throws ClassCastException here.
	 */
	public GuiInvaliditeMal(GuiGarantieControleur controleur , boolean headers) {

		super(controleur, headers);
		this.initialise();

	}

	/**
	 * Initialise/instanciation de tous les
	 * objets nécessaires à l'affichage de la vue
	 */
	protected void initialise() {
		// Labels get their first text here, but resetText, called near the end of this method,
		// sets every header again, so the texts that finally show are the ones chosen there.
		ResourceBundle rb = LayoutBundle.getBundle();

		// Sizing every array from the same count lets the loops below and in every other method
		// share one bound; a count of zero leaves only the headers and the taxable choice.
		this.comboBoxPrestation = new JComboBox[getNombreGaranties()];
		this.comboBoxCarence = new JComboBox[getNombreGaranties()];
		this.comboBoxIndexation = new JComboBox[getNombreGaranties()];
		this.comboBoxPrimesNivelees = new JComboBox[getNombreGaranties()];
		this.textFieldMnt = new JFormattedTextField[getNombreGaranties()];
		this.textFieldPrimeMens = new JFormattedTextField[getNombreGaranties()];
		this.textFieldPrimeAnn = new JFormattedTextField[getNombreGaranties()];

		labelPrestation = new JLabel(rb.getString("dureePrestation"), JLabel.LEFT);
		labelCarence = new JLabel(rb.getString("delaiCarence"), JLabel.LEFT);
		labelIndexation = new JLabel(rb.getString("indexation"), JLabel.LEFT);
		labelPrimesNivelees = new JLabel(rb.getString("primesNivelees"), JLabel.LEFT);
		labelMnt = new JLabel(rb.getString("mntAssure"), JLabel.LEFT);
		labelPrimeMens = new JLabel(rb.getString("primeMens"), JLabel.LEFT);
		labelPrimeAnn = new JLabel(rb.getString("primeAnn"), JLabel.LEFT);
		labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"), JLabel.LEFT);

		// Each column is a vertical box: the header label first, then the row components appended
		// by the loop below, so rows line up across columns as long as every column gets one
		// component per row.
		panelPrestation = new JPanel();
		panelPrestation.setLayout(new BoxLayout(panelPrestation, BoxLayout.Y_AXIS));
		panelPrestation.add(labelPrestation);
		panelPrestation.setBorder(Borders.EMPTY_BORDER);

		panelCarence = new JPanel();
		panelCarence.setLayout(new BoxLayout(panelCarence, BoxLayout.Y_AXIS));
		panelCarence.add(labelCarence);
		panelCarence.setBorder(Borders.EMPTY_BORDER);

		panelIndexation = new JPanel();
		panelIndexation.setLayout(new BoxLayout(panelIndexation, BoxLayout.Y_AXIS));
		panelIndexation.add(labelIndexation);
		panelIndexation.setBorder(Borders.EMPTY_BORDER);

		panelPrimesNivelees = new JPanel();
		panelPrimesNivelees.setLayout(new BoxLayout(panelPrimesNivelees, BoxLayout.Y_AXIS));
		panelPrimesNivelees.add(labelPrimesNivelees);
		panelPrimesNivelees.setBorder(Borders.EMPTY_BORDER);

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

		// panelOptions and panelFields are horizontal boxes of those columns; LEFT_ALIGNMENT keeps
		// them flush left inside the outer vertical box.
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);

		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);

		panelOptions.add(panelPrestation);
		panelOptions.add(panelCarence);
		panelOptions.add(panelIndexation);
		panelOptions.add(panelPrimesNivelees);

		panelFields.add(panelMnt);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		// LINE_START and LINE_END pin the choice lists to the left edge and the amounts to the
		// right edge, leaving any spare width between them.
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions, BorderLayout.LINE_START);
		panelGarantie.add(panelFields, BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Top bar: the taxable label and list at the bottom of the left side, the maximum-sum
		// label on the right.
		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(Component.LEFT_ALIGNMENT);

		this.labelImposable = new JLabel(rb.getString("primeImposable"), JLabel.LEFT);

		this.comboBoxImposable = new JComboBox();
		this.comboBoxImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.comboBoxImposable.setPreferredSize(PreferredSize.COMBO_BOX_IMPOSABLE);

		JPanel panelImposable = new JPanel();
		panelImposable.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelImposable.setLayout(new FlowLayout(FlowLayout.LEADING));
		panelImposable.add(this.labelImposable);
		panelImposable.add(this.comboBoxImposable);

		JPanel panelHeader = new JPanel();
		panelHeader.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelHeader.setLayout(new BorderLayout());
		panelHeader.add(panelImposable, BorderLayout.SOUTH);

		panelInfo.add(panelHeader, BorderLayout.LINE_START);
		panelInfo.add(labelSommeMaximale, BorderLayout.LINE_END);

		// The view itself is a vertical box, so panelInfo renders above panelGarantie.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(panelInfo);
		add(panelGarantie);

		// Creates row i's seven components and appends each to its column; the amount field uses
		// the coverage format, both premium fields the premium format.
		for (int i = 0; i < this.getNombreGaranties(); ++i){

			this.textFieldMnt[i] = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
			this.textFieldMnt[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

			this.textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			// The premium fields are display-only: they start disabled, and neither reset method
			// enables them.
			this.textFieldPrimeMens[i].setEnabled(false);
			this.textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

			this.textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			this.textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.textFieldPrimeAnn[i].setEnabled(false);
			this.textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

			this.comboBoxPrestation[i] = new JComboBox();
			this.comboBoxPrestation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);

			this.comboBoxCarence[i] = new JComboBox();
			this.comboBoxCarence[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);

			this.comboBoxIndexation[i] = new JComboBox();
			this.comboBoxIndexation[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxIndexation[i].setPreferredSize(PreferredSize.COMBO_BOX_INDEXATION);

			this.comboBoxPrimesNivelees[i] = new JComboBox();
			this.comboBoxPrimesNivelees[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			this.comboBoxPrimesNivelees[i].setPreferredSize(PreferredSize.COMBO_BOX_PRIME_NIVELEE_OU_AGE);

			panelPrestation.add(this.comboBoxPrestation[i]);
			panelCarence.add(this.comboBoxCarence[i]);
			panelIndexation.add(this.comboBoxIndexation[i]);
			panelPrimesNivelees.add(this.comboBoxPrimesNivelees[i]);

			panelMnt.add(this.textFieldMnt[i]);
			panelPrimeMens.add(this.textFieldPrimeMens[i]);
			panelPrimeAnn.add(this.textFieldPrimeAnn[i]);

		}

		// Order matters: resetText must fill the lists first, because resetValues then calls
		// setSelectedIndex(0), which JComboBox rejects with IllegalArgumentException on an empty
		// list. On these new lists getSelectedIndex() returns -1, so resetText restores "no
		// selection" before resetValues picks entry 0.
		this.resetText();
		this.reset(false);
		this.resetValues();
		this.lock();

		// Listeners are attached only after setup, so the selection events fired by resetValues
		// above reach neither this view nor the garantie listener and write nothing to the model.
		this.comboBoxImposable.addActionListener(this);

		for (int i = 0; i < this.getNombreGaranties(); ++i){

			// The amount field gets a KeyListenerNumbers plus the shared garantie listener for
			// keys and focus; the row lists get only the garantie listener.
			this.textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
			this.textFieldMnt[i].addKeyListener(this.getGuiGarantieListener());
			this.textFieldMnt[i].addFocusListener(this.getGuiGarantieListener());

			this.comboBoxPrestation[i].addActionListener(this.getGuiGarantieListener());
			this.comboBoxIndexation[i].addActionListener(this.getGuiGarantieListener());
			this.comboBoxPrimesNivelees[i].addActionListener(this.getGuiGarantieListener());
			this.comboBoxCarence[i].addActionListener(this.getGuiGarantieListener());

		}

	}

	/**
	 * Has no effect in this view.
	 */
	public void refresh() {

	}

	/**
	 * Réinitialisation du texte à afficher dans les différents champs
	 * (réinitialisation après un changement de langue par exemple)
	 */
	@Override
	public void resetText(){
		// Rebuilds header texts and every list's items from the current bundle while keeping each
		// list's selected index, so a language change leaves the chosen options in place.
		ResourceBundle rb = LayoutBundle.getBundle();
		// With headers off, labels get a single space rather than empty text, which keeps each
		// label's height so the columns do not shift.
		if(this.hasHeaders()) {
			this.labelPrestation.setText(rb.getString("dureePrestation"));
			this.labelCarence.setText(rb.getString("delaiCarence"));
			this.labelIndexation.setText(rb.getString("indexation"));
			this.labelPrimesNivelees.setText(rb.getString("primes"));
			this.labelMnt.setText(rb.getString("mntAssure"));
			this.labelPrimeMens.setText(rb.getString("primeMens"));
			this.labelPrimeAnn.setText(rb.getString("primeAnn"));
			this.labelSommeMaximale.setText(rb.getString("sommeMaximale"));
		} else {
			this.labelPrestation.setText(" ");
			this.labelCarence.setText(" ");
			this.labelIndexation.setText(" ");
			this.labelPrimesNivelees.setText(" ");
			this.labelMnt.setText(" ");
			this.labelPrimeMens.setText(" ");
			this.labelPrimeAnn.setText(" ");
			this.labelSommeMaximale.setText(" ");
		}


		// The remove/add/restore pattern works by position. It keeps the same choice only because
		// each list is rebuilt with the same entries in the same order. For example, a
		// waiting-period list at index 2 (" 30") is rebuilt and set back to index 2, so inserting
		// or reordering entries would change what a stored index selects.
		int resetNum = 0;

		resetNum = this.comboBoxImposable.getSelectedIndex();
		this.comboBoxImposable.removeAllItems();
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("oui"), "O"));
		this.comboBoxImposable.addItem(new ComboBoxObject(rb.getString("non"), "N"));
		this.comboBoxImposable.setSelectedIndex(resetNum);

		this.labelImposable.setText(rb.getString("imposable"));

		for (int i = 0; i < this.getNombreGaranties(); ++i){

			// Entry 0 of every list is the "NA" placeholder, which actionPerformed treats as no
			// value; the codes keep their leading spaces (" 2", " 14"), so each is a fixed-width
			// string.
			resetNum = this.comboBoxPrestation[i].getSelectedIndex();
			this.comboBoxPrestation[i].removeAllItems();
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("2ans"), " 2"));
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));
			this.comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("j65ans"), "65"));
			this.comboBoxPrestation[i].setSelectedIndex(resetNum);

			resetNum = this.comboBoxCarence[i].getSelectedIndex();
			this.comboBoxCarence[i].removeAllItems();
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("14jours"), " 14"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("30jours"), " 30"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("60jours"), " 60"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("90jours"), " 90"));
			this.comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("120jours"), "120"));
			this.comboBoxCarence[i].setSelectedIndex(resetNum);

			resetNum = this.comboBoxIndexation[i].getSelectedIndex();
			this.comboBoxIndexation[i].removeAllItems();
			// Indexation codes are numeric strings that actionPerformed turns into a Float, so
			// "oui" stores 3.0 and "non" stores 0.0.
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("oui"), "3.0"));
			this.comboBoxIndexation[i].addItem(new ComboBoxObject(rb.getString("non"), "0.0"));
			this.comboBoxIndexation[i].setSelectedIndex(resetNum);

			resetNum = this.comboBoxPrimesNivelees[i].getSelectedIndex();
			this.comboBoxPrimesNivelees[i].removeAllItems();
			// Premium mode uses "O" and "N" like the taxable list; actionPerformed maps them to
			// true and false and anything else to null.
			this.comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			this.comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("primesNivelees"), "O"));
			this.comboBoxPrimesNivelees[i].addItem(new ComboBoxObject(rb.getString("primesSelonAge"), "N"));
			this.comboBoxPrimesNivelees[i].setSelectedIndex(resetNum);

		}

	}

	/**
	 * Permet de d'activer/désactiver les champs nécessaires
	 * à l'affichage en cours
	 */
	@Override
	public void reset(boolean valeur){

		// Toggles every row's editable inputs and the shared taxable list; the premium fields are
		// left out and stay disabled.
		for (int i = 0; i < this.getNombreGaranties(); ++i){

			this.comboBoxPrestation[i].setEnabled(valeur);
			this.comboBoxCarence[i].setEnabled(valeur);
			this.comboBoxIndexation[i].setEnabled(valeur);
			this.comboBoxPrimesNivelees[i].setEnabled(valeur);
			this.textFieldMnt[i].setEnabled(valeur);

		}
		this.comboBoxImposable.setEnabled(valeur);

	}

	/**
	 * Permet de d'activer/désactiver les champs nécessaires
	 * à l'affichage en cours pour une garantie spécifique
	 */
	public void reset(boolean valeur, int i){

		// Same as reset for row i only; the shared taxable list is not touched. i must lie within
		// 0 to getNombreGaranties()-1, or the array access throws.
		this.comboBoxPrestation[i].setEnabled(valeur);
		this.comboBoxCarence[i].setEnabled(valeur);
		this.comboBoxIndexation[i].setEnabled(valeur);
		this.comboBoxPrimesNivelees[i].setEnabled(valeur);
		this.textFieldMnt[i].setEnabled(valeur);

	}

	/**
	 * Permet de réinitialiser les valeurs des champs
	 * dans l'interface
	 */
	@Override
	public void resetValues(){

		// Clears every amount and premium, puts each list back on its "NA" entry, then does the
		// same for the taxable list. setSelectedIndex makes JComboBox fire an action event, so
		// once listeners are attached this reaches them as if the user had picked "NA".
		for (int i = 0; i < this.getNombreGaranties(); ++i){

			this.textFieldMnt[i].setValue(null);
			this.textFieldPrimeMens[i].setValue(null);
			this.textFieldPrimeAnn[i].setValue(null);

			this.comboBoxPrestation[i].setSelectedIndex(0);
			this.comboBoxCarence[i].setSelectedIndex(0);
			this.comboBoxIndexation[i].setSelectedIndex(0);
			this.comboBoxPrimesNivelees[i].setSelectedIndex(0);

		}
		this.comboBoxImposable.setSelectedIndex(0);
	}

	/**
	 * Permet de réinitialiser les valeurs des champs
	 * dans l'interface pour une garantie spécifique
	 */
	public void resetValues(int i){

		// Row-only form: the shared taxable list keeps its choice.
		this.textFieldMnt[i].setValue(null);
		this.textFieldPrimeMens[i].setValue(null);
		this.textFieldPrimeAnn[i].setValue(null);

		this.comboBoxPrestation[i].setSelectedIndex(0);
		this.comboBoxCarence[i].setSelectedIndex(0);
		this.comboBoxIndexation[i].setSelectedIndex(0);
		this.comboBoxPrimesNivelees[i].setSelectedIndex(0);

	}

	/**
	 *  Implémentation des méthodes du keyListener
	 */
	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {

	}

	/**
	 * Listener sur les différents champs composant l'interface
	 */
	@Override
	public void keyReleased(KeyEvent e) {

	    // Only Enter commits an amount, and other keys leave the model unchanged here; the loop
	    // finds the row whose field raised the event.
	    if (e.getKeyCode() == KeyEvent.VK_ENTER ){

	    	for (int i = 0; i < this.getNombreGaranties(); ++i){

		    	if(e.getSource().equals(this.textFieldMnt[i])){

		    		// commitTextField runs before getValue() is read. intValue() drops any
		    		// fraction, so 1500.75 is stored as 1500, while a field with no value stores
		    		// null.
		    		super.commitTextField(this.textFieldMnt[i]);
		    		if (this.textFieldMnt[i].getValue() != null){
		    			this.getControleur()
		    				.getModel(i).getGarantie().getProtection()
		    				.setMTAssurance(((Number) this.textFieldMnt[i].getValue()).intValue());
		    		}
		    		else {
		    			this.getControleur()
		    				.getModel(i).getGarantie().getProtection()
		    				.setMTAssurance(null);
		    		}
		    		changed(i);

		    	}

	    	}

	    }

	}

	/**
	 * Listener sur les autres champs composant l'interface
	 */
	@Override
	public void actionPerformed(ActionEvent e){

		// Any RuntimeException thrown while handling the event, such as a null selected item on an
		// emptied list, is caught and ends the handler, so no further rows are updated.
		try{

			Object source = e.getSource();

			for (int i = 0; i < this.getNombreGaranties(); ++i){

				// The tests below are independent and only the component that raised the event
				// matches, but the loop still checks every row.
				if(source.equals(this.comboBoxPrestation[i])){

					// Index 0 is the "NA" entry and clears the duration; any other index stores
					// the entry's code as read through getValue.
					if(this.comboBoxPrestation[i].getSelectedIndex()>0){

						this.getControleur()
							.getModel(i).getGarantie().getProtection()
							.setPrestation(super.getValue(this.comboBoxPrestation[i]));

					} else {

						this.getControleur()
							.getModel(i).getGarantie().getProtection().setPrestation(null);

					}
					changed(i);
				}



				if(source.equals(this.comboBoxCarence[i])){

					if(this.comboBoxCarence[i].getSelectedIndex()>0){
						this.getControleur()
							.getModel(i).getGarantie().getProtection()
							.setCarence(super.getValue(this.comboBoxCarence[i]));
					} else {
						this.getControleur()
							.getModel(i).getGarantie().getProtection().setCarence(null);
					}
					changed(i);

				}

				if(source.equals(this.comboBoxIndexation[i])){

					// new Float parses the stored code string, so "3.0" becomes 3.0f; index 0
					// clears the indexation instead.
					if(this.comboBoxIndexation[i].getSelectedIndex()>0){
						this.getControleur()
							.getModel(i).getGarantie().getProtection()
							.setIndexation(new Float(this.getValue(this.comboBoxIndexation[i])));
					} else {
						this.getControleur()
							.getModel(i).getGarantie().getProtection().setIndexation(null);
					}
					changed(i);

				}

				if(source.equals(this.comboBoxPrimesNivelees[i])){

					// Unlike the lists above, this one is decided by the entry's code rather than
					// its index: "O" sets true, "N" false, and "NA" null.
					if(((ComboBoxObject)this.comboBoxPrimesNivelees[i].getSelectedItem()).getValue().equals("O")){
						this.getControleur()
							.getModel(i).getGarantie().getProtection().setPrimeNivelee(true);
					} else if (((ComboBoxObject)this.comboBoxPrimesNivelees[i].getSelectedItem())
							.getValue().equals("N"))
						this.getControleur()
							.getModel(i).getGarantie()
							.getProtection().setPrimeNivelee(false);
					else
						this.getControleur()
							.getModel(i).getGarantie().getProtection().setPrimeNivelee(null);
					changed(i);

				}

				// This test sits inside the row loop, so one change of the shared taxable list is
				// written to every row and changed is called once per row; with three rows,
				// choosing "oui" sets imposable to true on models 0, 1 and 2.
				if(source.equals(this.comboBoxImposable)){

					if(this.comboBoxImposable.getSelectedIndex()>0){
	
						// Past index 0 the list holds only "O" and "N", so one of the two branches
						// always applies.
						if(((ComboBoxObject)this.comboBoxImposable.getSelectedItem()).getValue().equals("O")){
							this.getControleur()
								.getModel(i).getGarantie().getProtection().setImposable(true);
						} else if (((ComboBoxObject)this.comboBoxImposable.getSelectedItem()).getValue().equals("N"))
							this.getControleur()
								.getModel(i).getGarantie()
								.getProtection().setImposable(false);
					} else {
						this.getControleur()
						.getModel(i).getGarantie().getProtection().setImposable(null);
					}
					changed(i);

				}

			}

		}catch(RuntimeException ex){

		}

	}

	/**
	 * Does nothing in this view; initialise still calls it, so the enabled state is set only by
	 * reset.
	 */
	public void lock(){
		// Empty

	}

	public void unlock(){
		// Empty

	}

	@Override
	public int getNombreGaranties(){
		// The arrays are sized once from this count, so every loop relies on it returning the same
		// value for the life of the view; the cast requires the controller to be a
		// GuiInvaliditeMalControleur.
		return ((GuiInvaliditeMalControleur) this.getControleur()).NB_GARANTIES;
	}

}
