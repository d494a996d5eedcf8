package com.mellelix.flex.gui.individuel.maladies.graves.garantie;

import com.mellelix.flex.ddv.GarantiesMG;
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
 * GUI de la garantie MG (maladies graves) et de ses sous-garanties :
 * remboursement des primes (RPMG20 ou RPMG65, au choix) et exoneration des primes (EXMG).
 */
public class GuiMG extends GuiGarantie {

	private static final long serialVersionUID = 1L;

	/** panel contenant ce qui concerne la garantie MG */
	public JPanel panelGarantie;
	/** panel contenant les options de la garantie MG */
	public JPanel panelOptions;
	/** panel contenant les textfields de la garantie MG */
	public JPanel panelFields;
	/** panel contenant le type (de base, de luxe) */
	public JPanel panelType;
	/** panel contenant la duree de paiement */
	public JPanel panelDureePaiement;
	/** panel contenant le montant d'assurance */
	public JPanel panelMontant;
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
	/** label pour le type */
	public JLabel labelType;
	/** label pour la duree de paiement */
	public JLabel labelDureePaiement;
	/** label concernant le nom de la garantie qui sera affiche (facultatif) */
	public JLabel labelNomGarantie;

	/** gui principal attache a la garantie */
	public JCheckBox checkBoxSet;

	/** montant d'assurance */
	JFormattedTextField textFieldMontant;
	/** type de la garantie : regime de base (01) ou de luxe (02) */
	JComboBox comboBoxType;
	/** duree de paiement (20 ans, jusqu'a 65 ans, a vie) */
	JComboBox comboBoxDureePaiement;
	/** type de remboursement des primes (1 = RPMG20, 2 = RPMG65) */
	JComboBox comboBoxTypeRemb;
	/** cases des sous-garanties (0 = remboursement, 1 = exoneration) */
	JCheckBox checkBoxSousGarantie [];
	/** champs de la prime annuelle (index des garanties de GarantiesMG ; le remboursement s'affiche en 2) */
	JFormattedTextField textFieldPrimeAnn [];
	/** champs de la prime mensuelle (index des garanties de GarantiesMG ; le remboursement s'affiche en 2) */
	JFormattedTextField textFieldPrimeMens [];

	/**
	 * Constructeur
	 * @param controleur le controleur du GUI
	 * @param headers <code>true</code> s'il faut afficher le titre de la garantie
	 */
	public GuiMG(GuiGarantieControleur controleur,boolean headers)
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
		labelType = new JLabel();
		labelDureePaiement = new JLabel();
		labelNomGarantie = new JLabel();

		// Textfields des primes
		textFieldPrimeAnn = new JFormattedTextField[GarantiesMG.NB_GARANTIES];
		textFieldPrimeMens = new JFormattedTextField[GarantiesMG.NB_GARANTIES];
		for (int i=0;i<GarantiesMG.NB_GARANTIES;i++)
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

		comboBoxType = new JComboBox();
		comboBoxType.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxType.setPreferredSize(PreferredSize.COMBO_BOX_TYPE);
		comboBoxDureePaiement = new JComboBox();
		comboBoxDureePaiement.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxDureePaiement.setPreferredSize(PreferredSize.COMBO_BOX_DUREE_PAIEMENT);
		comboBoxTypeRemb = new JComboBox();
		comboBoxTypeRemb.setPreferredSize(PreferredSize.COMBO_BOX_DUREE_PAIEMENT);
		comboBoxTypeRemb.setMaximumSize(PreferredSize.COMBO_BOX_DUREE_PAIEMENT);

		// creation des differents panels
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions,BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields,BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelType = new JPanel();
		panelType.setLayout(new BoxLayout(panelType,BoxLayout.Y_AXIS));
		panelType.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelType.setBorder(Borders.EMPTY_BORDER);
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

		panelType.add(labelType);
		panelType.add(comboBoxType);
		panelDureePaiement.add(labelDureePaiement);
		panelDureePaiement.add(comboBoxDureePaiement);
		panelMontant.add(labelMontant);
		panelMontant.add(textFieldMontant);
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens[GarantiesMG.MG]);
		panelPrimeAnn.add(labelPrimeAnn);
		panelPrimeAnn.add(textFieldPrimeAnn[GarantiesMG.MG]);

		panelOptions.add(checkBoxSet);
		panelOptions.add(panelType);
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

		// une ligne par sous-garantie : la case et ses primes ; le remboursement a aussi son type
		checkBoxSousGarantie = new JCheckBox[GarantiesMG.NB_SOUS_GARANTIE];
		for (int i=0;i<GarantiesMG.NB_SOUS_GARANTIE;i++)
		{
			checkBoxSousGarantie[i] = new JCheckBox();
			JPanel panelSousOptions = new JPanel();
			panelSousOptions.setLayout(new BoxLayout(panelSousOptions,BoxLayout.X_AXIS));
			panelSousOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE,PreferredSize.SOUS_GARANTIE_SPACE,PreferredSize.SOUS_GARANTIE_SPACE));
			panelSousOptions.add(checkBoxSousGarantie[i]);
			if (i == GarantiesMG.getIndexSousGaranties(GarantiesMG.REMB_PRIMES_20_65)) panelSousOptions.add(comboBoxTypeRemb);
			JPanel panelSousFields = new JPanel();
			panelSousFields.setLayout(new BoxLayout(panelSousFields,BoxLayout.X_AXIS));
			panelSousFields.setBorder(Borders.EMPTY_BORDER);
			panelSousFields.add(textFieldPrimeMens[GarantiesMG.NB_GAR_PRINC + i]);
			panelSousFields.add(textFieldPrimeAnn[GarantiesMG.NB_GAR_PRINC + i]);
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
		comboBoxType.addActionListener(getGuiGarantieListener());
		comboBoxDureePaiement.addActionListener(getGuiGarantieListener());
		comboBoxTypeRemb.addActionListener(getGuiGarantieListener());
		textFieldMontant.addKeyListener(new KeyListenerNumbers());
		textFieldMontant.addKeyListener(getGuiGarantieListener());
		textFieldMontant.addFocusListener(getGuiGarantieListener());
		for (int i=0;i<GarantiesMG.NB_SOUS_GARANTIE;i++)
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
		comboBoxType.setEnabled(valeur);
		comboBoxDureePaiement.setEnabled(valeur);
		comboBoxTypeRemb.setEnabled(valeur);
		for (int i=0;i<GarantiesMG.NB_SOUS_GARANTIE;i++)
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
		checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(GarantiesMG.REMB_PRIMES_20_65)].setText(rb.getString("rembPrimes"));
		checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(GarantiesMG.EXO)].setText(rb.getString("exonerationPrimes"));
		if (hasHeaders())
		{
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("MG"));
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelMontant.setText(rb.getString("mntAssure"));
			labelType.setText(rb.getString("type"));
			labelDureePaiement.setText(rb.getString("dureePaiement"));
		}
		else
		{
			labelNomGarantie.setText("");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelMontant.setText(" ");
			labelType.setText(" ");
			labelDureePaiement.setText(" ");
		}
		int index = comboBoxType.getSelectedIndex();
		comboBoxType.removeAllItems();
		comboBoxType.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxType.addItem(new ComboBoxObject(rb.getString("deBase"),"01"));
		comboBoxType.addItem(new ComboBoxObject(rb.getString("deLuxe"),"02"));
		comboBoxType.setSelectedIndex(index);
		index = comboBoxDureePaiement.getSelectedIndex();
		comboBoxDureePaiement.removeAllItems();
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("20ans"),"20"));
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("j65ans"),"65"));
		comboBoxDureePaiement.addItem(new ComboBoxObject(rb.getString("aVie"),"99"));
		comboBoxDureePaiement.setSelectedIndex(index);
		index = comboBoxTypeRemb.getSelectedIndex();
		comboBoxTypeRemb.removeAllItems();
		comboBoxTypeRemb.addItem(new ComboBoxObject(rb.getString("null"),"NA"));
		comboBoxTypeRemb.addItem(new ComboBoxObject(rb.getString("20ans"),"RPMG20"));
		comboBoxTypeRemb.addItem(new ComboBoxObject(rb.getString("65ans"),"RPMG65"));
		comboBoxTypeRemb.setSelectedIndex(index);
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
		for (int i=0;i<GarantiesMG.NB_GARANTIES;i++)
		{
			textFieldPrimeAnn[i].setValue(null);
			textFieldPrimeMens[i].setValue(null);
		}
		comboBoxType.setSelectedIndex(0);
		comboBoxDureePaiement.setSelectedIndex(0);
		comboBoxTypeRemb.setSelectedIndex(0);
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
	 * Touche Entree dans le montant : le montant et sa bande vont a la MG et a ses remboursements.
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource().equals(textFieldMontant))
		{
			commitTextField(textFieldMontant);
			Protection p = getControleur().getModel(GarantiesMG.MG).getGarantie().getProtection();
			if (textFieldMontant.getValue() != null) p.setMTAssurance(((Number)textFieldMontant.getValue()).intValue());
			else p.setMTAssurance(null);
			p.setBandeMontant(getControleur().getModel(GarantiesMG.MG).getGarantie().calculateBandeMontant(p.getMTAssurance()));
			reporterGarantieMG();
		}
	}

	/**
	 * <code>ActionListener</code> attachee aux <code>JCheckBox</code> et aux <code>JComboBox</code>
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(checkBoxSet))
		{
			if (checkBoxSet.isSelected())
			{
				reset(true);
				try { getControleur().getModel(GarantiesMG.MG).enable(); } catch (Exception ex) {}
			}
			else
			{
				// suppression des sous-garanties puis de la garantie principale
				for (int i=0;i<GarantiesMG.NB_SOUS_GARANTIE;i++)
					if (checkBoxSousGarantie[i].isSelected()) checkBoxSousGarantie[i].doClick();
				reset(false);
				resetValues();
				try { getControleur().getModel(GarantiesMG.MG).disable(); } catch (Exception ex) {}
			}
		}
		if (e.getSource().equals(comboBoxType))
		{
			getControleur().getModel(GarantiesMG.MG).getGarantie().getProtection().setRegime(comboBoxType.getSelectedIndex() > 0 ? getValue(comboBoxType) : null);
			reporterGarantieMG();
		}
		if (e.getSource().equals(comboBoxDureePaiement))
		{
			getControleur().getModel(GarantiesMG.MG).getGarantie().getProtection().setOptionPaiement(comboBoxDureePaiement.getSelectedIndex() > 0 ? getValue(comboBoxDureePaiement) : null);
			reporterGarantieMG();
		}
		if (e.getSource().equals(comboBoxTypeRemb) || e.getSource().equals(checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(GarantiesMG.REMB_PRIMES_20_65)]))
		{
			activerRemboursement();
		}
		if (e.getSource().equals(checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(GarantiesMG.EXO)]))
		{
			if (checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(GarantiesMG.EXO)].isSelected())
			{
				try { getControleur().getModel(GarantiesMG.EXO).enable(); } catch (Exception ex) {}
			}
			else
			{
				textFieldPrimeAnn[GarantiesMG.EXO].setValue(null);
				textFieldPrimeMens[GarantiesMG.EXO].setValue(null);
				try { getControleur().getModel(GarantiesMG.EXO).disable(); } catch (Exception ex) {}
			}
			changed(GarantiesMG.EXO);
		}
	}

	/**
	 * Reporte le montant, sa bande, le type et la duree de paiement de la MG sur ses remboursements,
	 * puis les fait recalculer avec elle.
	 */
	private void reporterGarantieMG()
	{
		Protection mg = getControleur().getModel(GarantiesMG.MG).getGarantie().getProtection();
		for (int i=GarantiesMG.REMB_PRIMES_65;i<=GarantiesMG.REMB_PRIMES_20;i++)
		{
			Protection p = getControleur().getModel(i).getGarantie().getProtection();
			p.setMTAssurance(mg.getMTAssurance());
			p.setBandeMontant(mg.getBandeMontant());
			p.setRegime(mg.getRegime());
			p.setOptionPaiement(mg.getOptionPaiement());
			changed(i);
		}
		changed(GarantiesMG.MG);
	}

	/**
	 * Active le remboursement choisi (RPMG20 ou RPMG65) si sa case est cochee, desactive l'autre.
	 */
	private void activerRemboursement()
	{
		int choisi = -1;
		if (checkBoxSousGarantie[GarantiesMG.getIndexSousGaranties(GarantiesMG.REMB_PRIMES_20_65)].isSelected())
		{
			if (comboBoxTypeRemb.getSelectedIndex() == 1) choisi = GarantiesMG.REMB_PRIMES_20;
			else if (comboBoxTypeRemb.getSelectedIndex() == 2) choisi = GarantiesMG.REMB_PRIMES_65;
		}
		for (int i=GarantiesMG.REMB_PRIMES_65;i<=GarantiesMG.REMB_PRIMES_20;i++)
		{
			if (i != choisi)
			{
				try { getControleur().getModel(i).disable(); } catch (Exception ex) {}
			}
		}
		if (choisi == -1)
		{
			textFieldPrimeAnn[GarantiesMG.REMB_PRIMES_20_65].setValue(null);
			textFieldPrimeMens[GarantiesMG.REMB_PRIMES_20_65].setValue(null);
		}
		else
		{
			try { getControleur().getModel(choisi).enable(); } catch (Exception ex) {}
			reporterGarantieMG();
		}
	}
}
