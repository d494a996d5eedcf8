/*
 * Swing panel for one guarantee row: a check box that switches the guarantee on or off, an insured
 * amount field and two read-only premium fields. The check box sits at the start of a BorderLayout
 * and the three labelled fields at its end. The constructor builds everything through
 * initialise(), and resetText() there reads the insured type from the controller's model, so the
 * model must already exist when this panel is created. Pressing Enter in the amount field stores
 * it in the model's protection and signals a change. Ticking or unticking the box enables or
 * disables the model. Both premium panels start hidden.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.gui.commun.KeyListenerNumbers;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.ddv.Borders;
import com.mellelix.flex.gui.commun.ddv.PreferredSize;
import com.mellelix.flex.gui.commun.garantie.GuiGarantie;
import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuiVTEN extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	public JPanel panelGarantie;
	public JPanel panelOptions;
	public JPanel panelFields;
	public JPanel panelPrimeMens;
	public JPanel panelPrimeAnn;
	public JPanel panelMontant;

	public JLabel labelPrimeMens;
	public JLabel labelPrimeAnn;
	public JLabel labelMontant;
	public JLabel labelNomGarantie;

	public JCheckBox checkBoxSet;

	/**
	 * Package-private so the controller in this package can write the premiums and the amount
	 * directly.
	 */
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;
	JFormattedTextField textFieldMontant;

	public GuiVTEN(final GuiGarantieControleur controleur,
			final boolean headers) {
		super(controleur, headers);

		initialise();
	}

	protected void initialise() {
		this.checkBoxSet = new JCheckBox();
		this.labelPrimeMens = new JLabel();
		this.labelPrimeAnn = new JLabel();
		this.labelMontant = new JLabel();
		this.labelNomGarantie = new JLabel();

		// Champ montant de l'assuré
		this.textFieldMontant = new JFormattedTextField(
				TextFieldFormat.FORMAT_COUVERTURE);
		this.textFieldMontant.setAlignmentX(LEFT_ALIGNMENT);
		this.textFieldMontant
				.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

		this.textFieldPrimeMens = new JFormattedTextField(
				TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		// Premium fields take no typing because their values come from the calculation.
		this.textFieldPrimeMens.setEnabled(false);
		this.textFieldPrimeMens
				.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// Champ prime annuelle.
		this.textFieldPrimeAnn = new JFormattedTextField(
				TextFieldFormat.FORMAT_PRIME);
		this.textFieldPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		this.textFieldPrimeAnn.setEnabled(false);
		this.textFieldPrimeAnn
				.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// Construction des panels
		this.panelOptions = new JPanel();
		this.panelOptions.setLayout(new BoxLayout(this.panelOptions,
				BoxLayout.X_AXIS));
		this.panelOptions.setAlignmentX(LEFT_ALIGNMENT);

		this.panelFields = new JPanel();
		this.panelFields.setLayout(new BoxLayout(this.panelFields,
				BoxLayout.X_AXIS));
		this.panelFields.setAlignmentX(LEFT_ALIGNMENT);

		this.panelMontant = new JPanel();
		this.panelMontant.setLayout(new BoxLayout(this.panelMontant,
				BoxLayout.Y_AXIS));
		this.panelMontant.setAlignmentX(LEFT_ALIGNMENT);
		this.panelMontant.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeMens = new JPanel();
		this.panelPrimeMens.setLayout(new BoxLayout(this.panelPrimeMens,
				BoxLayout.Y_AXIS));
		this.panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
		this.panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

		this.panelPrimeAnn = new JPanel();
		this.panelPrimeAnn.setLayout(new BoxLayout(this.panelPrimeAnn,
				BoxLayout.Y_AXIS));
		this.panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
		this.panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		// Ajout des composants dans les panels
		this.panelMontant.add(this.labelMontant);
		this.panelMontant.add(this.textFieldMontant);

		this.panelPrimeMens.add(this.labelPrimeMens);
		this.panelPrimeMens.add(this.textFieldPrimeMens);

		this.panelPrimeAnn.add(this.labelPrimeAnn);
		this.panelPrimeAnn.add(this.textFieldPrimeAnn);

		this.panelFields.add(this.panelMontant);
		this.panelFields.add(this.panelPrimeMens);
		this.panelFields.add(this.panelPrimeAnn);

		// Ajout du panel de la garantie
		this.panelGarantie = new JPanel();
		this.panelGarantie.setLayout(new BorderLayout());
		// The check box panel goes to the start and the fields to the end, so the two ends of the
		// row are held apart by the layout.
		this.panelGarantie.add(this.panelOptions, BorderLayout.LINE_START);
		this.panelGarantie.add(this.panelFields, BorderLayout.LINE_END);
		this.panelGarantie.setAlignmentX(LEFT_ALIGNMENT);

		this.panelOptions.add(this.checkBoxSet);

		add(this.labelNomGarantie);
		add(this.panelGarantie);

		// Labels get their text first, then the row starts unticked with the amount disabled, and
		// all three fields start empty.
		resetText();
		reset(false);
		resetValues();

		// Ajout des listeners à la case à cocher et au champ montant.
		this.checkBoxSet.addActionListener(this.getGuiGarantieListener());
		this.textFieldMontant.addKeyListener(this.getGuiGarantieListener());
		this.textFieldMontant.addFocusListener(this.getGuiGarantieListener());
		this.textFieldMontant.addKeyListener(new KeyListenerNumbers());
		
		// The premium panels start hidden, yet the controller still writes values into their
		// fields.
		this.panelPrimeMens.setVisible(false);
		this.panelPrimeAnn.setVisible(false);
	}

	@Override
	public void reset(final boolean valeur) {
		// One flag drives both the tick state and whether the amount can be edited, so the two
		// match after every reset.
		this.checkBoxSet.setSelected(valeur);
		this.textFieldMontant.setEnabled(valeur);
	}

	@Override
	public void resetText() {
		final ResourceBundle rb = LayoutBundle.getBundle();

		// The check box text depends on the insured type, compared by reference with the
		// TypeAssure codes. A type that matches neither code leaves the previous text in place.
		if (super.getControleur().getModel().getGarantie()
				.getProduitAssocie().getInfoCotation()
				.getRenseignement().getTypeAssure() == TypeAssure
				.getCode("proposant")) {
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));
		} else if (super.getControleur().getModel()
				.getGarantie().getProduitAssocie()
				.getInfoCotation().getRenseignement()
				.getTypeAssure() == TypeAssure.getCode("conjoint")) {
			this.checkBoxSet.setText(rb.getString("assureConjoint"));
		}

		if(hasHeaders()) {
			this.labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("VTEN") + " - (" + rb.getString("primesNivelees") +")");
			this.labelPrimeMens.setText(rb.getString("primeMens"));
			this.labelPrimeAnn.setText(rb.getString("primeAnn"));
			this.labelMontant.setText(rb.getString("mntAssure"));			
		} else {
			this.labelNomGarantie.setText("");
			// A single space, unlike an empty string, keeps each label one text line tall, so the
			// fields below stay at the same height as in a row with headers. The title label is
			// emptied instead and takes no height.
			this.labelPrimeMens.setText(" ");
			this.labelPrimeAnn.setText(" ");
			this.labelMontant.setText(" ");			
		}
	}

	@Override
	public void resetValues() {
		this.textFieldMontant.setValue(null);
		this.textFieldPrimeMens.setValue(null);
		this.textFieldPrimeAnn.setValue(null);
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
		// Only Enter released in the amount field is handled, and the field is committed before
		// its value is read.
		if (e.getKeyCode() == KeyEvent.VK_ENTER  && e.getSource().equals(this.textFieldMontant)) {
			super.commitTextField(this.textFieldMontant);
			if (this.textFieldMontant.getValue() != null) {
				// The committed number is truncated to an int, so a value of 1500.75 is stored as
				// 1500.
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(((Number)this.textFieldMontant.getValue()).intValue());
			} else {
				// A null value after the commit clears the insured amount in the protection.
				getControleur().getModel().getGarantie().getProtection().setMTAssurance(null);			
			}
			// changed() is called in both branches, after the protection has been updated.
			changed();
		}		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Ticking enables the amount field and then the model. Unticking disables the field,
		// clears all three displayed values and disables the model. The protection's stored amount
		// is not cleared here, so the controller's do_reset can write it back later.
		if (e.getSource().equals(this.checkBoxSet)) {
			if (this.checkBoxSet.isSelected()) {
				reset(true);
				
				try {
					this.getControleur().getModel().enable();
				} catch (Exception e1) {
				}				
			} else {	
				reset(false);
				resetValues();
				
				try {
					this.getControleur().getModel().disable();
				} catch (Exception e1) {
				}				
			}
		}		
	}
}
