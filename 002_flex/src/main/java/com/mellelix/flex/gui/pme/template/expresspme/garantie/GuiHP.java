/*
 * Swing panel for one guarantee. It shows an activation check box, a protection-type combo box and
 * two read-only premium fields, monthly and annual. initialise builds the nested panels, fills the
 * texts from the layout resource bundle and only then attaches the shared listener.
 * actionPerformed turns check box clicks into enable or disable calls on the controller's model.
 * It turns combo selections into a "typeProtection" entry in the associated product's
 * complementary quote data, followed by changed(). The controller in the same package writes the
 * premium fields directly.
 */
package com.mellelix.flex.gui.pme.template.expresspme.garantie;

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

public class GuiHP extends GuiGarantie
{   
    private static final long serialVersionUID = 1L;
    

    public JPanel panelGarantie;
    public JPanel panelOptions;
    public JPanel panelFields;
    public JPanel panelPrimeMens;
    public JPanel panelPrimeAnn;
    
    public JLabel labelPrimeMens;
    public JLabel labelPrimeAnn;
    
    public JCheckBox checkBoxSet;
    
    /**
     * These fields are package-private so the controllers in this package can set their values and
     * colours directly.
     */
    JFormattedTextField textFieldPrimeMens;
    JFormattedTextField textFieldPrimeAnn;
    
    public JPanel panelTypeProtection;
    public JLabel labelTypeProtection  ;
    public JComboBox comboBoxTypeProtection ;
    
    public GuiHP(GuiGarantieControleur controleur)
    {
        super(controleur);
        initialise();
    }


    protected void initialise()
    {
        checkBoxSet = new JCheckBox();
        
        labelPrimeMens = new JLabel();
        labelPrimeAnn = new JLabel();
        
        // The fields are disabled because the premiums are only displayed; their values come from
        // the controller after a calculation.
        textFieldPrimeMens = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeMens.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeMens.setEnabled(false);
        textFieldPrimeMens.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
        
        textFieldPrimeAnn = new JFormattedTextField(TextFieldFormat.FORMAT_PRIME);
        textFieldPrimeAnn.setAlignmentX(Component.LEFT_ALIGNMENT);
        textFieldPrimeAnn.setEnabled(false);
        textFieldPrimeAnn.setPreferredSize(PreferredSize.TEXT_FIELD_PRIME_MENS);
    
        //Panel des options de la garantie
        panelOptions = new JPanel();
        panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.X_AXIS));
        panelOptions.setAlignmentX(LEFT_ALIGNMENT);
        
        //Panel des champs de la garantie
        panelFields = new JPanel();
        panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.X_AXIS));
        panelFields.setAlignmentX(LEFT_ALIGNMENT);

        panelPrimeMens = new JPanel();
        panelPrimeMens.setLayout(new BoxLayout(panelPrimeMens, BoxLayout.Y_AXIS));
        panelPrimeMens.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeMens.setBorder(Borders.EMPTY_BORDER);
        
        panelPrimeAnn = new JPanel();
        panelPrimeAnn.setLayout(new BoxLayout(panelPrimeAnn, BoxLayout.Y_AXIS));
        panelPrimeAnn.setAlignmentX(LEFT_ALIGNMENT);
        panelPrimeAnn.setBorder(Borders.EMPTY_BORDER);
        
        panelPrimeMens.add(labelPrimeMens);
        panelPrimeMens.add(textFieldPrimeMens);
        
        panelPrimeAnn.add(labelPrimeAnn);
        panelPrimeAnn.add(textFieldPrimeAnn);
        
        panelFields.add(panelPrimeMens);
        panelFields.add(panelPrimeAnn);
        
        //Le panel global de la garantie
        panelGarantie = new JPanel();
        panelGarantie.setLayout(new BorderLayout());
        // BEFORE_LINE_BEGINS and AFTER_LINE_ENDS place the options and the premium fields on
        // either side of the panel, following the component orientation.
        panelGarantie.add(panelOptions, BorderLayout.BEFORE_LINE_BEGINS);
        panelGarantie.add(panelFields, BorderLayout.AFTER_LINE_ENDS);
        panelGarantie.setAlignmentX(LEFT_ALIGNMENT);
        

        comboBoxTypeProtection = new JComboBox<Object>();
        comboBoxTypeProtection.setAlignmentX(Component.LEFT_ALIGNMENT);
        comboBoxTypeProtection.setPreferredSize(PreferredSize.COMBO_BOX_TYPE_PROTECTION);
        labelTypeProtection = new JLabel();
        
        panelTypeProtection = new JPanel();
        panelTypeProtection.setLayout(new BoxLayout(panelTypeProtection, BoxLayout.Y_AXIS));
        panelTypeProtection.setAlignmentX(LEFT_ALIGNMENT);
        panelTypeProtection.setBorder(Borders.EMPTY_BORDER);
        panelTypeProtection.add(labelTypeProtection);
        panelTypeProtection.add(comboBoxTypeProtection);
        // In Swing, disabling a panel does not disable its children. The combo's own enabled state
        // is set in reset.
        panelTypeProtection.setEnabled(false);
        
        panelOptions.add(panelTypeProtection);
        
        //Panel principale de la classe
        add(checkBoxSet);
        add(panelGarantie);
        
        // Texts, combo items and the initial unchecked, empty state are set before any listener is
        // attached. Populating the combo here therefore sends no events into actionPerformed.
        resetText();
        reset(false);
        resetValues();
        
        //Link les listener avec les composants
        checkBoxSet.addActionListener(getGuiGarantieListener());
        
        comboBoxTypeProtection.addActionListener(getGuiGarantieListener());
        
        // Both premium panels start hidden. The controller still writes values into their fields,
        // but those values are not displayed until the panels are made visible.
        panelPrimeMens.setVisible(false);
        panelPrimeAnn.setVisible(false);
        
    }

    /**
     * Réinitialise le GUI
     */
    @Override
    public void reset(boolean valeur)
    {
        // The combo box is disabled whichever value is passed; only the check box follows the
        // argument.
        checkBoxSet.setSelected(valeur);
        
        comboBoxTypeProtection.setEnabled(false);
    }
    
    
    @Override
    public void resetText()
    {
        ResourceBundle rb = LayoutBundle.getBundle();
        
        // The check box caption is the guarantee title, the "HP" label and the "primesNivelees"
        // text in parentheses, all read from the bundle.
        checkBoxSet.setText(((rb.getString("GuiGarantieTitre"))) + rb.getString("HP") + " - " + "(" + rb.getString("primesNivelees") + ")");
        labelPrimeMens.setText(rb.getString("primeMens"));
        
        labelPrimeAnn.setText(rb.getString("primeAnn"));
        
        labelTypeProtection.setText(rb.getString("typeProtection"));
        
        // The selected position is saved so the rebuilt list keeps it. For example, with
        // "familiale" at index 2 selected, the rebuilt combo is set back to index 2. A first call
        // on an empty combo returns -1, which maps to 0. Because the listener may already be
        // attached, rebuilding the list here can fire combo action events.
        int index =comboBoxTypeProtection.getSelectedIndex();
        comboBoxTypeProtection.removeAllItems();
        
        // Each stored code carries a trailing space. refreshGuiComponent compares with equals, so
        // a value must include that space to match ("I " matches, "I" does not).
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("individuel"), "I "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("monoparentale"), "M "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("familiale"), "F "));
        comboBoxTypeProtection.addItem(new ComboBoxObject(rb.getString("couple"), "C "));
        
        comboBoxTypeProtection.setSelectedIndex((index < 0 ? 0 : index));
        
    }
    
    /**
     * Réinitialise les valeurs des JTextField
     */
    @Override
    public void resetValues()
    {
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
        // Checking the box calls reset(true) and enables the model. Unchecking calls reset(false),
        // clears both premium values and disables the model.
        if (e.getSource().equals(checkBoxSet)) 
        {
            if (checkBoxSet.isSelected())
            {
                reset(true);
                try
                {
                    getControleur().getModel().enable();
                }
                catch (Exception e1)
                {
                    
                }
            } else {
                reset(false);
                resetValues();
                
                try
                {
                    getControleur().getModel().disable();
                }
                catch (Exception e1)
                {

                }
            }
        }
        // The selected item's code is stored under the "typeProtection" key of the associated
        // product's complementary info, the same key the controller's refreshGuiComponent handles.
        // changed() then signals the update.
        if (e.getSource().equals(comboBoxTypeProtection)) {
            String valeur = ((ComboBoxObject) comboBoxTypeProtection.getSelectedItem()).getValue();
            
            getControleur().getModel().getGarantie().getProduitAssocie().getInfoCotation().getInfoComplementaire().put("typeProtection", valeur);
            
            changed();
        }
    }
    
}
