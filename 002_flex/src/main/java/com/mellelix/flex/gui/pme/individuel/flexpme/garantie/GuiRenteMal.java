/*
 * Builds a Swing panel with three rows of entry fields, one per guarantee, and writes what the
 * user enters into the guarantee models held by the controller. initialise puts a header block
 * (title, an enabling checkbox and a maximum-amount label) above two groups of columns: benefit
 * duration and waiting period on one side, insured amount and monthly and annual premium on the
 * other. Each column is a vertical box with a label on top and one component per row, and row i of
 * every array is tied to controller model i. resetText fills the combo items, so it must run
 * before any combo selection is made. Edits then flow back through keyReleased and
 * actionPerformed, which write to the model's Protection and call changed(i).
 */
package com.mellelix.flex.gui.pme.individuel.flexpme.garantie;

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
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GuiRenteMal extends GuiGarantie
{
	private static final long serialVersionUID = 1L;

	JPanel panelInfoGarantie;

	JPanel panelGarantie;

	/**
	 * Like the other column panels, this is a vertical box whose first child is the header label,
	 * followed by one component per row added in initialise.
	 */
	JPanel panelPrestation;

	JPanel panelCarence;

	JPanel panelMnt;

	JPanel panelPrimeMens;

	JPanel panelPrimeAnn;

	JPanel panelInfo;

	JPanel panelOptions;

	JPanel panelFields;

	JLabel labelNomGarantie;

	JLabel labelPrestation;

	JLabel labelCarence;

	JLabel labelMnt;

	JLabel labelPrimeMens;

	JLabel labelPrimeAnn;

	JLabel labelSommeMaximale;

	/**
	 * Switch for all rows at once: checking it enables every model and the editable fields, and
	 * unchecking it clears and disables them (see actionPerformed).
	 */
	JCheckBox checkBoxSet;

	/**
	 * All five row arrays are indexed by guarantee number, and the controller indexes them with
	 * model.getNumero(), so guarantee numbers must lie in 0..getNombreGaranties()-1.
	 */
	JComboBox comboBoxPrestation[];

	JComboBox comboBoxCarence[];

	JFormattedTextField textFieldMnt[];

	JFormattedTextField textFieldPrimeMens[];

	JFormattedTextField textFieldPrimeAnn[];

	public GuiRenteMal(GuiGarantieControleur controleur, boolean headers)
	{			
		super(controleur, headers);
		// initialise sizes everything from getNombreGaranties, which casts the controller to
		// GuiRenteMalControleur, so any other controller type fails here with a
		// ClassCastException.
		initialise();
	}

	protected void initialise()
	{
		final ResourceBundle rb = LayoutBundle.getBundle();

		// One slot per row; with NB_GARANTIES at 3, each array holds indices 0 to 2.
		comboBoxPrestation = new JComboBox[this.getNombreGaranties()];
		comboBoxCarence = new JComboBox[this.getNombreGaranties()];
		textFieldMnt = new JFormattedTextField[this.getNombreGaranties()];
		textFieldPrimeMens = new JFormattedTextField[this.getNombreGaranties()];
		textFieldPrimeAnn = new JFormattedTextField[this.getNombreGaranties()];

		// Without headers every label gets a single space rather than an empty string, so each
		// column's top cell keeps a text height and the first row starts at the same height either
		// way.
		if(this.hasHeaders())
		{
			labelNomGarantie = new JLabel(rb.getString("GuiGarantieTitre")+rb.getString("RIML")+" - ("+rb.getString("primesNivelees")+")");
			labelNomGarantie.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			labelPrestation = new JLabel(rb.getString("dureePrestation"), SwingConstants.LEFT);
			labelCarence = new JLabel(rb.getString("delaiCarence"), SwingConstants.LEFT);
			labelMnt = new JLabel(rb.getString("mntAssure"), SwingConstants.LEFT);
			labelPrimeMens = new JLabel(rb.getString("primeMens"), SwingConstants.LEFT);
			labelPrimeAnn = new JLabel(rb.getString("primeAnn"), SwingConstants.LEFT);
			labelSommeMaximale = new JLabel(rb.getString("sommeMaximale"));
		}
		else
		{
			labelNomGarantie = new JLabel(" ");
			labelNomGarantie.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			labelPrestation = new JLabel(" ", SwingConstants.LEFT);
			labelCarence = new JLabel(" ", SwingConstants.LEFT);
			labelMnt = new JLabel(" ", SwingConstants.LEFT);
			labelPrimeMens = new JLabel(" ", SwingConstants.LEFT);
			labelPrimeAnn = new JLabel(" ", SwingConstants.LEFT);
			labelSommeMaximale = new JLabel(" ");
		}

		panelPrestation = new JPanel();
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
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		panelOptions.add(panelPrestation);
		panelOptions.add(panelCarence);
		panelFields.add(panelMnt);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are the line-start and line-end regions, so in a
		// left-to-right locale the combos sit on the left and the amount and premium columns on
		// the right.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		panelInfo = new JPanel();
		panelInfo.setLayout(new BorderLayout());
		panelInfo.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		// The caption from the "null" key is only a placeholder until resetText picks one from the
		// insured type.
		checkBoxSet = new JCheckBox(rb.getString("null"));

		checkBoxSet.addActionListener(getGuiGarantieListener());
		panelInfo.add(this.labelNomGarantie, BorderLayout.BEFORE_FIRST_LINE);
		panelInfo.add(this.checkBoxSet, BorderLayout.BEFORE_LINE_BEGINS);
		panelInfo.add(this.labelSommeMaximale, BorderLayout.AFTER_LINE_ENDS);

		add(panelInfo);
		add(panelGarantie);

		for(int i = 0; i < this.getNombreGaranties(); i++)
		{
			textFieldMnt[i] = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
			textFieldMnt[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			textFieldMnt[i].setPreferredSize(PreferredSize.TEXT_FIELD_MNT);
			textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			// Premium fields stay disabled for good: reset only toggles the combos and the amount
			// field, and the premiums are filled by the controller.
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

			comboBoxPrestation[i] = new JComboBox();
			comboBoxPrestation[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			comboBoxPrestation[i].setPreferredSize(PreferredSize.COMBO_BOX_PRESTATION);

			comboBoxCarence[i] = new JComboBox();
			comboBoxCarence[i].setAlignmentX(JComponent.LEFT_ALIGNMENT);
			comboBoxCarence[i].setPreferredSize(PreferredSize.COMBO_BOX_CARENCE);

			// Each row's components are appended under the header, so row i is child i+1 of every
			// column panel.
			panelPrestation.add(this.comboBoxPrestation[i]);
			panelCarence.add(this.comboBoxCarence[i]);
			panelMnt.add(this.textFieldMnt[i]);
			panelPrimeMens.add(this.textFieldPrimeMens[i]);
			panelPrimeAnn.add(this.textFieldPrimeAnn[i]);

		}

		// resetText must come first because it fills the combos that resetValues then sets to
		// index 0. On this first call the combos are empty, so resetText reads index -1 and
		// reselects -1 before resetValues picks the NA entry.
		this.resetText();
		this.reset(false);
		this.resetValues();
		lock();

		// Listeners are attached only now, so the programmatic selections made by the resets above
		// never reach the guarantee listener.
		for(int i = 0; i < this.getNombreGaranties(); i++)
		{
			this.textFieldMnt[i].addKeyListener(new KeyListenerNumbers());
			textFieldMnt[i].addKeyListener(getGuiGarantieListener());
			this.textFieldMnt[i].addFocusListener(getGuiGarantieListener());
			comboBoxPrestation[i].addActionListener(getGuiGarantieListener());
			comboBoxCarence[i].addActionListener(getGuiGarantieListener());
		}
	}

	public void refresh()
	{
	}

	@Override
	public void resetText()
	{
		final ResourceBundle rb = LayoutBundle.getBundle();

		if(this.hasHeaders())
		{
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre")+rb.getString("RIML")+" - ("+rb.getString("primesNivelees")+")");
			labelPrestation.setText(rb.getString("dureePrestation"));
			labelCarence.setText(rb.getString("delaiCarence"));
			labelMnt.setText(rb.getString("mntAssure"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelSommeMaximale.setText(rb.getString("sommeMaximale"));
		}
		else
		{
			labelNomGarantie.setText("");
			labelPrestation.setText(" ");
			labelCarence.setText(" ");
			labelMnt.setText(" ");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelSommeMaximale.setText(" ");
		}
		// The checkbox caption follows the insured type: model 1 compared with the proposer code
		// gives the main-insured caption; otherwise model 0 compared with the spouse code gives
		// the spouse caption. If neither matches, the caption is left as it was.
		if(super.getControleur().getModel(1).getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
		{
			this.checkBoxSet.setText(rb.getString("assurePrincipal"));
		}
		else if(super.getControleur().getModel(0).getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
		{
			this.checkBoxSet.setText(rb.getString("assureConjoint"));
		}
		for(int i = 0; i < this.getNombreGaranties(); i++)
		{
			// Each combo is rebuilt so its captions follow the current bundle, and the previous
			// selection is restored by index, which works because the items are re-added in the
			// same order. For example, with "2ans" at index 2 selected, the rebuilt combo selects
			// index 2 again.
			int resetNum = 0;
			//-- Prestation
			resetNum = comboBoxPrestation[i].getSelectedIndex();
			comboBoxPrestation[i].removeAllItems();
			// Index 0 is the NA entry, which actionPerformed and resetValues treat as no choice.
			// do_reset re-selects an entry by comparing the model's stored value with each item's
			// getValue(), so these value strings decide which stored values can be shown again.
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("1ans"), " 1"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("2ans"), " 2"));
			comboBoxPrestation[i].addItem(new ComboBoxObject(rb.getString("5ans"), " 5"));
			comboBoxPrestation[i].setSelectedIndex(resetNum);
			//-- Carence
			resetNum = comboBoxCarence[i].getSelectedIndex();
			comboBoxCarence[i].removeAllItems();
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("null"), "NA"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("14jours"), " 14"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("30jours"), " 30"));
			comboBoxCarence[i].addItem(new ComboBoxObject(rb.getString("120jours"), "120"));
			comboBoxCarence[i].setSelectedIndex(resetNum);
		}
	}

	@Override
	public void reset(boolean valeur)
	{
		// valeur sets both the checkbox state and whether duration, waiting period and amount can
		// be edited on every row; premium fields are not touched.
		checkBoxSet.setSelected(valeur);
		for(int i = 0; i < this.getNombreGaranties(); i++)
		{
			comboBoxPrestation[i].setEnabled(valeur);
			comboBoxCarence[i].setEnabled(valeur);
			textFieldMnt[i].setEnabled(valeur);
		}
	}

	@Override
	public void resetValues()
	{
		for(int i = 0; i < this.getNombreGaranties(); i++)
		{

			// Null values empty the formatted fields, so nothing from the previous entry remains.
			textFieldMnt[i].setValue(null);
			textFieldPrimeMens[i].setValue(null);
			textFieldPrimeAnn[i].setValue(null);

			// Index 0 exists only after resetText has added items; on an empty combo
			// setSelectedIndex(0) throws IllegalArgumentException.
			comboBoxPrestation[i].setSelectedIndex(0);
			comboBoxCarence[i].setSelectedIndex(0);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent e)
	{			
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
		// Only the release of Enter writes the amount; ordinary typing in the amount fields does
		// not reach the model here.
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			for(int i = 0; i < this.getNombreGaranties(); i++)
			{

				// The event source is matched against each row, so the value goes to model i of
				// the same row.
				if(e.getSource().equals(textFieldMnt[i]))
				{
					// The field is committed through GuiGarantie before its value is read.
					super.commitTextField(textFieldMnt[i]);
					// A null value clears the insured amount; otherwise intValue truncates the
					// Number, so 1500.75 is stored as 1500.
					if(textFieldMnt[i].getValue() != null)
						this.getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(((Number) textFieldMnt[i].getValue()).intValue());
					else
						this.getControleur().getModel(i).getGarantie().getProtection().setMTAssurance(null);
					this.changed(i);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{

		final Object source = e.getSource();
		for(int i = 0; i < this.getNombreGaranties(); i++)
		{
			// The checkbox test sits inside the row loop, so one toggle runs reset on every pass
			// and enables or disables models 0 to getNombreGaranties()-1 in turn.
			if(source.equals(this.checkBoxSet))
			{
				if(this.checkBoxSet.isSelected())
				{
					this.reset(true);
					try
					{
						// An exception from enabling one model is dropped, and the loop moves on
						// to the next row.
						this.getControleur().getModel(i).enable();
					}
					catch(Exception e1)
					{
					}
				}
				else
				{
					// Unchecking also clears every row's values before each model is disabled.
					this.reset(false);
					this.resetValues();
					try
					{
						this.getControleur().getModel(i).disable();
					}
					catch(Exception e1)
					{
					}
				}
			}
			if(source.equals(comboBoxPrestation[i]))
			{
				// Index 0 is the NA entry, so choosing it sets the duration to null instead of
				// storing an item value.
				if(comboBoxPrestation[i].getSelectedIndex() > 0)
					this.getControleur().getModel(i).getGarantie().getProtection().setPrestation(super.getValue(comboBoxPrestation[i]));
				else
					this.getControleur().getModel(i).getGarantie().getProtection().setPrestation(null);
				this.changed(i);
			}
			if(source.equals(comboBoxCarence[i]))
			{
				// Same rule for the waiting period: index 0 (NA) stores null, and any other index
				// stores the value read from the selected entry.
				if(comboBoxCarence[i].getSelectedIndex() > 0)
					this.getControleur().getModel(i).getGarantie().getProtection().setCarence(super.getValue(comboBoxCarence[i]));
				else
					this.getControleur().getModel(i).getGarantie().getProtection().setCarence(null);
				this.changed(i);
			}
		}
	}

	public void lock()
	{
	}

	public void unlock()
	{
	}

	@Override
	public int getNombreGaranties()
	{
		// The row count comes from the controller's constant, so this panel only works with a
		// GuiRenteMalControleur.
		return ((GuiRenteMalControleur) this.getControleur()).NB_GARANTIES;
	}
}
