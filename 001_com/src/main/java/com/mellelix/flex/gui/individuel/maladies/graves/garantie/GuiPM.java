package com.mellelix.flex.gui.individuel.maladies.graves.garantie;

import com.mellelix.flex.ddv.GarantiesPM;
import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.entity.commun.Protection;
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * GUI de la garantie PM (protection multiple) et de ses sous-garanties :
 * remboursement des primes (RPPM) et exoneration des primes (EXPM).
 */
public class GuiPM extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/** panel contenant ce qui concerne la garantie PM */
	public JPanel panelGarantie;
	/** panel contenant les options de la garantie PM */
	public JPanel panelOptions;
	/** panel contenant les textfields de la garantie PM */
	public JPanel panelFields;
	/** panel contenant le montant d'assurance */
	public JPanel panelMontant;
	/** panel contenant la duree de paiement */
	public JPanel panelDureePaiement;
	/** panel contenant la prime mensuelle de la garantie */
	public JPanel panelPrimeMens;
	/** panel contenant la prime annuelle de la garantie */
	public JPanel panelPrimeAnn;

	/** label pour la prime mensuelle */
	public JLabel labelPrimeMens;
	/** label pour la prime annuelle */
	public JLabel labelPrimeAnn;
	/** label pour le montant d'assurance */
	public JLabel labelMontant;
	/** label pour la duree de paiement */
	public JLabel labelDureePaiement;
	/** label concernant le nom de la garantie qui sera affiche (facultatif) */
	public JLabel labelNomGarantie;

	/** gui principal attache a la garantie */
	public JCheckBox checkBoxSet;

	/** montant d'assurance */
	JFormattedTextField textFieldMontant;
	/** duree de paiement (20 ans, a vie) */
	JComboBox comboBoxDureePaiement;
	/** cases des sous-garanties (0 = remboursement, 1 = exoneration) */
	JCheckBox checkBoxSousGarantie [];
	/** champs de la prime annuelle (0 = PM, 1 = remboursement, 2 = exoneration) */
	JFormattedTextField textFieldPrimeAnn [];
	/** champs de la prime mensuelle (0 = PM, 1 = remboursement, 2 = exoneration) */
	JFormattedTextField textFieldPrimeMens [];

	/**
	 * Constructeur
	 * @param controleur le controleur du GUI
	 * @param headers <code>true</code> s'il faut afficher le titre de la garantie
	 */
	public GuiPM(GuiGarantieControleur controleur,boolean headers)
	{
		super(controleur,headers);
		initialise();
	}

	protected void initialise()
	{
		checkBoxSet = new JCheckBox();
		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();
		labelMontant = new JLabel();
		labelDureePaiement = new JLabel();
		labelNomGarantie = new JLabel();

		// Textfields des primes
		textFieldPrimeAnn = new JFormattedTextField[GarantiesPM.NB_GARANTIES];
		textFieldPrimeMens = new JFormattedTextField[GarantiesPM.NB_GARANTIES];
		for (int i=0;i<GarantiesPM.NB_GARANTIES;i++)
		{
			textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		}

		textFieldMontant = new JFormattedTextField(TextFieldFormat.FORMAT_COUVERTURE);
		textFieldMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		textFieldMontant.setPreferredSize(PreferredSize.TEXT_FIELD_MNT);

		comboBoxDureePaiement = new JComboBox();
		comboBoxDureePaiement.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxDureePaiement.setPreferredSize(PreferredSize.COMBO_BOX_DUREE_PAIEMENT);

		// creation des differents panels
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions,BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields,BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelDureePaiement = new JPanel();
		panelDureePaiement.setLayout(new BoxLayout(panelDureePaiement,BoxLayout.Y_AXIS));
		panelDureePaiement.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelDureePaiement.setBorder(Borders.EMPTY_BORDER);
		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant,BoxLayout.Y_AXIS));
		panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelMontant.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens,BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn,BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);

		panelDureePaiement.add(labelDureePaiement);
		panelDureePaiement.add(comboBoxDureePaiement);
		panelMontant.add(labelMontant);
		panelMontant.add(textFieldMontant);
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens[GarantiesPM.PM]);
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn[GarantiesPM.PM]);

		panelOptions.add(checkBoxSet);
		panelOptions.add(panelDureePaiement);
		panelFields.add(panelMontant);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);
		panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		panelGarantie.add(panelOptions,BorderLayout.LINE_START);
		panelGarantie.add(panelFields,BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);

		add(labelNomGarantie);
		add(panelGarantie);

		// une ligne par sous-garantie : la case et ses primes
		checkBoxSousGarantie = new JCheckBox[GarantiesPM.NB_SOUS_GARANTIE];
		for (int i=0;i<GarantiesPM.NB_SOUS_GARANTIE;i++)
		{
			checkBoxSousGarantie[i] = new JCheckBox();
			JPanel panelSousOptions = new JPanel();
			panelSousOptions.setLayout(new BoxLayout(panelSousOptions,BoxLayout.X_AXIS));
			panelSousOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE,PreferredSize.SOUS_GARANTIE_SPACE,PreferredSize.SOUS_GARANTIE_SPACE));
			panelSousOptions.add(checkBoxSousGarantie[i]);
			JPanel panelSousFields = new JPanel();
			panelSousFields.setLayout(new BoxLayout(panelSousFields,BoxLayout.X_AXIS));
			panelSousFields.setBorder(Borders.EMPTY_BORDER);
			panelSousFields.add(textFieldPrimeMens[GarantiesPM.NB_GAR_PRINC + i]);
			panelSousFields.add(textFieldPrimeAnn[GarantiesPM.NB_GAR_PRINC + i]);
			JPanel panelSousGarantie = new JPanel();
			panelSousGarantie.setLayout(new BorderLayout());
			panelSousGarantie.add(panelSousOptions,BorderLayout.LINE_START);
			panelSousGarantie.add(panelSousFields,BorderLayout.LINE_END);
			panelSousGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
			add(panelSousGarantie);
		}

		resetText();
		reset(false);
		resetValues();
		checkBoxSet.addActionListener(getGuiGarantieListener());
		comboBoxDureePaiement.addActionListener(getGuiGarantieListener());
		textFieldMontant.addKeyListener(new KeyListenerNumbers());
		textFieldMontant.addKeyListener(getGuiGarantieListener());
		textFieldMontant.addFocusListener(getGuiGarantieListener());
		for (int i=0;i<GarantiesPM.NB_SOUS_GARANTIE;i++)
			checkBoxSousGarantie[i].addActionListener(getGuiGarantieListener());
	}

	/**
	 * Reset de l'IHM (enleve les sous-garanties).
	 * @param valeur valeur a donner aux composants
	 */
	@Override
	public void reset(boolean valeur)
	{
		checkBoxSet.setSelected(valeur);
		textFieldMontant.setEnabled(valeur);
		comboBoxDureePaiement.setEnabled(valeur);
		for (int i=0;i<GarantiesPM.NB_SOUS_GARANTIE;i++)
		{
			checkBoxSousGarantie[i].setEnabled(valeur);
			if (!valeur) checkBoxSousGarantie[i].setSelected(false);
		}
	}

	/**
	 * Reset les textes du GUI en prenant en compte la langue
	 */
	@Override
	public void resetText()
	{
		ResourceBundle rb = LayoutBundle.getBundle();
		checkBoxSousGarantie[GarantiesPM.getIndexSousGaranties(GarantiesPM.REMB_PRIMES)].setText(rb.getString("rembPrimes"));
		checkBoxSousGarantie[GarantiesPM.getIndexSousGaranties(GarantiesPM.EXO)].setText(rb.getString("exonerationPrimes"));
		if (hasHeaders())
		{
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("PM"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelMontant.setText(rb.getString("mntAssure"));
			labelDureePaiement.setText(rb.getString("dureePaiement"));
		}
		else
		{
			labelNomGarantie.setText("");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelMontant.setText(" ");
			labelDureePaiement.setText(" ");
		}
		int index = comboBoxDureePaiement.getSelectedIndex();
		comboBoxDureePaiement.removeAllItems();
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("20ans"),"20"));
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("aVie"),"99"));
		comboBoxDureePaiement.setSelectedIndex(index);
		// texte de la case selon le type d'assure
		if (getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
			checkBoxSet.setText(rb.getString("assurePrincipal"));
		else if (getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
			checkBoxSet.setText(rb.getString("assureConjoint"));
	}

	/**
	 * Reset les valeurs des champs
	 */
	@Override
	public void resetValues()
	{
		textFieldMontant.setValue(null);
		for (int i=0;i<GarantiesPM.NB_GARANTIES;i++)
		{
			textFieldPrimeAnn[i].setValue(null);
			textFieldPrimeMens[i].setValue(null);
		}
		comboBoxDureePaiement.setSelectedIndex(0);
	}

	/**
	 * Rafraichir etat du GUI.
	 */
	public void refresh()
	{
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Touche Entree dans le montant : le montant et sa bande vont a la PM et au remboursement.
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMontant))
		{
			commitTextField(textFieldMontant);
			Integer montant = null;
			if (textFieldMontant.getValue() != null) montant = ((Number)textFieldMontant.getValue()).intValue();
			for (int i=0;i<=GarantiesPM.REMB_PRIMES;i++)
			{
				Protection p = getControleur().getModel(i).getGarantie().getProtection();
				p.setMTAssurance(montant);
				p.setBandeMontant(getControleur().getModel(GarantiesPM.PM).getGarantie().calculateBandeMontant(montant));
			}
			changed(GarantiesPM.REMB_PRIMES);
			changed(GarantiesPM.PM);
		}
	}

	/**
	 * <code>ActionListener</code> attachee aux <code>JCheckBox</code> et a la <code>JComboBox</code>
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(checkBoxSet))
		{
			if (checkBoxSet.isSelected())
			{
				reset(true);
				try { getControleur().getModel(GarantiesPM.PM).enable(); } catch (Exception ex) {}
			}
			else
			{
				// suppression des sous-garanties puis de la garantie principale
				for (int i=0;i<GarantiesPM.NB_SOUS_GARANTIE;i++)
					if (checkBoxSousGarantie[i].isSelected()) checkBoxSousGarantie[i].doClick();
				reset(false);
				resetValues();
				try { getControleur().getModel(GarantiesPM.PM).disable(); } catch (Exception ex) {}
			}
		}
		if (e.getSource().equals(comboBoxDureePaiement))
		{
			String option = comboBoxDureePaiement.getSelectedIndex() > 0 ? getValue(comboBoxDureePaiement) : null;
			for (int i=0;i<=GarantiesPM.REMB_PRIMES;i++)
				getControleur().getModel(i).getGarantie().getProtection().setOptionPaiement(option);
			changed(GarantiesPM.REMB_PRIMES);
			changed(GarantiesPM.PM);
		}
		for (int i=0;i<GarantiesPM.NB_SOUS_GARANTIE;i++)
		{
			if (e.getSource().equals(checkBoxSousGarantie[i]))
			{
				int numero = GarantiesPM.NB_GAR_PRINC + i;
				if (checkBoxSousGarantie[i].isSelected())
				{
					try { getControleur().getModel(numero).enable(); } catch (Exception ex) {}
					// le remboursement reprend le montant et la duree de paiement de la PM
					Protection pm = getControleur().getModel(GarantiesPM.PM).getGarantie().getProtection();
					Protection p = getControleur().getModel(numero).getGarantie().getProtection();
					if (numero == GarantiesPM.REMB_PRIMES)
					{
						p.setMTAssurance(pm.getMTAssurance());
						p.setBandeMontant(pm.getBandeMontant());
						p.setOptionPaiement(pm.getOptionPaiement());
					}
				}
				else
				{
					textFieldPrimeAnn[numero].setValue(null);
					textFieldPrimeMens[numero].setValue(null);
					try { getControleur().getModel(numero).disable(); } catch (Exception ex) {}
				}
				changed(numero);
			}
		}
	}
}
