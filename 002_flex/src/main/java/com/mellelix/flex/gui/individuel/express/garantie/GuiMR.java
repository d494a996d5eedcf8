package com.mellelix.flex.gui.individuel.express.garantie;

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
 * GUI de la garantie MR.
 */
public class GuiMR extends GuiGarantie {

	private static final long serialVersionUID = 1L;
	
	// GUI principaux de la garantie
	/** panel contenant ce qui concerne la garantie MR */
	public JPanel panelGarantie;
	/** panel contenant les options de la garantie MR */
	public JPanel panelOptions;
	/** panel contenant les textfields de la garantie MR */
	public JPanel panelFields;
	
	/** panel contenant ce qui concerne l'option remboursement */
	public JPanel panelRemboursement;
	/** panel contenant les textfields de la garantie remboursement MR */
	public JPanel panelRemboursementFields;
	/** panel contenant la prime mensuelle de la garantie remboursement */
	public JPanel panelPrimeMensRemb;
	/** panel contenant la prime annuelle de la garantie remboursement */
	public JPanel panelPrimeAnnRemb;
	
	// GUI des differents labels de la garantie
	/** panel contenant la prime mensuelle de la garantie */
	public JPanel panelPrimeMens;
	/** panel contenant la prime annuelle de la garantie */
	public JPanel panelPrimeAnn;
	/** panel contenant le montant d'assurance */
	public JPanel panelMontant;
	/** panel contenant les labels de l'option remboursement */
	public JPanel panelRembOptions;
	
	/** label pour la prime mensuelle */
	public JLabel labelPrimeMens;
	/** label pour la prime annuelle */
	public JLabel labelPrimeAnn;
	/** label pour le montant d'assurance */
	public JLabel labelMontant;
	/** label vide servant a rajouter de l'espace */
	public JLabel labelEmpty;
	/** label concerant le nom de la garantie qui sera affiche (facultatif) */
	public JLabel labelNomGarantie;
	
	// GUI des checks et textes divers
	/** gui principal attache a la garantie */
	public JCheckBox checkBoxSet;
	/** checkbox donnant l'option du remboursement */
	public JCheckBox checkBoxRemboursement;
	/** combo box pour le montant */
	public JComboBox comboBoxMontant;
	
	/** champs de saisie pour la prime annuelle (0 = garantie, 1 = option remboursement) */
	JFormattedTextField textFieldPrimeAnn [];
	/** champs de saisie pour la prime mensuelle (0 = garantie, 1 = option remboursement) */
	JFormattedTextField textFieldPrimeMens [];
	
	/**
	 * Constructeur 
	 * @param controleur le controleur du GUI
	 * @param headers <code>true</code> s'il faut afficher le titre de la garantie
	 */
	public GuiMR(GuiGarantieControleur controleur,boolean headers)
	{
		super(controleur,headers);
		initialise();
	}
	/**
	 * Listeners are attached only at the end. The resets below then fire no actionPerformed, so
	 * the models' regimes stay untouched and nothing is reported as changed.
	 */
	protected void initialise()
	{
		// GUI des differents labels de la garantie
		checkBoxSet = new JCheckBox();
		// The prime field arrays hold two slots: 0 for the main guarantee and 1 for the
		// remboursement option. This matches the model numbers used by GuiMRControleur.
		checkBoxRemboursement = new JCheckBox();
		labelPrimeMens = new JLabel();
		labelPrimeAnn = new JLabel();
		labelMontant = new JLabel();
		labelNomGarantie = new JLabel();
		// The blank text indents the remboursement checkbox under the main checkbox.
		labelEmpty = new JLabel("          ");
		
		// Textfields des primes
		textFieldPrimeAnn = new JFormattedTextField[2];
		textFieldPrimeMens = new JFormattedTextField[2];
		for (int i=0;i<2;i++)
		{
			textFieldPrimeMens[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeMens[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			// Primes are shown only. The controller writes them, and the user cannot type into
			// them.
			textFieldPrimeMens[i].setEnabled(false);
			textFieldPrimeMens[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
			textFieldPrimeAnn[i] = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
			textFieldPrimeAnn[i].setAlignmentX(Component.LEFT_ALIGNMENT);
			textFieldPrimeAnn[i].setEnabled(false);
			textFieldPrimeAnn[i].setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		}
		
		// Creation de la combobox
		comboBoxMontant = new JComboBox();
		comboBoxMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboBoxMontant.setPreferredSize(PreferredSize.COMBO_BOX_MONTANT);
		
		// creation des differents panels
		panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions,BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelRembOptions = new JPanel();
		panelRembOptions.setLayout(new BoxLayout(panelRembOptions,BoxLayout.X_AXIS));
		panelRembOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields,BoxLayout.X_AXIS));
		panelFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens,BoxLayout.Y_AXIS));
		panelPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMensRemb = new JPanel();
		panelPrimeMensRemb.setLayout(new BoxLayout(panelPrimeMensRemb,BoxLayout.Y_AXIS));
		panelPrimeMensRemb.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeMensRemb.setBorder(Borders.EMPTY_BORDER);
		panelMontant = new JPanel();
		panelMontant.setLayout(new BoxLayout(panelMontant,BoxLayout.Y_AXIS));
		panelMontant.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelMontant.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn,BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnnRemb = new JPanel();
		panelPrimeAnnRemb.setLayout(new BoxLayout(panelPrimeAnnRemb,BoxLayout.Y_AXIS));
		panelPrimeAnnRemb.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPrimeAnnRemb.setBorder(Borders.EMPTY_BORDER);
		
		panelPrimeMens.add(labelPrimeMens);
		panelPrimeMens.add(textFieldPrimeMens[0]);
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
		panelGarantie.add(panelOptions,BorderLayout.LINE_START);
		panelGarantie.add(panelFields,BorderLayout.LINE_END);
		panelGarantie.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		// panel pour le remboursement
		panelRemboursementFields = new JPanel();
		panelRemboursementFields.setLayout(new BoxLayout(panelRemboursementFields,BoxLayout.X_AXIS));
		panelRemboursementFields.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelRemboursementFields.add(panelPrimeMensRemb);
		panelRemboursementFields.add(panelPrimeAnnRemb);
		panelRembOptions.add(labelEmpty);
		panelRembOptions.add(checkBoxRemboursement);
		panelRemboursement = new JPanel();
		panelRemboursement.setLayout(new BorderLayout());
		panelRemboursement.add(panelRembOptions,BorderLayout.LINE_START);
		panelRemboursement.add(panelRemboursementFields,BorderLayout.LINE_END);
		panelRemboursement.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		// mise en place du gui general
		panelOptions.add(checkBoxSet);
		add(labelNomGarantie);
		add(panelGarantie);
		add(panelRemboursement);
		
		// resetText must come before resetValues. The combo is empty until resetText fills it, and
		// setSelectedIndex(0) on an empty JComboBox throws IllegalArgumentException.
		resetText();
		reset(false);
		resetValues();
		checkBoxSet.addActionListener(getGuiGarantieListener());
		checkBoxRemboursement.addActionListener(getGuiGarantieListener());
		comboBoxMontant.addActionListener(getGuiGarantieListener());
	}
	
	/**
	 * Reset de l'IHM (enleve l'option remboursement).
	 * @param valeur valeur a donner aux composants
	 */
	@Override
	public void reset(boolean valeur)
	{
		// setSelected fires no ActionEvent, so this method never reaches actionPerformed or the
		// models. Passing true does not enable the remboursement box; only choosing an amount does
		// that.
		checkBoxSet.setSelected(valeur);
		comboBoxMontant.setEnabled(valeur);
		if (!valeur)
		{
			checkBoxRemboursement.setEnabled(false);
			checkBoxRemboursement.setSelected(false);
		}
	}
	
	/**
	 * Reset les textes du GUI en prenant en compte la langue
	 */
	@Override
	public void resetText()
	{
		ResourceBundle rb = LayoutBundle.getBundle();
		checkBoxRemboursement.setText(rb.getString("rembPrimesEcheanche"));
		if (hasHeaders())
		{
			labelNomGarantie.setText(rb.getString("GuiGarantieTitre") + rb.getString("MR")+" - ("+rb.getString("primesNivelees")+")");
			labelPrimeMens.setText(rb.getString("primeMens"));
			labelPrimeAnn.setText(rb.getString("primeAnn"));
			labelMontant.setText(rb.getString("mntAssure"));
			
		}
		else
		{
			labelNomGarantie.setText("");
			labelPrimeMens.setText(" ");
			labelPrimeAnn.setText(" ");
			labelMontant.setText(" ");			
		}
		// The selected index is kept across the refill, so a language change keeps the chosen
		// amount. On the first call the combo is empty, the index is -1, and no item is selected.
		int index = comboBoxMontant.getSelectedIndex();
		comboBoxMontant.removeAllItems();
		// Slot 0 means no amount. actionPerformed treats any index above 0 as a chosen amount.
		comboBoxMontant.addItem(new ComboBoxObject(rb.getString("null"),rb.getString("null")));
		// rajout des choix du montant
		comboBoxMontant.addItem(new ComboBoxObject("5000","01"));
		comboBoxMontant.addItem(new ComboBoxObject("10000","02"));
		comboBoxMontant.addItem(new ComboBoxObject("15000","03"));
		comboBoxMontant.addItem(new ComboBoxObject("25000","04"));
		comboBoxMontant.addItem(new ComboBoxObject("50000","05"));
		comboBoxMontant.setSelectedIndex(index);
		// texte de la case selon le type d'assure
		if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("proposant"))
			checkBoxSet.setText(rb.getString("assurePrincipal"));
		else if (super.getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getRenseignement().getTypeAssure() == TypeAssure.getCode("conjoint"))
			checkBoxSet.setText(rb.getString("assureConjoint"));
	}
	
	/**
	 * Reset les valeurs des textfields
	 */
	@Override
	public void resetValues()
	{
		textFieldPrimeAnn[0].setValue(null);
		textFieldPrimeMens[0].setValue(null);
		textFieldPrimeAnn[1].setValue(null);
		textFieldPrimeMens[1].setValue(null);
		// setSelectedIndex always fires an ActionEvent. Once listeners are attached, this runs the
		// no-amount branch of actionPerformed and clears the regime of both protections.
		comboBoxMontant.setSelectedIndex(0);
	}

	/**
	 * Rafraichir etat du GUI.
	 */
	public void refresh()
	{
	}

	/**
	 * <code>KeyListener</code> attachee aux <code>JTextField</code>.
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * <code>KeyListener</code> attachee aux <code>JTextField</code>.
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
	}
	
	/**
	 * <code>KeyListener</code> attachee aux <code>JTextField</code>.
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * <code>ActionListener</code> attachee aux <code>JCheckBox</code> et aux <code>JComboBox</code>
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The three tests are independent, but each event has only one source, so only one branch
		// runs.
		if (e.getSource().equals(checkBoxSet))
		{
			if (checkBoxSet.isSelected())
			{
				reset(true);
				// activation de la garantie principale
				try { this.getControleur().getModel().enable(); } catch (Exception ex) {}
			}
			else
			{
				// suppression de la garantie principale
				if (checkBoxRemboursement.isSelected()) checkBoxRemboursement.doClick();
				// The remboursement option is unticked first through doClick. That call re-enters
				// actionPerformed and disables model 1 before model 0 is disabled.
				reset(false);
				resetValues();
				try { this.getControleur().getModel(0).disable(); } catch (Exception ex) {}
			}
		}
		if (e.getSource().equals(comboBoxMontant))
		{
			// Index 0 (no amount) and -1 (empty combo) both take the else branch.
			if (comboBoxMontant.getSelectedIndex() > 0)
			{
				checkBoxRemboursement.setEnabled(true);
				// changement du montant assure
				getControleur().getModel(0).getGarantie().getProtection().setMTAssurance(Integer.parseInt(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getText()));
				getControleur().getModel(0).getGarantie().getProtection().setRegime(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getValue());
				getControleur().getModel(1).getGarantie().getProtection().setRegime(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getValue());
			}
			else
			{
				// suppression du montant assure
				getControleur().getModel(0).getGarantie().getProtection().setRegime(null);
				getControleur().getModel(1).getGarantie().getProtection().setRegime(null);
				// The option is unticked before its box is disabled, so model 1 is disabled and
				// its primes are cleared as well.
				if (checkBoxRemboursement.isSelected()) checkBoxRemboursement.doClick();
				checkBoxRemboursement.setEnabled(false);
			}
			changed(1);
			changed(0);
		}
		if (e.getSource().equals(checkBoxRemboursement))
		{
			if (checkBoxRemboursement.isSelected())
			{
				// activation de l'option remboursement
				try { this.getControleur().getModel(1).enable(); } catch (Exception ex) {}
				// When the option is ticked, model 1 takes the regime of the current amount item.
				getControleur().getModel(1).getGarantie().getProtection().setRegime(((ComboBoxObject)comboBoxMontant.getSelectedItem()).getValue());
			}
			else
			{
				// suppression de l'option remboursement
				textFieldPrimeAnn[1].setValue(null);
				textFieldPrimeMens[1].setValue(null);
				try { this.getControleur().getModel(1).disable(); } catch (Exception ex) {}
			}
			changed(1);
		}
	}
}
