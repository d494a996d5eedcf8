/*
 * View of a garantie chosen only by a checkbox, with two disabled fields showing monthly and
 * annual premiums. Ticking the box marks the garantie's protection active or inactive through
 * reset(), then reports the change with changed(); controllers such as GuiAUIHControleur enable
 * the box, fill the premium fields in their update step and blank them on error.
 */
package com.mellelix.flex.gui.individuel.hybride.garantie;

import com.mellelix.flex.ddv.commun.TypeGarantie;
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Vue d'une garantie hybride qui ne se choisit que par sa case à cocher :
 * les augmentations du coût de la vie (AUIH, AUSI, AUMH, AUSM, AUPH, AUSP, AUVH, AUSV)
 * et les exonérations (GuiEXMH, GuiEXPAH, GuiEXVH). La case porte le nom de la garantie.
 */
public class GuiAU extends GuiGarantie
{
	private static final long serialVersionUID = 1L;

	JCheckBox checkBoxSet;
	JFormattedTextField textFieldPrimeMens;
	JFormattedTextField textFieldPrimeAnn;

	public GuiAU(GuiGarantieControleur controleur)
	{
		super(controleur);
		initialise();
	}

	protected void initialise()
	{
		// Set
		checkBoxSet = new JCheckBox();
		// Stays disabled until a controller enables it, as GuiAUIHControleur.do_init does.
		checkBoxSet.setEnabled(false);

		// PrimeMensuelle
		textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeMens.setAlignmentX(0.f);
		// Premiums are display only; the controller writes them, never the user.
		textFieldPrimeMens.setEnabled(false);
		textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
		textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

		// PrimeAnnuelle
		textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
		textFieldPrimeAnn.setAlignmentX(0.f);
		textFieldPrimeAnn.setEnabled(false);
		textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
		textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

		// Panel Options
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
		panelOptions.setAlignmentX(0.f);
		// A fixed filler indents the checkbox by the sub-garantie spacing.
		panelOptions.add(new Box.Filler(PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE));
		panelOptions.add(checkBoxSet);

		// PanelPrimeMens
		JPanel panelPrimeMens = new JPanel();
		panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
		panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
		panelPrimeMens.add(textFieldPrimeMens);

		// PanelPrimeAnn
		JPanel panelPrimeAnn = new JPanel();
		panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
		panelPrimeAnn.setAlignmentX(0.f);
		panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
		panelPrimeAnn.add(textFieldPrimeAnn);

		// PanelFields
		JPanel panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
		panelFields.setAlignmentX(0.f);
		panelFields.add(panelPrimeMens);
		panelFields.add(panelPrimeAnn);

		// PanelGarantie
		JPanel panelGarantie = new JPanel();
		panelGarantie.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS put the checkbox on the leading side and the
		// premiums on the trailing side.
		panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
		panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
		panelGarantie.setAlignmentX(0.f);
		this.add(panelGarantie);

		// Reset
		resetText();
		reset(false);
		resetValues();

		// Listener
		checkBoxSet.addActionListener(getGuiGarantieListener());
	}

	@Override
	public void reset(boolean valeur)
	{
		// Box and model move together: the box state is copied into the protection on every call.
		checkBoxSet.setSelected(valeur);
		getControleur().getModel().getGarantie().getProtection().setActive(valeur);
	}

	@Override
	public void resetText()
	{
		ResourceBundle rb = LayoutBundle.getBundle();
		// The label is the bundle text whose key is the garantie type's code, so each garantie
		// using this view shows its own name.
		checkBoxSet.setText(rb.getString(TypeGarantie.getCode(getControleur().getTypeGarantie())));
		checkBoxSet.setBorder(Borders.EMPTY_BORDER);
	}

	@Override
	public void resetValues()
	{
		// Null values leave both premium fields blank.
		textFieldPrimeAnn.setValue(null);
		textFieldPrimeMens.setValue(null);
	}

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

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only a checkbox click changes the protection, but changed() is called for every action
		// event this view receives.
		if (e.getSource().equals(checkBoxSet))
		{
			reset(checkBoxSet.isSelected());
		}
		changed();
	}
}
