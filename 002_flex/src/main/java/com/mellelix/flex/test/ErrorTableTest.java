/*
 * Standalone Swing program for trying an error table: main schedules createAndShowGUI on the event
 * thread, which sets the system look and feel and builds the panel, and the panel's constructor
 * opens an 800 by 600 frame. A mouse click on the table traces the ErrorTableRowIndividuel at the
 * selected row, and displayCount traces a model's column and row counts.
 */
package com.mellelix.flex.test;

import com.mellelix.flex.gui.commun.error.ErrorTableModel;
import com.mellelix.flex.gui.commun.error.ErrorTableRowIndividuel;

import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ErrorTableTest extends JPanel implements MouseListener {

	private static final long serialVersionUID = 1L;
	JTable table = null;

	public void mousePressed(MouseEvent me){}
	/**
	 * Only clicks whose source is the table are handled; the row object comes from the model's
	 * getRow at the selected index and is cast to ErrorTableRowIndividuel.
	 */
	public void mouseClicked(MouseEvent me){
		if (me.getSource().equals(table)) {
			ErrorTableRowIndividuel row = (ErrorTableRowIndividuel) ((ErrorTableModel)table.getModel()).getRow(table.getSelectedRow());
			Debug.trace(getClass(), "Ligne: "+ row);
		}
	}
	public void mouseReleased(MouseEvent me){}
	public void mouseExited(MouseEvent me){}
	public void mouseEntered(MouseEvent me){}

	/**
	 * Creates a new ErrorTableTest.
	 *
	 */
	public ErrorTableTest() {
		super(new GridLayout(1,0));

		//Create a frame.
		JFrame frame = new JFrame("Error Table Test");
		// EXIT_ON_CLOSE ends the JVM when this window closes.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800,600);

		frame.setVisible(true);
	}

	public void displayCount(ErrorTableModel modelTest) {
		Debug.trace(getClass(),"Column:"+modelTest.getColumnCount() + " Row:" + modelTest.getRowCount());
	}

	private static void createAndShowGUI() {
		//Use the system look and feel.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Create and set up the window.
		ErrorTableTest errorTest = new ErrorTableTest();
		Debug.trace(ErrorTableTest.class, "Programme initialisé");
		Debug.trace(ErrorTableTest.class, errorTest);

	}

	public static void main(String[] args) {
		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

}
