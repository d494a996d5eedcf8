/*
 * Modal Swing dialog that lists the page numbers 1 to nbPages, all preselected, so the user can
 * choose which pages to export. The constructor makes the dialog modal and then shows it, and
 * showing it blocks until a button disposes it. By the time showPageChoosingDialog reads getPages,
 * the choice is therefore made: the selected numbers after OK, or null after the quit button.
 * Closing the window frame does nothing, because of DO_NOTHING_ON_CLOSE.
 */
package com.selnevio.pdf;

import com.mellelix.flex.gui.commun.LayoutBundle;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class PdfParameterDialog extends JDialog implements ActionListener{

	private static final long serialVersionUID = 1L;
	/**
	 * Null until OK is pressed; the quit button sets it back to null.
	 */
	private ArrayList pages;
	private JButton quitButton;
	private JButton okButton;
	private JList pagesList;
	private int nbPages;
	private static ResourceBundle mrb = LayoutBundle.getBundle();
	
	/**
	 * setModal must come before setVisible(true), because that call blocks only for a modal
	 * dialog. The later setSize overrides the size chosen by pack with 250 by 250.
	 */
	private PdfParameterDialog(JFrame parent, int nbPages){
		super();
		this.nbPages = nbPages;
		drawDialog();		
		pack();
		setLocationRelativeTo(parent);
		setModal(true);
		setSize(new Dimension(250, 250));		
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setVisible(true);
	}
	
	/**
	 * Returns only after the dialog closes. Null means the user quit; an empty list means OK was
	 * pressed with nothing selected.
	 */
	public static ArrayList showPageChoosingDialog(JFrame parent, int nbPages){
		PdfParameterDialog dialog = new PdfParameterDialog(parent, nbPages);
		return dialog.getPages();
	}
	
	public ArrayList getPages() {
		return pages;
	}
	
	private void drawDialog() {
		// ====================================================
        // Variables initialisations
        // ====================================================
        Container contentPane;
        
        // ====================================================
        // Initialisation du GUI
        // ====================================================
        contentPane = getContentPane();
        
        contentPane.setLayout(new BorderLayout(3,3));
        // Entries are Integer page numbers, one above their list index. For nbPages 3 the data is
        // [1, 2, 3], and the interval 0 to 2 selects all three.
        Vector data = new Vector(this.nbPages);

        for(int i=1;i<=this.nbPages;i++)
        	data.add(new Integer(i));
        
        pagesList = new JList(data);
        
        pagesList.addSelectionInterval(0, this.nbPages-1);
        pagesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        contentPane.add(new JLabel(mrb.getString("pagedialog.title")), BorderLayout.NORTH);
        JPanel buttonPanel = new JPanel(new FlowLayout());
        okButton = new JButton(mrb.getString("pagedialog.okButton"));
        quitButton = new JButton(mrb.getString("pagedialog.quitButton"));
        okButton.addActionListener(this);
        quitButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(quitButton);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        contentPane.add(new JScrollPane(pagesList), BorderLayout.CENTER);
        setTitle(mrb.getString("bouton.exportpdf.title"));
        
	}

	/**
	 * Only the two buttons register this listener, so any other source is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src.equals(quitButton)){
			pages = null;
			dispose();
		}else if(src.equals(okButton)){
			pages = getSelectedPages();			
			dispose();
		}
	}
	
	/**
	 * Selected values come back in list order, so the page numbers are ascending. Choosing pages 1
	 * and 3 gives [1, 3].
	 */
	private ArrayList getSelectedPages() {
		ArrayList list = new ArrayList();
		Object obj[] = pagesList.getSelectedValues();
		for(int i=0;i<obj.length;i++){
			Integer value = (Integer)obj[i];			
			list.add(value);
		}
		return list;
	}
}
