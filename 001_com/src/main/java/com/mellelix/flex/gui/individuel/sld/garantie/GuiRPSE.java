/*
 * Draws a premium-refund sub-guarantee line: an indented checkbox followed by monthly and annual
 * premium fields, with no labels. reset writes the checkbox state straight to the protection's
 * active flag, and every action event ends with a call to the model's changed(). Because
 * initialise calls reset(false), building the panel already marks the protection inactive, so the
 * controller's model must be in place before construction.
 */
package com.mellelix.flex.gui.individuel.sld.garantie;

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
 * Sous-garantie RPSE : remboursement des primes de la garantie SE.
 */
public class GuiRPSE extends GuiGarantie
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
  /**
   * Display-only premium fields: they are disabled, and this class only ever sets them to null.
   */
  JFormattedTextField textFieldPrimeMens;
  JFormattedTextField textFieldPrimeAnn;

  // --------------------------------------------------------------------
  // Constructeur
  // --------------------------------------------------------------------

  public GuiRPSE(GuiGarantieControleur controleur)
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
    // The checkbox starts disabled, and nothing in this class enables it.
    checkBoxSet.setEnabled(false);

    // PrimeMensuelle
    textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
    textFieldPrimeMens.setAlignmentX(0.f);
    textFieldPrimeMens.setEnabled(false);
    textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
    // Setting the minimum and maximum sizes as well as the preferred size stops the box layout
    // from stretching or shrinking the premium field.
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
    // BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are BorderLayout's older names for LINE_START and
    // LINE_END.
    panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
    panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
    panelGarantie.setAlignmentX(0.f);
    
    // Contenu
    panelOptions.add(new Box.Filler( PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE, PreferredSize.SOUS_GARANTIE_SPACE));
    panelOptions.add(checkBoxSet);
    this.add(panelGarantie);
    
    // Reset
    resetText();
    // reset(false) also writes the protection's active flag here, so constructing the panel leaves
    // the protection inactive.
    reset(false);
    resetValues();

    // Listener
    checkBoxSet.addActionListener(getGuiGarantieListener());
  }

  // --------------------------------------------------------------------
  // Reset
  // --------------------------------------------------------------------

  @Override
  public void reset(boolean valeur)
  {
    // reset drives the model as well as the screen: the checkbox and the protection's active flag
    // always move together.
    checkBoxSet.setSelected(valeur);
    getControleur().getModel().getGarantie().getProtection().setActive(valeur);
  }
  
  @Override
  public void resetText()
  {
    ResourceBundle rb = LayoutBundle.getBundle();
    // Only the checkbox has text; this line shows no column labels.
    checkBoxSet.setText(rb.getString("rembPrimes"));
    checkBoxSet.setBorder(Borders.EMPTY_BORDER);
  }
  
  @Override
  public void resetValues()
  {
    textFieldPrimeAnn.setValue(null);
    textFieldPrimeMens.setValue(null);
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
    // Only the checkbox updates the active flag, but changed() runs for every action event
    // whatever its source; an exception from it is printed and otherwise ignored.
    if (e.getSource().equals(checkBoxSet))
    {
      reset(checkBoxSet.isSelected());
    }
    try
    {
      getControleur().getModel().changed();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
