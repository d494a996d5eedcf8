/*
 * A Swing panel that lists the employee quotes of a collective quote in a six-column table, with
 * Add, Modify and Delete buttons and a label showing the monthly and annual totals. Each button
 * forwards to the matching add, modify or delete call on the controller's model. A left double
 * click in the table takes the same path as Modify. The last totals are kept in fields, so
 * resetText can redraw the label with newly loaded texts without recomputing them.
 */
package com.mellelix.flex.gui.pme.employe;

import com.mellelix.flex.facade.commun.CotationCollective;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.gui.commun.TextFieldFormat;
import com.mellelix.flex.gui.commun.pme.employe.EmployeStateException;
import com.mellelix.flex.gui.commun.pme.employe.TableListeEmployeModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GuiEmploye extends com.mellelix.flex.gui.commun.pme.employe.GuiEmploye {

    private static final long serialVersionUID = 1L;

    JPanel header;
    JPanel footer;
    JPanel rightPanel;
    JPanel totalMontant;
    JLabel lblMontant;
	/**
	 * The last totals shown start at 0; resetText reuses them, so a label rebuilt after a language
	 * change keeps the same amounts.
	 */
	private float totalMensuel = 0;
	private float totalAnnuel = 0;
	public JButton btnEmployesAjouter;
	public JButton btnEmployesModifier;
	public JButton btnEmployesSupprimer;

    public GuiEmploye(GuiEmployeControleur cont) {
        super(cont);
    }
    
	@Override
	public void initialise() {
		
		// These English labels are placeholders; resetText, called at the end of initialise,
		// replaces them with bundle texts.
		this.btnEmployesAjouter = new  JButton("Add");
		this.btnEmployesModifier = new  JButton("Modify");
		this.btnEmployesSupprimer = new JButton("Delete");
		
		lblMontant = new JLabel();
		header = new JPanel();
		header.setLayout(new BoxLayout(header, BoxLayout.X_AXIS));
		header.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		footer = new JPanel(new BorderLayout());
		footer.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
		rightPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		rightPanel.add(btnEmployesAjouter);
		rightPanel.add(btnEmployesModifier);
		rightPanel.add(btnEmployesSupprimer);
		
		totalMontant = new JPanel();
		totalMontant.setLayout(new BoxLayout(totalMontant, BoxLayout.X_AXIS));
		totalMontant.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		totalMontant.add(lblMontant);

		// The buttons sit on the right of the footer and the totals label on the left.
		footer.add(rightPanel, BorderLayout.EAST);
		footer.add(totalMontant, BorderLayout.WEST);
		
		// Fixed headers are set first so the table has six named columns; widths then address
		// indexes 0 to 5, so the array must keep six entries.
		String[] col = new String[6];
		col[0] = " ";
		 col[1] = "#";
	    col[2] = "Employe";
	    col[3] = "Description";
	    col[4] = "Montant Mensuel";
	    col[5] = "Montant Annuel";
	    ((TableListeEmployeModel)this.getTable().getModel()).setColumn(col);
	    
	    this.getTable().getColumnModel().getColumn(0).setPreferredWidth(50);
	    this.getTable().getColumnModel().getColumn(1).setPreferredWidth(50);
	    this.getTable().getColumnModel().getColumn(2).setPreferredWidth(200);
	    this.getTable().getColumnModel().getColumn(3).setPreferredWidth(200);
	    this.getTable().getColumnModel().getColumn(4).setPreferredWidth(150);
	    this.getTable().getColumnModel().getColumn(5).setPreferredWidth(150);
	    
		
		this.add(header, BorderLayout.NORTH);
		this.add(new JScrollPane(this.getTable()), BorderLayout.CENTER);
		this.add(footer, BorderLayout.SOUTH);
        // Texts are loaded before the listeners are attached, and lblMontant must already exist
        // because resetText calls updateMontant.
        this.resetText();
		btnEmployesAjouter.addActionListener(this);
		btnEmployesModifier.addActionListener(this);
		btnEmployesSupprimer.addActionListener(this);
	}
	
	/**
	 * The key and mouse handlers below are left empty, except mouseClicked.
	 */
	public void keyTyped(KeyEvent e) {

	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}
	
	@Override
	public void resetText() {
		// Columns 0 and 1 keep the fixed " " and "#" headers; only columns 2 to 5 and the button
		// texts come from the bundle.
		ResourceBundle rb = LayoutBundle.getBundle();
		
		String[] col = new String[6];
		col[0] = " ";
		col[1] = "#";
		col[2] = rb.getString("employe.employe");
		col[3] = rb.getString("employe.description");
		col[4] = rb.getString("employe.montantMensuel");
		col[5] = rb.getString("employe.montantAnnuel");

		this.btnEmployesAjouter.setText(rb.getString("employe.ajouter"));
		this.btnEmployesModifier.setText(rb.getString("employe.modifier"));
		this.btnEmployesSupprimer.setText(rb.getString("employe.supprimer"));
		this.updateMontant(totalMensuel, totalAnnuel);
		
		((TableListeEmployeModel)this.getTable().getModel()).setColumn(col);
	}
	
	public void updateMontant(float inputTotalMensuel, float inputTotalAnnuel)
	{
		// The values are stored before the label is built, so a later resetText shows them again;
		// for example, totals of 150 and 1800 stay on the label after the texts are reloaded.
		totalMensuel = inputTotalMensuel;
		totalAnnuel = inputTotalAnnuel;
		ResourceBundle rb = LayoutBundle.getBundle();
		lblMontant.setText("<html>"+rb.getString("employe.montantMensuel.titre")+ " <b>"
				+TextFieldFormat.FORMAT_PRIME.format(totalMensuel)
				+ "</b>   "+ rb.getString("employe.montantAnnuel.titre") + " <b>" + TextFieldFormat.FORMAT_PRIME.format(totalAnnuel) + "</b>");			
	}
	
	public void refresh()
	{
		// The totals are recomputed from the controller's collective quote, with the same true
		// argument the controller uses when it refreshes rows.
		CotationCollective cotationCollective = this.getControleur().getCotationCollective();
		updateMontant(cotationCollective.calculateTotalMens(true),cotationCollective.calculateTotalAnn(true));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
        // Buttons are matched by identity; an EmployeStateException from a refused model
        // transition is swallowed, so the view is left unchanged.
        Object source = e.getSource();
        if (source == btnEmployesAjouter) {
        	try {
        		this.getControleur().getModel().add();
            } catch (EmployeStateException pse) {
                // do nothing
            }
		} else if (source == btnEmployesModifier) {
			try {
        		this.getControleur().getModel().modify();
            } catch (EmployeStateException pse) {
                // do nothing
            }
		}
		else if (source == btnEmployesSupprimer) {
			try {
        		this.getControleur().getModel().delete();
            } catch (EmployeStateException pse) {
                // do nothing
            }
		}
	}
    
	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	public void mouseClicked(MouseEvent e) {
		// Only the left button counts; because the test is ">= 2", a triple click fires Modify
		// again on its third click. doClick sends the event through actionPerformed exactly as a
		// real press of the button would.
		if (e.getButton() == MouseEvent.BUTTON1) {
            if (e.getClickCount() >= 2 ) {
                btnEmployesModifier.doClick();
            }
        }
        
	}

}
