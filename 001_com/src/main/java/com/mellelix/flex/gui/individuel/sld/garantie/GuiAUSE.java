/*
 * Builds and drives one indented row of the form for an add-on to another guarantee: a check box
 * that switches it on, a combo that picks the indexation rate, and two read-only premium fields.
 * initialise lays the row out, sets texts and starting values, and only then attaches the listener
 * from getGuiGarantieListener to the check box and the combo. In actionPerformed, the check box
 * state goes to the model's protection as its active flag and the chosen rate as its indexation,
 * and the model is then notified. In this class the premium fields are only ever cleared, never
 * filled.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Sous-garantie AUSE : augmentation du coût de la vie de la garantie SE, avec son
 * indexation (3 % ou 5 %).
 */
public class GuiAUSE extends GuiGarantie
{
  private static final long serialVersionUID = 1L;
  public JPanel panelGarantie;
  public JPanel panelOptions;
  public JPanel panelFields;
  public JPanel panelPrimeMens, panelPrimeAnn;
  
  // --------------------------------------------------------------------
  // Champs
  // --------------------------------------------------------------------
  
  JCheckBox checkBoxSet;
  JComboBox comboBoxIndexation;
  JFormattedTextField textFieldPrimeMens;
  JFormattedTextField textFieldPrimeAnn;

  // --------------------------------------------------------------------
  // Constructeur
  // --------------------------------------------------------------------

  public GuiAUSE(GuiGarantieControleur controleur)
  {
    super(controleur);
    initialise();
  }

  // --------------------------------------------------------------------
  // Composants graphiques
  // --------------------------------------------------------------------

  protected void initialise()
  {
    // Set
    checkBoxSet = new JCheckBox();
    // Starts disabled, and nothing in this class enables it.
    checkBoxSet.setEnabled(false);

    // Indexation
    comboBoxIndexation = new JComboBox();
    // A maximum size equal to the preferred size stops BoxLayout from stretching the combo across
    // the row.
    comboBoxIndexation.setPreferredSize(PreferredSize.COMBO_BOX_INDEXATION);
    comboBoxIndexation.setMaximumSize(PreferredSize.COMBO_BOX_INDEXATION);

    // PrimeMensuelle
    textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
    // 0.f is left alignment, which BoxLayout needs on every child to line them up on one edge.
    textFieldPrimeMens.setAlignmentX(0.f);
    textFieldPrimeMens.setEnabled(false);
    textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
    textFieldPrimeMens.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
    textFieldPrimeMens.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);

    // PrimeAnnuelle
    textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
    textFieldPrimeAnn.setAlignmentX(0.f);
    textFieldPrimeAnn.setEnabled(false);
    textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_ANN);
    textFieldPrimeAnn.setMinimumSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
    textFieldPrimeAnn.setMaximumSize(PreferredSize.TEXT_FIELD_PRIME_ANN);

    // Panel Options
    panelOptions = new JPanel();
    panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
    panelOptions.setAlignmentX(0.f);

    // PanelFields
    panelFields = new JPanel();
    panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
    panelFields.setAlignmentX(0.f);
    
    // PanelPrimeMens
    panelPrimeMens = new JPanel();
    panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
    panelPrimeMens.setBorder(Borders.EMPTY_BORDER);

    // PanelPrimeAnn
    panelPrimeAnn = new JPanel();
    panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
    panelPrimeAnn.setAlignmentX(0.f);
    panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
    
    // Rassemblement champs au tableau : Prime ann & Prime mens
    panelPrimeMens.add(textFieldPrimeMens);
    panelPrimeAnn.add(textFieldPrimeAnn);
    panelFields.add(panelPrimeMens);
    panelFields.add(panelPrimeAnn);

    // PanelGarantie
    panelGarantie = new JPanel();
    panelGarantie.setLayout(new BorderLayout());
    // Puts the options at the leading edge and the premiums at the trailing edge of the row.
    panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
    panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
    panelGarantie.setAlignmentX(0.f);
    
    // Contenu
    panelOptions.add(new Box.Filler( PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE));
    panelOptions.add(checkBoxSet);
    panelOptions.add(comboBoxIndexation);
    this.add(panelGarantie);
    
    // Reset
    resetText();
    reset(false);
    resetValues();

    // Listener
    checkBoxSet.addActionListener(getGuiGarantieListener());
    comboBoxIndexation.addActionListener(getGuiGarantieListener());
  }

  // --------------------------------------------------------------------
  // Reset
  // --------------------------------------------------------------------

  @Override
  public void reset(boolean valeur)
  {
    checkBoxSet.setSelected(valeur);
    comboBoxIndexation.setEnabled(valeur);
    // Also writes the active flag to the model's protection, so the reset(false) in initialise
    // marks the protection inactive.
    getControleur().getModel().getGarantie().getProtection().setActive(valeur);
  }
  
  @Override
  public void resetText()
  {
    ResourceBundle rb = LayoutBundle.getBundle();
    checkBoxSet.setText(rb.getString("augmentationCoutVie"));
    checkBoxSet.setBorder(Borders.EMPTY_BORDER);
    // Keeps the chosen position while the items are rebuilt in the current language. For example,
    // index 2 ("5 %") is still selected after the reload.
    int index = comboBoxIndexation.getSelectedIndex();
    comboBoxIndexation.removeAllItems();
    comboBoxIndexation.addItem(new ComboBoxObject(rb.getString("null"), "NA"));
    // The value string is what actionPerformed turns into a Float, so "3.0" becomes 3.0f. The
    // first item carries "NA" and is never parsed.
    comboBoxIndexation.addItem(new ComboBoxObject("3 %", "3.0"));
    comboBoxIndexation.addItem(new ComboBoxObject("5 %", "5.0"));
    comboBoxIndexation.setSelectedIndex(index);
  }
  
  @Override
  public void resetValues()
  {
    textFieldPrimeAnn.setValue(null);
    textFieldPrimeMens.setValue(null);
    comboBoxIndexation.setSelectedIndex(0);
  }
  
  public void refresh() 
  {
    
  }

  // --------------------------------------------------------------------
  // Listener
  // --------------------------------------------------------------------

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
    if (e.getSource().equals(checkBoxSet))
    {
      // Ticking the box enables the combo and marks the protection active. Unticking does the
      // opposite and also clears the premiums and puts the combo back at index 0.
      reset(checkBoxSet.isSelected());
      if (!checkBoxSet.isSelected())
      {
        resetValues();
      }
    }
    else if (e.getSource().equals(comboBoxIndexation))
    {
      // Index 0 is the empty choice, so it sets the indexation to null instead of parsing "NA".
      // new Float would throw NumberFormatException on "NA".
      if (comboBoxIndexation.getSelectedIndex() > 0)
      {
        getControleur().getModel().getGarantie().getProtection().setIndexation(new Float(getValue(comboBoxIndexation)));
      }
      else
      {
        getControleur().getModel().getGarantie().getProtection().setIndexation(null);
      }
    }
    try
    {
      // This is reached for every action event, whatever its source. Any exception is printed and
      // swallowed, so it does not leave the event handler.
      getControleur().getModel().changed();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
